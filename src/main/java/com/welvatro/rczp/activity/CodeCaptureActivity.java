/*
 * Scans QR codes from the camera preview and opens a result screen for recognised codes. The
 * camera is opened in onResume and released in onPause, onDestroy or after a match; since the
 * surface and the camera can become ready in either order, hasSurface lets whichever comes second
 * start the preview. onPreviewFrame decodes each frame and maps the text to an intent for
 * CaptureResultActivity or CaptureBoothActivity.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;

import java.io.IOException;

/**
 * 扫一扫: decodes QR codes in the camera's preview frames and opens the matching screen.
 */
public class CodeCaptureActivity extends RczpActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private SurfaceView surfaceView;
	private Camera camera;
	private int width, height;// 预览帧大小
	private boolean hasSurface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_codecapture);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		camera = Camera.open();
		Camera.Size size = camera.getParameters().getPreviewSize();
		width = size.width;
		// width and height describe the frames later passed to onPreviewFrame.
		height = size.height;
		// Rotates only the on-screen preview; frames still arrive in the camera's own orientation
		// and are decoded as they are.
		camera.setDisplayOrientation(90);
		camera.setPreviewCallback(this);
		if (hasSurface)
			startPreview(surfaceView.getHolder());
	}

	@Override
	protected void onPause() {
		releaseCamera();
		// Releasing here frees the camera while the screen is hidden; onResume opens it again.
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		releaseCamera();
		super.onDestroy();
	}

	private void startPreview(SurfaceHolder holder) {
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			log_d("setPreviewDisplay " + e);
		}
		camera.startPreview();
	}

	private void releaseCamera() {
		if (camera != null) {
			// The callback is cleared before stopping so no further frame reaches onPreviewFrame;
			// setting camera to null makes a second call, as from onDestroy after onPause, do
			// nothing.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera c) {
		// NV21: the first width*height bytes are the luminance plane.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
				0, 0, width, height, false);
		String text;
		try {
			text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			// ReaderException covers frames with no code found as well as codes that fail to
			// decode, so scanning simply goes on with the next frame.
			return;// 本帧无二维码
		}
		// Payloads: rczp:talent:<id>, rczp:unit:<id>, rczp:recruit:<id>, rczp:booth:<boothNo>
		String[] p = text.split(":", 3);
		Intent it = new Intent(mContext, CaptureResultActivity.class);
		switch (p.length == 3 && "rczp".equals(p[0]) ? p[1] : "") {
		case "talent":
			it.putExtra("keytype", "1").putExtra("id", p[2]);
			break;
		case "unit":
			it.putExtra("keytype", "2").putExtra("id", p[2]);
			break;
		case "recruit":
			it.putExtra("keytype", "3").putExtra("id", p[2]);
			break;
		case "booth":
			it = new Intent(mContext, CaptureBoothActivity.class).putExtra("boothNo", p[2]);
			break;
		default:
			showTextDialog("无法识别该二维码");
			return;
		}
		// Released before leaving so no more frames are decoded once a result screen is chosen.
		releaseCamera();
		startActivity(it);
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null)
			startPreview(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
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
		surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		titleText.setText("扫一扫");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		surfaceView.getHolder().addCallback(this);
	}
}
