/*
 * Builds a vertical LinearLayout holding a one-pixel gray divider line above a caption TextView,
 * and hands that layout out through getView. The caption's initial color comes from the style
 * named by the theme's subheaderStyle attribute. Each setter updates both the stored field and the
 * TextView, so the getters report the last value set.
 */
package obdano.view.materialnavigationdrawer.elements;

import obdano.view.materialnavigationdrawer.util.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdano.R;

public class MaterialSubheader {

    private CharSequence title;
    private TextView text;
    private View view;
    private int titleColor;

    public MaterialSubheader(Context ctx) {
        // Scale factor from dp to pixels, e.g. at density 2.0 the 8 dp margins become 16 px and
        // the 16 dp side margins become 32 px.
        float density = ctx.getResources().getDisplayMetrics().density;

        //材料底部视图
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        View view = new View(ctx);
        view.setBackgroundColor(Color.parseColor("#8f8f8f"));
        // The height of 1 is raw pixels, not scaled by density, so the line stays one pixel thick
        // on every screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                1);
        params.setMargins(0, (int) (8 * density), 0, (int) (8 * density));
        layout.addView(view, params);
        //材料说明
        text = new TextView(ctx);
        // Alpha 0.54 makes the caption partly transparent on top of whatever color is set later.
        Utils.setAlpha(text, 0.54f);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setGravity(Gravity.START);
        LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsText.setMargins((int) (16 * density), 0, (int) (16 * density), (int) (4 * density));
        layout.addView(text, paramsText);

        // The outer layout is what getView returns; the local divider, also named view, hides the
        // field inside this constructor.
        this.view = layout;

        //定制化风格，文头控件属性
        Resources.Theme theme = ctx.getTheme();
        TypedValue tv = new TypedValue();
        // Resolves the theme attribute to a style resource id, which obtainStyledAttributes then
        // reads the color from.
        theme.resolveAttribute(R.attr.subheaderStyle, tv, true);
        TypedArray a = theme.obtainStyledAttributes(tv.resourceId, R.styleable.MaterialSubheader);
        try {
            // Falls back to 0x00000000, a fully transparent color, when the style does not define
            // subheaderTitleColor.
            titleColor = a.getColor(R.styleable.MaterialSubheader_subheaderTitleColor, 0x00000000);
        } finally {
            // Recycling in finally returns the TypedArray even if getColor throws.
            a.recycle();
        }

        text.setTextColor(titleColor);
    }

    public void setTitleFont(Typeface typeface) {
        text.setTypeface(typeface);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        text.setText(title);
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
        text.setTextColor(color);
    }

    public int getTitleColor() {
        return titleColor;
    }

    /**
     * Null until setTitle has been called.
     */
    public CharSequence getTitle() {
        return title;
    }

    public View getView() {
        return view;
    }
}
