/*
 * Stand-in for the outside framework xtom.frame (not served by any registry): a small working
 * replacement with only the members the app calls.
 */
package xtom.frame.image.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import xtom.frame.image.cache.XtomImageCache;

/**
 * Loads image tasks off the UI thread and shows the result in the task's ImageView. When a view is
 * given a newer task (a recycled list row), the older one's image is dropped.
 */
public class XtomImageWorker {
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
	private static final Map<ImageView, XtomImageTask> current = new WeakHashMap<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final XtomImageCache cache;

	public XtomImageWorker(Context context) {
		cache = XtomImageCache.getInstance(context);
	}

	public void loadImage(final XtomImageTask task) {
		current.put(task.imageView, task);
		task.beforeload();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap;
				try {
					bitmap = task.load(cache);
				} catch (IOException | RuntimeException e) {
					bitmap = null;
				}
				final Bitmap loaded = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (current.get(task.imageView) != task) {
							return;
						}
						current.remove(task.imageView);
						if (loaded == null) {
							task.failed();
						} else {
							task.imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}
}
