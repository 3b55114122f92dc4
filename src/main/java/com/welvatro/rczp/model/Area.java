/*
 * Holds three lists of AreaItem, filled from the JSON keys area0, area1 and area2. The JSON
 * constructor walks each array in turn and builds one AreaItem per element, appending them in
 * array order. The default constructor leaves all three lists empty for callers to fill through
 * the setters. The getters return the live lists, so any change a caller makes to a returned list
 * shows up in this object.
 */
package com.welvatro.rczp.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * 地区
 *
 */
public class Area extends XtomObject implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty rather than null, so a getter returns an empty list when its key is absent from
	 * the JSON.
	 */
	private ArrayList<AreaItem> area0 = new ArrayList<AreaItem>();
	private ArrayList<AreaItem> area1 = new ArrayList<AreaItem>();
	private ArrayList<AreaItem> area2 = new ArrayList<AreaItem>();
	
	public Area() {}
	
	public Area(JSONObject object) throws DataParseException {
		try {
			if(object != null){
				// A key is parsed only when it is present, is not JSON null, and its string form
				// passes the inherited isNull check; otherwise its list stays empty.
				if(!(object.isNull("area0")) && !isNull(object.getString("area0"))){
					JSONArray array = object.getJSONArray("area0");
					int size = array.length();
					for(int i = 0; i < size; i++){
						area0.add(new AreaItem(array.getJSONObject(i)));
					}
				}
				if(!(object.isNull("area1")) && !isNull(object.getString("area1"))){
					JSONArray array = object.getJSONArray("area1");
					int size = array.length();
					for(int i = 0; i < size; i++){
						area1.add(new AreaItem(array.getJSONObject(i)));
					}
				}
				if(!(object.isNull("area2")) && !isNull(object.getString("area2"))){
					JSONArray array = object.getJSONArray("area2");
					int size = array.length();
					for(int i = 0; i < size; i++){
						area2.add(new AreaItem(array.getJSONObject(i)));
					}
				}
			}
		} catch (Exception e) {
			// Any failure is printed and swallowed. Lists filled before the failure keep their
			// items, and the list being filled keeps the elements added before the failing one.
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "Area [area0=" + area0 + ", area1=" + area1 + ", area2=" + area2
				+ "]";
	}

	public ArrayList<AreaItem> getArea0() {
		return area0;
	}

	public ArrayList<AreaItem> getArea1() {
		return area1;
	}

	public ArrayList<AreaItem> getArea2() {
		return area2;
	}

	public void setArea0(ArrayList<AreaItem> area0) {
		this.area0 = area0;
	}

	public void setArea1(ArrayList<AreaItem> area1) {
		this.area1 = area1;
	}

	public void setArea2(ArrayList<AreaItem> area2) {
		this.area2 = area2;
	}
}
