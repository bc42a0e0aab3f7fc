/*
 * Feature that does nothing: it can always execute, counts as already answered, and fires success
 * with no call as soon as it executes.
 */
package com.lanvino.common.sdkwrapper.telephony.features;

import com.lanvino.common.sdkwrapper.CallManager;

public class DummyFeature extends BaseTelephonyFeature {

	public DummyFeature(CallManager callMgr) {
		super(callMgr, -1);
		responseReceived = true;
	}

	@Override
	public boolean canExecute() {
		return true;
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		fireSuccessEvent(null);
	}
}
