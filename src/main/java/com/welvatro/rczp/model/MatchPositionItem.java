/*
 * Holds one position-and-unit pair read from a JSON object, plus a selection flag that the JSON
 * never sets. The constructor copies four string keys into fields and logs the result through
 * toString, and the setters let callers change any value afterwards.
 */
package com.welvatro.rczp.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class MatchPositionItem extends XtomObject {
	private String ID; // 岗位ID
	private String NAME; // 岗位名称
	private String UNITNAME; // 单位名称
	private String UNITID; // 单位ID
	/**
	 * Starts false and changes only through setChecked, so the log line written during
	 * construction always shows false.
	 */
	private boolean checked = false; // 是否选中

	public MatchPositionItem(JSONObject jsonObject) throws DataParseException {
		if(null != jsonObject) {
			try {
				ID = get(jsonObject, "ID");
				NAME = get(jsonObject, "NAME");
				UNITNAME = get(jsonObject, "UNITNAME");
				UNITID = get(jsonObject, "UNITID");
				log_d(this.toString());
			} catch (JSONException e) {
				// If one key fails, the fields read before it keep their values, the later ones
				// stay null, and the log call is skipped.
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "MatchPositionItem [ID=" + ID + ", NAME=" + NAME
				+ ", UNITNAME=" + UNITNAME + ", UNITID=" + UNITID
				+ ", checked=" + checked + "]";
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

	public String getUNITNAME() {
		return UNITNAME;
	}

	public void setUNITNAME(String uNITNAME) {
		UNITNAME = uNITNAME;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getUNITID() {
		return UNITID;
	}

	public void setUNITID(String uNITID) {
		UNITID = uNITID;
	}
	
}
