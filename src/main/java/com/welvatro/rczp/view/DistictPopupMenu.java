/*
 * Wraps a full-screen, focusable PopupWindow that shows a district grid under a current-city
 * header. The constructor inflates the layout once and keeps its child views. show or
 * showAsDropDown writes the city name and then displays the window. Callers attach click handlers
 * for the city row and grid items. setdistricts later fills the grid and hides the progress bar.
 * Tapping the downview area, or calling dimiss, closes the window.
 */
package com.welvatro.rczp.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvatro.rczp.R;
import com.welvatro.rczp.adapter.DistrictAdapter;
import com.welvatro.rczp.model.AreaItem;

import java.util.ArrayList;

import xtom.frame.XtomObject;

public class DistictPopupMenu extends XtomObject{
	private PopupWindow mWindow;
	private ProgressBar progressbar;
	private Context mContext;
	private GridView gridview;
	private ArrayList<AreaItem> districts;
	private TextView now_cityname;
	private RelativeLayout selcity_rel;
	private ViewGroup mViewGroup;
	/**
	 * Screen density read once in the constructor; setdistricts uses it to turn the 250 dp grid
	 * cap into pixels.
	 */
	private float scale;
	/**
	 * Width and height MATCH_PARENT make the window cover the screen. downview is the part that
	 * closes it when tapped.
	 */
	public DistictPopupMenu(Context context) {
		super();
		mContext = context;
		mWindow = new PopupWindow(mContext);
		mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		mWindow.setBackgroundDrawable(new BitmapDrawable());
		mWindow.setFocusable(true);
		mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(
				R.layout.distict_popup, null);
		View downview = mViewGroup.findViewById(R.id.downview);
		downview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dimiss();
			}
		});
		progressbar = (ProgressBar) mViewGroup
				.findViewById(R.id.progressBar2);
		gridview = (GridView) mViewGroup.findViewById(R.id.districts);
		now_cityname = (TextView) mViewGroup
				.findViewById(R.id.now_cityname);
		selcity_rel = (RelativeLayout) mViewGroup
				.findViewById(R.id.selcity_rel);
		mWindow.setContentView(mViewGroup);
		scale = mContext.getResources().getDisplayMetrics().density;
	}

	/**
	 * The city text is set before showing, so the header never displays a stale name. The window
	 * is centred on mViewGroup's window.
	 */
	public void show(String sel_city){
		now_cityname.setText(sel_city);
		mWindow.showAtLocation(mViewGroup, Gravity.CENTER, 0, 0);
	}
	
	public void showAsDropDown(View anchor,String sel_city) {
		now_cityname.setText(sel_city);
		this.mWindow.showAsDropDown(anchor);
	}
	
	/**
	 * Only replaces the click handler on the city row. Opening a city picker is left to the
	 * caller.
	 */
	public void setnowlisner(View.OnClickListener l){
		selcity_rel.setOnClickListener(l);
	}
	
	public void setgridviewclick(AdapterView.OnItemClickListener l){
		gridview.setOnItemClickListener(l);
	}
	
	/**
	 * 收到城市列表数据后的回调
	 * 
	 * @param districts
	 */
	public void setdistricts(ArrayList<AreaItem> districts) {
		// Null or empty input hides the spinner and returns early. Any earlier districts and
		// adapter stay in place, and the grid keeps its current visibility.
		if (districts == null || districts.size() == 0) {
			progressbar.setVisibility(View.GONE);
			return;
		}
		this.districts = districts;
		progressbar.setVisibility(View.GONE);
		// More than 18 items caps the grid height so it scrolls; 18 or fewer let it wrap its
		// content.
		if (districts.size()>18) {
			android.view.ViewGroup.LayoutParams params = gridview.getLayoutParams();
			// The dp value becomes pixels, and adding 0.5 before the int cast rounds to the
			// nearest pixel. At density 2.0: 250 * 2.0 + 0.5 = 500.5, giving 500. At density 1.5:
			// 375.5, giving 375.
			int h =  (int)(250 * scale + 0.5);
			params.height = h;
			gridview.setLayoutParams(params);
		}else {
			android.view.ViewGroup.LayoutParams params = gridview.getLayoutParams();
			params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			gridview.setLayoutParams(params);
		}
		// Each call builds a fresh adapter over the given list rather than updating the old one.
		DistrictAdapter districtAdapter = new DistrictAdapter(mContext, districts);
		gridview.setAdapter(districtAdapter);
		gridview.setVisibility(View.VISIBLE);
	}
	public void dimiss(){
		mWindow.dismiss();
	}
}
