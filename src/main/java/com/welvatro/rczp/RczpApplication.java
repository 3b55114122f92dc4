package com.welvatro.rczp;

import android.app.Application;

import com.welvatro.rczp.db.SysInfoDBHelper;
import com.welvatro.rczp.db.UserDBHelper;
import com.welvatro.rczp.model.SysInitInfo;
import com.welvatro.rczp.model.User;

import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * The app: the logged-in user, the init info (both kept in rczp.db across restarts) and the home
 * city and district chosen by the user.
 */
public class RczpApplication extends Application {
	private static RczpApplication instance;
	private User user;
	private SysInitInfo sysInitInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static RczpApplication getInstance() {
		return instance;
	}

	/**
	 * Null when nobody is logged in. (A getUser() here would clash with Context.getUser().)
	 */
	public User getLoginUser() {
		if (user == null) {
			user = new UserDBHelper(this).select();
		}
		return user;
	}

	/**
	 * Null logs out.
	 */
	public void setUser(User user) {
		this.user = user;
		UserDBHelper helper = new UserDBHelper(this);
		if (user == null) {
			helper.clear();
		} else {
			helper.insert(user);
		}
	}

	/**
	 * Null before the first init answer.
	 */
	public SysInitInfo getSysInitInfo() {
		if (sysInitInfo == null) {
			sysInitInfo = new SysInfoDBHelper(this).select();
		}
		return sysInitInfo;
	}

	public void setSysInitInfo(SysInitInfo sysInitInfo) {
		this.sysInitInfo = sysInitInfo;
		new SysInfoDBHelper(this).insert(sysInitInfo);
	}

	private String get(String key) {
		String value = XtomSharedPreferencesUtil.get(this, key);
		return value == null ? "" : value;
	}

	public String getCityName() {
		return get("city_name");
	}

	public String getCityId() {
		return get("city_id");
	}

	/**
	 * "" means the whole city.
	 */
	public String getDistrictName() {
		return get("district_name");
	}

	public String getDistrictId() {
		return get("district_id");
	}

	public void saveCityName(String name) {
		XtomSharedPreferencesUtil.save(this, "city_name", name);
	}

	public void saveCityId(String id) {
		XtomSharedPreferencesUtil.save(this, "city_id", id);
	}

	public void saveDistrictName(String name) {
		XtomSharedPreferencesUtil.save(this, "district_name", name);
	}

	public void saveDistrictId(String id) {
		XtomSharedPreferencesUtil.save(this, "district_id", id);
	}
}
