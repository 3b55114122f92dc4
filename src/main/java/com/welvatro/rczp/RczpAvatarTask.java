package com.welvatro.rczp;

import android.widget.ImageView;

import java.net.URL;

import xtom.frame.image.load.XtomImageTask;

/**
 * Avatar loader: the default avatar shows while loading and when loading fails, or, when the sex
 * is given, the male picture for "男" and the female one otherwise.
 */
public class RczpAvatarTask extends XtomImageTask {
	private String sex;

	public RczpAvatarTask(ImageView imageView, URL httpUrl, Object activity) {
		super(imageView, httpUrl, activity);
	}

	public RczpAvatarTask(ImageView imageView, URL httpUrl, Object activity, String sex) {
		super(imageView, httpUrl, activity);
		this.sex = sex;
	}

	private void showDefault() {
		if (sex == null) {
			imageView.setImageResource(R.drawable.default_avatar);
		} else if ("男".equals(sex)) {
			imageView.setImageResource(R.drawable.img_detail_male);
		} else {
			imageView.setImageResource(R.drawable.img_detail_female);
		}
	}

	@Override
	public void failed() {
		showDefault();
	}

	@Override
	public void beforeload() {
		showDefault();
	}
}
