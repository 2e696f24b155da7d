/*
 * Lists sub-category names as strings and highlights the selected row. initItemView finds the
 * row's layout and title in the inflated view and wraps them in a ResSubTypeView held in the
 * inherited currItemView field. setItemView recovers that holder from the convert view's tag.
 * bindItemView then styles the row and sets its text. The updateItems overloads turn either bean
 * type into a name list.
 */
package com.telberel.view.adapter;

import obdano.SingletonContext;
import obdano.view.adapter.AMyItemsAdapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telberel.R;
import com.telberel.entity.bean.CatListBean;
import com.telberel.entity.bean.ResListBean;
import com.telberel.view.ResSubTypeView;

import java.util.ArrayList;
import java.util.List;

public class ResSubTypeAdapter extends AMyItemsAdapter<String> {
	public static final String TAG = ResSubTypeAdapter.class.getSimpleName();
	
	/**
	 * Taken from the app-wide singleton; used to build holders and to read color resources.
	 */
	private Context context = SingletonContext.getInstance();

	public ResSubTypeAdapter(List<String> items) {
		this(R.xml.view_res_subtype, items);
	}

	public ResSubTypeAdapter(int layoutId, List<String> items) {
		super(layoutId, items);
	}

	@Override
	public void initItemView(View currConvertView) {
		RelativeLayout itemLayoutView = (RelativeLayout) currConvertView
				.findViewById(R.id.view_res_subtype_layout);
		
		TextView titleView = (TextView) currConvertView
				.findViewById(R.id.view_res_subtype_title);
		
		// This holder is not inflated; it only carries references to the two child views found
		// above.
		currItemView = new ResSubTypeView(context);

		((ResSubTypeView) currItemView).layout = itemLayoutView;

		((ResSubTypeView) currItemView).title = titleView;
	}

	@Override
	public void setItemView(View currConvertView) {
		// Expects the tag to be a ResSubTypeView; a tag of any other type throws
		// ClassCastException.
		currItemView = (ResSubTypeView) currConvertView.getTag();
	}

	@Override
	public void bindItemView(int position, View currConvertView) {
		// Both branches set background and text color, so a recycled row that was highlighted is
		// reset when it shows another position.
		if (position == selectedItem) {
			// 高亮显示
			((ResSubTypeView) currItemView).layout
					.setBackgroundResource(R.drawable.shape_subtype_item);
			((ResSubTypeView) currItemView).title.setTextColor(context
					.getResources().getColor(android.R.color.white));
		} else {
			// 恢复成默认的背景和文字颜色
			((ResSubTypeView) currItemView).layout.setBackgroundColor(context
					.getResources().getColor(android.R.color.white));
			((ResSubTypeView) currItemView).title.setTextColor(context
					.getResources().getColor(android.R.color.black));
		}
		((ResSubTypeView) currItemView).title
				.setText(getItem(position));
	}

	/**
	 * Keeps the bean's order; two sub-types with names A and B become the list [A, B], which
	 * replaces the items.
	 */
	public void updateItems(CatListBean bRecSubTypeList) {
		List<String> tempResSubTypeList = new ArrayList<String>();
		for (CatListBean.ResSubType rSubType : bRecSubTypeList.getRecSubTypelist()) {
			tempResSubTypeList.add(rSubType.getCatName());
		}
		updateItems(tempResSubTypeList);
	}
	
	/**
	 * Same mapping for ResListBean, taking each sub-type's name instead of a category name.
	 */
	public void updateItems(ResListBean bRecSubTypeList) {
		List<String> tempResSubTypeList = new ArrayList<String>();
		for (ResListBean.ResSubType rSubType : bRecSubTypeList.getRecSubTypelist()) {
			tempResSubTypeList.add(rSubType.getRecSubTypeName());
		}
		updateItems(tempResSubTypeList);
	}


}
