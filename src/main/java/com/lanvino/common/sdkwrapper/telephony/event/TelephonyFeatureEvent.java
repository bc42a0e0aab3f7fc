package com.lanvino.common.sdkwrapper.telephony.event;

import com.lanvino.common.sdkwrapper.CallData;

/**
 * A telephony feature's progress, success or failure, with the call it acts on (may be null) and
 * the SIP status code that goes with it.
 */
public class TelephonyFeatureEvent extends CallFeatureEvent {

	private final CallData mCall;

	public TelephonyFeatureEvent(Object source, CallData call, Integer statusCode) {
		super(source);
		mCall = call;
		setStatusCode(statusCode == null ? 0 : statusCode);
	}

	public CallData getCall() {
		return mCall;
	}
}
