/*
 * Lets a finger on a chosen touch view drag the content of this layout's parent. On release, the
 * content is either animated off screen or animated back to rest. onTouch records where the
 * gesture starts, fixes a direction once movement passes the touch slop on one axis only, scrolls
 * the parent by each move delta, and on ACTION_UP compares the parent's scroll offset with a third
 * of its size. The Scroller animation is stepped in computeScroll, which calls the listener when a
 * finishing animation ends. setTouchView and a first layout pass must both happen before touches
 * arrive, because that layout pass fills parentView and the sizes.
 */
package obdano.view;

import obdano.Logcat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

public class SlidingRelativeLayout extends RelativeLayout implements View.OnTouchListener {
	public static final String TAG = SlidingRelativeLayout.class.getSimpleName();
	/**
	 * This is the view that is actually scrolled, not this layout itself.
	 */
	private ViewGroup parentView;
	private OnSlidingFinishListener onSlidingListener;
	private View touchView;

	/**
	 * Holds ORIETATION_H_V until a gesture picks a direction, then one of the four ORIETATION_TO_
	 * values.
	 */
	private int slidingOrientation;// 当前的滑动方向
	public static final int ORIETATION_H_V = 0;// 横纵滑动
	public static final int ORIETATION_H = 1;// 横向滑动
	public static final int ORIETATION_V = 4;// 纵向滑动
	public static final int ORIETATION_TO_LEFT = 2;// 向左滑动
	public static final int ORIETATION_TO_RIGHT = 3;// 向右滑动
	public static final int ORIETATION_TO_UP = 5;// 向上滑动
	public static final int ORIETATION_TO_DOWN = 6;// 向下滑动
	/**
	 * Stored by its setter; the touch logic reads slidableH and slidableV instead.
	 */
	private int slidableOrientation;// 滑动方向水平滑动和垂直滑动
	private boolean slidableH = true;
	private boolean slidableV = true;

	private Scroller scroller;

	/**
	 * These are the parent's size, cached in onLayout and used for the one-third thresholds and
	 * for the off-screen distance.
	 */
	private int viewWidth;
	private int viewHeight;

	/**
	 * Tells computeScroll whether the running animation should end by notifying the listener.
	 */
	private boolean isFinish;
	/**
	 * Becomes true once movement follows an enabled axis and stays true until ACTION_UP.
	 */
	private boolean isSliding;

	private int touchSlop;
	/**
	 * Raw screen coordinates: down is where the gesture started, and temp is the last move
	 * position, used for per-move deltas.
	 */
	private int downX, tempX, downY, tempY;

	public SlidingRelativeLayout(Context context) {
		super(context);
		initView(context);
	}

	public SlidingRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SlidingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * 设置回调接口
	 * 
	 * @param onSlidingListener
	 */
	public void setSlidingFinishListener(OnSlidingFinishListener onSlidingListener) {
		this.onSlidingListener = onSlidingListener;
	}

	public void setTouchView(View touchView) {
		this.touchView = touchView;
		// Registers this layout as the listener, so gestures on touchView drive the parent's
		// scrolling.
		this.touchView.setOnTouchListener(this);
	}

	public View getTouchView() {
		return touchView;
	}

	public void setSlidableOrientation(int slidableOrientation) {
		this.slidableOrientation = slidableOrientation;
	}

	public boolean isSlidableH() {
		return slidableH;
	}

	public void setSlidableH(boolean slidableH) {
		this.slidableH = slidableH;
	}

	public boolean isSlidableV() {
		return slidableV;
	}

	public void setSlidableV(boolean slidableV) {
		this.slidableV = slidableV;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs only when the layout changed; before the first layout, parentView is null.
		if (changed) {
			parentView = (ViewGroup) getParent();
			viewWidth = parentView.getWidth();
			viewHeight = parentView.getHeight();
		}
	}

	private void initView(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		scroller = new Scroller(context);
	}

	/**
	 * 往右滑动，getScrollX()返回的是左边视图滑出左边框的距离，所以向右滑动为负值
	 */
	private void scrollRight() {
		// 当前所在的位置到移动到的位置的offsetX
		int delta = viewWidth + parentView.getScrollX();
		// 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
		scroller.startScroll(parentView.getScrollX(), 0, -delta + 1, 0, Math.abs(delta));
		// The redraw calls computeScroll, which steps the animation frame by frame.
		postInvalidate();
	}

	/**
	 * 往左滑动
	 */
	private void scrollLeft() {
		// Example: viewWidth 900 and scrollX 400 give delta 500, so the content scrolls by 499 to
		// 899 over 500 ms, stopping one pixel short of the full width.
		int delta = viewWidth - parentView.getScrollX();
		scroller.startScroll(parentView.getScrollX(), 0, delta - 1, 0, Math.abs(delta));
		postInvalidate();
	}

	private void scrollOriginW(int slidingOrientation) {
		// Scrolls back to 0 over as many milliseconds as pixels away, but only for a horizontal
		// direction.
		int delta = parentView.getScrollX();
		// 直接将视图滑动回初始位置
		if (slidingOrientation == ORIETATION_TO_RIGHT || slidingOrientation == ORIETATION_TO_LEFT) {
			scroller.startScroll(parentView.getScrollX(), 0, -delta, 0, Math.abs(delta));
		}
		postInvalidate();
	}

	/**
	 * 往下滑动，getScrollY()返回的是上面视图滑出上面边框的距离，所以向下滑动为负值
	 */
	private void scrollDown() {
		// 当前所在的位置到移动到的位置的offsetY
		int delta = viewHeight + parentView.getScrollY();
		// 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
		scroller.startScroll(0, parentView.getScrollY(), 0, -delta + 1, Math.abs(delta));
		postInvalidate();
	}

	/**
	 * 往上滑动
	 */
	private void scrollUp() {
		// Mirrors scrollLeft on the Y axis: it ends one pixel short of viewHeight.
		int delta = viewHeight - parentView.getScrollY();
		// 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
		scroller.startScroll(0, parentView.getScrollY(), 0, delta - 1, Math.abs(delta));
		postInvalidate();
	}

	private void scrollOriginH(int slidingOrientation) {
		// Resets scrollY to 0 for a vertical direction only, as scrollOriginW does for X.
		int delta = parentView.getScrollY();
		// 直接将视图滑动回初始位置
		if (slidingOrientation == ORIETATION_TO_DOWN || slidingOrientation == ORIETATION_TO_UP) {
			scroller.startScroll(0, parentView.getScrollY(), 0, -delta, Math.abs(delta));
		}
		postInvalidate();
	}

	/**
	 * 判断触摸的是不是AbsListView类型，是的话应自己控制移动
	 */
	private boolean isTouchOnAbsListView() {
		// A true result means events also go to the list's own onTouchEvent.
		return (touchView instanceof AbsListView);
	}

	/**
	 * 判断触摸的是不是ScrollView， 是的话应自己控制移动
	 */
	private boolean isTouchOnScrollView() {
		return (touchView instanceof ScrollView);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Defaults to true, so for touch views other than lists and scroll views the listener
		// consumes every event.
		boolean handled = true;
		int moveX = 0;
		int moveY = 0;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw coordinates stay in screen space while the parent scrolls under the finger.
				downX = tempX = (int) event.getRawX();
				downY = tempY = (int) event.getRawY();
				// Clears the previous gesture's direction.
				slidingOrientation = ORIETATION_H_V;
				break;

			case MotionEvent.ACTION_MOVE:
				moveX = (int) event.getRawX();
				moveY = (int) event.getRawY();
				// 计算手指移动了多少
				int deltaX = tempX - moveX;
				int deltaY = tempY - moveY;
				// 将临时坐标改为当前坐标
				tempX = moveX;
				tempY = moveY;
				int slopX = moveX - downX;
				int slopY = moveY - downY;
				// A direction is taken only when one axis passes touchSlop while the other stays
				// under it. ACTION_DOWN clears the last gesture's direction.
				if (Math.abs(slopX) > touchSlop && Math.abs(slopY) < touchSlop) {
					if (slopX > 0) {
						slidingOrientation = ORIETATION_TO_RIGHT;
					} else if (slopX < 0) {
						slidingOrientation = ORIETATION_TO_LEFT;
					}
				}
				if (Math.abs(slopY) > touchSlop && Math.abs(slopX) < touchSlop) {
					if (slopY > 0) {
						slidingOrientation = ORIETATION_TO_DOWN;
					} else if (slopY < 0) {
						slidingOrientation = ORIETATION_TO_UP;
					}
				}
				// Here && binds tighter than ||, so this means (horizontal and slidableH) or
				// (vertical and slidableV).
				if (getslidingOrientation(slidingOrientation) == ORIETATION_H && slidableH
						|| getslidingOrientation(slidingOrientation) == ORIETATION_V && slidableV) {
					isSliding = true;
					if (isTouchOnAbsListView()) {
						// Cancelling the copied event clears the list's pressed state, so lifting
						// the finger does not click an item.
						MotionEvent cancelEvent = MotionEvent.obtain(event);
						cancelEvent.setAction(
								MotionEvent.ACTION_CANCEL | event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
						Logcat.d(TAG, "cancel MotionEvent");
						// AbsListView只需要通知取消MotionEvent即可，否则会发生点击等事件
						v.onTouchEvent(cancelEvent);
					}
				}
				if (isSliding) {
					// When both flags are true, the parent follows both deltas, not only the
					// chosen axis.
					if (slidableH) {
						// 表示要自己进行布局并返回自己控制，父类不做拦截
						parentView.scrollBy(deltaX, 0);
					}
					if (slidableV) {
						parentView.scrollBy(0, deltaY);
					}

					// 表示消耗了事件，让父View不要处理了
					if ((slidableH || slidableV) && isTouchOnAbsListView() || isTouchOnScrollView()) {
						return handled;
					}
				}
				break;

			case MotionEvent.ACTION_UP:
				// Example: viewWidth 900 gives a threshold of 900/3 = 300, so scrollX of -300 or
				// less, meaning content dragged right by 300 px or more, slides it fully off to
				// the right.
				if (slidableH && getslidingOrientation(slidingOrientation) == ORIETATION_H
						&& parentView.getScrollX() <= -viewWidth / 3) {
					isFinish = true;
					scrollRight();
				} else if (slidableH && getslidingOrientation(slidingOrientation) == ORIETATION_H
						&& parentView.getScrollX() >= viewWidth / 3) {
					isFinish = true;
					scrollLeft();
				} else if (slidableH && getslidingOrientation(slidingOrientation) == ORIETATION_H) {
					if (isSliding) {
						scrollOriginW(slidingOrientation);
					}
					isFinish = false;
				}

				// A gesture has one axis, so at most one of the horizontal and vertical blocks
				// acts.
				if (slidableV && getslidingOrientation(slidingOrientation) == ORIETATION_V
						&& parentView.getScrollY() <= -viewHeight / 3) {
					isFinish = true;
					scrollDown();

				} else if (slidableV && getslidingOrientation(slidingOrientation) == ORIETATION_V
						&& parentView.getScrollY() >= viewHeight / 3) {
					isFinish = true;
					scrollUp();
				} else if (slidableV && getslidingOrientation(slidingOrientation) == ORIETATION_V) {
					if (isSliding) {
						scrollOriginH(slidingOrientation);
						isFinish = false;
					} else {
						// A vertical gesture that never slid leaves isFinish true, while the
						// horizontal branch sets it false.
						isFinish = true;
					}
				}
				isSliding = false;
				break;
			default:
				break;
		}
		// 有方向可滑动且触摸的视图是ScrollView，或触摸的视图是AbsListView时，交给触摸视图的onTouchEvent()处理并以其返回值为准，
		// 否则直接返回true
		if ((slidableH || slidableV) && isTouchOnScrollView() || isTouchOnAbsListView()) {
			handled = v.onTouchEvent(event);
		}
		return handled;
	}

	/**
	 * 当前正在滑动
	 */
	@Override
	public void computeScroll() {
		// 判断Scroller是否仍在滚动：
		if (scroller.computeScrollOffset() && (slidableH || slidableV)) {
			// Both axes are set, and each scroll starts with the other axis at 0, so a horizontal
			// animation also resets scrollY to 0.
			parentView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// 通知View重绘-invalidate()->onDraw()->computeScroll()
			postInvalidate();
			// 滚动结束且需要完成时回调
			if (scroller.isFinished()) {
				if (onSlidingListener != null && isFinish) {
					// Passes the specific ORIETATION_TO_ value, so the listener learns which way
					// the content left.
					onSlidingListener.onSlidingFinish(slidingOrientation);
				}
			}
		}
	}

	/**
	 * 将具体的滑动方向归为横向或纵向，其它返回-1
	 */
	public int getslidingOrientation(int slidingOrientation) {
		// Defaults to -1 for ORIETATION_H_V, so before a direction is fixed no axis test matches.
		int orientation = -1;
		switch (slidingOrientation) {
			case ORIETATION_TO_RIGHT:
				orientation = ORIETATION_H;
				break;
			case ORIETATION_TO_LEFT:
				orientation = ORIETATION_H;
				break;
			case ORIETATION_TO_UP:
				orientation = ORIETATION_V;
				break;
			case ORIETATION_TO_DOWN:
				orientation = ORIETATION_V;
				break;

			default:
				break;
		}
		return orientation;
	}

	/**
	 * 滑动完成回调接口
	 */
	public interface OnSlidingFinishListener {
		/**
		 * @param slidingOrientation
		 *            当前的滑动手势
		 */
		void onSlidingFinish(int slidingOrientation);
	}
}
