// Stand-in for the AMap SDK (cannot be used here: the map needs its native renderer). It does not
// draw a map: a plain view with the markers on it, where a tap becomes a LatLng around the camera.
package com.amap.api.maps;

import android.graphics.Canvas;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	private final List<Marker> markers = new ArrayList<Marker>();
	private OnMapClickListener clickListener;
	// AMap's default camera: Beijing, zoom 10
	private LatLng target = new LatLng(39.90923, 116.397428);
	private float zoom = 10;

	AMap(MapView view) {
		this.view = view;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		clickListener = listener;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void moveCamera(CameraUpdate update) {
		target = update.target;
		zoom = update.zoom;
		view.invalidate();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(view, options);
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	/** Longitude degrees per dp: 256 dp tiles, the world 2^zoom tiles wide (as on web maps). */
	private double degreesPerDp() {
		return 360 / (256 * Math.pow(2, zoom));
	}

	private double latScale() {
		return Math.cos(Math.toRadians(target.latitude));
	}

	/** A tap at x, y (pixels in the view) becomes a LatLng around the camera centre. */
	void click(float x, float y) {
		if (clickListener == null)
			return;
		float density = view.getResources().getDisplayMetrics().density;
		double d = degreesPerDp();
		double lng = target.longitude + (x - view.getWidth() / 2f) / density * d;
		double lat = target.latitude - (y - view.getHeight() / 2f) / density * d * latScale();
		clickListener.onMapClick(new LatLng(lat, lng));
	}

	void draw(Canvas canvas) {
		float density = view.getResources().getDisplayMetrics().density;
		double d = degreesPerDp();
		for (Marker m : markers) {
			LatLng p = m.getPosition();
			if (p != null)
				m.draw(canvas, (float) (view.getWidth() / 2f + (p.longitude - target.longitude) / d * density),
						(float) (view.getHeight() / 2f - (p.latitude - target.latitude) / (d * latScale()) * density));
		}
	}
}
