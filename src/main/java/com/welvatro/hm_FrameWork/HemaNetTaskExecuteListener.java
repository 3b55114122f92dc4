package com.welvatro.hm_FrameWork;

import com.welvatro.hm_FrameWork.result.HemaBaseResult;

/**
 * Receives a worker's requests as they run, on the UI thread: onPreExecute when sent, then one of
 * onServerSuccess, onServerFailed (the server answered with failure) or onExecuteFailed (no usable
 * answer), then onPostExecute.
 */
public interface HemaNetTaskExecuteListener {

	void onPreExecute(HemaNetWorker netWorker, HemaNetTask netTask);

	void onPostExecute(HemaNetWorker netWorker, HemaNetTask netTask);

	void onServerSuccess(HemaNetWorker netWorker, HemaNetTask netTask, HemaBaseResult baseResult);

	void onServerFailed(HemaNetWorker netWorker, HemaNetTask netTask, HemaBaseResult baseResult);

	void onExecuteFailed(HemaNetWorker netWorker, HemaNetTask netTask, int failedType);
}
