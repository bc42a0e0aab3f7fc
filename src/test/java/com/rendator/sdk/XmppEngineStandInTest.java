/*
 * Runs the SDK's XMPP account, chat, file-transfer and roster APIs against the JNI library and
 * checks which handler callbacks each flow produces, in what order and with which events. setUp
 * sends every SDK request through JniPbBridge, makes a phone and an XMPP account, enables it and
 * blocks until a Connected status is seen, so each test starts connected. tearDown ends the phone.
 * Test handlers come from recorder, which appends each callback's name to calls and its event to
 * events at the same index. Each test first waits for the callback that ends its flow, then
 * asserts on the recorded lists.
 */
package com.rendator.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.rendator.sdk.android.SipPhoneAndroid;
import com.rendator.sdk.handler.XmppAccountHandler;
import com.rendator.sdk.handler.XmppChatHandler;
import com.rendator.sdk.handler.XmppFileTransferHandler;
import com.rendator.sdk.handler.XmppRosterHandler;
import com.rendator.sdk.pb.Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent;
import com.rendator.sdk.pb.Xmppchat.XmppChatEvents;
import com.rendator.sdk.pb.Xmpproster.XmppRosterEvents;
import com.rendator.sdk.pb.nano.Xmppfiletransfer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The XMPP side of the SDK against the engine stand-in (through the JNI library the build makes):
 * a chat with a participant delivers a sent message, a started file transfer reports its file's
 * progress and end, roster changes come back as roster updates.
 */
@RunWith(RobolectricTestRunner.class)
public class XmppEngineStandInTest {

   private SipPhoneAndroid phone;
   private XmppAccount account;

   /** Each handler call, as "methodName" and its event argument. */
   private final List<String> calls = new CopyOnWriteArrayList<>();
   /**
    * Kept index-aligned with calls, so a test finds a callback's event with
    * events.get(calls.indexOf(name)). Copy-on-write lists let the polling test thread read both
    * lists while callbacks append to them.
    */
   private final List<Object> events = new CopyOnWriteArrayList<>();

   @Before
   public void setUp() throws Exception {
      // Set before the phone is made, so any request from the phone or the account goes to the JNI
      // library as a Message.Api and is answered with the bytes the library returns.
      SipSdk.transport = new SipSdk.Transport() {
         @Override
         public byte[] send(com.rendator.sdk.pb.Message.Api api) {
            return JniPbBridge.sendToJni(api);
         }
      };
      phone = new SipPhoneAndroid(RuntimeEnvironment.getApplication(), "", false);
      com.rendator.sdk.pb.Xmpp.XmppAccountSettings settings = new com.rendator.sdk.pb.Xmpp.XmppAccountSettings();
      settings.setUsername("alice");
      settings.setDomain("example.com");
      account = XmppAccount.create(phone, settings);
      assertNotNull("the engine made the XMPP account", account);
      final List<Integer> statuses = new CopyOnWriteArrayList<>();
      // The status handler is added before enable() so the Connected change cannot pass
      // unrecorded. statuses is local because only setUp needs it.
      account.addHandler(new XmppAccountHandler() {
         @Override
         public void onAccountStatusChanged(XmppAccount a, XmppAccountStatusChangedEvent event) {
            statuses.add(event.getAccountStatus());
         }
      });
      account.enable();
      // Blocks until a status change carrying Status_Connected has been recorded, so no test runs
      // against an account that is still connecting.
      waitFor("connected", () -> statuses.contains(com.rendator.sdk.pb.Xmpp.Status_Connected));
   }

   @After
   public void tearDown() {
      phone.end();
   }

   /** A handler of any of the SDK's handler interfaces that records its calls. */
   @SuppressWarnings("unchecked")
   private <T> T recorder(Class<T> type) {
      return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
         // Methods declared by Object are answered here and not recorded: hashCode and equals go
         // by identity, and toString (the default case) gives a label.
         if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
               case "hashCode":
                  return System.identityHashCode(proxy);
               case "equals":
                  return proxy == args[0];
               default:
                  return type.getSimpleName() + " recorder";
            }
         }
         calls.add(method.getName());
         // Each handler method is taken to have the source first and the event second, so args[1]
         // is the event. It is added right after the name to keep both lists aligned.
         events.add(args[1]);
         return method.getReturnType() == int.class ? 0 : null;
      });
   }

   private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
      com.lanvino.voip.VoipTestSupport.waitFor(what, condition);
   }

   @Test
   public void startedChatDeliversSentMessage() throws Exception {
      XmppApiChat chats = XmppApiChat.get(account);
      assertNotNull(chats);
      // The recorder is added before the chat exists so no chat callback is missed.
      chats.addHandler(recorder(XmppChatHandler.class));
      XmppChat chat = chats.newChat();
      chat.addParticipant("bob@example.com");
      chat.start();
      // sendMessage returns the message's handle, which the delivered event must carry back.
      int message = chat.sendMessage("hello");

      waitFor("delivered", () -> calls.contains("onMessageDelivered"));
      // Success is checked only for presence: waiting for delivery alone fixes no order between
      // the two callbacks.
      assertTrue(calls.contains("onSendMessageSuccess"));
      XmppChatEvents.MessageDeliveredEvent delivered =
            (XmppChatEvents.MessageDeliveredEvent) events.get(calls.indexOf("onMessageDelivered"));
      assertEquals(message, delivered.getMessage());
   }

   @Test
   public void startedFileTransferReportsProgressThenCompletes() throws Exception {
      File file = File.createTempFile("transfer", ".txt");
      file.deleteOnExit();
      try (FileOutputStream out = new FileOutputStream(file)) {
         // "some bytes" is 10 bytes in UTF-8, so the item reports fileSizeBytes of 10.
         out.write("some bytes".getBytes("UTF-8"));
      }
      XmppApiFileTransfer transfers = XmppApiFileTransfer.get(account);
      assertNotNull(transfers);
      transfers.addHandler(recorder(XmppFileTransferHandler.class));
      XmppFileTransfer transfer = transfers.createFileTransfer();
      transfer.addParticipant("bob@example.com");
      Xmppfiletransfer.XmppFileTransferItemDetail item = new Xmppfiletransfer.XmppFileTransferItemDetail();
      // The item's handle comes from the API, and the progress events must echo it back.
      item.fileTransferItemHandle = transfers.createFileTransferItem();
      item.localfilePath = file.getAbsolutePath();
      item.localfileName = file.getName();
      item.fileSizeBytes = file.length();
      transfer.configureFileTransferItems(Collections.singletonList(item));
      transfer.start();

      waitFor("transfer ended", () -> calls.contains("onFileTransferEnded"));
      // Comparing the whole list pins both order and completeness: two progress reports, the
      // item's end, then the transfer's end, with no error callback in between.
      assertEquals(java.util.Arrays.asList("onFileTransferItemProgress", "onFileTransferItemProgress",
            "onFileTransferItemEnded", "onFileTransferEnded"), calls);
      Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemProgressEvent last =
            (Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemProgressEvent) events.get(1);
      assertEquals(item.fileTransferItemHandle, last.fileTransferItemHandle);
      assertEquals(100, last.percent);
      assertEquals(Xmppfiletransfer.XmppFileTransferItemEndReason_Complete,
            ((Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemEndedEvent) events.get(2)).endReason);
   }

   @Test
   public void fileTransferWithoutReceiverFails() throws Exception {
      XmppApiFileTransfer transfers = XmppApiFileTransfer.get(account);
      transfers.addHandler(recorder(XmppFileTransferHandler.class));
      XmppFileTransfer transfer = transfers.createFileTransfer();
      // Started with no participant and no configured items, the transfer must report onError and
      // end with a server-error reason.
      transfer.start();

      waitFor("transfer ended", () -> calls.contains("onFileTransferEnded"));
      assertTrue(calls.contains("onError"));
      assertEquals(Xmppfiletransfer.XmppFileTransferEndReason_ServerError,
            ((Xmppfiletransfer.XmppFileTransferEvents.FileTransferEndedEvent) events.get(calls.indexOf("onFileTransferEnded"))).endReason);
   }

   @Test
   public void rosterItemAddedThenRemoved() throws Exception {
      XmppApiRoster rosters = XmppApiRoster.get(account);
      assertNotNull(rosters);
      rosters.addHandler(recorder(XmppRosterHandler.class));
      XmppRoster roster = rosters.createRoster();
      // createRoster brings a full-roster update first. It is awaited and then cleared, so that
      // index 0 afterwards belongs to the update for the add.
      waitFor("full roster", () -> calls.contains("onXmppRosterUpdateEvent"));
      calls.clear();
      events.clear();

      roster.addRosterItem("bob@example.com", "Bob", new String[] {"Friends"});
      waitFor("added", () -> calls.contains("onXmppRosterUpdateEvent"));
      XmppRosterEvents.XmppRosterUpdateEvent added = (XmppRosterEvents.XmppRosterUpdateEvent) events.get(0);
      assertEquals("bob@example.com", added.getAddedList().get(0).getAddress());
      // Display name and groups are read from the nano message behind the wrapper event.
      assertEquals("Bob", added.getNano().added[0].displayName);
      assertEquals("Friends", added.getNano().added[0].groups[0]);

      calls.clear();
      events.clear();
      roster.removeRosterItem("bob@example.com");
      waitFor("removed", () -> calls.contains("onXmppRosterUpdateEvent"));
      assertEquals(Collections.singletonList("bob@example.com"),
            ((XmppRosterEvents.XmppRosterUpdateEvent) events.get(0)).getRemovedList());
   }
}
