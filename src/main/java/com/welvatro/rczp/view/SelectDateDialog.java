/*
 * Inflates a DatePicker, moves it to the given date and wraps it in an AlertDialog whose 确定 button
 * formats the picked date and passes it to the listener. show(String) moves the picker before
 * showing. showWithDateNoChange keeps whatever the picker last held, including the user's last
 * pick.
 */
package com.welvatro.rczp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.DatePicker;

import com.welvatro.rczp.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker with a confirm button; dates go in and come out as yyyy-MM-dd. Built once and
 * shown again at another date with show(String).
 */
public class SelectDateDialog {
	private AlertDialog dialog;
	private DatePicker datePicker;
	private OnButtonListener buttonListener;

	public SelectDateDialog(Context context, String date) {
		datePicker = (DatePicker) LayoutInflater.from(context).inflate(
				R.layout.dialog_select_date, null);
		setDate(date);
		dialog = new AlertDialog.Builder(context).setTitle("选择日期")
				.setView(datePicker).setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// Clearing focus commits a value still being typed into the picker's
						// fields before it is read.
						datePicker.clearFocus();
						// DatePicker months run from 0, hence the +1. Padding gives a four-digit
						// year and two-digit month and day, and Locale.US keeps the digits ASCII.
						String date = String.format(Locale.US, "%04d-%02d-%02d",
								datePicker.getYear(), datePicker.getMonth() + 1,
								datePicker.getDayOfMonth());
						if (buttonListener != null) {
							buttonListener.onConfirmButtonClick(SelectDateDialog.this, date);
						}
					}
				}).create();
	}

	/** Moves the picker to a "yyyy-MM-dd" date; anything unreadable leaves today. */
	private void setDate(String date) {
		Calendar c = Calendar.getInstance();
		int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH), d = c.get(Calendar.DAY_OF_MONTH);
		try {
			// Splitting on any run of non-digits also reads slashes or dots as separators. A null
			// date, fewer than three parts or a non-number throws and is caught, but a year parsed
			// before the failure is kept.
			String[] parts = date.trim().split("[^0-9]+");
			y = Integer.parseInt(parts[0]);
			m = Integer.parseInt(parts[1]) - 1;
			d = Integer.parseInt(parts[2]);
		} catch (RuntimeException e) {
			// keep today
		}
		datePicker.updateDate(y, m, d);
	}

	public void showWithDateNoChange() {
		dialog.show();
	}

	public void show(String date) {
		setDate(date);
		dialog.show();
	}

	public void setButtonListener(OnButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	public void cancel() {
		dialog.cancel();
	}

	public interface OnButtonListener {
		void onConfirmButtonClick(SelectDateDialog dialog, String date);
	}
}
