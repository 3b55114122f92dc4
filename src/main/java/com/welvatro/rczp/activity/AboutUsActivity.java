/*
 * Shows an "about us" screen: a title bar with a back button and a WebView that loads a page whose
 * address is built from the system init info kept on the application context. The views are looked
 * up and the page is loaded in findView, and the title text and back action are set up in
 * setListener. This screen sends no requests of its own, so the network callbacks react to
 * nothing.
 */
package com.welvatro.rczp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.model.SysInitInfo;

/**
 * 关于我们
 */
public class AboutUsActivity extends RczpActivity {


    /**
     * 顶部：左侧按钮，中间文本标题，右侧按钮
     */
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs, so the views already exist if the base
        // class looks them up during its own onCreate.
        setContentView(R.layout.activity_aboutus);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void callBeforeDataBack(HemaNetTask netTask) {
        // Each network callback casts the task's information to the request enum, but the switch
        // has no cases, so every result is ignored here.
        RczpHttpInformation information = (RczpHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
        }
    }

    @Override
    protected void callAfterDataBack(HemaNetTask netTask) {
        RczpHttpInformation information = (RczpHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
        }
    }

    @Override
    protected void callBackForServerSuccess(HemaNetTask netTask,
                                            HemaBaseResult baseResult) {
        RczpHttpInformation information = (RczpHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
        }
    }

    @Override
    protected void callBackForServerFailed(HemaNetTask netTask,
                                           HemaBaseResult baseResult) {
        RczpHttpInformation information = (RczpHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
        }
    }

    @Override
    protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
        RczpHttpInformation information = (RczpHttpInformation) netTask
                .getHttpInformation();
        switch (information) {
        }
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        webView = (WebView) findViewById(R.id.webview);
        SysInitInfo info = getApplicationContext().getSysInitInfo();
        // The page address is the web service base followed directly by the about-us part, joined
        // with no separator added between them.
        String path = info.getSYS_WEB_SERVICE() + info.getABOUTUS();
        log_d("path" + path);
        // The page starts loading as soon as the views are found.
        webView.loadUrl(path);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {
        titleText.setText("关于我们");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity takes the user back to the screen below it.
                AboutUsActivity.this.finish();
            }
        });
        // The right-hand title button has no use on this screen, so it is hidden and takes up no
        // space.
        titleRight.setVisibility(View.GONE);
    }
}
