// Stand-in for the AMap SDK (cannot be used here: the map needs its native renderer).
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

public class Marker {
	private final View mapView;
	private final float anchorU, anchorV;
	private final Bitmap bitmap;
	private LatLng position;

	/** Made by AMap.addMarker; decodes the icon with the map view's resources. */
	public Marker(View mapView, MarkerOptions options) {
		this.mapView = mapView;
		anchorU = options.anchorU;
		anchorV = options.anchorV;
		bitmap = options.icon == null ? null
				: BitmapFactory.decodeResource(mapView.getResources(), options.icon.resId);
	}

	public void setPosition(LatLng position) {
		this.position = position;
		mapView.invalidate();
	}

	public LatLng getPosition() {
		return position;
	}

	/** Draws the icon with its anchor at the point x, y of the map view. */
	public void draw(Canvas canvas, float x, float y) {
		if (bitmap != null)
			canvas.drawBitmap(bitmap, x - anchorU * bitmap.getWidth(), y - anchorV * bitmap.getHeight(), null);
	}
}
