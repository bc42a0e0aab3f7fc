/*
 * Serializes the nano envelopes Message.Api, Message.Result and Message.Events with
 * MessageNano.toByteArray, parses them back with parseFrom, and checks that nested module
 * messages, repeated fields, 64-bit values and field defaults survive. Other tests exercise the
 * hand-written wrapper classes of this package: they build a wrapper and read its getNano(), or
 * wrap a parsed nano message and read its getters. Along the way the tests check several wrapper
 * rules: a null string is stored as an empty string, a null entry in a list or array is dropped,
 * an unset message field reads as null, and setting a message to null clears it. header() builds
 * nano SIP headers for the envelope tests.
 */
package com.rendator.sdk.pb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The envelope messages survive a trip through bytes with nested module messages, and the
 * wrappers map to their nano messages where they do more than copy.
 */
public class MessageRoundTripTest {

    @Test
    public void apiWithNestedConversationRequestSurvivesBytes() throws Exception {
        com.rendator.sdk.pb.nano.Conversation.MediaInfo audio = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
        // The enum constants come from the wrapper class Conversation, while the message types
        // come from the nano package. The nano fields take those constants directly.
        audio.mediaType = Conversation.MediaType_Audio;
        audio.mediaDirection = Conversation.MediaDirection_SendReceive;
        audio.audioCodec = new com.rendator.sdk.pb.nano.Conversation.AudioCodec();
        audio.audioCodec.plname = "opus";
        audio.audioCodec.plfreq = 48000;

        Message.Api api = new Message.Api();
        api.phoneHandle = 7;
        api.conversation = new com.rendator.sdk.pb.nano.Conversation.ConversationApi();
        // The request sits three levels deep: the Api envelope, then the conversation container,
        // then configureMedia, which holds its own media descriptor.
        api.conversation.configureMedia = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.ConfigureMedia();
        api.conversation.configureMedia.conversationHandle = 42;
        api.conversation.configureMedia.mediaDescriptor = audio;

        // One trip: the whole Api tree is written to bytes and parsed into a fresh object, so
        // every assert below reads parsed data.
        Message.Api back = Message.Api.parseFrom(MessageNano.toByteArray(api));

        assertEquals(7, back.phoneHandle);
        assertNull(back.account);
        // Only configureMedia was set in the conversation container, so its sibling start request
        // comes back null, as does the unset account module.
        assertNull(back.conversation.start);
        assertEquals(42, back.conversation.configureMedia.conversationHandle);
        assertEquals("opus", back.conversation.configureMedia.mediaDescriptor.audioCodec.plname);
        assertEquals(48000, back.conversation.configureMedia.mediaDescriptor.audioCodec.plfreq);
        assertEquals(Conversation.MediaDirection_SendReceive, back.conversation.configureMedia.mediaDescriptor.mediaDirection);
        // messageNanoEquals compares the entire tree, catching any field the asserts above do not
        // name.
        assertTrue(MessageNano.messageNanoEquals(api, back));
    }

    @Test
    public void apiWithRepeatedAccountHeadersAndAnEmptyProbeSurvivesBytes() throws Exception {
        Message.Api api = new Message.Api();
        api.phoneHandle = 3;
        api.account = new com.rendator.sdk.pb.nano.Account.AccountApi();
        api.account.adornMessage = new com.rendator.sdk.pb.nano.Account.AccountApi.AdornMessage();
        api.account.adornMessage.accountHandle = 5;
        api.account.adornMessage.customHeaders = new com.rendator.sdk.pb.nano.Account.SipHeader[] {
                header("X-A", "1"), header("X-B", "2") };
        // A module message with nothing set (the availability probe) is still present after the trip.
        api.licensing = new com.rendator.sdk.pb.nano.Licensing.LicensingApi();

        Message.Api back = Message.Api.parseFrom(MessageNano.toByteArray(api));

        // Two repeated headers go in and two come out in the same order, so the second is still
        // X-B with value 2.
        assertEquals(2, back.account.adornMessage.customHeaders.length);
        assertEquals("X-B", back.account.adornMessage.customHeaders[1].header);
        assertEquals("2", back.account.adornMessage.customHeaders[1].value);
        assertNotNull(back.licensing);
        // The licensing container survives even though it is empty, while the request inside it
        // stays unset.
        assertNull(back.licensing.getHardwareId);
    }

    @Test
    public void resultWithNestedModuleAnswersSurvivesBytes() throws Exception {
        Message.Result result = new Message.Result();
        // The scalar answer fields (success, an int handle and a string handle) are each checked
        // after the trip.
        result.success = true;
        result.handle = 11;
        result.stringHandle = "svc";
        // 1L << 40 is 1099511627776, beyond the int range, so this checks that the handle is
        // carried as a 64-bit value.
        result.xmppPushRegistrationHandle = 1L << 40;
        result.sipAccountDecodeProvisioningResult = new com.rendator.sdk.pb.nano.Account.AccountDecodeProvisioningResult();
        result.sipAccountDecodeProvisioningResult.getDecodeProvisioningSettings =
                new com.rendator.sdk.pb.nano.Account.AccountDecodeProvisioningResult.GetDecodeProvisioningSettings();
        com.rendator.sdk.pb.nano.Account.AccountSettings s1 = new com.rendator.sdk.pb.nano.Account.AccountSettings();
        s1.username = "alice";
        s1.domain = "example.org";
        com.rendator.sdk.pb.nano.Account.AccountSettings s2 = new com.rendator.sdk.pb.nano.Account.AccountSettings();
        s2.username = "bob";
        s2.tunnelConfig = new com.rendator.sdk.pb.nano.Account.TunnelConfig();
        s2.tunnelConfig.strettoTunnelSessionID = "sess";
        // Two settings in a repeated field: s1 sets only username and domain, and s2 sets username
        // and a nested tunnel config.
        result.sipAccountDecodeProvisioningResult.getDecodeProvisioningSettings.outsettings =
                new com.rendator.sdk.pb.nano.Account.AccountSettings[] { s1, s2 };
        result.licensing = new com.rendator.sdk.pb.nano.Licensing.LicensingResult();
        result.licensing.getHardwareId = new com.rendator.sdk.pb.nano.Licensing.LicensingResult.GetHardwareIdResult();
        // A second module answer is set in the same Result, so several module fields travel
        // together.
        result.licensing.getHardwareId.hardwareId = "hw-1";

        Message.Result back = Message.Result.parseFrom(MessageNano.toByteArray(result));

        assertTrue(back.success);
        assertEquals(11, back.handle);
        assertEquals("svc", back.stringHandle);
        assertEquals(1L << 40, back.xmppPushRegistrationHandle);
        com.rendator.sdk.pb.nano.Account.AccountSettings[] out =
                back.sipAccountDecodeProvisioningResult.getDecodeProvisioningSettings.outsettings;
        assertEquals(2, out.length);
        assertEquals("example.org", out[0].domain);
        // The nested tunnel config of s2 survives inside the second array entry.
        assertEquals("sess", out[1].tunnelConfig.strettoTunnelSessionID);
        // registrationIntervalSeconds was never set on s2, yet it reads 3600 because the parsed
        // nano AccountSettings holds that default.
        assertEquals(3600, out[1].registrationIntervalSeconds);
        assertEquals("hw-1", back.licensing.getHardwareId.hardwareId);
    }

    @Test
    public void eventsEnvelopeCarriesOneModuleContainer() throws Exception {
        Message.Events events = new Message.Events();
        events.phoneHandle = 2;
        events.account = new com.rendator.sdk.pb.nano.Account.AccountEvents();
        events.account.accountHandle = 9;
        events.account.accountStatusChanged = new com.rendator.sdk.pb.nano.Account.AccountEvents.AccountStatusChangedEvent();
        events.account.accountStatusChanged.accountStatus = Account.Status_Registered;
        // Account.Status_Registered comes from the wrapper class and is used as the nano field's
        // value.
        events.account.accountStatusChanged.signalingStatusCode = 200;

        Message.Events back = Message.Events.parseFrom(MessageNano.toByteArray(events));

        // Only the account container was set on the events envelope, so conversation is null after
        // parsing.
        assertNull(back.conversation);
        assertEquals(9, back.account.accountHandle);
        Account.AccountEvents.AccountStatusChangedEvent wrapped =
                new Account.AccountEvents.AccountStatusChangedEvent(back.account.accountStatusChanged);
        assertEquals(Account.Status_Registered, wrapped.getAccountStatus());
        assertEquals(200, wrapped.getSignalingStatusCode());
    }

    @Test
    public void sipHeaderToNanoKeepsOrderAndSkipsNulls() {
        List<Account.SipHeader> headers = new ArrayList<>();
        headers.add(new Account.SipHeader().setHeader("X-1").setValue("a"));
        headers.add(null);
        // The third header has a null value, which toNano must turn into an empty string.
        headers.add(new Account.SipHeader().setHeader("X-2").setValue(null));

        List<com.rendator.sdk.pb.nano.Account.SipHeader> nano = Account.SipHeader.toNano(headers);

        // Three entries go in and two come out: the null entry is skipped and the rest keep their
        // order.
        assertEquals(2, nano.size());
        assertEquals("X-1", nano.get(0).header);
        assertEquals("X-2", nano.get(1).header);
        // A null string is stored as the empty string, so the message can still be written.
        assertEquals("", nano.get(1).value);
        // A null list gives an empty list, not null.
        assertEquals(0, Account.SipHeader.toNano(null).size());
    }

    @Test
    public void accountSettingsWrapperMapsNestedAndRepeatedFields() throws Exception {
        // Wrapper setters return the wrapper, so nested settings and repeated headers are built in
        // one chain.
        Account.AccountSettings settings = new Account.AccountSettings()
                .setUsername("alice")
                .setTunnelConfig(new Account.TunnelConfig().setUseTunnel(true).setTunnelType(2))
                .addAdditionalRegisterHeaders(new Account.SipHeader().setHeader("X-R").setValue("v"));

        // tcpKeepAliveTime was never set, so 120 is the default of the settings.
        assertEquals(120, settings.getTcpKeepAliveTime());
        com.rendator.sdk.pb.nano.Account.AccountSettings back =
                com.rendator.sdk.pb.nano.Account.AccountSettings.parseFrom(MessageNano.toByteArray(settings.getNano()));
        Account.AccountSettings wrapped = new Account.AccountSettings(back);
        assertTrue(wrapped.getTunnelConfig().getUseTunnel());
        assertEquals(2, wrapped.getTunnelConfig().getTunnelType());
        assertEquals("X-R", wrapped.getAdditionalRegisterHeadersList().get(0).getHeader());

        // Setting the nested config to null clears it in the nano message too, rather than leaving
        // an empty config.
        settings.setTunnelConfig(null);
        assertNull(settings.getTunnelConfig());
        assertNull(settings.getNano().tunnelConfig);
    }

    @Test
    public void licensingSettingsAppendKeysAndAccounts() {
        Licensing.LicensingApi.LicensingClientSettings settings = new Licensing.LicensingApi.LicensingClientSettings();
        // Each add appends, so the nano array holds k1 then k2 in call order.
        settings.addLicenseKeys("k1").addLicenseKeys("k2");
        settings.addAccounts(new Licensing.LicensingApi.AccountInfo().setUser("sip:a@b").setDefaultAccount(true));

        assertArrayEquals(new String[] { "k1", "k2" }, settings.getNano().licenseKeys);
        assertEquals(1, settings.getNano().accounts.length);
        // The defaultAccount flag set through the AccountInfo wrapper is carried by the single
        // nano entry.
        assertTrue(settings.getNano().accounts[0].defaultAccount);
        // The failure event reports -1 for a status and code the engine did not give.
        Licensing.LicensingEvents.ValidateLicensesFailureEvent failure = new Licensing.LicensingEvents.ValidateLicensesFailureEvent();
        assertEquals(-1, failure.getStatus());
        assertEquals(-1, failure.getErrorCode());
    }

    @Test
    public void statisticsWrapperAppendsOverNanoArrays() throws Exception {
        Conversation.ConversationStatistics stats = new Conversation.ConversationStatistics();
        // Each add grows the nano audioChannels array by one, so two adds give two channels.
        stats.addAudioChannels(new Conversation.ConversationStatistics.AudioStatistics());
        stats.addAudioChannels(new Conversation.ConversationStatistics.AudioStatistics());

        com.rendator.sdk.pb.nano.Conversation.ConversationStatistics back =
                com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.parseFrom(MessageNano.toByteArray(stats.getNano()));

        assertEquals(2, new Conversation.ConversationStatistics(back).getAudioChannelsCount());
        // Together with the count of 2, this shows that the two appended channels, and nothing
        // else, reached the parsed array.
        assertFalse(Arrays.asList(back.audioChannels).contains(null));
    }


    @Test
    public void apiWithMultiUserChatJoinAndDataFormSurvivesBytes() throws Exception {
        // The history item is built through its wrapper, and its getNano() message is what goes
        // into historyToAdd of the request.
        Xmppmultiuserchat.XmppMultiUserChatHistoryItem item = new Xmppmultiuserchat.XmppMultiUserChatHistoryItem();
        item.setNickname("bob");
        item.setPlain("hi");
        item.setTimestamp(1700000000L);

        Message.Api api = new Message.Api();
        api.phoneHandle = 3;
        api.xmppMultiUserChat = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
        api.xmppMultiUserChat.accountHandle = 5;
        api.xmppMultiUserChat.jsonApiProxy = true;
        // Each level of the join request (join2, roomConfig, historyToAdd) is a new nano object
        // assigned by hand, because an unset level stays null.
        api.xmppMultiUserChat.join2 = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Join2();
        api.xmppMultiUserChat.join2.handle = 9;
        api.xmppMultiUserChat.join2.roomConfig = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomConfig();
        api.xmppMultiUserChat.join2.roomConfig.createIfNotExisting = true;
        api.xmppMultiUserChat.join2.historyToAdd = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[] { item.getNano() };

        Message.Api back = Message.Api.parseFrom(MessageNano.toByteArray(api));
        assertEquals(5, back.xmppMultiUserChat.accountHandle);
        assertTrue(back.xmppMultiUserChat.jsonApiProxy);
        assertEquals(9, back.xmppMultiUserChat.join2.handle);
        assertTrue(back.xmppMultiUserChat.join2.roomConfig.createIfNotExisting);
        // isInstant was never set, so it reads false beside the createIfNotExisting flag that was
        // set.
        assertFalse(back.xmppMultiUserChat.join2.roomConfig.isInstant);
        assertEquals(1, back.xmppMultiUserChat.join2.historyToAdd.length);
        assertEquals("bob", back.xmppMultiUserChat.join2.historyToAdd[0].nickname);
        // The long timestamp of the history item comes back unchanged.
        assertEquals(1700000000L, back.xmppMultiUserChat.join2.historyToAdd[0].timestamp);
        // Defaults of an unset request stay: the composing intervals are not zero.
        assertEquals(90, new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.SetIsComposingMessage().refreshInterval);

        com.rendator.sdk.pb.nano.Xmpp.XmppDataFormField field = new com.rendator.sdk.pb.nano.Xmpp.XmppDataFormField();
        field.name = "muc#roomconfig_maxusers";
        field.values = new String[] { "512" };
        com.rendator.sdk.pb.nano.Xmpp.XmppDataForm form = new com.rendator.sdk.pb.nano.Xmpp.XmppDataForm();
        form.fields = new com.rendator.sdk.pb.nano.Xmpp.XmppDataFormField[] { field };
        Message.Events events = new Message.Events();
        events.xmppMultiUserChat = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents();
        events.xmppMultiUserChat.xmppMultiUserChatHandle = 9;
        events.xmppMultiUserChat.multiUserChatConfigurationRequested = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent();
        events.xmppMultiUserChat.multiUserChatConfigurationRequested.xmppDataForm = form;
        // A second trip, for the event side: a configuration-requested event holding a data form
        // with one field and one value.
        Message.Events eback = Message.Events.parseFrom(MessageNano.toByteArray(events));
        Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent evt =
                new Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent(eback.xmppMultiUserChat.multiUserChatConfigurationRequested);
        // getXmppDataForm returns a form whose fields and values are read as plain arrays.
        assertEquals("muc#roomconfig_maxusers", evt.getXmppDataForm().fields[0].name);
        assertArrayEquals(new String[] { "512" }, evt.getXmppDataForm().fields[0].values);
    }

    @Test
    public void multiUserChatStateResultWrapsParticipantsInOrder() throws Exception {
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState a = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState();
        a.jid = "a@x";
        a.isBanned = true;
        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState b = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState();
        b.jid = "b@x";
        b.isKicked = true;
        Message.Result result = new Message.Result();
        result.xmppMultiUserChat = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatResult();
        result.xmppMultiUserChat.getState = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatResult.GetState();
        result.xmppMultiUserChat.getState.state = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatState();
        // Participant a is banned and b is kicked, and their other flags stay unset.
        result.xmppMultiUserChat.getState.state.participants = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState[] { a, b };

        Message.Result back = Message.Result.parseFrom(MessageNano.toByteArray(result));
        Xmppmultiuserchat.XmppMultiUserChatState state = new Xmppmultiuserchat.XmppMultiUserChatState(back.xmppMultiUserChat.getState.state);
        // getParticipantsList wraps each parsed participant in array order, so index 0 is a@x and
        // index 1 is b@x.
        List<Xmppmultiuserchat.XmppParticipantState> participants = state.getParticipantsList();
        assertEquals(2, participants.size());
        assertEquals("a@x", participants.get(0).getJid());
        assertTrue(participants.get(0).getIsBanned());
        assertEquals("b@x", participants.get(1).getJid());
        assertTrue(participants.get(1).getIsKicked());
        // isRemoved was never set on b, so it reads false.
        assertFalse(participants.get(1).getIsRemoved());
        // roomState was never set, so the wrapper returns null instead of an empty state.
        assertNull(state.getRoomState());
    }

    @Test
    public void incomingInstantMessageWrapsHeadersAndSender() throws Exception {
        Message.Events events = new Message.Events();
        events.im = new com.rendator.sdk.pb.nano.Im.ImEvents();
        events.im.accountHandle = 4;
        events.im.imHandle = 11;
        events.im.incomingInstantMessage = new com.rendator.sdk.pb.nano.Im.ImEvents.IncomingInstantMessageEvent();
        events.im.incomingInstantMessage.from = new com.rendator.sdk.pb.nano.Phone.NameAddress();
        events.im.incomingInstantMessage.from.address = "sip:alice@example.com";
        events.im.incomingInstantMessage.mimeType = "text/plain";
        events.im.incomingInstantMessage.nonStandardHeaders = new com.rendator.sdk.pb.nano.Account.SipHeader[] {
                header("X-SMS-To", "123"), header("X-Other", "v") };

        Message.Events back = Message.Events.parseFrom(MessageNano.toByteArray(events));
        assertEquals(4, back.im.accountHandle);
        assertEquals(11, back.im.imHandle);
        // The wrapper reads the parsed nano event. The handles live on the im container, not on
        // the event itself.
        Im.ImEvents.IncomingInstantMessageEvent evt = new Im.ImEvents.IncomingInstantMessageEvent(back.im.incomingInstantMessage);
        assertEquals("sip:alice@example.com", evt.getFrom().getAddress());
        // to was never set, so the wrapper returns null while from is wrapped.
        assertNull(evt.getTo());
        // The nano header array becomes a list of Account.SipHeader wrappers in the same order.
        List<Account.SipHeader> headers = evt.getNonStandardHeaders();
        assertEquals(2, headers.size());
        assertEquals("X-SMS-To", headers.get(0).getHeader());
        assertEquals("v", headers.get(1).getValue());
    }

    @Test
    public void biEventBodyTurnsPairsIntoMessagesAndSkipsNulls() throws Exception {
        // BIPair and BIValue here are wrapper types with public fields, and setBody turns them
        // into the nano pairs read below.
        Bievents.BIPair count = new Bievents.BIPair();
        count.name = "id";
        count.value = new Bievents.BIValue();
        // The value type selects which value field is used: int for count, string for text.
        count.value.valueType = Bievents.BIValueType.BIValueType_int;
        count.value.intValue = 42;
        Bievents.BIPair text = new Bievents.BIPair();
        text.name = "reason";
        text.value = new Bievents.BIValue();
        text.value.valueType = Bievents.BIValueType.BIValueType_string;
        // A null string value, which is expected to come back as an empty string.
        text.value.stringValue = null;

        Bievents.BIEventBody body = new Bievents.BIEventBody();
        // The null pair between the two is dropped, so three pairs in give two biPair entries out.
        body.setBody(new Bievents.BIPair[] { count, null, text });
        Bievents.BIEventHeader header = new Bievents.BIEventHeader();
        // The header wrapper sets type and labels, and its nano message goes into postEvent next
        // to the body.
        header.setType("CAEND");
        header.setLabels(new String[] { "Android" });

        Message.Api api = new Message.Api();
        api.bievents = new com.rendator.sdk.pb.nano.Bievents.BIEventsApi();
        api.bievents.postEvent = new com.rendator.sdk.pb.nano.Bievents.BIEventsApi.PostEvent();
        api.bievents.postEvent.eventHeader = header.getNano();
        api.bievents.postEvent.biEventBody = body.getNano();
        Message.Api back = Message.Api.parseFrom(MessageNano.toByteArray(api));

        com.rendator.sdk.pb.nano.Bievents.BIPair[] pairs = back.bievents.postEvent.biEventBody.biPair;
        assertEquals(2, pairs.length);
        assertEquals("id", pairs[0].name);
        // intValue is compared as 42L, so the field holds a long.
        assertEquals(42L, pairs[0].value.intValue);
        assertEquals("reason", pairs[1].name);
        // The null stringValue was stored as empty, so it could be written and read back as an
        // empty string.
        assertEquals("", pairs[1].value.stringValue);
        assertEquals("CAEND", back.bievents.postEvent.eventHeader.type);
        assertArrayEquals(new String[] { "Android" }, back.bievents.postEvent.eventHeader.labels);

        body.setBody(null);
        // setBody(null) leaves an empty biPair array, not null.
        assertEquals(0, body.getNano().biPair.length);
    }

    @Test
    public void wrapperSettersStoreNullStringsAsEmptyAndClearMessages() {
        Genbandsopi.AddressBookEntry entry = new Genbandsopi.AddressBookEntry();
        // A null nickname is stored as an empty string, so the getter returns empty.
        entry.setNickName(null);
        entry.setEmail("a@b");
        assertEquals("", entry.getNickName());
        assertEquals("a@b", entry.getNano().email);

        VccsAccount.VccsAccountSettings settings = new VccsAccount.VccsAccountSettings();
        // An unset message field reads as null through the wrapper.
        assertNull(settings.getWebSocketSettings());
        WebSocketSettings ws = new WebSocketSettings();
        ws.setWebSocketURL("wss://x");
        settings.setWebSocketSettings(ws);
        assertEquals("wss://x", settings.getWebSocketSettings().getWebSocketURL());
        settings.setWebSocketSettings(null);
        // Setting null clears the nano wsSettings field.
        assertNull(settings.getNano().wsSettings);

        Genbandsopi.GenbandSopiClientSettings client = new Genbandsopi.GenbandSopiClientSettings();
        // This setter is named without a set prefix, and getIgnoreCertValidation reads its value
        // back.
        client.ignoreCertValidation(true);
        assertTrue(client.getIgnoreCertValidation());
    }

    /**
     * Builds a nano SipHeader directly, without the wrapper's conversion of null strings, so each
     * caller here passes non-null values.
     */
    private static com.rendator.sdk.pb.nano.Account.SipHeader header(String name, String value) {
        com.rendator.sdk.pb.nano.Account.SipHeader h = new com.rendator.sdk.pb.nano.Account.SipHeader();
        h.header = name;
        h.value = value;
        return h;
    }
}
