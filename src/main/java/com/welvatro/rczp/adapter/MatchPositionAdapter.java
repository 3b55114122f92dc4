/*
 * Lists matched positions by name and company, with a checkbox on each row. Tapping a row opens
 * JobDetailActivity, and tapping a checkbox toggles that item's checked flag. getView reuses rows
 * through a ViewHolder, and setData binds each item and makes this adapter the click listener for
 * both the checkbox and the whole row. The public position field records the item most recently
 * seen checked while binding, or toggled by a click.
 */
package com.welvatro.rczp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;
import com.welvatro.rczp.activity.JobDetailActivity;
import com.welvatro.rczp.model.MatchPositionItem;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class MatchPositionAdapter extends HemaAdapter implements OnClickListener {
	private XtomListView listView;
	private ArrayList<MatchPositionItem> positions;
	/**
	 * Set in setData for each checked row as it is drawn, and in onClick for every checkbox tap,
	 * including one that unchecks. It can therefore point to an unchecked item, and several rows
	 * can be checked at once.
	 */
	public MatchPositionItem position;

	public MatchPositionAdapter(Context mContext, XtomListView listView,
			ArrayList<MatchPositionItem> positions) {
		super(mContext);
		this.listView = listView;
		this.positions = positions;
	}

	@Override
	public int getCount() {
		int size = positions == null ? 0 : positions.size();
		// A null or empty list reports one placeholder row, which getView fills with the
		// empty-state view.
		return size == 0 ? 1 : positions.size();
	}

	@Override
	public boolean isEmpty() {
		int size = positions == null ? 0 : positions.size();
		return size == 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_matchposition, null);
			ViewHolder holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}
		ViewHolder holder = (ViewHolder) convertView
				.getTag(R.id.TAG_VIEWHOLDER);
		MatchPositionItem pos = positions.get(position);
		setData(position, holder, pos);
		return convertView;
	}

	private void setData(int position, ViewHolder holder, MatchPositionItem pos) {

		if (pos.isChecked()) {
			holder.check.setImageResource(R.drawable.img_checkbox_s);
			this.position = pos;
		} else {
			holder.check.setImageResource(R.drawable.img_checkbox_n);
		}

		holder.name.setText(pos.getNAME());
		holder.company.setText(pos.getUNITNAME());

		holder.check.setOnClickListener(this);
		holder.check.setTag(R.id.TAG, pos);

		holder.allitem.setTag(pos);
		holder.allitem.setOnClickListener(this);
		
	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.check = (ImageView) view.findViewById(R.id.check);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.company = (TextView) view.findViewById(R.id.company);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allitem:
			MatchPositionItem item = (MatchPositionItem) v.getTag();
			Intent intent = new Intent(mContext, JobDetailActivity.class);
			// The item's getID value is sent as the "id" extra, the key the favorites list fills
			// from its position id.
			intent.putExtra("id", item.getID());
			intent.putExtra("UnitId", item.getUNITID());
			mContext.startActivity(intent);
			break;
		case R.id.check:
			position = (MatchPositionItem) v.getTag(R.id.TAG);
			if (position.isChecked()) {
				position.setChecked(false);
			} else {
				position.setChecked(true);
			}
			// Redrawing updates the checkbox image; because setData runs again, position may be
			// reassigned to the last checked row drawn.
			notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	private static class ViewHolder {
		View allitem;
		ImageView check;
		TextView name;
		TextView company;
	}
}
