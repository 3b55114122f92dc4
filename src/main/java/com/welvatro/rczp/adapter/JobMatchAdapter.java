/*
 * Lists matched positions and opens MatchPositionActivity for a tapped row. Each row shows the
 * position name, a location and experience line, and the number of matches. Null or empty data is
 * shown as a single empty-view row, which getCount and isEmpty agree on. Row views are recycled
 * through a holder under R.id.TAG_VIEWHOLDER, and each MatchPosition is stored as its row's tag
 * for onClick.
 */
package com.welvatro.rczp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;
import com.welvatro.rczp.activity.MatchPositionActivity;
import com.welvatro.rczp.model.MatchPosition;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

/**
 * 职位匹配的适配器
 */
public class JobMatchAdapter extends HemaAdapter implements View.OnClickListener {
	private ArrayList<MatchPosition> positions;
	private XtomListView listView;

	public JobMatchAdapter(Context mContext, XtomListView listView,
			ArrayList<MatchPosition> positions) {
		super(mContext);
		this.listView = listView;
		this.positions = positions;
	}

	@Override
	public int getCount() {
		int count = positions == null ? 0 : positions.size();
		// Keeps one row for the empty view when there is no data.
		return count == 0 ? 1 : positions.size();
	}

	@Override
	public boolean isEmpty() {
		int count = positions == null ? 0 : positions.size();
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
			// Returning before the holder lookup avoids indexing into an empty list.
			return getEmptyView(parent);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_job_match, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) (convertView.getTag(R.id.TAG_VIEWHOLDER));
		}

		MatchPosition curr = positions.get(position);

		setData(position, holder, curr);

		return convertView;
	}

	private void setData(int position, ViewHolder holder, MatchPosition curr) {
		holder.name.setText(curr.getPONAME());
		String temp = "";
		// An empty WORKAGE or "0" shows the no-experience-required text. The city label is the
		// row's ADDRESS. For example, ADDRESS "青岛市" and WORKAGE "3" give "|  青岛市  | 3年经验".
		if (curr.getWORKAGE().equals("") || curr.getWORKAGE().equals("0")) {
			temp = "|  " + curr.getADDRESS() + "  "+ "| " + "不限工作经验";
		} else {
			temp = "|  " + curr.getADDRESS() + "  "+ "| " + curr.getWORKAGE() + "年经验";
		}
		holder.message.setText(temp);
		// The count is shown with a 个 suffix, so a MATCHCOUNT of 5 reads "5个".
		holder.num.setText(curr.getMATCHCOUNT()+"个");
		// onClick reads this tag back to find the tapped match.
		holder.allitem.setTag(curr);
		holder.allitem.setOnClickListener(this);
	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.message = (TextView) view.findViewById(R.id.message);
		holder.num = (TextView) view.findViewById(R.id.num);
	}

	private static class ViewHolder {
		View allitem;
		TextView name;
		TextView message;
		TextView num;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allitem:
			MatchPosition position = (MatchPosition) v.getTag();
			Intent intent = new Intent(mContext,
					MatchPositionActivity.class);
			// Only the position name is passed on, under the key "PoName"; the match screen
			// receives no ID.
			intent.putExtra("PoName", position.getPONAME());
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
