/*
 * Static helpers for converting map coordinates, screen units, distances and durations, for sizing
 * a ListView to its content, for deduplicating strings and for reading the last reverse-geocoded
 * region. getCurrentLocation reads the cProvince, cCity and cDistrict preferences written by
 * RczpLocation and falls back to fixed values when any of them is missing.
 */
package com.welvatro.rczp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import xtom.frame.util.XtomBaseUtil;
import xtom.frame.util.XtomSharedPreferencesUtil;

public class RczpUtil{
	
	/**
	 * The radius is in kilometres, so getDistance returns kilometres.
	 */
	private static double EARTH_RADIUS = 6378.137; 
	
	public static LatLng convertToLatLng(LatLonPoint latLonPoint){
		return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * dimen转px
	 * @param context
	 * @param dimen
	 */
	public static int dimen2px(Context context, int dimen) {
		// Rounds the fractional pixel size up, so 10.2px becomes 11.
		return (int) Math.ceil(context.getResources().getDimension(dimen));
	}

	/**
	 * 重新计算ListView的高度（ScrollView中应用必须事先计算好）;
	 * 
	 * @param listView
	 * @return 计算后的高度，无Adapter时为0
	 */
	public static int setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return 0;
		}

		int totalHeight = 0;
		// Each item is inflated with a null convertView and measured with unspecified constraints,
		// so the heights reflect content only. This creates one new view per row on every call.
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n items have n−1 dividers between them, so 3 items with 2px dividers add 4px, and no
		// items add none.
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
		listView.setLayoutParams(params); // listView.getDividerHeight()获取子项间分隔符占用的高度

		return params.height;
	}
	
	/**
	 * 计算两个经纬度点间的直线距离，单位：千米。
	 * 
	 * @param lat1
	 * @param lng1
	 * @param lat2
	 * @param lng2
	 * @return
	 */
	public static Double getDistance(double lat1, double lng1,
			double lat2, double lng2) {
		double radLat1 = rad(lat1); // 纬度
		double radLat2 = rad(lat2);
		double a = radLat1 - radLat2;// 两点纬度之差
		double b = rad(lng1) - rad(lng2); // 经度之差
		// Haversine formula giving the central angle between the two points in radians.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));// 计算两点间距离的公式
		s = s * EARTH_RADIUS;
		// Rounds to four decimal places, which is 0.1 m: 1.234567 km becomes 1.2346.
		s = Math.round(s * 10000d) / 10000.0;
		return s;
	}

	private static double rad(double d) {
		return d * Math.PI / 180.0;
	}
	
	/**
	 * 将距离转换成字符串："XXX 米" 或 "X.XX 千米"
	 * 
	 * @param distance
	 * @return
	 */
	public static String transDistance(float distance){
		String ds = "";
		// The distance is in metres. Below 1000 the float is printed as it is, so 850 gives
		// "850.0米", while 1500 gives "1.50千米" with the default locale's decimal mark.
		if(distance < 1000){
			ds += distance + "米";
		}else{
			float km = distance/1000;
			ds += String.format(Locale.getDefault(), "%.2f", km) + "千米";
		}
		return ds;
	}
	
	/**
	 * 将时间转换成字符串形式。
	 *  "XXX 分钟" 或 "XX 小时"
	 * @param duration
	 * @return
	 */
	public static String transDuration(long duration){
		String ds = "";
		
		// The duration is in seconds and is truncated to whole minutes: 59 gives "0分钟", 3720 gives
		// 62 minutes shown as "1小时2分钟", and 7200 gives "2小时".
		long min = duration/60;
		if(min < 60){
			ds += min + "分钟";
		}else{
			long hour = min/60;
			long rm = min%60;
			if(rm > 0){
				ds += hour + "小时" + rm + "分钟";
			}else{
				ds += hour + "小时";
			}
		}
		return ds;
	}
	
	/**
	 * 对String数组去重，返回去重后的新数组
	 * @param objs
	 */
	public static String[] removeDuplicateString(String[] objs){
		// TreeSet returns the strings in natural sorted order rather than input order, and a null
		// element makes add throw.
		Set<String> set = new TreeSet<String>();
		for (String obj : objs) {
			set.add(obj);
		}
		return set.toArray(new String[0]);
	}
	
	public static String[] getCurrentLocation(Context context){
		String[] current = new String[3];
		String province = XtomSharedPreferencesUtil.get(context, "cProvince");
		String city = XtomSharedPreferencesUtil.get(context, "cCity");
		String district = XtomSharedPreferencesUtil.get(context, "cDistrict");
		// If any one of the three values is missing, all three are replaced together, so the
		// result never mixes stored and default parts.
		if (XtomBaseUtil.isNull(province) || XtomBaseUtil.isNull(city)
				|| XtomBaseUtil.isNull(district)) {
			province = "山东省";
			city = "济宁市";
			district = "任城区";
		}
		current[0] = province;
		current[1] = city;
		current[2] = district;
		return current;
	}
}
