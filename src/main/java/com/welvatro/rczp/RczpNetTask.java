package com.welvatro.rczp;

import com.welvatro.hm_FrameWork.HemaNetTask;

import java.util.HashMap;

/**
 * Base of the app's requests; each subclass parses its answer into the result its screens read.
 */
public abstract class RczpNetTask extends HemaNetTask {

	public RczpNetTask(RczpHttpInformation information, HashMap<String, String> params) {
		super(information, params);
	}

	public RczpNetTask(RczpHttpInformation information, HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}
}
