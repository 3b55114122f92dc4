/*
 * Adds only a constructor that passes information and parameters to ItemListTask, so its reply is
 * read exactly as that task reads it.
 */
package com.welvatro.rczp.nettask;

import com.welvatro.rczp.RczpHttpInformation;

import java.util.HashMap;

/**
 * Parsed as in ItemListTask.
 */
public class TradeListTask extends ItemListTask {

	public TradeListTask(RczpHttpInformation information, HashMap<String, String> params) {
		super(information, params);
	}
}
