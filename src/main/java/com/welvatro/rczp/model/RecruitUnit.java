/*
 * Holds one unit entry for a recruitment event, parsed from JSON into six strings with plain
 * getters and setters. The constructor reads each same-named key in declaration order and then
 * logs the object through toString.
 */
package com.welvatro.rczp.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class RecruitUnit extends XtomObject {
	private String BOOKQYID; // 报名单位ID
	private String BOOKQY; // 报名单位
	/**
	 * Kept as a string, so sorting units by it needs a numeric parse, because string order would
	 * put "10" before "2".
	 */
	private String SORT; // 顺序
	private String TRADENAME; // 单位简称
	private String ZWNAME; // 岗位名称
	private String QYIMAGE; // 单位图片

	public RecruitUnit(JSONObject jsonObject) throws DataParseException {
		if (null != jsonObject) {
			try {
				BOOKQYID = get(jsonObject, "BOOKQYID");
				BOOKQY = get(jsonObject, "BOOKQY");
				SORT = get(jsonObject, "SORT");
				TRADENAME = get(jsonObject, "TRADENAME");
				ZWNAME = get(jsonObject, "ZWNAME");
				QYIMAGE = get(jsonObject, "QYIMAGE");
				log_d(this.toString());
			} catch (JSONException e) {
				// A JSONException leaves the failing field and those after it null and skips the
				// log line. A null object leaves all six fields null.
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "RecruitUnit [BOOKQYID=" + BOOKQYID + ", BOOKQY="
				+ BOOKQY + ", SORT=" + SORT + ", TRADENAME="
				+ TRADENAME + ", ZWNAME=" + ZWNAME + ", QYIMAGE="
				+ QYIMAGE + "]";
	}

	public String getBOOKQYID() {
		return BOOKQYID;
	}

	public void setBOOKQYID(String bOOKQYID) {
		BOOKQYID = bOOKQYID;
	}

	public String getBOOKQY() {
		return BOOKQY;
	}

	public void setBOOKQY(String bOOKQY) {
		BOOKQY = bOOKQY;
	}

	public String getSORT() {
		return SORT;
	}

	public void setSORT(String sORT) {
		SORT = sORT;
	}

	public String getTRADENAME() {
		return TRADENAME;
	}

	public void setTRADENAME(String tRADENAME) {
		TRADENAME = tRADENAME;
	}

	public String getZWNAME() {
		return ZWNAME;
	}

	public void setZWNAME(String zWNAME) {
		ZWNAME = zWNAME;
	}

	public String getQYIMAGE() {
		return QYIMAGE;
	}

	public void setQYIMAGE(String qYIMAGE) {
		QYIMAGE = qYIMAGE;
	}
}
