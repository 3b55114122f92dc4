/*
 * Wraps one AlertDialog whose message and button texts are set through setters and applied only on
 * the next show(). Clicks go to an OnButtonListener: the positive button counts as right and any
 * other button as left.
 */
package com.welvatro.hm_FrameWork.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with a left (cancel) and a right (confirm) button; built once and shown again with
 * new texts.
 */
public class HemaButtonDialog {
	private Context context;
	private AlertDialog dialog;
	private String text = "";
	private String leftButtonText = "取消";
	private String rightButtonText = "确定";
	/**
	 * Null keeps the platform's default color for the right button.
	 */
	private Integer rightButtonTextColor;
	private OnButtonListener buttonListener;

	public HemaButtonDialog(Context context) {
		this.context = context;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setLeftButtonText(String leftButtonText) {
		this.leftButtonText = leftButtonText;
	}

	public void setRightButtonText(String rightButtonText) {
		this.rightButtonText = rightButtonText;
	}

	public void setRightButtonTextColor(int color) {
		this.rightButtonTextColor = color;
	}

	public void setButtonListener(OnButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	public void show() {
		if (dialog == null) {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					// Read at click time, so a listener set after show() still receives clicks.
					if (buttonListener == null) {
						return;
					}
					if (which == DialogInterface.BUTTON_POSITIVE) {
						buttonListener.onRightButtonClick(HemaButtonDialog.this);
					} else {
						buttonListener.onLeftButtonClick(HemaButtonDialog.this);
					}
				}
			};
			dialog = new AlertDialog.Builder(context).setMessage(text)
					.setNegativeButton(leftButtonText, listener)
					.setPositiveButton(rightButtonText, listener).create();
			dialog.show();
		} else {
			// Texts are set after show() because getButton returns null until the dialog has been
			// shown.
			dialog.setMessage(text);
			dialog.show();
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(leftButtonText);
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(rightButtonText);
		}
		// Applied after show() for the same reason; once set, the color is applied again on every
		// later show.
		if (rightButtonTextColor != null) {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(rightButtonTextColor);
		}
	}

	public void cancel() {
		// Does nothing before the first show().
		if (dialog != null) {
			dialog.cancel();
		}
	}

	public interface OnButtonListener {
		void onLeftButtonClick(HemaButtonDialog dialog);

		void onRightButtonClick(HemaButtonDialog dialog);
	}
}
