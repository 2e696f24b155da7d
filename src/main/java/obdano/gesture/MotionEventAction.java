package obdano.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;

public class MotionEventAction {

	/**
	 * distance between pointers 0 and 1
	 */
	public static float getMotionSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * the point halfway between pointers 0 and 1
	 */
	public static PointF getMidPoint(MotionEvent event) {
		return new PointF((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
	}

	/**
	 * the point halfway between the first pointers of two events
	 */
	public static PointF getMidPoint(MotionEvent first, MotionEvent second) {
		return new PointF((first.getX() + second.getX()) / 2, (first.getY() + second.getY()) / 2);
	}
}
