// Stand-in for the AMap SDK (cannot be used here: search needs AMap's servers).
// Keyword search answers from the stand-in's place table (com.amap.api.services.core.Place):
// places whose name or address contains the keyword, those in the query's city first.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);
	}

	public static class Query {
		private final String keyword, city;

		/** type (POI category) is not used by the stand-in; city "" means anywhere. */
		public Query(String keyword, String type, String city) {
			this.keyword = keyword;
			this.city = city;
		}
	}

	private final Query query;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	/** Answers later on the main thread, rCode 0 (success). */
	public void searchPOIAsyn() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ArrayList<PoiItem> inCity = new ArrayList<PoiItem>(), others = new ArrayList<PoiItem>();
				for (Place p : Place.ALL) {
					if (p.name.contains(query.keyword) || p.formatAddress().contains(query.keyword))
						(p.city.equals(query.city) ? inCity : others).add(p.toPoi());
				}
				inCity.addAll(others);
				if (listener != null)
					listener.onPoiSearched(new PoiResult(inCity), 0);
			}
		});
	}
}
