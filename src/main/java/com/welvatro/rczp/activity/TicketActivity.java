/*
 * Shows one fair ticket taken from the "ticket" extra: fair name and type, major, schooling, the
 * period, and a QR code built with MyQRCodeActivity.createQRCode. getExras reads the extra, and
 * onCreate fills the views after super.onCreate. No network request is made here.
 */
package com.welvatro.rczp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.model.Ticket;

/**
 * 入场券: one ticket (extra "ticket") with its entry code "rczp:ticket:<ID>".
 */
public class TicketActivity extends RczpActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView zphname;
	private TextView zphtype;
	private TextView major;
	private TextView schooling;
	private TextView regdate;
	private ImageView qrcode;
	private Ticket ticket;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_ticket);
		super.onCreate(savedInstanceState);
		// ticket is used without a null check, so the caller must supply the "ticket" extra.
		zphname.setText(ticket.getZPHNAME());
		zphtype.setText(ticket.getZPHTYPE());
		// Major and schooling get fixed Chinese labels, while the fair name and type are shown
		// bare.
		major.setText("专业：" + ticket.getMAJOR());
		schooling.setText("学历：" + ticket.getSCHOOLING());
		// Start and end are joined with 至, so a start A and an end B show as "A至B".
		regdate.setText(ticket.getSTARTTIME() + "至" + ticket.getDEADTIME());
		// The code is encoded on the UI thread as the screen opens, and an encode failure surfaces
		// as IllegalArgumentException from createQRCode.
		qrcode.setImageBitmap(MyQRCodeActivity.createQRCode("rczp:ticket:" + ticket.getID()));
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
		zphname = (TextView) findViewById(R.id.zphname);
		zphtype = (TextView) findViewById(R.id.zphtype);
		major = (TextView) findViewById(R.id.major);
		schooling = (TextView) findViewById(R.id.schooling);
		regdate = (TextView) findViewById(R.id.regdate);
		qrcode = (ImageView) findViewById(R.id.qrcode);
	}

	@Override
	protected void getExras() {
		ticket = (Ticket) mIntent.getSerializableExtra("ticket");
	}

	@Override
	protected void setListener() {
		titleText.setText("入场券");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
	}
}
