/*
 * Binds job Position records into list rows showing name, posting time, company, wage, address and
 * experience, with a check box on each row. getView recycles rows through a ViewHolder, and
 * setData formats the text and wires the clicks. onClick either opens JobDetailActivity for the
 * tapped row, or toggles that Position's checked flag and redraws. After a toggle it tells the
 * hosting MoreRecommentActivity whether every Position is now checked, so the context must be that
 * activity.
 */
package com.welvatro.rczp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;
import com.welvatro.rczp.activity.JobDetailActivity;
import com.welvatro.rczp.activity.MoreRecommentActivity;
import com.welvatro.rczp.model.Position;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class RecommentAdapter extends HemaAdapter implements View.OnClickListener {

	private ArrayList<Position> positions;
	private XtomListView listView;
	/**
	 * The Position from the most recent click, overwritten on each tap.
	 */
	private Position position;

	public RecommentAdapter(Context mContext, XtomListView listView,
                            ArrayList<Position> positions) {
		super(mContext);
		this.listView = listView;
		this.positions = positions;

	}

	@Override
	public int getCount() {
		int count = positions == null ? 0 : positions.size();
		// A null or empty list reports one row so that getView can return the empty view.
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
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_recomment, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		Position pos = positions.get(position);
		setData(position, holder, pos);
		return convertView;

	}

	private void setData(int position, ViewHolder holder, Position pos) {
		holder.check.setVisibility(View.VISIBLE);
		if (pos.isChecked()) {
			holder.check.setImageResource(R.drawable.img_checkbox_s);
		} else {
			holder.check.setImageResource(R.drawable.img_checkbox_n);
		}
		holder.name.setText(pos.getNAME());
		holder.regdate.setText(pos.getRECTIME());
		holder.company.setText(pos.getUNITNAME());
		String experience;
		// An empty or "0" CYYQ gives the no-requirement label. Any other value gets the years
		// suffix appended, e.g. "3" becomes "3年工作经验".
		if (pos.getCYYQ().equals("")||pos.getCYYQ().equals("0")) {
			experience="不限工作经验";
		}else{
			experience= pos.getCYYQ() + "年工作经验";
		}

		// The wage depends on which bounds are non-empty. Both give "MIN-MAX", one gives that
		// value alone, and neither gives "薪资面议" with "/月" dropped from the message. Example:
		// MINPAY "3000" and MAXPAY "" show "3000", with a message starting "/月  |  ".
		if (pos.getMINPAY().length() > 0 && pos.getMAXPAY().length() > 0) {
			holder.wage.setText(pos.getMINPAY() + "-" + pos.getMAXPAY());
			holder.message.setText("/" + "月" + "  |  " + pos.getADDRESS()
					+ "  |  " + experience);

		} else if (pos.getMINPAY().length() > 0
				&& pos.getMAXPAY().length() == 0) {
			holder.wage.setText(pos.getMINPAY());
			holder.message.setText("/" + "月" + "  |  " + pos.getADDRESS()
					+ "  |  " + experience);
		} else if (pos.getMINPAY().length() == 0
				&& pos.getMAXPAY().length() > 0) {
			holder.wage.setText(pos.getMAXPAY());
			holder.message.setText("/" + "月" + "  |  " + pos.getADDRESS()
					+ "  |  " + experience);
		} else {
			holder.wage.setText("薪资面议");
			holder.message.setText("" + "  |  " + pos.getADDRESS()
					+ "  |  " + experience);
		}
		holder.check.setOnClickListener(this);
		// The check view stores the Position under R.id.TAG and the row under the plain tag, so
		// the two click paths in onClick read different keys.
		holder.check.setTag(R.id.TAG, pos);
		holder.allitem.setTag(pos);
		holder.allitem.setOnClickListener(this);

	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.check = (ImageView) view.findViewById(R.id.check);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.company = (TextView) view.findViewById(R.id.company);
		holder.wage = (TextView) view.findViewById(R.id.wage);
		holder.message = (TextView) view.findViewById(R.id.message);
		holder.regdate = (TextView) view.findViewById(R.id.regdate);
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.allitem) {
			position = (Position) v.getTag();
			// A row tap passes the Position's ID as "id" and its UNITID as "UnitId".
			Intent intent = new Intent(mContext, JobDetailActivity.class);
			intent.putExtra("id", position.getID());
			intent.putExtra("UnitId", position.getUNITID());
			mContext.startActivity(intent);
		}else if (i == R.id.check) {
			position = (Position) v.getTag(R.id.TAG);
			if (position.isChecked()) {
				position.setChecked(false);
			} else {
				position.setChecked(true);
			}
			// Redraw first so the checkbox image changes, then count the checked Positions across
			// the whole list, not only the visible rows.
			notifyDataSetChanged();
			int count = 0;
			for (Position favo : positions) {
				if (favo.isChecked()) {
					++count;
				}
			}
			// Example: with 4 Positions, checking the last unchecked one makes count 4 and calls
			// setSelectAll; unchecking any one calls setDisSelectAll.
			if (count == positions.size()) {
				((MoreRecommentActivity) mContext).setSelectAll();
			} else {
				((MoreRecommentActivity) mContext).setDisSelectAll();
			}

		}
	}

	private static class ViewHolder {
		View allitem;
		ImageView check;
		TextView name;
		TextView company;
		TextView wage;
		TextView message;
		TextView regdate;

	}
}
