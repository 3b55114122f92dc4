/*
 * Clips the image to a rounded rectangle before ImageView draws it; a radius of 0, the default,
 * draws the image unclipped.
 */
package com.welvatro.hm_FrameWork.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn with rounded corners; a radius larger than the view makes it a circle.
 */
public class RoundedImageView extends ImageView {
	/**
	 * Reused across draws so onDraw allocates nothing.
	 */
	private final Path path = new Path();
	private float cornerRadius;

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCornerRadius(float radius) {
		this.cornerRadius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cornerRadius > 0) {
			// Clamped to half the shorter side: a 100×60 view with radius 50 uses 30, which rounds
			// the short ends fully.
			float radius = Math.min(cornerRadius, Math.min(getWidth(), getHeight()) / 2f);
			path.reset();
			path.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
			canvas.clipPath(path);
		}
		super.onDraw(canvas);
	}
}
