/*
 * Shows the POI results under the map picker as a title and snippet each, with a check icon on the
 * row whose index is gou. setItems replaces the list and resets the selection to row 0 but does
 * not redraw. setGou moves the selection and redraws.
 */
package com.welvatro.rczp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;
import com.welvatro.rczp.activity.SelectLocationActivity;

import java.util.List;

/**
 * 地图选点下方的地址列表。选中行（gou）的名称右侧显示选中图标；行本身不处理点击，
 * 由SelectLocationActivity的ListView.setOnItemClickListener处理。
 */
public class SelectLocAdapter extends HemaAdapter {
	private List<PoiItem> ps;
	/**
	 * Compared with position in getView; an index past the end of the list checks no row.
	 */
	private int gou;

	public SelectLocAdapter(SelectLocationActivity context) {
		super(context);
	}

	/**
	 * Every fill marks the first row, which is the one the activity's label shows; first (the
	 * fill for the start position) needs nothing different.
	 */
	public void setItems(boolean first, List<PoiItem> ps) {
		this.ps = ps;
		gou = 0;
	}

	/** 选中第position行 */
	public void setGou(int position) {
		gou = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return ps == null ? 0 : ps.size();
	}

	@Override
	public Object getItem(int position) {
		return ps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// No holder is kept here, so both TextViews are looked up on every call.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_selectloc, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.poi_name);
		TextView address = (TextView) convertView.findViewById(R.id.poi_address);
		PoiItem poi = ps.get(position);
		name.setText(poi.getTitle());
		// Other rows get 0, which clears the icon, so a recycled view drops a stale check.
		name.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				position == gou ? R.drawable.edu_check_s : 0, 0);
		address.setText(poi.getSnippet());
		return convertView;
	}
}
