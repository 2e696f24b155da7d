/*
 * Reads go straight to the preferences. Writes through the setters are only staged in one editor
 * shared by all of them, and become visible only after commitPreference writes them synchronously.
 * SingletonContext must hold a context before construction.
 */
package obdano;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SharedPreferences of the given name, through the context kept in SingletonContext.
 */
public class SharedPreferencesAction {

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public SharedPreferencesAction(String name) {
		preferences = SingletonContext.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
		// One editor is kept for the object's life, so several set calls can be committed
		// together.
		editor = preferences.edit();
	}

	public void setKeyByString(String key, String value) {
		editor.putString(key, value);
	}

	public void setKeyByBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	public String getStringValue(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public boolean getBooleanValue(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void commitPreference() {
		editor.commit();
	}
}
