/*
 * Splash screen that plays a logo animation and, when it ends, runs a startup chain of network
 * requests before leaving for the city picker or the main screen. The INIT response replaces the
 * cached system info; if no info was cached, the local dictionary is empty, or the new update
 * stamp sorts after the old one, the dictionary list is downloaded and written into the local
 * database. After that, or when no download is needed, checkLogin may log in with saved
 * credentials, and toMain ends the chain. Each request's failure path either moves on with what is
 * already held or shows a dialog.
 */
package com.welvatro.rczp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welvatro.hm_FrameWork.HemaNetTask;
import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczp.R;
import com.welvatro.rczp.RczpActivity;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.RczpLocation;
import com.welvatro.rczp.db.DicDBHelper;
import com.welvatro.rczp.model.Dictionary;
import com.welvatro.rczp.model.SysInitInfo;
import com.welvatro.rczp.model.User;
import com.welvatro.rczp.view.ConfirmDialog;

import java.util.ArrayList;

import xtom.frame.util.XtomSharedPreferencesUtil;

public class StartActivity extends RczpActivity {
	private ImageView imageView;
	private SysInitInfo sysInitInfo;
	private User user;
	private DicDBHelper client;
	private ConfirmDialog confirmDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_start);
		super.onCreate(savedInstanceState);
		sysInitInfo = getApplicationContext().getSysInitInfo();
		user = getApplicationContext().getLoginUser();
		RczpLocation.getInstance().startLocation();
		client = DicDBHelper.get(mContext);
		// init dereferences imageView, which only findView assigns, so findView must have run
		// before this call.
		init();
	}

	private void init() {
		Animation exitAnimation = AnimationUtils.loadAnimation(this,
				R.anim.logo);
		exitAnimation.setAnimationListener(new StartAnimationListener());
		imageView.startAnimation(exitAnimation);
	}

	@Override
	protected void callBeforeDataBack(HemaNetTask netTask) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		// The progress dialog is only for the dictionary download; callAfterDataBack cancels it
		// for the same request.
		switch (information) {
		case DICTIONARY_LIST:
			showProgressDialog("正在更新本地数据,请稍后...");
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
		case DICTIONARY_LIST:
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
		case CLIENT_LOGIN:
			// Only the first returned user is kept and stored on the application before leaving
			// the splash.
			HemaArrayResult<User> uResult = (HemaArrayResult<User>) baseResult;
			user = uResult.getObjects().get(0);
			getApplicationContext().setUser(user);
			toMain();
			break;
		case INIT:
			HemaArrayResult<SysInitInfo> sResult = (HemaArrayResult<SysInitInfo>) baseResult;
			// With no cached info there is nothing to compare against, so the dictionary is always
			// fetched.
			if (sysInitInfo == null) {
				sysInitInfo = sResult.getObjects().get(0);
				getApplicationContext().setSysInitInfo(sysInitInfo);
				getNetWorker().dictionaryList();
			} else {
				String olddate = sysInitInfo.getFIELD_UPDATE_DATE();
				sysInitInfo = sResult.getObjects().get(0);
				getApplicationContext().setSysInitInfo(sysInitInfo);
				// The stamps compare as strings, lexicographically: an old "20" against a new "21"
				// gives a negative result, so the dictionary is refetched.
				if (client.isEmpty()
						|| olddate.compareTo(sysInitInfo.getFIELD_UPDATE_DATE()) < 0) {
					getNetWorker().dictionaryList();
				} else
					checkLogin();
			}
			break;
		case DICTIONARY_LIST:
			// The table is cleared before inserting, so entries dropped on the server disappear
			// locally; an empty list leaves the table empty, which forces a refetch on the next
			// launch.
			client.clear();
			HemaPageArrayResult<Dictionary> dResult = (HemaPageArrayResult<Dictionary>) baseResult;
			ArrayList<Dictionary> dics = dResult.getObjects();
			for (Dictionary dic : dics) {
				client.insert(dic);
			}
			checkLogin();
			break;
		default:
			break;
		}
	}

	/**
	 * 自动登录检验
	 */
	private void checkLogin() {
		if (isAutoLogin()) {
			String username = XtomSharedPreferencesUtil.get(this, "username");
			String password = XtomSharedPreferencesUtil.get(this, "password");
			// Without both saved credentials no login is attempted and the user enters the app
			// without logging in.
			if (isNull(username) || isNull(password)) {
				toMain();
				return;
			}
			getNetWorker().clientLogin(username, password);
		} else {
			toMain();
		}
	}

	/**
	 * 自动登录设置
	 */
	private boolean isAutoLogin() {
		String autoLogin = XtomSharedPreferencesUtil.get(mContext, "autoLogin");
		// Auto login stays on unless the stored value is exactly "no", so a missing value also
		// counts as enabled.
		return !"no".equals(autoLogin);
	}

	@Override
	protected void callBackForServerFailed(HemaNetTask netTask,
			HemaBaseResult baseResult) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		// A failed auto login is not reported; the app simply continues without a user.
		case CLIENT_LOGIN:
			toMain();
			break;
		case INIT:
			getInitFailed();
			break;
		case DICTIONARY_LIST:
			showConfirmDialog();
			break;
		default:
			break;
		}
	}

	private void getInitFailed() {
		// With earlier cached info the app keeps using it; only a first run with no info stops
		// here with an error dialog.
		if (sysInitInfo != null) {
			checkLogin();
		} else {
			showTextDialog("获取系统初始化信息失败啦\n请检查网络连接重试");
		}
	}

	@Override
	protected void callBackForGetDataFailed(HemaNetTask netTask, int failedType) {
		RczpHttpInformation information = (RczpHttpInformation) netTask
				.getHttpInformation();
		switch (information) {
		case CLIENT_LOGIN:
			toMain();
			break;
		case INIT:
			getInitFailed();
			break;
		case DICTIONARY_LIST:
			showConfirmDialog();
			break;
		default:
			break;
		}
	}

	private class StartAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The startup network chain begins only after the logo animation finishes.
			getNetWorker().init();
		}
	}

	private void toMain() {
		positionSaveLocation();
		XtomSharedPreferencesUtil.get(mContext, "introductionShowed");
		String city_name = getCityName();
		Intent it;
		// No stored city name sends the user to choose one first.
		if (isNull(city_name)) {
			it = new Intent(this, CityActivity.class);
			startActivity(it);
		} else {
			it = new Intent(this, MainActivity.class);
			startActivity(it);
		}
		// The splash finishes in both branches, so going back does not return to it.
		finish();
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void findView() {
		imageView = (ImageView) findViewById(R.id.imageview);
	}

	@Override
	protected void setListener() {

	}
	
	/**
	 * 保存地图数据
	 */
	private void positionSaveLocation(){
		String lat = XtomSharedPreferencesUtil.get(mContext, "lat");
		String lng = XtomSharedPreferencesUtil.get(mContext, "lng");
		// Both coordinates are filled in only when no latitude is stored, so an existing latitude
		// is never overwritten.
		if(isNull(lat)){
			lat = "43.830000";
			lng = "87.590000";
			XtomSharedPreferencesUtil.save(mContext, "lat", lat);
			XtomSharedPreferencesUtil.save(mContext, "lng", lng);
		}
	}
	
	private void showConfirmDialog(){
		// The dialog and its listener are created once and reused on every later dictionary
		// failure.
		if(confirmDialog == null){
			confirmDialog = new ConfirmDialog(mContext);
			confirmDialog.setText("本地数据更新失败，需要重新更新");
			confirmDialog.setButtonListener(new ButtonConfirmListener());
		}
		confirmDialog.show();
	}
	
	private class ButtonConfirmListener implements ConfirmDialog.OnButtonListener{

		@Override
		public void onConfirmButtonClick(ConfirmDialog dialog) {
			// Confirming retries the download; another failure shows the same dialog again, so
			// this repeats until the download succeeds.
			getNetWorker().dictionaryList();
			confirmDialog.cancel();
		}
		
	}
}
