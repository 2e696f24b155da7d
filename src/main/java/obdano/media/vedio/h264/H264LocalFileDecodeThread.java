/*
 * Streams a local H.264 file into H264DecodeAction on a background thread. toDecode opens the file
 * and starts run on a new thread. run reads 2048-byte chunks and hands each one to the decoder
 * until the finish flag is set, and it skips reads while paused. At end of file, read returns -1
 * and no data is passed on. The finally block closes the stream and calls undecode.
 */
package obdano.media.vedio.h264;

import obdano.Logcat;
import obdano.io.IoDataUnit;
import obdano.media.vedio.VedioFileInfo;

import android.os.Handler;

import java.io.FileInputStream;
import java.io.IOException;

public class H264LocalFileDecodeThread implements Runnable {
	private static final String TAG = "H264LocalFileDecodeThread";
	private FileInputStream fileIS;
	private byte[] data = new byte[2048];
	private H264DecodeAction mH264Decoder;
	/**
	 * Volatile so that run sees flag changes made by other threads.
	 */
	private volatile boolean finishFlag;
	private volatile boolean pausedFlag;
	private VedioFileInfo mVedioFileInfo;
	private H264DecodeView mH264DecodeView;
	private Handler uiHandler;

	public H264LocalFileDecodeThread(H264DecodeView view,
			VedioFileInfo vedioFileInfo, Handler uiHandler) {
		super();
		this.uiHandler = uiHandler;
		this.mVedioFileInfo = vedioFileInfo;
		this.mH264DecodeView = view;
		mH264Decoder = new H264DecodeAction(mH264DecodeView);
	}

	/**
	 * 
	 * 设置结束状态
	 * 
	 * @param finishflag
	 */
	public void setFinishFlag(boolean finishflag) {
		finishFlag = finishflag;
	}

	/**
	 * 
	 * 设置暂停状态
	 * 
	 * @param pausedflag
	 */
	public void setPausedFlag(boolean pausedflag) {
		pausedFlag = pausedflag;
	}

	/**
	 * 
	 * 打开文件并开始解码线程
	 */
	public void toDecode() {
		try {
			String filePath = mVedioFileInfo.getPath();
			Logcat.d(TAG, "toDecode filePath = " + filePath);
			fileIS = new FileInputStream(filePath);
			new Thread(this).start();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void run() {
		try {
			Logcat.d(TAG, "start to run");
			while (!finishFlag) {
				if (!pausedFlag) {
					int len = fileIS.read(data, 0, 2048);
					if (len != -1) {
						IoDataUnit dataUnit = new IoDataUnit();
						// Decoding is synchronous, so the shared data array can safely be refilled
						// on the next read.
						dataUnit.setData(data, len);
						mH264Decoder.toDecode(dataUnit);

					}

				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fileIS != null)
					fileIS.close();
				mH264Decoder.undecode();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
