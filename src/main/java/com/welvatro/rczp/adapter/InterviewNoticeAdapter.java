/*
 * Lists interview notices, one row per Interview, and opens the detail screen for a tapped row.
 * When the list is null or empty, getCount still reports one row, and getView returns the
 * framework's empty view for it instead of a notice row. Rows reuse a holder stored under
 * R.id.TAG_VIEWHOLDER. Each bind attaches the Interview to its row so onClick can read it back.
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
import com.welvatro.rczp.activity.InterviewDetailActivity;
import com.welvatro.rczp.model.Interview;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

/**
 * 面试通知适配器
 */
public class InterviewNoticeAdapter extends HemaAdapter implements
        View.OnClickListener{
	private ArrayList<Interview> interviews;
	private XtomListView listView;

	public InterviewNoticeAdapter(Context mContext,
			XtomListView listView, ArrayList<Interview> interviews) {
		super(mContext);
		this.listView = listView;
		this.interviews = interviews;
	}

	@Override
	public int getCount() {
		int count = interviews == null ? 0 : interviews.size();
		// Reporting 1 for an empty list keeps a single slot for the empty view; isEmpty gives the
		// real answer.
		return count == 0 ? 1 : interviews.size();
	}

	@Override
	public boolean isEmpty() {
		int count = interviews == null ? 0 : interviews.size();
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
		// Checked before any recycling, so no index into the empty list is attempted.
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_interview_notice, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) (convertView.getTag(R.id.TAG_VIEWHOLDER));
		}

		Interview curr = interviews.get(position);

		setData(position, holder, curr);

		return convertView;
	}

	private void setData(int position, ViewHolder holder, Interview curr) {
		holder.regdate.setText("面试时间:"+curr.getSENDTIME());
		holder.nickname.setText(curr.getRECNAME());
		// Only the exact value "是" shows the recommend badge. Setting GONE in every other case is
		// required because a recycled row may still show the badge from an earlier notice.
		if(curr.getIFGWTJ().equals("是")){
			holder.recommend.setVisibility(View.VISIBLE);
		}else{
			holder.recommend.setVisibility(View.GONE);
		}
		holder.company.setText(curr.getUNITNAME());
		holder.allitem.setTag(curr);
		holder.allitem.setOnClickListener(this);
	}

	private void findView(View view, ViewHolder holder) {
		holder.regdate = (TextView) view.findViewById(R.id.regdate);
		holder.allitem = view.findViewById(R.id.allitem);
		holder.nickname = (TextView) view.findViewById(R.id.nickname);
		holder.recommend = (TextView) view.findViewById(R.id.recommend);
		holder.company = (TextView) view.findViewById(R.id.company);
	}

	private static class ViewHolder {
		TextView regdate;
		View allitem;
		TextView nickname;
		TextView recommend;
		TextView company;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allitem:
			Interview curr = (Interview) v.getTag();
			Intent intent = new Intent(mContext,
					InterviewDetailActivity.class);
			// The detail screen receives the notice's ID under the key "InterViewId".
			intent.putExtra("InterViewId", curr.getID());
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
