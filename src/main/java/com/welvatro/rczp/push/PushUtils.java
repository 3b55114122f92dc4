package com.welvatro.rczp.push;

import android.content.Context;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * Push state kept in the preferences: whether this device is bound to the push channel, and the
 * unread flag of each kind of message.
 */
public class PushUtils {

	public static void setBind(Context context, boolean bind) {
		XtomSharedPreferencesUtil.save(context, "push_bind", String.valueOf(bind));
	}

	public static void savemsgreadflag(Context context, boolean unread, String kind) {
		XtomSharedPreferencesUtil.save(context, "push_unread_" + kind, String.valueOf(unread));
	}
}
