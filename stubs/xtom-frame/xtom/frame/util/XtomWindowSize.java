/*
 * Stand-in for the outside framework xtom.frame (not served by any registry): a small working
 * replacement with only the members the app calls.
 */
package xtom.frame.util;

import android.content.Context;

public class XtomWindowSize {

	/**
	 * Display width in pixels.
	 */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
