/*
 * Represents one saved-position entry from JSON: its own ID, the position ID it points to, the
 * save date, and unit and pay details, plus a selection flag that the JSON never sets. The
 * constructor copies ten string keys in order and logs the object through toString, and the
 * getters and setters expose each value.
 */
package com.welvatro.rczp.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class PositionFavo extends XtomObject {
	private String ID; // 收藏ID
	private String POSITIONID; // 岗位ID
	private String NAME; // 岗位名称
	private String FAVDATE;// 收藏日期
	private String UNITID; // 单位ID
	private String UNITNAME;// 单位名称
	private String MINPAY; // 最低工资
	private String MAXPAY;// 最高工资
	private String ADDRESS; // 岗位面向地区
	private String CYYQ; // 从业要求
	/**
	 * Changes only through setChecked and is left out of toString, so the construction log does
	 * not show it.
	 */
	private boolean isChecked = false;// 是否选中

	/**
	 * A null object leaves all ten strings null, and the flag is false either way.
	 */
	public PositionFavo(JSONObject jsonObject) throws DataParseException {
		if (null != jsonObject) {
			try {
				ID = get(jsonObject, "ID");
				POSITIONID = get(jsonObject, "POSITIONID");
				NAME = get(jsonObject, "NAME");
				FAVDATE = get(jsonObject, "FAVDATE");
				UNITID = get(jsonObject, "UNITID");
				UNITNAME = get(jsonObject, "UNITNAME");
				MINPAY = get(jsonObject, "MINPAY");
				MAXPAY = get(jsonObject, "MAXPAY");
				ADDRESS = get(jsonObject, "ADDRESS");
				CYYQ = get(jsonObject, "CYYQ");
				log_d(this.toString());
			} catch (JSONException e) {
				// A JSONException ends the reads at the failing key, leaving that field and those
				// after it null, and skips the log line.
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "PositionFavo [ID=" + ID + ", POSITIONID=" + POSITIONID
				+ ", NAME=" + NAME + ", FAVDATE=" + FAVDATE + ", UNITID="
				+ UNITID + ", UNITNAME=" + UNITNAME + ", MINPAY=" + MINPAY
				+ ", MAXPAY=" + MAXPAY + ", ADDRESS=" + ADDRESS + ", CYYQ="
				+ CYYQ + "]";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	/**
	 * Returns the value read from the "POSITIONID" key, which is separate from the "ID" value that
	 * getID returns.
	 */
	public String getPOSITIONID() {
		return POSITIONID;
	}

	public void setPOSITIONID(String pOSITIONID) {
		POSITIONID = pOSITIONID;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
	}

	public String getFAVDATE() {
		return FAVDATE;
	}

	public void setFAVDATE(String fAVDATE) {
		FAVDATE = fAVDATE;
	}

	public String getUNITID() {
		return UNITID;
	}

	public void setUNITID(String uNITID) {
		UNITID = uNITID;
	}

	public String getUNITNAME() {
		return UNITNAME;
	}

	public void setUNITNAME(String uNITNAME) {
		UNITNAME = uNITNAME;
	}

	public String getMINPAY() {
		return MINPAY;
	}

	public void setMINPAY(String mINPAY) {
		MINPAY = mINPAY;
	}

	public String getMAXPAY() {
		return MAXPAY;
	}

	public void setMAXPAY(String mAXPAY) {
		MAXPAY = mAXPAY;
	}

	public String getADDRESS() {
		return ADDRESS;
	}

	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}

	public String getCYYQ() {
		return CYYQ;
	}

	public void setCYYQ(String cYYQ) {
		CYYQ = cYYQ;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
