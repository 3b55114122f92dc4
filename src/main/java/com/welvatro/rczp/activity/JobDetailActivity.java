/*
 * Shows one job posting and its employer. onCreate asks the server for the posting by id. A
 * successful POSITION_BASE reply stores the posting and asks for the unit by UnitId. A successful
 * UNIT_BASE reply calls initPage, which hides the progress bar and fills every view. The heart
 * button collects the posting and the operate button sends a resume; both open LoginActivity when
 * no user is logged in. The callbacks switch on the RczpHttpInformation of each task, and only the
 * collect and send requests show a blocking progress dialog.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.view.RoundedImageView;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpAvatarTask;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.adapter.BenefitsAdapter;
import com.welvatro.rczp.model.PositionBase;
import com.welvatro.rczp.model.Unit;
import com.welvatro.rczp.model.User;
import com.welvatro.rczp.view.NoScrollGridView;

import java.net.MalformedURLException;
import java.net.URL;

import xtom.frame.image.load.XtomImageTask;

public class JobDetailActivity extends RczpActivity {
	private ImageButton titleLeft, titleRight;
	private TextView titleText;// 最上方的文字
	private View allitem;
	private ProgressBar progressbar;
	private NoScrollGridView gridview;
	private TextView name, regdate, company, message, wage, danwei, education,
			profession, job_type, recuit_count, sex, age, salary_description,
			job_require, company_name, industry_attribute, sort;
	private RoundedImageView avatar;
	private Button operate;
	private View companyView;

	/**
	 * Becomes "1" only after a successful COLLECT_POSITION reply in this activity, after which
	 * further taps show a notice instead of sending a request; sendflag works the same way for
	 * SEND_RESUME.
	 */
	private String collectflag = "0";
	private String sendflag = "0";
	private HemaButtonDialog sendDialog;

	private PositionBase positionBase;
	private Unit unit;

	private BenefitsAdapter adapter;

	/**
	 * Both come from intent extras in getExras: id keys the position, collect and send requests,
	 * and UnitId keys the unit request.
	 */
	private String id;
	private String UnitId;

	/**
	 * Read once in onCreate; null means no logged-in user, which the click handlers check before
	 * collecting or sending.
	 */
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_jobdetail);
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		// getList reads id, so it is called after super.onCreate.
		getList();
	}

	private void getList() {
		getNetWorker().PositionBase(id);
	}

	private void unitBase() {
		getNetWorker().unitBase(UnitId);
	}

	private void collectPosition() {
		getNetWorker().collectPosition(user.getToken(), id);
	}

	private void sendResume() {
		getNetWorker().sendResume(user.getToken(), id);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		// The posting and unit loads are not listed here, because the layout's progress bar covers
		// them until initPage hides it.
		switch (information) {
		case COLLECT_POSITION:
			showProgressDialog("请稍后");
			break;
		case SEND_RESUME:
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
		// Closes the dialog opened in callBeforeDataBack for the same two request types.
		switch (information) {
		case COLLECT_POSITION:
			cancelProgressDialog();
			break;
		case SEND_RESUME:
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
		HemaArrayResult<PositionBase> pResult;
		HemaArrayResult<Unit> uResult;
		switch (information) {
		case COLLECT_POSITION:
			collectflag = "1";
			showTextDialog(baseResult.getMsg());
			break;
		case POSITION_BASE:
			pResult = (HemaArrayResult<PositionBase>) baseResult;
			// Uses only the first object; if the list is empty, get(0) throws.
			positionBase = pResult.getObjects().get(0);
			// The unit request starts only after the posting has arrived, so initPage runs with
			// both positionBase and unit set. The heart button is shown only now, so a collect
			// cannot be sent before the posting has loaded.
			unitBase();
			titleRight.setVisibility(View.VISIBLE);
			break;
		case UNIT_BASE:
			uResult = (HemaArrayResult<Unit>) baseResult;
			unit = uResult.getObjects().get(0);
			initPage();
			break;
		case SEND_RESUME:
			sendflag = "1";
			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	private void initPage() {
		progressbar.setVisibility(View.GONE);
		allitem.setVisibility(View.VISIBLE);
		name.setText(positionBase.getNAME());
		regdate.setText(positionBase.getSXRQ());
		company.setText(positionBase.getUNITNAME());
		String experience;
		// A CYYQ of "3" gives "3年工作经验"; an empty value or "0" gives the no-experience-required
		// text.
		if ((!positionBase.getCYYQ().equals(""))
				&& (!positionBase.getCYYQ().equals("0"))) {
			experience = positionBase.getCYYQ() + "年工作经验";
		} else {
			experience = "不限工作经验";
		}
		message.setText(positionBase.getADDRESS() + "   |   " + experience);
		// With MINPAY "3000" and MAXPAY "5000" this shows "3000-5000", and with only one side it
		// shows that side. With neither it shows the negotiable text and makes the unit label
		// invisible; INVISIBLE rather than GONE keeps its space.
		if ((positionBase.getMINPAY().length() > 0)
				&& (positionBase.getMAXPAY().length() > 0)) {
			wage.setText(positionBase.getMINPAY() + "-"
					+ positionBase.getMAXPAY());
		} else if ((positionBase.getMINPAY().length() > 0)
				&& (positionBase.getMAXPAY().length() == 0)) {
			wage.setText(positionBase.getMINPAY());
		} else if ((positionBase.getMINPAY().length() == 0)
				&& (positionBase.getMAXPAY().length() > 0)) {
			wage.setText(positionBase.getMAXPAY());
		} else {
			wage.setText("薪资面议");
			danwei.setVisibility(View.INVISIBLE);
		}
		education.setText(positionBase.getSCHOOLAGE());
		profession.setText(positionBase.getCONSORT());
		job_type.setText(positionBase.getWORKNATURE());
		recuit_count.setText(positionBase.getZPNUMBER() + "人");
		sex.setText(positionBase.getSEXREQUIRE());
		// Both bounds are joined as they are, so an empty upper bound shows as "18-".
		age.setText(positionBase.getLOWAGE() + "-" + positionBase.getUPPERAGE());
		
		// These two fields are rendered as HTML markup rather than as plain text.
		salary_description.setText(Html.fromHtml(positionBase.getPAY_DCR()));
		job_require.setText(Html.fromHtml(positionBase.getP_REQ()));
		
		// "a,b,c" splits into three entries, but an empty string splits into one empty entry, so
		// the grid is shown based on the length of the original string.
		String[] benefits = positionBase.getSALARYDESC().split(",");
		if (positionBase.getSALARYDESC().length() > 0) {
			gridview.setVisibility(View.VISIBLE);
			freshBenefit(benefits);
		} else {
			gridview.setVisibility(View.GONE);
		}

		// Any logo string that is not a well-formed URL, including an empty one, falls back to the
		// default avatar.
		try {
			String avatarPath = unit.getQYIMAGE();
			URL url = new URL(avatarPath);
			XtomImageTask task = new RczpAvatarTask(avatar, url, this);
			imageWorker.loadImage(task);
		} catch (MalformedURLException e) {
			avatar.setImageResource(R.drawable.default_avatar);
		}

		company_name.setText(unit.getNAME());
		industry_attribute.setText(unit.getTRADENAME());
		sort.setText(unit.getSORT());

	}

	/**
	 * The adapter is built once from the first array. Later calls only notify it and do not pass
	 * it the new array.
	 */
	private void freshBenefit(String[] benefits) {
		if (adapter == null) {
			adapter = new BenefitsAdapter(mContext, benefits);
			gridview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		// Each of the four request types shows the server's own message. After a failed posting or
		// unit load the progress bar stays visible and the content stays hidden, because only
		// initPage changes them.
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case COLLECT_POSITION:

			showTextDialog(baseResult.getMsg());
			break;
		case POSITION_BASE:
			showTextDialog(baseResult.getMsg());
			break;
		case UNIT_BASE:
			showTextDialog(baseResult.getMsg());
			break;
		case SEND_RESUME:

			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		// failedType is ignored. Action requests show a generic operation-failed text and the two
		// loads show a generic data-fetch-failed text.
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {

		case COLLECT_POSITION:
			showTextDialog("操作失败");
			break;
		case POSITION_BASE:
			showTextDialog("获取数据失败");
			break;
		case UNIT_BASE:
			showTextDialog("获取数据失败");
			break;
		case SEND_RESUME:
			showTextDialog("操作失败");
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
		allitem = findViewById(R.id.allitem);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		name = (TextView) findViewById(R.id.name);
		regdate = (TextView) findViewById(R.id.regdate);
		company = (TextView) findViewById(R.id.company);
		message = (TextView) findViewById(R.id.message);
		wage = (TextView) findViewById(R.id.wage);
		danwei = (TextView) findViewById(R.id.danwei);
		education = (TextView) findViewById(R.id.education);
		profession = (TextView) findViewById(R.id.profession);
		job_type = (TextView) findViewById(R.id.job_type);
		recuit_count = (TextView) findViewById(R.id.recuit_count);
		sex = (TextView) findViewById(R.id.sex);
		age = (TextView) findViewById(R.id.age);
		salary_description = (TextView) findViewById(R.id.salary_description);
		job_require = (TextView) findViewById(R.id.job_require);

		avatar = (RoundedImageView) findViewById(R.id.avatar);
		company_name = (TextView) findViewById(R.id.company_name);
		industry_attribute = (TextView) findViewById(R.id.industry_attribute);
		sort = (TextView) findViewById(R.id.sort);
		operate = (Button) findViewById(R.id.operate);
		companyView = findViewById(R.id.companyView);

		gridview = (NoScrollGridView) findViewById(R.id.gridview);

		avatar.setCornerRadius(1000);

		// Hidden until the POSITION_BASE reply makes it visible.
		titleRight.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void getExras() {
		id = mIntent.getStringExtra("id");
		UnitId = mIntent.getStringExtra("UnitId");
	}

	@Override
	protected void setListener() {
		titleText.setText("详情");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setImageResource(R.drawable.img_love_n);
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The login check comes first, so an anonymous user never reaches the request,
				// even when collectflag is "0".
				if (user == null) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
				} else if (collectflag.equals("1")) {
					showTextDialog("您已经收藏过了");
				} else {
					collectPosition();
				}
			}
		});
		operate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// After the login and duplicate checks, the resume is sent only after the user
				// confirms in the dialog.
				if (user == null) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
				} else if (sendflag.equals("1")) {
					showTextDialog("您已经投递过了");
				} else {
					showSendDialog();
				}
			}
		});
		companyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// unit stays null until the UNIT_BASE reply, so earlier taps do nothing. The
				// object passed as an extra must be parcelable or serializable for putExtra to
				// accept it.
				if (unit != null) {
					Intent intent = new Intent(mContext,
							CompanyHomeActivity.class);
					intent.putExtra("unit", unit);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * The dialog is built on first use and reused, so its texts and listener are set only once.
	 */
	private void showSendDialog() {
		if (sendDialog == null) {
			sendDialog = new HemaButtonDialog(mContext);
			sendDialog.setText("确定投递简历？");
			sendDialog.setLeftButtonText("取消");
			sendDialog.setRightButtonText("确定");
			sendDialog.setRightButtonTextColor(getResources().getColor(
					R.color.t_a));
			sendDialog.setButtonListener(new ButtonListener());
		}
		sendDialog.show();
	}

	/**
	 * The left button only closes the dialog. The right button closes it and then starts the
	 * SEND_RESUME request, whose progress dialog replaces it.
	 */
	private class ButtonListener implements HemaButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			sendResume();
		}
	}

}
