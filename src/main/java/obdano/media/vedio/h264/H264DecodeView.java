/*
 * Custom view that passes H.264 NAL units to a native decoder through IJniH264DecoderTarget and
 * paints each decoded frame. setDisplayview allocates a pixel buffer at two bytes per pixel and a
 * matching RGB_565 bitmap, then initialises the decoder at that size. decodeNalAndDisplay has the
 * decoder write into that buffer and asks for a redraw on success. onDraw copies the buffer into
 * the bitmap, scales the canvas and draws it. Both methods rely on setDisplayview having run
 * first.
 */
package obdano.media.vedio.h264;

import obdano.Logcat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class H264DecodeView extends View {
	private static final String TAG = "H264DecodeView";
	private byte[] mPixel;
	private ByteBuffer mBuffer;
	private Bitmap mVideoBit;
	private IJniH264DecoderTarget mIJniH264Target;
	private float canvasSX = 1.0f;
	private float canvasSY = 1.0f;
	
	public H264DecodeView(Context context, int iWidth, int iHeight) {
		super(context);
		setFocusable(true);
		mIJniH264Target = new JniH264DecoderAdapter();
		setDisplayview(iWidth, iHeight);
	}
	
	public H264DecodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIJniH264Target = new JniH264DecoderAdapter();
        setButtonAttr();
      }
        
    private void setButtonAttr() {
        setEnabled(true);
        setClickable(true);
        setFocusable(true);    	
    }
    
    public void setCanvasSize(float sX,float sY){
    	canvasSX = sX;
    	canvasSY = sY;
    }
    
    public void  setDisplayview(int iWidth, int iHeight){
		// RGB_565 uses two bytes per pixel, so 320x240 needs 153600 bytes, which is exactly what
		// copyPixelsFromBuffer reads to fill the bitmap.
		mPixel = new byte[iWidth * iHeight * 2];
		Arrays.fill(mPixel, (byte) 0);
		mBuffer = ByteBuffer.wrap(mPixel);
		mVideoBit = Bitmap.createBitmap(iWidth, iHeight,Bitmap.Config.RGB_565);

		Logcat.d(TAG, "to init H264 Decoder");
		mIJniH264Target.initDisplayView(iWidth, iHeight);

    }
 
    public int decodeNalAndDisplay(byte[] iInput,int iSize){
    	int iTmp  = 0;
    	
    	iTmp = mIJniH264Target.toDecode(iInput, iSize, mPixel);
    	
    	// postInvalidate may be called from a non-UI thread, so the decode thread can trigger
    	// onDraw; a result of zero or below keeps the previous frame on screen.
    	if(iTmp > 0){
			postInvalidate(); //onDraw()
		}

    	return iTmp;
    }

	public int undecode() {
		Logcat.d(TAG, "to uninit H264 Decoder");
		return mIJniH264Target.uninit();
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// here on canvas we draw the bitmap
		mBuffer.rewind();
		// copyPixelsFromBuffer reads from the buffer's current position and advances it, so the
		// rewind before it lets every draw start at pixel zero.
		mVideoBit.copyPixelsFromBuffer(mBuffer);
		canvas.scale(canvasSX, canvasSY);
		canvas.drawBitmap(mVideoBit, 0, 0, null);
	}

}
