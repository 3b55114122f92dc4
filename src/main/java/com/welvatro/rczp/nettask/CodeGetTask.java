/*
 * Adds no behaviour: params pass unchanged to BaseResultTask, and the answer becomes a plain
 * HemaBaseResult.
 */
package com.welvatro.rczp.nettask;

import com.welvatro.rczp.RczpHttpInformation;

import java.util.HashMap;

/**
 * Parsed as in BaseResultTask.
 */
public class CodeGetTask extends BaseResultTask {

	public CodeGetTask(RczpHttpInformation information, HashMap<String, String> params) {
		super(information, params);
	}
}
