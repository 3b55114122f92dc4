/*
 * Sends the caller's params and parses the answer as a flat HemaArrayResult of Interview. It uses
 * the same model as InterviewListTask but without that task's page wrapper.
 */
package com.welvatro.rczp.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.RczpNetTask;
import com.welvatro.rczp.model.Interview;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * The answer's array of Interview.
 */
public class InterviewDetailTask extends RczpNetTask {

	public InterviewDetailTask(RczpHttpInformation information, HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public HemaBaseResult parse(JSONObject jsonObject) throws DataParseException {
		return new HemaArrayResult<Interview>(jsonObject, Interview.class);
	}
}
