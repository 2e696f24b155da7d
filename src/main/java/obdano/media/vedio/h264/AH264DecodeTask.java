/*
 * Abstract base for decode tasks: subclasses implement toDecode and setFinished over these shared
 * protected fields.
 */
package obdano.media.vedio.h264;

public abstract class AH264DecodeTask {
	protected int timestamp;
	protected boolean mIsFinished;
	
	protected H264DecodeView mH264DecodeView;

	public abstract void toDecode();

	public abstract void setFinished();

}
