// Stand-in for the AMap SDK (cannot be used here: search needs AMap's servers).
// Not AMap API: the small place table that the stand-in geocoder and place search answer from.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Place {
	public final String province, city, district, name, address;
	public final double lat, lng;

	private Place(String province, String city, String district, String name, String address,
			double lat, double lng) {
		this.province = province;
		this.city = city;
		this.district = district;
		this.name = name;
		this.address = address;
		this.lat = lat;
		this.lng = lng;
	}

	private static Place jining(String name, String address, double lat, double lng) {
		return new Place("山东省", "济宁市", "任城区", name, address, lat, lng);
	}

	private static Place jinan(String district, String name, String address, double lat, double lng) {
		return new Place("山东省", "济南市", district, name, address, lat, lng);
	}

	private static Place beijing(String district, String name, String address, double lat, double lng) {
		return new Place("北京市", "北京市", district, name, address, lat, lng);
	}

	private static Place urumqi(String district, String name, String address, double lat, double lng) {
		return new Place("新疆维吾尔自治区", "乌鲁木齐市", district, name, address, lat, lng);
	}

	public static final List<Place> ALL = Arrays.asList(
			jining("太白楼", "太白楼中路", 35.4110, 116.5870),
			jining("太白楼广场", "太白楼中路", 35.4116, 116.5878),
			jining("贵和购物中心", "太白楼中路", 35.4104, 116.5884),
			jining("济宁市人才市场", "共青团路", 35.4124, 116.5862),
			jining("济宁市第一人民医院", "健康路6号", 35.4150, 116.5830),
			jining("任城区人民政府", "古槐路", 35.4050, 116.5930),
			jining("济宁站", "火车站路", 35.3990, 116.5700),
			jinan("历下区", "泉城广场", "泺源大街", 36.6614, 117.0214),
			jinan("历下区", "趵突泉", "趵突泉南路1号", 36.6608, 117.0146),
			jinan("历下区", "大明湖", "大明湖路271号", 36.6752, 117.0236),
			jinan("历下区", "山东大学中心校区", "山大南路27号", 36.6770, 117.0590),
			jinan("市中区", "万达广场", "经四路", 36.6580, 116.9960),
			jinan("市中区", "英雄山", "英雄山路", 36.6420, 117.0040),
			jinan("槐荫区", "济南西站", "齐鲁大道6号", 36.6690, 116.8900),
			jinan("槐荫区", "济南国际会展中心", "日照路", 36.6650, 116.8950),
			jinan("天桥区", "济南站", "车站街", 36.6706, 116.9913),
			jinan("历城区", "济南遥墙国际机场", "机场路", 36.8576, 117.2160),
			beijing("东城区", "天安门", "东长安街", 39.9087, 116.3975),
			beijing("东城区", "故宫博物院", "景山前街4号", 39.9163, 116.3972),
			beijing("东城区", "王府井", "王府井大街", 39.9140, 116.4110),
			beijing("西城区", "西单", "西单北大街", 39.9100, 116.3740),
			beijing("西城区", "金融街", "金融大街", 39.9150, 116.3600),
			beijing("海淀区", "中关村", "中关村大街", 39.9830, 116.3150),
			beijing("海淀区", "北京大学", "颐和园路5号", 39.9990, 116.3100),
			beijing("朝阳区", "国贸", "建国门外大街1号", 39.9090, 116.4600),
			beijing("朝阳区", "三里屯", "三里屯路", 39.9360, 116.4550),
			urumqi("沙依巴克区", "乌鲁木齐人才市场", "友好北路", 43.8300, 87.5900),
			urumqi("沙依巴克区", "友好商场", "友好北路", 43.8312, 87.5908),
			urumqi("沙依巴克区", "沙依巴克区人民政府", "西虹东路", 43.8290, 87.5915),
			urumqi("天山区", "人民广场", "人民路", 43.7950, 87.6260),
			urumqi("天山区", "国际大巴扎", "解放南路", 43.7780, 87.6220));

	/** Province, city, district and street, as AMap formats an address. */
	public String formatAddress() {
		return province + city + district + address;
	}

	public PoiItem toPoi() {
		return new PoiItem(String.valueOf(ALL.indexOf(this)), new LatLonPoint(lat, lng), name,
				formatAddress());
	}

	/** Metres from this place to the point (haversine). */
	public double distance(double lat2, double lng2) {
		double a = Math.toRadians(lat), b = Math.toRadians(lat2);
		double h = Math.pow(Math.sin((b - a) / 2), 2)
				+ Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(lng2 - lng) / 2), 2);
		return 2 * 6378137 * Math.asin(Math.sqrt(h));
	}

	/** Every place, nearest to the point first. */
	public static List<Place> byDistance(final double lat, final double lng) {
		List<Place> list = new ArrayList<Place>(ALL);
		Collections.sort(list, new Comparator<Place>() {
			public int compare(Place p1, Place p2) {
				return Double.compare(p1.distance(lat, lng), p2.distance(lat, lng));
			}
		});
		return list;
	}
}
