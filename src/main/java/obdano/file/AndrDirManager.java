package obdano.file;

import obdano.SingletonContext;

import android.os.Environment;

import java.io.File;

/**
 * The app's directories; the context is read from SingletonContext when a directory is asked for.
 */
public class AndrDirManager {

	/**
	 * the app's data directory, e.g. /data/data/package
	 */
	public File getApkDataDir() {
		return new File(SingletonContext.getInstance().getApplicationInfo().dataDir);
	}

	/**
	 * the external storage root, without a trailing separator
	 */
	public String getSdcardDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
