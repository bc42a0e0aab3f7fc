/*
 * Checks the request fields built by the XMPP roster, vCard, presence, chat and file-transfer
 * objects and by VCCS mute, each read back through last() from the RecordingEngineTest recorder.
 * It also checks a few getters of the protobuf wrapper classes. account() builds a fresh XMPP
 * account on phone 9 for each test. The per-module APIs obtained from it create the objects whose
 * handles the recorder hands out from 200 upward.
 */
package com.rendator.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rendator.sdk.pb.nano.Xmpproster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The requests the XMPP roster, vCard, account, chat, file transfer and VCCS conference calls
 * build, as the engine reads them back from bytes. The engine is a recorder on SipSdk's send path.
 */
@RunWith(RobolectricTestRunner.class)
public class XmppAndVccsRequestsTest extends RecordingEngineTest {

   public XmppAndVccsRequestsTest() {
      // Handles start at 200, so any handle asserted here comes from a recorder answer.
      super(200);
   }

   private XmppAccount account() {
      com.rendator.sdk.pb.Xmpp.XmppAccountSettings settings = new com.rendator.sdk.pb.Xmpp.XmppAccountSettings();
      settings.setUsername("alice");
      settings.setDomain("example.com");
      // The phone just wraps handle 9, which becomes the phoneHandle of the requests below.
      XmppAccount account = XmppAccount.create(new SipPhone(9), settings);
      assertNotNull(account);
      return account;
   }

   @Test
   public void rosterRequestsCarryRosterHandleAddressNameAndGroups() {
      XmppRoster roster = XmppApiRoster.get(account()).createRoster();

      roster.addRosterItem("bob@example.com", "Bob", new String[] {"Friends", "Work"});
      Xmpproster.XmppRosterApi.AddRosterItem add = last().xmppRoster.addRosterItem;
      // The roster's own handle, handed out by the recorder when createRoster ran, addresses the
      // item.
      assertEquals(roster.handle(), add.rosterHandle);
      assertEquals("bob@example.com", add.address);
      assertEquals("Bob", add.displayName);
      assertArrayEquals(new String[] {"Friends", "Work"}, add.groups);

      roster.updateRosterItem("bob@example.com", null, null);
      // A null display name and null groups are sent as an empty string and an empty array, not as
      // missing fields.
      assertEquals("", last().xmppRoster.updateRosterItem.displayName);
      assertEquals(0, last().xmppRoster.updateRosterItem.groups.length);

      roster.acceptSubscriptionRequest("carol@example.com");
      assertEquals("carol@example.com", last().xmppRoster.acceptSubscriptionRequest.address);
      roster.rejectSubscriptionRequest("dave@example.com");
      assertEquals("dave@example.com", last().xmppRoster.rejectSubscriptionRequest.address);
      roster.removeRosterItem("bob@example.com");
      assertEquals(roster.handle(), last().xmppRoster.removeRosterItem.rosterHandle);
      assertEquals("bob@example.com", last().xmppRoster.removeRosterItem.address);
   }

   @Test
   public void fetchVCardAndCannedPresence() {
      XmppAccount account = account();
      XmppVCard vcard = XmppApiVCard.get(account).createVCard();
      vcard.fetchVCard("bob@example.com");
      assertEquals(vcard.handle(), last().xmppVCard.fetchVCard.vcardHandle);
      assertEquals("bob@example.com", last().xmppVCard.fetchVCard.jid);

      account.publishCannedPresence(com.rendator.sdk.pb.Presence.CannedStatus_Busy, null);
      // The presence request names the account by the handle held in account.handle().
      assertEquals(account.handle().get(), last().xmppAccount.publishCannedPresence.accountHandle);
      assertEquals(com.rendator.sdk.pb.Presence.CannedStatus_Busy, last().xmppAccount.publishCannedPresence.cannedStatus);
      // A null note is sent as an empty string.
      assertEquals("", last().xmppAccount.publishCannedPresence.note);
   }

   @Test
   public void chatAndFileTransferAreAddressedAndStarted() {
      XmppAccount account = account();
      // newChat's handle comes from the recorder and is what addParticipant and start send.
      XmppChat chat = XmppApiChat.get(account).newChat();
      chat.addParticipant("bob@example.com");
      assertEquals(chat.handle(), last().xmppChat.addParticipant.xmppChatHandle);
      assertEquals("bob@example.com", last().xmppChat.addParticipant.participantAddress);
      chat.start();
      assertEquals(chat.handle(), last().xmppChat.start.xmppChatHandle);

      XmppApiFileTransfer transfers = XmppApiFileTransfer.get(account);
      XmppFileTransfer transfer = transfers.createFileTransfer();
      transfer.addParticipant("bob@example.com");
      assertEquals("bob@example.com", last().xmppFileTransfer.addParticipant.targetAddress);
      com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferItemDetail item =
            new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferItemDetail();
      // createFileTransferItem returns the handle the recorder answered, and the item detail then
      // carries it.
      item.fileTransferItemHandle = transfers.createFileTransferItem();
      assertTrue(last().xmppFileTransfer.createFileTransferItem != null);
      item.localfilePath = "/tmp/a.txt";
      transfer.configureFileTransferItems(java.util.Collections.singletonList(item));
      assertEquals(transfer.handle(), last().xmppFileTransfer.configureFileTransferItems.fileTransferHandle);
      // The single item is the first entry of fileItems, with its local path intact.
      assertEquals("/tmp/a.txt", last().xmppFileTransfer.configureFileTransferItems.fileItems[0].localfilePath);
      transfer.start();
      assertEquals(transfer.handle(), last().xmppFileTransfer.start.fileTransferHandle);
      transfer.reject();
      // start and reject both address the transfer by the same handle.
      assertEquals(transfer.handle(), last().xmppFileTransfer.reject.fileTransferHandle);
   }

   @Test
   public void muteParticipantNamesConferenceParticipantAndMute() {
      SipVccsConferenceApi vccs = SipVccsConferenceApi.get(new SipPhone(9));
      assertNotNull(vccs);
      // MuteParticipant returns 0 here, and its second and third arguments become the conference
      // and participant handles.
      assertEquals(0, vccs.MuteParticipant(1, 55, 66, true));
      assertEquals(55, last().vccsConference.muteParticipant.vccsConferenceHandle);
      assertEquals(66, last().vccsConference.muteParticipant.vccsConferenceParticipantHandle);
      assertTrue(last().vccsConference.muteParticipant.mute);
   }

   @Test
   public void wrapperGettersReadTheirNanoFields() {
      com.rendator.sdk.pb.Account.AccountEvents.AccountStatusChangedEvent event =
            new com.rendator.sdk.pb.Account.AccountEvents.AccountStatusChangedEvent().setAccountBindingIpVersion(2);
      // The value set as the account binding IP version is what getIpVersionInUse reports.
      assertEquals(2, event.getIpVersionInUse());

      com.rendator.sdk.pb.Account.AccountSettings settings = new com.rendator.sdk.pb.Account.AccountSettings();
      // With the nano array unset, the getter returns an empty list; once the array is set, it
      // returns the array's elements in order.
      assertTrue(settings.getRequiredCertPublicKeys().isEmpty());
      settings.getNano().requiredCertPublicKeys = new String[] {"k1", "k2"};
      assertEquals(java.util.Arrays.asList("k1", "k2"), settings.getRequiredCertPublicKeys());

      com.rendator.sdk.pb.Remotesync.RemoteSyncSettings sync = new com.rendator.sdk.pb.Remotesync.RemoteSyncSettings();
      sync.setPassword("secret");
      // The password set on the wrapper is read back unchanged.
      assertEquals("secret", sync.getPassword());
   }
}
