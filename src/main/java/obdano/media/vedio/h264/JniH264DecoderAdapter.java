/*
 * Implements IJniH264DecoderTarget by forwarding each call to a WVSSView created in the
 * constructor.
 */
package obdano.media.vedio.h264;

import com.renrovio.WVSSView;

class JniH264DecoderAdapter implements IJniH264DecoderTarget {
	private static final String TAG = "JniH264DecoderAdapter";
	private WVSSView mWVSSView = null;
	
	public JniH264DecoderAdapter(){
		mWVSSView = new WVSSView();
	}

	public int initDisplayView(int width, int height) {
		// Each method starts from ERROR and keeps it only when mWVSSView is null; otherwise it
		// returns the WVSSView result unchanged.
		int iTmp = ERROR;
		
		if (mWVSSView != null) {
			iTmp = mWVSSView.InitDecoder(width,height);
		}
		
		return iTmp;
	}

	public int uninit() {
		int iTmp = ERROR;
		
		if (mWVSSView != null) {
			iTmp = mWVSSView.UninitDecoder();
		}
		
		return iTmp;
	}

	public int toDecode(byte[] in, int iSize, byte[] outPixel) {
		int iTmp = ERROR;
		
		if (mWVSSView != null) {
            iTmp = mWVSSView.DecodeNal(in, iSize, outPixel);
		}

		return iTmp;
	}
}
