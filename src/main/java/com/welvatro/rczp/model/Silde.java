/*
 * Holds one carousel item parsed from JSON into seven strings: text fields, an image path, a view
 * count, a creation time and a URL. The constructor reads each same-named key in declaration order
 * and logs the object through toString, and the getters and setters give plain access.
 */
package com.welvatro.rczp.model;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class Silde extends XtomObject {
	private String ID; // 轮播ID
	private String TITLE; // 标题
	private String CONTENT; // 摘要
	private String IMGPATH; // 图片
	/**
	 * A string like the rest, and no counting or increment happens in this class.
	 */
	private String BCOUNT; // 浏览次数
	private String CREATETIME; // 创建时间
	private String URLPATH; // URL

	public Silde(JSONObject jsonObject) throws DataParseException {
		if (null != jsonObject) {
			try {
				ID = get(jsonObject, "ID");
				TITLE = get(jsonObject, "TITLE");
				CONTENT = get(jsonObject, "CONTENT");
				IMGPATH = get(jsonObject, "IMGPATH");
				BCOUNT = get(jsonObject, "BCOUNT");
				CREATETIME = get(jsonObject, "CREATETIME");
				URLPATH = get(jsonObject, "URLPATH");
				log_d(this.toString());
			} catch (JSONException e) {
				// On a JSONException the failing field and the later ones stay null. For example,
				// a failure at "IMGPATH" leaves IMGPATH, BCOUNT, CREATETIME and URLPATH null, and
				// no log is written.
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "Silde [ID=" + ID + ", TITLE=" + TITLE + ", CONTENT=" + CONTENT
				+ ", IMGPATH=" + IMGPATH + ", BCOUNT=" + BCOUNT
				+ ", CREATETIME=" + CREATETIME + ", URLPATH=" + URLPATH + "]";
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getCONTENT() {
		return CONTENT;
	}

	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}

	public String getIMGPATH() {
		return IMGPATH;
	}

	public void setIMGPATH(String iMGPATH) {
		IMGPATH = iMGPATH;
	}

	public String getBCOUNT() {
		return BCOUNT;
	}

	public void setBCOUNT(String bCOUNT) {
		BCOUNT = bCOUNT;
	}

	public String getCREATETIME() {
		return CREATETIME;
	}

	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}

	public String getURLPATH() {
		return URLPATH;
	}

	public void setURLPATH(String uRLPATH) {
		URLPATH = uRLPATH;
	}

}
