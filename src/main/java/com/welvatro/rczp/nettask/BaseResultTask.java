/*
 * Base class for tasks whose answer carries only an outcome: parse returns a plain HemaBaseResult.
 * One constructor also hands a files map to RczpNetTask, which FileUploadTask uses, and many small
 * tasks inherit this class unchanged.
 */
package com.welvatro.rczp.nettask;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.RczpNetTask;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * Only the outcome and its message.
 */
public class BaseResultTask extends RczpNetTask {

	public BaseResultTask(RczpHttpInformation information, HashMap<String, String> params) {
		super(information, params);
	}

	public BaseResultTask(RczpHttpInformation information, HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}

	@Override
	public HemaBaseResult parse(JSONObject jsonObject) throws DataParseException {
		return new HemaBaseResult(jsonObject);
	}
}
