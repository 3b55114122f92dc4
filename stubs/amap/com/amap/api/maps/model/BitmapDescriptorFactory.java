// Stand-in for the AMap SDK (cannot be used here: the map needs its native renderer).
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}
}
