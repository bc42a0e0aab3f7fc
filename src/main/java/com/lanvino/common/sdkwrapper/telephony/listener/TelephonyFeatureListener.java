/*
 * Receives a telephony feature's reports; each event carries the call, possibly null, and a SIP
 * status code, zero when none was given.
 */
package com.lanvino.common.sdkwrapper.telephony.listener;

import com.lanvino.common.sdkwrapper.telephony.event.TelephonyFeatureEvent;

/**
 * Told how a telephony feature is going.
 */
public interface TelephonyFeatureListener {
	void executionProgress(TelephonyFeatureEvent event);

	void executionSuccess(TelephonyFeatureEvent event);

	void executionFailure(TelephonyFeatureEvent event);
}
