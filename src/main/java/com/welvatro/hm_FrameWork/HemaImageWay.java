package com.welvatro.hm_FrameWork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import xtom.frame.util.XtomBaseUtil;
import xtom.frame.util.XtomFileUtil;

/**
 * Gets an image from the album or the camera: each starts the system screen for a result with its
 * own request code.
 */
public class HemaImageWay {
	private Activity activity;
	private int albumRequestCode;
	private int cameraRequestCode;
	private String cameraImage;

	public HemaImageWay(Context context, int albumRequestCode, int cameraRequestCode) {
		this.activity = (Activity) context;
		this.albumRequestCode = albumRequestCode;
		this.cameraRequestCode = cameraRequestCode;
	}

	public void album() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, albumRequestCode);
	}

	/**
	 * The photo is written to a new file in the temp folder; getCameraImage() gives its path.
	 */
	public void camera() {
		File dir = new File(XtomFileUtil.getTempFileDir(activity));
		dir.mkdirs();
		File file = new File(dir, XtomBaseUtil.getFileName() + ".jpg");
		cameraImage = file.getPath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, cameraRequestCode);
	}

	public String getCameraImage() {
		return cameraImage;
	}
}
