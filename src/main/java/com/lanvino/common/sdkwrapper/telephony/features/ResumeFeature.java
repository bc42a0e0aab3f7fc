/*
 * Takes a held call off hold and waits for the SDK to report the resulting media or the end of the
 * call. canExecute allows it only for a known call that is on hold, not forced on hold and not
 * disconnected. execute refuses when another call is active and this one is not in a conference;
 * otherwise it sets video and codecs, registers a handler limited to this conversation and
 * requests unhold. The handler updates the shared CallData, detaches through clean and fires
 * success on either the first media change or the end of the call.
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

public class ResumeFeature extends BaseTelephonyFeature {
    private final String LOG_TAG = "ResumeFeature";
    private SipConversation conversation;
    private CallConversationHandler handler;

    public ResumeFeature (CallManager callManager, SipConversation conversation) {
        // The call id is fixed to the conversation handle at construction.
        super(callManager,conversation.handle());
        this.conversation = conversation;
    }

    // media type 1 is audio, 2 is video; direction 1 makes the media active, 0, 2, 3 and 4 inactive
    private void updateMediaStatus(CallData call, int mediaType, int mediaDirection){
        switch(mediaDirection){
            case Conversation.MediaDirection_SendReceive:
                if(mediaType == Conversation.MediaType_Audio){
                    call.setAudioMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
                }else if(mediaType == Conversation.MediaType_Video){
                    call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.ACTIVE);
                }
                break;
            case Conversation.MediaDirection_None:
            case Conversation.MediaDirection_SendOnly:
            case Conversation.MediaDirection_ReceiveOnly:
            case Conversation.MediaDirection_Inactive:
                if(mediaType == Conversation.MediaType_Audio){
                    call.setAudioMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
                }else if(mediaType == Conversation.MediaType_Video){
                    call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
                }
                break;
        }
    }

    @Override
    public boolean canExecute() {
        CallData call = callMgr.getCall(conversation.handle());
        return  call != null &&
                call.getOnHold() &&
                !call.getForcedHold() &&
                call.getCallState() != ICallStateObserver.ECallStates.STATE_DISCONNECTED;
    }

    @Override
    void clean() {
        // Only detaches the listener; unlike an outgoing call, the conversation is never ended
        // here.
        callMgr.removeConversationListener(conversation.getApi().getAccount(), handler);
    }

    @Override
    public void execute() throws Exception {
        Log.d(LOG_TAG,"execute()");

        // Check if the other call is already in resumed state
        CallData activeCall = callMgr.getActiveCall();
        CallData call = callMgr.getCall(conversation.handle());

        // Example: resuming call A while call B, with a different id, is active and A is not in a
        // conference fires failure 599 against B and leaves A on hold.
        if (!call.getInConference() && (activeCall != null && activeCall.getCallId() != call.getCallId())) {
            Log.d(LOG_TAG,"Resume failure since there is already an active call "+activeCall.getCallId());
            fireFailureEvent(activeCall, 599);
            return;
        }

        // Video enablement and codecs are applied before unhold is requested.
        boolean videoEnabled = callMgr.isVideoEnabled(conversation);
        conversation.setMediaEnabled(Conversation.MediaType_Video, videoEnabled);

        callMgr.configureCodecs(conversation);

        handler = new CallConversationHandler();
        // The listener is attached before unhold so the media event that follows reaches the
        // handler.
        callMgr.addConversationListener(conversation.getApi().getAccount(), handler, new HoldFeatureFilter(conversation.handle()));
        conversation.unhold();
        callMgr.advisePlayerOnHoldStop(conversation);

        Log.d(LOG_TAG,"execute(), resuming call"+conversation.handle());
    }

    private class CallConversationHandler extends SipCallListener {
        @Override
        public void onConversationEndedEvent(SipConversation conversation, com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationEndedEvent event) {
            responseReceived = true;
            
            CallData call = callMgr.getCall(conversation.handle());
            
            if (call != null) {
                call.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
                call.setStatusCode(200);
                call.setStatusText(event.getSignallingEndReason());
            }
            
            clean();
            
            Log.d(LOG_TAG,"Success, call hung up by remote end");
            fireSuccessEvent(call);
        }

        @Override
        public void onConversationMediaChangedEvent(SipConversation conversation, com.rendator.sdk.pb.Conversation.ConversationEvents.ConversationMediaChangedEvent event) {
            responseReceived = true;
            CallData call = callMgr.getCall(conversation.handle());
            call.setPrevCallState(call.getCallState());

            boolean isLocalVideoInfoExists = false;
            boolean isLocalAudioInfoExists = false;

            for(Conversation.MediaInfo mediaInfo : event.getLocalMediaInfoList()) {
                if (!isLocalVideoInfoExists &&
                    mediaInfo.getMediaType() == Conversation.MediaType_Video) {
                    isLocalVideoInfoExists = true;
                    updateMediaStatus(call, mediaInfo.getMediaType(), mediaInfo.getMediaDirection());
                } else if (!isLocalAudioInfoExists &&
                           mediaInfo.getMediaType() == Conversation.MediaType_Audio) {
                    isLocalAudioInfoExists = true;
                    updateMediaStatus(call, mediaInfo.getMediaType(), mediaInfo.getMediaDirection());
                }
            }

            // If video was ACTIVE but the update carries no local video entry, video is set
            // INACTIVE instead of keeping the stale value.
            if ((call.getVideoMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE) &&
                !isLocalVideoInfoExists) {
                // for partial update
                call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
            }

            // A call still held locally is left in ON_HOLD rather than CONFIRMED.
            call.setCallState( event.getLocalHold() ? ICallStateObserver.ECallStates.STATE_ON_HOLD : ICallStateObserver.ECallStates.STATE_CONFIRMED);
            call.setRemoteHold(event.getRemoteHold());
            call.setOnHold(event.getLocalHold());
            clean();

            Log.d(LOG_TAG,"Success");
            fireSuccessEvent(call);
        }
    }
}
