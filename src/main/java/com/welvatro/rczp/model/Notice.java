/*
 * Holds one notification read from JSON. The constructor pulls six string fields through the
 * inherited get helper and logs the result, and afterwards only IFREAD can change, through its
 * setter. A null object leaves every field null. A JSONException is printed and stops the reading,
 * so every field after the failing one stays null.
 */
package com.welvatro.rczp.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 消息通知
 */
public class Notice extends XtomObject implements Serializable {
	/**
	 * This is a fixed version id for Java serialization of Notice.
	 */
	private static final long serialVersionUID = 1L;
	private String ID;
	private String TITLE;
	private String CONTENT;
	private String SENDDATE;
	/**
	 * "是" once read, "否" before.
	 */
	private String IFREAD;
	/**
	 * "广播信息" marks a broadcast, which cannot be deleted.
	 */
	private String SORT;

	public Notice(JSONObject jsonObject) throws DataParseException {
		if (jsonObject != null) {
			try {
				ID = get(jsonObject, "ID");
				TITLE = get(jsonObject, "TITLE");
				CONTENT = get(jsonObject, "CONTENT");
				SENDDATE = get(jsonObject, "SENDDATE");
				IFREAD = get(jsonObject, "IFREAD");
				SORT = get(jsonObject, "SORT");
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "Notice [ID=" + ID + ", TITLE=" + TITLE + ", CONTENT=" + CONTENT
				+ ", SENDDATE=" + SENDDATE + ", IFREAD=" + IFREAD + ", SORT=" + SORT + "]";
	}

	public String getID() {
		return ID;
	}

	public String getTITLE() {
		return TITLE;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public String getSENDDATE() {
		return SENDDATE;
	}

	public String getIFREAD() {
		return IFREAD;
	}

	/**
	 * Callers can mark a notice as read locally, for example by setting "是".
	 */
	public void setIFREAD(String iFREAD) {
		IFREAD = iFREAD;
	}

	public String getSORT() {
		return SORT;
	}
}
