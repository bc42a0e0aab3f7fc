/*
 * Ends one SIP conversation and reports the outcome. The constructor looks up the call by the
 * conversation handle, and canExecute allows execution only while that call exists and is not
 * disconnected. execute registers a handler filtered to that handle, then ends the conversation.
 * On an ended or hangup-request event the handler detaches itself, sets the call's status code and
 * disconnected state, and fires success with the call.
 */
package com.lanvino.common.sdkwrapper.telephony.features;

import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.telephony.filter.CancelFeatureFilter;
import com.lanvino.common.sdkwrapper.telephony.listener.SipCallListener;
import com.lanvino.common.util.Log;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.pb.Conversation;

public class CancelFeature extends BaseTelephonyFeature {
	private final String LOG_TAG = CancelFeature.class.getSimpleName();

	private CallConversationHandler handler;
	private SipConversation conversation;
	private CallData activeCall;


	public CancelFeature(CallManager callMgr, SipConversation conv) {
		// A null conversation gives call id -1 and leaves both conversation and activeCall unset.
		super(callMgr, conv == null ? -1 : conv.handle());
		if (conv != null) {
			conversation = conv;
			activeCall = callMgr.getCall(conv.handle());
		}

	}

	@Override
	public boolean canExecute() {
		return activeCall != null
				&& activeCall.getCallState() != ICallStateObserver.ECallStates.STATE_DISCONNECTED;
	}



	private class CallConversationHandler extends SipCallListener {

		@Override
		public void onConversationEndedEvent(final SipConversation conv,
				final Conversation.ConversationEvents.ConversationEndedEvent evt) {

			responseReceived = true;
			clean();
			// A nonzero SIP response code from the SDK takes priority. Otherwise the code comes
			// from the end reason: remote termination while the call is incoming or early gives
			// 487, remote termination later or local termination gives 200, and any other reason
			// leaves the status code unchanged.
			if (evt.getSipResponseCode() != 0) {
				activeCall.setStatusCode(evt.getSipResponseCode());
			} else {

				if (evt.getEndReason() == Conversation.ConversationEndReason_UserTerminatedRemotely) {
					if ((activeCall.getCallState() == ICallStateObserver.ECallStates.STATE_INCOMING)
							|| (activeCall.getCallState() == ICallStateObserver.ECallStates.STATE_EARLY)) {
						activeCall.setStatusCode(487);
					} else {
						activeCall.setStatusCode(200);
					}
				} else if (evt.getEndReason() == Conversation.ConversationEndReason_UserTerminatedLocally) {
					activeCall.setStatusCode(200);
				}
			}
			activeCall.setStatusText(evt.getSignallingEndReason());
			// The previous state must be recorded before the switch to disconnected, or it would
			// be overwritten.
			activeCall.setPrevCallState(activeCall.getCallState());
			activeCall.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);

			if(evt.getCallQualityReport() != null)
			{
				Log.i(LOG_TAG, "CancelFeature::onConversationEndedEvent has quality report");
				activeCall.getAnalyticsData().setVQmonReport(
					evt.getCallQualityReport());
			}

			Log.d(LOG_TAG, "Success  callid = " + activeCall.getCallId());
			fireSuccessEvent(activeCall);
		}

		@Override
		public void onHangupRequestEvent(final SipConversation conv,
				final Conversation.ConversationEvents.HangupRequestEvent evt) {
			responseReceived = true;
			// The remote hangup request is accepted before cleanup, and the call is then reported
			// as ended normally with 200.
			conv.accept();
			clean();

			activeCall.setStatusCode(200);
			activeCall.setPrevCallState(activeCall.getCallState());
			activeCall.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
			Log.d(LOG_TAG, "Success");
			fireSuccessEvent(activeCall);
		}
	}

	@Override
	void clean() {
		callMgr.removeConversationListener(conversation.getApi().getAccount(), handler);
	}

	@Override
	public void execute() throws Exception {
		Log.d(LOG_TAG, "execute()");
		if (callMgr.getCall(activeCall.getCallId()) != null) {
			if (callId == -1) {
				callId = activeCall.getCallId();
			}
			handler = new CallConversationHandler();
			// The handler is registered before conversation.end(), so the ended event that this
			// call triggers can be caught.
			callMgr.addConversationListener(conversation.getApi().getAccount(), handler,
					new CancelFeatureFilter(conversation.handle()));

			if (callMgr.getCalls().size() > 1) {
				// more than one call: remove the remote video rendering surface
				callMgr.removeRemoteRenderingSurface();
			}
			conversation.end();
			Log.d(LOG_TAG, "execute(), ending call " + conversation.handle());
		} else {
			throw new Exception("Call id " + activeCall.getCallId() + " not available in the call list");
		}
	}
}
