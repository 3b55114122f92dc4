/*
 * Lists education entries with the school, FIRSTTYPE on the major line, and the period. Tapping a
 * row opens AddEduExperienceActivity with that entry as "talentEdu". When the list is null or
 * empty, the adapter still reports one row and returns the base class's empty view for it.
 */
package com.welvatro.rczp.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;
import com.welvatro.rczp.activity.AddEduExperienceActivity;
import com.welvatro.rczp.activity.EduExperienceActivity;
import com.welvatro.rczp.model.TalentEducation;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

/**
 * Education entries; a row tap shows the entry read-only.
 */
public class TalentEduAdapter extends HemaAdapter implements View.OnClickListener {
	private ArrayList<TalentEducation> talentEdus;

	public TalentEduAdapter(EduExperienceActivity activity, XtomListView listView,
			ArrayList<TalentEducation> talentEdus) {
		super(activity);
		this.talentEdus = talentEdus;
	}

	@Override
	public int getCount() {
		// isEmpty is overridden to match this count. For example, zero entries give one row
		// holding the empty view, and three entries give three rows.
		return isEmpty() ? 1 : talentEdus.size();
	}

	@Override
	public boolean isEmpty() {
		return talentEdus == null || talentEdus.size() == 0;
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
			// Returned before the holder lookup, so the empty view never needs a TAG_VIEWHOLDER
			// tag.
			return getEmptyView(parent);
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.listitem_edu_experience, null);
			ViewHolder holder = new ViewHolder();
			holder.allitem = convertView.findViewById(R.id.allitem);
			holder.school = (TextView) convertView.findViewById(R.id.school);
			holder.major = (TextView) convertView.findViewById(R.id.major);
			holder.edutime = (TextView) convertView.findViewById(R.id.edutime);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		TalentEducation edu = talentEdus.get(position);
		holder.school.setText(edu.getEDUORGANIZATION());
		holder.major.setText(edu.getFIRSTTYPE());
		holder.edutime.setText(edu.getSTARTTIME() + " 至 " + edu.getGRADUATETIME());
		// The entry is stored on the row's tag and read back in onClick, so a recycled row always
		// opens the item it now shows.
		holder.allitem.setTag(edu);
		holder.allitem.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only allitem views get this listener, so the tag here is always a TalentEducation.
		Intent intent = new Intent(mContext, AddEduExperienceActivity.class);
		intent.putExtra("talentEdu", (TalentEducation) v.getTag());
		mContext.startActivity(intent);
	}

	private static class ViewHolder {
		View allitem;
		TextView school;
		TextView major;
		TextView edutime;
	}
}
