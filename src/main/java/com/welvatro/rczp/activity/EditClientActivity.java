/*
 * Shows the profile-editing screen for the logged-in job seeker. It lets the user open each resume
 * section and switch whether the resume is visible. After setup it asks the server for the
 * profile's completeness percentage and base profile, and their callbacks fill the progress circle
 * and texts. Ticking the checkbox sends a visibility request with the opposite of isShow. isShow
 * flips only on server success, and any failure resets the checkbox to isShow. Every programmatic
 * setChecked runs with the listener detached, so it cannot send another request.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.model.BaseModel;
import com.welvatro.rczp.model.TalentBase;
import com.welvatro.rczp.model.User;
import com.seekcircle.SeekCircle;

/**
 * 编辑资料界面
 */
public class EditClientActivity extends RczpActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight; // 右边按钮

	private SeekCircle seekCircle;

	/**
	 * 简历预览外层
	 */
	private View ll_preview;
	/**
	 * 职位匹配外层
	 */
	private View ll_matching;
	/**
	 * 联系方式外层
	 */
	private View ll_contact;
	/**
	 * 求职意向外层
	 */
	private View ll_intention;
	/**
	 * 教育经历外层
	 */
	private View edu_experience;
	/**
	 * 工作经历外层
	 */
	private View work_experience;
	/**
	 * 个人信息外层
	 */
	private View ll_information;
	/**
	 * 我的亮点外层
	 */
	private View my_highlights;
	private CheckBox resumeOpen;
	private TextView job_match;
	/**
	 * Last visibility state set from the loaded profile or confirmed by the server; the checkbox
	 * is always reset to this value after a request ends.
	 */
	private boolean isShow = false;

	/**
	 * Filled from the launching intent's "count" extra and shown in the job-match label.
	 */
	private String count; // 匹配职位的个数

	private TextView contact;
	private TextView integrity;
	private TextView intention;
	private TextView tv_highlight;

	private TalentBase talentBase;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_editclient);
		// The logged-in user is read before super.onCreate, and its id and token are used by every
		// request this screen sends.
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		// Both load requests send only the user id; their results arrive in
		// callBackForServerSuccess under TALENT_INTERITY and TALENT_BASE.
		talentInterity();
		talentBase();
	}

	private void talentInterity() {
		getNetWorker().talentInterity(user.getId());
	}

	private void talentBase() {
		getNetWorker().talentBase(user.getId());
	}

	/**
	 * 访问之前调用
	 * 
	 * @param netTask
	 * 
	 */
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		// Only the visibility toggle shows a progress dialog; the two load requests run without
		// one.
		switch (information) {
		case SET_TALENT_VISIBLE:
			showProgressDialog("请稍后");
			break;

		default:
			break;
		}
	}

	/**
	 * 访问之后调用
	 * 
	 * @param netTask
	 * 
	 */
	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		// Closes the dialog opened in callBeforeDataBack for the same request type.
		switch (information) {
		case SET_TALENT_VISIBLE:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 返回数据成功时回调
	 * 
	 * @param netTask
	 * @param baseResult
	 * 
	 */
	@SuppressWarnings("unchecked")
	// 将返回json转换为相应的类
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case TALENT_INTERITY:
			HemaArrayResult<BaseModel> bResult = (HemaArrayResult<BaseModel>) baseResult;
			// The first result object's strKey1 carries the percentage as text, e.g. "75" gives
			// progress 75 and label "75%"; a non-numeric value makes Integer.valueOf throw, and an
			// empty list makes get(0) throw.
			seekCircle.setProgress(Integer.valueOf(bResult.getObjects().get(0).getStrKey1()));
			integrity.setText(bResult.getObjects().get(0).getStrKey1() + "%");
			break;
		case SET_TALENT_VISIBLE:
			showTextDialog(baseResult.getMsg());
			// Example: isShow false, user ticks the box, "是" is sent, success flips isShow to true
			// and the box is set checked; the listener is detached first so this setChecked sends
			// no second request.
			isShow = !isShow;
			resumeOpen.setOnCheckedChangeListener(null);
			resumeOpen.setChecked(isShow);
			resumeOpen.setOnCheckedChangeListener(this);
			break;
		case TALENT_BASE:
			HemaArrayResult<TalentBase> tResult = (HemaArrayResult<TalentBase>) baseResult;
			// Only the first returned profile is used, and the views are filled only once it has
			// arrived.
			talentBase = tResult.getObjects().get(0);
			initPage();
			break;
		default:
			break;
		}
	}

	// 初始化页面
	private void initPage() {
		contact.setText(talentBase.getMOBILE());
		intention.setText(talentBase.getPONAME());
		resumeOpen.setOnCheckedChangeListener(null);
		// Only the exact value "是" counts as visible; any other value, including null, leaves the
		// box unchecked.
		if ("是".equals(talentBase.getCVVISIBLE())) {
			resumeOpen.setChecked(true);
			isShow = true;
		} else {
			resumeOpen.setChecked(false);
			isShow = false;
		}
		resumeOpen.setOnCheckedChangeListener(this);

	}

	/**
	 * 服务器返回错误时回调
	 * 
	 * @param netTask
	 * @param baseResult
	 */
	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case SET_TALENT_VISIBLE:
			// isShow was not changed, so setting the box to it undoes the user's tap.
			showTextDialog(baseResult.getMsg());
			resumeOpen.setOnCheckedChangeListener(null);
			resumeOpen.setChecked(isShow);
			resumeOpen.setOnCheckedChangeListener(this);
			break;
		default:
			break;
		}
	}

	/**
	 * 访问网络失败时回调
	 * 
	 * @param netTask
	 * @param failedType
	 *            : 访问失败的类型
	 */
	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case SET_TALENT_VISIBLE:
			// A transport failure reverts the box the same way, with a fixed message because there
			// is no server reply.
			showTextDialog("操作失败");
			resumeOpen.setOnCheckedChangeListener(null);
			resumeOpen.setChecked(isShow);
			resumeOpen.setOnCheckedChangeListener(this);
			break;
		default:
			break;
		}

	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		integrity = (TextView) findViewById(R.id.integrity);
		seekCircle = (SeekCircle) findViewById(R.id.seekCircle);
		ll_preview = findViewById(R.id.ll_preview);
		ll_matching = findViewById(R.id.ll_matching);
		job_match = (TextView) findViewById(R.id.job_match);
		ll_information = findViewById(R.id.ll_information);
		ll_contact = findViewById(R.id.ll_contact);
		contact = (TextView) findViewById(R.id.contact);
		ll_intention = findViewById(R.id.ll_intention);
		intention = (TextView) findViewById(R.id.intention);
		edu_experience = findViewById(R.id.edu_experience);
		work_experience = findViewById(R.id.work_experience);
		my_highlights = findViewById(R.id.my_highlights);
		resumeOpen = (CheckBox) findViewById(R.id.resumeOpen);
		tv_highlight = (TextView) findViewById(R.id.highlight);

		// The label is built from count, so count must already be set when this runs.
		job_match.setText("职位匹配(" + count + ")");
	}

	@Override
	protected void getExras() {
		count = mIntent.getStringExtra("count");
	}

	@Override
	protected void setListener() {
		titleText.setText("编辑资料");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The right title button is not used on this screen and is hidden.
		titleRight.setVisibility(View.GONE);
		ll_preview.setOnClickListener(this);
		// 职位匹配点击事件
		ll_matching.setOnClickListener(this);
		ll_information.setOnClickListener(this);
		ll_contact.setOnClickListener(this);
		ll_intention.setOnClickListener(this);
		edu_experience.setOnClickListener(this);
		work_experience.setOnClickListener(this);
		my_highlights.setOnClickListener(this);
		// Attached here at setup; initPage and the visibility callbacks detach and reattach it
		// around their own setChecked calls.
		resumeOpen.setOnCheckedChangeListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.ll_preview: // 简历预览
			intent = new Intent(mContext, ResumePreviewActivity.class);
			startActivity(intent);

			break;

		case R.id.ll_matching: // 职位匹配
			intent = new Intent(mContext, JobMatchActivity.class);
			startActivity(intent);

			break;
		case R.id.ll_information: // 个人信息
			intent = new Intent(mContext, PersionalInformationActivity.class);
			startActivity(intent);

			break;
		case R.id.ll_contact: // 联系方式
			intent = new Intent(mContext, ContactInfoActivity.class);
			startActivity(intent);

			break;
		case R.id.ll_intention: // 求职意向
			intent = new Intent(mContext, JobIntentionActivity.class);
			startActivity(intent);

			break;
		case R.id.edu_experience: // 教育经历
			intent = new Intent(mContext, EduExperienceActivity.class);
			startActivity(intent);

			break;
		case R.id.work_experience: // 工作经历
			intent = new Intent(mContext, WorkExperienceActivity.class);
			startActivity(intent);

			break;
		case R.id.my_highlights: // 我的亮点
			intent = new Intent(mContext, MyHighlightsActivity.class);
			intent.putExtra("name", "我的亮点");
			intent.putExtra("type", 1);
			// The view id doubles as the request code, and onActivityResult matches on the same
			// id.
			startActivityForResult(intent, R.id.my_highlights);

			break;
		default:
			break;
		}

	}

	// 获取我的亮点
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored; the returned "content" is only shown in a
		// dialog and not kept.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case R.id.my_highlights:
				String highlights = data.getStringExtra("content");
				showTextDialog("我的亮点内容" + highlights);
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// isChecked is ignored; the value sent is always the opposite of the last confirmed state,
		// and the callbacks decide what the box finally shows.
		if (isShow) {// 如果原来的为true，则改为否
			getNetWorker().setTalentVisible(user.getId(), "否", user.getToken());
		} else {
			getNetWorker().setTalentVisible(user.getId(), "是", user.getToken());
		}
	}
}
