/*
 * Adds no behaviour: params pass unchanged, and the answer becomes ItemListTask's
 * HemaPageArrayResult of Item.
 */
package com.welvatro.rczp.nettask;

import com.welvatro.rczp.RczpHttpInformation;

import java.util.HashMap;

/**
 * Parsed as in ItemListTask.
 */
public class MajorListTask extends ItemListTask {

	public MajorListTask(RczpHttpInformation information, HashMap<String, String> params) {
		super(information, params);
	}
}
