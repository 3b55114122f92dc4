/*
 * Stand-in for the outside framework xtom.frame (not served by any registry): a small working
 * replacement with only the members the app calls.
 */
package xtom.frame;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's models: JSON getters and logging.
 */
public class XtomObject {

	public XtomObject() {
	}

	/**
	 * The value under name as a string; a missing key throws, like JSONObject.getString.
	 */
	protected String get(JSONObject obj, String name) throws JSONException {
		return obj.getString(name);
	}

	protected boolean isNull(String s) {
		return s == null || s.length() == 0;
	}

	protected void log_d(String msg) {
		Log.d(getClass().getSimpleName(), String.valueOf(msg));
	}

	protected void log_i(String msg) {
		Log.i(getClass().getSimpleName(), String.valueOf(msg));
	}
}
