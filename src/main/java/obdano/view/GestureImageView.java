/*
 * An ImageView moved and scaled by touch. onTouchEvent tracks the gesture state: drag from the
 * first finger, zoom once a second finger lands, none after a finger lifts. On each move it
 * rebuilds matrix from currMatrix, with the translation or scale measured from the stored start
 * event. A candidate matrix is applied only if ifOutOfBounds, using getImageLocation and the
 * screen size read at construction, accepts it. A down and up that stay within MIN_VALID_MOVE
 * report a click, with the image's current bounds, to the IOnClickListener.
 */
package obdano.view;

import obdano.devices.DisplayMetricsAction;
import obdano.gesture.MotionEventAction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/** 手势 ImageView. <br/>
 * 支持单指拖动, 双指缩放, 以及单击后通过 IOnClickListener 反馈点击位置. <br/>
 * 				GESTURE_DRAG		: 单指拖动 <br/>
 * 				GESTURE_ZOOM		: 双指缩放 <br/>
 * 				GESTURE_CLICK	: 单击点击(单指不移位置,并在点击后反馈点击位置) <br/>
 */
public class GestureImageView extends ImageView {
	// 调用的类名
	public static final String TAG = "GestureImageView";

	/**
	 * 单指拖动
	 **/
	public static final int GESTURE_DRAG = 1;
	/**
	 * 双指缩放
	 **/
	public static final int GESTURE_ZOOM = 2;
	/**
	 * 单击点击(单指不移位置,并在点击后反馈点击位置)
	 **/
	public static final int GESTURE_CLICK = 3;
	/**
	 * 无手势
	 **/
	public static final int GESTURE_NONE = 0;

	/**
	 * 图片最小缩放倍率
	 **/
	public static final float MIN_SCALE = .5f;
	/**
	 * 图片最大缩放倍率
	 **/
	public static final float MAX_SCALE = 4f;
	/**
	 * 最小拖动识别结果
	 **/
	public static final float MIN_VALID_MOVE = 5;
	/**
	 * 最小手势识别结果
	 **/
	public static final float MIN_VALID_SPACING = 10;

	/**
	 * 当前手势
	 **/
	private int gesture = GESTURE_NONE;
	
	/**
	 * currMatrix holds the image matrix from the gesture start; each move rebuilds matrix from it,
	 * so transforms are measured from the start, not added up per event.
	 */
	private Matrix matrix = new Matrix();
	private Matrix currMatrix = new Matrix();
	
	/**处理拖动动作 (copies: Android recycles the events it hands in)**/
	private MotionEvent dragMotion;
	/**处理缩放动作**/
	private MotionEvent zoomMotion;
	
	/**
	 * Screen size in pixels from DisplayMetricsAction, fixed at construction. Bounds checks
	 * compare against it rather than the view's own size.
	 */
	private int displayWidth;
	private int displayHeight;
	
	public GestureImageView(Context context) {
		super(context);
		getDisplayMetrics(context);
	}
	
	public GestureImageView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		getDisplayMetrics(context);
	}
	
	public GestureImageView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	/**点击后反馈.onClick(): <br/>
	 * 第一个:点击的View; <br/>
	 * 第二个:手指触摸时的x; <br/>
	 * 第三个:手指触摸时的y; <br/>
	 * 第四个:图片当前的位置; <br/>
	 **/
	private IOnClickListener onClickListener;
	public void setMapOnClickListener(IOnClickListener onClickListener){
		this.onClickListener = onClickListener;
	}
	
	/**
	 * 单击图片时的回调接口.
	 **/
	public interface IOnClickListener {
		/** onClickListener 的 onClick. <br/>
		 * @param gEndX 点击位置的x <br/>
		 * @param gEndY 点击位置的y <br/>
		 * @param imageLoc 图片当前的位置 <br/>
		 */
		public void onClick(View v, float gEndX, float gEndY, ImageLocation imageLoc); 
	}
	
	/**
	 * CENTER draws a new bitmap centred and unscaled. The first move switches to MATRIX using the
	 * matrix captured at touch down, so the image starts from where CENTER placed it.
	 */
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		this.setScaleType(ScaleType.CENTER);
	}

	public boolean onTouchEvent(MotionEvent event) {

		// ACTION_MASK strips the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
		// match for any finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 第一个手指接触屏幕
		case MotionEvent.ACTION_DOWN:
			gesture = GESTURE_DRAG;
			currMatrix.set(this.getImageMatrix());
			dragMotion = MotionEvent.obtain(event);
			break;
		// 有其他手指接触屏幕
		case MotionEvent.ACTION_POINTER_DOWN:
			gesture = GESTURE_ZOOM;
			zoomMotion = MotionEvent.obtain(event);
			float orientSpacing = MotionEventAction.getMotionSpacing(event);
			// If the two fingers start 10px apart or less, currMatrix keeps the value captured at
			// the first finger's down.
			if (orientSpacing > MIN_VALID_SPACING) {
				currMatrix.set(this.getImageMatrix());
			}
			break;
		// 触摸点变化
		case MotionEvent.ACTION_MOVE:
			// MATRIX must be set for setImageMatrix to take effect; it stays set after the gesture
			// ends.
			this.setScaleType(ScaleType.MATRIX);
			// 拖动
			if (gesture == GESTURE_DRAG) {
				float movedDis_x = event.getX() - dragMotion.getX();
				float movedDis_y = event.getY() - dragMotion.getY();
				matrix.set(currMatrix);
				// Moves of 5px or less in both axes leave the image in place. A move of exactly 5
				// in one axis, and less in the other, neither drags here nor counts as a click on
				// release.
				if (Math.abs(movedDis_x) > MIN_VALID_MOVE
						|| Math.abs(movedDis_y) > MIN_VALID_MOVE) {
					matrix.postTranslate(movedDis_x, movedDis_y);
					if (!ifOutOfBounds(gesture)) {
						this.setImageMatrix(matrix);
						this.invalidate();
					}
				}
			}
			// 缩放
			else if (gesture == GESTURE_ZOOM) {
				float afterZoomSpacing = MotionEventAction.getMotionSpacing(event);
				if (afterZoomSpacing > MIN_VALID_SPACING) {
					// Scale is relative to the spacing at the second finger's down. Fingers that
					// started 200px apart and are now 300px apart give 1.5, applied about the
					// pivot from getMidPoint of that start event.
					float mScale = afterZoomSpacing
							/ MotionEventAction.getMotionSpacing(zoomMotion);
					matrix.set(currMatrix);
					matrix.postScale(mScale, mScale,
							MotionEventAction.getMidPoint(zoomMotion).x, MotionEventAction.getMidPoint(zoomMotion).y);
					
					// A rejected matrix is simply not applied, so the image stays at the last
					// accepted state.
					if (!ifOutOfBounds(gesture)) {
						this.setImageMatrix(matrix);
						this.invalidate();
					}
				}
			}
			break;
			
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one of two fingers ends the gesture. The remaining finger does not drag
			// until a new first-finger down.
			gesture = GESTURE_NONE;
			break;
			
		// 手指完全离开屏幕
		case MotionEvent.ACTION_UP:
			if (gesture == GESTURE_DRAG) {
				float movedDis_x = event.getX() - dragMotion.getX();
				float movedDis_y = event.getY() - dragMotion.getY();
				// A click needs under 5px of movement in both axes and a registered listener. The
				// reported location comes from the matrix currently shown.
				if (Math.abs(movedDis_x) < MIN_VALID_MOVE && Math.abs(movedDis_y) < MIN_VALID_MOVE
						&& onClickListener != null) {
					PointF midPoint = MotionEventAction.getMidPoint(dragMotion,event);
					onClickListener.onClick(this, midPoint.x, midPoint.y,getImageLocation(this.getImageMatrix()));
				}
			}
			gesture = GESTURE_NONE;
			break;
		}
		
		return true;
	}
	
	/**
	 * Translation comes from values[2] and values[5], scale from values[0] for both axes; e.g.
	 * width 200, scale 1.5, left 10 gives right 310. With no drawable set the image has no size.
	 */
	private ImageLocation getImageLocation(Matrix tmpMatrix){
		float[] values = new float[9];
		tmpMatrix.getValues(values);
		ImageLocation imageLocation = new ImageLocation();
		imageLocation.setLeft(values[2]);
		imageLocation.setTop(values[5]);
		Rect bounds = this.getDrawable() != null ? this.getDrawable().getBounds() : new Rect();
		float imgWidth = bounds.width() * values[0];
		float imgHeight = bounds.height() * values[0];
		imageLocation.setRight(imageLocation.getLeft()+imgWidth);
		imageLocation.setBottom(imageLocation.getTop()+imgHeight);
		return imageLocation;
	}
	
	// 返回true: 越界
	private boolean ifOutOfBounds(int currentGesture) {
		
		ImageLocation tmpLocation = getImageLocation(matrix);
		double width = tmpLocation.getRight() - tmpLocation.getLeft();
		// Zoom is rejected when the scaled width falls outside 0.5 to 4 times the screen width,
		// which is 540 to 4320 on a 1080-wide screen. Drag uses integer thirds of the width. With
		// width 1080, left 100 needs right at least 720, and left 400 needs right at most 1080.
		// Vertically the image must reach the middle line: on a 1920-high screen, top 0 with
		// bottom 500 is rejected, because both are below 960.
		if((currentGesture == GESTURE_ZOOM && 
				(width < displayWidth*MIN_SCALE || width > displayWidth*MAX_SCALE)) ||
			(currentGesture == GESTURE_DRAG && 
				((tmpLocation.getLeft() < displayWidth/3 && tmpLocation.getRight()< displayWidth*2/3) || 
				(tmpLocation.getLeft() > displayWidth/3 && tmpLocation.getRight()> displayWidth) || 
				(tmpLocation.getTop() < displayHeight/2 && tmpLocation.getBottom()< displayHeight/2) || 
				(tmpLocation.getTop() > displayHeight/2 && tmpLocation.getBottom()> displayHeight/2)))
			){
			return true;
		}else{
			return false;
		}
	}
	
	private void getDisplayMetrics(Context context){
		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		DisplayMetricsAction dma = new DisplayMetricsAction((Activity)context);
		displayWidth = dma.getDisplayWidth();
		displayHeight = dma.getDisplayHeight();
	}
	
	/**
	 * A non-static inner class, so each instance is tied to a GestureImageView. Its edges come
	 * from the image matrix, in the view's coordinates.
	 */
	public class ImageLocation {
		private float left;
		private float right;
		private float top;
		private float bottom;
		
		public float getLeft() {
			return left;
		}
		public void setLeft(float left) {
			this.left = left;
		}
		public float getRight() {
			return right;
		}
		public void setRight(float right) {
			this.right = right;
		}
		public float getTop() {
			return top;
		}
		public void setTop(float top) {
			this.top = top;
		}
		public float getBottom() {
			return bottom;
		}
		public void setBottom(float bottom) {
			this.bottom = bottom;
		}
		
		public String toString(){
			// Prints the edges as [left,top,right,bottom] followed by (width,height), for example
			// [10.0,20.0,310.0,170.0] (300.0,150.0).
			return "["+left+","+top+","+right+","+bottom+"]"+" ("+(right-left)+","+(bottom-top)+")";
		}
	}

}
