package com.lanvino.common.controller.phone;

import android.support.annotation.Nullable;

import com.lanvino.common.controller.phone.callsapi.ICallsApi;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.IObservable;

import java.util.ArrayList;

/**
 * What the app asks of the phone controller: the calls, the phone state and the commands on
 * calls and call audio.
 */
public interface IPhoneCtrlEvents {

	/**
	 * The phone as a whole: idle (no call), an incoming call ringing, an outgoing call ringing,
	 * in a call, or a call just ended (reported once, then idle).
	 */
	enum EPhoneState {
		eIdle,
		eIncomingVoipCall,
		eRinging,
		eInCall,
		eCallEnded
	}

	IObservable<IPhoneCtrlObserver> getObservable();

	EPhoneState getPhoneState();

	ICallsApi getCallsApi();

	int getCallCount();

	ArrayList<CallData> getCallListCopy();

	@Nullable
	CallData getCall(int callId);

	@Nullable
	CallData getActiveCall();

	@Nullable
	CallData getIncomingCall();

	boolean isIncomingCallInProgress();

	boolean isConferenceCall();

	boolean isSwapInProgress();

	boolean isNativeCallInProgress();

	BriaError getLastError();

	boolean call(String number, String accountNickname, String displayName, CallData.ECallType callType);

	boolean callVideo(String number, String accountNickname, String displayName);

	/** As call, marking the call as a collaboration (VCCS) conference bridge call when isVccs. */
	boolean call(String number, String accountNickname, String displayName, CallData.ECallType callType, boolean isVccs);

	/** A video call, to a collaboration (VCCS) conference bridge when isVccs. */
	boolean callVideo(String number, String accountNickname, boolean isVccs);

	boolean hangup(int callId);

	void incomingVoipCallAccepted(int callId);

	void incomingVoipCallDeclined(int callId);

	String pushToVoIP(String accountNickname);

	boolean isMicrophoneMuted();

	boolean isVibrating();

	EPhoneAudioOutput getPhoneAudioOutput();

	boolean isWiredHeadsetOn();

	boolean isBluetoothConnected();

	boolean hasEarpiece();

	boolean isTurnOnRecordingPossible();

	boolean isTurnOffRecordingPossible();

	void turnOnCallRecording();

	void turnOnCallRecording(CallRecordingStateChanged reason);

	void turnOffCallRecording();
}
