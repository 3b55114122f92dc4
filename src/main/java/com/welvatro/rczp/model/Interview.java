/*
 * Represents one interview notice read from JSON: notice ID, unit ID and name, RECID and RECNAME,
 * send time, IFGWTJ, message text and LXRTEL. The constructor copies the nine keys in declaration
 * order and hands toString() to log_d. All fields stay strings and can be changed through setters.
 */
package com.welvatro.rczp.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 面试通知
 *
 */
public class Interview extends XtomObject{
	private String ID;
	private String UNITID;
	private String UNITNAME;
	private String RECID;
	private String RECNAME;
	/**
	 * Kept as the raw string from JSON; no date parsing happens here.
	 */
	private String SENDTIME;
	private String IFGWTJ;
	private String TEXT;
	private String LXRTEL;
	
	public Interview(JSONObject object) throws DataParseException {
		// With a null object nothing is read and every field stays null.
		if(object != null){  
			try {
				ID = get(object, "ID");
				UNITID = get(object, "UNITID");
				UNITNAME = get(object, "UNITNAME");
				RECID = get(object, "RECID");
				RECNAME = get(object, "RECNAME");
				SENDTIME = get(object, "SENDTIME");
				IFGWTJ = get(object, "IFGWTJ");
				TEXT = get(object, "TEXT");
				LXRTEL = get(object, "LXRTEL");
				log_d(toString());
			} catch (JSONException e) {
				// A JSONException ends the reads at the failing key. Earlier fields keep their
				// values, later ones stay null, and no exception reaches the caller.
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public String toString() {
		return "Interview [ID=" + ID + ", UNITID=" + UNITID + ", UNITNAME="
				+ UNITNAME + ", RECID=" + RECID + ", RECNAME=" + RECNAME
				+ ", SENDTIME=" + SENDTIME + ", IFGWTJ=" + IFGWTJ + ", TEXT="
				+ TEXT + ", LXRTEL=" + LXRTEL + "]";
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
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
	public String getRECID() {
		return RECID;
	}
	public void setRECID(String rECID) {
		RECID = rECID;
	}
	public String getRECNAME() {
		return RECNAME;
	}
	public void setRECNAME(String rECNAME) {
		RECNAME = rECNAME;
	}
	public String getSENDTIME() {
		return SENDTIME;
	}
	public void setSENDTIME(String sENDTIME) {
		SENDTIME = sENDTIME;
	}
	public String getIFGWTJ() {
		return IFGWTJ;
	}
	public void setIFGWTJ(String iFGWTJ) {
		IFGWTJ = iFGWTJ;
	}
	public String getTEXT() {
		return TEXT;
	}
	public void setTEXT(String tEXT) {
		TEXT = tEXT;
	}
	public String getLXRTEL() {
		return LXRTEL;
	}
	public void setLXRTEL(String lXRTEL) {
		LXRTEL = lXRTEL;
	}
}
