/*
 * Shows the logged-in user's education history in a pull-to-refresh list. One request,
 * TALENT_EDUCATION, is sent through the network worker, and its result comes back through the
 * base-class callbacks, which switch on the request type. A successful reply replaces the shared
 * list and refreshes the adapter. A failed reply shows a dialog and ends the refresh gesture. The
 * request is sent again on pull-to-refresh and when the add screen returns RESULT_OK.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.welvatro.rczp.adapter.TalentEduAdapter;
import com.welvatro.rczp.model.TalentEducation;
import com.welvatro.rczp.model.User;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 教育经历页
 */
public class EduExperienceActivity extends RczpActivity {
	private ImageButton titleLeft, titleRight;
	private XtomListView listView;
	private User user;
	private View divider;
	private TextView titleText,add;
	private XtomRefreshLoadmoreLayout layout;
	private ProgressBar progressBar;

	private TalentEduAdapter adapter;

	private ArrayList<TalentEducation> talentEducations = new ArrayList<TalentEducation>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_eduexperience);
		// The login user is read before super.onCreate runs, so later code can use it without
		// fetching it again.
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		// Starts the first load right after creation; the list stays hidden until the response
		// arrives.
		talentEdu();
	}


	// 简历模块
	private void talentEdu() {
		// Needs a non-null login user, or getId throws. The first load, pull-to-refresh and the
		// add-screen return all reuse this same request, which carries no page parameter.
		getNetWorker().talentEducation(user.getId());
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case TALENT_EDUCATION:

			break;


		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case TALENT_EDUCATION:
			// Replaces the loading spinner with the list once the education request has returned.
			layout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;


		default:
			break;
		}	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case TALENT_EDUCATION:


			layout.refreshSuccess();
			@SuppressWarnings("unchecked")
			HemaArrayResult<TalentEducation> wResult = (HemaArrayResult<TalentEducation>) baseResult;
			// Clearing and refilling the same list object keeps the adapter's reference valid, so
			// notifyDataSetChanged sees the new rows. For example, going from 3 entries to 0 hides
			// the divider, and the adapter then shows its empty-string message.
			talentEducations.clear();
			talentEducations.addAll(wResult.getObjects());
			if (talentEducations.size() > 0) {
				divider.setVisibility(View.VISIBLE);
			} else {
				divider.setVisibility(View.GONE);
			}
			freshData();

			break;

		default:
			break;
		}

	}

	private void freshData() {
		// The adapter is built lazily on the first successful reply and reused after that.
		if(adapter == null){
			adapter = new TalentEduAdapter(this, listView, talentEducations);
			adapter.setEmptyString("您还没有添加任何教育经历~");
			listView.setAdapter(adapter);
		}else{
			adapter.setEmptyString("您还没有添加任何教育经历~");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case TALENT_EDUCATION:
			// Shows the server's own message, then ends the pull gesture so the layout leaves its
			// refreshing state.
			showTextDialog(baseResult.getMsg());
			layout.refreshFailed();
			break;


		default:
			break;
		}
	}	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
		case TALENT_EDUCATION:
			// Covers a failed fetch, with no server result, using a fixed message.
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

		layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (XtomListView) findViewById(R.id.listview);
		add = (TextView) findViewById(R.id.add);
		divider = findViewById(R.id.divider);

	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		//设置标题
		titleText.setText("教育经历");
		//返回监听
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//隐藏右侧按钮
		titleRight.setVisibility(View.GONE);


		add.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent  intent = new Intent(mContext,AddEduExperienceActivity.class);
				// The view id R.id.add doubles as the request code, and onActivityResult matches
				// against it.
				startActivityForResult(intent,R.id.add);
			}
		});



		layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
				talentEdu();
			}

			@Override
			public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {

			}
		});
		// Load-more is turned off because each request returns the full list, which is why
		// onStartLoadmore is left empty.
		layout.setLoadmoreable(false);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled add screen leaves the list unchanged; only an OK result triggers a reload.
		if(resultCode == RESULT_OK){
			switch (requestCode){
			case R.id.add:
				talentEdu();
				break;
			}
		}
	}
}
