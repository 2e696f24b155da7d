package obdano.file;

import java.io.File;

public class DirCheck {

	public boolean isExists(String path) {
		return new File(path).isDirectory();
	}

	/**
	 * makes the directory and the missing ones above it
	 */
	public boolean createNew(File dir) {
		return dir.mkdirs();
	}
}
