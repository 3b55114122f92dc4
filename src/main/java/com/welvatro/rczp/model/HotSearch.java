/*
 * Holds one hot-search entry: NAME together with the BCOUNT and TCOUNT values, all read as strings
 * from the JSON keys of the same names.
 */
package com.welvatro.rczp.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 热门搜索
 *
 */
public class HotSearch extends XtomObject{
	private String NAME;
	/**
	 * The counts are text; parse them before any arithmetic or numeric sort.
	 */
	private String BCOUNT;
	private String TCOUNT;
	
	public HotSearch(JSONObject object) throws DataParseException {
		if(object != null){ 
			try {
				NAME = get(object, "NAME");
				BCOUNT = get(object, "BCOUNT");
				TCOUNT = get(object, "TCOUNT");
				log_d(toString());
			} catch (JSONException e) {
				// A failed read is printed and swallowed, so the object is still built, with the
				// remaining fields null.
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public String toString() {
		return "HotSearch [NAME=" + NAME + ", BCOUNT=" + BCOUNT + ", TCOUNT="
				+ TCOUNT + "]";
	}

	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getBCOUNT() {
		return BCOUNT;
	}
	public void setBCOUNT(String bCOUNT) {
		BCOUNT = bCOUNT;
	}
	public String getTCOUNT() {
		return TCOUNT;
	}
	public void setTCOUNT(String tCOUNT) {
		TCOUNT = tCOUNT;
	}
}
