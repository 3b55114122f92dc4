/*
 * Shows the home screen: a list of slide items and hot positions for the selected city or
 * district, with title buttons and a district drop-down. Loading runs as a chain: a slide request,
 * on success or failure, leads to a hot-position request, and that request's callback refills the
 * shared lists and shows the list again. City and district come from stored values. Picking a
 * district saves it and reloads positions, while choosing another city through CityActivity resets
 * everything through resetCity.
 */
package com.welvatro.rczp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpFragment;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.activity.CityActivity;
import com.welvatro.rczp.activity.CodeCaptureActivity;
import com.welvatro.rczp.activity.LoginActivity;
import com.welvatro.rczp.activity.MyTicketActivity;
import com.welvatro.rczp.adapter.IndexAdapter;
import com.welvatro.rczp.model.AreaItem;
import com.welvatro.rczp.model.Position;
import com.welvatro.rczp.model.Silde;
import com.welvatro.rczp.model.User;
import com.welvatro.rczp.view.DistictPopupMenu;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class IndexFragment extends RczpFragment {
	private View titleView;// anchor for the district popup
	private TextView city;
	private View title;
	private TextView titleText;
	private ImageButton titleLeft;
	private ImageButton titleRight;
	private RefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private XtomListView listView;
	private IndexAdapter adapter;
	/**
	 * Both lists go to the adapter by reference in freshData, so they are refilled in place with
	 * clear then addAll; a new list object would never reach the adapter.
	 */
	private ArrayList<Silde> sildes = new ArrayList<Silde>();
	private ArrayList<Position> positions = new ArrayList<Position>();
	private DistictPopupMenu districtpop;
	/**
	 * Null means the districts are not loaded for the current city; resetCity sets it back to null
	 * so the popup fetches the new city's districts.
	 */
	private ArrayList<AreaItem> districts = null;

	/**
	 * Location filters sent with every hot-position request; an empty district name or id means
	 * the whole city.
	 */
	private String city_id;
	private String city_name;
	private String district_id;
	private String district_name;
	private boolean clickable = true;
	private User user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_index);
		// The login user is read once here, so the title buttons act on the login state from when
		// the fragment was created.
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		// resetCity uses the city and layout views, so it runs after super.onCreate; it starts one
		// hot-position load itself, and the slide chain started next requests positions again.
		resetCity();
		getSilde();
		hotPosition();
	}

	private void getSilde() {
		getNetWorker().getSilde();
	}

	private void hotPosition() {
		getNetWorker().hotPosition(city_id, city_name, district_id,
				district_name);
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (ImageButton) findViewById(R.id.button_title_right);
		title = findViewById(R.id.title);
		city = (TextView) findViewById(R.id.city);
		titleView = findViewById(R.id.titleView);
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (XtomListView) findViewById(R.id.listview);
	}

	@Override
	protected void setListener() {
		titleText.setText("首页");
		titleLeft.setImageResource(R.drawable.img_tessera);
		titleRight.setImageResource(R.drawable.img_scan);
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no logged-in user, both title buttons open LoginActivity instead of their
				// target screen.
				if (user == null) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),
							MyTicketActivity.class);
					startActivity(intent);
				}

			}
		});
		titleRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (user == null) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),
							CodeCaptureActivity.class);
					startActivity(intent);
				}

			}
		});

		title.setOnClickListener(cityclicklistener);
		layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				// A refresh starts at the slides; positions follow through the GET_SLIDE callback.
				getSilde();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {

			}
		});
		// Positions arrive as a single page, so load-more is switched off and onStartLoadmore does
		// nothing.
		layout.setLoadmoreable(false);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		HemaPageArrayResult<Position> pResult;
		HemaPageArrayResult<Silde> sResult;
		HemaPageArrayResult<AreaItem> dResult;
		switch (information) {
		case DISTRICT_LIST:
			dResult = (HemaPageArrayResult<AreaItem>) baseResult;
			districts = dResult.getObjects();
			// The 全城 entry with ID "0" is prepended only to a nonempty list, and
			// districtclicklistener reads ID "0" as clearing the district; for example, three
			// districts become four, with the whole-city entry at index 0.
			if (districts != null && districts.size() > 0) {
				AreaItem alldis = new AreaItem("0", "全城", city_id, null, null);
				districts.add(0, alldis);
			}
			// districtpop exists here because cityclicklistener creates the popup before it sends
			// this request.
			districtpop.setdistricts(districts);
			break;
		case GET_SLIDE:
			sResult = (HemaPageArrayResult<Silde>) baseResult;
			sildes.clear();
			// Slides are stored but not shown yet; the hotPosition call that follows leads to
			// freshData, which shows slides and positions together.
			sildes.addAll(sResult.getObjects());
			hotPosition();
			break;
		case HOT_POSITION:
			// This ends a pull refresh and shows the list that resetDistrict hid; the failure
			// callbacks do the same.
			layout.refreshSuccess();
			pResult = (HemaPageArrayResult<Position>) baseResult;
			positions.clear();
			positions.addAll(pResult.getObjects());
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			freshData();
			break;

		default:
			break;
		}
	}

	private void freshData() {
		// The adapter is built on the first successful position load and keeps the same list
		// objects, so later loads only need notifyDataSetChanged.
		if (adapter == null) {
			adapter = new IndexAdapter(IndexFragment.this, listView, positions,
					sildes);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case DISTRICT_LIST:
			// A district failure only shows the server message; districts stays as it was, so the
			// next popup open requests it again.
			showTextDialog(baseResult.getMsg());
			break;
		// A failed position load also ends a pull refresh and shows the list again.
		case HOT_POSITION:
			layout.refreshFailed();
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
		case GET_SLIDE:
			// A slide failure still moves on to positions, so the list loads and a pull refresh
			// ends even without slides.
			hotPosition();
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask,
			int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case DISTRICT_LIST:
			showTextDialog("获取地区信息失败");
			break;
		case HOT_POSITION:
			layout.refreshFailed();
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
		case GET_SLIDE:
			hotPosition();
			break;

		default:
			break;
		}
	}

	private void resetCity() {
		// Dropping the cached districts and popup makes the next title tap build a new popup and
		// fetch the new city's districts.
		districts = null;
		districtpop = null;
		city_name = getCityName();
		city_id = getCityId();
		district_name = getDistrictName();
		district_id = getDistrictId();
		// The title label shows the district when one is stored and the city otherwise.
		if (district_name.equals("")) {
			city.setText(city_name);
		} else {
			city.setText(district_name);
		}
		resetDistrict();
	}

	private void resetDistrict() {
		// The list stays hidden behind the spinner until a HOT_POSITION callback, success or
		// failure, reverses this.
		layout.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		hotPosition();
	}

	private View.OnClickListener nowcityclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent it = new Intent(getActivity(), CityActivity.class);
			// Request code 1 is matched in onActivityResult, where a confirmed city choice calls
			// resetCity.
			startActivityForResult(it, 1);
			districtpop.dimiss();
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, and super.onActivityResult is called only inside this branch.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				resetCity();
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private View.OnClickListener cityclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (clickable) {
				if (districtpop == null) {
					districtpop = new DistictPopupMenu(getActivity());
				}
				districtpop.setgridviewclick(districtclicklistener);
				districtpop.setnowlisner(nowcityclicklistener);
				districtpop.showAsDropDown(titleView, city_name);
				// Districts are requested only when none are cached, so reopening the popup for
				// the same city reuses the loaded list.
				if (districts == null) {
					getNetWorker().districtList(city_id);
				}
			}
		}
	};

	private AdapterView.OnItemClickListener districtclicklistener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes districts directly, which relies on the popup listing districts in
			// the order setdistricts gave them, including the prepended whole-city entry.
			AreaItem sel_dis = districts.get(position);
			String selid = sel_dis.getID();
			if ("0".equals(selid)) {
				district_name = "";
				district_id = "";
				city.setText(city_name);
				// The choice is saved as well as kept in the fields, so a later resetCity restores
				// it through getDistrictName and getDistrictId.
				saveDistrictName("");
				saveDistrictId("");
			} else {
				district_name = sel_dis.getNAME();
				district_id = selid;
				city.setText(district_name);
				saveDistrictName(district_name);
				saveDistrictId(selid);
			}
			districtpop.dimiss();
			// Reloads positions for the new district with the spinner shown; slides are not
			// requested again.
			resetDistrict();
		}
	};

}
