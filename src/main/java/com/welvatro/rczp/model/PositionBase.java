/*
 * Wraps a fuller job-posting record parsed from JSON into eighteen string fields with plain
 * getters and setters, and it has no selection flag. The constructor reads each field from the
 * JSON key of the same name, in declaration order, and logs the filled object through toString.
 * Every value, including pay bounds, ages and headcount, is kept as the string received and is
 * never converted or checked here.
 */
package com.welvatro.rczp.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class PositionBase extends XtomObject {
	/**
	 * All fields default to null and stay null when the constructor gets a null object.
	 */
	private String ID;
	private String NAME;
	private String SXRQ;
	private String UNITNAME;
	private String ADDRESS;
	private String CYYQ;
	private String MINPAY;
	private String MAXPAY;
	private String SCHOOLAGE;
	private String CONSORT;
	private String WORKNATURE;
	private String ZPNUMBER;
	private String SEXREQUIRE;
	private String LOWAGE;
	private String UPPERAGE;
	private String SALARYDESC;
	private String PAY_DCR;
	private String P_REQ;

	/**
	 * The declared DataParseException is not caught here, so if it arises it reaches the caller.
	 * Only JSONException is handled inside.
	 */
	public PositionBase(JSONObject jsonObject) throws DataParseException {
		if (null != jsonObject) {
			try {
				ID = get(jsonObject, "ID");
				NAME = get(jsonObject, "NAME");
				SXRQ = get(jsonObject, "SXRQ");
				UNITNAME = get(jsonObject, "UNITNAME");
				ADDRESS = get(jsonObject, "ADDRESS");
				CYYQ = get(jsonObject, "CYYQ");
				// MINPAY and MAXPAY, like LOWAGE and UPPERAGE below, are independent strings, and
				// no ordering is enforced between the two values of either pair.
				MINPAY = get(jsonObject, "MINPAY");
				MAXPAY = get(jsonObject, "MAXPAY");
				SCHOOLAGE = get(jsonObject, "SCHOOLAGE");
				CONSORT = get(jsonObject, "CONSORT");
				WORKNATURE = get(jsonObject, "WORKNATURE");
				ZPNUMBER = get(jsonObject, "ZPNUMBER");
				SEXREQUIRE = get(jsonObject, "SEXREQUIRE");
				LOWAGE = get(jsonObject, "LOWAGE");
				UPPERAGE = get(jsonObject, "UPPERAGE");
				SALARYDESC = get(jsonObject, "SALARYDESC");
				PAY_DCR = get(jsonObject, "PAY_DCR");
				P_REQ = get(jsonObject, "P_REQ");
				log_d(this.toString());
			} catch (JSONException e) {
				// On a JSONException the remaining keys are skipped. For example, a failure at
				// "LOWAGE" leaves LOWAGE, UPPERAGE, SALARYDESC, PAY_DCR and P_REQ null, and the
				// log call is skipped.
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		// Lists all eighteen fields in declaration order, which is also the order the constructor
		// reads them.
		return "PositionBase [ID=" + ID + ", NAME=" + NAME + ", SXRQ=" + SXRQ
				+ ", UNITNAME=" + UNITNAME + ", ADDRESS=" + ADDRESS
				+ ", CYYQ=" + CYYQ + ", MINPAY=" + MINPAY + ", MAXPAY="
				+ MAXPAY + ", SCHOOLAGE=" + SCHOOLAGE + ", CONSORT=" + CONSORT
				+ ", WORKNATURE=" + WORKNATURE + ", ZPNUMBER=" + ZPNUMBER
				+ ", SEXREQUIRE=" + SEXREQUIRE + ", LOWAGE=" + LOWAGE
				+ ", UPPERAGE=" + UPPERAGE + ", SALARYDESC=" + SALARYDESC
				+ ", PAY_DCR=" + PAY_DCR + ", P_REQ=" + P_REQ + "]";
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

	public String getSXRQ() {
		return SXRQ;
	}

	public void setSXRQ(String sXRQ) {
		SXRQ = sXRQ;
	}

	public String getUNITNAME() {
		return UNITNAME;
	}

	public void setUNITNAME(String uNITNAME) {
		UNITNAME = uNITNAME;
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

	public String getSCHOOLAGE() {
		return SCHOOLAGE;
	}

	public void setSCHOOLAGE(String sCHOOLAGE) {
		SCHOOLAGE = sCHOOLAGE;
	}

	public String getCONSORT() {
		return CONSORT;
	}

	public void setCONSORT(String cONSORT) {
		CONSORT = cONSORT;
	}

	public String getWORKNATURE() {
		return WORKNATURE;
	}

	public void setWORKNATURE(String wORKNATURE) {
		WORKNATURE = wORKNATURE;
	}

	public String getZPNUMBER() {
		return ZPNUMBER;
	}

	public void setZPNUMBER(String zPNUMBER) {
		ZPNUMBER = zPNUMBER;
	}

	public String getSEXREQUIRE() {
		return SEXREQUIRE;
	}

	public void setSEXREQUIRE(String sEXREQUIRE) {
		SEXREQUIRE = sEXREQUIRE;
	}

	/**
	 * Returns the raw string from the "LOWAGE" key, so callers comparing ages must parse it
	 * themselves.
	 */
	public String getLOWAGE() {
		return LOWAGE;
	}

	public void setLOWAGE(String lOWAGE) {
		LOWAGE = lOWAGE;
	}

	public String getUPPERAGE() {
		return UPPERAGE;
	}

	public void setUPPERAGE(String uPPERAGE) {
		UPPERAGE = uPPERAGE;
	}

	public String getSALARYDESC() {
		return SALARYDESC;
	}

	public void setSALARYDESC(String sALARYDESC) {
		SALARYDESC = sALARYDESC;
	}

	public String getPAY_DCR() {
		return PAY_DCR;
	}

	public void setPAY_DCR(String pAY_DCR) {
		PAY_DCR = pAY_DCR;
	}

	public String getP_REQ() {
		return P_REQ;
	}

	/**
	 * Like every setter here, this replaces one field without touching the others or logging the
	 * object again.
	 */
	public void setP_REQ(String p_REQ) {
		P_REQ = p_REQ;
	}

}
