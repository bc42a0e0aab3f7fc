/*
 * Declares thirty-one callbacks for the conferences of one collaboration account, each given the
 * api object and an event class nested in VccsConference, and a nested adapter that implements
 * every one by returning 0. Many come in pairs, a callback and a matching Failure callback for the
 * same request. Several Failure callbacks have no counterpart without the suffix. Extending the
 * adapter lets code override just the callbacks it needs. A new interface method needs a matching
 * override in the adapter, or a default body, for the adapter to compile.
 */
package com.rendator.sdk.handler;

import com.rendator.sdk.SipVccsConferenceApi;
import com.rendator.sdk.pb.VccsConference;

/**
 * Receives the events of the collaboration conferences of one VCCS account. Each method answers
 * an int status (0 when handled).
 */
public interface SipVccsConferenceHandler {

   /**
    * Paired by name with onConferenceConnectionInfoFailure below, as are the config, history,
    * invite and XMPP account info callbacks.
    */
   int onConferenceConnectionInfo(SipVccsConferenceApi api, VccsConference.OnConferenceConnectionInfo event);

   int onConferenceConnectionInfoFailure(SipVccsConferenceApi api, VccsConference.OnConferenceConnectionInfoFailure event);

   /**
    * No onQueryConferenceList callback is declared; this update and onQueryConferenceListFailure
    * are the two callbacks that name the conference list.
    */
   int onConferenceListUpdated(SipVccsConferenceApi api, VccsConference.OnConferenceListUpdated event);

   /**
    * No onSetConferenceMode callback is declared; this update and onSetConferenceModeFailure are
    * the two that name the conference mode.
    */
   int onConferenceModeUpdated(SipVccsConferenceApi api, VccsConference.OnConferenceModeUpdated event);

   int onDeleteConferenceHistory(SipVccsConferenceApi api, VccsConference.OnDeleteConferenceHistory event);

   int onDeleteConferenceHistoryFailure(SipVccsConferenceApi api, VccsConference.OnDeleteConferenceHistoryFailure event);

   /**
    * Kick, mute, mixer options and recording each declare only a Failure callback in this
    * interface, with no counterpart without the suffix.
    */
   int onKickParticipantFailure(SipVccsConferenceApi api, VccsConference.OnKickParticipantFailure event);

   int onMixerOptionsCommandFailure(SipVccsConferenceApi api, VccsConference.OnMixerOptionsCommandFailure event);

   int onMuteParticipantFailure(SipVccsConferenceApi api, VccsConference.OnMuteParticipantFailure event);

   int onParticipantListUpdated(SipVccsConferenceApi api, VccsConference.OnParticipantListUpdated event);

   int onQueryConferenceConfig(SipVccsConferenceApi api, VccsConference.OnQueryConferenceConfig event);

   int onQueryConferenceConfigFailure(SipVccsConferenceApi api, VccsConference.OnQueryConferenceConfigFailure event);

   int onQueryConferenceHistory(SipVccsConferenceApi api, VccsConference.OnQueryConferenceHistory event);

   int onQueryConferenceHistoryFailure(SipVccsConferenceApi api, VccsConference.OnQueryConferenceHistoryFailure event);

   int onQueryConferenceInvite(SipVccsConferenceApi api, VccsConference.OnQueryConferenceInvite event);

   int onQueryConferenceInviteFailure(SipVccsConferenceApi api, VccsConference.OnQueryConferenceInviteFailure event);

   int onQueryConferenceListFailure(SipVccsConferenceApi api, VccsConference.OnQueryConferenceListFailure event);

   /**
    * Screen sharing spreads over three callbacks: this command failure, onScreenShareConfigChanged
    * and onSetScreenSharePresenter.
    */
   int onScreenShareCommandFailure(SipVccsConferenceApi api, VccsConference.OnScreenShareCommandFailure event);

   int onScreenShareConfigChanged(SipVccsConferenceApi api, VccsConference.OnScreenShareConfigChanged event);

   int onSetConferenceConfig(SipVccsConferenceApi api, VccsConference.OnSetConferenceConfig event);

   int onSetConferenceConfigFailure(SipVccsConferenceApi api, VccsConference.OnSetConferenceConfigFailure event);

   int onSetConferenceModeFailure(SipVccsConferenceApi api, VccsConference.OnSetConferenceModeFailure event);

   int onSetIsRecordingFailure(SipVccsConferenceApi api, VccsConference.OnSetIsRecordingFailure event);

   /**
    * Unlike onScreenShareCommandFailure, presenter changes have no Failure callback here.
    */
   int onSetScreenSharePresenter(SipVccsConferenceApi api, VccsConference.OnSetScreenSharePresenter event);

   /**
    * Subscribe and unsubscribe each have a callback and a Failure callback, so a handler tracking
    * subscription state has four to implement.
    */
   int onSubscribe(SipVccsConferenceApi api, VccsConference.OnSubscribe event);

   int onSubscribeFailure(SipVccsConferenceApi api, VccsConference.OnSubscribeFailure event);

   int onUnsubscribe(SipVccsConferenceApi api, VccsConference.OnUnsubscribe event);

   int onUnsubscribeFailure(SipVccsConferenceApi api, VccsConference.OnUnsubscribeFailure event);

   /**
    * Has no Failure counterpart, like the other Updated and Changed callbacks here.
    */
   int onVoiceActivityChanged(SipVccsConferenceApi api, VccsConference.OnVoiceActivityChanged event);

   /**
    * The event classes keep the upper-case XMPP spelling used in these two method names.
    */
   int onXMPPAccountInfo(SipVccsConferenceApi api, VccsConference.OnXMPPAccountInfo event);

   int onXMPPAccountInfoFailure(SipVccsConferenceApi api, VccsConference.OnXMPPAccountInfoFailure event);

   /**
    * A handler that ignores every event; subclasses override the ones they want.
    */
   class SipVccsConferenceAdapter implements SipVccsConferenceHandler {

      /**
       * Returns 0 without reading the event, as does every override in this adapter. An event the
       * subclass ignores therefore yields the same status the interface gives for a handled one.
       */
      @Override
      public int onConferenceConnectionInfo(SipVccsConferenceApi api, VccsConference.OnConferenceConnectionInfo event) {
         return 0;
      }

      @Override
      public int onConferenceConnectionInfoFailure(SipVccsConferenceApi api, VccsConference.OnConferenceConnectionInfoFailure event) {
         // Failure events get 0 here too, so the returned status does not show whether a failure
         // was acted on.
         return 0;
      }

      /**
       * Updates and changes also return 0 without effect, so extending the adapter alone keeps no
       * conference list or mode state.
       */
      @Override
      public int onConferenceListUpdated(SipVccsConferenceApi api, VccsConference.OnConferenceListUpdated event) {
         return 0;
      }

      @Override
      public int onConferenceModeUpdated(SipVccsConferenceApi api, VccsConference.OnConferenceModeUpdated event) {
         return 0;
      }

      @Override
      public int onDeleteConferenceHistory(SipVccsConferenceApi api, VccsConference.OnDeleteConferenceHistory event) {
         return 0;
      }

      @Override
      public int onDeleteConferenceHistoryFailure(SipVccsConferenceApi api, VccsConference.OnDeleteConferenceHistoryFailure event) {
         return 0;
      }

      @Override
      public int onKickParticipantFailure(SipVccsConferenceApi api, VccsConference.OnKickParticipantFailure event) {
         return 0;
      }

      @Override
      public int onMixerOptionsCommandFailure(SipVccsConferenceApi api, VccsConference.OnMixerOptionsCommandFailure event) {
         return 0;
      }

      @Override
      public int onMuteParticipantFailure(SipVccsConferenceApi api, VccsConference.OnMuteParticipantFailure event) {
         return 0;
      }

      @Override
      public int onParticipantListUpdated(SipVccsConferenceApi api, VccsConference.OnParticipantListUpdated event) {
         return 0;
      }

      @Override
      public int onQueryConferenceConfig(SipVccsConferenceApi api, VccsConference.OnQueryConferenceConfig event) {
         return 0;
      }

      @Override
      public int onQueryConferenceConfigFailure(SipVccsConferenceApi api, VccsConference.OnQueryConferenceConfigFailure event) {
         return 0;
      }

      @Override
      public int onQueryConferenceHistory(SipVccsConferenceApi api, VccsConference.OnQueryConferenceHistory event) {
         return 0;
      }

      @Override
      public int onQueryConferenceHistoryFailure(SipVccsConferenceApi api, VccsConference.OnQueryConferenceHistoryFailure event) {
         return 0;
      }

      @Override
      public int onQueryConferenceInvite(SipVccsConferenceApi api, VccsConference.OnQueryConferenceInvite event) {
         return 0;
      }

      @Override
      public int onQueryConferenceInviteFailure(SipVccsConferenceApi api, VccsConference.OnQueryConferenceInviteFailure event) {
         return 0;
      }

      @Override
      public int onQueryConferenceListFailure(SipVccsConferenceApi api, VccsConference.OnQueryConferenceListFailure event) {
         return 0;
      }

      @Override
      public int onScreenShareCommandFailure(SipVccsConferenceApi api, VccsConference.OnScreenShareCommandFailure event) {
         return 0;
      }

      @Override
      public int onScreenShareConfigChanged(SipVccsConferenceApi api, VccsConference.OnScreenShareConfigChanged event) {
         return 0;
      }

      @Override
      public int onSetConferenceConfig(SipVccsConferenceApi api, VccsConference.OnSetConferenceConfig event) {
         return 0;
      }

      @Override
      public int onSetConferenceConfigFailure(SipVccsConferenceApi api, VccsConference.OnSetConferenceConfigFailure event) {
         return 0;
      }

      @Override
      public int onSetConferenceModeFailure(SipVccsConferenceApi api, VccsConference.OnSetConferenceModeFailure event) {
         return 0;
      }

      @Override
      public int onSetIsRecordingFailure(SipVccsConferenceApi api, VccsConference.OnSetIsRecordingFailure event) {
         return 0;
      }

      @Override
      public int onSetScreenSharePresenter(SipVccsConferenceApi api, VccsConference.OnSetScreenSharePresenter event) {
         return 0;
      }

      @Override
      public int onSubscribe(SipVccsConferenceApi api, VccsConference.OnSubscribe event) {
         return 0;
      }

      @Override
      public int onSubscribeFailure(SipVccsConferenceApi api, VccsConference.OnSubscribeFailure event) {
         return 0;
      }

      @Override
      public int onUnsubscribe(SipVccsConferenceApi api, VccsConference.OnUnsubscribe event) {
         return 0;
      }

      @Override
      public int onUnsubscribeFailure(SipVccsConferenceApi api, VccsConference.OnUnsubscribeFailure event) {
         return 0;
      }

      @Override
      public int onVoiceActivityChanged(SipVccsConferenceApi api, VccsConference.OnVoiceActivityChanged event) {
         return 0;
      }

      @Override
      public int onXMPPAccountInfo(SipVccsConferenceApi api, VccsConference.OnXMPPAccountInfo event) {
         return 0;
      }

      /**
       * The last override; the adapter has one for each of the interface's thirty-one callbacks,
       * so it is a concrete class with none left abstract.
       */
      @Override
      public int onXMPPAccountInfoFailure(SipVccsConferenceApi api, VccsConference.OnXMPPAccountInfoFailure event) {
         return 0;
      }
   }
}
