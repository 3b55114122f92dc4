/*
 * Shows one interview invitation to the logged-in user, lets them accept or refuse it, and lets
 * them phone the contact. On start it requests the interview details. A successful reply fills the
 * interview fields and then requests the position summary, using the interview's RECID as the
 * position id. Accepting or refusing first asks for confirmation in a dialog, then sends the
 * opinion. The screen closes one second after the server confirms. Every network callback picks
 * its branch by the RczpHttpInformation of the task.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.model.Interview;
import com.welvatro.rczp.model.PositionBase;
import com.welvatro.rczp.model.User;

public class InterviewDetailActivity extends RczpActivity {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	private View allitem;
    private ProgressBar progressbar;
	private TextView regdate;//面试时间
	private TextView place;//面试地点
	private TextView linkman;//面试联系人
	private TextView phone;//面试联系人电话
	private TextView  name;//职位名称
	private TextView company;//公司名称
	private TextView wage;//职位工资
	private TextView message;//发布，地址等信息；
	private View call;//电话
	private TextView refuse;//拒绝面试
	private TextView agree;//同意面试
	private TextView content;//内容
	private View positionitem;//职位简要信息
	
	/**
	 * Read from the "InterViewId" intent extra in getExras. Both the detail request and the
	 * opinion request send it.
	 */
	private String InterViewId;
	/**
	 * Stays null until the detail request succeeds. The call and position click handlers check for
	 * null, so taps made before loading finishes do nothing.
	 */
	private Interview interview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout and the login user are set before the base class's onCreate runs. The detail
		// request is sent after it, and it relies on InterViewId and user already being set.
		setContentView(R.layout.activity_interviewdetail);
		user = RczpApplication.getInstance().getLoginUser();
		super.onCreate(savedInstanceState);
		interviewForTalentDetail();
	}

	/**
	 * The login user's token goes with every request. A null login user would throw on the first
	 * request.
	 */
	private User user;

	private void interviewForTalentDetail() {
		// The reply arrives in callBackForServerSuccess under INTERVIEW_FOR_TALNET_DETAILS.
		getNetWorker().interviewForTalentDetail(InterViewId, user.getToken());
	}

	private void positionBase(String PositionId) {
		getNetWorker().PositionBase(PositionId);
	}

	/**
	 * Opinion is "同意" from the agree dialog or "拒绝" from the refuse dialog.
	 */
	private void interviewTalentOption(String Opinion) {
		getNetWorker().interviewTalentOption(InterViewId,Opinion,user.getToken());
	}
	
	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();// 服务器操作接口信息描述类
		switch (information) {
		
		// Only the opinion request shows the blocking progress dialog. The detail load uses the
		// inline progress bar instead.
		case INTERVIEW_TALENT_OPINION:
			showProgressDialog("请稍后");
			break;
		default:
			break;
		}
	}

	@Override
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();// 服务器操作接口信息描述类
		switch (information) {
		// Once the detail request returns, the content replaces the spinner.
		case INTERVIEW_FOR_TALNET_DETAILS:
			allitem.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.GONE);
			break;
		case INTERVIEW_TALENT_OPINION:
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
				.getHttpInformation();// 服务器操作接口信息描述类
		switch (information) {
		
		case POSITION_BASE:
			HemaArrayResult<PositionBase> pResult = (HemaArrayResult<PositionBase>) baseResult;
			// Only the first object is used. An empty list would throw IndexOutOfBoundsException.
			positionBase = pResult.getObjects().get(0);
			initPosition();
		
			break;
		case INTERVIEW_FOR_TALNET_DETAILS:
			HemaArrayResult<Interview> iResult = (HemaArrayResult<Interview>) baseResult;
			interview =   iResult.getObjects().get(0);
			initPage();
			// The position request is chained here because it needs the interview's RECID.
			positionBase(interview.getRECID());
			break;
		case INTERVIEW_TALENT_OPINION:
			showTextDialog(baseResult.getMsg());
			// The title view is used only to post a delay, so the message stays visible for 1000
			// ms before the screen closes.
			titleText.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					finish();
				}
			}, 1000);
			break;
		default:
			break;
		}
	}

	private void initPage() {
		// The interview text is rendered as HTML. The place and linkman views are not filled here.
		content.setText(Html.fromHtml(interview.getTEXT()));
		regdate.setText(interview.getSENDTIME());
		phone.setText(interview.getLXRTEL());
	}

	private PositionBase positionBase;

	private void initPosition() {
		name.setText(positionBase.getNAME());//设置职位名字
		company.setText(positionBase.getUNITNAME());//设置公司名字
		
		String experience;//工作经验
		// An empty or "0" CYYQ gives the unlimited-experience text. For example, "3" gives
		// "3年工作经验". A null value would throw NullPointerException.
		if(positionBase.getCYYQ().equals("")||positionBase.getCYYQ().equals("0")){
			experience = "不限工作经验";
		}else{
			experience = positionBase.getCYYQ()+"年工作经验";
		}
		
		// With MINPAY "3000" and MAXPAY "5000" the wage reads "3000-5000". If only one bound is
		// non-empty, that bound is shown alone. All three of these cases prefix the message with
		// "/月". If both are empty, the wage shows "薪资面议" and the message drops "/月".
		if(positionBase.getMINPAY().length()>0&&positionBase.getMAXPAY().length()>0){
			wage.setText(positionBase.getMINPAY()+"-"+positionBase.getMAXPAY());
			//发布，地址等信息；
			message.setText("/月"+"  |  "+positionBase.getADDRESS()+"  |  "+experience);
		}else if(positionBase.getMINPAY().length()>0&&positionBase.getMAXPAY().length()==0){
			wage.setText(positionBase.getMINPAY());
			message.setText("/月"+"  |  "+positionBase.getADDRESS()+"  |  "+experience);
		}else if(positionBase.getMINPAY().length()==0&&positionBase.getMAXPAY().length()>0){
			wage.setText(positionBase.getMAXPAY());
			message.setText("/月"+"  |  "+positionBase.getADDRESS()+"  |  "+experience);
		}else{
			wage.setText("薪资面议");
			message.setText("  |  "+positionBase.getADDRESS()+"  |  "+experience);
		}
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();// 服务器操作接口信息描述类
		// When the server rejects a request, the message it sends back is shown.
		switch (information) {
		case POSITION_BASE:
			showTextDialog(baseResult.getMsg());
			break;
		case INTERVIEW_FOR_TALNET_DETAILS:
			showTextDialog(baseResult.getMsg());
			break;
		case INTERVIEW_TALENT_OPINION:
			showTextDialog(baseResult.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();// 服务器操作接口信息描述类
		// This runs when no usable reply came back. Both load requests share one generic text, and
		// the opinion request gets its own.
		switch (information) {
		case POSITION_BASE:
		case INTERVIEW_FOR_TALNET_DETAILS:
			showTextDialog("获取数据失败");
			break;
		case INTERVIEW_TALENT_OPINION:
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
		titleRight = (Button) findViewById(R.id.button_title_right);

		allitem = findViewById(R.id.allitem);
	     progressbar = (ProgressBar) findViewById(R.id.progressbar);
		regdate = (TextView) findViewById(R.id.regdate);//面试时间
		place = (TextView) findViewById(R.id.place);//面试地点
		linkman = (TextView) findViewById(R.id.linkman);//面试联系人
		phone = (TextView) findViewById(R.id.phone);//面试联系人电话
		 name = (TextView) findViewById(R.id.name);//职位名称
		company = (TextView) findViewById(R.id.company);//公司名称
		wage = (TextView) findViewById(R.id.wage);//职位工资
		message = (TextView) findViewById(R.id.message);//发布，地址等信息；
		call = findViewById(R.id.call);//电话
		refuse = (TextView) findViewById(R.id.refuse);//拒绝面试
		agree = (TextView) findViewById(R.id.agree);//同意面试
		content = (TextView) findViewById(R.id.content);//内容
		 positionitem = findViewById(R.id.positionitem);//职位简要信息
		

	}

	@Override
	protected void getExras() {
		// mIntent is the intent this screen was started with.
		InterViewId = mIntent.getStringExtra("InterViewId");
	}

	@Override
	protected void setListener() {
		titleText.setText("面试详情");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// This screen has no right-hand title action.
		titleRight.setVisibility(View.GONE);
     
		refuse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showRefuseDialog();
			}
		});
		agree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showAgreeDialog();
			}
		});
		call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 拨打电话
				if (interview != null
						&& !isNull(interview.getLXRTEL())) {
					showContactDialog();
				}
			}
		});
		positionitem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the job detail screen, passing RECID as "id" and the unit id as "UnitId".
				if (interview != null) {
					Intent intent = new Intent(mContext,
							JobDetailActivity.class);
					intent.putExtra("id", interview.getRECID());
					intent.putExtra("UnitId", interview.getUNITID());
					startActivity(intent);
				}
			}
		});
	}
	/**
	 * Each dialog is built on its first show and reused after that.
	 */
	private HemaButtonDialog refuseDialog;
	private HemaButtonDialog agreeDialog;
	private HemaButtonDialog contactDialog;
	private void showRefuseDialog() {
		if (refuseDialog == null) {
			refuseDialog = new HemaButtonDialog(mContext);
			refuseDialog.setText("确定拒绝该面试？");
			refuseDialog.setLeftButtonText("取消");
			refuseDialog.setRightButtonText("确定");
			refuseDialog.setRightButtonTextColor(getResources().getColor(
					R.color.t_a));
			refuseDialog.setButtonListener(new ButtonListener());
		}
		refuseDialog.show();
	}
	private void showAgreeDialog() {
		if (agreeDialog == null) {
			agreeDialog = new HemaButtonDialog(mContext);
			agreeDialog.setText("确定同意该面试？");
			agreeDialog.setLeftButtonText("取消");
			agreeDialog.setRightButtonText("确定");
			agreeDialog.setRightButtonTextColor(getResources().getColor(
					R.color.t_a));
			agreeDialog.setButtonListener(new AgreeButtonListener());
		}
		agreeDialog.show();
	}
	/**
	 * The agree dialog's listener. Confirming sends "同意" and cancelling only closes the dialog.
	 */
	private class AgreeButtonListener implements
			HemaButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			interviewTalentOption("同意");
		}
	}
	/**
	 * The refuse dialog's listener. Confirming sends "拒绝".
	 */
	private class ButtonListener implements HemaButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			interviewTalentOption("拒绝");
		}
	}
	private void showContactDialog() {
		if (contactDialog == null) {
			contactDialog = new HemaButtonDialog(mContext);
			// The phone number is fixed into the text when the dialog is first built. Later shows
			// reuse that text.
			contactDialog.setText("确认呼叫电话\n"+interview.getLXRTEL()+"?");
			contactDialog.setLeftButtonText("取消");
			contactDialog.setRightButtonText("呼叫");
			contactDialog.setRightButtonTextColor(getResources().getColor(
					R.color.t_a));
			contactDialog.setButtonListener(new CallListener());
		}
		contactDialog.show();
	}

	private class CallListener implements HemaButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HemaButtonDialog dialog) {
			dialog.cancel();
			String phone = interview.getLXRTEL();
			// ACTION_CALL dials straight away without the dialer's own confirmation, and Android
			// requires the CALL_PHONE permission for it.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone));
			startActivity(intent);
		}
	}
}
