package obdano;

import android.content.ClipData;
import android.content.ClipboardManager;

/**
 * @Title: ClipboardAction.java
 * @Description: action for Clipboard
 * 
 */

public class ClipboardAction {

	public static final String TAG = ClipboardAction.class.getSimpleName();
	private ClipboardManager clipboardMana = null;
	private static ClipboardAction instance = null;

	/**
	 * The manager is fetched once here, so the context must be initialised before the first
	 * getInstance call.
	 */
	private ClipboardAction() {
		clipboardMana = new AndrManagerFactory().getClipboardManager();
	}

	/**
	 * Created on first call and kept in a static field after that.
	 */
	public static ClipboardAction getInstance() {
		if (instance == null) {
			instance = new ClipboardAction();
		}
		return instance;
	}

	/**
	 * @Title: copyToClipboard
	 * @param label
	 * @param content
	 * @return true if the content was put on the clipboard
	 */
	public boolean copyToClipboard(String label, String content) {
		boolean isSuccess = false;
		// Any failure is printed and reported as false instead of being thrown.
		try {
			ClipData clipData = ClipData.newPlainText(label, content);
			clipboardMana.setPrimaryClip(clipData);
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * @Title: readFromClipboard
	 * @return the first clipboard item as text, or an empty string
	 */
	public String readFromClipboard() {
		StringBuilder content = new StringBuilder();
		try {
			ClipData clipData = clipboardMana.getPrimaryClip();
			if (clipData != null) {
				// Only the first item's text is read.
				content.append(clipData.getItemAt(0).getText());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns an empty string when the clipboard holds nothing or reading failed.
		return content.toString();
	}
}
