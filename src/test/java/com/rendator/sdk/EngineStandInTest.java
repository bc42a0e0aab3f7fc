/*
 * Drives the SDK over the native JNI path. setUp installs a transport that hands each request to
 * JniPbBridge.sendToJni and builds a SipPhoneAndroid. Each test then sends requests and runs the
 * main looper through waitFor until the expected engine event has been recorded, and tearDown ends
 * the phone. Handlers collect events into CopyOnWriteArrayList instances that the waitFor
 * conditions read. The call test chains its steps, each waiting for the event the previous request
 * produces: registration, ringing then connection, local hold, and hangup.
 */
package com.rendator.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.SipAccountHandler;
import com.rendator.sdk.handler.SipConversationHandler;
import com.rendator.sdk.pb.Account.AccountEvents.AccountStatusChangedEvent;
import com.rendator.sdk.pb.Conversation.ConversationEvents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The SDK against the engine stand-in, through the JNI library the build makes (lib rendatorsdk on
 * java.library.path): requests go through JniPbBridge.send0, events come back on the engine's
 * thread and SipPhoneAndroid posts them to the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineStandInTest {

   /**
    * Made fresh in setUp and ended in tearDown, so no phone outlives its test.
    */
   private SipPhoneAndroid phone;

   @Before
   public void setUp() {
      // Other tests may have put a recorder in place of the engine.
      SipSdk.transport = new SipSdk.Transport() {
         @Override
         public byte[] send(com.rendator.sdk.pb.Message.Api api) {
            // Each request is serialised through the JNI bridge, and the bytes it returns are the
            // engine's answer.
            return JniPbBridge.sendToJni(api);
         }
      };
      // Built only after the transport is set, so whatever the phone sends from construction on
      // reaches the JNI bridge.
      phone = new SipPhoneAndroid(RuntimeEnvironment.getApplication(), "", false);
   }

   @After
   public void tearDown() {
      // Runs after failed tests too, since JUnit calls @After methods regardless of the outcome.
      phone.end();
   }

   /** Runs the main looper until the condition holds (events arrive from the engine's thread). */
   private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
      com.lanvino.voip.VoipTestSupport.waitFor(what, condition);
   }

   private SipAccount enabledAccount(String domain, List<Integer> statuses) {
      SipAccountApi accounts = SipAccountApi.get(phone);
      // SipAccountApi.get can yield null, and the message names the missing module when it does.
      assertNotNull("the engine has the account module", accounts);
      SipAccount account = accounts.newAccount(new com.rendator.sdk.pb.Account.AccountSettings()
            .setUsername("alice").setDomain(domain));
      account.addHandler(new SipAccountHandler.SipAccountHandlerAdapter() {
         @Override
         public void onSipAccountStatusChangedEvent(SipAccount a, AccountStatusChangedEvent event) {
            // Fails the test if an event is delivered off the main looper's thread, that is, if it
            // was not reposted from the engine's thread.
            assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
            statuses.add(event.getAccountStatus());
         }
      });
      // Enabled only after the handler is attached, so the first status change is recorded;
      // enabledAccountRegisters expects that first change to be Registering.
      account.enable();
      return account;
   }

   @Test
   public void enabledAccountRegisters() throws Exception {
      List<Integer> statuses = new CopyOnWriteArrayList<>();
      enabledAccount("example.com", statuses);
      waitFor("registered", () -> statuses.contains(com.rendator.sdk.pb.Account.Status_Registered));
      // statuses.get(0) is the earliest event, so registration has to report Registering before
      // Registered.
      assertEquals(com.rendator.sdk.pb.Account.Status_Registering, (int) statuses.get(0));
   }

   @Test
   public void accountWithoutDomainFails() throws Exception {
      List<Integer> statuses = new CopyOnWriteArrayList<>();
      // The empty domain is what this test expects to drive the account to Failure.
      enabledAccount("", statuses);
      waitFor("failure", () -> statuses.contains(com.rendator.sdk.pb.Account.Status_Failure));
      // Checked once Failure has arrived, so it covers only the events received up to that point.
      assertTrue(!statuses.contains(com.rendator.sdk.pb.Account.Status_Registered));
   }

   @Test
   public void outgoingCallRingsConnectsHoldsAndEnds() throws Exception {
      List<Integer> statuses = new CopyOnWriteArrayList<>();
      SipAccount account = enabledAccount("example.com", statuses);
      // The call is placed only once the account is registered.
      waitFor("registered", () -> statuses.contains(com.rendator.sdk.pb.Account.Status_Registered));

      SipConversationApi conversations = SipConversationApi.get(account);
      assertNotNull("the engine has the conversation module", conversations);
      List<Integer> states = new CopyOnWriteArrayList<>();
      List<Boolean> holds = new CopyOnWriteArrayList<>();
      List<Integer> endReasons = new CopyOnWriteArrayList<>();
      // One handler on the account's conversation API hears the events of the call created below
      // without holding that call object.
      conversations.addHandler(new SipConversationHandler.SipConversationHandlerAdapter() {
         @Override
         public void onConversationStateChangedEvent(SipConversation c, ConversationEvents.ConversationStateChangedEvent e) {
            states.add(e.getConversationState());
         }

         @Override
         public void onConversationMediaChangedEvent(SipConversation c, ConversationEvents.ConversationMediaChangedEvent e) {
            holds.add(e.getLocalHold());
         }

         @Override
         public void onConversationEndedEvent(SipConversation c, ConversationEvents.ConversationEndedEvent e) {
            endReasons.add(e.getEndReason());
         }
      });
      SipConversation call = conversations.newConversation();
      call.addParticipant("sip:bob@example.com");
      call.start();
      waitFor("connected", () -> states.contains(com.rendator.sdk.pb.Conversation.ConversationState_Connected));
      // Ringing has to come first: states.get(0) is checked only after Connected has arrived.
      assertEquals("rings first", com.rendator.sdk.pb.Conversation.ConversationState_RemoteRinging, (int) states.get(0));

      call.hold();
      // Hold is reported as a media-changed event whose local hold flag is true.
      waitFor("held", () -> holds.contains(true));

      call.end();
      waitFor("ended", () -> !endReasons.isEmpty());
      assertEquals(com.rendator.sdk.pb.Conversation.ConversationEndReason_UserTerminatedLocally, (int) endReasons.get(0));
      // After the ended event, the call's handle no longer resolves through the API.
      assertEquals(null, conversations.getConversation(call.handle()));
   }
}
