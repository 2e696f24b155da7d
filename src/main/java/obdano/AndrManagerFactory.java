/*
 * Hands out Android system service managers. Each one is looked up again from the context held by
 * SingletonContext on every call, and nothing is cached here. SingletonContext.init must have
 * stored a context before any getter runs, since every getter calls a method on it. Every getter
 * except getPackageManager passes a Context service constant to getSystemService and casts the
 * result to the matching manager type.
 */
package obdano;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

/**
 * @Title: AndrManagerFactory.java
 * @Description: android manager class factory, if you want get the manager,
 *               please get it with this class.
 * 
 */

public class AndrManagerFactory {

	private static final String TAG = AndrManagerFactory.class.getSimpleName();

	/**
	 * AppAction uses this to kill background processes, and MyAppInfo uses it to list running
	 * processes and read memory info.
	 */
	public ActivityManager getActivityManager() {
		return (ActivityManager) SingletonContext.getInstance().getSystemService(
				Context.ACTIVITY_SERVICE);
	}

	/**
	 * Taken from Context.getPackageManager rather than getSystemService. AppAction and MyAppInfo
	 * use it for launch intents, installed apps, labels and icons.
	 */
	public PackageManager getPackageManager() {
		return SingletonContext.getInstance().getPackageManager();
	}

	public TelephonyManager getTelephonyManager() {
		return (TelephonyManager) SingletonContext.getInstance().getSystemService(
				Context.TELEPHONY_SERVICE);
	}

	public ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) SingletonContext.getInstance().getSystemService(
				Context.CONNECTIVITY_SERVICE);
	}

	public WifiManager getWifiManager() {
		return (WifiManager) SingletonContext.getInstance().getSystemService(Context.WIFI_SERVICE);
	}

	public NotificationManager getNotificationManager() {
		return (NotificationManager) SingletonContext.getInstance().getSystemService(
				Context.NOTIFICATION_SERVICE);
	}

	public InputMethodManager getInputMethodManager() {
		return (InputMethodManager) SingletonContext.getInstance().getSystemService(
				Context.INPUT_METHOD_SERVICE);
	}

	public LayoutInflater getLayoutInflater() {
		return (LayoutInflater) SingletonContext.getInstance().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	public AudioManager getAudioManager() {
		return (AudioManager) SingletonContext.getInstance().getSystemService(Context.AUDIO_SERVICE);
	}

	public SearchManager getSearchMananger() {
		return (SearchManager) SingletonContext.getInstance().getSystemService(Context.SEARCH_SERVICE);
	}

	/**
	 * ClipboardAction calls this once in its private constructor and keeps the manager for the
	 * life of its single instance.
	 */
	public ClipboardManager getClipboardManager() {
		return (ClipboardManager) SingletonContext.getInstance().getSystemService(
				Context.CLIPBOARD_SERVICE);
	}
}
