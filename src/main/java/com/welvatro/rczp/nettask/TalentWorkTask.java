/*
 * Network task whose parse turns a reply's JSON into an unpaged array of TalentWork records, with
 * the request information and parameters held by RczpNetTask.
 */
package com.welvatro.rczp.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.RczpNetTask;
import com.welvatro.rczp.model.TalentWork;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * The answer's array of TalentWork.
 */
public class TalentWorkTask extends RczpNetTask {

	public TalentWorkTask(RczpHttpInformation information, HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public HemaBaseResult parse(JSONObject jsonObject) throws DataParseException {
		// An array result, not a page; if the reply cannot be read, the DataParseException reaches
		// the caller.
		return new HemaArrayResult<TalentWork>(jsonObject, TalentWork.class);
	}
}
