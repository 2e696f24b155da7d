/*
 * Holds one static Context. getInstance returns null until init runs, and each later init call
 * replaces the stored context.
 */
package obdano;

import android.content.Context;

/**
 * @Title: SingletonContext.java
 * @Description: singleton for Context
 * 
 */

public class SingletonContext {

	public static final String TAG = "SingletonContext";
	private static Context instance = null;

	private SingletonContext() {
	}

	public static void init(Context context) {
		instance = context;
	}

	public static Context getInstance() {
		return instance;
	}

}
