/*
 * Runs a search screen for jobs. The user searches by typing a keyword, tapping one of up to five
 * hot terms, or picking job type, trade and city filters kept in shared preferences. onCreate asks
 * the network for hot terms, and the success callback fills the five slots. Each onResume reloads
 * the saved history on a background task, then attaches an adapter on the UI thread. A submitted
 * keyword joins the history and opens MoreRecommentActivity. Filter rows open pickers and reread
 * preferences when a result comes back, and each filter's delete icon clears it after a
 * confirmation dialog.
 */
package com.welvatro.rczp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog.OnButtonListener;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.adapter.SearchHistoryAdapter;
import com.welvatro.rczp.db.SearchDBClient;
import com.welvatro.rczp.model.HotSearch;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 搜索界面
 * 
 */
public class SearchActivity extends RczpActivity implements
		OnEditorActionListener {
	private TextView hot_1, hot_2, hot_3, hot_4, hot_5;
	private ImageButton titleLeft;
	private EditText edittext;
	private ListView listview;
	private Button right;

	private SearchDBClient mClient;
	/**
	 * In-memory history, newest first. It is null until the first LoadDBTask finishes, and each
	 * load replaces it with the list the database returns.
	 */
	private ArrayList<String> search_strs;
	private SearchHistoryAdapter search_adapter;
	private TextView job_type, field, city;
	private LinearLayout ll_job_type, ll_field, ll_city, ll_hot;
	private ImageView job_type_delete, field_delete, city_delete;

	private HemaButtonDialog deleteDialog;
	/**
	 * keytype records which filter the delete dialog clears: "1" job type, "2" trade, "3" city. It
	 * is set by the delete icon before the dialog shows and read by ButtonListener. It is separate
	 * from the "keytype" extras sent to other screens.
	 */
	private String deleteString, keytype;
	private String keyword;
	/**
	 * Latest picker results, reread from preferences in onActivityResult.
	 */
	private String PoSort, Trade, Address;
	private static final int HISTOTY_LIST = 0;
	/**
	 * Nothing here assigns list_type again, so getHistoryList_done always takes the history branch
	 * when the list is non-empty.
	 */
	private int list_type = HISTOTY_LIST;

	private ArrayList<HotSearch> hotSearchs = new ArrayList<HotSearch>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search);
		super.onCreate(savedInstanceState);
		mClient = SearchDBClient.get(mContext);
		hotSearchKey();
	}

	private void hotSearchKey() {
		getNetWorker().hotSearchKey();
	}

	@Override
	public void onResume() {
		// History is reloaded on every resume, so a term added by the last search appears again
		// after returning from the results screen.
		getHistoryList();
		super.onResume();
	}

	private void getHistoryList() {
		new LoadDBTask().execute(); // 异步读取搜索历史
	}

	/**
	 * Clears the database, the list and the adapter together. It needs a load that attached an
	 * adapter to have run first.
	 */
	public void Clear_HistoryList() {
		mClient.clear();
		search_strs.clear();
		search_adapter.notifyDataSetChanged();
	}

	private void getHistoryList_done() {
		// With no history, no adapter is attached, and any adapter set by an earlier load keeps
		// showing its own list.
		if (search_strs == null || search_strs.size() == 0) {
			return;
		}
		if (list_type == HISTOTY_LIST) {
			// search_strs is reassigned by each load, so the adapter is rebuilt around the current
			// list rather than only notified.
			search_adapter = new SearchHistoryAdapter(SearchActivity.this,
					search_strs);
			listview.setAdapter(search_adapter);
		}
	}

	// 选择history
	public void select_search_str(String str, boolean addhistory) {
		// Duplicates are found by exact equals, so a term already present is neither moved nor
		// stored twice. The keyword is not trimmed, so " java" and "java" count as different. A
		// new term goes to index 0 and into the database.
		if (addhistory) {
			boolean found = false;
			if (search_strs != null && search_strs.size() > 0) {
				// 当历史记录列表不为空的时候。遍历判断输入的历史是否在历史记录中
				for (String hstr : search_strs) {
					if (hstr.equals(str)) {
						found = true;
						break;
					}
				}
			}
			if (!found) {
				// The list can still be null if a search is submitted before the first load
				// completes.
				if (search_strs == null) {
					search_strs = new ArrayList<String>();
				}
				search_strs.add(0, str);
				mClient.insert(str);
			}
		}
		gotofenleiactivity(str);
	}

	private void gotofenleiactivity(String str) {
		// Every search from this screen, typed or hot, goes out with keytype "1". Only typed
		// searches reach the history.
		Intent it = new Intent(mContext, MoreRecommentActivity.class);
		it.putExtra("keyword", str);
		it.putExtra("keytype", "1");
		startActivity(it);
	}

	@Override
	protected void findView() {
		this.titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		this.edittext = (EditText) findViewById(R.id.edittext);
		this.right = (Button) findViewById(R.id.button_title_right);
		this.listview = (ListView) findViewById(R.id.listview);

		this.ll_job_type = (LinearLayout) findViewById(R.id.ll_job_type);
		job_type = (TextView) findViewById(R.id.job_type);
		this.ll_field = (LinearLayout) findViewById(R.id.ll_field);
		field = (TextView) findViewById(R.id.field);
		this.ll_city = (LinearLayout) findViewById(R.id.ll_city);
		city = (TextView) findViewById(R.id.city);
		this.job_type_delete = (ImageView) findViewById(R.id.job_type_delete);
		this.field_delete = (ImageView) findViewById(R.id.field_delete);
		this.city_delete = (ImageView) findViewById(R.id.city_delete);

		this.hot_1 = (TextView) findViewById(R.id.hot_1);
		this.hot_2 = (TextView) findViewById(R.id.hot_2);
		this.hot_3 = (TextView) findViewById(R.id.hot_3);
		this.hot_4 = (TextView) findViewById(R.id.hot_4);
		this.hot_5 = (TextView) findViewById(R.id.hot_5);
		ll_hot = (LinearLayout) findViewById(R.id.ll_hot);

		// Filters chosen earlier reappear on entry. Delete icons are only ever made visible here,
		// never hidden.
		String type = XtomSharedPreferencesUtil.get(mContext, "PoSort");
		String job_field = XtomSharedPreferencesUtil.get(mContext, "Trade");
		String job_city = XtomSharedPreferencesUtil
				.get(mContext, "selectCity");
		job_type.setText(type);
		field.setText(job_field);
		city.setText(job_city);

		if (!isNull(type)) {
			job_type_delete.setVisibility(View.VISIBLE);
		}
		if (!isNull(job_field))
			field_delete.setVisibility(View.VISIBLE);
		if (!isNull(job_city)) {
			city_delete.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title's right button reuses the keyboard search path. The null event is fine
				// because onEditorAction never reads it.
				onEditorAction(edittext, EditorInfo.IME_ACTION_SEARCH, null);
			}
		});

		edittext.setOnEditorActionListener(this);
		edittext.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// keyword follows the text as it changes, and onEditorAction reads it again from
				// the view before searching.
				keyword = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		ll_job_type.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						PositionAreaActivity.class);
				intent.putExtra("keytype", "2");
				intent.putExtra("parentId", "ROOT");
				// The row's view id doubles as the request code, so onActivityResult can tell
				// which picker answered.
				startActivityForResult(intent, R.id.ll_job_type);
			}
		});
		ll_field.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						PositionAreaActivity.class);
				intent.putExtra("keytype", "3");
				intent.putExtra("parentId", "ROOT");
				startActivityForResult(intent, R.id.ll_field);
			}
		});
		ll_city.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SelectCityActivity.class);
				startActivityForResult(intent, R.id.ll_city);
			}
		});

		this.hot_1.setOnClickListener(new OnHotListener(hot_1));
		this.hot_2.setOnClickListener(new OnHotListener(hot_2));
		this.hot_3.setOnClickListener(new OnHotListener(hot_3));
		this.hot_4.setOnClickListener(new OnHotListener(hot_4));
		this.hot_5.setOnClickListener(new OnHotListener(hot_5));

		this.job_type_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				keytype = "1";
				deleteString = job_type.getText().toString().trim();
				showDeleteDialog();
			}
		});
		this.field_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				keytype = "2";
				deleteString = field.getText().toString().trim();
				showDeleteDialog();
			}
		});
		this.city_delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				keytype = "3";
				deleteString = city.getText().toString().trim();
				showDeleteDialog();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other result codes leave the labels alone. The data intent is ignored: labels show
		// whatever the picker saved under the same preference keys.
		if (resultCode == Activity.RESULT_OK) {// 操作成功
			switch (requestCode) {
			case R.id.ll_city:
				Address = XtomSharedPreferencesUtil.get(mContext, "selectCity");
				city.setText(Address);
				if (!isNull(Address)) {
					city_delete.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.ll_job_type:
				PoSort = XtomSharedPreferencesUtil.get(mContext, "PoSort");
				job_type.setText(PoSort);
				if (!isNull(PoSort)) {
					job_type_delete.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.ll_field:
				Trade = XtomSharedPreferencesUtil.get(mContext, "Trade");
				field.setText(Trade);
				if (!isNull(Trade))
					field_delete.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case HOT_SEARCH_KEY:
			// Only the hot-term request shows a progress dialog; callAfterDataBack closes it for
			// the same request.
			showProgressDialog("请稍后");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case HOT_SEARCH_KEY:
			cancelProgressDialog();
			break;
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
		case HOT_SEARCH_KEY:
			@SuppressWarnings("unchecked")
			HemaArrayResult<HotSearch> hResult = (HemaArrayResult<HotSearch>) baseResult;
			// Clearing first stops repeated responses from piling up in the list.
			hotSearchs.clear();
			hotSearchs.addAll(hResult.getObjects());
			initHotKey();
			break;

		default:
			break;
		}
	}

	private void initHotKey() {
		// The hot area is shown only once a response arrives. The two failure callbacks below
		// handle no request, so a failed request leaves it unchanged.
		ll_hot.setVisibility(View.VISIBLE);
		// Each of the five slots reads a fixed index; a slot past the end of a shorter response
		// stays empty, and an empty slot does nothing when tapped.
		hot_1.setText(hotSearchs.size() > 0 ? hotSearchs.get(0).getNAME() : "");
		hot_2.setText(hotSearchs.size() > 1 ? hotSearchs.get(1).getNAME() : "");
		hot_3.setText(hotSearchs.size() > 2 ? hotSearchs.get(2).getNAME() : "");
		hot_4.setText(hotSearchs.size() > 3 ? hotSearchs.get(3).getNAME() : "");
		hot_5.setText(hotSearchs.size() > 4 ? hotSearchs.get(4).getNAME() : "");
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Other actions return false so the default handling applies.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_GO) {
			keyword = v.getText().toString();// 获得搜索关键字
			// The keyboard is hidden before the next screen is opened.
			mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// An empty keyword still searches by the filters, but is kept out of the history.
			select_search_str(keyword, !isNull(keyword.trim()));
			return true;
		}
		return false;
	}

	private void showDeleteDialog() {
		// The dialog is built once and reused; each time, only its text changes. Its listener
		// reads keytype at click time, so it clears whichever filter was tapped last. For example,
		// the city icon sets keytype "3" and shows the city name in the prompt.
		if (deleteDialog == null) {
			deleteDialog = new HemaButtonDialog(mContext);
			deleteDialog.setLeftButtonText("取消");
			deleteDialog.setRightButtonText("清空");
			deleteDialog.setRightButtonTextColor(getResources().getColor(
					R.color.t_a));
			deleteDialog.setButtonListener(new ButtonListener());
		}
		deleteDialog.setText("确定删除" + deleteString + "？");
		deleteDialog.show();
	}

	/**
	 * 加载历史记录数据
	 * */
	private class LoadDBTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread and only assigns the field. onPostExecute reads it back on
			// the UI thread.
			search_strs = mClient.select();
			return null;
		}

		@Override
		protected void onPostExecute(Void v) {
			getHistoryList_done();
		}
	}

	/**
	 * Reads the slot's text at click time, so it acts on whatever initHotKey last wrote. Hot terms
	 * skip the history and go straight to the search.
	 */
	private class OnHotListener implements OnClickListener {
		private TextView textview;

		public OnHotListener(TextView textview) {
			this.textview = textview;
		}

		@Override
		public void onClick(View v) {
			String str = textview.getText().toString().trim();
			if (!isNull(str)) {
				gotofenleiactivity(str);
			}
		}
	}

	private class ButtonListener implements OnButtonListener {
		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			// Clears the matching preference to an empty string, blanks the label and hides the
			// icon. If keytype matches none of the three values, only the dialog closes.
			dialog.cancel();
			if ("1".equals(keytype)) {
				XtomSharedPreferencesUtil.save(mContext, "PoSort", "");
				job_type.setText("");
				job_type_delete.setVisibility(View.GONE);
			} else if ("2".equals(keytype)) {
				XtomSharedPreferencesUtil.save(mContext, "Trade", "");
				field.setText("");
				field_delete.setVisibility(View.GONE);
			} else if ("3".equals(keytype)) {
				// The place is kept as names and ids; both go, or the search keeps the old ids.
				XtomSharedPreferencesUtil.save(mContext, "selectCity", "");
				XtomSharedPreferencesUtil.save(mContext, "ids", "");
				city.setText("");
				city_delete.setVisibility(View.GONE);
			}
		}
	}
}
