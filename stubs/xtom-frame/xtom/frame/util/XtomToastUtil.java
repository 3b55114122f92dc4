/*
 * Stand-in for the outside framework xtom.frame (not served by any registry): a small working
 * replacement with only the members the app calls.
 */
package xtom.frame.util;

import android.content.Context;
import android.widget.Toast;

public class XtomToastUtil {

	public static void showShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
