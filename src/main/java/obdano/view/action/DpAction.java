/*
 * Converts a density-independent value to pixels using the screen metrics of the given resources.
 */
package obdano.view.action;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * DpAction
 */
public class DpAction {

    /**
     * 根据手机的分辨率从dp的单位 转成为px(像素)
     */
    public static int dpToPx(Resources res, int dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, res.getDisplayMetrics());
    }
}
