/*
 * Inflates a title-less layout, reads a "path" string from the launching intent's extras, and
 * shows a short no-data toast when StringAction.isAvailable rejects that value.
 */
package com.telberel.ui;

import obdano.math.StringAction;
import obdano.view.action.ToastAction;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import com.telberel.R;

public class DisplayActivity extends Activity {
	private static final String TAG = DisplayActivity.class.getSimpleName();
	private ToastAction toast;
	private String path;
	private Uri uri;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activty_display);
		toast = new ToastAction();
		// Extras are null when the activity is started without any, so path stays null and the
		// check below shows the toast.
		if(getIntent().getExtras() != null) {
			path = getIntent().getExtras().getString("path");
		}
		if(!StringAction.isAvailable(path)) {
			toast.makeToast(R.string.prompt_no_data, Toast.LENGTH_SHORT);
		}
	}
}
