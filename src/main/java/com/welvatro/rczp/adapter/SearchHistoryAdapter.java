/*
 * Lists the saved keywords and adds one extra row after them for clearing. Every row uses the same
 * layout with two TextViews, and getView shows exactly one of them: the keyword below
 * history.size(), the clear text at it. The adapter is its own click listener and reports clicks
 * back to SearchActivity through select_search_str and Clear_HistoryList.
 */
package com.welvatro.rczp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;
import com.welvatro.rczp.activity.SearchActivity;

import java.util.ArrayList;

/**
 * Search history: a tap searches that keyword again; the last row 清除历史记录 clears the history.
 * An empty history shows no rows.
 */
public class SearchHistoryAdapter extends HemaAdapter implements View.OnClickListener {
	private SearchActivity activity;
	private ArrayList<String> history;

	public SearchHistoryAdapter(SearchActivity activity, ArrayList<String> history) {
		super(activity);
		this.activity = activity;
		this.history = history;
	}

	@Override
	public int getCount() {
		// For example, three keywords give four rows: positions 0 to 2 hold keywords and position
		// 3 is the clear row.
		return history == null || history.size() == 0 ? 0 : history.size() + 1;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_search_history, null);
			ViewHolder holder = new ViewHolder();
			holder.keyword = (TextView) convertView.findViewById(R.id.keyword);
			holder.clear = (TextView) convertView.findViewById(R.id.clear);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		boolean last = position == history.size();
		holder.keyword.setVisibility(last ? View.GONE : View.VISIBLE);
		holder.clear.setVisibility(last ? View.VISIBLE : View.GONE);
		if (last) {
			holder.clear.setOnClickListener(this);
		} else {
			holder.keyword.setText(history.get(position));
			// The keyword rides on the view's tag, so onClick can read it without knowing the
			// position.
			holder.keyword.setTag(history.get(position));
			holder.keyword.setOnClickListener(this);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by view id, because the keyword and clear views share this one
		// listener.
		switch (v.getId()) {
		case R.id.keyword:
			activity.select_search_str((String) v.getTag(), false);
			break;
		case R.id.clear:
			activity.Clear_HistoryList();
			break;
		}
	}

	private static class ViewHolder {
		TextView keyword;
		TextView clear;
	}
}
