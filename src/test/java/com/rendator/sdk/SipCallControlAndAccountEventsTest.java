/*
 * Checks SipConversation's call control requests and account event routing against the
 * RecordingEngineTest recorder. Each call is followed by assertions on last(), the request the
 * recorder read back from bytes. Conversations are built straight from handles 50 and 51, so only
 * the account needs a create request. Events are fed either as encoded Message.Events through
 * SipSdk.onRecv or as phone events straight to onPhoneEvents.
 */
package com.rendator.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import com.rendator.sdk.handler.SipAccountHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Call control requests of SipConversation (reject, blind and attended transfer, DTMF) and the
 * account adornment event reaching the SipAccountHandler of its account. The engine is a recorder
 * on SipSdk's transport.
 */
@RunWith(RobolectricTestRunner.class)
public class SipCallControlAndAccountEventsTest extends RecordingEngineTest {

   public SipCallControlAndAccountEventsTest() {
      // Requests answered before accountOf resets the counter get handles from 100 upward.
      super(100);
   }

   private SipAccount accountOf(SipPhone phone, int accountHandle) {
      SipAccountApi api = SipAccountApi.get(phone); // its availability probe takes a handle too
      // With accountHandle 4, the create request is answered with 4 and the counter moves on to 5.
      nextHandle = accountHandle;
      SipAccount account = api.newAccount();
      assertEquals(accountHandle, account.handle());
      return account;
   }

   @Test
   public void rejectTransferAndDtmfBuildTheirRequests() {
      SipPhone phone = new SipPhone(31);
      SipAccount account = accountOf(phone, 4);
      SipConversationApi api = SipConversationApi.get(account);
      // Built directly, so no create request is sent; only the handles end up in the requests.
      SipConversation call = new SipConversation(api, 50);
      SipConversation other = new SipConversation(api, 51);

      call.reject(486);
      assertEquals(31, last().phoneHandle);
      assertEquals(50, last().conversation.reject.conversationHandle);
      assertEquals(486, last().conversation.reject.rejectReason);

      call.transfer("sip:bob@example.com");
      assertEquals(50, last().conversation.transferBlind.conversationHandle);
      assertEquals("sip:bob@example.com", last().conversation.transferBlind.targetAddress);
      // Blind and attended transfer use separate request fields, and the blind one leaves the
      // attended one unset.
      assertNull(last().conversation.transferAttended);

      // Passing a conversation instead of an address selects the attended form, with handle 51 as
      // the target.
      call.transfer(other);
      assertEquals(50, last().conversation.transferAttended.conversationHandle);
      assertEquals(51, last().conversation.transferAttended.transferTargetConversation);

      call.startDtmfTone(11, true);
      assertEquals(11, last().conversation.startDtmfTone.toneId);
      assertTrue(last().conversation.startDtmfTone.playLocally);
      call.stopDtmfTone();
      assertEquals(50, last().conversation.stopDtmfTone.conversationHandle);
      phone.end();
   }

   @Test
   public void adornmentEventReachesHandlerOfItsAccount() {
      SipPhone phone = new SipPhone(32);
      SipAccount account = accountOf(phone, 6);
      final List<Integer> ids = new ArrayList<>();
      final List<SipAccount> accounts = new ArrayList<>();
      account.addHandler(new SipAccountHandler.SipAccountHandlerAdapter() {
         @Override
         public void onAccountAdornmentEvent(SipAccount a, com.rendator.sdk.pb.Account.AccountEvents.AccountAdornmentEvent e) {
            accounts.add(a);
            ids.add(e.getAdornmentMessageId());
         }
      });

      Message.Events events = new Message.Events();
      events.phoneHandle = 32;
      events.account = new Account.AccountEvents();
      events.account.accountHandle = 6;
      events.account.accountAdornment = new Account.AccountEvents.AccountAdornmentEvent();
      events.account.accountAdornment.adornmentMessageId = 77;
      // Routed by phone handle 32 and then account handle 6 to the handler added on that account.
      SipSdk.onRecv(MessageNano.toByteArray(events));

      assertEquals(1, ids.size());
      assertEquals(Integer.valueOf(77), ids.get(0));
      // The handler gets the very SipAccount the test created, not a new wrapper for handle 6.
      assertSame(account, accounts.get(0));
      phone.end();
   }

   @Test
   public void certificateDetailsComeFromTheLastTlsErrorOfThePhone() {
      SipPhone phone = new SipPhone(33);
      assertNull(phone.getLastCertificateError());
      com.rendator.sdk.pb.nano.Phone.PhoneEvents events = new com.rendator.sdk.pb.nano.Phone.PhoneEvents();
      events.error = new com.rendator.sdk.pb.nano.Phone.PhoneEvents.PhoneErrorEvent();
      events.error.sourceModule = "Network";
      events.error.errorText = "socket closed";
      phone.onPhoneEvents(events);
      // An error from the Network module leaves the certificate error unset. The same events
      // object is then reused with a TLS source, whose text is kept verbatim.
      assertNull(phone.getLastCertificateError());
      events.error.sourceModule = "TLS";
      events.error.errorText = "CN=sip.example.com, issuer=Example CA, expired";
      phone.onPhoneEvents(events);
      assertEquals("CN=sip.example.com, issuer=Example CA, expired", phone.getLastCertificateError());
      phone.end();
   }
}
