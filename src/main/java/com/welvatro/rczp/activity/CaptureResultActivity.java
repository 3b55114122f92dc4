/*
 * Shows the basic record behind a scanned QR code: a talent, a company or a job fair. The intent's
 * keytype and id pick one of three network requests. The success callback stores the first
 * returned object and fills the avatar, name and summary line. The shared row opens a detail
 * screen for companies and job fairs. The failure callbacks show a dialog, and the row is made
 * visible once any of the three requests returns.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.welvatro.rczp.model.Recruit;
import com.welvatro.rczp.model.TalentBase;
import com.welvatro.rczp.model.Unit;
import com.welvatro.rczp.model.User;

import java.net.MalformedURLException;
import java.net.URL;

import xtom.frame.image.load.XtomImageTask;

public class CaptureResultActivity extends RczpActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	private RoundedImageView imageview;
	private TextView name;// 人才姓名 公司名 招聘会名
	private TextView content;// 内容
	private View allitem;
	/**
	 * "1" means talent and "2" means company; "3" is titled as a job fair, but any other value,
	 * null included, is also sent as a job fair request.
	 */
	private String keytype;// 请求类型
	/**
	 * Identifier of the scanned record, sent with the request and passed on to the detail screens.
	 */
	private String id;
	private User user;// 个人信息

	private TalentBase talentBase;// 扫人才返回的信息
	private Unit unit;// 扫单位返回的信息
	private Recruit recruit;// 扫招聘会返回的信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The logged-in user is read before getList runs because the job fair request needs the
		// user's id.
		setContentView(R.layout.activity_captureresult);
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		getList();
	}

	/**
	 * 获取扫描结果
	 */
	private void getList() {
		// keytype and id must already be set by getExras. A keytype of "3", an unknown value or
		// null all fall to the job fair branch.
		if ("1".equals(keytype))
			talentbase();
		else if ("2".equals(keytype))
			unitBase();
		else
			recruitBase();
	}

	/**
	 * 人才二维码扫描基本信息
	 */
	private void talentbase() {
		getNetWorker().talentBase(id);
	}

	/**
	 * 单位二维码扫描基本信息
	 */
	private void unitBase() {
		getNetWorker().unitBase(id);
	}

	/**
	 * 招聘会二维码扫描基本信息
	 */
	private void recruitBase() {
		// Only this request also sends the logged-in user's id with the scanned id.
		getNetWorker().recruitBase(user.getId(), id);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		// No request needs work before its data returns, so every type falls to default.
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
		case UNIT_BASE:
		case RECRUIT_BASE:
		case TALENT_BASE:
			// Reveals the row for any of the three requests once it returns, whatever the result,
			// so a failure still shows the row behind the dialog.
			allitem.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		HemaArrayResult<?> aResult;
		switch (information) {
		case TALENT_BASE:
			aResult = (HemaArrayResult<TalentBase>) baseResult;
			// Only the first object in the result list is used, so the response must hold at least
			// one.
			talentBase = (TalentBase) aResult.getObjects().get(0);
			initTalentBase();
			break;
		case UNIT_BASE:
			aResult = (HemaArrayResult<Unit>) baseResult;
			unit = (Unit) aResult.getObjects().get(0);
			initUnitBase();
			break;
		case RECRUIT_BASE:
			aResult = (HemaArrayResult<Recruit>) baseResult;
			recruit = (Recruit) aResult.getObjects().get(0);
			initRecruitBase();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取招聘会基本信息解析
	 */
	private void initRecruitBase() {
		URL url;
		try {
			String avatarPath = recruit.getIMGPATH();
			// A path that is not a valid URL, such as one with no protocol or a null path, throws
			// here and falls back to the camera drawable. The texts below are set in either case.
			url = new URL(avatarPath);
			XtomImageTask task = new RczpAvatarTask(imageview, url, this);
			imageWorker.loadImage(task);
		} catch (MalformedURLException e) {
			imageview.setImageResource(R.drawable.img_camera_b);
		}
		name.setText(recruit.getZPHNAME());
		// A start of A and an end of B display as "起止时间:A~B".
		content.setText("起止时间:" + recruit.getSTARTTIME() + "~"
				+ recruit.getDEADTIME());
	}

	/**
	 * 获取单位基本信息解析
	 */
	private void initUnitBase() {
		URL url;
		try {
			String avatarPath = unit.getQYIMAGE();
			url = new URL(avatarPath);
			XtomImageTask task = new RczpAvatarTask(imageview, url, this);
			imageWorker.loadImage(task);
		} catch (MalformedURLException e) {
			imageview.setImageResource(R.drawable.img_camera_b);
		}
		name.setText(unit.getNAME());
		// Trade name T and sort S display as "T  |  S".
		content.setText(unit.getTRADENAME() + "  |  " + unit.getSORT());
	}

	/**
	 * 获取人才基本信息解析
	 */
	private void initTalentBase() {
		URL url;
		try {
			String avatarPath = talentBase.getPHOTOPATH();
			url = new URL(avatarPath);
			XtomImageTask task = new RczpAvatarTask(imageview, url, this);
			imageWorker.loadImage(task);
		} catch (MalformedURLException e) {
			imageview.setImageResource(R.drawable.img_camera_b);
		}
		name.setText(talentBase.getREALNAME());
		content.setText(talentBase.getSCHOOL() + "  |  "
				+ talentBase.getFIRSTREAL());
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case TALENT_BASE:
		case UNIT_BASE:
		case RECRUIT_BASE:
			// Shows the server's message from the failed result.
			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case TALENT_BASE:
		case UNIT_BASE:
		case RECRUIT_BASE:
			// Fetching failed without a server result, so a fixed message is shown instead.
			showTextDialog("获取信息失败");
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
		imageview = (RoundedImageView) findViewById(R.id.imageview);
		name = (TextView) findViewById(R.id.name);
		content = (TextView) findViewById(R.id.content);
		allitem = findViewById(R.id.allitem);
		imageview.setCornerRadius(1000);
	}

	@Override
	protected void getExras() {
		keytype = mIntent.getStringExtra("keytype");
		id = mIntent.getStringExtra("id");
	}

	@Override
	protected void setListener() {
		// An unknown keytype leaves the title text unset.
		if ("1".equals(keytype))
			titleText.setText("Ta的资料");
		else if ("2".equals(keytype))
			titleText.setText("企业资料");
		else if ("3".equals(keytype))
			titleText.setText("招聘会");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		allitem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A talent scan ("1") opens nothing. The company screen takes the id as "id", and
				// the job fair screen takes it as "RecruitId".
				if ("2".equals(keytype)) {
					Intent intent = new Intent(mContext,
							CompanyHomeActivity.class);
					intent.putExtra("id", id);
					startActivity(intent);
				} else if ("3".equals(keytype)) {
					Intent intent = new Intent(mContext,
							RecruitDetailActivity.class);
					intent.putExtra("RecruitId", id);
					startActivity(intent);
				}
			}
		});
		// The right title button has no use on this screen and is hidden.
		titleRight.setVisibility(View.GONE);
	}
}
