/*
 * Shows a paged list of job positions, either as "more recommendations" when the keytype extra is
 * "2" or as search results for the keyword extra, and lets the user check positions and send them
 * a resume in one request. getList builds each list request from the current page, the time,
 * salary and sort filters and, for search, values stored in shared preferences. The network
 * callbacks use the page of the returned request to choose between replacing the list and
 * appending to it, then freshData updates the adapter. Three drop-down menus set the filters, and
 * choosing an entry restarts at page one through resetData. The sort menu's entries come from a
 * database query on a background task the first time it opens.
 */
package com.welvatro.rczp.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpApplication;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.adapter.RecommentAdapter;
import com.welvatro.rczp.db.DicDBHelper;
import com.welvatro.rczp.model.Dictionary;
import com.welvatro.rczp.model.Position;
import com.welvatro.rczp.model.SysInitInfo;
import com.welvatro.rczp.model.User;
import com.welvatro.rczp.view.PopupMenu;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomToastUtil;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 搜索到的结果列表
 */
public class MoreRecommentActivity extends RczpActivity {
    private ImageButton titleLeft;
    private TextView titleText;
    private Button titleRight;
    private View bottom;
    private View all;
    private ImageView check;
    private TextView interview_notice;
    /**
     * Backing list for the adapter; the success handler clears and refills this same list and
     * freshData hands it to the adapter only once, so it is never reassigned.
     */
    private ArrayList<Position> positions = new ArrayList<>();
    private String keyword;
    private User user;
    private RecommentAdapter adapter;

    private XtomRefreshLoadmoreLayout layout;
    private XtomListView listView;
    private ProgressBar progressBar;
    private int pageSize;
    /**
     * Page the next list request asks for; it starts at 1, grows on load-more, goes back to 1 on
     * refresh or filter change, and drops by one when a load-more fails.
     */
    private Integer currentPage = 1;
    private String keytype;
    private String CityId, CityName, DistrictId, DistrictName;
    /**
     * While true, every position on a newly loaded page is marked checked as well.
     */
    private boolean isSelectAll = false;

    private String PoSort, Trade, Address, AddressId;
    private View ll_top;
    private PopupMenu menu1, menu2, menu3;
    /**
     * The three filter values sent with every list request; an empty string means no filter.
     */
    private String Rectime = "";
    private String Salary = "";
    private String SalarySort = "";
    private View time_lay, salary_lay, screen_lay;
    private TextView timetxt, salarytxt, screentxt;
    /**
     * Menu entries for the time, salary and sort filters, built on the first open of each menu and
     * kept so their checked marks survive later opens.
     */
    private ArrayList<Dictionary> timeDics, salaryDics, sortDics;
    private DicDBHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_morerecoment);
        user = RczpApplication.getInstance().getLoginUser();
        super.onCreate(savedInstanceState);
        SysInitInfo sysInitInfo = RczpApplication.getInstance().getSysInitInfo();
        // The page size is sent with each request and is also the threshold below which a first
        // page turns load-more off.
        pageSize = sysInitInfo.getSYS_PAGESIZE();
        getList();
        dbHelper = DicDBHelper.get(mContext);
    }

    /**
     * Sends the list request for currentPage; the reply comes back through the callbacks below.
     */
    private void getList() {
        CityId = getCityId();
        CityName = getCityName();
        DistrictId = getDistrictId();
        DistrictName = getDistrictName();
        // "不限" is the salary menu's no-limit entry, so it is sent as an empty filter; for example,
        // choosing "不限" then getList leaves Salary as "".
        if ("不限".equals(Salary))
            Salary = "";
        // Recommendations filter by the city and district from the base getters, while search
        // reads its extra filters from shared preferences.
        if ("2".equals(keytype))
            getNetWorker().moreHotPositioin(CityId, CityName, DistrictId,
                    DistrictName, String.valueOf(pageSize),
                    String.valueOf(currentPage), Rectime, Salary, SalarySort);
        else {
            PoSort = XtomSharedPreferencesUtil.get(mContext, "PoSort");
            Trade = XtomSharedPreferencesUtil.get(mContext, "Trade");
            Address = XtomSharedPreferencesUtil.get(mContext, "selectCity");
            AddressId = XtomSharedPreferencesUtil.get(mContext, "ids");
            // Missing preference values are sent as empty strings instead of null.
            if (PoSort == null)
                PoSort = "";
            if (Trade == null)
                Trade = "";
            if (Address == null)
                Address = "";
            if (AddressId == null)
                AddressId = "";
            getNetWorker().searchPosition(String.valueOf(pageSize),
                    String.valueOf(currentPage), keyword, PoSort, Trade,
                    Address, Rectime, Salary, SalarySort, AddressId);
        }

    }

    /**
     * Restarts at page one with the list hidden and the progress bar shown; the filter menus will
     * not open while the progress bar is visible.
     */
    private void resetData() {
        currentPage = 1;
        layout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        getList();
    }

    /**
     * ids is the comma-joined list built by getSelectedIds.
     */
    private void sendResume(String ids) {
        getNetWorker().sendMulResume(user.getToken(), ids);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SEND_MUL_RESUME:
                showProgressDialog("请稍后");
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case SEND_MUL_RESUME:
                cancelProgressDialog();
                break;
            case MORE_HOT_POSITION:
            case SEARCH_POSITION:
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                bottom.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case MORE_HOT_POSITION:
            case SEARCH_POSITION:
                // The page is taken from the request's own parameters, not from currentPage, so
                // the reply is handled by the page it actually asked for.
                String page = netTask.getParams().get("CurPage");
                HemaPageArrayResult<Position> pResult = (HemaPageArrayResult<Position>) baseResult;
                ArrayList<Position> positions = pResult.getObjects();
                if (isSelectAll)
                    for (Position item : positions)
                        item.setChecked(true);
                // Page one replaces the whole list; for example, with a page size of 10, a first
                // page of 7 positions turns load-more off and a first page of 10 leaves it on.
                if ("1".equals(page)) {
                    layout.refreshSuccess();
                    this.positions.clear();
                    this.positions.addAll(positions);
                    if (positions.size() < pageSize)
                        layout.setLoadmoreable(false);
                    else
                        layout.setLoadmoreable(true);
                } else {
                    // A later page is appended; an empty one turns load-more off and tells the
                    // user the end was reached, while a short non-empty page still leaves
                    // load-more on.
                    layout.loadmoreSuccess();
                    if (positions.size() > 0)
                        this.positions.addAll(positions);
                    else {
                        layout.setLoadmoreable(false);
                        XtomToastUtil.showShortToast(mContext, "已经到最后啦");
                    }
                }
                freshData();
                break;
            case SEND_MUL_RESUME:
                showTextDialog(baseResult.getMsg());
                break;

        }
    }

    /**
     * Creates the adapter over the positions list on the first reply and only notifies it
     * afterwards; the empty-list text depends on whether this is the recommendation or search
     * view.
     */
    private void freshData() {
        if (adapter == null) {
            adapter = new RecommentAdapter(this, listView, positions);
            if ("2".equals(keytype))
                adapter.setEmptyString("暂无更多推荐!");
            else
                adapter.setEmptyString("暂无符合条件的内容!");
            listView.setAdapter(adapter);
        } else {
            if ("2".equals(keytype))
                adapter.setEmptyString("暂无更多推荐!");
            else
                adapter.setEmptyString("暂无符合条件的内容!");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case MORE_HOT_POSITION:
            case SEARCH_POSITION:
                // The request's own page decides which layout state to end, refresh or load-more.
                // A failed load-more takes the page back, so the next one asks for it again.
                String page = netTask.getParams().get("CurPage");
                if ("1".equals(page))
                    layout.refreshFailed();
                else {
                    layout.loadmoreFailed();
                    currentPage--;
                }
                showTextDialog(baseResult.getMsg());
                break;
            case SEND_MUL_RESUME:
                showTextDialog(baseResult.getMsg());
                break;

        }

    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case MORE_HOT_POSITION:
            case SEARCH_POSITION:
                String page = netTask.getParams().get("CurPage");
                if ("1".equals(page))
                    layout.refreshFailed();
                else {
                    layout.loadmoreFailed();
                    // For example, a load-more that raised currentPage from 2 to 3 and then failed
                    // sets it back to 2.
                    currentPage--;
                }
                showTextDialog("获取失败");
                break;
            case SEND_MUL_RESUME:
                showTextDialog("操作失败");
                break;
        }
    }


    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        time_lay = findViewById(R.id.time_lay);
        salary_lay = findViewById(R.id.salary_lay);
        screen_lay = findViewById(R.id.screen_lay);
        timetxt = (TextView) findViewById(R.id.timetxt);
        salarytxt = (TextView) findViewById(R.id.salarytxt);
        screentxt = (TextView) findViewById(R.id.screentxt);
        ll_top = findViewById(R.id.ll_top);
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
        // keytype chooses between recommendation and search mode for the title, request, and empty
        // text; keyword is only sent by the search request.
        keyword = mIntent.getStringExtra("keyword");
        keytype = mIntent.getStringExtra("keytype");
    }


    @Override
    protected void setListener() {
        if ("2".equals(keytype))
            titleText.setText("更多推荐");
        else
            titleText.setText("搜索结果");
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The toggle marks or unmarks every position already loaded, and the flag also
                // marks positions from pages loaded later.
                isSelectAll = !isSelectAll;
                if (isSelectAll) {
                    check.setImageResource(R.drawable.img_checkbox_s);
                    selectAll();
                } else {
                    check.setImageResource(R.drawable.img_checkbox_n);
                    disSelectAll();
                }
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        });
        interview_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSelectedIds returns null when nothing is checked, which leads to the prompt
                // to choose a position first.
                String ids = getSelectedIds();
                if (isNull(ids))
                    showTextDialog("请先选择职位");
                else
                    sendResume(ids);
            }
        });
        // Pull-to-refresh goes back to page one, while load-more moves one page forward before
        // requesting.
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
        time_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showTimePopMenu();
            }
        });
        salary_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showSalaryPopMenu();
            }
        });
        screen_lay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showSortPopMenu();
            }
        });
    }

    /**
     * Opens the time filter menu unless a full reload is in progress, and highlights its header
     * with the arrow turned up until the menu closes.
     */
    private void showTimePopMenu() {
        if (progressBar.getVisibility() != View.VISIBLE) {
            timetxt.setTextColor(0xfffc8f0e);
            timetxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.triangle_up, 0);
            // The menu and its entries are created once; the listeners are set again on every
            // open.
            if (menu1 == null) {
                menu1 = new PopupMenu(mContext);
                timeDics = new ArrayList<>();
                timeDics.add(new Dictionary("一天内", false));
                timeDics.add(new Dictionary("两天内", false));
                timeDics.add(new Dictionary("一周内", false));
                timeDics.add(new Dictionary("两周内", false));
                timeDics.add(new Dictionary("一月内", false));
                timeDics.add(new Dictionary("俩月内", false));
                timeDics.add(new Dictionary("半年内", false));
                menu1.setitems(timeDics);
            }
            menu1.setlistviewclick(new OnItemClickListener(1));
            menu1.setondismisslisener(new OnDismissListener(1));
            menu1.showAsDropDown(ll_top);
        }
    }

    /**
     * Same pattern as the time menu, for the salary filter; its last entry "不限" is later turned
     * into an empty filter by getList.
     */
    private void showSalaryPopMenu() {
        if (progressBar.getVisibility() != View.VISIBLE) {
            salarytxt.setTextColor(0xfffc8f0e);
            salarytxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.triangle_up, 0);
            if (menu2 == null) {
                menu2 = new PopupMenu(mContext);
                salaryDics = new ArrayList<>();
                salaryDics.add(new Dictionary("2000以下", false));
                salaryDics.add(new Dictionary("2000-3000", false));
                salaryDics.add(new Dictionary("3000-4000", false));
                salaryDics.add(new Dictionary("4000-5000", false));
                salaryDics.add(new Dictionary("5000-6000", false));
                salaryDics.add(new Dictionary("6000以上", false));
                salaryDics.add(new Dictionary("不限", false));
                menu2.setitems(salaryDics);
            }
            menu2.setlistviewclick(new OnItemClickListener(2));
            menu2.setondismisslisener(new OnDismissListener(2));
            menu2.showAsDropDown(ll_top);
        }
    }

    /**
     * The sort menu's entries come from the database, so on the first open the menu is built and
     * shown by LoadTask instead of here.
     */
    private void showSortPopMenu() {
        if (progressBar.getVisibility() != View.VISIBLE) {
            screentxt.setTextColor(0xfffc8f0e);
            screentxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.triangle_up, 0);
            if (menu3 == null) {
                new LoadTask().execute("SALARYDESC");
            } else {
                menu3.setlistviewclick(new OnItemClickListener(3));
                menu3.setondismisslisener(new OnDismissListener(3));
                menu3.showAsDropDown(ll_top);
            }
        }
    }

    /**
     * One listener class serves all three menus; type 1, 2 and 3 selects the time, salary or sort
     * handling.
     */
    private class OnItemClickListener implements AdapterView.OnItemClickListener {
        int type;

        public OnItemClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Dictionary dic = (Dictionary) parent.getItemAtPosition(position);
            switch (type) {
                case 1:
                    // Time and salary are single choice: every entry is unchecked, the list
                    // reloads with the new value, and then only the chosen entry is marked.
                    Rectime = dic.getFIELD_VALUE();
                    menu1.dimiss();
                    for (Dictionary it : timeDics)
                        it.setChecked(false);
                    resetData();
                    dic.setChecked(true);
                    break;
                case 2:
                    Salary = dic.getFIELD_VALUE();
                    menu2.dimiss();
                    for (Dictionary it : salaryDics)
                        it.setChecked(false);
                    resetData();
                    dic.setChecked(true);
                    break;
                case 3:
                    // Choosing "不限" removes every sort and unchecks all entries; because the
                    // toggle then starts from unchecked, "不限" always ends up checked.
                    if ("不限".equals(dic.getFIELD_VALUE())) {
                        SalarySort = "";
                        for (Dictionary it : sortDics)
                            it.setChecked(false);
                        dic.setChecked(dic.isChecked() ? false : true);
                    } else {
                        // Other sort entries clear "不限" (the last entry) and toggle, and
                        // SalarySort becomes the checked values joined by commas. For example,
                        // checked values "a" and "b" give "a,b", and none checked gives "".
                        sortDics.get(sortDics.size() - 1).setChecked(false);
                        dic.setChecked(dic.isChecked() ? false : true);
                        StringBuilder builder = null;
                        for (Dictionary it : sortDics) {
                            if (it.isChecked()) {
                                if (builder == null) {
                                    builder = new StringBuilder();
                                    builder.append(it.getFIELD_VALUE());
                                } else {
                                    builder.append(",");
                                    builder.append(it.getFIELD_VALUE());
                                }
                            }
                        }
                        SalarySort = builder == null ? "" : builder.toString();
                    }
                    // Every sort change, including one that leaves SalarySort empty, reloads from
                    // page one.
                    menu3.dimiss();
                    resetData();
                    break;
            }
        }
    }

    /**
     * Reads the sort options with the query key it is given on a background thread, then builds
     * and shows the sort menu on the main thread.
     */
    private class LoadTask extends AsyncTask<String, Void, ArrayList<Dictionary>> {
        private ArrayList<Dictionary> dics;

        @Override
        protected ArrayList<Dictionary> doInBackground(String... params) {
            dics = dbHelper.select(params[0]);
            return dics;
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog("请稍后");
        }

        @Override
        protected void onPostExecute(ArrayList<Dictionary> result) {
            cancelProgressDialog();
            sortDics = result;
            menu3 = new PopupMenu(mContext);
            // Each database entry is copied into a new unchecked entry, and "不限" is appended last;
            // case 3 of the item listener relies on it being the final entry.
            sortDics = new ArrayList<>();
            for (Dictionary dic : result)
                sortDics.add(new Dictionary(dic.getFIELD_VALUE(), false));
            sortDics.add(new Dictionary("不限", false));
            menu3.setitems(sortDics);
            menu3.setlistviewclick(new OnItemClickListener(3));
            menu3.setondismisslisener(new OnDismissListener(3));
            menu3.showAsDropDown(ll_top);
        }
    }

    /**
     * Restores a menu's header to grey with a down arrow when that menu closes.
     */
    private class OnDismissListener implements PopupWindow.OnDismissListener {
        int type;

        public OnDismissListener(int type) {
            this.type = type;
        }

        @Override
        public void onDismiss() {
            switch (type) {
                case 1:
                    timetxt.setTextColor(0xff9a9a9a);
                    // The header shows the chosen time, or the default label when no time filter
                    // is set.
                    if (isNull(Rectime))
                        timetxt.setText("发布时间");
                    else
                        timetxt.setText(Rectime);
                    timetxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.triangle_down, 0);
                    break;
                case 2:
                    salarytxt.setTextColor(0xff9a9a9a);
                    if (isNull(Salary))
                        salarytxt.setText("月薪阶段");
                    else
                        salarytxt.setText(Salary);
                    salarytxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.triangle_down, 0);
                    break;
                case 3:
                    // The sort header keeps its label because several sort values can be chosen at
                    // once.
                    screentxt.setTextColor(0xff9a9a9a);
                    screentxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.triangle_down, 0);
                    break;
            }
        }
    }

    /**
     * Marks only the positions already loaded; callers refresh the adapter afterwards.
     */
    private void selectAll() {
        for (Position position : positions)
            position.setChecked(true);
    }

    private void disSelectAll() {
        for (Position position : positions)
            position.setChecked(false);
    }

    /**
     * Joins the IDs of the checked positions with commas in list order; for example, checked
     * positions with IDs "5" and "8" give "5,8".
     */
    private String getSelectedIds() {
        String ids = null;
        for (Position position : positions) {
            if (position.isChecked()) {
                if (this.isNull(ids))
                    ids = position.getID();
                else
                    ids += "," + position.getID();
            }
        }
        return ids;
    }

    /**
     * Both setters only change the flag and the checkbox icon; they leave the positions' own
     * checked marks as they are.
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
