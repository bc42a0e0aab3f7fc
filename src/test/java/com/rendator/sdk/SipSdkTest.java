/*
 * Tests the SDK layer against the RecordingEngineTest recorder. Each test wraps a phone by handle
 * and creates an account through accountOf. It then either asserts on the request that last() read
 * back, or encodes a Message.Events, feeds it to SipSdk.onRecv and checks which handler is called
 * with which object. Events are routed by phone handle, then account handle, then the handle of
 * the conversation, subscription or chat. The SDK supplies a wrapper for an object handle it never
 * created. accountOf and injectConversationApi are shared setup, and each test ends its phone at
 * the close.
 */
package com.rendator.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.handler.SipMessageWaitingIndicationHandler;
import com.rendator.sdk.pb.Conversation.ConversationEvents;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.Mwi.MwiEvents;
import com.rendator.sdk.pb.nano.Conversation;
import com.rendator.sdk.pb.nano.Mwi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK layer: the requests its calls build, module availability, and events from bytes to the
 * handler of the right object. The engine is replaced by a recorder on the phone's send path: the
 * tests drive the classes through SipSdk's own onRecv/dispatch.
 */
@RunWith(RobolectricTestRunner.class)
public class SipSdkTest extends RecordingEngineTest {

   public SipSdkTest() {
      // Module probes and create requests get handles from 100 upward until a test sets
      // nextHandle.
      super(100);
   }

   /** A phone wrapping handle 7 (no create request), delivering events inline. */
   private static SipPhone phone(int handle) {
      // The handle given here is the phoneHandle that requests carry and that events must name to
      // be delivered.
      return new SipPhone(handle);
   }

   @Test
   public void conversationStateEventReachesHandlerOfThatConversation() {
      SipPhone phone = phone(7);
      SipAccount account = accountOf(phone, 3);
      SipConversationApi api = injectConversationApi(account);
      final List<SipConversation> seen = new ArrayList<>();
      final List<Integer> states = new ArrayList<>();
      // Registered on the API rather than on a conversation, so it hears conversation 42 without
      // ever holding that object.
      api.addHandler(new SipConversationHandler.SipConversationHandlerAdapter() {
         @Override
         public void onConversationStateChangedEvent(SipConversation c, ConversationEvents.ConversationStateChangedEvent e) {
            seen.add(c);
            states.add(e.getConversationState());
         }
      });

      Message.Events events = new Message.Events();
      events.phoneHandle = 7;
      events.conversation = new Conversation.ConversationEvents();
      events.conversation.accountHandle = 3;
      events.conversation.conversationHandle = 42;
      events.conversation.conversationStateChangedEvent = new Conversation.ConversationEvents.ConversationStateChangedEvent();
      events.conversation.conversationStateChangedEvent.conversationState = com.rendator.sdk.pb.Conversation.ConversationState_Connected;
      // Addressed to phone 7, account 3 and conversation 42. No conversation 42 was created, so
      // delivery also shows the SDK making one for that handle.
      SipSdk.onRecv(MessageNano.toByteArray(events));

      assertEquals(1, seen.size());
      assertEquals(42, seen.get(0).handle());
      assertSame(api, seen.get(0).getApi());
      assertEquals(Integer.valueOf(com.rendator.sdk.pb.Conversation.ConversationState_Connected), states.get(0));
      // The wrapper made during dispatch is registered with the API, so a later lookup of 42
      // returns the same object.
      assertSame(seen.get(0), api.getConversation(42));
      phone.end();
   }

   @Test
   public void eventForOtherAccountOrUnknownPhoneGoesNowhere() {
      SipPhone phone = phone(8);
      SipAccount account = accountOf(phone, 3);
      SipConversationApi api = injectConversationApi(account);
      final List<SipConversation> seen = new ArrayList<>();
      api.addHandler(new SipConversationHandler.SipConversationHandlerAdapter() {
         @Override
         public void onConversationEndedEvent(SipConversation c, ConversationEvents.ConversationEndedEvent e) {
            seen.add(c);
         }
      });
      Message.Events events = new Message.Events();
      events.phoneHandle = 8;
      events.conversation = new Conversation.ConversationEvents();
      events.conversation.accountHandle = 4;
      events.conversation.conversationEndedEvent = new Conversation.ConversationEvents.ConversationEndedEvent();
      // Account 4 is not on this phone, so the first event reaches no handler.
      SipSdk.onRecv(MessageNano.toByteArray(events));
      events.phoneHandle = 99;
      events.conversation.accountHandle = 3;
      // The account is right this time, but phone 99 is unknown, so this event is dropped as well.
      SipSdk.onRecv(MessageNano.toByteArray(events));
      assertTrue(seen.isEmpty());
      phone.end();
   }

   @Test
   public void mwiStatusEventReachesSubscriptionHandler() {
      SipPhone phone = phone(9);
      SipAccount account = accountOf(phone, 5);
      SipMwiApi api = SipMwiApi.get(account);
      final List<Integer> subs = new ArrayList<>();
      api.addHandler(new SipMessageWaitingIndicationHandler() {
         public void onNewMWISubscriptionEvent(SipMwiSubscription s, MwiEvents.NewMWISubscriptionEvent e) { }
         public void onIncomingMWIStatusEvent(SipMwiSubscription s, MwiEvents.IncomingMWIStatusEvent e) {
            subs.add(s.handle());
         }
         public void onMWISubscriptionStateChangedEvent(SipMwiSubscription s, MwiEvents.MWISubscriptionStateChangedEvent e) { }
         public void onMWISubscriptionEndedEvent(SipMwiSubscription s, MwiEvents.MWISubscriptionEndedEvent e) { }
      });
      Message.Events events = new Message.Events();
      events.phoneHandle = 9;
      events.mwi = new Mwi.MwiEvents();
      events.mwi.accountHandle = 5;
      events.mwi.subscriptionHandle = 11;
      events.mwi.incomingMWIStatus = new Mwi.MwiEvents.IncomingMWIStatusEvent();
      // Subscription 11 was never created, yet the handler still gets a subscription wrapping
      // handle 11.
      SipSdk.onRecv(MessageNano.toByteArray(events));
      assertEquals(1, subs.size());
      assertEquals(Integer.valueOf(11), subs.get(0));
      phone.end();
   }

   @Test
   public void getModuleBuildsOnceAndRemembersOnlyAvailableModules() {
      SipPhone phone = phone(10);
      // An array, so the anonymous builder can count its calls.
      final int[] builds = {0};
      ApiModule.ModuleBuilder<MediaManager> unavailable = new ApiModule.ModuleBuilder<MediaManager>() {
         @Override
         public MediaManager build() {
            builds[0]++;
            return null;
         }
      };
      assertNull(phone.getModule(MediaManager.class, unavailable));
      assertNull(phone.getModule(MediaManager.class, unavailable));
      // A null build is not cached: both calls ran the builder, and findModule then finds nothing.
      assertEquals(2, builds[0]);
      assertNull(phone.findModule(MediaManager.class));

      // the real builder probes with an empty MediaApi and keeps the module
      MediaManager media = MediaManager.get(phone);
      assertNotNull(media);
      assertNotNull(last().media);
      assertNull(last().media.initializeMediaStack);
      // An available module is cached, so the second get returns the same instance.
      assertSame(media, MediaManager.get(phone));
      phone.end();
   }

   @Test
   public void conversationRequestsCarryHandlesAndFields() {
      SipPhone phone = phone(12);
      SipAccount account = accountOf(phone, 6);
      SipConversationApi api = injectConversationApi(account);
      SipConversation conversation = new SipConversation(api, 21);
      conversation.setMediaEnabled(2, true);
      assertEquals(12, last().phoneHandle);
      assertEquals(21, last().conversation.setMediaEnabled.conversationHandle);
      assertEquals(2, last().conversation.setMediaEnabled.mediaType);
      // mediaType 2 and enabled true are copied unchanged into setMediaEnabled.
      assertTrue(last().conversation.setMediaEnabled.enabled);
      conversation.setAnonymousMode(true);
      // The boolean anonymous mode is sent as the integer 1.
      assertEquals(1, last().conversation.setAnonymousMode.anonymousMode);
      conversation.addParticipant("sip:alice@example.com");
      assertEquals("sip:alice@example.com", last().conversation.addParticipant.targetAddress);
      // Adding a participant does not also send a start request.
      assertNull(last().conversation.start);
      SipConversation created = api.newConversation();
      assertEquals(6, last().conversation.create.accountHandle);
      // The create request names account 6, and the new conversation is registered under the
      // handle the recorder returned.
      assertSame(created, api.getConversation(created.handle()));
      phone.end();
   }

   @Test
   public void permissionNamesMapToEngineCodes() {
      assertEquals(com.rendator.sdk.pb.nano.Phone.PermissionCamera, SipPhone.permissionCode("android.permission.CAMERA"));
      assertEquals(com.rendator.sdk.pb.nano.Phone.PermissionMicrophone, SipPhone.permissionCode("android.permission.RECORD_AUDIO"));
      assertEquals(com.rendator.sdk.pb.nano.Phone.PermissionUnknown, SipPhone.permissionCode("x"));
      // A null name maps to PermissionUnknown, just like the unrecognised x above.
      assertFalse(SipPhone.permissionCode(null) != com.rendator.sdk.pb.nano.Phone.PermissionUnknown);
   }

   @Test
   public void xmppNewMessageEventReachesChatHandlerOfThatChat() {
      SipPhone phone = phone(8);
      // Set so that the XmppAccount create request is answered with 9, as the next assertion
      // checks.
      nextHandle = 9;
      XmppAccount account = XmppAccount.create(phone, new com.rendator.sdk.pb.Xmpp.XmppAccountSettings());
      assertNotNull(account);
      // An XMPP account's handle is read through get(), unlike the plain int handles of the SIP
      // objects.
      assertEquals(9, account.handle().get());
      assertNotNull(last().xmppAccount.create);
      XmppApiChat api = XmppApiChat.get(account);
      assertNotNull(api);
      final List<XmppChat> seen = new ArrayList<>();
      final List<String> texts = new ArrayList<>();
      api.addHandler(new RecordingXmppChatHandler() {
         @Override
         public void onNewMessage(XmppChat chat, com.rendator.sdk.pb.Xmppchat.XmppChatEvents.NewMessageEvent event) {
            seen.add(chat);
            texts.add(event.getMessageContent());
         }
      });

      Message.Events events = new Message.Events();
      events.phoneHandle = 8;
      events.xmppChat = new com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents();
      events.xmppChat.accountHandle = 9;
      events.xmppChat.xmppChatHandle = 55;
      events.xmppChat.newMessage = new com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents.NewMessageEvent();
      events.xmppChat.newMessage.messageContent = "hello";
      // Routed by phone 8, account 9 and chat 55, and chat 55 was never created beforehand.
      SipSdk.onRecv(MessageNano.toByteArray(events));

      assertEquals(1, seen.size());
      assertEquals(55, seen.get(0).handle());
      assertSame(api, seen.get(0).getApi());
      assertEquals("hello", texts.get(0));

      // A reply on that chat is a SendMessage request for its handle, on the account.
      seen.get(0).sendMessage("hi");
      assertEquals(55, last().xmppChat.sendMessage.xmppChatHandle);
      assertEquals("hi", last().xmppChat.sendMessage.messageContent);
      // The reply carries the chat's handle 55 together with account 9 and phone 8, all taken from
      // the chat the SDK made for the event.
      assertEquals(9, last().xmppChat.accountHandle);
      assertEquals(8, last().phoneHandle);
      account.destroy();
      phone.end();
   }

   /** Ignores every chat event; tests override the one they watch. */
   private static class RecordingXmppChatHandler implements com.rendator.sdk.handler.XmppChatHandler {
      public void onNewChat(XmppChat c, com.rendator.sdk.pb.Xmppchat.XmppChatEvents.NewChatEvent e) { }
      public void onIsComposingMessage(XmppChat c, com.rendator.sdk.pb.Xmppchat.XmppChatEvents.IsComposingMessageEvent e) { }
      public void onNewMessage(XmppChat c, com.rendator.sdk.pb.Xmppchat.XmppChatEvents.NewMessageEvent e) { }
      public void onMessageDelivered(XmppChat c, com.rendator.sdk.pb.Xmppchat.XmppChatEvents.MessageDeliveredEvent e) { }
      public void onMessageDisplayed(XmppChat c, com.rendator.sdk.pb.Xmppchat.XmppChatEvents.MessageDisplayedEvent e) { }
      public void onSendMessageSuccess(XmppChat c, com.rendator.sdk.pb.Xmppchat.XmppChatEvents.SendMessageSuccessEvent e) { }
      public void onSendMessageFailure(XmppChat c, com.rendator.sdk.pb.Xmppchat.XmppChatEvents.SendMessageFailureEvent e) { }
      public void onNotifyMessageDeliveredSuccess(XmppChat c, com.rendator.sdk.pb.Xmppchat.XmppChatEvents.NotifyMessageDeliveredSuccessEvent e) { }
      public void onNotifyMessageDisplayedSuccess(XmppChat c, com.rendator.sdk.pb.Xmppchat.XmppChatEvents.NotifyMessageDisplayedSuccessEvent e) { }
      public void onChatEnded(XmppChat c, com.rendator.sdk.pb.Xmppchat.XmppChatEvents.ChatEndedEvent e) { }
      public void onError(XmppChat c, com.rendator.sdk.pb.Xmppchat.XmppChatEvents.ErrorEvent e) { }
      public void onMessageDeliveryError(XmppChat c, com.rendator.sdk.pb.Xmppchat.XmppChatEvents.MessageDeliveryErrorEvent e) { }
      public void onValidateChatHandleResult(XmppChat c, com.rendator.sdk.pb.Xmppchat.XmppChatEvents.ValidateChatHandleResultEvent e) { }
   }

   @Test
   public void remoteSyncCallHistoryTypeRoundTrips() {
      SipPhone phone = phone(11);
      SipRemoteSyncApi api = SipRemoteSyncApi.get(phone);
      // The remote-sync object comes from the API with a null argument; only its bit helpers are
      // exercised.
      SipRemoteSync sync = api.Create(null);
      int state = sync.SetCallHistoryTypeBitsHelper(3, 0);
      state = sync.SetCallFeatureUtilizationBitsHelper(16, state);
      // Call history type 3 is set into an empty state and feature bits 16 are then added; the
      // type still reads back as 3, so for these values the feature bits leave the type bits
      // alone.
      assertEquals(3, sync.GetCallHistoryTypeHelper(state));
      // Setting 10 on that state replaces the 3 rather than combining with it.
      assertEquals(10, sync.GetCallHistoryTypeHelper(sync.SetCallHistoryTypeBitsHelper(10, state)));
      phone.end();
   }

   /** An account of the phone whose create request the recorder answers with the given handle. */
   private SipAccount accountOf(SipPhone phone, int accountHandle) {
      SipAccountApi api = SipAccountApi.get(phone); // its availability probe takes a handle too
      // For accountHandle 3, the create request is answered with 3, which the assertion below
      // confirms.
      nextHandle = accountHandle;
      SipAccount account = api.newAccount();
      assertEquals(accountHandle, account.handle());
      return account;
   }

   /**
    * Fetches the account's conversation API; the assertion on last() shows the lookup sent a
    * conversation request as its probe.
    */
   private SipConversationApi injectConversationApi(SipAccount account) {
      SipConversationApi api = SipConversationApi.get(account);
      assertNotNull(api);
      assertNotNull(last().conversation);
      return api;
   }
}
