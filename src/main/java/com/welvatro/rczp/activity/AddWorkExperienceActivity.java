/*
 * Screen for entering one work-experience record and sending it to the server through
 * getNetWorker().modifyTalentWork. When the launching intent carries a "talentWork" extra,
 * getExras stores it, findView hides the submit button and clears clickable, and initPage copies
 * its values into the fields, so the screen only displays it. Otherwise the user picks a company
 * scope in EduListActivity and picks dates in a shared SelectDateDialog; these choices land in
 * scopeDic, STARTTIME and ENDTIME, which the submit handler checks before sending. The four
 * network callbacks show a progress dialog around the request and report the outcome.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.model.Dictionary;
import com.welvatro.rczp.model.TalentWork;
import com.welvatro.rczp.model.User;
import com.welvatro.rczp.view.SelectDateDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 添加工作经验界面
 */
public class AddWorkExperienceActivity extends RczpActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight, submit;
	private EditText companyname, industry_type,// 公司名称,所属行业
			position_salary,// 薪资
			job_title,// 工作职位
			work_description;// 工作描述
	private TextView company_scope, begin_time, end_time;// 公司规模,到职时间,离职时间
	private LinearLayout ll_company_scope, ll_begin_time, ll_end_time;
	/**
	 * Company scope returned by EduListActivity; it stays null until a pick comes back, and submit
	 * refuses to send while it is null.
	 */
	private Dictionary scopeDic;
	/**
	 * The chosen dates, kept apart from the TextViews; submit reads these, not the on-screen text.
	 */
	private String STARTTIME, ENDTIME;// 到职时间,离职时间
	private TalentWork talentWork;
	private SelectDateDialog dateDialog;// 日期弹窗
	private String selectType;// 选择的是哪个时间: 1到职时间, 2离职时间
	private User user;
	/**
	 * When false, the scope, date and submit handlers all do nothing, which makes the screen
	 * display-only.
	 */
	private boolean clickable;// 当前界面是否可操作

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set and the user fetched before super.onCreate, so both exist before the
		// views are looked up and the listeners use them.
		setContentView(R.layout.activity_addworkexperience);
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate because it reads talentWork and the views that getExras and
		// findView assign.
		initPage();
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case MODIFY_TALENT_WORK:
			// Opens the progress dialog only for the save request; callAfterDataBack closes it.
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
		case MODIFY_TALENT_WORK:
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
		case MODIFY_TALENT_WORK:
			showTextDialog(baseResult.getMsg());
			// The server message stays visible for 1000 ms before the screen closes with RESULT_OK
			// and the original intent, so the caller can tell that a record was saved.
			titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent it = getIntent();
					setResult(RESULT_OK, it);
					finish();
				}
			}, 1000);
			break;

		default:
			break;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case MODIFY_TALENT_WORK:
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
		case MODIFY_TALENT_WORK:
			// failedType is ignored, so every transport failure shows the same text.
			showTextDialog("保存失败");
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

		companyname = (EditText) findViewById(R.id.companyname);
		industry_type = (EditText) findViewById(R.id.industry_type);
		ll_company_scope = (LinearLayout) findViewById(R.id.ll_company_scope);
		company_scope = (TextView) findViewById(R.id.company_scope);
		ll_begin_time = (LinearLayout) findViewById(R.id.ll_begin_time);
		begin_time = (TextView) findViewById(R.id.begin_time);
		ll_end_time = (LinearLayout) findViewById(R.id.ll_end_time);
		end_time = (TextView) findViewById(R.id.end_time);
		job_title = (EditText) findViewById(R.id.job_title);
		position_salary = (EditText) findViewById(R.id.position_salary);
		work_description = (EditText) findViewById(R.id.work_description);
		submit = (Button) findViewById(R.id.submit);
		// A passed-in record turns the screen into display mode: the submit button is hidden but
		// still takes up its space, and every handler is disabled.
		if (talentWork != null) {
			submit.setVisibility(View.INVISIBLE);
			clickable = false;
		} else {
			clickable = true;
		}
	}

	/**
	 * 初始化界面
	 */
	private void initPage() {
		if (talentWork != null) {
			companyname.setText(talentWork.getCOMPANYNAME());// 公司名称
			// Moves the cursor to the end of the filled text; each getter used with setSelection
			// here must return non-null, or length() throws.
			companyname.setSelection(talentWork.getCOMPANYNAME().length());
			industry_type.setText(talentWork.getTRADE());// 所属行业
			industry_type.setSelection(talentWork.getTRADE().length());
			company_scope.setText(talentWork.getSCOPE());// 公司规模
			begin_time.setText(talentWork.getSTARTTIME());// 到职时间
			end_time.setText(talentWork.getENDTIME());// 离职时间
			job_title.setText(talentWork.getJOBNAME());// 工作职位
			job_title.setSelection(talentWork.getJOBNAME().length());
			position_salary.setText(talentWork.getMONTHLYPAY());// 薪资
			position_salary.setSelection(talentWork.getMONTHLYPAY().length());
			work_description.setText(talentWork.getSELFASSESSMENT());// 工作描述
		}
	}

	@Override
	protected void getExras() {
		talentWork = (TalentWork) mIntent.getSerializableExtra("talentWork");
	}

	@Override
	protected void setListener() {
		titleText.setText("添加工作经验");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);

		ll_company_scope.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickable) {
					// The request code is the row's view id, which onActivityResult matches to
					// tell this pick apart; "name" preselects the current scope, and "key" chooses
					// the dictionary to list.
					Intent intent = new Intent(mContext, EduListActivity.class);
					if (scopeDic != null) {
						intent.putExtra("name", scopeDic.getFIELD_VALUE());
					}
					intent.putExtra("title", "公司规模");
					intent.putExtra("key", "SCOPE");
					startActivityForResult(intent,
							R.id.ll_company_scope);
				}
			}
		});

		ll_begin_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickable) {
					// Tells the shared dialog's confirm listener which field to fill.
					selectType = "1";
					// With no start date chosen yet, the dialog opens on today's date, formatted
					// as yyyy-MM-dd.
					if (isNull(STARTTIME)) {
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
						String tempDate = df.format(new Date());
						log_d("tempDate" + tempDate);
						showDateDialog(tempDate);
					} else {
						log_d("birth" + STARTTIME);
						showDateDialog(STARTTIME);
					}
				}
			}
		});

		ll_end_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickable) {
					selectType = "2";
					// An empty end date or the text "至今" cannot seed the picker, so it opens on
					// today instead.
					if (isNull(ENDTIME) || "至今".equals(ENDTIME)) {
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
						String tempDate = df.format(new Date());
						log_d("tempDate" + tempDate);
						showDateDialog(tempDate);
					} else {
						log_d("ENDTIME" + ENDTIME);
						showDateDialog(ENDTIME);
					}
				}
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickable) {
					// 公司名称
					String COMPANYNAME = companyname.getText().toString()
							.trim();
					// Checks run in screen order and stop at the first problem: company name,
					// scope, start date, end date, job title. Trade, salary and description may be
					// empty.
					if (isNull(COMPANYNAME)) {
						showTextDialog("请输入公司名称");
					} else {
						// 所属行业
						String TRADE = industry_type.getText().toString().trim();
						if (scopeDic == null) {
							showTextDialog("请选择公司规模");
						} else if (isNull(STARTTIME)) {
							showTextDialog("请选择任职开始时间");
						} else if (isNull(ENDTIME)) {
							showTextDialog("请选择任职结束时间");
						} else {
							String JOBNAME = job_title.getText().toString()
									.trim();
							if (isNull(JOBNAME)) {
								showTextDialog("请输入职位名称");
							} else {
								// 薪资
								String MONTHLYPAY = position_salary.getText()
										.toString().trim();
								String SELFASSESSMENT = work_description
										.getText().toString().trim();
								// Sends the scope's FIELD_VALUE string, not the Dictionary itself,
								// along with the user's id and token.
								getNetWorker().modifyTalentWork(user.getId(), COMPANYNAME, TRADE,
												scopeDic.getFIELD_VALUE(), STARTTIME, ENDTIME,
												JOBNAME, MONTHLYPAY,
												SELFASSESSMENT, user.getToken());
							}
						}
					}
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks change nothing, and the previous scope is kept.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case R.id.ll_company_scope:
				// The picked entry comes back under the "edu" extra; a RESULT_OK reply without it
				// would leave scopeDic null and make the next line throw.
				scopeDic = (Dictionary) data.getSerializableExtra("edu");
				company_scope.setText(scopeDic.getFIELD_VALUE());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 展示dateDialog
	 */
	private void showDateDialog(String date) {
		// The dialog is built once. Its listener checks selectType when confirm is pressed, not
		// when it is built, so the same instance serves both date rows. Later calls only reopen it
		// with show(date).
		if (dateDialog == null) {
			dateDialog = new SelectDateDialog(mContext, date);
			dateDialog.showWithDateNoChange();
			dateDialog
					.setButtonListener(new SelectDateDialog.OnButtonListener() {
						@Override
						public void onConfirmButtonClick(
								SelectDateDialog dialog, String new_date) {
							// Any selectType other than "1" writes the end date.
							if ("1".equals(selectType)) {
								STARTTIME = new_date;
								begin_time.setText(new_date);
							} else {
								end_time.setText(new_date);
								ENDTIME = new_date;
							}
							dateDialog.cancel();
						}
					});
		} else {
			dateDialog.show(date);
		}
	}
}
