/*
 * Feeds the home list with a fixed layout: one header row holding an auto-advancing banner pager
 * and a search entry, then one row per Position, then one trailing "more" row. getView inflates a
 * row per view type, keeps its holder under R.id.TAG_VIEWHOLDER, and rebinds by type on every
 * call. The adapter holds on to the header's pager so the host can pause and resume its paging
 * through stopPagerNext and startPagerNext. A single onClick routes taps on position rows, the
 * more link and the search box to other activities by view id.
 */
package com.welvatro.rczp.adapter;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaAdapter;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.activity.JobDetailActivity;
import com.welvatro.rczp.activity.MoreRecommentActivity;
import com.welvatro.rczp.activity.SearchActivity;
import com.welvatro.rczp.fragment.IndexFragment;
import com.welvatro.rczp.model.Position;
import com.welvatro.rczp.model.Silde;
import com.welvatro.rczp.model.User;
import com.welvatro.rczp.view.RczpViewPager;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;

/**
 * 首页适配器
 */
public class IndexAdapter extends HemaAdapter implements View.OnClickListener {
	private IndexFragment mFragment;
	private XtomListView listView;
	private RczpViewPager viewPager;
	private ArrayList<Position> positions;
	private ArrayList<Silde> sildes;
	/**
	 * Row types: the banner and search header, a position row, the trailing "more" link.
	 */
	private static final int TYPE_TOP = 0;
	private static final int TYPE_MIDDLE = 1;
	private static final int TYPE_MORE = 2;

	private User user;

	public IndexAdapter(IndexFragment mFragment, XtomListView listView,
						ArrayList<Position> positions, ArrayList<Silde> sildes) {
		super(mFragment);
		this.mFragment = mFragment;
		this.listView = listView;
		this.positions = positions;
		this.sildes = sildes;
		user = RczpApplication.getInstance().getLoginUser();
	}

	@Override
	public int getCount() {
		// The list is the positions plus two fixed rows. With 3 positions the count is 5: index 0
		// is the header, 1 to 3 are the positions and 4 is the more row.
		return positions.size() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Must agree with getCount: index positions.size() + 1 is the more row, and every index
		// between it and 0 is a position.
		if (position == 0) {
			return TYPE_TOP;
		} else if (position == positions.size() + 1) {
			return TYPE_MORE;
		} else {
			return TYPE_MIDDLE;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of TYPE_ values so the list hands back a recycled convertView only
		// to a row of the same type, which lets getView cast the stored holder without checking
		// it.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Pauses the banner's automatic paging; does nothing until the header row has been bound once
	 * and viewPager is set.
	 */
	public void stopPagerNext() {
		if (viewPager != null) {
			viewPager.stopNext();
		}
	}

	/**
	 * Resumes automatic paging; like stopPagerNext, it is a no-op before the header has been
	 * bound.
	 */
	public void startPagerNext() {
		if (viewPager != null) {
			viewPager.startNext();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);

		// A row is inflated and its holder built only when no recycled view is offered; a recycled
		// view already carries a holder of the matching type.
		if (convertView == null) {
			switch (type) {
				case TYPE_TOP:
					TopHolder topHolder;
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.listitem_index_top, null);
					topHolder = new TopHolder();
					findViewTop(convertView, topHolder);
					convertView.setTag(R.id.TAG_VIEWHOLDER, topHolder);
					break;

				case TYPE_MIDDLE:
					MiddleHolder middleHolder;
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.listitem_index_middle, null);
					middleHolder = new MiddleHolder();
					findMiddleView(convertView, middleHolder);
					convertView.setTag(R.id.TAG_VIEWHOLDER, middleHolder);

					break;

				case TYPE_MORE:
					MoreHolder moreHolder;
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.listitem_index_more, null);
					moreHolder = new MoreHolder();
					findMoreView(convertView, moreHolder);
					convertView.setTag(R.id.TAG_VIEWHOLDER, moreHolder);
					break;

				default:
					break;
			}
		}
		// Binding runs for both new and recycled rows, so every value that differs between rows
		// must be set here.
		switch (type) {
			case TYPE_TOP:
				TopHolder topHolder = (TopHolder) convertView
						.getTag(R.id.TAG_VIEWHOLDER);
				setDataTop(position, topHolder);
				break;

			case TYPE_MIDDLE:
				MiddleHolder middleHolder = (MiddleHolder) convertView
						.getTag(R.id.TAG_VIEWHOLDER);
				setDataMiddle(middleHolder, position);
				break;

			case TYPE_MORE:
				MoreHolder moreHolder = (MoreHolder) convertView
						.getTag(R.id.TAG_VIEWHOLDER);
				setDataMore(moreHolder);
				break;

			default:
				break;
		}
		return convertView;
	}

	private void setDataMiddle(MiddleHolder holder, int position) {
		// Index 0 is the header, so list index n shows positions.get(n - 1).
		Position curr = positions.get(position - 1);
		holder.name.setText(curr.getNAME());
		holder.company.setText(curr.getUNITNAME());
		String experience = "";
		// An empty or "0" CYYQ gives the no-limit text; otherwise the number gets a years suffix,
		// so "3" reads "3年工作经验".
		if (curr.getCYYQ().equals("") || curr.getCYYQ().equals("0")) {
			experience = "不限工作经验";
		} else {
			experience = curr.getCYYQ() + "年工作经验";
		}
		// The wage text depends on which bounds are present: both give "min-max" and one gives
		// that value alone, and in these three cases the message starts with the per-month suffix.
		// With neither bound, the wage reads 薪资面议 and the message starts with only the separator.
		// For MINPAY "4000" and MAXPAY "", the wage shows "4000".
		if (curr.getMINPAY().length() > 0 && curr.getMAXPAY().length() > 0) {
			holder.wage.setText(curr.getMINPAY() + "-" + curr.getMAXPAY());
			holder.message.setText("/月" + "  |  " + curr.getADDRESS() + "  |  "
					+ experience);
		} else if (curr.getMINPAY().length() > 0
				&& curr.getMAXPAY().length() == 0) {
			holder.wage.setText(curr.getMINPAY());
			holder.message.setText("/月" + "  |  " + curr.getADDRESS() + "  |  "
					+ experience);
		} else if (curr.getMINPAY().length() == 0
				&& curr.getMAXPAY().length() > 0) {
			holder.wage.setText(curr.getMAXPAY());
			holder.message.setText("/月" + "  |  " + curr.getADDRESS() + "  |  "
					+ experience);
		} else {
			holder.wage.setText("薪资面议");
			holder.message.setText("" + "  |  " + curr.getADDRESS() + "  |  "
					+ experience);
		}
		holder.allitem.setOnClickListener(this);
		// onClick reads this tag back to learn which position was tapped.
		holder.allitem.setTag(curr);
	}

	private void setDataTop(int position, TopHolder holder) {
		// Each bind of the header replaces the pager reference, so the previous pager's
		// auto-advance is stopped first.
		if (viewPager != null) {
			viewPager.stopNext();
		}
		viewPager = (RczpViewPager) holder.viewpager;
		// A fresh banner adapter is built from the current slides list on every header bind.
		TopAdAdapter mAdapter = new TopAdAdapter(mContext, holder.view, sildes);

		mAdapter.notifyDataSetChanged();
		viewPager.setAdapter(mAdapter);
		viewPager
				.setOnPageChangeListener(new PageChangeListener(mAdapter));
		holder.search.setOnClickListener(this);
	}

	private void findViewTop(View view, TopHolder holder) {
		holder.view = view.findViewById(R.id.allitem);
		holder.viewpager = (RczpViewPager) view.findViewById(R.id.viewpager);
		holder.search = (TextView) view.findViewById(R.id.search);
	}

	private void findMiddleView(View view, MiddleHolder holder) {
		holder.allitem = view.findViewById(R.id.allitem);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.company = (TextView) view.findViewById(R.id.company);
		holder.wage = (TextView) view.findViewById(R.id.wage);
		holder.message = (TextView) view.findViewById(R.id.message);
	}

	private void findMoreView(View view, MoreHolder holder) {
		holder.more_textview = (TextView) view.findViewById(R.id.more_textview);
		holder.more_textview.setOnClickListener(this);
	}

	private void setDataMore(MoreHolder holder) {
		holder.more_textview.setOnClickListener(this);
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		TopAdAdapter mAdapter;

		public PageChangeListener(TopAdAdapter mAdapter) {
			this.mAdapter = mAdapter;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			if (mAdapter != null) {
				ViewGroup indicator = mAdapter.getIndicator();
				if (indicator != null) {
					RadioButton rbt = (RadioButton) indicator
							.getChildAt(position);
					if (rbt != null) {
						rbt.setChecked(true);
					}
				}
			}
		}

	}

	private static class TopHolder {
		ViewPager viewpager;
		View view;
		TextView search;
	}

	private static class MiddleHolder {
		View allitem;
		TextView name;
		TextView company;
		TextView wage;
		TextView message;
	}

	private static class MoreHolder {
		TextView more_textview;
	}

	@Override
	public void onClick(View v) {
		// Taps are routed by view id; an allitem view's tag must be the Position set by
		// setDataMiddle.
		switch (v.getId()) {
			case R.id.allitem:
				Position curr = (Position) v.getTag();
				Intent intent = new Intent(mContext, JobDetailActivity.class);
				intent.putExtra("id", curr.getID());
				intent.putExtra("UnitId", curr.getUNITID());
				mContext.startActivity(intent);
				break;
			case R.id.more_textview:
				Intent moreIntent = new Intent(mContext,
						MoreRecommentActivity.class);
				// The more link opens the recommendation list with keytype "2".
				moreIntent.putExtra("keytype", "2");
				mContext.startActivity(moreIntent);
				break;
			case R.id.search:
				Intent searchIntent = new Intent(mContext,
						SearchActivity.class);
				mContext.startActivity(searchIntent);
				break;

			default:
				break;
		}
	}


}
