/*
 * Runs a chain of requests for either registration or password reset, with the mode chosen once in
 * getExras from keytype. Tapping getcode first checks the mobile with clientVerify when
 * registering or clientVerifyMp when resetting. Success of that check requests an SMS code with
 * codeGet, and success of CODE_GET sets codeSent. Submit validates the fields and calls
 * codeVerify. On success, reset mode calls passwordReset with the kept userId, and registration
 * opens the next step. Every request shares one progress dialog.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.model.BaseModel;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 注册第一步 (keytype "1") and 找回密码 (keytype "2"): mobile, SMS code and password.
 * Registering goes on to Register2Activity with "username", "password" and "tempToken";
 * the reset sets the new password and closes.
 */
public class RegisterActivity extends RczpActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private EditText mobile;
	private EditText code;
	private Button getcode;
	private EditText password;
	private View ll_password2;
	private EditText password2;
	private Button submit;
	/**
	 * True only for keytype "2"; any other or missing value means registering.
	 */
	private boolean reset;
	private boolean codeSent;// a code was sent for this screen
	private String userId;// strKey1 of CLIENT_VERIFYMP, for the reset
	/**
	 * Both are re-read on each tap, so codeGet and codeVerify use whatever the fields held at that
	 * tap.
	 */
	private String strMobile, strPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		showProgressDialog("请稍后");
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		cancelProgressDialog();
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_VERIFY:
			getNetWorker().codeGet(strMobile);
			break;
		case CLIENT_VERIFYMP:
			// get(0) assumes the result holds at least one object, and the id is kept until
			// CODE_VERIFY succeeds.
			userId = ((HemaArrayResult<BaseModel>) baseResult).getObjects().get(0)
					.getStrKey1();
			getNetWorker().codeGet(strMobile);
			break;
		case CODE_GET:
			// Once true it stays true for this screen, even if the mobile field is changed
			// afterwards.
			codeSent = true;
			showTextDialog("验证码已发送");
			break;
		case CODE_VERIFY:
			// In reset mode a verified code leads straight to passwordReset, so userId must have
			// been set by an earlier CLIENT_VERIFYMP success on this screen.
			if (reset) {
				getNetWorker().passwordReset(userId, strPassword);
			} else {
				String tempToken = ((HemaArrayResult<BaseModel>) baseResult).getObjects()
						.get(0).getStrKey1();
				Intent it = new Intent(mContext, Register2Activity.class);
				it.putExtra("username", strMobile);
				it.putExtra("password", strPassword);
				it.putExtra("tempToken", tempToken);
				startActivity(it);
			}
			break;
		case PASSWORD_RESET:
			showTextDialog(baseResult.getMsg());
			// Keeps auto-login working when the saved account is the one reset.
			if (strMobile.equals(XtomSharedPreferencesUtil.get(mContext, "username"))) {
				XtomSharedPreferencesUtil.save(mContext, "password", strPassword);
			}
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
		// Server refusals of any request show the server's message unchanged.
		showTextDialog(baseResult.getMsg());
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_VERIFY:
		// Failures of the mobile check and of codeGet share one message, because all three
		// requests start from the getcode tap.
		case CLIENT_VERIFYMP:
		case CODE_GET:
			showTextDialog("获取验证码失败");
			break;
		case CODE_VERIFY:
			showTextDialog("验证码验证失败");
			break;
		case PASSWORD_RESET:
			showTextDialog("重设密码失败");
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
		mobile = (EditText) findViewById(R.id.mobile);
		code = (EditText) findViewById(R.id.code);
		getcode = (Button) findViewById(R.id.getcode);
		password = (EditText) findViewById(R.id.password);
		ll_password2 = findViewById(R.id.ll_password2);
		password2 = (EditText) findViewById(R.id.password2);
		submit = (Button) findViewById(R.id.submit);
	}

	@Override
	protected void getExras() {
		reset = "2".equals(mIntent.getStringExtra("keytype"));
	}

	@Override
	protected void setListener() {
		titleText.setText(reset ? "找回密码" : "注册");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		// Reset mode shows the confirm field and relabels the password hint and submit button.
		// Register mode leaves the layout as it is.
		if (reset) {
			ll_password2.setVisibility(View.VISIBLE);
			password.setHint("请输入新密码");
			submit.setText("提交");
		}
		getcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				strMobile = mobile.getText().toString().trim();
				if (isNull(strMobile)) {
					showTextDialog("请输入手机号");
					return;
				}
				// Registering needs a new mobile, the reset a registered one.
				if (reset) {
					getNetWorker().clientVerifyMp(strMobile);
				} else {
					getNetWorker().clientVerify(strMobile);
				}
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				strMobile = mobile.getText().toString().trim();
				if (isNull(strMobile)) {
					showTextDialog("请输入手机号");
					return;
				}
				// Blocks codeVerify until a code was sent. The check is on the flag, not on the
				// mobile the code was sent to.
				if (!codeSent) {
					showTextDialog("请先获取验证码");
					return;
				}
				String strCode = code.getText().toString().trim();
				if (isNull(strCode)) {
					showTextDialog("请输入验证码");
					return;
				}
				strPassword = password.getText().toString();
				if (isNull(strPassword)) {
					showTextDialog("请输入密码");
					return;
				}
				// Only reset mode asks for the password twice, matching the confirm field shown in
				// setListener.
				if (reset && !strPassword.equals(password2.getText().toString())) {
					showTextDialog("两次输入的密码不一致");
					return;
				}
				getNetWorker().codeVerify(strMobile, strCode);
			}
		});
	}
}
