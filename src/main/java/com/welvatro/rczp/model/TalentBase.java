package com.welvatro.rczp.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * Profile model for one talent, built from a single JSON object whose keys match the field names
 * exactly, case included. Every value is kept as a String, IDs and yes/no flags included. Callers
 * parse or compare the text themselves. Unlike the education and work models, it does not
 * implement Serializable.
 */
public class TalentBase extends XtomObject{

	/**
	 * The constructor reads fields in this declaration order. When adding or removing a field,
	 * update the constructor, toString and the accessors together.
	 */
	private String ID; // ID
	private String REALNAME; // 真实姓名
	private String SEX; // 性别
	private String RACE; // 民族
	private String MARRIAGE; // 婚否
	private String DATEOFBIRTH; // 出生年月
	private String CURADDR; // 户口
	private String TOPESTEDU; // 学历
	private String FIRSTREAL; // 学籍
	private String SCHOOL; // 毕业学校
	private String GRADUATETIME; // 毕业时间
	private String MOBILE; // 手机
	private String EMAIL; // 邮件地址
	private String OLCONTACT; // 紧急联系人
	private String HOME; // 主页
	private String WORKAGE; // 工作年限
	private String POSITIONSTATE; // 工作状态
	private String WORKMODE; // 工作模式
	private String H_ADDR; // 家庭住址
	private String TRADE1; // 第一行业经验
	private String TRADE2; // 第二行业经验
	private String PONAME; // 第一岗位经验
	private String JOBTYPE1; // 第二岗位类型经验
	private String PAY; // 薪酬
	private String WORKABILITY; // 能力
	private String PHOTOPATH; // 照片存储
	private String CVVISIBLE; // 简历可见
	private String HOPE1JOBID1; // 1求职意向1岗位
	private String HOPEAREA1; // 1求职意向1地区
	private String HOPE1JOBID2; // 1求职意向2岗位
	private String H_CITY1; // 1求职意向2城市
	private String HOPE1JOBID3; // 1求职意向3岗位
	private String H_DISTRICT1; // 1求职意向3县区
	private String CURRPLACEID1; // 1当前居住地1地域
	private String CURRPLACEID2; // 1当前居住地2城市
	private String CURRPLACEID3; // 1当前居住地3县区
	private String CURRENTPLACE; // 1当前居住地
	private String CUR_CITY; // 1当前居住地5城市
	private String CUR_COUNTY; // 1当前居住地6县区
	private String FIRSTYPEID; // 1学历ID
	private String TRADE1ID; // 1第一行业经验id
	private String TRADE2ID; // 1第二行业经验id
	private String JOBTYPE1ID; // 1第二岗位类型经验id
	private String JOBTYPE2ID; // 1岗位类别id
	/**
	 * The push-consent flags are stored as raw text. This class never checks which values are
	 * allowed.
	 */
	private String IFSYSTEMPUSH; // 1是否同意系统推送
	private String IFBUSSNESSPUSH; // 1是否同意商务推送
	private String PONAME1;//1岗位类别
	private String JOBTYPE2;//1岗位类别
	
	/**
	 * A null object returns at once without throwing. The result is an instance with every field
	 * null.
	 */
	public TalentBase(JSONObject object) throws DataParseException{
		if(null==object){
			return;
		}
		// A JSONException from any get stops reading at that key. Fields assigned above it keep
		// their values and the rest stay null. The constructor still returns normally. Only
		// JSONException is caught here, so a DataParseException reaches the caller.
		try {
			// Key strings are literals and case-sensitive. Renaming a field does not change which
			// key it reads.
			ID = get(object, "ID");
			REALNAME = get(object, "REALNAME");
			SEX = get(object, "SEX");
			RACE = get(object, "RACE");
			MARRIAGE = get(object, "MARRIAGE");
			DATEOFBIRTH = get(object, "DATEOFBIRTH");
			CURADDR = get(object, "CURADDR");
			TOPESTEDU = get(object, "TOPESTEDU");
			FIRSTREAL = get(object, "FIRSTREAL");
			SCHOOL = get(object, "SCHOOL");
			GRADUATETIME = get(object, "GRADUATETIME");
			MOBILE = get(object, "MOBILE");
			EMAIL = get(object, "EMAIL");
			OLCONTACT = get(object, "OLCONTACT");
			HOME = get(object, "HOME");
			WORKAGE = get(object, "WORKAGE");
			POSITIONSTATE = get(object, "POSITIONSTATE");
			WORKMODE = get(object, "WORKMODE");
			H_ADDR = get(object, "H_ADDR");
			TRADE1 = get(object, "TRADE1");
			TRADE2 = get(object, "TRADE2");
			PONAME = get(object, "PONAME");
			JOBTYPE1 = get(object, "JOBTYPE1");
			PAY = get(object, "PAY");
			WORKABILITY = get(object, "WORKABILITY");
			PHOTOPATH = get(object, "PHOTOPATH");
			CVVISIBLE = get(object, "CVVISIBLE");
			HOPE1JOBID1 = get(object, "HOPE1JOBID1");
			HOPEAREA1 = get(object, "HOPEAREA1");
			HOPE1JOBID2 = get(object, "HOPE1JOBID2");
			H_CITY1 = get(object, "H_CITY1");
			HOPE1JOBID3 = get(object, "HOPE1JOBID3");
			H_DISTRICT1 = get(object, "H_DISTRICT1");
			CURRPLACEID1 = get(object, "CURRPLACEID1");
			CURRPLACEID2 = get(object, "CURRPLACEID2");
			CURRPLACEID3 = get(object, "CURRPLACEID3");
			CURRENTPLACE = get(object, "CURRENTPLACE");
			CUR_CITY = get(object, "CUR_CITY");
			CUR_COUNTY = get(object, "CUR_COUNTY");
			FIRSTYPEID = get(object, "FIRSTYPEID");
			TRADE1ID = get(object, "TRADE1ID");
			TRADE2ID = get(object, "TRADE2ID");
			JOBTYPE1ID = get(object, "JOBTYPE1ID");
			JOBTYPE2ID = get(object, "JOBTYPE2ID");
			IFSYSTEMPUSH = get(object, "IFSYSTEMPUSH");
			IFBUSSNESSPUSH = get(object, "IFBUSSNESSPUSH");
			// PONAME1 and JOBTYPE2 are read last, so any earlier JSONException leaves both null.
			PONAME1 =  get(object, "PONAME1");
			JOBTYPE2 =  get(object, "JOBTYPE2");
			
			// This runs only when every key was read without a JSONException. A partial parse is
			// not logged here, only its stack trace printed.
			log_d(toString());
		} catch (JSONException e) {
			// After a failure the instance is still returned, partly filled. Callers must check
			// fields for null rather than expect the constructor to signal the error.
			e.printStackTrace();
		}	
	}	
	
	@Override
	public String toString() {
		// Lists every field by name in declaration order. The constructor logs this string, so
		// anything added here is also logged on each full parse.
		return "TalentBase [ID=" + ID + ", REALNAME=" + REALNAME + ", SEX="
				+ SEX + ", RACE=" + RACE + ", MARRIAGE=" + MARRIAGE
				+ ", DATEOFBIRTH=" + DATEOFBIRTH + ", CURADDR=" + CURADDR
				+ ", TOPESTEDU=" + TOPESTEDU + ", FIRSTREAL=" + FIRSTREAL
				+ ", SCHOOL=" + SCHOOL + ", GRADUATETIME=" + GRADUATETIME
				+ ", MOBILE=" + MOBILE + ", EMAIL=" + EMAIL + ", OLCONTACT="
				+ OLCONTACT + ", HOME=" + HOME + ", WORKAGE=" + WORKAGE
				+ ", POSITIONSTATE=" + POSITIONSTATE + ", WORKMODE=" + WORKMODE
				+ ", H_ADDR=" + H_ADDR + ", TRADE1=" + TRADE1 + ", TRADE2="
				+ TRADE2 + ", PONAME=" + PONAME + ", JOBTYPE1=" + JOBTYPE1
				+ ", PAY=" + PAY + ", WORKABILITY=" + WORKABILITY
				+ ", PHOTOPATH=" + PHOTOPATH + ", CVVISIBLE=" + CVVISIBLE
				+ ", HOPE1JOBID1=" + HOPE1JOBID1 + ", HOPEAREA1=" + HOPEAREA1
				+ ", HOPE1JOBID2=" + HOPE1JOBID2 + ", H_CITY1=" + H_CITY1
				+ ", HOPE1JOBID3=" + HOPE1JOBID3 + ", H_DISTRICT1="
				+ H_DISTRICT1 + ", CURRPLACEID1=" + CURRPLACEID1
				+ ", CURRPLACEID2=" + CURRPLACEID2 + ", CURRPLACEID3="
				+ CURRPLACEID3 + ", CURRENTPLACE=" + CURRENTPLACE
				+ ", CUR_CITY=" + CUR_CITY + ", CUR_COUNTY=" + CUR_COUNTY
				+ ", FIRSTYPEID=" + FIRSTYPEID + ", TRADE1ID=" + TRADE1ID
				+ ", TRADE2ID=" + TRADE2ID + ", JOBTYPE1ID=" + JOBTYPE1ID
				+ ", JOBTYPE2ID=" + JOBTYPE2ID + ", IFSYSTEMPUSH="
				+ IFSYSTEMPUSH + ", IFBUSSNESSPUSH=" + IFBUSSNESSPUSH
				+ ", PONAME1=" + PONAME1 + ", JOBTYPE2=" + JOBTYPE2 + "]";
	}
	

	

	/**
	 * 获取ID
	 * @return ID
	 */
	public String getID() {
		// Getters return null for a field not reached before parsing stopped, and for every field
		// when the constructor got null.
		return ID;
	}
	/**
	 * 设置ID
	 * @param ID 
	 */
	public void setID(String ID) {
		// Setters store the value as given, with no null or format check. Null is accepted and
		// replaces any parsed value.
		this.ID = ID;
	}
	/**
	 * 获取真实姓名
	 * @return REALNAME
	 */
	public String getREALNAME() {
		return REALNAME;
	}
	/**
	 * 设置真实姓名
	 * @param REALNAME 
	 */
	public void setREALNAME(String REALNAME) {
		this.REALNAME = REALNAME;
	}
	/**
	 * 获取性别
	 * @return SEX
	 */
	public String getSEX() {
		return SEX;
	}
	/**
	 * 设置性别
	 * @param SEX 
	 */
	public void setSEX(String SEX) {
		this.SEX = SEX;
	}
	/**
	 * 获取民族
	 * @return RACE
	 */
	public String getRACE() {
		return RACE;
	}
	/**
	 * 设置民族
	 * @param RACE 
	 */
	public void setRACE(String RACE) {
		this.RACE = RACE;
	}
	/**
	 * 获取婚否
	 * @return MARRIAGE
	 */
	public String getMARRIAGE() {
		return MARRIAGE;
	}
	/**
	 * 设置婚否
	 * @param MARRIAGE 
	 */
	public void setMARRIAGE(String MARRIAGE) {
		this.MARRIAGE = MARRIAGE;
	}
	/**
	 * 获取出生年月
	 * @return DATEOFBIRTH
	 */
	public String getDATEOFBIRTH() {
		return DATEOFBIRTH;
	}
	/**
	 * 设置出生年月
	 * @param DATEOFBIRTH 
	 */
	public void setDATEOFBIRTH(String DATEOFBIRTH) {
		this.DATEOFBIRTH = DATEOFBIRTH;
	}
	/**
	 * 获取户口
	 * @return CURADDR
	 */
	public String getCURADDR() {
		return CURADDR;
	}
	/**
	 * 设置户口
	 * @param CURADDR 
	 */
	public void setCURADDR(String CURADDR) {
		this.CURADDR = CURADDR;
	}
	/**
	 * 获取学历
	 * @return TOPESTEDU
	 */
	public String getTOPESTEDU() {
		return TOPESTEDU;
	}
	/**
	 * 设置学历
	 * @param TOPESTEDU 
	 */
	public void setTOPESTEDU(String TOPESTEDU) {
		this.TOPESTEDU = TOPESTEDU;
	}
	/**
	 * 获取学籍
	 * @return FIRSTREAL
	 */
	public String getFIRSTREAL() {
		return FIRSTREAL;
	}
	/**
	 * 设置学籍
	 * @param FIRSTREAL 
	 */
	public void setFIRSTREAL(String FIRSTREAL) {
		this.FIRSTREAL = FIRSTREAL;
	}
	/**
	 * 获取毕业学校
	 * @return SCHOOL
	 */
	public String getSCHOOL() {
		return SCHOOL;
	}
	/**
	 * 设置毕业学校
	 * @param SCHOOL 
	 */
	public void setSCHOOL(String SCHOOL) {
		this.SCHOOL = SCHOOL;
	}
	/**
	 * 获取毕业时间
	 * @return GRADUATETIME
	 */
	public String getGRADUATETIME() {
		return GRADUATETIME;
	}
	/**
	 * 设置毕业时间
	 * @param GRADUATETIME 
	 */
	public void setGRADUATETIME(String GRADUATETIME) {
		this.GRADUATETIME = GRADUATETIME;
	}
	/**
	 * 获取手机
	 * @return MOBILE
	 */
	public String getMOBILE() {
		return MOBILE;
	}
	/**
	 * 设置手机
	 * @param MOBILE 
	 */
	public void setMOBILE(String MOBILE) {
		this.MOBILE = MOBILE;
	}
	/**
	 * 获取邮件地址
	 * @return EMAIL
	 */
	public String getEMAIL() {
		return EMAIL;
	}
	/**
	 * 设置邮件地址
	 * @param EMAIL 
	 */
	public void setEMAIL(String EMAIL) {
		this.EMAIL = EMAIL;
	}
	/**
	 * 获取紧急联系人
	 * @return OLCONTACT
	 */
	public String getOLCONTACT() {
		return OLCONTACT;
	}
	/**
	 * 设置紧急联系人
	 * @param OLCONTACT 
	 */
	public void setOLCONTACT(String OLCONTACT) {
		this.OLCONTACT = OLCONTACT;
	}
	/**
	 * 获取主页
	 * @return HOME
	 */
	public String getHOME() {
		return HOME;
	}
	/**
	 * 设置主页
	 * @param HOME 
	 */
	public void setHOME(String HOME) {
		this.HOME = HOME;
	}
	/**
	 * 获取工作年限
	 * @return WORKAGE
	 */
	public String getWORKAGE() {
		return WORKAGE;
	}
	/**
	 * 设置工作年限
	 * @param WORKAGE 
	 */
	public void setWORKAGE(String WORKAGE) {
		this.WORKAGE = WORKAGE;
	}
	/**
	 * 获取工作状态
	 * @return POSITIONSTATE
	 */
	public String getPOSITIONSTATE() {
		return POSITIONSTATE;
	}
	/**
	 * 设置工作状态
	 * @param POSITIONSTATE 
	 */
	public void setPOSITIONSTATE(String POSITIONSTATE) {
		this.POSITIONSTATE = POSITIONSTATE;
	}
	/**
	 * 获取工作模式
	 * @return WORKMODE
	 */
	public String getWORKMODE() {
		return WORKMODE;
	}
	/**
	 * 设置工作模式
	 * @param WORKMODE 
	 */
	public void setWORKMODE(String WORKMODE) {
		this.WORKMODE = WORKMODE;
	}
	/**
	 * 获取家庭住址
	 * @return H_ADDR
	 */
	public String getH_ADDR() {
		return H_ADDR;
	}
	/**
	 * 设置家庭住址
	 * @param H_ADDR 
	 */
	public void setH_ADDR(String H_ADDR) {
		this.H_ADDR = H_ADDR;
	}
	/**
	 * 获取第一行业经验
	 * @return TRADE1
	 */
	public String getTRADE1() {
		return TRADE1;
	}
	/**
	 * 设置第一行业经验
	 * @param TRADE1 
	 */
	public void setTRADE1(String TRADE1) {
		this.TRADE1 = TRADE1;
	}
	/**
	 * 获取第二行业经验
	 * @return TRADE2
	 */
	public String getTRADE2() {
		return TRADE2;
	}
	/**
	 * 设置第二行业经验
	 * @param TRADE2 
	 */
	public void setTRADE2(String TRADE2) {
		this.TRADE2 = TRADE2;
	}
	/**
	 * 获取第一岗位经验
	 * @return PONAME
	 */
	public String getPONAME() {
		return PONAME;
	}
	/**
	 * 设置第一岗位经验
	 * @param PONAME 
	 */
	public void setPONAME(String PONAME) {
		this.PONAME = PONAME;
	}
	/**
	 * 获取第二岗位类型经验
	 * @return JOBTYPE1
	 */
	public String getJOBTYPE1() {
		return JOBTYPE1;
	}
	/**
	 * 设置第二岗位类型经验
	 * @param JOBTYPE1 
	 */
	public void setJOBTYPE1(String JOBTYPE1) {
		this.JOBTYPE1 = JOBTYPE1;
	}
	/**
	 * 获取薪酬
	 * @return PAY
	 */
	public String getPAY() {
		return PAY;
	}
	/**
	 * 设置薪酬
	 * @param PAY 
	 */
	public void setPAY(String PAY) {
		this.PAY = PAY;
	}
	/**
	 * 获取能力
	 * @return WORKABILITY
	 */
	public String getWORKABILITY() {
		return WORKABILITY;
	}
	/**
	 * 设置能力
	 * @param WORKABILITY 
	 */
	public void setWORKABILITY(String WORKABILITY) {
		this.WORKABILITY = WORKABILITY;
	}
	/**
	 * 获取照片存储
	 * @return PHOTOPATH
	 */
	public String getPHOTOPATH() {
		return PHOTOPATH;
	}
	/**
	 * 设置照片存储
	 * @param PHOTOPATH 
	 */
	public void setPHOTOPATH(String PHOTOPATH) {
		this.PHOTOPATH = PHOTOPATH;
	}
	/**
	 * 获取简历可见
	 * @return CVVISIBLE
	 */
	public String getCVVISIBLE() {
		return CVVISIBLE;
	}
	/**
	 * 设置简历可见
	 * @param CVVISIBLE 
	 */
	public void setCVVISIBLE(String CVVISIBLE) {
		this.CVVISIBLE = CVVISIBLE;
	}
	/**
	 * 获取1求职意向1岗位
	 * @return HOPE1JOBID1
	 */
	public String getHOPE1JOBID1() {
		return HOPE1JOBID1;
	}
	/**
	 * 设置1求职意向1岗位
	 * @param HOPE1JOBID1 
	 */
	public void setHOPE1JOBID1(String HOPE1JOBID1) {
		this.HOPE1JOBID1 = HOPE1JOBID1;
	}
	/**
	 * 获取1求职意向1地区
	 * @return HOPEAREA1
	 */
	public String getHOPEAREA1() {
		return HOPEAREA1;
	}
	/**
	 * 设置1求职意向1地区
	 * @param HOPEAREA1 
	 */
	public void setHOPEAREA1(String HOPEAREA1) {
		this.HOPEAREA1 = HOPEAREA1;
	}
	/**
	 * 获取1求职意向2岗位
	 * @return HOPE1JOBID2
	 */
	public String getHOPE1JOBID2() {
		return HOPE1JOBID2;
	}
	/**
	 * 设置1求职意向2岗位
	 * @param HOPE1JOBID2 
	 */
	public void setHOPE1JOBID2(String HOPE1JOBID2) {
		this.HOPE1JOBID2 = HOPE1JOBID2;
	}
	/**
	 * 获取1求职意向2城市
	 * @return H_CITY1
	 */
	public String getH_CITY1() {
		return H_CITY1;
	}
	/**
	 * 设置1求职意向2城市
	 * @param H_CITY1 
	 */
	public void setH_CITY1(String H_CITY1) {
		this.H_CITY1 = H_CITY1;
	}
	/**
	 * 获取1求职意向3岗位
	 * @return HOPE1JOBID3
	 */
	public String getHOPE1JOBID3() {
		return HOPE1JOBID3;
	}
	/**
	 * 设置1求职意向3岗位
	 * @param HOPE1JOBID3 
	 */
	public void setHOPE1JOBID3(String HOPE1JOBID3) {
		this.HOPE1JOBID3 = HOPE1JOBID3;
	}
	/**
	 * 获取1求职意向3县区
	 * @return H_DISTRICT1
	 */
	public String getH_DISTRICT1() {
		return H_DISTRICT1;
	}
	/**
	 * 设置1求职意向3县区
	 * @param H_DISTRICT1 
	 */
	public void setH_DISTRICT1(String H_DISTRICT1) {
		this.H_DISTRICT1 = H_DISTRICT1;
	}
	/**
	 * 获取1当前居住地1地域
	 * @return CURRPLACEID1
	 */
	public String getCURRPLACEID1() {
		return CURRPLACEID1;
	}
	/**
	 * 设置1当前居住地1地域
	 * @param CURRPLACEID1 
	 */
	public void setCURRPLACEID1(String CURRPLACEID1) {
		this.CURRPLACEID1 = CURRPLACEID1;
	}
	/**
	 * 获取1当前居住地2城市
	 * @return CURRPLACEID2
	 */
	public String getCURRPLACEID2() {
		return CURRPLACEID2;
	}
	/**
	 * 设置1当前居住地2城市
	 * @param CURRPLACEID2 
	 */
	public void setCURRPLACEID2(String CURRPLACEID2) {
		this.CURRPLACEID2 = CURRPLACEID2;
	}
	/**
	 * 获取1当前居住地3县区
	 * @return CURRPLACEID3
	 */
	public String getCURRPLACEID3() {
		return CURRPLACEID3;
	}
	/**
	 * 设置1当前居住地3县区
	 * @param CURRPLACEID3 
	 */
	public void setCURRPLACEID3(String CURRPLACEID3) {
		this.CURRPLACEID3 = CURRPLACEID3;
	}
	/**
	 * 获取1当前居住地
	 * @return CURRENTPLACE
	 */
	public String getCURRENTPLACE() {
		return CURRENTPLACE;
	}
	/**
	 * 设置1当前居住地
	 * @param CURRENTPLACE 
	 */
	public void setCURRENTPLACE(String CURRENTPLACE) {
		this.CURRENTPLACE = CURRENTPLACE;
	}
	/**
	 * 获取1当前居住地5城市
	 * @return CUR_CITY
	 */
	public String getCUR_CITY() {
		return CUR_CITY;
	}
	/**
	 * 设置1当前居住地5城市
	 * @param CUR_CITY 
	 */
	public void setCUR_CITY(String CUR_CITY) {
		this.CUR_CITY = CUR_CITY;
	}
	/**
	 * 获取1当前居住地6县区
	 * @return CUR_COUNTY
	 */
	public String getCUR_COUNTY() {
		return CUR_COUNTY;
	}
	/**
	 * 设置1当前居住地6县区
	 * @param CUR_COUNTY 
	 */
	public void setCUR_COUNTY(String CUR_COUNTY) {
		this.CUR_COUNTY = CUR_COUNTY;
	}
	/**
	 * 获取1学历ID
	 * @return FIRSTYPEID
	 */
	public String getFIRSTYPEID() {
		return FIRSTYPEID;
	}
	/**
	 * 设置1学历ID
	 * @param FIRSTYPEID 
	 */
	public void setFIRSTYPEID(String FIRSTYPEID) {
		this.FIRSTYPEID = FIRSTYPEID;
	}
	/**
	 * 获取1第一行业经验id
	 * @return TRADE1ID
	 */
	public String getTRADE1ID() {
		return TRADE1ID;
	}
	/**
	 * 设置1第一行业经验id
	 * @param TRADE1ID 
	 */
	public void setTRADE1ID(String TRADE1ID) {
		this.TRADE1ID = TRADE1ID;
	}
	/**
	 * 获取1第二行业经验id
	 * @return TRADE2ID
	 */
	public String getTRADE2ID() {
		return TRADE2ID;
	}
	/**
	 * 设置1第二行业经验id
	 * @param TRADE2ID 
	 */
	public void setTRADE2ID(String TRADE2ID) {
		this.TRADE2ID = TRADE2ID;
	}
	/**
	 * 获取1第二岗位类型经验id
	 * @return JOBTYPE1ID
	 */
	public String getJOBTYPE1ID() {
		return JOBTYPE1ID;
	}
	/**
	 * 设置1第二岗位类型经验id
	 * @param JOBTYPE1ID 
	 */
	public void setJOBTYPE1ID(String JOBTYPE1ID) {
		this.JOBTYPE1ID = JOBTYPE1ID;
	}
	/**
	 * 获取1岗位类别id
	 * @return JOBTYPE2ID
	 */
	public String getJOBTYPE2ID() {
		return JOBTYPE2ID;
	}
	/**
	 * 设置1岗位类别id
	 * @param JOBTYPE2ID 
	 */
	public void setJOBTYPE2ID(String JOBTYPE2ID) {
		this.JOBTYPE2ID = JOBTYPE2ID;
	}
	/**
	 * 获取1是否同意系统推送
	 * @return IFSYSTEMPUSH
	 */
	public String getIFSYSTEMPUSH() {
		return IFSYSTEMPUSH;
	}
	/**
	 * 设置1是否同意系统推送
	 * @param IFSYSTEMPUSH 
	 */
	public void setIFSYSTEMPUSH(String IFSYSTEMPUSH) {
		this.IFSYSTEMPUSH = IFSYSTEMPUSH;
	}
	/**
	 * 获取1是否同意商务推送
	 * @return IFBUSSNESSPUSH
	 */
	public String getIFBUSSNESSPUSH() {
		return IFBUSSNESSPUSH;
	}
	/**
	 * 设置1是否同意商务推送
	 * @param IFBUSSNESSPUSH 
	 */
	public void setIFBUSSNESSPUSH(String IFBUSSNESSPUSH) {
		this.IFBUSSNESSPUSH = IFBUSSNESSPUSH;
	}
	
	public String getPONAME1() {
		return PONAME1;
	}

	/**
	 * The parameter differs from the field only in case, so the bare name assigns the field
	 * without a this qualifier.
	 */
	public void setPONAME1(String pONAME1) {
		PONAME1 = pONAME1;
	}



	public String getJOBTYPE2() {
		return JOBTYPE2;
	}



	/**
	 * Same pattern as setPONAME1. The lowercase first letter keeps the parameter distinct from the
	 * field.
	 */
	public void setJOBTYPE2(String jOBTYPE2) {
		JOBTYPE2 = jOBTYPE2;
	}
	
	
}
