/*
 * Robolectric tests that drive the app's account screens against the Store of the stub server,
 * then check both the screens and the server's records. Each test launches the app through AppRun
 * helpers, clicks and types into views, and waits for dialogs or newly started activities. Network
 * failures are made by setting http.proxyPort to 1, and done puts the saved port back after every
 * test. The helpers below find list rows by their text, answer for-result pickers and action
 * sheets, and feed a JPEG through a fake gallery provider.
 */
package com.welvatro.rczp;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.welvatro.rczp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welvatro.rczp.activity.CityActivity;
import com.welvatro.rczp.activity.EduListActivity;
import com.welvatro.rczp.activity.LoginActivity;
import com.welvatro.rczp.activity.MainActivity;
import com.welvatro.rczp.activity.MoreRecommentActivity;
import com.welvatro.rczp.activity.PasswordSaveActivity;
import com.welvatro.rczp.activity.Register2Activity;
import com.welvatro.rczp.activity.RegisterActivity;
import com.welvatro.rczp.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Store;
import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * Log in, register with an avatar, reset and change the password, log out, home city and district.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * The proxy port the run started with, read once at class load so online can restore it after
	 * a test sets it to 1.
	 */
	private static final String PORT = System.getProperty("http.proxyPort");
	/**
	 * Password for the accounts these tests create; loggedIn logs in with it.
	 */
	private static final String PASS = "pass123";
	/**
	 * Register2's missing-field messages, in the order its 保存 button reports them; fill steps
	 * through them by index.
	 */
	private static final String[] CHECKS = {"请输入真实姓名", "请选择性别", "请选择出生日期", "请选择学历信息",
			"请输入专业", "请填写毕业院校", "请选择毕业时间", "请输入应聘岗位", "请选择期望工作地"};
	/**
	 * Static because Robolectric creates the Album provider itself; the register test sets the
	 * path before the provider is queried.
	 */
	static String albumPath;

	@After
	public void done() {
		// Runs even after a failing test, so a test left at port 1 cannot break the next one.
		online();
		settle();
	}

	private static void online() {
		System.setProperty("http.proxyPort", PORT);
	}

	/**
	 * From the logged-out 更多 tab through the login screen: a good login must replace both screens
	 * with a new main screen, hold a token the store accepts and save the account.
	 */
	@Test
	public void logIn() {
		Activity main = loggedOut();
		click(main, R.id.tab_more);
		assertEquals("登录", text(main, R.id.logout));
		click(main, R.id.logout);
		Activity login = next(LoginActivity.class);
		type(login, R.id.username, Store.DEMO_MOBILE);
		type(login, R.id.password, Store.DEMO_PASSWORD);
		click(login, R.id.login);
		Activity main2 = await(MainActivity.class);
		assertTrue(login.isFinishing() && main.isFinishing());
		User user = app().getLoginUser();
		assertEquals(store().demoTalentId(), user.getId());
		assertTrue(store().isTokenValid(user.getToken()));
		assertEquals(Store.DEMO_MOBILE, pref("username"));
		assertEquals(Store.DEMO_PASSWORD, pref("password"));
		click(main2, R.id.tab_more);
		assertEquals("退出当前账号", text(main2, R.id.logout));
	}

	/**
	 * Registers a fresh number, picks and crops an avatar through the fake gallery, completes step
	 * two and checks the stored talent fields and the uploaded photo.
	 */
	@Test
	public void registerInTwoStepsWithAnAvatar() throws Exception {
		Activity main = loggedOut();
		click(main, R.id.tab_more);
		click(main, R.id.logout);
		click(next(LoginActivity.class), R.id.register);
		Activity reg = next(RegisterActivity.class);
		assertEquals("注册", text(reg, R.id.text_title));
		String mobile = mobile();
		type(reg, R.id.mobile, mobile);
		click(reg, R.id.getcode);
		untilDialog("验证码已发送");
		// The code the store recorded for this number.
		type(reg, R.id.code, store().lastCode(mobile));
		type(reg, R.id.password, PASS);
		click(reg, R.id.submit);
		Activity r2 = await(Register2Activity.class);
		assertEquals("完善资料", text(r2, R.id.text_title));

		byte[] image = jpeg();
		File photo = new File(r2.getCacheDir(), "photo.jpg");
		Files.write(photo.toPath(), image);
		albumPath = photo.getPath();
		// Registers Album under the authority of the content URI returned below, so the app's
		// lookup of the picked image lands on albumPath.
		Robolectric.buildContentProvider(Album.class).create("rczp.test.album");
		Intent album = started(r2, () -> {
			click(r2, R.id.ll_avatar);
			sheet("从相册选择");
		});
		assertEquals(Intent.ACTION_PICK, album.getAction());
		// Returning the picked URI makes the app start a crop of the file that Album reports for
		// it.
		Intent crop = started(r2, () -> shadowOf(r2).receiveResult(album, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://rczp.test.album/images/1"))));
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(photo), crop.getData());
		Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Nothing performs the crop here, so the test writes the image to the crop's output file
		// itself before returning RESULT_OK.
		Files.write(new File(output.getPath()).toPath(), image);
		ImageView avatar = r2.findViewById(R.id.avatar);
		// The first drawable is kept to detect when the cropped image replaces it.
		Object camera = avatar.getDrawable();
		shadowOf(r2).receiveResult(crop, Activity.RESULT_OK, null);
		until(() -> avatar.getDrawable() != camera);

		fill(r2, false);
		click(r2, R.id.button_title_right);
		await(MainActivity.class);
		assertTrue(r2.isFinishing() && reg.isFinishing() && main.isFinishing());
		String id = store().userByMobile(mobile).get("ID");
		assertEquals(PASS, store().userByMobile(mobile).get("PASSWORD"));
		assertEquals(id, app().getLoginUser().getId());
		assertEquals(mobile, pref("username"));
		assertEquals(PASS, pref("password"));
		Map<String, String> talent = store().talent(id);
		// Nine fields joined with |; H_ADDR holds the province, city and district picked in fill.
		assertEquals("李雷|男|本科|软件工程|济宁学院|Java开发工程师|软件工程师|PT0101|山东省济宁市任城区",
				String.join("|", talent.get("REALNAME"), talent.get("SEX"), talent.get("TOPESTEDU"),
						talent.get("FIRSTREAL"), talent.get("SCHOOL"), talent.get("PONAME"),
						talent.get("JOBTYPE1"), talent.get("JOBTYPE1ID"), talent.get("H_ADDR")));
		String photoPath = talent.get("PHOTOPATH");
		// Uploads are looked up by file name, taken after the last slash of PHOTOPATH.
		assertArrayEquals(image, store().upload(photoPath.substring(photoPath.lastIndexOf('/') + 1)));
	}

	/**
	 * A user created at the server goes through the login screen's forget link to a
	 * RegisterActivity titled 找回密码, then logs in with the new password on the same login screen.
	 */
	@Test
	public void resetAForgottenPassword() throws Exception {
		String mobile = newUser();
		Activity main = loggedOut();
		click(main, R.id.tab_more);
		click(main, R.id.logout);
		Activity login = next(LoginActivity.class);
		click(login, R.id.forget);
		Activity reset = next(RegisterActivity.class);
		assertEquals("找回密码", text(reset, R.id.text_title));
		type(reset, R.id.mobile, mobile);
		click(reset, R.id.getcode);
		untilDialog("验证码已发送");
		type(reset, R.id.code, store().lastCode(mobile));
		type(reset, R.id.password, "new456");
		type(reset, R.id.password2, "new456");
		click(reset, R.id.submit);
		untilDialog("密码修改成功");
		// The reset screen closes itself after success, which leaves the login screen still held
		// in login.
		until(reset::isFinishing);
		assertEquals("new456", store().userByMobile(mobile).get("PASSWORD"));
		type(login, R.id.username, mobile);
		type(login, R.id.password, "new456");
		click(login, R.id.login);
		await(MainActivity.class);
		assertEquals(store().userByMobile(mobile).get("ID"), app().getLoginUser().getId());
	}

	/**
	 * After a password change the saved account holds the new password, and a relaunch logs in
	 * with it and gets a different token.
	 */
	@Test
	public void changeThePasswordAndStartWithTheNewOne() throws Exception {
		String mobile = newUser();
		Activity main = loggedIn(mobile);
		String token = app().getLoginUser().getToken();
		click(main, R.id.tab_mine);
		click(main, R.id.xgmm);
		Activity save = next(PasswordSaveActivity.class);
		assertEquals("修改密码", text(save, R.id.text_title));
		type(save, R.id.password, "new789");
		type(save, R.id.password2, "new789");
		click(save, R.id.submit);
		untilDialog("密码修改成功");
		until(save::isFinishing);
		assertEquals("new789", store().userByMobile(mobile).get("PASSWORD"));
		assertEquals("new789", pref("password"));
		// The next start logs in with the saved account.
		assertEquals(MainActivity.class, launch(pref("username"), pref("password")).getClass());
		User user = app().getLoginUser();
		assertNotEquals(token, user.getToken());
		assertTrue(store().isTokenValid(user.getToken()));
	}

	/**
	 * Logging out asks first: 取消 keeps the session, while 确定 opens the login screen, invalidates
	 * the token at the store and empties the saved account.
	 */
	@Test
	public void logOut() {
		Activity main = launchDemo();
		String token = app().getLoginUser().getToken();
		click(main, R.id.tab_more);
		click(main, R.id.logout);
		assertEquals("您确定要退出吗？", dialogText());
		pressDialog(BUTTON_NEGATIVE);
		assertNotNull(app().getLoginUser());
		click(main, R.id.logout);
		pressDialog(BUTTON_POSITIVE);
		await(LoginActivity.class);
		assertTrue(main.isFinishing());
		assertNull(app().getLoginUser());
		assertFalse(store().isTokenValid(token));
		assertEquals("", pref("username"));
		assertEquals("", pref("password"));
	}

	/**
	 * Covers picking a home city, narrowing to a district, the recommendations following the
	 * district, and changing city from the title popup.
	 */
	@Test
	public void homeCityAndDistrict() {
		// Launching without first saving a city, as loggedIn does, must open the city list.
		Activity city = launch(Store.DEMO_MOBILE, Store.DEMO_PASSWORD);
		assertEquals(CityActivity.class, city.getClass());
		tapRow(list(city), "济宁市");
		// Cities are grouped under the first letter of their pinyin, with each letter heading its
		// own row.
		assertEquals("\nB\n北京市\nJ\n济南市\n济宁市\nN\n南京市\nQ\n青岛市\n", rows(list(city)));
		Activity main = await(MainActivity.class);
		assertEquals("济宁市", text(main, R.id.city));
		click(main, R.id.title);
		tapRow(districts(), "兖州区");
		assertEquals("兖州区", text(main, R.id.city));
		assertEquals("兖州区", app().getDistrictName());
		AdapterView<?> home = main.findViewById(R.id.container).findViewById(R.id.listview);
		// The district 兖州区 must drop 软件工程师 from the home list and keep 普工.
		until(() -> !rows(home).contains("软件工程师"));
		assertTrue(rows(home).contains("普工"));
		Adapter adapter = home.getAdapter();
		// The home list's last row holds more_textview, which opens MoreRecommentActivity.
		adapter.getView(adapter.getCount() - 1, null, home).findViewById(R.id.more_textview).performClick();
		Activity more = next(MoreRecommentActivity.class);
		until(() -> rows(list(more)).contains("普工"));
		assertFalse(rows(list(more)).contains("软件工程师"));

		click(main, R.id.title);
		tap(popup(), R.id.selcity_rel);
		Activity city2 = next(CityActivity.class);
		// Main is set as the city screen's caller so that giveResult can hand its answer back to
		// main.
		shadowOf(city2).setCallingActivity(main.getComponentName());
		tapRow(list(city2), "济南市");
		assertTrue(city2.isFinishing());
		giveResult(main, city2);
		assertEquals("济南市", text(main, R.id.city));
		// A new city clears the district name and reloads the home list for that city.
		assertEquals("", app().getDistrictName());
		until(() -> rows(home).contains("银行柜员"));
		assertFalse(rows(home).contains("普工"));
		click(main, R.id.title);
		tapRow(districts(), "历下区");
		assertEquals("历下区", app().getDistrictName());
	}

	/**
	 * Local checks come in order, mobile then password; the server then rejects a wrong password,
	 * and an unreachable server shows 登录失败 with nothing saved.
	 */
	@Test
	public void loginChecksAndFailures() {
		loggedOut();
		Activity login = show(new Intent(app(), LoginActivity.class));
		click(login, R.id.login);
		assertEquals("请输入手机号", dialogText());
		type(login, R.id.username, Store.DEMO_MOBILE);
		click(login, R.id.login);
		assertEquals("请输入密码", dialogText());
		type(login, R.id.password, "wrong");
		click(login, R.id.login);
		untilDialog("用户名或密码错误");
		type(login, R.id.password, Store.DEMO_PASSWORD);
		// Port 1 makes the next request fail; done restores the port afterwards.
		System.setProperty("http.proxyPort", "1");
		click(login, R.id.login);
		untilDialog("登录失败");
		assertNull(app().getLoginUser());
		assertEquals("", pref("username"));
		assertFalse(login.isFinishing());
	}

	/**
	 * With keytype 1 the second password field is hidden; 获取验证码 checks the mobile, 提交 checks the
	 * code and password, and a wrong code creates no user.
	 */
	@Test
	public void registerStepOneChecks() {
		loggedOut();
		Activity reg = show(new Intent(app(), RegisterActivity.class).putExtra("keytype", "1"));
		assertEquals(View.GONE, reg.findViewById(R.id.ll_password2).getVisibility());
		click(reg, R.id.getcode);
		assertEquals("请输入手机号", dialogText());
		type(reg, R.id.mobile, "12345");
		click(reg, R.id.getcode);
		untilDialog("手机号格式不正确");
		type(reg, R.id.mobile, Store.DEMO_MOBILE);
		click(reg, R.id.getcode);
		untilDialog("该手机号已注册");
		click(reg, R.id.submit);
		assertEquals("请先获取验证码", dialogText());
		String mobile = mobile();
		type(reg, R.id.mobile, mobile);
		System.setProperty("http.proxyPort", "1");
		click(reg, R.id.getcode);
		untilDialog("获取验证码失败");
		online();
		click(reg, R.id.getcode);
		untilDialog("验证码已发送");
		click(reg, R.id.submit);
		assertEquals("请输入验证码", dialogText());
		// Appending a digit gives a code that cannot match the one sent.
		type(reg, R.id.code, store().lastCode(mobile) + "0");
		click(reg, R.id.submit);
		assertEquals("请输入密码", dialogText());
		type(reg, R.id.password, PASS);
		click(reg, R.id.submit);
		untilDialog("验证码错误");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
		assertNull(store().userByMobile(mobile));
	}

	/**
	 * A temp token the server never issued must make 保存 fail with 请先验证手机号, even after every field
	 * passes its check.
	 */
	@Test
	public void registerStepTwoChecksInOrderAndNeedsAVerifiedMobile() {
		loggedOut();
		String mobile = mobile();
		Activity r2 = show(new Intent(app(), Register2Activity.class).putExtra("username", mobile)
				.putExtra("password", PASS).putExtra("tempToken", "unverified"));
		// With check true, 保存 is pressed before each field and must name the first field still
		// empty.
		fill(r2, true);
		click(r2, R.id.button_title_right);
		untilDialog("请先验证手机号");
		assertNull(store().userByMobile(mobile));
		assertFalse(r2.isFinishing());
	}

	/**
	 * keytype 2 shows the second password field; an unknown number gets 该手机号未注册, mismatched
	 * passwords are caught before sending, and a wrong code leaves the stored password unchanged.
	 */
	@Test
	public void resetChecks() throws Exception {
		String mobile = newUser();
		loggedIn(mobile);
		Activity reset = show(new Intent(app(), RegisterActivity.class).putExtra("keytype", "2"));
		assertEquals(View.VISIBLE, reset.findViewById(R.id.ll_password2).getVisibility());
		type(reset, R.id.mobile, mobile());
		click(reset, R.id.getcode);
		untilDialog("该手机号未注册");
		type(reset, R.id.mobile, mobile);
		click(reset, R.id.getcode);
		untilDialog("验证码已发送");
		type(reset, R.id.code, store().lastCode(mobile));
		type(reset, R.id.password, "new1");
		type(reset, R.id.password2, "new2");
		click(reset, R.id.submit);
		assertEquals("两次输入的密码不一致", dialogText());
		type(reset, R.id.password2, "new1");
		type(reset, R.id.code, store().lastCode(mobile) + "0");
		click(reset, R.id.submit);
		untilDialog("验证码错误");
		assertEquals(PASS, store().userByMobile(mobile).get("PASSWORD"));
		// The saved account's password follows a good reset, for the next auto-login.
		type(reset, R.id.code, store().lastCode(mobile));
		click(reset, R.id.submit);
		untilDialog("密码修改成功");
		assertEquals("new1", pref("password"));
	}

	/**
	 * A failed change must leave both the server's password and the saved one at the demo value.
	 */
	@Test
	public void passwordChangeChecks() {
		launchDemo();
		Activity save = show(new Intent(app(), PasswordSaveActivity.class).putExtra("keytype", "1"));
		click(save, R.id.submit);
		assertEquals("请输入新密码", dialogText());
		type(save, R.id.password, "new1");
		type(save, R.id.password2, "new2");
		click(save, R.id.submit);
		assertEquals("两次输入的密码不一致", dialogText());
		type(save, R.id.password2, "new1");
		System.setProperty("http.proxyPort", "1");
		click(save, R.id.submit);
		untilDialog("修改密码失败");
		assertEquals(Store.DEMO_PASSWORD, store().userByMobile(Store.DEMO_MOBILE).get("PASSWORD"));
		assertEquals(Store.DEMO_PASSWORD, pref("password"));
	}

	/**
	 * Failed district and city loads show their messages, 全城 clears the district, and a failed
	 * position load still brings the list back.
	 */
	@Test
	public void wholeCityAndLoadFailures() {
		Activity main = launchDemo();
		AdapterView<?> home = main.findViewById(R.id.container).findViewById(R.id.listview);
		System.setProperty("http.proxyPort", "1");
		click(main, R.id.title);
		untilDialog("获取地区信息失败");
		show(new Intent(app(), CityActivity.class));
		untilDialog("获取城市信息失败");
		online();
		// A failed load leaves the districts unloaded: the next open asks again.
		click(main, R.id.title);
		tapRow(districts(), "兖州区");
		until(() -> !rows(home).contains("软件工程师"));
		click(main, R.id.title);
		// 全城 keeps the city, empties the district name and reloads the positions for the whole
		// city.
		tapRow(districts(), "全城");
		assertEquals("济宁市", text(main, R.id.city));
		assertEquals("", app().getDistrictName());
		until(() -> rows(home).contains("软件工程师"));
		// a failed position load shows the list again
		offline(() -> {
			click(main, R.id.title);
			tapRow(districts(), "兖州区");
			View tab = main.findViewById(R.id.container);
			// Once the progress bar hides after the failed load, refreshLoadmoreLayout must be
			// visible again.
			until(() -> tab.findViewById(R.id.progressbar).getVisibility() == View.GONE);
			assertEquals(View.VISIBLE, tab.findViewById(R.id.refreshLoadmoreLayout).getVisibility());
		});
	}

	// ---------------------------------------------------------------- helpers

	private static RczpApplication app() {
		return RczpApplication.getInstance();
	}

	private static String pref(String key) {
		return XtomSharedPreferencesUtil.get(app(), key);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String mobile() {
		// 139 followed by eight digits from the clock in microseconds modulo 10^8, giving a new
		// 11-digit number on each call: a nanoTime of 1234567890123000 gives 1234567890123
		// microseconds, whose last eight digits make 13967890123.
		return String.format("139%08d", System.nanoTime() / 1000 % 100000000);
	}

	/**
	 * The app started with no saved account and 济宁市 as the home city.
	 */
	private static Activity loggedOut() {
		// An empty mobile makes loggedIn pass an empty password too.
		return loggedIn("");
	}

	private static Activity loggedIn(String mobile) {
		app().saveCityName("济宁市");
		app().saveCityId("370800");
		return launch(mobile, mobile.isEmpty() ? "" : PASS);
	}

	/**
	 * Waits for the app to start a screen of that type and shows it.
	 */
	private static <T extends Activity> T await(Class<T> type) {
		// Peeks at the next started activity without consuming it, so next can still take it.
		until(() -> {
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			return intent != null && type.getName().equals(intent.getComponent().getClassName());
		});
		return next(type);
	}

	/**
	 * A fresh account with password PASS, registered straight at the server.
	 */
	private static String newUser() throws Exception {
		String mobile = mobile();
		register(mobile, PASS);
		return mobile;
	}

	/**
	 * Fills Register2's form in its order; with check, 保存 first shows the message of each
	 * field still missing.
	 */
	private static void fill(Activity r2, boolean check) {
		// i indexes CHECKS. No check sits between the graduation date and the first job pick, so
		// index 7 is asked only after both are set.
		int i = 0;
		check(r2, check, i++);
		type(r2, R.id.realname, "李雷");
		check(r2, check, i++);
		click(r2, R.id.ll_sex);
		sheet("男");
		check(r2, check, i++);
		click(r2, R.id.ll_birthday);
		// Confirming the date dialog unchanged accepts the date the picker opened on.
		pressDialog(BUTTON_POSITIVE);
		check(r2, check, i++);
		pick(r2, R.id.ll_education, "本科");
		check(r2, check, i++);
		type(r2, R.id.professional, "软件工程");
		check(r2, check, i++);
		type(r2, R.id.school, "济宁学院");
		check(r2, check, i++);
		click(r2, R.id.ll_regdate);
		pressDialog(BUTTON_POSITIVE);
		pick(r2, R.id.ll_ypgw_1, "计算机/互联网", "软件工程师");
		check(r2, check, i++);
		type(r2, R.id.ypgw_2, "Java开发工程师");
		check(r2, check, i++);
		pick(r2, R.id.ll_city, "山东省", "济宁市", "任城区");
		assertEquals("山东省济宁市任城区", text(r2, R.id.current_city));
	}

	private static void check(Activity r2, boolean check, int i) {
		// Without check nothing is pressed, so fill(r2, false) leaves 保存 to the caller.
		if (check) {
			click(r2, R.id.button_title_right);
			assertEquals(CHECKS[i], dialogText());
		}
	}

	/**
	 * Opens a picker screen for a result, taps its rows and hands its answer back.
	 */
	private static void pick(Activity caller, int id, String... rows) {
		// The click's for-result intent is passed to show, and the screen it returns is tapped row
		// by row.
		Activity picker = show(started(caller, () -> click(caller, id)));
		for (String row : rows) {
			tapRow(list(picker), row);
		}
		// Only the education list needs its title button pressed to return; the other pickers
		// close on their last row.
		if (picker instanceof EduListActivity) {
			click(picker, R.id.button_title_right);
		}
		until(picker::isFinishing);
		giveResult(caller, picker);
	}

	/**
	 * The intent the screen starts for a result after the action.
	 */
	private static Intent started(Activity caller, Runnable action) {
		// The last for-result intent before the action is kept, so the wait ends only when a
		// different one appears.
		Object before = shadowOf(caller).peekNextStartedActivityForResult();
		action.run();
		until(() -> shadowOf(caller).peekNextStartedActivityForResult() != before);
		return shadowOf(caller).peekNextStartedActivityForResult().intent;
	}

	private static AdapterView<?> list(Activity activity) {
		return activity.findViewById(R.id.listview);
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static AdapterView<?> districts() {
		return popup().getContentView().findViewById(R.id.districts);
	}

	private static void tap(PopupWindow popup, int id) {
		popup.getContentView().findViewById(id).performClick();
		// Idling the main looper runs the work the click posted before the test reads the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Every row's texts of a list or grid.
	 */
	private static String rows(AdapterView<?> list) {
		// The leading line break lets callers match whole lines, as in the expected city list that
		// starts with a line break.
		StringBuilder builder = new StringBuilder("\n");
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			builder.append(texts(adapter.getView(i, null, list)));
		}
		return builder.toString();
	}

	/**
	 * Waits for the row showing that text and taps it (its own click listener, else the list's).
	 */
	private static void tapRow(AdapterView<?> list, String text) {
		// Rows may appear only after a network reply, so the row is waited for and then looked up
		// again.
		until(() -> row(list, text) >= 0);
		int i = row(list, text);
		// The row view is built fresh from the adapter rather than taken from the screen, so the
		// click reaches the listeners the adapter sets.
		View row = list.getAdapter().getView(i, null, list);
		View clickable = clickable(row);
		if (clickable != null) {
			clickable.performClick();
		} else {
			// With no child that has a click listener, the list's item click runs with the row's
			// position and id.
			list.performItemClick(row, i, list.getAdapter().getItemId(i));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int row(AdapterView<?> list, String text) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Wrapping both sides in line breaks matches whole texts: 济宁市 finds its own row but
			// not one reading 山东省济宁市任城区.
			if (("\n" + texts(adapter.getView(i, null, list))).contains("\n" + text + "\n")) {
				return i;
			}
		}
		return -1;
	}

	private static View clickable(View view) {
		// Depth-first: the view itself, then each child in order, and the first view with a click
		// listener wins.
		if (view.hasOnClickListeners()) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = clickable(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Waits for an action sheet and taps its item.
	 */
	private static void sheet(String item) {
		until(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Looking for sheet_items tells an action sheet apart from the app's alert dialogs.
			return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.sheet_items) != null;
		});
		ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items);
		for (int i = 0; i < items.getChildCount(); i++) {
			if (item.equals(((TextView) items.getChildAt(i)).getText().toString())) {
				items.getChildAt(i).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Reached only when no row's text equals the item exactly.
		fail("no sheet item " + item);
	}

	private static byte[] jpeg() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// An 8×8 black RGB image encoded as JPEG; the same bytes go to the gallery file and the
		// crop output, and are compared with the upload.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
		return out.toByteArray();
	}

	/**
	 * The gallery: its image's file path under MediaStore's DATA column.
	 */
	public static class Album extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args,
				String order) {
			// Every query, whatever its URI or selection, returns one row holding albumPath, so
			// any picked image resolves to the file the test wrote.
			MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[]{albumPath});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported: insert returns null, and delete and update report no rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
