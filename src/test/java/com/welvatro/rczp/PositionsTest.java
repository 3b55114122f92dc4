/*
 * Robolectric tests that drive the job-seeker screens for positions: the home list and banner, the
 * more-recommendations list with its filters, paging and batch sending, search with pickers and
 * history, the position detail screen, and the company page. Each test starts the app through
 * AppRun helpers and taps real views. It then checks the shown text, the started intents and the
 * rows in store(), the data the app's calls read and write. The w360dp-h4000dp qualifier gives a
 * very tall window, so a long list lays out many rows as children and getChildAt can reach them
 * without scrolling. The private helpers find screens, read list state, send drags and tap
 * popup-menu and picker rows. settleAnswers runs after each test.
 */
package com.welvatro.rczp;

import static com.welvatro.rczp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvatro.rczp.activity.CompanyHomeActivity;
import com.welvatro.rczp.activity.JobDetailActivity;
import com.welvatro.rczp.activity.LoginActivity;
import com.welvatro.rczp.activity.MoreRecommentActivity;
import com.welvatro.rczp.activity.PositionAreaActivity;
import com.welvatro.rczp.activity.SearchActivity;
import com.welvatro.rczp.activity.SelectCityActivity;
import com.welvatro.rczp.activity.WebviewActivity;
import com.welvatro.rczp.db.SearchDBClient;
import com.welvatro.rczp.fragment.IndexFragment;
import com.welvatro.rczp.model.Dictionary;
import com.welvatro.rczp.model.Position;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * Home, more recommendations, search, position detail, company page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class PositionsTest {

	@Test
	public void homeShowsSlidesAndTheHotPositionsOfTheHomeDistrict() {
		// The district is saved before launch so that the home tab asks for hot positions of that
		// district and shows its name.
		RczpApplication.getInstance().saveDistrictName("任城区");
		RczpApplication.getInstance().saveDistrictId("370811");
		View home = home(launchDemo());
		ListView list = home.findViewById(R.id.listview);
		// Polls until the list has laid out 12 children, which counts non-position rows as well as
		// positions.
		until(() -> list.getChildCount() == 12);
		String shown = texts(home);
		assertTrue(shown, shown.contains("首页\n任城区") && shown.contains("软件工程师\n济宁智联软件有限公司\n6000-9000\n/月  |  济宁市任城区  |  3年工作经验")
				&& shown.contains("销售经理\n济宁智联软件有限公司\n薪资面议\n  |  济宁市任城区  |  5年工作经验")
				&& shown.contains("不限工作经验") && shown.contains("查看更多推荐"));
		// Splitting on the place text and subtracting one counts how often it appears: "x济宁市任城区y"
		// splits into 2 parts, so 1 occurrence. Ten positions show that place.
		assertEquals(10, shown.split("济宁市任城区").length - 1);
		// the banner: one indicator per slide, following the pages as they turn; a tap opens the page
		RadioGroup indicator = home.findViewById(R.id.indicator);
		until(() -> indicator.getChildCount() == 3);
		ViewPager pager = home.findViewById(R.id.viewpager);
		// Waits for the banner to turn from page 0 to page 1 by itself, then checks that the
		// indicator follows it.
		until(() -> pager.getCurrentItem() == 1);
		assertEquals(indicator.getChildAt(1).getId(), indicator.getCheckedRadioButtonId());
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The page on screen is the child whose left edge is currentItem times the pager
			// width: with item 1 and width w, that is the child at left w.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				pager.getChildAt(i).performClick();
			}
		}
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
		// Robolectric records started activities instead of running them, so the tap is checked
		// through the next started intent and its url extra.
		assertTrue(web.getStringExtra("url").contains("page/slide_50"));
		// a download the page starts, over https too, opens in the app that views it
		WebView page = show(web).findViewById(R.id.webview);
		// Calls the listener the web page registered directly, as a page starting an https PDF
		// download would.
		shadowOf(page).getDownloadListener().onDownloadStart("https://api.recruit.example/a.pdf", "", "", "application/pdf", 1);
		assertEquals(Intent.ACTION_VIEW, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
		// pulling the list down loads the slides and positions again
		waitASecond();
		// A one-element array lets the anonymous observer set a flag the lambda passed to until
		// can read.
		boolean[] changed = {false};
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changed[0] = true;
			}
		});
		waitASecond();
		// With no user action for a second, the adapter must not change, so the change awaited
		// after the pull can only come from the pull.
		assertFalse(changed[0]);
		// A positive dy drags down, which refreshes the home list.
		pull(home.findViewById(R.id.refreshLoadmoreLayout), 400);
		until(() -> changed[0]);
	}

	@Test
	public void moreRecommendationsPageFilterAndSend() {
		// The demo talent's id is read from the store so that its deliveries can be counted before
		// and after sending.
		String talent = store().demoTalentId();
		MoreRecommentActivity more = more(launchDemo());
		assertTrue(texts(more).contains("更多推荐"));
		click(more, R.id.time_lay);
		pick("一天内");
		// The 一天内 time filter leaves 3 positions.
		until(() -> rowCount(more) == 3 && shownList(more));
		assertTrue(texts(more).contains("一天内"));
		ListView rows = more.findViewById(R.id.listview);
		List<String> ids = new ArrayList<>();
		int before = 0;
		for (int i = 0; i < 2; i++) {
			View check = rows.getChildAt(i).findViewById(R.id.check);
			// Each row's check view carries its Position under the R.id.TAG key, which gives the
			// id to look up in the store.
			ids.add(((Position) check.getTag(R.id.TAG)).getID());
			before += count(store().deliveries(talent), ids.get(i));
			check.performClick();
		}
		click(more, R.id.interview_notice);
		// The expected text depends on how many of the two were already delivered: before 0 gives
		// "成功投递2个职位", before 1 gives "成功投递1个职位，1个已投递过", before 2 gives the all-delivered message.
		untilDialog(before == 2 ? "您已经投递过这些职位"
				: "成功投递" + (2 - before) + "个职位" + (before > 0 ? "，1个已投递过" : ""));
		for (String id : ids) {
			// Whatever was sent before, the server keeps one delivery per position.
			assertEquals(1, count(store().deliveries(talent), id));
		}
	}

	@Test
	public void searchWithHotKeysHistoryAndFilters() {
		ListView homeList = home(launchDemo()).findViewById(R.id.listview);
		until(() -> homeList.findViewById(R.id.search) != null);
		homeList.findViewById(R.id.search).performClick();
		// The tap only records the start intent; open builds the search screen from it and keeps
		// its controller so the test can pause and resume it later.
		ActivityController<SearchActivity> screen = open(SearchActivity.class);
		SearchActivity search = screen.get();
		until(() -> search.findViewById(R.id.ll_hot).getVisibility() == View.VISIBLE);
		assertTrue(texts(search).contains("软件工程师"));
		// job type: open a branch, tick a leaf, confirm
		click(search, R.id.ll_job_type);
		PositionAreaActivity type = next(PositionAreaActivity.class);
		tap(type, "计算机/互联网", false);
		tap(type, "Java开发", false);
		click(type, R.id.button_title_right);
		// Hands the picker's result back to the search screen, as returning from the picker would.
		giveResult(search, type);
		// place: open a province, tick a city, back, confirm
		click(search, R.id.ll_city);
		SelectCityActivity place = next(SelectCityActivity.class);
		tap(place, "山东省", false);
		tap(place, "济宁市", true);
		// Back from the city level to the province list, then confirm, which keeps the ticked
		// city.
		click(place, R.id.button_title_left);
		click(place, R.id.button_title_right);
		giveResult(search, place);
		String shown = texts(search);
		assertTrue(shown, shown.contains("Java开发") && shown.contains("济宁市"));
		assertEquals(View.VISIBLE, search.findViewById(R.id.job_type_delete).getVisibility());
		// a typed keyword goes into the history and opens the filtered results
		type(search, R.id.edittext, "工程师");
		click(search, R.id.button_title_right);
		MoreRecommentActivity results = next(MoreRecommentActivity.class);
		until(() -> shownList(results));
		assertEquals(1, rowCount(results));
		assertTrue(texts(results).contains("搜索结果") && texts(results).contains("Java开发工程师"));
		// Pausing and resuming makes the screen load the saved history again.
		screen.pause().resume();
		ListView history = search.findViewById(R.id.listview);
		// Two children: the keyword row and a row holding the clear control.
		until(() -> history.getChildCount() == 2);
		history.getChildAt(0).findViewById(R.id.keyword).performClick();
		assertEquals("工程师", next(MoreRecommentActivity.class).getIntent().getStringExtra("keyword"));
		history.getChildAt(1).findViewById(R.id.clear).performClick();
		// The clear row empties the history table as well as the list.
		assertTrue(SearchDBClient.get(search).select().isEmpty());
		// a filter's delete icon asks, then clears it
		click(search, R.id.job_type_delete);
		assertEquals("确定删除Java开发？", dialogText());
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("", text(search, R.id.job_type));
		assertEquals(View.GONE, search.findViewById(R.id.job_type_delete).getVisibility());
	}

	@Test
	public void positionDetailCollectAndSendResume() {
		String talent = store().demoTalentId();
		ListView list = home(launchDemo()).findViewById(R.id.listview);
		until(() -> list.getChildCount() > 2);
		Position position = null;
		// Row 0 is skipped. The loop stops at the first position the demo talent has neither
		// favourited nor delivered, so both actions below start from nothing.
		for (int i = 1; position == null; i++) {
			Position p = (Position) list.getChildAt(i).getTag();
			if (count(store().favourites(talent), p.getID()) + count(store().deliveries(talent), p.getID()) == 0) {
				position = p;
				list.getChildAt(i).performClick();
			}
		}
		JobDetailActivity detail = loaded(next(JobDetailActivity.class));
		Map<String, String> p = store().position(position.getID());
		Map<String, String> unit = store().unit(p.get("UNITID"));
		String shown = texts(detail);
		// Expected strings, built from the stored position and its company. For the salary
		// description, only the text before the first comma is checked.
		for (String s : new String[] { "详情", p.get("NAME"), p.get("SXRQ"), p.get("UNITNAME"),
				p.get("MINPAY") + "-" + p.get("MAXPAY"), p.get("SCHOOLAGE"), p.get("ZPNUMBER") + "人",
				"18-45", p.get("SALARYDESC").split(",")[0], unit.get("NAME"), unit.get("TRADENAME") }) {
			assertTrue(s + " in " + shown, shown.contains(s));
		}
		click(detail, R.id.button_title_right);
		untilDialog("收藏成功");
		assertEquals(1, count(store().favourites(talent), position.getID()));
		click(detail, R.id.button_title_right);
		// A second tap is refused on the screen without a new favourite row.
		assertEquals("您已经收藏过了", dialogText());
		click(detail, R.id.operate);
		assertEquals("确定投递简历？", dialogText());
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		untilDialog("投递成功");
		assertEquals(1, count(store().deliveries(talent), position.getID()));
		click(detail, R.id.operate);
		assertEquals("您已经投递过了", dialogText());
	}

	@Test
	public void companyPageShowsItsInfoAndPositions() {
		// Company 102 is the unit of position 2016, which is opened next.
		Map<String, String> unit = store().unit("102");
		JobDetailActivity detail = detailOf("2016", launchDemo());
		click(detail, R.id.companyView);
		CompanyHomeActivity company = loaded(next(CompanyHomeActivity.class));
		String shown = texts(company);
		for (String key : new String[] { "NAME", "TRADENAME", "SORT", "SCOPE", "WEB", "ADDRESS", "INTRODUCTION" }) {
			assertTrue(key, shown.contains(unit.get(key)));
		}
		// The second tab turns the pager to page 1, whose list holds the company's positions.
		click(company, R.id.rbt1);
		ViewPager pager = company.findViewById(R.id.viewpager);
		ListView list = pager.getChildAt(1).findViewById(R.id.listview);
		until(() -> list.getAdapter() != null);
		assertEquals(4, list.getChildCount());
		assertTrue(texts(list).contains("机械设计工程师\n6000-8000"));
		list.getChildAt(0).performClick();
		JobDetailActivity row = loaded(next(JobDetailActivity.class));
		// The row opens a detail for a position of the same company.
		assertEquals("102", store().position(row.getIntent().getStringExtra("id")).get("UNITID"));
	}

	// rules, branches and failures

	@Test
	public void pagingAppendsUntilAnEmptyPageAndRefreshReplaces() {
		MoreRecommentActivity more = more(launchDemo());
		View layout = more.findViewById(R.id.refreshLoadmoreLayout);
		// The first page holds 10 rows.
		assertEquals(10, rowCount(more));
		offline(() -> {
			// A negative dy drags up to load more. While offline, the request fails and the
			// failure dialog is shown.
			pull(layout, -400);
			untilDialog("获取失败");
		});
		pull(layout, -400); // the failed page is asked for again
		// After the failed page, the next drag loads page 2, giving 20 rows. Page 3 adds 4, giving
		// 24, and the drag after that only shows the end toast.
		until(() -> rowCount(more) == 20);
		pull(layout, -400);
		until(() -> rowCount(more) == 24);
		pull(layout, -400);
		until(() -> "已经到最后啦".equals(ShadowToast.getTextOfLatestToast()));
		int toasts = ShadowToast.shownToastCount();
		pull(layout, -400);
		waitASecond();
		// Once the end is reached, further drags show no new toast within a second.
		assertEquals(toasts, ShadowToast.shownToastCount());
		// A refresh replaces the 24 rows with the first page of 10 instead of appending it.
		pull(layout, 400);
		until(() -> rowCount(more) == 10);
		// a first page shorter than a page turns loading more off
		click(more, R.id.time_lay);
		pick("一天内");
		// 3 rows is fewer than a page of 10, so the next drag up asks for nothing and shows no
		// toast.
		until(() -> shownList(more) && rowCount(more) == 3);
		pull(layout, -400);
		waitASecond();
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void filterMenusNarrowTheListAndWaitForIt() {
		MoreRecommentActivity more = more(launchDemo());
		click(more, R.id.screen_lay);
		until(() -> popup() != null && popup().isShowing());
		pick("包住");
		// 包住 leaves 5 rows, 包吃 4, 不限 all 10 again. The salary pick then combines with 包住 for 1
		// row.
		until(() -> shownList(more) && rowCount(more) == 5);
		click(more, R.id.screen_lay);
		pick("包吃");
		until(() -> shownList(more) && rowCount(more) == 4);
		click(more, R.id.screen_lay);
		pick("不限");
		until(() -> shownList(more) && rowCount(more) == 10);
		click(more, R.id.screen_lay);
		pick("包住");
		until(() -> shownList(more) && rowCount(more) == 5);
		click(more, R.id.salary_lay);
		pick("2000以下"); // with 包住 still picked
		until(() -> shownList(more) && rowCount(more) == 1);
		assertTrue(texts(more).contains("2000以下"));
		// while a first page loads, the menus stay shut
		click(more, R.id.time_lay);
		pick("一天内");
		// Tapped while the time filter's first page is still loading. popup() still returns the
		// menu just closed, so not showing means no new menu opened.
		more.findViewById(R.id.salary_lay).performClick();
		assertFalse(popup().isShowing());
		until(() -> shownList(more));
		// The time and salary filters together match nothing, so the list shows its empty text.
		assertEquals(0, rowCount(more));
		assertTrue(texts(more).contains("暂无更多推荐!"));
	}

	@Test
	public void sendingNeedsASelectionAndSelectAllCoversLaterRows() {
		MoreRecommentActivity more = more(launchDemo());
		click(more, R.id.interview_notice);
		assertEquals("请先选择职位", dialogText());
		// Select-all is ticked before page 2 loads, and the 20 rows checked below include the
		// later page.
		click(more, R.id.all);
		pull(more.findViewById(R.id.refreshLoadmoreLayout), -400);
		until(() -> rowCount(more) == 20);
		ListView rows = more.findViewById(R.id.listview);
		until(() -> rows.getChildCount() == 20);
		for (int i = 0; i < 20; i++) {
			assertEquals(R.drawable.img_checkbox_s, image(rows.getChildAt(i).findViewById(R.id.check)));
		}
		rows.getChildAt(0).findViewById(R.id.check).performClick();
		// Unticking one row also unticks select-all.
		assertEquals(R.drawable.img_checkbox_n, image(more.findViewById(R.id.all).findViewById(R.id.check)));
		offline(() -> {
			click(more, R.id.interview_notice);
			untilDialog("操作失败");
			pull(more.findViewById(R.id.refreshLoadmoreLayout), 400);
			untilDialog("获取失败");
		});
	}

	@Test
	public void searchHistoryKeepsTypedKeywordsOnceAndHotKeysOut() {
		Activity main = launchDemo();
		// Started from the main screen as the app would; open then builds the recorded intent.
		main.startActivity(new Intent(main, SearchActivity.class));
		ActivityController<SearchActivity> screen = open(SearchActivity.class);
		SearchActivity search = screen.get();
		until(() -> search.findViewById(R.id.ll_hot).getVisibility() == View.VISIBLE);
		// The same keyword is searched twice and must be stored once.
		for (int i = 0; i < 2; i++) {
			type(search, R.id.edittext, "区块链架构师");
			click(search, R.id.button_title_right);
		}
		MoreRecommentActivity none = next(MoreRecommentActivity.class);
		until(() -> shownList(none));
		assertTrue(texts(none).contains("暂无符合条件的内容!"));
		// A hot key opens results with its own text as the keyword but is not added to the
		// history.
		click(search, R.id.hot_1);
		assertEquals(text(search, R.id.hot_1),
				next(MoreRecommentActivity.class).getIntent().getStringExtra("keyword"));
		screen.pause().resume();
		// The history list shows one keyword row and the clear row.
		until(() -> ((ListView) search.findViewById(R.id.listview)).getChildCount() == 2);
		assertEquals(List.of("区块链架构师"), SearchDBClient.get(search).select());
	}

	@Test
	public void deletingThePlaceFilterWidensTheSearch() {
		Activity main = launchDemo();
		// Saved place preferences act as a place filter already set when the search screen opens.
		XtomSharedPreferencesUtil.save(main, "selectCity", "济宁市");
		XtomSharedPreferencesUtil.save(main, "ids", "370800");
		SearchActivity search = start(main, SearchActivity.class);
		click(search, R.id.city_delete);
		assertEquals("确定删除济宁市？", dialogText());
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		type(search, R.id.edittext, "软件工程师");
		click(search, R.id.button_title_right);
		MoreRecommentActivity results = next(MoreRecommentActivity.class);
		until(() -> shownList(results));
		// With the place filter removed, results include a company outside that city.
		assertTrue(texts(results).contains("北京云帆信息技术有限公司"));
	}

	@Test
	public void pickersLimitTheChoiceAndKeepIt() {
		Activity main = launchDemo();
		PositionAreaActivity type = start(main, PositionAreaActivity.class, "keytype", "2", "parentId", "ROOT");
		tap(type, "计算机/互联网", false);
		// Back from the leaf list to the top level, then the same branch is opened again.
		click(type, R.id.button_title_left);
		tap(type, "计算机/互联网", false);
		for (String leaf : new String[] { "软件工程师", "Java开发", "前端开发", "测试工程师" }) {
			tap(type, leaf, true);
		}
		// The fourth tick is refused with the at-most-three dialog, so three stay ticked.
		assertEquals("最多可以选择三个", dialogText());
		click(type, R.id.button_title_right);
		// Confirming saves the ticked leaves joined by commas in tick order.
		assertEquals("软件工程师,Java开发,前端开发", XtomSharedPreferencesUtil.get(main, "PoSort"));
		PositionAreaActivity again = start(main, PositionAreaActivity.class, "keytype", "2", "parentId", "ROOT");
		tap(again, "计算机/互联网", false);
		for (String leaf : new String[] { "软件工程师", "Java开发", "前端开发" }) {
			// The picker opened again shows the saved ticks. Unticking all three and confirming
			// saves an empty string.
			assertEquals(R.drawable.edu_check_s, image(row(again, leaf).findViewById(R.id.check)));
			tap(again, leaf, true);
		}
		click(again, R.id.button_title_right);
		assertEquals("", XtomSharedPreferencesUtil.get(main, "PoSort"));
		// places: at most five; a district replaces its city
		SelectCityActivity place = start(main, SelectCityActivity.class);
		tap(place, "山东省", false);
		for (String city : new String[] { "济南市", "青岛市", "济宁市" }) {
			tap(place, city, true);
		}
		tap(place, "济宁市", false);
		for (String district : new String[] { "任城区", "兖州区", "曲阜市", "邹城市" }) {
			// Ticking a district of 济宁市 replaces the city: 任城区 keeps the count at 3, 兖州区 makes 4,
			// 曲阜市 makes 5, and 邹城市 is refused.
			tap(place, district, true);
		}
		assertEquals("城市最多选择5个", dialogText());
		click(place, R.id.button_title_left);
		// Two backs lead from the districts to the cities and then to the provinces before
		// confirming.
		click(place, R.id.button_title_left);
		click(place, R.id.button_title_right);
		// The saved ids hold the two other cities and three districts, with no id for 济宁市 itself.
		assertEquals("370100,370200,370811,370812,370881", XtomSharedPreferencesUtil.get(main, "ids"));
		assertFalse(XtomSharedPreferencesUtil.get(main, "selectCity").contains("济宁市"));
		offline(() -> {
			start(main, SelectCityActivity.class);
			untilDialog("获取失败");
			start(main, PositionAreaActivity.class, "keytype", "3", "parentId", "ROOT");
			untilDialog("获取数据失败");
		});
	}

	@Test
	public void detailShowsNegotiablePayAndTheServerKeepsOneFavouriteAndOneDelivery() {
		String talent = store().demoTalentId();
		Activity main = launchDemo();
		JobDetailActivity first = detailOf("2040", main);
		// Position 2040 has negotiable pay, so the unit label is hidden but keeps its space, and
		// the grid is gone.
		assertEquals("薪资面议", text(first, R.id.wage));
		assertEquals("青岛市崂山区   |   3年工作经验", text(first, R.id.message));
		assertEquals(View.INVISIBLE, first.findViewById(R.id.danwei).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.gridview).getVisibility());
		int sent = count(store().deliveries(talent), "2040");
		click(first, R.id.operate);
		pressDialog(DialogInterface.BUTTON_NEGATIVE);
		waitASecond();
		// Cancelling the send dialog sends nothing.
		assertEquals(sent, count(store().deliveries(talent), "2040"));
		click(first, R.id.button_title_right);
		// The demo talent may have favourited 2040 in an earlier run, so either answer is
		// accepted.
		until(() -> "收藏成功".equals(dialogText()) || "您已经收藏过了".equals(dialogText()));
		click(first, R.id.operate);
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		untilDialog(sent == 0 ? "投递成功" : "您已经投递过该职位");
		// A second detail screen for the same position sends both again. The server refuses
		// duplicates and keeps one row of each.
		JobDetailActivity second = detailOf("2040", main);
		click(second, R.id.button_title_right);
		untilDialog("您已经收藏过了");
		click(second, R.id.operate);
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		untilDialog("您已经投递过该职位");
		assertEquals(1, count(store().favourites(talent), "2040"));
		assertEquals(1, count(store().deliveries(talent), "2040"));
		offline(() -> {
			click(second, R.id.button_title_right);
			untilDialog("操作失败");
			start(main, JobDetailActivity.class, "id", "2041", "UnitId", "109");
			untilDialog("获取数据失败");
		});
		// Id 1 is not in the store, so the server answers that the position does not exist.
		start(main, JobDetailActivity.class, "id", "1", "UnitId", "101");
		untilDialog("职位不存在");
	}

	@Test
	public void loggedOutCollectAndSendOpenTheLogin() {
		RczpApplication.getInstance().saveCityName("济宁市");
		RczpApplication.getInstance().saveCityId("370800");
		// Logging in with empty credentials leaves the user logged out, so both buttons open the
		// login screen.
		JobDetailActivity detail = detailOf("2001", launch("", ""));
		click(detail, R.id.button_title_right);
		assertEquals(LoginActivity.class, next().getClass());
		click(detail, R.id.operate);
		assertEquals(LoginActivity.class, next().getClass());
	}

	@Test
	public void companyWebLinkGetsASchemeAndFailuresShow() {
		Activity main = launchDemo();
		CompanyHomeActivity company = loaded(start(main, CompanyHomeActivity.class, "id", "101"));
		company.findViewById(R.id.web).performClick();
		Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.jnzl-soft.example", browser.getDataString());
		start(main, CompanyHomeActivity.class, "id", "999");
		untilDialog("企业不存在");
		offline(() -> {
			start(main, CompanyHomeActivity.class, "id", "101");
			untilDialog("获取数据失败");
		});
	}

	/** Lets the answers still on their way arrive here, not in the next test's app. */
	@After
	public void settleAnswers() {
		// Runs after each test so that answers still on their way are settled before the next test
		// starts.
		AppRun.settle();
	}

	// helpers

	private static View home(Activity main) {
		// The home tab is the IndexFragment among the main screen's fragments. Its view holds the
		// list.
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (f instanceof IndexFragment) {
				return f.getView();
			}
		}
		throw new AssertionError("no home tab");
	}

	/** The home list's 更多 row, tapped once the hot positions show. */
	private static MoreRecommentActivity more(Activity main) {
		ListView list = home(main).findViewById(R.id.listview);
		// Waits for the 更多 row and for more than two children, so the hot positions are in before
		// the tap.
		until(() -> list.findViewById(R.id.more_textview) != null && list.getChildCount() > 2);
		list.findViewById(R.id.more_textview).performClick();
		MoreRecommentActivity more = next(MoreRecommentActivity.class);
		until(() -> shownList(more));
		return more;
	}

	private static boolean shownList(Activity activity) {
		// A list counts as shown once its progress bar is not visible and its adapter is set.
		return activity.findViewById(R.id.progressbar).getVisibility() != View.VISIBLE
				&& ((ListView) activity.findViewById(R.id.listview)).getAdapter() != null;
	}

	private static int rowCount(Activity activity) {
		ListView list = activity.findViewById(R.id.listview);
		// isEmpty is checked first, so an adapter that reports a placeholder row while empty
		// counts as 0.
		return list.getAdapter() == null || list.getAdapter().isEmpty() ? 0 : list.getAdapter().getCount();
	}

	/** A finger drag on a pull-to-refresh layout: down (dy > 0) refreshes, up loads more. */
	private static void pull(View layout, int dy) {
		long t = SystemClock.uptimeMillis();
		// The three events share downTime t. The move and up are 50 ms apart at y 600 + dy, so dy
		// 400 drags down from 600 to 1000.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600 + dy, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600 + dy, 0));
		// Runs the callbacks the drag posted to the main looper before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper for a second of real time, for answers that should not come. */
	private static void waitASecond() {
		// Wall-clock time via Instant, not SystemClock, which the test looper controls, so real
		// time passes for answers from other threads.
		long end = java.time.Instant.now().toEpochMilli() + 1000;
		until(() -> java.time.Instant.now().toEpochMilli() > end);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static int image(View view) {
		// The resource id the image view's drawable was created from, as recorded by Robolectric.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	private static int count(List<Map<String, String>> rows, String positionId) {
		int n = 0;
		for (Map<String, String> row : rows) {
			// Counts the rows whose POSITIONID matches, so a duplicate delivery or favourite would
			// give 2.
			n += row.get("POSITIONID").equals(positionId) ? 1 : 0;
		}
		return n;
	}

	/** Taps an entry of the filter menu shown last. */
	private static void pick(String value) {
		PopupWindow popup = popup();
		assertTrue(popup.isShowing());
		ListView list = popup.getContentView().findViewById(R.id.listview);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matches the entry by its Dictionary value. Child i is passed as the view, which fits
			// while the menu list sits at its top.
			if (value.equals(((Dictionary) list.getAdapter().getItem(i)).getFIELD_VALUE())) {
				list.performItemClick(list.getChildAt(i), i, i);
				return;
			}
		}
		throw new AssertionError("no menu entry " + value);
	}

	/** Starts a screen as its callers do, with string extras as name, value pairs. */
	private static <T extends Activity> T start(Activity from, Class<T> type, String... extras) {
		Intent intent = new Intent(from, type);
		for (int i = 0; i < extras.length; i += 2) {
			// Extras go in name, value pairs, so an odd count throws on extras[i + 1].
			intent.putExtra(extras[i], extras[i + 1]);
		}
		from.startActivity(intent);
		return next(type);
	}

	/** The screen the app started last, with its lifecycle in the test's hands. */
	private static <T extends Activity> ActivityController<T> open(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Checks that the recorded start is for the expected screen before building it with
		// create, start and resume through setup.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** A position's detail screen, opened as a list row opens it, once it has loaded. */
	private static JobDetailActivity detailOf(String positionId, Activity from) {
		// The UnitId extra comes from the stored position, as a list row would pass it.
		return loaded(start(from, JobDetailActivity.class, "id", positionId, "UnitId",
				store().position(positionId).get("UNITID")));
	}

	private static <T extends Activity> T loaded(T screen) {
		// The screen counts as loaded once its allitem view is visible.
		until(() -> screen.findViewById(R.id.allitem).getVisibility() == View.VISIBLE);
		return screen;
	}

	/** Taps the name of a picker's row, or with check its tick box. */
	private static void tap(Activity activity, String name, boolean check) {
		row(activity, name).findViewById(check ? R.id.check : R.id.name).performClick();
		// Lets the picker's reaction to the tap run before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View row(Activity activity, String name) {
		ListView list = activity.findViewById(R.id.listview);
		View[] found = { null };
		until(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView text = list.getChildAt(i).findViewById(R.id.name);
				// When several rows share the name, the last one laid out is used.
				if (text != null && name.equals(text.getText().toString())) {
					found[0] = list.getChildAt(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}
}
