/*
 * Connects the SDK's Java side with its native engine in both directions. Outgoing requests pass
 * through the replaceable transport, and the reply bytes are parsed into a Result; an empty or
 * unreadable reply becomes an empty Result. Incoming event bytes are parsed on the calling thread
 * and matched to a registered phone by handle through the shared phones map. They are then posted
 * to that phone, so dispatch runs on the phone's thread. dispatch walks the envelope part by part,
 * looks up the module object each part belongs to (on the phone, or on one of its accounts) and
 * hands the part over.
 */
package com.rendator.sdk;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.rendator.sdk.handler.CloudConnectorHandler;
import com.rendator.sdk.handler.CpBIEventsHandler;
import com.rendator.sdk.handler.PushNotificationHandler;
import com.rendator.sdk.handler.SipAccountHandler;
import com.rendator.sdk.handler.SipAudioHandler;
import com.rendator.sdk.pb.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's link to its engine. Requests go out as a {@link Message.Api} through
 * {@link JniPbBridge#sendToJni} and come back as a {@link Message.Result}; events come in as bytes
 * through {@link #onRecv}, are parsed into a {@link Message.Events} and handed, on the phone's
 * event thread, to the object they are about and its handlers.
 */
public final class SipSdk {

   private static final String TAG = "SipSdk";
   /**
    * Name of the engine's native library (lib&lt;name&gt;.so), loaded once when the SDK is first used.
    */
   public static final String NATIVE_LIBRARY = "rendatorsdk";

   /**
    * Registered phones keyed by their handle; every access synchronizes on the map itself, because
    * onRecv reads it on whatever thread the engine calls in on while register and unregister
    * change it from the app's side.
    */
   private static final Map<Integer, SipPhone> phones = new HashMap<>();

   /**
    * Where requests go: the engine behind JniPbBridge. A test may put a recorder here.
    */
   interface Transport {
      /**
       * Returns the serialized Result bytes for the request; send treats a null or zero-length
       * answer as an empty Result, so an implementation may return either when it has nothing to
       * say.
       */
      byte[] send(Message.Api api);
   }

   /**
    * Static and not final so it can be swapped; every request of every module funnels through
    * SipSdk.send and therefore through whatever object is stored here at the time of the call.
    */
   static Transport transport = new Transport() {
      @Override
      public byte[] send(Message.Api api) {
         return JniPbBridge.sendToJni(api);
      }
   };

   static {
      try {
         // Runs once, when the class is first initialized; the error is logged and swallowed so
         // the class still loads and a transport that does not need the library keeps working.
         System.loadLibrary(NATIVE_LIBRARY);
      } catch (UnsatisfiedLinkError e) {
         // The engine may also be bound by the host (e.g. a test runtime); a missing library then
         // shows up at the first request instead.
         android.util.Log.w(TAG, "native library " + NATIVE_LIBRARY + " not loaded: " + e.getMessage());
      }
   }

   private SipSdk() {
   }

   /**
    * Sends one request and returns the engine's answer; an empty answer gives an empty Result.
    */
   static Message.Result send(Message.Api api) {
      byte[] reply = transport.send(api);
      // Callers always get a non-null Result: a missing or zero-length reply and, below, an
      // unparseable one both produce a freshly built Result holding the message's default field
      // values.
      if (reply == null || reply.length == 0) {
         return new Message.Result();
      }
      try {
         return Message.Result.parseFrom(reply);
      } catch (InvalidProtocolBufferNanoException e) {
         Log.e(TAG, "unreadable result", e);
         return new Message.Result();
      }
   }

   /**
    * Bytes of one event from the engine. The phone it names delivers it on its event thread.
    */
   static void onRecv(byte[] message) {
      final Message.Events events;
      try {
         // Parsing happens on the thread that delivered the bytes, before any phone lookup; a
         // message that fails to parse is logged and dropped without reaching any phone.
         events = Message.Events.parseFrom(message);
      } catch (InvalidProtocolBufferNanoException e) {
         Log.e(TAG, "unreadable event", e);
         return;
      }
      // The envelope names its phone by handle; if that phone was never registered or was
      // unregistered already, the whole envelope is logged and discarded.
      final SipPhone phone = getPhone(events.phoneHandle);
      if (phone == null) {
         Log.w(TAG, "event for unknown phone " + events.phoneHandle);
         return;
      }
      // Posting moves delivery onto the phone's own thread, so every handler call made by dispatch
      // runs there rather than on the engine's thread; the parsed envelope is captured as a final
      // local for the task.
      phone.post(new Runnable() {
         @Override
         public void run() {
            dispatch(phone, events);
         }
      });
   }

   static void register(SipPhone phone) {
      synchronized (phones) {
         // Keyed by the phone's handle, so registering a second phone with the same handle
         // replaces the first one in the map.
         phones.put(phone.handle(), phone);
      }
   }

   static void unregister(SipPhone phone) {
      synchronized (phones) {
         // Removes whatever phone is mapped at this phone's handle; events arriving for that
         // handle afterwards are dropped by onRecv.
         phones.remove(phone.handle());
      }
   }

   static SipPhone getPhone(int handle) {
      synchronized (phones) {
         // Null when no phone is registered under the handle.
         return phones.get(handle);
      }
   }

   /**
    * The account object of a phone for an account handle, if the app made it.
    */
   static SipAccount findAccount(SipPhone phone, int accountHandle) {
      // Yields null either when the app never made the phone's account module or when that module
      // has no account for the handle; every account-scoped part of dispatch relies on this null
      // to drop the part.
      SipAccountApi accounts = phone.findModule(SipAccountApi.class);
      return accounts == null ? null : accounts.getAccount(accountHandle);
   }

   /**
    * Hands each part of the event envelope to the module object it is about. A part whose module
    * (or account) was never made by the app is dropped.
    */
   static void dispatch(SipPhone phone, Message.Events events) {
      // The parts of one envelope are independent and optional; any number may be present, and
      // they are delivered in the fixed order of the checks below, phone events first and XMPP
      // parts last.
      if (events.phone != null) {
         phone.onPhoneEvents(events.phone);
      }
      if (events.account != null) {
         SipAccount account = findAccount(phone, events.account.accountHandle);
         if (account != null) {
            // Handlers form the outer loop: the first handler gets every present account sub-event
            // (status change, then licensing error, then adornment) before the next handler gets
            // any, and a fresh wrapper object is built for each call.
            for (SipAccountHandler h : account.getHandlers()) {
               if (events.account.accountStatusChanged != null) {
                  h.onSipAccountStatusChangedEvent(account, new com.rendator.sdk.pb.Account.AccountEvents.AccountStatusChangedEvent(events.account.accountStatusChanged));
               }
               if (events.account.licensingError != null) {
                  h.onLicensingError(account, new com.rendator.sdk.pb.Account.AccountEvents.LicensingErrorEvent(events.account.licensingError));
               }
               if (events.account.accountAdornment != null) {
                  h.onAccountAdornmentEvent(account, new com.rendator.sdk.pb.Account.AccountEvents.AccountAdornmentEvent(events.account.accountAdornment));
               }
            }
         }
      }
      if (events.audio != null) {
         // Audio is looked up with findModuleOfType rather than findModule; its sub-events reach
         // each handler in the order device list, codec list, volume, level change.
         SipAudio audio = phone.findModuleOfType(SipAudio.class);
         if (audio != null) {
            com.rendator.sdk.pb.nano.Audio.AudioEvents a = events.audio;
            for (SipAudioHandler h : audio.getHandlers()) {
               if (a.audioDeviceListUpdated != null) {
                  h.onAudioDeviceListUpdatedEvent(audio, new com.rendator.sdk.pb.Audio.AudioEvents.AudioDeviceListUpdatedEvent(a.audioDeviceListUpdated));
               }
               if (a.audioCodecListUpdated != null) {
                  h.onAudioCodecListUpdatedEvent(audio, new com.rendator.sdk.pb.Audio.AudioEvents.AudioCodecListUpdatedEvent(a.audioCodecListUpdated));
               }
               if (a.audioDeviceVolume != null) {
                  h.onAudioDeviceVolumeEvent(audio, new com.rendator.sdk.pb.Audio.AudioEvents.AudioDeviceVolumeEvent(a.audioDeviceVolume));
               }
               if (a.audioDeviceLevelChange != null) {
                  h.onAudioDeviceLevelChangeEvent(audio, new com.rendator.sdk.pb.Audio.AudioEvents.AudioDeviceLevelChangeEvent(a.audioDeviceLevelChange));
               }
            }
         }
      }
      if (events.conversation != null) {
         // Conversation, message-waiting, instant-message, presence and watcher-info parts are
         // account-scoped: the module is found on the SipAccount named by the part, so both the
         // account and its module must exist.
         SipAccount account = findAccount(phone, events.conversation.accountHandle);
         SipConversationApi api = account == null ? null : account.findModule(SipConversationApi.class);
         if (api != null) {
            api.onEvents(events.conversation);
         }
      }
      if (events.mwi != null) {
         SipAccount account = findAccount(phone, events.mwi.accountHandle);
         SipMwiApi api = account == null ? null : account.findModule(SipMwiApi.class);
         if (api != null) {
            api.onEvents(events.mwi);
         }
      }
      if (events.im != null) {
         SipAccount account = findAccount(phone, events.im.accountHandle);
         SipInstantMessageApi api = account == null ? null : account.findModule(SipInstantMessageApi.class);
         if (api != null) {
            api.onEvents(events.im);
         }
      }
      if (events.licensing != null) {
         // Licensing, BI events, cloud connector, push notification, video, remote sync and the
         // VCCS and Sopi parts are phone-scoped and go to the module made on the phone, regardless
         // of any account.
         CpLicensingApi api = phone.findModule(CpLicensingApi.class);
         if (api != null) {
            api.onEvents(events.licensing);
         }
      }
      if (events.bievents != null) {
         CpBIEventsApi api = phone.findModule(CpBIEventsApi.class);
         if (api != null) {
            com.rendator.sdk.pb.nano.Bievents.BIEvents b = events.bievents;
            // As with accounts, each BI handler receives all present sub-events (error, post
            // success, post failure, server info) before the next handler is called.
            for (CpBIEventsHandler h : api.getHandlers()) {
               if (b.onError != null) {
                  h.onError(api, new com.rendator.sdk.pb.Bievents.onErrorEvent(b.onError));
               }
               if (b.onPostSuccess != null) {
                  h.onEventSuccess(api, new com.rendator.sdk.pb.Bievents.onPostSuccessEvent(b.onPostSuccess));
               }
               if (b.onPostFailure != null) {
                  h.onEventFailure(api, new com.rendator.sdk.pb.Bievents.onPostFailureEvent(b.onPostFailure));
               }
               if (b.onServerInfo != null) {
                  h.onServerInfo(api, new com.rendator.sdk.pb.Bievents.onServerInfoEvent(b.onServerInfo));
               }
            }
         }
      }
      if (events.cloudConnector != null) {
         CpCloudConnectorApi api = phone.findModule(CpCloudConnectorApi.class);
         if (api != null) {
            for (CloudConnectorHandler h : api.getHandlers()) {
               if (events.cloudConnector.onServiceConnectionStatusChanged != null) {
                  h.onServiceConnectionStatusChanged(api, new com.rendator.sdk.pb.CloudConnector.OnServiceConnectionStatusChanged(events.cloudConnector.onServiceConnectionStatusChanged));
               }
               if (events.cloudConnector.onAddUserResponse != null) {
                  h.onAddUserResponse(api, new com.rendator.sdk.pb.CloudConnector.OnAddUserResponse(events.cloudConnector.onAddUserResponse));
               }
            }
         }
      }
      if (events.pushNotification != null) {
         XmppPushNotificationApi api = phone.findModule(XmppPushNotificationApi.class);
         if (api != null) {
            for (PushNotificationHandler h : api.getHandlers()) {
               if (events.pushNotification.onPushRegistrationSuccess != null) {
                  h.onPushRegistrationSuccess(api, new com.rendator.sdk.pb.PushNotification.PushNotificationEvents.PushRegistrationSuccessEvent(events.pushNotification.onPushRegistrationSuccess));
               }
               if (events.pushNotification.onPushRegistrationFailure != null) {
                  h.onPushRegistrationFailure(api, new com.rendator.sdk.pb.PushNotification.PushNotificationEvents.PushRegistrationFailureEvent(events.pushNotification.onPushRegistrationFailure));
               }
            }
         }
      }
      if (events.presence != null) {
         SipAccount account = findAccount(phone, events.presence.accountHandle);
         SipPresenceApi api = account == null ? null : account.findModule(SipPresenceApi.class);
         if (api != null) {
            api.onEvents(events.presence);
         }
      }
      if (events.watcherInfo != null) {
         SipAccount account = findAccount(phone, events.watcherInfo.accountHandle);
         SipWatcherInfoApi api = account == null ? null : account.findModule(SipWatcherInfoApi.class);
         if (api != null) {
            api.onEvents(events.watcherInfo);
         }
      }
      if (events.video != null) {
         SipVideo video = phone.findModule(SipVideo.class);
         if (video != null) {
            video.onEvents(events.video);
         }
      }
      if (events.remoteSync != null) {
         SipRemoteSyncApi api = phone.findModule(SipRemoteSyncApi.class);
         if (api != null) {
            api.onEvents(events.remoteSync);
         }
      }
      if (events.vccsAccount != null) {
         // VCCS account and conference parts go to the modules' own onEvents, which choose
         // handlers themselves; the conference module picks them by the VCCS account handle inside
         // the part.
         SipVccsAccountApi api = phone.findModule(SipVccsAccountApi.class);
         if (api != null) {
            api.onEvents(events.vccsAccount);
         }
      }
      if (events.vccsConference != null) {
         SipVccsConferenceApi api = phone.findModule(SipVccsConferenceApi.class);
         if (api != null) {
            api.onEvents(events.vccsConference);
         }
      }
      if (events.genbandSopi != null) {
         SipGenbandSopiApi api = phone.findModule(SipGenbandSopiApi.class);
         if (api != null) {
            api.onEvents(events.genbandSopi);
         }
      }
      // XMPP parts are handled after all the parts above for the same envelope.
      dispatchXmpp(phone, events);
//MORE
   }

   /**
    * The XMPP parts of an event envelope go to the module of the XMPP account they name.
    */
   static void dispatchXmpp(SipPhone phone, Message.Events events) {
      // The account part is delivered to the XmppAccount itself; each other XMPP part goes to the
      // module of the account named by its accountHandle, and is dropped when either the account
      // or that module is absent.
      if (events.xmppAccount != null) {
         XmppAccount account = XmppAccount.find(phone, events.xmppAccount.accountHandle);
         if (account != null) {
            account.onEvents(events.xmppAccount);
         }
      }
      if (events.xmppChat != null) {
         XmppAccount account = XmppAccount.find(phone, events.xmppChat.accountHandle);
         XmppApiChat api = account == null ? null : account.findModule(XmppApiChat.class);
         if (api != null) {
            api.onEvents(events.xmppChat);
         }
      }
      if (events.xmppMultiUserChat != null) {
         XmppAccount account = XmppAccount.find(phone, events.xmppMultiUserChat.accountHandle);
         XmppApiMultiUserChat api = account == null ? null : account.findModule(XmppApiMultiUserChat.class);
         if (api != null) {
            api.onEvents(events.xmppMultiUserChat);
         }
      }
      if (events.xmppFileTransfer != null) {
         XmppAccount account = XmppAccount.find(phone, events.xmppFileTransfer.accountHandle);
         XmppApiFileTransfer api = account == null ? null : account.findModule(XmppApiFileTransfer.class);
         if (api != null) {
            api.onEvents(events.xmppFileTransfer);
         }
      }
      if (events.xmppRoster != null) {
         XmppAccount account = XmppAccount.find(phone, events.xmppRoster.accountHandle);
         XmppApiRoster api = account == null ? null : account.findModule(XmppApiRoster.class);
         if (api != null) {
            api.onEvents(events.xmppRoster);
         }
      }
      if (events.xmppVCard != null) {
         XmppAccount account = XmppAccount.find(phone, events.xmppVCard.accountHandle);
         XmppApiVCard api = account == null ? null : account.findModule(XmppApiVCard.class);
         if (api != null) {
            api.onEvents(events.xmppVCard);
         }
      }
   }
}
