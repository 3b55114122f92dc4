/*
 * Represents one matched position with PONAME, ADDRESS, WORKAGE and MATCHCOUNT, read as strings
 * from the JSON keys of the same names. The constructor reads them in that order and hands
 * toString() to log_d. Unlike BoothPosition, it has no checked flag.
 */
package com.welvatro.rczp.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 匹配岗位
 *
 */
public class MatchPosition extends XtomObject{
	private String PONAME;
	private String ADDRESS;
	private String WORKAGE;
	/**
	 * Stored as text; parse it before ranking positions by this count.
	 */
	private String MATCHCOUNT;
	
	public MatchPosition(JSONObject object) throws DataParseException {
		if(object != null){
			try {
				PONAME = get(object, "PONAME");
				ADDRESS = get(object, "ADDRESS");
				WORKAGE = get(object, "WORKAGE");
				MATCHCOUNT = get(object, "MATCHCOUNT");
				log_d(toString());
			} catch (JSONException e) {
				// A failed read is printed and swallowed, so later fields stay null and
				// construction still completes.
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public String toString() {
		return "MatchPosition [PONAME=" + PONAME + ", ADDRESS=" + ADDRESS
				+ ", WORKAGE=" + WORKAGE + ", MATCHCOUNT=" + MATCHCOUNT + "]";
	}

	public String getPONAME() {
		return PONAME;
	}
	public void setPONAME(String pONAME) {
		PONAME = pONAME;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	public String getWORKAGE() {
		return WORKAGE;
	}
	public void setWORKAGE(String wORKAGE) {
		WORKAGE = wORKAGE;
	}
	public String getMATCHCOUNT() {
		return MATCHCOUNT;
	}
	public void setMATCHCOUNT(String mATCHCOUNT) {
		MATCHCOUNT = mATCHCOUNT;
	}
	
}
