/*
 * Stand-in for the outside framework xtom.frame (not served by any registry): a small working
 * replacement with only the members the app calls.
 */
package xtom.frame.util;

import android.content.Context;

/**
 * String values kept in the app's shared preferences.
 */
public class XtomSharedPreferencesUtil {
	private static final String NAME = "xtom_preferences";

	/**
	 * Null when nothing is stored under key.
	 */
	public static String get(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void save(Context context, String key, String value) {
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value)
				.apply();
	}
}
