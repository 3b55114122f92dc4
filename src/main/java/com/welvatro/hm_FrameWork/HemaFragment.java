/*
 * Fragment base that mirrors HemaActivity: a lazily made net worker whose events reach five
 * abstract hooks, and a root view that is inflated once and kept for the fragment's whole life.
 * Dialogs are shown through the host activity, so the fragment must sit in a HemaActivity.
 */
package com.welvatro.hm_FrameWork;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;

import xtom.frame.image.load.XtomImageWorker;

/**
 * Base of the tab fragments. Subclasses call setContentView before super.onCreate, which then
 * calls findView() and setListener(). Dialogs are shown by the hosting HemaActivity.
 */
public abstract class HemaFragment extends Fragment {
	protected XtomImageWorker imageWorker;
	/**
	 * Inflated by setContentView; it must be set before super.onCreate, because findView there and
	 * onCreateView both read it.
	 */
	private View rootView;
	private HemaNetWorker netWorker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageWorker = new XtomImageWorker(getActivity());
		// Runs before onCreateView, which works only because findViewById searches rootView and
		// not the fragment's attached view.
		findView();
		setListener();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same rootView is returned each time the view is recreated, so it is first detached
		// from its old parent, because a view can have only one parent.
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	public void setContentView(int layoutResID) {
		// Inflated without a parent, so the layout root's own layout_ attributes are not applied.
		rootView = LayoutInflater.from(getActivity()).inflate(layoutResID, null, false);
	}

	public View findViewById(int id) {
		return rootView.findViewById(id);
	}

	public HemaNetWorker getNetWorker() {
		if (netWorker == null) {
			netWorker = initNetWorker();
			// As in HemaActivity, the worker is made once and its listener routes every outcome to
			// the hooks below.
			netWorker.setOnTaskExecuteListener(new FragmentTaskExecuteListener());
		}
		return netWorker;
	}

	protected abstract HemaNetWorker initNetWorker();

	protected abstract void findView();

	protected abstract void setListener();

	protected abstract void callBeforeDataBack(HemaNetTask netTask);

	protected abstract void callAfterDataBack(HemaNetTask netTask);

	protected abstract void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult);

	protected abstract void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult);

	protected abstract void callBackForGetDataFailed(HemaNetTask netTask, int failedType);

	private HemaActivity host() {
		// Throws ClassCastException when the host is not a HemaActivity; getActivity is null
		// before attach and after detach.
		return (HemaActivity) getActivity();
	}

	public void showProgressDialog(String text) {
		host().showProgressDialog(text);
	}

	public void cancelProgressDialog() {
		host().cancelProgressDialog();
	}

	public void showTextDialog(String text) {
		host().showTextDialog(text);
	}

	public boolean isNull(String s) {
		return s == null || s.length() == 0;
	}

	public void log_e(String msg) {
		Log.e(getClass().getSimpleName(), String.valueOf(msg));
	}

	private class FragmentTaskExecuteListener implements HemaNetTaskExecuteListener {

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
