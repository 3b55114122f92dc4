/*
 * Shows the user's favorited positions, one row each with name, company, salary, address and
 * experience. getView inflates or reuses a row and caches its views in a ViewHolder, then setData
 * fills the row and makes this adapter its click listener. Tapping a row opens JobDetailActivity.
 * In edit mode, tapping a checkbox flips that item's checked flag, redraws the list and tells the
 * hosting MyLoveActivity whether every row is now ticked. The checked flags live on the
 * PositionFavo objects in the list shared with the caller.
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
import com.welvatro.rczp.activity.MyLoveActivity;
import com.welvatro.rczp.model.PositionFavo;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class LoveAdapter extends HemaAdapter implements OnClickListener {
	private XtomListView listView;
	private ArrayList<PositionFavo> positions;
	/**
	 * When true, rows show a tappable checkbox; when false, the checkbox is hidden and onClick
	 * skips the select-all update.
	 */
	private boolean isEdit;

	public LoveAdapter(Context mContext, XtomListView listView,
			ArrayList<PositionFavo> positions, boolean isEdit) {
		super(mContext);
		this.listView = listView;
		this.positions = positions;
		this.isEdit = isEdit;
	}

	@Override
	public int getCount() {
		// A null or empty list still reports one row so getView can return the empty-state view
		// for it; 0 items gives 1, 4 items gives 4.
		int size = positions == null ? 0 : positions.size();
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
					R.layout.listitem_love, null);
			ViewHolder holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}
		ViewHolder holder = (ViewHolder) convertView
				.getTag(R.id.TAG_VIEWHOLDER);
		PositionFavo pos = positions.get(position);

		setData(position, holder, pos);
		return convertView;
	}

	private void setData(int position, ViewHolder holder, PositionFavo pos) {

		if (isEdit) {
			holder.check.setVisibility(View.VISIBLE);
			if (pos.isChecked()) {
				holder.check.setImageResource(R.drawable.img_checkbox_s);
			} else {
				holder.check.setImageResource(R.drawable.img_checkbox_n);
			}
			// The checkbox carries its item under the keyed R.id.TAG, while allitem uses the plain
			// tag; onClick reads each back the same way.
			holder.check.setOnClickListener(this);
			holder.check.setTag(R.id.TAG, pos);
		} else {
			holder.check.setVisibility(View.GONE);
		}

		holder.name.setText(pos.getNAME());
		holder.company.setText(pos.getUNITNAME());

		String experience = "";
		// An empty or "0" requirement shows the no-requirement text; otherwise a value such as "3"
		// becomes "3年工作经验".
		if (pos.getCYYQ().equals("") || pos.getCYYQ().equals("0")) {
			experience = "不限工作经验";
		} else {
			experience = pos.getCYYQ() + "年工作经验";
		}

		// Both bounds give a range such as "3000-5000", one bound shows just that value, and each
		// of these puts "/月" before the address; with neither bound the wage reads "薪资面议" and "/月"
		// is left out.
		if ((pos.getMINPAY().length() > 0) && (pos.getMAXPAY().length() > 0)) {
			holder.wage.setText(pos.getMINPAY() + "-" + pos.getMAXPAY());
			holder.message.setText("/月" + "  |  " + pos.getADDRESS() + "  |  "
					+ experience);
		} else if (pos.getMINPAY().length() > 0
				&& pos.getMAXPAY().length() == 0) {
			holder.wage.setText(pos.getMINPAY());
			holder.message.setText("/月" + "  |  " + pos.getADDRESS() + "  |  "
					+ experience);
		} else if (pos.getMINPAY().length() == 0
				&& pos.getMAXPAY().length() > 0) {
			holder.wage.setText(pos.getMAXPAY());
			holder.message.setText("/月" + "  |  " + pos.getADDRESS() + "  |  "
					+ experience);
		} else {
			holder.wage.setText("薪资面议");
			holder.message.setText("  |  " + pos.getADDRESS() + "  |  " + experience);

		}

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
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check:
			PositionFavo curr = (PositionFavo) v.getTag(R.id.TAG);
			// The flag is flipped on the shared model, and notifyDataSetChanged redraws every row
			// so the checkbox image follows the new state.
			if (curr.isChecked()) {
				curr.setChecked(false);
			} else {
				curr.setChecked(true);
			}
			notifyDataSetChanged();
			if (isEdit) {
				int count = 0;
				for (PositionFavo favo : positions) {
					if (favo.isChecked()) {
						count++;
					}
				}

				// With 3 rows and 2 ticked, count 2 differs from size 3 and setDisSelectAll runs;
				// ticking the third makes them equal and setSelectAll runs. The casts require the
				// adapter's context to be a MyLoveActivity.
				if (count == positions.size()) {
					((MyLoveActivity) (mContext)).setSelectAll();
				} else {
					((MyLoveActivity) (mContext)).setDisSelectAll();
				}
			}
			break;
		case R.id.allitem:
			PositionFavo pos = (PositionFavo) v.getTag();
			Intent intent = new Intent(mContext, JobDetailActivity.class);
			intent.putExtra("id", pos.getPOSITIONID());
			intent.putExtra("UnitId", pos.getUNITID());
			mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}

	private static class ViewHolder {
		View allitem;
		ImageView check;
		TextView name;
		TextView wage;
		TextView message;
		TextView company;
	}

	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * Only stores the flag; rows already on screen keep their checkbox visibility until getView
	 * runs again, for example after notifyDataSetChanged.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
}
