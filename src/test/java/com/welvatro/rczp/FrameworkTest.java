/*
 * Checks framework pieces under Robolectric: a real request run through RczpNetWorker with its
 * listener callbacks recorded as strings, touch gestures sent to XtomRefreshLoadmoreLayout with
 * its start listener counting refresh and load-more starts, and plain static helpers for list
 * height, version comparison and pinyin initials. run() is the shared path for the request test:
 * it builds the request description and an array-parsing task, attaches the recording listener,
 * executes, then polls with until() from AppRun until the closing callback has arrived.
 */
package com.welvatro.rczp;

import static com.welvatro.rczp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welvatro.hm_FrameWork.HemaHttpInfomation;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaNetTaskExecuteListener;
import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.model.AreaItem;
import com.welvatro.rczp.model.BaseModel;
import com.welvatro.rczp.model.PinyinComparator;
import com.welvatro.rczp.util.FirstLetterUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xtom.frame.exception.DataParseException;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * The framework rules every screen rests on: how a request's outcome reaches the screen, the list
 * container's refresh and load-more gestures, a list's measured height, the version comparison and
 * the city index letter with its sort.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

	/**
	 * Posts to a path of the stand-in server's address, reads the answer as an array, and records
	 * the callbacks in order.
	 */
	private List<String> run(String path) {
		store();
		// getUrlPath returns this full address while getDescription returns only the bare path, so
		// both views of the request come from the one argument.
		final String url = "http://api.recruit.example" + path;
		HemaHttpInfomation information = new HemaHttpInfomation() {
			public int getId() {
				return 0;
			}

			public String getUrlPath() {
				return url;
			}

			public String getDescription() {
				return path;
			}

			public boolean isRootPath() {
				return false;
			}
		};
		// The task sends an empty parameter map and parses every answer as an array of BaseModel;
		// an answer of another shape raises DataParseException, which the test expects to arrive
		// as onExecuteFailed with FAILED_DATAPARSE.
		HemaNetTask task = new HemaNetTask(information, new HashMap<>()) {
			@Override
			public HemaBaseResult parse(JSONObject jsonObject) throws DataParseException {
				return new HemaArrayResult<>(jsonObject, BaseModel.class);
			}
		};
		// Callbacks append in arrival order, so for a completed request index 0 holds
		// onPreExecute, index 1 the outcome and index 2 onPostExecute.
		final List<String> calls = new ArrayList<>();
		HemaNetWorker worker = new RczpNetWorker(RuntimeEnvironment.getApplication());
		worker.setOnTaskExecuteListener(new HemaNetTaskExecuteListener() {
			public void onPreExecute(HemaNetWorker w, HemaNetTask t) {
				calls.add("before");
			}

			public void onPostExecute(HemaNetWorker w, HemaNetTask t) {
				calls.add("after");
			}

			public void onServerSuccess(HemaNetWorker w, HemaNetTask t, HemaBaseResult r) {
				calls.add("success " + r.getMsg());
			}

			public void onServerFailed(HemaNetWorker w, HemaNetTask t, HemaBaseResult r) {
				calls.add("failed " + r.getMsg());
			}

			public void onExecuteFailed(HemaNetWorker w, HemaNetTask t, int failedType) {
				// The failure type is appended as a number so callers can compare it with the
				// worker's FAILED_ constants.
				calls.add("no data " + failedType);
			}
		});
		worker.executeTask(task);
		// onPreExecute must already have fired inside executeTask, while the outcome and the
		// closing callback come later, so the list is only returned once "after" is present.
		assertEquals("before", calls.get(0));
		until(() -> calls.contains("after"));
		return calls;
	}

	@Test
	public void requestOutcomesReachTheirCallbacksInOrder() {
		// The init-info path is expected to answer with success, giving exactly before, success,
		// after.
		List<String> ok = run("/api/Values/PostSysInitInfo");
		assertEquals("before", ok.get(0));
		assertTrue(ok.get(1), ok.get(1).startsWith("success "));
		assertEquals("after", ok.get(2));
		// The server answers with failure: its message goes to the screen.
		assertEquals("failed 用户名或密码错误", run("/api/Values/PostTalentLogin").get(1));
		// No such endpoint (an HTTP error), and an answer of another shape than the task reads (a
		// page where an array is expected), give no data.
		assertEquals("no data " + HemaNetWorker.FAILED_HTTP, run("/api/Values/PostNothing").get(1));
		assertEquals("no data " + HemaNetWorker.FAILED_DATAPARSE,
				run("/api/Values/PostDictionaryList").get(1));
	}

	/**
	 * One down, move, up gesture at x 50 over 200 ms; a larger toY drags downward (a pull, which
	 * starts refresh), a smaller one drags upward (a push, which starts load-more).
	 */
	private static void swipe(XtomRefreshLoadmoreLayout layout, float fromY, float toY) {
		long now = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, toY, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void pullingRefreshesAndPushingAtTheEndLoadsMoreOneAtATime() {
		android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
		XtomRefreshLoadmoreLayout layout = new XtomRefreshLoadmoreLayout(activity);
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
				new String[]{"a", "b"}));
		layout.addView(list);
		activity.setContentView(layout);
		// Idling the main looper lets the layout measure and lay out the list rows before any
		// gesture is sent.
		shadowOf(Looper.getMainLooper()).idle();
		final List<String> starts = new ArrayList<>();
		layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				starts.add("refresh");
			}

			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				starts.add("loadmore");
			}
		});
		swipe(layout, 100, 300);
		// This push comes while the refresh from the pull is still running, so it starts nothing
		// and only "refresh" is recorded.
		swipe(layout, 300, 100);
		assertEquals(List.of("refresh"), starts);
		// Ending the refresh lets the next push start a load-more.
		layout.refreshSuccess();
		swipe(layout, 300, 100);
		// With load-more switched off and then ended, the following push adds nothing; likewise
		// the pull after refresh is switched off, leaving exactly refresh then loadmore.
		layout.setLoadmoreable(false);
		layout.loadmoreSuccess();
		swipe(layout, 300, 100);
		layout.setRefreshable(false);
		swipe(layout, 100, 300);
		assertEquals(List.of("refresh", "loadmore"), starts);
	}

	@Test
	public void anEmptyListIsMeasuredAtNoHeight() {
		android.app.Activity activity = Robolectric.setupActivity(android.app.Activity.class);
		ListView list = new ListView(activity);
		list.setLayoutParams(new ListView.LayoutParams(100, 100));
		list.setDividerHeight(2);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[0]));
		// Even with fixed layout params and a divider of 2, no rows means no row heights and no
		// dividers, so the measured total is 0.
		assertEquals(0, RczpUtil.setListViewHeightBasedOnChildren(list));
	}

	@Test
	public void anUpgradeIsOfferedOnlyForANewerVersion() {
		// Parts compare as numbers, not text: 10 beats 9, so 1.0.10 is newer than 1.0.9; a missing
		// part counts as no higher, so 1.0 equals 1.0.0; an empty newer version never offers an
		// upgrade.
		assertTrue(HemaUtil.isNeedUpDate("1.0.9", "1.0.10"));
		assertTrue(HemaUtil.isNeedUpDate("1.0", "1.0.1"));
		assertFalse(HemaUtil.isNeedUpDate("1.0.0", "1.0"));
		assertFalse(HemaUtil.isNeedUpDate("2.0.0", "1.9.9"));
		assertFalse(HemaUtil.isNeedUpDate("1.0.0", ""));
	}

	@Test
	public void citiesAreIndexedByThePinyinInitial() {
		assertEquals("J", FirstLetterUtil.getFirstLetter("济宁市"));
		assertEquals("B", FirstLetterUtil.getFirstLetter("北京市"));
		assertEquals("Q", FirstLetterUtil.getFirstLetter("青岛市"));
		// A leading character that is not a Chinese letter, and the empty string, both fall under
		// "#".
		assertEquals("#", FirstLetterUtil.getFirstLetter("1号"));
		assertEquals("#", FirstLetterUtil.getFirstLetter(""));
		// cities under the same index compare equal, as the sort's contract asks
		AreaItem one = new AreaItem("1", "1号", "0", "", "#"), two = new AreaItem("2", "2号", "0", "", "#");
		assertEquals(0, new PinyinComparator().compare(one, two));
	}
}
