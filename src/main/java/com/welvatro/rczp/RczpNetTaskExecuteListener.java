package com.welvatro.rczp;

import android.content.Context;

import com.welvatro.hm_FrameWork.HemaNetTaskExecuteListener;

/**
 * Listener for a net worker that no screen owns (set with setOnTaskExecuteListener).
 */
public abstract class RczpNetTaskExecuteListener implements HemaNetTaskExecuteListener {
	protected Context mContext;

	public RczpNetTaskExecuteListener(Context context) {
		this.mContext = context;
	}
}
