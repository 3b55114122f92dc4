/*
 * Only loads a web page; nothing goes through the net worker, so every request callback is empty,
 * and the back button just closes the screen.
 */
package com.welvatro.rczp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.model.SysInitInfo;

/**
 * 顾问说明: the job-consultant explanation page (SYS_WEB_SERVICE + QUESTIONSTALENT).
 */
public class CommonActivity extends RczpActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_common);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		webView = (WebView) findViewById(R.id.webview);
		// The application object holds SysInitInfo, so that info must already be loaded when this
		// screen opens.
		SysInitInfo info = getApplicationContext().getSysInitInfo();
		// The two parts are joined with no separator, so SYS_WEB_SERVICE must end where
		// QUESTIONSTALENT can follow directly.
		String path = info.getSYS_WEB_SERVICE() + info.getQUESTIONSTALENT();
		log_d("path" + path);
		// The page is requested right here in findView, so loading starts as soon as the view is
		// looked up.
		webView.loadUrl(path);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		titleText.setText("顾问说明");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
	}
}
