/*
 * Contract the view uses to initialise, run and release a native H.264 decoder.
 */
package obdano.media.vedio.h264;

public interface IJniH264DecoderTarget {
	final static int ERROR = -1;
	
    public  int initDisplayView (int width,int height);
	public  int uninit ();
	public  int toDecode (byte[] in,int iSize,byte[] outPixel);
}
