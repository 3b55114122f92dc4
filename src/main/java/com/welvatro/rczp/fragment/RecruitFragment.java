/*
 * Fetches recruitment entries for today's date from the server and shows them in a pull-to-refresh
 * list. The title buttons open the ticket or scan screen for a logged-in user, and the login
 * screen otherwise. onCreate reads the login user and sends the first request, and each
 * pull-to-refresh sends the same request again. Server callbacks are routed by the task's
 * RczpHttpInformation. On RECRUIT_LIST success the recruits list is replaced and passed to
 * freshData, which builds the adapter once and only notifies it afterwards.
 */
package com.welvatro.rczp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.hm_FrameWork.view.RefreshLoadmoreLayout;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpFragment;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.activity.CodeCaptureActivity;
import com.welvatro.rczp.activity.LoginActivity;
import com.welvatro.rczp.activity.MyTicketActivity;
import com.welvatro.rczp.adapter.RecruitmentAdapter;
import com.welvatro.rczp.model.Recruit;
import com.welvatro.rczp.model.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class RecruitFragment extends RczpFragment {
	private ImageButton titleLeft, titleRight;
	private TextView titleText;
	private RefreshLoadmoreLayout layout;
	private XtomListView listView;
	private RecruitmentAdapter adapter;
	private Integer currentPage = 0;
	/**
	 * Shared with the adapter by reference, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private ArrayList<Recruit> recruits = new ArrayList<Recruit>();
	private User user;
	private ProgressBar progressBar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_recruitment);
		// The login user is read once here, and both title button handlers test this stored value
		// rather than the application's current one.
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		recruitList();
	}

	private void recruitList() {
		// Builds the date parameter from the device's current day in yyyy-MM-dd form, so each
		// call, including each refresh, asks for the day it runs on.
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");//可以方便地修改日期格式
		String date = dateFormat.format(now); 
		getNetWorker().recruitList(date, "60", "0");
	}


	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (ImageButton) findViewById(R.id.button_title_right);
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (XtomListView) findViewById(R.id.listview);
	}

	@Override
	protected void setListener() {
		titleText.setText("招聘会");
		titleLeft.setImageResource(R.drawable.img_tessera);
		titleRight.setImageResource(R.drawable.img_scan);
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (user == null) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),
							MyTicketActivity.class);
					startActivity(intent);
					
				}
			}
		});
		titleRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (user == null) {
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getActivity(),CodeCaptureActivity.class);
					startActivity(intent);
					
				}
			}
		});

		// Only refresh is tied to a request; load-more is disabled below, so its callback stays
		// empty.
		layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				recruitList();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {

			}
		});

		layout.setRefreshable(true);
		layout.setLoadmoreable(false);
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

		}
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case RECRUIT_LIST:
			// Swaps the progress bar for the list once a RECRUIT_LIST reply has been handled.
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case RECRUIT_LIST: {
			// Ends the pull-to-refresh animation before the data is swapped.
			layout.refreshSuccess();
			HemaPageArrayResult<Recruit> rResult = (HemaPageArrayResult<Recruit>) baseResult;
			// Clearing before addAll makes each reply replace the previous entries instead of
			// appending to them.
			recruits.clear();
			recruits.addAll(rResult.getObjects());
			freshData();
		}
			break;
		}

	}

	private void freshData() {
		// The adapter is created only on the first successful reply; later replies reuse it and
		// just notify it, since it holds the same recruits list.
		if (adapter == null) {
			adapter = new RecruitmentAdapter(getActivity(), listView,
					recruits);
			adapter.setEmptyString("招聘会信息为空!");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("招聘会信息为空!");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case RECRUIT_LIST:
			// A server-reported error ends the refresh gesture without touching the list, so
			// earlier entries stay shown.
			layout.refreshFailed();
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask,
			int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case RECRUIT_LIST:
			// A failed fetch is handled the same way as a server error: the refresh ends and the
			// current entries remain.
			layout.refreshFailed();
			break;
		}
	}

}
