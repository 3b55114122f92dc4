/*
 * Shows a paged list of interview notices for the logged-in user. onCreate reads the user and page
 * size, then requests page 1. Success callbacks replace or extend the shared interviews list and
 * redraw it through freshData. Pull-to-refresh resets currentPage to 1 and load-more increments it
 * before calling getList. A failed later page rolls that increment back.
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
import com.welvatro.rczp.adapter.InterviewNoticeAdapter;
import com.welvatro.rczp.model.Interview;
import com.welvatro.rczp.model.SysInitInfo;
import com.welvatro.rczp.model.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class InterviewNoticeActivity extends RczpActivity {
	private XtomRefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private XtomListView listView;
	private int pageSize;
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private InterviewNoticeAdapter adapter;

	private User user;
	private ArrayList<Interview> interviews = new ArrayList<Interview>();
	/**
	 * Next page to request: starts at 1, is reset by refresh, advanced by load-more, and stepped
	 * back when a later-page request fails.
	 */
	private Integer currentPage = 1; // 当前页标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mybooth);
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		SysInitInfo info = RczpApplication.getInstance().getSysInitInfo();
		// Page size from system init info; it is both the requested size and the test for whether
		// a first page was full.
		pageSize = info.getSYS_PAGESIZE();
		getList();

	}

	/**
	 * Sends page size and page number as strings together with the user's name and token; replies
	 * come back through the callbacks below under INTERVIEW_FOR_TALNET_LIST.
	 */
	private void getList() {
		getNetWorker().interviewForTalentList(pageSize + "",
				currentPage + "", user.getUsername(), user.getToken());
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
		case INTERVIEW_FOR_TALNET_LIST:
			// Runs after every list response, so the spinner gives way to the list on both success
			// and failure.
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
		default:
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
		case INTERVIEW_FOR_TALNET_LIST: {
			// The page comes from the request's own parameters rather than currentPage, so each
			// reply is handled as the page it asked for.
			String page = netTask.getParams().get("CurPage");
			HemaPageArrayResult<Interview> iResult = (HemaPageArrayResult<Interview>) baseResult;
			ArrayList<Interview> interviews = iResult.getObjects();
			// The first page replaces the list. A short page means nothing more exists: with
			// pageSize 20, a reply of 12 items turns load-more off, while 20 items turn it on.
			if ("1".equals(page)) {
				layout.refreshSuccess();
				this.interviews.clear();
				this.interviews.addAll(interviews);
				if (interviews.size() < pageSize) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
			} else {
				layout.loadmoreSuccess();
				// An empty later page ends paging and shows a toast. A non-empty one is appended
				// even when short, so the following load-more may come back empty.
				if (interviews.size() > 0) {
					this.interviews.addAll(interviews);
				} else {
					layout.setLoadmoreable(false);
					XtomToastUtil
							.showShortToast(mContext, "已经到最后啦");
				}
			}

			freshData();
			break;
		}
		default:
			break;
		}

	}

	/**
	 * The adapter holds this.interviews itself, so the in-place clear and addAll calls above are
	 * what it displays. It is built once and afterwards only notified.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new InterviewNoticeAdapter(this, listView, interviews);
			adapter.setEmptyString("暂无面试通知!");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("暂无面试通知!");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case INTERVIEW_FOR_TALNET_LIST: {
			String page = netTask.getParams().get("CurPage");
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				// Undoes the increment from onStartLoadmore: if page 3 fails, currentPage returns
				// to 2, and the next load-more asks for page 3 again.
				currentPage--;
			}
			showTextDialog(baseResult.getMsg());
			break;
		}
		default:
			break;
		}

	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case INTERVIEW_FOR_TALNET_LIST: {
			String page = netTask.getParams().get("CurPage");
			if ("1".equals(page)) {
				layout.refreshFailed();
			} else {
				layout.loadmoreFailed();
				// Same rollback as on a server failure, here for requests that returned no usable
				// data.
				currentPage--;
			}
			showTextDialog("获取数据失败");
			break;
		}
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

	}

	@Override
	protected void setListener() {
		titleText.setText("面试通知");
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
				currentPage = 1;
				getList();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				currentPage++;
				getList();
			}
		});
		// Load-more stays off until a full first page arrives.
		layout.setLoadmoreable(false);
	}
}
