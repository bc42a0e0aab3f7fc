package com.rendator.engine;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Account;
import com.rendator.sdk.pb.nano.Vccsaccount;
import com.rendator.sdk.pb.nano.Vccsconference;
import com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN (part of {@link EngineStandIn}, the stand-in for the native engine): the collaboration
 * (VCCS) accounts and the conference server they reach. An enabled account registers; a signed-in
 * account (one with a user name) owns one conference of its group, made when it first registers,
 * with a bridge number, a subscription code and a configuration that the account sets. A
 * subscription is checked against the conference's own participant PIN and lock, gets a participant
 * number and the direct SIP account to call the bridge with, in the stand-in's own plain form
 * ({@code vccs-direct;username=..;password=..;domain=..}, decoded by the account module). Calls to a
 * bridge number are the conference's participants. Join links are the stand-in's own form too:
 * {@code https://<host[:port] of the account's server>/join/<group>/<code>}. Callers hold
 * EngineStandIn's lock.
 */
final class VccsStandIn {

   // com.rendator.sdk.pb.VccsAccount.VccsAccountState_* and VccsConference constants
   static final int UNREGISTERED = 0;
   static final int REGISTERING = 1;
   static final int REGISTERED = 2;
   static final int UNREGISTERING = 3;
   static final int CHANGE_ADD = 0;
   static final int CHANGE_UPDATE = 1;
   static final int CHANGE_QUERY = 2;
   static final int CALL_IN_CONFERENCE = 0;
   static final int CALL_ENDED = 1;
   static final int ERROR_CONFERENCE_NOT_FOUND = 10;
   static final int ERROR_PIN_REQUIRED = 14;
   static final int ERROR_CONFERENCE_LOCKED = 15;
   // ParticipantStatus.capabilites bits (as VccsParticipantListPresenter reads them)
   static final int CAPABILITY_CALL = 2;
   static final int CAPABILITY_VIDEO = 4;
   private static final String DIRECT = "vccs-direct;";

   static final class VccsAccount {
      final int phone;
      final int handle;
      Vccsaccount.VccsAccountSettings settings = new Vccsaccount.VccsAccountSettings();
      int state = UNREGISTERED;

      VccsAccount(int phone, int handle) {
         this.phone = phone;
         this.handle = handle;
      }

      String url() {
         return settings.wsSettings == null ? "" : settings.wsSettings.webSocketURL;
      }
   }

   static final class Conference {
      final int id = EngineStandIn.nextHandle.getAndIncrement();
      final String authority;
      final String group;
      final String owner;
      final String code = UUID.randomUUID().toString().substring(0, 8);
      final String bridge;
      final Vccsconference.ConferenceConfigEvent.Config config = new Vccsconference.ConferenceConfigEvent.Config();
      boolean participantLocked;
      boolean muteLocked;
      boolean muteAll;
      /** Participant number of the screen share presenter (0: none). */
      int presenter;
      /**
       * Participants by number; subscribers (account to participant number) and what each asked
       * with (by participant number: its capabilities and type); calls to the bridge.
       */
      final Map<Integer, Vccsconference.ParticipantStatus> participants = new LinkedHashMap<>();
      final Map<Integer, Integer> subscribers = new LinkedHashMap<>();
      final Map<Integer, Vccsconference.VccsConferenceApi.Subscribe> subscriptions = new HashMap<>();
      final Map<Integer, Integer> calls = new HashMap<>();
      int nextNumber = 1;

      Conference(String authority, String group, String owner) {
         this.authority = authority;
         this.group = group;
         this.owner = owner;
         this.bridge = String.valueOf(70000 + id);
      }

      String link() {
         return "https://" + authority + "/join/" + group + "/" + code;
      }
   }

   private static final Map<Integer, VccsAccount> accounts = new HashMap<>();
   private static final List<Conference> conferences = new ArrayList<>();

   private VccsStandIn() {
   }

   // ------------------------------------------------------------------------------------------
   // Accounts
   // ------------------------------------------------------------------------------------------

   static Message.Result account(int phone, Vccsaccount.VccsAccountApi api) {
      Message.Result r = new Message.Result();
      r.success = true;
      if (api.create != null) {
         r.handle = EngineStandIn.nextHandle.getAndIncrement();
         accounts.put(r.handle, new VccsAccount(phone, r.handle));
         return r;
      }
      if (api.crackVCCSURL != null) {
         r.vccsAccount = new Vccsaccount.VccsAccountResult();
         r.vccsAccount.getUrl = crack(api.crackVCCSURL.inURL);
         r.success = r.vccsAccount.getUrl != null;
         return r;
      }
      Object request = EngineStandIn.get(EngineStandIn.requestField(api), api);
      VccsAccount a = accounts.get(RosterRequests.intField(request, "vccsAccountHandle"));
      if (a == null) {
         return null;
      }
      if (api.configureDefaultAccountSettings != null && api.configureDefaultAccountSettings.vccsAccountSettings != null) {
         a.settings = EngineStandIn.copy(api.configureDefaultAccountSettings.vccsAccountSettings, new Vccsaccount.VccsAccountSettings());
      } else if (api.enable != null) {
         boolean fails = authority(a.url()).isEmpty();
         state(a, REGISTERING, 0);
         state(a, fails ? UNREGISTERED : REGISTERED, 1);
         if (!fails && !EngineStandIn.isEmpty(a.settings.userName) && own(a) == null) {
            conferences.add(new Conference(authority(a.url()), a.settings.group, a.settings.userName));
         }
      } else if (api.disable != null) {
         leaveAll(a);
         state(a, UNREGISTERING, 0);
         state(a, UNREGISTERED, 1);
      } else if (api.destroy != null) {
         leaveAll(a);
         accounts.remove(a.handle);
      } else if (api.applySettings == null) {
         return null;
      }
      return r;
   }

   private static void state(VccsAccount a, int state, int step) {
      Message.Events events = EngineStandIn.events(a.phone);
      events.vccsAccount = new Vccsaccount.VccsAccountEvents();
      events.vccsAccount.phoneHandle = a.phone;
      Vccsaccount.VccsAccountEvents.VccsAccountStateChangedEvent e = new Vccsaccount.VccsAccountEvents.VccsAccountStateChangedEvent();
      e.vccsAccountHandle = a.handle;
      e.oldState = a.state;
      e.newState = state;
      a.state = state;
      events.vccsAccount.vccsAccountStateChangedEvent = e;
      EngineStandIn.post(events, step);
   }

   private static String authority(String url) {
      try {
         String host = URI.create(url).getAuthority();
         return host == null ? "" : host;
      } catch (IllegalArgumentException e) {
         return "";
      }
   }

   private static Vccsaccount.VccsAccountApi.CrackVCCSURL.Result crack(String link) {
      String[] path;
      URI uri;
      try {
         uri = URI.create(link);
         path = uri.getPath() == null ? new String[0] : uri.getPath().split("/");
      } catch (IllegalArgumentException e) {
         return null;
      }
      if (uri.getHost() == null || path.length != 4 || !"join".equals(path[1])) {
         return null;
      }
      Vccsaccount.VccsAccountApi.CrackVCCSURL.Result r = new Vccsaccount.VccsAccountApi.CrackVCCSURL.Result();
      r.outWebSocketURL = "wss://" + uri.getAuthority();
      r.outServerName = uri.getHost();
      r.outPortNumber = uri.getPort() < 0 ? 443 : uri.getPort();
      r.outGroupName = path[2];
      r.outSubscriptionCode = path[3];
      return r;
   }

   /** The conference this signed-in account owns, or null. */
   private static Conference own(VccsAccount a) {
      for (Conference c : conferences) {
         if (c.authority.equals(authority(a.url())) && c.group.equals(a.settings.group) && c.owner.equals(a.settings.userName)) {
            return c;
         }
      }
      return null;
   }

   /**
    * The settings of a direct SIP account this server handed out (see the class comment), or
    * null for any other provisioning text.
    */
   static Account.AccountSettings directAccount(String provisioning) {
      if (provisioning == null || !provisioning.startsWith(DIRECT)) {
         return null;
      }
      Account.AccountSettings s = new Account.AccountSettings();
      for (String part : provisioning.substring(DIRECT.length()).split(";")) {
         String[] kv = part.split("=", 2);
         String v = kv.length > 1 ? kv[1] : "";
         if ("username".equals(kv[0])) {
            s.username = v;
         } else if ("password".equals(kv[0])) {
            s.password = v;
         } else if ("domain".equals(kv[0])) {
            s.domain = v;
         }
      }
      return s;
   }

   // ------------------------------------------------------------------------------------------
   // Conferences
   // ------------------------------------------------------------------------------------------

   static Message.Result conference(int phone, Vccsconference.VccsConferenceApi api) {
      Message.Result r = new Message.Result();
      r.success = true;
      Object request = EngineStandIn.get(EngineStandIn.requestField(api), api);
      if (api.subscribe != null) {
         return subscribe(api.subscribe);
      }
      if (api.queryConferenceList != null) {
         VccsAccount a = accounts.get(api.queryConferenceList.vccsAccountHandle);
         if (a == null || a.state != REGISTERED) {
            return null;
         }
         postList(a, CHANGE_QUERY);
         return r;
      }
      if (api.queryConferenceConnectionInfo != null) {
         return connectionInfo(api.queryConferenceConnectionInfo);
      }
      Conference c = byId(RosterRequests.intField(request, "vccsConferenceHandle"));
      if (c == null) {
         return null;
      }
      VccsConferenceEvents e = new VccsConferenceEvents();
      if (api.unsubscribe != null) {
         for (Integer account : new ArrayList<>(c.subscribers.keySet())) {
            VccsAccount a = accounts.get(account);
            if (a != null && a.phone == phone) {
               c.subscribers.remove(account);
               e.unsubscribe = new VccsConferenceEvents.OnUnsubscribe();
               e.unsubscribe.vccsAccountHandle = account;
               post(a, c, e);
            }
         }
      } else if (api.queryConferenceConfig != null) {
         e.queryConferenceConfig = new VccsConferenceEvents.OnQueryConferenceConfig();
         e.queryConferenceConfig.vccsConferenceHandle = c.id;
         e.queryConferenceConfig.conferenceConfigEvent = new Vccsconference.ConferenceConfigEvent();
         e.queryConferenceConfig.conferenceConfigEvent.config = EngineStandIn.copy(c.config, new Vccsconference.ConferenceConfigEvent.Config());
         postToPhone(phone, c, e);
      } else if (api.setConferenceConfig != null) {
         setConfig(c, api.setConferenceConfig.config, api.setConferenceConfig.changedFields);
         e.setConferenceConfig = new VccsConferenceEvents.OnSetConferenceConfig();
         e.setConferenceConfig.vccsConferenceHandle = c.id;
         postToPhone(phone, c, e);
      } else if (api.queryConferenceInvite != null) {
         e.queryConferenceInvite = new VccsConferenceEvents.OnQueryConferenceInvite();
         e.queryConferenceInvite.conferenceInviteEvent = new VccsConferenceEvents.OnQueryConferenceInvite.ConferenceInviteEvent();
         e.queryConferenceInvite.conferenceInviteEvent.joinUrl = c.link();
         e.queryConferenceInvite.conferenceInviteEvent.textInvite = "Join the conference of " + c.owner + ": " + c.link()
               + " or call " + c.bridge;
         e.queryConferenceInvite.conferenceInviteEvent.htmlInvite = "<a href=\"" + c.link() + "\">" + c.link() + "</a>";
         postToPhone(phone, c, e);
      } else if (api.getXMPPAccountInfo != null) {
         // The conference's chat room, on the server's host, and the participant's chat account.
         Integer number = null;
         for (Map.Entry<Integer, Integer> s : c.subscribers.entrySet()) {
            VccsAccount a = accounts.get(s.getKey());
            number = a != null && a.phone == phone ? s.getValue() : number;
         }
         String host = c.authority.split(":")[0];
         e.xMPPAccountInfo = new VccsConferenceEvents.OnXMPPAccountInfo();
         Vccsconference.XMPPAccountInfoEvent info = new Vccsconference.XMPPAccountInfoEvent();
         info.username = "vccs" + c.id + "p" + number;
         info.password = c.code;
         info.domain = host;
         info.proxy = host;
         info.port = 5222;
         info.chatRoomJid = "conference" + c.id + "@conference." + host;
         info.displayName = c.owner;
         e.xMPPAccountInfo.xMPPAccountInfoEvent = info;
         postToPhone(phone, c, e);
      } else if (api.setVideoLayout != null) {
         c.config.videoLayout = api.setVideoLayout.videoLayout;
         postListToAll(c);
      } else if (api.setVideoFloorParticipant != null) {
         // The named participant gets the video floor, every other one loses it (-1: all do).
         for (Vccsconference.ParticipantStatus p : c.participants.values()) {
            if (p.hasVideoFloor != (p.participantNumber == api.setVideoFloorParticipant.vccsConferenceParticipantHandle)) {
               p.hasVideoFloor = !p.hasVideoFloor;
               postParticipants(c, p);
            }
         }
      } else if (api.setParticipantLock != null || api.setMuteLock != null || api.setConferenceMode != null) {
         mode(c, api);
      } else if (api.muteParticipant != null || api.kickParticipant != null || api.setIsRecording != null
            || api.setScreenSharePresenter != null) {
         Vccsconference.ParticipantStatus p = c.participants.get(RosterRequests.intField(request, "vccsConferenceParticipantHandle"));
         if (api.muteParticipant != null && p != null) {
            p.isMuted = api.muteParticipant.mute;
         } else if (api.kickParticipant != null && p != null) {
            p.callStatus = 3;
            c.participants.remove(p.participantNumber);
         } else if (api.setIsRecording != null && p != null) {
            p.isRecording = api.setIsRecording.isRecording;
         } else if (api.setScreenSharePresenter != null && p != null) {
            c.presenter = p.participantNumber;
            e.setScreenSharePresenter = new VccsConferenceEvents.OnSetScreenSharePresenter();
            e.setScreenSharePresenter.vccsConferenceHandle = c.id;
            e.setScreenSharePresenter.screenSharePresenterEvent = new VccsConferenceEvents.OnSetScreenSharePresenter.ScreenSharePresenterEvent();
            e.setScreenSharePresenter.screenSharePresenterEvent.vccsConferenceParticipantHandle = p.participantNumber;
            postToPhone(phone, c, e);
         }
         if (p != null) {
            postParticipants(c, p);
         }
      } else {
         return null;
      }
      return r;
   }

   private static Message.Result subscribe(Vccsconference.VccsConferenceApi.Subscribe s) {
      VccsAccount a = accounts.get(s.vccsAccountHandle);
      if (a == null || a.state != REGISTERED) {
         return null;
      }
      // The host subscribes to its own conference without a code (by its bridge number).
      Conference c = s.conferenceCode.isEmpty() ? own(a) : byCode(s.conferenceCode);
      boolean host = c != null && c == own(a);
      VccsConferenceEvents e = new VccsConferenceEvents();
      String refusal = c == null ? "CONFERENCE_NOT_FOUND" : host ? null : c.participantLocked ? "CONFERENCE_LOCKED"
            : !c.config.participantPin.isEmpty() && !s.pinCode.equals(c.config.participantPin)
            && (c.config.moderatorPin.isEmpty() || !s.pinCode.equals(c.config.moderatorPin)) ? "PIN_REQUIRED" : null;
      Message.Result r = new Message.Result();
      if (refusal != null) {
         e.subscribeFailure = new VccsConferenceEvents.OnSubscribeFailure();
         e.subscribeFailure.conferenceFailureEvent = new VccsConferenceEvents.OnSubscribeFailure.ConferenceFailureEvent();
         e.subscribeFailure.conferenceFailureEvent.errorCode = c == null ? ERROR_CONFERENCE_NOT_FOUND
               : refusal.startsWith("PIN") ? ERROR_PIN_REQUIRED : ERROR_CONFERENCE_LOCKED;
         e.subscribeFailure.conferenceFailureEvent.reasonText = refusal;
         post(a, c, e);
         r.success = true;
         return r;
      }
      int number = c.subscribers.containsKey(a.handle) ? c.subscribers.get(a.handle) : c.nextNumber++;
      c.subscribers.put(a.handle, number);
      c.subscriptions.put(number, s);
      String user = "vccs" + c.id + "p" + number;
      e.subscribe = new VccsConferenceEvents.OnSubscribe();
      e.subscribe.vccsAccountHandle = a.handle;
      e.subscribe.subscribeEvent = new Vccsconference.SubscribeEvent();
      e.subscribe.subscribeEvent.vccsConferenceHandle = c.id;
      e.subscribe.subscribeEvent.directSIPUsername = user;
      e.subscribe.subscribeEvent.directSIPPassword = c.code;
      e.subscribe.subscribeEvent.directSIPProxy = c.authority.split(":")[0];
      e.subscribe.subscribeEvent.directSIPAddress = c.bridge;
      e.subscribe.subscribeEvent.directSIPProvisioning = DIRECT + "username=" + user + ";password=" + c.code
            + ";domain=" + e.subscribe.subscribeEvent.directSIPProxy;
      post(a, c, e);
      postList(a, CHANGE_ADD);
      r.success = true;
      r.handle = c.id;
      return r;
   }

   private static Message.Result connectionInfo(Vccsconference.VccsConferenceApi.QueryConferenceConnectionInfo q) {
      VccsAccount a = accounts.get(q.vccsAccountHandle);
      if (a == null) {
         return null;
      }
      Conference c = q.conferenceCode.isEmpty() ? byId(q.vccsConferenceHandle) : byCode(q.conferenceCode);
      VccsConferenceEvents e = new VccsConferenceEvents();
      if (c == null) {
         e.conferenceConnectionInfoFailure = new VccsConferenceEvents.OnConferenceConnectionInfoFailure();
         e.conferenceConnectionInfoFailure.vccsAccountHandle = a.handle;
         e.conferenceConnectionInfoFailure.conferenceFailureEvent = new VccsConferenceEvents.OnConferenceConnectionInfoFailure.ConferenceFailureEvent();
         e.conferenceConnectionInfoFailure.conferenceFailureEvent.errorCode = ERROR_CONFERENCE_NOT_FOUND;
         e.conferenceConnectionInfoFailure.conferenceFailureEvent.reasonText = "CONFERENCE_NOT_FOUND";
      } else {
         e.conferenceConnectionInfo = new VccsConferenceEvents.OnConferenceConnectionInfo();
         e.conferenceConnectionInfo.vccsAccountHandle = a.handle;
         Vccsconference.ConferenceConnectionInfoEvent info = new Vccsconference.ConferenceConnectionInfoEvent();
         info.vccsConferenceHandle = c.id;
         info.bridge = c.bridge;
         info.group = c.group;
         info.pinRequired = !c.config.participantPin.isEmpty();
         e.conferenceConnectionInfo.conferenceConnectionInfoEvent = info;
      }
      post(a, c, e);
      Message.Result r = new Message.Result();
      r.success = true;
      return r;
   }

   /** Applies the changed fields (bits in SipVccsConferenceApi.setConferenceConfig's order). */
   private static void setConfig(Conference c, Vccsconference.ConferenceConfigEvent.Config in, int changed) {
      Vccsconference.ConferenceConfigEvent.Config to = c.config;
      if (in == null) {
         return;
      }
      to.participantPin = (changed & 1) != 0 ? in.participantPin : to.participantPin;
      to.moderatorPin = (changed & 2) != 0 ? in.moderatorPin : to.moderatorPin;
      to.videoLayout = (changed & 4) != 0 ? in.videoLayout : to.videoLayout;
      to.frameRate = (changed & 8) != 0 ? in.frameRate : to.frameRate;
      to.isModerated = (changed & 16) != 0 ? in.isModerated : to.isModerated;
      to.noModeratorOverrunMinutes = (changed & 32) != 0 ? in.noModeratorOverrunMinutes : to.noModeratorOverrunMinutes;
      to.dropBoxToken = (changed & 64) != 0 ? in.dropBoxToken : to.dropBoxToken;
      to.sendSummaryEmail = (changed & 128) != 0 ? in.sendSummaryEmail : to.sendSummaryEmail;
      to.recordAudioOnly = (changed & 256) != 0 ? in.recordAudioOnly : to.recordAudioOnly;
      to.autoRecord = (changed & 512) != 0 ? in.autoRecord : to.autoRecord;
   }

   private static void mode(Conference c, Vccsconference.VccsConferenceApi api) {
      VccsConferenceEvents.OnConferenceModeUpdated.ConferenceModeEvent m = new VccsConferenceEvents.OnConferenceModeUpdated.ConferenceModeEvent();
      if (api.setParticipantLock != null) {
         c.participantLocked = api.setParticipantLock.lock;
         m.participantLockChanged = true;
      } else if (api.setMuteLock != null) {
         c.muteLocked = api.setMuteLock.lock;
         m.muteLockChanged = true;
      } else {
         m.muteAllChanged = true;
         m.muteAll = api.setConferenceMode.muteAll;
         m.hostedChanged = c.config.isModerated != api.setConferenceMode.hosted;
         c.config.isModerated = api.setConferenceMode.hosted;
         m.entryExitTonesEnabled = api.setConferenceMode.entryExitTonesEnabled;
         m.entryExitTonesEnabledChanged = true;
         m.audioOnlyRecording = c.config.recordAudioOnly = api.setConferenceMode.audioOnlyRecording;
         // The whole mode comes with each switch: only a change of mute all marks (or clears) every
         // participant but the host muted, and tells the participants as MuteParticipant does.
         if (c.muteAll != m.muteAll) {
            c.muteAll = m.muteAll;
            for (Vccsconference.ParticipantStatus p : c.participants.values()) {
               if (!p.isModerator) {
                  p.isMuted = c.muteAll;
                  postParticipants(c, p);
               }
            }
         }
      }
      m.participantLock = c.participantLocked;
      m.muteLock = c.muteLocked;
      m.hosted = c.config.isModerated;
      for (Integer account : c.subscribers.keySet()) {
         VccsConferenceEvents e = new VccsConferenceEvents();
         e.conferenceModeUpdated = new VccsConferenceEvents.OnConferenceModeUpdated();
         e.conferenceModeUpdated.vccsConferenceHandle = c.id;
         e.conferenceModeUpdated.conferenceModeEvent = m;
         post(accounts.get(account), c, e);
      }
      postListToAll(c);
   }

   // ------------------------------------------------------------------------------------------
   // Calls to a bridge number (from EngineStandIn's conversations)
   // ------------------------------------------------------------------------------------------

   /**
    * A call connects to a conference when it reaches the bridge number: the caller joins as a
    * participant (the subscriber whose direct account calls, with the capabilities and type it
    * subscribed with, or a dial-in caller, call capable), video capable when the call sends video,
    * muted while the conference mutes all but the host.
    */
   static void callConnected(int call, String remoteAddress, String callerUser, String callerName, boolean video) {
      String number = remoteAddress.replaceFirst("^sips?:", "").split("@")[0];
      for (Conference c : conferences) {
         if (!c.bridge.equals(number)) {
            continue;
         }
         Vccsconference.ParticipantStatus p = new Vccsconference.ParticipantStatus();
         p.participantNumber = callerUser.startsWith("vccs" + c.id + "p")
               ? Integer.parseInt(callerUser.substring(("vccs" + c.id + "p").length())) : c.nextNumber++;
         p.userId = p.participantNumber;
         p.displayName = callerName.isEmpty() ? callerUser : callerName;
         p.sipUsername = callerUser;
         Vccsconference.VccsConferenceApi.Subscribe subscription = c.subscriptions.get(p.participantNumber);
         p.participantType = subscription == null ? 1 : subscription.participantType;
         // The host: the owner's own account, or the direct account of the owner's subscription.
         p.isModerator = callerUser.equals(c.owner);
         for (Map.Entry<Integer, Integer> s : c.subscribers.entrySet()) {
            VccsAccount a = accounts.get(s.getKey());
            p.isModerator |= a != null && s.getValue() == p.participantNumber && c == own(a);
         }
         p.capabilites = (subscription == null ? CAPABILITY_CALL : subscription.capabilities) | (video ? CAPABILITY_VIDEO : 0);
         p.isMuted = c.muteAll && !p.isModerator;
         p.callStatus = CALL_IN_CONFERENCE;
         p.startTime = System.currentTimeMillis();
         c.participants.put(p.participantNumber, p);
         c.calls.put(call, p.participantNumber);
         postParticipants(c, p);
         return;
      }
   }

   /** A call to a bridge ended: its participant leaves the conference. */
   static void callEnded(int call) {
      for (Conference c : conferences) {
         Integer number = c.calls.remove(call);
         Vccsconference.ParticipantStatus p = number == null ? null : c.participants.remove(number);
         if (p != null) {
            p.callStatus = CALL_ENDED;
            p.endTime = System.currentTimeMillis();
            postParticipants(c, p);
         }
      }
   }

   // ------------------------------------------------------------------------------------------
   // Events
   // ------------------------------------------------------------------------------------------

   private static void postParticipants(Conference c, Vccsconference.ParticipantStatus p) {
      for (Integer account : c.subscribers.keySet()) {
         VccsConferenceEvents e = new VccsConferenceEvents();
         e.participantListUpdated = new VccsConferenceEvents.OnParticipantListUpdated();
         e.participantListUpdated.vccsConferenceHandle = c.id;
         e.participantListUpdated.participantListUpdatedEvent = new Vccsconference.ParticipantListUpdatedEvent();
         Vccsconference.ParticipantListChange change = new Vccsconference.ParticipantListChange();
         change.changeType = CHANGE_UPDATE;
         change.participant = EngineStandIn.copy(p, new Vccsconference.ParticipantStatus());
         e.participantListUpdated.participantListUpdatedEvent.changes = new Vccsconference.ParticipantListChange[] {change};
         post(accounts.get(account), c, e);
      }
   }

   private static void postListToAll(Conference c) {
      for (VccsAccount a : accounts.values()) {
         if (c.subscribers.containsKey(a.handle) || c == own(a)) {
            postList(a, CHANGE_UPDATE);
         }
      }
   }

   /** The account's conferences: the one it owns and those it is subscribed to. */
   private static void postList(VccsAccount a, int changeType) {
      List<Vccsconference.ConferenceListChange> changes = new ArrayList<>();
      for (Conference c : conferences) {
         if (c == own(a) || c.subscribers.containsKey(a.handle)) {
            Vccsconference.ConferenceListChange change = new Vccsconference.ConferenceListChange();
            change.changeType = changeType;
            change.conference = details(c, a);
            changes.add(change);
         }
      }
      VccsConferenceEvents e = new VccsConferenceEvents();
      e.conferenceListUpdated = new VccsConferenceEvents.OnConferenceListUpdated();
      e.conferenceListUpdated.vccsAccountHandle = a.handle;
      e.conferenceListUpdated.conferenceListUpdatedEvent = new Vccsconference.ConferenceListUpdatedEvent();
      e.conferenceListUpdated.conferenceListUpdatedEvent.changes = changes.toArray(new Vccsconference.ConferenceListChange[0]);
      post(a, null, e);
   }

   private static Vccsconference.ConferenceDetails details(Conference c, VccsAccount a) {
      Vccsconference.ConferenceDetails d = new Vccsconference.ConferenceDetails();
      d.id = c.id;
      d.title = c.owner;
      d.bridgeNumber = c.bridge;
      d.sipAddress = c.bridge;
      d.socketModerator = c == own(a);
      Integer number = c.subscribers.get(a.handle);
      d.socketParticipantNumber = number == null ? -1 : number;
      d.participants = c.participants.values().toArray(new Vccsconference.ParticipantStatus[0]);
      d.active = true;
      d.isConferenceLive = !c.participants.isEmpty();
      d.supportAudio = true;
      d.supportVideo = true;
      d.currentVideoLayout = c.config.videoLayout;
      d.presenterNumber = c.presenter;
      d.participantLocked = c.participantLocked;
      d.muteLocked = c.muteLocked;
      d.hosted = c.config.isModerated;
      d.participantPin = d.socketModerator ? c.config.participantPin : "";
      d.moderatorPin = d.socketModerator ? c.config.moderatorPin : "";
      d.noModeratorOverrunMinutes = c.config.noModeratorOverrunMinutes;
      for (Vccsconference.ParticipantStatus p : c.participants.values()) {
         d.hostInConference |= p.isModerator;
      }
      return d;
   }

   private static void postToPhone(int phone, Conference c, VccsConferenceEvents e) {
      for (VccsAccount a : accounts.values()) {
         if (a.phone == phone && (c.subscribers.containsKey(a.handle) || c == own(a))) {
            post(a, c, EngineStandIn.copy(e, new VccsConferenceEvents()));
         }
      }
   }

   private static void post(VccsAccount a, Conference c, VccsConferenceEvents e) {
      if (a == null) {
         return;
      }
      e.phoneHandle = a.phone;
      e.vccsAccountHandle = a.handle;
      e.vccsConferenceHandle = c == null ? 0 : c.id;
      Message.Events events = EngineStandIn.events(a.phone);
      events.vccsConference = e;
      EngineStandIn.post(events, 0);
   }

   private static void leaveAll(VccsAccount a) {
      for (Conference c : conferences) {
         c.subscribers.remove(a.handle);
      }
   }

   private static Conference byCode(String code) {
      for (Conference c : conferences) {
         if (c.code.equals(code)) {
            return c;
         }
      }
      return null;
   }

   private static Conference byId(int id) {
      for (Conference c : conferences) {
         if (c.id == id) {
            return c;
         }
      }
      return null;
   }

   static void reset() {
      accounts.clear();
      conferences.clear();
   }
}
