/*
 * Shows the logged-in user's matched positions in a pull-to-refresh list. On creation it binds an
 * adapter to the shared positions list and requests matches by the user's id, and pull-to-refresh
 * sends the same request again. Network callbacks act only on the MATCH_POSITION request: success
 * replaces the list contents and redraws it, failures show a dialog and end the refresh, and after
 * any reply the list appears and the progress bar hides. Load-more stays off because each reply is
 * treated as the full list.
 */
package com.welvatro.rczp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.adapter.JobMatchAdapter;
import com.welvatro.rczp.model.MatchPosition;
import com.welvatro.rczp.model.User;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 职位匹配
 *
 */
public class JobMatchActivity extends RczpActivity{
	private User user;
	private JobMatchAdapter adapter;
	/**
	 * Owned by this activity and handed to the adapter, so it is only ever cleared and refilled,
	 * never reassigned.
	 */
	private ArrayList<MatchPosition> positions=new ArrayList<MatchPosition>();
	
	private XtomRefreshLoadmoreLayout layout;
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private ProgressBar progressBar;
	private XtomListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mybooth);
		// The user is read before the first request, and getList dereferences it, so no logged-in
		// user means a NullPointerException.
		user=RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		// Builds the adapter over the still-empty list, so the empty message can show before the
		// first reply arrives.
		freshData();
		getList();
	}
	
	private void getList() {
		// Each call fetches the whole match list for this user; there is no page argument.
		getNetWorker().matchPosition(user.getId());
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case MATCH_POSITION:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case MATCH_POSITION:
			// Runs after every reply, success or failure, so the list replaces the progress bar
			// either way.
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case MATCH_POSITION:
			layout.refreshSuccess();
			HemaPageArrayResult<MatchPosition> tResult = (HemaPageArrayResult<MatchPosition>) baseResult;
			ArrayList<MatchPosition> positions=tResult.getObjects();
			// Clears and refills in place so the adapter keeps pointing at the same list object.
			this.positions.clear();
			this.positions.addAll(positions);
			// Load-more is switched off again after each result because nothing requests further
			// pages.
			layout.setLoadmoreable(false);
			freshData();
			break;
		}
	}

	private void freshData() {
		// The adapter is created only once; later calls just redraw it from the shared list.
		if(adapter==null){
			adapter=new JobMatchAdapter(this, listView, positions);
			adapter.setEmptyString("暂无职位匹配信息!");
			listView.setAdapter(adapter);
		}else{
			adapter.setEmptyString("暂无职位匹配信息!");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case MATCH_POSITION:
			showTextDialog(baseResult.getMsg());
			layout.refreshFailed();
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case MATCH_POSITION:
			showTextDialog("获取数据失败");
			layout.refreshFailed();
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		layout=(XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar=(ProgressBar) findViewById(R.id.progressbar);
		listView=(XtomListView) findViewById(R.id.listview);
	}

	@Override
	protected void getExras() {}

	@Override
	protected void setListener() {
		titleText.setText("职位匹配");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
			
			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				// Pull-to-refresh repeats the full request, and the success handler replaces the
				// old items.
				getList();				
			}
			
			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {}
		});
		layout.setRefreshable(true);
		layout.setLoadmoreable(false);
	}



}
