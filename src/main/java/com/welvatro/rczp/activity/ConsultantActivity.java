/*
 * Shows a paged list of job consultants and lets the logged-in user apply to one of them. On
 * creation it reads the page size from the system init info and requests page 1. The
 * refresh/load-more layout then resets or advances currentPage and calls getList again. The
 * network callbacks tell a first-page refresh from a load-more by the CurPage parameter sent with
 * the request, then replace or append to the shared consults list and redraw it through an adapter
 * created on first use. applyConsult sends an apply request, and on success the adapter's current
 * consultant is marked as applied.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.adapter.ConsultantAdapter;
import com.welvatro.rczp.model.Consult;
import com.welvatro.rczp.model.SysInitInfo;
import com.welvatro.rczp.model.User;

import java.util.ArrayList;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 求职顾问页面
 */
public class ConsultantActivity extends RczpActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private ImageButton titleRight;
    private XtomRefreshLoadmoreLayout layout;
    private ProgressBar progressBar;
    private XtomListView listView;//顾问列表
    private TextView description, explain;//咨询说明
    private ConsultantAdapter adapter;
    /**
     * Number of items per request, taken from SYS_PAGESIZE. A first page shorter than this means
     * there is nothing more to load.
     */
    private int pageSize;//分页长度
    /**
     * Page number of the next list request. It is set to 1 on refresh and raised by one before
     * each load-more. If that load-more fails it is lowered again, so the next load-more asks for
     * the same page.
     */
    private Integer currentPage = 1;//分页页码
    private User user;//登录用户对象
    /**
     * This list is handed to the adapter, so it is changed in place with clear and addAll rather
     * than being replaced with a new list.
     */
    private ArrayList<Consult> consults = new ArrayList<Consult>();//列表数据源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_consultant);
        user = RczpApplication.getInstance().getLoginUser();
        super.onCreate(savedInstanceState);
        SysInitInfo sysInitInfo = RczpApplication.getInstance()
                .getSysInitInfo();
        // The page size must be set before getList, because it is sent as the page length of the
        // first request.
        pageSize = sysInitInfo.getSYS_PAGESIZE();
        getList();
    }

    /**
     * 获取求职顾问列表
     */
    private void getList() {
        // Page size and page number are sent as strings. The third argument is the fixed label for
        // job consultants.
        getNetWorker().consultList(pageSize + "", currentPage + "", "求职顾问",
                user.getId());
    }

    /**
     * 申请咨询
     *
     * @param ConsultId 顾问编号
     */
    public void applyConsult(String ConsultId) {
        // Sends the logged-in user's id, the chosen consultant id and the fixed label for an
        // individual applicant.
        getNetWorker().applyConsult(user.getId(), ConsultId, "个人");
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        RczpHttpInformation information = (RczpHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case APPLY_CONSULT:
                // Only apply requests get a blocking dialog. The list shows its own progress bar
                // instead.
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
            case CONSULT_LIST:
                // This runs after any outcome of a list request, so the layout is revealed and the
                // progress bar hidden even when loading failed.
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            case APPLY_CONSULT:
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
            case CONSULT_LIST:
                // The page number is read back from the request parameters instead of currentPage,
                // so each response is handled by the page it actually asked for.
                String page = netTask.getParams().get("CurPage");
                HemaPageArrayResult<Consult> cResult = (HemaPageArrayResult<Consult>) baseResult;
                // This local list shadows the field, which is why the field is written through
                // this.consults below.
                ArrayList<Consult> consults = cResult.getObjects();
                if ("1".equals(page)) {
                    layout.refreshSuccess();
                    this.consults.clear();
                    this.consults.addAll(consults);
                    // For example, with a page size of 10, a first page of 7 items turns load-more
                    // off, and a first page of exactly 10 turns it on.
                    if (consults.size() < pageSize) {//取到数据集的长度小于分页长度说明没有更多数据
                        layout.setLoadmoreable(false);
                    } else {
                        layout.setLoadmoreable(true);
                    }
                } else {
                    layout.loadmoreSuccess();
                    // An empty later page ends loading and shows a "reached the end" toast. A
                    // shorter but non-empty later page is appended without turning load-more off.
                    if (consults.size() > 0) {
                        this.consults.addAll(consults);
                    } else {
                        layout.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                freshData();
                break;
            case APPLY_CONSULT:
                showTextDialog(baseResult.getMsg());
                // Marks the adapter's current consultant as applied and redraws the list, so the
                // change shows without reloading.
                adapter.consult.setIFAPPLY("是");
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void freshData() {
        // The adapter is built on the first successful list result and shares the consults list,
        // so later updates only need notifyDataSetChanged.
        if (adapter == null) {
            adapter = new ConsultantAdapter(this, listView, consults);
            adapter.setEmptyString("求职顾问信息为空!");
            listView.setAdapter(adapter);
        } else {
            adapter.setEmptyString("求职顾问信息为空!");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        RczpHttpInformation information = (RczpHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            case CONSULT_LIST:
                String page = netTask.getParams().get("CurPage");
                if ("1".equals(page)) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                    // Undoes the increment made in onStartLoadmore. For example, if page 2 fails,
                    // currentPage goes back to 1 and the next load-more requests page 2 again.
                    currentPage--;
                }
                showTextDialog(baseResult.getMsg());
                break;
            case APPLY_CONSULT:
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
            case CONSULT_LIST:
                String page = netTask.getParams().get("CurPage");
                if ("1".equals(page)) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                    // Same page rollback as for a server-side failure, here for a request that
                    // returned no data.
                    currentPage--;
                }
                showTextDialog("获取数据失败");
                break;
            case APPLY_CONSULT:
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
        layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listView = (XtomListView) findViewById(R.id.listview);
        description = (TextView) findViewById(R.id.description);
        explain = (TextView) findViewById(R.id.explain);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleText.setText("求职顾问");
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        explain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the consulting explanation screen with no extras.
                Intent intent = new Intent(mContext, CommonActivity.class);
                startActivity(intent);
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
                // Advances to the next page before the request, and the failure callbacks roll it
                // back.
                currentPage++;
                getList();
            }
        });
        // Load-more stays off until a first page of full length arrives.
        layout.setLoadmoreable(false);
    }
}
