/*
 * Shows a job fair's detail screen. It first requests the fair's base record, and only when that
 * succeeds does it request the participating units and set the sign-up button, so the two loads
 * always run in that order. Units are shown through one adapter, created on the first unit load,
 * that shares the recruit and the recruitUnits list. Signing up goes through a confirmation dialog
 * and a progress dialog, then marks the fair as joined locally. Each network callback switches on
 * the request type, so a new request needs a case in every callback that should react to it.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.welvatro.rczp.adapter.RecruitmentDetailAdapter;
import com.welvatro.rczp.model.Recruit;
import com.welvatro.rczp.model.RecruitUnit;
import com.welvatro.rczp.model.User;

import java.util.ArrayList;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 招聘会详情页
 */
public class RecruitDetailActivity extends RczpActivity {


    private ImageButton titleLeft;
    private Button titleRight;
    private TextView titleText;
    private TextView interview_notice;
    private XtomRefreshLoadmoreLayout layout;
    private ProgressBar progressBar;
    private User user;
    private XtomListView listView;
    private Recruit recruit;
    private View bottom;
    private View all;
    private Integer currentPage = 0;
    /**
     * Set from the "RecruitId" intent extra in getExras and used as the key for all three
     * requests.
     */
    private String RecruitId;
    /**
     * The same list instance is handed to the adapter, so it is refilled in place rather than
     * replaced.
     */
    private ArrayList<RecruitUnit> recruitUnits = new ArrayList<RecruitUnit>();
    private RecruitmentDetailAdapter adapter;
    private HemaButtonDialog sendDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recruitdetail);
        user = RczpApplication.getInstance().getLoginUser();
        // 获取用户登录信息
        super.onCreate(savedInstanceState);
        // Starts the load chain; the unit request is sent only from the base request's success
        // branch.
        recruitBase();
    }

    /**
     * 招聘会基本信息
     */
    private void recruitBase() {
        String userId;
        // A visitor who is not logged in sends an empty user id, and the base record is still
        // requested.
        if (user == null) {
            userId = "";
        } else {
            userId = user.getId();
        }
        getNetWorker().recruitBase(userId, RecruitId);
    }

    /**
     * 招聘会单位信息
     */
    private void recruitUnit() {
        getNetWorker().recruitUnit(RecruitId);
    }

    private void recruitSignup() {
        // Needs a logged-in user for the token; the only caller is the sign-up dialog, which the
        // click handler opens only when user is non-null.
        getNetWorker().recruitSignup(RecruitId, user.getToken());
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        RczpHttpInformation information = (RczpHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case RECRUIT_SIGNUP:
                // Only sign-up shows a blocking progress dialog; the two loads rely on the
                // progress bar and the pull-to-refresh layout instead.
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
            case RECRUIT_UNIT:
                // The list and bottom bar appear only once the unit response is handled, not after
                // the base response alone.
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                bottom.setVisibility(View.VISIBLE);
                break;
            case RECRUIT_SIGNUP:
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
            case RECRUIT_BASE:
                HemaArrayResult<Recruit> rResult = (HemaArrayResult<Recruit>) baseResult;
                // Expects the result to hold at least one object and uses only the first.
                recruit = rResult.getObjects().get(0);
                // Requesting units here keeps the base-then-units order, and every refresh reloads
                // both.
                recruitUnit();
                // Sets the button from the fresh record, so a refresh also corrects the signed-up
                // state.
                initBottom();
                break;
            case RECRUIT_UNIT:
                layout.refreshSuccess();
                HemaArrayResult<RecruitUnit> uResult = (HemaArrayResult<RecruitUnit>) baseResult;
                // Clearing and refilling in place keeps the list object the adapter was built
                // with.
                recruitUnits.clear();
                recruitUnits.addAll(uResult.getObjects());
                freshData();
                break;
            case RECRUIT_SIGNUP:
                showTextDialog(baseResult.getMsg());
                // The local flag is set instead of reloading the record, so the button switches to
                // the signed-up state at once.
                recruit.setIFSIGNUP("是");
                initBottom();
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
            case RECRUIT_BASE:
            case RECRUIT_UNIT:
                // Either load failing ends the pull-to-refresh state; the bottom bar stays hidden
                // because only the unit handler shows it.
                layout.refreshFailed();
                // A failed first load still ends the spinner and shows the list, which can be
                // pulled to load again.
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                showTextDialog(baseResult.getMsg());
                break;
            case RECRUIT_SIGNUP:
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
            case RECRUIT_BASE:
            case RECRUIT_UNIT:
                layout.refreshFailed();
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // Covers failures below the server level, where there is no server message, so a
                // fixed text is shown.
                showTextDialog("获取数据失败");
                break;
            case RECRUIT_SIGNUP:
                showTextDialog("报名失败");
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
        bottom = findViewById(R.id.bottom);
        all = findViewById(R.id.all);
        interview_notice = (TextView) findViewById(R.id.interview_notice);
    }

    private void initBottom() {
        // Only the exact value "是" disables the button; any other value leaves sign-up available.
        if (recruit.getIFSIGNUP().equals("是")) {
            interview_notice.setEnabled(false);
            interview_notice.setText("已报名");
        } else {
            interview_notice.setEnabled(true);
            interview_notice.setText("报名");
        }
    }

    @Override
    protected void getExras() {
        RecruitId = mIntent.getStringExtra("RecruitId");
    }

    @Override
    protected void setListener() {
        titleText.setText("招聘会详情");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        interview_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a visitor who is not logged in to the login screen instead of signing up.
                if (user == null) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                } else if (recruit.getIFSIGNUP().equals("否"))
                    showSendDialog();
            }
        });
        // Pull-to-refresh restarts the whole chain from the base request; load-more does nothing
        // and is switched off below.
        layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                recruitBase();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {

            }
        });
        layout.setRefreshable(true);
        layout.setLoadmoreable(false);
    }

    private void freshData() {
        // The adapter is built once, with the recruit and list as they stand then; later loads
        // only notify it of changes.
        if (adapter == null) {
            adapter = new RecruitmentDetailAdapter(this, listView, recruit, recruitUnits);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void showSendDialog() {
        // The dialog is created on first use and then reused, so its texts and listener are set
        // only once.
        if (sendDialog == null) {
            sendDialog = new HemaButtonDialog(mContext);
            sendDialog.setText("确定报名？");
            sendDialog.setLeftButtonText("取消");
            sendDialog.setRightButtonText("确定");
            sendDialog.setRightButtonTextColor(getResources().getColor(
                    R.color.t_a));
            sendDialog.setButtonListener(new ButtonListener());
        }
        sendDialog.show();
    }

    private class ButtonListener implements HemaButtonDialog.OnButtonListener {
        @Override
        public void onLeftButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(HemaButtonDialog dialog) {
            // Confirming closes the dialog before sending the sign-up request, while the left
            // button only closes it.
            dialog.cancel();
            recruitSignup();
        }
    }

}
