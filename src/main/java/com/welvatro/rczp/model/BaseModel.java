/*
 * Generic holder for five string values read from the JSON keys strKey1 through strKey5. The JSON
 * constructor reads them in key order and then hands toString() to log_d. The setters let callers
 * change any value afterwards.
 */
package com.welvatro.rczp.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 通用键值字段模型（strKey1~strKey5）
 */
public class BaseModel extends XtomObject {
	private String strKey1;
	private String strKey2;
	private String strKey3;
	private String strKey4;
	private String strKey5;

	public BaseModel(JSONObject object) throws DataParseException {
		// A null object leaves all five fields null and raises no error.
		if (object != null) {
			try {
				strKey1 = get(object, "strKey1");
				strKey2 = get(object, "strKey2");
				strKey3 = get(object, "strKey3");
				strKey4 = get(object, "strKey4");
				strKey5 = get(object, "strKey5");
				log_d(toString());
			} catch (JSONException e) {
				// A JSONException stops the reads at the failing key. Earlier fields keep their
				// values, later ones stay null, and the constructor still returns normally.
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "BaseModel [strKey1=" + strKey1 + ", strKey2=" + strKey2
				+ ", strKey3=" + strKey3 + ", strKey4=" + strKey4
				+ ", strKey5=" + strKey5 + "]";
	}

	public String getStrKey1() {
		return strKey1;
	}

	public void setStrKey1(String strKey1) {
		this.strKey1 = strKey1;
	}

	public String getStrKey2() {
		return strKey2;
	}

	public void setStrKey2(String strKey2) {
		this.strKey2 = strKey2;
	}

	public String getStrKey3() {
		return strKey3;
	}

	public void setStrKey3(String strKey3) {
		this.strKey3 = strKey3;
	}

	public String getStrKey4() {
		return strKey4;
	}

	public void setStrKey4(String strKey4) {
		this.strKey4 = strKey4;
	}

	public String getStrKey5() {
		return strKey5;
	}

	public void setStrKey5(String strKey5) {
		this.strKey5 = strKey5;
	}

}
