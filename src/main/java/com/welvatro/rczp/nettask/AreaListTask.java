/*
 * Sends the caller's params through RczpNetTask and turns the JSON answer into an AreaArrayResult
 * rather than a generic paged or flat result.
 */
package com.welvatro.rczp.nettask;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.RczpNetTask;
import com.welvatro.rczp.result.AreaArrayResult;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * The provinces, cities and districts.
 */
public class AreaListTask extends RczpNetTask {

	public AreaListTask(RczpHttpInformation information, HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public HemaBaseResult parse(JSONObject jsonObject) throws DataParseException {
		// No result is cached: each answer gets a fresh AreaArrayResult.
		return new AreaArrayResult(jsonObject);
	}
}
