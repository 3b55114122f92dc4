/*
 * Shows the job positions for the booth named by the "boothNo" intent extra and lets the user send
 * a resume to several of them at once. onCreate fires a scan-booth request. Its success callback
 * keeps the first returned record in baseModel, then requests the position list keyed by two of
 * that record's fields. That list refills the shared positions list the adapter shows. A
 * select-all toggle and per-position checked flags decide which ids are joined into the
 * multi-resume request, and each callback switches on the request type.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.adapter.BoothPositionAdapter;
import com.welvatro.rczp.model.BaseModel;
import com.welvatro.rczp.model.BoothPosition;
import com.welvatro.rczp.model.User;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

public class CaptureBoothActivity extends RczpActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private XtomRefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private XtomListView listView;
	private BoothPositionAdapter adapter;
	private User user;
	private String boothNo;

	private ArrayList<BoothPosition> positions = new ArrayList<BoothPosition>();
	private View ll_top;
	private TextView top;
	private BaseModel baseModel;
	private View all;
	private ImageView check;
	private TextView interview_notice;
	private View bottom;
	private boolean isSelectAll = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_caturebooth);
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		// scanBooth sends boothNo, which only getExras assigns, so this request depends on that
		// hook having run before this point.
		scanBooth();
	}

	private void scanBooth() {
		getNetWorker().scanBooth(boothNo);
	}

	/**
	 * Precondition: baseModel must be set, which holds here because the only caller is the
	 * SCAN_BOOTH success branch.
	 */
	private void getList() {
		getNetWorker().scanBoothPositionList(baseModel.getStrKey1(),
				baseModel.getStrKey4());
	}

	private void sendResume(String ids) {
		getNetWorker().sendMulResume(user.getToken(), ids);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case SEND_MUL_RESUME:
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
		case SEND_MUL_RESUME:
			cancelProgressDialog();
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
			case SEND_MUL_RESUME:
				showTextDialog(baseResult.getMsg());
				break;
			case SCAN_BOOTH:
				HemaArrayResult<BaseModel> bResult = (HemaArrayResult<BaseModel>) baseResult;
				// Only the first returned record is used; an empty result list would make get(0)
				// throw.
				baseModel = bResult.getObjects().get(0);
				getList();
				break;
			case SCAN_BOOTH_POSITION_LIST:
				layout.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				bottom.setVisibility(View.VISIBLE);
				ll_top.setVisibility(View.VISIBLE);
				HemaPageArrayResult<BoothPosition> pResult = (HemaPageArrayResult<BoothPosition>) baseResult;
				ArrayList<BoothPosition> positions = pResult.getObjects();
				// If select-all was switched on before the list arrived, the new items start
				// checked so they match the checkbox image.
				if(isSelectAll){
					for (BoothPosition position: positions) {
						position.setChecked(true);
					}
				}
				// The field is refilled in place rather than replaced, keeping the same list
				// object that freshData hands to the adapter.
				this.positions.clear();
				this.positions.addAll(positions);
				// Header shows the booth name plus the count, e.g. a name followed by "(3)" for
				// three positions.
				top.setText(baseModel.getStrKey2() + "(" + this.positions.size()
						+ ")");
				// The whole list arrives in one response, so load-more stays off.
				layout.setLoadmoreable(false);
				freshData();
				break;
			default:
				break;
		}
	}

	/**
	 * The adapter is built on the first list response and reused afterwards, with later responses
	 * only triggering notifyDataSetChanged.
	 */
	private void freshData() { // 刷新数据
		if (adapter == null) {
			adapter = new BoothPositionAdapter(this, listView, positions,baseModel);
			adapter.setEmptyString("该企业暂无招聘职位");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("该企业暂无招聘职位");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case SEND_MUL_RESUME:
			showTextDialog(baseResult.getMsg());
			break;
		case SCAN_BOOTH:
		// Booth lookup and position list failures show the same server message dialog.
		case SCAN_BOOTH_POSITION_LIST:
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
		case SEND_MUL_RESUME:
			showTextDialog("操作失败");
			break;
		case SCAN_BOOTH:
		case SCAN_BOOTH_POSITION_LIST:
			showTextDialog("获取失败");
			break;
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
		ll_top = findViewById(R.id.ll_top);
		top = (TextView) findViewById(R.id.top);
		bottom = findViewById(R.id.bottom);
		check = (ImageView) findViewById(R.id.check);
		all = findViewById(R.id.all);
		interview_notice = (TextView) findViewById(R.id.interview_notice);
	}

	@Override
	protected void getExras() {
		boothNo = mIntent.getStringExtra("boothNo");
	}

	@Override
	protected void setListener() {
		titleText.setText("企业职位");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleRight.setVisibility(View.GONE);
		all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The toggle rewrites every loaded item's checked flag; the adapter is refreshed
				// only if a list has already been shown.
				isSelectAll = !isSelectAll;
				if(isSelectAll){
					check.setImageResource(R.drawable.img_checkbox_s);
					selectAll();
				}else{
					check.setImageResource(R.drawable.img_checkbox_n);
					disSelectAll();
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});
		interview_notice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getSelectedIds returns null when nothing is checked, which the isNull test turns
				// into a prompt instead of a request.
				String ids = getSelectedIds();
				if (isNull(ids)) {
					showTextDialog("请先选择职位");
					return;
				}
				sendResume(ids);
			}
		});

		ll_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ll_top becomes visible only after the list loads, by which time baseModel is
				// set, so the id read below is available.
				Intent intent = new Intent(mContext, CompanyHomeActivity.class);
				intent.putExtra("id", baseModel.getStrKey1());
				startActivity(intent);
			}
		});
		layout.setRefreshable(false);
		layout.setLoadmoreable(false);
	}
	
	private void selectAll() {
		for (BoothPosition position : positions) {
			position.setChecked(true);
		}
	}
	private void disSelectAll() {
		for (BoothPosition position : positions) {
			position.setChecked(false);
		}
	}

	/**
	 * Builds a comma-separated id string from checked items in list order, e.g. checked ids 12 and
	 * 15 give "12,15"; with none checked the result stays null.
	 */
	private String getSelectedIds() {
		String ids = null;
		for (BoothPosition position : positions) {
			if (position.isChecked()) {
				if (isNull(ids)) {
					ids = position.getID();
				} else {
					ids += ","+position.getID();
				}
			}
		}
		return ids;
	}
	
	/**
	 * Sets the flag and checkbox image only, leaving each item's checked flag as it is, unlike the
	 * click handler on all.
	 */
	public void setSelectAll(){
		isSelectAll = true;
		check.setImageResource(R.drawable.img_checkbox_s);
	}
	/**
	 * Clears the flag and checkbox image without unchecking any item, so later list responses will
	 * no longer be pre-checked.
	 */
	public void setDisSelectAll(){
		isSelectAll = false;
		check.setImageResource(R.drawable.img_checkbox_n);
	}
}
