/*
 * Obtains one location fix from the AMap SDK, stores the coordinates in SharedPreferences,
 * announces the fix with a broadcast and then resolves an address for it asynchronously. A single
 * lazily created instance holds the geocoder, which registers this object as its listener at
 * construction. It also holds the location manager, which startLocation creates on demand and
 * stopLocation destroys and clears. Each fix runs getAddress, sendBroadcast and stopLocation in
 * that order, so updates end after the first fix until startLocation is called again. The
 * geocoding callback later writes the address, city, province, district and a street-level
 * remainder under their own keys.
 */
package com.welvatro.rczp;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import xtom.frame.XtomObject;
import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 定位及逆地理编码（单例），结果保存到SharedPreferences并发送定位广播
 */
public class RczpLocation extends XtomObject implements AMapLocationListener,
		GeocodeSearch.OnGeocodeSearchListener {
	/**
	 * Holds the last fix received; getaMapLocation returns it, and it stays null until the first
	 * callback.
	 */
	private AMapLocation aMapLocation;
	private LocationManagerProxy mAMapLocationManager;
	/**
	 * The shared instance, created by the first getInstance call.
	 */
	private static RczpLocation location;
	private GeocodeSearch geocodeSearch;

	/**
	 * 私有化类构造
	 */
	private RczpLocation() {
		RczpApplication application = RczpApplication.getInstance();
		geocodeSearch = new GeocodeSearch(application);
		geocodeSearch.setOnGeocodeSearchListener(this);
	}

	/**
	 * 获取单例对象
	 */
	public static RczpLocation getInstance() {
		if (location == null) {
			location = new RczpLocation();
		}
		return location;
	}

	/**
	 * 开启定位业务
	 */
	public void startLocation() {
		// Reuses the manager while it exists; otherwise a new one is built, because stopLocation
		// sets this field to null after destroying it.
		if (mAMapLocationManager == null) {
			RczpApplication application = RczpApplication.getInstance();
			mAMapLocationManager = LocationManagerProxy.getInstance(application);
		}
		// Requests updates from the "lbs" provider, passing 5000 and 10 as the time and distance
		// arguments and this object as the listener.
		mAMapLocationManager.requestLocationData(
				"lbs", 5000, 10, this);
	}

	/**
	 * 停止定位业务
	 */
	public void stopLocation() {
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		// Cleared even when it was already null, so the next startLocation always creates a fresh
		// manager.
		mAMapLocationManager = null;
	}

	/**
	 * Left empty, like the three callbacks after it; only the AMapLocation overload below handles
	 * fixes.
	 */
	public void onLocationChanged(Location location) {
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	public void onProviderEnabled(String provider) {
	}

	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		aMapLocation = location;
		Double lat = location.getLatitude();
		Double lng = location.getLongitude();// 经度
		RczpApplication application = RczpApplication.getInstance();
		// A latitude of exactly 0 counts as no usable fix, so the stored lat and lng are not
		// overwritten. Geocoding and the broadcast still run with that value.
		if(lat != 0)
		{
			XtomSharedPreferencesUtil.save(application, "lat", lat.toString());
			XtomSharedPreferencesUtil.save(application, "lng", lng.toString());
		}

		// The broadcast on the next line goes out before this asynchronous geocode returns, so
		// receivers reading the address keys may still see values from an earlier fix.
		getAddress(lat, lng);
		sendBroadcast();
		// Stopping here makes each startLocation call deliver a single fix.
		stopLocation();

	}

	/**
	 * 发送定位广播
	 */
	public void sendBroadcast() {
		RczpApplication application = RczpApplication.getInstance();
		// Receivers must listen for the package name followed by ".location". The intent carries
		// no extras, so receivers read results from SharedPreferences or getaMapLocation.
		String action = application.getPackageName()
				+ ".location";
		log_i("action=" + action);
		Intent intent = new Intent();
		intent.setAction(action);
		application.sendBroadcast(intent);
	}

	/**
	 * 发起经纬度转地址的异步请求
	 * 
	 * @param mlat
	 *            纬度
	 * @param mLon
	 *            经度
	 */

	private void getAddress(Double mlat, Double mLon) {
		LatLonPoint latLonPoint = new LatLonPoint(mlat, mLon);
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
		geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

	}

	public AMapLocation getaMapLocation() {
		return aMapLocation;
	}

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Nothing is saved unless a formatted address is present; rCode is not checked.
		if (result != null && result.getRegeocodeAddress() != null
				&& result.getRegeocodeAddress().getFormatAddress() != null) {
			String address = result.getRegeocodeAddress().getFormatAddress();
			RczpApplication application = RczpApplication.getInstance();
			XtomSharedPreferencesUtil.save(application, "address", address);
			log_d("address" + address);
			String city = result.getRegeocodeAddress().getCity();
			XtomSharedPreferencesUtil.save(application, "city", city);
			
			String cProvince = result.getRegeocodeAddress().getProvince();
			String cCity = result.getRegeocodeAddress().getCity();
			String cDistrict = result.getRegeocodeAddress().getDistrict();
			log_d("cProvince" + cProvince +",cCity" + cCity +"cDistrict" + cDistrict);
			XtomSharedPreferencesUtil.save(application, "cProvince", cProvince);
			XtomSharedPreferencesUtil.save(application, "cCity", cCity);
			XtomSharedPreferencesUtil.save(application, "cDistrict", cDistrict);
			
			// The street part is taken by skipping as many characters as the province, city and
			// district names contain together. With names of 3, 3 and 3 characters, position
			// starts at index 9 of the address. A null name or an address shorter than that sum
			// throws and is caught here, leaving the previous position value in place.
			try {
				int length = result.getRegeocodeAddress().getProvince().length()
						+ result.getRegeocodeAddress().getCity().length()
						+ result.getRegeocodeAddress().getDistrict().length();
				String position = address.substring(length, address.length());
				XtomSharedPreferencesUtil.save(application, "position", position);
				log_d("position" + position);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
