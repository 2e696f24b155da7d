package obdano.media.vedio.h264;

import obdano.Logcat;
import obdano.io.IoDataUnit;

class H264DecodeAction {
	private static final String TAG = "H264DecodeAction";
	
	private int nalBufUsed = 0;
	private int sockBufUsed = 0;
	/**
	 * Rolling window of the last four bytes. It equals 1 exactly after 00 00 00 01, and the
	 * starting value cannot match before four bytes arrive.
	 */
	private int mTrans =  0x0F0F0F0F;		
	private boolean bFirst = true;
	private boolean bFindPPS = true;
	
	private boolean isFinished;//调用undecode()将标记为true
	
	/**
	 * A NAL longer than this makes mergeBuffer return -1; that NAL is dropped up to the next start
	 * code, and the buffer starts again after it.
	 */
	private byte[] nalBuf	= new byte[40 * 1024 + 20];
	private int nalLen;
	protected H264DecodeView mH264DecodeView;
	protected int timestamp;
	
	public H264DecodeAction(H264DecodeView h264DecodeView){
		mH264DecodeView = h264DecodeView;
	}
	
	public void toDecode(IoDataUnit sockBuf) {
		byte[] data = sockBuf.getData();
		int length = sockBuf.getLength();
		toDecode(data, 0, length);
	}
	
	public void toDecode(byte[] iData,int iStartOffset,int iBufSize) {
		if ((iData == null) || (iBufSize <= 0)){
			return;
		}

		//copy to local buffer
		byte[] temp = new byte[iBufSize];
		// Works on a copy starting at 0, so sockBufUsed indexes it directly.
		System.arraycopy(iData, iStartOffset, temp, 0, iBufSize);
		iData = temp; //update

		isFinished = false;
		sockBufUsed = 0;
		while ((iBufSize - sockBufUsed) > 0 && !isFinished) {
			// Copies up to and including the next start code, or to the end of input. It returns
			// the number of bytes consumed.
			nalLen = mergeBuffer(nalBuf, nalBufUsed, iData, sockBufUsed, iBufSize - sockBufUsed);
			if(nalLen == -1) {
				// skips what was copied of the NAL that outgrew nalBuf; the rest of it, up to the next
				// start code, is dropped as bytes before the first start code are
				sockBufUsed += nalBuf.length - nalBufUsed;
				nalBufUsed = 4;
				bFirst = true;
				continue;
			}
			nalBufUsed += nalLen;
			sockBufUsed += nalLen;

			// nalBuf now holds the last NAL plus the four start-code bytes just found, hence
			// nalBufUsed - 4.
			while (mTrans == 1 && !isFinished) {
				// -1 cannot equal 1 until four new bytes shift in, so this runs once per start
				// code.
				mTrans = -1;
				if (!bFirst){
					//nal buffer complete, should decode
					if(bFindPPS){
						// nalBuf[4] is the NAL header. Until an SPS (type 7) appears, each NAL is
						// thrown away.
						if( (nalBuf[4] & 0x1f) == 0x07 ){ //SPS : 0x67, PPS : 0x68
							//should be SPS
							bFindPPS = false;
						}else{
							nalBufUsed = 4;
		        			nalBuf[0] = 0;
		    				nalBuf[1] = 0;
		    				nalBuf[2] = 0;
		    				nalBuf[3] = 1;
							break;
						}
					}
					
	        		timestamp = mH264DecodeView.decodeNalAndDisplay(nalBuf, nalBufUsed - 4);
	        		
				} else {
					// Bytes before the first start code, or the rest of an oversized NAL, are
					// dropped.
					bFirst = false;
				}
				nalBuf[0] = 0;
				nalBuf[1] = 0;
				nalBuf[2] = 0;
				nalBuf[3] = 1;
				nalBufUsed = 4;
			}
		}
	}

	private int mergeBuffer(byte[] NalBuf, int NalBufUsed, byte[] sockBuf, int sockBufUsed, int SockBufRemaining) {
		int i = 0;
		byte val = 0;
		for (i = 0; i < SockBufRemaining; i++) {
			int memPos	= sockBufUsed + i;
            int memTarget	= NalBufUsed + i;
            
            // Returns -1 when either array would overflow.
            if(memPos	>= sockBuf.length || memTarget	>= NalBuf.length){//防止数组越界
            	Logcat.d(TAG, "mergeBuffer : out of Array");
            	return -1;
            }
            val	= sockBuf[memPos];
            NalBuf[memTarget] = val;
            mTrans	=mTrans << 8; //.high --> .low
            mTrans	|=val;
			if (mTrans == 1) {
				i++;
				break;
			}
		}
		return i;
	}

	/**
	 * Only stops the loops at their next check. The native decoder stays initialised.
	 */
	public void undecode() {
		isFinished = true;
	}
	

}
