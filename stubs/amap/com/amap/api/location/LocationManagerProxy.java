// Stand-in for the AMap SDK (cannot be used here: the served location SDK lacks this API).
// Fixes come from Android's LocationManager (GPS and network providers) and reach the
// AMapLocationListener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();

	private LocationManagerProxy(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	/** provider ("lbs") is AMap's own; the device's GPS and network providers are used instead. */
	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		removeUpdates(listener);
		LocationListener l = new LocationListener() {
			public void onLocationChanged(Location location) {
				listener.onLocationChanged(new AMapLocation(location));
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};
		listeners.put(listener, l);
		for (String p : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (!manager.getAllProviders().contains(p))
				continue;
			try {
				manager.requestLocationUpdates(p, minTime, minDistance, l, Looper.getMainLooper());
			} catch (SecurityException e) {
				// no location permission: like the SDK, no fix instead of a crash
			}
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener l = listeners.remove(listener);
		if (l != null)
			manager.removeUpdates(l);
	}

	public void destroy() {
		for (LocationListener l : listeners.values())
			manager.removeUpdates(l);
		listeners.clear();
	}
}
