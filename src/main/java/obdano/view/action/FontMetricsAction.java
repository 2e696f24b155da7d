/*
 * Derives values for drawing text centred on a point from a paint's font metrics: total height,
 * baseline shift and half the text width.
 */
package obdano.view.action;

import android.graphics.Paint;
import android.graphics.Rect;

public class FontMetricsAction {
    public static final String TAG = FontMetricsAction.class.getSimpleName();

    private Paint.FontMetrics fontMetrics;
    private Paint txtPaint;

    public FontMetricsAction(Paint txtPaint){
        this.fontMetrics = txtPaint.getFontMetrics();
        this.txtPaint = txtPaint;
    }

    // 字体高度
    public float getFontHeiht(){
        return fontMetrics.bottom - fontMetrics.top;
    }

    // y轴偏移距离,从Canvas左下角开始到字体baseline的距离
    public float getOffY(){
        // Example: top -30 and bottom 8 give height 38 and offset 19 - 8 = 11.
        return this.getFontHeiht()/2 - fontMetrics.bottom;
    }

    // x轴偏移距离,文字宽度的一半
    public float getOffX(String content){
        Rect txtRect = new Rect();
        txtPaint.getTextBounds(content, 0, content.length(), txtRect);
        // Integer division drops the half pixel, so a width of 15 gives 7.
        return txtRect.width()/2;
    }
}
