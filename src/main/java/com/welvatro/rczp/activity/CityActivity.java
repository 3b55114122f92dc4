/*
 * Loads the city list from the server once in onCreate, sorts it with PinyinComparator and
 * rebuilds two parallel lists that an ArrayAdapter shows, inserting a header row whenever the
 * initial changes. Header rows are disabled and ignored on click; a city tap goes through select,
 * which stores the city and clears the district before leaving.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.model.AreaItem;
import com.welvatro.rczp.model.PinyinComparator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择城市 for the home page: every city, sorted by initial with a letter row before each new
 * initial. A tap saves the city (district reset to the whole city); opened for a result it
 * returns RESULT_OK, otherwise (from the splash) it goes on to MainActivity.
 */
public class CityActivity extends RczpActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private ListView listView;
	// Parallel lists: a letter row has a null item.
	private ArrayList<String> names = new ArrayList<String>();
	private ArrayList<AreaItem> items = new ArrayList<AreaItem>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_city);
		super.onCreate(savedInstanceState);
		// The answer arrives in callBackForServerSuccess as CITY_LIST; the progress dialog is
		// shown and cancelled around any request of this screen.
		getNetWorker().cityList("");
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		showProgressDialog("请稍后");
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		cancelProgressDialog();
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CITY_LIST:
			ArrayList<AreaItem> citys = ((HemaPageArrayResult<AreaItem>) baseResult)
					.getObjects();
			Collections.sort(citys, new PinyinComparator());
			names.clear();
			items.clear();
			// letter starts null, so the first city always gets a header. Example: initials A, A,
			// B give names [A, city1, city2, B, city3] and items [null, c1, c2, null, c3]. A
			// header is added each time the initial differs from the previous city's, so each
			// initial appears once only if the sort keeps its cities together.
			String letter = null;
			for (AreaItem city : citys) {
				if (!city.getCharindex().equals(letter)) {
					letter = city.getCharindex();
					names.add(letter);
					items.add(null);
				}
				names.add(city.getNAME());
				items.add(city);
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		showTextDialog(baseResult.getMsg());
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		showTextDialog("获取城市信息失败");
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		titleText.setText("选择城市");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		adapter = new ArrayAdapter<String>(mContext, R.layout.listitem_item, R.id.bankname, names) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// Header rows (null item) get one background colour and city rows another; the
				// colour is set on every call because a recycled view may come from either kind of
				// row.
				view.setBackgroundColor(items.get(position) == null ? 0xffeeeeee : 0xffffffff);
				return view;
			}

			@Override
			public boolean isEnabled(int position) {
				// A disabled header cannot be tapped, and the click listener below also skips null
				// items.
				return items.get(position) != null;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AreaItem city = items.get(position);
				if (city != null) {
					select(city);
				}
			}
		});
	}

	private void select(AreaItem city) {
		saveCityName(city.getNAME());
		saveCityId(city.getID());
		// An emptied district name and id stand for the whole city.
		saveDistrictName("");
		saveDistrictId("");
		// getCallingActivity is non-null only when this screen was started for a result.
		if (getCallingActivity() != null) {
			setResult(RESULT_OK);
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}
}
