package obdano.app;

import obdano.AndrManagerFactory;
import obdano.SingletonContext;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;

public class AppAction {

	private String TAG = "AppAction";

	// init manager factoty
	private AndrManagerFactory managerFactory = null;

	public AppAction() {
		managerFactory = new AndrManagerFactory();
	}

	/**
	 * @Title: startApplication
	 * @Description: startApplication with package name
	 * @param packageName
	 */
	public void startApplication(String packageName) {
		// getLaunchIntentForPackage returns null for a package that has no launch activity or is
		// not installed; startActivity then throws.
		Intent buyIntent = managerFactory.getPackageManager().getLaunchIntentForPackage(packageName);
		SingletonContext.getInstance().startActivity(buyIntent);
	}

	/**
	 * @Title: startApplication
	 * @Description: startApplication with Application Info
	 * @param appInfo
	 */
	public void startApplication(ApplicationInfo appInfo) {
		Intent buyIntent = managerFactory.getPackageManager().getLaunchIntentForPackage(
				appInfo.packageName);
		SingletonContext.getInstance().startActivity(buyIntent);
	}

	/**
	 * @Title: forceStopPackage
	 * @Description: kill the background processes of the package
	 * @param packageName
	 */
	public void forceStopPackage(String packageName) {
		// This ends only background processes of the package and needs the
		// KILL_BACKGROUND_PROCESSES permission. A foreground app keeps running.
		managerFactory.getActivityManager().killBackgroundProcesses(packageName);
	}

	/**
	 * @Title: deleteApplication 删除该应用
	 * @param packageName
	 */
	public void deleteApplication(String packageName) {
		// Builds a "package:<name>" URI. ACTION_DELETE opens the system uninstall prompt, so
		// nothing is removed without the user confirming.
		Uri packageURI = Uri.fromParts("package", packageName, null);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		// started from the application context, so it needs a task of its own
		uninstallIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		SingletonContext.getInstance().startActivity(uninstallIntent);
	}
}
