/*
 * Represents one booth position parsed from a JSON object: ID, NAME, the pay bounds MINPAY and
 * MAXPAY, ADDRESS and CYYQ, all kept as text, plus a checked flag. The constructor reads the six
 * keys in order and hands toString() to log_d. The flag changes only through setChecked.
 */
package com.welvatro.rczp.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 参展岗位
 *
 */
public class BoothPosition extends XtomObject{
	private String ID;
	private String NAME;
	/**
	 * The pay bounds are strings, so any numeric comparison must parse them first; compared as
	 * text, "900" sorts after "1000".
	 */
	private String MINPAY;
	private String MAXPAY;
	private String ADDRESS;
	private String CYYQ;
	/**
	 * Not parsed from JSON; it defaults to false and is included in toString.
	 */
	private boolean isChecked = false;
	
	public BoothPosition(JSONObject object) throws DataParseException {
		if(object != null){
			try {
				ID = get(object, "ID");
				NAME = get(object, "NAME");
				MINPAY = get(object, "MINPAY");
				MAXPAY = get(object, "MAXPAY");
				ADDRESS = get(object, "ADDRESS");
				CYYQ = get(object, "CYYQ");
				log_d(toString());
			} catch (JSONException e) {
				// A failing read is printed and swallowed, leaving that field and the ones after
				// it null.
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "BoothPosition [ID=" + ID + ", NAME=" + NAME + ", MINPAY="
				+ MINPAY + ", MAXPAY=" + MAXPAY + ", ADDRESS=" + ADDRESS
				+ ", CYYQ=" + CYYQ + ", isChecked=" + isChecked + "]";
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

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
}
