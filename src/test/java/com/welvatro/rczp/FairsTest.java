package com.welvatro.rczp;

import static com.welvatro.rczp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvatro.rczp.activity.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

/**
 * Job fairs, tickets, scanning a QR code, my QR code. The screen is tall enough
 * for every fair row to be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class FairsTest {

	@After
	public void settleAnswers() {
		settle();
	}

	@Test
	public void fairsAreListedAndSigningUpStoresATicket() {
		Activity main = launchDemo();
		click(main, R.id.tab_recruit);
		View tab = tab(main, 1);
		until(() -> texts(tab).contains("IT行业专场招聘会"));
		// The comparison is exact because texts joins every visible non-empty TextView in tree
		// order, one per line: the tab title, then each fair's type label followed by its name.
		assertEquals("招聘会\n固定\n济宁市人才市场固定招聘会\n大型\n大型人才交流招聘会\n高级\n高级人才洽谈会\n"
				+ "专场\nIT行业专场招聘会\n", texts(tab));// not the one that ended two weeks ago
		// A fair without a demo ticket is chosen so the sign-up below succeeds even after other
		// tests have signed up.
		String fairId = unsignedFair();
		Map<String, String> fair = store().fair(fairId);
		tap(tab, fair.get("ZPHNAME"));
		RecruitDetailActivity detail = next(RecruitDetailActivity.class);
		until(() -> texts(detail).contains("招聘职位："));
		String shown = texts(detail);
		// The detail shows start and end joined by "~", then the 地点 label, the location, the 招聘会简介
		// label and the description on consecutive lines.
		assertTrue(shown, shown.contains(fair.get("STARTTIME") + "~" + fair.get("DEADTIME") + "\n地点\n"
				+ fair.get("ZPHLOCATION") + "\n招聘会简介\n" + fair.get("ZPHSM")));
		// Every booth of this fair must show its unit's name on the detail screen.
		for (Map<String, String> booth : store().booths())
			if (booth.get("FAIRID").equals(fairId))
				assertTrue(shown.contains(store().unit(booth.get("UNITID")).get("NAME")));
		// Tapping the first booth's unit opens that company's home screen with the unit id in the
		// "id" extra.
		tap(detail, store().unit(booth(fairId).get("UNITID")).get("NAME"));
		assertEquals(booth(fairId).get("UNITID"), next(CompanyHomeActivity.class).getIntent().getStringExtra("id"));
		assertEquals("报名", text(detail, R.id.interview_notice));
		// The ticket count is taken before signing up and compared relatively, since earlier tests
		// may already have added tickets to the shared store.
		int before = tickets().size();
		signUp(detail);
		untilDialog("报名成功，入场券已生成");
		// A successful sign-up turns the button into 已报名 and disables it.
		assertEquals("已报名", text(detail, R.id.interview_notice));
		assertFalse(detail.findViewById(R.id.interview_notice).isEnabled());
		assertEquals(before + 1, tickets().size());
		assertTrue(tickets().stream().anyMatch(t -> t.get("FAIRID").equals(fairId)));
	}

	@Test
	public void aTicketShowsItsEntryCode() throws Exception {
		Activity main = launchDemo();
		click(main, R.id.tab_recruit);
		tab(main, 1).findViewById(R.id.button_title_left).performClick();
		MyTicketActivity list = next(MyTicketActivity.class);
		until(() -> texts(list).contains("大型人才交流招聘会"));
		// Fair 302 holds the demo user's seed ticket, whose MAJOR and SCHOOLING the ticket screen
		// must show.
		Map<String, String> seed = tickets().stream().filter(t -> t.get("FAIRID").equals("302")).findFirst().get();
		Map<String, String> fair = store().fair("302");
		tap(list, "大型人才交流招聘会");
		TicketActivity ticket = next(TicketActivity.class);
		// startsWith is used because the ticket screen shows further text after the dates.
		assertTrue(texts(ticket).startsWith("入场券\n大型人才交流招聘会\n大型招聘会\n专业：" + seed.get("MAJOR") + "\n学历："
				+ seed.get("SCHOOLING") + "\n" + fair.get("STARTTIME") + "至" + fair.get("DEADTIME") + "\n"));
		// The drawn QR code carries the prefix rczp:ticket: followed by the ticket's ID.
		assertEquals("rczp:ticket:" + seed.get("ID"), decode(bitmap(ticket, R.id.qrcode)));
	}

	@Test
	public void scannedCodesOpenTheirTalentCompanyFairOrBooth() throws Exception {
		Activity main = launchDemo();
		Map<String, String> me = store().talent(store().demoTalentId());
		// Scanned codes take the form rczp:<kind>:<id>, and a talent card shows the real name,
		// then school and FIRSTREAL separated by "  |  ".
		Activity card = scan(main, "rczp:talent:" + me.get("ID"));
		assertEquals("Ta的资料\n" + me.get("REALNAME") + "\n" + me.get("SCHOOL") + "  |  " + me.get("FIRSTREAL") + "\n",
				untilCard(card));
		card = scan(main, "rczp:unit:102");
		assertEquals("企业资料\n济宁鲁宏机械制造有限公司\n机械制造  |  国有企业\n", untilCard(card));
		// Clicking the card's allitem view opens the thing the card describes.
		click(card, R.id.allitem);
		assertEquals("102", next(CompanyHomeActivity.class).getIntent().getStringExtra("id"));
		card = scan(main, "rczp:recruit:303");
		Map<String, String> fair = store().fair("303");
		assertEquals("招聘会\n高级人才洽谈会\n起止时间:" + fair.get("STARTTIME") + "~" + fair.get("DEADTIME") + "\n",
				untilCard(card));
		click(card, R.id.allitem);
		RecruitDetailActivity detail = next(RecruitDetailActivity.class);
		until(() -> texts(detail).contains("招聘职位："));
		assertTrue(texts(detail).contains("高级人才洽谈会"));

		// a booth: its company's positions; the one picked is sent
		String[] pick = undeliveredBoothPosition();
		// A booth code carries the booth's NO field, not its unit or fair id.
		Activity booth = scan(main, "rczp:booth:" + pick[0]);
		assertEquals(CaptureBoothActivity.class, booth.getClass());
		String unit = store().unit(pick[2]).get("NAME");
		// The booth screen is loaded once its unit's name appears followed by an opening
		// parenthesis.
		until(() -> texts(booth).contains(unit + "("));
		// row climbs from the position's name to its clickable row, and the row's check view
		// toggles that position.
		row(booth, store().position(pick[1]).get("NAME")).findViewById(R.id.check)
				.performClick();
		click(booth, R.id.interview_notice);
		// Only the picked position is checked, so exactly one is sent.
		untilDialog("成功投递1个职位");
		assertTrue(store().deliveries(store().demoTalentId()).stream()
				.anyMatch(d -> d.get("POSITIONID").equals(pick[1])));
	}

	@Test
	public void myQrCodeIsMyTalentCardWhenScanned() throws Exception {
		Activity main = launchDemo();
		click(main, R.id.tab_mine);
		tab(main, 2).findViewById(R.id.my_qrcode).performClick();
		MyQRCodeActivity mine = next(MyQRCodeActivity.class);
		Bitmap code = bitmap(mine, R.id.qrcode);
		String id = store().demoTalentId();
		assertEquals("rczp:talent:" + id, decode(code));
		assertEquals(stubserver.Store.DEMO_MOBILE, text(mine, R.id.name));
		Activity card = scan(main, code);
		assertTrue(untilCard(card).startsWith("Ta的资料\n" + store().talent(id).get("REALNAME") + "\n"));
	}

	@Test
	public void loggedOutTheTicketScanQrCodeAndSignUpButtonsOpenTheLogin() {
		RczpApplication.getInstance().saveCityName("济宁市");
		RczpApplication.getInstance().saveCityId("370800");
		// Empty username and password mean no saved account, so the app starts logged out; the
		// city is set as launchDemo sets it.
		Activity main = launch("", "");
		click(main, R.id.tab_recruit);
		View tab = tab(main, 1);
		tab.findViewById(R.id.button_title_left).performClick();
		next(LoginActivity.class);
		tab.findViewById(R.id.button_title_right).performClick();
		next(LoginActivity.class);
		click(main, R.id.tab_mine);
		tab(main, 2).findViewById(R.id.my_qrcode).performClick();
		next(LoginActivity.class);
		click(main, R.id.tab_recruit);
		// The fair list still loads when logged out; only the actions that need an account open
		// the login screen.
		until(() -> texts(tab).contains("大型人才交流招聘会"));
		tap(tab, "大型人才交流招聘会");
		RecruitDetailActivity detail = next(RecruitDetailActivity.class);
		until(() -> texts(detail).contains("招聘职位："));
		assertEquals("报名", text(detail, R.id.interview_notice));
		click(detail, R.id.interview_notice);
		next(LoginActivity.class);
		// No confirmation dialog appears: the login screen is opened instead of asking 确定报名？.
		assertNull(dialogText());
	}

	@Test
	public void aFairIsSignedUpForOnceAndNotAfterItEndedAndRefreshingReplacesTheRows() {
		Activity main = launchDemo();
		click(main, R.id.tab_recruit);
		View tab = tab(main, 1);
		until(() -> texts(tab).contains("IT行业专场招聘会"));
		String fairs = texts(tab);
		// A refresh must leave exactly the same texts, so reloaded rows replace the old ones
		// rather than being appended.
		pull(tab.findViewById(R.id.refreshLoadmoreLayout));
		assertEquals(fairs, texts(tab));

		RecruitDetailActivity signed = detail("302");// the demo user's seed ticket
		assertEquals("已报名", text(signed, R.id.interview_notice));
		assertFalse(signed.findViewById(R.id.interview_notice).isEnabled());

		String fairId = unsignedFair();
		// Both screens are loaded before either signs up, so the second still offers 报名 and the
		// backend must refuse the repeat.
		RecruitDetailActivity first = detail(fairId), second = detail(fairId);
		signUp(first);
		untilDialog("报名成功，入场券已生成");
		signUp(second);
		untilDialog("您已报名");
		pull(second.findViewById(R.id.refreshLoadmoreLayout));// re-reads the fair and its companies
		assertEquals("已报名", text(second, R.id.interview_notice));
		assertEquals(texts(first), texts(second));
		// The repeated sign-up stores no second ticket for the fair.
		assertEquals(1, tickets().stream().filter(t -> t.get("FAIRID").equals(fairId)).count());

		// Fair 305 has ended and is left out of the list, so its detail screen is opened directly
		// by intent; the button still reads 报名 and the backend refuses the sign-up.
		RecruitDetailActivity ended = detail("305");
		assertEquals("报名", text(ended, R.id.interview_notice));
		signUp(ended);
		untilDialog("招聘会已结束");
		assertEquals("报名", text(ended, R.id.interview_notice));
		assertTrue(tickets().stream().noneMatch(t -> t.get("FAIRID").equals("305")));
	}

	@Test
	public void theScannerRejectsForeignCodesAndUnknownThings() throws Exception {
		Activity main = launchDemo();
		Activity scanner = scanner(main);
		// A blank frame holds no code, so the scanner shows nothing and stays open.
		frame(scanner, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));// no code in sight
		assertNull(dialogText());
		// A ticket code and a code without the rczp prefix are both refused on the scanner itself:
		// it stays open and starts nothing, and the dialog is dismissed so the next code's dialog
		// can be read afresh.
		for (String code : new String[] { "rczp:ticket:1601", "weixin:talent:" + store().demoTalentId() }) {
			frame(scanner, qr(code));
			assertEquals("无法识别该二维码", dialogText());
			assertFalse(scanner.isFinishing());
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			pressDialog(DialogInterface.BUTTON_POSITIVE);
		}
		// A well-formed code for an unknown unit still closes the scanner; the result screen then
		// reports that the company is missing.
		frame(scanner, qr("rczp:unit:9999"));// the camera still reads on
		assertTrue(scanner.isFinishing());
		next(CaptureResultActivity.class);
		untilDialog("企业不存在");

		scan(main, "rczp:booth:Z99");
		untilDialog("未找到该展位");

		// a booth: nothing picked; then all but one position picked
		String[] pick = undeliveredBoothPosition();
		Activity booth = scan(main, "rczp:booth:" + pick[0]);
		until(() -> texts(booth).contains(store().unit(pick[2]).get("NAME") + "("));
		click(booth, R.id.interview_notice);
		assertEquals("请先选择职位", dialogText());
		// The all button checks every position, and unchecking the picked one leaves all but one
		// checked.
		click(booth, R.id.all);
		row(booth, store().position(pick[1]).get("NAME")).findViewById(R.id.check).performClick();
		click(booth, R.id.interview_notice);
		// Either message is accepted because other positions of the booth may already have been
		// sent by earlier tests.
		until(() -> String.valueOf(dialogText()).matches("成功投递.*|您已经投递过这些职位"));
		java.util.List<Map<String, String>> sent = store().deliveries(store().demoTalentId());
		// After sending, every position of the booth except the picked one is among the demo
		// user's deliveries, and the picked one is not; p serves as the assertion message.
		for (Map<String, String> b : store().booths())
			if (b.get("NO").equals(pick[0]))
				for (String p : b.get("POSITIONIDS").split(","))
					assertEquals(p, !p.equals(pick[1]), sent.stream().anyMatch(d -> d.get("POSITIONID").equals(p)));
	}

	@Test
	public void transportFailuresShowTheirTexts() throws Exception {
		Activity main = launchDemo();
		Activity[] unloaded = new Activity[1];
		// The array lets the lambda hand out the screen it built; after the failed load the
		// progress bar is hidden and the refresh layout shown.
		offline("获取数据失败", () -> unloaded[0] = show(fairIntent("303")));
		assertEquals(View.GONE, unloaded[0].findViewById(R.id.progressbar).getVisibility());
		assertEquals(View.VISIBLE, unloaded[0].findViewById(R.id.refreshLoadmoreLayout).getVisibility());
		// The ended fair is loaded while online, so its sign-up request fails in transport and
		// shows 报名失败 instead of the backend's 招聘会已结束.
		RecruitDetailActivity ended = detail("305");
		offline("报名失败", () -> signUp(ended));
		offline("获取数据失败", () -> {
			tab(main, 0).findViewById(R.id.button_title_left).performClick();
			next(MyTicketActivity.class);
		});
		// The scanner is opened online and only the frame is handed over offline, so the failure
		// comes from the result screen's request.
		Activity scanner = scanner(main);
		Bitmap unit = qr("rczp:unit:101");
		offline("获取信息失败", () -> {
			frame(scanner, unit);
			next(CaptureResultActivity.class);
		});
		Bitmap boothCode = qr("rczp:booth:A01");
		// The same booth code fails offline and then loads once the backend is reachable again.
		offline("获取失败", () -> scan(main, boothCode));
		Activity booth = scan(main, boothCode);
		until(() -> texts(booth).contains("济宁智联软件有限公司("));
		click(booth, R.id.all);
		offline("操作失败", () -> click(booth, R.id.interview_notice));
	}

	// ---------------------------------------------------------------- helpers

	/** Runs an action with the network unreachable until the message shows. */
	private static void offline(String message, Runnable action) {
		// The message must not already be showing, or untilDialog would pass at once on a stale
		// dialog.
		assertNotEquals(message, dialogText());
		AppRun.offline(() -> {
			action.run();
			untilDialog(message);
		});
	}

	/** Pulls a list down and waits until its refresh has finished. */
	private static void pull(View layout) {
		// The gesture presses at (10,10) and releases 100 ms later at (10,500), a 490-pixel
		// downward drag that must set the layout's refreshing field.
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 500, 0));
		assertTrue(ReflectionHelpers.<Boolean>getField(layout, "refreshing"));
		until(() -> !ReflectionHelpers.<Boolean>getField(layout, "refreshing"));
		// The extra 100 ms lets work posted after the refresh ends run before texts are read.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
	}

	/** A fair's detail screen, as its list row opens it, once loaded. */
	private static RecruitDetailActivity detail(String fairId) {
		RecruitDetailActivity d = (RecruitDetailActivity) show(fairIntent(fairId));
		// The bottom bar becomes visible once the fair has loaded.
		until(() -> d.findViewById(R.id.bottom).getVisibility() == View.VISIBLE);
		return d;
	}

	private static Intent fairIntent(String fairId) {
		return new Intent(RuntimeEnvironment.getApplication(), RecruitDetailActivity.class).putExtra("RecruitId", fairId);
	}

	private static void signUp(RecruitDetailActivity detail) {
		click(detail, R.id.interview_notice);
		assertEquals("确定报名？", dialogText());
		pressDialog(DialogInterface.BUTTON_POSITIVE);
	}

	private static String unsignedFair() {
		// Only 301, 303 and 304 are candidates: 302 holds the seed ticket and 305 has ended.
		for (String id : new String[] { "301", "303", "304" })
			if (tickets().stream().noneMatch(t -> t.get("FAIRID").equals(id)))
				return id;
		throw new AssertionError("the demo user signed up for every fair");
	}

	private static Map<String, String> booth(String fairId) {
		// Takes the first booth of the fair; the fair must have one, or get throws.
		return store().booths().stream().filter(b -> b.get("FAIRID").equals(fairId)).findFirst().get();
	}

	private static java.util.List<Map<String, String>> tickets() {
		return store().tickets(store().demoTalentId());
	}

	/** A booth of several positions, one of them open and not yet sent by the demo user, its unit. */
	private static String[] undeliveredBoothPosition() {
		String demo = store().demoTalentId();
		for (Map<String, String> b : store().booths())
			for (String p : b.get("POSITIONIDS").split(","))
				if (b.get("POSITIONIDS").contains(",")
						&& store().position(p).get("LASTMD").compareTo(java.time.LocalDate.now().toString()) >= 0
						&& store().deliveries(demo).stream().noneMatch(d -> d.get("POSITIONID").equals(p)))
					return new String[] { b.get("NO"), p, b.get("UNITID") };
		throw new AssertionError("no booth position left to send");
	}

	/** Opens the scanner from the home tab and shows it the code; returns the screen it opens. */
	private static Activity scan(Activity main, String text) throws Exception {
		return scan(main, qr(text));
	}

	private static Activity scan(Activity main, Bitmap code) {
		Activity scanner = scanner(main);
		frame(scanner, code);
		// A recognized code finishes the scanner before the next screen starts.
		assertTrue(scanner.isFinishing());
		return next();
	}

	private static Activity scanner(Activity main) {
		tab(main, 0).findViewById(R.id.button_title_right).performClick();
		return next(CodeCaptureActivity.class);
	}

	/** A camera preview frame (NV21) with the code's luminance in its top-left square. */
	private static void frame(Activity scanner, Bitmap code) {
		// The scanner's camera is read from its field, and the frame is sized to that camera's
		// preview size.
		Camera camera = ReflectionHelpers.getField(scanner, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		int w = size.width, h = size.height, side = Math.min(w, h);
		// An NV21 frame holds w*h luminance bytes followed by w*h/2 chroma bytes; every byte
		// starts at 128, a neutral chroma.
		byte[] nv21 = new byte[w * h * 3 / 2];
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++) {
				// The code is scaled by nearest pixel into the top-left side-by-side square; with
				// a 640x480 preview, side is 480, so preview column 240 reads code column
				// 240*300/480 = 150. Pixels outside the square are white.
				int c = x < side && y < side ? code.getPixel(x * code.getWidth() / side, y * code.getHeight() / side)
						: Color.WHITE;
				// Luminance is the plain average of red, green and blue.
				nv21[y * w + x] = (byte) ((Color.red(c) + Color.green(c) + Color.blue(c)) / 3);
			}
		shadowOf(camera).invokePreviewCallback(nv21);
		// Idling the looper lets the scanner act on what it decoded before the caller checks the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Bitmap qr(String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		int[] px = new int[300 * 300];
		for (int i = 0; i < px.length; i++)
			px[i] = m.get(i % 300, i / 300) ? Color.BLACK : Color.WHITE;
		return Bitmap.createBitmap(px, 300, 300, Bitmap.Config.ARGB_8888);
	}

	private static Bitmap bitmap(Activity a, int id) {
		// The image view must hold a BitmapDrawable, or the cast fails.
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
	}

	private static String decode(Bitmap b) throws Exception {
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
	}

	/** The texts of a scan result once its card shows. */
	private static String untilCard(Activity card) {
		assertEquals(CaptureResultActivity.class, card.getClass());
		// The card's allitem view becomes visible only once its data has loaded.
		until(() -> card.findViewById(R.id.allitem).getVisibility() == View.VISIBLE);
		return texts(card);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The view of a main tab's fragment (0 home, 1 fairs, 2 mine, 3 more). */
	private static View tab(Activity main, int index) {
		return main.getFragmentManager().getFragments().get(index).getView();
	}

	private static void tap(Activity a, String text) {
		tap(a.getWindow().getDecorView(), text);
	}

	/** Taps the row (the clickable view) around a text. */
	private static void tap(View root, String text) {
		row(root, text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View row(Activity a, String text) {
		return row(a.getWindow().getDecorView(), text);
	}

	private static View row(View root, String text) {
		View v = find(root, text);
		assertNotNull("no view shows " + text, v);
		// The text's own view may not be clickable, so parents are climbed until one has a click
		// listener.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		return v;
	}

	private static View find(View v, String text) {
		// Views that are not visible, together with their children, are never matched, and the
		// first exact match in depth-first order wins.
		if (v.getVisibility() != View.VISIBLE)
			return null;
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
