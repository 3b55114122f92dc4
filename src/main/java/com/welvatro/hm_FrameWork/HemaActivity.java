/*
 * Base screen that ties one lazily made HemaNetWorker to five abstract hooks, and keeps one
 * reusable progress dialog and one reusable message dialog per screen. Each screen is registered
 * with XtomActivityManager when created and removed from it when destroyed. An inner listener
 * forwards the worker's events to the hooks, so subclasses handle request outcomes only through
 * those methods.
 */
package com.welvatro.hm_FrameWork;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;

import xtom.frame.XtomActivityManager;
import xtom.frame.image.load.XtomImageWorker;

/**
 * Base of every screen. Subclasses call setContentView before super.onCreate, which then calls
 * getExras(), findView() and setListener() in that order. The screen's net worker reports to the
 * five callBack hooks.
 */
public abstract class HemaActivity extends Activity {
	/**
	 * Set to this activity in onCreate, before the subclass hooks run, so the hooks may use it.
	 */
	protected Context mContext;
	protected Intent mIntent;
	protected InputMethodManager mInputMethodManager;
	protected XtomImageWorker imageWorker;
	/**
	 * Made by getNetWorker on its first call, not in onCreate, so a screen that sends no request
	 * never makes one.
	 */
	private HemaNetWorker netWorker;
	/**
	 * Both dialogs are built once and reused; showing one again only replaces its text.
	 */
	private ProgressDialog progressDialog;
	private AlertDialog textDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mIntent = getIntent();
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imageWorker = new XtomImageWorker(this);
		// Registered before the hooks run, and removed again in onDestroy.
		XtomActivityManager.add(this);
		// Extras are read first, so findView and setListener can already use them.
		getExras();
		findView();
		setListener();
	}

	@Override
	protected void onDestroy() {
		XtomActivityManager.remove(this);
		// Dismissed before super.onDestroy so no dialog window stays attached to the destroyed
		// activity.
		cancelProgressDialog();
		super.onDestroy();
	}

	/**
	 * The worker for this screen's requests; made on first use.
	 */
	public HemaNetWorker getNetWorker() {
		if (netWorker == null) {
			// initNetWorker is called at most once per screen; the listener set here routes every
			// request this worker runs to the callBack hooks below.
			netWorker = initNetWorker();
			netWorker.setOnTaskExecuteListener(new ActivityTaskExecuteListener());
		}
		return netWorker;
	}

	protected abstract HemaNetWorker initNetWorker();

	protected abstract void getExras();

	protected abstract void findView();

	protected abstract void setListener();

	protected abstract void callBeforeDataBack(HemaNetTask netTask);

	protected abstract void callAfterDataBack(HemaNetTask netTask);

	protected abstract void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult);

	protected abstract void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult);

	protected abstract void callBackForGetDataFailed(HemaNetTask netTask, int failedType);

	public void showProgressDialog(String text) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			// Not cancelable, so back cannot close it; each show needs a matching
			// cancelProgressDialog call.
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(text);
		progressDialog.show();
	}

	public void cancelProgressDialog() {
		// Does nothing when the dialog was never made or is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * A message with an OK button; one dialog, shown again with each new text.
	 */
	public void showTextDialog(String text) {
		if (textDialog == null) {
			textDialog = new AlertDialog.Builder(this).setMessage(text)
					.setPositiveButton("确定", null).create();
		} else {
			textDialog.setMessage(text);
		}
		textDialog.show();
	}

	public void showMessageDialog(String text) {
		showTextDialog(text);
	}

	/**
	 * True only for null and ""; a string of spaces counts as not null here.
	 */
	public boolean isNull(String s) {
		return s == null || s.length() == 0;
	}

	public void log_d(String msg) {
		// Tagged with the runtime subclass name; String.valueOf turns a null message into the text
		// "null".
		Log.d(getClass().getSimpleName(), String.valueOf(msg));
	}

	public void log_i(String msg) {
		Log.i(getClass().getSimpleName(), String.valueOf(msg));
	}

	/**
	 * Forwards each worker event to the matching hook and drops the worker argument.
	 */
	private class ActivityTaskExecuteListener implements HemaNetTaskExecuteListener {

		@Override
		public void onPreExecute(HemaNetWorker netWorker, HemaNetTask netTask) {
			callBeforeDataBack(netTask);
		}

		@Override
		public void onPostExecute(HemaNetWorker netWorker, HemaNetTask netTask) {
			callAfterDataBack(netTask);
		}

		@Override
		public void onServerSuccess(HemaNetWorker netWorker, HemaNetTask netTask,
				HemaBaseResult baseResult) {
			callBackForServerSuccess(netTask, baseResult);
		}

		@Override
		public void onServerFailed(HemaNetWorker netWorker, HemaNetTask netTask,
				HemaBaseResult baseResult) {
			callBackForServerFailed(netTask, baseResult);
		}

		@Override
		public void onExecuteFailed(HemaNetWorker netWorker, HemaNetTask netTask,
				int failedType) {
			callBackForGetDataFailed(netTask, failedType);
		}
	}
}
