// Stand-in for the AMap SDK (cannot be used here: the served location SDK lacks this API).
// A fix from Android's LocationManager; getLatitude/getLongitude come from Location.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public AMapLocation(Location location) {
		super(location);
	}
}
