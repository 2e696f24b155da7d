package obdano.app;

import obdano.AndrManagerFactory;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * @Title: MyPackageInfo.java
 * @Description: get custom package info
 * 
 */

public class MyPackageInfo {

	private String TAG = "MyPackageInfo";
	private AndrManagerFactory managerFactory = new AndrManagerFactory();
	private PackageInfo packageInfo;

	public MyPackageInfo(String packageName) {
		// A lookup failure is printed and leaves packageInfo null, so the getters below return
		// null or 0.
		try {
			packageInfo = managerFactory.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PackageInfo getPackageInfo() {
		return packageInfo;
	}

	public String getVersionName() {
		if (packageInfo != null) {
			return packageInfo.versionName;
		}
		return null;
	}

	/**
	 * A result of 0 also means the package was not found.
	 */
	public int getVersionCode() {
		if (packageInfo != null) {
			return packageInfo.versionCode;
		}
		return 0;
	}
}
