/*
 * Shows a single-choice list of dictionary entries read from a local database by the "key" extra,
 * with each entry whose value equals the "name" extra pre-checked. onCreate starts a background
 * load whose result fills the list through freshData, and the title-bar confirm button returns the
 * adapter's checked entry to the caller under "edu". The network callbacks all fall through to an
 * empty default, so no request result is handled here.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.adapter.EduAdapter;
import com.welvatro.rczp.db.DicDBHelper;
import com.welvatro.rczp.model.Dictionary;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class EduListActivity extends RczpActivity {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private XtomRefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private XtomListView listView;

	private EduAdapter adapter;
	private ArrayList<Dictionary> edus;
	private String name;
	private String title;
	private DicDBHelper dbHelper;
	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mybooth);
		super.onCreate(savedInstanceState);
		dbHelper = DicDBHelper.get(mContext);
		// key is only assigned in getExras, so that must already have run; otherwise null is
		// passed to the database query.
		new LoadTask().execute(key);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	/**
	 * The first call builds the adapter over the edus list filled by LoadTask; later calls only
	 * notify, which relies on the adapter still showing that same list.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new EduAdapter(this, listView, edus);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask,
			int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (XtomListView) findViewById(R.id.listview);
	}

	@Override
	protected void getExras() {
		name = mIntent.getStringExtra("name");
		title = mIntent.getStringExtra("title");
		key = mIntent.getStringExtra("key");
	}

	@Override
	protected void setListener() {
		titleText.setText(title);
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setText("确定");
		// Pull-to-refresh and load-more are turned off because the whole list comes from one local
		// query.
		layout.setLoadmoreable(false);
		layout.setRefreshable(false);
		titleRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only a checked entry is returned; otherwise, and while the list is still
				// loading, the user is asked to choose one.
				if (adapter == null || adapter.edu == null || !adapter.edu.isChecked()) {
					showTextDialog("请选择"+title);
				} else {
					// The launching intent is reused as the result, so its name, title and key
					// extras travel back with "edu".
					Intent it = getIntent();
					it.putExtra("edu", adapter.edu);
					setResult(RESULT_OK, it);
					finish();
				}
			}
		});
	}

	/**
	 * The query and matching run off the main thread; views are touched only in onPostExecute,
	 * which runs on the main thread.
	 */
	private class LoadTask extends AsyncTask<String, Void, ArrayList<Dictionary>> {

		@Override
		protected ArrayList<Dictionary> doInBackground(String... params) {
			// params[0] is the key passed from onCreate; the field is replaced rather than the
			// result being kept local, so freshData sees it.
			edus = dbHelper.select(params[0]);
			// mark the entry matching the passed-in name as selected
			for (Dictionary dic : edus) {
				log_d("dic"+dic);
				// When name is null no entry is checked, since equals(null) is false; if several
				// entries share the matching value, each of them is checked.
				if(dic.getFIELD_VALUE().equals(name)){
					dic.setChecked(true);
				}
			}

			return edus;
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected void onPostExecute(ArrayList<Dictionary> result) {
			// The list is revealed and the spinner hidden only once loading finishes.
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			freshData();
		}
	}
}
