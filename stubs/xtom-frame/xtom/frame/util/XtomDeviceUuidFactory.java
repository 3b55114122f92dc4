/*
 * Stand-in for the outside framework xtom.frame (not served by any registry): a small working
 * replacement with only the members the app calls.
 */
package xtom.frame.util;

import android.content.Context;

import java.util.UUID;

/**
 * An id made once for this install and kept in the preferences.
 */
public class XtomDeviceUuidFactory {
	private static final String KEY = "device_uuid";

	public static synchronized String get(Context context) {
		String uuid = XtomSharedPreferencesUtil.get(context, KEY);
		if (XtomBaseUtil.isNull(uuid)) {
			uuid = UUID.randomUUID().toString();
			XtomSharedPreferencesUtil.save(context, KEY, uuid);
		}
		return uuid;
	}
}
