/*
 * Robolectric tests for the Mine tab's lists: delivery records, interview notices, favourites,
 * notices and consultants. They check loading, paging, batch deletes and sends, accept and
 * decline, and failures. Most tests register a new user through the server's own calls, which
 * keeps its id, token and mobile in fields. They seed records with store() and with direct calls
 * such as PostSendResume, then log in through mineTab and open an entry with open. The list
 * helpers scroll rows into view with setSelection and idle the main looper, and pages drives
 * load-more with swipe events until the end toast. settleAnswers runs after each test.
 */
package com.welvatro.rczp;

import static com.welvatro.rczp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatro.rczp.activity.CommonActivity;
import com.welvatro.rczp.activity.ConsultantActivity;
import com.welvatro.rczp.activity.DeliveryRecordActivity;
import com.welvatro.rczp.activity.InterviewDetailActivity;
import com.welvatro.rczp.activity.InterviewNoticeActivity;
import com.welvatro.rczp.activity.JobDetailActivity;
import com.welvatro.rczp.activity.MyLoveActivity;
import com.welvatro.rczp.activity.NoticeActivity;
import com.welvatro.rczp.activity.NoticeInfoActivity;
import com.welvatro.rczp.model.Notice;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import xtom.frame.util.XtomSharedPreferencesUtil;

/** Delivery records, interview notices, favourites, notices and consultants (Mine tab). */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	@After
	public void settleAnswers() {
		settle();
	}
	/**
	 * The password every fresh user is registered with and later logged in with.
	 */
	private static final String PASS = "123456";
	/**
	 * Set by freshUser. A second call replaces all three, so later logins and calls act as the new
	 * user.
	 */
	private String uid, token, mobile;

	// ---------------------------------------------------------------- the screens

	@Test
	public void deliveryRecordsBatchDeleteSomeThenAll() {
		freshUser();
		List<String> pos = openPositions(3);
		for (String p : pos) deliver(p);
		Activity a = openMine(R.id.tdjl, DeliveryRecordActivity.class);
		String shown = texts(a);
		assertTrue(shown.contains("投递记录"));
		// Splitting with limit -1 keeps trailing empty parts, so parts minus one is the exact
		// count. All three were delivered today, so there is one date header.
		assertEquals(1, shown.split("投递时间:" + LocalDate.now(), -1).length - 1); // one date header
		assertTrue(shown, shown.contains(store().position(pos.get(0)).get("NAME") + "\n" + store().position(pos.get(0)).get("UNITNAME")));
		assertEquals(3, rows(a));
		// The list shows the newest first, so row 2 is the first delivery, pos 0.
		row(a, 2).findViewById(R.id.allitem).performClick();
		assertJobDetail(pos.get(0));
		click(a, R.id.button_title_right);
		assertEquals("完成", ((TextView) a.findViewById(R.id.button_title_right)).getText().toString());
		click(a, R.id.delete);
		assertEquals("请先选择投递记录", dialogText());
		tapCheck(a, 0);
		tapCheck(a, 1);
		click(a, R.id.delete);
		untilDialog("删除成功");
		assertEquals(1, rows(a));
		// Rows 0 and 1 were the two newest, so only the oldest delivery remains. column sorts, so
		// the order of the store rows does not matter.
		assertEquals(List.of(pos.get(0)), column(store().deliveries(uid), "POSITIONID")); // oldest stays
		click(a, R.id.all);
		click(a, R.id.delete);
		until(() -> rows(a) == 0);
		assertTrue(texts(a).contains("暂无投递记录!"));
		assertTrue(store().deliveries(uid).isEmpty());
	}

	@Test
	public void interviewNoticeAcceptDeclineAndCall() {
		freshUser();
		String first = store().addInterview(uid, "2001", LocalDate.now().plusDays(2) + " 09:00", true);
		String second = store().addInterview(uid, "2026", LocalDate.now().plusDays(3) + " 14:30", false);
		Activity list = openMine(R.id.mstz, InterviewNoticeActivity.class);
		String shown = texts(list);
		// Only the newer interview's time is checked here.
		assertTrue(shown, shown.contains("面试时间:" + LocalDate.now().plusDays(3) + " 14:30"));
		assertTrue(shown, shown.contains("软件工程师\n推荐\n" + store().unit("101").get("NAME")));
		assertEquals(2, rows(list));
		// Rows show the newest first, so row 1 is the first interview added, for 2001.
		row(list, 1).findViewById(R.id.allitem).performClick(); // the older one, 2001, recommended
		InterviewDetailActivity d = detail();
		assertTrue(texts(d).contains("面试详情"));
		until(() -> ((TextView) d.findViewById(R.id.name)).getText().toString().equals("软件工程师"));
		assertTrue(texts(d).contains("面试地点：" + store().unit("101").get("ADDRESS")));
		// The time and phone are joined into one string so that a single assertion checks both.
		assertEquals(LocalDate.now().plusDays(2) + " 09:00|0537-2000000", ((TextView) d.findViewById(R.id.regdate)).getText()
				+ "|" + ((TextView) d.findViewById(R.id.phone)).getText());
		click(d, R.id.positionitem);
		assertJobDetail("2001");
		click(d, R.id.call);
		assertEquals("确认呼叫电话\n0537-2000000?", dialogText());
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0537-2000000", call.getDataString());
		click(d, R.id.agree);
		assertEquals("确定同意该面试？", dialogText());
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		untilDialog("您已同意参加面试");
		// Agreeing closes the detail screen.
		until(d::isFinishing);
		assertEquals("同意", find(store().interviews(uid), "ID", first).get("OPINION"));
		row(list, 0).findViewById(R.id.allitem).performClick();
		InterviewDetailActivity d2 = detail();
		click(d2, R.id.refuse);
		assertEquals("确定拒绝该面试？", dialogText());
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		untilDialog("您已拒绝该面试邀请");
		assertEquals("拒绝", find(store().interviews(uid), "ID", second).get("OPINION"));
	}

	@Test
	public void favouritesDeleteSeveralThenSendTheRest() {
		freshUser();
		List<String> pos = openPositions(3);
		for (String p : pos) collect(p);
		MyLoveActivity a = openMine(R.id.sczw, MyLoveActivity.class);
		Map<String, String> p0 = store().position(pos.get(0));
		String shown = texts(a);
		assertTrue(shown, shown.contains("我的收藏") && shown.contains(p0.get("NAME")) && shown.contains(p0.get("UNITNAME"))
				&& shown.contains(p0.get("MINPAY") + "-" + p0.get("MAXPAY")));
		assertEquals(3, rows(a));
		row(a, 0).findViewById(R.id.allitem).performClick();
		// Favourites show the newest first, so row 0 is the last collected, pos 2.
		assertJobDetail(pos.get(2));
		click(a, R.id.button_title_right);
		click(a, R.id.delete);
		assertEquals("请先选择职位", dialogText());
		click(a, R.id.interview_notice);
		assertEquals("请先选择职位", dialogText());
		tapCheck(a, 0);
		click(a, R.id.delete);
		untilDialog("删除成功");
		assertEquals(2, rows(a));
		// Deleting row 0 removes pos 2 and leaves pos 0 and 1.
		assertEquals(pos.subList(0, 2), column(store().favourites(uid), "POSITIONID"));
		tapCheck(a, 0);
		tapCheck(a, 1);
		click(a, R.id.interview_notice);
		untilDialog("成功投递2个职位");
		assertEquals(pos.subList(0, 2), column(store().deliveries(uid), "POSITIONID"));
		// Sending from favourites closes the screen.
		until(a::isFinishing);
	}

	@Test
	public void noticesReadOnTapDeleteOnLongPressButNotBroadcasts() {
		freshUser();
		String older = store().addNotice(uid, "工资条提醒", "本月工资已发放");
		String newer = store().addNotice(uid, "面试提醒", "请按时参加面试");
		NoticeActivity a = openMine(R.id.xxtz, NoticeActivity.class);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.welvatro.rczp.push.msg".equals(i.getAction())));
		assertEquals("false", XtomSharedPreferencesUtil.get(a, "push_unread_1"));
		assertTrue(texts(a).contains("消息"));
		// Notices show the newest first.
		assertTrue(indexOf(a, "面试提醒") < indexOf(a, "工资条提醒")); // newest first
		View oldRow = row(a, indexOf(a, "工资条提醒"));
		assertEquals(View.VISIBLE, oldRow.findViewById(R.id.looktype).getVisibility());
		oldRow.findViewById(R.id.allitem).performClick();
		NoticeInfoActivity info = next(NoticeInfoActivity.class);
		String shown = texts(info);
		assertTrue(shown, shown.contains("工资条提醒") && shown.contains("本月工资已发放")
				&& shown.contains(find(store().notices(uid), "ID", older).get("SENDDATE")));
		until(() -> "是".equals(find(store().notices(uid), "ID", older).get("IFREAD")));
		// Reading a notice on the info screen marks it read in the store, and the list then hides
		// its unread mark.
		until(() -> row(a, indexOf(a, "工资条提醒")).findViewById(R.id.looktype).getVisibility() != View.VISIBLE);
		int before = rows(a);
		row(a, indexOf(a, "工资条提醒")).findViewById(R.id.allitem).performLongClick();
		pressDialog(DialogInterface.BUTTON_NEGATIVE); // 取消 keeps it
		row(a, indexOf(a, "面试提醒")).findViewById(R.id.allitem).performLongClick();
		assertEquals("您确定要删除面试提醒吗?", dialogText());
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		untilDialog("删除成功");
		assertNull(find(store().notices(uid), "ID", newer));
		assertNotNull(find(store().notices(uid), "ID", older));
		assertEquals(before - 1, rows(a));
		// The 系统升级通知 broadcast notice is in every user's list, and a long press on it is refused.
		row(a, indexOf(a, "系统升级通知")).findViewById(R.id.allitem).performLongClick();
		assertEquals("系统消息不能删除", dialogText());
		assertEquals(before - 1, rows(a));
	}

	@Test
	public void consultantsApplyThenCallAndExplanationPage() {
		freshUser();
		ConsultantActivity a = openMine(R.id.zsgw, ConsultantActivity.class);
		assertTrue(texts(a).contains("求职顾问\n") && texts(a).contains("王晓燕"));
		// Only consultants of the 求职顾问 sort are listed.
		assertEquals(4, rows(a)); // the 求职顾问 sort only
		View first = row(a, 0);
		assertEquals(View.GONE, first.findViewById(R.id.call).getVisibility());
		first.findViewById(R.id.apply).performClick();
		assertEquals("确认申请王晓燕为您的顾问?", dialogText());
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		untilDialog("申请成功，王晓燕将成为您的求职顾问");
		assertEquals(List.of("401"), store().consultApplications(uid));
		View applied = row(a, 0);
		// After applying, the row hides apply and shows call instead.
		assertEquals(View.GONE, applied.findViewById(R.id.apply).getVisibility());
		applied.findViewById(R.id.call).performClick();
		assertEquals("确认呼叫电话\n13900000001?", dialogText());
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());
		click(a, R.id.explain);
		CommonActivity page = next(CommonActivity.class);
		String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
		// The explanation page is loaded from the server's web base plus a fixed path.
		assertEquals(RczpApplication.getInstance().getSysInitInfo().getSYS_WEB_SERVICE()
				+ "page/questions_talent.html", url);
	}

	// ---------------------------------------------------------------- rules and branches

	@Test
	public void listsPageByLoadMoreUntilTheEndAndRefreshReplaces() {
		freshUser();
		// 11 records of each kind, so each list has a full first page of 10 and a second page of
		// 1.
		for (String p : openPositions(11)) {
			deliver(p);
			collect(p);
			store().addInterview(uid, p, LocalDate.now().plusDays(1) + " 10:00", false);
			store().addNotice(uid, "通知" + p, "内容");
		}
		Activity main = mineTab();
		DeliveryRecordActivity d = open(main, R.id.tdjl, DeliveryRecordActivity.class);
		pages(d, store().deliveries(uid).size());
		pages(open(main, R.id.sczw, MyLoveActivity.class), store().favourites(uid).size());
		pages(open(main, R.id.mstz, InterviewNoticeActivity.class), store().interviews(uid).size());
		pages(open(main, R.id.xxtz, NoticeActivity.class), store().notices(uid).size());
		// select-all also checks the rows of pages loaded after it
		click(d, R.id.button_title_right);
		click(d, R.id.all);
		// Select-all was ticked before page 2 loaded, and deleting then removes all 11.
		swipe(d, true);
		until(() -> rows(d) == 11);
		click(d, R.id.delete);
		until(() -> rows(d) == 0);
		assertTrue(store().deliveries(uid).isEmpty());
	}

	@Test
	public void aNewUserSeesEmptyListsNotAnotherUsersRecords() {
		freshUser();
		String pos = openPositions(1).get(0);
		deliver(pos);
		collect(pos);
		store().addInterview(uid, pos, LocalDate.now().plusDays(1) + " 10:00", false);
		store().addNotice(uid, "别人的通知", "内容");
		// The first user applies for a consultant and marks broadcast 9001 read, so the second
		// user can be checked for neither.
		call("PostApplyConsult", "ApplyId", uid, "ConsultId", "401", "Sort", "个人", "TalentToken", token);
		call("PostMessageOprate", "UserSort", "个人", "ApplyId", uid, "MessageId", "9001", "Sort", "已读", "TalentToken", token);
		freshUser();
		Activity main = mineTab();
		assertTrue(texts(open(main, R.id.tdjl, DeliveryRecordActivity.class)).contains("暂无投递记录!"));
		assertTrue(texts(open(main, R.id.mstz, InterviewNoticeActivity.class)).contains("暂无面试通知!"));
		assertTrue(texts(open(main, R.id.sczw, MyLoveActivity.class)).contains("收藏内容为空!"));
		ConsultantActivity c = open(main, R.id.zsgw, ConsultantActivity.class);
		for (int i = 0; i < rows(c); i++) assertEquals(View.VISIBLE, row(c, i).findViewById(R.id.apply).getVisibility());
		NoticeActivity n = open(main, R.id.xxtz, NoticeActivity.class);
		assertFalse(texts(n).contains("别人的通知"));
		// broadcasts reach everyone, read or not per user
		assertEquals(View.VISIBLE, row(n, indexOf(n, "系统升级通知")).findViewById(R.id.looktype).getVisibility());
	}

	@Test
	public void serverRulesAndFailuresShowTheirMessage() {
		freshUser();
		List<String> pos = openPositions(3);
		deliver(pos.get(0));
		deliver(pos.get(1));
		String today = LocalDate.now().toString();
		// LASTMD and today are both yyyy-MM-dd, so string order is date order: "2020-01-05" <
		// "2020-01-10". This picks a position whose last date has passed.
		String closed = store().positions().stream().filter(p -> p.get("LASTMD").compareTo(today) < 0)
				.findFirst().get().get("ID");
		collect(closed);
		collect(pos.get(1));
		collect(pos.get(2));
		Activity main = mineTab();
		DeliveryRecordActivity d = open(main, R.id.tdjl, DeliveryRecordActivity.class);
		// Deletes pos 1's record on the server directly while the list still shows it.
		call("PostDelResumeForTalentList", "TalentToken", token, "ResumeIds", delivery(pos.get(1)).get("ID"));
		click(d, R.id.button_title_right);
		// Newest first, so row 0 is the record for pos 1.
		tapCheck(d, 0); // pos 1, deleted elsewhere meanwhile
		click(d, R.id.delete);
		untilDialog("记录不存在");
		// The refused delete leaves both rows on screen.
		assertEquals(2, rows(d));
		assertNotNull(delivery(pos.get(0)));
		MyLoveActivity m = open(main, R.id.sczw, MyLoveActivity.class); // newest first: pos 2, pos 1, closed
		click(m, R.id.button_title_right);
		tapCheck(m, 2);
		click(m, R.id.interview_notice);
		untilDialog("请选择要投递的职位");
		// Advances the looper 1.5 s to show the screen stays open after the refusal.
		idle(1500);
		assertFalse(m.isFinishing());
		// Unticks the closed position again.
		tapCheck(m, 2);
		// Delivers pos 1 behind the screen, so sending pos 2 and pos 1 gives one success and one
		// already delivered.
		deliver(pos.get(1));
		tapCheck(m, 0);
		tapCheck(m, 1);
		click(m, R.id.interview_notice);
		untilDialog("成功投递1个职位，1个已投递过");
		assertNotNull(delivery(pos.get(2)));
		// The closed position got no delivery.
		assertNull(delivery(closed));
		ConsultantActivity c = open(main, R.id.zsgw, ConsultantActivity.class);
		// Applies for 402 on the server first, so the tap on row 1 is refused as a duplicate.
		call("PostApplyConsult", "ApplyId", uid, "ConsultId", "402", "Sort", "个人", "TalentToken", token);
		row(c, 1).findViewById(R.id.apply).performClick();
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		untilDialog("您已申请过该顾问");
		// The refusal leaves the apply button showing.
		assertEquals(View.VISIBLE, row(c, 1).findViewById(R.id.apply).getVisibility());
		assertEquals(List.of("402"), store().consultApplications(uid));
	}

	@Test
	public void transportFailuresShowTheirTextsAndChangeNothing() {
		freshUser();
		String pos = openPositions(1).get(0);
		deliver(pos);
		collect(pos);
		String iv = store().addInterview(uid, pos, LocalDate.now().plusDays(1) + " 10:00", false);
		String nt = store().addNotice(uid, "待删通知", "内容");
		Activity main = mineTab();
		DeliveryRecordActivity d = open(main, R.id.tdjl, DeliveryRecordActivity.class);
		click(d, R.id.button_title_right);
		tapCheck(d, 0);
		offline(() -> {
			click(d, R.id.delete);
			untilDialog("操作失败");
		});
		assertEquals(1, rows(d));
		assertEquals(1, store().deliveries(uid).size());
		MyLoveActivity m = open(main, R.id.sczw, MyLoveActivity.class);
		click(m, R.id.button_title_right);
		tapCheck(m, 0);
		offline(() -> {
			click(m, R.id.interview_notice);
			untilDialog("操作失败");
		});
		assertFalse(m.isFinishing());
		InterviewNoticeActivity l = open(main, R.id.mstz, InterviewNoticeActivity.class);
		row(l, 0).findViewById(R.id.allitem).performClick();
		InterviewDetailActivity det = detail();
		offline(() -> {
			click(det, R.id.agree);
			pressDialog(DialogInterface.BUTTON_POSITIVE);
			untilDialog("操作失败");
		});
		// Offline agreement leaves the opinion empty.
		assertEquals("", find(store().interviews(uid), "ID", iv).get("OPINION"));
		NoticeActivity n = open(main, R.id.xxtz, NoticeActivity.class);
		int rowsBefore = rows(n);
		row(n, indexOf(n, "待删通知")).findViewById(R.id.allitem).performLongClick();
		offline(() -> {
			pressDialog(DialogInterface.BUTTON_POSITIVE);
			untilDialog("删除失败");
		});
		assertEquals(rowsBefore, rows(n));
		assertNotNull(find(store().notices(uid), "ID", nt));
		ConsultantActivity c = open(main, R.id.zsgw, ConsultantActivity.class);
		row(c, 1).findViewById(R.id.apply).performClick();
		offline(() -> {
			pressDialog(DialogInterface.BUTTON_POSITIVE);
			untilDialog("操作失败");
		});
		assertEquals(View.VISIBLE, row(c, 1).findViewById(R.id.apply).getVisibility());
		assertTrue(store().consultApplications(uid).isEmpty());
		// lists that cannot load
		offline(() -> {
			for (int entry : new int[] {R.id.tdjl, R.id.mstz, R.id.sczw, R.id.zsgw}) {
				// Dialogs from the previous entry are dismissed, so the failure awaited next comes
				// from the screen just opened.
				ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
				click(main, entry);
				next();
				untilDialog("获取数据失败");
			}
			// The notices screen shows its empty text instead of a failure dialog.
			assertTrue(texts(open(main, R.id.xxtz, NoticeActivity.class)).contains("您没有消息通知"));
		});
	}

	// ---------------------------------------------------------------- helpers

	/** Registers a new user with a name (so it may send resumes) through the server's own calls. */
	private void freshUser() {
		store();
		Random random = new Random();
		do {
			// 137 plus eight zero-padded digits, e.g. 42 gives 13700000042. Numbers already in the
			// store are drawn again.
			mobile = String.format("137%08d", random.nextInt(100000000));
		} while (store().userByMobile(mobile) != null);
		JSONObject r = register(mobile, PASS, "REALNAME", "李测试");
		// The register answer carries the user id in strKey1 and the token in strKey2.
		uid = r.optString("strKey1");
		token = r.optString("strKey2");
	}

	private void deliver(String positionId) {
		call("PostSendResume", "TalentToken", token, "PositionId", positionId);
	}

	private void collect(String positionId) {
		call("PostCollectionPositon", "TalentToken", token, "PositionId", positionId);
	}

	private static List<String> openPositions(int n) {
		String today = LocalDate.now().toString();
		// Positions whose last date is today or later, the first n in store order.
		return store().positions().stream().filter(p -> p.get("LASTMD").compareTo(today) >= 0)
				.map(p -> p.get("ID")).limit(n).collect(Collectors.toList());
	}

	private static List<String> column(List<Map<String, String>> rows, String key) {
		return rows.stream().map(r -> r.get(key)).sorted().collect(Collectors.toList());
	}

	private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
		// Returns null when no row matches.
		return rows.stream().filter(r -> r.get(key).equals(value)).findFirst().orElse(null);
	}

	private Map<String, String> delivery(String positionId) {
		return find(store().deliveries(uid), "POSITIONID", positionId);
	}

	/** Starts the app logged in as the fresh user and shows the Mine tab. */
	private Activity mineTab() {
		// The city is saved before launch so that the main screen starts with it.
		RczpApplication.getInstance().saveCityName("济宁市");
		RczpApplication.getInstance().saveCityId("370800");
		Activity main = launch(mobile, PASS);
		click(main, R.id.tab_mine);
		return main;
	}

	private <T extends Activity> T openMine(int entry, Class<T> type) {
		return open(mineTab(), entry, type);
	}

	private static <T extends Activity> T open(Activity main, int entry, Class<T> type) {
		click(main, entry);
		T a = next(type);
		loaded(a);
		return a;
	}

	private static void assertJobDetail(String positionId) {
		// Checks the next recorded start is a job detail with the id and the position's UnitId.
		Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(JobDetailActivity.class.getName(), job.getComponent().getClassName());
		assertEquals(positionId, job.getStringExtra("id"));
		assertEquals(store().position(positionId).get("UNITID"), job.getStringExtra("UnitId"));
	}

	private static void loaded(Activity a) {
		// Loaded means the progress bar is gone. The extra 100 ms lets posted layout work run.
		until(() -> a.findViewById(R.id.progressbar).getVisibility() == View.GONE);
		idle(100);
	}

	private static InterviewDetailActivity detail() {
		InterviewDetailActivity d = next(InterviewDetailActivity.class);
		loaded(d);
		// Waits for the interview content too, which arrives after the progress bar hides.
		until(() -> ((TextView) d.findViewById(R.id.content)).getText().length() > 0);
		return d;
	}

	private static void idle(long ms) {
		// Advances the main looper's clock by ms, running what falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The data rows a list shows (its adapter shows one empty-text row for none). */
	private static int rows(Activity a) {
		ListAdapter adapter = ((ListView) a.findViewById(R.id.listview)).getAdapter();
		// isEmpty is checked first, since the adapter reports the empty-text row in getCount.
		return adapter == null || adapter.isEmpty() ? 0 : adapter.getCount();
	}

	/** The laid-out view of a list row, scrolled into sight. */
	private static View row(Activity a, int i) {
		ListView list = a.findViewById(R.id.listview);
		list.setSelection(i);
		idle(100);
		// Child indexes count from the first visible row: with i 12 and first visible 8, child 4.
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	private static void tapCheck(Activity a, int i) {
		row(a, i).findViewById(R.id.check).performClick();
	}

	/** The row of the notice with that title. */
	private static int indexOf(Activity a, String title) {
		for (int i = 0; i < rows(a); i++) {
			// Each row's allitem view carries its Notice, whose title is compared.
			if (((Notice) row(a, i).findViewById(R.id.allitem).getTag()).getTITLE().equals(title)) return i;
		}
		throw new AssertionError("no " + title);
	}

	/** A swipe on the list: up at its end loads more, down at its top refreshes. */
	private static void swipe(Activity a, boolean up) {
		ListView list = a.findViewById(R.id.listview);
		list.setSelection(up ? list.getCount() - 1 : 0);
		idle(100);
		View layout = a.findViewById(R.id.refreshLoadmoreLayout);
		long t = SystemClock.uptimeMillis();
		float from = up ? 400 : 50, to = up ? 50 : 400;
		// An up swipe goes from y 400 to 50 after scrolling to the last row, and a down swipe goes
		// from 50 to 400 at the top. No move event is sent.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, to, 0));
	}

	/** Loads more pages of a list of over 10 rows until the end (after one failed try), then refreshes. */
	private static void pages(Activity a, int total) {
		assertEquals(10, rows(a));
		offline(() -> {
			swipe(a, true);
			// One load-more while offline. Its failure must not stop the later swipes from
			// loading.
			settle();
		});
		int toasts = ShadowToast.shownToastCount();
		while (ShadowToast.shownToastCount() == toasts) {
			int shown = rows(a);
			swipe(a, true);
			// Each round waits until rows grow or a toast appears. For 11 records, one round adds
			// the last row and the next brings the end toast.
			until(() -> rows(a) > shown || ShadowToast.shownToastCount() > toasts);
		}
		assertEquals(total, rows(a));
		assertEquals("已经到最后啦", ShadowToast.getTextOfLatestToast());
		swipe(a, true); // no more loading once the end is reached
		long end = Instant.now().toEpochMilli() + 500; // wall clock: time for an answer to come
		until(() -> Instant.now().toEpochMilli() > end);
		// The swipe after the end gets no request and no second toast within half a second.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		swipe(a, false);
		until(() -> rows(a) != total);
		// A refresh shows the first page of 10 again, not the loaded total.
		assertEquals(10, rows(a)); // replaced by the first page, not appended
	}
}
