/*
 * Robolectric tests that drive the app's Mine tab, the resume editor and its sub-screens, and the
 * job-match and delivery flow. They compare what the screens show with the records that store()
 * holds, and check each validation message in the order the screens raise them. Every test except
 * the first starts with newUser, which registers a fresh mobile number, can post a base resume and
 * a job intention through call(), and launches the app logged in. The helpers hub, open and mine
 * do the navigation, and root, find and tap walk view trees depth-first the way a finger would.
 * offline(...) blocks cover the failure paths, and drain settles after each test.
 */
package com.welvatro.rczp;

import static com.welvatro.rczp.AppRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.seekcircle.SeekCircle;
import com.welvatro.rczp.activity.*;
import com.welvatro.rczp.fragment.MineFragment;
import com.welvatro.rczp.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;

import java.io.File;
import java.util.*;
import java.util.stream.Collectors;

import xtom.frame.view.XtomRefreshLoadmoreLayout;

/** The Mine tab, the resume editor, job match; each test on a new user but the first. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

	@Test
	public void mineTabShowsNameAvatarAndTheServersCounts() {
		// launchDemo opens the demo account, and settle runs before any count is read, so the
		// texts compared below are the ones shown after loading.
		View mine = mine(launchDemo());
		settle();
		String id = store().demoTalentId();
		// Each count shows as "(n)", where n is the size of the matching list the store keeps for
		// the demo talent, so three deliveries read "(3)".
		assertEquals("(" + store().deliveries(id).size() + ")", text(mine, R.id.num_tdjl));
		assertEquals(store().talent(id).get("REALNAME"), text(mine, R.id.nickname));
		assertEquals("(" + store().interviews(id).size() + ")", text(mine, R.id.num_mstz));
		assertEquals("(" + store().favourites(id).size() + ")", text(mine, R.id.num_sczw));
		// unread counts only the notices whose IFREAD is "否", not every notice.
		assertEquals("(" + unread(id) + ")", text(mine, R.id.num_xxtz));
		ImageView avatar = (ImageView) mine.findViewById(R.id.avatar);
		// the server's picture is 160 px wide, the default avatar less
		until(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 160);
	}

	@Test
	public void loggedOutARowOpensLogin() {
		// A city is saved first, and empty credentials launch the app logged out, so tapping the
		// delivered-resumes row must lead to LoginActivity.
		RczpApplication.getInstance().saveCityName("济宁市");
		mine(launch("", "")).findViewById(R.id.tdjl).performClick();
		next(LoginActivity.class);
	}

	@Test
	public void mineCountsFollowTheServerAndWithoutAPhotoOrIntentionDefaultsShow() throws Exception {
		// With no name and no intention no resume is posted, so the job-match count is zero and
		// the avatar is the default resource.
		Activity main = newUser(null, null);
		View mine = mine(main);
		until(() -> text(mine, R.id.num_zwpp).equals("(0)"));
		assertEquals(R.drawable.default_avatar, shadowOf(((ImageView) mine.findViewById(R.id.avatar)).getDrawable())
				.getCreatedFromResId());
		String id = user().getId();
		// The interview and notice are added on the server after the tab has loaded; switching to
		// another tab and back makes the Mine tab fetch again, and the test waits for "(1)".
		store().addInterview(id, "2001", "2030-01-02 09:00", false);
		store().addNotice(id, "面试提醒", "请准时参加");
		click(main, R.id.tab_more);
		click(main, R.id.tab_mine);
		until(() -> text(mine, R.id.num_mstz).equals("(1)"));
		assertEquals("(" + unread(id) + ")", text(mine, R.id.num_xxtz));
		mine.findViewById(R.id.resume_modify).performClick();
		// The editor is opened with a "count" extra that carries the job-match number, here "0".
		assertEquals("0", next(EditClientActivity.class).getIntent().getStringExtra("count"));
		mine.findViewById(R.id.zwpp).performClick();
		Activity match = next(JobMatchActivity.class);
		until(() -> find(match, "暂无职位匹配信息!") != null);
	}

	@Test
	public void editorShowsCompletenessAndTheBoxFollowsTheStoredVisibility() throws Exception {
		EditClientActivity hub = hub(newUser(null, null));
		// A user with no resume shows 5% completeness, and the SeekCircle's progress carries the
		// same number.
		until(() -> text(hub, R.id.integrity).equals("5%"));
		assertEquals(5, ((SeekCircle) hub.findViewById(R.id.seekCircle)).getProgress());
		assertEquals("职位匹配(0)", text(hub, R.id.job_match));
		until(() -> text(hub, R.id.contact).equals(user().getUsername()));
		CheckBox open = (CheckBox) hub.findViewById(R.id.resumeOpen);
		assertTrue(open.isChecked());
		// A failed toggle while offline reports 操作失败 and leaves the box as it was.
		offline(() -> {
			click(hub, R.id.resumeOpen);
			untilDialog("操作失败");
		});
		assertTrue(open.isChecked());
		// Online, unchecking hides the resume: the server's CVVISIBLE becomes "否" and the box
		// follows it.
		click(hub, R.id.resumeOpen);
		untilDialog("简历已设为隐藏");
		assertEquals("否", talent().get("CVVISIBLE"));
		assertFalse(open.isChecked());
		// Logging the token out directly on the server makes the next toggle answer 请先登录, and the
		// box stays unchecked.
		call("PostTalentLoginOut", "TalentToken", user().getToken());
		click(hub, R.id.resumeOpen);
		untilDialog("请先登录");
		assertFalse(open.isChecked());
	}

	@Test
	public void personalInfoIsCheckedPickedAndSaved() throws Exception {
		// Each expect taps submit and compares the check message, so the order here is the order
		// the screen checks its fields: name, city, school, then major.
		PersionalInformationActivity p = open(hub(newUser(null, null)), R.id.ll_information, PersionalInformationActivity.class);
		expect(p, R.id.submit, "请输入真实姓名!");
		type(p, R.id.realname, "李娜");
		expect(p, R.id.submit, "请选择所在城市!");
		click(p, R.id.ll_city);
		settle();
		// The city picker takes three taps (province, city, district), and the result shows as
		// their concatenation.
		Activity picker = next();
		tap(picker, "山东省");
		tap(picker, "济南市");
		tap(picker, "历下区");
		giveResult(p, picker);
		assertEquals("山东省济南市历下区", text(p, R.id.current_city));
		expect(p, R.id.submit, "请填写毕业院校");
		type(p, R.id.school, "山东师范大学");
		expect(p, R.id.submit, "请输入专业");
		type(p, R.id.professional, "会计学");
		click(p, R.id.ll_sex);
		tapInDialog("女");
		click(p, R.id.ll_marital);
		tapInDialog("已婚");
		click(p, R.id.ll_birthday);
		// pickDate takes a 1-based month and subtracts one for DatePicker, so 3 is March and the
		// text reads 1995-03-08.
		pickDate(1995, 3, 8);
		assertEquals("1995-03-08", text(p, R.id.birthday));
		click(p, R.id.ll_regdate);
		// Zero for the year only reads the picker without confirming it; the date is set and
		// confirmed at the next call.
		DatePicker d = pickDate(0, 0, 0);
		// no graduation date yet: the dialog starts at the end of June this year
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "-5-30",
				d.getYear() + "-" + d.getMonth() + "-" + d.getDayOfMonth());
		pickDate(2017, 6, 30);
		click(p, R.id.ll_education);
		// Async tasks sent to the paused executor wait until runAll, so submitting from the
		// education list before its items arrive can be checked.
		PausedExecutorService loads = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(loads);
		Activity edu = next();
		expect(edu, R.id.button_title_right, "请选择学历"); // while the list still loads
		ShadowDialog.getLatestDialog().dismiss();
		// runAll releases the held load; the check must still fail until a level is tapped.
		loads.runAll();
		until(() -> find(edu, "本科") != null);
		expect(edu, R.id.button_title_right, "请选择学历");
		tap(edu, "本科");
		click(edu, R.id.button_title_right);
		giveResult(p, edu);
		click(p, R.id.submit);
		untilDialog("保存成功");
		// fields joins the values with "|"; 370102 is the code stored for the picked district 历下区.
		assertEquals("李娜|女|已婚|1995-03-08|2017-06-30|本科|会计学|山东师范大学|370102|山东省济南市历下区", fields(talent(), "REALNAME",
				"SEX", "MARRIAGE", "DATEOFBIRTH", "GRADUATETIME", "TOPESTEDU", "FIRSTREAL", "SCHOOL", "CURRPLACEID3", "CURADDR"));
		until(p::isFinishing);
	}

	@Test
	public void jobIntentionIsCheckedPickedAndSaved() throws Exception {
		JobIntentionActivity j = open(hub(newUser(null, null)), R.id.ll_intention, JobIntentionActivity.class);
		// Before any input the intention screen shows its defaults for status and work style.
		assertEquals("未就业，可立即上岗", text(j, R.id.occupational_status));
		assertEquals("全职", text(j, R.id.work_style));
		expect(j, R.id.submit, "请输入工作年限");
		type(j, R.id.working_life, "3");
		expect(j, R.id.submit, "请输入月薪要求");
		type(j, R.id.salary_require, "6000");
		expect(j, R.id.submit, "请输入岗位1名称");
		type(j, R.id.job_candidate_1, "会计");
		click(j, R.id.ll_jobtype_1);
		Activity items = next();
		// Two levels of category taps: the second tap picks 出纳 and closes the list, which the test
		// waits for before handing its result back.
		tapWhenShown(items, "财务");
		tapWhenShown(items, "出纳");
		until(items::isFinishing);
		giveResult(j, items);
		assertEquals("出纳", text(j, R.id.jobtype_1));
		click(j, R.id.ll_work_style);
		tapInDialog("兼职");
		click(j, R.id.submit);
		untilDialog("保存成功");
		// Picking 出纳 stores its code PT0402 in JOBTYPE1ID next to the name.
		assertEquals("3|6000|会计|出纳|PT0402|兼职",
				fields(talent(), "WORKAGE", "PAY", "PONAME", "JOBTYPE1", "JOBTYPE1ID", "WORKMODE"));
		until(j::isFinishing);
	}

	@Test
	public void unpickedChoicesKeepTheStoredValues() throws Exception {
		// With a name and an intention posted by newUser, the screens start from those stored
		// values.
		EditClientActivity hub = hub(newUser("周杰", "Java开发"));
		PersionalInformationActivity p = open(hub, R.id.ll_information, PersionalInformationActivity.class);
		assertEquals("山东省济宁市任城区", text(p, R.id.current_city));
		// a picture whose crop is cancelled leaves no avatar to upload
		AccountTest.albumPath = new File(p.getCacheDir(), "photo.jpg").getPath();
		// The content provider is registered under the authority used by the album URI handed back
		// below.
		Robolectric.buildContentProvider(AccountTest.Album.class).create("rczp.test.album");
		click(p, R.id.ll_avatar);
		tapInDialog("从相册选择");
		shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://rczp.test.album/images/1")));
		// The album result starts a crop request; cancelling it leaves no new avatar, and the save
		// still succeeds.
		until(() -> shadowOf(p).peekNextStartedActivityForResult() != null);
		shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		type(p, R.id.realname, "周杰伦");
		click(p, R.id.submit);
		untilDialog("保存成功");
		// Only the name was changed; sex, race, marriage, education, dates and the district code
		// 370811 remain the values newUser posted.
		assertEquals("周杰伦|男|回族|未婚|本科|1992-02-03|2014-06-30|370811", fields(talent(), "REALNAME", "SEX", "RACE",
				"MARRIAGE", "TOPESTEDU", "DATEOFBIRTH", "GRADUATETIME", "CURRPLACEID3"));
		// Confirming the success dialog finishes the screen.
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		until(p::isFinishing);
		JobIntentionActivity j = open(hub, R.id.ll_intention, JobIntentionActivity.class);
		// The stored work mode 实习 is shown rather than the 全职 default.
		assertEquals("实习", text(j, R.id.work_style));
		type(j, R.id.salary_require, "7000");
		click(j, R.id.submit);
		untilDialog("保存成功");
		// Only the pay changed; the intention, type code PT0102 and district 370202 from newUser
		// stay saved.
		assertEquals("2|7000|Java开发|实习|Java开发|PT0102|370202", fields(talent(), "WORKAGE", "PAY", "PONAME", "WORKMODE",
				"JOBTYPE1", "JOBTYPE1ID", "HOPE1JOBID3"));
	}

	@Test
	public void whenTheStoredResumeDidNotLoadThePickersAndTheSaveUseTheDefaults() throws Exception {
		EditClientActivity hub = hub(newUser(null, null));
		offline(() -> {
			PersionalInformationActivity p = open(hub, R.id.ll_information, PersionalInformationActivity.class);
			click(p, R.id.ll_education);
			// With the resume not loaded, the education picker is opened without a "name" extra.
			assertNull(next().getIntent().getStringExtra("name"));
			JobIntentionActivity j = open(hub, R.id.ll_intention, JobIntentionActivity.class);
			// The intention screen reports 获取信息失败 but still offers its default status to the
			// status picker.
			assertEquals("获取信息失败", dialogText());
			click(j, R.id.ll_occupational_status);
			assertEquals("未就业，可立即上岗", next().getIntent().getStringExtra("name"));
			type(j, R.id.working_life, "3");
			type(j, R.id.salary_require, "6000");
			type(j, R.id.job_candidate_1, "会计");
			click(j, R.id.submit);
			untilDialog("保存失败");
		});
	}

	@Test
	public void contactInfoIsCheckedAndSavedOnceTheServerIsReached() throws Exception {
		// The phone field starts filled with the account's username.
		ContactInfoActivity c = open(hub(newUser(null, null)), R.id.ll_contact, ContactInfoActivity.class);
		assertEquals(user().getUsername(), text(c, R.id.phone));
		// A single space counts as empty: submitting yields 请输入手机号.
		type(c, R.id.phone, " ");
		expect(c, R.id.submit, "请输入手机号");
		type(c, R.id.phone, "13911112222");
		expect(c, R.id.submit, "请输入Email");
		type(c, R.id.email, "li@mail.example");
		expect(c, R.id.submit, "请输入家庭住址");
		type(c, R.id.address, "济南市历下区泉城路1号");
		// An offline save reports 保存失败 and the screen stays open, so the same submit succeeds once
		// online.
		offline(() -> {
			click(c, R.id.submit);
			untilDialog("保存失败");
		});
		assertFalse(c.isFinishing());
		click(c, R.id.submit);
		untilDialog("保存成功");
		// OLCONTACT was never entered, so it appears as the empty field between two bars.
		assertEquals("13911112222||li@mail.example|济南市历下区泉城路1号", fields(talent(), "MOBILE", "OLCONTACT", "EMAIL", "HOME"));
		until(c::isFinishing);
	}

	@Test
	public void highlightsAreSavedAndTheCompletenessFollows() throws Exception {
		EditClientActivity hub = hub(newUser(null, null));
		until(() -> text(hub, R.id.integrity).equals("5%"));
		MyHighlightsActivity h = open(hub, R.id.my_highlights, MyHighlightsActivity.class);
		// Whitespace-only text is refused, and surrounding spaces are stripped before saving, as
		// WORKABILITY shows.
		type(h, R.id.editText, "   ");
		expect(h, R.id.save, "请输入信息");
		type(h, R.id.editText, " 吃苦耐劳，善于沟通 ");
		click(h, R.id.save);
		untilDialog("保存成功");
		assertEquals("吃苦耐劳，善于沟通", talent().get("WORKABILITY"));
		until(h::isFinishing);
		giveResult(hub, h);
		// Handing the result back to the editor shows a dialog made of the label followed by the
		// saved text.
		assertEquals("我的亮点内容吃苦耐劳，善于沟通", dialogText());
		// Starting the editor again from its own intent shows the completeness raised from 5% to
		// 15%.
		Activity again = show(hub.getIntent());
		until(() -> text(again, R.id.integrity).equals("15%"));
	}

	@Test
	public void educationIsAddedListedAndShownReadOnly() throws Exception {
		Activity list = open(hub(newUser(null, null)), R.id.edu_experience, EduExperienceActivity.class);
		until(() -> find(list, "您还没有添加任何教育经历~") != null);
		click(list, R.id.add);
		Activity add = next(AddEduExperienceActivity.class);
		int save = R.id.button_title_right;
		expect(add, save, "请输入学校名称");
		type(add, R.id.schoolname, "山东理工大学");
		expect(add, save, "请选择入学时间");
		click(add, R.id.ll_entrance_time);
		// With no entry date picked, the dialog opens on month index 8, which is September.
		assertEquals(8, pickDate(0, 0, 0).getMonth());
		pickDate(2011, 9, 1);
		expect(add, save, "请选择毕业时间");
		click(add, R.id.ll_graduation_time);
		pickDate(2015, 6, 30);
		expect(add, save, "请选择专业");
		click(add, R.id.ll_firstype);
		Activity major = next();
		tapWhenShown(major, "工学");
		tapWhenShown(major, "软件工程");
		until(major::isFinishing);
		giveResult(add, major);
		expect(add, save, "请选择学历");
		click(add, R.id.ll_edutype);
		Activity edu = next();
		tapWhenShown(edu, "本科");
		click(edu, R.id.button_title_right);
		giveResult(add, edu);
		click(add, save);
		untilDialog("保存成功");
		assertEquals(1, store().educations(user().getId()).size());
		// The single saved education record holds the school, major, level and both dates as
		// entered.
		assertEquals("山东理工大学|软件工程|本科|2011-09-01|2015-06-30", fields(store().educations(user().getId()).get(0),
				"EDUORGANIZATION", "FIRSTTYPE", "EDUTYPE", "STARTTIME", "GRADUATETIME"));
		until(add::isFinishing);
		giveResult(list, add);
		tapWhenShown(list, "山东理工大学");
		Activity shown = next(AddEduExperienceActivity.class);
		assertEquals("软件工程", text(shown, R.id.firstype));
		// Opening a saved entry shows it read-only: the save button is not visible.
		assertNotEquals(View.VISIBLE, shown.findViewById(save).getVisibility());
	}

	@Test
	public void workIsAddedListedAndDeletedAfterTheConfirm() throws Exception {
		Activity list = open(hub(newUser(null, null)), R.id.work_experience, WorkExperienceActivity.class);
		until(() -> find(list, "您还没有添加任何工作经历~") != null);
		click(list, R.id.add);
		Activity add = next(AddWorkExperienceActivity.class);
		expect(add, R.id.submit, "请输入公司名称");
		type(add, R.id.companyname, "济宁软件园");
		expect(add, R.id.submit, "请选择公司规模");
		click(add, R.id.ll_company_scope);
		Activity scope = next();
		tapWhenShown(scope, "20-99人");
		click(scope, R.id.button_title_right);
		giveResult(add, scope);
		expect(add, R.id.submit, "请选择任职开始时间");
		click(add, R.id.ll_begin_time);
		pickDate(2016, 7, 1);
		expect(add, R.id.submit, "请选择任职结束时间");
		click(add, R.id.ll_end_time);
		pickDate(2020, 12, 31);
		expect(add, R.id.submit, "请输入职位名称");
		type(add, R.id.job_title, "测试工程师");
		click(add, R.id.submit);
		untilDialog("保存成功");
		String id = user().getId();
		assertEquals(1, store().works(id).size());
		// MONTHLYPAY was not entered, so the last joined field is empty.
		assertEquals("济宁软件园|20-99人|2016-07-01|2020-12-31|测试工程师|", fields(store().works(id).get(0),
				"COMPANYNAME", "SCOPE", "STARTTIME", "ENDTIME", "JOBNAME", "MONTHLYPAY"));
		until(add::isFinishing);
		giveResult(list, add);
		until(() -> find(list, "济宁软件园") != null);
		click(list, R.id.delete);
		assertEquals("确定删除该工作经历？", dialogText());
		// The negative button keeps the record; only the positive one deletes it and shows 删除成功.
		pressDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, store().works(id).size());
		click(list, R.id.delete);
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		untilDialog("删除成功");
		assertTrue(store().works(id).isEmpty());
		until(() -> find(list, "您还没有添加任何工作经历~") != null);
	}

	@Test
	public void previewShowsWhatWasSaved() throws Exception {
		Activity main = newUser("王强", null);
		String token = user().getToken();
		// The education and work records are posted straight to the server before the preview
		// opens.
		call("PostModifyTalentEducation", "TalentToken", token, "EDUORGANIZATION", "济宁学院", "FIRSTTYPE", "会计学",
				"EDUTYPE", "大专", "STARTTIME", "2009-09-01", "GRADUATETIME", "2012-06-30");
		call("PostModifyTalentWork", "TalentToken", token, "COMPANYNAME", "任城商贸", "SCOPE", "20人以下",
				"STARTTIME", "2012-07-01", "ENDTIME", "至今", "JOBNAME", "会计", "MONTHLYPAY", "4000");
		Activity preview = open(hub(main), R.id.ll_preview, ResumePreviewActivity.class);
		until(() -> find(preview, "任城商贸  |  会计") != null);
		String all = texts(preview);
		// mobile 5 + name, sex, birthday, education, school, place 30 + education 10 + work 10
		for (String shown : new String[] {"简历完整度55%", "男  |  回族  |  未婚  |  1992-02-03", "当前所在城市:  山东省济宁市任城区",
				"济宁学院  |  会计学  |  大专", "起止时间: 2009-09-01~2012-06-30", user().getUsername()}) {
			assertTrue(all, all.contains(shown));
		}
		// A male user with no photo gets the male detail picture.
		assertEquals(R.drawable.img_detail_male, shadowOf(((ImageView) preview.findViewById(R.id.avatar)).getDrawable())
				.getCreatedFromResId());
	}

	@Test
	public void jobMatchSendsTheChosenPositions() throws Exception {
		Activity main = newUser("赵敏", "Java开发");
		View mine = mine(main);
		settle();
		// The match count is read from the Mine tab before the match screen opens, and is checked
		// against both later screens.
		String matched = text(mine, R.id.num_zwpp);
		mine.findViewById(R.id.zwpp).performClick();
		Activity match = next(JobMatchActivity.class);
		until(() -> find(match, "Java开发") != null);
		// The line shows the intention's city 青岛市 and WORKAGE 2 from newUser.
		assertEquals("|  青岛市  | 2年经验", text(match, R.id.message));
		tapWhenShown(match, "Java开发");
		// The row's count such as "12个" loses 个 and is wrapped in brackets, giving "(12)" to
		// compare with the Mine tab.
		assertEquals("(" + text(match, R.id.num).replace("个", "") + ")", matched);
		Activity positions = next(MatchPositionActivity.class);
		settle();
		ListView rows = (ListView) positions.findViewById(R.id.listview);
		assertEquals(matched, "(" + rows.getAdapter().getCount() + ")");
		expect(positions, R.id.interview_notice, "请先选择要投递的职位!");
		// Ticking the first two rows sends exactly two deliveries.
		rows.getChildAt(0).findViewById(R.id.check).performClick();
		rows.getChildAt(1).findViewById(R.id.check).performClick();
		click(positions, R.id.interview_notice);
		untilDialog("成功投递2个职位");
		assertEquals(2, store().deliveries(user().getId()).size());
		until(positions::isFinishing);
		// Switching tabs makes the Mine tab reload, and the delivered count reaches "(2)".
		click(main, R.id.tab_index);
		click(main, R.id.tab_mine);
		until(() -> text(mine, R.id.num_tdjl).equals("(2)"));
	}

	@Test
	public void matchesPageSelectAllReachesLaterPagesAndDeliveriesAreNotRepeated() throws Exception {
		newUser("赵敏", null);
		// The positions screen is started directly from an intent carrying the PoName extra.
		Activity positions = show(matchList("工程师"));
		settle();
		ListView rows = (ListView) positions.findViewById(R.id.listview);
		assertEquals(10, rows.getAdapter().getCount());
		// Select-all is pressed while only the first ten rows are loaded, and later pages loaded
		// afterwards are delivered too, since the sent total equals every row.
		click(positions, R.id.all);
		XtomRefreshLoadmoreLayout layout = (XtomRefreshLoadmoreLayout) positions.findViewById(R.id.refreshLoadmoreLayout);
		// A load-more while offline fails with 获取数据失败.
		offline(() -> {
			layout.getOnStartListener().onStartLoadmore(layout);
			untilDialog("获取数据失败");
		});
		layout.getOnStartListener().onStartLoadmore(layout); // the failed page is asked for again
		until(() -> rows.getAdapter().getCount() > 10);
		layout.getOnStartListener().onStartLoadmore(layout);
		// Loading past the last page shows the toast 已经到最后啦.
		until(() -> "已经到最后啦".equals(ShadowToast.getTextOfLatestToast()));
		int total = rows.getAdapter().getCount();
		click(positions, R.id.interview_notice);
		untilDialog("成功投递" + total + "个职位");
		assertEquals(total, store().deliveries(user().getId()).size());
		// On a second run every position has already been sent: the answer is 您已经投递过这些职位 and the
		// count is unchanged.
		Activity again = show(matchList("工程师"));
		settle();
		click(again, R.id.all);
		click(again, R.id.interview_notice);
		untilDialog("您已经投递过这些职位");
		assertEquals(total, store().deliveries(user().getId()).size());
	}

	@Test
	public void sendingNeedsANameAndReportsTransportFailures() throws Exception {
		newUser(null, "Java开发");
		offline(() -> {
			// Without a connection the match screen reports 获取数据失败.
			show(new Intent(RuntimeEnvironment.getApplication(), JobMatchActivity.class));
			untilDialog("获取数据失败");
		});
		Activity positions = show(matchList("Java开发"));
		settle();
		click(positions, R.id.all);
		click(positions, R.id.interview_notice);
		// A user with no name gets 请先完善简历 instead of a delivery.
		untilDialog("请先完善简历");
		offline(() -> {
			// A transport failure reports 操作失败, nothing is stored, and the screen stays open.
			click(positions, R.id.interview_notice);
			untilDialog("操作失败");
		});
		assertTrue(store().deliveries(user().getId()).isEmpty());
		assertFalse(positions.isFinishing());
	}

	/** Lets the requests still running finish within this test, not in the next one. */
	@After
	public void drain() {
		settle();
	}

	// ---------------------------------------------------------------- helpers

	/** Registers a user on the server (with a resume when given) and starts the app logged in as it. */
	private static Activity newUser(String name, String intention) throws Exception {
		// The mobile is 139 followed by eight zero-padded digits of microseconds mod 10^8; for
		// example nanoTime 1234567890123456 gives 1234567890123 µs, 67890123, and "13967890123".
		// The digits repeat every 10^8 µs, which is 100 seconds.
		String mobile = "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000L);
		store();
		// The token is strKey2 of the registration reply; optString gives an empty string when the
		// key is absent.
		String token = register(mobile, "abc123").optString("strKey2");
		if (name != null) {
			// These base fields are the values that later tests expect to stay unchanged or to
			// appear in the preview.
			call("PostModifyFirstTalentBase", "TalentToken", token, "REALNAME", name, "SEX", "男", "TOPESTEDU", "本科",
					"RACE", "回族", "MARRIAGE", "未婚", "DATEOFBIRTH", "1992-02-03", "SCHOOL", "济宁学院", "FIRSTREAL", "软件工程",
					"GRADUATETIME", "2014-06-30", "CURRPLACEID1", "370000", "CURRENTPLACE", "山东省", "CURRPLACEID2", "370800",
					"CUR_CITY", "济宁市", "CURRPLACEID3", "370811", "CUR_COUNTY", "任城区");
		}
		if (intention != null) {
			// The intention puts the hoped-for place in 青岛市 市南区, so the match screen shows that
			// city.
			call("PostModifySecondTalentBase", "TalentToken", token, "WORKAGE", "2", "PAY", "5000", "PONAME", intention,
					"WORKMODE", "实习", "JOBTYPE1", "Java开发", "JOBTYPE1ID", "PT0102", "HOPE1JOBID1", "370000",
					"HOPEAREA1", "山东省", "HOPE1JOBID2", "370200", "H_CITY1", "青岛市", "HOPE1JOBID3", "370202", "H_DISTRICT1", "市南区");
		}
		// A city name and id are saved before launch, as the app is started from there.
		RczpApplication.getInstance().saveCityName("济宁市");
		RczpApplication.getInstance().saveCityId("370800");
		return launch(mobile, "abc123");
	}

	/** Through 我的 → 编辑 to the resume editor. */
	private static EditClientActivity hub(Activity main) {
		View mine = mine(main);
		// settle lets the Mine tab finish loading before the edit button is tapped.
		settle();
		mine.findViewById(R.id.edit).performClick();
		return next(EditClientActivity.class);
	}

	/** Taps a row and returns the screen it opens, once that has loaded. */
	private static <T extends Activity> T open(Activity from, int row, Class<T> type) {
		click(from, row);
		T a = next(type);
		// The opened screen is settled before it is returned, so its loaded values are visible to
		// the caller.
		settle();
		return a;
	}

	private static Intent matchList(String poName) {
		return new Intent(RuntimeEnvironment.getApplication(), MatchPositionActivity.class).putExtra("PoName", poName);
	}

	/** Shows the 我的 tab and returns its view. */
	private static View mine(Activity main) {
		click(main, R.id.tab_mine);
		// Looks for the MineFragment among the activity's fragments and returns its view; if there
		// is none, the test fails.
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (f instanceof MineFragment) {
				return f.getView();
			}
		}
		throw new AssertionError("no Mine tab");
	}

	private static User user() {
		return RczpApplication.getInstance().getLoginUser();
	}

	private static Map<String, String> talent() {
		return store().talent(user().getId());
	}

	private static long unread(String id) {
		return store().notices(id).stream().filter(n -> n.get("IFREAD").equals("否")).count();
	}

	private static String fields(Map<String, String> record, String... keys) {
		// A key missing from the record is joined as the text "null".
		return Arrays.stream(keys).map(record::get).collect(Collectors.joining("|"));
	}

	/** Taps the button and expects this check message. */
	private static void expect(Activity a, int button, String message) {
		click(a, button);
		assertEquals(message, dialogText());
	}

	/** A screen's or dialog's window, or the view itself. */
	private static View root(Object in) {
		// An Activity or Dialog is searched from its window's decor view; anything else must
		// already be a View.
		return in instanceof Activity ? ((Activity) in).getWindow().getDecorView()
				: in instanceof Dialog ? ((Dialog) in).getWindow().getDecorView() : (View) in;
	}

	private static String text(Object in, int id) {
		return ((TextView) root(in).findViewById(id)).getText().toString();
	}

	/** The first visible view showing exactly this text, or (for a class) of this type; or null. */
	private static View find(Object in, Object what) {
		View v = root(in);
		// An invisible view hides its whole subtree; otherwise the view itself is tested first,
		// then its children in order, depth-first.
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (what instanceof Class ? ((Class<?>) what).isInstance(v)
				: v instanceof TextView && what.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View hit = find(((ViewGroup) v).getChildAt(i), what);
			if (hit != null) {
				return hit;
			}
		}
		return null;
	}

	/** Taps the row or button showing this text, as a finger would. */
	private static void tap(Object in, String text) {
		View v = find(in, text);
		assertNotNull("nothing shows " + text, v);
		// Walks up from the found view: the first ancestor with a click listener is clicked, or,
		// if the parent is an AdapterView, an item click at that row's position is sent; then the
		// main looper is idled.
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			if (p.hasOnClickListeners()) {
				p.performClick();
				break;
			}
			if (p.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p.getParent();
				list.performItemClick(p, list.getPositionForView(p), 0);
				break;
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tapWhenShown(Activity a, String text) {
		until(() -> find(a, text) != null);
		tap(a, text);
	}

	/** Taps a choice of the action sheet once it shows. */
	private static void tapInDialog(String text) {
		// Waits until the latest dialog is showing and contains the text, then taps it there.
		until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& find(ShadowDialog.getLatestDialog(), text) != null);
		tap(ShadowDialog.getLatestDialog(), text);
	}

	/** Sets the date dialog to y-m-d (when y > 0) and confirms it; returns its picker. */
	private static DatePicker pickDate(int y, int m, int d) {
		// The latest dialog must be an AlertDialog that is showing, with a DatePicker somewhere
		// inside it.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		DatePicker picker = (DatePicker) find(dialog, DatePicker.class);
		if (y > 0) {
			// DatePicker months are 0-based, so the 1-based m is reduced by one before the
			// positive button confirms the date.
			picker.updateDate(y, m - 1, d);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return picker;
	}
}
