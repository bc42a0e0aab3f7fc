/*
 * Answers each request at once, under one lock, and schedules the events it causes on one daemon
 * thread at fixed multiples of STEP_MS; a guard run just before delivery can drop an event whose
 * object moved on. The engine instead times its events by network replies. Success or failure is
 * decided only from local state: a blank domain, whether the account is registered or connected,
 * whether a file can be read. No server is ever asked, and no audio, video or file data is ever
 * moved.
 */
package com.rendator.engine;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.rendator.sdk.EngineEvents;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Account;
import com.rendator.sdk.pb.nano.Androidphone;
import com.rendator.sdk.pb.nano.Audio;
import com.rendator.sdk.pb.nano.Conversation;
import com.rendator.sdk.pb.nano.Im;
import com.rendator.sdk.pb.nano.Licensing;
import com.rendator.sdk.pb.nano.Mwi;
import com.rendator.sdk.pb.nano.Phone;
import com.rendator.sdk.pb.nano.Presence;
import com.rendator.sdk.pb.nano.Xmpp;
import com.rendator.sdk.pb.nano.Xmppchat;
import com.rendator.sdk.pb.nano.Xmppfiletransfer;
import com.rendator.sdk.pb.nano.Xmppmultiuserchat;
import com.rendator.sdk.pb.nano.Xmpproster;
import com.rendator.sdk.pb.nano.Xmppvcard;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

/**
 * STAND-IN for the maker's native SIP/XMPP/media engine (the library behind
 * {@code com.rendator.sdk.JniPbBridge.send0}), which can't be had and is not rebuilt. It is a
 * plain engine that lets the project's code run: no network, no media.
 * <p>
 * The JNI library built from {@code .ci/native/engine_standin.c} (lib rendatorsdk, loaded by
 * SipSdk's own System.loadLibrary) hands every serialized {@link Message.Api} to {@link #handle}
 * and returns the serialized {@link Message.Result}. The stand-in keeps phones, SIP accounts,
 * conversations, SIP IMs, MWI and SIP presence subscriptions, XMPP accounts, chats, rooms, rosters and licensing
 * clients in memory, answers each request with the Result fields its SDK caller reads (handles it
 * allocates, what was stored, lists it was given) and posts the events the app waits for from its
 * own thread through JniPbBridge.recv, the way the engine does:
 * <ul>
 * <li>an enabled SIP or XMPP account registers (connects), or fails when its domain is empty or on a
 * network it restricts (checked again on the host's connectivity change while the phone's network
 * change handling is on); a connected XMPP account is told of the server's chat room service;</li>
 * <li>an outgoing call rings, then connects; hold/unhold change its media, end/transfer end it;</li>
 * <li>a sent SIP or XMPP message is reported sent and delivered; a joined room is ready and keeps
 * whom it invited;</li>
 * <li>a started XMPP file transfer reports each file's progress and end, then its own end;</li>
 * <li>roster changes come back as roster updates (acknowledged);</li>
 * <li>a started SIP presence subscription is active; a published presence succeeds;</li>
 * <li>a remote-sync connection connects; the items it syncs are kept per server and answer its
 * fetches ({@link RemoteSyncRequests});</li>
 * <li>licences are never validated (there is no licence server): validation fails.</li>
 * <li>collaboration (VCCS) accounts register and reach a conference server kept in memory
 * ({@link VccsStandIn}).</li>
 * </ul>
 * A module probe (a module request with nothing set in it) answers success for the modules the
 * engine has. A request the stand-in does not handle gets an empty Result and a log line, never a
 * made-up success.
 */
public final class EngineStandIn {

   private static final Logger LOG = Logger.getLogger("EngineStandIn");

   /** Delay between the steps of one engine action (registering then registered...), ms. */
   static final long STEP_MS = Long.getLong("rendator.engine.stepMs", 50L);

   /** The modules (fields of Message.Api) this engine has; their empty probe answers success. */
   private static final Set<String> MODULES = new HashSet<>(Arrays.asList(
         "phone", "androidPhone", "account", "conversation", "audio", "androidAudio", "video", "presence",
         "mwi", "busyLampField", "recording", "licensing", "analytics", "bievents", "cloudConnectorApi",
         "pushNotification", "xmppAgentApi", "xmppAccount", "xmppChat", "xmppMultiUserChat", "xmppRoster",
         "xmppVCard", "xmppFileTransfer", "watcherInfo", "sipPresenceConfiguration", "vccsAccount",
         "vccsConference", "remoteSync", "genbandSopi", "media", "im"));

   // SIP account status (com.rendator.sdk.pb.Account.Status_*) and reasons
   static final int SIP_REGISTERED = 1;
   static final int SIP_FAILURE = 2;
   static final int SIP_UNREGISTERED = 3;
   static final int SIP_REGISTERING = 4;
   static final int SIP_UNREGISTERING = 5;
   static final int SIP_REASON_NONE = 0;
   static final int SIP_REASON_RESTRICTED_NETWORK = 2;
   static final int SIP_REASON_SERVER_RESPONSE = 3;

   // XMPP account status and errors (com.rendator.sdk.pb.Xmpp)
   static final int XMPP_CONNECTED = 1;
   static final int XMPP_FAILURE = 2;
   static final int XMPP_DISCONNECTED = 3;
   static final int XMPP_CONNECTING = 4;
   static final int XMPP_DISCONNECTING = 5;
   static final int XMPP_ERROR_DNS = 3;
   static final int XMPP_ERROR_NETWORK_RESTRICTED = 7;

   // Conversation values (com.rendator.sdk.pb.Conversation)
   static final int STATE_LOCAL_ORIGINATED = 1000;
   static final int STATE_REMOTE_RINGING = 1020;
   static final int STATE_LOCAL_RINGING = 1030;
   static final int STATE_CONNECTED = 1040;
   static final int STATE_ENDED = 1060;
   static final int TYPE_OUTGOING = 1210;
   static final int END_UNKNOWN = 1100;
   static final int END_LOCAL = 1110;
   static final int END_SERVER_ERROR = 1130;
   static final int END_REDIRECTED = 1150;
   static final int TRANSFER_TRYING = 1300;
   static final int TRANSFER_CONNECTED = 1320;
   static final int MEDIA_AUDIO = 1;
   static final int MEDIA_VIDEO = 2;
   static final int DIR_SEND_RECEIVE = 1;
   static final int DIR_SEND_ONLY = 2;

   // XMPP chat values (com.rendator.sdk.pb.nano.Xmppchat)
   static final int CHAT_DELIVERED = 1;
   static final int CHAT_END_LOCAL = 1110;
   static final int CHAT_END_REJECTED = 1130;

   // XMPP file transfer values (com.rendator.sdk.pb.nano.Xmppfiletransfer)
   static final int FT_STATE_CONNECTED = Xmppfiletransfer.XmppFileTransferState_Connected;
   static final int FT_STATE_ENDED = Xmppfiletransfer.XmppFileTransferState_Ended;
   static final int FT_END_LOCAL = Xmppfiletransfer.XmppFileTransferEndReason_UserTerminatedLocally;
   static final int FT_END_REMOTE = Xmppfiletransfer.XmppFileTransferEndReason_UserTerminatedRemotely;
   static final int FT_END_SERVER_ERROR = Xmppfiletransfer.XmppFileTransferEndReason_ServerError;
   static final int FT_ITEM_COMPLETE = Xmppfiletransfer.XmppFileTransferItemEndReason_Complete;
   static final int FT_ITEM_LOCAL_CANCEL = Xmppfiletransfer.XmppFileTransferItemEndReason_LocalCancel;
   static final int FT_ITEM_BAD_FILE = Xmppfiletransfer.XmppFileTransferItemEndReason_BadFile;

   // MUC values (com.rendator.sdk.pb.Xmppmultiuserchat)
   static final int AFFILIATION_OWNER = 4;
   static final int ROLE_MODERATOR = 3;

   // MWI subscription states (com.rendator.sdk.pb.Event)
   static final int SUBSCRIPTION_ACTIVE = 1420;
   static final int SUBSCRIPTION_END_UNKNOWN = 1200;

   static final AtomicInteger nextHandle = new AtomicInteger(1);
   private static final Object lock = new Object();
   private static final ScheduledExecutorService engineThread = Executors.newSingleThreadScheduledExecutor(r -> {
      Thread t = new Thread(r, "rendator-engine-standin");
      t.setDaemon(true);
      return t;
   });
   /** The id this installation has at licence and push servers. */
   private static final String INSTANCE_ID = UUID.randomUUID().toString();

   // All state is guarded by lock.
   private static final Map<Integer, PhoneState> phones = new HashMap<>();
   private static final Map<Integer, SipAccountState> sipAccounts = new HashMap<>();
   private static final Map<Integer, Call> calls = new LinkedHashMap<>();
   private static final Map<Integer, MwiState> mwiSubscriptions = new HashMap<>();
   private static final Map<Integer, PresenceSubscription> presenceSubscriptions = new HashMap<>();
   private static final Map<Integer, PresenceSubscription> presencePublications = new HashMap<>();
   private static final Map<Integer, XmppAccountState> xmppAccounts = new HashMap<>();
   private static final Map<Integer, Chat> chats = new HashMap<>();
   private static final Map<Integer, Transfer> transfers = new HashMap<>();
   private static final Map<Integer, Room> rooms = new HashMap<>();
   private static final Map<Integer, Roster> rosters = new HashMap<>();
   private static final Map<Integer, VCardOwner> vcards = new HashMap<>();
   /** vCards stored by XMPP address (what accounts published for themselves). */
   private static final Map<String, Xmppvcard.XmppVCardDetail> vcardDetails = new HashMap<>();
   private static final Map<Integer, Integer> licensingClients = new HashMap<>();
   /** Per phone, module and request name: the last setter request of that kind (what was set). */
   private static final Map<String, byte[]> stored = new HashMap<>();

   static final class PhoneState {
      final int handle;
      final Map<Integer, Boolean> permissions = new HashMap<>();
      boolean micMuted;
      boolean speakerMuted;
      int micVolume = 100;
      int speakerVolume = 100;
      /** The engine's network change handling: a connectivity change re-registers the accounts. */
      boolean networkChangeManager;
      final Map<Integer, Audio.AudioCodecInfo> codecs = new LinkedHashMap<>();

      PhoneState(int handle) {
         this.handle = handle;
         // Every phone gets the same six codecs, all enabled, with priority 6 for OPUS down to 1
         // for iLBC. Only their descriptions exist here: no codec ever encodes or decodes audio as
         // a media engine's would.
         String[] names = {"OPUS", "G722", "PCMU", "PCMA", "G729", "iLBC"};
         int[] rates = {48000, 16000, 8000, 8000, 8000, 8000};
         int[] payloads = {120, 9, 0, 8, 18, 102};
         for (int i = 0; i < names.length; i++) {
            Audio.AudioCodecInfo c = new Audio.AudioCodecInfo();
            c.id = i + 1;
            c.codecName = names[i];
            c.samplingRate = rates[i];
            c.payloadType = payloads[i];
            c.priority = names.length - i;
            c.enabled = true;
            codecs.put(c.id, c);
         }
      }
   }

   static final class SipAccountState {
      final int phone;
      final int handle;
      Account.AccountSettings settings;
      boolean enabled;
      int status = SIP_UNREGISTERED;
      final Set<Integer> restrictedNetworks = new HashSet<>();

      SipAccountState(int phone, int handle, Account.AccountSettings settings) {
         this.phone = phone;
         this.handle = handle;
         this.settings = settings != null ? settings : new Account.AccountSettings();
      }

      String localAddress() {
         return "sip:" + settings.username + "@" + settings.domain;
      }
   }

   static final class Call {
      final int phone;
      final int account;
      final int handle;
      String remoteAddress = "";
      String remoteDisplayName = "";
      int state;
      boolean localHold;
      boolean started;
      final Map<Integer, Conversation.MediaInfo> media = new LinkedHashMap<>();

      Call(int phone, int account, int handle) {
         this.phone = phone;
         this.account = account;
         this.handle = handle;
         Conversation.MediaInfo audio = new Conversation.MediaInfo();
         audio.mediaType = MEDIA_AUDIO;
         audio.mediaDirection = DIR_SEND_RECEIVE;
         media.put(MEDIA_AUDIO, audio);
      }

      Conversation.MediaInfo[] localMedia() {
         List<Conversation.MediaInfo> list = new ArrayList<>();
         for (Conversation.MediaInfo m : media.values()) {
            Conversation.MediaInfo copy = copy(m, new Conversation.MediaInfo());
            if (localHold && copy.mediaDirection == DIR_SEND_RECEIVE) {
               copy.mediaDirection = DIR_SEND_ONLY;
            }
            list.add(copy);
         }
         return list.toArray(new Conversation.MediaInfo[0]);
      }
   }

   static final class MwiState {
      final int phone;
      final int account;
      final int handle;

      MwiState(int phone, int account, int handle) {
         this.phone = phone;
         this.account = account;
         this.handle = handle;
      }
   }

   static final class XmppAccountState {
      final int phone;
      final int handle;
      Xmpp.XmppAccountSettings settings;
      boolean enabled;
      int status = XMPP_DISCONNECTED;
      final Set<Integer> restrictedNetworks = new HashSet<>();
      /** The presence last published (com.rendator.sdk.pb.Presence.CannedStatus_*), 0 before any. */
      int cannedStatus;
      String presenceNote = "";

      XmppAccountState(int phone, int handle, Xmpp.XmppAccountSettings settings) {
         this.phone = phone;
         this.handle = handle;
         this.settings = settings != null ? settings : new Xmpp.XmppAccountSettings();
      }

      String jid() {
         return settings.username + "@" + settings.domain;
      }
   }

   static final class Chat {
      final int phone;
      final int account;
      final int handle;
      final List<String> participants = new ArrayList<>();
      boolean started;

      Chat(int phone, int account, int handle) {
         this.phone = phone;
         this.account = account;
         this.handle = handle;
      }
   }

   /** An outgoing XMPP file transfer: its receiver and its files (items). */
   static final class Transfer {
      final int phone;
      final int account;
      final int handle;
      String remoteAddress = "";
      final Map<Integer, Xmppfiletransfer.XmppFileTransferItemDetail> items = new LinkedHashMap<>();
      int state = Xmppfiletransfer.XmppFileTransferState_LocalOriginated;

      Transfer(int phone, int account, int handle) {
         this.phone = phone;
         this.account = account;
         this.handle = handle;
      }
   }

   static final class Room {
      final int phone;
      final int account;
      final int handle;
      String room;
      String nickname = "";
      String subject = "";
      boolean joined;
      /** The addresses invited to the room, in the order the invitations went out. */
      final List<String> invited = new ArrayList<>();
      Xmppmultiuserchat.XmppMultiUserChatConfigurations configurations = new Xmppmultiuserchat.XmppMultiUserChatConfigurations();
      final Map<Integer, Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem[]> lists = new HashMap<>();

      Room(int phone, int account, int handle, String room) {
         this.phone = phone;
         this.account = account;
         this.handle = handle;
         this.room = room;
      }
   }

   static final class Roster {
      final int phone;
      final int account;
      final int handle;

      Roster(int phone, int account, int handle) {
         this.phone = phone;
         this.account = account;
         this.handle = handle;
      }
   }

   static final class VCardOwner {
      final int phone;
      final int account;
      final int handle;
      final String jid;

      VCardOwner(int phone, int account, int handle, String jid) {
         this.phone = phone;
         this.account = account;
         this.handle = handle;
         this.jid = jid;
      }
   }

   /** Roster items per XMPP account, kept by the engine across roster objects. */
   private static final Map<Integer, Map<String, Xmpproster.RosterItem>> rosterItems = new HashMap<>();

   private EngineStandIn() {
   }

   // ------------------------------------------------------------------------------------------
   // Entry point (called from the JNI library)
   // ------------------------------------------------------------------------------------------

   /**
    * One request: the serialized Message.Api in, the serialized Message.Result out.
    */
   public static byte[] handle(byte[] request) {
      Message.Api api;
      try {
         api = Message.Api.parseFrom(request == null ? new byte[0] : request);
      } catch (InvalidProtocolBufferNanoException e) {
         log("unreadable request: " + e.getMessage());
         return new byte[0];
      }
      try {
         Message.Result result;
         synchronized (lock) {
            result = dispatch(api);
         }
         return MessageNano.toByteArray(result);
      } catch (RuntimeException e) {
         log("request failed: " + e);
         return new byte[0];
      }
   }

   static Message.Result dispatch(Message.Api api) {
      Field moduleField = requestField(api);
      if (moduleField == null) {
         log("request with no module");
         return new Message.Result();
      }
      String module = moduleField.getName();
      MessageNano request = (MessageNano) get(moduleField, api);
      if (requestField(request) == null) {
         // A module probe: the module's message with no request in it.
         Message.Result result = new Message.Result();
         result.success = MODULES.contains(module);
         if ("xmppMultiUserChat".equals(module)) {
            // The chat room module of a connected account learns of the room service (as after
            // the server's service discovery).
            for (XmppAccountState a : xmppAccounts.values()) {
               if (a.phone == api.phoneHandle && a.status == XMPP_CONNECTED) {
                  announceRoomService(a, 1);
               }
            }
         }
         return result;
      }
      int phone = api.phoneHandle;
      Message.Result result = null;
      switch (module) {
         case "phone":
            result = phone(phone, api.phone);
            break;
         case "androidPhone":
            result = androidPhone(phone, api.androidPhone);
            break;
         case "account":
            result = account(phone, api.account);
            break;
         case "conversation":
            result = conversation(phone, api.conversation);
            break;
         case "audio":
            result = audio(phone, api.audio);
            break;
         case "androidAudio":
         case "video":
            // Device settings of a media engine that has no devices: kept as given.
            result = storeSetter(phone, module, request);
            break;
         case "im":
            result = im(phone, api.im);
            break;
         case "mwi":
            result = mwi(phone, api.mwi);
            break;
         case "presence":
            result = presence(phone, api.presence);
            break;
         case "licensing":
            result = licensing(phone, api.licensing);
            break;
         case "xmppAccount":
            result = xmppAccount(phone, api.xmppAccount);
            break;
         case "xmppChat":
            result = xmppChat(phone, api.xmppChat);
            break;
         case "xmppFileTransfer":
            result = xmppFileTransfer(phone, api.xmppFileTransfer);
            break;
         case "xmppMultiUserChat":
            result = xmppMultiUserChat(phone, api.xmppMultiUserChat);
            break;
         case "xmppRoster":
            result = xmppRoster(phone, api.xmppRoster);
            break;
         case "xmppVCard":
            result = xmppVCard(phone, api.xmppVCard);
            break;
         case "genbandSopi":
            result = GenbandSopiRequests.handle(phone, api.genbandSopi);
            break;
         case "vccsAccount":
            result = VccsStandIn.account(phone, api.vccsAccount);
            break;
         case "vccsConference":
            result = VccsStandIn.conference(phone, api.vccsConference);
            break;
         case "remoteSync":
            result = RemoteSyncRequests.handle(phone, api.remoteSync);
            break;
         default:
            break;
      }
      if (result == null) {
         Field call = requestField(request);
         log("unhandled request " + module + "." + (call == null ? "?" : call.getName()) + " (empty result)");
         return new Message.Result();
      }
      return result;
   }

   // ------------------------------------------------------------------------------------------
   // Phone
   // ------------------------------------------------------------------------------------------

   static Message.Result phone(int phone, Phone.PhoneApi api) {
      Message.Result r = new Message.Result();
      if (api.create1 != null || api.create != null) {
         int h = nextHandle.getAndIncrement();
         phones.put(h, new PhoneState(h));
         r.handle = h;
         r.success = true;
         return r;
      }
      if (api.destroy != null) {
         destroyPhone(api.destroy.phoneHandle);
         r.success = true;
         return r;
      }
      if (api.getVersion != null) {
         // A fixed text, the same on every run, instead of the version of an engine build.
         r.stringHandle = "rendator engine stand-in 1.0";
         r.success = true;
         return r;
      }
      if (api.getInstanceId != null) {
         r.stringHandle = INSTANCE_ID;
         r.success = true;
         return r;
      }
      if (api.onRequestPermissionsResult != null) {
         PhoneState p = phones.get(phone);
         if (p != null) {
            int[] perms = api.onRequestPermissionsResult.permissions;
            boolean[] granted = api.onRequestPermissionsResult.result;
            for (int i = 0; i < Math.min(perms.length, granted.length); i++) {
               p.permissions.put(perms[i], granted[i]);
            }
         }
         r.success = p != null;
         return r;
      }
      if (api.setLoggingEnabled != null) {
         return storeSetter(api.setLoggingEnabled.phoneHandle, "phone", api);
      }
      if (api.setLogLevel != null) {
         return storeSetter(api.setLogLevel.phoneHandle, "phone", api);
      }
      if (api.externalLog != null) {
         log("app log: " + api.externalLog.message);
         r.success = true;
         return r;
      }
      return null;
   }

   private static void destroyPhone(int phone) {
      phones.remove(phone);
      removeIf(sipAccounts.values(), a -> a.phone == phone);
      // The phone's calls end with it, at a conference bridge too.
      calls.values().stream().filter(c -> c.phone == phone).forEach(c -> VccsStandIn.callEnded(c.handle));
      removeIf(calls.values(), c -> c.phone == phone);
      removeIf(mwiSubscriptions.values(), m -> m.phone == phone);
      removeIf(presenceSubscriptions.values(), m -> m.phone == phone);
      removeIf(presencePublications.values(), m -> m.phone == phone);
      removeIf(xmppAccounts.values(), a -> a.phone == phone);
      removeIf(chats.values(), c -> c.phone == phone);
      removeIf(transfers.values(), c -> c.phone == phone);
      removeIf(rooms.values(), c -> c.phone == phone);
      removeIf(rosters.values(), c -> c.phone == phone);
      removeIf(vcards.values(), c -> c.phone == phone);
      removeIf(licensingClients.values(), c -> c == phone);
      stored.keySet().removeIf(k -> k.startsWith(phone + "."));
      RemoteSyncRequests.destroyPhone(phone, phones.isEmpty());
   }

   static Message.Result androidPhone(int phone, Androidphone.AndroidPhoneApi api) {
      PhoneState p = phones.get(phone);
      if (p == null) {
         return null;
      }
      if (api.enableNetworkChangeManager != null || api.disableNetworkChangeManager != null) {
         p.networkChangeManager = api.enableNetworkChangeManager != null;
         android.app.Application app = android.app.ActivityThread.currentApplication();
         if (p.networkChangeManager && connectivityWatched != app) {
            connectivityWatched = app;
            app.registerReceiver(new android.content.BroadcastReceiver() {
               @Override
               public void onReceive(android.content.Context context, android.content.Intent intent) {
                  networkChanged();
               }
            }, new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
         }
      }
      return storeSetter(phone, "androidPhone", api);
   }

   /** The application whose connectivity changes the engine hears of (once its handling is on). */
   private static android.app.Application connectivityWatched;

   /**
    * The host's connectivity changed: each enabled account of a phone whose network change handling is
    * on registers (connects) again, on the new network, which it may restrict.
    */
   private static void networkChanged() {
      synchronized (lock) {
         for (SipAccountState a : sipAccounts.values()) {
            if (a.enabled && phones.containsKey(a.phone) && phones.get(a.phone).networkChangeManager) {
               register(a);
            }
         }
         for (XmppAccountState a : xmppAccounts.values()) {
            if (a.enabled && phones.containsKey(a.phone) && phones.get(a.phone).networkChangeManager) {
               connect(a);
            }
         }
      }
   }

   // ------------------------------------------------------------------------------------------
   // SIP accounts
   // ------------------------------------------------------------------------------------------

   static Message.Result account(int phone, Account.AccountApi api) {
      Message.Result r = new Message.Result();
      if (api.create != null) {
         if (!phones.containsKey(phone)) {
            return null;
         }
         int h = nextHandle.getAndIncrement();
         sipAccounts.put(h, new SipAccountState(phone, h, api.create.settings == null ? null : copy(api.create.settings, new Account.AccountSettings())));
         r.handle = h;
         r.success = true;
         return r;
      }
      if (api.decodeProvisioningResponse != null) {
         // The engine's own provisioning format is not known to the stand-in: only the direct
         // SIP accounts its conference server hands out are decoded.
         Account.AccountSettings direct = VccsStandIn.directAccount(api.decodeProvisioningResponse.provisioningResponse);
         r.sipAccountDecodeProvisioningResult = new Account.AccountDecodeProvisioningResult();
         r.sipAccountDecodeProvisioningResult.getDecodeProvisioningSettings = new Account.AccountDecodeProvisioningResult.GetDecodeProvisioningSettings();
         if (direct != null) {
            r.sipAccountDecodeProvisioningResult.getDecodeProvisioningSettings.outsettings = new Account.AccountSettings[] {direct};
         }
         return r;
      }
      int handle = accountHandleOf(api);
      SipAccountState a = sipAccounts.get(handle);
      if (a == null) {
         return null;
      }
      if (api.configureDefaultAccountSettings != null) {
         if (api.configureDefaultAccountSettings.settings != null) {
            a.settings = copy(api.configureDefaultAccountSettings.settings, new Account.AccountSettings());
         }
         r.success = true;
      } else if (api.applySettings != null) {
         if (a.enabled) {
            register(a);
         }
         r.success = true;
      } else if (api.enable != null) {
         a.enabled = true;
         register(a);
         r.success = true;
      } else if (api.disable != null) {
         a.enabled = false;
         unregister(a);
         r.success = true;
      } else if (api.discardRegistration != null) {
         a.enabled = false;
         a.status = SIP_UNREGISTERED;
         postSipStatus(a, SIP_UNREGISTERED, SIP_REASON_NONE, 0, "", 0);
         r.success = true;
      } else if (api.addRestrictedNetwork != null) {
         a.restrictedNetworks.add(api.addRestrictedNetwork.networkType);
         r.success = true;
      } else if (api.removeRestrictedNetwork != null) {
         a.restrictedNetworks.remove(api.removeRestrictedNetwork.networkType);
         r.success = true;
      } else if (api.destroy != null) {
         if (a.enabled && a.status == SIP_REGISTERED) {
            postSipStatus(a, SIP_UNREGISTERED, SIP_REASON_NONE, 200, "OK", 0);
         }
         sipAccounts.remove(handle);
         for (Iterator<Call> it = calls.values().iterator(); it.hasNext(); ) {
            Call c = it.next();
            if (c.account == handle) {
               it.remove();
               postEnded(c, END_LOCAL, 0);
            }
         }
         r.success = true;
      } else {
         // The remaining account requests set values (transport settings, timers, alias, headers
         // for an adornment): kept as given.
         return storeSetter(phone, "account." + handle, api);
      }
      return r;
   }

   private static int accountHandleOf(Account.AccountApi api) {
      MessageNano call = (MessageNano) get(requestField(api), api);
      Field f = field(call.getClass(), "accountHandle");
      return f == null ? 0 : (Integer) get(f, call);
   }

   /** Whether the host's network is one of these (1 Wi-Fi, 2 cellular, as the host's connectivity tells). */
   private static boolean onRestrictedNetwork(Set<Integer> restrictedNetworks) {
      android.net.NetworkInfo network = ((android.net.ConnectivityManager) android.app.ActivityThread.currentApplication()
            .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
      return network != null && restrictedNetworks.contains(network.getType() == android.net.ConnectivityManager.TYPE_MOBILE ? 2 : 1);
   }

   private static void register(SipAccountState a) {
      // Not on a network the account restricts.
      if (onRestrictedNetwork(a.restrictedNetworks)) {
         a.status = SIP_FAILURE;
         postSipStatus(a, SIP_FAILURE, SIP_REASON_RESTRICTED_NETWORK, 0, "", 0);
         return;
      }
      a.status = SIP_REGISTERING;
      postSipStatus(a, SIP_REGISTERING, SIP_REASON_NONE, 0, "", 0);
      // Only a blank domain makes registration fail, reported as a server response. The username,
      // password and any server are never checked, whereas a SIP registration succeeds or fails by
      // the registrar's answer. Example: domain " " trims to empty, so the account posts
      // registering at once and failure one STEP_MS later.
      final boolean fails = isEmpty(a.settings.domain);
      final int outcome = fails ? SIP_FAILURE : SIP_REGISTERED;
      java.util.function.BooleanSupplier when = () -> {
         if (sipAccounts.get(a.handle) != a || !a.enabled || a.status != SIP_REGISTERING) {
            return false;
         }
         a.status = outcome;
         return true;
      };
      if (fails) {
         postSipStatus(a, SIP_FAILURE, SIP_REASON_SERVER_RESPONSE, 0, "No domain configured", 1, when);
      } else {
         postSipStatus(a, SIP_REGISTERED, SIP_REASON_NONE, 200, "OK", 1, when);
      }
   }

   private static void unregister(SipAccountState a) {
      if (a.status == SIP_REGISTERED || a.status == SIP_REGISTERING) {
         postSipStatus(a, SIP_UNREGISTERING, SIP_REASON_NONE, 0, "", 0);
         postSipStatus(a, SIP_UNREGISTERED, SIP_REASON_NONE, 200, "OK", 1);
      } else {
         postSipStatus(a, SIP_UNREGISTERED, SIP_REASON_NONE, 0, "", 0);
      }
      a.status = SIP_UNREGISTERED;
   }

   private static void postSipStatus(SipAccountState a, int status, int reason, int code, String text, int step) {
      postSipStatus(a, status, reason, code, text, step, null);
   }

   private static void postSipStatus(SipAccountState a, int status, int reason, int code, String text, int step,
                                     java.util.function.BooleanSupplier when) {
      Account.AccountEvents.AccountStatusChangedEvent e = new Account.AccountEvents.AccountStatusChangedEvent();
      e.accountHandle = a.handle;
      e.accountStatus = status;
      e.accountReason = reason;
      e.signalingStatusCode = code;
      e.signalingResponseText = text;
      e.transportType = a.settings.sipTransportType;
      e.accountBindingIpVersion = a.settings.ipVersion;
      Message.Events events = events(a.phone);
      events.account = new Account.AccountEvents();
      events.account.phoneHandle = a.phone;
      events.account.accountHandle = a.handle;
      events.account.accountStatusChanged = e;
      post(events, step, when);
   }

   // ------------------------------------------------------------------------------------------
   // Conversations (calls)
   // ------------------------------------------------------------------------------------------

   static Message.Result conversation(int phone, Conversation.ConversationApi api) {
      Message.Result r = new Message.Result();
      if (api.create != null) {
         SipAccountState a = sipAccounts.get(api.create.accountHandle);
         if (a == null) {
            log("conversation create: unknown account " + api.create.accountHandle);
            return new Message.Result();
         }
         int h = nextHandle.getAndIncrement();
         calls.put(h, new Call(phone, a.handle, h));
         r.handle = h;
         r.success = true;
         return r;
      }
      if (api.getCallCount != null) {
         r.conversation = new Conversation.ConversationResult();
         int n = 0;
         for (Call c : calls.values()) {
            if (c.phone == phone && c.started) {
               n++;
            }
         }
         r.conversation.callCount = n;
         r.success = true;
         return r;
      }
      if (api.decodeProvisioningResponse != null) {
         log("decodeProvisioningResponse: no conversation settings decoded");
         r.conversation = new Conversation.ConversationResult();
         r.conversation.getDecodeProvisioningSettings = new Conversation.ConversationResult.GetDecodeProvisioningSettings();
         return r;
      }
      if (api.setDefaultSettings != null || api.setDtmfMode != null || api.resetDtmfMode != null) {
         return storeSetter(phone, "conversation", api);
      }
      int handle = conversationHandleOf(api);
      Call c = calls.get(handle);
      if (c == null) {
         return null;
      }
      r.success = true;
      if (api.addParticipant != null) {
         c.remoteAddress = nonNull(api.addParticipant.targetAddress);
         c.remoteDisplayName = nonNull(api.addParticipant.displayName);
      } else if (api.configureMedia != null) {
         if (api.configureMedia.mediaDescriptor != null) {
            Conversation.MediaInfo m = copy(api.configureMedia.mediaDescriptor, new Conversation.MediaInfo());
            c.media.put(m.mediaType, m);
         }
      } else if (api.setMediaEnabled != null) {
         if (api.setMediaEnabled.enabled) {
            if (!c.media.containsKey(api.setMediaEnabled.mediaType)) {
               Conversation.MediaInfo m = new Conversation.MediaInfo();
               m.mediaType = api.setMediaEnabled.mediaType;
               m.mediaDirection = DIR_SEND_RECEIVE;
               c.media.put(m.mediaType, m);
            }
         } else {
            c.media.remove(api.setMediaEnabled.mediaType);
         }
      } else if (api.start != null) {
         startCall(c);
      } else if (api.end != null) {
         endCall(c, END_LOCAL);
      } else if (api.reject != null) {
         endCall(c, END_LOCAL);
      } else if (api.redirect != null) {
         endCall(c, END_REDIRECTED);
      } else if (api.accept != null) {
         // Accepting connects the call at once, with no signalling to any far end, and posts its
         // media at the same step.
         if (c.state != STATE_CONNECTED && c.state != STATE_ENDED) {
            c.state = STATE_CONNECTED;
            postState(c, STATE_CONNECTED, 0);
            postMedia(c, 0);
         }
      } else if (api.sendRingingResponse != null) {
         c.state = STATE_LOCAL_RINGING;
         postState(c, STATE_LOCAL_RINGING, 0);
      } else if (api.hold != null) {
         c.localHold = true;
         postMedia(c, 0);
      } else if (api.unhold != null) {
         c.localHold = false;
         postMedia(c, 0);
      } else if (api.sendMediaChangeRequest != null) {
         postMedia(c, 1);
      } else if (api.transferBlind != null) {
         transfer(c, 0);
      } else if (api.transferAttended != null) {
         Call target = calls.get(api.transferAttended.transferTargetConversation);
         transfer(c, 0);
         if (target != null) {
            endCall(target, END_LOCAL);
         }
      } else if (api.refreshConversationStatistics != null) {
         Message.Events events = conversationEvents(c);
         events.conversation.conversationStatisticsUpdatedEvent = new Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent();
         // Statistics hold only which codec each audio stream uses, with encoder and decoder the
         // same. No packet, loss or jitter figures are filled in because no media flows, where a
         // real call reports measured values.
         events.conversation.conversationStatisticsUpdatedEvent.conversationStatistics = statistics(c);
         events.conversation.conversationStatisticsUpdatedEvent.jitterBufferStatistics = new Conversation.JitterBufferStatistics();
         post(events, 0);
      } else if (api.getConversationState != null) {
         r.conversation = new Conversation.ConversationResult();
         r.conversation.getConversationState = conversationState(c);
      } else {
         // Anonymous mode, encryption, custom headers, transfer settings, DTMF tones, sounds,
         // media change answers, adornments: kept as given.
         return storeSetter(phone, "conversation." + handle, api);
      }
      return r;
   }

   /**
    * What the stand-in knows of the call's media: an audio channel per audio stream, its codec the
    * one the stream was configured with, else the phone's enabled codec of the highest priority.
    */
   private static Conversation.ConversationStatistics statistics(Call c) {
      Conversation.ConversationStatistics s = new Conversation.ConversationStatistics();
      List<Conversation.ConversationStatistics.AudioStatistics> audio = new ArrayList<>();
      for (Conversation.MediaInfo m : c.media.values()) {
         if (m.mediaType == MEDIA_AUDIO) {
            Conversation.ConversationStatistics.AudioStatistics a = new Conversation.ConversationStatistics.AudioStatistics();
            Audio.AudioCodecInfo best = null;
            for (Audio.AudioCodecInfo info : phones.get(c.phone).codecs.values()) {
               if (info.enabled && (best == null || info.priority > best.priority)) {
                  best = info;
               }
            }
            if (m.audioCodec == null && best != null) {
               a.encoder = new Conversation.AudioCodec();
               a.encoder.plname = best.codecName;
               a.encoder.plfreq = best.samplingRate;
               a.encoder.pltype = best.payloadType;
            } else {
               a.encoder = m.audioCodec;
            }
            a.decoder = a.encoder;
            audio.add(a);
         }
      }
      s.audioChannels = audio.toArray(new Conversation.ConversationStatistics.AudioStatistics[0]);
      return s;
   }

   private static int conversationHandleOf(Conversation.ConversationApi api) {
      MessageNano call = (MessageNano) get(requestField(api), api);
      Field f = field(call.getClass(), "conversationHandle");
      return f == null ? 0 : (Integer) get(f, call);
   }

   private static void startCall(Call c) {
      if (c.started) {
         return;
      }
      c.started = true;
      SipAccountState a = sipAccounts.get(c.account);
      c.state = STATE_LOCAL_ORIGINATED;
      Message.Events events = conversationEvents(c);
      Conversation.ConversationEvents.NewConversationEvent n = new Conversation.ConversationEvents.NewConversationEvent();
      n.accountHandle = c.account;
      n.conversationType = TYPE_OUTGOING;
      n.conversationState = STATE_LOCAL_ORIGINATED;
      n.localAddress = a == null ? "" : a.localAddress();
      n.localDisplayName = a == null ? "" : nonNull(a.settings.displayName);
      n.remoteAddress = c.remoteAddress;
      n.remoteDisplayName = c.remoteDisplayName;
      n.localMediaInfo = c.localMedia();
      events.conversation.newConversationEvent = n;
      post(events, 0);
      // Whether the call can be placed rests on the account's local status and the target alone;
      // the 503 and 400 codes are chosen here rather than answered by any server.
      if (a == null || a.status != SIP_REGISTERED) {
         endCall(c, END_SERVER_ERROR, 503, "Account not registered", 1);
         return;
      }
      if (isEmpty(c.remoteAddress)) {
         endCall(c, END_SERVER_ERROR, 400, "No participant to call", 1);
         return;
      }
      // The far end always answers: remote ringing comes one STEP_MS after start and connected
      // two. Each is guarded, so a call ended or moved on meanwhile stays as it is. In a real
      // call, ringing and answer come only from the callee.
      postState(c, STATE_REMOTE_RINGING, 1, () -> advance(c, STATE_LOCAL_ORIGINATED, STATE_REMOTE_RINGING));
      postState(c, STATE_CONNECTED, 2, () -> advance(c, STATE_REMOTE_RINGING, STATE_CONNECTED));
      postMedia(c, 2, () -> calls.get(c.handle) == c && c.state == STATE_CONNECTED);
   }

   /** Moves a live call from one state to the next; false if it is gone or elsewhere by now. */
   private static boolean advance(Call c, int from, int to) {
      if (calls.get(c.handle) != c || c.state != from) {
         return false;
      }
      c.state = to;
      SipAccountState a = sipAccounts.get(c.account);
      if (to == STATE_CONNECTED && a != null) {
         Conversation.MediaInfo video = c.media.get(MEDIA_VIDEO);
         VccsStandIn.callConnected(c.handle, c.remoteAddress, nonNull(a.settings.username), nonNull(a.settings.displayName),
               video != null && (video.mediaDirection == DIR_SEND_RECEIVE || video.mediaDirection == DIR_SEND_ONLY));
      }
      return true;
   }

   private static void transfer(Call c, int step) {
      // Every transfer, blind or attended, reports trying (100) at its step and connected (200)
      // one step later, then ends the call locally, whatever the target. In SIP these reports
      // follow what the transfer target answers.
      Message.Events trying = conversationEvents(c);
      trying.conversation.transferProgressEvent = new Conversation.ConversationEvents.TransferProgressEvent();
      trying.conversation.transferProgressEvent.progressEventType = TRANSFER_TRYING;
      trying.conversation.transferProgressEvent.sipResponseCode = 100;
      post(trying, step);
      Message.Events connected = conversationEvents(c);
      connected.conversation.transferProgressEvent = new Conversation.ConversationEvents.TransferProgressEvent();
      connected.conversation.transferProgressEvent.progressEventType = TRANSFER_CONNECTED;
      connected.conversation.transferProgressEvent.sipResponseCode = 200;
      post(connected, step + 1);
      endCall(c, END_LOCAL, 0, "", step + 1);
   }

   private static void endCall(Call c, int reason) {
      endCall(c, reason, 0, "", 0);
   }

   private static void endCall(Call c, int reason, int code, String text, int step) {
      if (c.state == STATE_ENDED) {
         return;
      }
      c.state = STATE_ENDED;
      calls.remove(c.handle);
      VccsStandIn.callEnded(c.handle);
      Message.Events events = conversationEvents(c);
      Conversation.ConversationEvents.ConversationEndedEvent e = new Conversation.ConversationEvents.ConversationEndedEvent();
      e.conversationState = STATE_ENDED;
      e.endReason = reason;
      e.sipResponseCode = code;
      e.signallingEndReason = text;
      events.conversation.conversationEndedEvent = e;
      post(events, step);
   }

   private static void postEnded(Call c, int reason, int step) {
      endCall(c, reason, 0, "", step);
   }

   private static void postState(Call c, int state, int step) {
      postState(c, state, step, null);
   }

   private static void postState(Call c, int state, int step, java.util.function.BooleanSupplier when) {
      Message.Events events = conversationEvents(c);
      Conversation.ConversationEvents.ConversationStateChangedEvent e = new Conversation.ConversationEvents.ConversationStateChangedEvent();
      e.conversationState = state;
      e.remoteAddress = c.remoteAddress;
      e.remoteDisplayName = c.remoteDisplayName;
      events.conversation.conversationStateChangedEvent = e;
      post(events, step, when);
   }

   private static void postMedia(Call c, int step) {
      postMedia(c, step, null);
   }

   private static void postMedia(Call c, int step, java.util.function.BooleanSupplier when) {
      Message.Events events = conversationEvents(c);
      Conversation.ConversationEvents.ConversationMediaChangedEvent e = new Conversation.ConversationEvents.ConversationMediaChangedEvent();
      e.localMediaInfo = c.localMedia();
      List<Conversation.MediaInfo> remote = new ArrayList<>();
      for (Conversation.MediaInfo m : c.media.values()) {
         Conversation.MediaInfo copy = copy(m, new Conversation.MediaInfo());
         if (c.localHold && copy.mediaDirection == DIR_SEND_RECEIVE) {
            copy.mediaDirection = 3; // receive only: the far end of a held call
         }
         remote.add(copy);
      }
      e.remoteMediaInfo = remote.toArray(new Conversation.MediaInfo[0]);
      e.localHold = c.localHold;
      // The far end never puts the call on hold here, so remoteHold is always false; in a real
      // call it follows the other party's own hold.
      e.remoteHold = false;
      events.conversation.conversationMediaChangedEvent = e;
      post(events, step, when);
   }

   private static Message.Events conversationEvents(Call c) {
      Message.Events events = events(c.phone);
      events.conversation = new Conversation.ConversationEvents();
      events.conversation.phoneHandle = c.phone;
      events.conversation.accountHandle = c.account;
      events.conversation.conversationHandle = c.handle;
      return events;
   }

   private static Conversation.SipConversationState conversationState(Call c) {
      SipAccountState a = sipAccounts.get(c.account);
      Conversation.SipConversationState s = new Conversation.SipConversationState();
      s.accountHandle = c.account;
      s.sipConversationHandle = c.handle;
      s.conversationType = TYPE_OUTGOING;
      s.conversationState = c.state;
      s.localHold = c.localHold;
      s.localAddress = a == null ? "" : a.localAddress();
      s.remoteAddress = c.remoteAddress;
      s.remoteDisplayName = c.remoteDisplayName;
      s.localMediaInfo = c.localMedia();
      return s;
   }

   // ------------------------------------------------------------------------------------------
   // Audio
   // ------------------------------------------------------------------------------------------

   static Message.Result audio(int phone, Audio.AudioApi api) {
      PhoneState p = phones.get(phone);
      if (p == null) {
         return null;
      }
      Message.Result r = new Message.Result();
      r.success = true;
      if (api.queryDeviceList != null) {
         watchHeadset();
         postDevices(phone);
      } else if (api.queryCodecList != null) {
         postCodecs(p);
      } else if (api.setCodecEnabled != null) {
         Audio.AudioCodecInfo c = p.codecs.get(api.setCodecEnabled.codecId);
         if (c != null) {
            c.enabled = api.setCodecEnabled.enabled;
         }
      } else if (api.setMicMute != null) {
         p.micMuted = api.setMicMute.enabled;
         postVolume(p);
      } else if (api.setSpeakerMute != null) {
         p.speakerMuted = api.setSpeakerMute.enabled;
         postVolume(p);
      } else if (api.setMicVolume != null) {
         // Volume levels are only kept for later volume events. No device's volume changes, and
         // unlike a mute, setting a level posts no event.
         p.micVolume = api.setMicVolume.level;
      } else if (api.setSpeakerVolume != null) {
         p.speakerVolume = api.setSpeakerVolume.level;
      } else if (api.queryDeviceVolume != null) {
         postVolume(p);
      } else if (api.playSound != null) {
         int h = nextHandle.getAndIncrement();
         r.handle = h;
         if (!api.playSound.repeat) {
            // Nothing is played: the sound is over at once.
            Message.Events events = events(phone);
            events.audio = new Audio.AudioEvents();
            events.audio.playSoundComplete = new Audio.AudioEvents.PlaySoundCompleteEvent();
            events.audio.playSoundComplete.soundHandle = h;
            post(events, 1);
         }
      } else {
         return storeSetter(phone, "audio", api);
      }
      return r;
   }

   /** The devices of a phone: a connected Bluetooth headset is listed with role 4. */
   private static void postDevices(int phone) {
      Message.Events events = events(phone);
      events.audio = new Audio.AudioEvents();
      events.audio.audioDeviceListUpdated = new Audio.AudioEvents.AudioDeviceListUpdatedEvent();
      // A fixed list of microphone, earpiece and speakerphone, not the host's audio hardware. The
      // only device that can be added is the Bluetooth headset seen in the connection broadcast,
      // so wired or USB devices never appear.
      List<Audio.AudioDeviceInfo> devices = new ArrayList<>(Arrays.asList(
            device(1, "Microphone", 0, 1), device(2, "Earpiece", 0, 2), device(3, "Speakerphone", 2, 2)));
      if (headsetConnected) {
         devices.add(device(4, "Bluetooth headset", 4, 2));
      }
      events.audio.audioDeviceListUpdated.deviceInfo = devices.toArray(new Audio.AudioDeviceInfo[0]);
      post(events, 0);
   }

   /** Whether the host's Bluetooth reports a connected device (see watchHeadset). */
   private static volatile boolean headsetConnected;
   /** The application whose Bluetooth broadcasts are followed. */
   private static android.content.Context headsetWatched;

   /**
    * As the engine does on a device, follows the host's Bluetooth connection state (the broadcast
    * the app's receiver also hears) and posts every phone's device list again on a change.
    */
   private static void watchHeadset() {
      android.app.Application app = android.app.ActivityThread.currentApplication();
      if (app == null || app == headsetWatched) {
         return;
      }
      headsetWatched = app;
      headsetConnected = false;
      app.registerReceiver(new android.content.BroadcastReceiver() {
         @Override
         public void onReceive(android.content.Context context, android.content.Intent intent) {
            headsetConnected = intent.getIntExtra(android.bluetooth.BluetoothAdapter.EXTRA_CONNECTION_STATE,
                  android.bluetooth.BluetoothAdapter.STATE_DISCONNECTED) == android.bluetooth.BluetoothAdapter.STATE_CONNECTED;
            synchronized (lock) {
               for (Integer phone : phones.keySet()) {
                  postDevices(phone);
               }
            }
         }
      }, new android.content.IntentFilter(android.bluetooth.BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED));
   }

   private static Audio.AudioDeviceInfo device(int id, String name, int role, int type) {
      Audio.AudioDeviceInfo d = new Audio.AudioDeviceInfo();
      d.id = id;
      d.friendlyName = name;
      d.role = role;
      d.deviceType = type;
      d.defaultSystemDevice = id <= 2;
      d.defaultSystemCommDevice = id <= 2;
      return d;
   }

   private static void postCodecs(PhoneState p) {
      Message.Events events = events(p.handle);
      events.audio = new Audio.AudioEvents();
      events.audio.audioCodecListUpdated = new Audio.AudioEvents.AudioCodecListUpdatedEvent();
      List<Audio.AudioCodecInfo> list = new ArrayList<>();
      for (Audio.AudioCodecInfo c : p.codecs.values()) {
         list.add(copy(c, new Audio.AudioCodecInfo()));
      }
      events.audio.audioCodecListUpdated.codecInfo = list.toArray(new Audio.AudioCodecInfo[0]);
      post(events, 0);
   }

   private static void postVolume(PhoneState p) {
      Message.Events events = events(p.handle);
      events.audio = new Audio.AudioEvents();
      events.audio.audioDeviceVolume = new Audio.AudioEvents.AudioDeviceVolumeEvent();
      events.audio.audioDeviceVolume.micMuted = p.micMuted;
      events.audio.audioDeviceVolume.speakerMuted = p.speakerMuted;
      events.audio.audioDeviceVolume.micVolumeLevel = p.micVolume;
      events.audio.audioDeviceVolume.speakerVolumeLevel = p.speakerVolume;
      post(events, 0);
   }

   // ------------------------------------------------------------------------------------------
   // SIP instant messages and MWI
   // ------------------------------------------------------------------------------------------

   static Message.Result im(int phone, Im.ImApi api) {
      Message.Result r = new Message.Result();
      if (api.sendMessage != null) {
         SipAccountState a = sipAccounts.get(api.sendMessage.accountHandle);
         if (a == null) {
            return null;
         }
         int h = nextHandle.getAndIncrement();
         Message.Events events = events(phone);
         events.im = new Im.ImEvents();
         events.im.phoneHandle = phone;
         events.im.accountHandle = a.handle;
         events.im.imHandle = h;
         // The outcome is decided only by the account being registered and a target being given,
         // and success is reported as 200 OK one step later. No message is sent, whereas a real
         // SIP message succeeds or fails by the server's response.
         if (a.status == SIP_REGISTERED && !isEmpty(api.sendMessage.targetAddress)) {
            events.im.outgoingInstantMessageSuccess = new Im.ImEvents.OutgoingInstantMessageSuccessEvent();
            events.im.outgoingInstantMessageSuccess.signalingStatusCode = 200;
            events.im.outgoingInstantMessageSuccess.signalingResponseText = "OK";
         } else {
            events.im.outgoingInstantMessageFailure = new Im.ImEvents.OutgoingInstantMessageFailureEvent();
            events.im.outgoingInstantMessageFailure.signalingStatusCode = a.status == SIP_REGISTERED ? 400 : 503;
            events.im.outgoingInstantMessageFailure.signalingResponseText =
                  a.status == SIP_REGISTERED ? "No target address" : "Account not registered";
         }
         post(events, 1);
         r.handle = h;
         r.success = true;
         return r;
      }
      if (api.sendComposingMessage != null) {
         SipAccountState a = sipAccounts.get(api.sendComposingMessage.accountHandle);
         if (a == null) {
            return null;
         }
         Message.Events events = events(phone);
         events.im = new Im.ImEvents();
         events.im.phoneHandle = phone;
         events.im.accountHandle = a.handle;
         events.im.isComposingMessageSuccess = new Im.ImEvents.IsComposingMessageSuccessEvent();
         events.im.isComposingMessageSuccess.signalingStatusCode = 200;
         post(events, 0);
         r.success = true;
         return r;
      }
      if (api.acceptMimeType != null || api.acceptIncoming != null) {
         return storeSetter(phone, "im", api);
      }
      return null;
   }

   static Message.Result mwi(int phone, Mwi.MwiApi api) {
      Message.Result r = new Message.Result();
      if (api.createSubscription != null) {
         SipAccountState a = sipAccounts.get(api.createSubscription.accountHandle);
         if (a == null) {
            return null;
         }
         int h = nextHandle.getAndIncrement();
         mwiSubscriptions.put(h, new MwiState(phone, a.handle, h));
         r.handle = h;
         r.success = true;
         return r;
      }
      if (api.applySubscriptionSettings != null) {
         return mwiSubscriptions.containsKey(api.applySubscriptionSettings.subscriptionHandle)
               ? storeSetter(phone, "mwi." + api.applySubscriptionSettings.subscriptionHandle, api) : null;
      }
      if (api.start != null) {
         MwiState m = mwiSubscriptions.get(api.start.subscriptionHandle);
         if (m == null) {
            return null;
         }
         Message.Events state = mwiEvents(m);
         state.mwi.mWISubscriptionStateChanged = new Mwi.MwiEvents.MWISubscriptionStateChangedEvent();
         state.mwi.mWISubscriptionStateChanged.subscriptionState = SUBSCRIPTION_ACTIVE;
         post(state, 1);
         // No voice mail server behind the stand-in: no messages are waiting.
         Message.Events status = mwiEvents(m);
         status.mwi.incomingMWIStatus = new Mwi.MwiEvents.IncomingMWIStatusEvent();
         status.mwi.incomingMWIStatus.accountHandle = m.account;
         status.mwi.incomingMWIStatus.hasMessages = false;
         post(status, 1);
         r.success = true;
         return r;
      }
      if (api.end != null) {
         MwiState m = mwiSubscriptions.remove(api.end.subscriptionHandle);
         if (m == null) {
            return null;
         }
         Message.Events ended = mwiEvents(m);
         ended.mwi.mWISubscriptionEnded = new Mwi.MwiEvents.MWISubscriptionEndedEvent();
         ended.mwi.mWISubscriptionEnded.endReason = SUBSCRIPTION_END_UNKNOWN;
         post(ended, 0);
         r.success = true;
         return r;
      }
      return null;
   }

   // ------------------------------------------------------------------------------------------
   // SIP presence: subscriptions to remote parties (SUBSCRIBE/NOTIFY) and the account's own
   // publication (PUBLISH). No presence server is behind the stand-in: a started subscription is
   // active, and a remote party's status arrives only when remotePresence reports one.
   // ------------------------------------------------------------------------------------------

   /** An outgoing SIP presence subscription (its account, the parties it watches), or a publication. */
   static final class PresenceSubscription {
      final int phone;
      final int account;
      final int handle;
      final List<String> participants = new ArrayList<>();
      boolean started;

      PresenceSubscription(int phone, int account, int handle) {
         this.phone = phone;
         this.account = account;
         this.handle = handle;
      }
   }

   static Message.Result presence(int phone, Presence.PresenceApi api) {
      Message.Result r = new Message.Result();
      if (api.createSubscription != null || api.createPublication != null) {
         int account = api.createSubscription != null ? api.createSubscription.accountHandle : api.createPublication.accountHandle;
         SipAccountState a = sipAccounts.get(account);
         if (a == null) {
            return null;
         }
         int h = nextHandle.getAndIncrement();
         if (api.createSubscription != null) {
            presenceSubscriptions.put(h, new PresenceSubscription(phone, a.handle, h));
         } else {
            presencePublications.put(h, new PresenceSubscription(phone, a.handle, h));
         }
         r.handle = h;
         r.success = true;
         return r;
      }
      if (api.publish != null) {
         PresenceSubscription p = presencePublications.get(api.publish.publicationHandle);
         if (p == null) {
            return null;
         }
         Message.Events done = presenceEvents(p.phone, p.account);
         done.presence.presencePublicationSuccess = new Presence.PresenceEvents.PresencePublicationSuccessEvent();
         done.presence.presencePublicationSuccess.publicationHandle = p.handle;
         // Publishing succeeds one step later without any presence server, where a real
         // publication can be refused; the published status is kept only as a stored setter.
         post(done, 1);
         return storeSetter(phone, "presence." + p.handle, api);
      }
      if (api.endPublish != null) {
         PresenceSubscription p = presencePublications.remove(api.endPublish.publicationHandle);
         if (p == null) {
            return null;
         }
         Message.Events removed = presenceEvents(p.phone, p.account);
         removed.presence.presencePublicationRemove = new Presence.PresenceEvents.PresencePublicationRemoveEvent();
         removed.presence.presencePublicationRemove.publicationHandle = p.handle;
         post(removed, 0);
         r.success = true;
         return r;
      }
      Field call = requestField(api);
      int handle = RosterRequests.intField(get(call, api), "subscriptionHandle");
      PresenceSubscription s = presenceSubscriptions.get(handle);
      if (s == null) {
         return null;
      }
      if (api.addParticipant != null) {
         s.participants.add(nonNull(api.addParticipant.targetAddress));
      } else if (api.start != null) {
         s.started = true;
         Message.Events state = presenceEvents(s.phone, s.account);
         state.presence.presenceSubscriptionStateChanged = new Presence.PresenceEvents.PresenceSubscriptionStateChangedEvent();
         state.presence.presenceSubscriptionStateChanged.subscriptionHandle = s.handle;
         state.presence.presenceSubscriptionStateChanged.subscriptionState = SUBSCRIPTION_ACTIVE;
         post(state, 1);
      } else if (api.end != null) {
         presenceSubscriptions.remove(handle);
         Message.Events ended = presenceEvents(s.phone, s.account);
         ended.presence.presenceSubscriptionEnded = new Presence.PresenceEvents.PresenceSubscriptionEndedEvent();
         ended.presence.presenceSubscriptionEnded.subscriptionHandle = s.handle;
         ended.presence.presenceSubscriptionEnded.endReason = SUBSCRIPTION_END_UNKNOWN;
         post(ended, 0);
      }
      // Settings, accept/reject/notify of incoming subscriptions: kept as told.
      return storeSetter(phone, "presence." + handle, api);
   }

   /**
    * A remote party's presence changes (a NOTIFY arrives): each started subscription watching
    * that address (with or without "sip:") reports the new status. Returns how many did.
    */
   static int remotePresence(String address, int cannedStatus, String note) {
      String bare = address.startsWith("sip:") ? address.substring(4) : address;
      int reported = 0;
      synchronized (lock) {
         for (PresenceSubscription s : presenceSubscriptions.values()) {
            if (!s.started || !(s.participants.contains(bare) || s.participants.contains("sip:" + bare))) {
               continue;
            }
            Message.Events status = presenceEvents(s.phone, s.account);
            status.presence.incomingPresenceStatus = new Presence.PresenceEvents.IncomingPresenceStatusEvent();
            status.presence.incomingPresenceStatus.subscriptionHandle = s.handle;
            status.presence.incomingPresenceStatus.status = cannedStatus;
            status.presence.incomingPresenceStatus.statusUpdate = new Presence.StatusUpdateParameters();
            status.presence.incomingPresenceStatus.statusUpdate.note = nonNull(note);
            status.presence.incomingPresenceStatus.xml = "";
            post(status, 1);
            reported++;
         }
      }
      return reported;
   }

   private static Message.Events presenceEvents(int phone, int account) {
      Message.Events events = events(phone);
      events.presence = new Presence.PresenceEvents();
      events.presence.phoneHandle = phone;
      events.presence.accountHandle = account;
      return events;
   }

   private static Message.Events mwiEvents(MwiState m) {
      Message.Events events = events(m.phone);
      events.mwi = new Mwi.MwiEvents();
      events.mwi.phoneHandle = m.phone;
      events.mwi.accountHandle = m.account;
      events.mwi.subscriptionHandle = m.handle;
      return events;
   }

   // ------------------------------------------------------------------------------------------
   // Licensing: there is no licence server behind the stand-in, so nothing is ever validated.
   // ------------------------------------------------------------------------------------------

   static Message.Result licensing(int phone, Licensing.LicensingApi api) {
      Message.Result r = new Message.Result();
      if (api.create != null) {
         int h = nextHandle.getAndIncrement();
         licensingClients.put(h, phone);
         r.handle = h;
         r.success = true;
         return r;
      }
      if (api.applySettings != null) {
         return licensingClients.containsKey(api.applySettings.licensingClientHandle)
               ? storeSetter(phone, "licensing." + api.applySettings.licensingClientHandle, api) : null;
      }
      if (api.getHardwareId != null) {
         r.licensing = new Licensing.LicensingResult();
         r.licensing.getHardwareId = new Licensing.LicensingResult.GetHardwareIdResult();
         r.licensing.getHardwareId.hardwareId = INSTANCE_ID;
         r.success = true;
         return r;
      }
      if (api.validateLicenses != null) {
         int h = api.validateLicenses.licensingClientHandle;
         if (!licensingClients.containsKey(h)) {
            return null;
         }
         Message.Events events = events(phone);
         events.licensing = new Licensing.LicensingEvents();
         events.licensing.phoneHandle = phone;
         events.licensing.licensingClientHandle = h;
         events.licensing.validateLicensesFailure = new Licensing.LicensingEvents.ValidateLicensesFailureEvent();
         events.licensing.validateLicensesFailure.status = -1;
         events.licensing.validateLicensesFailure.errorCode = -1;
         events.licensing.validateLicensesFailure.errorText = "No licence server (engine stand-in)";
         post(events, 1);
         r.success = true;
         return r;
      }
      if (api.destroy != null) {
         r.success = licensingClients.remove(api.destroy.licensingClientHandle) != null;
         return r;
      }
      return null;
   }

   // ------------------------------------------------------------------------------------------
   // XMPP accounts
   // ------------------------------------------------------------------------------------------

   static Message.Result xmppAccount(int phone, Xmpp.XmppAccountApi api) {
      Message.Result r = new Message.Result();
      if (api.create != null) {
         if (!phones.containsKey(phone)) {
            return null;
         }
         int h = nextHandle.getAndIncrement();
         xmppAccounts.put(h, new XmppAccountState(phone, h,
               api.create.settings == null ? null : copy(api.create.settings, new Xmpp.XmppAccountSettings())));
         r.handle = h;
         r.success = true;
         return r;
      }
      MessageNano call = (MessageNano) get(requestField(api), api);
      Field f = field(call.getClass(), "accountHandle");
      int handle = f == null ? 0 : (Integer) get(f, call);
      XmppAccountState a = xmppAccounts.get(handle);
      if (a == null) {
         return null;
      }
      r.success = true;
      if (api.configureDefaultAccountSettings != null) {
         if (api.configureDefaultAccountSettings.settings != null) {
            a.settings = copy(api.configureDefaultAccountSettings.settings, new Xmpp.XmppAccountSettings());
         }
      } else if (api.applySettings != null) {
         if (a.enabled) {
            connect(a);
         }
      } else if (api.enable != null) {
         a.enabled = true;
         connect(a);
      } else if (api.disable != null) {
         a.enabled = false;
         disconnect(a);
      } else if (api.setNetworkRestriction != null) {
         if (api.setNetworkRestriction.restricted) {
            a.restrictedNetworks.add(api.setNetworkRestriction.networkType);
         } else {
            a.restrictedNetworks.remove(api.setNetworkRestriction.networkType);
         }
      } else if (api.publishCannedPresence != null) {
         // The account's own presence, as the server would keep it for its subscribers.
         a.cannedStatus = api.publishCannedPresence.cannedStatus;
         a.presenceNote = nonNull(api.publishCannedPresence.note);
         return storeSetter(phone, "xmppAccount." + handle, api);
      } else if (api.destroy != null) {
         if (a.status == XMPP_CONNECTED) {
            disconnect(a);
         }
         xmppAccounts.remove(handle);
         removeIf(chats.values(), c -> c.account == handle);
         removeIf(transfers.values(), c -> c.account == handle);
         removeIf(rooms.values(), c -> c.account == handle);
         removeIf(rosters.values(), c -> c.account == handle);
      } else {
         return storeSetter(phone, "xmppAccount." + handle, api);
      }
      return r;
   }

   private static void connect(XmppAccountState a) {
      // Not on a network the account restricts.
      if (onRestrictedNetwork(a.restrictedNetworks)) {
         a.status = XMPP_FAILURE;
         postXmppStatus(a, XMPP_FAILURE, XMPP_ERROR_NETWORK_RESTRICTED, "Restricted network", 0, null);
         return;
      }
      a.status = XMPP_CONNECTING;
      postXmppStatus(a, XMPP_CONNECTING, 0, "", 0, null);
      // Only a blank domain makes the connection fail, reported as a DNS error. No name is
      // resolved and no server or password is checked, whereas a real XMPP connection fails on
      // resolution, reachability or authentication.
      final boolean fails = isEmpty(a.settings.domain);
      final int outcome = fails ? XMPP_FAILURE : XMPP_CONNECTED;
      java.util.function.BooleanSupplier when = () -> {
         if (xmppAccounts.get(a.handle) != a || !a.enabled || a.status != XMPP_CONNECTING) {
            return false;
         }
         a.status = outcome;
         return true;
      };
      if (fails) {
         postXmppStatus(a, XMPP_FAILURE, XMPP_ERROR_DNS, "No domain configured", 1, when);
      } else {
         postXmppStatus(a, XMPP_CONNECTED, 0, "", 1, when);
         announceRoomService(a, 2);
      }
   }

   /**
    * The server's chat room service (conference.domain) is available to the connected account, as
    * the engine reports after service discovery.
    */
   private static void announceRoomService(XmppAccountState a, int step) {
      Message.Events events = events(a.phone);
      events.xmppMultiUserChat = new Xmppmultiuserchat.XmppMultiUserChatEvents();
      events.xmppMultiUserChat.phoneHandle = a.phone;
      events.xmppMultiUserChat.accountHandle = a.handle;
      events.xmppMultiUserChat.serviceAvailability = new Xmppmultiuserchat.XmppMultiUserChatEvents.ServiceAvailabilityEvent();
      events.xmppMultiUserChat.serviceAvailability.available = true;
      events.xmppMultiUserChat.serviceAvailability.service = "conference." + a.settings.domain;
      post(events, step, () -> xmppAccounts.get(a.handle) == a && a.status == XMPP_CONNECTED);
   }

   private static void disconnect(XmppAccountState a) {
      postXmppStatus(a, XMPP_DISCONNECTING, 0, "", 0, null);
      postXmppStatus(a, XMPP_DISCONNECTED, 0, "", 1, null);
      a.status = XMPP_DISCONNECTED;
   }

   private static void postXmppStatus(XmppAccountState a, int status, int error, String text, int step,
                                      java.util.function.BooleanSupplier when) {
      Message.Events events = events(a.phone);
      events.xmppAccount = new Xmpp.XmppAccountEvents();
      events.xmppAccount.phoneHandle = a.phone;
      events.xmppAccount.accountHandle = a.handle;
      events.xmppAccount.accountStatusChanged = new Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent();
      events.xmppAccount.accountStatusChanged.accountHandle = a.handle;
      events.xmppAccount.accountStatusChanged.accountStatus = status;
      events.xmppAccount.accountStatusChanged.errorCode = error;
      events.xmppAccount.accountStatusChanged.errorText = text;
      post(events, step, when);
   }

   // ------------------------------------------------------------------------------------------
   // XMPP one-to-one chats
   // ------------------------------------------------------------------------------------------

   static Message.Result xmppChat(int phone, Xmppchat.XmppChatApi api) {
      Message.Result r = new Message.Result();
      if (api.createChat != null) {
         XmppAccountState a = xmppAccounts.get(api.createChat.xmppAccountHandle);
         if (a == null) {
            return null;
         }
         int h = nextHandle.getAndIncrement();
         chats.put(h, new Chat(phone, a.handle, h));
         r.handle = h;
         r.success = true;
         return r;
      }
      MessageNano call = (MessageNano) get(requestField(api), api);
      Field f = field(call.getClass(), "xmppChatHandle");
      Chat c = f == null ? null : chats.get((Integer) get(f, call));
      if (c == null) {
         return null;
      }
      XmppAccountState a = xmppAccounts.get(c.account);
      r.success = true;
      if (api.addParticipant != null) {
         c.participants.add(nonNull(api.addParticipant.participantAddress));
      } else if (api.start != null || api.accept != null) {
         c.started = true;
      } else if (api.sendMessage != null) {
         int h = nextHandle.getAndIncrement();
         r.handle = h;
         Message.Events events = chatEvents(c);
         // A sent message succeeds with a new random id and is reported delivered by the first
         // participant one step later, whether or not that address exists. Real delivery receipts
         // come only from a recipient that sends one.
         if (a != null && a.status == XMPP_CONNECTED && !c.participants.isEmpty()) {
            String id = UUID.randomUUID().toString();
            events.xmppChat.sendMessageSuccess = new Xmppchat.XmppChatEvents.SendMessageSuccessEvent();
            events.xmppChat.sendMessageSuccess.message = h;
            events.xmppChat.sendMessageSuccess.messageId = id;
            events.xmppChat.sendMessageSuccess.threadId = "thread-" + c.handle;
            post(events, 0);
            Message.Events delivered = chatEvents(c);
            delivered.xmppChat.messageDelivered = new Xmppchat.XmppChatEvents.MessageDeliveredEvent();
            delivered.xmppChat.messageDelivered.message = h;
            delivered.xmppChat.messageDelivered.messageDeliveryStatus = CHAT_DELIVERED;
            delivered.xmppChat.messageDelivered.from = c.participants.get(0);
            post(delivered, 1);
         } else {
            events.xmppChat.sendMessageFailure = new Xmppchat.XmppChatEvents.SendMessageFailureEvent();
            events.xmppChat.sendMessageFailure.message = h;
            post(events, 0);
         }
      } else if (api.end != null || api.reject != null) {
         chats.remove(c.handle);
         Message.Events events = chatEvents(c);
         events.xmppChat.chatEnded = new Xmppchat.XmppChatEvents.ChatEndedEvent();
         events.xmppChat.chatEnded.xmppChatHandle = c.handle;
         events.xmppChat.chatEnded.endReason = api.end != null ? CHAT_END_LOCAL : CHAT_END_REJECTED;
         post(events, 0);
      } else if (api.notifyMessageDelivered != null || api.notifyMessageDisplayed != null) {
         int h = nextHandle.getAndIncrement();
         r.handle = h;
         Message.Events events = chatEvents(c);
         if (api.notifyMessageDelivered != null) {
            events.xmppChat.notifyMessageDeliveredSuccess = new Xmppchat.XmppChatEvents.NotifyMessageDeliveredSuccessEvent();
            events.xmppChat.notifyMessageDeliveredSuccess.notification = h;
            events.xmppChat.notifyMessageDeliveredSuccess.message = api.notifyMessageDelivered.message;
         } else {
            events.xmppChat.notifyMessageDisplayedSuccess = new Xmppchat.XmppChatEvents.NotifyMessageDisplayedSuccessEvent();
            events.xmppChat.notifyMessageDisplayedSuccess.notification = h;
            events.xmppChat.notifyMessageDisplayedSuccess.message = api.notifyMessageDisplayed.message;
         }
         post(events, 0);
      } else if (api.validateChatHandle != null) {
         Message.Events events = chatEvents(c);
         events.xmppChat.validateChatHandleResult = new Xmppchat.XmppChatEvents.ValidateChatHandleResultEvent();
         events.xmppChat.validateChatHandleResult.chatHandleValid = true;
         post(events, 0);
      } else if (api.setIsComposingMessage != null) {
         return storeSetter(phone, "xmppChat." + c.handle, api);
      } else {
         return null;
      }
      return r;
   }

   private static Message.Events chatEvents(Chat c) {
      Message.Events events = events(c.phone);
      events.xmppChat = new Xmppchat.XmppChatEvents();
      events.xmppChat.phoneHandle = c.phone;
      events.xmppChat.accountHandle = c.account;
      events.xmppChat.xmppChatHandle = c.handle;
      return events;
   }

   // ------------------------------------------------------------------------------------------
   // XMPP file transfers
   // ------------------------------------------------------------------------------------------

   static Message.Result xmppFileTransfer(int phone, Xmppfiletransfer.XmppFileTransferApi api) {
      Message.Result r = new Message.Result();
      if (api.createFileTransfer != null || api.createFileTransferItem != null) {
         int account = api.createFileTransfer != null ? api.createFileTransfer.accountHandle : api.createFileTransferItem.accountHandle;
         XmppAccountState a = xmppAccounts.get(account != 0 ? account : api.accountHandle);
         if (a == null) {
            return null;
         }
         int h = nextHandle.getAndIncrement();
         if (api.createFileTransfer != null) {
            transfers.put(h, new Transfer(phone, a.handle, h));
         }
         r.handle = h;
         r.success = true;
         return r;
      }
      MessageNano call = (MessageNano) get(requestField(api), api);
      Field f = field(call.getClass(), "fileTransferHandle");
      if (f == null) {
         f = field(call.getClass(), "xmppFileTransferHandle");
      }
      Transfer t = f == null ? null : transfers.get((Integer) get(f, call));
      if (t == null) {
         return null;
      }
      r.success = true;
      if (api.addParticipant != null) {
         t.remoteAddress = nonNull(api.addParticipant.targetAddress);
      } else if (api.configureFileTransferItems != null) {
         for (Xmppfiletransfer.XmppFileTransferItemDetail item : api.configureFileTransferItems.fileItems) {
            if (item != null) {
               t.items.put(item.fileTransferItemHandle, copy(item, new Xmppfiletransfer.XmppFileTransferItemDetail()));
            }
         }
      } else if (api.start != null) {
         startTransfer(t);
      } else if (api.end != null || api.reject != null || api.accept != null) {
         // The stand-in makes no incoming transfers: accepting, refusing or ending one ends it here.
         endTransfer(t, FT_END_LOCAL, 0);
      } else if (api.cancelItem != null) {
         Xmppfiletransfer.XmppFileTransferItemDetail item = t.items.remove(api.cancelItem.fileTransferItemHandle);
         if (item != null) {
            postItemEnded(t, item.fileTransferItemHandle, FT_ITEM_LOCAL_CANCEL, 0);
            if (t.items.isEmpty()) {
               endTransfer(t, FT_END_LOCAL, 1);
            }
         }
      } else {
         return null;
      }
      return r;
   }

   /**
    * Sends the transfer's files: with the account connected, a receiver and at least one file, each
    * file that exists reports 50 and 100 percent and ends complete (one that can't be read ends as a
    * bad file), then the transfer ends as the receiver closes it. Otherwise an error and a server
    * error end are reported.
    */
   private static void startTransfer(Transfer t) {
      XmppAccountState a = xmppAccounts.get(t.account);
      if (a == null || a.status != XMPP_CONNECTED || isEmpty(t.remoteAddress) || t.items.isEmpty()) {
         Message.Events error = transferEvents(t);
         error.xmppFileTransfer.errorEvent = new Xmppfiletransfer.XmppFileTransferEvents.ErrorEvent();
         error.xmppFileTransfer.errorEvent.errorText = a == null || a.status != XMPP_CONNECTED ? "Account not connected"
               : isEmpty(t.remoteAddress) ? "No receiver" : "No files";
         post(error, 0);
         endTransfer(t, FT_END_SERVER_ERROR, 1);
         return;
      }
      t.state = FT_STATE_CONNECTED;
      int step = 1;
      for (Xmppfiletransfer.XmppFileTransferItemDetail item : t.items.values()) {
         final int itemHandle = item.fileTransferItemHandle;
         java.util.function.BooleanSupplier live = () -> transfers.get(t.handle) == t && t.items.containsKey(itemHandle);
         java.io.File file = isEmpty(item.localfilePath) ? null : new java.io.File(item.localfilePath);
         if (file == null || !file.canRead()) {
            postItemEnded(t, itemHandle, FT_ITEM_BAD_FILE, step++, live);
            continue;
         }
         // No byte of the file is read or sent; only canRead is checked. Progress is always the
         // fixed 50 and 100 percent, one step apart, where real progress follows the bytes the
         // receiver takes.
         for (int percent : new int[] {50, 100}) {
            Message.Events progress = transferEvents(t);
            progress.xmppFileTransfer.fileTransferItemProgress = new Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemProgressEvent();
            progress.xmppFileTransfer.fileTransferItemProgress.fileTransferItemHandle = itemHandle;
            progress.xmppFileTransfer.fileTransferItemProgress.percent = percent;
            post(progress, step++, live);
         }
         postItemEnded(t, itemHandle, FT_ITEM_COMPLETE, step++, live);
      }
      Message.Events ended = transferEnded(t, FT_END_REMOTE);
      post(ended, step, () -> {
         if (transfers.get(t.handle) != t) {
            return false;
         }
         transfers.remove(t.handle);
         t.state = FT_STATE_ENDED;
         return true;
      });
   }

   private static void endTransfer(Transfer t, int reason, int step) {
      transfers.remove(t.handle);
      t.state = FT_STATE_ENDED;
      post(transferEnded(t, reason), step);
   }

   private static void postItemEnded(Transfer t, int itemHandle, int reason, int step) {
      postItemEnded(t, itemHandle, reason, step, null);
   }

   private static void postItemEnded(Transfer t, int itemHandle, int reason, int step, java.util.function.BooleanSupplier when) {
      Message.Events events = transferEvents(t);
      events.xmppFileTransfer.fileTransferItemEnded = new Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemEndedEvent();
      events.xmppFileTransfer.fileTransferItemEnded.fileTransferItemHandle = itemHandle;
      events.xmppFileTransfer.fileTransferItemEnded.endReason = reason;
      post(events, step, when);
   }

   private static Message.Events transferEnded(Transfer t, int reason) {
      Message.Events events = transferEvents(t);
      events.xmppFileTransfer.fileTransferEnded = new Xmppfiletransfer.XmppFileTransferEvents.FileTransferEndedEvent();
      events.xmppFileTransfer.fileTransferEnded.fileTransferState = FT_STATE_ENDED;
      events.xmppFileTransfer.fileTransferEnded.endReason = reason;
      return events;
   }

   private static Message.Events transferEvents(Transfer t) {
      Message.Events events = events(t.phone);
      events.xmppFileTransfer = new Xmppfiletransfer.XmppFileTransferEvents();
      events.xmppFileTransfer.phoneHandle = t.phone;
      events.xmppFileTransfer.accountHandle = t.account;
      events.xmppFileTransfer.fileTransferHandle = t.handle;
      return events;
   }

   // ------------------------------------------------------------------------------------------
   // XMPP chat rooms
   // ------------------------------------------------------------------------------------------

   static Message.Result xmppMultiUserChat(int phone, Xmppmultiuserchat.XmppMultiUserChatApi api) {
      Message.Result r = new Message.Result();
      if (api.jsonApiProxy) {
         return null;
      }
      XmppAccountState a = xmppAccounts.get(api.accountHandle);
      if (api.create != null) {
         if (a == null) {
            return null;
         }
         int h = nextHandle.getAndIncrement();
         String room = isEmpty(api.create.room) ? "room" + h + "@conference." + a.settings.domain : api.create.room;
         Room made = new Room(phone, a.handle, h, room);
         for (Room other : rooms.values()) {
            if (other.room.equals(room)) {
               // The same room on the server: it has the configuration and subject given to it.
               made.configurations = copy(other.configurations, new Xmppmultiuserchat.XmppMultiUserChatConfigurations());
               made.subject = other.subject;
               break;
            }
         }
         rooms.put(h, made);
         r.handle = h;
         r.success = true;
         return r;
      }
      if (api.getRoomList != null) {
         if (a == null) {
            return null;
         }
         List<Xmppmultiuserchat.RoomListItem> list = new ArrayList<>();
         for (Room room : rooms.values()) {
            // The list holds only public rooms created here for this same account, not every
            // public room on a server. A room that another account created under the same address
            // is left out.
            if (room.account == a.handle && room.configurations.isPublic) {
               Xmppmultiuserchat.RoomListItem item = new Xmppmultiuserchat.RoomListItem();
               item.jid = room.room;
               item.name = nonNull(room.configurations.name);
               list.add(item);
            }
         }
         Message.Events events = events(phone);
         events.xmppMultiUserChat = new Xmppmultiuserchat.XmppMultiUserChatEvents();
         events.xmppMultiUserChat.phoneHandle = phone;
         events.xmppMultiUserChat.accountHandle = a.handle;
         events.xmppMultiUserChat.roomListRetrieved = new Xmppmultiuserchat.XmppMultiUserChatEvents.RoomListRetrievedEvent();
         events.xmppMultiUserChat.roomListRetrieved.rooms = list.toArray(new Xmppmultiuserchat.RoomListItem[0]);
         post(events, 1);
         r.success = true;
         return r;
      }
      MessageNano call = (MessageNano) get(requestField(api), api);
      Field f = field(call.getClass(), "handle");
      Room room = f == null ? null : rooms.get((Integer) get(f, call));
      if (room == null) {
         return null;
      }
      r.success = true;
      if (api.join != null || api.join2 != null || api.accept != null) {
         String nickname = api.join != null ? api.join.nickname : api.join2 != null ? api.join2.nickname : api.accept.nickname;
         if (api.join != null && !isEmpty(api.join.room)) {
            room.room = api.join.room;
         }
         join(room, nonNull(nickname));
      } else if (api.leave != null) {
         room.joined = false;
         Message.Events events = roomEvents(room);
         events.xmppMultiUserChat.localUserLeft = new Xmppmultiuserchat.XmppMultiUserChatEvents.LocalUserLeftEvent();
         events.xmppMultiUserChat.localUserLeft.reason = nonNull(api.leave.reason);
         post(events, 0);
      } else if (api.destroyRoom != null) {
         rooms.remove(room.handle);
         Message.Events events = roomEvents(room);
         events.xmppMultiUserChat.localUserLeft = new Xmppmultiuserchat.XmppMultiUserChatEvents.LocalUserLeftEvent();
         events.xmppMultiUserChat.localUserLeft.reason = nonNull(api.destroyRoom.reason);
         post(events, 0);
      } else if (api.sendMessage != null) {
         int h = nextHandle.getAndIncrement();
         r.handle = h;
         Message.Events events = roomEvents(room);
         if (room.joined) {
            events.xmppMultiUserChat.sendMessageSuccess = new Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageSuccessEvent();
            events.xmppMultiUserChat.sendMessageSuccess.message = h;
            events.xmppMultiUserChat.sendMessageSuccess.messageId = UUID.randomUUID().toString();
         } else {
            events.xmppMultiUserChat.sendMessageFailure = new Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageFailureEvent();
            events.xmppMultiUserChat.sendMessageFailure.message = h;
         }
         post(events, 0);
      } else if (api.changeSubject != null) {
         room.subject = nonNull(api.changeSubject.subject);
         Message.Events events = roomEvents(room);
         events.xmppMultiUserChat.multiUserChatSubjectChanged = new Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatSubjectChangedEvent();
         events.xmppMultiUserChat.multiUserChatSubjectChanged.nickname = room.nickname;
         events.xmppMultiUserChat.multiUserChatSubjectChanged.subject = room.subject;
         post(events, 0);
      } else if (api.changeNickname != null) {
         room.nickname = nonNull(api.changeNickname.nickname);
         Message.Events events = roomEvents(room);
         events.xmppMultiUserChat.participantSelfUpdated = new Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantSelfUpdatedEvent();
         events.xmppMultiUserChat.participantSelfUpdated.nickname = room.nickname;
         events.xmppMultiUserChat.participantSelfUpdated.state = self(room);
         post(events, 0);
      } else if (api.getState != null) {
         r.xmppMultiUserChat = new Xmppmultiuserchat.XmppMultiUserChatResult();
         r.xmppMultiUserChat.getState = new Xmppmultiuserchat.XmppMultiUserChatResult.GetState();
         r.xmppMultiUserChat.getState.state = roomChatState(room);
      } else if (api.getRoomInfo != null) {
         // The room's information, as the server reports it (the join waits for it).
         Message.Events events = roomEvents(room);
         events.xmppMultiUserChat.multiUserChatRoomStateChanged = new Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatRoomStateChangedEvent();
         events.xmppMultiUserChat.multiUserChatRoomStateChanged.state = roomState(room);
         post(events, 0);
      } else if (api.requestConfigurations != null) {
         Message.Events events = roomEvents(room);
         events.xmppMultiUserChat.multiUserChatConfigurationRequested = new Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent();
         events.xmppMultiUserChat.multiUserChatConfigurationRequested.configurations = copy(room.configurations, new Xmppmultiuserchat.XmppMultiUserChatConfigurations());
         post(events, 0);
      } else if (api.setConfigurations != null) {
         if (api.setConfigurations.configurations != null) {
            room.configurations = copy(api.setConfigurations.configurations, new Xmppmultiuserchat.XmppMultiUserChatConfigurations());
         }
         Message.Events events = roomEvents(room);
         events.xmppMultiUserChat.multiUserChatRoomStateChanged = new Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatRoomStateChangedEvent();
         events.xmppMultiUserChat.multiUserChatRoomStateChanged.state = roomState(room);
         post(events, 0);
      } else if (api.changeJidAffiliation != null) {
         changeAffiliation(room, nonNull(api.changeJidAffiliation.bareJid), api.changeJidAffiliation.affiliation);
      } else if (api.setList != null) {
         room.lists.put(api.setList.type, api.setList.items);
      } else if (api.requestList != null) {
         Message.Events events = roomEvents(room);
         events.xmppMultiUserChat.multiUserChatListRequested = new Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatListRequestedEvent();
         events.xmppMultiUserChat.multiUserChatListRequested.type = api.requestList.type;
         Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem[] items = room.lists.get(api.requestList.type);
         events.xmppMultiUserChat.multiUserChatListRequested.items =
               items != null ? items : Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem.emptyArray();
         post(events, 0);
      } else if (api.requestAllMultiUserChatState != null || api.requestMultiUserChatState != null
            || api.requestMultiUserChatStateForAccount != null) {
         return null;
      } else {
         if (api.invite != null) {
            room.invited.add(nonNull(api.invite.jid));
         }
         // Invitations, declines, roles, affiliations by nickname, kicks, bans, presence, composing state: kept
         // as given (there is no server and no other participant to tell).
         return storeSetter(phone, "xmppMultiUserChat." + room.handle, api);
      }
      return r;
   }

   /**
    * The server keeps a user's affiliation: the user leaves the room's affiliation lists and is put
    * on the list of the new affiliation (none: on no list), as a later list request reports it.
    */
   private static void changeAffiliation(Room room, String jid, int affiliation) {
      int[] listOf = {-1, 0, 1, 4, 5}; // none, outcast (ban list), member, admin, owner
      for (Map.Entry<Integer, Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem[]> list : room.lists.entrySet()) {
         List<Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem> kept = new ArrayList<>();
         for (Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem item : list.getValue()) {
            if (!jid.equals(item.jid)) {
               kept.add(item);
            }
         }
         list.setValue(kept.toArray(new Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem[0]));
      }
      if (affiliation > 0 && affiliation < listOf.length) {
         Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem item = new Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem();
         item.jid = jid;
         item.affiliation = affiliation;
         Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem[] items = room.lists.get(listOf[affiliation]);
         List<Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem> grown = new ArrayList<>(
               Arrays.asList(items != null ? items : Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem.emptyArray()));
         grown.add(item);
         room.lists.put(listOf[affiliation], grown.toArray(new Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem[0]));
      }
   }

   private static void join(Room room, String nickname) {
      room.nickname = nickname;
      room.joined = true;
      Message.Events self = roomEvents(room);
      self.xmppMultiUserChat.participantSelfUpdated = new Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantSelfUpdatedEvent();
      self.xmppMultiUserChat.participantSelfUpdated.nickname = nickname;
      self.xmppMultiUserChat.participantSelfUpdated.state = self(room);
      post(self, 1);
      Message.Events ready = roomEvents(room);
      ready.xmppMultiUserChat.multiUserChatReady = new Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatReadyEvent();
      ready.xmppMultiUserChat.multiUserChatReady.room = room.room;
      ready.xmppMultiUserChat.multiUserChatReady.roomState = roomState(room);
      post(ready, 1);
   }

   private static Xmppmultiuserchat.XmppParticipantState self(Room room) {
      XmppAccountState a = xmppAccounts.get(room.account);
      Xmppmultiuserchat.XmppParticipantState s = new Xmppmultiuserchat.XmppParticipantState();
      s.nickname = room.nickname;
      s.jid = a == null ? "" : a.jid();
      // The local user is always owner and moderator of every room, whoever created it, where a
      // real server assigns affiliation and role.
      s.affiliation = AFFILIATION_OWNER;
      s.role = ROLE_MODERATOR;
      return s;
   }

   private static Xmppmultiuserchat.XmppMultiUserChatRoomState roomState(Room room) {
      Xmppmultiuserchat.XmppMultiUserChatRoomState s = new Xmppmultiuserchat.XmppMultiUserChatRoomState();
      s.name = nonNull(room.configurations.name);
      s.description = nonNull(room.configurations.description);
      s.subject = room.subject;
      s.isPersistent = room.configurations.isPersistent;
      s.isPublic = room.configurations.isPublic;
      s.isPasswordProtected = !isEmpty(room.configurations.password);
      s.isMembersOnly = room.configurations.isMembersOnly;
      s.isModerated = room.configurations.isModerated;
      s.maxUsers = room.configurations.maxUsers;
      return s;
   }

   private static Xmppmultiuserchat.XmppMultiUserChatState roomChatState(Room room) {
      Xmppmultiuserchat.XmppMultiUserChatState s = new Xmppmultiuserchat.XmppMultiUserChatState();
      s.room = room.room;
      s.nickname = room.nickname;
      s.isReady = room.joined;
      s.roomState = roomState(room);
      // A joined room lists the local user alone; no other occupant ever appears, as there is no
      // server to report one.
      s.participants = room.joined ? new Xmppmultiuserchat.XmppParticipantState[] {self(room)}
            : Xmppmultiuserchat.XmppParticipantState.emptyArray();
      return s;
   }

   private static Message.Events roomEvents(Room room) {
      Message.Events events = events(room.phone);
      events.xmppMultiUserChat = new Xmppmultiuserchat.XmppMultiUserChatEvents();
      events.xmppMultiUserChat.phoneHandle = room.phone;
      events.xmppMultiUserChat.accountHandle = room.account;
      events.xmppMultiUserChat.xmppMultiUserChatHandle = room.handle;
      return events;
   }

   // ------------------------------------------------------------------------------------------
   // XMPP roster and vCards
   // ------------------------------------------------------------------------------------------

   static Message.Result xmppRoster(int phone, Xmpproster.XmppRosterApi api) {
      Message.Result r = new Message.Result();
      if (api.create != null) {
         XmppAccountState a = xmppAccounts.get(api.create.accountHandle != 0 ? api.create.accountHandle : api.accountHandle);
         if (a == null) {
            return null;
         }
         int h = nextHandle.getAndIncrement();
         Roster roster = new Roster(phone, a.handle, h);
         rosters.put(h, roster);
         // The account's roster arrives as a full update.
         Message.Events events = rosterEvents(roster);
         events.xmppRoster.rosterUpdate = new Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent();
         events.xmppRoster.rosterUpdate.fullUpdate = true;
         // The first update carries whatever this process has kept for the account, empty at
         // first, not a roster fetched from a server.
         events.xmppRoster.rosterUpdate.added = rosterItems(a.handle).values().toArray(new Xmpproster.RosterItem[0]);
         post(events, 1);
         r.handle = h;
         r.success = true;
         return r;
      }
      return RosterRequests.handle(phone, api);
   }

   static Map<String, Xmpproster.RosterItem> rosterItems(int account) {
      return rosterItems.computeIfAbsent(account, k -> new LinkedHashMap<>());
   }

   static Roster roster(int handle) {
      return rosters.get(handle);
   }

   static Message.Events rosterEvents(Roster roster) {
      Message.Events events = events(roster.phone);
      events.xmppRoster = new Xmpproster.XmppRosterEvents();
      events.xmppRoster.phoneHandle = roster.phone;
      events.xmppRoster.accountHandle = roster.account;
      events.xmppRoster.rosterHandle = roster.handle;
      return events;
   }

   static Message.Result xmppVCard(int phone, Xmppvcard.XmppVCardApi api) {
      Message.Result r = new Message.Result();
      if (api.create != null) {
         XmppAccountState a = xmppAccounts.get(api.create.accountHandle != 0 ? api.create.accountHandle : api.accountHandle);
         if (a == null) {
            return null;
         }
         int h = nextHandle.getAndIncrement();
         vcards.put(h, new VCardOwner(phone, a.handle, h, a.jid()));
         r.handle = h;
         r.success = true;
         return r;
      }
      MessageNano call = (MessageNano) get(requestField(api), api);
      int handle = RosterRequests.intField(call, "vcardHandle", "xmppVCardHandle", "handle");
      return RosterRequests.handleVCard(phone, api, vcardDetails, vcards.get(handle));
   }

   // ------------------------------------------------------------------------------------------
   // Helpers
   // ------------------------------------------------------------------------------------------

   /** A new event envelope for a phone. */
   static Message.Events events(int phone) {
      Message.Events events = new Message.Events();
      events.phoneHandle = phone;
      return events;
   }

   /**
    * Delivers an event from the engine's thread, step * STEP_MS from now. Events of one action
    * keep their order (one thread, and later steps are later).
    */
   static void post(Message.Events events, int step) {
      post(events, step, null);
   }

   /**
    * Like {@link #post(Message.Events, int)}, but when the time comes, {@code when} runs first
    * (under the engine's lock): it moves the object to the state the event reports and says
    * whether the event still applies (a call ended meanwhile does not ring any more, an account
    * disabled meanwhile does not register).
    */
   static void post(Message.Events events, int step, java.util.function.BooleanSupplier when) {
      final byte[] bytes = MessageNano.toByteArray(events);
      engineThread.schedule(() -> {
         try {
            if (when != null) {
               synchronized (lock) {
                  if (!when.getAsBoolean()) {
                     return;
                  }
               }
            }
            EngineEvents.deliver(bytes);
         } catch (RuntimeException e) {
            log("event delivery failed: " + e);
         }
      }, step * STEP_MS, TimeUnit.MILLISECONDS);
   }

   /** Keeps a setter request as what the engine was told; the answer is plain success. */
   static Message.Result storeSetter(int phone, String module, MessageNano request) {
      Field call = requestField(request);
      String key = phone + "." + module + "." + (call == null ? "?" : call.getName());
      // The request is kept only to be read back by storedRequest and changes no behaviour here.
      // The engine would apply the setting, such as logging, transport or DTMF mode.
      stored.put(key, MessageNano.toByteArray(request));
      Message.Result r = new Message.Result();
      r.success = true;
      return r;
   }

   /** The last setter request of a kind kept for a phone (for tests and diagnostics). */
   static byte[] storedRequest(int phone, String module, String request) {
      synchronized (lock) {
         return stored.get(phone + "." + module + "." + request);
      }
   }

   /** The first public message-typed field of a nano message that is set: the request it holds. */
   static Field requestField(MessageNano message) {
      if (message == null) {
         return null;
      }
      for (Field f : message.getClass().getFields()) {
         if (Modifier.isStatic(f.getModifiers()) || !MessageNano.class.isAssignableFrom(f.getType())) {
            continue;
         }
         if (get(f, message) != null) {
            return f;
         }
      }
      return null;
   }

   static Field field(Class<?> cls, String name) {
      try {
         return cls.getField(name);
      } catch (NoSuchFieldException e) {
         return null;
      }
   }

   static Object get(Field f, Object target) {
      try {
         return f.get(target);
      } catch (IllegalAccessException e) {
         throw new IllegalStateException(e);
      }
   }

   /** A deep copy through the wire format, so the engine's state never shares the caller's. */
   static <T extends MessageNano> T copy(T from, T into) {
      try {
         return MessageNano.mergeFrom(into, MessageNano.toByteArray(from));
      } catch (InvalidProtocolBufferNanoException e) {
         throw new IllegalStateException(e);
      }
   }

   static <T> void removeIf(java.util.Collection<T> values, java.util.function.Predicate<T> p) {
      values.removeIf(p);
   }

   static boolean isEmpty(String s) {
      return s == null || s.trim().isEmpty();
   }

   static String nonNull(String s) {
      return s == null ? "" : s;
   }

   static void log(String message) {
      LOG.info(message);
   }

   /** Test hook: forgets every object (phones, accounts, calls...). */
   static void reset() {
      synchronized (lock) {
         for (Integer phone : new ArrayList<>(phones.keySet())) {
            destroyPhone(phone);
         }
         rosterItems.clear();
         vcards.clear();
         vcardDetails.clear();
         licensingClients.clear();
         stored.clear();
         VccsStandIn.reset();
      }
   }

   static List<Integer> phoneHandles() {
      synchronized (lock) {
         return Collections.unmodifiableList(new ArrayList<>(phones.keySet()));
      }
   }
}
