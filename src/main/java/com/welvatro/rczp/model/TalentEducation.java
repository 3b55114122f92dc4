/*
 * Turns one education-history JSON object into six string fields through XtomObject's get helper,
 * then logs the result with toString. Fields can be changed afterwards through the setters, and
 * the class is Serializable.
 */
package com.welvatro.rczp.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class TalentEducation extends XtomObject implements Serializable{

	/**
	 * A fixed version number; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String ID; // ID
	private String EDUORGANIZATION; // 学校
	private String FIRSTTYPE; // 类型
	private String EDUTYPE; // 型号
	private String STARTTIME; // 开始日期
	private String GRADUATETIME; // 结束日期
	
	public TalentEducation(JSONObject object) throws DataParseException {
		// A null object builds an instance whose fields all stay null, instead of throwing.
		if (null == object) {
			return;
		}
		// If a get call throws JSONException, later keys are skipped: fields read before it keep
		// their values, the rest stay null, and the object is still returned.
		try {
			ID = get(object, "ID");
			EDUORGANIZATION = get(object, "EDUORGANIZATION");
			FIRSTTYPE = get(object, "FIRSTTYPE");
			EDUTYPE = get(object, "EDUTYPE");
			STARTTIME = get(object, "STARTTIME");
			GRADUATETIME = get(object, "GRADUATETIME");
			// Runs only after all six keys are read, so the log shows the full record.
			log_d(toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		// Fields appear in declaration order; a missing one prints as "null".
		return "TalentEducation [ID=" + ID + ", EDUORGANIZATION="
				+ EDUORGANIZATION + ", FIRSTTYPE=" + FIRSTTYPE + ", EDUTYPE="
				+ EDUTYPE + ", STARTTIME=" + STARTTIME + ", GRADUATETIME="
				+ GRADUATETIME + "]";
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
	 * 获取学校
	 * 
	 * @return EDUORGANIZATION
	 */
	public String getEDUORGANIZATION() {
		return EDUORGANIZATION;
	}

	/**
	 * 设置学校
	 * 
	 * @param EDUORGANIZATION
	 */
	public void setEDUORGANIZATION(String EDUORGANIZATION) {
		this.EDUORGANIZATION = EDUORGANIZATION;
	}

	/**
	 * 获取类型
	 * 
	 * @return FIRSTTYPE
	 */
	public String getFIRSTTYPE() {
		return FIRSTTYPE;
	}

	/**
	 * 设置类型
	 * 
	 * @param FIRSTTYPE
	 */
	public void setFIRSTTYPE(String FIRSTTYPE) {
		this.FIRSTTYPE = FIRSTTYPE;
	}

	/**
	 * 获取型号
	 * 
	 * @return EDUTYPE
	 */
	public String getEDUTYPE() {
		return EDUTYPE;
	}

	/**
	 * 设置型号
	 * 
	 * @param EDUTYPE
	 */
	public void setEDUTYPE(String EDUTYPE) {
		this.EDUTYPE = EDUTYPE;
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
	 * @return GRADUATETIME
	 */
	public String getGRADUATETIME() {
		return GRADUATETIME;
	}

	/**
	 * 设置结束日期
	 * 
	 * @param GRADUATETIME
	 */
	public void setGRADUATETIME(String GRADUATETIME) {
		this.GRADUATETIME = GRADUATETIME;
	}

}
