package obdano.app;

import obdano.SingletonContext;

import android.graphics.drawable.Drawable;

/**
 * @Title: MyRInfo.java
 * @Description: get application resource
 * 
 */

public class MyRInfo {

	private static final String TAG = "MyRInfo";
	public final static int INVALID_RESOURCE = -1;

	private MyRInfo() {
	}

	/**
	 * @Title: getDrawableByID
	 * @Description: get drawable by R.drawable.xxx
	 * @param id
	 * @return
	 */
	public static Drawable getDrawableByID(int id) {
		// An unknown id throws Resources.NotFoundException. Ids resolve against the resources of
		// the context stored in SingletonContext.
		return SingletonContext.getInstance().getResources().getDrawable(id);
	}

	/**
	 * @Title: getStringByID
	 * @Description: get string value by R.string.xxx
	 * @param id
	 * @return the special id string
	 */
	public static String getStringByID(int id) {
		// An unknown id throws Resources.NotFoundException, the same as for drawables.
		return SingletonContext.getInstance().getResources().getString(id);
	}
}
