/*
 * Shows rows of the booth layout without binding any data to them. isEmpty always returns false,
 * so getView never takes the empty-view branch; each call inflates or reuses a listitem_booth row.
 * The ViewHolder has no fields, and onClick matches no view id.
 */
package com.welvatro.rczp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;

import xtom.frame.view.XtomListView;

public class MyBoothAdapter extends HemaAdapter implements OnClickListener {
	private XtomListView listView;

	public MyBoothAdapter(Context mContext, XtomListView listView) {
		super(mContext);
		this.listView = listView;
	}

	@Override
	public int getCount() {
		// The row count is fixed at five; the adapter holds no list to size it from.
		return 5;
	}

	@Override
	public boolean isEmpty() {
		return false;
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
					R.layout.listitem_booth, null);
			ViewHolder holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}
		ViewHolder holder = (ViewHolder) convertView
				.getTag(R.id.TAG_VIEWHOLDER);
		return convertView;
	}

	private void findView(View view, ViewHolder holder) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	private static class ViewHolder {
	}
}
