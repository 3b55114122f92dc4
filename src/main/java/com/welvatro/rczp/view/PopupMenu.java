/*
 * Wraps a full-screen, focusable PopupWindow that holds a list of Dictionary items and a progress
 * bar. The constructor inflates the layout once and wires the downview area to close the window.
 * setitems creates the list adapter on its first call and updates it on later calls. Callers
 * supply item-click and dismiss listeners and choose either centred or drop-down placement.
 */
package com.welvatro.rczp.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.welvatro.rczp.R;
import com.welvatro.rczp.adapter.PopAdapter;
import com.welvatro.rczp.model.Dictionary;

import java.util.ArrayList;

import xtom.frame.XtomObject;

public class PopupMenu extends XtomObject {
	private PopupWindow mWindow;
	private ProgressBar progressbar;
	private Context mContext;
	private ListView listview;
	private ArrayList<Dictionary> items;
	private PopAdapter adapter;
	private ViewGroup mViewGroup;

	/**
	 * Setting MATCH_PARENT for both sizes makes the window cover the screen. The list stays behind
	 * the progress bar until the first setitems call.
	 */
	public PopupMenu(Context context) {
		super();
		mContext = context;
		mWindow = new PopupWindow(mContext);
		mWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		mWindow.setBackgroundDrawable(new BitmapDrawable());
		mWindow.setFocusable(true);
		mViewGroup = (ViewGroup) LayoutInflater.from(mContext).inflate(
				R.layout.rczp_popup, null);
		View downview = mViewGroup.findViewById(R.id.downview);
		downview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dimiss();
			}
		});
		progressbar = (ProgressBar) mViewGroup
				.findViewById(R.id.progressBar2);
		listview = (ListView) mViewGroup.findViewById(R.id.listview);
		mWindow.setContentView(mViewGroup);

	}

	public void show(){
		mWindow.showAtLocation(mViewGroup, Gravity.CENTER, 0, 0);
	}
	
	
	
	public void showAsDropDown(View anchor) {
		this.mWindow.showAsDropDown(anchor);
	}
	
	public void setlistviewclick(AdapterView.OnItemClickListener l){
		listview.setOnItemClickListener(l);
	}
	
	/**
	 * 收到列表数据后的回调
	 * 
	 * @param items
	 */
	public void setitems(ArrayList<Dictionary> items) {
		// Stores the reference and does not copy the list, so later changes by the caller reach
		// the adapter on its next refresh.
		this.items = items;
		// First call: the adapter is built over this list, the spinner is hidden and the list is
		// revealed. Later calls only push the new list into the existing adapter and refresh it,
		// so the spinner and visibility are not touched again.
		if (adapter == null) {
			adapter = new PopAdapter(mContext, this.items);
			listview.setAdapter(adapter);
			progressbar.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		} else {
			adapter.setfenleis(items);
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * The listener runs on every dismissal, including the one triggered by tapping downview.
	 */
	public void setondismisslisener(PopupWindow.OnDismissListener l){
		mWindow.setOnDismissListener(l);
	}
	
	public void dimiss(){
		mWindow.dismiss();
	}
	
}
