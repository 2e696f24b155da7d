/*
 * Reads the default display's metrics once, in the constructor, so the width and height stay those
 * of that moment even after rotation.
 */
package obdano.devices;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DisplayMetricsAction {

	private DisplayMetrics metrics = new DisplayMetrics();

	public DisplayMetricsAction(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	public int getDisplayWidth() {
		return metrics.widthPixels;
	}

	public int getDisplayHeight() {
		return metrics.heightPixels;
	}
}
