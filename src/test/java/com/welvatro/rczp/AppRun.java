package com.welvatro.rczp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.welvatro.hm_FrameWork.HemaNetWorker;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

import stubserver.RczpServer;
import stubserver.Store;
import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * Runs the app as a user would under Robolectric: the stand-in backend on the port the proxy
 * setting names, the launcher, the main looper run until answers arrive, and the screens the app
 * starts.
 */
public final class AppRun {
	private static RczpServer server;

	private AppRun() {
	}

	/**
	 * The stand-in backend's stored state; the server starts once per test run.
	 */
	public static Store store() {
		if (server == null) {
			server = RczpServer.start(Integer.parseInt(System.getProperty("http.proxyPort")));
		}
		return server.store();
	}

	/**
	 * Runs the main looper, advancing its clock, until the condition holds.
	 */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Waits until every request sent so far has been answered and its answer handled (chained
	 * requests too). Call it at the end of each test (@After): a request still running when a test
	 * ends is otherwise answered inside the next test, to screens of the old app.
	 */
	public static void settle() {
		try {
			Field field = HemaNetWorker.class.getDeclaredField("EXECUTOR");
			field.setAccessible(true);
			ExecutorService requests = (ExecutorService) field.get(null);
			do {
				shadowOf(Looper.getMainLooper()).idle();
				requests.submit(() -> { }).get();
			} while (!shadowOf(Looper.getMainLooper()).isIdle());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * A call to the stand-in server made beside the app (not through the proxy setting); the
	 * answer, which must be a success.
	 */
	public static JSONObject call(String name, String... params) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < params.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(params[i]).append('=')
						.append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			store();
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
					+ "/api/Values/" + name).openConnection(Proxy.NO_PROXY);
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			JSONObject answer = new JSONObject(
					new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
			assertTrue(name + ": " + answer, answer.getBoolean("success"));
			return answer;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Registers a user with the server's own calls (code, verification, registration with any
	 * further fields); the registration's answer: strKey1 the talent id, strKey2 the token.
	 */
	public static JSONObject register(String mobile, String password, String... fields) {
		call("PostVerifyCode", "mobile", mobile);
		String temp = call("code_verify", "username", mobile, "code", store().lastCode(mobile))
				.optJSONArray("infor").optJSONObject(0).optString("strKey1");
		List<String> params = new ArrayList<>(
				List.of("MOBILE", mobile, "LOGINPASSWORD", password, "temp_token", temp));
		params.addAll(List.of(fields));
		return call("PostTalentRegister", params.toArray(new String[0])).optJSONArray("infor")
				.optJSONObject(0);
	}

	/**
	 * Runs steps with the backend unreachable: once the requests in flight have answered, the
	 * proxy setting points at a closed port until the steps end.
	 */
	public static void offline(Step steps) {
		settle();
		String port = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyPort", "1");
		try {
			steps.run();
		} catch (Exception e) {
			throw new AssertionError(e);
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	public interface Step {
		void run() throws Exception;
	}

	/**
	 * Starts the app from its launcher with the given user logged in on an earlier run (the saved
	 * account StartActivity logs in with), or none; returns the first screen after start-up.
	 */
	public static Activity launch(String username, String password) {
		store();
		XtomSharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "username", username);
		XtomSharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "password", password);
		Activity start = startApp();
		until(start::isFinishing);
		return next();
	}

	/**
	 * Creates the screen the manifest names as the launcher.
	 */
	public static Activity startApp() {
		return show(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
	}

	/**
	 * Starts the app logged in as the demo user, with 济宁市 as the home city.
	 */
	public static Activity launchDemo() {
		RczpApplication.getInstance().saveCityName("济宁市");
		RczpApplication.getInstance().saveCityId("370800");
		return launch(Store.DEMO_MOBILE, Store.DEMO_PASSWORD);
	}

	/**
	 * Creates and shows the screen an intent names.
	 */
	public static Activity show(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The screen the app started last, created and shown.
	 */
	public static Activity next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no screen was started");
		}
		return show(intent);
	}

	/**
	 * The next started screen, which must be of the given type.
	 */
	public static <T extends Activity> T next(Class<T> type) {
		Activity activity = next();
		assertEquals(type, activity.getClass());
		return type.cast(activity);
	}

	/**
	 * Hands the result a finished screen set back to the screen that started it for a result.
	 */
	public static void giveResult(Activity caller, Activity finished) {
		Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
		shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	/**
	 * The message of the text dialog shown last, null when none shows.
	 */
	public static String dialogText() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			Dialog dialog = dialogs.get(i);
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)
					&& dialog.isShowing()) {
				CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
				return message == null ? null : message.toString();
			}
		}
		return null;
	}

	/**
	 * Waits until a text dialog shows the given message.
	 */
	public static void untilDialog(String message) {
		until(() -> message.equals(dialogText()));
	}

	/**
	 * Presses a button of the text or button dialog shown last.
	 */
	public static void pressDialog(int which) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Every text shown in a view tree, joined by new lines.
	 */
	public static String texts(View view) {
		StringBuilder builder = new StringBuilder();
		collect(view, builder);
		return builder.toString();
	}

	private static void collect(View view, StringBuilder builder) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			builder.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), builder);
			}
		}
	}

	public static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/**
	 * Types into a text field of a screen.
	 */
	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
