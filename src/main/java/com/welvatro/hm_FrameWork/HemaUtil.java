package com.welvatro.hm_FrameWork;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App version and login-state helpers.
 */
public class HemaUtil {
	private static final String THIRD_SAVE = "hema_third_save";

	/**
	 * The installed app's version name, as sent to the server.
	 */
	public static String getAppVersionForSever(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0)
					.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * True only when the server's version is newer than the current one, comparing dotted numbers
	 * ("1.0.10" is newer than "1.0.9").
	 */
	public static boolean isNeedUpDate(String current, String server) {
		if (server == null || server.length() == 0) {
			return false;
		}
		String[] c = current == null ? new String[0] : current.split("\\.");
		String[] s = server.split("\\.");
		for (int i = 0; i < Math.max(c.length, s.length); i++) {
			int cv = i < c.length ? number(c[i]) : 0;
			int sv = i < s.length ? number(s[i]) : 0;
			if (cv != sv) {
				return sv > cv;
			}
		}
		return false;
	}

	private static int number(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static boolean isThirdSave(Context context) {
		return context.getSharedPreferences(THIRD_SAVE, Context.MODE_PRIVATE)
				.getBoolean(THIRD_SAVE, false);
	}

	public static void setThirdSave(Context context, boolean thirdSave) {
		context.getSharedPreferences(THIRD_SAVE, Context.MODE_PRIVATE).edit()
				.putBoolean(THIRD_SAVE, thirdSave).apply();
	}
}
