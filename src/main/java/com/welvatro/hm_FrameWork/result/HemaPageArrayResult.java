/*
 * Reads only the "listItems" array inside "infor", through HemaArrayResult.toObjects; "totalCount"
 * is not read.
 */
package com.welvatro.hm_FrameWork.result;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * An answer holding one page of a list: "infor": {"totalCount": n, "listItems": [{...}, ...]}.
 */
public class HemaPageArrayResult<T> extends HemaBaseResult {
	private ArrayList<T> objects;

	public HemaPageArrayResult(JSONObject obj, Class<T> type) throws DataParseException {
		super(obj);
		try {
			JSONObject infor = obj == null || obj.isNull("infor") ? null
					: obj.getJSONObject("infor");
			// A missing or null "infor" or "listItems" gives an empty list; an "infor" that is not
			// an object throws DataParseException.
			objects = HemaArrayResult.toObjects(infor == null || infor.isNull("listItems")
					? null : infor.getJSONArray("listItems"), type);
		} catch (JSONException e) {
			throw new DataParseException(e);
		}
	}

	public ArrayList<T> getObjects() {
		return objects;
	}
}
