package obdano.app;

import obdano.AndrManagerFactory;
import obdano.SingletonContext;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;

import java.util.List;

public class MyAppInfo {

	private String TAG = "MyAppInfo";
	private AndrManagerFactory managerFactory = null;

	public MyAppInfo() {
		managerFactory = new AndrManagerFactory();
	}

	public List<ActivityManager.RunningAppProcessInfo> getRunningAppInfoList() {
		// The platform may return null here instead of an empty list.
		return managerFactory.getActivityManager().getRunningAppProcesses();
	}

	/**
	 * @Title: getAllAppInfoList
	 * @Description: get all installed applications, uninstalled ones with kept data included
	 * @return
	 */
	public List<ApplicationInfo> getAllAppInfoList() {
		// GET_UNINSTALLED_PACKAGES also returns packages that were removed but kept their data.
		return managerFactory.getPackageManager().getInstalledApplications(
				PackageManager.GET_UNINSTALLED_PACKAGES);
	}

	/**
	 * @Title: getSpecialAppInfo
	 * @Description: get special application info
	 * @param processName
	 * @return
	 */
	public ApplicationInfo getSpecialAppInfo(String processName) {
		// Matches on process name, not package name, ignoring case. The first match wins, null
		// means none, and the whole installed list is fetched on every call.
		List<ApplicationInfo> allAppInfo = getAllAppInfoList();
		for (ApplicationInfo appInfo : allAppInfo) {
			if (appInfo.processName.equalsIgnoreCase(processName)) {
				return appInfo;
			}
		}
		return null;
	}

	/**
	 * @Title: getAppLoadLable
	 * @Description: get app label
	 * @param appInfo
	 * @return
	 */
	public String getAppLoadLable(ApplicationInfo appInfo) {
		// loadLabel falls back to the package name when the app has no label.
		return appInfo.loadLabel(managerFactory.getPackageManager()).toString();
	}

	/**
	 * @Title: getAppLoadIcon
	 * @Description: get app icon
	 * @param appInfo
	 * @return
	 */
	public Drawable getAppLoadIcon(ApplicationInfo appInfo) {
		return appInfo.loadIcon(managerFactory.getPackageManager());
	}

	/**
	 * @Title: getMemoryInfo
	 * @Description: get the available memory as formatted text
	 * @return
	 */
	public String getMemoryInfo() {
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		managerFactory.getActivityManager().getMemoryInfo(outInfo);
		// availMem is in bytes; formatFileSize turns it into text such as "512 MB", using the
		// context's locale.
		return Formatter.formatFileSize(SingletonContext.getInstance(), outInfo.availMem);
	}

}
