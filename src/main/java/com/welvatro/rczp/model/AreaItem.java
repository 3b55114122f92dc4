/*
 * Represents one area entry: ID, NAME, PARENTID and SORT text fields, an index string derived from
 * the name, and a checked flag. It is built either through the two value constructors or from one
 * JSON element, which is how Area builds each array entry. The JSON path fills the four text
 * fields first and then derives charindex from NAME, so that order must be kept.
 */
package com.welvatro.rczp.model;

import com.welvatro.rczp.util.FirstLetterUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 地区
 *
 */
public class AreaItem extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ID;
	private String NAME;
	private String PARENTID;
	private String SORT;
	private String charindex;
	/**
	 * Never read from JSON; it stays false unless the six-argument constructor or setChecked sets
	 * it.
	 */
	private boolean checked = false;
	
	/**
	 * Leaves checked at false and takes charindex as given instead of deriving it from NAME.
	 */
	public AreaItem(String ID, String NAME, String PARENTID, String SORT, String charindex) {
		super();
		this.ID = ID;
		this.NAME = NAME;
		this.PARENTID = PARENTID;
		this.SORT = SORT;
		this.charindex = charindex;
	}
	
	public AreaItem(String ID, String NAME, String PARENTID, String SORT, String charindex,boolean checked) {
		super();
		this.ID = ID;
		this.NAME = NAME;
		this.PARENTID = PARENTID;
		this.SORT = SORT;
		this.charindex = charindex;
		this.checked = checked;
	}
	
	

	public AreaItem(JSONObject object) throws DataParseException {
		if(object != null){
			try {
				ID = get(object, "ID");
				NAME = get(object, "NAME");
				PARENTID = get(object, "PARENTID");
				SORT = get(object, "SORT");
				// Relies on NAME being assigned on the line above; moving this line earlier would
				// pass null to getFirstLetter.
				charindex = FirstLetterUtil.getFirstLetter(NAME);
				log_d(toString());
			} catch (JSONException e) {
				// A JSONException is printed and swallowed, leaving the fields after the failing
				// read null.
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "AreaItem [ID=" + ID + ", NAME=" + NAME + ", PARENTID="
				+ PARENTID + ", SORT=" + SORT + ", charindex=" + charindex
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

	public String getPARENTID() {
		return PARENTID;
	}

	public void setPARENTID(String pARENTID) {
		PARENTID = pARENTID;
	}

	public String getSORT() {
		return SORT;
	}

	public void setSORT(String sORT) {
		SORT = sORT;
	}

	public String getCharindex() {
		return charindex;
	}

	public void setCharindex(String charindex) {
		this.charindex = charindex;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	
}
