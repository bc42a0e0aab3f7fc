/*
 * Callback contract for call events, sixteen methods in all, each pairing a SipConversation with a
 * typed event from ConversationEvents. The callbacks fall into reports of something that already
 * changed (state, media, statistics, transfer progress, ending) and ones named as requests (state
 * or media change, hangup, redirect, target change, transfer). The nested adapter answers every
 * callback with an empty body, so implementers may pick only the events they care about.
 */
package com.rendator.sdk.handler;

import com.rendator.sdk.SipConversation;
import com.rendator.sdk.pb.Conversation.ConversationEvents;

/**
 * Receives the events of the calls (conversations) of one account: a new incoming call, state and
 * media changes, requests from the far end (hangup, redirect, transfer...) and the end of a call.
 * Each event comes with the conversation it is about.
 */
public interface SipConversationHandler {

   void onNewConversationEvent(SipConversation conversation, ConversationEvents.NewConversationEvent event);

   /**
    * Counterpart of the new-conversation callback, reporting that the call is over rather than
    * asking for it to end.
    */
   void onConversationEndedEvent(SipConversation conversation, ConversationEvents.ConversationEndedEvent event);

   void onConversationStateChangedEvent(SipConversation conversation, ConversationEvents.ConversationStateChangedEvent event);

   /**
    * Unlike the state-changed callback just above, this one carries a change that is asked for
    * rather than one already made.
    */
   void onConversationStateChangeRequestEvent(SipConversation conversation, ConversationEvents.ConversationStateChangeRequestEvent event);

   void onConversationMediaChangedEvent(SipConversation conversation, ConversationEvents.ConversationMediaChangedEvent event);

   /**
    * Same split as for state: a requested media change, as opposed to the media-changed report
    * above it.
    */
   void onConversationMediaChangeRequestEvent(SipConversation conversation, ConversationEvents.ConversationMediaChangeRequestEvent event);

   /**
    * Named as a request, like the redirect, target change and transfer callbacks that follow, in
    * contrast with the ended callback, which reports a finished call.
    */
   void onHangupRequestEvent(SipConversation conversation, ConversationEvents.HangupRequestEvent event);

   void onRedirectRequestEvent(SipConversation conversation, ConversationEvents.RedirectRequestEvent event);

   void onTargetChangeRequestEvent(SipConversation conversation, ConversationEvents.TargetChangeRequestEvent event);

   void onTransferRequestEvent(SipConversation conversation, ConversationEvents.TransferRequestEvent event);

   void onTransferProgressEvent(SipConversation conversation, ConversationEvents.TransferProgressEvent event);

   /**
    * Per-call form of the adornment event the account handler also receives, about a SIP message
    * going out that the app may add headers to.
    */
   void onConversationAdornmentEvent(SipConversation conversation, ConversationEvents.ConversationAdornmentEvent event);

   void onConversationStatisticsUpdatedEvent(SipConversation conversation, ConversationEvents.ConversationStatisticsUpdatedEvent event);

   /**
    * Per-call counterpart of the audio handler's device level change callback, carrying the
    * conversation it belongs to.
    */
   void onConversationAudioDeviceLevelChangeEvent(SipConversation conversation, ConversationEvents.ConversationAudioDeviceLevelChangeEvent event);

   void onBroadsoftTalkEvent(SipConversation conversation, ConversationEvents.BroadsoftTalkEvent event);

   void onBroadsoftHoldEvent(SipConversation conversation, ConversationEvents.BroadsoftHoldEvent event);

   /**
    * Ignores every event; extend it and override the ones of interest.
    */
   class SipConversationHandlerAdapter implements SipConversationHandler {
      /**
       * Each override below has an empty body, so any event a subclass leaves alone is dropped
       * without a trace, hangup and transfer requests included.
       */
      @Override
      public void onNewConversationEvent(SipConversation conversation, ConversationEvents.NewConversationEvent event) {
      }

      @Override
      public void onConversationEndedEvent(SipConversation conversation, ConversationEvents.ConversationEndedEvent event) {
      }

      @Override
      public void onConversationStateChangedEvent(SipConversation conversation, ConversationEvents.ConversationStateChangedEvent event) {
      }

      @Override
      public void onConversationStateChangeRequestEvent(SipConversation conversation, ConversationEvents.ConversationStateChangeRequestEvent event) {
      }

      @Override
      public void onConversationMediaChangedEvent(SipConversation conversation, ConversationEvents.ConversationMediaChangedEvent event) {
      }

      @Override
      public void onConversationMediaChangeRequestEvent(SipConversation conversation, ConversationEvents.ConversationMediaChangeRequestEvent event) {
      }

      @Override
      public void onHangupRequestEvent(SipConversation conversation, ConversationEvents.HangupRequestEvent event) {
      }

      @Override
      public void onRedirectRequestEvent(SipConversation conversation, ConversationEvents.RedirectRequestEvent event) {
      }

      @Override
      public void onTargetChangeRequestEvent(SipConversation conversation, ConversationEvents.TargetChangeRequestEvent event) {
      }

      @Override
      public void onTransferRequestEvent(SipConversation conversation, ConversationEvents.TransferRequestEvent event) {
      }

      @Override
      public void onTransferProgressEvent(SipConversation conversation, ConversationEvents.TransferProgressEvent event) {
      }

      @Override
      public void onConversationAdornmentEvent(SipConversation conversation, ConversationEvents.ConversationAdornmentEvent event) {
      }

      @Override
      public void onConversationStatisticsUpdatedEvent(SipConversation conversation, ConversationEvents.ConversationStatisticsUpdatedEvent event) {
      }

      @Override
      public void onConversationAudioDeviceLevelChangeEvent(SipConversation conversation, ConversationEvents.ConversationAudioDeviceLevelChangeEvent event) {
      }

      @Override
      public void onBroadsoftTalkEvent(SipConversation conversation, ConversationEvents.BroadsoftTalkEvent event) {
      }

      /**
       * Last of the sixteen empty overrides; a method added to the interface needs a matching one
       * here, or this concrete adapter no longer compiles.
       */
      @Override
      public void onBroadsoftHoldEvent(SipConversation conversation, ConversationEvents.BroadsoftHoldEvent event) {
      }

   }
}
