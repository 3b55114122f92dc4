/*
 * Gives every app screen a RczpNetWorker and passes reads and writes of the home city and district
 * through to RczpApplication.
 */
package com.welvatro.rczp;

import com.welvatro.hm_FrameWork.HemaActivity;
import com.welvatro.hm_FrameWork.HemaNetWorker;

/**
 * Base of the app's screens: their net worker, the app, and the home city and district.
 */
public abstract class RczpActivity extends HemaActivity {

	@Override
	protected HemaNetWorker initNetWorker() {
		return new RczpNetWorker(this);
	}

	@Override
	public RczpNetWorker getNetWorker() {
		// The cast holds because initNetWorker above makes the only worker the base class caches.
		return (RczpNetWorker) super.getNetWorker();
	}

	@Override
	public RczpApplication getApplicationContext() {
		// Assumes the app's application object is a RczpApplication; otherwise this cast throws.
		return (RczpApplication) super.getApplicationContext();
	}

	public String getCityName() {
		// Each of these getters returns "" rather than null when nothing was saved.
		return getApplicationContext().getCityName();
	}

	public String getCityId() {
		return getApplicationContext().getCityId();
	}

	public String getDistrictName() {
		return getApplicationContext().getDistrictName();
	}

	public String getDistrictId() {
		return getApplicationContext().getDistrictId();
	}

	public void saveCityName(String name) {
		getApplicationContext().saveCityName(name);
	}

	public void saveCityId(String id) {
		getApplicationContext().saveCityId(id);
	}

	public void saveDistrictName(String name) {
		getApplicationContext().saveDistrictName(name);
	}

	public void saveDistrictId(String id) {
		getApplicationContext().saveDistrictId(id);
	}
}
