/*
 * Exercises the More tab of the main screen for the demo talent: most tests open it through
 * moreTab(), tap a control, and check the dialog, toast or started intent that results, or the
 * data held by store(). Requests finish asynchronously, so answer() and the push test wait until
 * no ProgressDialog is showing before reading the latest dialog text. Steps run inside offline()
 * are expected to fail to reach the server, as the failure messages checked there show, and tests
 * that change the server's latest version restore the seeded one in finally blocks so later tests
 * see it unchanged.
 */
package com.welvatro.rczp;

import static com.welvatro.rczp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.rczp.activity.AboutUsActivity;
import com.welvatro.rczp.activity.AdviceActivity;
import com.welvatro.rczp.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import xtom.frame.image.cache.XtomImageCache;
import xtom.frame.image.load.XtomImageTask;
import xtom.frame.image.load.XtomImageWorker;

/**
 * The More tab (更多): push settings, share, feedback, about us, clear cache, service phone, rating
 * and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	@After
	public void settleAnswers() {
		settle();
	}
	/**
	 * Used for the shadow application's queue of started intents.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void pushBoxesShowAndSaveTheTalentsSettings() {
		Activity main = moreTab();
		String id = store().demoTalentId();
		for (int box : new int[] { R.id.resumePush, R.id.sysPush }) {
			// Each box maps to one talent field on the server, stored as the strings 是 and 否.
			String key = box == R.id.sysPush ? "IFSYSTEMPUSH" : "IFBUSSNESSPUSH";
			// The box's starting state must mirror the stored value before it is toggled.
			boolean was = "是".equals(store().talent(id).get(key));
			assertEquals(was, checkBox(main, box).isChecked());
			click(main, box);
			// The save is a request; the server value and the box are only checked once its
			// progress dialog has gone.
			until(() -> !progressShowing());
			assertEquals(was ? "否" : "是", store().talent(id).get(key));
			assertEquals(!was, checkBox(main, box).isChecked());
		}
	}

	@Test
	public void shareOpensTheChooserWithTheShareText() {
		Activity main = moreTab();
		// The share text comes from the init info loaded at start-up; it is first shown in a
		// confirm dialog, and only the positive button opens the chooser.
		String text = RczpApplication.getInstance().getSysInitInfo().getSHARETALENT();
		click(main, R.id.share);
		assertEquals(text, dialogText());
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(text.contains("page/download.html"));
	}

	@Test
	public void feedbackIsCheckedStoredAndTheScreenCloses() {
		Activity main = moreTab();
		click(main, R.id.advice);
		AdviceActivity advice = next(AdviceActivity.class);
		// An empty submit is refused locally with a dialog.
		click(advice, R.id.submit);
		assertEquals("请输入反馈内容", dialogText());
		// The nano time makes the content unique, so advices(content) finds only this submission
		// among any stored earlier.
		String content = "希望增加夜班岗位 " + System.nanoTime();
		type(advice, R.id.content, content);
		click(advice, R.id.submit);
		untilDialog("提交成功，感谢您的反馈");
		// The screen stays open while the success dialog is shown and closes only later, hence the
		// poll.
		assertFalse(advice.isFinishing());
		until(advice::isFinishing);
		Map<String, String> stored = advices(content).get(0);
		assertEquals(store().demoTalentId(), stored.get("SUGID"));
		assertEquals("个人", stored.get("SORT"));
	}

	@Test
	public void aboutUsLoadsTheServersPage() {
		Activity main = moreTab();
		click(main, R.id.aboutus);
		AboutUsActivity about = next(AboutUsActivity.class);
		assertTrue(texts(about).contains("关于我们"));
		assertEquals("http://api.recruit.example/page/aboutus.html",
				shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void clearCacheRemovesCachedImages() {
		Activity main = moreTab();
		String url = "http://api.recruit.example/img/unit_more.png";
		XtomImageCache cache = XtomImageCache.getInstance(main);
		// An image is loaded into the cache first so clearing has something to remove.
		new XtomImageWorker(main).loadImage(new XtomImageTask(new ImageView(main), url, main));
		until(() -> cache.get(url) != null);
		main.findViewById(R.id.clearCache).performClick();
		// The progress dialog is checked right after the tap, before polling for the done message.
		assertTrue(progressShowing());
		assertTrue(texts(latestProgress().getWindow().getDecorView()).contains("正在清除缓存"));
		untilDialog("清除完成");
		assertFalse(progressShowing());
		assertNull(cache.get(url));
	}

	@Test
	public void contactCallsTheServicePhone() {
		Activity main = moreTab();
		click(main, R.id.contact);
		assertEquals("确认呼叫电话\n400-000-0000?", dialogText());
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
	}

	@Test
	public void rateOpensTheMarketOrSaysTheAppIsNotPublished() {
		Activity main = moreTab();
		click(main, R.id.softwareScore);
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.welvatro.rczp", market.getDataString());
		// With activity checking on, startActivity throws ActivityNotFoundException when nothing
		// resolves the intent, which the app reports with a toast instead of starting anything.
		shadowOf(app).checkActivities(true);
		click(main, R.id.softwareScore);
		assertEquals("该应用还没有发布", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void updateCheckDownloadsTheNewPackageAndStartsTheInstaller() throws Exception {
		Activity main = moreTab();
		// With the seeded server version no upgrade is offered; 9.9.9 below is newer, so the offer
		// and the download follow.
		assertEquals("当前已经是最新版本了哦！", answer(main, R.id.checkUpdate));
		String seed = store().lastVersion();
		store().setLastVersion("9.9.9");
		try {
			assertEquals("有新的软件版本\n是否升级？", answer(main, R.id.checkUpdate));
			pressDialog(DialogInterface.BUTTON_POSITIVE);
			// The installer starts only after the download finishes, so the started intent is
			// polled for.
			Intent install = startedIntent();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The downloaded file is read from the intent's data path and checked by length and
			// its first two bytes.
			byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
			assertEquals(22, apk.length);
			assertEquals('P', apk[0]);
			assertEquals('K', apk[1]);
		} finally {
			store().setLastVersion(seed);
		}
	}

	@Test
	public void updateIsOfferedOnlyForANewerVersionAndFailuresAreShown() {
		Activity main = moreTab();
		String seed = store().lastVersion();
		String[][] cases = { { "1.0", "当前已经是最新版本了哦！" }, { "0.9.9", "当前已经是最新版本了哦！" },
				{ "1.0.0.1", "有新的软件版本\n是否升级？" }, { "", "当前已经是最新版本了哦！" } };
		try {
			for (String[] c : cases) {
				store().setLastVersion(c[0]);
				assertEquals(c[0], c[1], answer(main, R.id.checkUpdate));
				// The negative button dismisses each offer without downloading, so no activity has
				// started afterwards.
				pressDialog(DialogInterface.BUTTON_NEGATIVE);
			}
			assertNull(shadowOf(app).getNextStartedActivity());
			// a download that fails starts no installer
			store().setLastVersion("9.9.9");
			answer(main, R.id.checkUpdate);
			// Accepting the offer offline makes the download fail, shown as a toast, and no
			// installer is started.
			offline(() -> {
				pressDialog(DialogInterface.BUTTON_POSITIVE);
				until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
			});
			assertNull(shadowOf(app).getNextStartedActivity());
		} finally {
			store().setLastVersion(seed);
		}
		// Offline the check itself fails with its own message; it runs after the seeded version is
		// restored.
		offline(() -> assertEquals("检查更新失败", answer(main, R.id.checkUpdate)));
	}

	@Test
	public void loggedOutTheTabOffersLoginAndNoPushOrFeedback() {
		// A city is saved before launching with empty credentials, so the main tabs open with a
		// city and no login.
		RczpApplication.getInstance().saveCityName("济宁市");
		RczpApplication.getInstance().saveCityId("370800");
		Activity main = launch("", "");
		click(main, R.id.tab_more);
		settle();
		assertNull(RczpApplication.getInstance().getLoginUser());
		// Without a login the push boxes are disabled and the logout button reads 登录 and opens the
		// login screen.
		assertFalse(checkBox(main, R.id.resumePush).isEnabled());
		assertFalse(checkBox(main, R.id.sysPush).isEnabled());
		assertEquals("登录", ((TextView) main.findViewById(R.id.logout)).getText().toString());
		click(main, R.id.advice);
		// Feedback is refused with a dialog and no screen is started.
		assertEquals("请先登录后操作!", dialogText());
		assertNull(shadowOf(app).getNextStartedActivity());
		click(main, R.id.logout);
		next(LoginActivity.class);
	}

	@Test
	public void failedSavesShowTheirMessageStoreNothingAndKeepTheFeedbackScreen() throws Exception {
		Activity main = moreTab();
		String id = store().demoTalentId();
		// The stored push value is kept to show that failed saves leave it unchanged.
		String stored = store().talent(id).get("IFSYSTEMPUSH");
		offline(() -> {
			click(main, R.id.sysPush);
			until(() -> "保存失败".equals(dialogText()));
		});
		assertEquals(stored, store().talent(id).get("IFSYSTEMPUSH"));

		click(main, R.id.advice);
		AdviceActivity advice = next(AdviceActivity.class);
		String content = "离线反馈 " + System.nanoTime();
		type(advice, R.id.content, content);
		offline(() -> assertEquals("提交失败", answer(advice, R.id.submit)));

		// the server no longer knows the login (e.g. it ended elsewhere)
		for (String token : store().tokensOf(id)) {
			// Logging out every token of this talent on the server invalidates the one the app
			// still holds.
			call("PostTalentLoginOut", "TalentToken", token);
		}
		assertEquals("请先登录", answer(advice, R.id.submit));
		// Two seconds of idling show the feedback screen does not close after this refusal, unlike
		// after a success.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(advice.isFinishing());
		assertTrue(advices(content).isEmpty());
		click(main, R.id.sysPush);
		until(() -> !progressShowing());
		assertEquals("请先登录", dialogText());
		assertEquals(stored, store().talent(id).get("IFSYSTEMPUSH"));
	}

	// ---------------------------------------------------------------- helpers

	/** The main tabs for the demo user, on 更多, with every start-up request answered. */
	private static Activity moreTab() {
		Activity main = launchDemo();
		click(main, R.id.tab_more);
		settle();
		return main;
	}

	/** Taps a view that sends a request and returns the message shown once it is answered. */
	private static String answer(Activity activity, int id) {
		click(activity, id);
		until(() -> !progressShowing());
		return dialogText();
	}

	/**
	 * Searches the shown dialogs from the newest back and returns the first ProgressDialog, or
	 * null when none was shown.
	 */
	private static ProgressDialog latestProgress() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i) instanceof ProgressDialog) {
				return (ProgressDialog) dialogs.get(i);
			}
		}
		return null;
	}

	/**
	 * True when any shown ProgressDialog is still on screen, not just the newest one.
	 */
	private static boolean progressShowing() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

	private static CheckBox checkBox(Activity activity, int id) {
		return (CheckBox) activity.findViewById(id);
	}

	/**
	 * Keeps only stored feedback whose content equals the given text exactly.
	 */
	private static List<Map<String, String>> advices(String content) {
		return store().advices().stream().filter(a -> content.equals(a.get("CONTENT")))
				.collect(Collectors.toList());
	}

	private Intent startedIntent() {
		// A one-element array carries the intent out of the lambda; each poll takes the next
		// started intent off the queue until one is found.
		Intent[] intent = new Intent[1];
		until(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
		return intent[0];
	}
}
