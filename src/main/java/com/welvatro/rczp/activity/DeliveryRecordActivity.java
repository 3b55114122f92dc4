/*
 * Shows the user's delivery records as a paged list with pull-to-refresh, load-more and a
 * batch-delete edit mode. onCreate reads the logged-in user and the page size, then requests page
 * one. Each server reply comes back through the callbacks below, which pick their branch by
 * request type. List replies are merged into the records list and redrawn through the adapter.
 * Selection is kept as each record's checked flag: select-all sets it, delete joins the checked
 * ids into one request, and a successful delete drops the checked records locally.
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
import com.welvatro.rczp.adapter.DeliveryRecordAdapter;
import com.welvatro.rczp.model.SysInitInfo;
import com.welvatro.rczp.model.User;
import com.welvatro.rczp.nettask.DeliveryRecord;

import java.util.ArrayList;
import java.util.Iterator;

import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 投递记录
 */
public class DeliveryRecordActivity extends RczpActivity {
    /**
     * Changed in place with clear, addAll and iterator removal, never reassigned; freshData hands
     * this list to the adapter.
     */
    private ArrayList<DeliveryRecord> records = new ArrayList<>();
    private DeliveryRecordAdapter adapter;
    private User user;
    private int pageSize;
    /**
     * Page to request next. Refresh sets it to 1 and load-more adds 1 before sending. A failed
     * later page takes the 1 back, so after page 2 is shown, a failed attempt at page 3 leaves it
     * at 2 again.
     */
    private Integer currentPage = 1;
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private XtomRefreshLoadmoreLayout layout;
    private XtomListView listView;
    private ProgressBar progressBar;
    private View bottom;
    private ImageView check;
    private View all;
    private TextView delete;
    /**
     * Whether the list is in batch-delete mode; the title's right button toggles it.
     */
    private boolean isEdit = false;
    /**
     * Whether select-all is on; newly loaded records are checked while it is true.
     */
    private boolean isSelectAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_deliveryrecord);
        // getList and resumeDel read the id and token from this user, so a null login user throws
        // a NullPointerException at the first request.
        user = RczpApplication.getInstance().getLoginUser();
        super.onCreate(savedInstanceState);
        SysInitInfo info = RczpApplication.getInstance().getSysInitInfo();
        // Used both as the request's page size and as the threshold for deciding whether a first
        // page might have more after it.
        pageSize = info.getSYS_PAGESIZE();
        getList();
    }

    private void getList() {
        // Arguments are page size, page number, user id and token, all as strings; the reply
        // arrives as RESUME_FOR_TALENT_LIST in the callbacks.
        getNetWorker().resumeForTalentList(String.valueOf(pageSize), String.valueOf(currentPage),
                user.getId(), user.getToken());
    }

    private void resumeDel(String ResumeIds) {
        // ResumeIds is the comma-joined id string built by getSelectedIds.
        getNetWorker().delResumeForTalentList(ResumeIds, user.getToken());
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        RczpHttpInformation information = ((RczpHttpInformation) netTask
                .getHttpInformation());
        // Only the delete request shows a blocking dialog; list loads show progress through the
        // refresh layout and progress bar instead.
        switch (information) {
            case DEL_RESUMT_FOR_TALNET_LIST:
            showProgressDialog("请稍后");
            break;
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        RczpHttpInformation information = ((RczpHttpInformation) netTask
                .getHttpInformation());
        switch (information) {

            // After any list reply, success or failure, the list layout is shown and the loading
            // spinner from startup is hidden.
            case RESUME_FOR_TALENT_LIST:
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                break;
            case DEL_RESUMT_FOR_TALNET_LIST:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        RczpHttpInformation information = ((RczpHttpInformation) netTask
                .getHttpInformation());
        switch (information) {
            case RESUME_FOR_TALENT_LIST:
                // The page number is read from the sent request, not from currentPage, so each
                // reply is handled as the page that was actually requested.
                String page = netTask.getParams().get("CurPage");
                HemaPageArrayResult<DeliveryRecord> dResult = (HemaPageArrayResult<DeliveryRecord>) baseResult;
                ArrayList<DeliveryRecord> records = dResult.getObjects();
                // While select-all is on, new records arrive already checked, so a later delete
                // includes them too.
                if (isSelectAll) {
                    for (DeliveryRecord record : records
                            ) {
                        record.setChecked(true);
                    }
                }
                // With pageSize 10, a first page of 7 turns load-more off. A first page of exactly
                // 10 leaves it on, and only an empty later page then turns it off.
                if ("1".equals(page)) {
                    layout.refreshSuccess();
                    this.records.clear();
                    this.records.addAll(records);
                    if (records.size() < pageSize) {
                        layout.setLoadmoreable(false);
                    } else {
                        layout.setLoadmoreable(true);
                    }
                } else {
                    layout.loadmoreSuccess();
                    // A later page that is not empty is appended and leaves load-more on, even if
                    // it is shorter than pageSize.
                    if (records.size() > 0) {
                        this.records.addAll(records);
                    } else {
                        layout.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                freshData();
                break;
            case DEL_RESUMT_FOR_TALNET_LIST:
                showTextDialog(baseResult.getMsg());
                // The ids are only tested for being non-empty; delSelect removes whichever records
                // are still checked.
                String ids = netTask.getParams().get("ResumeIds");
                delSelect(ids);
                break;
            default:
                break;
        }
    }

    private void freshData() {
        // The adapter is built once, on the first list reply, with the current edit mode. After
        // that it is only notified of changes, and setListener updates its mode.
        if (adapter == null) {
            adapter = new DeliveryRecordAdapter(this, listView, records, isEdit);
            adapter.setEmptyString("暂无投递记录!");
            listView.setAdapter(adapter);
        } else {
            adapter.setEmptyString("暂无投递记录!");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        RczpHttpInformation information = ((RczpHttpInformation) netTask
                .getHttpInformation());
        switch (information) {

            case RESUME_FOR_TALENT_LIST:
                // A failed first page only ends the refresh. A failed later page also steps
                // currentPage back, so the next load-more retries that same page.
                String page = netTask.getParams().get("CurPage");
                if ("1".equals(page)) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                    currentPage--;
                }
                showTextDialog(baseResult.getMsg());
                break;
            case DEL_RESUMT_FOR_TALNET_LIST:
                showTextDialog(baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        RczpHttpInformation information = ((RczpHttpInformation) netTask
                .getHttpInformation());
        switch (information) {

            case RESUME_FOR_TALENT_LIST:
                String page = netTask.getParams().get("CurPage");
                if ("1".equals(page)) {
                    layout.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                    currentPage--;
                }
                showTextDialog("获取数据失败");
                break;
            case DEL_RESUMT_FOR_TALNET_LIST:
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
        delete = (TextView) findViewById(R.id.delete);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleText.setText("投递记录");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setText("批量删除");
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between edit and normal mode, showing or hiding the bottom bar. If data
                // has already loaded, the adapter is told the new mode.
                if (isEdit) {
                    titleRight.setText("批量删除");
                    isEdit = false;
                    bottom.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.setEdit(isEdit);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    titleRight.setText("完成");
                    isEdit = true;
                    bottom.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.setEdit(isEdit);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag and applies it to every record loaded so far; records loaded
                // later are handled in callBackForServerSuccess.
                isSelectAll = !isSelectAll;
                if (isSelectAll) {
                    check.setImageResource(R.drawable.img_checkbox_s);
                    selectAll();
                } else {
                    check.setImageResource(R.drawable.img_checkbox_n);
                    disSelectAll();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ids = getSelectedIds();
                // getSelectedIds returns null when nothing is checked, so no delete request is
                // sent.
                if (isNull(ids)) {
                    showTextDialog("请先选择投递记录");
                } else {
                    resumeDel(ids);
                }
            }
        });

        layout.setOnStartListener(new XtomRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(XtomRefreshLoadmoreLayout v) {
                // Refresh always restarts from page 1; the reply replaces the whole list.
                currentPage = 1;
                getList();
            }

            @Override
            public void onStartLoadmore(XtomRefreshLoadmoreLayout v) {
                // The page is advanced before the request; the failure callbacks step it back.
                currentPage++;
                getList();
            }
        });

    }

    private void selectAll() {
        for (DeliveryRecord record : records
                ) {
            record.setChecked(true);
        }
    }

    private void disSelectAll() {
        for (DeliveryRecord record : records
                ) {
            record.setChecked(false);
        }

    }

    /**
     * Joins the IDs of checked records with commas in list order. For example, A(1, checked),
     * B(2), C(3, checked) gives "1,3". Returns null if none are checked.
     */
    private String getSelectedIds() {
        String ids = null;
        for (DeliveryRecord record : records
                ) {
            if (record.isChecked()) {
                if (isNull(ids)) {
                    ids = record.getID();
                } else {
                    ids = ids + "," + record.getID();
                }
            }
        }
        return ids;
    }

    private void delSelect(String ids) {
        if (!isNull(ids)) {
            // Removal goes through the iterator so that the list can be changed during the loop
            // without a ConcurrentModificationException.
            Iterator<DeliveryRecord> iter = records.iterator();
            while (iter.hasNext()) {
                DeliveryRecord record = iter.next();
                if (record.isChecked()) {
                    iter.remove();
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Unlike the all button handler, these two setters only change the flag and the checkbox icon
     * and leave each record's checked state as it is.
     */
    public void setSelectAll() {
        isSelectAll = true;
        check.setImageResource(R.drawable.img_checkbox_s);
    }

    public void setDisSelectAll() {
        isSelectAll = false;
        check.setImageResource(R.drawable.img_checkbox_n);
    }
}
