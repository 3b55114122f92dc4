/*
 * Wraps one AlertDialog that starts with an empty message and a 确定 button. setText swaps the
 * message. The listener is read at tap time, so it may be set after show.
 */
package com.welvatro.rczp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with a single confirm button; built once and shown again.
 */
public class ConfirmDialog {
	private AlertDialog dialog;
	private OnButtonListener buttonListener;

	public ConfirmDialog(Context context) {
		dialog = new AlertDialog.Builder(context).setMessage("")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// The button closes the dialog as AlertDialog buttons do; with no listener
						// set, that is all it does.
						if (buttonListener != null) {
							buttonListener.onConfirmButtonClick(ConfirmDialog.this);
						}
					}
				}).create();
		// The button is the only way out.
		dialog.setCancelable(false);
	}

	public void setText(String text) {
		dialog.setMessage(text);
	}

	public void setButtonListener(OnButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	public void show() {
		dialog.show();
	}

	public void cancel() {
		dialog.cancel();
	}

	public interface OnButtonListener {
		void onConfirmButtonClick(ConfirmDialog dialog);
	}
}
