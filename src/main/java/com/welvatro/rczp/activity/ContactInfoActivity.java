/*
 * Shows and edits the logged-in user's contact details (mobile, QQ, email, home address) on one
 * screen. On creation it requests the user's talent base record, and the success callback copies
 * that record into the four edit fields. The submit button checks the fields and sends them with
 * the user's id and token in a modify request. The same four callbacks serve both requests, each
 * switching on the request type: one pair shows and hides a progress dialog, the others report the
 * result.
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

/**
 * 联系方式Activity
 */
public class ContactInfoActivity extends RczpActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private EditText phone;
    private EditText qq;
    private EditText email;
    private EditText address;
    private Button submit;
    /**
     * Logged-in user from the application; its id is used by both requests and its token by the
     * save request.
     */
    private User user;
    /**
     * Set only when the load request succeeds; initBase reads its values into the fields.
     */
    private TalentBase talentBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contactinfo);
        // Read before the base call and before talentbase(), so the id is ready when the load
        // request is sent.
        user = RczpApplication.getInstance().getLoginUser();
        super.onCreate(savedInstanceState);
        talentbase();
    }

    private void talentbase() {
        // Sends the load request; its result arrives in callBackForServerSuccess under
        // TALENT_BASE.
        getNetWorker().talentBase(user.getId());
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        RczpHttpInformation information = (RczpHttpInformation) netTask
                .getHttpInformation();
        // Only the load and save requests show a progress dialog, each with its own message;
        // callAfterDataBack closes it for the same two types.
        switch (information) {
            case MODIFY_THREE_TALENT:
                showProgressDialog("正在保存");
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
            case MODIFY_THREE_TALENT:
                cancelProgressDialog();
                break;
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
            case MODIFY_THREE_TALENT:
                showTextDialog(baseResult.getMsg());
                // Posting the finish with a 1000 ms delay leaves the server's message on screen
                // for about a second before the screen closes.
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case TALENT_BASE:
                HemaArrayResult<TalentBase> tResult = (HemaArrayResult<TalentBase>) baseResult;
                // Expects at least one object in the result and uses only the first.
                talentBase = tResult.getObjects().get(0);
                initBase();
                break;
            default:
                break;

        }
    }

    /**
     * Copies each value into its field and calls setSelection with the text's length, so the
     * cursor sits at the end. For example, an 11-digit mobile number gives setSelection(11).
     */
    private void initBase() {
        phone.setText(talentBase.getMOBILE());
        phone.setSelection(talentBase.getMOBILE().length());
        qq.setText(talentBase.getOLCONTACT());
        qq.setSelection(talentBase.getOLCONTACT().length());
        email.setText(talentBase.getEMAIL());
        email.setSelection(talentBase.getEMAIL().length());
        address.setText(talentBase.getHOME());
        address.setSelection(talentBase.getHOME().length());
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        RczpHttpInformation information = (RczpHttpInformation) netTask
                .getHttpInformation();
        // Only save failures are reported. A failed load shows nothing and leaves the fields
        // empty.
        switch (information) {
            case MODIFY_THREE_TALENT:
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
            case MODIFY_THREE_TALENT:
                // A save that failed to get data shows a fixed "save failed" message instead of a
                // server message.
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
        phone = (EditText) findViewById(R.id.phone);
        qq = (EditText) findViewById(R.id.qq);
        email = (EditText) findViewById(R.id.email);
        address = (EditText) findViewById(R.id.address);
        submit = (Button) findViewById(R.id.submit);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleText.setText("联系方式");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right title button is hidden, so saving is done through the submit button.
        titleRight.setVisibility(View.GONE);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each value is trimmed before the isNull check, so leading and trailing spaces
                // are dropped. Checks run in field order, and only the first missing field is
                // reported.
                String MOBILE = phone.getText().toString().trim();
                if (isNull(MOBILE)) {
                    showTextDialog("请输入手机号");
                    return;
                }
                // The QQ field is optional and is sent even when empty.
                String OLCONTACT = qq.getText().toString().trim();
                String EMAIL = email.getText().toString().trim();
                if (isNull(EMAIL)) {
                    showTextDialog("请输入Email");
                    return;
                }
                String HOME = address.getText().toString().trim();
                if (isNull(HOME)) {
                    showTextDialog("请输入家庭住址");
                    return;
                }
                // The request is sent only after mobile, email and home address have all passed
                // their checks.
                getNetWorker().modifyThreeTalent(user.getId(), MOBILE, OLCONTACT,
                        EMAIL, HOME, user.getToken());
            }
        });
    }
}
