package obdano.media.vedio.h264;

import com.renrovio.WVSSView;

/**
 * Forwards each call to WVSSView and returns ERROR if the view is null.
 */
class JniH264DecoderAdapter implements IJniH264DecoderTarget {
	private static final String TAG = "JniH264DecoderAdapter";
	private WVSSView mMVSSView = null;
	
	public JniH264DecoderAdapter(){
		mMVSSView = new WVSSView();
	}

	public int initDisplayView(int width, int height) {
		int iTmp = ERROR;
		
		if (mMVSSView != null) {
			iTmp = mMVSSView.InitDecoder(width,height);
		}
		
		return iTmp;
	}

	public int uninit() {
		int iTmp = ERROR;
		
		if (mMVSSView != null) {
			iTmp = mMVSSView.UninitDecoder();
		}
		
		return iTmp;
	}

	public int toDecode(byte[] in, int iSize, byte[] outPixel) {
		int iTmp = ERROR;
		
		if (mMVSSView != null) {
            // outPixel receives the decoded frame. H264DecodeView redraws only on a positive
            // result.
            iTmp = mMVSSView.DecodeNal(in, iSize, outPixel);
		}

		return iTmp;
	}
}
