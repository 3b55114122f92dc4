/*
 * Stand-in for the outside framework xtom.frame (not served by any registry): a small working
 * replacement with only the members the app calls.
 */
package xtom.frame;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Keeps the open activities so that finishAll() can close every one of them.
 */
public class XtomActivityManager {
	private static final ArrayList<Activity> activities = new ArrayList<>();

	public static void add(Activity activity) {
		activities.add(activity);
	}

	public static void remove(Activity activity) {
		activities.remove(activity);
	}

	public static void finishAll() {
		for (Activity activity : new ArrayList<>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
