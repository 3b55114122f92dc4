/*
 * Adds nothing to PositionListTask: params pass through unchanged, and parsing is inherited as it
 * stands.
 */
package com.welvatro.rczp.nettask;

import com.welvatro.rczp.RczpHttpInformation;

import java.util.HashMap;

/**
 * Parsed as in PositionListTask.
 */
public class HotPositionTask extends PositionListTask {

	public HotPositionTask(RczpHttpInformation information, HashMap<String, String> params) {
		super(information, params);
	}
}
