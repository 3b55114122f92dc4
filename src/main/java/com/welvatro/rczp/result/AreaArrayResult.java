/*
 * Parses a response JSONObject into one Area. The base class handles obj first, then this
 * constructor looks under the "infor" object for three arrays, area0, area1 and area2. Each
 * element becomes an AreaItem, and the three lists are handed to the Area that getArea returns.
 */
package com.welvatro.rczp.result;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.model.Area;
import com.welvatro.rczp.model.AreaItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * 返回参数统一类
 */
public class AreaArrayResult extends HemaBaseResult {
	private ArrayList<AreaItem> area0 = new ArrayList<>();
	private ArrayList<AreaItem> area1 = new ArrayList<>();
	private ArrayList<AreaItem> area2 = new ArrayList<>();
	private Area area;
	/**
	 * area is created only when "infor" is present and passes the inherited isNull check.
	 * Otherwise the constructor finishes without touching area, and getArea returns null.
	 */
	public AreaArrayResult(JSONObject obj) throws DataParseException {
		super(obj);
		JSONArray jsonArray;
		try {
			if (obj != null && !obj.isNull("infor")
					&& !isNull(obj.getString("infor"))) {
				JSONObject jobj = obj.getJSONObject("infor");
				if (area == null) {
					area = new Area();
				}
				// Each of the three keys is checked on its own. A missing or null key leaves that
				// list empty, but the empty list is still set on area. With infor {"area0":[a,b]},
				// area0 holds two items and area1 and area2 hold none.
				if (!jobj.isNull("area0") && !isNull(jobj.getString("area0"))) {
					jsonArray = jobj.getJSONArray("area0");
					for (int i = 0, size = jsonArray.length(); i < size; i++) {
						area0.add(new AreaItem(jsonArray.getJSONObject(i)));
					}
				}
				if (!jobj.isNull("area1") && !isNull(jobj.getString("area1"))) {
					jsonArray = jobj.getJSONArray("area1");
					for (int i = 0, size = jsonArray.length(); i < size; i++) {
						area1.add(new AreaItem(jsonArray.getJSONObject(i)));
					}
				}
				if (!jobj.isNull("area2") && !isNull(jobj.getString("area2"))) {
					jsonArray = jobj.getJSONArray("area2");
					for (int i = 0, size = jsonArray.length(); i < size; i++) {
						area2.add(new AreaItem(jsonArray.getJSONObject(i)));
					}
				}
				area.setArea0(area0);
				area.setArea1(area1);
				area.setArea2(area2);
			
			}
		} catch (JSONException e) {
			// Unlike the model constructors, parse failures propagate: any JSONException,
			// including one raised by an AreaItem element, becomes a DataParseException for the
			// caller.
			throw new DataParseException(e);
		}
	}


	/**
	 * Returns null when the response had no usable "infor" object.
	 */
	public Area getArea() {
		return area;
	}
}
