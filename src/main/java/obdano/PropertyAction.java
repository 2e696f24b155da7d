package obdano;

/**
 * @Title: PropertyAction.java
 * @Description: edit property
 * 
 */

public class PropertyAction {

	private final String TAG = "PropertyAction";

	/**
	 * @Title: getStringProperty
	 * @Description: get string property
	 * @param prop
	 * @param defaultValue
	 * @return
	 */
	public static String getStringProperty(String prop, String defaultValue) {
		// Reads JVM system properties and returns the default only when the key is unset. A null
		// key throws NullPointerException.
		return System.getProperty(prop, defaultValue);
	}

	/**
	 * @Title: getBoolProperty
	 * @Description: get bool property
	 * @param prop
	 * @param defaultValue
	 * @return
	 */
	public static boolean getBoolProperty(String prop, boolean defaultValue) {
		String value = getStringProperty(prop, String.valueOf(defaultValue));
		// Only "true", ignoring case, gives true. Any other stored value, e.g. "yes", gives false
		// even when the default is true.
		return Boolean.parseBoolean(value);
	}

	/**
	 * @Title: getIntProperty
	 * @Description: get int property
	 * @param prop
	 * @param defaultValue
	 * @return
	 */
	public static int getIntProperty(String prop, int defaultValue) {
		String value = getStringProperty(prop, String.valueOf(defaultValue));
		// A stored value that is not a number throws NumberFormatException; the default is used
		// only when the key is absent.
		return Integer.parseInt(value);
	}

	/**
	 * @Title: setProperty
	 * @Description: set property
	 * @param prop
	 * @param value
	 */
	public static void setProperty(String prop, String value) {
		System.setProperty(prop, value);
	}
}
