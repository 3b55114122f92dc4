// Stand-in for the AMap SDK (cannot be used here: search needs AMap's servers).
package com.amap.api.services.geocoder;

/** Result of address-to-coordinates search; never produced by the stand-in. */
public class GeocodeResult {
}
