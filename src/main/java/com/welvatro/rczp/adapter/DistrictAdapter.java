/*
 * Maps a list of AreaItem districts to rows that show each NAME. The list is held by reference, so
 * later changes to it appear after the owner calls notifyDataSetChanged. Each row view caches its
 * name TextView as the TAG_VIEWHOLDER tag.
 */
package com.welvatro.rczp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;
import com.welvatro.rczp.model.AreaItem;

import java.util.ArrayList;

/**
 * DistictPopupMenu's district chips; taps go to the grid's item listener.
 */
public class DistrictAdapter extends HemaAdapter {
	private ArrayList<AreaItem> districts;

	public DistrictAdapter(Context mContext, ArrayList<AreaItem> districts) {
		super(mContext);
		this.districts = districts;
	}

	@Override
	public int getCount() {
		return districts == null ? 0 : districts.size();
	}

	@Override
	public Object getItem(int position) {
		// Hands back the AreaItem at that position, while getItemId is just the position.
		return districts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_district, null);
			convertView.setTag(R.id.TAG_VIEWHOLDER, convertView.findViewById(R.id.name));
		}
		TextView name = (TextView) convertView.getTag(R.id.TAG_VIEWHOLDER);
		name.setText(districts.get(position).getNAME());
		return convertView;
	}
}
