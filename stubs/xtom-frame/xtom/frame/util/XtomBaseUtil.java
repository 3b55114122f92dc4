/*
 * Stand-in for the outside framework xtom.frame (not served by any registry): a small working
 * replacement with only the members the app calls.
 */
package xtom.frame.util;

public class XtomBaseUtil {
	private static long lastName;

	/**
	 * True for null and for "".
	 */
	public static boolean isNull(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * A new file name with no extension on every call, made from the current time.
	 */
	public static synchronized String getFileName() {
		lastName = Math.max(lastName + 1, System.currentTimeMillis());
		return String.valueOf(lastName);
	}
}
