/*
 * Lets the user pick a place on an AMap map and sends its latitude, longitude and address back to
 * the screen that started it. Each pick goes through onMapClick, which moves a single reused
 * marker and starts an async reverse-geocode lookup. The pick can be a map tap, the stored current
 * location, or a point returned by the search screen. The lookup's reply fills the list with
 * nearby points of interest and puts the first one's title in the label. Choosing a row moves the
 * marker and label without a new lookup, and the confirm button returns whatever the marker and
 * label hold at that moment.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.adapter.SelectLocAdapter;

import java.util.List;

import xtom.frame.util.XtomSharedPreferencesUtil;

public class SelectLocationActivity extends RczpActivity implements
		AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener {
	// ① 标题栏
	private ImageButton titleLeft; // 左侧按钮
	private TextView titleTxt; //标题
	private Button titleRight; //右侧按钮
	// ② 地图
	private MapView mapview;
	private AMap aMap;
	private GeocodeSearch geocoderSearch;
	private Marker marker;
	private View top;//当前地址和搜索
	private View search;
	private ImageButton mLocBtn;
	private TextView tv;
	private ListView list;
	private ProgressBar bar;
	/**
	 * Points of interest from the latest reverse-geocode reply; replaced whole on each reply and
	 * indexed by list position, so it must stay the list the adapter was last given.
	 */
	private List<PoiItem> ps;//地址列表
	/**
	 * True until setList first runs, then false for good; handed to the adapter with every new
	 * item set.
	 */
	private boolean first = true;
	private SelectLocAdapter adapter;

	/**
	 * Marker position as decimal strings, rewritten on each showMarker call; these are the
	 * coordinates the confirm button returns.
	 */
	private String mLat;
	private String mLng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_location);
		super.onCreate(savedInstanceState);
        // mapview is only assigned in findView, so findView must have run before this line.
        mapview.onCreate(savedInstanceState);//地图
        aMap = mapview.getMap();
        aMap.setOnMapClickListener(this);
        aMap.getUiSettings().setZoomControlsEnabled(false);//地图上空间
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);//根据地址查坐标/根据坐标查地址
		// Opens on the stored location, which also places the marker and starts the first lookup.
		showLoc();
	}
	
	/** 定位当前地址*/
	private void showLoc(){
		// Expects both keys to hold decimal strings; a null or non-numeric value makes
		// Double.parseDouble throw.
		String lng = XtomSharedPreferencesUtil.get(mContext, "lng");
		String lat = XtomSharedPreferencesUtil.get(mContext, "lat");
		double latValue = Double.parseDouble(lat);
		double lngValue = Double.parseDouble(lng);
		LatLng latLng = new LatLng(latValue,lngValue);
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 15);
		aMap.moveCamera(update);
		// Goes through the tap handler so the stored point gets the same spinner, lookup and
		// marker as a user tap.
		onMapClick(latLng);
	}
	@Override
	protected void onResume() {
		super.onResume();
		mapview.onResume();
		// The search button hides the top bar when it opens the search screen; this shows it again
		// on return.
		top.setVisibility(View.VISIBLE);
	}
	@Override
	protected void onPause() {
		super.onPause();
		mapview.onPause();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapview.onSaveInstanceState(outState);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapview.onDestroy();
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
		titleTxt = (TextView) findViewById(R.id.text_title);
		titleRight = (Button) findViewById(R.id.button_title_right);
		mapview=(MapView) findViewById(R.id.mapview);
		top = findViewById(R.id.actloc_top);
		search = findViewById(R.id.actloc_search);
		mLocBtn = (ImageButton) findViewById(R.id.mLoc_btn);
		tv = (TextView) findViewById(R.id.actloc_tv);
		list = (ListView) findViewById(R.id.actloc_list);
		bar = (ProgressBar) findViewById(R.id.progressbar);
	}
	@Override
	protected void getExras() {}
	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleTxt.setText("详细地址");
		titleRight.setText("确定");
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String address = tv.getText().toString();
				// Writes onto the launching intent, so its existing extras travel back too; the
				// address is whatever the label shows, either a chosen row or the first POI of the
				// last reply.
				Intent it = getIntent();
				it.putExtra("lat", mLat);
				it.putExtra("lng", mLng);
				it.putExtra("address", address);
				setResult(RESULT_OK, it);
				finish();
			}
		});
		// 浏览地址
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, ActLocSearchActivity.class);
				// Request code 1 is the one onActivityResult checks for.
				startActivityForResult(it, 1);
				overridePendingTransition(R.anim.top_in, R.anim.top_out);
				top.setVisibility(View.INVISIBLE);
			}
		});
		// 点击定位
		mLocBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoc();
			}
		});
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the row and moves the marker, which updates mLat and mLng, but starts no
				// new lookup, so the list keeps its rows.
				adapter.setGou(position);
				PoiItem poi = ps.get(position);
				tv.setText(poi.getTitle());
				LatLonPoint p = poi.getLatLonPoint();
				LatLng ll = new LatLng(p.getLatitude(), p.getLongitude());
				showMarker(ll);
			}
		});
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if(requestCode==1){//搜索后（地址）返回
				// Missing extras default to 0, giving the point (0, 0).
				double lat = data.getDoubleExtra("lat", 0);
				double lng = data.getDoubleExtra("lng", 0);
				LatLng ll = new LatLng(lat, lng);
				CameraUpdate update = CameraUpdateFactory.newLatLngZoom(ll, 15);
				aMap.moveCamera(update);
				onMapClick(ll);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**点击地图。根据点击坐标查地址列表*/
	@Override
	public void onMapClick(LatLng latLng) {
		// Hidden again only in onRegeocodeSearched, on both of its paths.
		bar.setVisibility(View.VISIBLE);
		getAddress(latLng);
		showMarker(latLng);
	}
	
	/**地址或经纬度查询:根据经纬度xy查地址*/
	private void getAddress(LatLng latLng){
		LatLonPoint lp = new LatLonPoint(latLng.latitude, latLng.longitude);
		// Asks for addresses within 200 metres of the point in AMap coordinates; the reply arrives
		// later through onRegeocodeSearched.
		RegeocodeQuery query = new RegeocodeQuery(lp, 200,
				GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
	}
	
	/** 描点(显示图钉。显示经纬度)*/
	private void showMarker(LatLng latLng){
		// The marker is built once, with its icon centred on the point, and after that it is only
		// moved.
		if(marker==null){
			BitmapDescriptor des = BitmapDescriptorFactory
					.fromResource(R.drawable.map_loc);
			MarkerOptions option = new MarkerOptions().anchor(0.5f, 0.5f)
					.icon(des);
			marker = aMap.addMarker(option);
		}
		marker.setPosition(latLng);
		// String.valueOf gives the Double.toString form, so 39.9 becomes "39.9".
		mLat=String.valueOf(latLng.latitude);
		mLng=String.valueOf(latLng.longitude);
	}
	
	/** 根据地址查坐标*/
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
	}
	/** 根据坐标查地址列表 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Replies with no formatted address are dropped, leaving the list and label unchanged; the
		// progress bar is hidden either way.
		if (result == null || result.getRegeocodeAddress() == null
				|| result.getRegeocodeAddress().getFormatAddress() == null) {
			bar.setVisibility(View.GONE);
			return;
		}
		// The whole list is replaced, so earlier row positions no longer match.
		ps = result.getRegeocodeAddress().getPois();
		log_d("ps"+ps);
		log_d("result"+result);
		bar.setVisibility(View.GONE);
		setList();
		// With no POIs the label keeps its previous text, while the list still receives the null
		// or empty value.
		if (ps != null && !ps.isEmpty()) {
			tv.setText(ps.get(0).getTitle());
		}
	}
	
	/** 设置地址列表*/
	private void setList(){
		if(adapter==null){
			adapter = new SelectLocAdapter(this);
			// first is read before it is cleared below, so the adapter sees true only on the very
			// first fill.
			adapter.setItems(first,ps);
			list.setAdapter(adapter);
		}else{
			adapter.setItems(first,ps);
			// The same adapter is reused; notifying it after setItems redraws the rows with the
			// new list.
			adapter.notifyDataSetChanged();
		}
		first=false;
	}
	
}
