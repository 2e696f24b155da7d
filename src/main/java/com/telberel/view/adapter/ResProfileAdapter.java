/*
 * Rows show a title and an image fetched through ImageLoadFactory. The first bind for a path
 * creates an ImageInfo and passes a message for imageHandler; later binds reuse that ImageInfo and
 * pass no message, so each path asks for at most one callback. When the message arrives,
 * imageHandler calls notifyDataSetChanged, the rows rebind and pick up the loaded bitmap.
 * imageInfos gains one entry per distinct path and is never cleared.
 */
package com.telberel.view.adapter;

import obdano.net.http.action.ImageLoadFactory;
import obdano.net.http.action.ImageLoadFactory.ImageInfo;
import obdano.view.adapter.AMyItemsAdapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telberel.R;
import com.telberel.view.ResProfileView;
import com.telberel.view.entity.ResProfileViewEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the resources of a subtype: the title, and the image once ImageLoadFactory has it.
 */
public class ResProfileAdapter extends AMyItemsAdapter<ResProfileViewEntity> {
	public static final String TAG = ResProfileAdapter.class.getSimpleName();

	/**
	 * ImageLoadFactory caches by ImageInfo instance, so each image path keeps one.
	 */
	private Map<String, ImageInfo> imageInfos = new HashMap<String, ImageInfo>();
	/**
	 * Bound to the main looper, so notifyDataSetChanged runs on the UI thread whichever thread the
	 * loader sends from.
	 */
	private Handler imageHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			notifyDataSetChanged();
		}
	};

	public ResProfileAdapter(List<ResProfileViewEntity> items) {
		super(R.xml.view_res_profile, items);
	}

	@Override
	public void initItemView(View currConvertView) {
		// Builds a new row holder from the row's title and image views; setItemView reads a holder
		// back from the view's tag instead.
		currItemView = new ResProfileView(context);
		((ResProfileView) currItemView).title = (TextView) currConvertView
				.findViewById(R.id.view_res_profile_title);
		((ResProfileView) currItemView).indicator = (ImageView) currConvertView
				.findViewById(R.id.view_res_profile_image);
	}

	@Override
	public void setItemView(View currConvertView) {
		currItemView = (ResProfileView) currConvertView.getTag();
	}

	@Override
	public void bindItemView(int position, View currConvertView) {
		ResProfileViewEntity entity = getItem(position);
		((ResProfileView) currItemView).title.setText(entity.getTitle());
		ImageInfo imageInfo = imageInfos.get(entity.getImagePath());
		Message backMsg = null;
		// Only the first bind of a path gets a message, so a row that rebinds repeatedly does not
		// queue further refreshes.
		if (imageInfo == null) {
			// first time: ask for the download, its message comes back to imageHandler
			imageInfo = new ImageInfo();
			imageInfo.setImagePath(entity.getImagePath());
			imageInfos.put(entity.getImagePath(), imageInfo);
			backMsg = Message.obtain(imageHandler);
		}
		((ResProfileView) currItemView).indicator.setImageBitmap(ImageLoadFactory.getInstance()
				.getImage(imageInfo, backMsg));
	}
}
