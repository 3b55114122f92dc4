package com.welvatro.rczp.model;

import android.database.Cursor;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 系统初始化信息
 */
public class SysInitInfo extends XtomObject {
	/**
	 * The sysinfo table's columns, which are also the keys of the init answer; only SYS_CHAR_PORT
	 * (sic) is sent as SYS_CHAT_PORT.
	 */
	public static final String[] COLUMNS = {"SYS_WEB_SERVICE", "SYS_PLUGINS", "START_IMG",
			"ANDROID_MUST_UPDATE", "ANDROID_LAST_VERSION", "SYS_CHAT_IP", "SYS_CHAR_PORT",
			"SYS_PAGESIZE", "SYS_SERVICE_PHONE", "ANDROID_UPDATE_URL", "MSG_INVITE",
			"START_AD_IMGURL", "START_AD_WEBURL", "FIELD_UPDATE_DATE", "ABOUTUS",
			"AGREEMENTUNIT", "AGREEMENTTALENT", "QUESTIONSUNIT", "QUESTIONSTALENT", "SHAREUNIT",
			"SHARETALENT"};
	private final HashMap<String, String> values = new HashMap<>();

	/**
	 * A missing key reads as "".
	 */
	public SysInitInfo(JSONObject jsonObject) throws DataParseException {
		for (String column : COLUMNS) {
			String key = column.equals("SYS_CHAR_PORT") ? "SYS_CHAT_PORT" : column;
			values.put(column, jsonObject.optString(key));
		}
		log_d(values.toString());
	}

	/**
	 * Reads the row the cursor stands on.
	 */
	public SysInitInfo(Cursor cursor) {
		for (String column : COLUMNS) {
			values.put(column, cursor.getString(cursor.getColumnIndexOrThrow(column)));
		}
	}

	/**
	 * The value of one of the COLUMNS.
	 */
	public String getValue(String column) {
		return values.get(column);
	}

	public String getSYS_WEB_SERVICE() {
		return values.get("SYS_WEB_SERVICE");
	}

	/**
	 * 10 when the server gave no number.
	 */
	public int getSYS_PAGESIZE() {
		try {
			return Integer.parseInt(values.get("SYS_PAGESIZE"));
		} catch (NumberFormatException e) {
			return 10;
		}
	}

	public String getSYS_SERVICE_PHONE() {
		return values.get("SYS_SERVICE_PHONE");
	}

	public String getANDROID_LAST_VERSION() {
		return values.get("ANDROID_LAST_VERSION");
	}

	public String getANDROID_UPDATE_URL() {
		return values.get("ANDROID_UPDATE_URL");
	}

	public String getFIELD_UPDATE_DATE() {
		return values.get("FIELD_UPDATE_DATE");
	}

	public String getABOUTUS() {
		return values.get("ABOUTUS");
	}

	public String getQUESTIONSTALENT() {
		return values.get("QUESTIONSTALENT");
	}

	public String getSHARETALENT() {
		return values.get("SHARETALENT");
	}
}
