/*
 * Shows a selectable list of Item names and returns the tapped Item to its owning
 * ItemSelectActivity through setItem. The type parameter is open, but setData casts every element
 * to Item, so the list must hold Item objects. A null or empty list yields a single row carrying
 * the framework's empty view. keytype is stored from the constructor.
 */
package com.welvatro.rczp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;
import com.welvatro.rczp.activity.ItemSelectActivity;
import com.welvatro.rczp.model.Item;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

/**
 * Item的适配器
 */
public class ItemAdapter<T> extends HemaAdapter implements View.OnClickListener {
	private ArrayList<T> items;
	private XtomListView listView;
	private ItemSelectActivity itemActivity;
    private String keytype;
	public ItemAdapter(ItemSelectActivity itemActivity, ArrayList<T> items,
			XtomListView listView,String keytype) {
		super(itemActivity);
		this.itemActivity = itemActivity;
		this.items = items;
		this.listView = listView;
		this.keytype = keytype;
	}

	@Override
	public int getCount() {
		int count = items == null ? 0 : items.size();
		// Keeps one slot for the empty view when there are no items.
		return count == 0 ? 1 : items.size();
	}

	@Override
	public boolean isEmpty() {
		int count = items == null ? 0 : items.size();
		return count == 0;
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
		ViewHolder holder = null;
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_item, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) (convertView.getTag(R.id.TAG_VIEWHOLDER));
		}

		T curr = items.get(position);

		setData(position, holder, curr);

		return convertView;
	}

	private void setData(int position, ViewHolder holder, T curr) {
		// Elements must be Item instances; the row shows the item's NAME in the bankname field.
		Item item = (Item) curr;
		holder.bankname.setText(item.getNAME());
		holder.allitem.setTag(item);
		holder.allitem.setOnClickListener(this);
	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.bankname = (TextView) view.findViewById(R.id.bankname);
	}

	private static class ViewHolder {
		View allitem;
		TextView bankname;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allitem:
			Item curr = (Item) v.getTag();
			// The selection is handed straight to the activity; the adapter keeps no selected
			// state of its own.
			itemActivity.setItem(curr);
			break;
		default:
			break;
		}
	}
}
