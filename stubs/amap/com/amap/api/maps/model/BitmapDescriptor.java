// Stand-in for the AMap SDK (cannot be used here: the map needs its native renderer).
package com.amap.api.maps.model;

/** A drawable resource (a bitmap: PNG/JPEG), decoded when a marker is made from it. */
public class BitmapDescriptor {
	final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}
}
