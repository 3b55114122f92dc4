/*
 * Stand-in for the outside framework xtom.frame (not served by any registry): a small working
 * replacement with only the members the app calls.
 */
package xtom.frame.util;

import android.content.Context;

import java.io.File;

public class XtomFileUtil {

	/**
	 * The temporary files folder, ending with a separator; it may not exist yet.
	 */
	public static String getTempFileDir(Context context) {
		return context.getExternalCacheDir() == null
				? context.getCacheDir() + "/temp/"
				: context.getExternalCacheDir() + "/temp/";
	}

	/**
	 * Deletes a file or a folder with everything in it.
	 */
	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
