/*
 * Runs a drill-down picker over a tree of entries of one kind, chosen by the "keytype" extra ("1",
 * "2" or "3"), each level being fetched from the server by parent id. getExras reads the extras,
 * setListener sets the title and wires the buttons, and onCreate fetches the first level. setItem
 * descends one level and the title-bar back button climbs one, with count indexing the parallel
 * parentIds/parentNames stacks. An empty child list ends the pick by returning the chosen item.
 * For keytypes 2 and 3, a keyword search replaces the list, and the confirm button saves the
 * checked names to shared preferences.
 */
package com.welvatro.rczp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.adapter.PositionAreaAdapter;
import com.welvatro.rczp.model.Item;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.util.XtomWindowSize;
import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * 选择（专业、职位、领域）
 */
public class PositionAreaActivity extends RczpActivity implements OnEditorActionListener {
    private int width;
    private ImageButton titleLeft;
    private Button titleRight;
    private TextView titleText;
    private View rl_search;
    private EditText edittext;
    private PositionAreaAdapter<Item> itemAdapter;
    private ArrayList<Item> items = new ArrayList<Item>();
    private String parentId;//父节点id
    private String selectNames;//已选名称，逗号分隔
    private String keytype;//1专业2职位3领域
    private String[] parentIds = new String[10];//父节点ids
    private String[] parentNames = new String[10];//父节点名称
    /**
     * The entry last descended into via setItem; it is returned as the result once its own child
     * list comes back empty.
     */
    private Item selectItem;
    private XtomRefreshLoadmoreLayout layout;
    private ProgressBar progressBar;
    private XtomListView listView;
    /**
     * Current depth and index into parentIds and parentNames; 0 is the top level, and depth is
     * bounded by their array length of 10.
     */
    private int count = 0;
    /**
     * Previously saved names split on commas; list entries whose name matches one exactly start
     * out checked.
     */
    private String[] names;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and titleText is used right after it, so the
        // views must be bound by the time super.onCreate returns.
        setContentView(R.layout.activity_positionarea);
        super.onCreate(savedInstanceState);
        width = XtomWindowSize.getWidth(mContext);
        // Caps the title at five eighths of the window width, e.g. 1080 px gives 675 px, so long
        // level names end in an ellipsis instead of pushing the title-bar buttons.
        titleText.setMaxWidth(width * 5 / 8);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        getList();
    }

    /**
     * Descends into item: pushes its id and name at the next depth, shows its name as title and
     * requests its children. If that list is empty, the success callback returns this item and
     * finishes.
     */
    public void setItem(Item item) {
        selectItem = item;
        initTitle(item.getNAME());
        parentId = item.getID();
        count++;
        parentIds[count] = parentId;
        parentNames[count] = item.getNAME();
        getList();
        // The search bar belongs to the top level only and is hidden whenever the user has drilled
        // down.
        if (count == 0) {
            rl_search.setVisibility(View.VISIBLE);
            listView.invalidate();
        } else {
            rl_search.setVisibility(View.GONE);
            listView.invalidate();
        }
    }

    /**
     * Picks the list request by keytype; any other keytype sends nothing, so the progress bar
     * stays up.
     */
    private void getList() {
        if ("1".equals(keytype))
            getNetWorker().majorList(parentId);
        else if ("2".equals(keytype))
            getNetWorker().itemList(parentId);
        else if ("3".equals(keytype))
            getNetWorker().tradeList(parentId);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        RczpHttpInformation information = (RczpHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
            default:
                break;
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        RczpHttpInformation information = (RczpHttpInformation) netTask
                .getHttpInformation();
        // For the three tree-list requests, swaps the progress bar for the list layout when this
        // callback runs.
        switch (information) {
            case MAJOR_LIST:
            case ITEM_LIST:
            case TRADE_LIST:
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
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
            case MAJOR_LIST:
            case ITEM_LIST:
            case TRADE_LIST: {
                @SuppressWarnings("unchecked")
                HemaPageArrayResult<Item> dResult = (HemaPageArrayResult<Item>) baseResult;
                // This local shadows the field, so the field is reached through this.items.
                ArrayList<Item> items = dResult.getObjects();
                // A non-empty reply is the next level to show. An empty one means the entry just
                // chosen has no children, so it is handed back under the "item" extra.
                if (items.size() > 0) {
                    // The adapter holds this same list object, so it is refilled in place rather
                    // than replaced.
                    this.items.clear();
                    this.items.addAll(items);
                    if (names != null && names.length > 0) {
                        for (Item item : items) {
                            for (String name : names) {
                                // Matching is exact and case-sensitive: a saved string "A, B"
                                // splits into "A" and " B", and the leading space keeps B from
                                // being checked.
                                if (item.getNAME().equals(name))
                                    item.setChecked(true);
                            }
                        }
                    }
                    freshData();
                } else {
                    Intent it = new Intent();
                    it.putExtra("item", selectItem);
                    setResult(RESULT_OK, it);
                    finish();
                }
            }
            break;
            // Keyword search results replace the list wholesale, even when empty, and are not
            // pre-checked against saved names.
            case FIND_SYS_POS_LIST:
            case FIND_SYS_TRADE_LIST: {
                @SuppressWarnings("unchecked")
                HemaPageArrayResult<Item> nResult = (HemaPageArrayResult<Item>) baseResult;
                ArrayList<Item> newItems = nResult.getObjects();
                this.items.clear();
                this.items.addAll(newItems);
                for (Item item : newItems)
                    item.setIFEND("是");
                freshData();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Builds the adapter once, over the items field, and afterwards only notifies it, which relies
     * on items being changed in place.
     */
    private void freshData() {
        if (itemAdapter == null) {
            itemAdapter = new PositionAreaAdapter<Item>(this, items, listView);
            itemAdapter.setEmptyString("暂无信息");
            listView.setAdapter(itemAdapter);
        } else {
            itemAdapter.setEmptyString("暂无信息");
            itemAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case MAJOR_LIST:
            case ITEM_LIST:
            case TRADE_LIST:
            case FIND_SYS_POS_LIST:
            case FIND_SYS_TRADE_LIST:
                // Shows the server's own message for any of the list or search requests.
                showTextDialog(baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask,
                                            int failedType) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case MAJOR_LIST:
            case ITEM_LIST:
            case TRADE_LIST:
            case FIND_SYS_POS_LIST:
            case FIND_SYS_TRADE_LIST:
                showTextDialog("获取数据失败");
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
        rl_search = findViewById(R.id.rl_search);
        edittext = (EditText) findViewById(R.id.edittext);
        layout = (XtomRefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listView = (XtomListView) findViewById(R.id.listview);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void setListener() {
        // The top-level title also goes into parentNames at the current depth (0 here), so
        // climbing back to the top restores it.
        if ("1".equals(keytype)) {
            titleText.setText("选择专业");
            parentNames[count] = "选择专业";
        } else if ("2".equals(keytype)) {
            titleText.setText("选择职位");
            parentNames[count] = "选择职位";
            // Only position and trade picks reload saved selections; keytype 1 leaves selectNames
            // null, so nothing is pre-checked.
            selectNames = XtomSharedPreferencesUtil.get(mContext, "PoSort");
        } else if ("3".equals(keytype)) {
            titleText.setText("选择领域");
            parentNames[count] = "选择领域";
            selectNames = XtomSharedPreferencesUtil.get(mContext, "Trade");
        }
        if (!isNull(selectNames))
            names = selectNames.split(",");
        titleLeft.setOnClickListener(new OnClickListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // At the top level back closes the screen. Otherwise it pops one level, restoring
                // that level's title and parent id and reloading its list.
                if (count == 0)
                    finish();
                else {
                    count -= 1;
                    initTitle(parentNames[count]);
                    parentId = parentIds[count];
                    getList();
                    if (count == 0) {
                        rl_search.setVisibility(View.VISIBLE);
                        listView.invalidate();
                    } else {
                        rl_search.setVisibility(View.GONE);
                        listView.invalidate();
                    }
                }
            }
        });
        // The confirm button starts hidden; setRightButtonVisible lets other code show it.
        titleRight.setVisibility(View.GONE);
        titleRight.setText("确定");
        layout.setLoadmoreable(false);
        layout.setRefreshable(false);
        titleRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With no checked items, the saved key for this keytype is reset to an empty
                // string, which clears earlier selections.
                if (itemAdapter.selectedItems == null
                        || itemAdapter.selectedItems.size() < 1) {
                    if ("2".equals(keytype))
                        XtomSharedPreferencesUtil.save(mContext, "PoSort", "");
                    else if ("3".equals(keytype))
                        XtomSharedPreferencesUtil.save(mContext, "Trade", "");
                } else {
                    // Joins checked names with commas and no spaces, e.g. items A and B give
                    // "A,B", the form split back into names by setListener.
                    StringBuilder name = null;
                    for (Item item : itemAdapter.selectedItems) {
                        if (name == null) {
                            name = new StringBuilder();
                            name.append(item.getNAME());
                        } else {
                            name.append(",");
                            name.append(item.getNAME());
                        }
                    }
                    if ("2".equals(keytype))
                        XtomSharedPreferencesUtil.save(mContext, "PoSort",
                                name.toString());
                    else if ("3".equals(keytype))
                        XtomSharedPreferencesUtil.save(mContext, "Trade",
                                name.toString());
                }
                // The confirm result carries no extras; the selection is passed only through
                // shared preferences.
                Intent it = new Intent();
                setResult(RESULT_OK, it);
                finish();
            }
        });
        edittext.setOnEditorActionListener(this);
        edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every keystroke sends a new search request for keytypes 2 and 3; keytype 1 has
                // no search.
                String keyword = s.toString();
                if ("2".equals(keytype))
                    getNetWorker().findSysPosList(keyword);
                else if ("3".equals(keytype))
                    getNetWorker().findSysTradeList(keyword);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化标题
     *
     * @param title
     */
    private void initTitle(String title) {
        titleText.setText(title);
    }


    /**
     * 设置确定按钮可见状态
     *
     * @param visibleState
     */
    public void setRightButtonVisible(int visibleState) {
        titleRight.setVisibility(visibleState);
    }

    /**
     * Seeds depth 0 of the stack with the starting parent id, so climbing back to the top reloads
     * the first list.
     */
    @Override
    protected void getExras() {
        keytype = mIntent.getStringExtra("keytype");
        parentId = mIntent.getStringExtra("parentId");
        parentIds[0] = parentId;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search or go key triggers a search, after hiding the keyboard; true marks the
        // action handled, and other actions fall through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_GO) {
            String keyword = v.getText().toString();
            mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if ("2".equals(keytype))
                getNetWorker().findSysPosList(keyword);
            else if ("3".equals(keytype))
                getNetWorker().findSysTradeList(keyword);
            return true;
        }
        return false;
    }

}
