/*
 * Shows the logged-in user's list of work experiences. It loads the list from the server on
 * creation, on pull-to-refresh and after the add screen returns OK. Network results come back
 * through callbacks that switch on the request type. The before and after hooks manage the
 * progress dialog and the spinner, the success hook replaces or trims the shared talentWorks list,
 * and the failure hooks show a message and end the refresh. Deletion is started from outside
 * through delete.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.adapter.TalentWorkAdapter;
import com.welvatro.rczp.model.TalentWork;
import com.welvatro.rczp.model.User;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;
import xtom.frame.view.XtomRefreshLoadmoreLayout.OnStartListener;

public class WorkExperienceActivity extends RczpActivity {

	private TextView titleText;
	private ImageButton titleLeft, titleRight;
	private TextView add;
	private XtomRefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private XtomListView listView;
	private View divider;

	private TalentWorkAdapter adapter;
	/**
	 * Backing list shared with the adapter, which is built around this same instance, so it is
	 * changed in place rather than reassigned.
	 */
	private ArrayList<TalentWork> talentWorks = new ArrayList<TalentWork>();

	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_workexperience);
		// The user must be set before talentWork runs, because it dereferences user; a null login
		// user would throw there.
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		talentWork();
	}

	/** 获取工作经验列表 **/
	private void talentWork() {
		getNetWorker().talentWork(user.getId());
	}

	/** 删除工作经历 **/
	public void delete(String WorkId) {
		// On success the removed entry is taken from adapter.talentWork, not looked up by WorkId,
		// so the adapter must already hold the row being deleted.
		getNetWorker().delTalentWorkList(WorkId, user.getToken());
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case DEL_TALENT_WORK_LIST:
			// Only deletion blocks with a dialog; the list fetch uses the progress bar and the
			// refresh layout instead.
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
		case DEL_TALENT_WORK_LIST:
			cancelProgressDialog();
			break;
		case TALENT_WORK:
			// Once the fetch returns, the list layout replaces the initial spinner.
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
		case DEL_TALENT_WORK_LIST:
			showTextDialog(baseResult.getMsg());
			// Removes by object equality, then redraws; if the entry is not in the list, nothing
			// is removed.
			talentWorks.remove(adapter.talentWork);
			freshData();
			break;
		case TALENT_WORK:
			layout.refreshSuccess();
			HemaArrayResult<TalentWork> wResult = (HemaArrayResult<TalentWork>) baseResult;
			// Clearing before addAll replaces the contents in place, so a response with zero
			// objects empties the list and freshData hides the divider.
			talentWorks.clear();
			talentWorks.addAll(wResult.getObjects());
			freshData();
			break;
		default:
			break;
		}
	}

	private void freshData() {
		// For example, one entry makes the divider visible and zero entries hide it.
		if (talentWorks.size() > 0) {
			divider.setVisibility(View.VISIBLE);
		}else{
			divider.setVisibility(View.GONE);
		}
		// The adapter is created only on the first call and attached once; later calls just reset
		// the empty text and notify it of the changed shared list.
		if (adapter == null) {
			adapter = new TalentWorkAdapter(this, listView, talentWorks);
			adapter.setEmptyString("您还没有添加任何工作经历~");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("您还没有添加任何工作经历~");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case DEL_TALENT_WORK_LIST:
			showTextDialog(baseResult.getMsg());
			break;
		case TALENT_WORK:
			showTextDialog(baseResult.getMsg());
			layout.refreshFailed();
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
		case DEL_TALENT_WORK_LIST:
			showTextDialog("操作失败");
			break;
		case TALENT_WORK:
			showTextDialog("获取数据失败");
			layout.refreshFailed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (ImageButton) findViewById(R.id.button_title_right);

		add = (TextView) findViewById(R.id.add);
		layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (XtomListView) findViewById(R.id.listview);
		divider = findViewById(R.id.divider);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		titleText.setText("工作经验");
		titleLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleRight.setVisibility(View.GONE);

		add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						AddWorkExperienceActivity.class);
				// R.id.add doubles as the request code and is matched again in onActivityResult.
				startActivityForResult(intent, R.id.add);
			}
		});

		layout.setOnStartListener(new OnStartListener() {

			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				talentWork();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
			}
		});
		// Load-more is turned off because each fetch returns the whole list, which is why
		// onStartLoadmore is empty.
		layout.setLoadmoreable(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled add returns without RESULT_OK and triggers no reload.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case R.id.add:
				talentWork();
				break;
			default:
				break;
			}
		}
	}
}
