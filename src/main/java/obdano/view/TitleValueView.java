/*
 * A LinearLayout that exposes public title and value TextViews and can size and pad itself as an
 * AbsListView row. It becomes enabled, clickable and focusable only when created with attributes.
 */
package obdano.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleValueView extends LinearLayout {
	public static final String TAG = "TitleValueView";
	private Context context;
	public TextView mTitle;
	public TextView mValue;

	/**
	 * This constructor skips setButtonAttr(), so clickable and focusable keep their defaults.
	 */
	public TitleValueView(Context context) {
		super(context);
		this.context = context;
	}

	public TitleValueView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		setButtonAttr();
	}

	private void setButtonAttr() {
		setEnabled(true);
		setClickable(true);
		setFocusable(true);
	}

	public void initLayoutParams(int width, int height, int[] padding) {
		// Suits ListView or GridView parents; padding needs left, top, right and bottom, at least
		// four entries.
		setLayoutParams(new AbsListView.LayoutParams(width, height));
		setPadding(padding[0], padding[1], padding[2], padding[3]);
	}
}
