package com.welvatro.rczp.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * One work-history entry built from a JSON object. MONTHLYPAY and both dates are kept as text, so
 * callers must parse them before comparing or summing.
 */
public class TalentWork extends XtomObject implements Serializable{

	/**
	 * Fixed at 1L so serialized instances stay readable after compatible field changes. Changing
	 * it breaks deserialization of existing forms.
	 */
	private static final long serialVersionUID = 1L;
	private String ID; // ID
	private String COMPANYNAME; // 公司名称
	private String JOBNAME; // 职务
	private String TRADE; // 行业
	private String MONTHLYPAY; // 月薪
	private String SELFASSESSMENT; // 成就
	private String STARTTIME; // 开始日期
	private String ENDTIME; // 结束日期
	private String SCOPE; // 工作范围
	
	public TalentWork(JSONObject object) throws DataParseException {
		// A null object leaves every field null rather than throwing.
		if (null == object) {
			return;
		}
		// Keys are read in this order, and any JSONException stops at the failing key. Earlier
		// fields stay set, while later ones, SCOPE among them, remain null. The exception is only
		// printed.
		try {
			ID = get(object, "ID");
			COMPANYNAME = get(object, "COMPANYNAME");
			JOBNAME = get(object, "JOBNAME");
			TRADE = get(object, "TRADE");
			MONTHLYPAY = get(object, "MONTHLYPAY");
			SELFASSESSMENT = get(object, "SELFASSESSMENT");
			STARTTIME = get(object, "STARTTIME");
			ENDTIME = get(object, "ENDTIME");
			SCOPE = get(object, "SCOPE");
			log_d(toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		// Follows the declaration order. Add any new field here and in the constructor together,
		// since the constructor logs this string.
		return "TalentWork [ID=" + ID + ", COMPANYNAME=" + COMPANYNAME
				+ ", JOBNAME=" + JOBNAME + ", TRADE=" + TRADE + ", MONTHLYPAY="
				+ MONTHLYPAY + ", SELFASSESSMENT=" + SELFASSESSMENT
				+ ", STARTTIME=" + STARTTIME + ", ENDTIME=" + ENDTIME
				+ ", SCOPE=" + SCOPE + "]";
	}

	/**
	 * 获取ID
	 * 
	 * @return ID
	 */
	public String getID() {
		return ID;
	}

	/**
	 * 设置ID
	 * 
	 * @param ID
	 */
	public void setID(String ID) {
		this.ID = ID;
	}

	/**
	 * 获取公司名称
	 * 
	 * @return COMPANYNAME
	 */
	public String getCOMPANYNAME() {
		return COMPANYNAME;
	}

	/**
	 * 设置公司名称
	 * 
	 * @param COMPANYNAME
	 */
	public void setCOMPANYNAME(String COMPANYNAME) {
		this.COMPANYNAME = COMPANYNAME;
	}

	/**
	 * 获取职务
	 * 
	 * @return JOBNAME
	 */
	public String getJOBNAME() {
		return JOBNAME;
	}

	/**
	 * 设置职务
	 * 
	 * @param JOBNAME
	 */
	public void setJOBNAME(String JOBNAME) {
		this.JOBNAME = JOBNAME;
	}

	/**
	 * 获取行业
	 * 
	 * @return TRADE
	 */
	public String getTRADE() {
		return TRADE;
	}

	/**
	 * 设置行业
	 * 
	 * @param TRADE
	 */
	public void setTRADE(String TRADE) {
		this.TRADE = TRADE;
	}

	/**
	 * 获取月薪
	 * 
	 * @return MONTHLYPAY
	 */
	public String getMONTHLYPAY() {
		return MONTHLYPAY;
	}

	/**
	 * 设置月薪
	 * 
	 * @param MONTHLYPAY
	 */
	public void setMONTHLYPAY(String MONTHLYPAY) {
		this.MONTHLYPAY = MONTHLYPAY;
	}

	/**
	 * 获取成就
	 * 
	 * @return SELFASSESSMENT
	 */
	public String getSELFASSESSMENT() {
		return SELFASSESSMENT;
	}

	/**
	 * 设置成就
	 * 
	 * @param SELFASSESSMENT
	 */
	public void setSELFASSESSMENT(String SELFASSESSMENT) {
		this.SELFASSESSMENT = SELFASSESSMENT;
	}

	/**
	 * 获取开始日期
	 * 
	 * @return STARTTIME
	 */
	public String getSTARTTIME() {
		return STARTTIME;
	}

	/**
	 * 设置开始日期
	 * 
	 * @param STARTTIME
	 */
	public void setSTARTTIME(String STARTTIME) {
		this.STARTTIME = STARTTIME;
	}

	/**
	 * 获取结束日期
	 * 
	 * @return ENDTIME
	 */
	public String getENDTIME() {
		return ENDTIME;
	}

	/**
	 * 设置结束日期
	 * 
	 * @param ENDTIME
	 */
	public void setENDTIME(String ENDTIME) {
		this.ENDTIME = ENDTIME;
	}

	/**
	 * 获取工作范围
	 * 
	 * @return SCOPE
	 */
	public String getSCOPE() {
		return SCOPE;
	}

	/**
	 * 设置工作范围
	 * 
	 * @param SCOPE
	 */
	public void setSCOPE(String SCOPE) {
		this.SCOPE = SCOPE;
	}


}
