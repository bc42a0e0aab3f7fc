/*
 * Three protobuf nano messages form the wire format between Java and the engine: Api is sent as a
 * request, Result is the answer to it, and Events is what the engine raises unprompted. Each
 * follows the same cycle: the constructor runs clear to put every field at its default,
 * computeSerializedSize totals the bytes of the fields writeTo will emit, writeTo emits them in
 * ascending field-number order, and mergeFrom reads tags until the input ends, routing each to its
 * field and skipping any it does not define. The parseFrom helpers always decode into a new
 * instance, so nothing carries over from an earlier message. Api and Events give each module the
 * same field number, so one tag names one module in both directions, though each type leaves out
 * some numbers the other defines.
 */
package com.rendator.sdk.pb;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The envelope of everything that crosses JniPbBridge. A request is one Api with the phone it is
 * for and exactly one module message set; the engine answers each request with one Result; the
 * events it raises arrive as Events, each with one module's event container set.
 */
public interface Message {
    /**
     * One request. phoneHandle names the phone the request is for (0 before a phone exists, for
     * Phone.Create). Exactly one module field is set; a module message with no call set in it is the
     * probe that asks whether the engine offers that module (ApiModule.isModuleAvailable).
     */
    public static final class Api extends
            MessageNano {

        /**
         * The one zero-length Api array shared by every caller. It is volatile so that a thread
         * which reads it as non-null also sees the finished array object and not a partly
         * published reference.
         */
        private static volatile Api[] _emptyArray;
        /**
         * Returns the same zero-length array on every call after the first, so callers can use it
         * as an empty default without allocating. The array has no slots, so sharing one instance
         * cannot carry state from one caller to another.
         */
        public static Api[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The lock is taken only while the field still reads null, so once the array
                // exists the method never synchronizes again. The lock object is the library's
                // shared lazy-init lock, not one owned by this class.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Tested again inside the lock because another thread may have created the
                    // array between the unlocked check and getting the lock; without this second
                    // test two arrays could be built and different callers could receive different
                    // instances.
                    if (_emptyArray == null) {
                        _emptyArray = new Api[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, written as a varint under tag 8 (1 << 3 | 0). writeTo emits it even when it is
         * 0, the value a request carries before any phone exists. A negative value costs ten
         * varint bytes, because int32 varints are sign-extended to 64 bits.
         */
        public int phoneHandle;
        /**
         * Field 2, length-delimited, so its tag is 2 << 3 | 2 = 18. Module fields stay null until
         * set and only non-null ones are written; a non-null module message with nothing set in it
         * still goes on the wire with its tag and length prefix, which is how a module probe
         * survives encoding.
         */
        public com.rendator.sdk.pb.nano.Phone.PhoneApi phone;
        public com.rendator.sdk.pb.nano.Account.AccountApi account;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi conversation;
        public com.rendator.sdk.pb.nano.Audio.AudioApi audio;
        /**
         * Field 6, tag 50. Events has no field 6, so this module appears only in requests among
         * the three types here.
         */
        public com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi androidAudio;
        public com.rendator.sdk.pb.nano.Video.VideoApi video;
        /**
         * Field 8, tag 8 << 3 | 2 = 66. Every module tag in Api follows this rule: field number
         * times eight plus two.
         */
        public com.rendator.sdk.pb.nano.Presence.PresenceApi presence;
        public com.rendator.sdk.pb.nano.Mwi.MwiApi mwi;
        public com.rendator.sdk.pb.nano.Chat.ChatApi chat;
        public com.rendator.sdk.pb.nano.Event.EventApi event;
        public com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldApi busyLampField;
        public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi sharedCallAppearance;
        public com.rendator.sdk.pb.nano.Capability.CapabilityApi capability;
        public com.rendator.sdk.pb.nano.Callqualityreport.CallQualityReportApi callQualityReport;
        /**
         * Field 16, tag 130. From here on every module tag needs two varint bytes on the wire,
         * because 130 no longer fits in seven bits.
         */
        public com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionApi peerConnection;
        public com.rendator.sdk.pb.nano.Recording.RecordingApi recording;
        public com.rendator.sdk.pb.nano.Licensing.LicensingApi licensing;
        public com.rendator.sdk.pb.nano.Analytics.AnalyticsApi analytics;
        public com.rendator.sdk.pb.nano.Bievents.BIEventsApi bievents;
        /**
         * Field 21, tag 170. Events uses the same number for its cloudConnector field, so the Api
         * suffix in this name is not part of the wire format; only the number is.
         */
        public com.rendator.sdk.pb.nano.Cloudconnector.CloudConnectorApi cloudConnectorApi;
        public com.rendator.sdk.pb.nano.Pushnotification.PushNotificationApi pushNotification;
        /**
         * Field 23, tag 186. Events defines no field 23, so this module has no event container
         * under the same number.
         */
        public com.rendator.sdk.pb.nano.Xmppagent.XmppAgentApi xmppAgentApi;
        public com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi xmppAccount;
        public com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi xmppChat;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi xmppMultiUserChat;
        public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi xmppRoster;
        public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardApi xmppVCard;
        public com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi xmppFileTransfer;
        public com.rendator.sdk.pb.nano.Filetransfer.FileTransferApi fileTransfer;
        public com.rendator.sdk.pb.nano.Standalonemessaging.StandaloneMessagingApi standaloneMessaging;
        public com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi watcherInfo;
        /**
         * Field 33, tag 266. Like field 23, this number is absent from Events.
         */
        public com.rendator.sdk.pb.nano.Sippresencecfg.SipPresenceConfigurationApi sipPresenceConfiguration;
        public com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi vccsAccount;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi vccsConference;
        /**
         * Field 36, tag 290, the last module before the numbering skips 37; Api defines nothing
         * under 37, which Events uses for its own container.
         */
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi remoteSync;
        public com.rendator.sdk.pb.nano.Genbandcall.GenbandCallApi genbandCall;
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi genbandSopi;
        public com.rendator.sdk.pb.nano.Ldap.LdapApi ldap;
        /**
         * Field 41, tag 330. Events has no field 41, so a media module is carried only by requests
         * among these three message types.
         */
        public com.rendator.sdk.pb.nano.Media.MediaApi media;
        public com.rendator.sdk.pb.nano.Cpprovisioning.CpProvisioningApi provisioning;
        public com.rendator.sdk.pb.nano.Strettouem.StrettoUemApi strettoUem;
        public com.rendator.sdk.pb.nano.Teradiciaudio.TeradiciAudioApi teradiciAudio;
        public com.rendator.sdk.pb.nano.Teradicilogger.TeradiciLoggerApi teradiciLogger;
        public com.rendator.sdk.pb.nano.Im.ImApi im;
        /**
         * Field 47, tag 378, the highest number in Api and without a counterpart in Events or
         * Result.
         */
        public com.rendator.sdk.pb.nano.Androidphone.AndroidPhoneApi androidPhone;

        /**
         * Construction goes through clear, so a new Api starts with phoneHandle 0, every module
         * null and no cached size, the same state a reused instance reaches after clear.
         */
        public Api() {
            clear();
        }

        /**
         * Puts every field back to its default and returns this, so one instance can be reused for
         * the next request. Nulling the modules matters: mergeFrom merges into a module object
         * that is already present instead of replacing it, so leftovers from an earlier request
         * would otherwise be combined with new input.
         */
        public Api clear() {
            phoneHandle = 0;
            phone = null;
            account = null;
            conversation = null;
            audio = null;
            androidAudio = null;
            video = null;
            presence = null;
            mwi = null;
            chat = null;
            event = null;
            busyLampField = null;
            sharedCallAppearance = null;
            capability = null;
            callQualityReport = null;
            peerConnection = null;
            recording = null;
            licensing = null;
            analytics = null;
            bievents = null;
            cloudConnectorApi = null;
            pushNotification = null;
            xmppAgentApi = null;
            xmppAccount = null;
            xmppChat = null;
            xmppMultiUserChat = null;
            xmppRoster = null;
            xmppVCard = null;
            xmppFileTransfer = null;
            fileTransfer = null;
            standaloneMessaging = null;
            watcherInfo = null;
            sipPresenceConfiguration = null;
            vccsAccount = null;
            vccsConference = null;
            remoteSync = null;
            genbandCall = null;
            genbandSopi = null;
            ldap = null;
            media = null;
            provisioning = null;
            strettoUem = null;
            teradiciAudio = null;
            teradiciLogger = null;
            im = null;
            androidPhone = null;
            // -1 marks the cached size as unknown, so the next size query computes it afresh
            // instead of returning the size of the message as it was before clearing.
            cachedSize = -1;
            return this;
        }

        /**
         * Totals the wire size of exactly the fields writeTo emits, under the same null tests.
         * toByteArray sizes its buffer from this total, and an enclosing message writes it as this
         * message's length prefix, so a field counted here but not written, or written but not
         * counted, corrupts the output.
         */
        @Override
        protected int computeSerializedSize() {
            // The plain MessageNano base contributes nothing, so the total is only the fields
            // added below.
            int size = super.computeSerializedSize();
            // computeInt32Size includes the one-byte tag: phoneHandle 0 or 1 costs 2 bytes, 300
            // costs 3 because it needs a two-byte varint, and any negative value costs 11.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            // computeMessageSize counts tag, length prefix and body. A phone message whose body is
            // 5 bytes adds 1 + 1 + 5 = 7. The nested size query also stores the body size in the
            // nested message, and writeTo later reads that stored size as the length prefix.
            if (this.phone != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.phone);
            }
            if (this.account != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.account);
            }
            if (this.conversation != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.conversation);
            }
            if (this.audio != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.audio);
            }
            if (this.androidAudio != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.androidAudio);
            }
            if (this.video != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.video);
            }
            if (this.presence != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.presence);
            }
            if (this.mwi != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.mwi);
            }
            if (this.chat != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, this.chat);
            }
            if (this.event != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11, this.event);
            }
            if (this.busyLampField != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(12, this.busyLampField);
            }
            if (this.sharedCallAppearance != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(13, this.sharedCallAppearance);
            }
            if (this.capability != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(14, this.capability);
            }
            if (this.callQualityReport != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(15, this.callQualityReport);
            }
            // Field 16 is the first with a two-byte tag (130). A 200-byte body here adds 2 tag
            // bytes, 2 length bytes (200 is at least 128) and the body, 204 in all.
            if (this.peerConnection != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(16, this.peerConnection);
            }
            if (this.recording != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(17, this.recording);
            }
            if (this.licensing != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(18, this.licensing);
            }
            if (this.analytics != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(19, this.analytics);
            }
            if (this.bievents != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(20, this.bievents);
            }
            if (this.cloudConnectorApi != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(21, this.cloudConnectorApi);
            }
            if (this.pushNotification != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(22, this.pushNotification);
            }
            if (this.xmppAgentApi != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(23, this.xmppAgentApi);
            }
            if (this.xmppAccount != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(24, this.xmppAccount);
            }
            if (this.xmppChat != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(25, this.xmppChat);
            }
            if (this.xmppMultiUserChat != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(26, this.xmppMultiUserChat);
            }
            if (this.xmppRoster != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(27, this.xmppRoster);
            }
            if (this.xmppVCard != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(28, this.xmppVCard);
            }
            if (this.xmppFileTransfer != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(29, this.xmppFileTransfer);
            }
            if (this.fileTransfer != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(30, this.fileTransfer);
            }
            if (this.standaloneMessaging != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(31, this.standaloneMessaging);
            }
            if (this.watcherInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(32, this.watcherInfo);
            }
            if (this.sipPresenceConfiguration != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(33, this.sipPresenceConfiguration);
            }
            if (this.vccsAccount != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(34, this.vccsAccount);
            }
            if (this.vccsConference != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(35, this.vccsConference);
            }
            if (this.remoteSync != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(36, this.remoteSync);
            }
            // The numbers jump from 36 to 38; nothing in Api is counted under 37.
            if (this.genbandCall != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(38, this.genbandCall);
            }
            if (this.genbandSopi != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(39, this.genbandSopi);
            }
            if (this.ldap != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(40, this.ldap);
            }
            // Field 41 sits under tag 330, two bytes. A media probe whose message body serializes
            // to nothing adds 2 tag bytes plus a one-byte zero length, so a probe with phoneHandle
            // 0 measures 2 + 3 = 5 bytes in total.
            if (this.media != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(41, this.media);
            }
            if (this.provisioning != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(42, this.provisioning);
            }
            if (this.strettoUem != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(43, this.strettoUem);
            }
            if (this.teradiciAudio != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(44, this.teradiciAudio);
            }
            if (this.teradiciLogger != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(45, this.teradiciLogger);
            }
            if (this.im != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(46, this.im);
            }
            // The last and highest field, 47, tag 378; keeping the sum in ascending order matches
            // the order writeTo emits.
            if (this.androidPhone != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(47, this.androidPhone);
            }
            // Example: phoneHandle 3 with only a 4-byte media body set gives 2 for field 1 plus 2
            // + 1 + 4 = 7 for field 41, a total of 9.
            return size;
        }

        /**
         * Reads tags until the input ends and routes each one to its field. It does not clear
         * first: fields missing from the input keep whatever they held, so decoding into a reused
         * instance needs clear beforehand, while parseFrom avoids this by starting from a new Api.
         */
        @Override
        public Api mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // One pass per field on the wire. Fields may arrive in any order and any number of
            // times, so nothing here relies on the ascending order writeTo uses.
            while (true) {
                // A tag packs field number and wire type as number << 3 | type, and the cases
                // below match the whole value, so field 2 is read as phone only when it arrives
                // length-delimited as 18.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input, which finishes the message
                    // normally.
                    case 0:
                        return this;
                    // Any tag without a case below lands here: a known number with another wire
                    // type, such as 16 for field 2 sent as a varint, or field 37, which Api does
                    // not define. Its value is consumed and dropped; Api keeps no store of unknown
                    // fields, so they do not come back out of writeTo.
                    default: {
                        // parseUnknownField returns false on an end-group tag, which stops this
                        // message where a group would close; for any other wire type it consumes
                        // the value and the loop goes on.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // A repeated phoneHandle overwrites the earlier one: the bytes 08 03 08 05
                    // leave it at 5.
                    case 8: {
                        this.phoneHandle = input.readInt32();
                        break;
                    }
                    // The module object is created only the first time its tag is seen. A second
                    // occurrence of tag 18 merges into the same object, so fields set in the later
                    // copy overwrite and the others stay from the first.
                    case 18: {
                        if (this.phone == null) {
                            this.phone = new com.rendator.sdk.pb.nano.Phone.PhoneApi();
                        }
                        // readMessage reads the length prefix, limits reading to that many bytes
                        // and runs the nested mergeFrom. A body of length 0 still leaves phone
                        // non-null, so a probe's module remains visible after decoding.
                        input.readMessage(this.phone);
                        break;
                    }
                    case 26: {
                        if (this.account == null) {
                            this.account = new com.rendator.sdk.pb.nano.Account.AccountApi();
                        }
                        input.readMessage(this.account);
                        break;
                    }
                    case 34: {
                        if (this.conversation == null) {
                            this.conversation = new com.rendator.sdk.pb.nano.Conversation.ConversationApi();
                        }
                        input.readMessage(this.conversation);
                        break;
                    }
                    case 42: {
                        if (this.audio == null) {
                            this.audio = new com.rendator.sdk.pb.nano.Audio.AudioApi();
                        }
                        input.readMessage(this.audio);
                        break;
                    }
                    case 50: {
                        if (this.androidAudio == null) {
                            this.androidAudio = new com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi();
                        }
                        input.readMessage(this.androidAudio);
                        break;
                    }
                    case 58: {
                        if (this.video == null) {
                            this.video = new com.rendator.sdk.pb.nano.Video.VideoApi();
                        }
                        input.readMessage(this.video);
                        break;
                    }
                    case 66: {
                        if (this.presence == null) {
                            this.presence = new com.rendator.sdk.pb.nano.Presence.PresenceApi();
                        }
                        input.readMessage(this.presence);
                        break;
                    }
                    case 74: {
                        if (this.mwi == null) {
                            this.mwi = new com.rendator.sdk.pb.nano.Mwi.MwiApi();
                        }
                        input.readMessage(this.mwi);
                        break;
                    }
                    case 82: {
                        if (this.chat == null) {
                            this.chat = new com.rendator.sdk.pb.nano.Chat.ChatApi();
                        }
                        input.readMessage(this.chat);
                        break;
                    }
                    case 90: {
                        if (this.event == null) {
                            this.event = new com.rendator.sdk.pb.nano.Event.EventApi();
                        }
                        input.readMessage(this.event);
                        break;
                    }
                    case 98: {
                        if (this.busyLampField == null) {
                            this.busyLampField = new com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldApi();
                        }
                        input.readMessage(this.busyLampField);
                        break;
                    }
                    case 106: {
                        if (this.sharedCallAppearance == null) {
                            this.sharedCallAppearance = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceApi();
                        }
                        input.readMessage(this.sharedCallAppearance);
                        break;
                    }
                    case 114: {
                        if (this.capability == null) {
                            this.capability = new com.rendator.sdk.pb.nano.Capability.CapabilityApi();
                        }
                        input.readMessage(this.capability);
                        break;
                    }
                    case 122: {
                        if (this.callQualityReport == null) {
                            this.callQualityReport = new com.rendator.sdk.pb.nano.Callqualityreport.CallQualityReportApi();
                        }
                        input.readMessage(this.callQualityReport);
                        break;
                    }
                    // First two-byte tag in this switch: field 16 arrives as the bytes 0x82 0x01,
                    // which readTag combines back into 130.
                    case 130: {
                        if (this.peerConnection == null) {
                            this.peerConnection = new com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionApi();
                        }
                        input.readMessage(this.peerConnection);
                        break;
                    }
                    case 138: {
                        if (this.recording == null) {
                            this.recording = new com.rendator.sdk.pb.nano.Recording.RecordingApi();
                        }
                        input.readMessage(this.recording);
                        break;
                    }
                    case 146: {
                        if (this.licensing == null) {
                            this.licensing = new com.rendator.sdk.pb.nano.Licensing.LicensingApi();
                        }
                        input.readMessage(this.licensing);
                        break;
                    }
                    case 154: {
                        if (this.analytics == null) {
                            this.analytics = new com.rendator.sdk.pb.nano.Analytics.AnalyticsApi();
                        }
                        input.readMessage(this.analytics);
                        break;
                    }
                    case 162: {
                        if (this.bievents == null) {
                            this.bievents = new com.rendator.sdk.pb.nano.Bievents.BIEventsApi();
                        }
                        input.readMessage(this.bievents);
                        break;
                    }
                    case 170: {
                        if (this.cloudConnectorApi == null) {
                            this.cloudConnectorApi = new com.rendator.sdk.pb.nano.Cloudconnector.CloudConnectorApi();
                        }
                        input.readMessage(this.cloudConnectorApi);
                        break;
                    }
                    case 178: {
                        if (this.pushNotification == null) {
                            this.pushNotification = new com.rendator.sdk.pb.nano.Pushnotification.PushNotificationApi();
                        }
                        input.readMessage(this.pushNotification);
                        break;
                    }
                    case 186: {
                        if (this.xmppAgentApi == null) {
                            this.xmppAgentApi = new com.rendator.sdk.pb.nano.Xmppagent.XmppAgentApi();
                        }
                        input.readMessage(this.xmppAgentApi);
                        break;
                    }
                    case 194: {
                        if (this.xmppAccount == null) {
                            this.xmppAccount = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi();
                        }
                        input.readMessage(this.xmppAccount);
                        break;
                    }
                    case 202: {
                        if (this.xmppChat == null) {
                            this.xmppChat = new com.rendator.sdk.pb.nano.Xmppchat.XmppChatApi();
                        }
                        input.readMessage(this.xmppChat);
                        break;
                    }
                    case 210: {
                        if (this.xmppMultiUserChat == null) {
                            this.xmppMultiUserChat = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi();
                        }
                        input.readMessage(this.xmppMultiUserChat);
                        break;
                    }
                    case 218: {
                        if (this.xmppRoster == null) {
                            this.xmppRoster = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi();
                        }
                        input.readMessage(this.xmppRoster);
                        break;
                    }
                    case 226: {
                        if (this.xmppVCard == null) {
                            this.xmppVCard = new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardApi();
                        }
                        input.readMessage(this.xmppVCard);
                        break;
                    }
                    case 234: {
                        if (this.xmppFileTransfer == null) {
                            this.xmppFileTransfer = new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferApi();
                        }
                        input.readMessage(this.xmppFileTransfer);
                        break;
                    }
                    case 242: {
                        if (this.fileTransfer == null) {
                            this.fileTransfer = new com.rendator.sdk.pb.nano.Filetransfer.FileTransferApi();
                        }
                        input.readMessage(this.fileTransfer);
                        break;
                    }
                    case 250: {
                        if (this.standaloneMessaging == null) {
                            this.standaloneMessaging = new com.rendator.sdk.pb.nano.Standalonemessaging.StandaloneMessagingApi();
                        }
                        input.readMessage(this.standaloneMessaging);
                        break;
                    }
                    case 258: {
                        if (this.watcherInfo == null) {
                            this.watcherInfo = new com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoApi();
                        }
                        input.readMessage(this.watcherInfo);
                        break;
                    }
                    case 266: {
                        if (this.sipPresenceConfiguration == null) {
                            this.sipPresenceConfiguration = new com.rendator.sdk.pb.nano.Sippresencecfg.SipPresenceConfigurationApi();
                        }
                        input.readMessage(this.sipPresenceConfiguration);
                        break;
                    }
                    case 274: {
                        if (this.vccsAccount == null) {
                            this.vccsAccount = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountApi();
                        }
                        input.readMessage(this.vccsAccount);
                        break;
                    }
                    case 282: {
                        if (this.vccsConference == null) {
                            this.vccsConference = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceApi();
                        }
                        input.readMessage(this.vccsConference);
                        break;
                    }
                    case 290: {
                        if (this.remoteSync == null) {
                            this.remoteSync = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi();
                        }
                        input.readMessage(this.remoteSync);
                        break;
                    }
                    // Tag 306 is field 38. There is no case for 298 (field 37) in Api, so that
                    // field falls to the default branch and is skipped.
                    case 306: {
                        if (this.genbandCall == null) {
                            this.genbandCall = new com.rendator.sdk.pb.nano.Genbandcall.GenbandCallApi();
                        }
                        input.readMessage(this.genbandCall);
                        break;
                    }
                    case 314: {
                        if (this.genbandSopi == null) {
                            this.genbandSopi = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi();
                        }
                        input.readMessage(this.genbandSopi);
                        break;
                    }
                    case 322: {
                        if (this.ldap == null) {
                            this.ldap = new com.rendator.sdk.pb.nano.Ldap.LdapApi();
                        }
                        input.readMessage(this.ldap);
                        break;
                    }
                    // Field 41, tag 330. Events has no case for this tag, so the same bytes
                    // decoded as an event would be skipped.
                    case 330: {
                        if (this.media == null) {
                            this.media = new com.rendator.sdk.pb.nano.Media.MediaApi();
                        }
                        input.readMessage(this.media);
                        break;
                    }
                    case 338: {
                        if (this.provisioning == null) {
                            this.provisioning = new com.rendator.sdk.pb.nano.Cpprovisioning.CpProvisioningApi();
                        }
                        input.readMessage(this.provisioning);
                        break;
                    }
                    case 346: {
                        if (this.strettoUem == null) {
                            this.strettoUem = new com.rendator.sdk.pb.nano.Strettouem.StrettoUemApi();
                        }
                        input.readMessage(this.strettoUem);
                        break;
                    }
                    case 354: {
                        if (this.teradiciAudio == null) {
                            this.teradiciAudio = new com.rendator.sdk.pb.nano.Teradiciaudio.TeradiciAudioApi();
                        }
                        input.readMessage(this.teradiciAudio);
                        break;
                    }
                    case 362: {
                        if (this.teradiciLogger == null) {
                            this.teradiciLogger = new com.rendator.sdk.pb.nano.Teradicilogger.TeradiciLoggerApi();
                        }
                        input.readMessage(this.teradiciLogger);
                        break;
                    }
                    case 370: {
                        if (this.im == null) {
                            this.im = new com.rendator.sdk.pb.nano.Im.ImApi();
                        }
                        input.readMessage(this.im);
                        break;
                    }
                    // Tag 378, field 47, the last case in the switch.
                    case 378: {
                        if (this.androidPhone == null) {
                            this.androidPhone = new com.rendator.sdk.pb.nano.Androidphone.AndroidPhoneApi();
                        }
                        input.readMessage(this.androidPhone);
                        break;
                    }
                }
            }
        }

        /**
         * Emits fields in ascending number order, each behind the same null test
         * computeSerializedSize applies. The order is a convention readers here do not depend on,
         * but the tests must stay in step with the size count.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Written unconditionally, so every encoded Api starts with tag 8 and is at least two
            // bytes long, even with phoneHandle 0 and no module set.
            output.writeInt32(1, this.phoneHandle);
            // writeMessage writes the tag, then the nested message's stored size as the length
            // prefix, then its body. That stored size comes from the preceding size pass, which is
            // why a module changed after sizing but before writing would be framed with its old
            // length.
            if (this.phone != null) {
                output.writeMessage(2, this.phone);
            }
            if (this.account != null) {
                output.writeMessage(3, this.account);
            }
            if (this.conversation != null) {
                output.writeMessage(4, this.conversation);
            }
            if (this.audio != null) {
                output.writeMessage(5, this.audio);
            }
            if (this.androidAudio != null) {
                output.writeMessage(6, this.androidAudio);
            }
            if (this.video != null) {
                output.writeMessage(7, this.video);
            }
            if (this.presence != null) {
                output.writeMessage(8, this.presence);
            }
            if (this.mwi != null) {
                output.writeMessage(9, this.mwi);
            }
            if (this.chat != null) {
                output.writeMessage(10, this.chat);
            }
            if (this.event != null) {
                output.writeMessage(11, this.event);
            }
            if (this.busyLampField != null) {
                output.writeMessage(12, this.busyLampField);
            }
            if (this.sharedCallAppearance != null) {
                output.writeMessage(13, this.sharedCallAppearance);
            }
            if (this.capability != null) {
                output.writeMessage(14, this.capability);
            }
            if (this.callQualityReport != null) {
                output.writeMessage(15, this.callQualityReport);
            }
            if (this.peerConnection != null) {
                output.writeMessage(16, this.peerConnection);
            }
            if (this.recording != null) {
                output.writeMessage(17, this.recording);
            }
            if (this.licensing != null) {
                output.writeMessage(18, this.licensing);
            }
            if (this.analytics != null) {
                output.writeMessage(19, this.analytics);
            }
            if (this.bievents != null) {
                output.writeMessage(20, this.bievents);
            }
            if (this.cloudConnectorApi != null) {
                output.writeMessage(21, this.cloudConnectorApi);
            }
            if (this.pushNotification != null) {
                output.writeMessage(22, this.pushNotification);
            }
            if (this.xmppAgentApi != null) {
                output.writeMessage(23, this.xmppAgentApi);
            }
            if (this.xmppAccount != null) {
                output.writeMessage(24, this.xmppAccount);
            }
            if (this.xmppChat != null) {
                output.writeMessage(25, this.xmppChat);
            }
            if (this.xmppMultiUserChat != null) {
                output.writeMessage(26, this.xmppMultiUserChat);
            }
            if (this.xmppRoster != null) {
                output.writeMessage(27, this.xmppRoster);
            }
            if (this.xmppVCard != null) {
                output.writeMessage(28, this.xmppVCard);
            }
            if (this.xmppFileTransfer != null) {
                output.writeMessage(29, this.xmppFileTransfer);
            }
            if (this.fileTransfer != null) {
                output.writeMessage(30, this.fileTransfer);
            }
            if (this.standaloneMessaging != null) {
                output.writeMessage(31, this.standaloneMessaging);
            }
            if (this.watcherInfo != null) {
                output.writeMessage(32, this.watcherInfo);
            }
            if (this.sipPresenceConfiguration != null) {
                output.writeMessage(33, this.sipPresenceConfiguration);
            }
            if (this.vccsAccount != null) {
                output.writeMessage(34, this.vccsAccount);
            }
            if (this.vccsConference != null) {
                output.writeMessage(35, this.vccsConference);
            }
            if (this.remoteSync != null) {
                output.writeMessage(36, this.remoteSync);
            }
            if (this.genbandCall != null) {
                output.writeMessage(38, this.genbandCall);
            }
            if (this.genbandSopi != null) {
                output.writeMessage(39, this.genbandSopi);
            }
            if (this.ldap != null) {
                output.writeMessage(40, this.ldap);
            }
            if (this.media != null) {
                output.writeMessage(41, this.media);
            }
            if (this.provisioning != null) {
                output.writeMessage(42, this.provisioning);
            }
            if (this.strettoUem != null) {
                output.writeMessage(43, this.strettoUem);
            }
            if (this.teradiciAudio != null) {
                output.writeMessage(44, this.teradiciAudio);
            }
            if (this.teradiciLogger != null) {
                output.writeMessage(45, this.teradiciLogger);
            }
            if (this.im != null) {
                output.writeMessage(46, this.im);
            }
            if (this.androidPhone != null) {
                output.writeMessage(47, this.androidPhone);
            }
            // The MessageNano base writes nothing, so this call adds no bytes to the output.
            super.writeTo(output);
        }

        /**
         * Decodes one complete byte array into a new Api. MessageNano.mergeFrom raises
         * InvalidProtocolBufferNanoException for truncated or malformed bytes, and also checks
         * that reading stopped at the true end of input rather than at an end-group tag.
         */
        public static Api parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            // new Api() starts cleared, so no field can be inherited from an earlier message.
            return MessageNano.mergeFrom(new Api(), data);
        }

        /**
         * Decodes from a stream positioned at an Api. Unlike the byte-array form it reads until
         * the stream ends or an end-group tag stops mergeFrom, and does not itself check which of
         * the two happened.
         */
        public static Api parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new Api().mergeFrom(input);
        }
    }

    /**
     * The answer to one Api. success says the engine carried the call out (for a probe: that it offers
     * the module). handle is the handle a create call allocated; stringHandle and the two long handles
     * carry the calls that answer with a string or a 64-bit handle. The module fields carry the answers
     * of the calls that return structured data, each under the module that was called.
     */
    public static final class Result extends
            MessageNano {

        /**
         * The shared zero-length Result array, volatile for the same publication reason as in Api.
         */
        private static volatile Result[] _emptyArray;
        /**
         * Same double-checked creation as Api.emptyArray: an unlocked read first, a locked
         * re-check second, then one array that every later caller shares.
         */
        public static Result[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Synchronizes on the library-wide lazy-init lock, the same lock the other two
                // types use, so their first calls serialize against each other.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Re-checked under the lock so that two threads racing past the first test
                    // still end up with one array.
                    if (_emptyArray == null) {
                        _emptyArray = new Result[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, a bool under tag 8. Always written, so false costs two bytes instead of being
         * left out.
         */
        public boolean success;
        /**
         * Field 2, an int32 varint under tag 16; 0 after clear and whenever the answer carries no
         * handle.
         */
        public int handle;
        /**
         * Field 3, tag 26. clear sets it to the empty string, not null, so a cleared Result still
         * writes it as two bytes, tag and zero length; only an explicit null drops it. An answer
         * without field 3 leaves the empty string after decoding.
         */
        public String stringHandle;
        /**
         * Field 4, a 64-bit varint under tag 32; int64 holds values beyond the range of handle,
         * and 0 is written like any other value.
         */
        public long xmppPushRegistrationHandle;
        /**
         * Field 5, tag 40, encoded and decoded like field 4. Result defines no field 6.
         */
        public long pushNotificationDeviceHandle;
        /**
         * Field 7, tag 58, the first message field. The module-result fields use numbers 7, 8 and
         * 10 through 19, leaving 9 unused.
         */
        public com.rendator.sdk.pb.nano.Account.AccountDecodeProvisioningResult sipAccountDecodeProvisioningResult;
        public com.rendator.sdk.pb.nano.Licensing.LicensingResult licensing;
        /**
         * Field 10, tag 82; numbering resumes after the unused 9.
         */
        public com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldResult busyLampField;
        public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceResult sharedCallAppearance;
        public com.rendator.sdk.pb.nano.Capability.CapabilityResult capability;
        public com.rendator.sdk.pb.nano.Genbandcall.GenbandCallResult genbandCall;
        public com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountResult vccsAccount;
        public com.rendator.sdk.pb.nano.Strettouem.StrettoUemDecodeProvisioningResult strettoUemDecodeProvisioningResult;
        public com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferResult xmppFileTransfer;
        public com.rendator.sdk.pb.nano.Filetransfer.FileTransferResult fileTransfer;
        public com.rendator.sdk.pb.nano.Conversation.ConversationResult conversation;
        /**
         * Field 19, tag 154, the highest Result field.
         */
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatResult xmppMultiUserChat;

        /**
         * Starts from clear, so success is false until a decoded answer sets it.
         */
        public Result() {
            clear();
        }

        /**
         * Restores the defaults and returns this. stringHandle goes back to the empty string
         * rather than null, so a reused Result writes field 3 again on its next encoding.
         */
        public Result clear() {
            success = false;
            handle = 0;
            stringHandle = "";
            xmppPushRegistrationHandle = 0L;
            pushNotificationDeviceHandle = 0L;
            sipAccountDecodeProvisioningResult = null;
            licensing = null;
            busyLampField = null;
            sharedCallAppearance = null;
            capability = null;
            genbandCall = null;
            vccsAccount = null;
            strettoUemDecodeProvisioningResult = null;
            xmppFileTransfer = null;
            fileTransfer = null;
            conversation = null;
            xmppMultiUserChat = null;
            // Forgets any size computed before clearing; the next size query recounts from the
            // default fields.
            cachedSize = -1;
            return this;
        }

        /**
         * The fixed part is counted every time: success, handle, both int64 handles, and
         * stringHandle whenever it is not null. A cleared Result therefore already measures 2 + 2
         * + 2 + 2 + 2 = 10 bytes before any module result is set.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeBoolSize is the tag byte plus one value byte, 2 in all, for true or false.
            size += CodedOutputByteBufferNano
                    .computeBoolSize(1, this.success);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.handle);
            // Null is the only value left out. An empty string still costs 2 bytes and "abc" costs
            // 1 + 1 + 3 = 5; the length counts UTF-8 bytes, so non-ASCII text takes more bytes
            // than it has chars.
            if (this.stringHandle != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.stringHandle);
            }
            // An int64 varint carries seven bits per byte: a handle of 1 costs 2 bytes with its
            // tag, 2^35 costs 7, and any negative value costs 11.
            size += CodedOutputByteBufferNano
                    .computeInt64Size(4, this.xmppPushRegistrationHandle);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(5, this.pushNotificationDeviceHandle);
            // Field 7 counts a one-byte tag, a length prefix and the nested body, so a 20-byte
            // decode result adds 1 + 1 + 20 = 22.
            if (this.sipAccountDecodeProvisioningResult != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.sipAccountDecodeProvisioningResult);
            }
            if (this.licensing != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.licensing);
            }
            if (this.busyLampField != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, this.busyLampField);
            }
            if (this.sharedCallAppearance != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11, this.sharedCallAppearance);
            }
            if (this.capability != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(12, this.capability);
            }
            if (this.genbandCall != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(13, this.genbandCall);
            }
            if (this.vccsAccount != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(14, this.vccsAccount);
            }
            if (this.strettoUemDecodeProvisioningResult != null) {
                // Field 15, tag 122, the last one-byte tag; fields 16 through 19 below each need
                // two tag bytes.
                size += CodedOutputByteBufferNano
                        .computeMessageSize(15, this.strettoUemDecodeProvisioningResult);
            }
            if (this.xmppFileTransfer != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(16, this.xmppFileTransfer);
            }
            if (this.fileTransfer != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(17, this.fileTransfer);
            }
            if (this.conversation != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(18, this.conversation);
            }
            if (this.xmppMultiUserChat != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(19, this.xmppMultiUserChat);
            }
            // The total is the fixed 10 bytes or so plus whatever module results are set; with
            // stringHandle "abc" and nothing else, 2 + 2 + 5 + 2 + 2 = 13.
            return size;
        }

        /**
         * Same reading loop as Api.mergeFrom over Result's own numbering. It does not clear first,
         * so a Result reused for a second answer keeps the earlier success or handle whenever the
         * new input omits those fields; clear it before reuse.
         */
        @Override
        public Result mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Tag values only have meaning within their own type: 16 here is handle, the
                // field-2 varint, while the same value in Api is skipped.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // readBool treats any nonzero varint as true, so 1 and 2 both decode to
                    // success.
                    case 8: {
                        this.success = input.readBool();
                        break;
                    }
                    case 16: {
                        this.handle = input.readInt32();
                        break;
                    }
                    // readString decodes the length-delimited UTF-8 bytes into a new String,
                    // replacing whatever stringHandle held before.
                    case 26: {
                        this.stringHandle = input.readString();
                        break;
                    }
                    // readInt64 reads the full 64-bit varint, so a value written as int64,
                    // including a negative one, comes back unchanged.
                    case 32: {
                        this.xmppPushRegistrationHandle = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.pushNotificationDeviceHandle = input.readInt64();
                        break;
                    }
                    // Created only on first sight of tag 58; a repeated field 7 merges into the
                    // same object.
                    case 58: {
                        if (this.sipAccountDecodeProvisioningResult == null) {
                            this.sipAccountDecodeProvisioningResult = new com.rendator.sdk.pb.nano.Account.AccountDecodeProvisioningResult();
                        }
                        input.readMessage(this.sipAccountDecodeProvisioningResult);
                        break;
                    }
                    case 66: {
                        if (this.licensing == null) {
                            this.licensing = new com.rendator.sdk.pb.nano.Licensing.LicensingResult();
                        }
                        input.readMessage(this.licensing);
                        break;
                    }
                    // There is no case for 50 (field 6) or 74 (field 9); if they appear, the
                    // default branch skips them.
                    case 82: {
                        if (this.busyLampField == null) {
                            this.busyLampField = new com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldResult();
                        }
                        input.readMessage(this.busyLampField);
                        break;
                    }
                    case 90: {
                        if (this.sharedCallAppearance == null) {
                            this.sharedCallAppearance = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceResult();
                        }
                        input.readMessage(this.sharedCallAppearance);
                        break;
                    }
                    case 98: {
                        if (this.capability == null) {
                            this.capability = new com.rendator.sdk.pb.nano.Capability.CapabilityResult();
                        }
                        input.readMessage(this.capability);
                        break;
                    }
                    case 106: {
                        if (this.genbandCall == null) {
                            this.genbandCall = new com.rendator.sdk.pb.nano.Genbandcall.GenbandCallResult();
                        }
                        input.readMessage(this.genbandCall);
                        break;
                    }
                    case 114: {
                        if (this.vccsAccount == null) {
                            this.vccsAccount = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountResult();
                        }
                        input.readMessage(this.vccsAccount);
                        break;
                    }
                    case 122: {
                        if (this.strettoUemDecodeProvisioningResult == null) {
                            this.strettoUemDecodeProvisioningResult = new com.rendator.sdk.pb.nano.Strettouem.StrettoUemDecodeProvisioningResult();
                        }
                        input.readMessage(this.strettoUemDecodeProvisioningResult);
                        break;
                    }
                    case 130: {
                        if (this.xmppFileTransfer == null) {
                            this.xmppFileTransfer = new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferResult();
                        }
                        input.readMessage(this.xmppFileTransfer);
                        break;
                    }
                    case 138: {
                        if (this.fileTransfer == null) {
                            this.fileTransfer = new com.rendator.sdk.pb.nano.Filetransfer.FileTransferResult();
                        }
                        input.readMessage(this.fileTransfer);
                        break;
                    }
                    case 146: {
                        if (this.conversation == null) {
                            this.conversation = new com.rendator.sdk.pb.nano.Conversation.ConversationResult();
                        }
                        input.readMessage(this.conversation);
                        break;
                    }
                    case 154: {
                        if (this.xmppMultiUserChat == null) {
                            this.xmppMultiUserChat = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatResult();
                        }
                        input.readMessage(this.xmppMultiUserChat);
                        break;
                    }
                }
            }
        }

        /**
         * Writes the scalar fields first in number order, then each module result that is set.
         * success, handle and both long handles are written even at their defaults, matching the
         * fixed part of the size count.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Every encoded Result therefore begins with tag 8, so even an answer that only
            // reports failure is never empty.
            output.writeBool(1, this.success);
            output.writeInt32(2, this.handle);
            // Must mirror the null test in computeSerializedSize; a string written but not counted
            // would not fit in a buffer sized from that count.
            if (this.stringHandle != null) {
                output.writeString(3, this.stringHandle);
            }
            output.writeInt64(4, this.xmppPushRegistrationHandle);
            output.writeInt64(5, this.pushNotificationDeviceHandle);
            if (this.sipAccountDecodeProvisioningResult != null) {
                output.writeMessage(7, this.sipAccountDecodeProvisioningResult);
            }
            if (this.licensing != null) {
                output.writeMessage(8, this.licensing);
            }
            if (this.busyLampField != null) {
                output.writeMessage(10, this.busyLampField);
            }
            if (this.sharedCallAppearance != null) {
                output.writeMessage(11, this.sharedCallAppearance);
            }
            if (this.capability != null) {
                output.writeMessage(12, this.capability);
            }
            if (this.genbandCall != null) {
                output.writeMessage(13, this.genbandCall);
            }
            if (this.vccsAccount != null) {
                output.writeMessage(14, this.vccsAccount);
            }
            if (this.strettoUemDecodeProvisioningResult != null) {
                output.writeMessage(15, this.strettoUemDecodeProvisioningResult);
            }
            if (this.xmppFileTransfer != null) {
                output.writeMessage(16, this.xmppFileTransfer);
            }
            if (this.fileTransfer != null) {
                output.writeMessage(17, this.fileTransfer);
            }
            if (this.conversation != null) {
                output.writeMessage(18, this.conversation);
            }
            if (this.xmppMultiUserChat != null) {
                output.writeMessage(19, this.xmppMultiUserChat);
            }
            // Adds no bytes; the MessageNano base writes nothing.
            super.writeTo(output);
        }

        /**
         * Decodes a complete answer from a byte array into a new Result; malformed or truncated
         * input raises InvalidProtocolBufferNanoException instead of returning a partial answer.
         */
        public static Result parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Result(), data);
        }

        /**
         * Stream form: reads until the stream ends or an end-group tag stops mergeFrom, with no
         * final check of which one it was.
         */
        public static Result parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new Result().mergeFrom(input);
        }
    }

    /**
     * One event from the engine (JniPbBridge.recv hands its bytes to SipSdk.onRecv). Exactly one module
     * container is set; each container carries the phone, account and object handles it concerns.
     */
    public static final class Events extends
            MessageNano {

        /**
         * The shared zero-length Events array, volatile for safe publication as in the other two
         * types.
         */
        private static volatile Events[] _emptyArray;
        /**
         * Created once under the shared lazy-init lock and then returned without locking; every
         * caller gets the same empty instance.
         */
        public static Events[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Second test under the lock, so a thread that lost the race reuses the array
                    // the winner built.
                    if (_emptyArray == null) {
                        _emptyArray = new Events[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, tag 8, as in Api: an int32 varint decoded with readInt32 and always written
         * when an Events is encoded.
         */
        public int phoneHandle;
        /**
         * Containers reuse the numbers Api gives the same module, phone 2, account 3 and so on, so
         * one tag value names one module in both directions.
         */
        public com.rendator.sdk.pb.nano.Phone.PhoneEvents phone;
        public com.rendator.sdk.pb.nano.Account.AccountEvents account;
        public com.rendator.sdk.pb.nano.Conversation.ConversationEvents conversation;
        /**
         * Field 5. Number 6, Api's androidAudio, has no Events counterpart, so the next field is
         * video at 7.
         */
        public com.rendator.sdk.pb.nano.Audio.AudioEvents audio;
        public com.rendator.sdk.pb.nano.Video.VideoEvents video;
        public com.rendator.sdk.pb.nano.Presence.PresenceEvents presence;
        public com.rendator.sdk.pb.nano.Mwi.MwiEvents mwi;
        public com.rendator.sdk.pb.nano.Chat.ChatEvents chat;
        /**
         * Field 11, the same number as Api's event, though the container type here is the
         * subscription-events message.
         */
        public com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents event;
        public com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldEvents busyLampField;
        public com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents sharedCallAppearance;
        public com.rendator.sdk.pb.nano.Capability.CapabilityEvents capability;
        public com.rendator.sdk.pb.nano.Callqualityreport.CallQualityReportEvents callQualityReport;
        public com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents peerConnection;
        public com.rendator.sdk.pb.nano.Recording.RecordingEvents recording;
        public com.rendator.sdk.pb.nano.Licensing.LicensingEvents licensing;
        public com.rendator.sdk.pb.nano.Analytics.AnalyticsEvents analytics;
        public com.rendator.sdk.pb.nano.Bievents.BIEvents bievents;
        /**
         * Field 21, the number Api uses for cloudConnectorApi, under a shorter name here; only the
         * number matters on the wire.
         */
        public com.rendator.sdk.pb.nano.Cloudconnector.CloudConnectorEvents cloudConnector;
        public com.rendator.sdk.pb.nano.Pushnotification.PushNotificationEvents pushNotification;
        /**
         * Field 24. After pushNotification at 22 the numbering skips 23, which Api uses for
         * xmppAgentApi.
         */
        public com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents xmppAccount;
        public com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents xmppChat;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents xmppMultiUserChat;
        public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents xmppRoster;
        public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents xmppVCard;
        public com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents xmppFileTransfer;
        public com.rendator.sdk.pb.nano.Filetransfer.FileTransferEvents fileTransfer;
        public com.rendator.sdk.pb.nano.Standalonemessaging.StandaloneMessagingEvents standaloneMessaging;
        public com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoEvents watcherInfo;
        /**
         * Field 34; 33, Api's sipPresenceConfiguration, has no container in Events.
         */
        public com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountEvents vccsAccount;
        public com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents vccsConference;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents remoteSync;
        /**
         * Field 37, tag 298, the only Events field with no counterpart in Api.
         */
        public com.rendator.sdk.pb.nano.Webcall.WebCallEvents webCall;
        public com.rendator.sdk.pb.nano.Genbandcall.GenbandCallEvents genbandCall;
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents genbandSopi;
        public com.rendator.sdk.pb.nano.Ldap.LdapEvents ldap;
        /**
         * Field 42; 41, Api's media, is absent, so provisioning follows ldap directly.
         */
        public com.rendator.sdk.pb.nano.Cpprovisioning.ProvisioningEvents provisioning;
        public com.rendator.sdk.pb.nano.Strettouem.StrettoUemEvents strettoUem;
        public com.rendator.sdk.pb.nano.Teradiciaudio.TeradiciAudioEvents teradiciAudio;
        public com.rendator.sdk.pb.nano.Teradicilogger.TeradiciLoggerEvents teradiciLogger;
        /**
         * Field 46, tag 370, the highest Events field; Api's 47 has no counterpart here.
         */
        public com.rendator.sdk.pb.nano.Im.ImEvents im;

        /**
         * Starts cleared: phoneHandle 0 and every container null until decoding fills one in.
         */
        public Events() {
            clear();
        }

        /**
         * Resets every container to null and returns this. As in Api, mergeFrom merges into
         * containers already present, so decoding a second event into the same instance without
         * clearing would mix both events.
         */
        public Events clear() {
            phoneHandle = 0;
            phone = null;
            account = null;
            conversation = null;
            audio = null;
            video = null;
            presence = null;
            mwi = null;
            chat = null;
            event = null;
            busyLampField = null;
            sharedCallAppearance = null;
            capability = null;
            callQualityReport = null;
            peerConnection = null;
            recording = null;
            licensing = null;
            analytics = null;
            bievents = null;
            cloudConnector = null;
            pushNotification = null;
            xmppAccount = null;
            xmppChat = null;
            xmppMultiUserChat = null;
            xmppRoster = null;
            xmppVCard = null;
            xmppFileTransfer = null;
            fileTransfer = null;
            standaloneMessaging = null;
            watcherInfo = null;
            vccsAccount = null;
            vccsConference = null;
            remoteSync = null;
            webCall = null;
            genbandCall = null;
            genbandSopi = null;
            ldap = null;
            provisioning = null;
            strettoUem = null;
            teradiciAudio = null;
            teradiciLogger = null;
            im = null;
            // Marks the cached size unknown so a later size query recounts.
            cachedSize = -1;
            return this;
        }

        /**
         * Events can be encoded as well as decoded. The size pass follows the same rule as Api:
         * phoneHandle is always counted and each non-null container adds tag, length prefix and
         * body.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Two bytes for phoneHandle 0 through 127, more for larger values, 11 for any negative
            // one.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            if (this.phone != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.phone);
            }
            if (this.account != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.account);
            }
            if (this.conversation != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.conversation);
            }
            if (this.audio != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.audio);
            }
            // Jumps from field 5 to 7; nothing is counted under 6.
            if (this.video != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.video);
            }
            if (this.presence != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.presence);
            }
            if (this.mwi != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.mwi);
            }
            if (this.chat != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, this.chat);
            }
            if (this.event != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11, this.event);
            }
            if (this.busyLampField != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(12, this.busyLampField);
            }
            if (this.sharedCallAppearance != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(13, this.sharedCallAppearance);
            }
            if (this.capability != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(14, this.capability);
            }
            if (this.callQualityReport != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(15, this.callQualityReport);
            }
            if (this.peerConnection != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(16, this.peerConnection);
            }
            if (this.recording != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(17, this.recording);
            }
            if (this.licensing != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(18, this.licensing);
            }
            if (this.analytics != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(19, this.analytics);
            }
            if (this.bievents != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(20, this.bievents);
            }
            if (this.cloudConnector != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(21, this.cloudConnector);
            }
            if (this.pushNotification != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(22, this.pushNotification);
            }
            // Jumps from 22 to 24; nothing is counted under 23.
            if (this.xmppAccount != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(24, this.xmppAccount);
            }
            if (this.xmppChat != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(25, this.xmppChat);
            }
            if (this.xmppMultiUserChat != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(26, this.xmppMultiUserChat);
            }
            if (this.xmppRoster != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(27, this.xmppRoster);
            }
            if (this.xmppVCard != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(28, this.xmppVCard);
            }
            if (this.xmppFileTransfer != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(29, this.xmppFileTransfer);
            }
            if (this.fileTransfer != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(30, this.fileTransfer);
            }
            if (this.standaloneMessaging != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(31, this.standaloneMessaging);
            }
            if (this.watcherInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(32, this.watcherInfo);
            }
            // Jumps from 32 to 34; nothing is counted under 33.
            if (this.vccsAccount != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(34, this.vccsAccount);
            }
            if (this.vccsConference != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(35, this.vccsConference);
            }
            if (this.remoteSync != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(36, this.remoteSync);
            }
            // Field 37 needs two tag bytes, since 298 takes nine bits, plus its length prefix and
            // body; a 3-byte web call container adds 2 + 1 + 3 = 6.
            if (this.webCall != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(37, this.webCall);
            }
            if (this.genbandCall != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(38, this.genbandCall);
            }
            if (this.genbandSopi != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(39, this.genbandSopi);
            }
            if (this.ldap != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(40, this.ldap);
            }
            // Jumps from 40 to 42; nothing is counted under 41.
            if (this.provisioning != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(42, this.provisioning);
            }
            if (this.strettoUem != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(43, this.strettoUem);
            }
            if (this.teradiciAudio != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(44, this.teradiciAudio);
            }
            if (this.teradiciLogger != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(45, this.teradiciLogger);
            }
            if (this.im != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(46, this.im);
            }
            // Example: phoneHandle 1 with a 10-byte account container gives 2 + (1 + 1 + 10) = 14.
            return size;
        }

        /**
         * Decodes one event. Unmatched tags are skipped, so an event for a module Events does not
         * define yields an object with every container null and at most phoneHandle set; consumers
         * have to allow for that case.
         */
        @Override
        public Events mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Routes by full tag value; a container number arriving with a
                // non-length-delimited wire type reaches the default branch instead of its case.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            // An end-group tag stops decoding here and returns what was read so
                            // far.
                            return this;
                        }
                        break;
                    }
                    // A repeated phoneHandle keeps only the last value read.
                    case 8: {
                        this.phoneHandle = input.readInt32();
                        break;
                    }
                    // The first container tag seen creates its object; if the same tag appears
                    // twice, the second body merges into the first object.
                    case 18: {
                        if (this.phone == null) {
                            this.phone = new com.rendator.sdk.pb.nano.Phone.PhoneEvents();
                        }
                        input.readMessage(this.phone);
                        break;
                    }
                    case 26: {
                        if (this.account == null) {
                            this.account = new com.rendator.sdk.pb.nano.Account.AccountEvents();
                        }
                        input.readMessage(this.account);
                        break;
                    }
                    case 34: {
                        if (this.conversation == null) {
                            this.conversation = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents();
                        }
                        input.readMessage(this.conversation);
                        break;
                    }
                    case 42: {
                        if (this.audio == null) {
                            this.audio = new com.rendator.sdk.pb.nano.Audio.AudioEvents();
                        }
                        input.readMessage(this.audio);
                        break;
                    }
                    // Tag 58 follows 42 directly: 50 (field 6), Api's androidAudio, is skipped
                    // here.
                    case 58: {
                        if (this.video == null) {
                            this.video = new com.rendator.sdk.pb.nano.Video.VideoEvents();
                        }
                        input.readMessage(this.video);
                        break;
                    }
                    case 66: {
                        if (this.presence == null) {
                            this.presence = new com.rendator.sdk.pb.nano.Presence.PresenceEvents();
                        }
                        input.readMessage(this.presence);
                        break;
                    }
                    case 74: {
                        if (this.mwi == null) {
                            this.mwi = new com.rendator.sdk.pb.nano.Mwi.MwiEvents();
                        }
                        input.readMessage(this.mwi);
                        break;
                    }
                    case 82: {
                        if (this.chat == null) {
                            this.chat = new com.rendator.sdk.pb.nano.Chat.ChatEvents();
                        }
                        input.readMessage(this.chat);
                        break;
                    }
                    case 90: {
                        if (this.event == null) {
                            this.event = new com.rendator.sdk.pb.nano.Event.EventSubscriptionEvents();
                        }
                        input.readMessage(this.event);
                        break;
                    }
                    case 98: {
                        if (this.busyLampField == null) {
                            this.busyLampField = new com.rendator.sdk.pb.nano.Busylampfield.BusyLampFieldEvents();
                        }
                        input.readMessage(this.busyLampField);
                        break;
                    }
                    case 106: {
                        if (this.sharedCallAppearance == null) {
                            this.sharedCallAppearance = new com.rendator.sdk.pb.nano.Sharedcallappearance.SharedCallAppearanceEvents();
                        }
                        input.readMessage(this.sharedCallAppearance);
                        break;
                    }
                    case 114: {
                        if (this.capability == null) {
                            this.capability = new com.rendator.sdk.pb.nano.Capability.CapabilityEvents();
                        }
                        input.readMessage(this.capability);
                        break;
                    }
                    case 122: {
                        if (this.callQualityReport == null) {
                            this.callQualityReport = new com.rendator.sdk.pb.nano.Callqualityreport.CallQualityReportEvents();
                        }
                        input.readMessage(this.callQualityReport);
                        break;
                    }
                    case 130: {
                        if (this.peerConnection == null) {
                            this.peerConnection = new com.rendator.sdk.pb.nano.Peerconnection.PeerConnectionEvents();
                        }
                        input.readMessage(this.peerConnection);
                        break;
                    }
                    case 138: {
                        if (this.recording == null) {
                            this.recording = new com.rendator.sdk.pb.nano.Recording.RecordingEvents();
                        }
                        input.readMessage(this.recording);
                        break;
                    }
                    case 146: {
                        if (this.licensing == null) {
                            this.licensing = new com.rendator.sdk.pb.nano.Licensing.LicensingEvents();
                        }
                        input.readMessage(this.licensing);
                        break;
                    }
                    case 154: {
                        if (this.analytics == null) {
                            this.analytics = new com.rendator.sdk.pb.nano.Analytics.AnalyticsEvents();
                        }
                        input.readMessage(this.analytics);
                        break;
                    }
                    case 162: {
                        if (this.bievents == null) {
                            this.bievents = new com.rendator.sdk.pb.nano.Bievents.BIEvents();
                        }
                        input.readMessage(this.bievents);
                        break;
                    }
                    case 170: {
                        if (this.cloudConnector == null) {
                            this.cloudConnector = new com.rendator.sdk.pb.nano.Cloudconnector.CloudConnectorEvents();
                        }
                        input.readMessage(this.cloudConnector);
                        break;
                    }
                    case 178: {
                        if (this.pushNotification == null) {
                            this.pushNotification = new com.rendator.sdk.pb.nano.Pushnotification.PushNotificationEvents();
                        }
                        input.readMessage(this.pushNotification);
                        break;
                    }
                    // Tag 194 follows 178 directly; 186 (field 23) is not matched, so its content
                    // is dropped.
                    case 194: {
                        if (this.xmppAccount == null) {
                            this.xmppAccount = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents();
                        }
                        input.readMessage(this.xmppAccount);
                        break;
                    }
                    case 202: {
                        if (this.xmppChat == null) {
                            this.xmppChat = new com.rendator.sdk.pb.nano.Xmppchat.XmppChatEvents();
                        }
                        input.readMessage(this.xmppChat);
                        break;
                    }
                    case 210: {
                        if (this.xmppMultiUserChat == null) {
                            this.xmppMultiUserChat = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents();
                        }
                        input.readMessage(this.xmppMultiUserChat);
                        break;
                    }
                    case 218: {
                        if (this.xmppRoster == null) {
                            this.xmppRoster = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents();
                        }
                        input.readMessage(this.xmppRoster);
                        break;
                    }
                    case 226: {
                        if (this.xmppVCard == null) {
                            this.xmppVCard = new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents();
                        }
                        input.readMessage(this.xmppVCard);
                        break;
                    }
                    case 234: {
                        if (this.xmppFileTransfer == null) {
                            this.xmppFileTransfer = new com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents();
                        }
                        input.readMessage(this.xmppFileTransfer);
                        break;
                    }
                    case 242: {
                        if (this.fileTransfer == null) {
                            this.fileTransfer = new com.rendator.sdk.pb.nano.Filetransfer.FileTransferEvents();
                        }
                        input.readMessage(this.fileTransfer);
                        break;
                    }
                    case 250: {
                        if (this.standaloneMessaging == null) {
                            this.standaloneMessaging = new com.rendator.sdk.pb.nano.Standalonemessaging.StandaloneMessagingEvents();
                        }
                        input.readMessage(this.standaloneMessaging);
                        break;
                    }
                    case 258: {
                        if (this.watcherInfo == null) {
                            this.watcherInfo = new com.rendator.sdk.pb.nano.Watcherinfo.WatcherInfoEvents();
                        }
                        input.readMessage(this.watcherInfo);
                        break;
                    }
                    // Tag 274 follows 258; 266 (field 33) falls to the default branch.
                    case 274: {
                        if (this.vccsAccount == null) {
                            this.vccsAccount = new com.rendator.sdk.pb.nano.Vccsaccount.VccsAccountEvents();
                        }
                        input.readMessage(this.vccsAccount);
                        break;
                    }
                    case 282: {
                        if (this.vccsConference == null) {
                            this.vccsConference = new com.rendator.sdk.pb.nano.Vccsconference.VccsConferenceEvents();
                        }
                        input.readMessage(this.vccsConference);
                        break;
                    }
                    case 290: {
                        if (this.remoteSync == null) {
                            this.remoteSync = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents();
                        }
                        input.readMessage(this.remoteSync);
                        break;
                    }
                    // Tag 298, field 37, matched only in Events.
                    case 298: {
                        if (this.webCall == null) {
                            this.webCall = new com.rendator.sdk.pb.nano.Webcall.WebCallEvents();
                        }
                        input.readMessage(this.webCall);
                        break;
                    }
                    case 306: {
                        if (this.genbandCall == null) {
                            this.genbandCall = new com.rendator.sdk.pb.nano.Genbandcall.GenbandCallEvents();
                        }
                        input.readMessage(this.genbandCall);
                        break;
                    }
                    case 314: {
                        if (this.genbandSopi == null) {
                            this.genbandSopi = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents();
                        }
                        input.readMessage(this.genbandSopi);
                        break;
                    }
                    case 322: {
                        if (this.ldap == null) {
                            this.ldap = new com.rendator.sdk.pb.nano.Ldap.LdapEvents();
                        }
                        input.readMessage(this.ldap);
                        break;
                    }
                    // Tag 338 follows 322; 330 (field 41) is skipped here even though Api defines
                    // it.
                    case 338: {
                        if (this.provisioning == null) {
                            this.provisioning = new com.rendator.sdk.pb.nano.Cpprovisioning.ProvisioningEvents();
                        }
                        input.readMessage(this.provisioning);
                        break;
                    }
                    case 346: {
                        if (this.strettoUem == null) {
                            this.strettoUem = new com.rendator.sdk.pb.nano.Strettouem.StrettoUemEvents();
                        }
                        input.readMessage(this.strettoUem);
                        break;
                    }
                    case 354: {
                        if (this.teradiciAudio == null) {
                            this.teradiciAudio = new com.rendator.sdk.pb.nano.Teradiciaudio.TeradiciAudioEvents();
                        }
                        input.readMessage(this.teradiciAudio);
                        break;
                    }
                    case 362: {
                        if (this.teradiciLogger == null) {
                            this.teradiciLogger = new com.rendator.sdk.pb.nano.Teradicilogger.TeradiciLoggerEvents();
                        }
                        input.readMessage(this.teradiciLogger);
                        break;
                    }
                    // Tag 370 is the last case; 378 (field 47) would be skipped.
                    case 370: {
                        if (this.im == null) {
                            this.im = new com.rendator.sdk.pb.nano.Im.ImEvents();
                        }
                        input.readMessage(this.im);
                        break;
                    }
                }
            }
        }

        /**
         * Writes phoneHandle and then each non-null container in ascending number order, with the
         * same null tests as the size pass so the output fills the buffer that pass measured.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Always written, so an encoded Events is never empty, even with every container null.
            output.writeInt32(1, this.phoneHandle);
            if (this.phone != null) {
                output.writeMessage(2, this.phone);
            }
            if (this.account != null) {
                output.writeMessage(3, this.account);
            }
            if (this.conversation != null) {
                output.writeMessage(4, this.conversation);
            }
            if (this.audio != null) {
                output.writeMessage(5, this.audio);
            }
            if (this.video != null) {
                output.writeMessage(7, this.video);
            }
            if (this.presence != null) {
                output.writeMessage(8, this.presence);
            }
            if (this.mwi != null) {
                output.writeMessage(9, this.mwi);
            }
            if (this.chat != null) {
                output.writeMessage(10, this.chat);
            }
            if (this.event != null) {
                output.writeMessage(11, this.event);
            }
            if (this.busyLampField != null) {
                output.writeMessage(12, this.busyLampField);
            }
            if (this.sharedCallAppearance != null) {
                output.writeMessage(13, this.sharedCallAppearance);
            }
            if (this.capability != null) {
                output.writeMessage(14, this.capability);
            }
            if (this.callQualityReport != null) {
                output.writeMessage(15, this.callQualityReport);
            }
            if (this.peerConnection != null) {
                output.writeMessage(16, this.peerConnection);
            }
            if (this.recording != null) {
                output.writeMessage(17, this.recording);
            }
            if (this.licensing != null) {
                output.writeMessage(18, this.licensing);
            }
            if (this.analytics != null) {
                output.writeMessage(19, this.analytics);
            }
            if (this.bievents != null) {
                output.writeMessage(20, this.bievents);
            }
            if (this.cloudConnector != null) {
                output.writeMessage(21, this.cloudConnector);
            }
            if (this.pushNotification != null) {
                output.writeMessage(22, this.pushNotification);
            }
            if (this.xmppAccount != null) {
                output.writeMessage(24, this.xmppAccount);
            }
            if (this.xmppChat != null) {
                output.writeMessage(25, this.xmppChat);
            }
            if (this.xmppMultiUserChat != null) {
                output.writeMessage(26, this.xmppMultiUserChat);
            }
            if (this.xmppRoster != null) {
                output.writeMessage(27, this.xmppRoster);
            }
            if (this.xmppVCard != null) {
                output.writeMessage(28, this.xmppVCard);
            }
            if (this.xmppFileTransfer != null) {
                output.writeMessage(29, this.xmppFileTransfer);
            }
            if (this.fileTransfer != null) {
                output.writeMessage(30, this.fileTransfer);
            }
            if (this.standaloneMessaging != null) {
                output.writeMessage(31, this.standaloneMessaging);
            }
            if (this.watcherInfo != null) {
                output.writeMessage(32, this.watcherInfo);
            }
            if (this.vccsAccount != null) {
                output.writeMessage(34, this.vccsAccount);
            }
            if (this.vccsConference != null) {
                output.writeMessage(35, this.vccsConference);
            }
            if (this.remoteSync != null) {
                output.writeMessage(36, this.remoteSync);
            }
            // Field 37 is written between 36 and 38, keeping the ascending order.
            if (this.webCall != null) {
                output.writeMessage(37, this.webCall);
            }
            if (this.genbandCall != null) {
                output.writeMessage(38, this.genbandCall);
            }
            if (this.genbandSopi != null) {
                output.writeMessage(39, this.genbandSopi);
            }
            if (this.ldap != null) {
                output.writeMessage(40, this.ldap);
            }
            if (this.provisioning != null) {
                output.writeMessage(42, this.provisioning);
            }
            if (this.strettoUem != null) {
                output.writeMessage(43, this.strettoUem);
            }
            if (this.teradiciAudio != null) {
                output.writeMessage(44, this.teradiciAudio);
            }
            if (this.teradiciLogger != null) {
                output.writeMessage(45, this.teradiciLogger);
            }
            if (this.im != null) {
                output.writeMessage(46, this.im);
            }
            // Adds no bytes; the MessageNano base writes nothing.
            super.writeTo(output);
        }

        /**
         * Decodes one complete event from a byte array into a new Events; truncated or malformed
         * bytes raise InvalidProtocolBufferNanoException.
         */
        public static Events parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Events(), data);
        }

        /**
         * Stream form of the decoder: reads until end of input or an end-group tag, without
         * checking which one ended it.
         */
        public static Events parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new Events().mergeFrom(input);
        }
    }
}
