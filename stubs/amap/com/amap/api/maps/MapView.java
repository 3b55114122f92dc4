// Stand-in for the AMap SDK (cannot be used here: the map needs its native renderer). It does not
// draw a map: a plain view with the markers on it, where a tap becomes a LatLng around the camera.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
	private AMap map;
	// where the last touch ended; NaN: none, so performClick alone taps the centre
	private float tapX = Float.NaN, tapY = Float.NaN;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFEAE6DC);
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public AMap getMap() {
		if (map == null)
			map = new AMap(this);
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onDestroy() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_UP) {
			tapX = event.getX();
			tapY = event.getY();
			performClick();
		}
		return true;
	}

	/** A tap: the map click listener gets the LatLng under the touch (the camera centre without one). */
	@Override
	public boolean performClick() {
		super.performClick();
		getMap().click(Float.isNaN(tapX) ? getWidth() / 2f : tapX, Float.isNaN(tapY) ? getHeight() / 2f : tapY);
		tapX = tapY = Float.NaN;
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		getMap().draw(canvas);
	}
}
