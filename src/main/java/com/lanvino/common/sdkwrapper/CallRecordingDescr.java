package com.lanvino.common.sdkwrapper;

import com.lanvino.common.util.Log;

/** This class wraps a descriptor record of a specific call recording.
 * It holds the call id's of the recorded call(s) and the recording handle.
 * The sipcall ids are not sorted within this structure.
 * Note: this class is not thread safe.
 */
/*package*/ class CallRecordingDescr {

	private static final String LOG_TAG = "CallRecordingDescr";
	
	private int mCallId1 = -1;
	private int mCallId2 = -1;
	private int mCallRecordingHandle;
	private boolean mbCallRecordingPaused;
	
	// stores if the currently paused state was created by automatic pause (due to hold)
	// and now the recording can be paused and auto-resumed when call held state changes 
	private boolean mbPausedSoAutoResumeIsPossible = true; 
	
	/**
	 * The first id always comes from callId[0]; the second is kept only when exactly two ids are
	 * given, otherwise -1 stands for "no second call". An empty array throws.
	 */
	CallRecordingDescr(int[] callId, int recordingHandle) {
		mCallId1 = callId[0];
		mCallId2 = (callId.length == 2) ? callId[1] : -1;
		mCallRecordingHandle = recordingHandle;
		mbCallRecordingPaused = false;
	}
	
	/** The call id's must be present exactly (but their order of occurence does not matter)*/
	boolean doesMatchExactly(int[] aCallIds) {
		
		// Order does not matter here, so [5,7] matches a record built from [7,5].
		if (aCallIds.length == 2) {
			return ((mCallId1 == aCallIds[0] && mCallId2 == aCallIds[1]) || 
					(mCallId1 == aCallIds[1] && mCallId2 == aCallIds[0]));
		}
		else if (aCallIds.length == 1) {
			// A single id matches only a one-call record, so [5] does not match a record holding 5
			// and 7.
			return (mCallId1 == aCallIds[0] && mCallId2 == -1); 
		}
		else {
			Log.e(LOG_TAG, "callRec: unexpected case in doesMatch(): aCallIds.length=" + aCallIds.length);
			return false;
		}
	}
	
	boolean doesParticipate(int aCallId) {
		
		// Passing -1 matches every record that has no second call.
		return ((mCallId1 == aCallId || mCallId2 == aCallId)); 
	}
	
	String dump() {
		
		return String.format("callId1=%d callId2=%d paused=%b handle=%d",mCallId1,mCallId2,mbCallRecordingPaused,mCallRecordingHandle);
	}

	String dumpCallIds() {
		return String.format("[%d,%d]", mCallId1, mCallId2);
	}
	
	int getCallId1() {
		return mCallId1;
	}
	
	int getCallId2() {
		return mCallId2;
	}
	
	int getCallRecordingHandle() {
		return mCallRecordingHandle;
	}

	/**
	 * Auto-resume needs both the paused flag and the flag set by the last
	 * setCallRecordingPaused().
	 */
	boolean isAutomaticResumePossible() {
		return  (mbCallRecordingPaused && mbPausedSoAutoResumeIsPossible);
	}
	
	boolean isCallRecordingPaused() {
		// A handle of 0 always reads as not paused, whatever the paused flag says.
		return ((mCallRecordingHandle != 0) && mbCallRecordingPaused);
	}
	
	void setCallId2(int aCallId2) {
		mCallId2 = aCallId2;
	}
	
	void setCallRecordingPaused(boolean paused, boolean pausedSoAutoResumeIsPossible) {
		mbCallRecordingPaused = paused;
		mbPausedSoAutoResumeIsPossible = pausedSoAutoResumeIsPossible;
	}	
}
