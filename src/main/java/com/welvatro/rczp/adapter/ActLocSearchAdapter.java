/*
 * Lists map search results (AMap PoiItem objects), one row per result showing its title and
 * snippet. When the list is null or empty, a single row from getEmptyView is shown instead.
 * Tapping a row writes that result's latitude and longitude as "lat" and "lng" doubles into the
 * activity's launching intent. It then sets RESULT_OK and finishes the activity.
 */
package com.welvatro.rczp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;
import com.welvatro.rczp.activity.ActLocSearchActivity;

import java.util.ArrayList;

public class ActLocSearchAdapter extends HemaAdapter {
	private ActLocSearchActivity mContext;
	private ArrayList<PoiItem> ps;

	/**
	 * The context must be an ActLocSearchActivity or the cast throws ClassCastException. The list
	 * is kept by reference, so the caller's later changes show after notifyDataSetChanged.
	 */
	public ActLocSearchAdapter(Context context,ArrayList<PoiItem> ps) {
		super(context);
		this.mContext = (ActLocSearchActivity) context;
		this.ps = ps;
	}

	@Override
	public int getCount() {
		// No results still report one row so the empty view can be drawn: null or 0 items give 1,
		// while 3 items give 3.
		return isEmpty()?1:ps.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean isEmpty() {
		return ps == null || ps.size() == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		} else {
			PoiHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.listitem_selectloc, null);
				holder = new PoiHolder();
				findView(holder, convertView);
				// The holder is stored under the keyed TAG_VIEWHOLDER tag, so it does not clash
				// with the plain tag that setData fills with the POI.
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else {
				holder = (PoiHolder) convertView
						.getTag(R.id.TAG_VIEWHOLDER);
			}
			setData(holder, position,convertView);
			return convertView;
		}
	}

	private void setData(PoiHolder h, int position,View v) {
		PoiItem poi = ps.get(position);
		h.name.setText(poi.getTitle());
		h.address.setVisibility(View.VISIBLE);
		h.address.setText(poi.getSnippet());
		// Only the last row shows its line. With 3 results, position 2 passes (2+1 == 3). The rest
		// are INVISIBLE, which still keeps their space.
		if (ps != null && ps.size() == position + 1) {
			h.line.setVisibility(View.VISIBLE);
		} else {
			h.line.setVisibility(View.INVISIBLE);
		}
		
		// The listener reads the POI from the view's tag at click time, so a recycled row reports
		// the result it is currently bound to.
		v.setTag(poi);
		// Picking a result returns its coordinates to the calling activity
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PoiItem p = (PoiItem) v.getTag();
				// The activity's own starting intent is reused as the result, so the extras it
				// arrived with go back along with lat and lng.
				Intent it = mContext.getIntent();
				LatLonPoint llp = p.getLatLonPoint();
				it.putExtra("lat", llp.getLatitude());
				it.putExtra("lng", llp.getLongitude());
				mContext.setResult(Activity.RESULT_OK, it);
				mContext.finish();
			}
		});
	}

	private void findView(PoiHolder h, View v) {
		h.name = (TextView) v.findViewById(R.id.poi_name);
		h.address = (TextView) v.findViewById(R.id.poi_address);
		h.line = v.findViewById(R.id.poi_line);
	}

	private class PoiHolder {
		TextView name;
		TextView address;
		View line;
	}

}
