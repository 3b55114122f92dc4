/*
 * Shows a list screen for job fairs. onCreate installs the layout, lets the base activity run its
 * setup hooks, shows the list in place of the progress bar and binds an adapter to the list view.
 * The title bar's left button closes the screen and its right button opens a code-capture screen.
 * Each network callback casts the task's request descriptor to RczpHttpInformation before
 * branching on it.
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
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.adapter.RecruitmentAdapter;

import xtom.frame.view.XtomListView;
import xtom.frame.view.XtomRefreshLoadmoreLayout;

/**
 * @Title: RecruitmentActivity.java
 * @Package com.welvatro.rczp.activity
 */
public class RecruitmentActivity extends RczpActivity {

    private TextView titleText;
    private ImageButton titleLeft, titleRight;
    private XtomRefreshLoadmoreLayout layout;
    private ProgressBar progressBar;
    private XtomListView listView;
    private RecruitmentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must exist before super.onCreate, since findView looks up every view by
        // id in it. layout and progressBar are only assigned in findView, so the next two lines
        // depend on that having run.
        setContentView(R.layout.activity_recruitment);
        super.onCreate(savedInstanceState);
        // The list is shown and the spinner hidden at once, because no request is started before
        // the adapter is bound.
        layout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        freshData();
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {

        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {

        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {

        }
    }

    /**
     * The first call creates the adapter with null as its third argument and attaches it to the
     * list, which happens only once. Later calls reuse that adapter, reset its empty-list message
     * and redraw it.
     */
    private void freshData() {
        if (adapter == null) {
            adapter = new RecruitmentAdapter(this, listView, null);
            adapter.setEmptyString("招聘会信息为空!");
            listView.setAdapter(adapter);
        } else {
            adapter.setEmptyString("招聘会信息为空!");
            // Redraws the rows from whatever data the existing adapter already holds.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {

        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
        switch (information) {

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
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        // Besides adding the listeners, this fills in the title text and sets the scan icon, so it
        // needs the views that findView assigns.
        titleText.setText("招聘会");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setImageResource(R.drawable.img_scan);
        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is the base activity's context field. The scanner screen starts on top
                // of this one, which stays on the back stack.
                Intent it = new Intent(mContext, CodeCaptureActivity.class);
                startActivity(it);
            }
        });
    }
}
