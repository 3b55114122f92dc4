/*
 * Shows the page named by the launching intent's "url" extra in a WebView under a title bar
 * reading "详情", whose left button closes the screen and whose right button is hidden. getExras
 * fills url, findView binds the views and loads that url, and setListener sets up the title bar.
 * So url must already be set when findView runs. The network callbacks each cast the task's
 * information to RczpHttpInformation and switch on it with only a default branch, so no request
 * outcome changes this screen.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpHttpInformation;

public class WebviewActivity extends RczpActivity{

	private TextView titleText;//标题控件
	private ImageButton titleLeft;//左侧按钮
	private Button titleRight;//右侧按钮
	
	/**
	 * Holds the address read in getExras; it stays null when the intent carries no "url" extra.
	 */
	private String url;
	private WebView webView;
	
	/**
	 * 程序入口
	 */
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_webview);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 网络访问开始前调用此方法
	 * @param netTask
	 */
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		// The only branch is the default one, so nothing happens here for any request.
		switch (information) {
			default:
				break;
		}
	}
	
	/**
	 * 网络访问结束后调用此方法
	 * @param netTask
	 */
	protected void callAfterDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}
	
	/**
	 * 服务器访问成功调用此方法
	 * @param netTask
	 * @param baseResult
	 */
	protected void callBackForServerSuccess(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}
	
	/**
	 * 服务器访问失败调用此方法
	 * @param netTask
	 * @param baseResult
	 */
	protected void callBackForServerFailed(HemaNetTask netTask, HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}
	
	/**
	 * 网络获取数据失败调用此方法
	 * @param netTask
	 */
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask.getHttpInformation();
		switch (information) {
			default:
				break;
		}
	}
	
	/**
	 * 绑定控件
	 */
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		
		webView = (WebView)findViewById(R.id.webview);
		// A link the page serves as a download is not fetched inside the WebView; it is handed to
		// another app instead.
		webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                    String contentDisposition, String mimetype,
                    long contentLength) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                }
            }
        });
		log_d("url"+url);
		// Loads whatever getExras stored, so that method must have run before this one.
		webView.loadUrl(url);
	}

	/**
	 * 获得传入的参数
	 */
	protected void getExras() {
		// getStringExtra gives null when the extra is missing.
		url = mIntent.getStringExtra("url");
	}

	
	
	/**
	 * 设置监听器
	 */
	protected void setListener() {
		titleText.setText("详情");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// GONE removes the right button from the layout instead of leaving a blank space.
		titleRight.setVisibility(View.GONE);
	}
}
