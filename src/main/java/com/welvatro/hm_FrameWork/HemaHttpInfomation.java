package com.welvatro.hm_FrameWork;

/**
 * One server endpoint: its id, its complete request address and a label.
 */
public interface HemaHttpInfomation {

	int getId();

	/**
	 * The complete address the request is posted to; read when the task is executed.
	 */
	String getUrlPath();

	String getDescription();

	boolean isRootPath();
}
