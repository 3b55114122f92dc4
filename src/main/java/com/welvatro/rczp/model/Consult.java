/*
 * Represents one consultant record with ID, NAME, PHOTOPATH, MOBILE, SORT and IFAPPLY, all stored
 * as strings. The JSON constructor reads the six keys in that order and hands toString() to log_d.
 * The rest of the class is plain get and set access.
 */
package com.welvatro.rczp.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 人力资源顾问
 *
 */
public class Consult extends XtomObject{
	private String ID;
	private String NAME;
	private String PHOTOPATH;
	private String MOBILE;
	/**
	 * SORT is kept as text, so ordering by it as a string puts "10" before "9"; parse it to sort
	 * numerically.
	 */
	private String SORT;
	private String IFAPPLY;
	
	public Consult(JSONObject object) throws DataParseException {
		if(object != null){ 
			try {
				ID = get(object, "ID");
				NAME = get(object, "NAME");
				PHOTOPATH = get(object, "PHOTOPATH");
				MOBILE = get(object, "MOBILE");
				SORT = get(object, "SORT");
				IFAPPLY = get(object, "IFAPPLY");
				log_d(toString());
			} catch (JSONException e) {
				// A failed read is printed and swallowed, leaving later fields null rather than
				// failing construction.
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public String toString() {
		return "Consult [ID=" + ID + ", NAME=" + NAME + ", PHOTOPATH="
				+ PHOTOPATH + ", MOBILE=" + MOBILE + ", SORT=" + SORT
				+ ", IFAPPLY=" + IFAPPLY + "]";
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
	public String getPHOTOPATH() {
		return PHOTOPATH;
	}
	public void setPHOTOPATH(String pHOTOPATH) {
		PHOTOPATH = pHOTOPATH;
	}
	public String getMOBILE() {
		return MOBILE;
	}
	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}
	public String getSORT() {
		return SORT;
	}
	public void setSORT(String sORT) {
		SORT = sORT;
	}
	public String getIFAPPLY() {
		return IFAPPLY;
	}
	public void setIFAPPLY(String iFAPPLY) {
		IFAPPLY = iFAPPLY;
	}
}
