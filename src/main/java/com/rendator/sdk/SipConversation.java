package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Conversation;

import java.util.Collection;

/**
 * One call of an account, addressed by the handle the engine gave it. Made by
 * {@link SipConversationApi#newConversation()} or, for an incoming call, when its NewConversation
 * event arrives.
 */
public class SipConversation {

   private final SipConversationApi api;
   private final int handle;

   SipConversation(SipConversationApi api, int handle) {
      this.api = api;
      this.handle = handle;
   }

   private Message.Result send(Conversation.ConversationApi conversation) {
      return api.send(conversation);
   }

   public SipConversationApi getApi() {
      return api;
   }

   public int handle() {
      return handle;
   }

   /**
    * Places the call (an outgoing conversation) to the participants added.
    */
   public void start() {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.start = new Conversation.ConversationApi.Start();
      api.start.conversationHandle = handle;
      send(api);
   }

   /**
    * Ends the call, or cancels it while it rings.
    */
   public void end() {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.end = new Conversation.ConversationApi.End();
      api.end.conversationHandle = handle;
      send(api);
   }

   /**
    * Accepts an incoming call, or a request from the far end (hangup, media change...).
    */
   public void accept() {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.accept = new Conversation.ConversationApi.Accept();
      api.accept.conversationHandle = handle;
      send(api);
   }

   /**
    * Puts the call on hold.
    */
   public void hold() {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.hold = new Conversation.ConversationApi.Hold();
      api.hold.conversationHandle = handle;
      send(api);
   }

   /**
    * Takes the call off hold.
    */
   public void unhold() {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.unhold = new Conversation.ConversationApi.Unhold();
      api.unhold.conversationHandle = handle;
      send(api);
   }

   /**
    * Sends the media set with configureMedia/setMediaEnabled to the far end (a re-INVITE).
    */
   public void sendMediaChangeRequest() {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.sendMediaChangeRequest = new Conversation.ConversationApi.SendMediaChangeRequest();
      api.sendMediaChangeRequest.conversationHandle = handle;
      send(api);
   }

   /**
    * Asks for fresh statistics; they arrive as a ConversationStatisticsUpdated event.
    */
   public void refreshConversationStatistics() {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.refreshConversationStatistics = new Conversation.ConversationApi.RefreshConversationStatistics();
      api.refreshConversationStatistics.conversationHandle = handle;
      api.refreshConversationStatistics.includeNetworkStatistics = true;
      api.refreshConversationStatistics.includeJitterStatistics = true;
      api.refreshConversationStatistics.includeRemoteStatistics = true;
      send(api);
   }

   /**
    * Adds a party to call, by SIP address.
    */
   public void addParticipant(String targetAddress) {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.addParticipant = new Conversation.ConversationApi.AddParticipant();
      api.addParticipant.conversationHandle = handle;
      api.addParticipant.targetAddress = targetAddress;
      send(api);
   }

   /**
    * Adds or replaces the media stream of the given media's type (audio, video).
    */
   public void configureMedia(com.rendator.sdk.pb.Conversation.MediaInfo mediaInfo) {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.configureMedia = new Conversation.ConversationApi.ConfigureMedia();
      api.configureMedia.conversationHandle = handle;
      api.configureMedia.mediaDescriptor = mediaInfo.getNano();
      send(api);
   }

   /**
    * @param mediaType 1 audio, 2 video
    */
   public void setMediaEnabled(int mediaType, boolean enabled) {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.setMediaEnabled = new Conversation.ConversationApi.SetMediaEnabled();
      api.setMediaEnabled.conversationHandle = handle;
      api.setMediaEnabled.mediaType = mediaType;
      api.setMediaEnabled.enabled = enabled;
      send(api);
   }

   /**
    * Hides the caller's identity on this call.
    */
   public void setAnonymousMode(boolean anonymous) {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.setAnonymousMode = new Conversation.ConversationApi.SetAnonymousMode();
      api.setAnonymousMode.conversationHandle = handle;
      api.setAnonymousMode.anonymousMode = anonymous ? 1 : 0;
      send(api);
   }

   /**
    * With it on, the call falls back to unencrypted media when the far end can't encrypt.
    */
   public void setBestEffortMediaEncryption(boolean enabled) {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.setBestEffortMediaEncryption = new Conversation.ConversationApi.SetBestEffortMediaEncryption();
      api.setBestEffortMediaEncryption.conversationHandle = handle;
      api.setBestEffortMediaEncryption.enabled = enabled;
      send(api);
   }

   /**
    * Adds custom headers to the SIP message announced by a ConversationAdornment event.
    */
   public void adornMessage(int adornmentMessageId, Collection<com.rendator.sdk.pb.Account.SipHeader> customHeaders) {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.adornMessage = new Conversation.ConversationApi.AdornMessage();
      api.adornMessage.conversationHandle = handle;
      api.adornMessage.adornmentMessageId = adornmentMessageId;
      api.adornMessage.customHeaders = new Conversation.SipHeader[customHeaders.size()];
      int i = 0;
      for (com.rendator.sdk.pb.Account.SipHeader h : customHeaders) {
         Conversation.SipHeader header = new Conversation.SipHeader();
         header.header = h.getHeader();
         header.value = h.getValue();
         api.adornMessage.customHeaders[i++] = header;
      }
      send(api);
   }

   /**
    * Rejects an incoming call with the given SIP status (e.g. 486 Busy Here, 603 Decline).
    */
   public void reject(int rejectReason) {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.reject = new Conversation.ConversationApi.Reject();
      api.reject.conversationHandle = handle;
      api.reject.rejectReason = rejectReason;
      send(api);
   }

   /**
    * Blind transfer: asks the far end to call the target address (a REFER), then this call ends.
    */
   public void transfer(String targetAddress) {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.transferBlind = new Conversation.ConversationApi.TransferBlind();
      api.transferBlind.conversationHandle = handle;
      api.transferBlind.targetAddress = targetAddress;
      send(api);
   }

   /**
    * Attended transfer: joins the far end of this call with the far end of the target call.
    */
   public void transfer(SipConversation transferTarget) {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.transferAttended = new Conversation.ConversationApi.TransferAttended();
      api.transferAttended.conversationHandle = handle;
      api.transferAttended.transferTargetConversation = transferTarget.handle();
      send(api);
   }

   /**
    * Starts sending a DTMF tone (0-9, 10 '*', 11 '#', 12-15 A-D), also played locally if asked.
    */
   public void startDtmfTone(int toneId, boolean playLocally) {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.startDtmfTone = new Conversation.ConversationApi.StartDtmfTone();
      api.startDtmfTone.conversationHandle = handle;
      api.startDtmfTone.toneId = toneId;
      api.startDtmfTone.playLocally = playLocally;
      send(api);
   }

   /**
    * Stops the DTMF tone started with startDtmfTone.
    */
   public void stopDtmfTone() {
      Conversation.ConversationApi api = new Conversation.ConversationApi();
      api.stopDtmfTone = new Conversation.ConversationApi.StopDtmfTone();
      api.stopDtmfTone.conversationHandle = handle;
      send(api);
   }

   @Override
   public boolean equals(Object o) {
      return o instanceof SipConversation && ((SipConversation) o).api.equals(api) && ((SipConversation) o).handle == handle;
   }

   @Override
   public int hashCode() {
      return HashUtil.hash(api, handle);
   }

   @Override
   public String toString() {
      return "SipConversation{handle=" + handle + '}';
   }
}
