package com.welvatro.hm_FrameWork;

import android.app.Fragment;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Base of the list adapters: the context, and the one-row placeholder an empty list shows.
 */
public abstract class HemaAdapter extends BaseAdapter {
	protected Context mContext;
	private String emptyString = "";

	public HemaAdapter(Context context) {
		this.mContext = context;
	}

	public HemaAdapter(Fragment fragment) {
		this(fragment.getActivity());
	}

	public void setEmptyString(String emptyString) {
		this.emptyString = emptyString;
	}

	/**
	 * The row shown in place of an empty list, holding the text set by setEmptyString.
	 */
	protected View getEmptyView(ViewGroup parent) {
		TextView textView = new TextView(mContext);
		int padding = (int) (40 * mContext.getResources().getDisplayMetrics().density);
		textView.setPadding(0, padding, 0, padding);
		textView.setGravity(Gravity.CENTER);
		textView.setText(emptyString);
		return textView;
	}

	/**
	 * While the list is empty its one row is the placeholder, which the list must not recycle:
	 * a row view would otherwise be handed the placeholder to fill.
	 */
	@Override
	public int getItemViewType(int position) {
		return isEmpty() ? IGNORE_ITEM_VIEW_TYPE : 0;
	}

	public boolean isNull(String s) {
		return s == null || s.length() == 0;
	}
}
