/*
 * Stand-in for the outside framework xtom.frame (not served by any registry): a small working
 * replacement with only the members the app calls.
 */
package xtom.frame.media;

import android.content.Context;

import java.io.File;

import xtom.frame.util.XtomFileUtil;

/**
 * Voice messages kept in the cache folder; the app plays none, it only clears that cache and
 * releases the player.
 */
public class XtomVoicePlayer {
	private static XtomVoicePlayer instance;
	/**
	 * The application the instance belongs to: a new application gets its own.
	 */
	private static Context owner;
	private final File dir;

	private XtomVoicePlayer(Context context) {
		dir = new File(context.getCacheDir(), "voice");
	}

	public static synchronized XtomVoicePlayer getInstance(Context context) {
		if (instance == null || owner != context.getApplicationContext()) {
			owner = context.getApplicationContext();
			instance = new XtomVoicePlayer(owner);
		}
		return instance;
	}

	public void deleteCache() {
		XtomFileUtil.delete(dir);
	}

	/**
	 * Nothing is playing in this app, so there is nothing to free.
	 */
	public void release() {
	}
}
