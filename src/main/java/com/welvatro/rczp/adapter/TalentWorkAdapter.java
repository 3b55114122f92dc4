/*
 * Lists work experiences with company, job name and period, and handles two kinds of click per row
 * through one listener. A row tap opens AddWorkExperienceActivity with the entry as "talentWork".
 * The delete icon stores the entry in toDelete and shows a confirm dialog that is built once and
 * reused. Confirming copies toDelete into the public talentWork field and then calls the
 * activity's delete with its ID. As in the education list, an empty list yields one empty-view
 * row.
 */
package com.welvatro.rczp.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.rczp.R;
import com.welvatro.rczp.activity.AddWorkExperienceActivity;
import com.welvatro.rczp.activity.WorkExperienceActivity;
import com.welvatro.rczp.model.TalentWork;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

/**
 * Work experiences. A row tap shows the entry read-only; the delete icon asks first, then keeps
 * the row in talentWork (the activity removes it on success) and calls the activity's delete.
 */
public class TalentWorkAdapter extends HemaAdapter implements View.OnClickListener {
	private WorkExperienceActivity activity;
	private ArrayList<TalentWork> talentWorks;
	/**
	 * Public so WorkExperienceActivity can read the entry whose delete is in progress. It changes
	 * only when a delete is confirmed.
	 */
	public TalentWork talentWork;
	/**
	 * Holds the tapped entry while the dialog is open; a second delete tap before confirming
	 * replaces it.
	 */
	private TalentWork toDelete;
	private HemaButtonDialog deleteDialog;

	public TalentWorkAdapter(WorkExperienceActivity activity, XtomListView listView,
			ArrayList<TalentWork> talentWorks) {
		super(activity);
		this.activity = activity;
		this.talentWorks = talentWorks;
	}

	@Override
	public int getCount() {
		// One row for the empty view when there is nothing to show, otherwise one row per entry.
		return isEmpty() ? 1 : talentWorks.size();
	}

	@Override
	public boolean isEmpty() {
		return talentWorks == null || talentWorks.size() == 0;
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
					R.layout.listitem_work_experience, null);
			ViewHolder holder = new ViewHolder();
			holder.allitem = convertView.findViewById(R.id.allitem);
			holder.company = (TextView) convertView.findViewById(R.id.company);
			holder.jobname = (TextView) convertView.findViewById(R.id.jobname);
			holder.worktime = (TextView) convertView.findViewById(R.id.worktime);
			holder.delete = convertView.findViewById(R.id.delete);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		TalentWork work = talentWorks.get(position);
		holder.company.setText(work.getCOMPANYNAME());
		holder.jobname.setText(work.getJOBNAME());
		holder.worktime.setText(work.getSTARTTIME() + " 至 " + work.getENDTIME());
		holder.allitem.setTag(work);
		holder.allitem.setOnClickListener(this);
		holder.delete.setTag(work);
		holder.delete.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The row and the delete icon carry the same TalentWork tag, so the view id alone decides
		// the action.
		TalentWork work = (TalentWork) v.getTag();
		switch (v.getId()) {
		case R.id.allitem:
			Intent intent = new Intent(mContext, AddWorkExperienceActivity.class);
			intent.putExtra("talentWork", work);
			mContext.startActivity(intent);
			break;
		case R.id.delete:
			toDelete = work;
			showDeleteDialog();
			break;
		}
	}

	private void showDeleteDialog() {
		// Built on first use; later calls only show it again. The listener reads toDelete at click
		// time, so it always acts on the latest tap.
		if (deleteDialog == null) {
			deleteDialog = new HemaButtonDialog(mContext);
			deleteDialog.setText("确定删除该工作经历？");
			deleteDialog.setLeftButtonText("取消");
			deleteDialog.setRightButtonText("删除");
			deleteDialog.setRightButtonTextColor(mContext.getResources().getColor(R.color.t_a));
			deleteDialog.setButtonListener(new HemaButtonDialog.OnButtonListener() {
				@Override
				public void onLeftButtonClick(HemaButtonDialog dialog) {
					dialog.cancel();
				}

				@Override
				public void onRightButtonClick(HemaButtonDialog dialog) {
					dialog.cancel();
					// Copied only on confirm, so cancelling leaves talentWork pointing at the last
					// confirmed entry.
					talentWork = toDelete;
					activity.delete(talentWork.getID());
				}
			});
		}
		deleteDialog.show();
	}

	private static class ViewHolder {
		View allitem;
		TextView company;
		TextView jobname;
		TextView worktime;
		View delete;
	}
}
