/*
 * Shows the matched positions page by page, lets the user check some or all of them, and sends a
 * resume to every checked position in one request. onCreate sets the layout and reads the login
 * user before super.onCreate, then reads the page size and asks for page 1. Each list request
 * carries the page size, the current page and PoName, which getExras takes from the intent. The
 * network callbacks branch on the request kind: page 1 replaces the list, later pages append to
 * it, and a failed load-more moves currentPage back. The shared positions list is what the adapter
 * shows and what select-all and getSelectedIds walk over.
 */
package com.welvatro.rczp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.adapter.MatchPositionAdapter;
import com.welvatro.rczp.model.MatchPositionItem;
import com.welvatro.rczp.model.SysInitInfo;
import com.welvatro.rczp.model.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 匹配职位
 *
 */
public class MatchPositionActivity extends RczpActivity {
    /**
     * Page to request next. Refresh sets it back to 1 and load-more raises it before the request.
     * A failed later page lowers it again, so the next load-more asks for the same page.
     */
    private Integer currentPage = 1;
    /**
     * Comes from the system init info. A first page shorter than this turns load-more off.
     */
    private int pageSize; //每页条数
    private ArrayList<MatchPositionItem> positions = new ArrayList<>();
    private MatchPositionAdapter adapter;
    /**
     * Also applied to pages that arrive later, so items loaded after select-all come in already
     * checked.
     */
    private boolean isSelectedAll = false;
    private User user;
    //控件
    private TextView titleText, interview_notice;
    private ImageButton titleLeft;
    private Button titleRight;
    private XtomRefreshLoadmoreLayout layout;
    private ProgressBar progressBar;
    private XtomListView listView;
    private View bottom, all;
    private ImageView check;
    private String PoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the user is read before super.onCreate runs; the page size is read
        // after it.
        setContentView(R.layout.activity_matchposition);
        user = RczpApplication.getInstance().getLoginUser();
        super.onCreate(savedInstanceState);
        SysInitInfo info = RczpApplication.getInstance().getSysInitInfo();
        pageSize = info.getSYS_PAGESIZE();
        getList();
    }

    private void getList() {
        // Page size and page number are sent as strings. The callbacks read "curPage" back from
        // the task params to tell a refresh from a load-more.
        getNetWorker().matchList(String.valueOf(pageSize), String.valueOf(currentPage), PoName);
    }

    private void sendMulResume(String PositionIds) {
        // PositionIds is the comma-joined list from getSelectedIds, and the token comes from the
        // user read in onCreate.
        getNetWorker().sendMulResume(user.getToken(), PositionIds);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SEND_MUL_RESUME:
                // Only the resume send shows a blocking dialog; the list request relies on the
                // progress bar.
                showProgressDialog("请稍后");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case MATCH_LIST:
                // After the list request returns, the spinner is hidden and the list and bottom
                // bar are shown.
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                bottom.setVisibility(View.VISIBLE);
                break;
            case SEND_MUL_RESUME:
                cancelProgressDialog();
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
            case MATCH_LIST:
                // The page is taken from the request that produced this response, not from
                // currentPage, so a late response is still handled as the right kind.
                String page = netTask.getParams().get("curPage");
                HemaPageArrayResult<MatchPositionItem> mResult = (HemaPageArrayResult<MatchPositionItem>) baseResult;
                // This local shadows the field; this.positions below is the list the adapter
                // shows.
                ArrayList<MatchPositionItem> positions = mResult.getObjects();
                if (isSelectedAll) {
                    for (MatchPositionItem item : positions) {
                        item.setChecked(true);
                    }
                }
                // Example: with pageSize 10, a first page of 7 items replaces the list and turns
                // load-more off, while exactly 10 items keeps it on.
                if ("1".equals(page)) {
                    layout.refreshSuccess();
                    this.positions.clear();
                    this.positions.addAll(positions);
                    if (positions.size() < pageSize) {
                        layout.setLoadmoreable(false);
                    } else {
                        layout.setLoadmoreable(true);
                    }
                } else {
                    layout.loadmoreSuccess();
                    // An empty later page turns load-more off and shows a toast. currentPage is
                    // not moved back here.
                    if (positions.size() > 0) {
                        this.positions.addAll(positions);
                    } else {
                        layout.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                freshData();
                break;
            case SEND_MUL_RESUME:
                showTextDialog(baseResult.getMsg());
                // The activity closes one second after the server message is shown, so the user
                // can read it.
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

    private void freshData() {
        // The adapter is created on the first data and bound to the same positions list, so later
        // changes made in place only need a notify.
        if (adapter == null) {
            adapter = new MatchPositionAdapter(this, listView, positions);
            adapter.setEmptyString("暂无匹配职位!");
            listView.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无匹配职位!");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        RczpHttpInformation information = (RczpHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case MATCH_LIST:
                String page = netTask.getParams().get("curPage");
                if ("1".equals(page)) {
                    // A failed refresh leaves currentPage at 1, because the refresh listener
                    // already set it.
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                    // Undoes the increment from onStartLoadmore, so a retry asks for the same
                    // page.
                    currentPage--;
                }
                showTextDialog(baseResult.getMsg());
                break;
            case SEND_MUL_RESUME:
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
            case MATCH_LIST:
                String page = netTask.getParams().get("curPage");
                if ("1".equals(page)) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                    currentPage--;
                }
                // Same paging rollback as for a server error, but with a fixed message because
                // there is no server result.
                showTextDialog("获取数据失败");
                break;
            case SEND_MUL_RESUME:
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
        layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listView = (XtomListView) findViewById(R.id.listview);
        bottom = findViewById(R.id.bottom);
        check = (ImageView) findViewById(R.id.check);
        all = findViewById(R.id.all);
        interview_notice = (TextView) findViewById(R.id.interview_notice);
    }

    @Override
    protected void getExras() {
        PoName = mIntent.getStringExtra("PoName");
    }

    @Override
    protected void setListener() {
        titleText.setText("匹配职位");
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
                // Each click flips the flag, the checkbox icon and the checked state of every
                // loaded item.
                isSelectedAll = !isSelectedAll;
                if (isSelectedAll) {
                    check.setImageResource(R.drawable.img_checkbox_s);
                    selecteAll();
                } else {
                    check.setImageResource(R.drawable.img_checkbox_n);
                    disSelecteAll();
                }
            }
        });
        interview_notice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String ids = getSelectedIds();
                // getSelectedIds returns null when nothing is checked, so no request is sent.
                if (isNull(ids)) {
                    showTextDialog("请先选择要投递的职位!");
                } else {
                    sendMulResume(ids);
                }
            }
        });
        layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                currentPage = 1;
                getList();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                currentPage++;
                getList();
            }
        });
    }

    private void selecteAll() {
        for (MatchPositionItem item : positions) {
            item.setChecked(true);
        }
        // The adapter is still null until the first list response arrives; the items are updated
        // anyway.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void disSelecteAll() {
        for (MatchPositionItem item : positions) {
            item.setChecked(false);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private String getSelectedIds() {
        // Stays null if no item is checked. Example: checked items with IDs 3 and 8, in list
        // order, give "3,8".
        String ids = null;
        for (MatchPositionItem item : positions) {
            if (item.isChecked()) {
                if (isNull(ids)) {
                    ids = item.getID();
                } else {
                    // IDs are joined in list order with no spaces and no trailing comma.
                    ids = ids + "," + item.getID();
                }
            }
        }
        return ids;
    }
}
