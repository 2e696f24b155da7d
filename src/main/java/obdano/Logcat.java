package obdano;

import obdano.file.action.TxtAction;

import android.util.Log;

/**
 * @Title: Logcat.java
 * @Description: Logcat for self
 * 
 */

public abstract class Logcat {

	private final String TAG = "Logcat";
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
		// one line ending in a newline.
		TxtAction mFileActon = new TxtAction();
		mFileActon.appendString(InitJar.getExternalDir(), log + "\n");
	}
}
