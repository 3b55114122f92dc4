/*
 * Sends the caller's params and parses the answer as a HemaPageArrayResult of Interview, the paged
 * counterpart of InterviewDetailTask's flat array of the same model.
 */
package com.welvatro.rczp.nettask;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.hm_FrameWork.result.HemaPageArrayResult;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.RczpNetTask;
import com.welvatro.rczp.model.Interview;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * One page of Interview.
 */
public class InterviewListTask extends RczpNetTask {

	public InterviewListTask(RczpHttpInformation information, HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public HemaBaseResult parse(JSONObject jsonObject) throws DataParseException {
		return new HemaPageArrayResult<Interview>(jsonObject, Interview.class);
	}
}
