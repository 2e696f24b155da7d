/*
 * Holds one video file's path, fixed at construction.
 */
package obdano.media.vedio;

public class VedioFileInfo {

	private String path;

	public VedioFileInfo(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
