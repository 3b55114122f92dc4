// Stand-in for the AMap SDK (cannot be used here: the served location SDK lacks this API).
package com.amap.api.location;

public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
