/*
 * Adds only a constructor that forwards its information and parameters to BaseResultTask, which
 * decides how the reply is read.
 */
package com.welvatro.rczp.nettask;

import com.welvatro.rczp.RczpHttpInformation;

import java.util.HashMap;

/**
 * Parsed as in BaseResultTask.
 */
public class NoticeSaveoperateTask extends BaseResultTask {

	public NoticeSaveoperateTask(RczpHttpInformation information, HashMap<String, String> params) {
		super(information, params);
	}
}
