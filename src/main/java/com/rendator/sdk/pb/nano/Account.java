package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * SIP accounts: the account module's requests, its events and the settings they carry. Enumerated
 * values (status, reason, transport, IP version ...) are the constants of com.rendator.sdk.pb.Account.
 */
public interface Account {
    /**
     * A SIP header as name and value (custom headers on REGISTER and adorned messages).
     */
    public static final class SipHeader extends
            MessageNano {

        /**
         * Holds the one zero-length SipHeader array handed out by emptyArray(). It is volatile so
         * that a thread which reads it as non-null also sees a fully built array; without
         * volatile, the unsynchronized first check in emptyArray() could read a reference before
         * the array it points to is visible.
         */
        private static volatile SipHeader[] _emptyArray;
        /**
         * Hands every caller the same zero-length array, so clear() in AccountSettings and
         * AdornMessage can reset their header lists without allocating. Because the array has no
         * slots, sharing it cannot carry elements from one message into another; a parse that
         * finds headers replaces the reference with a new array rather than writing into this one.
         */
        public static SipHeader[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The lock is the library's shared lazy-init lock, not one per class, so all
                // message types here contend on the same monitor for the few first calls and never
                // after that.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Checked again inside the lock because another thread may have created the
                    // array between the unsynchronized check and taking the lock; without this
                    // second test a second array could replace the first after some callers
                    // already hold it.
                    if (_emptyArray == null) {
                        _emptyArray = new SipHeader[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1 of the wire message. clear() sets it to "", and an empty string is still written
         * as a tag plus a zero length (2 bytes); only null makes writeTo leave the field out, in
         * which case a receiver keeps whatever value it had.
         */
        public String header;
        /**
         * Field 2, treated like header: "" is sent as an empty string and null omits the field.
         * Nothing here checks the text for characters that a SIP header could not carry; it is
         * written as UTF-8 exactly as stored.
         */
        public String value;

        /**
         * Calls clear() so both strings start as "" rather than Java's null; without it a new
         * SipHeader would serialize to zero bytes instead of two empty fields.
         */
        public SipHeader() {
            clear();
        }

        /**
         * Resets both strings and the cached size and returns this, so a caller can write new
         * SipHeader().clear() or reuse an instance before merging. A message still referenced from
         * an AccountSettings or AdornMessage array is reset in place, so that holder sees the
         * empty strings too.
         */
        public SipHeader clear() {
            header = "";
            value = "";
            // -1 marks the size as not yet computed; the library's getCachedSize() recomputes
            // whenever the value is negative. Every clear() here ends with this line so that a
            // size counted before the reset is never reused to prefix the new, shorter body.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base class's count and adds one entry per field, under the same null
            // checks writeTo uses. Example: header "X-A" and value "1" give field 1 = 1 tag byte +
            // 1 length byte + 3 = 5 and field 2 = 1 + 1 + 1 = 3, so 8 bytes in all.
            int size = super.computeSerializedSize();
            // Mirrors the null test in writeTo; if the two disagreed, a parent would write a
            // length prefix that does not match the bytes that follow, and the receiver would read
            // past or short of this message.
            if (this.header != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.header);
            }
            if (this.value != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.value);
            }
            return size;
        }

        @Override
        public SipHeader mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Loops until readTag() returns 0 or an end-group tag stops it. Each known field
            // overwrites the current value, so if field 1 appears twice the later value wins, and
            // fields absent from the input keep whatever this object already held.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag() yields 0 once the input is exhausted or the length limit pushed
                    // for an enclosing message is reached, which is how a nested SipHeader knows
                    // where it stops inside a larger buffer.
                    case 0:
                        return this;
                    default: {
                        // Any tag not listed below, including a known field number sent with a
                        // different wire type, is skipped and discarded; this class keeps no store
                        // for unknown fields, so re-serializing drops them. parseUnknownField
                        // returns false only for an end-group tag, which ends the message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 is field 1 shifted left by three (8) plus wire type 2, the
                    // length-delimited type used for strings; case 18 below is field 2 the same
                    // way (16 + 2).
                    case 10: {
                        this.header = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Emits the fields in ascending number order under the null checks computeSerializedSize
         * used, then lets the base class write, matching the order in which the size was summed.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.header != null) {
                output.writeString(1, this.header);
            }
            if (this.value != null) {
                output.writeString(2, this.value);
            }
            super.writeTo(output);
        }

        /**
         * Parses a complete byte array into a fresh, cleared message, so no values leak from an
         * earlier use. Malformed or truncated bytes surface as InvalidProtocolBufferNanoException
         * rather than a partly filled result.
         */
        public static SipHeader parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SipHeader(), data);
        }

        /**
         * Reads from the stream's current position until it ends or hits its pushed limit. Unlike
         * the byte-array form, an IOException from the stream is passed straight to the caller.
         */
        public static SipHeader parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SipHeader().mergeFrom(input);
        }
    }

    /**
     * How the account reaches its server through a tunnel instead of plain SIP.
     */
    public static final class TunnelConfig extends
            MessageNano {

        /**
         * Cache for TunnelConfig.emptyArray(); it follows the same volatile double-checked pattern
         * as SipHeader's. No clear() in this file uses it, since AccountSettings holds a single
         * tunnelConfig reference, not an array.
         */
        private static volatile TunnelConfig[] _emptyArray;
        public static TunnelConfig[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TunnelConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, a bool written on every writeTo, so false and "not sent by the peer" look
         * identical to a receiver.
         */
        public boolean useTunnel;
        /**
         * Field 2, an int32 whose meaning comes from constants outside this file; 0 after clear().
         * A negative value would cost 10 varint bytes plus the tag.
         */
        public int tunnelType;
        /**
         * Field 3; "" after clear() and still written as an empty string, while null leaves the
         * field out.
         */
        public String server;
        public int transportType;
        public int mediaTransportType;
        /**
         * Field 6, an int32 sent as is; nothing here limits its range.
         */
        public int redundancyFactor;
        public boolean doLoadBalancing;
        public boolean ignoreCertVerification;
        public boolean disableNagleAlgorithm;
        /**
         * Fields 10 to 12 are strings and follow the "" versus null rule of server; field 13 below
         * is a bool.
         */
        public String strettoTunnelURL;
        public String strettoTunnelToken;
        public String strettoTunnelSessionID;
        public boolean strettoTunnelTestConnection;

        /**
         * Calls clear() so the four string fields start as "" and every scalar at false or 0.
         */
        public TunnelConfig() {
            clear();
        }

        /**
         * Unlike AccountSettings, every field here resets to false, 0 or "", so a cleared
         * TunnelConfig and a freshly parsed empty one hold the same values.
         */
        public TunnelConfig clear() {
            useTunnel = false;
            tunnelType = 0;
            server = "";
            transportType = 0;
            mediaTransportType = 0;
            redundancyFactor = 0;
            doLoadBalancing = false;
            ignoreCertVerification = false;
            disableNagleAlgorithm = false;
            strettoTunnelURL = "";
            strettoTunnelToken = "";
            strettoTunnelSessionID = "";
            strettoTunnelTestConnection = false;
            // Marks the cached size stale; see SipHeader.clear() for why a stale size must not
            // survive a reset.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Nine scalar fields (1, 2, 4 to 9 and 13) are counted unconditionally. A cleared
            // TunnelConfig therefore costs 9 × 2 bytes for those plus 4 × 2 bytes for the four
            // empty strings, 26 bytes, all with one-byte tags because every field number is at
            // most 15.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeBoolSize(1, this.useTunnel);
            // computeInt32Size encodes a negative int32 sign-extended to ten varint bytes, so
            // tunnelType = -1 costs 11 bytes with its tag while 0 to 127 cost 2.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.tunnelType);
            // The string branches stay conditional only on null; dropping this test would make
            // computeStringSize fail on a null server.
            if (this.server != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.server);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.transportType);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, this.mediaTransportType);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, this.redundancyFactor);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(7, this.doLoadBalancing);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(8, this.ignoreCertVerification);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(9, this.disableNagleAlgorithm);
            if (this.strettoTunnelURL != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(10, this.strettoTunnelURL);
            }
            if (this.strettoTunnelToken != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(11, this.strettoTunnelToken);
            }
            if (this.strettoTunnelSessionID != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(12, this.strettoTunnelSessionID);
            }
            // Field 13 takes a one-byte tag (13 shifted left 3 is 104, below 128), so this bool
            // costs 2 bytes.
            size += CodedOutputByteBufferNano
                    .computeBoolSize(13, this.strettoTunnelTestConnection);
            return size;
        }

        @Override
        public TunnelConfig mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Same loop as SipHeader.mergeFrom. Tags here are field × 8 plus wire type: varint
            // fields map to 8, 16, 32 and so on, strings to 26, 82, 90 and 98.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // readBool treats any non-zero varint as true, so a peer sending 2 still
                    // yields true, and re-serializing writes 1.
                    case 8: {
                        this.useTunnel = input.readBool();
                        break;
                    }
                    case 16: {
                        this.tunnelType = input.readInt32();
                        break;
                    }
                    // 26 is field 3 with wire type 2; if server arrived as a varint (tag 24) it
                    // would fall to the default branch and be skipped.
                    case 26: {
                        this.server = input.readString();
                        break;
                    }
                    case 32: {
                        this.transportType = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.mediaTransportType = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.redundancyFactor = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.doLoadBalancing = input.readBool();
                        break;
                    }
                    case 64: {
                        this.ignoreCertVerification = input.readBool();
                        break;
                    }
                    case 72: {
                        this.disableNagleAlgorithm = input.readBool();
                        break;
                    }
                    case 82: {
                        this.strettoTunnelURL = input.readString();
                        break;
                    }
                    case 90: {
                        this.strettoTunnelToken = input.readString();
                        break;
                    }
                    case 98: {
                        this.strettoTunnelSessionID = input.readString();
                        break;
                    }
                    // 104 is field 13 with wire type 0, the highest tag this message knows;
                    // anything above goes to the default branch.
                    case 104: {
                        this.strettoTunnelTestConnection = input.readBool();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes useTunnel even when false and every int32 even when 0, in the same order and
            // with the same field numbers as the size calculation above.
            output.writeBool(1, this.useTunnel);
            output.writeInt32(2, this.tunnelType);
            if (this.server != null) {
                output.writeString(3, this.server);
            }
            output.writeInt32(4, this.transportType);
            output.writeInt32(5, this.mediaTransportType);
            output.writeInt32(6, this.redundancyFactor);
            output.writeBool(7, this.doLoadBalancing);
            output.writeBool(8, this.ignoreCertVerification);
            output.writeBool(9, this.disableNagleAlgorithm);
            // The three string fields are the only conditional writes between fields 10 and 13;
            // field 13 follows unconditionally.
            if (this.strettoTunnelURL != null) {
                output.writeString(10, this.strettoTunnelURL);
            }
            if (this.strettoTunnelToken != null) {
                output.writeString(11, this.strettoTunnelToken);
            }
            if (this.strettoTunnelSessionID != null) {
                output.writeString(12, this.strettoTunnelSessionID);
            }
            output.writeBool(13, this.strettoTunnelTestConnection);
            super.writeTo(output);
        }

        /**
         * Byte-array parse into a new TunnelConfig; see SipHeader.parseFrom for error behaviour.
         */
        public static TunnelConfig parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TunnelConfig(), data);
        }

        /**
         * Stream parse into a new TunnelConfig; AccountSettings.mergeFrom does not use this and
         * instead merges into its existing tunnelConfig.
         */
        public static TunnelConfig parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TunnelConfig().mergeFrom(input);
        }
    }

    /**
     * The settings record for one account: 37 fields numbered 1 to 37, of which 32 are scalars or
     * strings, one is a nested TunnelConfig, one a SipHeader list and two are string lists. It is
     * the only message in this file whose clear() sets non-zero defaults, and those defaults are
     * what a receiver keeps for any field the sender left out.
     */
    public static final class AccountSettings extends
            MessageNano {

        /**
         * Backs AccountSettings.emptyArray(), which GetDecodeProvisioningSettings.clear() uses as
         * its "no settings" value.
         */
        private static volatile AccountSettings[] _emptyArray;
        public static AccountSettings[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AccountSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields 1 to 7 are strings: "" after clear() and still sent as an empty string, while
         * null omits the field entirely.
         */
        public String username;
        public String domain;
        public String password;
        public String displayName;
        public String authUsername;
        public String authorizationUsername;
        public String outboundProxy;
        /**
         * Fields 8 and 9 are bools sent on every write, so false is indistinguishable from a peer
         * that never set them.
         */
        public boolean useOutbound;
        public boolean useRegistrar;
        /**
         * Field 10, defaulting to 3600 in clear(). Because mergeFrom only overwrites fields
         * present in the input, bytes that omit field 10 leave 3600 rather than 0 on the receiving
         * side.
         */
        public int registrationIntervalSeconds;
        public boolean useImsAuthHeader;
        public int sipTransportType;
        /**
         * Fields 13 and 14 default to 30 and 120 in clear(); a sender that writes 0 overrides
         * those defaults, since 0 is written like any other value.
         */
        public int udpKeepAliveTime;
        public int tcpKeepAliveTime;
        public boolean ignoreCertVerification;
        /**
         * Fields 16 and 17; from field 16 on each tag takes two bytes, because 16 shifted left 3
         * is 128, which no longer fits a single varint byte.
         */
        public int sessionTimerMode;
        public int sessionTimeSeconds;
        public String sourceAddress;
        public boolean useMethodParamInReferTo;
        /**
         * Field 20, an int32 whose values are defined outside this file; 0 after clear().
         */
        public int sSLVersion;
        public int ipVersion;
        public int natTraversalMode;
        public String natTraversalServer;
        /**
         * Field 24; like the other int fields it is written even when 0.
         */
        public int natTraversalServerSource;
        public String userAgent;
        public boolean useAlias;
        public boolean alwaysRouteViaOutboundProxy;
        /**
         * Field 28, the one bool that clear() sets to true, so a receiver that gets no field 28
         * still treats it as true.
         */
        public boolean useRport;
        /**
         * Fields 29 and 30 default to 5 and 7200. Nothing in this class checks that
         * minimumRegistrationIntervalSeconds does not exceed maximumRegistrationIntervalSeconds or
         * that field 10 lies between them; the values are carried as given.
         */
        public int minimumRegistrationIntervalSeconds;
        public int maximumRegistrationIntervalSeconds;
        public boolean enableRegeventDeregistration;
        /**
         * Field 32, one tag and length-prefixed SipHeader per non-null element. A null slot is
         * skipped on write, so after a round trip the array is shorter than the one sent.
         */
        public com.rendator.sdk.pb.nano.Account.SipHeader[] additionalRegisterHeaders;
        /**
         * Field 33; null leaves the field out, and on parsing a present field is merged into any
         * TunnelConfig this object already holds.
         */
        public com.rendator.sdk.pb.nano.Account.TunnelConfig tunnelConfig;
        public String otherNonEscapedCharsInUri;
        /**
         * Field 35, a repeated string with one tag per element; strings cannot be packed, so three
         * servers cost three tags.
         */
        public String[] nameServers;
        /**
         * Field 36, an int32 written on every call.
         */
        public int networkRestriction;
        /**
         * Public keys (base64) the server's TLS certificate must carry; empty: any trusted certificate.
         */
        public String[] requiredCertPublicKeys;

        /**
         * Calls clear() so the non-zero defaults (3600, 30, 120, true, 5, 7200) are in place
         * before any merge.
         */
        public AccountSettings() {
            clear();
        }

        /**
         * Sets each field to its default, replaces both string lists and the header list with
         * shared zero-length arrays, and drops the tunnelConfig reference instead of clearing it.
         * The previously held TunnelConfig and arrays are therefore left as they were for anyone
         * else referencing them.
         */
        public AccountSettings clear() {
            username = "";
            domain = "";
            password = "";
            displayName = "";
            authUsername = "";
            authorizationUsername = "";
            outboundProxy = "";
            useOutbound = false;
            useRegistrar = false;
            // Default 3600. Together with 626 and 627 these are the only numeric defaults above
            // zero in this file.
            registrationIntervalSeconds = 3600;
            useImsAuthHeader = false;
            sipTransportType = 0;
            // Default 30 for field 13 and 120 for field 14 on the next line; both fit one varint
            // byte, so each costs 2 bytes.
            udpKeepAliveTime = 30;
            tcpKeepAliveTime = 120;
            ignoreCertVerification = false;
            sessionTimerMode = 0;
            sessionTimeSeconds = 0;
            sourceAddress = "";
            useMethodParamInReferTo = false;
            sSLVersion = 0;
            ipVersion = 0;
            natTraversalMode = 0;
            natTraversalServer = "";
            natTraversalServerSource = 0;
            userAgent = "";
            useAlias = false;
            alwaysRouteViaOutboundProxy = false;
            // Default true for field 28; the only bool in the file that starts true.
            useRport = true;
            minimumRegistrationIntervalSeconds = 5;
            maximumRegistrationIntervalSeconds = 7200;
            enableRegeventDeregistration = false;
            // The shared empty array from SipHeader.emptyArray(); mergeFrom never writes into it,
            // it replaces the reference with a new, longer array.
            additionalRegisterHeaders = com.rendator.sdk.pb.nano.Account.SipHeader.emptyArray();
            // Null, not an empty TunnelConfig, so a cleared settings record sends no field 33 at
            // all.
            tunnelConfig = null;
            otherNonEscapedCharsInUri = "";
            // The library's shared empty String array; like 629 it is replaced, never filled, when
            // names arrive.
            nameServers = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
            networkRestriction = 0;
            requiredCertPublicKeys = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
            // Marks the cached size stale. This matters more here than elsewhere, because nested
            // headers and tunnelConfig get their own cached sizes refreshed only when this
            // message's size is computed.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // A freshly cleared AccountSettings costs 86 bytes: fields 1 to 15 take 31 (seven
            // empty strings at 2, bools and small ints at 2, field 10 at 3 because 3600 needs two
            // varint bytes), fields 16 to 31 take 49 (two-byte tags, field 30 at 4 for 7200), and
            // fields 34 and 36 add 3 each.
            int size = super.computeSerializedSize();
            if (this.username != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.username);
            }
            if (this.domain != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.domain);
            }
            if (this.password != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.password);
            }
            if (this.displayName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.displayName);
            }
            if (this.authUsername != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.authUsername);
            }
            if (this.authorizationUsername != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.authorizationUsername);
            }
            if (this.outboundProxy != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.outboundProxy);
            }
            // Bools are counted unconditionally, matching writeTo's unconditional writeBool calls.
            size += CodedOutputByteBufferNano
                    .computeBoolSize(8, this.useOutbound);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(9, this.useRegistrar);
            // 3600 needs a two-byte varint (it is at least 128 and below 16384), so this entry is
            // 3 bytes with the tag; 7200 at field 30 needs 4 because its tag is also two bytes.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(10, this.registrationIntervalSeconds);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(11, this.useImsAuthHeader);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(12, this.sipTransportType);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(13, this.udpKeepAliveTime);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(14, this.tcpKeepAliveTime);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(15, this.ignoreCertVerification);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(16, this.sessionTimerMode);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(17, this.sessionTimeSeconds);
            // Field 18 is the first string with a two-byte tag, so an empty sourceAddress costs 3
            // bytes, not 2.
            if (this.sourceAddress != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(18, this.sourceAddress);
            }
            size += CodedOutputByteBufferNano
                    .computeBoolSize(19, this.useMethodParamInReferTo);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(20, this.sSLVersion);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(21, this.ipVersion);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(22, this.natTraversalMode);
            if (this.natTraversalServer != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(23, this.natTraversalServer);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(24, this.natTraversalServerSource);
            if (this.userAgent != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(25, this.userAgent);
            }
            size += CodedOutputByteBufferNano
                    .computeBoolSize(26, this.useAlias);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(27, this.alwaysRouteViaOutboundProxy);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(28, this.useRport);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(29, this.minimumRegistrationIntervalSeconds);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(30, this.maximumRegistrationIntervalSeconds);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(31, this.enableRegeventDeregistration);
            // Each non-null header adds its own tag, length varint and body. computeMessageSize
            // calls the header's getSerializedSize, which also refreshes that header's cached
            // size, the value writeTo later uses as its length prefix.
            if (this.additionalRegisterHeaders != null && this.additionalRegisterHeaders.length > 0) {
                for (int i = 0; i < this.additionalRegisterHeaders.length; i++) {
                    com.rendator.sdk.pb.nano.Account.SipHeader element = this.additionalRegisterHeaders[i];
                    // Skipping null here matches writeTo; counting a null slot that writeTo then
                    // skips would leave the length prefix too large.
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(32, element);
                    }
                }
            }
            // Computing this also refreshes tunnelConfig's cached size, so writeTo must follow
            // without changes to tunnelConfig in between.
            if (this.tunnelConfig != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(33, this.tunnelConfig);
            }
            if (this.otherNonEscapedCharsInUri != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(34, this.otherNonEscapedCharsInUri);
            }
            // Sums the body of each non-null string without its tag, then adds the tag cost once
            // per counted element. Example: {"a", "bc"} gives dataSize (1+1) + (1+2) = 5 and two
            // tags of 2 bytes each, 9 bytes in all.
            if (this.nameServers != null && this.nameServers.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.nameServers.length; i++) {
                    String element = this.nameServers[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // computeTagSize(35) is 2, since 35 shifted left 3 is 280, which needs two varint
                // bytes.
                size += CodedOutputByteBufferNano.computeTagSize(35) * dataCount;
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(36, this.networkRestriction);
            // Same counting for field 37: {"k", null} costs exactly what {"k"} costs, because the
            // null element is neither counted nor written.
            if (this.requiredCertPublicKeys != null && this.requiredCertPublicKeys.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.requiredCertPublicKeys.length; i++) {
                    String element = this.requiredCertPublicKeys[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(37) * dataCount;
            }
            return size;
        }

        @Override
        public AccountSettings mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Same read loop as the smaller messages. Scalar fields are overwritten, the nested
            // tunnelConfig is merged into, and the three repeated fields are appended to, so
            // merging two encoded settings records concatenates their lists.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Field 1 as length-delimited: 1 shifted left 3 is 8, plus 2 makes 10. The
                    // string cases that follow step by 8 per field number.
                    case 10: {
                        this.username = input.readString();
                        break;
                    }
                    case 18: {
                        this.domain = input.readString();
                        break;
                    }
                    case 26: {
                        this.password = input.readString();
                        break;
                    }
                    case 34: {
                        this.displayName = input.readString();
                        break;
                    }
                    case 42: {
                        this.authUsername = input.readString();
                        break;
                    }
                    case 50: {
                        this.authorizationUsername = input.readString();
                        break;
                    }
                    case 58: {
                        this.outboundProxy = input.readString();
                        break;
                    }
                    // 64 is field 8 with wire type 0 (8 × 8 + 0), the first varint field of this
                    // message.
                    case 64: {
                        this.useOutbound = input.readBool();
                        break;
                    }
                    case 72: {
                        this.useRegistrar = input.readBool();
                        break;
                    }
                    // Field 10 read as a varint; a value read here replaces the 3600 default that
                    // clear() put in.
                    case 80: {
                        this.registrationIntervalSeconds = input.readInt32();
                        break;
                    }
                    case 88: {
                        this.useImsAuthHeader = input.readBool();
                        break;
                    }
                    case 96: {
                        this.sipTransportType = input.readInt32();
                        break;
                    }
                    case 104: {
                        this.udpKeepAliveTime = input.readInt32();
                        break;
                    }
                    case 112: {
                        this.tcpKeepAliveTime = input.readInt32();
                        break;
                    }
                    case 120: {
                        this.ignoreCertVerification = input.readBool();
                        break;
                    }
                    // 128 is field 16 with wire type 0; from here on the tags are read from two
                    // varint bytes, but the switch compares the decoded integer, so that makes no
                    // difference to the code.
                    case 128: {
                        this.sessionTimerMode = input.readInt32();
                        break;
                    }
                    case 136: {
                        this.sessionTimeSeconds = input.readInt32();
                        break;
                    }
                    case 146: {
                        this.sourceAddress = input.readString();
                        break;
                    }
                    case 152: {
                        this.useMethodParamInReferTo = input.readBool();
                        break;
                    }
                    case 160: {
                        this.sSLVersion = input.readInt32();
                        break;
                    }
                    case 168: {
                        this.ipVersion = input.readInt32();
                        break;
                    }
                    case 176: {
                        this.natTraversalMode = input.readInt32();
                        break;
                    }
                    case 186: {
                        this.natTraversalServer = input.readString();
                        break;
                    }
                    case 192: {
                        this.natTraversalServerSource = input.readInt32();
                        break;
                    }
                    case 202: {
                        this.userAgent = input.readString();
                        break;
                    }
                    case 208: {
                        this.useAlias = input.readBool();
                        break;
                    }
                    case 216: {
                        this.alwaysRouteViaOutboundProxy = input.readBool();
                        break;
                    }
                    // Field 28 arriving as 0 switches useRport off; without the field the clear()
                    // default of true stands.
                    case 224: {
                        this.useRport = input.readBool();
                        break;
                    }
                    case 232: {
                        this.minimumRegistrationIntervalSeconds = input.readInt32();
                        break;
                    }
                    case 240: {
                        this.maximumRegistrationIntervalSeconds = input.readInt32();
                        break;
                    }
                    case 248: {
                        this.enableRegeventDeregistration = input.readBool();
                        break;
                    }
                    // 258 is field 32 × 8 + 2. getRepeatedFieldArrayLength counts this element
                    // plus every directly following element with the same tag, then rewinds so the
                    // elements can be read for real. A header run broken by another field is
                    // therefore read in two batches, each appended in turn.
                    case 258: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 258);
                        // A null array is handled like an empty one, so a caller that set the
                        // field to null can still merge into it.
                        int i = this.additionalRegisterHeaders == null ? 0 : this.additionalRegisterHeaders.length;
                        com.rendator.sdk.pb.nano.Account.SipHeader[] newArray =
                            new com.rendator.sdk.pb.nano.Account.SipHeader[i + arrayLength];
                        // Copies the existing headers to the front of the new array; parsed ones
                        // are appended after them, keeping the earlier ones in order.
                        if (i != 0) {
                            java.lang.System.arraycopy(this.additionalRegisterHeaders, 0, newArray, 0, i);
                        }
                        // Reads every element of the counted run but the last, then calls
                        // readTag() to consume the next 258 tag, already known to be there.
                        // Example: three headers in a row give arrayLength 3; two are read in this
                        // loop and the third below.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Account.SipHeader();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Account.SipHeader();
                        // The tag after the last element is left for the outer loop's readTag(),
                        // which needs it to choose the next case; reading it here would make that
                        // field be skipped.
                        input.readMessage(newArray[i]);
                        // Replaces the reference, so the previous array object stays unchanged for
                        // any other holder.
                        this.additionalRegisterHeaders = newArray;
                        break;
                    }
                    case 266: {
                        // Allocates only when absent; otherwise the incoming bytes are merged into
                        // the existing TunnelConfig, so fields missing from them keep their old
                        // values.
                        if (this.tunnelConfig == null) {
                            this.tunnelConfig = new com.rendator.sdk.pb.nano.Account.TunnelConfig();
                        }
                        input.readMessage(this.tunnelConfig);
                        break;
                    }
                    case 274: {
                        this.otherNonEscapedCharsInUri = input.readString();
                        break;
                    }
                    // 282 is field 35 × 8 + 2; repeated strings use the same counting, copying and
                    // last-element handling as the headers above.
                    case 282: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 282);
                        // Null counts as zero existing names, as with the headers.
                        int i = this.nameServers == null ? 0 : this.nameServers.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.nameServers, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        // Swaps in the grown array; the shared empty array from clear() is never
                        // written into.
                        this.nameServers = newArray;
                        break;
                    }
                    case 288: {
                        this.networkRestriction = input.readInt32();
                        break;
                    }
                    // 298 is field 37 × 8 + 2, the highest tag this message knows; anything above
                    // falls to the default branch and is discarded.
                    case 298: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 298);
                        int i = this.requiredCertPublicKeys == null ? 0 : this.requiredCertPublicKeys.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.requiredCertPublicKeys, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        // Replaces the key list; keys already present before the merge stay at the
                        // front of the array.
                        this.requiredCertPublicKeys = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Emits fields 1 to 37 in ascending order under exactly the tests
            // computeSerializedSize applied, so the bytes written match the size a parent has
            // already used as this message's length prefix.
            if (this.username != null) {
                output.writeString(1, this.username);
            }
            if (this.domain != null) {
                output.writeString(2, this.domain);
            }
            if (this.password != null) {
                output.writeString(3, this.password);
            }
            if (this.displayName != null) {
                output.writeString(4, this.displayName);
            }
            if (this.authUsername != null) {
                output.writeString(5, this.authUsername);
            }
            if (this.authorizationUsername != null) {
                output.writeString(6, this.authorizationUsername);
            }
            if (this.outboundProxy != null) {
                output.writeString(7, this.outboundProxy);
            }
            // Bools and int32s from here on are written on every call; no value of them makes a
            // field disappear from the output.
            output.writeBool(8, this.useOutbound);
            output.writeBool(9, this.useRegistrar);
            output.writeInt32(10, this.registrationIntervalSeconds);
            output.writeBool(11, this.useImsAuthHeader);
            output.writeInt32(12, this.sipTransportType);
            output.writeInt32(13, this.udpKeepAliveTime);
            output.writeInt32(14, this.tcpKeepAliveTime);
            output.writeBool(15, this.ignoreCertVerification);
            output.writeInt32(16, this.sessionTimerMode);
            output.writeInt32(17, this.sessionTimeSeconds);
            if (this.sourceAddress != null) {
                output.writeString(18, this.sourceAddress);
            }
            output.writeBool(19, this.useMethodParamInReferTo);
            output.writeInt32(20, this.sSLVersion);
            output.writeInt32(21, this.ipVersion);
            output.writeInt32(22, this.natTraversalMode);
            if (this.natTraversalServer != null) {
                output.writeString(23, this.natTraversalServer);
            }
            output.writeInt32(24, this.natTraversalServerSource);
            if (this.userAgent != null) {
                output.writeString(25, this.userAgent);
            }
            output.writeBool(26, this.useAlias);
            output.writeBool(27, this.alwaysRouteViaOutboundProxy);
            output.writeBool(28, this.useRport);
            output.writeInt32(29, this.minimumRegistrationIntervalSeconds);
            output.writeInt32(30, this.maximumRegistrationIntervalSeconds);
            output.writeBool(31, this.enableRegeventDeregistration);
            // Writes each non-null header with writeMessage, whose length prefix comes from the
            // header's cached size; changing a header's strings after sizing and before this call
            // would make the prefix wrong.
            if (this.additionalRegisterHeaders != null && this.additionalRegisterHeaders.length > 0) {
                for (int i = 0; i < this.additionalRegisterHeaders.length; i++) {
                    com.rendator.sdk.pb.nano.Account.SipHeader element = this.additionalRegisterHeaders[i];
                    if (element != null) {
                        output.writeMessage(32, element);
                    }
                }
            }
            // Written only when present; an AccountSettings sent without tunnelConfig carries no
            // field 33.
            if (this.tunnelConfig != null) {
                output.writeMessage(33, this.tunnelConfig);
            }
            if (this.otherNonEscapedCharsInUri != null) {
                output.writeString(34, this.otherNonEscapedCharsInUri);
            }
            // One tag 35 plus string per non-null element, matching the per-element tag cost
            // counted in computeSerializedSize.
            if (this.nameServers != null && this.nameServers.length > 0) {
                for (int i = 0; i < this.nameServers.length; i++) {
                    String element = this.nameServers[i];
                    if (element != null) {
                        output.writeString(35, element);
                    }
                }
            }
            // Field 36 sits between the two repeated string fields, matching the order in which
            // the size was summed.
            output.writeInt32(36, this.networkRestriction);
            // Skips nulls as the size loop does.
            if (this.requiredCertPublicKeys != null && this.requiredCertPublicKeys.length > 0) {
                for (int i = 0; i < this.requiredCertPublicKeys.length; i++) {
                    String element = this.requiredCertPublicKeys[i];
                    if (element != null) {
                        output.writeString(37, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Parses into a fresh AccountSettings, so every field the bytes omit holds its clear()
         * default, for instance 3600 for field 10.
         */
        public static AccountSettings parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AccountSettings(), data);
        }

        /**
         * Stream form; it reads until the stream ends or its limit is reached, so a caller with a
         * bigger buffer pushes a limit first.
         */
        public static AccountSettings parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AccountSettings().mergeFrom(input);
        }
    }

    /**
     * The request envelope: eighteen optional sub-messages in fields 1 to 18, one per kind of
     * account request. Each non-null one is written; this class places no limit on how many are
     * set at once.
     */
    public static final class AccountApi extends
            MessageNano {

        /**
         * Request field 1 of AccountApi; it carries only a settings record and no account handle.
         */
        public static final class Create extends
                MessageNano {

            /**
             * Cache for Create.emptyArray(), same volatile double-checked pattern as SipHeader's.
             */
            private static volatile Create[] _emptyArray;
            public static Create[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Create[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1; null means no field 1, and a receiver parsing a fresh Create then sees null
             * settings, not a default record.
             */
            public com.rendator.sdk.pb.nano.Account.AccountSettings settings;

            public Create() {
                clear();
            }

            public Create clear() {
                // Drops the settings reference rather than clearing it, so any AccountSettings
                // shared with another holder keeps its values.
                settings = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // With settings present this costs 1 tag byte + length varint + the settings size;
                // a cleared settings record (86 bytes) makes it 88.
                int size = super.computeSerializedSize();
                if (this.settings != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.settings);
                }
                return size;
            }

            @Override
            public Create mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // 10 is field 1 × 8 + 2. A newly allocated AccountSettings comes from the
                        // constructor, so its clear() defaults apply to any field the nested bytes
                        // omit.
                        case 10: {
                            if (this.settings == null) {
                                this.settings = new com.rendator.sdk.pb.nano.Account.AccountSettings();
                            }
                            // readMessage limits the nested parse to the length prefix and merges
                            // into this.settings, so an existing settings object is updated, not
                            // replaced.
                            input.readMessage(this.settings);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes settings with its length prefix taken from the cached size computed in
                // computeSerializedSize.
                if (this.settings != null) {
                    output.writeMessage(1, this.settings);
                }
                super.writeTo(output);
            }

            /**
             * Parses a byte array into a fresh Create.
             */
            public static Create parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Create(), data);
            }

            /**
             * Stream form of the same parse.
             */
            public static Create parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Create().mergeFrom(input);
            }
        }

        /**
         * Request field 2 of AccountApi. Destroy, Enable, Disable, DiscardRegistration and
         * ApplySettings share one layout, a single int32 in field 1, so their encoded bodies are
         * byte-for-byte equal for the same handle; only the AccountApi field number tells them
         * apart.
         */
        public static final class Destroy extends
                MessageNano {

            private static volatile Destroy[] _emptyArray;
            public static Destroy[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Destroy[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1; 0 after clear() and still written, so a handle of 0 is sent as 2 bytes
             * rather than omitted.
             */
            public int accountHandle;

            public Destroy() {
                clear();
            }

            public Destroy clear() {
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Handles 0 to 127 cost 2 bytes, 128 to 16383 cost 3, and a negative handle costs
                // 11 because int32 varints sign-extend to ten bytes.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                return size;
            }

            @Override
            public Destroy mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // 8 is field 1 with wire type 0; a handle sent under any other tag is
                        // skipped and accountHandle keeps its current value.
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written unconditionally, matching the unconditional size entry.
                output.writeInt32(1, this.accountHandle);
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a fresh Destroy.
             */
            public static Destroy parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Destroy(), data);
            }

            public static Destroy parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Destroy().mergeFrom(input);
            }
        }

        /**
         * Request field 3 of AccountApi, same single-handle layout as Destroy.
         */
        public static final class Enable extends
                MessageNano {

            private static volatile Enable[] _emptyArray;
            public static Enable[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Enable[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, the handle of the account the request acts on.
             */
            public int accountHandle;

            public Enable() {
                clear();
            }

            public Enable clear() {
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Same cost as Destroy's handle: 2 bytes for 0 to 127.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                return size;
            }

            @Override
            public Enable mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Field 1 varint; a repeated occurrence overwrites the earlier handle.
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written even when 0.
                output.writeInt32(1, this.accountHandle);
                super.writeTo(output);
            }

            public static Enable parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Enable(), data);
            }

            public static Enable parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Enable().mergeFrom(input);
            }
        }

        /**
         * Request field 4 of AccountApi, same single-handle layout.
         */
        public static final class Disable extends
                MessageNano {

            private static volatile Disable[] _emptyArray;
            public static Disable[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Disable[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, written on every call.
             */
            public int accountHandle;

            public Disable() {
                clear();
            }

            public Disable clear() {
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                return size;
            }

            @Override
            public Disable mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Field 1 varint; other tags are skipped by the default branch.
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                super.writeTo(output);
            }

            public static Disable parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Disable(), data);
            }

            public static Disable parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Disable().mergeFrom(input);
            }
        }

        /**
         * Request field 5 of AccountApi, same single-handle layout.
         */
        public static final class DiscardRegistration extends
                MessageNano {

            private static volatile DiscardRegistration[] _emptyArray;
            public static DiscardRegistration[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new DiscardRegistration[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, written on every call.
             */
            public int accountHandle;

            public DiscardRegistration() {
                clear();
            }

            public DiscardRegistration clear() {
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                return size;
            }

            @Override
            public DiscardRegistration mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Field 1 varint.
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                super.writeTo(output);
            }

            public static DiscardRegistration parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new DiscardRegistration(), data);
            }

            public static DiscardRegistration parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new DiscardRegistration().mergeFrom(input);
            }
        }

        /**
         * Request field 6 of AccountApi. It carries only the handle; the settings to apply travel
         * in other requests such as ConfigureDefaultAccountSettings, since this message has no
         * field for them.
         */
        public static final class ApplySettings extends
                MessageNano {

            private static volatile ApplySettings[] _emptyArray;
            public static ApplySettings[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ApplySettings[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, written on every call.
             */
            public int accountHandle;

            public ApplySettings() {
                clear();
            }

            public ApplySettings clear() {
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                return size;
            }

            @Override
            public ApplySettings mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Field 1 varint.
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                super.writeTo(output);
            }

            public static ApplySettings parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ApplySettings(), data);
            }

            public static ApplySettings parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ApplySettings().mergeFrom(input);
            }
        }

        /**
         * Request field 7 of AccountApi: a handle in field 1 and a settings record in field 2.
         */
        public static final class ConfigureDefaultAccountSettings extends
                MessageNano {

            private static volatile ConfigureDefaultAccountSettings[] _emptyArray;
            public static ConfigureDefaultAccountSettings[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConfigureDefaultAccountSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, written even when 0.
             */
            public int accountHandle;
            /**
             * Field 2; null leaves it out, and a receiver parsing a fresh message then holds null
             * rather than a record with defaults.
             */
            public com.rendator.sdk.pb.nano.Account.AccountSettings settings;

            public ConfigureDefaultAccountSettings() {
                clear();
            }

            public ConfigureDefaultAccountSettings clear() {
                accountHandle = 0;
                settings = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Handle cost plus, when present, 1 tag byte, a length varint and the settings
                // size. A cleared settings record needs one length byte (86 is below 128), so
                // handle 1 with cleared settings costs 2 + 88 = 90 bytes.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                if (this.settings != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.settings);
                }
                return size;
            }

            @Override
            public ConfigureDefaultAccountSettings mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        // 18 is field 2 × 8 + 2; as in Create, bytes for settings are merged into
                        // any existing record.
                        case 18: {
                            if (this.settings == null) {
                                this.settings = new com.rendator.sdk.pb.nano.Account.AccountSettings();
                            }
                            input.readMessage(this.settings);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Handle first, then settings, the same order as the size calculation.
                output.writeInt32(1, this.accountHandle);
                if (this.settings != null) {
                    output.writeMessage(2, this.settings);
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a fresh message.
             */
            public static ConfigureDefaultAccountSettings parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConfigureDefaultAccountSettings(), data);
            }

            public static ConfigureDefaultAccountSettings parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConfigureDefaultAccountSettings().mergeFrom(input);
            }
        }

        /**
         * Request field 8 of AccountApi: handle, a network type and a settings record in fields 1
         * to 3.
         */
        public static final class ConfigureTransportAccountSettings extends
                MessageNano {

            private static volatile ConfigureTransportAccountSettings[] _emptyArray;
            public static ConfigureTransportAccountSettings[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConfigureTransportAccountSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;
            /**
             * Field 2, an int32 whose values are defined outside this file; 0 after clear() and
             * written as 0.
             */
            public int networkType;
            /**
             * Field 3; null means the field is left out.
             */
            public com.rendator.sdk.pb.nano.Account.AccountSettings settings;

            public ConfigureTransportAccountSettings() {
                clear();
            }

            public ConfigureTransportAccountSettings clear() {
                accountHandle = 0;
                networkType = 0;
                settings = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Two int32 entries of at least 2 bytes each, then the optional settings record
                // with its tag and length prefix.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.networkType);
                if (this.settings != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(3, this.settings);
                }
                return size;
            }

            @Override
            public ConfigureTransportAccountSettings mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.networkType = input.readInt32();
                            break;
                        }
                        // 26 is field 3 × 8 + 2; merges into existing settings if present.
                        case 26: {
                            if (this.settings == null) {
                                this.settings = new com.rendator.sdk.pb.nano.Account.AccountSettings();
                            }
                            input.readMessage(this.settings);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1, 2 and 3 in order; 1 and 2 unconditionally.
                output.writeInt32(1, this.accountHandle);
                output.writeInt32(2, this.networkType);
                if (this.settings != null) {
                    output.writeMessage(3, this.settings);
                }
                super.writeTo(output);
            }

            public static ConfigureTransportAccountSettings parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConfigureTransportAccountSettings(), data);
            }

            public static ConfigureTransportAccountSettings parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConfigureTransportAccountSettings().mergeFrom(input);
            }
        }

        /**
         * Request field 9 of AccountApi: handle and network type as two int32s.
         * RemoveRestrictedNetwork has the same layout, so only the AccountApi field number
         * separates the two.
         */
        public static final class AddRestrictedNetwork extends
                MessageNano {

            private static volatile AddRestrictedNetwork[] _emptyArray;
            public static AddRestrictedNetwork[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AddRestrictedNetwork[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Fields 1 and 2, both written on every call.
             */
            public int accountHandle;
            public int networkType;

            public AddRestrictedNetwork() {
                clear();
            }

            public AddRestrictedNetwork clear() {
                accountHandle = 0;
                networkType = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // A handle and a network type in 0 to 127 give 4 bytes in all.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.networkType);
                return size;
            }

            @Override
            public AddRestrictedNetwork mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        // 16 is field 2 × 8 + 0.
                        case 16: {
                            this.networkType = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes both ints, 0 included.
                output.writeInt32(1, this.accountHandle);
                output.writeInt32(2, this.networkType);
                super.writeTo(output);
            }

            public static AddRestrictedNetwork parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AddRestrictedNetwork(), data);
            }

            public static AddRestrictedNetwork parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AddRestrictedNetwork().mergeFrom(input);
            }
        }

        /**
         * Request field 10 of AccountApi, same layout as AddRestrictedNetwork.
         */
        public static final class RemoveRestrictedNetwork extends
                MessageNano {

            private static volatile RemoveRestrictedNetwork[] _emptyArray;
            public static RemoveRestrictedNetwork[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RemoveRestrictedNetwork[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Fields 1 and 2, both written on every call.
             */
            public int accountHandle;
            public int networkType;

            public RemoveRestrictedNetwork() {
                clear();
            }

            public RemoveRestrictedNetwork clear() {
                accountHandle = 0;
                networkType = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.networkType);
                return size;
            }

            @Override
            public RemoveRestrictedNetwork mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        // Field 2 varint.
                        case 16: {
                            this.networkType = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes both ints in field order.
                output.writeInt32(1, this.accountHandle);
                output.writeInt32(2, this.networkType);
                super.writeTo(output);
            }

            public static RemoveRestrictedNetwork parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RemoveRestrictedNetwork(), data);
            }

            public static RemoveRestrictedNetwork parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RemoveRestrictedNetwork().mergeFrom(input);
            }
        }

        /**
         * Request field 11 of AccountApi: a handle, an adornment id and a list of custom headers.
         */
        public static final class AdornMessage extends
                MessageNano {

            private static volatile AdornMessage[] _emptyArray;
            public static AdornMessage[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AdornMessage[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;
            /**
             * Field 2. A field of the same name is field 1 of AccountAdornmentEvent; this class
             * only carries the number and does not check it against anything.
             */
            public int adornmentMessageId;
            /**
             * Field 3, a repeated SipHeader; it starts as the shared empty array from clear() and
             * grows only by replacement during parsing.
             */
            public com.rendator.sdk.pb.nano.Account.SipHeader[] customHeaders;

            public AdornMessage() {
                clear();
            }

            public AdornMessage clear() {
                accountHandle = 0;
                adornmentMessageId = 0;
                // Shared zero-length array; parsing never writes into it.
                customHeaders = com.rendator.sdk.pb.nano.Account.SipHeader.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Two int32s, then each non-null header with its own tag and length prefix; no
                // headers cost nothing beyond the ints.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.adornmentMessageId);
                if (this.customHeaders != null && this.customHeaders.length > 0) {
                    for (int i = 0; i < this.customHeaders.length; i++) {
                        com.rendator.sdk.pb.nano.Account.SipHeader element = this.customHeaders[i];
                        if (element != null) {
                            // Also refreshes each header's cached size, which writeTo uses for the
                            // length prefix.
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public AdornMessage mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.adornmentMessageId = input.readInt32();
                            break;
                        }
                        // 26 is field 3 × 8 + 2. Handled like AccountSettings' headers: with one
                        // header already held and a run of two in the input, the new array has 3
                        // slots, the old header first.
                        case 26: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 26);
                            int i = this.customHeaders == null ? 0 : this.customHeaders.length;
                            com.rendator.sdk.pb.nano.Account.SipHeader[] newArray =
                                new com.rendator.sdk.pb.nano.Account.SipHeader[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.customHeaders, 0, newArray, 0, i);
                            }
                            // Reads all but the last counted header, consuming the following tag
                            // 26 after each; the last one is read below so the outer loop gets the
                            // next tag.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Account.SipHeader();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Account.SipHeader();
                            input.readMessage(newArray[i]);
                            // Replaces the array reference; the old array is unchanged.
                            this.customHeaders = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                output.writeInt32(2, this.adornmentMessageId);
                // Skips null headers, matching the size loop.
                if (this.customHeaders != null && this.customHeaders.length > 0) {
                    for (int i = 0; i < this.customHeaders.length; i++) {
                        com.rendator.sdk.pb.nano.Account.SipHeader element = this.customHeaders[i];
                        if (element != null) {
                            output.writeMessage(3, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a fresh AdornMessage with an empty header list before merging.
             */
            public static AdornMessage parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AdornMessage(), data);
            }

            public static AdornMessage parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AdornMessage().mergeFrom(input);
            }
        }

        /**
         * Request field 12 of AccountApi: a handle and an int32 timer value in milliseconds.
         * SetT2, SetT4, SetTD and SetTF share this layout and differ only in their AccountApi
         * field numbers 13 to 16.
         */
        public static final class SetT1TimerValueMs extends
                MessageNano {

            private static volatile SetT1TimerValueMs[] _emptyArray;
            public static SetT1TimerValueMs[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetT1TimerValueMs[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;
            /**
             * Field 2, 0 after clear(); the value is carried as given, with no range check in this
             * class.
             */
            public int t1TimerValueMs;

            public SetT1TimerValueMs() {
                clear();
            }

            public SetT1TimerValueMs clear() {
                accountHandle = 0;
                t1TimerValueMs = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Handle and value each cost a tag byte plus their varint; 500 needs two varint
                // bytes, so handle 1 with 500 costs 2 + 3 = 5 bytes.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.t1TimerValueMs);
                return size;
            }

            @Override
            public SetT1TimerValueMs mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        // Field 2 varint; the last occurrence wins.
                        case 16: {
                            this.t1TimerValueMs = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Both ints written in field order.
                output.writeInt32(1, this.accountHandle);
                output.writeInt32(2, this.t1TimerValueMs);
                super.writeTo(output);
            }

            public static SetT1TimerValueMs parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetT1TimerValueMs(), data);
            }

            public static SetT1TimerValueMs parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetT1TimerValueMs().mergeFrom(input);
            }
        }

        /**
         * Request field 13 of AccountApi, same handle-plus-int32 layout as SetT1TimerValueMs.
         */
        public static final class SetT2TimerValueMs extends
                MessageNano {

            private static volatile SetT2TimerValueMs[] _emptyArray;
            public static SetT2TimerValueMs[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetT2TimerValueMs[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;
            /**
             * Field 2, written even when 0.
             */
            public int t2TimerValueMs;

            public SetT2TimerValueMs() {
                clear();
            }

            public SetT2TimerValueMs clear() {
                accountHandle = 0;
                t2TimerValueMs = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.t2TimerValueMs);
                return size;
            }

            @Override
            public SetT2TimerValueMs mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        // Field 2 varint.
                        case 16: {
                            this.t2TimerValueMs = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                output.writeInt32(2, this.t2TimerValueMs);
                super.writeTo(output);
            }

            public static SetT2TimerValueMs parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetT2TimerValueMs(), data);
            }

            public static SetT2TimerValueMs parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetT2TimerValueMs().mergeFrom(input);
            }
        }

        /**
         * Request field 14 of AccountApi, same layout.
         */
        public static final class SetT4TimerValueMs extends
                MessageNano {

            private static volatile SetT4TimerValueMs[] _emptyArray;
            public static SetT4TimerValueMs[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetT4TimerValueMs[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;
            /**
             * Field 2, written even when 0.
             */
            public int t4TimerValueMs;

            public SetT4TimerValueMs() {
                clear();
            }

            public SetT4TimerValueMs clear() {
                accountHandle = 0;
                t4TimerValueMs = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.t4TimerValueMs);
                return size;
            }

            @Override
            public SetT4TimerValueMs mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        // Field 2 varint.
                        case 16: {
                            this.t4TimerValueMs = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                output.writeInt32(2, this.t4TimerValueMs);
                super.writeTo(output);
            }

            public static SetT4TimerValueMs parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetT4TimerValueMs(), data);
            }

            public static SetT4TimerValueMs parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetT4TimerValueMs().mergeFrom(input);
            }
        }

        /**
         * Request field 15 of AccountApi, same layout.
         */
        public static final class SetTDTimerValueMs extends
                MessageNano {

            private static volatile SetTDTimerValueMs[] _emptyArray;
            public static SetTDTimerValueMs[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetTDTimerValueMs[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;
            /**
             * Field 2, written even when 0.
             */
            public int tdTimerValueMs;

            public SetTDTimerValueMs() {
                clear();
            }

            public SetTDTimerValueMs clear() {
                accountHandle = 0;
                tdTimerValueMs = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.tdTimerValueMs);
                return size;
            }

            @Override
            public SetTDTimerValueMs mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        // Field 2 varint.
                        case 16: {
                            this.tdTimerValueMs = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                output.writeInt32(2, this.tdTimerValueMs);
                super.writeTo(output);
            }

            public static SetTDTimerValueMs parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetTDTimerValueMs(), data);
            }

            public static SetTDTimerValueMs parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetTDTimerValueMs().mergeFrom(input);
            }
        }

        /**
         * Request field 16 of AccountApi, same layout; its AccountApi tag is 130, the first
         * two-byte tag of that envelope.
         */
        public static final class SetTFTimerValueMs extends
                MessageNano {

            private static volatile SetTFTimerValueMs[] _emptyArray;
            public static SetTFTimerValueMs[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetTFTimerValueMs[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;
            /**
             * Field 2, written even when 0.
             */
            public int tfTimerValueMs;

            public SetTFTimerValueMs() {
                clear();
            }

            public SetTFTimerValueMs clear() {
                accountHandle = 0;
                tfTimerValueMs = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.tfTimerValueMs);
                return size;
            }

            @Override
            public SetTFTimerValueMs mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        // Field 2 varint.
                        case 16: {
                            this.tfTimerValueMs = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                output.writeInt32(2, this.tfTimerValueMs);
                super.writeTo(output);
            }

            public static SetTFTimerValueMs parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetTFTimerValueMs(), data);
            }

            public static SetTFTimerValueMs parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetTFTimerValueMs().mergeFrom(input);
            }
        }

        /**
         * Request field 17 of AccountApi: a handle and a bool in field 2.
         */
        public static final class SetUseAlias extends
                MessageNano {

            private static volatile SetUseAlias[] _emptyArray;
            public static SetUseAlias[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetUseAlias[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;
            /**
             * Field 2; written as a one-byte varint on every call, 0 for false and 1 for true, so
             * the body is 4 bytes for handles 0 to 127.
             */
            public boolean useAlias;

            public SetUseAlias() {
                clear();
            }

            public SetUseAlias clear() {
                accountHandle = 0;
                useAlias = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, this.useAlias);
                return size;
            }

            @Override
            public SetUseAlias mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        // 16 is field 2 × 8 + 0; any non-zero varint reads as true.
                        case 16: {
                            this.useAlias = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Handle then flag, both unconditionally.
                output.writeInt32(1, this.accountHandle);
                output.writeBool(2, this.useAlias);
                super.writeTo(output);
            }

            public static SetUseAlias parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetUseAlias(), data);
            }

            public static SetUseAlias parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetUseAlias().mergeFrom(input);
            }
        }

        /**
         * Request field 18 of AccountApi: a single string in field 1 and no account handle.
         */
        public static final class DecodeProvisioningResponse extends
                MessageNano {

            private static volatile DecodeProvisioningResponse[] _emptyArray;
            public static DecodeProvisioningResponse[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new DecodeProvisioningResponse[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1; "" is still sent as an empty string, null leaves it out.
             */
            public String provisioningResponse;

            public DecodeProvisioningResponse() {
                clear();
            }

            public DecodeProvisioningResponse clear() {
                provisioningResponse = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // A 200-byte response costs 1 tag byte, 2 length bytes (200 is at least 128) and
                // 200 bytes of UTF-8, 203 in all; non-ASCII characters count by their UTF-8
                // length.
                int size = super.computeSerializedSize();
                if (this.provisioningResponse != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.provisioningResponse);
                }
                return size;
            }

            @Override
            public DecodeProvisioningResponse mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // 10 is field 1 × 8 + 2; the string is read as UTF-8.
                        case 10: {
                            this.provisioningResponse = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written only when non-null, mirroring the size calculation.
                if (this.provisioningResponse != null) {
                    output.writeString(1, this.provisioningResponse);
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a fresh message.
             */
            public static DecodeProvisioningResponse parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new DecodeProvisioningResponse(), data);
            }

            public static DecodeProvisioningResponse parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new DecodeProvisioningResponse().mergeFrom(input);
            }
        }

        /**
         * Cache for AccountApi.emptyArray(); the same volatile double-checked pattern as the
         * nested types.
         */
        private static volatile AccountApi[] _emptyArray;
        public static AccountApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AccountApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields 1 to 18 of the envelope, one per request type, each null until set or parsed.
         */
        public com.rendator.sdk.pb.nano.Account.AccountApi.Create create;
        public com.rendator.sdk.pb.nano.Account.AccountApi.Destroy destroy;
        public com.rendator.sdk.pb.nano.Account.AccountApi.Enable enable;
        public com.rendator.sdk.pb.nano.Account.AccountApi.Disable disable;
        public com.rendator.sdk.pb.nano.Account.AccountApi.DiscardRegistration discardRegistration;
        public com.rendator.sdk.pb.nano.Account.AccountApi.ApplySettings applySettings;
        public com.rendator.sdk.pb.nano.Account.AccountApi.ConfigureDefaultAccountSettings configureDefaultAccountSettings;
        public com.rendator.sdk.pb.nano.Account.AccountApi.ConfigureTransportAccountSettings configureTransportAccountSettings;
        public com.rendator.sdk.pb.nano.Account.AccountApi.AddRestrictedNetwork addRestrictedNetwork;
        public com.rendator.sdk.pb.nano.Account.AccountApi.RemoveRestrictedNetwork removeRestrictedNetwork;
        public com.rendator.sdk.pb.nano.Account.AccountApi.AdornMessage adornMessage;
        public com.rendator.sdk.pb.nano.Account.AccountApi.SetT1TimerValueMs setT1TimerValueMs;
        public com.rendator.sdk.pb.nano.Account.AccountApi.SetT2TimerValueMs setT2TimerValueMs;
        public com.rendator.sdk.pb.nano.Account.AccountApi.SetT4TimerValueMs setT4TimerValueMs;
        public com.rendator.sdk.pb.nano.Account.AccountApi.SetTDTimerValueMs setTDTimerValueMs;
        public com.rendator.sdk.pb.nano.Account.AccountApi.SetTFTimerValueMs setTFTimerValueMs;
        public com.rendator.sdk.pb.nano.Account.AccountApi.SetUseAlias setUseAlias;
        public com.rendator.sdk.pb.nano.Account.AccountApi.DecodeProvisioningResponse decodeProvisioningResponse;

        public AccountApi() {
            clear();
        }

        /**
         * Sets every sub-request to null, so a cleared AccountApi serializes to zero bytes.
         */
        public AccountApi clear() {
            create = null;
            destroy = null;
            enable = null;
            disable = null;
            discardRegistration = null;
            applySettings = null;
            configureDefaultAccountSettings = null;
            configureTransportAccountSettings = null;
            addRestrictedNetwork = null;
            removeRestrictedNetwork = null;
            adornMessage = null;
            setT1TimerValueMs = null;
            setT2TimerValueMs = null;
            setT4TimerValueMs = null;
            setTDTimerValueMs = null;
            setTFTimerValueMs = null;
            setUseAlias = null;
            decodeProvisioningResponse = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Adds each present sub-request as tag + length varint + body. Example: destroy with
            // handle 5 has a 2-byte body, so it adds 1 + 1 + 2 = 4 bytes; computing this also
            // refreshes each sub-request's cached size.
            int size = super.computeSerializedSize();
            if (this.create != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.create);
            }
            if (this.destroy != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.destroy);
            }
            if (this.enable != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.enable);
            }
            if (this.disable != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.disable);
            }
            if (this.discardRegistration != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.discardRegistration);
            }
            if (this.applySettings != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.applySettings);
            }
            if (this.configureDefaultAccountSettings != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.configureDefaultAccountSettings);
            }
            if (this.configureTransportAccountSettings != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.configureTransportAccountSettings);
            }
            if (this.addRestrictedNetwork != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.addRestrictedNetwork);
            }
            if (this.removeRestrictedNetwork != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, this.removeRestrictedNetwork);
            }
            if (this.adornMessage != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11, this.adornMessage);
            }
            if (this.setT1TimerValueMs != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(12, this.setT1TimerValueMs);
            }
            if (this.setT2TimerValueMs != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(13, this.setT2TimerValueMs);
            }
            if (this.setT4TimerValueMs != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(14, this.setT4TimerValueMs);
            }
            if (this.setTDTimerValueMs != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(15, this.setTDTimerValueMs);
            }
            if (this.setTFTimerValueMs != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(16, this.setTFTimerValueMs);
            }
            if (this.setUseAlias != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(17, this.setUseAlias);
            }
            if (this.decodeProvisioningResponse != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(18, this.decodeProvisioningResponse);
            }
            return size;
        }

        @Override
        public AccountApi mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Every sub-request is length-delimited, so its tag is field × 8 + 2: 10, 18, 26 and
            // so on up to 146 for field 18. Two occurrences of one field are merged into a single
            // object rather than kept apart.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Field 1 (8 + 2); allocates a Create only if none is held, then merges the
                    // nested bytes into it.
                    case 10: {
                        if (this.create == null) {
                            this.create = new com.rendator.sdk.pb.nano.Account.AccountApi.Create();
                        }
                        input.readMessage(this.create);
                        break;
                    }
                    // Field 2; a second Destroy in the same input overwrites the handle of the
                    // first, since both merge into one object.
                    case 18: {
                        if (this.destroy == null) {
                            this.destroy = new com.rendator.sdk.pb.nano.Account.AccountApi.Destroy();
                        }
                        input.readMessage(this.destroy);
                        break;
                    }
                    case 26: {
                        if (this.enable == null) {
                            this.enable = new com.rendator.sdk.pb.nano.Account.AccountApi.Enable();
                        }
                        input.readMessage(this.enable);
                        break;
                    }
                    case 34: {
                        if (this.disable == null) {
                            this.disable = new com.rendator.sdk.pb.nano.Account.AccountApi.Disable();
                        }
                        input.readMessage(this.disable);
                        break;
                    }
                    case 42: {
                        if (this.discardRegistration == null) {
                            this.discardRegistration = new com.rendator.sdk.pb.nano.Account.AccountApi.DiscardRegistration();
                        }
                        input.readMessage(this.discardRegistration);
                        break;
                    }
                    case 50: {
                        if (this.applySettings == null) {
                            this.applySettings = new com.rendator.sdk.pb.nano.Account.AccountApi.ApplySettings();
                        }
                        input.readMessage(this.applySettings);
                        break;
                    }
                    // Field 7 (56 + 2); its nested settings record is in turn merged, not
                    // replaced.
                    case 58: {
                        if (this.configureDefaultAccountSettings == null) {
                            this.configureDefaultAccountSettings = new com.rendator.sdk.pb.nano.Account.AccountApi.ConfigureDefaultAccountSettings();
                        }
                        input.readMessage(this.configureDefaultAccountSettings);
                        break;
                    }
                    case 66: {
                        if (this.configureTransportAccountSettings == null) {
                            this.configureTransportAccountSettings = new com.rendator.sdk.pb.nano.Account.AccountApi.ConfigureTransportAccountSettings();
                        }
                        input.readMessage(this.configureTransportAccountSettings);
                        break;
                    }
                    case 74: {
                        if (this.addRestrictedNetwork == null) {
                            this.addRestrictedNetwork = new com.rendator.sdk.pb.nano.Account.AccountApi.AddRestrictedNetwork();
                        }
                        input.readMessage(this.addRestrictedNetwork);
                        break;
                    }
                    case 82: {
                        if (this.removeRestrictedNetwork == null) {
                            this.removeRestrictedNetwork = new com.rendator.sdk.pb.nano.Account.AccountApi.RemoveRestrictedNetwork();
                        }
                        input.readMessage(this.removeRestrictedNetwork);
                        break;
                    }
                    case 90: {
                        if (this.adornMessage == null) {
                            this.adornMessage = new com.rendator.sdk.pb.nano.Account.AccountApi.AdornMessage();
                        }
                        input.readMessage(this.adornMessage);
                        break;
                    }
                    // Field 12 (96 + 2).
                    case 98: {
                        if (this.setT1TimerValueMs == null) {
                            this.setT1TimerValueMs = new com.rendator.sdk.pb.nano.Account.AccountApi.SetT1TimerValueMs();
                        }
                        input.readMessage(this.setT1TimerValueMs);
                        break;
                    }
                    case 106: {
                        if (this.setT2TimerValueMs == null) {
                            this.setT2TimerValueMs = new com.rendator.sdk.pb.nano.Account.AccountApi.SetT2TimerValueMs();
                        }
                        input.readMessage(this.setT2TimerValueMs);
                        break;
                    }
                    case 114: {
                        if (this.setT4TimerValueMs == null) {
                            this.setT4TimerValueMs = new com.rendator.sdk.pb.nano.Account.AccountApi.SetT4TimerValueMs();
                        }
                        input.readMessage(this.setT4TimerValueMs);
                        break;
                    }
                    case 122: {
                        if (this.setTDTimerValueMs == null) {
                            this.setTDTimerValueMs = new com.rendator.sdk.pb.nano.Account.AccountApi.SetTDTimerValueMs();
                        }
                        input.readMessage(this.setTDTimerValueMs);
                        break;
                    }
                    // Field 16: 16 × 8 + 2 = 130, the first tag of this envelope that takes two
                    // varint bytes.
                    case 130: {
                        if (this.setTFTimerValueMs == null) {
                            this.setTFTimerValueMs = new com.rendator.sdk.pb.nano.Account.AccountApi.SetTFTimerValueMs();
                        }
                        input.readMessage(this.setTFTimerValueMs);
                        break;
                    }
                    case 138: {
                        if (this.setUseAlias == null) {
                            this.setUseAlias = new com.rendator.sdk.pb.nano.Account.AccountApi.SetUseAlias();
                        }
                        input.readMessage(this.setUseAlias);
                        break;
                    }
                    // Field 18: 144 + 2 = 146, the highest tag this envelope knows.
                    case 146: {
                        if (this.decodeProvisioningResponse == null) {
                            this.decodeProvisioningResponse = new com.rendator.sdk.pb.nano.Account.AccountApi.DecodeProvisioningResponse();
                        }
                        input.readMessage(this.decodeProvisioningResponse);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes each present sub-request in field order, the nested length prefix coming from
            // the size cached during computeSerializedSize; nothing here stops several from being
            // written together.
            if (this.create != null) {
                output.writeMessage(1, this.create);
            }
            if (this.destroy != null) {
                output.writeMessage(2, this.destroy);
            }
            if (this.enable != null) {
                output.writeMessage(3, this.enable);
            }
            if (this.disable != null) {
                output.writeMessage(4, this.disable);
            }
            if (this.discardRegistration != null) {
                output.writeMessage(5, this.discardRegistration);
            }
            if (this.applySettings != null) {
                output.writeMessage(6, this.applySettings);
            }
            if (this.configureDefaultAccountSettings != null) {
                output.writeMessage(7, this.configureDefaultAccountSettings);
            }
            if (this.configureTransportAccountSettings != null) {
                output.writeMessage(8, this.configureTransportAccountSettings);
            }
            if (this.addRestrictedNetwork != null) {
                output.writeMessage(9, this.addRestrictedNetwork);
            }
            if (this.removeRestrictedNetwork != null) {
                output.writeMessage(10, this.removeRestrictedNetwork);
            }
            if (this.adornMessage != null) {
                output.writeMessage(11, this.adornMessage);
            }
            if (this.setT1TimerValueMs != null) {
                output.writeMessage(12, this.setT1TimerValueMs);
            }
            if (this.setT2TimerValueMs != null) {
                output.writeMessage(13, this.setT2TimerValueMs);
            }
            if (this.setT4TimerValueMs != null) {
                output.writeMessage(14, this.setT4TimerValueMs);
            }
            if (this.setTDTimerValueMs != null) {
                output.writeMessage(15, this.setTDTimerValueMs);
            }
            if (this.setTFTimerValueMs != null) {
                output.writeMessage(16, this.setTFTimerValueMs);
            }
            if (this.setUseAlias != null) {
                output.writeMessage(17, this.setUseAlias);
            }
            // Last request field, written only when present.
            if (this.decodeProvisioningResponse != null) {
                output.writeMessage(18, this.decodeProvisioningResponse);
            }
            super.writeTo(output);
        }

        /**
         * Byte-array parse into a fresh envelope with every request null.
         */
        public static AccountApi parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AccountApi(), data);
        }

        /**
         * Stream form of the same parse.
         */
        public static AccountApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AccountApi().mergeFrom(input);
        }
    }

    /**
     * The answer to DecodeProvisioningResponse: one settings message per account found.
     */
    public static final class AccountDecodeProvisioningResult extends
            MessageNano {

        /**
         * Holds the list of decoded settings records in field 1; AccountDecodeProvisioningResult
         * wraps it.
         */
        public static final class GetDecodeProvisioningSettings extends
                MessageNano {

            /**
             * Cache for this type's emptyArray(), same pattern as above.
             */
            private static volatile GetDecodeProvisioningSettings[] _emptyArray;
            public static GetDecodeProvisioningSettings[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetDecodeProvisioningSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, repeated AccountSettings; starts as the shared empty array from
             * AccountSettings.emptyArray().
             */
            public com.rendator.sdk.pb.nano.Account.AccountSettings[] outsettings;

            public GetDecodeProvisioningSettings() {
                clear();
            }

            public GetDecodeProvisioningSettings clear() {
                // Shared zero-length array; parsing replaces it with a new array.
                outsettings = com.rendator.sdk.pb.nano.Account.AccountSettings.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Each non-null record adds tag, length and body; a present but freshly cleared
                // record still costs 86 bytes of body, 88 with its tag and length, because its
                // defaults are written.
                int size = super.computeSerializedSize();
                if (this.outsettings != null && this.outsettings.length > 0) {
                    for (int i = 0; i < this.outsettings.length; i++) {
                        com.rendator.sdk.pb.nano.Account.AccountSettings element = this.outsettings[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public GetDecodeProvisioningSettings mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // 10 is field 1 × 8 + 2. Each record is parsed into a new AccountSettings
                        // whose clear() defaults fill any field its bytes omit.
                        case 10: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            int i = this.outsettings == null ? 0 : this.outsettings.length;
                            com.rendator.sdk.pb.nano.Account.AccountSettings[] newArray =
                                new com.rendator.sdk.pb.nano.Account.AccountSettings[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.outsettings, 0, newArray, 0, i);
                            }
                            // Reads all but the last counted record, consuming the next tag 10
                            // after each; the last is read below so the outer loop gets the
                            // following tag.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Account.AccountSettings();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Account.AccountSettings();
                            input.readMessage(newArray[i]);
                            // Appends parsed records after any held before the merge.
                            this.outsettings = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Skips null records, matching the size loop.
                if (this.outsettings != null && this.outsettings.length > 0) {
                    for (int i = 0; i < this.outsettings.length; i++) {
                        com.rendator.sdk.pb.nano.Account.AccountSettings element = this.outsettings[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a fresh message with an empty list.
             */
            public static GetDecodeProvisioningSettings parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetDecodeProvisioningSettings(), data);
            }

            public static GetDecodeProvisioningSettings parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GetDecodeProvisioningSettings().mergeFrom(input);
            }
        }

        /**
         * Cache for AccountDecodeProvisioningResult.emptyArray().
         */
        private static volatile AccountDecodeProvisioningResult[] _emptyArray;
        public static AccountDecodeProvisioningResult[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AccountDecodeProvisioningResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; null means the result carries no list at all, which encodes to zero bytes.
         */
        public com.rendator.sdk.pb.nano.Account.AccountDecodeProvisioningResult.GetDecodeProvisioningSettings getDecodeProvisioningSettings;

        public AccountDecodeProvisioningResult() {
            clear();
        }

        public AccountDecodeProvisioningResult clear() {
            // Drops the reference rather than clearing the held list.
            getDecodeProvisioningSettings = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Adds the nested list's size with its tag and length prefix when present.
            int size = super.computeSerializedSize();
            if (this.getDecodeProvisioningSettings != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.getDecodeProvisioningSettings);
            }
            return size;
        }

        @Override
        public AccountDecodeProvisioningResult mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 is field 1 × 8 + 2; merges into an existing holder, so records from a
                    // second occurrence are appended to its list.
                    case 10: {
                        if (this.getDecodeProvisioningSettings == null) {
                            this.getDecodeProvisioningSettings = new com.rendator.sdk.pb.nano.Account.AccountDecodeProvisioningResult.GetDecodeProvisioningSettings();
                        }
                        input.readMessage(this.getDecodeProvisioningSettings);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Written only when present.
            if (this.getDecodeProvisioningSettings != null) {
                output.writeMessage(1, this.getDecodeProvisioningSettings);
            }
            super.writeTo(output);
        }

        /**
         * Byte-array parse into a fresh result.
         */
        public static AccountDecodeProvisioningResult parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AccountDecodeProvisioningResult(), data);
        }

        public static AccountDecodeProvisioningResult parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AccountDecodeProvisioningResult().mergeFrom(input);
        }
    }

    /**
     * The event envelope: phoneHandle and accountHandle in fields 1 and 2, then up to four
     * optional event sub-messages in fields 3 to 6. The two handles are written on every call;
     * each event only when non-null.
     */
    public static final class AccountEvents extends
            MessageNano {

        /**
         * Event field 3 of AccountEvents: six int32 fields and one string, numbered 1 to 7.
         */
        public static final class AccountStatusChangedEvent extends
                MessageNano {

            private static volatile AccountStatusChangedEvent[] _emptyArray;
            public static AccountStatusChangedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AccountStatusChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Fields 1 and 2, int32s whose values are constants defined outside this file; 0 after
             * clear().
             */
            public int accountStatus;
            public int accountReason;
            /**
             * Field 3, written even when 0; a value of 200 needs two varint bytes and so costs 3
             * with its tag.
             */
            public int signalingStatusCode;
            /**
             * Field 4; "" is sent as an empty string, null leaves it out.
             */
            public String signalingResponseText;
            /**
             * Fields 5 and 6, further int32s written on every call.
             */
            public int accountBindingIpVersion;
            public int transportType;
            /**
             * The account the status is for (the same as AccountEvents.accountHandle).
             */
            public int accountHandle;

            public AccountStatusChangedEvent() {
                clear();
            }

            /**
             * Resets all seven fields to 0 or "" and marks the size stale.
             */
            public AccountStatusChangedEvent clear() {
                accountStatus = 0;
                accountReason = 0;
                signalingStatusCode = 0;
                signalingResponseText = "";
                accountBindingIpVersion = 0;
                transportType = 0;
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Six int32 entries plus the string; a cleared event costs 6 × 2 + 2 = 14 bytes.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountStatus);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.accountReason);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.signalingStatusCode);
                if (this.signalingResponseText != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.signalingResponseText);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.accountBindingIpVersion);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.transportType);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, this.accountHandle);
                return size;
            }

            @Override
            public AccountStatusChangedEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // 8 is field 1 × 8 + 0; the varint cases step by 8 per field, with 34 for
                        // the field 4 string.
                        case 8: {
                            this.accountStatus = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.accountReason = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.signalingStatusCode = input.readInt32();
                            break;
                        }
                        case 34: {
                            this.signalingResponseText = input.readString();
                            break;
                        }
                        case 40: {
                            this.accountBindingIpVersion = input.readInt32();
                            break;
                        }
                        case 48: {
                            this.transportType = input.readInt32();
                            break;
                        }
                        // 56 is field 7 × 8 + 0, the highest tag this event knows.
                        case 56: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 to 7 in order, only the string under a null test.
                output.writeInt32(1, this.accountStatus);
                output.writeInt32(2, this.accountReason);
                output.writeInt32(3, this.signalingStatusCode);
                if (this.signalingResponseText != null) {
                    output.writeString(4, this.signalingResponseText);
                }
                output.writeInt32(5, this.accountBindingIpVersion);
                output.writeInt32(6, this.transportType);
                output.writeInt32(7, this.accountHandle);
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a fresh event.
             */
            public static AccountStatusChangedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AccountStatusChangedEvent(), data);
            }

            public static AccountStatusChangedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AccountStatusChangedEvent().mergeFrom(input);
            }
        }

        /**
         * Event field 4 of AccountEvents: a single string in field 1. ErrorEvent has the same
         * layout, so their bodies are identical for the same text and only the AccountEvents field
         * number separates them.
         */
        public static final class LicensingErrorEvent extends
                MessageNano {

            private static volatile LicensingErrorEvent[] _emptyArray;
            public static LicensingErrorEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new LicensingErrorEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1; "" is sent as an empty string, null leaves it out.
             */
            public String errorText;

            public LicensingErrorEvent() {
                clear();
            }

            public LicensingErrorEvent clear() {
                errorText = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Tag byte, length varint and the UTF-8 bytes of the text.
                if (this.errorText != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.errorText);
                }
                return size;
            }

            @Override
            public LicensingErrorEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // 10 is field 1 × 8 + 2.
                        case 10: {
                            this.errorText = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written only when non-null, mirroring the size calculation.
                if (this.errorText != null) {
                    output.writeString(1, this.errorText);
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a fresh event.
             */
            public static LicensingErrorEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new LicensingErrorEvent(), data);
            }

            public static LicensingErrorEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new LicensingErrorEvent().mergeFrom(input);
            }
        }

        /**
         * Event field 5 of AccountEvents, same one-string layout as LicensingErrorEvent.
         */
        public static final class ErrorEvent extends
                MessageNano {

            private static volatile ErrorEvent[] _emptyArray;
            public static ErrorEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ErrorEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, same null and empty rules as LicensingErrorEvent.errorText.
             */
            public String errorText;

            public ErrorEvent() {
                clear();
            }

            public ErrorEvent clear() {
                errorText = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.errorText != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.errorText);
                }
                return size;
            }

            @Override
            public ErrorEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // 10 is field 1 × 8 + 2.
                        case 10: {
                            this.errorText = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written only when non-null.
                if (this.errorText != null) {
                    output.writeString(1, this.errorText);
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a fresh event.
             */
            public static ErrorEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ErrorEvent(), data);
            }

            public static ErrorEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ErrorEvent().mergeFrom(input);
            }
        }

        /**
         * The answer to AdornMessage: the SIP request the engine is about to send, to be adorned.
         */
        public static final class AccountAdornmentEvent extends
                MessageNano {

            private static volatile AccountAdornmentEvent[] _emptyArray;
            public static AccountAdornmentEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AccountAdornmentEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, an int32 written on every call; AdornMessage.adornmentMessageId has the
             * same name.
             */
            public int adornmentMessageId;
            /**
             * Fields 2 to 4 are strings: "" is sent as an empty string and null leaves the field
             * out.
             */
            public String target;
            public String method;
            public String message;
            /**
             * Field 5, an int32 written even when 0.
             */
            public int responseCode;

            public AccountAdornmentEvent() {
                clear();
            }

            /**
             * Resets the id and code to 0 and the three strings to "".
             */
            public AccountAdornmentEvent clear() {
                adornmentMessageId = 0;
                target = "";
                method = "";
                message = "";
                responseCode = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // A cleared event costs 2 + 3 × 2 + 2 = 10 bytes; each string adds its UTF-8
                // length plus its length varint, which grows to two bytes once a string reaches
                // 128 bytes.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.adornmentMessageId);
                if (this.target != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.target);
                }
                if (this.method != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.method);
                }
                if (this.message != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.message);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.responseCode);
                return size;
            }

            @Override
            public AccountAdornmentEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // 8 is field 1 × 8 + 0; 18, 26 and 34 below are the length-delimited
                        // fields 2 to 4, and 40 is field 5 as a varint.
                        case 8: {
                            this.adornmentMessageId = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.target = input.readString();
                            break;
                        }
                        case 26: {
                            this.method = input.readString();
                            break;
                        }
                        case 34: {
                            this.message = input.readString();
                            break;
                        }
                        case 40: {
                            this.responseCode = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes the id, the three strings under null tests and the code, in field order.
                output.writeInt32(1, this.adornmentMessageId);
                if (this.target != null) {
                    output.writeString(2, this.target);
                }
                if (this.method != null) {
                    output.writeString(3, this.method);
                }
                if (this.message != null) {
                    output.writeString(4, this.message);
                }
                output.writeInt32(5, this.responseCode);
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a fresh event.
             */
            public static AccountAdornmentEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AccountAdornmentEvent(), data);
            }

            public static AccountAdornmentEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AccountAdornmentEvent().mergeFrom(input);
            }
        }

        /**
         * Cache for AccountEvents.emptyArray().
         */
        private static volatile AccountEvents[] _emptyArray;
        public static AccountEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AccountEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, written on every call, even when 0.
         */
        public int phoneHandle;
        /**
         * Field 2, written on every call; the status event also carries a handle of its own in its
         * field 7.
         */
        public int accountHandle;
        /**
         * Fields 3 to 6 are the event kinds, each null unless set or parsed; nothing here limits
         * how many are present together.
         */
        public com.rendator.sdk.pb.nano.Account.AccountEvents.AccountStatusChangedEvent accountStatusChanged;
        public com.rendator.sdk.pb.nano.Account.AccountEvents.LicensingErrorEvent licensingError;
        public com.rendator.sdk.pb.nano.Account.AccountEvents.ErrorEvent error;
        public com.rendator.sdk.pb.nano.Account.AccountEvents.AccountAdornmentEvent accountAdornment;

        public AccountEvents() {
            clear();
        }

        /**
         * Zeroes both handles and drops all four event references.
         */
        public AccountEvents clear() {
            phoneHandle = 0;
            accountHandle = 0;
            accountStatusChanged = null;
            licensingError = null;
            error = null;
            accountAdornment = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Two int32 entries are always counted, so a cleared envelope costs 4 bytes; each
            // present event adds its tag, length varint and body.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.accountHandle);
            if (this.accountStatusChanged != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.accountStatusChanged);
            }
            if (this.licensingError != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.licensingError);
            }
            if (this.error != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.error);
            }
            if (this.accountAdornment != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.accountAdornment);
            }
            return size;
        }

        @Override
        public AccountEvents mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Handles arrive as varints with tags 8 and 16; the four events as length-delimited
            // fields with tags 26, 34, 42 and 50, each merged into any event already held.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.phoneHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.accountHandle = input.readInt32();
                        break;
                    }
                    // 26 is field 3 × 8 + 2; allocates the status event only when none is held.
                    case 26: {
                        if (this.accountStatusChanged == null) {
                            this.accountStatusChanged = new com.rendator.sdk.pb.nano.Account.AccountEvents.AccountStatusChangedEvent();
                        }
                        input.readMessage(this.accountStatusChanged);
                        break;
                    }
                    case 34: {
                        if (this.licensingError == null) {
                            this.licensingError = new com.rendator.sdk.pb.nano.Account.AccountEvents.LicensingErrorEvent();
                        }
                        input.readMessage(this.licensingError);
                        break;
                    }
                    case 42: {
                        if (this.error == null) {
                            this.error = new com.rendator.sdk.pb.nano.Account.AccountEvents.ErrorEvent();
                        }
                        input.readMessage(this.error);
                        break;
                    }
                    // 50 is field 6 × 8 + 2, the highest tag of the envelope.
                    case 50: {
                        if (this.accountAdornment == null) {
                            this.accountAdornment = new com.rendator.sdk.pb.nano.Account.AccountEvents.AccountAdornmentEvent();
                        }
                        input.readMessage(this.accountAdornment);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Handles first and unconditionally, then each present event in field order with its
            // length prefix from the cached size.
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.accountHandle);
            if (this.accountStatusChanged != null) {
                output.writeMessage(3, this.accountStatusChanged);
            }
            if (this.licensingError != null) {
                output.writeMessage(4, this.licensingError);
            }
            if (this.error != null) {
                output.writeMessage(5, this.error);
            }
            if (this.accountAdornment != null) {
                output.writeMessage(6, this.accountAdornment);
            }
            super.writeTo(output);
        }

        /**
         * Byte-array parse into a fresh envelope; absent handles read as 0.
         */
        public static AccountEvents parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AccountEvents(), data);
        }

        /**
         * Stream form; it reads until the stream ends or its pushed limit is reached.
         */
        public static AccountEvents parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AccountEvents().mergeFrom(input);
        }
    }
}
