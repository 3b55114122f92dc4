/*
 * Represents one item with ID, NAME and IFEND read from JSON, plus a checked flag that starts
 * false and changes only through setChecked. It implements Serializable with a fixed
 * serialVersionUID.
 */
package com.welvatro.rczp.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 信息
 *
 */
public class Item extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ID;
	private String NAME;
	private String IFEND;
	/**
	 * Not part of the JSON; it appears in toString alongside the parsed fields.
	 */
	private boolean checked = false;
	
	public Item(JSONObject object) throws DataParseException {
		if(object != null){
			try {
				ID = get(object, "ID");
				NAME = get(object, "NAME");
				IFEND = get(object, "IFEND");
				log_d(toString());
			} catch (JSONException e) {
				// A failed read is printed and swallowed, leaving the fields from that key onward
				// null.
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "Item [ID=" + ID + ", NAME=" + NAME + ", IFEND=" + IFEND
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

	public String getIFEND() {
		return IFEND;
	}

	public void setIFEND(String iFEND) {
		IFEND = iFEND;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
