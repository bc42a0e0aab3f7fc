package com.lanvino.common.controller.phone;

/**
 * What a call recording notification to phone observers is about.
 */
public enum CallRecordingStateChanged {
	/** A recording started or stopped. */
	CALL_RECORDING_STATE_CHANGED,
	/** The account records calls automatically: a recording should start for the new call. */
	CALL_RECORDING_FROM_AUTO,
	/** A remote debug call command asked for a recording. */
	CALL_RECORDING_FROM_CALL_COMMAND
}
