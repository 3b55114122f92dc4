/*
 * Carries one job posting parsed from a JSON object: thirteen string values plus a selection flag
 * that the JSON never sets. Pay, headcount and dates stay as the strings received, and nothing
 * here parses or checks them. The constructor fills the fields in declaration order and then logs
 * the object through toString, and the getters and setters give plain access afterwards.
 */
package com.welvatro.rczp.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class Position extends XtomObject{
	private String ID; //岗位ID
	private String NAME; //岗位名称
	private String UNITID; //单位ID
	private String UNITNAME; //单位名称
	private String MINPAY; //最低薪水
	private String MAXPAY; //最高薪水
	private String ADDRESS; //岗位面向地区
	private String CYYQ; //从业要求
	private String SCHOOLAGE; //面向学历
	private String ZPNUMBER; //招聘人数
	private String FBFS; //发布方式
	private String LASTMD; //截至日期
	private String RECTIME; //发布日期
	/**
	 * Changes only through setChecked, so a freshly parsed position is unselected.
	 */
	private boolean isChecked = false; //是否选中
	
	/**
	 * A null argument is accepted and leaves every string field null.
	 */
	public Position(JSONObject jsonObject) throws DataParseException {
		if(null != jsonObject) {
			try {
				ID = get(jsonObject, "ID");
				NAME = get(jsonObject, "NAME");
				UNITID = get(jsonObject, "UNITID");
				UNITNAME = get(jsonObject, "UNITNAME");
				MINPAY = get(jsonObject, "MINPAY");
				MAXPAY = get(jsonObject, "MAXPAY");
				ADDRESS = get(jsonObject, "ADDRESS");
				CYYQ = get(jsonObject, "CYYQ");
				SCHOOLAGE = get(jsonObject, "SCHOOLAGE");
				ZPNUMBER = get(jsonObject, "ZPNUMBER");
				FBFS = get(jsonObject, "FBFS");
				LASTMD = get(jsonObject, "LASTMD");
				RECTIME = get(jsonObject, "RECTIME");
				log_d(this.toString());
			} catch (JSONException e) {
				// A JSONException from any key stops the reads there. For example, a failure at
				// "CYYQ" leaves CYYQ through RECTIME null while ID through ADDRESS keep their
				// values, and no log line is written.
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		// Includes every field, the flag too, so the construction log shows the whole parsed
		// record.
		return "Position [ID=" + ID + ", NAME=" + NAME + ", UNITID=" + UNITID
				+ ", UNITNAME=" + UNITNAME + ", MINPAY=" + MINPAY
				+ ", MAXPAY=" + MAXPAY + ", ADDRESS=" + ADDRESS + ", CYYQ="
				+ CYYQ + ", SCHOOLAGE=" + SCHOOLAGE + ", ZPNUMBER="
				+ ZPNUMBER + ", FBFS=" + FBFS + ", LASTMD=" + LASTMD
				+ ", RECTIME=" + RECTIME + ", isChecked=" + isChecked + "]";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String nAME) {
		NAME = nAME;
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

	/**
	 * MINPAY and MAXPAY are separate strings, and nothing here compares them or ensures one is
	 * below the other.
	 */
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

	public String getSCHOOLAGE() {
		return SCHOOLAGE;
	}

	public void setSCHOOLAGE(String sCHOOLAGE) {
		SCHOOLAGE = sCHOOLAGE;
	}

	public String getZPNUMBER() {
		return ZPNUMBER;
	}

	public void setZPNUMBER(String zPNUMBER) {
		ZPNUMBER = zPNUMBER;
	}

	public String getFBFS() {
		return FBFS;
	}

	public void setFBFS(String fBFS) {
		FBFS = fBFS;
	}

	public String getLASTMD() {
		return LASTMD;
	}

	public void setLASTMD(String lASTMD) {
		LASTMD = lASTMD;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Returns null if parsing stopped at or before the "RECTIME" key, or if the constructor got
	 * null.
	 */
	public String getRECTIME() {
		return RECTIME;
	}

	public void setRECTIME(String rECTIME) {
		RECTIME = rECTIME;
	}
	

}
