/*
 * Builds its AlertDialog on the first show and reuses it afterwards, refreshing the message from
 * the application's init info each time.
 */
package com.welvatro.rczp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.welvatro.rczp.RczpApplication;

/**
 * Offers to share the app; 分享 opens the system share sheet with the init info's SHARETALENT text.
 */
public class ShareDialog {
	private Context context;
	private AlertDialog dialog;

	public ShareDialog(Context context) {
		this.context = context;
	}

	public void show() {
		final String text = RczpApplication.getInstance().getSysInitInfo().getSHARETALENT();
		if (dialog == null) {
			dialog = new AlertDialog.Builder(context).setTitle("分享给好友").setMessage(text)
					.setNegativeButton("取消", null)
					.setPositiveButton("分享", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface d, int which) {
							Intent send = new Intent(Intent.ACTION_SEND);
							send.setType("text/plain");
							// The text is read again when the button is tapped instead of reusing
							// the value captured at the first show.
							send.putExtra(Intent.EXTRA_TEXT, RczpApplication.getInstance()
									.getSysInitInfo().getSHARETALENT());
							context.startActivity(Intent.createChooser(send, "分享到"));
						}
					}).create();
		} else {
			// A reused dialog only gets the current text; the title and buttons stay as first
			// built.
			dialog.setMessage(text);
		}
		dialog.show();
	}
}
