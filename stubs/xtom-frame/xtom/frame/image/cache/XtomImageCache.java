/*
 * Stand-in for the outside framework xtom.frame (not served by any registry): a small working
 * replacement with only the members the app calls.
 */
package xtom.frame.image.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import xtom.frame.util.XtomFileUtil;

/**
 * Downloaded images kept as files in the app's cache folder.
 */
public class XtomImageCache {
	private static XtomImageCache instance;
	/**
	 * The application the instance belongs to: a new application gets its own.
	 */
	private static Context owner;
	private final File dir;

	private XtomImageCache(Context context) {
		dir = new File(context.getCacheDir(), "images");
	}

	public static synchronized XtomImageCache getInstance(Context context) {
		if (instance == null || owner != context.getApplicationContext()) {
			owner = context.getApplicationContext();
			instance = new XtomImageCache(owner);
		}
		return instance;
	}

	private File file(String key) {
		return new File(dir, UUID.nameUUIDFromBytes(key.getBytes()).toString());
	}

	public synchronized byte[] get(String key) {
		File file = file(key);
		if (!file.exists()) {
			return null;
		}
		try (InputStream in = new FileInputStream(file)) {
			return in.readAllBytes();
		} catch (IOException e) {
			return null;
		}
	}

	public synchronized void put(String key, byte[] data) {
		dir.mkdirs();
		try (OutputStream out = new FileOutputStream(file(key))) {
			out.write(data);
		} catch (IOException e) {
			file(key).delete();
		}
	}

	public synchronized void deleteCache() {
		XtomFileUtil.delete(dir);
	}
}
