/*
 * Shared base for call features. It holds the call manager, the call id and a flag that subclasses
 * set once an SDK callback arrives, and it sends success, progress and failure events to
 * registered listeners. By default canExecute returns false and execute, cancel and clean do
 * nothing, so subclasses override only what they need. terminate is the forced end path: it
 * detaches subclass listeners via clean, marks the call disconnected with status 408 and reports
 * failure with 500.
 */
package com.lanvino.common.sdkwrapper.telephony.features;

import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.telephony.event.TelephonyFeatureEvent;
import com.lanvino.common.sdkwrapper.telephony.listener.TelephonyFeatureListener;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTelephonyFeature implements TelephonyFeature {
	private String LOG_TAG = BaseTelephonyFeature.class.getSimpleName();

	public static final int MIN_CALLS_FOR_CONFERENCE = 2;

	protected CallManager callMgr;
	protected int callId;
	protected boolean responseReceived = false;

	/**
	 * Every access synchronizes on the list itself, in add, remove and each fire method, so no
	 * event is delivered while the list is being changed.
	 */
	private List<TelephonyFeatureListener> listeners = new ArrayList<TelephonyFeatureListener>();

	protected BaseTelephonyFeature(CallManager callMgr, int callId) {
		this.callMgr = callMgr;
		this.callId = callId;
		this.responseReceived = false;
	}

	@Override
	public void addListener(TelephonyFeatureListener l) {
		synchronized (listeners) {
			listeners.add(l);
		}
	}

	@Override
	public boolean canExecute() {
		return false;
	}

	@Override
	public void cancel() throws Exception {
	}

	void clean() {

	}

	@Override
	public void execute() throws Exception {
	}

	protected void fireFailureEvent(CallData call, Integer statusCode) {
		synchronized (listeners) {
			for (TelephonyFeatureListener l : listeners) {
				l.executionFailure(new TelephonyFeatureEvent(this, call,
						statusCode));
			}
		}
	}

	protected void fireProgressEvent(CallData call, Integer statusCode) {
		synchronized (listeners) {
			for (TelephonyFeatureListener l : listeners) {
				l.executionProgress(new TelephonyFeatureEvent(this, call,
						statusCode));
			}
		}
	}

	protected void fireSuccessEvent(CallData call) {
		synchronized (listeners) {
			for (TelephonyFeatureListener l : listeners) {
				// Success always reports status 200, while the failure and progress paths take
				// their code from the caller.
				l.executionSuccess(new TelephonyFeatureEvent(this, call, 200));
			}
		}
	}

	@Override
	public int getCallId() {
		return callId;
	}

	@Override
	public void removeListener(TelephonyFeatureListener l) {
		synchronized (listeners) {
			listeners.remove(l);
		}

	}

	@Override
	public boolean responseReceived() {
		return responseReceived;
	}

	@Override
	public final void terminate() throws Exception {
		Log.d(LOG_TAG, "terminate()");
		// clean runs first, so the subclass's SDK listener is detached before the call is marked
		// disconnected and failure is fired.
		clean();
		CallData call = callMgr.getCall(callId);
		call.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
		call.setStatusCode(408);
		// that means request timeout
		fireFailureEvent(call, 500);
		// that means server internal error
	}

}
