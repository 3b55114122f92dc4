/*
 * Shows the logged-in user's talent QR code and username. onCreate sets the layout and reads the
 * login user before super.onCreate, and uses the view fields only after super.onCreate returns.
 * The static createQRCode turns any text into a square black-and-white bitmap through ZXing, and
 * TicketActivity reuses it. Nothing in this class starts a request, so the network callbacks stay
 * empty.
 */
package com.welvatro.rczp.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.model.User;

/**
 * 我的二维码: the talent code "rczp:talent:<id>", read by CodeCaptureActivity.
 */
public class MyQRCodeActivity extends RczpActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private ImageView qrcode;
	private TextView name;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myqrcode);
		// The user is read before super.onCreate, and getId and getUsername are then called on it
		// without a check, so a logged-in user is a precondition.
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		qrcode.setImageBitmap(createQRCode("rczp:talent:" + user.getId()));
		name.setText(user.getUsername());
	}

	/**
	 * A black-on-white QR code of text, 600 pixels square (also used by TicketActivity).
	 */
	public static Bitmap createQRCode(String text) {
		BitMatrix matrix;
		try {
			// ZXing fits the code into the requested 600 by 600 area, and the real size is read
			// back from the matrix below instead of being assumed.
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 600, 600);
		} catch (WriterException e) {
			// Encoding failures become an unchecked exception, so callers need no try block, and
			// onCreate does not catch it.
			throw new IllegalArgumentException(e);
		}
		int w = matrix.getWidth(), h = matrix.getHeight();
		int[] pixels = new int[w * h];
		// Row-major fill: pixel (x, y) goes to index y*w+x, so with w = 600 the point (2, 1) lands
		// at 602.
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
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
		qrcode = (ImageView) findViewById(R.id.qrcode);
		name = (TextView) findViewById(R.id.name);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		titleText.setText("我的二维码");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
	}
}
