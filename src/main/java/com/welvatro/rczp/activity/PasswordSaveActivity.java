/*
 * Lets the logged-in user set a new password. The submit listener checks that the new password is
 * non-empty and was typed the same twice, keeps it in newPass, and sends it with the user's id
 * through passwordSave. The callbacks react only to PASSWORD_SAVE: a progress dialog surrounds the
 * call and a message follows it. On success the stored password is replaced and the screen closes
 * one second later.
 */
package com.welvatro.rczp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.model.User;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 修改密码 of the logged-in user (opened from the Mine tab with keytype "1").
 */
public class PasswordSaveActivity extends RczpActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private EditText password;
	private EditText password2;
	private Button submit;
	private User user;
	/**
	 * Set on each submit and read in the success callback, so it holds the password that was
	 * actually sent.
	 */
	private String newPass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_passwordsave);
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case PASSWORD_SAVE:
			// Paired with cancelProgressDialog in callAfterDataBack for the same request type.
			showProgressDialog("请稍后");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case PASSWORD_SAVE:
			cancelProgressDialog();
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
		switch (information) {
		case PASSWORD_SAVE:
			showTextDialog(baseResult.getMsg());
			// The saved password follows so the next auto-login still works.
			XtomSharedPreferencesUtil.save(mContext, "password", newPass);
			// The one-second delay keeps the result message on screen before finish, and posting
			// through a View runs the Runnable on the UI thread.
			titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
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
		case PASSWORD_SAVE:
			// Server refusals show the message from the result, while transport failures below
			// show a fixed text.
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
		case PASSWORD_SAVE:
			showTextDialog("修改密码失败");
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
		password = (EditText) findViewById(R.id.password);
		password2 = (EditText) findViewById(R.id.password2);
		submit = (Button) findViewById(R.id.submit);
	}

	/**
	 * The only caller passes keytype "1"; nothing else is read.
	 */
	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		titleText.setText("修改密码");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				newPass = password.getText().toString();
				// An empty field stops here before any request is made.
				if (isNull(newPass)) {
					showTextDialog("请输入新密码");
					return;
				}
				// Neither field is trimmed, so for example "abc" and "abc " count as different and
				// are rejected.
				if (!newPass.equals(password2.getText().toString())) {
					showTextDialog("两次输入的密码不一致");
					return;
				}
				// user.getId() relies on the login user read in onCreate.
				getNetWorker().passwordSave(user.getId(), newPass);
			}
		});
	}
}
