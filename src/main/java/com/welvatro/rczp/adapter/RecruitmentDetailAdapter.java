/*
 * Lays out one job fair's detail page as a list. Position 0 is a header built from the Recruit,
 * and each later position shows one RecruitUnit. getItemViewType and getViewTypeCount split rows
 * into these two kinds, so a recycled view always carries the holder type that getView casts it
 * to. Both kinds queue image downloads on the XtomListView and fall back to a default image when
 * the path is not a URL. Tapping a unit row opens CompanyHomeActivity for that unit.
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
import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpAvatarTask;
import com.welvatro.rczp.RczpImageTask;
import com.welvatro.rczp.activity.CompanyHomeActivity;
import com.welvatro.rczp.model.Recruit;
import com.welvatro.rczp.model.RecruitUnit;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.view.XtomListView;

public class RecruitmentDetailAdapter extends HemaAdapter implements
	View.OnClickListener {

    private static final int TYPE_TOP = 0;
    private static final int TYPE_BOTTOM = 1;
    private Recruit recruit;
    private ArrayList<RecruitUnit> recruitUnits;
    private XtomListView listView;

    public RecruitmentDetailAdapter(Context mContext, XtomListView listView,
	    Recruit recruit, ArrayList<RecruitUnit> recruitUnits) {
	super(mContext);
	this.listView = listView;
	this.recruit = recruit;
	this.recruitUnits = recruitUnits;
    }

    @Override
    public int getCount() {
	int count = recruitUnits == null ? 0 : recruitUnits.size();
	// The extra row is the header, so the count is at least 1 even when recruitUnits is null or
	// empty, and no empty view is ever used.
	return count + 1;
    }

    @Override
    public int getItemViewType(int position) {
	// Type 0 is only the header; every other position is a unit row.
	return position == 0 ? TYPE_TOP : TYPE_BOTTOM;
    }

    @Override
    public int getViewTypeCount() {
	// Must equal the number of distinct values getItemViewType returns, so the list keeps a
	// separate recycling pool for each kind.
	return 2;
    }

    @Override
    public Object getItem(int position) {
	return null;
    }

    @Override
    public long getItemId(int position) {
	return 0;
    }

    private static class TopHolder {
	TextView name;
	TextView date;
	TextView address;
	TextView description;
	ImageView image;
    }

    private static class BottomHolder {
	View allitem;
	RoundedImageView avatar;
	TextView name;
	TextView tradename;
	TextView sort;
	TextView zwname;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	int type = getItemViewType(position);
	// A non-null convertView is reused as is. This relies on the list handing back only a view of
	// the same type, so the holder cast below matches.
	if (convertView == null) {
	    switch (type) {
	    case TYPE_TOP:
		convertView = LayoutInflater.from(mContext).inflate(
			R.layout.listitem_recruitdetail_top, null);
		TopHolder topHolder = new TopHolder();
		findViewTop(convertView, topHolder);
		convertView.setTag(R.id.TAG_VIEWHOLDER, topHolder);
		break;
	    case TYPE_BOTTOM:
		convertView = LayoutInflater.from(mContext).inflate(
			R.layout.listitem_recruitdetail_bottom, null);
		BottomHolder bottomHolder = new BottomHolder();
		findBottomView(convertView, bottomHolder);
		convertView.setTag(R.id.TAG_VIEWHOLDER, bottomHolder);
		break;
	    }
	}
	switch (type) {
	case TYPE_TOP:
	    TopHolder topHolder = (TopHolder) convertView
		    .getTag(R.id.TAG_VIEWHOLDER);
	    setDataTop(position, topHolder);
	    break;
	case TYPE_BOTTOM:
	    BottomHolder bottomHolder = (BottomHolder) convertView
		    .getTag(R.id.TAG_VIEWHOLDER);
	    setDataBottom(position, bottomHolder);
	    break;
	}
	return convertView;
    }

    private void setDataBottom(int position, BottomHolder holder) {
	// Unit rows are offset by the header, so list position 3 reads recruitUnits index 2.
	RecruitUnit recruitUnit = recruitUnits.get(position - 1);
	URL url;
	XtomImageTask task;
	try {
	    String path = recruitUnit.getQYIMAGE();
	    url = new URL(path);
	    task = new RczpAvatarTask(holder.avatar, url, mContext);
	    // The task is keyed by list position, so unit images use keys 1 and up while the header
	    // uses 0. A path that is not a URL shows default_avatar instead.
	    listView.addTask(position, 0, task);
	} catch (MalformedURLException e) {
	    holder.avatar.setImageResource(R.drawable.default_avatar);
	}
	holder.name.setText(recruitUnit.getBOOKQY());
	holder.tradename.setText(recruitUnit.getTRADENAME());
	holder.sort.setText(recruitUnit.getSORT());
	holder.zwname.setText(recruitUnit.getZWNAME());
	holder.allitem.setOnClickListener(this);
	holder.allitem.setTag(recruitUnit);

    }

    private void setDataTop(int position, TopHolder holder) {
	holder.name.setText(recruit.getZPHNAME());
	// Shows the date range as STARTTIME and DEADTIME joined by "~".
	holder.date.setText(recruit.getSTARTTIME() + "~"
		+ recruit.getDEADTIME());
	holder.address.setText(recruit.getZPHLOCATION());
	holder.description.setText(recruit.getZPHSM());
	// When isNull reports the image path, the header image is hidden. Otherwise it is set visible
	// explicitly, because the same header view may be rebound after having been hidden.
	if (isNull(recruit.getIMGPATH())) {
	    holder.image.setVisibility(View.GONE);
	} else {
	    holder.image.setVisibility(View.VISIBLE);
	    URL url;
	    XtomImageTask task;
	    try {
		String path = recruit.getIMGPATH();
		url = new URL(path);
		task = new RczpImageTask(holder.image, url, mContext,"2");
		listView.addTask(position, 0, task);
	    } catch (MalformedURLException e) {
		holder.image.setImageResource(R.drawable.default_image_l);
	    }
	}
    }

    private void findViewTop(View view, TopHolder holder) {
	holder.name = (TextView) view.findViewById(R.id.name);
	holder.date = (TextView) view.findViewById(R.id.date);
	holder.address = (TextView) view.findViewById(R.id.address);
	holder.description = (TextView) view.findViewById(R.id.description);
	holder.image = (ImageView) view.findViewById(R.id.image);
    }

    private void findBottomView(View view, BottomHolder holder) {
	holder.allitem = view.findViewById(R.id.allitem);
	holder.avatar = (RoundedImageView) view.findViewById(R.id.avatar);
	holder.name = (TextView) view.findViewById(R.id.name);
	holder.tradename = (TextView) view.findViewById(R.id.tradename);
	holder.sort = (TextView) view.findViewById(R.id.sort);
	holder.zwname = (TextView) view.findViewById(R.id.zwname);
	// The corner radius is set once, when the row is inflated, not on every bind.
	holder.avatar.setCornerRadius(1000);
    }

    @Override
    public void onClick(View v) {
	int i = v.getId();
	if (i == R.id.allitem) {
	    RecruitUnit tempUnit = (RecruitUnit) v.getTag();
	    Intent intent = new Intent(mContext, CompanyHomeActivity.class);
	    // The company screen receives the unit's BOOKQYID as "id".
	    intent.putExtra("id", tempUnit.getBOOKQYID());
	    mContext.startActivity(intent);
	}
    }
}
