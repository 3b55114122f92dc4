/*
 * Shows the signed-in user's profile page: name, avatar and five count labels, with taps opening
 * the related screens. Each time the fragment resumes or becomes visible with a logged-in user, it
 * requests the talent profile. When that request finishes, whether it succeeds or fails, it then
 * requests the count summary. The `user` and `baseModel` fields are shared between these network
 * callbacks and the click handler. Any tap made without a logged-in user opens the login screen
 * instead.
 */
package com.welvatro.rczp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpAvatarTask;
import com.welvatro.rczp.RczpFragment;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.activity.ConsultantActivity;
import com.welvatro.rczp.activity.DeliveryRecordActivity;
import com.welvatro.rczp.activity.EditClientActivity;
import com.welvatro.rczp.activity.InterviewNoticeActivity;
import com.welvatro.rczp.activity.JobMatchActivity;
import com.welvatro.rczp.activity.LoginActivity;
import com.welvatro.rczp.activity.MyLoveActivity;
import com.welvatro.rczp.activity.MyQRCodeActivity;
import com.welvatro.rczp.activity.NoticeActivity;
import com.welvatro.rczp.activity.PasswordSaveActivity;
import com.welvatro.rczp.model.BaseModel;
import com.welvatro.rczp.model.TalentBase;
import com.welvatro.rczp.model.User;

import java.net.MalformedURLException;
import java.net.URL;

import xtom.frame.image.load.XtomImageTask;

public class MineFragment extends RczpFragment implements OnClickListener {

	private RoundedImageView avatar;
	private TextView nickname;
	private ImageButton titleLeft;
	private ImageButton titleRight;
	private TextView titleText;
	private TextView resume_modify;
	private View my_qrcode;
	private View edit;
	private View zwpp;
	private TextView num_zwpp;
	private View tdjl;
	private TextView num_tdjl;
	private View mstz;
	private TextView num_mstz;
	private View xxtz;
	private TextView num_xxtz;
	private View sczw;
	private TextView num_sczw;
	private View zsgw;
	private View xgmm;
	private BaseModel baseModel;
	private User user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout and user are assigned before super.onCreate runs, so both are already set for
		// anything the base class does during its own onCreate.
		setContentView(R.layout.fragment_mine);
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
	}
	private void talentBase(){
		// Requires a non-null user. Both callers check this before calling.
		getNetWorker().talentBase(user.getId());
	}
	private void myBaseIndex(){
		// Also needs a non-null user. It is only reached from the callbacks of a talent-profile
		// request, and that request is only sent when a user exists.
		getNetWorker().myBaseIndex(user.getId(),user.getToken());
	}
	@Override
	public void onResume() {
		log_e("onResume");
		// The user is read again on every resume, so a login or logout made on another screen
		// takes effect here. With no user, nothing is requested and the labels keep their last
		// values.
		user = RczpApplication.getInstance().getLoginUser();
		if(user!=null){
			talentBase();
		}
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		log_e("hidden" + hidden);
		// A fragment that is hidden and shown does not get onResume, so the same refresh is
		// repeated here for the case where it becomes visible.
		if (!hidden) {
			user = RczpApplication.getInstance().getLoginUser();
			if (user != null) {
				talentBase();
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (ImageButton) findViewById(R.id.button_title_right);
		edit = findViewById(R.id.edit);
		avatar = (RoundedImageView) findViewById(R.id.avatar);
		nickname = (TextView) findViewById(R.id.nickname);
		resume_modify = (TextView) findViewById(R.id.resume_modify);
		my_qrcode = findViewById(R.id.my_qrcode);

		zwpp = findViewById(R.id.zwpp);
		num_zwpp = (TextView) findViewById(R.id.num_zwpp);

		tdjl = findViewById(R.id.tdjl);
		num_tdjl = (TextView) findViewById(R.id.num_tdjl);

		mstz = findViewById(R.id.mstz);
		num_mstz = (TextView) findViewById(R.id.num_mstz);

		xxtz = findViewById(R.id.xxtz);
		num_xxtz = (TextView) findViewById(R.id.num_xxtz);

		sczw = findViewById(R.id.sczw);
		num_sczw = (TextView) findViewById(R.id.num_sczw);

		zsgw = findViewById(R.id.zsgw);

		xgmm = findViewById(R.id.xgmm);

		avatar.setCornerRadius(1000);
	}

	@Override
	protected void setListener() {
		// This screen uses only the title text, so both title buttons are hidden.
		titleText.setText("我的");
		titleLeft.setVisibility(View.GONE);
		titleRight.setVisibility(View.GONE);
		avatar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// All these views route to the single onClick below, which picks the target screen by view
		// id.
		edit.setOnClickListener(this);
		resume_modify.setOnClickListener(this);
		my_qrcode.setOnClickListener(this);
		zwpp.setOnClickListener(this);
		tdjl.setOnClickListener(this);
		mstz.setOnClickListener(this);
		xxtz.setOnClickListener(this);
		sczw.setOnClickListener(this);
		zsgw.setOnClickListener(this);
		xgmm.setOnClickListener(this);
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

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		// The counts are read from the first object in the result. Keys 1 to 4 fill the match,
		// delivery, interview and saved-job labels. Key 5 fills the notice label, which is why the
		// key order differs from the field order. The model is kept so onClick can pass key 1 on.
		case MY_BASE_INDEX:
			HemaArrayResult<BaseModel> bResult = (HemaArrayResult<BaseModel>) baseResult;
			baseModel = bResult.getObjects().get(0);
			num_zwpp.setText("(" + baseModel.getStrKey1() + ")");
			num_tdjl.setText("(" + baseModel.getStrKey2() + ")");
			num_mstz.setText("(" + baseModel.getStrKey3() + ")");
			num_sczw.setText("(" + baseModel.getStrKey4() + ")");
			String count;
			// Only the notice count is checked for a blank value. When it is blank the label shows
			// "()".
			if(isNull(baseModel.getStrKey5())){
				count = "";
			}else{
				count = baseModel.getStrKey5();
			}
			num_xxtz.setText("(" + count + ")");
			
			break;
		case TALENT_BASE:
			HemaArrayResult<TalentBase> tResult = (HemaArrayResult<TalentBase>) baseResult;
			// Only the first returned profile is used. The resume_modify link stays hidden until
			// this response arrives.
			TalentBase talentBase = tResult.getObjects().get(0);
			nickname.setText(talentBase.getREALNAME());
			resume_modify.setVisibility(View.VISIBLE);
			try {
				String avatarPath = talentBase.getPHOTOPATH();
				// If the photo path is not a parseable URL, such as a path with no protocol, the
				// constructor throws, and the default avatar is shown instead.
				URL url = new URL(avatarPath);
				XtomImageTask task = new RczpAvatarTask(avatar, url, this);
				imageWorker.loadImage(task);
			} catch (MalformedURLException e) {
				avatar.setImageResource(R.drawable.default_avatar);
			}
			// The counts request is chained here, after the profile request, so the two requests
			// never run at the same time.
			myBaseIndex();
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case TALENT_BASE:
			// A server-side failure of the profile request still moves on to the counts, so the
			// counts load even when the profile does not.
			myBaseIndex();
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
			// The same applies to a transport failure, so the counts are requested on every
			// outcome of the profile request.
			myBaseIndex();
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		// With no user, every registered view leads to login, whichever one was tapped.
		if(user == null){
			Intent intent  = new Intent(getActivity(),LoginActivity.class);
			startActivity(intent);
		}else{
			Intent intent;
			switch (v.getId()) {
			case R.id.resume_modify:
			case R.id.edit:
			{
				intent = new Intent(getActivity(), EditClientActivity.class);
				if(baseModel!=null){
					// The match count from key 1 is passed along. If the counts have not arrived
					// yet, "0" is sent instead.
					intent.putExtra("count", baseModel.getStrKey1());
				}else {
					intent.putExtra("count", "0");
				}
				startActivity(intent);
			}
				break;
			case R.id.my_qrcode:
				intent = new Intent(getActivity(), MyQRCodeActivity.class);
				startActivity(intent);
				break;
			case R.id.zwpp:
				intent = new Intent(getActivity(), JobMatchActivity.class);
				startActivity(intent);
				break;
			case R.id.tdjl:
				intent = new Intent(getActivity(), DeliveryRecordActivity.class);
				startActivity(intent);
				break;
			case R.id.mstz:
				intent = new Intent(getActivity(),
						InterviewNoticeActivity.class);
				startActivity(intent);
				break;
			case R.id.xxtz:
				intent = new Intent(getActivity(), NoticeActivity.class);
				startActivity(intent);
				break;
			case R.id.sczw:
				intent = new Intent(getActivity(), MyLoveActivity.class);
				startActivity(intent);
				break;
			case R.id.zsgw:
				intent = new Intent(getActivity(), ConsultantActivity.class);
				startActivity(intent);
				break;
			case R.id.xgmm:
				intent=new Intent(getActivity(),PasswordSaveActivity.class);
				// The password screen is opened with keytype "1" as an extra.
				intent.putExtra("keytype", "1");
				startActivity(intent);
				break;
			default:
				break;
			}
		}
		
	}
}
