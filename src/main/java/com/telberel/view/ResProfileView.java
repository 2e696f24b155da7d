/*
 * A clickable, focusable relative layout whose public title text view and indicator image view are
 * assigned by callers.
 */
package com.telberel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ResProfileView extends RelativeLayout {
	@SuppressWarnings("unused")
	private static final String TAG = ResProfileView.class.getSimpleName();
	
	private Context context = null;
	
	public TextView title = null;
	public ImageView indicator = null;

	public ResProfileView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Only this XML-inflation constructor marks the view enabled, clickable and focusable; the
	 * one-argument constructor does not call setButtonAttr.
	 */
	public ResProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setButtonAttr();
	}

	private void setButtonAttr() {
		setEnabled(true);
		setClickable(true);
		setFocusable(true);
	}

}
