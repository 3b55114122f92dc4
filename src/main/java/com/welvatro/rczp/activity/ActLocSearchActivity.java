/*
 * Searches places by keyword with the AMap POI search and lists them; the network-task callbacks
 * stay empty because the screen sends no server requests. search checks the keyword, hides the
 * keyboard and starts an asynchronous query whose answer arrives in onPoiSearched, which replaces
 * the list adapter with a new one over the found POIs.
 */
package com.welvatro.rczp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.adapter.ActLocSearchAdapter;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 搜索地点（地图选点）。点选结果时ActLocSearchAdapter返回RESULT_OK及double型"lat"、"lng"
 */
public class ActLocSearchActivity extends RczpActivity implements
		PoiSearch.OnPoiSearchListener {
	private ImageButton titleLeft;
	private EditText edittext;
	private Button search;
	private ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_actlocsearch);
		super.onCreate(savedInstanceState);
	}

	/** 按关键字搜索地点，当前城市（定位保存的"city"）的结果在前 */
	private void search() {
		String keyword = edittext.getText().toString();
		if (isNull(keyword)) {
			showTextDialog("请输入关键字");
			return;
		}
		mInputMethodManager.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
		// The city comes from the shared preference "city"; when it was never saved an empty
		// string is passed, so the query is not bound to a city.
		String city = XtomSharedPreferencesUtil.get(mContext, "city");
		PoiSearch.Query query = new PoiSearch.Query(keyword, "", city == null ? "" : city);
		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		// The dialog stays until onPoiSearched cancels it.
		showProgressDialog("请稍后");
		poiSearch.searchPOIAsyn();
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		cancelProgressDialog();
		// A fresh adapter is built for every search, so earlier results are dropped; when nothing
		// matches, the adapter shows the empty text set below.
		ActLocSearchAdapter adapter = new ActLocSearchAdapter(this, result.getPois());
		adapter.setEmptyString("没有找到相关地点");
		listview.setAdapter(adapter);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
	}

	@Override
	protected void findView() {
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		edittext = (EditText) findViewById(R.id.edittext);
		// The title's right button serves as the search button.
		search = (Button) findViewById(R.id.button_title_right);
		listview = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}
}
