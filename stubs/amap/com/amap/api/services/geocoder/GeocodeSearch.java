// Stand-in for the AMap SDK (cannot be used here: search needs AMap's servers).
// Reverse geocoding answers from the stand-in's place table (com.amap.api.services.core.Place):
// the nearest place gives province, city, district and address; the POIs are the places within
// the query radius, nearest first (at most 5), or else the nearest place alone.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/** Answers later on the main thread, rCode 0 (success). */
	public void getFromLocationAsyn(final RegeocodeQuery query) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onRegeocodeSearched(regeocode(query), 0);
			}
		});
	}

	private static RegeocodeResult regeocode(RegeocodeQuery query) {
		LatLonPoint p = query.getPoint();
		List<Place> places = Place.byDistance(p.getLatitude(), p.getLongitude());
		List<PoiItem> pois = new ArrayList<PoiItem>();
		for (Place place : places) {
			if (pois.size() == 5 || place.distance(p.getLatitude(), p.getLongitude()) > query.getRadius())
				break;
			pois.add(place.toPoi());
		}
		Place nearest = places.get(0);
		if (pois.isEmpty())
			pois.add(nearest.toPoi());
		return new RegeocodeResult(new RegeocodeAddress(nearest.formatAddress(),
				nearest.province, nearest.city, nearest.district, pois));
	}
}
