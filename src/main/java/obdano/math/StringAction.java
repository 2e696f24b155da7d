package obdano.math;

public class StringAction {

	/**
	 * false for null and for the empty string
	 */
	public static boolean isAvailable(String str) {
		return str != null && !str.isEmpty();
	}

	/**
	 * null gives the empty string, so callers can use the result as it is
	 */
	public static String toLowerCase(String str) {
		return str == null ? "" : str.toLowerCase();
	}
}
