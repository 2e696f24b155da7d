/*
 * A clickable container for a tab. The attribute constructor makes it enabled, clickable and
 * focusable, and initLayoutParams sets list-item layout params plus padding.
 */
package obdano.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FragmentTabView extends LinearLayout {
	// 调用的类名
	public static final String TAG = "FragmentTabView";

	private Context context;
	public ImageView mImage;
	public TextView mText;

	/**
	 * Only the attribute constructor applies the clickable and focusable settings.
	 */
	public FragmentTabView(Context context) {
		super(context);
		this.context = context;
	}

	public FragmentTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setButtonAttr();
	}

	// 配置Button的属性
	private void setButtonAttr() {
		setEnabled(true);
		setClickable(true);
		setFocusable(true);
	}

	/**
	 * The padding array is read as left, top, right, bottom and needs at least four entries.
	 */
	public void initLayoutParams(int width, int height, int[] padding) {
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(width, height);
		this.setLayoutParams(lp);
		this.setPadding(padding[0], padding[1], padding[2], padding[3]);
	}

}
