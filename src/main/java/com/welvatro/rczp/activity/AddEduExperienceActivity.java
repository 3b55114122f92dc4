/*
 * Screen for entering one education entry (school name, entrance and graduation dates, a major
 * from an item picker, an education level from a dictionary picker) and submitting it through
 * modifyTalentEducation for the logged-in user. When the launching intent carries a
 * TalentEducation under "talentEdu", the fields are filled from it, the save button is hidden and
 * the date rows ignore taps. Both dates come from one shared SelectDateDialog whose confirm
 * callback uses selectType to pick the field it fills. The two picker screens report back through
 * onActivityResult, keyed by their layout ids. The network callbacks react only to
 * MODIFY_TALENT_EDUCATION: a progress dialog during the request, then the message, and after
 * success the screen closes with RESULT_OK.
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
import com.welvatro.rczp.model.Item;
import com.welvatro.rczp.model.TalentEducation;
import com.welvatro.rczp.model.User;
import com.welvatro.rczp.view.SelectDateDialog;

import java.util.Calendar;

public class AddEduExperienceActivity extends RczpActivity{
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private EditText schoolname;
	private TextView firstype;
	private LinearLayout ll_entrance_time,ll_graduation_time;
	private TextView entrance_time,graduation_time;
	/**
	 * Dates as strings, filled either from the loaded entry or from the dialog; null until then,
	 * and sent as-is to the server.
	 */
	private String STARTTIME,ENDTIME;
	private TalentEducation talentEdu;
	private User user;
	/**
	 * False when an existing entry is shown; gates the date rows and the save button.
	 */
	private boolean clickable;
	/**
	 * "1" routes the next confirmed date to STARTTIME, any other value to ENDTIME.
	 */
	private String selectType;
	private SelectDateDialog dateDialog;
	private LinearLayout ll_firstype,ll_edutype;
	/**
	 * Stays null until the major picker returns with RESULT_OK.
	 */
	private Item proItem;
	/**
	 * Stays null until the education picker returns with RESULT_OK.
	 */
	private Dictionary edu;
	private TextView edutype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and user are set before super.onCreate; initPage comes last because it writes
		// into the views found by findView and reads talentEdu from getExras.
		setContentView(R.layout.activity_addeduexperience);
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		initPage();
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case MODIFY_TALENT_EDUCATION:
			// The progress dialog is shown only for the save request and is dismissed in
			// callAfterDataBack.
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
		case MODIFY_TALENT_EDUCATION:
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
		case MODIFY_TALENT_EDUCATION:
			showTextDialog(baseResult.getMsg());
			// Posting on a view delays the close by 1000 ms, so the server message stays visible
			// for a second before the screen returns RESULT_OK.
			titleText.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// The launching intent is returned unchanged as the result data.
					Intent it = getIntent();
					setResult(RESULT_OK, it);
					AddEduExperienceActivity.this.finish();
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
		case MODIFY_TALENT_EDUCATION:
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
		case MODIFY_TALENT_EDUCATION:
			// Reached when no usable server response arrived, as opposed to
			// callBackForServerFailed, which shows the server's own message.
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
		
		schoolname = (EditText) findViewById(R.id.schoolname);
		ll_entrance_time = (LinearLayout) findViewById(R.id.ll_entrance_time);
		entrance_time = (TextView) findViewById(R.id.entrance_time);
		ll_graduation_time = (LinearLayout) findViewById(R.id.ll_graduation_time);
		graduation_time = (TextView) findViewById(R.id.graduation_time);
		ll_firstype = (LinearLayout) findViewById(R.id.ll_firstype);
		firstype = (TextView) findViewById(R.id.firstype);
		ll_edutype = (LinearLayout) findViewById(R.id.ll_edutype);
		edutype = (TextView) findViewById(R.id.edutype);
		// An existing entry is shown read-only
		if(talentEdu != null){
			titleRight.setVisibility(View.INVISIBLE);
			clickable = false;
		}
		else{
			titleRight.setText("保存");
			titleRight.setVisibility(View.VISIBLE);
			clickable = true;
		}
	}

	private void initPage() {
		if(talentEdu != null){
			schoolname.setText(talentEdu.getEDUORGANIZATION());
			// Puts the cursor at the end of the loaded name; this assumes the stored school name
			// is not null.
			schoolname.setSelection(talentEdu.getEDUORGANIZATION().length());
			entrance_time.setText(talentEdu.getSTARTTIME());
			graduation_time.setText(talentEdu.getGRADUATETIME());
			firstype.setText(talentEdu.getFIRSTTYPE());
			edutype.setText(talentEdu.getEDUTYPE());
			// Seeding the dates lets the date dialog open on the stored values instead of the
			// defaults.
			STARTTIME = talentEdu.getSTARTTIME();
			ENDTIME = talentEdu.getGRADUATETIME();
		}
	}

	@Override
	protected void getExras() {
		// An absent extra leaves talentEdu null, which selects add mode with saving enabled.
		talentEdu = (TalentEducation) mIntent.getSerializableExtra("talentEdu");
	}

	@Override
	protected void setListener() {
		titleText.setText("添加教育背景");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddEduExperienceActivity.this.finish();
			}
		});
		ll_entrance_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickable) {
					// selectType must be set before the dialog opens, because the shared confirm
					// callback reads it.
					selectType = "1";
					// With no date chosen, the dialog opens on September 1 of the current year,
					// built as YYYY-09-01.
					if (isNull(STARTTIME)) {
						StringBuilder tempDate = new StringBuilder();
						tempDate.append(Calendar.getInstance().get(
								Calendar.YEAR));
						tempDate.append("-");
						tempDate.append("09");
						tempDate.append("-");
						tempDate.append("01");
						log_d("tempDate" + tempDate.toString());
						showDateDialog(tempDate.toString());
					} else {
						log_d("birth" + STARTTIME);
						showDateDialog(STARTTIME);
					}
				}
			}
		});
		ll_graduation_time.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickable) {
					selectType = "2";
					// With no date chosen, the graduation dialog opens on June 30 of the current
					// year (YYYY-06-30).
					if(isNull(ENDTIME)){
						StringBuilder tempDate = new StringBuilder();
						tempDate.append(Calendar.getInstance().get(
								Calendar.YEAR));
						tempDate.append("-");
						tempDate.append("06");
						tempDate.append("-");
						tempDate.append("30");
						log_d("tempDate" + tempDate.toString());
						showDateDialog(tempDate.toString());
					} else {
						log_d("ENDTIME" + ENDTIME);
						showDateDialog(ENDTIME);
					}
				}
			}
		});
		
		ll_firstype.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,ItemSelectActivity.class);
				intent.putExtra("keytype", "1");
				intent.putExtra("parentId", "ROOT");
				// The row's view id doubles as the request code, matched in onActivityResult.
				startActivityForResult(intent, R.id.ll_firstype);
			}
		});
		
		ll_edutype.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,EduListActivity.class);
				// Passes the currently shown education level, preferring a fresh pick over the
				// stored entry's value.
				if(edu != null){
					intent.putExtra("name", edu.getFIELD_VALUE());
				}
				else if(talentEdu != null){
					intent.putExtra("name", talentEdu.getEDUTYPE());
				}
				intent.putExtra("title", "学历");
				intent.putExtra("key", "SCHOOLAGE");
				startActivityForResult(intent, R.id.ll_edutype);
			}
		});
		
		titleRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in field order and only the first missing field is reported.
				if(clickable){
					String schoolName = schoolname.getText().toString().trim();
					if(isNull(schoolName)){
						showTextDialog("请输入学校名称");
					}
					else if(isNull(STARTTIME)){
						showTextDialog("请选择入学时间");
					}
					else if(isNull(ENDTIME)){
						showTextDialog("请选择毕业时间");
					}
					else if(proItem == null && talentEdu == null){
						showTextDialog("请选择专业");
					}
					else if(edu == null && talentEdu == null){
						showTextDialog("请选择学历");
					}
					else{
						getNetWorker().modifyTalentEducation(user.getId(),STARTTIME,ENDTIME,edu.getFIELD_VALUE(),proItem.getNAME(), schoolName, user.getToken());
					}
				}
			}
		});
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves the previous selection and label untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case R.id.ll_firstype:
				proItem = (Item)data.getSerializableExtra("item");
				firstype.setText(proItem.getNAME());
				break;
			case R.id.ll_edutype:
				edu = (Dictionary)data.getSerializableExtra("edu");
				edutype.setText(edu.getFIELD_VALUE());
				break;
			}
		}
	}
	

	private void showDateDialog(String date) {
		// The dialog is built once: its first showing uses showWithDateNoChange, and later calls
		// reuse it through show(date), so the single listener must branch on selectType.
		if (dateDialog == null) {
			dateDialog = new SelectDateDialog(mContext,date);
			dateDialog.showWithDateNoChange();
			dateDialog.setButtonListener(new SelectDateDialog.OnButtonListener() {

				@Override
				public void onConfirmButtonClick(SelectDateDialog dialog,String new_date) {
					if ("1".equals(selectType)) {
						STARTTIME = new_date;
						entrance_time.setText(new_date);
					} 
					else {
						graduation_time.setText(new_date);
						ENDTIME = new_date;
					}
					// Cancelling after each confirm lets the same dialog be shown again for the
					// other field.
					dateDialog.cancel();
				}
			});
		} else {
			dateDialog.show(date);
		}
	}
}
