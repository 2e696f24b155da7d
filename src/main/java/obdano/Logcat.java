package obdano;

import obdano.file.action.TxtAction;

import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * @Title: Logcat.java
 * @Description: Logcat for self
 * 
 */

public abstract class Logcat {

	private final String TAG = "Logcat";
	public static final String LOG_FILE_NAME = "log.txt";
	/**
	 * Off by default. Every level method does nothing until setFlag(true) or
	 * InitJar.initLogcat(true).
	 */
	private static boolean flag = false;// the switch for log flag

	public static boolean getFlag() {
		return flag;
	}

	public static void setFlag(boolean flag) {
		Logcat.flag = flag;
	}

	public static void w(String tag, String msg) {
		if (flag) {
			Log.w(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (flag) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (flag) {
			Log.e(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (flag) {
			Log.i(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		if (flag) {
			Log.v(tag, msg);
		}
	}

	/**
	 * @Title: toSdcard
	 * @Description: append a log line under the external directory
	 * @param log
	 */
	public static void toSdcard(String log) {
		// Not gated by the flag, so it always writes. Each call makes a new TxtAction and appends
		// one line ending in a newline to LOG_FILE_NAME in the external directory, made when missing.
		File logFile = new File(InitJar.getExternalDir(), LOG_FILE_NAME);
		logFile.getParentFile().mkdirs();
		try {
			logFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		TxtAction mFileAction = new TxtAction();
		mFileAction.appendString(logFile.getPath(), log + "\n");
	}
}
