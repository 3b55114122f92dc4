package com.welvatro.hm_FrameWork.result;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

/**
 * The server's answer: {"success": true|false, "msg": "...", "infor": payload}. The payload, when
 * there is one, is read by the subclasses.
 */
public class HemaBaseResult extends XtomObject {
	private boolean success;
	private String msg;

	public HemaBaseResult(JSONObject obj) throws DataParseException {
		if (obj != null) {
			try {
				success = obj.getBoolean("success");
				msg = obj.optString("msg");
			} catch (JSONException e) {
				throw new DataParseException(e);
			}
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMsg() {
		return msg;
	}
}
