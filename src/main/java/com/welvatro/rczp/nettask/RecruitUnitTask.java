/*
 * Network task whose parse reads a reply's JSON as an unpaged array of RecruitUnit records, the
 * request information and parameters going to RczpNetTask.
 */
package com.welvatro.rczp.nettask;

import com.welvatro.hm_FrameWork.result.HemaArrayResult;
import com.welvatro.hm_FrameWork.result.HemaBaseResult;
import com.welvatro.rczp.RczpHttpInformation;
import com.welvatro.rczp.RczpNetTask;
import com.welvatro.rczp.model.RecruitUnit;

import java.util.HashMap;

import org.json.JSONObject;

import xtom.frame.exception.DataParseException;

/**
 * The answer's array of RecruitUnit.
 */
public class RecruitUnitTask extends RczpNetTask {

	public RecruitUnitTask(RczpHttpInformation information, HashMap<String, String> params) {
		super(information, params);
	}

	@Override
	public HemaBaseResult parse(JSONObject jsonObject) throws DataParseException {
		// Read through HemaArrayResult rather than a page result; a DataParseException from it
		// goes straight to the caller.
		return new HemaArrayResult<RecruitUnit>(jsonObject, RecruitUnit.class);
	}
}
