/*
 * Places an outgoing SIP call through the conversation SDK and follows it until it is answered,
 * ended or refused, reporting progress, success and failure events on the shared CallData.
 * setSipAccount must run first: it creates the conversation and its CallData and registers both
 * with the call manager. execute then attaches a listener limited to this conversation, configures
 * audio and video media, adds the destination and starts the call. The inner handler updates the
 * CallData from SDK events and calls clean, which detaches the listener and ends the conversation
 * only if no event had arrived. cancel ends the conversation at most once, and the ended event
 * then turns a silent cancel into a request-terminated status.
 */
package com.lanvino.common.sdkwrapper.telephony.features;

import android.content.Context;
import android.text.TextUtils;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EEncryptAudio;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.modules.BriaGraph;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.sdkwrapper.CallData;
import com.lanvino.common.sdkwrapper.CallManager;
import com.lanvino.common.sdkwrapper.MediaEncryption;
import com.lanvino.common.sdkwrapper.telephony.filter.OutgoingCallFilter;
import com.lanvino.common.sdkwrapper.telephony.listener.SipCallListener;
import com.lanvino.common.sip.EStandardSipStatus;
import com.lanvino.common.util.Log;
import com.rendator.sdk.SipAccount;
import com.rendator.sdk.SipConversation;
import com.rendator.sdk.SipConversationApi;
import com.rendator.sdk.pb.Conversation;

import java.util.ArrayList;
import java.util.Collection;

public class OutgoingCallFeature extends BaseTelephonyFeature {
    private final String LOG_TAG = "OutgoingCallFeature";
    /**
     * Display name given to the call when the destination contains the grab-call URI of the first
     * account.
     */
    private final String CALL_GRABBER = "Call Grabber";
    /**
     * Created in setSipAccount and handed to the call manager, which returns the same record to
     * execute and the handlers through getCall.
     */
    protected CallData callData;
    private SipConversation conversation;
    private SipAccount sipAccount;
    private String destinationUri;
    private String nickName;
    /**
     * Only the BestEffort value changes behaviour: it turns on best-effort media encryption in
     * execute.
     */
    private EEncryptAudio type;
    private boolean offerVideo;
    private CallConversationHandler handler;
    private final MediaEncryption mMediaEncryption;
    protected CallData.ECallType callType = CallData.ECallType.Generic;
    /**
     * Set by cancel and never cleared, so cancel ends the conversation at most once and the ended
     * event can tell a local cancel from other endings.
     */
    private boolean cancelInProgress;
    /**
     * Set by a redirect; afterwards state events no longer overwrite the remote URI and display
     * name, so the redirect target stays on the call.
     */
    private boolean isRedirected;

    public OutgoingCallFeature(CallManager callManager, String nickname, String destinationUri, EEncryptAudio type, boolean offerVideo, MediaEncryption mediaEncryption) {
        // The base call id starts at -1; setSipAccount replaces it with the conversation handle.
        super(callManager,-1);
        this.destinationUri = destinationUri;
        this.nickName = nickname;
        this.type = type;
        this.offerVideo = offerVideo;
        mMediaEncryption = mediaEncryption;
        cancelInProgress = false;
        isRedirected = false;
    }

    @Override
    public boolean canExecute() {
        return true;
    }

    @Override
    public void cancel() throws Exception {
        Log.d(LOG_TAG, "cancel()");
        if (!cancelInProgress) {
            Log.d(LOG_TAG, "cancel() ending call!");
            cancelInProgress = true;
            responseReceived = false;
            conversation.end();
        }
    }

    @Override
    void clean() {
        callMgr.removeConversationListener(sipAccount, handler);
        conversation.getApi().removeHandler(handler);
        if(!responseReceived()) {
            conversation.end();
        }
    }

    /**
     * Requires setSipAccount first, because sipAccount and conversation are both used here.
     */
    @Override
    public void execute() throws Exception {
        Log.d(LOG_TAG, "execute()");
        handler = new CallConversationHandler();
        // The listener is registered before start so events of this conversation reach the
        // handler; the filter keyed on the handle keeps other calls' events out.
        callMgr.addConversationListener(sipAccount, handler, new OutgoingCallFilter(conversation.handle()));

        // media type 1 is audio, 2 is video
        Conversation.MediaInfo audioMediaInfo = new Conversation.MediaInfo();
        audioMediaInfo.setMediaDirection(Conversation.MediaDirection_SendReceive);
        audioMediaInfo.setMediaType(Conversation.MediaType_Audio);
        // Encryption mode comes from the account, applied separately to the audio and the video
        // description.
        mMediaEncryption.applyEncryptionMode(sipAccount, audioMediaInfo);
        conversation.setBestEffortMediaEncryption(type == EEncryptAudio.BestEffort);
        conversation.configureMedia(audioMediaInfo);

        // Video is configured even when not offered; the next lines then enable or disable it
        // according to offerVideo.
        Conversation.MediaInfo videoMediaInfo = new Conversation.MediaInfo();
        videoMediaInfo.setMediaDirection(Conversation.MediaDirection_SendReceive);
        videoMediaInfo.setMediaType(Conversation.MediaType_Video);
        mMediaEncryption.applyEncryptionMode(sipAccount, videoMediaInfo);
        conversation.configureMedia(videoMediaInfo);
        conversation.setMediaEnabled(Conversation.MediaType_Video, offerVideo);
        conversation.addParticipant(destinationUri);
        // The destination must be added as participant before start.
        conversation.start();

        Log.d(LOG_TAG, "execute(), starting call " + conversation.handle());
        // Fetches the CallData that setSipAccount registered, keeps its old state as previous,
        // moves it to CALLING and reports progress with code 100.
        CallData call = callMgr.getCall(conversation.handle());
        call.setPrevCallState(call.getCallState());
        call.setCallState(ICallStateObserver.ECallStates.STATE_CALLING);
        fireProgressEvent(call, 100);
    }

    @Override
    public int getCallId() {
        // Returns -1 while setSipAccount has not yet created the conversation.
        return conversation != null ? conversation.handle() : -1;
    }

    public int getNewCallId() {
        // Unlike getCallId, this has no null check and needs setSipAccount to have run.
        return conversation.handle();
    }

    /**
     * Receives only this conversation's events; most of them mark responseReceived so clean knows
     * the far end answered in some way.
     */
    private class CallConversationHandler extends SipCallListener {
        @Override
        public void onConversationAdornmentEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationAdornmentEvent event) {
            // An ACK stops the local ringback for this call.
            if ("ACK".equals(event.getMethod())) {
                callMgr.stopRingback(conversation.handle());
            }
            else if ("INVITE".equals(event.getMethod())) {
                // The location header is added to an INVITE only when GPS headers are enabled and
                // the last fix is under 120000 ms, that is two minutes, old.
                if ((callMgr.isGPSHeaderEnabled()) && (callMgr.getLatestLocation()!=null)
                        && (callMgr.getLatestLocation().getTime() > (System.currentTimeMillis()-120000)) ) {
                    Collection<com.rendator.sdk.pb.Account.SipHeader> adornHeaders = new ArrayList<com.rendator.sdk.pb.Account.SipHeader>();
                    com.rendator.sdk.pb.Account.SipHeader sipHeader = new com.rendator.sdk.pb.Account.SipHeader();
                    sipHeader.setHeader(callMgr.getLocationHeader());
                    // Value is latitude, comma and space, longitude, then a semicolon; a fix at
                    // 45.5 and -73.6 gives "45.5, -73.6;".
                    String value = Double.toString(callMgr.getLatestLocation().getLatitude()) + ", " +
                                    Double.toString(callMgr.getLatestLocation().getLongitude()) + ";";
                    sipHeader.setValue(value);
                    adornHeaders.add(sipHeader);
                    conversation.adornMessage(event.getAdornmentMessageId(), adornHeaders);

                    Log.d(LOG_TAG,"Added Location SIP Header, current location: " + value);
                }
            }
        }

        @Override
        public void onConversationEndedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationEndedEvent event) {
            Log.d(LOG_TAG,"onConversationEndedEvent conv = "+conversation.handle()+" response code = "+ event.getSipResponseCode());

            responseReceived = true;

            CallData call = callMgr.getCall(conversation.handle());

            // Example: the user cancels while the call is still CALLING and the event carries code
            // 0, so SC_REQUEST_TERMINATED is stored; any other case keeps the SDK's response code.
            if (cancelInProgress && event.getSipResponseCode() == 0 &&
                    (call.getCallState() == ICallStateObserver.ECallStates.STATE_NULL ||
                    call.getCallState() == ICallStateObserver.ECallStates.STATE_EARLY ||
                    call.getCallState() == ICallStateObserver.ECallStates.STATE_CALLING)) {
                call.setStatusCode(EStandardSipStatus.SC_REQUEST_TERMINATED.getCode());
            } else {
                call.setStatusCode(event.getSipResponseCode());
            }

            call.setCallState(ICallStateObserver.ECallStates.STATE_DISCONNECTED);
            call.setStatusText(event.getSignallingEndReason());

            // responseReceived is already true here, so clean only detaches the listener and does
            // not end the conversation again.
            clean();

            if (event.getEndReason() == Conversation.ConversationEndReason_UserTerminatedLocally) {
                Log.d(LOG_TAG,"Success");
                fireSuccessEvent(call);
            } else {
                Log.d(LOG_TAG,"Failure");
                // The failure event gets the raw response code, even when a request-terminated
                // status was stored above.
                fireFailureEvent(call, event.getSipResponseCode());
            }
        }

        @Override
        public void onConversationMediaChangedEvent(SipConversation conversation,
                                                    Conversation.ConversationEvents.ConversationMediaChangedEvent event) {
            responseReceived = true;

            CallData call = callMgr.getCall(conversation.handle());

            boolean isLocalVideoInfoExists = false;
            boolean isLocalAudioInfoExists = false;
            boolean isVideoEncrypted = false;
            boolean isAudioEncrypted = false;

            // Check local media info; media type 1 is audio, 2 is video, encryption mode 1 means unencrypted
            for (Conversation.MediaInfo media : event.getLocalMediaInfoList()) {
                // The first send-receive video and the first send-receive audio entry in the local
                // list set the flags; an encryption mode other than unencrypted marks them
                // encrypted.
                if (!isLocalVideoInfoExists && media.getMediaType() == Conversation.MediaType_Video) {
                    if (media.getMediaDirection() == Conversation.MediaDirection_SendReceive) {
                        isLocalVideoInfoExists = true;
                        if (media.getMediaEncryptionOptions().getMediaEncryptionMode() != Conversation.MediaEncryptionOptions_Unencrypted) {
                            isVideoEncrypted = true;
                        }
                    }
                } else if (!isLocalAudioInfoExists &&
                        media.getMediaType() == Conversation.MediaType_Audio &&
                        media.getMediaDirection() == Conversation.MediaDirection_SendReceive) {
                    isLocalAudioInfoExists = true;
                    if (media.getMediaEncryptionOptions().getMediaEncryptionMode() != Conversation.MediaEncryptionOptions_Unencrypted) {
                        Log.i(LOG_TAG, "onConversationMediaChangedEvent  local ENCRYPTED ");
                        isAudioEncrypted = true;
                    }
                }
            }

            // The remote list can only clear a flag: an unencrypted remote video stream in
            // send-receive, or an unencrypted remote audio stream in any direction, sets it back
            // to false.
            for (Conversation.MediaInfo media : event.getRemoteMediaInfoList()) {
                if (media.getMediaType() == Conversation.MediaType_Video) {
                    if (media.getMediaDirection() == Conversation.MediaDirection_SendReceive) {
                        if (media.getMediaEncryptionOptions().getMediaEncryptionMode() != Conversation.MediaEncryptionOptions_Unencrypted) {
                            Log.i(LOG_TAG, "Remote video encrypted - confirmed ");
                        } else {
                            Log.i(LOG_TAG, "Remote video not encrypted");
                            isVideoEncrypted = false;
                        }
                    }
                } else if (media.getMediaType() == Conversation.MediaType_Audio) {
                    if (media.getMediaEncryptionOptions().getMediaEncryptionMode() != Conversation.MediaEncryptionOptions_Unencrypted) {
                        Log.i(LOG_TAG, "Remote audio encrypted - confirmed ");
                    } else {
                        Log.i(LOG_TAG, "Remote audio not encrypted");
                        isAudioEncrypted = false;
                    }
                }
            }

            // Example: no hold on either side, a local send-receive audio entry and no video gives
            // audio ACTIVE and video INACTIVE; any hold makes both INACTIVE.
            if (!event.getLocalHold() && !event.getRemoteHold()) {
                call.setAudioMediaStatus(isLocalAudioInfoExists ? ICallStateObserver.EMediaStatus.ACTIVE : ICallStateObserver.EMediaStatus.INACTIVE);
                call.setVideoMediaStatus(isLocalVideoInfoExists ? ICallStateObserver.EMediaStatus.ACTIVE : ICallStateObserver.EMediaStatus.INACTIVE );
            } else {
                call.setAudioMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
                call.setVideoMediaStatus(ICallStateObserver.EMediaStatus.INACTIVE);
            }

            call.setOnHold(event.getLocalHold());
            call.setRemoteHold(event.getRemoteHold());

            // Encryption flags are stored only for a media type that had a local send-receive
            // entry, so an absent stream keeps its previous value.
            if (isLocalAudioInfoExists)
                call.setIsAudioEncrypted(isAudioEncrypted);
            if (isLocalVideoInfoExists)
                call.setIsVideoEncrypted(isVideoEncrypted);

            Log.d(LOG_TAG,"Media updated");

            // Progress is SC_OK when audio is active and 183 otherwise.
            if (call.getAudioMediaStatus() == ICallStateObserver.EMediaStatus.ACTIVE) {
                fireProgressEvent(call, EStandardSipStatus.SC_OK.getCode());
            } else {
                fireProgressEvent(call, 183);
            }
        }

        @Override
        public void onConversationStateChangeRequestEvent(SipConversation conversation,
                                                          Conversation.ConversationEvents.ConversationStateChangeRequestEvent event) {
            responseReceived = true;
        }

        @Override
        public void onConversationStateChangedEvent(SipConversation conversation, Conversation.ConversationEvents.ConversationStateChangedEvent event) {
            responseReceived = true;

            // 1040: confirmed; 1050 and 1020: early states
            if(event.getConversationState() == 1040) {
                CallData call = callMgr.getCall(conversation.handle());
                call.setPrevCallState(call.getCallState());
                call.setCallState(ICallStateObserver.ECallStates.STATE_CONFIRMED);
                call.setCallInfo(event.getAlertInfoHeader());

                // get the stats for this call
                conversation.refreshConversationStatistics();

                if (!isRedirected) {
                    if (!TextUtils.isEmpty(event.getRemoteAddress())) {
                        call.setRemoteUri(event.getRemoteAddress(), true);
                    }

                    if (!TextUtils.isEmpty(event.getRemoteDisplayName())) {
                        call.setRemoteDisplayName(event.getRemoteDisplayName());
                        Log.d(LOG_TAG,"Updating Remote name to "+call.getRemoteDisplayName());
                    }
                }

                // Confirmation finishes this feature: clean detaches the listener before success
                // is fired, so later events go to other listeners.
                clean();
                Log.d(LOG_TAG,"Success");
                fireSuccessEvent(call);

            } else if(event.getConversationState() == 1050 || event.getConversationState() == 1020) {
                CallData call = callMgr.getCall(conversation.handle());
                call.setPrevCallState(call.getCallState());
                call.setCallState(ICallStateObserver.ECallStates.STATE_EARLY);
                call.setCallInfo(event.getAlertInfoHeader());

                if (!isRedirected) {
                    if (!TextUtils.isEmpty(event.getRemoteAddress())) {
                        call.setRemoteUri(event.getRemoteAddress(), true);
                    }

                    if (!TextUtils.isEmpty(event.getRemoteDisplayName())) {
                        call.setRemoteDisplayName(event.getRemoteDisplayName());
                        Log.d(LOG_TAG, "Updating Remote name to " + call.getRemoteDisplayName());
                    }
                }

                // Early states keep the listener attached and report ringing progress.
                fireProgressEvent(call, EStandardSipStatus.SC_RINGING.getCode());
            }
        }

        @Override
        public void onHangupRequestEvent(SipConversation conversation, Conversation.ConversationEvents.HangupRequestEvent event) {
            responseReceived = true;

            Log.e(LOG_TAG,"Failure");

            CallData call = callMgr.getCall(conversation.handle());
            clean();

            fireFailureEvent(call, EStandardSipStatus.SC_BAD_REQUEST.getCode());
        }

        @Override
        public void onRedirectRequestEvent(SipConversation conversation, Conversation.ConversationEvents.RedirectRequestEvent event) {
            CallData call = callMgr.getCall(conversation.handle());

            if (call != null) {
                call.setCallForwarded(true);
                isRedirected = true;
                if (!TextUtils.isEmpty(event.getTargetAddress())) {
                    call.setRemoteUri(event.getTargetAddress(), true);
                    call.setRemoteUserNoDialPlanAppliedForForward(event.getTargetAddress());

                    String remoteUri = call.getRemoteUser();

                    // An existing display name is replaced by the remote user parsed from the new
                    // target, and an existing contact name is cleared, so the old callee's names
                    // are not shown.
                    if ( call.getRemoteDisplayName() != null ) {
                        call.setRemoteDisplayName(remoteUri);
                    }

                    if ( call.getContactDisplayName() != null ) {
                        call.setContactDisplayName("");
                    }

                    // Progress with SC_TRYING is reported only when a target address was present.
                    fireProgressEvent(call, EStandardSipStatus.SC_TRYING.getCode());
                }
            }
        }
    }

    /**
     * Must run before execute, cancel or clean: it creates the conversation from the account's
     * API, sets the call id and builds the CallData.
     */
    public void setSipAccount(SipAccount sipAccount, CallManager.DialData mDialData, int pushCallAccountId, Context context) {
        CallData.ECallType callType = mDialData.callType;
        this.sipAccount = sipAccount;
        SipConversationApi api = SipConversationApi.get(sipAccount);
        conversation = api.newConversation();
        callId = conversation.handle();
        Settings settings = Settings.get(context);
        // Hide-my-number is read from settings and turns on anonymous mode for this conversation.
        if(settings.getBool(ESetting.HideMyNumber)) {
            conversation.setAnonymousMode(true);
        }
        callData = new CallData(conversation.handle(), destinationUri, callMgr.getPushCallAccountId(conversation));
        // outgoing direction
        callData.setDirection(0);
        // Pull calls are marked so they are not written to the call log.
        if (callType == CallData.ECallType.PullCall) {
            callData.setToWriteLog(false);
        }
        callData.setCallType(callType);
        callData.setAccountNickname(nickName);
        callData.setCallState(ICallStateObserver.ECallStates.STATE_NULL);
        callData.setPrevCallState(ICallStateObserver.ECallStates.STATE_NULL);

        // Only the first account's grab-call URI is checked; an empty URI or destination leaves
        // the contact name unchanged.
        if(BriaGraph.INSTANCE.getAccounts().getAccounts().size() > 0) {
            String grabSipUri = BriaGraph.INSTANCE.getAccounts().getAccounts().get(0).getStr(EAccountSetting.GenbandAccGrabCallSipUri);

            if (!TextUtils.isEmpty(grabSipUri) && !TextUtils.isEmpty(destinationUri)) {
                if (destinationUri.contains(grabSipUri)) {
                    callData.setContactDisplayName(CALL_GRABBER);
                }
            }
        }

        callData.setVideoLocalInited(offerVideo);
        callData.setCollabUrl(mDialData.collabUrl);
        callData.setHostedCollab(mDialData.isHostedCollab);
        callData.setVccsCall(mDialData.isVccs);

        // Registering call and conversation here is what lets execute and the handlers find the
        // record through getCall by handle.
        callMgr.addCall(callData, conversation);
    }

    public boolean isCancelInProgress() {
        return cancelInProgress;
    }
}
