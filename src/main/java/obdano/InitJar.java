package obdano;

import obdano.file.AndrDirManager;

import android.content.Context;

import java.io.File;

/**
 * @Title: InitJar.java
 * @Description: initial class for jar
 * 
 */

public class InitJar {

	/**
	 * if you want use single model, you should init the input context first
	 * 
	 * @Title: init
	 * @Description: init input context to singletonContext
	 * @param context
	 */
	public static void initContext(Context context) {
		// Only the first context is kept in the static field; later calls are ignored.
		if (SingletonContext.getInstance() == null) {
			SingletonContext.init(context);
		}
	}

	/**
	 * @Title: initLogcat
	 * @Description: switch the log output on or off
	 * @param logFlag
	 */
	public static void initLogcat(boolean logFlag) {
		// This is logged before setFlag, so it appears only if logging was already on.
		Logcat.d(TAG, "logFlag = " + logFlag);
		Logcat.setFlag(logFlag);
	}

	private static final String TAG = InitJar.class.getSimpleName();
	private static AndrDirManager apkDir = new AndrDirManager();

	/**
	 * @Title: getPackageName 
	 * @Description: get package name
	 * @return
	 */
	public static String getPackageName() {
		return SingletonContext.getInstance().getPackageName();
	}
	
	/**
	 * @Title: getInternalDir
	 * @Description: get internal context directory
	 * @return
	 */
	public static File getInternalDir() {
		return apkDir.getApkDataDir();
	}

	/**
	 * @Title: getExternalDir
	 * @Description: get sdcard directory also but it will get the packageName extra directory
	 * @return
	 */
	public static String getExternalDir() {
		// Needs the context for the package name. Example: sdcard dir "/sdcard" and package "a.b"
		// give "/sdcard/a.b/", with a trailing separator.
		return apkDir.getSdcardDir() + File.separator + getPackageName() + File.separator;
	}
}
