/*
 * Lists one unit's job positions for CaptureBoothActivity. Each row shows a checkbox, the job
 * name, and the company name taken from baseModel.getStrKey2(). It also shows a pay figure and a
 * line combining address and experience. Tapping a row opens JobDetailActivity with the position
 * ID and baseModel.getStrKey1() as "UnitId". Tapping the checkbox flips that position's flag and
 * then tells the activity whether every position is now checked. A null or empty list shows a
 * single empty-view row.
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
import com.welvatro.rczp.activity.CaptureBoothActivity;
import com.welvatro.rczp.activity.JobDetailActivity;
import com.welvatro.rczp.model.BaseModel;
import com.welvatro.rczp.model.BoothPosition;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

public class BoothPositionAdapter extends HemaAdapter implements View.OnClickListener{
	private XtomListView listView;
	private ArrayList<BoothPosition> positions;
	private BoothPosition position;
	private BaseModel baseModel;
	/**
	 * The baseModel supplies the company name and unit id shared by all rows. The list is kept by
	 * reference, so flags set here are visible to the caller.
	 */
	public BoothPositionAdapter(Context context, XtomListView listView,
			ArrayList<BoothPosition> positions,BaseModel baseModel) {
		super(context);
		this.listView = listView;
		this.positions = positions;
		this.baseModel=baseModel;
	}

	@Override
	public int getCount() {
		int size = positions == null?0:positions.size();
		
		// Zero positions still count one row so that getView can return the empty view.
		return size == 0?1:positions.size();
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
		int size = positions == null?0:positions.size();
		return size == 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}else{
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_recomment, null);
				holder = new ViewHolder();
				findView(convertView,holder);
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else {
				holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			}
			BoothPosition pos=positions.get(position);
			setData(position, holder, pos);
			return convertView;
		}
	}
	private void setData(int position,ViewHolder holder,BoothPosition pos) {
		holder.check.setVisibility(View.VISIBLE);
		if (pos.isChecked()) {
			holder.check.setImageResource(R.drawable.img_checkbox_s);
		}else{
			holder.check.setImageResource(R.drawable.img_checkbox_n);
		}
		holder.name.setText(pos.getNAME());
		holder.company.setText(baseModel.getStrKey2());
		String experience=null;
		// CYYQ "" or "0" shows "不限工作经验" (no experience required). Otherwise the number is
		// prefixed, so "3" becomes "3年工作经验". CYYQ, MINPAY and MAXPAY must be non-null.
		if(pos.getCYYQ().equals("")||pos.getCYYQ().equals("0")){
			experience="不限工作经验";
		}else{
			experience=pos.getCYYQ()+"年工作经验";
		}
		// Both pays set give a range such as "5000"+"-"+"8000" → "5000-8000", and only one set
		// shows that value alone. In each of these cases the message starts with "/月" (per month).
		// With neither set, the wage shows "薪资面议" (negotiable) and "/月" is dropped.
		if (pos.getMINPAY().length()>0&&pos.getMAXPAY().length()>0) {
			holder.wage.setText(pos.getMINPAY()+"-"+pos.getMAXPAY());
			holder.message.setText("/月  |  " + pos.getADDRESS()+  "  |  " + experience);
		}else if(pos.getMINPAY().length()>0&&pos.getMAXPAY().length()==0){
			holder.wage.setText(pos.getMINPAY());
			holder.message.setText("/月  |  " + pos.getADDRESS()+  "  |  " + experience);
		}else if(pos.getMINPAY().length()==0&&pos.getMAXPAY().length()>0){
			holder.wage.setText(pos.getMAXPAY());
			holder.message.setText("/月  |  " + pos.getADDRESS()+  "  |  " + experience);
		}else{
			holder.wage.setText("薪资面议");
			holder.message.setText("  |  " + pos.getADDRESS()+  "  |  " + experience);
		}
		holder.check.setOnClickListener(this);
		// The checkbox keeps its position under the keyed R.id.TAG tag and the row under the plain
		// tag, matching what onClick reads for each id.
		holder.check.setTag(R.id.TAG,pos);
		holder.allitem.setTag(pos);
		holder.allitem.setOnClickListener(this);
		
	}

	private class ViewHolder{
		ImageView check;
		TextView name, message, wage, company;
		View allitem;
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
		
		case R.id.allitem:
			position = (BoothPosition) v.getTag();
			// Opening details needs only mContext as a Context; just the checkbox path casts it to
			// CaptureBoothActivity.
			Intent intent=new Intent(mContext,JobDetailActivity.class);
			intent.putExtra("id", position.getID());
			intent.putExtra("UnitId", baseModel.getStrKey1());
			mContext.startActivity(intent);
			break;
		case R.id.check:
			position = (BoothPosition) v.getTag(R.id.TAG);
			// The flag is flipped directly on the list's object, so the recount below sees the new
			// state.
			if (position.isChecked()) {
				position.setChecked(false);
			}else{
				position.setChecked(true);
			}
			notifyDataSetChanged();
			// Keep the activity's "select all" state in line with the items
			int count=0;
			// Every position is counted on each tap. With 4 positions and 4 checked, setSelectAll
			// is called; with 3 checked, setDisSelectAll is called.
			for (BoothPosition favo : positions) {
				if (favo.isChecked()) {
					count++;
				}
			}
			if(count==positions.size()){
				
				((CaptureBoothActivity)mContext).setSelectAll();
			}else{
				((CaptureBoothActivity)mContext).setDisSelectAll();
			}
			
			break;

		default:
			break;
		}
	}
	
}
