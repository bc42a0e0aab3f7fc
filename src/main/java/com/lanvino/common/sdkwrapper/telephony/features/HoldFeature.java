/*
 * Puts one call on hold and keeps its call data in step with the SDK's answer. canExecute requires
 * a confirmed call that is not already on hold. execute flags the call as about to be held,
 * registers a handler filtered to the conversation, and asks the SDK to hold. The handler treats a
 * media change as the hold result: it updates media status, hold flags and call state, then fires
 * success. A remote hangup instead marks the call disconnected with 200 and also fires success.
 */
package com.lanvino.common.sdkwrapper.telephony.features;

import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.telephony.filter.HoldFeatureFilter;
import com.lanvino.common.sdkwrapper.telephony.listener.SipCallListener;
import com.lanvino.common.util.Log;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.pb.Conversation;

public class HoldFeature extends BaseTelephonyFeature {
	private final String LOG_TAG = HoldFeature.class.getSimpleName();

	private SipConversation conversation;
	private CallConversationHandler handler;

	public HoldFeature(CallManager callMgr, SipConversation conv) {
		// The conversation must not be null, because its handle becomes the call id.
		super(callMgr, conv.handle());
		conversation = conv;
	}

	// mediaType 1 is audio, 2 is video
	private void updateMediaStatus(CallData callData, int mediaType, int mediaDirection) {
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
				if (mediaType == Conversation.MediaType_Video) {
					callData.setVideoMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
				} else if (mediaType == Conversation.MediaType_Audio) {
					callData.setAudioMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public boolean canExecute() {
		CallData call = callMgr.getCall(conversation.handle());
		return (call != null)
				&& !call.getOnHold()
				&& call.getCallState() == ICallStateObserver.ECallStates.STATE_CONFIRMED;
	}

	@Override
	void clean() {
		callMgr.removeConversationListener(conversation.getApi().getAccount(), handler);
	}

	@Override
	public void execute() throws Exception {
		Log.d(LOG_TAG, "execute()");
		// This flag is set before the hold request and cleared in the media-changed handler once
		// the result arrives.
		callMgr.getCall(conversation.handle()).setIsAboutToBeHeld(true);
		handler = new CallConversationHandler();
		// The handler is registered before hold(), so the resulting media event is not missed.
		callMgr.addConversationListener(conversation.getApi().getAccount(), handler,
				new HoldFeatureFilter(conversation.handle()));
		conversation.hold();
		Log.d(LOG_TAG, "execute(), holding call" + conversation.handle());
	}

	private class CallConversationHandler extends SipCallListener {

		@Override
		public void onConversationEndedEvent(final SipConversation conv,
				final Conversation.ConversationEvents.ConversationEndedEvent evt) {

			responseReceived = true;
			CallData call = callMgr.getCall(conv.handle());
			if (call != null) {
				call.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
				call.setStatusCode(200); // keep 200
				call.setStatusText(evt.getSignallingEndReason());
			}
			clean();
			Log.d(LOG_TAG, "Success, call hung up by remote end");
			fireSuccessEvent(call);
		}

		@Override
		public void onConversationMediaChangedEvent(final SipConversation conv,
				final Conversation.ConversationEvents.ConversationMediaChangedEvent evt) {
			responseReceived = true;

			CallData call = callMgr.getCall(conv.handle());
			call.setPrevCallState(call.getCallState());

			boolean videoFound = false;
			boolean audioFound = false;

			for (Conversation.MediaInfo info : evt.getLocalMediaInfoList()) {
				if (!videoFound && info.getMediaType() == Conversation.MediaType_Video) {
					updateMediaStatus(call, info.getMediaType(), info.getMediaDirection());

					// due to the fact that video hold isnt in the media info that gets back from hold, check ourselves if this was previously
					// set AND the call has been either locally or remotely held
					if (call.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.INACTIVE && evt.getLocalHold()) {
						call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE_HOLD);
					}
					if (call.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.INACTIVE && evt.getRemoteHold()) {
						call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE_HOLD);
					}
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
			// Call state follows only the local hold flag: a locally held call becomes on hold,
			// and any other call becomes confirmed even if only the remote side holds.
			call.setCallState(evt.getLocalHold() ? ICallStateObserver.ECallStates.STATE_ON_HOLD
					: ICallStateObserver.ECallStates.STATE_CONFIRMED);
			call.setOnHold(evt.getLocalHold());
			call.setRemoteHold(evt.getRemoteHold());

			// Only an event for this feature's own conversation clears the flag and detaches the
			// handler. Events for other conversations still update state and fire success.
			if (conversation.handle() == call.getCallId()) {
				call.setIsAboutToBeHeld(false);
				clean();
				Log.d(LOG_TAG, "Success");
			}

			// Hold playback starts only on a local hold.
			if(evt.getLocalHold()){
				callMgr.advisePlayerOnHoldStart(conversation);
			}
			fireSuccessEvent(call);
		}
	}
}
