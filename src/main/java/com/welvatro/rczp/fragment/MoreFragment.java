/*
 * Builds the "more" settings screen. It reads the logged-in user and the system init info from the
 * application and, when someone is logged in, requests their talent base record to set the two
 * push-message checkboxes. Click listeners open the advice and about screens, clear caches on a
 * background task, offer a call to the service phone, open the market page, reuse the init request
 * as an update check, and log in or out. Every network reply comes back through the
 * callBefore/callAfter hooks, which show and hide progress, and through the success and failure
 * hooks, each switching on the RczpHttpInformation of the task.
 */
package com.welvatro.rczp.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.hm_FrameWork.dialog.HemaButtonDialog;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpFragment;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.RczpUpGrade;
import com.welvatro.rczp.activity.AboutUsActivity;
import com.welvatro.rczp.activity.AdviceActivity;
import com.welvatro.rczp.activity.LoginActivity;
import com.welvatro.rczp.db.UserDBHelper;
import com.welvatro.rczp.model.SysInitInfo;
import com.welvatro.rczp.model.TalentBase;
import com.welvatro.rczp.model.User;
import com.welvatro.rczp.push.PushUtils;
import com.welvatro.rczp.view.ShareDialog;

import xtom.frame.XtomActivityManager;
import xtom.frame.image.cache.XtomImageCache;
import xtom.frame.media.XtomVoicePlayer;
import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;

/**
 * 更多
 */
public class MoreFragment extends RczpFragment implements CompoundButton.OnCheckedChangeListener{
    private User user;
    private SysInitInfo sysInitInfo;
    private TalentBase talentBase;
    private TextView titleText;//标题
    private ImageButton titleLeft;//左按钮
    private Button titleRight;//右按钮
    private CheckBox resumePush;
    private CheckBox sysPush;
    private TextView share;//分享
    private ShareDialog shareDialog;
    private TextView advice;//意见反馈
    private TextView aboutus;//关于我们
    private TextView clearCache;//清除缓存
    private TextView contact;//联系客服
    private TextView softwareScore;//软件评分
    private TextView checkUpdate;//检查更新
    private TextView logout;//退出

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // user and sysInitInfo are set before super.onCreate because findView reads user. logout
        // is assigned only in findView, so the text update below relies on findView having run
        // inside super.onCreate.
        setContentView(R.layout.fragment_more);
        user = RczpApplication.getInstance().getLoginUser();
        sysInitInfo = RczpApplication.getInstance().getSysInitInfo();

        super.onCreate(savedInstanceState);
        // Only fires a request when logged in; the TALENT_BASE success case then fills talentBase
        // and sets the checkboxes.
        talentBase();
        if(user == null){
            logout.setText("登录");
        }else{
            logout.setText("退出当前账号");
        }
    }

    /**
     * With no user nothing is sent, so talentBase stays null and the push checkboxes never get a
     * listener.
     */
    private void talentBase(){
        if(user!=null)
            getNetWorker().talentBase(user.getId());
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        resumePush = (CheckBox) findViewById(R.id.resumePush);
        sysPush = (CheckBox) findViewById(R.id.sysPush);
        share = (TextView) findViewById(R.id.share);
        advice = (TextView) findViewById(R.id.advice);
        aboutus = (TextView) findViewById(R.id.aboutus);
        clearCache = (TextView) findViewById(R.id.clearCache);
        contact = (TextView) findViewById(R.id.contact);
        softwareScore = (TextView) findViewById(R.id.softwareScore);
        checkUpdate = (TextView) findViewById(R.id.checkUpdate);
        logout = (TextView) findViewById(R.id.logout);
        // Disabled without a user because onCheckedChanged calls user.getId(). Even when logged
        // in, the change listener is only attached once TALENT_BASE succeeds.
        if(user==null){
            resumePush.setEnabled(false);
            sysPush.setEnabled(false);
        }
    }

    @Override
    protected void setListener() {
        titleText.setText("更多");
        titleLeft.setVisibility(View.GONE);
        titleRight.setVisibility(View.GONE);
        clearCache.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new ClearTask is made on each click because an AsyncTask instance can only be
                // executed once.
                new ClearTask().execute();
            }
        });
        advice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback needs a logged-in user; otherwise a prompt is shown and no screen
                // opens.
                if(user == null){
                    showTextDialog("请先登录后操作!");
                    return ;
                }
                Intent it = new Intent(getActivity(),AdviceActivity.class);
                startActivity(it);
            }
        });
        aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), AboutUsActivity.class);
                startActivity(it);
            }
        });
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactDialog();
            }
        });
        softwareScore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toScore();
            }
        });
        checkUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The init request doubles as the update check; the INIT success case compares
                // versions and picks which dialog to show.
                getNetWorker().init();
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same row logs in when logged out and asks to confirm logout when logged in,
                // matching the text set in onCreate.
                if(user == null){
                    Intent it = new Intent(getActivity(), LoginActivity.class);
                    startActivity(it);
                }else{
                    showLogoutDialog();
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share dialog is built on first use and the same instance is shown on later
                // clicks.
                if (shareDialog == null) {
                    shareDialog = new ShareDialog(getActivity());
                }
                shareDialog.show();
            }
        });
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        // Picks the progress text for each request type; the matching callAfterDataBack case
        // cancels it.
        switch (information) {
            case INIT:
                showProgressDialog("正在检查更新");
                break;
            case CLIENT_LOGINOUT:
                showProgressDialog("正在退出登录");
                break;
            case TALENT_BASE:
                showProgressDialog("请稍后");
                break;
            case SETUP_PUSH_MESSAGE:
                showProgressDialog("正在保存");
                break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INIT:
                cancelProgressDialog();
                break;
            case CLIENT_LOGINOUT:
                cancelProgressDialog();
                break;
            case TALENT_BASE:
                cancelProgressDialog();
                break;
            case SETUP_PUSH_MESSAGE:
                cancelProgressDialog();
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INIT:
                // Only the first object of the result is used, and it replaces the sysInitInfo
                // field, so the upgrade and call listeners read these fresh values afterwards.
                HemaArrayResult<SysInitInfo> sResult = (HemaArrayResult<SysInitInfo>) baseResult;
                sysInitInfo = sResult.getObjects().get(0);
                String sysVersion = sysInitInfo.getANDROID_LAST_VERSION();
                String version = HemaUtil.getAppVersionForSever(getActivity());
                // A newer server version leads to the upgrade dialog; otherwise the user is told
                // they already have the latest version.
                if(HemaUtil.isNeedUpDate(version, sysVersion)){
                    showUpdateDialog();
                }else{
                    showTextDialog("当前已经是最新版本了哦！");
                }
                break;
            case CLIENT_LOGINOUT:
                logoutSuccess();
                break;
            case TALENT_BASE:
                HemaArrayResult<TalentBase> tResult = (HemaArrayResult<TalentBase>)baseResult;
                talentBase = tResult.getObjects().get(0);
                initPush();
                break;
            case SETUP_PUSH_MESSAGE:
                // The checkbox is set from the parameters of the request that just succeeded, not
                // from the reply. The listener is removed first so setChecked does not fire
                // onCheckedChanged and send the same request again.
                String Oprate = netTask.getParams().get("Oprate");
                String UserSort = netTask.getParams().get("UserSort");
                if("系统消息".equals(UserSort)){
                    sysPush.setOnCheckedChangeListener(null);
                    sysPush.setChecked("是".equals(Oprate));
                    sysPush.setOnCheckedChangeListener(this);
                }else{
                    resumePush.setOnCheckedChangeListener(null);
                    resumePush.setChecked("是".equals(Oprate));
                    resumePush.setOnCheckedChangeListener(this);
                }
                break;
        }
    }
    /**
     * Only the exact value "是" checks a box; any other value, null included, leaves it unchecked.
     * Listeners are detached during setChecked so loading the server state sends no requests, and
     * attaching them here is what makes the boxes start saving changes.
     */
    private void initPush(){
        resumePush.setOnCheckedChangeListener(null);
        sysPush.setOnCheckedChangeListener(null);
        resumePush.setChecked("是".equals(talentBase.getIFBUSSNESSPUSH()));
        sysPush.setChecked("是".equals(talentBase.getIFSYSTEMPUSH()));
        resumePush.setOnCheckedChangeListener(this);
        sysPush.setOnCheckedChangeListener(this);
    }

    /**
     * Clears the stored user record, the saved username and password, the application's user, the
     * push binding and the third-party save flag. It then finishes every activity and starts the
     * login screen.
     */
    private void logoutSuccess() {
        UserDBHelper dbHelper = new UserDBHelper(getActivity());
        dbHelper.clear();
        XtomSharedPreferencesUtil.save(getActivity(), "username", "");
        XtomSharedPreferencesUtil.save(getActivity(), "password", "");
        RczpApplication.getInstance().setUser(null);
        PushUtils.setBind(getActivity(), false);
        if (HemaUtil.isThirdSave(getActivity())) {
            HemaUtil.setThirdSave(getActivity(), false);
        }
        XtomActivityManager.finishAll();
        Intent it = new Intent(getActivity(), LoginActivity.class);
        startActivity(it);
    }
    private void toScore() {
        try {

            String mAddress = "market://details?id=";
            mAddress = mAddress + getActivity().getPackageName();
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse(mAddress));
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {

            XtomToastUtil.showShortToast(getActivity(), "该应用还没有发布");
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INIT:
                showTextDialog(baseResult.getMsg());
                break;
            case TALENT_BASE:
                showTextDialog(baseResult.getMsg());
                break;
            case SETUP_PUSH_MESSAGE:
                showTextDialog(baseResult.getMsg());
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case INIT:
                showTextDialog("检查更新失败");
                break;
            case SETUP_PUSH_MESSAGE:
                showTextDialog("保存失败");
                break;
        }
    }

    /**
     * 显示升级提示
     */
    private HemaButtonDialog updateDialog;
    /**
     * Built on the first call and reused. The right button starts the upgrade through
     * ButtonListener.
     */
    public void showUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = new HemaButtonDialog(getActivity());
            updateDialog.setText("有新的软件版本\n是否升级？");
            updateDialog.setLeftButtonText("取消");
            updateDialog.setRightButtonText("升级");
            updateDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
            updateDialog.setButtonListener(new ButtonListener());
        }
        updateDialog.show();
    }
    private class ButtonListener implements HemaButtonDialog.OnButtonListener {

        /**
         * Created on the first upgrade tap and kept for later taps; it is given the sysInitInfo
         * that the last INIT success stored.
         */
        private RczpUpGrade upGrade;

        @Override
        public void onLeftButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
            if (upGrade == null) {
                upGrade = new RczpUpGrade(getActivity());
            }
            // Reads the field at click time, so it uses the latest init info and not the info from
            // when the dialog was built.
            upGrade.upGrade(sysInitInfo);
        }

    }
    private HemaButtonDialog contactDialog;
    private void showContactDialog() {
        if (contactDialog == null) {
            contactDialog = new HemaButtonDialog(getActivity());
            // The phone number in the text is fixed when the dialog is first built, while
            // CallListener reads the current sysInitInfo when the call button is pressed.
            contactDialog.setText("确认呼叫电话\n" + sysInitInfo.getSYS_SERVICE_PHONE() + "?");
            contactDialog.setLeftButtonText("取消");
            contactDialog.setRightButtonText("呼叫");
            contactDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
            contactDialog.setButtonListener(new CallListener());
        }
        contactDialog.show();
    }
    /**
     * 电话监听
     */
    private class CallListener implements HemaButtonDialog.OnButtonListener {

        @Override
        public void onLeftButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
            String phone = sysInitInfo.getSYS_SERVICE_PHONE();
            // ACTION_CALL starts the call directly with a tel: URI rather than opening the dialer
            // for confirmation.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }

    }
    private HemaButtonDialog logoutDialog;
    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new HemaButtonDialog(getActivity());
            logoutDialog.setRightButtonTextColor(getResources().getColor(
                    R.color.t_a));
            logoutDialog.setText("您确定要退出吗？");
            logoutDialog.setLeftButtonText("取消");
            logoutDialog.setRightButtonText("退出");
            logoutDialog.setButtonListener(new ButtonLogoutListener());
        }
        logoutDialog.show();
    }
    private class ButtonLogoutListener implements HemaButtonDialog.OnButtonListener {

        @Override
        public void onLeftButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(HemaButtonDialog dialog) {
            dialog.cancel();
            // Reads the user from the application instead of the fragment field. The id and token
            // go to the logout request, whose success runs logoutSuccess.
            RczpApplication application = RczpApplication.getInstance();
            User user = application.getLoginUser();
            getNetWorker().clientLoginout(user.getId(), user.getToken());
        }
    }
    /**
     * 清除缓存
     */
    private class ClearTask extends AsyncTask<Void, Void, Void>{

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread: deletes the image cache, deletes the voice player's cache
            // and releases the player. The progress dialog is opened in onPreExecute and replaced
            // by the done message in onPostExecute, both on the UI thread.
            XtomImageCache.getInstance(getActivity()).deleteCache();
            XtomVoicePlayer player = XtomVoicePlayer.getInstance(getActivity());
            player.deleteCache();
            player.release();
            return null;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog("正在清除缓存");
        }

        @Override
        protected void onPostExecute(Void result) {
            cancelProgressDialog();
            showTextDialog("清除完成");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both checkboxes report here once initPush registers this fragment. UserSort is chosen
        // from the view id, and Oprate is "是" for checked and "否" for unchecked. For example,
        // unchecking sysPush sends "否", "个人", "系统消息". The checkbox is updated again from these
        // parameters when the save succeeds.
        String UserSort = "";
        String Oprate;
        if(isChecked){
            Oprate = "是";
        }else{
            Oprate = "否";
        }
        switch (buttonView.getId()){
            case R.id.resumePush://简历消息
                UserSort = "业务消息";
                break;
            case R.id.sysPush://系统消息
                UserSort = "系统消息";
                break;
        }

        getNetWorker().setupPushMessage(user.getId(),Oprate,"个人",UserSort);
    }
}
