/*
 * Sets a view's alpha through View.setAlpha.
 */
package obdano.view.materialnavigationdrawer.util;

import android.view.View;

public class Utils {

	public static void setAlpha(View view, float alpha) {
		view.setAlpha(alpha);
	}
}
