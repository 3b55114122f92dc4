/*
 * Parses three string keys of a JSONObject into fields through the inherited get helper, logs the
 * result, and exposes each field through getters and setters.
 */
package com.welvatro.rczp.nettask;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class MatchPositionList extends XtomObject {
	private String ID, NAME, UNITNAME;

	/**
	 * A null jobj leaves all three fields null. A JSONException is printed, not thrown, so the
	 * fields read before the failure keep their values.
	 */
	public MatchPositionList(JSONObject jobj) throws DataParseException {
		if (jobj != null) {
			try {
				ID = get(jobj, "ID");
				NAME = get(jobj, "NAME");
				UNITNAME = get(jobj, "UNITNAME");
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "MatchPositionList [ID=" + ID + ", NAME=" + NAME + ", UNITNAME=" + UNITNAME + "]";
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

}
