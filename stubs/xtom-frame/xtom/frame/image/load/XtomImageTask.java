/*
 * Stand-in for the outside framework xtom.frame (not served by any registry): a small working
 * replacement with only the members the app calls.
 */
package xtom.frame.image.load;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import xtom.frame.image.cache.XtomImageCache;

/**
 * One image to show in an ImageView: from an http address or from a local file path, scaled down
 * to the size when one is given.
 */
public class XtomImageTask {
	protected ImageView imageView;
	private String path;
	private Object activity;
	private View fatherView;
	private Size size;

	public XtomImageTask(ImageView imageView, Object activity) {
		this(imageView, (String) null, activity, null, null);
	}

	public XtomImageTask(ImageView imageView, String urlPath, Object activity) {
		this(imageView, urlPath, activity, null, null);
	}

	public XtomImageTask(ImageView imageView, String urlPath, Object activity, View fatherView) {
		this(imageView, urlPath, activity, fatherView, null);
	}

	public XtomImageTask(ImageView imageView, String urlPath, Object activity, View fatherView,
			Size size) {
		this.imageView = imageView;
		this.path = urlPath;
		this.activity = activity;
		this.fatherView = fatherView;
		this.size = size;
	}

	public XtomImageTask(ImageView imageView, String urlPath, Object activity, Size size) {
		this(imageView, urlPath, activity, null, size);
	}

	public XtomImageTask(ImageView imageView, URL httpUrl, Object activity, View fatherView) {
		this(imageView, httpUrl, activity, fatherView, null);
	}

	public XtomImageTask(ImageView imageView, URL httpUrl, Object activity, View fatherView,
			Size size) {
		this(imageView, httpUrl == null ? null : httpUrl.toString(), activity, fatherView, size);
	}

	public XtomImageTask(ImageView imageView, URL httpUrl, Object activity) {
		this(imageView, httpUrl, activity, null, null);
	}

	public XtomImageTask(ImageView imageView, URL httpUrl, Object activity, Size size) {
		this(imageView, httpUrl, activity, null, size);
	}

	/**
	 * Called on the UI thread before loading starts.
	 */
	public void beforeload() {
	}

	/**
	 * Called on the UI thread when the image could not be loaded.
	 */
	public void failed() {
	}

	/**
	 * Reads and decodes the image off the UI thread; http images go through the cache.
	 */
	Bitmap load(XtomImageCache cache) throws IOException {
		if (path == null) {
			throw new IOException("no image path");
		}
		byte[] data;
		if (path.startsWith("http")) {
			data = cache.get(path);
			if (data == null) {
				try (InputStream in = new URL(path).openStream()) {
					data = in.readAllBytes();
				}
				cache.put(path, data);
			}
		} else {
			try (InputStream in = new java.io.FileInputStream(path)) {
				data = in.readAllBytes();
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (size != null) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= size.width
					&& options.outHeight / (sample * 2) >= size.height) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
		}
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (bitmap == null) {
			throw new IOException("not an image: " + path);
		}
		return bitmap;
	}

	public static class Size {
		private final int width;
		private final int height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}
}
