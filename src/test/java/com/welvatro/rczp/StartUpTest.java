package com.welvatro.rczp;

import static com.welvatro.rczp.AppRun.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.welvatro.rczp.activity.CityActivity;
import com.welvatro.rczp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	@Test
	public void firstStartAsksForTheCityThenLogsInAutomatically() {
		Activity first = launch(stubserver.Store.DEMO_MOBILE, stubserver.Store.DEMO_PASSWORD);
		assertEquals(CityActivity.class, first.getClass());
		assertNotNull(RczpApplication.getInstance().getUser_2());
		assertFalse(com.welvatro.rczp.db.DicDBHelper.get(first).select("SEX").isEmpty());
	}

	@Test
	public void withACityTheMainTabsShow() {
		Activity first = launchDemo();
		assertEquals(MainActivity.class, first.getClass());
		System.out.println(texts(first));
	}
}
