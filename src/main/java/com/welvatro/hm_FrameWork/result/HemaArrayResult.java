/*
 * Turns the "infor" array into a list of T. A missing or null "infor" gives an empty list, never
 * null, while an "infor" that is not an array fails with DataParseException.
 */
package com.welvatro.hm_FrameWork.result;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * An answer whose payload is an array of objects: "infor": [{...}, ...]. Each element becomes a T
 * through T's JSON constructor.
 */
public class HemaArrayResult<T> extends HemaBaseResult {
	private ArrayList<T> objects;

	public HemaArrayResult(JSONObject obj, Class<T> type) throws DataParseException {
		super(obj);
		try {
			objects = toObjects(obj == null || obj.isNull("infor") ? null
					: obj.getJSONArray("infor"), type);
		} catch (JSONException e) {
			throw new DataParseException(e);
		}
	}

	static <T> ArrayList<T> toObjects(JSONArray array, Class<T> type)
			throws JSONException, DataParseException {
		ArrayList<T> objects = new ArrayList<>();
		for (int i = 0; array != null && i < array.length(); i++) {
			try {
				// T needs a public constructor taking one JSONObject, because getConstructor finds
				// only public ones.
				objects.add(type.getConstructor(JSONObject.class)
						.newInstance(array.getJSONObject(i)));
			} catch (InvocationTargetException e) {
				// Unwrapped so the DataParseException carries the error that T's constructor
				// threw, not the reflection wrapper.
				throw new DataParseException(e.getCause());
			} catch (ReflectiveOperationException e) {
				throw new DataParseException(e);
			}
		}
		return objects;
	}

	public ArrayList<T> getObjects() {
		return objects;
	}
}
