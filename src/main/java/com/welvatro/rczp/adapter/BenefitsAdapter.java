/*
 * Adapts an array of benefit strings to one text row each. getView inflates listitem_benefit only
 * when there is no view to recycle and stores its name TextView under TAG_VIEWHOLDER, so reused
 * rows skip findViewById.
 */
package com.welvatro.rczp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;

/**
 * JobDetailActivity's benefit tags.
 */
public class BenefitsAdapter extends HemaAdapter {
	private String[] benefits;

	public BenefitsAdapter(Context mContext, String[] benefits) {
		super(mContext);
		this.benefits = benefits;
	}

	@Override
	public int getCount() {
		// A null array gives zero rows, so getItem and getView are not asked for any position.
		return benefits == null ? 0 : benefits.length;
	}

	@Override
	public Object getItem(int position) {
		return benefits[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_benefit, null);
			convertView.setTag(R.id.TAG_VIEWHOLDER, convertView.findViewById(R.id.name));
		}
		TextView name = (TextView) convertView.getTag(R.id.TAG_VIEWHOLDER);
		name.setText(benefits[position]);
		return convertView;
	}
}
