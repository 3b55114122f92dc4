package com.welvatro.rczp;

import com.welvatro.hm_FrameWork.HemaFragment;
import com.welvatro.hm_FrameWork.HemaNetWorker;

/**
 * Base of the tab fragments: their net worker and the home city and district, shared with the
 * screens through the app.
 */
public abstract class RczpFragment extends HemaFragment {

	@Override
	protected HemaNetWorker initNetWorker() {
		return new RczpNetWorker(getActivity());
	}

	@Override
	public RczpNetWorker getNetWorker() {
		return (RczpNetWorker) super.getNetWorker();
	}

	public String getCityName() {
		return RczpApplication.getInstance().getCityName();
	}

	public String getCityId() {
		return RczpApplication.getInstance().getCityId();
	}

	public String getDistrictName() {
		return RczpApplication.getInstance().getDistrictName();
	}

	public String getDistrictId() {
		return RczpApplication.getInstance().getDistrictId();
	}

	public void saveDistrictName(String name) {
		RczpApplication.getInstance().saveDistrictName(name);
	}

	public void saveDistrictId(String id) {
		RczpApplication.getInstance().saveDistrictId(id);
	}
}
