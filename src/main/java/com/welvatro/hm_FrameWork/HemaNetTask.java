package com.welvatro.hm_FrameWork;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * One request: the endpoint, the parameters sent (handed back unchanged by getParams(), so a
 * screen can tell which request an answer belongs to) and, for uploads, the files (form field name
 * to local file path).
 */
public abstract class HemaNetTask {
	private HemaHttpInfomation httpInformation;
	private HashMap<String, String> params;
	private HashMap<String, String> files;

	public HemaNetTask(HemaHttpInfomation information, HashMap<String, String> params) {
		this(information, params, null);
	}

	public HemaNetTask(HemaHttpInfomation information, HashMap<String, String> params,
			HashMap<String, String> files) {
		this.httpInformation = information;
		this.params = params;
		this.files = files;
	}

	public HemaHttpInfomation getHttpInformation() {
		return httpInformation;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	public HashMap<String, String> getFiles() {
		return files;
	}

	/**
	 * Turns the server's answer into the result the screen's callbacks receive.
	 */
	public abstract HemaBaseResult parse(JSONObject jsonObject) throws DataParseException;
}
