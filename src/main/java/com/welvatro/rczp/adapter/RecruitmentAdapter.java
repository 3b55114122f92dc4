/*
 * Shows job-fair Recruit records as rows with a banner image, a category label and a title, and
 * opens RecruitDetailActivity when a row is tapped. The constructor computes a row width once.
 * findView uses that width to size each inflated image, and setData queues the image download on
 * the XtomListView and colours the category label. Rows are recycled through a ViewHolder stored
 * under R.id.TAG_VIEWHOLDER.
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
import com.welvatro.rczp.RczpImageTask;
import com.welvatro.rczp.RczpUtil;
import com.welvatro.rczp.activity.RecruitDetailActivity;
import com.welvatro.rczp.model.Recruit;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.image.load.XtomImageTask;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomListView;

public class RecruitmentAdapter extends HemaAdapter implements
	View.OnClickListener {

    private XtomListView listView;
    private ArrayList<Recruit> recruits = new ArrayList<Recruit>();
    /**
     * Screen width in pixels minus RczpUtil.dip2px of 20, computed once. For example, if dip2px
     * returns 60 on a 1080 px screen, width is 1020.
     */
    private int width;

    public RecruitmentAdapter(Context mContext, XtomListView listView,
	    ArrayList<Recruit> recruits) {
	super(mContext);
	this.listView = listView;
	this.recruits = recruits;
	this.width = XtomWindowSize.getWidth(mContext)
		- RczpUtil.dip2px(mContext, 20);
    }

    @Override
    public int getCount() {
	int count = recruits == null ? 0 : recruits.size();
	// A null or empty list counts as one row, so getView can return the empty view.
	return count == 0 ? 1 : recruits.size();
    }

    @Override
    public boolean isEmpty() {
	int count = recruits == null ? 0 : recruits.size();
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
		    R.layout.listitem_recruitment, null);
	    holder = new ViewHolder();
	    findView(convertView, holder);
	    convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
	} else {
	    holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
	}
	Recruit recruit = recruits.get(position);
	setData(position, holder, recruit);
	return convertView;

    }

    private void setData(int position, ViewHolder holder, Recruit recruit) {
	URL url;
	XtomImageTask task;
	try {
	    String path = recruit.getIMGPATH();
	    // Queues an RczpImageTask on the list view, keyed by row position. A path that is not a
	    // valid URL throws MalformedURLException, and the row shows default_image_l instead.
	    url = new URL(path);
	    task = new RczpImageTask(holder.img, url, mContext,"2");
	    listView.addTask(position, 0, task);
	} catch (MalformedURLException e) {
	    holder.img.setImageResource(R.drawable.default_image_l);
	}
	holder.title.setText(recruit.getZPHNAME());
	String category;
	// The category is ZPHTYPE with "招聘会" removed, e.g. "大型招聘会" becomes "大型" and picks c_daxing.
	// Any value other than the three named ones falls through to c_zhuanchang.
	if(recruit.getZPHTYPE().contains("招聘会")){
		category = recruit.getZPHTYPE().replace("招聘会", "");
	}else{
		category = recruit.getZPHTYPE();
	}
	holder.category.setText(category);
	if ("固定".equals(category)) {
		holder.category.setBackgroundColor(mContext.getResources().getColor(
				R.color.c_guding));
	}else if ("大型".equals(category)) {
		holder.category.setBackgroundColor(mContext.getResources().getColor(
				R.color.c_daxing));
	} else if ("高级".equals(category)) {
		holder.category.setBackgroundColor(mContext.getResources().getColor(
				R.color.c_gaoji));
	} else {
		holder.category.setBackgroundColor(mContext.getResources().getColor(
			R.color.c_zhuanchang));
	}
	holder.allitem.setOnClickListener(this);
	holder.allitem.setTag(recruit);

    }

    private void findView(View view, ViewHolder holder) {
	holder.allitem = view.findViewById(R.id.allitem);
	holder.img = (ImageView) view.findViewById(R.id.img);
	holder.category = (TextView) view.findViewById(R.id.category);
	holder.title = (TextView) view.findViewById(R.id.title);
	// Image height is set to half the computed width once per inflated row, giving a 2:1 banner; a
	// width of 1020 gives a height of 510.
	holder.img.getLayoutParams().height = width / 2;
    }

    @Override
    public void onClick(View v) {
	int i = v.getId();
	if (i == R.id.allitem) {
	    Recruit tempRecruit = (Recruit) v.getTag();
	    Intent intent = new Intent(mContext, RecruitDetailActivity.class);
	    // Only the Recruit's ID reaches the detail screen, under "RecruitId".
	    intent.putExtra("RecruitId", tempRecruit.getID());
	    mContext.startActivity(intent);
	}
    }

    private static class ViewHolder {
	View allitem;
	ImageView img;
	TextView category;
	TextView title;
    }
}
