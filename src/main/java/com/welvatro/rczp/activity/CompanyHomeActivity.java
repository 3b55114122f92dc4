/*
 * Shows one company's detail screen. The target comes from the launching intent, either as an id
 * or as a serialized Unit, and the screen requests that unit's base data by id. On success it
 * rebuilds a two-page pager adapter for the unit and fills the header with avatar, name, trade
 * name and sort text. A radio group and the ViewPager mirror each other: checking a button moves
 * the pager, and selecting a page checks the matching button. A rejected or failed request shows a
 * dialog instead.
 */
package com.welvatro.rczp.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpAvatarTask;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.adapter.CompanyPagerAdapter;
import com.welvatro.rczp.adapter.CompanyPagerAdapter.Params;
import com.welvatro.rczp.model.Unit;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.image.load.XtomImageTask;

public class CompanyHomeActivity extends RczpActivity {
	private String id;
	private Unit unit;
	
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	private View allitem;
	private ProgressBar progressbar;
	private ViewPager viewpager;
	private RadioGroup type;
	private RoundedImageView avatar;
	private TextView company_name;
	private TextView industry_attribute;
	private TextView sort;

	private CompanyPagerAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_companyhome);
		super.onCreate(savedInstanceState);
		// id is assigned only in getExras, so this request gets a usable id only if that has
		// already run.
		getNetWorker().unitBase(id);
	}
	
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {	
		case UNIT_BASE:
			HemaArrayResult<Unit> uResult = (HemaArrayResult<Unit>) baseResult;
			// Only the first returned unit is used, so the response must hold at least one object.
			unit = uResult.getObjects().get(0);
			// Calling setAdapter on a pager that already has an adapter resets it to page 0, so
			// the current page is saved and restored to keep the user on the same tab after a
			// refresh.
			int curr = viewpager.getCurrentItem();
			adapter =  new CompanyPagerAdapter(mContext, getPageParams());
			viewpager.setAdapter(adapter);
			viewpager.setCurrentItem(curr);
			// initPage reads the unit just replaced above, so it must run after the assignment.
			initPage();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		// A server-side rejection shows the server's own message, while a transport failure below
		// shows a fixed text.
		case UNIT_BASE:
			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {		
		case UNIT_BASE:
			showTextDialog("获取数据失败");
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView)findViewById(R.id.text_title);
		titleLeft = (ImageButton)findViewById(R.id.button_title_left);
		titleRight = (Button)findViewById(R.id.button_title_right);
		
		allitem = findViewById(R.id.allitem);
		progressbar = (ProgressBar)findViewById(R.id.progressbar);
		viewpager = (ViewPager)findViewById(R.id.viewpager);
		type = (RadioGroup)findViewById(R.id.type);
		avatar = (RoundedImageView)findViewById(R.id.avatar);
		company_name = (TextView)findViewById(R.id.company_name);
		industry_attribute = (TextView)findViewById(R.id.industry_attribute);
		sort = (TextView)findViewById(R.id.sort);
		
		avatar.setCornerRadius(1000);
	}

	/**
	 * Builds one entry per pager page in page order, matching positions 0 and 1 used by the radio
	 * buttons. Both entries carry the unit's id and differ only in the first argument.
	 */
	private ArrayList<Params> getPageParams() {
		ArrayList<Params> list = new ArrayList<CompanyPagerAdapter.Params>();
		list.add(new Params("1", unit.getID()));
		list.add(new Params("2", unit.getID()));
		return list;
	}
	
	@Override
	protected void getExras() {
		// The id extra wins. If it is missing, the id is taken from the serialized unit, and if
		// both extras are absent unit is null and getID throws.
		id = mIntent.getStringExtra("id");
		unit = (Unit)mIntent.getSerializableExtra("unit");
		if(isNull(id)) {
			id = unit.getID();
		}
	}

	private void initPage() {
		progressbar.setVisibility(View.GONE);
		allitem.setVisibility(View.VISIBLE);
		// An avatar path that cannot be parsed as a URL falls back to the bundled default image
		// instead of loading.
		try {
			String avatarPath = unit.getQYIMAGE();
			URL url = new URL(avatarPath);
			XtomImageTask task = new RczpAvatarTask(avatar, url, this);
			imageWorker.loadImage(task);
		} catch (MalformedURLException e) {
			avatar.setImageResource(R.drawable.default_avatar);
		} 
		company_name.setText(unit.getNAME());
		industry_attribute.setText(unit.getTRADENAME());
		sort.setText(unit.getSORT());
	}

	@Override
	protected void setListener() {
		titleText.setText("详情");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		type.setOnCheckedChangeListener(new TypeListener());
		
		// With only two pages, a limit of 2 keeps both pages built while swiping.
		viewpager.setOffscreenPageLimit(2);
		viewpager.setOnPageChangeListener(new PageChangeListener());
	}

	/**
	 * Returns the unit passed in the intent until a successful UNIT_BASE response replaces it.
	 */
	public Unit getUnit() {
		return unit;
	}

	private class TypeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Radio ids map to page indexes; any other id leaves the pager unchanged.
			switch (checkedId) {
			case R.id.rbt0:
				viewpager.setCurrentItem(0);
				break;
			case R.id.rbt1:
				viewpager.setCurrentItem(1);
				break;
			default:
				break;
			}
		}

	}
	
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			// Checking a button fires TypeListener, which sets the pager to this same position.
			// That does nothing on the pager, and checking an already checked id does nothing
			// either, so the two listeners don't loop.
			switch (position) {
			case 0:
				type.check(R.id.rbt0);
				break;
			case 1:
				type.check(R.id.rbt1);
				break;
			default:
				break;
			}
		}
	}
	
}
