/*
 * A LinearLayout that exposes a public title TextView and can size and pad itself as an
 * AbsListView row. It becomes enabled, clickable and focusable only when created through the XML
 * constructor.
 */
package obdano.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleView extends LinearLayout {
	public final static String TAG = SimpleView.class.getSimpleName();
	private Context context;

	public TextView mTitleView;

	private AttributeSet attrs;

	/**
	 * Unlike the attribute constructor, this one skips setButtonAttr(), so clickable and focusable
	 * keep their defaults.
	 */
	public SimpleView(Context context) {
		super(context);
		this.context = context;
	}

	public SimpleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.attrs = attrs;

		setButtonAttr();
	}

	public void initLayoutParams(int width, int height, int[] padding) {
		// AbsListView.LayoutParams fit a ListView or GridView parent; padding must hold left, top,
		// right and bottom, at least four entries.
		setLayoutParams(new AbsListView.LayoutParams(width, height));
		setPadding(padding[0], padding[1], padding[2], padding[3]);
	}

	private void setButtonAttr() {
		setEnabled(true);
		setClickable(true);
		setFocusable(true);
	}
}
