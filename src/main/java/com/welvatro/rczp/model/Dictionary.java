/*
 * Represents one data-dictionary entry with ID, FIELD_NAME, FIELD_VALUE and SORT strings plus a
 * checked flag. An entry can be built from JSON, from all four values, or from just a value and a
 * checked state. toString reports every field, including the flag.
 */
package com.welvatro.rczp.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 数据字典
 *
 */
public class Dictionary extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Only the two-argument constructor and setChecked change it; the JSON and four-argument
	 * constructors leave it false.
	 */
	private boolean checked = false;
	private String ID;
	private String FIELD_NAME;
	private String FIELD_VALUE;
	private String SORT;
	
	public Dictionary(String ID, String FIELD_NAME, String FIELD_VALUE,
			String SORT) {
		super();
		this.ID = ID;
		this.FIELD_NAME = FIELD_NAME;
		this.FIELD_VALUE = FIELD_VALUE;
		this.SORT = SORT;
	}
	
	/**
	 * Sets only FIELD_VALUE and checked. ID, FIELD_NAME and SORT stay null, so code that reads
	 * them must allow for null.
	 */
	public Dictionary(String FIELD_VALUE,boolean checked) {
		super();
		this.FIELD_VALUE = FIELD_VALUE;
		this.checked = checked;
	}

	public Dictionary(JSONObject object) throws DataParseException {
		if(object != null){
			try {
				ID = get(object, "ID");
				FIELD_NAME = get(object, "FIELD_NAME");
				FIELD_VALUE = get(object, "FIELD_VALUE");
				SORT = get(object, "SORT");
				log_d(toString());
			} catch (JSONException e) {
				// A JSONException is printed and swallowed; fields from the failing key onward
				// stay null.
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "Dictionary [ID=" + ID + ", FIELD_NAME=" + FIELD_NAME
				+ ", FIELD_VALUE=" + FIELD_VALUE + ", SORT=" + SORT
				+ ", checked=" + checked + "]";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getFIELD_NAME() {
		return FIELD_NAME;
	}

	public void setFIELD_NAME(String fIELD_NAME) {
		FIELD_NAME = fIELD_NAME;
	}

	public String getFIELD_VALUE() {
		return FIELD_VALUE;
	}

	public void setFIELD_VALUE(String fIELD_VALUE) {
		FIELD_VALUE = fIELD_VALUE;
	}

	public String getSORT() {
		return SORT;
	}

	public void setSORT(String sORT) {
		SORT = sORT;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	
}
