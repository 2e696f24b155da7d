/*
 * A clickable, focusable relative layout whose public title text view and inner layout are
 * assigned by callers.
 */
package com.telberel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

// 某一分类下的子分类

public class ResSubTypeView extends RelativeLayout {
	@SuppressWarnings("unused")
	private static final String TAG = ResSubTypeView.class.getSimpleName();
	
	private Context context = null;
	
	public TextView title = null;
	public RelativeLayout layout = null;
	

	public ResSubTypeView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Only this XML-inflation constructor marks the view enabled, clickable and focusable; the
	 * one-argument constructor does not call setButtonAttr.
	 */
	public ResSubTypeView(Context context, AttributeSet attrs) {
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
