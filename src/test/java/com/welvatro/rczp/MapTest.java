/*
 * Drives the location flow under Robolectric: a GPS fix is simulated through the shadow
 * LocationManager after the demo launch, the saved preferences are read back, then
 * SelectLocationActivity is shown, tapped at offsets from the map centre, and its place list and
 * search screen are used until its result intent carries latitude, longitude and address. Each
 * test grants fine location and stops RczpLocation before launching so the fix reaches the
 * location code started by that launch. The helpers idle the main looper after each injected event
 * so callbacks have run before assertions.
 */
package com.welvatro.rczp;

import static com.welvatro.rczp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welvatro.rczp.activity.ActLocSearchActivity;
import com.welvatro.rczp.activity.SelectLocationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * The location fix at start-up (RczpLocation) and picking a place on the map
 * (SelectLocationActivity, which nothing in the app opens, with ActLocSearchActivity). The screen
 * is tall enough for every place row to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class MapTest {

	@After
	public void settleAnswers() {
		settle();
	}

	@Test
	public void theLocationFixIsSavedAndAPlaceIsPickedOnTheMap() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		RczpLocation.getInstance().stopLocation();// a fresh process has no manager from an earlier run
		launchDemo();
		// The fix is only injected here; the saved address fields arrive later, so the district
		// preference is polled rather than read at once.
		fix(35.4110, 116.5870);
		until(() -> "任城区".equals(pref("cDistrict")));
		// A real fix is stored as written (35.411), unlike the six-decimal start-up value seen in
		// the latitude-zero test.
		assertEquals("35.411 116.587 山东省 济宁市 济宁市 太白楼中路", pref("lat") + " " + pref("lng") + " "
				+ pref("cProvince") + " " + pref("cCity") + " " + pref("city") + " " + pref("position"));

		SelectLocationActivity map = (SelectLocationActivity) show(
				new Intent(RuntimeEnvironment.getApplication(), SelectLocationActivity.class));
		until(() -> "太白楼".equals(text(map, R.id.actloc_tv)));
		tapMap(map, -19, -40);// about 150 m north-west
		until(() -> "济宁市人才市场".equals(text(map, R.id.actloc_tv)));
		// Picking a row sets the label without a request, so it is checked at once rather than
		// polled.
		tap(map.findViewById(R.id.actloc_list), "太白楼广场");
		assertEquals("太白楼广场", text(map, R.id.actloc_tv));

		click(map, R.id.actloc_search);
		ActLocSearchActivity search = next(ActLocSearchActivity.class);
		type(search, R.id.edittext, "大明湖");
		click(search, R.id.button_title_right);
		until(() -> texts(search).contains("大明湖"));
		tap(search.findViewById(R.id.listview), "大明湖");
		assertTrue(search.isFinishing());
		// After the search screen finishes with its chosen row, the map label is polled until it
		// shows that place.
		giveResult(map, search);
		until(() -> "大明湖".equals(text(map, R.id.actloc_tv)));
		// The title's right button finishes the map with RESULT_OK and string extras lat, lng and
		// address.
		click(map, R.id.button_title_right);
		Intent result = shadowOf(map).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		assertEquals("36.6752 117.0236 大明湖", result.getStringExtra("lat") + " " + result.getStringExtra("lng")
				+ " " + result.getStringExtra("address"));
	}

	@Test
	public void aFixAtLatitudeZeroKeepsTheDefaultPlaceAndTheSearchCanBeLeft() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		RczpLocation.getInstance().stopLocation();
		launchDemo();
		// A fix at latitude 0 does not replace the saved place, so the start-up coordinates remain
		// below.
		fix(0, 116.587);
		until(() -> pref("address") != null);
		assertEquals("43.830000 87.590000", pref("lat") + " " + pref("lng"));// written at start-up

		SelectLocationActivity map = (SelectLocationActivity) show(
				new Intent(RuntimeEnvironment.getApplication(), SelectLocationActivity.class));
		until(() -> "乌鲁木齐人才市场".equals(text(map, R.id.actloc_tv)));
		tapMap(map, 0, -60);
		until(() -> "友好商场".equals(text(map, R.id.actloc_tv)));
		click(map, R.id.mLoc_btn);// back to the saved place
		until(() -> "乌鲁木齐人才市场".equals(text(map, R.id.actloc_tv)));
		tap(map.findViewById(R.id.actloc_list), "沙依巴克区人民政府");

		click(map, R.id.actloc_search);
		ActLocSearchActivity search = next(ActLocSearchActivity.class);
		// An empty keyword is refused with a dialog before any search is sent.
		click(search, R.id.button_title_right);
		assertEquals("请输入关键字", dialogText());
		type(search, R.id.edittext, "火星基地");
		click(search, R.id.button_title_right);
		// A keyword with no matches shows a message row in the list, not a dialog.
		until(() -> texts(search).contains("没有找到相关地点"));
		click(search, R.id.button_title_left);
		giveResult(map, search);// left without a place: nothing moves
		click(map, R.id.button_title_right);
		Intent result = shadowOf(map).getResultIntent();
		// Since the search was left without a choice, the result is the row tapped earlier on the
		// map screen.
		assertEquals("43.829 87.5915 沙依巴克区人民政府", result.getStringExtra("lat") + " "
				+ result.getStringExtra("lng") + " " + result.getStringExtra("address"));
	}

	// ---------------------------------------------------------------- helpers

	private static String pref(String key) {
		return XtomSharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), key);
	}

	private static void fix(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		// Location.isComplete needs both a time and an elapsed-realtime stamp, so both are set
		// from the current clocks.
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.LOCATION_SERVICE)).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger tap on the map, dx, dy dp from its centre. */
	private static void tapMap(Activity map, float dx, float dy) {
		View v = map.findViewById(R.id.mapview);
		float d = v.getResources().getDisplayMetrics().density;
		// Offsets are in dp and scaled by density to pixels; with density 2, dx -19 gives x =
		// width / 2 - 38.
		float x = v.getWidth() / 2f + dx * d, y = v.getHeight() / 2f + dy * d;
		long t = SystemClock.uptimeMillis();
		// Down and up at the same point 50 ms apart make a tap, not a drag.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the list row that shows the text. */
	private static void tap(View list, String text) {
		// Finds the first TextView whose whole text matches, then walks up to the nearest ancestor
		// with a click listener or, failing that, to the row that is a direct child of the
		// AdapterView.
		View row = find(list, text);
		assertNotNull("no row shows " + text, row);
		while (!row.hasOnClickListeners() && !(row.getParent() instanceof AdapterView))
			row = (View) row.getParent();
		// Rows with their own listener are clicked directly; plain rows go through
		// performItemClick with their adapter position so the list's item listener runs.
		if (row.hasOnClickListeners())
			row.performClick();
		else
			((AdapterView<?>) list).performItemClick(row, ((AdapterView<?>) list).getPositionForView(row), 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search in child order returning the first view whose full text equals the given
	 * text, or null when none does.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
