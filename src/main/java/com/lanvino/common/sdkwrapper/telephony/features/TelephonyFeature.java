package com.lanvino.common.sdkwrapper.telephony.features;

import com.lanvino.common.sdkwrapper.telephony.listener.TelephonyFeatureListener;

/**
 * One telephony operation on a call (place, hold, resume, cancel, conference): checked with
 * canExecute, run with execute, and reported to its listeners as progress, success or failure.
 */
public interface TelephonyFeature {
	void addListener(TelephonyFeatureListener l);

	void removeListener(TelephonyFeatureListener l);

	boolean canExecute();

	void execute() throws Exception;

	void cancel() throws Exception;

	/**
	 * Gives up waiting for the answer: the call is marked disconnected and failure is reported.
	 */
	void terminate() throws Exception;

	int getCallId();

	boolean responseReceived();
}
