/*
 * Shows a list of Position records, one row each, with the name, a pay text and a summary line. A
 * tap on a row opens JobDetailActivity for that position. getView inflates a new row or reuses an
 * old one, keeps its child views in a ViewHolder stored under TAG_VIEWHOLDER, and lets setData
 * fill it. setData also tags the row with its Position so the shared onClick can read it back. A
 * null or empty list gives a single empty-view row from the base class.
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
import com.welvatro.rczp.activity.JobDetailActivity;
import com.welvatro.rczp.model.Position;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

/**
 * The adapter is its own click listener for every row, so it learns which position was tapped only
 * from the tag on the clicked view.
 */
public class CompanyPositionAdapter extends HemaAdapter implements View.OnClickListener {
	private XtomListView listView;
	private ArrayList<Position> positions;

	public CompanyPositionAdapter(Context mContext, XtomListView listView,
			ArrayList<Position> positions) {
		super(mContext);
		this.listView = listView;
		this.positions = positions;
	}

	@Override
	public int getCount() {
		int count = positions == null ? 0 : positions.size();
		// an empty list still shows one row: the empty view
		if (count == 0) {
			return 1;
		} else {
			return positions.size();
		}
	}

	@Override
	public boolean isEmpty() {
		// A null list counts the same as an empty one. getView checks this first, so positions.get
		// never runs on an empty list.
		int count = positions == null ? 0 : positions.size();
		return count == 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null, and getItemId returns 0, because rows find their data through the view tag
		// rather than through these methods.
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_company_position, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			// A recycled row carries its holder under the TAG_VIEWHOLDER key, which leaves the
			// plain tag free for the Position set in setData.
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		Position pos = positions.get(position);
		setData(position, holder, pos);
		return convertView;
	}

	private void setData(int position, ViewHolder holder,
						 Position pos) {
		Position current = positions.get(position);

		holder.name.setText(current.getNAME());
		String experience = "";
		// A CYYQ of empty or "0" gives the fixed no-requirement text. Any other value gets the
		// years suffix added, so "3" becomes "3年工作经验".
		if (current.getCYYQ().equals("") || current.getCYYQ().equals("0")) {
			experience = "不限工作经验";
		} else {
			experience = current.getCYYQ() + "年工作经验";
		}
		// With both bounds the pay shows as "min-max", so 3000 and 5000 give "3000-5000". With one
		// bound only that bound shows. With neither, the negotiable text is used and the message
		// drops its per-month prefix, since there is no figure.
		if (current.getMINPAY().length() > 0 && current.getMAXPAY().length() > 0) {
			holder.wage.setText(current.getMINPAY() + "-" + current.getMAXPAY());
			holder.message.setText("/月" + "  |  " + current.getADDRESS() + "  |  "
					+ experience);
		} else if (current.getMINPAY().length() > 0 && current.getMAXPAY().length() == 0) {
			holder.wage.setText(current.getMINPAY());
			holder.message.setText("/月" + "  |  " + current.getADDRESS() + "  |  "
					+ experience);
		} else if (current.getMINPAY().length() == 0 && current.getMAXPAY().length() > 0) {
			holder.wage.setText(current.getMAXPAY());
			holder.message.setText("/月" + "  |  " + current.getADDRESS() + "  |  "
					+ experience);
		} else {
			holder.wage.setText("薪资面议");
			holder.message.setText("" + "  |  " + current.getADDRESS() + "  |  "
					+ experience);
		}
		// The listener and tag are set again on every bind because a recycled row still holds the
		// previous Position.
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(current);
	}

	private void findView(View view, ViewHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.wage = (TextView) view.findViewById(R.id.wage);
		holder.message = (TextView) view.findViewById(R.id.message);
	}

	private static class ViewHolder {
		View allitem;
		TextView name;
		TextView wage;
		TextView message;
	}

	@Override
	public void onClick(View v) {
		// Only the allitem id is handled; clicks from any other view do nothing.
		switch (v.getId()) {
			case R.id.allitem:
				Position curr = (Position) v.getTag();
				Intent intent = new Intent(mContext, JobDetailActivity.class);
				intent.putExtra("id", curr.getID());//职位ID

				intent.putExtra("UnitId", curr.getUNITID());//单位ID
				mContext.startActivity(intent);
				break;
		}
	}

}
