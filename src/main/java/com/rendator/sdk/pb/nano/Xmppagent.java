/*
 * Protocol-buffer nano message classes: XmppPushRegistrationInfo carries an int32 account handle
 * and two strings, and XmppAgentApi wraps seven nested request messages, each in its own nullable
 * field numbered 1 to 7. Every class follows the same cycle: the constructor calls clear() to
 * reset fields and the cached size, mergeFrom reads tagged fields from a CodedInputByteBufferNano
 * until tag 0, and writeTo emits the set fields in field-number order. computeSerializedSize must
 * count exactly the bytes writeTo produces, because a parent writes that count as the length
 * prefix of an embedded child. RegisterForPushNotifications embeds XmppPushRegistrationInfo, and
 * each nested message is decoded by the child's own mergeFrom, run inside a length limit on the
 * shared input.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The XMPP agent: push notification devices, push registration of XMPP accounts and the remote
 * sync registration that goes with them.
 */
public interface Xmppagent {
    /**
     * Message with an int32 at field 1 and strings at fields 2 and 3; it is embedded as field 2 of
     * RegisterForPushNotifications and can also be parsed on its own through parseFrom.
     */
    public static final class XmppPushRegistrationInfo extends
            MessageNano {

        /**
         * Shared zero-length array; volatile so that a thread reading it as non-null outside the
         * lock also sees the fully constructed array.
         */
        private static volatile XmppPushRegistrationInfo[] _emptyArray;
        /**
         * Returns one cached zero-length array to all callers, created on first call; the unlocked
         * check avoids the lock once it exists, and the second check inside the lock keeps two
         * racing threads from each creating one.
         */
        public static XmppPushRegistrationInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppPushRegistrationInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, an int32 varint, written even when zero, so every encoding of this message
         * contains it; a negative value takes ten bytes because int32 is sign-extended to 64 bits
         * on the wire.
         */
        public int xmppAccountHandle;
        /**
         * Field 2; clear() sets it to an empty string, which is still written as a tag and a zero
         * length, and only a null assigned by a caller leaves it out of the encoding.
         */
        public String deviceHandle;
        /**
         * Field 3, with the same null and empty-string rules as deviceHandle.
         */
        public String pushServerUrl;

        /**
         * Calling clear() here gives every new instance the same defaults a reused instance gets,
         * including the stale cached size.
         */
        public XmppPushRegistrationInfo() {
            clear();
        }

        /**
         * Resets fields to their defaults and sets the cached size to -1 so the next size query
         * recomputes it; returns this for chaining. mergeFrom does not call it, so clear an
         * instance before parsing fresh data into it.
         */
        public XmppPushRegistrationInfo clear() {
            xmppAccountHandle = 0;
            deviceHandle = "";
            pushServerUrl = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base class contribution, then adds tag plus payload for each field.
            // Example: handle 5, deviceHandle "ab" and pushServerUrl "" give 2 + 4 + 2 = 8 bytes,
            // since each field costs one tag byte and each string one length byte.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.xmppAccountHandle);
            // These null checks mirror writeTo; the two must agree, because a parent message
            // writes this size as the length prefix before calling writeTo.
            if (this.deviceHandle != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.deviceHandle);
            }
            if (this.pushServerUrl != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.pushServerUrl);
            }
            return size;
        }

        @Override
        public XmppPushRegistrationInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Loops until readTag returns 0, which happens at the end of the buffer or at the
            // limit set by an enclosing readMessage; a field seen twice overwrites the earlier
            // value.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Tags not listed below are skipped without being stored, so such fields
                        // are dropped if the message is encoded again; parseUnknownField returns
                        // false on an end-group tag, which ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 with varint wire type, 1 << 3 | 0.
                    case 8: {
                        this.xmppAccountHandle = input.readInt32();
                        break;
                    }
                    // Tag 18 is field 2 with length-delimited wire type, 2 << 3 | 2; tag 26 below
                    // is field 3 the same way.
                    case 18: {
                        this.deviceHandle = input.readString();
                        break;
                    }
                    case 26: {
                        this.pushServerUrl = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes fields in ascending field number to match computeSerializedSize; field 1 has
            // no guard, so a zero handle is still encoded as two bytes.
            output.writeInt32(1, this.xmppAccountHandle);
            if (this.deviceHandle != null) {
                output.writeString(2, this.deviceHandle);
            }
            if (this.pushServerUrl != null) {
                output.writeString(3, this.pushServerUrl);
            }
            // Base-class output goes last, after the declared fields.
            super.writeTo(output);
        }

        /**
         * Parses a complete byte array into a new instance; MessageNano.mergeFrom reports
         * malformed input as InvalidProtocolBufferNanoException.
         */
        public static XmppPushRegistrationInfo parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppPushRegistrationInfo(), data);
        }

        /**
         * Reads from the input's current position until tag 0 or an end-group tag; no length limit
         * is applied beyond any already set on the input.
         */
        public static XmppPushRegistrationInfo parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppPushRegistrationInfo().mergeFrom(input);
        }
    }

    /**
     * Envelope holding up to seven nested request messages at fields 1 through 7; nothing here
     * limits how many are set, so every non-null one is counted and written.
     */
    public static final class XmppAgentApi extends
            MessageNano {

        /**
         * Message with no declared fields: clear only resets the cached size, mergeFrom skips
         * every field it finds, and writeTo is inherited, so its encoding holds only what the base
         * class writes.
         */
        public static final class CreatePushNotificationDevice extends
                MessageNano {

            private static volatile CreatePushNotificationDevice[] _emptyArray;
            public static CreatePushNotificationDevice[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreatePushNotificationDevice[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CreatePushNotificationDevice() {
                clear();
            }

            public CreatePushNotificationDevice clear() {
                // No fields to reset, so only the cached size is marked stale.
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size;
            }

            @Override
            public CreatePushNotificationDevice mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Every tag other than 0 and end-group is skipped, so any content present in the
                // encoding is discarded.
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
                    }
                }
            }

            public static CreatePushNotificationDevice parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreatePushNotificationDevice(), data);
            }

            public static CreatePushNotificationDevice parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new CreatePushNotificationDevice().mergeFrom(input);
            }
        }

        /**
         * Holds one optional AuthToken message at field 1; when the token is null, its own fields
         * add nothing to the encoding.
         */
        public static final class CreatePushNotificationDevice1 extends
                MessageNano {

            private static volatile CreatePushNotificationDevice1[] _emptyArray;
            public static CreatePushNotificationDevice1[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreatePushNotificationDevice1[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Null by default and written only when set; the object is owned by this message once
             * assigned, since mergeFrom merges into it in place.
             */
            public com.rendator.sdk.pb.nano.Pushnotification.AuthToken authToken;

            public CreatePushNotificationDevice1() {
                clear();
            }

            public CreatePushNotificationDevice1 clear() {
                authToken = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Adds the token's tag, length varint and body only when present, matching the
                // check in writeTo.
                int size = super.computeSerializedSize();
                if (this.authToken != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.authToken);
                }
                return size;
            }

            @Override
            public CreatePushNotificationDevice1 mergeFrom(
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
                        case 10: {
                            // Tag 10 is field 1, length-delimited. An existing token is reused, so
                            // a repeated field 1 merges into the first token instead of replacing
                            // it.
                            if (this.authToken == null) {
                                this.authToken = new com.rendator.sdk.pb.nano.Pushnotification.AuthToken();
                            }
                            // readMessage reads the length prefix and limits the input to it while
                            // the token's own mergeFrom runs, then restores the outer limit.
                            input.readMessage(this.authToken);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // writeMessage writes the tag, the token's cached size as the length, then the
                // token's bytes.
                if (this.authToken != null) {
                    output.writeMessage(1, this.authToken);
                }
                super.writeTo(output);
            }

            public static CreatePushNotificationDevice1 parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreatePushNotificationDevice1(), data);
            }

            public static CreatePushNotificationDevice1 parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new CreatePushNotificationDevice1().mergeFrom(input);
            }
        }

        /**
         * Another message with no declared fields; set as field 3 of XmppAgentApi it still costs
         * two bytes there, a tag and a zero length.
         */
        public static final class GetServiceId extends
                MessageNano {

            private static volatile GetServiceId[] _emptyArray;
            public static GetServiceId[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetServiceId[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public GetServiceId() {
                clear();
            }

            public GetServiceId clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size;
            }

            @Override
            public GetServiceId mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Skips every tag until the end of input or an end-group tag.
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
                    }
                }
            }

            public static GetServiceId parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetServiceId(), data);
            }

            public static GetServiceId parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GetServiceId().mergeFrom(input);
            }
        }

        /**
         * Pairs an int64 registration handle at field 1 with an optional XmppPushRegistrationInfo
         * at field 2.
         */
        public static final class RegisterForPushNotifications extends
                MessageNano {

            private static volatile RegisterForPushNotifications[] _emptyArray;
            public static RegisterForPushNotifications[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RegisterForPushNotifications[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * int64 field, always written; example: 300 encodes as tag byte 8 plus the varint
             * bytes 0xAC 0x02, three bytes in all.
             */
            public long registrationHandle;
            public com.rendator.sdk.pb.nano.Xmppagent.XmppPushRegistrationInfo xmppPushRegistrationInfo;

            public RegisterForPushNotifications() {
                clear();
            }

            public RegisterForPushNotifications clear() {
                registrationHandle = 0L;
                xmppPushRegistrationInfo = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.registrationHandle);
                // The sub-message size includes its tag and a varint length prefix;
                // computeMessageSize calls the child's getSerializedSize, which refreshes the
                // cached size that writeMessage later reads.
                if (this.xmppPushRegistrationInfo != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.xmppPushRegistrationInfo);
                }
                return size;
            }

            @Override
            public RegisterForPushNotifications mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    // Tag 8 carries the handle and tag 18 the embedded registration info; other
                    // tags are skipped.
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
                            this.registrationHandle = input.readInt64();
                            break;
                        }
                        case 18: {
                            // Allocates the child only on first sight; a second field 2 merges
                            // into the same instance, so its fields overwrite the first one's
                            // field by field.
                            if (this.xmppPushRegistrationInfo == null) {
                                this.xmppPushRegistrationInfo = new com.rendator.sdk.pb.nano.Xmppagent.XmppPushRegistrationInfo();
                            }
                            input.readMessage(this.xmppPushRegistrationInfo);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Handle first, then the sub-message, in field order and under the same null check
                // as the size calculation.
                output.writeInt64(1, this.registrationHandle);
                if (this.xmppPushRegistrationInfo != null) {
                    output.writeMessage(2, this.xmppPushRegistrationInfo);
                }
                super.writeTo(output);
            }

            public static RegisterForPushNotifications parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RegisterForPushNotifications(), data);
            }

            public static RegisterForPushNotifications parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RegisterForPushNotifications().mergeFrom(input);
            }
        }

        /**
         * Same layout as RegisterForPushNotifications, but field 2 holds a RemoteSyncSettings
         * message; parsing, sizing and writing follow the same steps.
         */
        public static final class RegisterForRemoteSync extends
                MessageNano {

            private static volatile RegisterForRemoteSync[] _emptyArray;
            public static RegisterForRemoteSync[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RegisterForRemoteSync[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * int64 handle at field 1, always written, defaulting to 0.
             */
            public long registrationHandle;
            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings remoteSyncSettings;

            public RegisterForRemoteSync() {
                clear();
            }

            public RegisterForRemoteSync clear() {
                registrationHandle = 0L;
                remoteSyncSettings = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Handle size is counted unconditionally, so the smallest encoding is two bytes:
                // tag 8 and a zero varint.
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.registrationHandle);
                if (this.remoteSyncSettings != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.remoteSyncSettings);
                }
                return size;
            }

            @Override
            public RegisterForRemoteSync mergeFrom(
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
                            this.registrationHandle = input.readInt64();
                            break;
                        }
                        case 18: {
                            // Tag 18 is field 2, length-delimited; the settings object is created
                            // once and later occurrences merge into it.
                            if (this.remoteSyncSettings == null) {
                                this.remoteSyncSettings = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings();
                            }
                            input.readMessage(this.remoteSyncSettings);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written in the same order and under the same null check as computeSerializedSize
                // counts them.
                output.writeInt64(1, this.registrationHandle);
                if (this.remoteSyncSettings != null) {
                    output.writeMessage(2, this.remoteSyncSettings);
                }
                super.writeTo(output);
            }

            public static RegisterForRemoteSync parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RegisterForRemoteSync(), data);
            }

            public static RegisterForRemoteSync parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RegisterForRemoteSync().mergeFrom(input);
            }
        }

        /**
         * Carries only the int64 handle at field 1; since it is unguarded, every encoding has at
         * least two bytes.
         */
        public static final class RequestEventHistory extends
                MessageNano {

            private static volatile RequestEventHistory[] _emptyArray;
            public static RequestEventHistory[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RequestEventHistory[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public long registrationHandle;

            public RequestEventHistory() {
                clear();
            }

            public RequestEventHistory clear() {
                registrationHandle = 0L;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // One tag byte plus the varint length of the handle; a handle of 127 or less costs
                // one varint byte.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.registrationHandle);
                return size;
            }

            @Override
            public RequestEventHistory mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Only tag 8 is kept; a handle sent twice keeps the last value read.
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
                            this.registrationHandle = input.readInt64();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // The handle is written even when 0, so an instance is never encoded as empty.
                output.writeInt64(1, this.registrationHandle);
                super.writeTo(output);
            }

            public static RequestEventHistory parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RequestEventHistory(), data);
            }

            public static RequestEventHistory parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RequestEventHistory().mergeFrom(input);
            }
        }

        /**
         * Same wire layout as RequestEventHistory: one int64 handle at field 1, always written.
         */
        public static final class UnregisterForPushNotifications extends
                MessageNano {

            private static volatile UnregisterForPushNotifications[] _emptyArray;
            public static UnregisterForPushNotifications[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new UnregisterForPushNotifications[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Negative handles read back correctly but cost ten bytes on the wire, since int64
             * varints are not zigzag encoded.
             */
            public long registrationHandle;

            public UnregisterForPushNotifications() {
                clear();
            }

            public UnregisterForPushNotifications clear() {
                registrationHandle = 0L;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Size counts the handle's tag and varint only.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.registrationHandle);
                return size;
            }

            @Override
            public UnregisterForPushNotifications mergeFrom(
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
                            this.registrationHandle = input.readInt64();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes tag 8 and the handle as a varint, then the base-class output.
                output.writeInt64(1, this.registrationHandle);
                super.writeTo(output);
            }

            public static UnregisterForPushNotifications parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new UnregisterForPushNotifications(), data);
            }

            public static UnregisterForPushNotifications parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new UnregisterForPushNotifications().mergeFrom(input);
            }
        }

        /**
         * Shared zero-length array, built on first use under InternalNano.LAZY_INIT_LOCK in the
         * same way as the nested classes' arrays.
         */
        private static volatile XmppAgentApi[] _emptyArray;
        public static XmppAgentApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppAgentApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields 1 to 7 hold the seven nested request messages; null means absent and is skipped
         * in both sizing and writing.
         */
        public com.rendator.sdk.pb.nano.Xmppagent.XmppAgentApi.CreatePushNotificationDevice createPushNotificationDevice;
        public com.rendator.sdk.pb.nano.Xmppagent.XmppAgentApi.CreatePushNotificationDevice1 createPushNotificationDevice1;
        public com.rendator.sdk.pb.nano.Xmppagent.XmppAgentApi.GetServiceId getServiceId;
        public com.rendator.sdk.pb.nano.Xmppagent.XmppAgentApi.RegisterForPushNotifications registerForPushNotifications;
        public com.rendator.sdk.pb.nano.Xmppagent.XmppAgentApi.RegisterForRemoteSync registerForRemoteSync;
        public com.rendator.sdk.pb.nano.Xmppagent.XmppAgentApi.RequestEventHistory requestEventHistory;
        public com.rendator.sdk.pb.nano.Xmppagent.XmppAgentApi.UnregisterForPushNotifications unregisterForPushNotifications;

        /**
         * Starts with all seven children null, so a new instance encodes to only the base class
         * output.
         */
        public XmppAgentApi() {
            clear();
        }

        /**
         * Drops every child reference rather than clearing the child objects, so instances still
         * held elsewhere keep their contents.
         */
        public XmppAgentApi clear() {
            createPushNotificationDevice = null;
            createPushNotificationDevice1 = null;
            getServiceId = null;
            registerForPushNotifications = null;
            registerForRemoteSync = null;
            requestEventHistory = null;
            unregisterForPushNotifications = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Each non-null child adds one tag byte, a length varint and its own size; example: an
            // empty GetServiceId alone gives 1 + 1 + 0 = 2 bytes.
            int size = super.computeSerializedSize();
            if (this.createPushNotificationDevice != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.createPushNotificationDevice);
            }
            if (this.createPushNotificationDevice1 != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.createPushNotificationDevice1);
            }
            if (this.getServiceId != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.getServiceId);
            }
            if (this.registerForPushNotifications != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.registerForPushNotifications);
            }
            if (this.registerForRemoteSync != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.registerForRemoteSync);
            }
            if (this.requestEventHistory != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.requestEventHistory);
            }
            if (this.unregisterForPushNotifications != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.unregisterForPushNotifications);
            }
            return size;
        }

        @Override
        public XmppAgentApi mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // Tags 10 through 58 in steps of 8 are fields 1 through 7 with length-delimited
                // wire type, so tag >> 3 gives the field number, e.g. 42 >> 3 = 5 for
                // registerForRemoteSync.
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
                    case 10: {
                        // Each case creates the child on first occurrence and otherwise merges
                        // into the existing one, so two copies of the same field combine rather
                        // than replace each other.
                        if (this.createPushNotificationDevice == null) {
                            this.createPushNotificationDevice = new com.rendator.sdk.pb.nano.Xmppagent.XmppAgentApi.CreatePushNotificationDevice();
                        }
                        input.readMessage(this.createPushNotificationDevice);
                        break;
                    }
                    case 18: {
                        if (this.createPushNotificationDevice1 == null) {
                            this.createPushNotificationDevice1 = new com.rendator.sdk.pb.nano.Xmppagent.XmppAgentApi.CreatePushNotificationDevice1();
                        }
                        input.readMessage(this.createPushNotificationDevice1);
                        break;
                    }
                    case 26: {
                        if (this.getServiceId == null) {
                            this.getServiceId = new com.rendator.sdk.pb.nano.Xmppagent.XmppAgentApi.GetServiceId();
                        }
                        input.readMessage(this.getServiceId);
                        break;
                    }
                    case 34: {
                        if (this.registerForPushNotifications == null) {
                            this.registerForPushNotifications = new com.rendator.sdk.pb.nano.Xmppagent.XmppAgentApi.RegisterForPushNotifications();
                        }
                        input.readMessage(this.registerForPushNotifications);
                        break;
                    }
                    case 42: {
                        if (this.registerForRemoteSync == null) {
                            this.registerForRemoteSync = new com.rendator.sdk.pb.nano.Xmppagent.XmppAgentApi.RegisterForRemoteSync();
                        }
                        input.readMessage(this.registerForRemoteSync);
                        break;
                    }
                    case 50: {
                        if (this.requestEventHistory == null) {
                            this.requestEventHistory = new com.rendator.sdk.pb.nano.Xmppagent.XmppAgentApi.RequestEventHistory();
                        }
                        input.readMessage(this.requestEventHistory);
                        break;
                    }
                    case 58: {
                        if (this.unregisterForPushNotifications == null) {
                            this.unregisterForPushNotifications = new com.rendator.sdk.pb.nano.Xmppagent.XmppAgentApi.UnregisterForPushNotifications();
                        }
                        input.readMessage(this.unregisterForPushNotifications);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Order follows the field numbers and the null checks in computeSerializedSize;
            // writeMessage prefixes each child with its cached size before the child writes its
            // own bytes.
            if (this.createPushNotificationDevice != null) {
                output.writeMessage(1, this.createPushNotificationDevice);
            }
            if (this.createPushNotificationDevice1 != null) {
                output.writeMessage(2, this.createPushNotificationDevice1);
            }
            if (this.getServiceId != null) {
                output.writeMessage(3, this.getServiceId);
            }
            if (this.registerForPushNotifications != null) {
                output.writeMessage(4, this.registerForPushNotifications);
            }
            if (this.registerForRemoteSync != null) {
                output.writeMessage(5, this.registerForRemoteSync);
            }
            if (this.requestEventHistory != null) {
                output.writeMessage(6, this.requestEventHistory);
            }
            if (this.unregisterForPushNotifications != null) {
                output.writeMessage(7, this.unregisterForPushNotifications);
            }
            super.writeTo(output);
        }

        /**
         * Decodes a full byte array; input that ends on an end-group tag or is otherwise malformed
         * raises InvalidProtocolBufferNanoException.
         */
        public static XmppAgentApi parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppAgentApi(), data);
        }

        /**
         * Reads until tag 0 or an end-group tag at the input's current limit, merging into a new
         * instance so no earlier state is carried over.
         */
        public static XmppAgentApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppAgentApi().mergeFrom(input);
        }
    }
}
