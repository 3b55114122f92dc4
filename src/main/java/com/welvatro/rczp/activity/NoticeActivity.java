/*
 * Shows the logged-in user's notices in a paged list with pull-to-refresh and load-more. Each
 * getList call asks the network worker for one page, clears the unread flag and sends a broadcast.
 * Responses come back through the base class callbacks. List results replace the data on page 1 or
 * are appended otherwise, and freshData then binds or refreshes the adapter. Save-operate results,
 * told apart by their Sort parameter, update or remove the adapter's current notice. currentPage
 * is shared by the refresh and load-more listeners and the failure callbacks.
 */
package com.welvatro.rczp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.adapter.NoticeAdapter;
import com.welvatro.rczp.model.Notice;
import com.welvatro.rczp.model.SysInitInfo;
import com.welvatro.rczp.model.User;
import com.welvatro.rczp.push.PushUtils;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class NoticeActivity extends RczpActivity {
	// 顶部菜单
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	// 内容
	private XtomRefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private XtomListView listView;

	private ArrayList<Notice> notices = new ArrayList<Notice>();
	private NoticeAdapter noticeAdapter;
	private HemaButtonDialog clearDialog;

	/**
	 * Page size from the system init info, sent with every list request.
	 */
	private int pageSize;
	/**
	 * Starts at 1. Refresh resets it to 1, and load-more raises it before requesting. A failed
	 * later page lowers it again, so 2 → 3 → failure → 2, and the next load-more asks for page 3
	 * again.
	 */
	private Integer currentPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_notice);
		super.onCreate(savedInstanceState);
		SysInitInfo info = RczpApplication.getInstance().getSysInitInfo();
		pageSize = info.getSYS_PAGESIZE();
		// The first request always asks for page "1", so its result takes the refresh path.
		getList(currentPage.toString());

	}

	private void getList(String page) {
		RczpApplication application = RczpApplication.getInstance();
		User user = application.getLoginUser();
		// Page size and page number are sent as strings.
		getNetWorker().noticeList("个人", user.getId(), String.valueOf(pageSize),
				page);
		// 更新提醒标志位（消灭小红点）
		PushUtils.savemsgreadflag(mContext, false, "1");
		// 重置推送消息
		Intent intent = new Intent();
		intent.setAction("com.welvatro.rczp.push.msg");
		mContext.sendBroadcast(intent);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case NOTICE_SAVEOPERATE:
			String Sort = netTask.getParams().get("Sort");
			// Only a delete shows a progress dialog here. callAfterDataBack cancels it for the
			// same Sort value.
			if ("已读".equals(Sort)) {

			} else if ("删除".equals(Sort)) {
				showProgressDialog("正在删除");
			}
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
		case NOTICE_LIST:
			// Runs after any list response, so the progress bar is swapped for the list once the
			// first page is answered.
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			break;
		case NOTICE_SAVEOPERATE:
			String Sort = netTask.getParams().get("Sort");
			if ("已读".equals(Sort)) {

			} else if ("删除".equals(Sort)) {
				cancelProgressDialog();
			}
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
		case NOTICE_LIST:
			// The page is read back from the request's CurPage parameter, so a response is handled
			// by the page it asked for, not by the current value of currentPage.
			String page = netTask.getParams().get("CurPage");
			@SuppressWarnings("unchecked")
			HemaPageArrayResult<Notice> nResult = (HemaPageArrayResult<Notice>) baseResult;
			ArrayList<Notice> notices = nResult.getObjects();
			if ("1".equals(page)) {// 下拉刷新
				layout.refreshSuccess();
				this.notices.clear();
				this.notices.addAll(notices);
				 RczpApplication application =RczpApplication.getInstance();
				 int  sysPagesize=application.getSysInitInfo().getSYS_PAGESIZE();
				// A short first page means nothing more to load. With a page size of 10 and 7
				// results, load-more is turned off; with 10 results it stays on.
				if (notices.size() < sysPagesize) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
			} else {
				layout.loadmoreSuccess();
				// A later page is appended whatever its size. Only an empty page turns load-more
				// off and shows the end-of-list toast.
				if (notices.size() > 0) {
					this.notices.addAll(notices);
				} else {
					layout.setLoadmoreable(false);
					XtomToastUtil.showShortToast(mContext, "已经到最后啦");
				}
			}
			freshData();
			break;
		case NOTICE_SAVEOPERATE:
			String Sort = netTask.getParams().get("Sort");
			if ("已读".equals(Sort)) {
				// The target is the adapter's notice field, not anything taken from the response.
				noticeAdapter.notice.setIFREAD("是");
			} else if ("删除".equals(Sort)) {
				showTextDialog(baseResult.getMsg());
				// Removes the adapter's notice from the shared list that the adapter also
				// displays.
				this.notices.remove(noticeAdapter.notice);
			}
			noticeAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}

	private void freshData() {
		// The adapter is created and attached to listView once. Later calls only reset the empty
		// text and notify.
		if (noticeAdapter == null) {
			noticeAdapter = new NoticeAdapter(this, notices, listView);
			noticeAdapter.setEmptyString("您没有消息通知");
			listView.setAdapter(noticeAdapter);
		} else {
			noticeAdapter.setEmptyString("您没有消息通知");
			noticeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
										   HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case NOTICE_LIST:
			String page = netTask.getParams().get("CurPage");
			// A failed first page still calls freshData, so an adapter exists and the empty text
			// can show.
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
				// Steps back so the failed page number is requested again on the next load-more.
				currentPage--;
			}
			break;

		case NOTICE_SAVEOPERATE:
			String Sort = netTask.getParams().get("Sort");
			if ("已读".equals(Sort)) {
			} else if ("删除".equals(Sort)) {

			}
			// The server's message is shown for either Sort value.
			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case NOTICE_LIST:
			String page = netTask.getParams().get("CurPage");
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
				currentPage--;
			}
			break;
		case NOTICE_SAVEOPERATE:
			String Sort = netTask.getParams().get("Sort");
			if ("已读".equals(Sort)) {
			} else if ("删除".equals(Sort)) {
				// On a network failure only a delete shows a message.
				showTextDialog("删除失败");
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void findView() {
		// 顶部菜单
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
		// 顶部菜单
		titleText.setText("消息");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The right title button is hidden, though its listener is still attached.
		titleRight.setVisibility(View.INVISIBLE);
		titleRight.setText("更多");
		titleRight.setOnClickListener(new RightListener());

		// Both paths go through getList, so a refresh or load-more also clears the read flag and
		// broadcasts.
		layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				currentPage = 1;
				getList(currentPage.toString());
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
				currentPage++;
				getList(currentPage.toString());
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void showClearDialog() {
		// The confirmation dialog is built once and reused on later calls.
		if (clearDialog == null) {
			clearDialog = new HemaButtonDialog(mContext);
			clearDialog.setText("您确定要清空吗？");
			clearDialog.setLeftButtonText("取消");
			clearDialog.setRightButtonText("清空");
			clearDialog.setRightButtonTextColor(getResources().getColor(
					R.color.t_a));
			clearDialog.setButtonListener(new ButtonListener());
		}
		clearDialog.show();
	}

	/**
	 * Opens a three-item menu, built on the first click and reused afterwards.
	 */
	private class RightListener implements View.OnClickListener {
		private AlertDialog.Builder builder;

		@Override
		public void onClick(View v) {
			if (builder == null) {
				builder = new AlertDialog.Builder(mContext);
				builder.setTitle("更多");
				// 0=清空;1=已读;2=取消;
				String[] strings = { "全部清空", "全部已读", "取消" };
				builder.setItems(strings, new MoreListener());
			}
			builder.show();
		}
	}

	private class MoreListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int position) {
			switch (position) {
			case 0:
				// Position 0 only opens the confirmation dialog.
				showClearDialog();
				break;
			case 1:
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Handles the two buttons of the clear confirmation dialog.
	 */
	private class ButtonListener implements HemaButtonDialog.OnButtonListener {
		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			// The dialog is cancelled first, then the login user is fetched from the application.
			dialog.cancel();
			RczpApplication application = RczpApplication.getInstance();
			application.getLoginUser();

		}
	}

}
