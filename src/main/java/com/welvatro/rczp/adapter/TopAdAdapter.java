/*
 * Turns a list of Silde into banner pages, each an ImageView that loads the slide's image path
 * through XtomImageWorker and falls back to a bundled drawable when the path is not a well-formed
 * URL. The constructor looks up the RadioGroup in headerView and fills it with one button per
 * slide, and notifyDataSetChanged rebuilds that group before the pager refreshes. Each page keeps
 * its Silde as a view tag, and the shared onClick reads that tag to decide whether to open
 * WebviewActivity.
 */
package com.welvatro.rczp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpImageTask;
import com.welvatro.rczp.activity.WebviewActivity;
import com.welvatro.rczp.model.Silde;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.image.load.XtomImageWorker;

/**
 * The home banner's pages, one image per slide, and the indicator in headerView with one
 * RadioButton per page. A tap on a slide with a link opens it in WebviewActivity.
 */
public class TopAdAdapter extends PagerAdapter implements View.OnClickListener {
	private Context mContext;
	private ArrayList<Silde> sildes;
	private RadioGroup indicator;
	private XtomImageWorker imageWorker;

	public TopAdAdapter(Context mContext, View headerView, ArrayList<Silde> sildes) {
		this.mContext = mContext;
		this.sildes = sildes;
		indicator = (RadioGroup) headerView.findViewById(R.id.indicator);
		imageWorker = new XtomImageWorker(mContext);
		// This call must come after sildes is assigned, because buildIndicator sizes the group
		// from getCount.
		buildIndicator();
	}

	public ViewGroup getIndicator() {
		return indicator;
	}

	/**
	 * The group is cleared first so a shorter list leaves no stale buttons; with 3 slides it gets
	 * 3 buttons and the first is checked, and with none it stays empty. Buttons are not clickable,
	 * so a tap cannot change which one is checked.
	 */
	private void buildIndicator() {
		indicator.removeAllViews();
		for (int i = 0; i < getCount(); i++) {
			RadioButton button = new RadioButton(mContext);
			button.setClickable(false);
			indicator.addView(button);
		}
		if (getCount() > 0) {
			((RadioButton) indicator.getChildAt(0)).setChecked(true);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		buildIndicator();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so neither the pager nor the indicator fails.
		return sildes == null ? 0 : sildes.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and rebuild every page on each refresh, so a
		// changed slide shows even at an unchanged position.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Silde silde = sildes.get(position);
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		try {
			URL url = new URL(silde.getIMGPATH());
			imageWorker.loadImage(new RczpImageTask(imageView, url, mContext, "2"));
		} catch (MalformedURLException e) {
			// A malformed path starts no load and shows the default image instead.
			imageView.setImageResource(R.drawable.default_image_l);
		}
		// The tag lets onClick find the slide from the view alone, without knowing its position.
		imageView.setTag(silde);
		imageView.setOnClickListener(this);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void onClick(View v) {
		Silde silde = (Silde) v.getTag();
		String url = silde.getURLPATH();
		// A null or empty link makes the tap do nothing.
		if (url != null && url.length() > 0) {
			Intent intent = new Intent(mContext, WebviewActivity.class);
			intent.putExtra("url", url);
			mContext.startActivity(intent);
		}
	}
}
