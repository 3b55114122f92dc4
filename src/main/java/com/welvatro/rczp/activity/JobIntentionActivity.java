/*
 * Android screen where the logged-in user edits a job-intention profile: it fetches the saved
 * profile from the server, fills the form, lets each choice field be changed through a picker
 * activity or a bottom sheet, and sends the whole form back. Network requests go through
 * getNetWorker(), and the overridden callbacks route each reply by its RczpHttpInformation type.
 * Picker activities are started with a row's view id as the request code, and onActivityResult
 * uses that id to send the result back to the matching field. On submit, each choice uses the
 * value picked in this session, else the loaded profile value, else a default or an empty string.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.RczpUtil;
import com.welvatro.rczp.db.DicDBHelper;
import com.welvatro.rczp.model.Area;
import com.welvatro.rczp.model.Dictionary;
import com.welvatro.rczp.model.Item;
import com.welvatro.rczp.model.TalentBase;
import com.welvatro.rczp.model.User;
import com.welvatro.rczp.result.AreaArrayResult;
import com.welvatro.rczp.view.ActionSheetDialog;
import com.welvatro.rczp.view.ActionSheetDialog.OnSheetItemClickListener;
import com.welvatro.rczp.view.ActionSheetDialog.SheetItemColor;

import java.util.ArrayList;

/**
 * 求职意向
 *
 */
public class JobIntentionActivity extends RczpActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private EditText working_life;
	private LinearLayout ll_occupational_status;
	private TextView occupational_status;
	private TextView work_style;
	private LinearLayout ll_work_style;
	private TextView work_area;
	private LinearLayout ll_work_area;
	private EditText salary_require;
	private LinearLayout ll_expected_field_1;
	private TextView expected_field_1;
	private EditText job_candidate_1;
	private LinearLayout ll_expected_field_2;
	private TextView expected_field_2;
	private EditText job_candidate_2;
	private LinearLayout ll_jobtype_1;
	private TextView jobtype_1;
	private LinearLayout ll_jobtype_2;
	private TextView jobtype_2;
	private Button submit;

	/**
	 * Logged-in user read from the application in onCreate; its id is used for the profile request
	 * and its id and token for the save.
	 */
	private User user;
	/**
	 * Area, city and district names, in that order, passed to the city picker as its starting
	 * selection; findView replaces it with the device's current location, and initBase or a picker
	 * result overwrite it afterwards.
	 */
	private String[] location = new String[3];

	/**
	 * Work-mode entries loaded from the local dictionary database; null until the first LoadTask
	 * finishes, which is how the work-style click decides whether to load or just reopen the
	 * sheet.
	 */
	private ArrayList<Dictionary> workStyles;

	/**
	 * Profile returned by the TALENT_BASE request; stays null until that reply arrives, so every
	 * fallback on submit checks it first.
	 */
	private TalentBase talentBase;

	/**
	 * Job-type picks from ItemSelectActivity for the first and second slot; null means nothing was
	 * picked in this session.
	 */
	private Item jobtypeItem1;
	private Item jobtypeItem2;

	/**
	 * Trade picks for the first and second expected field; null means the loaded profile value is
	 * used instead.
	 */
	private Item expectedItem1;
	private Item expectedItem2;

	/**
	 * Occupational status and work mode picked in this session; they take precedence over the
	 * profile values on submit.
	 */
	private Dictionary occuDic;
	private Dictionary workDic;

	/**
	 * Area tree returned once by AREA_LIST and cached so later clicks open the city picker without
	 * another request.
	 */
	private Area area;

	/**
	 * Location names and ids sent with the save; each set comes from the profile in initBase or
	 * from the city picker, and any that neither sets stays null.
	 */
	private String HOPE1JOBID1;
	private String HOPEAREA1;
	private String HOPE1JOBID2;
	private String H_CITY1;
	private String HOPE1JOBID3;
	private String H_DISTRICT1;

	private DicDBHelper dbHelper;

	/**
	 * Work-mode bottom sheet, built once by LoadTask and then reopened by later clicks.
	 */
	private ActionSheetDialog workDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and the user are set before super.onCreate, and the profile request runs only
		// after it, using the user's id.
		setContentView(R.layout.activity_jobintention);
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		talentbase();
		dbHelper = DicDBHelper.get(mContext);
	}

	private void talentbase() {
		getNetWorker().talentBase(user.getId());
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case AREA_LIST:
			showProgressDialog("请稍后");
			break;
		case MODIFY_SECOND_TALENT:
			showProgressDialog("请稍后");
			break;
		case TALENT_BASE:
			showProgressDialog("请稍后");
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case AREA_LIST:
			cancelProgressDialog();
			break;
		case MODIFY_SECOND_TALENT:
			cancelProgressDialog();
			break;
		case TALENT_BASE:
			cancelProgressDialog();
			break;
		}
	}

	@Override
	protected void callBackForServerSuccess(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		// The first tap on the work-area row only sends this request, so the city picker is opened
		// here when the area tree arrives, with the same extras and request code as the cached
		// path in the click listener.
		case AREA_LIST:
			AreaArrayResult aResult = (AreaArrayResult) baseResult;
			area = aResult.getArea();
			Intent intent = new Intent(mContext, CityPickerActivity.class);
			intent.putExtra("area", area);
			intent.putExtra("location", location);
			startActivityForResult(intent, R.id.ll_work_area);
			break;
		case MODIFY_SECOND_TALENT:
			// The server's message stays visible for 1000 ms before the screen closes; the view's
			// postDelayed is used just to run finish() on the main thread.
			showTextDialog(baseResult.getMsg());
			titleText.postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 1000);
			break;
		case TALENT_BASE:
			// Only the first profile in the array is used.
			HemaArrayResult<TalentBase> tResult = (HemaArrayResult<TalentBase>) baseResult;
			talentBase = tResult.getObjects().get(0);
			initBase();
			break;
		}
	}

	private void initBase() {
		// Setting the selection to the text length puts the cursor at the end of each prefilled
		// EditText.
		working_life.setText(talentBase.getWORKAGE());
		working_life.setSelection(talentBase.getWORKAGE().length());
		// Status and work mode overwrite the defaults set in findView only when the profile has a
		// non-empty value.
		if (!isNull(talentBase.getPOSITIONSTATE())) {
			occupational_status.setText(talentBase.getPOSITIONSTATE());
		}
		if (!isNull(talentBase.getWORKMODE())) {
			work_style.setText(talentBase.getWORKMODE());
		}
		work_area.setText(talentBase.getH_ADDR());
		salary_require.setText(talentBase.getPAY());
		salary_require.setSelection(talentBase.getPAY().length());
		expected_field_1.setText(talentBase.getTRADE1());
		job_candidate_1.setText(talentBase.getPONAME());
		job_candidate_1.setSelection(talentBase.getPONAME().length());
		expected_field_2.setText(talentBase.getTRADE2());
		job_candidate_2.setText(talentBase.getPONAME1());
		job_candidate_2.setSelection(talentBase.getPONAME1().length());
		jobtype_1.setText(talentBase.getJOBTYPE1());
		jobtype_2.setText(talentBase.getJOBTYPE2());
		HOPE1JOBID1 = talentBase.getHOPE1JOBID1();
		HOPEAREA1 = talentBase.getHOPEAREA1();
		HOPE1JOBID2 = talentBase.getHOPE1JOBID2();
		H_CITY1 = talentBase.getH_CITY1();
		HOPE1JOBID3 = talentBase.getHOPE1JOBID3();
		H_DISTRICT1 = talentBase.getH_DISTRICT1();
		// The picker's starting location is replaced only when all three parts are present;
		// otherwise it keeps the device location set in findView.
		if (!isNull(HOPEAREA1) && !isNull(H_CITY1) && !isNull(H_DISTRICT1)) {
			location[0] = HOPEAREA1;
			location[1] = H_CITY1;
			location[2] = H_DISTRICT1;
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case AREA_LIST:
			showTextDialog(baseResult.getMsg());
			break;
		case MODIFY_SECOND_TALENT:
			showTextDialog(baseResult.getMsg());
			break;
		case TALENT_BASE:
			showTextDialog(baseResult.getMsg());
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case AREA_LIST:
			showTextDialog("获取信息失败");
			break;
		case MODIFY_SECOND_TALENT:
			showTextDialog("保存失败");
			break;
		case TALENT_BASE:
			showTextDialog("获取信息失败");
			break;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		working_life = (EditText) findViewById(R.id.working_life);
		ll_occupational_status = (LinearLayout) findViewById(R.id.ll_occupational_status);
		occupational_status = (TextView) findViewById(R.id.occupational_status);
		ll_work_style = (LinearLayout) findViewById(R.id.ll_work_style);
		work_style = (TextView) findViewById(R.id.work_style);
		ll_work_area = (LinearLayout) findViewById(R.id.ll_work_area);
		work_area = (TextView) findViewById(R.id.work_area);
		salary_require = (EditText) findViewById(R.id.salary_require);
		ll_expected_field_1 = (LinearLayout) findViewById(R.id.ll_expected_field_1);
		expected_field_1 = (TextView) findViewById(R.id.expected_field_1);
		job_candidate_1 = (EditText) findViewById(R.id.job_candidate_1);
		ll_expected_field_2 = (LinearLayout) findViewById(R.id.ll_expected_field_2);
		expected_field_2 = (TextView) findViewById(R.id.expected_field_2);
		job_candidate_2 = (EditText) findViewById(R.id.job_candidate_2);
		ll_jobtype_1 = (LinearLayout) findViewById(R.id.ll_jobtype_1);
		jobtype_1 = (TextView) findViewById(R.id.jobtype_1);
		ll_jobtype_2 = (LinearLayout) findViewById(R.id.ll_jobtype_2);
		jobtype_2 = (TextView) findViewById(R.id.jobtype_2);
		submit = (Button) findViewById(R.id.submit);
		// Default starting location for the city picker, possibly overwritten by initBase once the
		// profile loads.
		location = RczpUtil.getCurrentLocation(mContext);

		// Form defaults that match the fallbacks used on submit when no status or work mode was
		// picked or loaded.
		occupational_status.setText("未就业，可立即上岗");
		work_style.setText("全职");
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleText.setText("求职意向");
		titleLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		ll_occupational_status.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The current status is passed as "name", following the same pick, profile,
				// default order as submit; the picker returns its choice under the "edu" extra.
				Intent intent = new Intent(mContext, EduListActivity.class);
				if (occuDic != null) {
					intent.putExtra("name", occuDic.getFIELD_VALUE());
				} else {
					if (talentBase != null && !isNull(talentBase.getPOSITIONSTATE())) {
						intent.putExtra("name", talentBase.getPOSITIONSTATE());
					} else {
						intent.putExtra("name", "未就业，可立即上岗");
					}
				}
				intent.putExtra("title", "职业状态");
				intent.putExtra("key", "POSITIONSTATE");
				startActivityForResult(intent, R.id.ll_occupational_status);
			}
		});

		ll_work_style.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The first tap loads work modes on a background task that builds and shows the
				// sheet; later taps reopen the existing sheet.
				if (workStyles == null) {
					new LoadTask().execute("WORKMODE", "1");
				} else {
					workDialog.showNoDataChange();
				}
			}
		});

		ll_work_area.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (area == null) {
					getNetWorker().areaList();
				} else {
					Intent intent = new Intent(mContext, CityPickerActivity.class);
					intent.putExtra("area", area);
					intent.putExtra("location", location);
					startActivityForResult(intent, R.id.ll_work_area);
				}
			}
		});
		ll_expected_field_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both expected-field rows start the same picker with the same extras; only the
				// request code differs, so the result reaches the right slot.
				Intent intent = new Intent(mContext, ItemSelectActivity.class);
				intent.putExtra("keytype", "3");
				intent.putExtra("parentId", "ROOT");
				startActivityForResult(intent, R.id.ll_expected_field_1);
			}
		});

		ll_expected_field_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, ItemSelectActivity.class);
				intent.putExtra("keytype", "3");
				intent.putExtra("parentId", "ROOT");
				startActivityForResult(intent, R.id.ll_expected_field_2);
			}
		});

		ll_jobtype_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Job-type rows mirror the expected-field rows but pass keytype "2" instead of
				// "3".
				Intent intent = new Intent(mContext, ItemSelectActivity.class);
				intent.putExtra("keytype", "2");
				intent.putExtra("parentId", "ROOT");
				startActivityForResult(intent, R.id.ll_jobtype_1);
			}
		});

		ll_jobtype_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, ItemSelectActivity.class);
				intent.putExtra("keytype", "2");
				intent.putExtra("parentId", "ROOT");
				startActivityForResult(intent, R.id.ll_jobtype_2);
			}
		});

		submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Work years, monthly salary and the first position name are required and checked
				// in that order; the first empty one shows a prompt and stops the submit.
				String WORKAGE = working_life.getText().toString().trim();
				if (isNull(WORKAGE)) {
					showTextDialog("请输入工作年限");
					return;
				}
				// Each choice is resolved as pick, then profile, then default: for example, with
				// no status picked and a profile status of "X", "X" is sent; with neither,
				// "未就业，可立即上岗" is sent.
				String POSITIONSTATE;
				if (occuDic != null) {
					POSITIONSTATE = occuDic.getFIELD_VALUE();
				} else {
					if (talentBase != null && !isNull(talentBase.getPOSITIONSTATE())) {
						POSITIONSTATE = talentBase.getPOSITIONSTATE();
					} else {
						POSITIONSTATE = "未就业，可立即上岗";
					}
				}

				String WORKMODE;
				if (workDic != null) {
					WORKMODE = workDic.getFIELD_VALUE();
				} else {
					if (talentBase != null && !isNull(talentBase.getWORKMODE())) {
						WORKMODE = talentBase.getWORKMODE();
					} else {
						WORKMODE = "全职";
					}
				}

				String PAY = salary_require.getText().toString().trim();
				if (isNull(PAY)) {
					showTextDialog("请输入月薪要求");
					return;
				}

				String TRADE1;
				String TRADE1ID;

				if (expectedItem1 != null) {
					TRADE1 = expectedItem1.getNAME();
					TRADE1ID = expectedItem1.getID();
				} else {
					// The profile's trade id is taken only when its trade name is non-empty, so
					// the name and id always come from the same source.
					if (talentBase != null && !isNull(talentBase.getTRADE1())) {
						TRADE1 = talentBase.getTRADE1();
						TRADE1ID = talentBase.getTRADE1ID();
					} else {
						TRADE1 = "";
						TRADE1ID = "";
					}
				}

				String JOBTYPE1;
				String JOBTYPE1ID;

				if (jobtypeItem1 != null) {
					JOBTYPE1 = jobtypeItem1.getNAME();
					JOBTYPE1ID = jobtypeItem1.getID();
				} else {
					if (talentBase != null && !isNull(talentBase.getJOBTYPE1())) {
						JOBTYPE1 = talentBase.getJOBTYPE1();
						JOBTYPE1ID = talentBase.getJOBTYPE1ID();
					} else {
						JOBTYPE1 = "";
						JOBTYPE1ID = "";
					}
				}

				String PONAME = job_candidate_1.getText().toString().trim();
				if (isNull(PONAME)) {
					showTextDialog("请输入岗位1名称");
					return;
				}

				String TRADE2;
				String TRADE2ID;

				if (expectedItem2 != null) {
					TRADE2 = expectedItem2.getNAME();
					TRADE2ID = expectedItem2.getID();
				} else {
					if (talentBase != null && !isNull(talentBase.getTRADE2())) {
						TRADE2 = talentBase.getTRADE2();
						TRADE2ID = talentBase.getTRADE2ID();
					} else {
						TRADE2 = "";
						TRADE2ID = "";
					}
				}

				String JOBTYPE2;
				String JOBTYPE2ID;

				if (jobtypeItem2 != null) {
					JOBTYPE2 = jobtypeItem2.getNAME();
					JOBTYPE2ID = jobtypeItem2.getID();
				} else {
					if (talentBase != null && !isNull(talentBase.getJOBTYPE2())) {
						JOBTYPE2 = talentBase.getJOBTYPE2();
						JOBTYPE2ID = talentBase.getJOBTYPE2ID();
					} else {
						JOBTYPE2 = "";
						JOBTYPE2ID = "";
					}
				}

				// The second position name is optional and is sent even when empty.
				String PONAME1 = job_candidate_2.getText().toString().trim();

				// Location names and ids come from the fields, not the form text, so they reflect
				// the last city pick or the loaded profile.
				getNetWorker().modifySecondTalent(user.getId(), WORKAGE,
						POSITIONSTATE, WORKMODE, HOPE1JOBID1, HOPE1JOBID2,
						HOPE1JOBID3, HOPEAREA1, H_CITY1, H_DISTRICT1, PAY,
						TRADE1, TRADE1ID, PONAME, JOBTYPE1, JOBTYPE1ID,
						PONAME1, JOBTYPE2, JOBTYPE2ID, TRADE2, TRADE2ID,
						user.getToken());

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers leave all fields unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case R.id.ll_occupational_status:
				occuDic = (Dictionary) data.getSerializableExtra("edu");
				occupational_status.setText(occuDic.getFIELD_VALUE());
				break;
			case R.id.ll_work_area:
				// The picker returns names and ids as three parts joined by ">", both read by
				// position 0 to 2.
				String names = data.getStringExtra("names");
				String ids = data.getStringExtra("ids");
				log_d("names" + names + "ids" + ids);
				// For example, names "P>C>D" and ids "1>2>3" give HOPEAREA1 "P", H_CITY1 "C",
				// H_DISTRICT1 "D" and HOPE1JOBID1 to HOPE1JOBID3 "1", "2", "3", and the row shows
				// "PCD".
				String[] nameArray = names.split(">");
				HOPEAREA1 = nameArray[0];
				H_CITY1 = nameArray[1];
				H_DISTRICT1 = nameArray[2];
				// The picker's next starting location follows the new choice.
				location[0] = HOPEAREA1;
				location[1] = H_CITY1;
				location[2] = H_DISTRICT1;
				String[] idArray = ids.split(">");
				HOPE1JOBID1 = idArray[0];
				HOPE1JOBID2 = idArray[1];
				HOPE1JOBID3 = idArray[2];
				// When the area and city names are equal, the name is shown once: names "B>B>D"
				// show "BD" rather than "BBD".
				if (HOPEAREA1.equals(H_CITY1)) {// 直辖市
					work_area.setText(HOPEAREA1 + H_DISTRICT1);
				} else {
					work_area.setText(HOPEAREA1 + H_CITY1 + H_DISTRICT1);
				}
				break;
			case R.id.ll_expected_field_1:
				// Each item pick stores the object, so submit sends both its name and its id.
				expectedItem1 = (Item) data.getSerializableExtra("item");
				expected_field_1.setText(expectedItem1.getNAME());
				break;
			case R.id.ll_jobtype_1:
				jobtypeItem1 = (Item) data.getSerializableExtra("item");
				jobtype_1.setText(jobtypeItem1.getNAME());
				break;
			case R.id.ll_expected_field_2:
				expectedItem2 = (Item) data.getSerializableExtra("item");
				expected_field_2.setText(expectedItem2.getNAME());
				break;
			case R.id.ll_jobtype_2:
				jobtypeItem2 = (Item) data.getSerializableExtra("item");
				jobtype_2.setText(jobtypeItem2.getNAME());
				break;
			}

		}
	}

	/**
	 * Reads dictionary entries for key params[0] off the main thread; params[1] selects what
	 * onPostExecute does with them, and only "1" (work modes) is handled.
	 */
	private class LoadTask extends
			AsyncTask<String, Void, ArrayList<Dictionary>> {
		private String keytype;
		private ArrayList<Dictionary> dics;

		@Override
		protected ArrayList<Dictionary> doInBackground(String... params) {
			// The database read runs in the background so the main thread is not blocked; the wait
			// dialog covers it.
			dics = dbHelper.select(params[0]);
			keytype = params[1];
			return dics;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("请稍后");
		}

		@Override
		protected void onPostExecute(ArrayList<Dictionary> result) {
			cancelProgressDialog();
			// The result is cached in workStyles before the sheet is built, so the next work-style
			// click reuses this sheet instead of starting another task.
			if (keytype.equals("1")) {
				workStyles = result;
				// The sheet is made non-cancelable, both by the back key and by touching outside.
				workDialog = new ActionSheetDialog(mContext).builder()
						.setCancelable(false).setCanceledOnTouchOutside(false);
				for (Dictionary dic : result) {
					workDialog.addSheetItem(dic.getFIELD_VALUE(),
							SheetItemColor.Custom,
							new OnSheetItemClickListener() {

								@Override
								public void onClick(int which) {
									// The code treats which as 1-based and subtracts one to index
									// workStyles, whose order matches the order the sheet items
									// were added.
									workDic = workStyles.get(which - 1);
									work_style.setText(workDic.getFIELD_VALUE());
								}
							});
				}
				workDialog.show();
			}
		}
	}
}
