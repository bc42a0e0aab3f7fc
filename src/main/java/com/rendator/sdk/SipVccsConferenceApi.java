/*
 * Drives collaboration conferences through the engine and relays the engine's conference events to
 * handlers registered per VCCS account. Each request is wrapped by send with the phone's handle
 * and answered through status as 0 or ERROR, except Subscribe3, which returns the engine's
 * conference handle. Alongside the engine it keeps three local tables: conference handles by
 * bridge number and by subscription code, filled by Subscribe3 and emptied by Unsubscribe, and the
 * last known mode switches per conference. The mode table is written both by setMode and by
 * incoming mode events. Events arrive through onEvents on the phone's thread; mode updates are
 * recorded first, then each handler of the event's account is called.
 */
package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipVccsConferenceHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.VccsConference;
import com.rendator.sdk.pb.nano.Vccsconference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Collaboration conferences of the phone's VCCS accounts: subscribe to a conference, query and
 * change it, and deliver its events to the handlers registered for its account. A conference is
 * addressed by the handle the engine gave it (the conferenceId of the calls); each int result is 0
 * for a request the engine took, {@link #ERROR} for one it refused.
 */
public class SipVccsConferenceApi extends ApiModule {

   /**
    * Same value as the account module's ERROR, so both modules report refusal with one number.
    */
   public static final int ERROR = SipVccsAccountApi.ERROR;

   private final SipPhone phone;
   /**
    * Handlers per VCCS account handle. Guarded by synchronizing on the map.
    */
   private final Map<Integer, Collection<SipVccsConferenceHandler>> handlers = new HashMap<>();
   /**
    * Conference handles by the bridge number and by the subscription code they were subscribed
    * with, for the calls that name a conference that way.
    */
   private final Map<String, Integer> conferencesByBridge = new HashMap<>();
   /**
    * Both lookup maps are guarded together by synchronizing on conferencesByCode, so a
    * subscription's bridge and code entries are added and removed as one step.
    */
   private final Map<String, Integer> conferencesByCode = new HashMap<>();
   /**
    * Last known mode of each conference (muteAll, hosted, entryExitTones, audioOnlyRecording), so
    * a mode change sends the other switches unchanged.
    */
   private final Map<Integer, boolean[]> modes = new HashMap<>();

   private SipVccsConferenceApi(SipPhone phone) {
      this.phone = phone;
   }

   /**
    * The builder probes the engine with an empty conference request for this phone; when
    * isModuleAvailable rejects it the module is null.
    */
   public static SipVccsConferenceApi get(final SipPhone phone) {
      return phone.getModule(SipVccsConferenceApi.class, new ModuleBuilder<SipVccsConferenceApi>() {
         @Override
         public SipVccsConferenceApi build() {
            Message.Api api = new Message.Api();
            api.vccsConference = new Vccsconference.VccsConferenceApi();
            api.phoneHandle = phone.handle();
            return isModuleAvailable(api) ? new SipVccsConferenceApi(phone) : null;
         }
      });
   }

   private Message.Result send(Vccsconference.VccsConferenceApi vccs) {
      Message.Api api = new Message.Api();
      api.vccsConference = vccs;
      api.phoneHandle = phone.handle();
      return SipSdk.send(api);
   }

   private int status(Vccsconference.VccsConferenceApi vccs) {
      // 0 when the engine's Result reports success, ERROR otherwise; most public requests return
      // exactly this.
      return send(vccs).success ? 0 : ERROR;
   }

   public SipPhone getPhone() {
      return phone;
   }

   /**
    * Subscribes the account to a conference.
    *
    * @return the conference handle, or ERROR
    */
   public int Subscribe3(int accountId, String bridgeNumber, String subscriptionCode, String pinCode, String applicationId,
                         String sipAor, int participantType, int capabilities) {
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.subscribe = new Vccsconference.VccsConferenceApi.Subscribe();
      api.subscribe.vccsAccountHandle = accountId;
      // Each null string is sent as an empty string, so the request message never holds a null
      // field; the bridge and code stored locally below keep their original, possibly null,
      // values.
      api.subscribe.conferenceCode = subscriptionCode == null ? "" : subscriptionCode;
      api.subscribe.displayName = sipAor == null ? "" : sipAor;
      api.subscribe.bridgeNumber = bridgeNumber == null ? "" : bridgeNumber;
      api.subscribe.pinCode = pinCode == null ? "" : pinCode;
      api.subscribe.applicationId = applicationId == null ? "" : applicationId;
      api.subscribe.participantType = participantType;
      api.subscribe.capabilities = capabilities;
      // Nothing is recorded locally unless the engine accepts, so a refused subscription leaves
      // both lookup maps unchanged.
      Message.Result result = send(api);
      if (!result.success) {
         return ERROR;
      }
      synchronized (conferencesByCode) {
         // Only non-null keys are stored, and a repeated bridge number or code overwrites the
         // earlier handle: subscribing twice with bridge "123" keeps just the second conference's
         // handle under "123".
         if (bridgeNumber != null) {
            conferencesByBridge.put(bridgeNumber, result.handle);
         }
         if (subscriptionCode != null) {
            conferencesByCode.put(subscriptionCode, result.handle);
         }
      }
      return result.handle;
   }

   /**
    * Ends the subscription to the conference reached through a bridge number.
    */
   public int Unsubscribe(int accountId, String bridgeNumber) {
      Integer conference;
      synchronized (conferencesByCode) {
         // The bridge number is the only key this method accepts; a bridge never stored here, or
         // null, finds nothing and the method returns ERROR without contacting the engine.
         conference = conferencesByBridge.remove(bridgeNumber);
         if (conference != null) {
            // Removing through the values view drops every code entry that points at this
            // conference, however many codes were used to reach it.
            conferencesByCode.values().removeAll(Collections.singleton(conference));
         }
      }
      if (conference == null) {
         return ERROR;
      }
      // The cached mode is discarded as well, so a later setMode on the same handle starts again
      // from all switches off.
      synchronized (modes) {
         modes.remove(conference);
      }
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.unsubscribe = new Vccsconference.VccsConferenceApi.Unsubscribe();
      // The local records are already gone at this point, whether or not the engine then accepts
      // the request.
      api.unsubscribe.vccsConferenceHandle = conference;
      return status(api);
   }

   /**
    * Asks for the account's conferences; they arrive as a ConferenceListUpdated event.
    */
   public int QueryConferenceList(int accountId) {
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.queryConferenceList = new Vccsconference.VccsConferenceApi.QueryConferenceList();
      api.queryConferenceList.vccsAccountHandle = accountId;
      return status(api);
   }

   /**
    * The details of a conference come with the account's conference list.
    */
   public int QueryConferenceDetails(int accountId, int conferenceId) {
      // Sends the account's list query; the details come back in the resulting
      // ConferenceListUpdated event.
      return QueryConferenceList(accountId);
   }

   public int queryConferenceConfig(int accountId, int conferenceId) {
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.queryConferenceConfig = new Vccsconference.VccsConferenceApi.QueryConferenceConfig();
      api.queryConferenceConfig.vccsConferenceHandle = conferenceId;
      return status(api);
   }

   /**
    * Changes the configuration; only the values whose flag is set are changed.
    */
   public int setConferenceConfig(int accountId, int conferenceId, String participantPin, String moderatorPin,
                                  VccsConference.VideoLayout videoLayout, int frameRate, boolean isModerated,
                                  int overrunMinutes, String dropBoxToken, boolean sendSummaryEmail,
                                  boolean recordAudioOnly, boolean autoRecord,
                                  boolean setParticipantPin, boolean setModeratorPin, boolean setVideoLayout,
                                  boolean setFrameRate, boolean setIsModerated, boolean setOverrunMinutes,
                                  boolean setDropBoxToken, boolean setSendSummaryEmail, boolean setRecordAudioOnly,
                                  boolean setAutoRecord) {
      // The whole config is always filled in; the mask built below tells the engine which of these
      // values to apply.
      Vccsconference.ConferenceConfigEvent.Config config = new Vccsconference.ConferenceConfigEvent.Config();
      config.participantPin = participantPin == null ? "" : participantPin;
      config.moderatorPin = moderatorPin == null ? "" : moderatorPin;
      // A null layout is sent as 0.
      config.videoLayout = videoLayout == null ? 0 : videoLayout.getValue();
      config.frameRate = frameRate;
      config.isModerated = isModerated;
      config.noModeratorOverrunMinutes = overrunMinutes;
      config.dropBoxToken = dropBoxToken == null ? "" : dropBoxToken;
      config.sendSummaryEmail = sendSummaryEmail;
      config.recordAudioOnly = recordAudioOnly;
      config.autoRecord = autoRecord;
      // The position in this array is the bit number in the mask, so the order must stay
      // participant pin, moderator pin, video layout, frame rate, moderated, overrun minutes,
      // Dropbox token, summary email, audio-only recording, auto record.
      boolean[] flags = {setParticipantPin, setModeratorPin, setVideoLayout, setFrameRate, setIsModerated,
            setOverrunMinutes, setDropBoxToken, setSendSummaryEmail, setRecordAudioOnly, setAutoRecord};
      int mask = 0;
      for (int i = 0; i < flags.length; i++) {
         if (flags[i]) {
            // Bit i is set for each true flag i. With only setModeratorPin (index 1) and
            // setFrameRate (index 3) true, mask = 2 | 8 = 10, and only those two values are
            // applied.
            mask |= 1 << i;
         }
      }
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.setConferenceConfig = new Vccsconference.VccsConferenceApi.SetConferenceConfig();
      api.setConferenceConfig.vccsConferenceHandle = conferenceId;
      api.setConferenceConfig.config = config;
      api.setConferenceConfig.changedFields = mask;
      return status(api);
   }

   public int QueryConferenceInvite(int accountId, int conferenceId) {
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.queryConferenceInvite = new Vccsconference.VccsConferenceApi.QueryConferenceInvite();
      api.queryConferenceInvite.vccsConferenceHandle = conferenceId;
      return status(api);
   }

   /**
    * Asks how to dial into the conference with this code (before a subscription to it, too).
    */
   public int getConferenceConnectionInfo(int accountId, String subscriptionCode) {
      Integer conference;
      synchronized (conferencesByCode) {
         // The handle comes from the code recorded by Subscribe3; a code never subscribed with, or
         // a null code, maps to nothing.
         conference = conferencesByCode.get(subscriptionCode);
      }
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.queryConferenceConnectionInfo = new Vccsconference.VccsConferenceApi.QueryConferenceConnectionInfo();
      // Without a recorded subscription the handle is sent as 0, so the request relies on the
      // conference code and the account handle instead.
      api.queryConferenceConnectionInfo.vccsConferenceHandle = conference == null ? 0 : conference;
      // A null code is sent as an empty string.
      api.queryConferenceConnectionInfo.conferenceCode = subscriptionCode == null ? "" : subscriptionCode;
      api.queryConferenceConnectionInfo.vccsAccountHandle = accountId;
      return status(api);
   }

   public int KickParticipant(int accountId, int conferenceId, int participantId) {
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.kickParticipant = new Vccsconference.VccsConferenceApi.KickParticipant();
      api.kickParticipant.vccsConferenceHandle = conferenceId;
      // The participant handle is one the engine gave out, as in its participant list events.
      api.kickParticipant.vccsConferenceParticipantHandle = participantId;
      return status(api);
   }

   /**
    * Mutes or unmutes one participant of the conference.
    */
   public int MuteParticipant(int accountId, int conferenceId, int participantId, boolean mute) {
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.muteParticipant = new Vccsconference.VccsConferenceApi.MuteParticipant();
      api.muteParticipant.vccsConferenceHandle = conferenceId;
      api.muteParticipant.vccsConferenceParticipantHandle = participantId;
      api.muteParticipant.mute = mute;
      return status(api);
   }

   public int SetScreenSharePresenter(int accountId, int conferenceId, int participantId) {
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.setScreenSharePresenter = new Vccsconference.VccsConferenceApi.SetScreenSharePresenter();
      api.setScreenSharePresenter.vccsConferenceHandle = conferenceId;
      api.setScreenSharePresenter.vccsConferenceParticipantHandle = participantId;
      return status(api);
   }

   public int setVideoFloorParticipant(int accountId, int conferenceId, int participantId) {
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.setVideoFloorParticipant = new Vccsconference.VccsConferenceApi.SetVideoFloorParticipant();
      api.setVideoFloorParticipant.vccsConferenceHandle = conferenceId;
      api.setVideoFloorParticipant.vccsConferenceParticipantHandle = participantId;
      return status(api);
   }

   public int setVideoLayout(int accountId, int conferenceId, VccsConference.VideoLayout layout) {
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.setVideoLayout = new Vccsconference.VccsConferenceApi.SetVideoLayout();
      api.setVideoLayout.vccsConferenceHandle = conferenceId;
      // layout must not be null, since its value is read directly.
      api.setVideoLayout.videoLayout = layout.getValue();
      return status(api);
   }

   /**
    * Starts or stops the recording of one participant.
    */
   public int SetIsRecording(int accountId, int conferenceId, int participantId, boolean isRecording) {
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.setIsRecording = new Vccsconference.VccsConferenceApi.SetIsRecording();
      api.setIsRecording.vccsConferenceHandle = conferenceId;
      api.setIsRecording.vccsConferenceParticipantHandle = participantId;
      api.setIsRecording.isRecording = isRecording;
      return status(api);
   }

   /**
    * Starts or stops the network recording of the whole conference.
    */
   public int setRecording(int accountId, int conferenceId, boolean isRecording) {
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.setIsRecording = new Vccsconference.VccsConferenceApi.SetIsRecording();
      // Uses the same SetIsRecording request as SetIsRecording but leaves the participant handle
      // unset.
      api.setIsRecording.vccsConferenceHandle = conferenceId;
      api.setIsRecording.isRecording = isRecording;
      return status(api);
   }

   public int SetMuteOthers(int accountId, int conferenceId, boolean mute) {
      // Index 0 of the mode array is muteAll; the other three switches are sent with their last
      // known values.
      return setMode(conferenceId, 0, mute);
   }

   public int SetEntryExitTonesEnabled(int accountId, int conferenceId, boolean enabled) {
      // Index 2 of the mode array is the entry and exit tones switch.
      return setMode(conferenceId, 2, enabled);
   }

   /**
    * Lock requests go straight to the engine and do not touch the cached mode switches.
    */
   public int SetMuteLock(int accountId, int conferenceId, boolean lock) {
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.setMuteLock = new Vccsconference.VccsConferenceApi.SetMuteLock();
      api.setMuteLock.vccsConferenceHandle = conferenceId;
      api.setMuteLock.lock = lock;
      return status(api);
   }

   public int SetParticipantLock(int accountId, int conferenceId, boolean lock) {
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.setParticipantLock = new Vccsconference.VccsConferenceApi.SetParticipantLock();
      api.setParticipantLock.vccsConferenceHandle = conferenceId;
      api.setParticipantLock.lock = lock;
      return status(api);
   }

   /**
    * Asks for the XMPP account of the conference's chat room.
    */
   public int GetXMPPAccountInfo(int accountId, int conferenceId, boolean guestMode) {
      // The answer comes back as an XMPPAccountInfo or XMPPAccountInfoFailure event.
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.getXMPPAccountInfo = new Vccsconference.VccsConferenceApi.GetXMPPAccountInfo();
      api.getXMPPAccountInfo.vccsConferenceHandle = conferenceId;
      api.getXMPPAccountInfo.guestMode = guestMode;
      return status(api);
   }

   /**
    * Changes one switch of the conference mode and sends the whole mode.
    */
   private int setMode(int conferenceId, int index, boolean value) {
      boolean[] mode;
      synchronized (modes) {
         // A conference with no known mode gets an all-false array, stored before the change so
         // later calls build on it.
         mode = modes.get(conferenceId);
         if (mode == null) {
            // Four switches: muteAll, hosted, entryExitTonesEnabled, audioOnlyRecording. Only
            // indexes 0 and 2 are set by this class's setters; 1 and 3 change only through mode
            // events from the engine.
            mode = new boolean[4];
            modes.put(conferenceId, mode);
         }
         // The cache is updated before the engine answers, so a refused request still leaves the
         // new value cached until the next mode event replaces it.
         mode[index] = value;
         // The request is built from a copy taken under the lock, so a concurrent setMode or mode
         // event cannot change the values mid-request.
         mode = mode.clone();
      }
      Vccsconference.VccsConferenceApi api = new Vccsconference.VccsConferenceApi();
      api.setConferenceMode = new Vccsconference.VccsConferenceApi.SetConferenceMode();
      api.setConferenceMode.vccsConferenceHandle = conferenceId;
      // Example: with no known mode, SetEntryExitTonesEnabled(..., true) sends muteAll false,
      // hosted false, tones true, audio-only recording false.
      api.setConferenceMode.muteAll = mode[0];
      api.setConferenceMode.hosted = mode[1];
      api.setConferenceMode.entryExitTonesEnabled = mode[2];
      api.setConferenceMode.audioOnlyRecording = mode[3];
      return status(api);
   }

   public HandlerRegistration addHandler(final int accountId, final SipVccsConferenceHandler handler) {
      synchronized (handlers) {
         // The set for an account is created on first use; handlers keep registration order, and a
         // duplicate add is ignored.
         Collection<SipVccsConferenceHandler> list = handlers.get(accountId);
         if (list == null) {
            list = new LinkedHashSet<>();
            handlers.put(accountId, list);
         }
         list.add(handler);
      }
      return new HandlerRegistration() {
         @Override
         public void removeHandler() {
            // Removes only from the set of the account the handler was added for.
            SipVccsConferenceApi.this.removeHandler(accountId, handler);
         }
      };
   }

   public void removeHandler(int accountId, SipVccsConferenceHandler handler) {
      synchronized (handlers) {
         Collection<SipVccsConferenceHandler> list = handlers.get(accountId);
         if (list != null) {
            // An emptied set stays in the map; events for that account then reach no handler.
            list.remove(handler);
         }
      }
   }

   public void removeAllHandlers(int accountId) {
      synchronized (handlers) {
         // Drops the account's whole set; a registration removed later finds no set and does
         // nothing.
         handlers.remove(accountId);
      }
   }

   void onEvents(Vccsconference.VccsConferenceEvents e) {
      // The mode cache is updated before any handler runs, so a handler that calls SetMuteOthers
      // or SetEntryExitTonesEnabled builds on the engine's latest values.
      if (e.conferenceModeUpdated != null && e.conferenceModeUpdated.conferenceModeEvent != null) {
         Vccsconference.VccsConferenceEvents.OnConferenceModeUpdated.ConferenceModeEvent m = e.conferenceModeUpdated.conferenceModeEvent;
         synchronized (modes) {
            // The engine's mode replaces the cached array outright rather than merging with it.
            modes.put(e.conferenceModeUpdated.vccsConferenceHandle,
                  new boolean[]{m.muteAll, m.hosted, m.entryExitTonesEnabled, m.audioOnlyRecording});
         }
      }
      Collection<SipVccsConferenceHandler> copy;
      synchronized (handlers) {
         // Handlers are picked by the event's VCCS account handle, not by conference; with no
         // registered set the copy is empty, yet the mode update above has still been recorded.
         Collection<SipVccsConferenceHandler> list = handlers.get(e.vccsAccountHandle);
         // Copied under the lock so handlers run outside it and may add or remove handlers while
         // being called.
         copy = list == null ? new ArrayList<SipVccsConferenceHandler>() : new ArrayList<>(list);
      }
      // Each handler receives every present sub-event, in the order of the checks below, before
      // the next handler is called; each call gets its own wrapper around the shared nano part.
      for (SipVccsConferenceHandler h : copy) {
         if (e.conferenceConnectionInfo != null) {
            h.onConferenceConnectionInfo(this, new VccsConference.OnConferenceConnectionInfo(e.conferenceConnectionInfo));
         }
         if (e.conferenceConnectionInfoFailure != null) {
            h.onConferenceConnectionInfoFailure(this, new VccsConference.OnConferenceConnectionInfoFailure(e.conferenceConnectionInfoFailure));
         }
         if (e.conferenceListUpdated != null) {
            h.onConferenceListUpdated(this, new VccsConference.OnConferenceListUpdated(e.conferenceListUpdated));
         }
         if (e.conferenceModeUpdated != null) {
            h.onConferenceModeUpdated(this, new VccsConference.OnConferenceModeUpdated(e.conferenceModeUpdated));
         }
         if (e.deleteConferenceHistory != null) {
            h.onDeleteConferenceHistory(this, new VccsConference.OnDeleteConferenceHistory(e.deleteConferenceHistory));
         }
         if (e.deleteConferenceHistoryFailure != null) {
            h.onDeleteConferenceHistoryFailure(this, new VccsConference.OnDeleteConferenceHistoryFailure(e.deleteConferenceHistoryFailure));
         }
         if (e.kickParticipantFailure != null) {
            h.onKickParticipantFailure(this, new VccsConference.OnKickParticipantFailure(e.kickParticipantFailure));
         }
         if (e.mixerOptionsCommandFailure != null) {
            h.onMixerOptionsCommandFailure(this, new VccsConference.OnMixerOptionsCommandFailure(e.mixerOptionsCommandFailure));
         }
         if (e.muteParticipantFailure != null) {
            h.onMuteParticipantFailure(this, new VccsConference.OnMuteParticipantFailure(e.muteParticipantFailure));
         }
         if (e.participantListUpdated != null) {
            h.onParticipantListUpdated(this, new VccsConference.OnParticipantListUpdated(e.participantListUpdated));
         }
         if (e.queryConferenceConfig != null) {
            h.onQueryConferenceConfig(this, new VccsConference.OnQueryConferenceConfig(e.queryConferenceConfig));
         }
         if (e.queryConferenceConfigFailure != null) {
            h.onQueryConferenceConfigFailure(this, new VccsConference.OnQueryConferenceConfigFailure(e.queryConferenceConfigFailure));
         }
         if (e.queryConferenceHistory != null) {
            h.onQueryConferenceHistory(this, new VccsConference.OnQueryConferenceHistory(e.queryConferenceHistory));
         }
         if (e.queryConferenceHistoryFailure != null) {
            h.onQueryConferenceHistoryFailure(this, new VccsConference.OnQueryConferenceHistoryFailure(e.queryConferenceHistoryFailure));
         }
         if (e.queryConferenceInvite != null) {
            h.onQueryConferenceInvite(this, new VccsConference.OnQueryConferenceInvite(e.queryConferenceInvite));
         }
         if (e.queryConferenceInviteFailure != null) {
            h.onQueryConferenceInviteFailure(this, new VccsConference.OnQueryConferenceInviteFailure(e.queryConferenceInviteFailure));
         }
         if (e.queryConferenceListFailure != null) {
            h.onQueryConferenceListFailure(this, new VccsConference.OnQueryConferenceListFailure(e.queryConferenceListFailure));
         }
         if (e.screenShareCommandFailure != null) {
            h.onScreenShareCommandFailure(this, new VccsConference.OnScreenShareCommandFailure(e.screenShareCommandFailure));
         }
         if (e.screenShareConfigChanged != null) {
            h.onScreenShareConfigChanged(this, new VccsConference.OnScreenShareConfigChanged(e.screenShareConfigChanged));
         }
         if (e.setConferenceConfig != null) {
            h.onSetConferenceConfig(this, new VccsConference.OnSetConferenceConfig(e.setConferenceConfig));
         }
         if (e.setConferenceConfigFailure != null) {
            h.onSetConferenceConfigFailure(this, new VccsConference.OnSetConferenceConfigFailure(e.setConferenceConfigFailure));
         }
         if (e.setConferenceModeFailure != null) {
            h.onSetConferenceModeFailure(this, new VccsConference.OnSetConferenceModeFailure(e.setConferenceModeFailure));
         }
         if (e.setIsRecordingFailure != null) {
            h.onSetIsRecordingFailure(this, new VccsConference.OnSetIsRecordingFailure(e.setIsRecordingFailure));
         }
         if (e.setScreenSharePresenter != null) {
            h.onSetScreenSharePresenter(this, new VccsConference.OnSetScreenSharePresenter(e.setScreenSharePresenter));
         }
         if (e.subscribe != null) {
            h.onSubscribe(this, new VccsConference.OnSubscribe(e.subscribe));
         }
         if (e.subscribeFailure != null) {
            h.onSubscribeFailure(this, new VccsConference.OnSubscribeFailure(e.subscribeFailure));
         }
         if (e.unsubscribe != null) {
            h.onUnsubscribe(this, new VccsConference.OnUnsubscribe(e.unsubscribe));
         }
         if (e.unsubscribeFailure != null) {
            h.onUnsubscribeFailure(this, new VccsConference.OnUnsubscribeFailure(e.unsubscribeFailure));
         }
         if (e.voiceActivityChanged != null) {
            h.onVoiceActivityChanged(this, new VccsConference.OnVoiceActivityChanged(e.voiceActivityChanged));
         }
         if (e.xMPPAccountInfo != null) {
            h.onXMPPAccountInfo(this, new VccsConference.OnXMPPAccountInfo(e.xMPPAccountInfo));
         }
         if (e.xMPPAccountInfoFailure != null) {
            h.onXMPPAccountInfoFailure(this, new VccsConference.OnXMPPAccountInfoFailure(e.xMPPAccountInfoFailure));
         }
      }
   }
}
