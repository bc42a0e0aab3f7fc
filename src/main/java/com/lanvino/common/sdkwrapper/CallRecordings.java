package com.lanvino.common.sdkwrapper;

import com.lanvino.common.util.Log;

import java.util.ArrayList;

/** This class holds the descriptor records of the all active call recordings currently in the system. */
/*package*/ class CallRecordings {
	
	private static final String LOG_TAG = "CallRecordings";
	
	private ArrayList<CallRecordingDescr> mCallRecordingArr = new ArrayList<CallRecordingDescr>();  
	
	public CallRecordings() {}
	
	/** returns a string with the dump of all held CallRecordingDescr records, one per line */
	public String dump() {
		
		StringBuilder builder = new StringBuilder();
		builder.append("callRec: callRecordings dump (" + mCallRecordingArr.size() + " items) :");
		for (int arrayIndex = 0; arrayIndex < mCallRecordingArr.size(); arrayIndex ++) {
			CallRecordingDescr descr = mCallRecordingArr.get(arrayIndex);
			builder.append("\n *callRec:");
		    builder.append(descr.dump());
		}	
		return builder.toString();
	}
	
	/** returns a CallRecordingDescr at a specified index. has no side effect. */
	public CallRecordingDescr getAtIndex(int arrayIndex) {
		
		// An index outside 0..size()-1 throws from ArrayList.get().
		return mCallRecordingArr.get(arrayIndex);
	}
	
	/** Returns the CallRecordingDescr instance that describes this set of conversations.
	 *  Returns null when not found OR when parameters are unexpectedly incorrect.
	 *  For valid parameters see the doc of doesMatchExactly().
	 */
	public CallRecordingDescr getCallRecDescr(int[] callIds) {
		
		// Linear search where the first match wins. put() refuses a second record for the same id
		// set, so at most one record matches exactly.
		for (int arrayIndex = 0; arrayIndex < mCallRecordingArr.size(); arrayIndex ++) {
			CallRecordingDescr descr = mCallRecordingArr.get(arrayIndex);
			if (descr.doesMatchExactly(callIds)) {
				return descr;
			}
		}
		return null;
	}
	
	/** Looks for a CallRecordingDescr that references the specified callId. */
	public CallRecordingDescr getCallRecDescrWithParticipant(int callId) {
		
		// One call id can be in several records, for example [5] and [5,7], because put() only
		// rejects exact duplicates. Only the first record in insertion order is returned.
		for (int arrayIndex = 0; arrayIndex < mCallRecordingArr.size(); arrayIndex ++) {
			CallRecordingDescr descr = mCallRecordingArr.get(arrayIndex);
			if (descr.doesParticipate(callId)) {
				return descr;
			}
		}
		return null;
	}
	
	/** Looks for a CallRecordingDescr that references the specified callId and contains two different active audio streams (call ids).  */
	public CallRecordingDescr getCallRecDescrWithTwoAudioStreams(int callId) {
		
		for (int arrayIndex = 0; arrayIndex < mCallRecordingArr.size(); arrayIndex ++) {
			CallRecordingDescr descr = mCallRecordingArr.get(arrayIndex);
			// A record qualifies only when neither slot holds the -1 "no call" marker.
			if ( (descr.getCallId1() != -1 && descr.getCallId2() != -1) && (descr.doesParticipate(callId)) ) {
				return descr;
			}
		}
		return null;
	}
	
	boolean isCallRecordingActive(int[] callIds) {
		
		return (getCallRecDescr(callIds) != null);
	}
	
	/** Returns if the call recording for these call ids is paused; false when no such recording is active.
	 */
	public boolean isCallRecordingPaused(int[] callIds) {
		
		// "No such recording" and "recording not paused" both return false, so callers cannot tell
		// them apart.
		CallRecordingDescr descr = getCallRecDescr(callIds);
		if (descr == null)
			return false;
		else
			return(descr.isCallRecordingPaused());
	}
	
    boolean isPartOfActiveCallRecording(int callId) {
		
		return (getCallRecDescrWithParticipant(callId) != null);
	}
	
	/**
	 * A repeated put for the same id set, in either order, is logged and ignored. The first handle
	 * is kept and the new one is dropped.
	 */
	void put(int[] callId, int recordingHandle) {
		
		if (isCallRecordingActive(callId)) {
			Log.w(LOG_TAG, "callRec: unexpected case: callRecording for callIds=" + CallManager.getCallRecLogStr(callId) + " is already in active state.");
			return;
		}
		mCallRecordingArr.add(new CallRecordingDescr(callId,recordingHandle));
	}
	
	/** removes a specific CalLRecordingDescr */
	public void remove(CallRecordingDescr descr) {
		
		// CallRecordingDescr does not override equals(), so this removes only the identical
		// instance, such as one returned by a getter of this class.
		if (!mCallRecordingArr.remove(descr)) {
			Log.w(LOG_TAG, "callRec: CallRecordings::remove(): CallRecording is not removed: " + descr.dump());
		}
	}
	
	/** Removes all conversation descr. */
	public void removeAllCallRecDescr() {
		mCallRecordingArr.clear();
	}
	
	int size() {
		
		return mCallRecordingArr.size();
	}
};
