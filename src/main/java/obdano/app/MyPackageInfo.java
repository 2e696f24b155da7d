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
	private AndrManagerFactory managerFacatory = new AndrManagerFactory();
	private PackageInfo pacakgeInfo;

	public MyPackageInfo(String packageName) {
		// A lookup failure is printed and leaves pacakgeInfo null, so the getters below return
		// null or 0.
		try {
			pacakgeInfo = managerFacatory.getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PackageInfo getPackageInfo() {
		return pacakgeInfo;
	}

	public String getVersionName() {
		if (pacakgeInfo != null) {
			return pacakgeInfo.versionName;
		}
		return null;
	}

	/**
	 * A result of 0 also means the package was not found.
	 */
	public int getVersionCode() {
		if (pacakgeInfo != null) {
			return pacakgeInfo.versionCode;
		}
		return 0;
	}
}
