/*
 * Robolectric tests of the app's start-up. They cover the first launch with the demo account, the
 * main tabs once a city is set, the dictionary download across simulated restarts, the auto-login
 * preference, an offline start and the retry after a failed dictionary download. Network failure
 * is simulated by setting http.proxyPort to 1 or by installing a ProxySelector that sends one
 * endpoint to a closed port. done() puts both back after each test. restart() clears
 * RczpApplication's in-memory state to mimic a new process while the database and preferences
 * remain.
 */
package com.welvatro.rczp;

import static com.welvatro.rczp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.welvatro.rczp.activity.CityActivity;
import com.welvatro.rczp.activity.MainActivity;
import com.welvatro.rczp.db.DicDBHelper;
import com.welvatro.rczp.model.Dictionary;
import com.welvatro.rczp.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import stubserver.Store;
import xtom.frame.util.XtomSharedPreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
	/**
	 * Captured once at class load, so failing() can delegate to it and online() can reinstall it.
	 */
	private static final ProxySelector PROXY = ProxySelector.getDefault();
	/**
	 * Must be set when the class loads, because System.setProperty in online() throws on a null
	 * value.
	 */
	private static final String PORT = System.getProperty("http.proxyPort");

	@After
	public void done() {
		// Restores the network before settle(), so the next test never starts offline.
		online();
		settle();
	}

	private static void online() {
		ProxySelector.setDefault(PROXY);
		System.setProperty("http.proxyPort", PORT);
	}

	@Test
	public void firstStartAsksForTheCityThenLogsInAutomatically() {
		Activity first = launch(Store.DEMO_MOBILE, Store.DEMO_PASSWORD);
		assertEquals(CityActivity.class, first.getClass());
		assertNotNull(RczpApplication.getInstance().getLoginUser());
		assertFalse(DicDBHelper.get(first).select("SEX").isEmpty());
	}

	@Test
	public void withACityTheMainTabsShow() {
		Activity first = launchDemo();
		assertEquals(MainActivity.class, first.getClass());
		// The title line pairs the home tab with the city 济宁市, which shows the demo account's city
		// was applied.
		assertTrue(texts(first).contains("首页\n济宁市\n"));
		for (String tab : new String[]{"首页", "招聘会", "我的", "更多"}) {
			assertTrue(texts(first).contains(tab));
		}
	}

	@Test
	public void aSecondStartKeepsTheDictionaryUntilTheServerChangesIt() throws Exception {
		launchDemo();
		// The dialog list accumulates over the whole test, so the count is cumulative: 1 after the
		// first start.
		assertEquals(1, updates());
		restart();
		assertNotNull(RczpApplication.getInstance().getSysInitInfo());
		assertEquals(MainActivity.class, launchDemo().getClass());
		// Still 1 after the restart, because the stored dictionary was reused without a new
		// download.
		assertEquals(1, updates());
		// nanoTime makes the value unique, so finding it proves this run's download reached the
		// database.
		String value = "值" + System.nanoTime();
		store().addDictionary("STARTUPTEST", value);
		restart();
		assertEquals(MainActivity.class, launchDemo().getClass());
		// The server-side change triggers exactly one more download, bringing the count to 2.
		assertEquals(2, updates());
		List<Dictionary> dics = DicDBHelper.get(RuntimeEnvironment.getApplication()).select("STARTUPTEST");
		// Checks the last row of that type, which should hold this run's value.
		assertEquals(value, dics.get(dics.size() - 1).getFIELD_VALUE());
	}

	@Test
	public void withAutoLoginOffTheSavedAccountIsNotLoggedIn() {
		XtomSharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "autoLogin", "no");
		assertEquals(MainActivity.class, launchDemo().getClass());
		assertNull(RczpApplication.getInstance().getLoginUser());
	}

	@Test
	public void withoutNetworkOnlyACachedStartGoesOnWithItsUser() throws Exception {
		store();
		// Port 1 makes every request fail in transport.
		System.setProperty("http.proxyPort", "1");
		Activity start = show(launcher());
		untilDialog("获取系统初始化信息失败啦\n请检查网络连接重试");
		// After the failure the launch screen stays open and does not move on.
		assertFalse(start.isFinishing());
		online();
		launchDemo();
		User user = RczpApplication.getInstance().getLoginUser();
		restart();
		// Offline again, but now with a user and system info cached by the earlier online start.
		System.setProperty("http.proxyPort", "1");
		Activity main = launchDemo();
		assertEquals(MainActivity.class, main.getClass());
		assertEquals(user.getToken(), RczpApplication.getInstance().getLoginUser().getToken());
		// After restart() set sysInitInfo to null, this non-null info with page size 10 must come
		// from the cache.
		assertEquals(10, RczpApplication.getInstance().getSysInitInfo().getSYS_PAGESIZE());
		click(main, R.id.tab_more);
		assertTrue(texts(main).contains("退出当前账号"));
	}

	@Test
	public void aFailedDictionaryDownloadIsRetriedOnConfirm() {
		store();
		failing("PostDictionaryList");
		Activity start = show(launcher());
		untilDialog("本地数据更新失败，需要重新更新");
		// The first confirm retries while the endpoint still fails, so the same dialog appears
		// again.
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		untilDialog("本地数据更新失败，需要重新更新");
		online();
		// The second confirm runs with the network restored, so the download completes and the
		// start screen finishes.
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		until(start::isFinishing);
		assertFalse(DicDBHelper.get(start).select("SEX").isEmpty());
		assertEquals(CityActivity.class, next().getClass());
	}

	private static Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	/**
	 * A new process: the app forgets what it holds in memory; rczp.db and the preferences stay.
	 */
	private static void restart() throws Exception {
		for (String name : new String[]{"user", "sysInitInfo"}) {
			// The names must match RczpApplication's private fields, otherwise this throws
			// NoSuchFieldException.
			Field field = RczpApplication.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(RczpApplication.getInstance(), null);
		}
	}

	/**
	 * How many starts showed the dictionary download's progress.
	 */
	private static int updates() {
		// Identity-based, so a dialog listed more than once counts once even if Dialog overrides
		// equals.
		Set<Dialog> shown = Collections.newSetFromMap(new IdentityHashMap<>());
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && "正在更新本地数据,请稍后...".equals(
					String.valueOf(shadowOf((ProgressDialog) dialog).getMessage()))) {
				shown.add(dialog);
			}
		}
		return shown.size();
	}

	/**
	 * Requests to that endpoint fail in transport (a closed port); the others go through.
	 */
	private static void failing(String endpoint) {
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return uri.getPath().endsWith(endpoint)
						? List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)))
						: PROXY.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}
}
