// Stand-in for the AMap SDK (cannot be used here: the map needs its native renderer).
package com.amap.api.maps;

/** The stand-in map shows no zoom controls; the setting is only kept. */
public class UiSettings {
	private boolean zoomControlsEnabled = true;

	UiSettings() {
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}
}
