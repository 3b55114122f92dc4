/*
 * Checks the phone number and password, sends the CLIENT_LOGIN request and reacts to its answer.
 * The entered values are kept in fields when the request is sent so the success handler stores
 * exactly what was sent; only CLIENT_LOGIN answers are handled, with the progress dialog shown
 * before and cancelled after. The two text links open RegisterActivity for registering or for
 * resetting a password.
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
import com.welvatro.rczp.model.User;

import xtom.frame.XtomActivityManager;
import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 登录: on success the user and the prefs "username"/"password" are saved, every screen is
 * closed and MainActivity starts again, as after registration.
 */
public class LoginActivity extends RczpActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private EditText username;
	private EditText password;
	private Button login;
	private TextView register;
	private TextView forget;
	/**
	 * Set on each tap of login and read back in callBackForServerSuccess, so editing the fields
	 * before the answer arrives does not change what gets saved.
	 */
	private String strUsername, strPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			showProgressDialog("正在登录");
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
		case CLIENT_LOGIN:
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
		case CLIENT_LOGIN:
			HemaArrayResult<User> uResult = (HemaArrayResult<User>) baseResult;
			// Only the first user of the answer is used; a success is expected to carry at least
			// one.
			User user = uResult.getObjects().get(0);
			// Stored in the application object, where it is shared with other screens.
			getApplicationContext().setUser(user);
			XtomSharedPreferencesUtil.save(mContext, "username", strUsername);
			XtomSharedPreferencesUtil.save(mContext, "password", strPassword);
			// Every open screen, this one included, is closed before MainActivity starts, so the
			// back key cannot return to the login screen or the screens behind it.
			XtomActivityManager.finishAll();
			startActivity(new Intent(this, MainActivity.class));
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
		case CLIENT_LOGIN:
			// A rejection shows the server's own message; a request that got no usable answer
			// shows 登录失败 instead.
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
		case CLIENT_LOGIN:
			showTextDialog("登录失败");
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
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		login = (Button) findViewById(R.id.login);
		register = (TextView) findViewById(R.id.register);
		forget = (TextView) findViewById(R.id.forget);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		titleText.setText("登录");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The phone number is trimmed but the password is taken as typed, so spaces in a
				// password are kept and sent.
				strUsername = username.getText().toString().trim();
				if (isNull(strUsername)) {
					showTextDialog("请输入手机号");
					return;
				}
				strPassword = password.getText().toString();
				if (isNull(strPassword)) {
					showTextDialog("请输入密码");
					return;
				}
				getNetWorker().clientLogin(strUsername, strPassword);
			}
		});
		// keytype "1" registers, "2" resets a forgotten password.
		register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, RegisterActivity.class);
				it.putExtra("keytype", "1");
				startActivity(it);
			}
		});
		forget.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, RegisterActivity.class);
				it.putExtra("keytype", "2");
				startActivity(it);
			}
		});
	}
}
