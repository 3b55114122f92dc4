/*
 * Shows a preview of the logged-in user's resume, built from four server requests that run one
 * after another. onCreate fires the completeness request, and each success case in
 * callBackForServerSuccess fills its part of the screen and then starts the next request:
 * completeness, then base profile, then education, then work history. A server or network failure
 * on any of the four shows a dialog, and since the next request is only sent on success, the chain
 * stops there. The handlers write to the views found in findView, so those fields must be set
 * before any response arrives.
 */
package com.welvatro.rczp.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpAvatarTask;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.model.BaseModel;
import com.welvatro.rczp.model.TalentBase;
import com.welvatro.rczp.model.TalentEducation;
import com.welvatro.rczp.model.TalentWork;
import com.welvatro.rczp.model.User;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import xtom.frame.image.load.XtomImageTask;

public class ResumePreviewActivity extends RczpActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	/** 抬头 */
	private TextView integrity;
	private TextView nickname;
	private TextView mess_1;
	private TextView mess_2;
	private TextView mess_3;
	private TextView mess_4;
	private RoundedImageView avatar;
	/** 基础信息 */
	private TextView phone;
	private TextView email;
	private TextView qq;
	private TextView address;
	private TextView work_num;
	private TextView sccupational_staus;
	private TextView work_style;
	private TextView work_area;
	private TextView expect_field;
	private TextView job_category;
	private TextView salary_require;
	private TextView my_highlight;
	/** 教育经历 */
	private LinearLayout talent_education;
	/** 工作经历 */
	private LinearLayout talent_work;

	/**
	 * Taken from the application's login state; every request passes its id, so this activity
	 * needs a logged-in user or the first request throws a NullPointerException.
	 */
	private User user;
	private TalentBase talentBase;
	/**
	 * Hold the latest education and work responses; initEducation and initWork rebuild their
	 * containers from these lists.
	 */
	private ArrayList<TalentEducation> educations = new ArrayList<TalentEducation>();
	private ArrayList<TalentWork> works = new ArrayList<TalentWork>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_resumepreview);
		// Read before super.onCreate, so the user is already set when the superclass setup runs.
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		// Starts the request chain; the remaining three requests are sent from the success
		// callback.
		talentInterity();
	}

	private void talentInterity() {
		getNetWorker().talentInterity(user.getId());
	}

	private void talentbase() {
		getNetWorker().talentBase(user.getId());
	}

	private void talentEducation() {
		getNetWorker().talentEducation(user.getId());
	}

	private void talentWork() {
		getNetWorker().talentWork(user.getId());
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case TALENT_INTERITY:
			HemaArrayResult<BaseModel> bResult = (HemaArrayResult<BaseModel>) baseResult;
			// Reads the percentage from strKey1 of the first returned object, so a value of "80"
			// shows as "简历完整度80%". Only then is the base profile requested.
			integrity.setText("简历完整度" +bResult.getObjects().get(0).getStrKey1()+"%");
			talentbase();
			break;
		case TALENT_BASE:
			HemaArrayResult<TalentBase> tResult = (HemaArrayResult<TalentBase>) baseResult;
			// Only the first returned profile is used; it is stored so initBase can read it.
			talentBase = tResult.getObjects().get(0);
			initBase();
			talentEducation();
			break;
		case TALENT_EDUCATION:
			HemaArrayResult<TalentEducation> eResult = (HemaArrayResult<TalentEducation>) baseResult;
			// Clearing before adding makes the list hold only the latest response, not an
			// accumulation of earlier ones.
			educations.clear();
			educations.addAll(eResult.getObjects());
			initEducation();
			talentWork();
			break;
		case TALENT_WORK:
			HemaArrayResult<TalentWork> wResult = (HemaArrayResult<TalentWork>) baseResult;
			works.clear();
			works.addAll(wResult.getObjects());
			// Last step of the chain; no further request follows.
			initWork();
			break;

		default:
			break;
		}
	}

	/** 初始化基本信息 */
	private void initBase() {
		/** 初始化标题信息 */
		nickname.setText(talentBase.getREALNAME());
		// An empty marriage field drops both the value and its separator, so the line reads SEX |
		// RACE | DATEOFBIRTH instead of showing an empty slot between two bars.
		String marriage = talentBase.getMARRIAGE().length() < 1 ? "" : (talentBase
				.getMARRIAGE() + "  |  ");
		mess_1.setText(talentBase.getSEX() + "  |  " + talentBase.getRACE()
				+ "  |  " + marriage + talentBase.getDATEOFBIRTH());
		mess_2.setText("当前所在城市:  " + talentBase.getCURADDR());
		mess_3.setText(talentBase.getTOPESTEDU() + "  |  "
				+ talentBase.getFIRSTREAL() + "  |  " + talentBase.getSCHOOL());
		mess_4.setText("毕业时间:" + talentBase.getGRADUATETIME());

		/** 初始化头像 */
		try {
			// A photo path that cannot be parsed as a URL throws here and falls into the catch,
			// which shows a default image instead.
			String avatarPath = talentBase.getPHOTOPATH();
			URL url = new URL(avatarPath);
			XtomImageTask task = new RczpAvatarTask(avatar, url, this,
					talentBase.getSEX());
			imageWorker.loadImage(task);
		} catch (MalformedURLException e) {
			// Calling equals on the literal copes with a null sex; any value other than "男", null
			// included, gets the female image.
			if ("男".equals(talentBase.getSEX())) {// 男
				avatar.setImageResource(R.drawable.img_detail_male);
			} else {
				avatar.setImageResource(R.drawable.img_detail_female);
			}
		}
		/** 初始化基本信息 */
		phone.setText(talentBase.getMOBILE());
		email.setText(talentBase.getEMAIL());
		qq.setText(talentBase.getOLCONTACT());
		address.setText(talentBase.getHOME());
		work_num.setText(talentBase.getWORKAGE());
		sccupational_staus.setText(talentBase.getPOSITIONSTATE());
		work_style.setText(talentBase.getWORKMODE());
		work_area.setText(talentBase.getH_ADDR());
		// Two trade fields and two job fields are each joined with a double space into a single
		// line.
		expect_field.setText(talentBase.getTRADE1() + "  "
				+ talentBase.getTRADE2());
		job_category.setText(talentBase.getPONAME() + "  "
				+ talentBase.getJOBTYPE1());
		salary_require.setText(talentBase.getPAY());
		my_highlight.setText(talentBase.getWORKABILITY());
	}

	/** 初始化教育情况 */
	private void initEducation() {
		// 清空
		if (talent_education.getChildCount() > 0) {
			talent_education.removeAllViews();
		}
		for (TalentEducation education : educations) {
			// 加载子View
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// One row is inflated per education entry, showing organisation, type and the start
			// and graduation times.
			View view = inflater.inflate(R.layout.listitem_talent_eduction,
					null);
			// 数据填充
			((TextView) view.findViewById(R.id.education_msg_1)).setText(education
					.getEDUORGANIZATION()
					+ "  |  "
					+ education.getFIRSTTYPE()
					+ "  |  " + education.getEDUTYPE());
			((TextView) view.findViewById(R.id.eduction_msg_2)).setText("起止时间: "
					+ education.getSTARTTIME() + "~"
					+ education.getGRADUATETIME());
			talent_education.addView(view);
		}
	}

	/** 初始化工作经历 */
	private void initWork() {
		// 清空
		if (talent_work.getChildCount() > 0) {
			talent_work.removeAllViews();
		}
		for (TalentWork work : works) {
			// 加载子View
			LayoutInflater inflater = LayoutInflater.from(mContext);
			View view = inflater.inflate(R.layout.listitem_talent_work, null);
			// 数据填充
			((TextView) view.findViewById(R.id.work_msg_1)).setText(work
					.getCOMPANYNAME() + "  |  " + work.getJOBNAME());
			((TextView) view.findViewById(R.id.category)).setText(work.getTRADE());
			((TextView) view.findViewById(R.id.work_wage)).setText(work.getMONTHLYPAY());
			((TextView) view.findViewById(R.id.work_desc)).setText(work.getSELFASSESSMENT());
			talent_work.addView(view);
		}
	}

	/**
	 * The server's own message is shown for any of the four requests, and the chain halts at the
	 * failed step.
	 */
	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case TALENT_INTERITY:
		case TALENT_BASE:
		case TALENT_EDUCATION:
		case TALENT_WORK:
			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	/**
	 * Used when no usable response came back at all; a fixed message is shown, since there is no
	 * server text to display.
	 */
	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask,
			int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case TALENT_INTERITY:
		case TALENT_BASE:
		case TALENT_EDUCATION:
		case TALENT_WORK:
			showTextDialog("获取数据失败");
			break;
		default:
			break;
		}
	}

	/**
	 * Nothing is read from the intent; the resume always belongs to the logged-in user.
	 */
	@Override
	protected void getExras() {

	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		integrity = (TextView) findViewById(R.id.integrity);
		nickname = (TextView) findViewById(R.id.nickname);
		mess_1 = (TextView) findViewById(R.id.mess_1);
		mess_2 = (TextView) findViewById(R.id.mess_2);
		mess_3 = (TextView) findViewById(R.id.mess_3);
		mess_4 = (TextView) findViewById(R.id.mess_4);
		avatar = (RoundedImageView) findViewById(R.id.avatar);
		phone = (TextView) findViewById(R.id.phone);
		email = (TextView) findViewById(R.id.email);
		qq = (TextView) findViewById(R.id.qq);
		address = (TextView) findViewById(R.id.address);
		work_num = (TextView) findViewById(R.id.work_num);
		sccupational_staus = (TextView) findViewById(R.id.sccupational_staus);
		work_style = (TextView) findViewById(R.id.work_style);
		work_area = (TextView) findViewById(R.id.work_area);
		expect_field = (TextView) findViewById(R.id.expect_field);
		job_category = (TextView) findViewById(R.id.job_category);
		salary_require = (TextView) findViewById(R.id.salary_require);
		my_highlight = (TextView) findViewById(R.id.my_highlight);
		talent_education = (LinearLayout) findViewById(R.id.talent_education);
		talent_work = (LinearLayout) findViewById(R.id.talent_work);
		// Gives the avatar a corner radius of 1000.
		avatar.setCornerRadius(1000);
	}

	@Override
	protected void setListener() {
		// The title is set here along with the listeners; the back button closes the screen and
		// the right title button is hidden.
		titleText.setText("简历预览");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
	}

}
