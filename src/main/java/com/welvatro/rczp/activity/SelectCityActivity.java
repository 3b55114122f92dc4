/*
 * Lets the user drill down through provinces, cities and districts fetched from the server, and
 * pick places whose names and IDs are kept in two parallel arrays and shown in a row of five
 * preview labels. The area list request starts in onCreate, and the success callback fills three
 * flat lists that setItem and the back button filter by parent ID to show one level at a time.
 * Checked marks from an earlier visit come from the comma-joined "selectCity" and "ids"
 * preferences read in findView. The confirm button writes the current selection back to those
 * preferences and ends with RESULT_OK.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.adapter.AreaItemAdapter;
import com.welvatro.rczp.model.Area;
import com.welvatro.rczp.model.AreaItem;
import com.welvatro.rczp.result.AreaArrayResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import xtom.frame.util.XtomSharedPreferencesUtil;
import xtom.frame.view.XtomListView;

/**
 * 选择城市
 *
 */
public class SelectCityActivity extends RczpActivity {
    /**
     * Server result; its three lists are copied into proItem, cityItem and disItem on success.
     */
    private Area area;
    private ImageButton titleLeft;
    private TextView titleText, city_1, city_2, city_3, city_4, city_5, num;
    private Button titleRight;
    private View top;
    private XtomListView listview;
    private ArrayList<AreaItem> proItem = new ArrayList<AreaItem>(); // 所有的省份list
    private ArrayList<AreaItem> cityItem = new ArrayList<AreaItem>(); // 所有的城市list
    private ArrayList<AreaItem> disItem = new ArrayList<AreaItem>(); // 所有的区县list
    private ArrayList<AreaItem> currCityItem = new ArrayList<AreaItem>(); // 当前省份下的城市list
    private ArrayList<AreaItem> currDisItem = new ArrayList<AreaItem>(); // 当前城市下的区县list
    /**
     * Indexed by count. setItem writes the parent ID at the new depth, and the back button reads
     * it after stepping up; slot 0 is never written, and depth 0 does not use parentId.
     */
    private String[] parentIds = new String[10];
    /**
     * Current drill depth: 0 shows provinces, 1 shows the cities of one province, 2 shows the
     * districts of one city.
     */
    private int count = 0;
    private AreaItemAdapter adapter;
    private String parentId;
    /**
     * Synthetic "不限" row placed first in the province list; it is unchecked whenever a city or
     * district gets checked.
     */
    private AreaItem titleItem;
    private TextView[] citys;
    /**
     * Selected names, kept in the same count as ids; both are persisted comma-joined by the
     * confirm button.
     */
    private String[] selectCitys;
    private String[] ids;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selectcity);
        super.onCreate(savedInstanceState);
        // Only starts the request; the list appears once callBackForServerSuccess handles
        // AREA_LIST.
        areaList();
    }

    /**
     * Goes one level deeper using the item's ID as the parent filter. For example, picking
     * province "10" at depth 0 gives count 1 and parentIds[1] = "10", and the list shows every
     * city whose PARENTID is "10". The confirm button is hidden on the city and district levels; a
     * call beyond depth 2 only shows it and leaves the list unchanged.
     */
    public void setItem(AreaItem item) {
        parentId = item.getID();
        count++;
        parentIds[count] = parentId;
        if (count == 1) {
            currCityItem.clear();
            for (AreaItem areaItem : cityItem) {
                if (areaItem.getPARENTID().equals(parentId)) {
                    currCityItem.add(areaItem);
                }
            }
            freshData(currCityItem);
            titleRight.setVisibility(View.INVISIBLE);
        } else if (count == 2) {
            currDisItem.clear();
            for (AreaItem areaItem : disItem) {
                if (areaItem.getPARENTID().equals(parentId)) {
                    currDisItem.add(areaItem);
                }
            }
            freshData(currDisItem);
            titleRight.setVisibility(View.INVISIBLE);
        } else {
            titleRight.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // Each task is cast to RczpHttpInformation; only AREA_LIST gets handling here.
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case AREA_LIST:
                // Shown before the request and dismissed in callAfterDataBack.
                showProgressDialog("请稍后");
                break;
            default:
                break;
        }

    }

    private void areaList() {
        getNetWorker().areaList();
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case AREA_LIST:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }


    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case AREA_LIST:
                // The three lists are replaced wholesale, so any filtered list built earlier
                // refers to the old items.
                AreaArrayResult aResult = (AreaArrayResult) baseResult;
                area = aResult.getArea();
                proItem = area.getArea0();
                cityItem = area.getArea1();
                disItem = area.getArea2();
                // Restores check marks: each city or district whose ID equals a stored ID is
                // checked. This relies on ids having been loaded in findView before this response
                // is handled.
                if (ids != null && ids.length > 0) {
                    for (AreaItem item : cityItem) {
                        for (String id : ids) {
                            if (item.getID().equals(id)) {
                                item.setChecked(true);
                            }
                        }
                    }
                    for (AreaItem item : disItem) {
                        for (String id : ids) {
                            if (item.getID().equals(id)) {
                                item.setChecked(true);
                            }
                        }
                    }
                    // "不限" starts unchecked when a stored selection exists and checked otherwise;
                    // inserting it at index 0 makes it the first province row.
                    titleItem = new AreaItem("0", "不限", "0", "省份", "1", false);
                    proItem.add(0, titleItem);
                } else {
                    titleItem = new AreaItem("0", "不限", "0", "省份", "1", true);
                    proItem.add(0, titleItem);
                }


                freshData(proItem);
                break;
            default:
                break;
        }
    }

    /**
     * The first call creates the single adapter bound to listview; later calls swap its list and
     * notify, so all three levels share one adapter.
     */
    private void freshData(ArrayList<AreaItem> items) {
        if (adapter == null) {
            adapter = new AreaItemAdapter(mContext, listview, items);
            listview.setAdapter(adapter);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case AREA_LIST:
                // Server-side rejection shows the server's message; transport or parse failure
                // below shows a fixed text.
                showTextDialog(baseResult.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {
            case AREA_LIST:
                showTextDialog("获取失败");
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
        top = findViewById(R.id.top);
        city_1 = (TextView) findViewById(R.id.city_1);
        city_2 = (TextView) findViewById(R.id.city_2);
        city_3 = (TextView) findViewById(R.id.city_3);
        city_4 = (TextView) findViewById(R.id.city_4);
        city_5 = (TextView) findViewById(R.id.city_5);
        num = (TextView) findViewById(R.id.num);
        listview = (XtomListView) findViewById(R.id.listview);
        citys = new TextView[]{city_1, city_2, city_3, city_4, city_5};
        // Reverses the confirm button's join: for example, "A,B" splits into ["A","B"], and ids
        // splits the same way.
        String selectCity = XtomSharedPreferencesUtil.get(mContext, "selectCity");
        String cityIds = XtomSharedPreferencesUtil.get(mContext, "ids");
        if (!isNull(selectCity)) {
            selectCitys = selectCity.split(",");
        }
        if (!isNull(cityIds)) {
            ids = cityIds.split(",");
        }
        // Fills the preview row from the stored selection before the area list arrives.
        initCity();
    }

    /**
     * Shows the first n labels with the selected names, hides the rest and sets num to "n/5". For
     * example, two names show city_1 and city_2, hide city_3 to city_5 and give "2/5". With no
     * names all labels are hidden and num is left as it was.
     */
    private void initCity() {
        if (selectCitys != null && selectCitys.length > 0) {
            removeEmpty();
            int i;
            for (i = 0; i < selectCitys.length; i++) {
                citys[i].setVisibility(View.VISIBLE);
                citys[i].setText(selectCitys[i]);
            }
            for (i = selectCitys.length; i < 5; i++) {
                citys[i].setVisibility(View.INVISIBLE);
            }
            num.setText(selectCitys.length + "/5");
        } else {
            for (int i = 0; i < citys.length; i++) {
                citys[i].setVisibility(View.INVISIBLE);
            }
        }

    }

    // 去除null和空值
    private void removeEmpty() {
        // Drops null and empty entries from both arrays; for example, splitting "A,,B" gives an
        // empty middle entry.
        List<String> tmp = new ArrayList<String>();
        for (String str : selectCitys) {
            if (str == null || str.length() == 0) {
                continue;
            }
            tmp.add(str);
        }
        selectCitys = tmp.toArray(new String[0]);

        List<String> tmpId = new ArrayList<String>();
        for (String str : ids) {
            if (str == null || str.length() == 0) {
                continue;
            }
            tmpId.add(str);
        }
        ids = tmpId.toArray(new String[0]);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleText.setText("选择地点");
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // At depth 0 the screen closes. Otherwise it steps up one level and rebuilds that
                // level's list from parentIds. For example, going back from depth 2 reloads the
                // cities of parentIds[1], and reaching depth 0 shows the provinces again with the
                // confirm button visible.
                if (count == 0) {
                    finish();
                } else {
                    count--;
                    parentId = parentIds[count];
                    if (count == 1) {
                        currCityItem.clear();
                        for (AreaItem areaItem : cityItem) {
                            if (areaItem.getPARENTID().equals(parentId)) {
                                currCityItem.add(areaItem);
                            }
                        }
                        freshData(currCityItem);
                        titleRight.setVisibility(View.INVISIBLE);
                    } else if (count == 2) {
                        currDisItem.clear();
                        for (AreaItem areaItem : disItem) {
                            if (areaItem.getPARENTID().equals(parentId)) {
                                currDisItem.add(areaItem);
                            }
                        }
                        freshData(currDisItem);
                        titleRight.setVisibility(View.INVISIBLE);
                    } else {
                        titleRight.setVisibility(View.VISIBLE);
                        freshData(proItem);
                    }
                }
            }
        });
        titleRight.setText("确定");
        titleRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A non-empty selection is saved as comma-joined names and IDs. An empty or null
                // one saves empty strings, which findView treats as no selection on the next
                // visit.
                if (selectCitys != null && selectCitys.length >= 1) {
                    // The builder stays null until the first entry, so no leading comma is
                    // written: ["A","B"] gives "A,B".
                    StringBuilder citys = null;
                    for (String city : selectCitys) {
                        if (citys == null) {
                            citys = new StringBuilder();
                            citys.append(city);
                        } else {
                            citys.append(",");
                            citys.append(city);
                        }
                    }
                    XtomSharedPreferencesUtil.save(mContext, "selectCity",
                            citys.toString());
                    StringBuilder selectId = null;
                    for (String id : ids) {
                        if (selectId == null) {
                            selectId = new StringBuilder();
                            selectId.append(id);
                        } else {
                            selectId.append(",");
                            selectId.append(id);
                        }
                    }
                    XtomSharedPreferencesUtil.save(mContext, "ids",
                            selectId.toString());
                } else {
                    XtomSharedPreferencesUtil.save(mContext, "selectCity", "");
                    XtomSharedPreferencesUtil.save(mContext, "ids", "");

                }
                Intent it = new Intent();
                // The result intent carries no extras; the caller must read the saved preferences.
                setResult(RESULT_OK, it);
                finish();
            }
        });

    }

    /**
     * Sets the city's flag and adds or removes it from the selection. Checking a city also clears
     * "不限".
     */
    public void setCityCheck(AreaItem city, boolean isChecked) {
        city.setChecked(isChecked);
        if (isChecked) {
            addCity(city);
            titleItem.setChecked(false);
        } else {
            removeCity(city);
        }

    }

    /**
     * Checking a district also unchecks its parent city, found by matching the city's ID to the
     * district's PARENTID, and removes that city from the selection. This stops a city and one of
     * its districts from being selected together. Unchecking only removes the district.
     */
    public void setDictrictChecked(AreaItem dic, boolean isChecked) {
        dic.setChecked(isChecked);
        if (isChecked) {
            addCity(dic);
            titleItem.setChecked(false);
            for (AreaItem item : cityItem) {
                if (item.getID().equals(dic.getPARENTID())) {
                    item.setChecked(false);
                    if (isInCitys(item)) {
                        removeCity(item);
                    }

                }
            }
        } else {
            removeCity(dic);
        }
    }

    /**
     * Membership is decided by ID alone; a null or empty ids means nothing is selected.
     */
    private boolean isInCitys(AreaItem item) {
        if (ids == null || ids.length < 1) {
            return false;
        }
        for (String str : ids) {
            if (str.equals(item.getID())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps every entry except the item's name and ID, and skips repeats. The kept entries are
     * written back into the existing arrays, and the preview is then refreshed.
     */
    private void removeCity(AreaItem item) {
        if (selectCitys != null && selectCitys.length > 0) {
            List<String> list = new LinkedList<String>();
            for (String str : selectCitys) {
                if (list.contains(str) || str.equals(item.getNAME())) {
                    continue;
                }
                list.add(str);
            }
            list.toArray(selectCitys);
            List<String> tempIds = new LinkedList<String>();
            for (String str : ids) {
                if (tempIds.contains(str) || str.equals(item.getID())) {
                    continue;
                }
                tempIds.add(str);
            }
            tempIds.toArray(ids);
            initCity();
        }

    }

    /**
     * Clears both arrays and every city and district check mark; titleItem is left as it is.
     */
    public void clearCitys() {
        selectCitys = null;
        ids = null;
        for (AreaItem item : cityItem) {
            item.setChecked(false);
        }
        for (AreaItem item : disItem) {
            item.setChecked(false);
        }
        initCity();
    }

    /**
     * An item whose ID is already selected is ignored. Otherwise the name and the ID are appended
     * to copies, and each array is sorted on its own: adding "B" to ["C"] gives ["B","C"]. No
     * upper limit is applied here.
     */
    private void addCity(AreaItem item) {
        if (isInCitys(item)) {
            return;
        }
        String[] copyArr;
        if (selectCitys == null) {
            copyArr = new String[]{item.getNAME()};
        } else {
            copyArr = Arrays.copyOf(selectCitys, selectCitys.length + 1);
            copyArr[selectCitys.length] = item.getNAME();
        }
        Arrays.sort(copyArr);
        selectCitys = copyArr;
        String[] copyId;
        if (ids == null) {
            copyId = new String[]{item.getID()};
        } else {
            copyId = Arrays.copyOf(ids, ids.length + 1);
            copyId[ids.length] = item.getID();
        }
        Arrays.sort(copyId);
        ids = copyId;

        initCity();
    }

    /**
     * Reports whether five or more names are selected, matching the five preview labels.
     */
    public boolean isFive() {
        if (selectCitys != null && selectCitys.length >= 5) {

            return true;
        }
        return false;
    }
}
