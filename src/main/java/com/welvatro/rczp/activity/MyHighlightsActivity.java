/*
 * Lets the logged-in user view and edit the free-text "highlights" field of their talent profile.
 * On create it requests the user's talent base record, and the success callback fills the editor
 * with its WORKABILITY value. Tapping save sends the trimmed, non-empty text through
 * modifyTalentAbility. On success the saved text is returned to the caller and the screen closes a
 * second later. Progress dialogs bracket both requests, and server or transport failures show
 * message dialogs.
 */
package com.welvatro.rczp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.model.TalentBase;
import com.welvatro.rczp.model.User;

public class MyHighlightsActivity extends RczpActivity {
	private TextView titleText, save;
	private ImageButton titleLeft;
	private Button titleRight;
	private EditText editText;
	private TalentBase talentBase;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The user must be read before talentbase() and any save click, since both use its id.
		user = RczpApplication.getInstance().getLoginUser();
		setContentView(R.layout.activity_myhighlights);
		super.onCreate(savedInstanceState);
		talentbase();
	}

	private void talentbase() {
		getNetWorker().talentBase(user.getId());
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case MODIFY_TALENT_ABILITY:
			// Both requests show the same wait dialog, which callAfterDataBack dismisses for
			// either one.
			showProgressDialog("请稍后");
			break;
		case TALENT_BASE:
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
		case MODIFY_TALENT_ABILITY:
		// Falls through, so the dialog opened for either request is cancelled whether it succeeded
		// or failed.
		case TALENT_BASE:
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
		case MODIFY_TALENT_ABILITY:

			showTextDialog(baseResult.getMsg());
			// Hands the saved text back to the editor, which asked for it as "content".
			setResult(RESULT_OK, mIntent.putExtra("content", netTask.getParams().get("WORKABILITY")));
			// The 1000 ms delay keeps the success dialog visible for about a second before the
			// screen closes; titleText only serves as a handle for posting to the UI thread.
			titleText.postDelayed(new Runnable() {

				@Override
				public void run() {
					MyHighlightsActivity.this.finish();
				}
			}, 1000);
			break;
		case TALENT_BASE:
			@SuppressWarnings("unchecked")
			HemaArrayResult<TalentBase> tResult = (HemaArrayResult<TalentBase>) baseResult;
			// Only the first record is used, so an empty list throws here.
			talentBase = tResult.getObjects().get(0);
			editText.setText(talentBase.getWORKABILITY());
			// Places the cursor after the loaded text so typing continues at its end.
			editText.setSelection(talentBase.getWORKABILITY().length());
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
		case MODIFY_TALENT_ABILITY:
			// Server rejections show the server's own message, while transport failures below show
			// fixed text.
			showTextDialog(baseResult.getMsg());
			break;
		case TALENT_BASE:
			showTextDialog("获取信息失败");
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
		case MODIFY_TALENT_ABILITY:
			showTextDialog("保存失败");
			break;
		case TALENT_BASE:
			showTextDialog("获取信息失败");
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
		editText = (EditText) findViewById(R.id.editText);
		save = (TextView) findViewById(R.id.save);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title is set here rather than in findView, which only looks up views.
		titleText.setText("我的亮点");
		titleRight.setVisibility(View.GONE);
		save.setOnClickListener(new SaveListener());
	}

	private class SaveListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Trimming means text made only of spaces is rejected as empty.
			String content = editText.getText().toString().trim();
			if (content.length() < 1) {
				showTextDialog("请输入信息");
			} else {
				// The content sent here comes back as the WORKABILITY parameter, which the success
				// branch returns to the caller.
				getNetWorker().modifyTalentAbility(user.getId(), content,
						user.getToken());
			}
		}

	}

}
