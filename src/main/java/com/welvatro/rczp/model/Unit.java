/*
 * Holds one record parsed from a JSONObject. The constructor reads nine string keys into
 * same-named fields through the inherited get helper in a fixed order, then passes the toString()
 * text to log_d. The getters and setters give later access to each field. The class is
 * Serializable, so an instance can travel whole through Java serialization. Only the constructor
 * touches JSON; the setters just overwrite fields.
 */
package com.welvatro.rczp.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class Unit extends XtomObject implements Serializable {
	/**
	 * Serialization version: changing it makes instances serialized with the old value unreadable
	 * by this class.
	 */
	private static final long serialVersionUID = 1L;
	/**图片地址， 企业名称 ，企业性质，企业规模，主要经营*/
	private String ID;
	private String QYIMAGE;
	private String NAME;
	private String TRADENAME;
	private String SORT;
	private String SCOPE;
	private String WEB;//网址
	private String ADDRESS;//地址
	private String INTRODUCTION;
	
	/**
	 * Fields are filled in declaration order. A null jobj leaves all nine fields null. A
	 * JSONException is printed and not rethrown, so a partly filled object is still returned. If
	 * SORT fails, ID, QYIMAGE, NAME and TRADENAME hold values, while SORT, SCOPE, WEB, ADDRESS and
	 * INTRODUCTION stay null. The declared DataParseException can only come from the inherited get
	 * call.
	 */
	public Unit(JSONObject jobj) throws DataParseException {
		if (jobj != null) {
			try {
				ID = get(jobj,"ID");
				QYIMAGE = get(jobj,"QYIMAGE");
				NAME = get(jobj,"NAME");
				TRADENAME = get(jobj,"TRADENAME");
				SORT = get(jobj,"SORT");
				SCOPE = get(jobj,"SCOPE");
				WEB = get(jobj,"WEB");
				ADDRESS = get(jobj,"ADDRESS");
				INTRODUCTION = get(jobj,"INTRODUCTION");
				// Logging runs only when every key was read without a JSONException.
				log_d(toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public String toString() {
		return "Unit [ID=" + ID + ", QYIMAGE=" + QYIMAGE + ", NAME=" + NAME
				+ ", TRADENAME=" + TRADENAME + ", SORT=" + SORT + ", SCOPE="
				+ SCOPE + ", WEB=" + WEB + ", ADDRESS=" + ADDRESS
				+ ", INTRODUCTION=" + INTRODUCTION + "]";
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getQYIMAGE() {
		return QYIMAGE;
	}
	public void setQYIMAGE(String qYIMAGE) {
		QYIMAGE = qYIMAGE;
	}
	public String getNAME() {
		return NAME;
	}
	public void setNAME(String nAME) {
		NAME = nAME;
	}
	public String getTRADENAME() {
		return TRADENAME;
	}
	public void setTRADENAME(String tRADENAME) {
		TRADENAME = tRADENAME;
	}
	public String getSORT() {
		return SORT;
	}
	public void setSORT(String sORT) {
		SORT = sORT;
	}
	public String getSCOPE() {
		return SCOPE;
	}
	public void setSCOPE(String sCOPE) {
		SCOPE = sCOPE;
	}
	public String getWEB() {
		return WEB;
	}
	public void setWEB(String wEB) {
		WEB = wEB;
	}
	public String getADDRESS() {
		return ADDRESS;
	}
	public void setADDRESS(String aDDRESS) {
		ADDRESS = aDDRESS;
	}
	public String getINTRODUCTION() {
		return INTRODUCTION;
	}
	public void setINTRODUCTION(String iNTRODUCTION) {
		INTRODUCTION = iNTRODUCTION;
	}




	
}
