/*
 * Adds no behaviour: params pass unchanged, and the answer becomes BaseModelTask's HemaArrayResult
 * of BaseModel.
 */
package com.welvatro.rczp.nettask;

import com.welvatro.rczp.RczpHttpInformation;

import java.util.HashMap;

/**
 * Parsed as in BaseModelTask.
 */
public class ClientVerifyMpTask extends BaseModelTask {

	public ClientVerifyMpTask(RczpHttpInformation information, HashMap<String, String> params) {
		super(information, params);
	}
}
