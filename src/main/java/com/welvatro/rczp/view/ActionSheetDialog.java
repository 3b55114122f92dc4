/*
 * Builds a dialog anchored to the bottom of the screen from a layout and keeps each added item's
 * text, colour and listener in a list, turning them into rows only when show runs. builder must
 * come before setCancelable, setCanceledOnTouchOutside, show and showNoDataChange, since they use
 * the dialog and items layout it creates. addSheetItem only touches the list and works at any
 * time. The rows are rebuilt from the whole list on every show, so items added between two shows
 * appear on the next one.
 */
package com.welvatro.rczp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.rczp.R;

import java.util.ArrayList;

/**
 * A sheet of choices at the bottom of the screen with a 取消 row. Items are numbered from 1 in
 * the order added; tapping one closes the sheet and hands its number to its listener.
 */
public class ActionSheetDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout itemsLayout;
	private ArrayList<SheetItem> items = new ArrayList<SheetItem>();

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	/**
	 * The cancel row only dismisses and calls no item listener. A transparent background, bottom
	 * gravity and full width make the sheet sit along the bottom edge.
	 */
	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
		itemsLayout = (LinearLayout) view.findViewById(R.id.sheet_items);
		view.findViewById(R.id.sheet_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String text, SheetItemColor color,
			OnSheetItemClickListener listener) {
		items.add(new SheetItem(text, color, listener));
		return this;
	}

	/** Lays out the items added so far and shows the sheet. */
	public void show() {
		// Clearing first keeps repeated shows from stacking duplicate rows.
		itemsLayout.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			final SheetItem item = items.get(i);
			// Copied into final locals for the click listener; with three items the rows report 1,
			// 2 and 3.
			final int which = i + 1;
			TextView row = (TextView) LayoutInflater.from(context).inflate(
					R.layout.listitem_sheet, itemsLayout, false);
			row.setText(item.text);
			row.setTextColor(Color.parseColor(item.color.color));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The sheet is dismissed before the listener runs; an item added with a null
					// listener only closes the sheet.
					dialog.dismiss();
					if (item.listener != null) {
						item.listener.onClick(which);
					}
				}
			});
			itemsLayout.addView(row);
		}
		dialog.show();
	}

	/** Shows the sheet again as it was laid out. */
	public void showNoDataChange() {
		// Skips the rebuild that show does, so items added since the last show stay hidden until
		// show is called.
		dialog.show();
	}

	private static class SheetItem {
		String text;
		SheetItemColor color;
		OnSheetItemClickListener listener;

		SheetItem(String text, SheetItemColor color, OnSheetItemClickListener listener) {
			this.text = text;
			// A null colour falls back to Custom, so show can always read item.color.color.
			this.color = color == null ? SheetItemColor.Custom : color;
			this.listener = listener;
		}
	}

	public enum SheetItemColor {
		Custom("#333333");

		private String color;

		SheetItemColor(String color) {
			this.color = color;
		}
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}
}
