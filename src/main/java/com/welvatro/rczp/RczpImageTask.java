/*
 * Loads an image into an ImageView through the XtomImageTask base and shows a placeholder drawable
 * both before loading starts and when loading fails. The placeholder is the small default image
 * when type is "1" and the large one otherwise. Only the constructor that takes a String type
 * changes type, so every other constructor keeps the small placeholder.
 */
package com.welvatro.rczp;

import android.view.View;
import android.widget.ImageView;

import java.net.URL;

import xtom.frame.image.load.XtomImageTask;

public class RczpImageTask extends XtomImageTask{
	/**
	 * Defaults to "1". Any other value, including null, selects the large placeholder, because the
	 * check is "1".equals(type).
	 */
	private String type = "1";

	public RczpImageTask(ImageView imageView, Object activity) {
		super(imageView, activity);
	}

	public RczpImageTask(ImageView imageView, String urlPath, Object activity) {
		super(imageView, urlPath, activity);
	}

	public RczpImageTask(ImageView imageView, String urlPath, Object activity,
			View fatherView) {
		super(imageView, urlPath, activity, fatherView);
	}

	public RczpImageTask(ImageView imageView, String urlPath, Object activity,
			View fatherView, Size size) {
		super(imageView, urlPath, activity, fatherView, size);
	}

	public RczpImageTask(ImageView imageView, String urlPath, Object activity,
			Size size) {
		super(imageView, urlPath, activity, size);
	}

	public RczpImageTask(ImageView imageView, URL httpUrl, Object activity,
			View fatherView) {
		super(imageView, httpUrl, activity, fatherView);
	}


	public RczpImageTask(ImageView imageView, URL httpUrl, Object activity,
			View fatherView, Size size) {
		super(imageView, httpUrl, activity, fatherView, size);
	}
	
	/**
	 * Unlike the other constructors, this one sets the placeholder type, and it passes no father
	 * view or size to the base.
	 */
	public RczpImageTask(ImageView imageView, URL httpUrl, Object activity,
			String type) {
		super(imageView, httpUrl, activity);
		this.type = type;
	}

	public RczpImageTask(ImageView imageView, URL httpUrl, Object activity,
			Size size) {
		super(imageView, httpUrl, activity, size);
	}

	/**
	 * Uses the same selection as beforeload, so a failed load leaves the placeholder that was
	 * shown while loading.
	 */
	@Override
	public void failed() {
		if ("1".equals(type)) {
			imageView.setImageResource(R.drawable.default_image_s);
		} else {
			imageView.setImageResource(R.drawable.default_image_l);
		}
	}

	@Override
	public void beforeload() {
		if ("1".equals(type)) {
			imageView.setImageResource(R.drawable.default_image_s);
		} else {
			imageView.setImageResource(R.drawable.default_image_l);
		}
	}

}
