/*
 * Holds one record built from a JSONObject. The constructor copies seven string keys into
 * same-named fields through the inherited get helper, then passes the toString() summary to log_d.
 * Getters and setters expose each field afterwards. Being Serializable, whole instances can be
 * stored or passed wherever Java serialization is used.
 */
package com.welvatro.rczp.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class Ticket extends XtomObject implements Serializable{
	/**
	 * Fixed serialization version: changing it makes data written with the old value fail to
	 * deserialize into this class.
	 */
	private static final long serialVersionUID = 1L;
	private String ID;//ID
	private String ZPHNAME;//招聘会名字
	private String STARTTIME;//开始时间
	private String DEADTIME;//结束
	
	private String ZPHTYPE;//招聘会类型
	private String MAJOR;//专业
	private String SCHOOLING;//学历
	
	/**
	 * A null jobj leaves every field null. A JSONException is printed and swallowed, not thrown,
	 * so keys read before the failing one keep their values and the rest stay null. For example,
	 * if reading MAJOR fails, ID through ZPHTYPE are set, while MAJOR and SCHOOLING stay null.
	 */
	public Ticket(JSONObject jobj) throws DataParseException {
		if (jobj != null) {
			try {
				ID = get(jobj,"ID");
				ZPHNAME = get(jobj,"ZPHNAME");
				STARTTIME = get(jobj,"STARTTIME");
				DEADTIME = get(jobj,"DEADTIME");
				ZPHTYPE = get(jobj,"ZPHTYPE");
				MAJOR = get(jobj,"MAJOR");
				SCHOOLING = get(jobj,"SCHOOLING");
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "Ticket [ID=" + ID + ", ZPHNAME=" + ZPHNAME + ", STARTTIME="
				+ STARTTIME + ", DEADTIME=" + DEADTIME + ", ZPHTYPE="
				+ ZPHTYPE + ", MAJOR=" + MAJOR + ", SCHOOLING=" + SCHOOLING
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
	public String getZPHTYPE() {
		return ZPHTYPE;
	}
	public void setZPHTYPE(String zPHTYPE) {
		ZPHTYPE = zPHTYPE;
	}
	public String getMAJOR() {
		return MAJOR;
	}
	public void setMAJOR(String mAJOR) {
		MAJOR = mAJOR;
	}
	public String getSCHOOLING() {
		return SCHOOLING;
	}
	public void setSCHOOLING(String sCHOOLING) {
		SCHOOLING = sCHOOLING;
	}

	
}
