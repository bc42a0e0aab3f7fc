/*
 * Merges all current calls into a conference by handling them one at a time. canExecute takes a
 * snapshot of the call list and requires at least two calls, each on hold or confirmed. execute
 * handles the active call first, or the first call that has a conversation. addToConference marks
 * each call as in conference and then either resumes it from hold or turns off its video, skipping
 * calls that need neither. The SDK handler moves on to the next call when the current one's media
 * change settles or it ends. cancel ends every conversation it can find and reports failure.
 */
package com.lanvino.common.sdkwrapper.telephony.features;

import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.telephony.filter.ConfFeatureFilter;
import com.lanvino.common.sdkwrapper.telephony.listener.SipCallListener;
import com.lanvino.common.util.Log;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.pb.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConferenceFeature extends BaseTelephonyFeature {
	private final String LOG_TAG = ConferenceFeature.class.getSimpleName();

	/**
	 * Index of the next cachedList entry that getCurrentCall will examine; canExecute resets it to
	 * zero.
	 */
	private int currentPosition;
	private CallConversationHandler handler;
	/**
	 * getCurrentCall walks cachedList, and execute removes the active call from it. initialList
	 * and initialSize keep the canExecute snapshot for the two-call failure path.
	 */
	private List<CallData> cachedList;
	private List<CallData> initialList;
	private int initialSize;

	private CallData currentCall;
	private SipConversation currentConversation;

	/**
	 * True when the call being added was resumed from hold. Once its media change arrives, this
	 * value is stored on the call as its pre-conference hold flag.
	 */
	private boolean resumeCall = false;

	// Active call taken up first in execute(); it is no longer in cachedList.
	private CallData activeCall;

	public ConferenceFeature(CallManager callMgr) {
		super(callMgr, -1);
	}

	// Returns false if the call is neither on hold nor has active video
	private boolean addToConference(){
		// The handler is registered before unhold or the media change request, so the resulting
		// media-changed event reaches it. It is removed again when the call is skipped.
		currentCall.setInConference(true);
		callMgr.addConversationListener(currentConversation.getApi().getAccount(), handler,
				new ConfFeatureFilter(currentConversation.handle()));
		if (currentCall.getOnHold()) {

			Log.d(LOG_TAG, "Resuming call " + currentCall.getCallId());

			currentConversation.unhold();
			resumeCall = true;
			callMgr.advisePlayerOnHoldStop(currentConversation);
		} else {
			// check for video
			if (currentCall.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE) {
				currentConversation.setMediaEnabled(Conversation.MediaType_Video, false);
				currentConversation.sendMediaChangeRequest();
				resumeCall = false;
				Log.d(LOG_TAG, "Disabling video for call " + currentConversation.handle());
			} else {
				callMgr.removeConversationListener(currentConversation.getApi().getAccount(), handler);
				return false;
			}
		}
		return true;
	}

	// Returns null if cached list has no valid calls
	private CallData getCurrentCall() {
		if (currentPosition == cachedList.size()) {
			return null;
		}
		currentCall = cachedList.get(currentPosition);
		// Example: with three calls where the second has no conversation, position moves from 1 to
		// 2 and the recursive call returns the third call. If the last call has no conversation
		// the result is null, and currentPosition is already past it.
		currentConversation = callMgr.getConversation(currentCall.getCallId());
		currentPosition++;
		// check for invalid conversation
		if (currentConversation == null) {
			if (currentPosition != cachedList.size()) {
				return getCurrentCall();
			}
			currentCall = null;
		}
		return currentCall;
	}

	// mediaType 1 is audio, 2 is video
	private void updateMediaStatus(CallData callData, int mediaType, int mediaDirection) {
		// mediaDirection 1 marks the media active; 0, 2, 3 and 4 mark it inactive;
		// other values leave the call unchanged.
		switch (mediaDirection) {
		case Conversation.MediaDirection_None:
		case Conversation.MediaDirection_SendOnly:
		case Conversation.MediaDirection_ReceiveOnly:
		case Conversation.MediaDirection_Inactive:
			if (mediaType == Conversation.MediaType_Audio) {
				callData.setAudioMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
			} else if (mediaType == Conversation.MediaType_Video) {
				callData.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
			}
			break;

		case Conversation.MediaDirection_SendReceive:
			if (mediaType == Conversation.MediaType_Video)
				callData.setVideoMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
			else if (mediaType == Conversation.MediaType_Audio)
				callData.setAudioMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean canExecute() {
		// The call list is read twice: cachedList is used for walking, and initialList is used to
		// clear in-conference flags if a two-call conference fails.
		cachedList = callMgr.getCalls();
		initialList = callMgr.getCalls();
		initialSize = initialList.size();
		if (cachedList.size() < MIN_CALLS_FOR_CONFERENCE) {
			return false;
		}
		// Example: calls that are on hold or confirmed pass, but a single call in any other state,
		// such as incoming, rejects the whole conference.
		for (CallData callData : cachedList) {
			// check if call is on hold or UI state is confirmed
			if (callData.getOnHold() || callData.getCallState() == ICallStateObserver.ECallStates.STATE_CONFIRMED) {
				continue;
			} else {
				return false;
			}
		}
		currentPosition = 0;
		return true;
	}

	@Override
	public void cancel() throws Exception {
		Log.d(LOG_TAG, "cancel()");
		// execute removed activeCall from cachedList, so it is added back here to make sure its
		// conversation is ended too. Calls without a conversation are skipped.
		List<CallData> calls = new ArrayList<>(cachedList);
		if (activeCall != null && !calls.contains(activeCall)) {
			calls.add(activeCall);
		}
		for (CallData callData : calls) {
			SipConversation conv = callMgr.getConversation(callData.getCallId());
			if (conv == null) {
				continue;
			}
			callMgr.removeConversationListener(conv.getApi().getAccount(), handler);
			conv.end();
		}
		fireFailureEvent(null, 400);
	}

	@Override
	void clean() {
		callMgr.removeConversationListener(currentConversation.getApi().getAccount(), handler);
	}

	@Override
	public void execute() throws Exception {
		Log.d(LOG_TAG, "execute()");
		cachedList = callMgr.getCalls();
		if (cachedList.size() < MIN_CALLS_FOR_CONFERENCE) {
			throw new Exception("Not enough calls to initiate Conference");
		}
		// With no active call, the walk starts from the first call that has a conversation.
		// Otherwise the active call goes first and is removed from cachedList, so getCurrentCall
		// does not visit it again.
		currentCall = callMgr.getActiveCall();
		activeCall = currentCall;
		if (currentCall == null) {
			if (getCurrentCall() == null) {
				throw new Exception("Invalid call state for Conference");
			}
		} else {
			currentConversation = callMgr.getConversation(currentCall.getCallId());
			cachedList.remove(currentCall);
		}
		handler = new CallConversationHandler();
		// If the first call needs no change, the following calls are tried in turn.
		if (!addToConference()) {
			if (getCurrentCall() == null) {
				throw new Exception("Invalid call state for Conference");
			}
			// When every remaining call is skipped, success is fired at once because no SDK
			// response is pending. If the first call is skipped and no other call is usable,
			// execute throws instead.
			while (!addToConference()) {
				if (getCurrentCall() == null) {
					Log.d(LOG_TAG, "Success");
					fireSuccessEvent(null);
					return;
				}
			}
		}
	}

	private class CallConversationHandler extends SipCallListener {
		@Override
		public void onConversationEndedEvent(final SipConversation conversation,
				final Conversation.ConversationEvents.ConversationEndedEvent evt) {

			responseReceived = true;
			// Every ended conversation this handler sees is marked disconnected with status 200,
			// whether or not it is the call being added.
			CallData call = callMgr.getCall(conversation.handle());
			if (call != null) {
				call.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
				call.setStatusCode(200); // important, keep 200
				call.setStatusText(evt.getSignallingEndReason());
			}

			// only the conversation currently being added is handled here
			if (currentConversation.handle() == conversation.handle()) {

				clean();
				// The ended call is dropped, progress is reported, and the walk continues with the
				// next call.
				if (getCurrentCall() != null) {
					fireProgressEvent(call, 0);
					while (!addToConference()) {
						if (getCurrentCall() == null) {
							Log.d(LOG_TAG, "Success");
							fireSuccessEvent(null);
							return;
						}
					}
				} else {
					// all calls are completed
					// for two calls, and a call ends suddenly, conf should fail
					if (initialSize == MIN_CALLS_FOR_CONFERENCE) {
						Log.d(LOG_TAG, "Failure");
						// make in conf state to false
						for (CallData data : initialList) {
							data.setInConference(false);
						}
						fireFailureEvent(call, 200);
					} else {
						// Send event with call object, so that pstn calls
						// remaining can be removed
						// from conf list
						Log.d(LOG_TAG, "Success");
						fireSuccessEvent(call);
					}
				}
			}
		}

		@Override
		public void onConversationMediaChangedEvent(final SipConversation conversation,
				final Conversation.ConversationEvents.ConversationMediaChangedEvent evt) {
			responseReceived = true;
			CallData call = callMgr.getCall(conversation.handle());
			call.setPrevCallState(call.getCallState());
			//Update call data with new codec information
			callMgr.updateCodecInfo(call, evt.getLocalMediaInfoList());

			boolean videoFound = false;
			boolean audioFound = false;
			// Only the first video entry and the first audio entry in the list are applied; later
			// entries of the same type are ignored.
			for (Conversation.MediaInfo info : evt.getLocalMediaInfoList()) {
				if (!videoFound && info.getMediaType() == Conversation.MediaType_Video) {
					updateMediaStatus(call, info.getMediaType(), info.getMediaDirection());
					videoFound = true;
					continue;
				}
				if (!audioFound && info.getMediaType() == Conversation.MediaType_Audio) {
					updateMediaStatus(call, info.getMediaType(), info.getMediaDirection());
					audioFound = true;
				}
			}
			// missed video media status update, clear outgoing video data
			// but maintain incoming video data
			if (call.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE && !videoFound) {
				call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
			}

			call.setCallState(evt.getLocalHold() ? ICallStateObserver.ECallStates.STATE_ON_HOLD
					: ICallStateObserver.ECallStates.STATE_CONFIRMED);
			call.setOnHold(evt.getLocalHold());
			call.setRemoteHold(evt.getRemoteHold());

			// Only the call being added drives the walk; media events for other calls just update
			// their state.
			if (currentConversation.handle() == conversation.handle()) {
				call.setPreConfHold(resumeCall);

				// If video is still active, the resume left video on. A second media change
				// request is sent, and the walk waits for that event before moving on.
				if (call.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE) {
					Log.d(LOG_TAG, "Disabling video for call " + call.getCallId());
					conversation.setMediaEnabled(Conversation.MediaType_Video, false);
					conversation.sendMediaChangeRequest();
				} else {
					clean();
					if (getCurrentCall() != null) {
						fireProgressEvent(call, 0);
						while (!addToConference()) {
							if (getCurrentCall() == null) {
								Log.d(LOG_TAG, "Success");
								fireSuccessEvent(null);
								return;
							}
						}
					} else {
						// all calls are completed
						Log.d(LOG_TAG, "Success");
						fireSuccessEvent(call);
					}
				}
			}
		}
	}
}
