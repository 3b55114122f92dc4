/*
 * Passes both params and files to BaseResultTask's three-argument constructor, and the answer
 * becomes a plain HemaBaseResult.
 */
package com.welvatro.rczp.nettask;

import com.welvatro.rczp.RczpHttpInformation;

import java.util.HashMap;

/**
 * Parsed as in BaseResultTask.
 */
public class FileUploadTask extends BaseResultTask {

	public FileUploadTask(RczpHttpInformation information, HashMap<String, String> params,
			HashMap<String, String> files) {
		super(information, params, files);
	}
}
