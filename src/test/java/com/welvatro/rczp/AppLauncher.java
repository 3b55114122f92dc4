package com.welvatro.rczp;

import static com.welvatro.rczp.AppRun.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric against the running stand-in server (README), and prints the
 * first screen after start-up. Not part of the test suite: run it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() {
		Activity start = startApp();
		until(() -> start.isFinishing() || dialogText() != null);
		if (!start.isFinishing()) {
			System.out.println(dialogText());
			return;
		}
		Activity first = next();
		long end = System.currentTimeMillis() + 2000;
		until(() -> System.currentTimeMillis() > end);
		System.out.println("== " + first.getClass().getSimpleName() + " ==\n" + texts(first));
	}
}
