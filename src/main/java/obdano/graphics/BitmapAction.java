/*
 * Compresses a bitmap into memory and returns the encoded bytes; quality runs from 0 to 100 and is
 * ignored for PNG.
 */
package obdano.graphics;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapAction {

	public static byte[] toByteArray(Bitmap bitmap, int quality, Bitmap.CompressFormat format) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(format, quality, out);
		return out.toByteArray();
	}
}
