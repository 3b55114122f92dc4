/*
 * Turns one JSONObject into a record of seven string fields, read through the inherited get helper
 * and logged through log_d. It also carries an isChecked flag that comes from no JSON key: it
 * starts false and changes only through setChecked. The flag is part of the toString() text, so
 * logs show the current selection state.
 */
package com.welvatro.rczp.nettask;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class DeliveryRecord extends XtomObject{//正式获得数据的类
	/**
	 * Kept only in memory: the constructor never reads it, so every freshly parsed record starts
	 * unchecked.
	 */
	private boolean isChecked = false;
	private String ID, UNITID, UNITNAME, POSITIONID, PONAME, OPETIME, VIEW_MAR;
	/**
	 * Reads the keys in the order ID, UNITID, UNITNAME, POSITIONID, PONAME, OPETIME, VIEW_MAR. A
	 * null jobj yields a record with all strings null. A JSONException is printed and swallowed,
	 * so if OPETIME fails, the first five fields are set and OPETIME and VIEW_MAR remain null. The
	 * constructor then returns normally, and nothing is logged.
	 */
	public DeliveryRecord(JSONObject jobj) throws DataParseException {
		if (jobj != null) {
			try {
				ID = get(jobj, "ID");
				UNITID = get(jobj, "UNITID");
				UNITNAME = get(jobj, "UNITNAME");
				POSITIONID = get(jobj, "POSITIONID");
				PONAME = get(jobj, "PONAME");
				OPETIME = get(jobj, "OPETIME");
				VIEW_MAR=get(jobj, "VIEW_MAR");
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public String toString() {
		return "DeliveryRecord [ID=" + ID + ", UNITID=" + UNITID + ", UNITNAME=" + UNITNAME + ", POSITIONID=" + POSITIONID
				+ ", PONAME=" + PONAME + ", OPETIME=" + OPETIME + ", VIEW_MAR=" + VIEW_MAR + ", isChecked=" + isChecked + "]";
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
	public String getPOSITIONID() {
		return POSITIONID;
	}
	public void setPOSITIONID(String pOSITIONID) {
		POSITIONID = pOSITIONID;
	}
	public String getPONAME() {
		return PONAME;
	}
	public void setPONAME(String pONAME) {
		PONAME = pONAME;
	}
	public String getOPETIME() {
		return OPETIME;
	}
	public void setOPETIME(String oPETIME) {
		OPETIME = oPETIME;
	}
	public String getVIEW_MAR() {
		return VIEW_MAR;
	}

	public void setVIEW_MAR(String vIEW_MAR) {
		VIEW_MAR = vIEW_MAR;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
}
