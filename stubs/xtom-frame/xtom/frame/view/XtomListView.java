/*
 * Stand-in for the outside framework xtom.frame (not served by any registry): a small working
 * replacement with only the members the app calls.
 */
package xtom.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.image.load.XtomImageWorker;

/**
 * A ListView that loads the images of its rows.
 */
public class XtomListView extends ListView {
	private XtomImageWorker imageWorker;

	public XtomListView(Context context) {
		super(context);
	}

	public XtomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads the image of a row; a newer task for the same ImageView (a recycled row) replaces it.
	 */
	public void addTask(int position, int index, XtomImageTask task) {
		if (imageWorker == null) {
			imageWorker = new XtomImageWorker(getContext());
		}
		imageWorker.loadImage(task);
	}
}
