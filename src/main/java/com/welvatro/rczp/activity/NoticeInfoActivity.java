/*
 * Displays one notice's title, send date and content without any network work. getExras reads the
 * Notice from a serializable intent extra, and onCreate fills the text views after super.onCreate,
 * so both the notice and the views must be in place by then. setListener titles the screen and
 * wires the back button.
 */
package com.welvatro.rczp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.model.Notice;

/**
 * 消息详情: shows the Notice passed as extra "notice".
 */
public class NoticeInfoActivity extends RczpActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView title;
	private TextView senddate;
	private TextView content;
	private Notice notice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_noticeinfo);
		super.onCreate(savedInstanceState);
		// The caller must pass a "notice" extra, because notice is used here without a null check.
		title.setText(notice.getTITLE());
		senddate.setText(notice.getSENDDATE());
		content.setText(notice.getCONTENT());
	}

	/**
	 * No request is started on this screen, so this and the other network callbacks do nothing.
	 */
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
		title = (TextView) findViewById(R.id.title);
		senddate = (TextView) findViewById(R.id.senddate);
		content = (TextView) findViewById(R.id.content);
	}

	@Override
	protected void getExras() {
		notice = (Notice) mIntent.getSerializableExtra("notice");
	}

	@Override
	protected void setListener() {
		titleText.setText("消息详情");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The right title button has no use on this screen and is hidden.
		titleRight.setVisibility(View.GONE);
	}
}
