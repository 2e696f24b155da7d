/*
 * Checks a path for a file or directory, treating null as absent, and makes a File for a path
 * without creating anything on disk.
 */
package obdano.file;

import java.io.File;

public class FileCheck {

	public boolean isExists(String path) {
		return path != null && new File(path).exists();
	}

	public File create(String path) {
		return new File(path);
	}
}
