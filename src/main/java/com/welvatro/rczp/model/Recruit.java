/*
 * Holds one recruitment event parsed from JSON into eleven strings, each copied from the
 * same-named key in declaration order. After the reads, the constructor logs the result through
 * toString, and the getters and setters give plain access. No field is parsed, so times, counts
 * and the sign-up flag all stay as text.
 */
package com.welvatro.rczp.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class Recruit extends XtomObject {
	private String ID; // 招聘会ID
	private String ZPHNAME; // 招聘会名称
	private String ZPHTYPE; // 招聘会类型
	private String STARTTIME; // 开始时间
	private String DEADTIME; // 结束时间
	private String TOTALCOUNT; // 总招聘岗位
	private String COUNTED; // 招聘单位
	private String ZPHLOCATION; // 招聘地点
	private String ZPHSM; // 招聘简介
	private String IMGPATH; // 图片
	/**
	 * Because this is a string, any check against the flag must compare text such as "1" rather
	 * than an int.
	 */
	private String IFSIGNUP; // 1报名0没有

	/**
	 * A null object leaves every field null, so callers get null rather than "0" from getIFSIGNUP.
	 */
	public Recruit(JSONObject jsonObject) throws DataParseException {
		if (null != jsonObject) {
			try {
				ID = get(jsonObject, "ID");
				ZPHNAME = get(jsonObject, "ZPHNAME");
				ZPHTYPE = get(jsonObject, "ZPHTYPE");
				STARTTIME = get(jsonObject, "STARTTIME");
				DEADTIME = get(jsonObject, "DEADTIME");
				TOTALCOUNT = get(jsonObject, "TOTALCOUNT");
				COUNTED = get(jsonObject, "COUNTED");
				ZPHLOCATION = get(jsonObject, "ZPHLOCATION");
				ZPHSM = get(jsonObject, "ZPHSM");
				IMGPATH = get(jsonObject, "IMGPATH");
				IFSIGNUP = get(jsonObject, "IFSIGNUP");
				log_d(this.toString());
			} catch (JSONException e) {
				// A JSONException stops the reads at that key. With a failure at "ZPHSM", the
				// fields ZPHSM, IMGPATH and IFSIGNUP stay null and nothing is logged.
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "Recruit [ID=" + ID + ", ZPHNAME=" + ZPHNAME + ", ZPHTYPE="
				+ ZPHTYPE + ", STARTTIME=" + STARTTIME + ", DEADTIME="
				+ DEADTIME + ", TOTALCOUNT=" + TOTALCOUNT + ", COUNTED="
				+ COUNTED + ", ZPHLOCATION=" + ZPHLOCATION + ", ZPHSM="
				+ ZPHSM + ", IMGPATH=" + IMGPATH + ", IFSIGNUP=" + IFSIGNUP
				+ "]";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getZPHNAME() {
		return ZPHNAME;
	}

	public void setZPHNAME(String zPHNAME) {
		ZPHNAME = zPHNAME;
	}

	public String getZPHTYPE() {
		return ZPHTYPE;
	}

	public void setZPHTYPE(String zPHTYPE) {
		ZPHTYPE = zPHTYPE;
	}

	public String getSTARTTIME() {
		return STARTTIME;
	}

	public void setSTARTTIME(String sTARTTIME) {
		STARTTIME = sTARTTIME;
	}

	public String getDEADTIME() {
		return DEADTIME;
	}

	public void setDEADTIME(String dEADTIME) {
		DEADTIME = dEADTIME;
	}

	public String getTOTALCOUNT() {
		return TOTALCOUNT;
	}

	public void setTOTALCOUNT(String tOTALCOUNT) {
		TOTALCOUNT = tOTALCOUNT;
	}

	public String getCOUNTED() {
		return COUNTED;
	}

	public void setCOUNTED(String cOUNTED) {
		COUNTED = cOUNTED;
	}

	public String getZPHSM() {
		return ZPHSM;
	}

	public void setZPHSM(String zPHSM) {
		ZPHSM = zPHSM;
	}

	public String getIMGPATH() {
		return IMGPATH;
	}

	public void setIMGPATH(String iMGPATH) {
		IMGPATH = iMGPATH;
	}

	public String getZPHLOCATION() {
		return ZPHLOCATION;
	}

	public void setZPHLOCATION(String zPHLOCATION) {
		ZPHLOCATION = zPHLOCATION;
	}

	/**
	 * Returns the raw text, or null when the key was never read.
	 */
	public String getIFSIGNUP() {
		return IFSIGNUP;
	}

	public void setIFSIGNUP(String iFSIGNUP) {
		IFSIGNUP = iFSIGNUP;
	}
}
