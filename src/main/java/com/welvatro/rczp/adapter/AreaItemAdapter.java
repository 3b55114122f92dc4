/*
 * Drives an area picker for SelectCityActivity. Entries whose PARENTID is "ROOT" show an arrow,
 * and all others show a check icon drawn from isChecked. Tapping the icon toggles the entry and
 * reports the change to the activity according to SORT: districts ("县区") go through
 * setDictrictChecked and cities ("城市") through setCityCheck. Checking either is refused with an
 * "at most 5 cities" dialog while isFive() returns true. Tapping the name of a non-district entry
 * hands it to setItem instead. The context must be a SelectCityActivity, because every click path
 * casts it.
 */
package com.welvatro.rczp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;
import com.welvatro.rczp.activity.SelectCityActivity;
import com.welvatro.rczp.model.AreaItem;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class AreaItemAdapter extends HemaAdapter implements View.OnClickListener{
	private XtomListView listView;
	private ArrayList<AreaItem> items;
	public AreaItem item;

	/**
	 * The list is kept by reference. setItems swaps it without redrawing, so callers follow it
	 * with notifyDataSetChanged.
	 */
	public AreaItemAdapter(Context context, XtomListView listView,
			ArrayList<AreaItem> items) {
		super(context);
		this.listView = listView;
		this.items = items;
	}

	@Override
	public int getCount() {
		int size = items == null?0:items.size();
		
		// An empty or null list still counts as one row so that getView can return the empty view.
		return size == 0?1:items.size();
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
		int size = items == null?0:items.size();
		return size == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}else{
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_area, null);
				holder = new ViewHolder();
				findView(convertView,holder);
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else {
				holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			}
			AreaItem item = items.get(position);
			setData(position, holder, item);
			return convertView;
		}
	}
	private void setData(int position,ViewHolder holder,AreaItem item) {
		// Top-level entries open a sub-list, the rest can be checked
		if (item.getPARENTID().equals("ROOT")) {
			holder.check.setVisibility(View.GONE);
			holder.arrow.setVisibility(View.VISIBLE);
		}else{
			holder.check.setVisibility(View.VISIBLE);
			holder.arrow.setVisibility(View.GONE);
			if (item.isChecked()) {
				// The icon is set on every bind because rows are recycled and may still hold
				// another item's image.
				holder.check.setImageResource(R.drawable.edu_check_s);
			}else {
				holder.check.setImageResource(R.drawable.edu_check_n);
			}
		}
		holder.name.setText(item.getNAME());
		holder.check.setOnClickListener(this);
		// The check icon uses the keyed R.id.TAG tag while the name uses the plain tag; onClick
		// reads whichever matches the view's id.
		holder.check.setTag(R.id.TAG, item);
		holder.name.setOnClickListener(this);
		holder.name.setTag(item);
	}

	private class ViewHolder{
		ImageView arrow;
		ImageView check;
		TextView name;
	}

	private void findView(View view, ViewHolder holder) {
		holder.check = (ImageView) view.findViewById(R.id.check);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.arrow = (ImageView) view.findViewById(R.id.arrow);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check:
			// The tapped entry is kept in the public item field, so it stays readable after the
			// click.
			item = (AreaItem) v.getTag(R.id.TAG);
			// Unchecking a district is always allowed. Checking one is skipped when isFive() is
			// true, and the item then stays unchecked.
			if (item.getSORT().equals("县区")) {
				if (item.isChecked()) {
					item.setChecked(false);
					((SelectCityActivity)mContext).setDictrictChecked(item,false);
				} else {
					if (((SelectCityActivity)mContext).isFive()) {
						((SelectCityActivity)mContext).showTextDialog("城市最多选择5个");
					}else{
						item.setChecked(true);
						((SelectCityActivity)mContext).setDictrictChecked(item,true);
					}
				}
			} else if (item.getSORT().equals("城市")) {
				if (item.isChecked()) {
					item.setChecked(false);
					((SelectCityActivity)mContext).setCityCheck(item, false);
				} else {
					if (((SelectCityActivity)mContext).isFive()) {
						((SelectCityActivity)mContext).showTextDialog("城市最多选择5个");
					}else{
						item.setChecked(true);
						((SelectCityActivity)mContext).setCityCheck(item,true);
					}
				}
			}else {
				// Any other sort toggles only the flag. Checking it also calls clearCitys, while
				// unchecking notifies the activity of nothing.
				if (item.isChecked()) {
					item.setChecked(false);
				} else {
					item.setChecked(true);
					((SelectCityActivity)mContext).clearCitys();
				}
			}
			// Redraw after every icon tap so all icons match the current flags.
			notifyDataSetChanged();
			break;
		case R.id.name:
				item = (AreaItem) v.getTag();
				// A district name tap toggles exactly as its icon does. Any other entry goes to
				// setItem with its flag unchanged and no redraw.
				if (item.getSORT().equals("县区")) {
					if (item.isChecked()) {
						item.setChecked(false);
						((SelectCityActivity)mContext).setDictrictChecked(item,false);
					} else {
						if (((SelectCityActivity)mContext).isFive()) {
							((SelectCityActivity)mContext).showTextDialog("城市最多选择5个");
						}else{
							item.setChecked(true);
							((SelectCityActivity)mContext).setDictrictChecked(item,true);
						}
					}
					notifyDataSetChanged();
					break;
				}else {
					((SelectCityActivity)mContext).setItem(item);
				}
		}
	}

	public ArrayList<AreaItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<AreaItem> items) {
		this.items = items;
	}
	
}
