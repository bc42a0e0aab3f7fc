/*
 * Defines protocol-buffer nano messages for Android phone requests. A wrapper, AndroidPhoneApi,
 * carries up to four optional sub-requests, and each sub-request holds only an int32 phoneHandle.
 * To encode, computeSerializedSize counts exactly the bytes that writeTo emits, and writeTo writes
 * the present fields in field-number order. To decode, parseFrom hands off to mergeFrom, which
 * reads tags until tag 0 or an end-group tag, routes each known tag to its field and skips unknown
 * ones. clear resets every field and the cachedSize marker, and each constructor calls it, so a
 * fresh message starts at its defaults.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Android-only phone requests: whether the engine keeps working in the background and whether it
 * follows network changes itself.
 */
public interface Androidphone {
    /**
     * Wrapper request whose four sub-message fields are independent and optional. Nothing here
     * limits a message to one of them, so a sender that sets several gets all of them written, and
     * a receiver sees every one that arrived.
     */
    public static final class AndroidPhoneApi extends
            MessageNano {

        /**
         * Request carrying one int32 field, number 1, named phoneHandle. The three sibling classes
         * below share the same shape and wire layout, so bytes encoded from one parse without
         * error as any of the others.
         */
        public static final class EnableBackgroundingSupport extends
                MessageNano {

            /**
             * Shared across threads. volatile makes the array written inside the lock visible to
             * readers that skip the lock on the fast path.
             */
            private static volatile EnableBackgroundingSupport[] _emptyArray;
            public static EnableBackgroundingSupport[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        // Checked again under the lock because another thread may have created the
                        // array between the outer check and taking the lock. Without this check,
                        // two different arrays could be handed out.
                        if (_emptyArray == null) {
                            _emptyArray = new EnableBackgroundingSupport[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Defaults to 0 and has no absent state, unlike the wrapper's sub-messages. writeTo
             * always emits it, so a value of 0 is still sent on the wire.
             */
            public int phoneHandle;

            public EnableBackgroundingSupport() {
                clear();
            }

            /**
             * Returns this so calls can chain. Resetting cachedSize to -1 discards any size
             * computed for the earlier contents.
             */
            public EnableBackgroundingSupport clear() {
                phoneHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Tag byte plus varint value. For example, phoneHandle 5 costs 1 + 1 = 2 bytes,
                // and 300 needs a two-byte varint, so 3 bytes. A negative int32 is sign-extended
                // to a ten-byte varint, so 11 bytes.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.phoneHandle);
                return size;
            }

            @Override
            public EnableBackgroundingSupport mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Loops until readTag returns 0 at the end of input. Each case consumes its whole
                // field, so the next readTag starts on a field boundary.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            // Unknown fields are skipped, not kept. parseUnknownField returns
                            // false at an end-group tag, which ends parsing of this message.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 8 is field 1 with the varint wire type (1 << 3 | 0). A repeated
                        // occurrence overwrites the earlier value, so the last phoneHandle in the
                        // stream wins.
                        case 8: {
                            this.phoneHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Must match computeSerializedSize field for field. The wrapper writes this
                // message's computed size as its length prefix, so any mismatch would corrupt the
                // enclosing encoding.
                output.writeInt32(1, this.phoneHandle);
                super.writeTo(output);
            }

            /**
             * Parses one complete buffer. Malformed or truncated data surfaces as
             * InvalidProtocolBufferNanoException rather than as a partly filled message.
             */
            public static EnableBackgroundingSupport parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new EnableBackgroundingSupport(), data);
            }

            /**
             * Reads from the stream's current position until tag 0 or an end-group tag. It returns
             * a new object, so no earlier state is merged in.
             */
            public static EnableBackgroundingSupport parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new EnableBackgroundingSupport().mergeFrom(input);
            }
        }

        /**
         * Same single-field layout as EnableBackgroundingSupport. On the wire it is told apart
         * only by the field number the wrapper stores it under, which is 2.
         */
        public static final class DisableBackgroundingSupport extends
                MessageNano {

            private static volatile DisableBackgroundingSupport[] _emptyArray;
            public static DisableBackgroundingSupport[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new DisableBackgroundingSupport[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Always written, even when 0, so this message never encodes to zero bytes.
             */
            public int phoneHandle;

            public DisableBackgroundingSupport() {
                clear();
            }

            /**
             * Same reset as the other sub-messages. After it, phoneHandle is 0 and the next size
             * query recomputes.
             */
            public DisableBackgroundingSupport clear() {
                phoneHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Same cost as the sibling classes: 2 bytes for small non-negative handles, 11 for
                // negative ones.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.phoneHandle);
                return size;
            }

            @Override
            public DisableBackgroundingSupport mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    // Tag 0 means the end of input or of the enclosing length limit.
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 8 is field 1 as a varint. The last occurrence wins.
                        case 8: {
                            this.phoneHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written unconditionally, matching computeSerializedSize.
                output.writeInt32(1, this.phoneHandle);
                super.writeTo(output);
            }

            public static DisableBackgroundingSupport parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                // Wraps the whole buffer. Parse errors are rethrown as
                // InvalidProtocolBufferNanoException.
                return MessageNano.mergeFrom(new DisableBackgroundingSupport(), data);
            }

            public static DisableBackgroundingSupport parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new DisableBackgroundingSupport().mergeFrom(input);
            }
        }

        /**
         * Same layout again. The wrapper stores it as field 3, under tag 26.
         */
        public static final class EnableNetworkChangeManager extends
                MessageNano {

            private static volatile EnableNetworkChangeManager[] _emptyArray;
            public static EnableNetworkChangeManager[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new EnableNetworkChangeManager[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Handle carried by this request. It is 0 after clear and is sent even when 0.
             */
            public int phoneHandle;

            public EnableNetworkChangeManager() {
                clear();
            }

            public EnableNetworkChangeManager clear() {
                phoneHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Adds the always-present field 1 to whatever the base class counts.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.phoneHandle);
                return size;
            }

            @Override
            public EnableNetworkChangeManager mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            // A false result stops parsing with the fields read so far kept.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Field 1, varint. A later duplicate replaces the earlier value.
                        case 8: {
                            this.phoneHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Must stay in step with computeSerializedSize, because the wrapper's length
                // prefix comes from that method.
                output.writeInt32(1, this.phoneHandle);
                super.writeTo(output);
            }

            public static EnableNetworkChangeManager parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new EnableNetworkChangeManager(), data);
            }

            public static EnableNetworkChangeManager parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new EnableNetworkChangeManager().mergeFrom(input);
            }
        }

        /**
         * Same layout. The wrapper stores it as field 4, under tag 34.
         */
        public static final class DisableNetworkChangeManager extends
                MessageNano {

            private static volatile DisableNetworkChangeManager[] _emptyArray;
            public static DisableNetworkChangeManager[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new DisableNetworkChangeManager[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Handle carried by this request. It defaults to 0 and is always encoded.
             */
            public int phoneHandle;

            public DisableNetworkChangeManager() {
                clear();
            }

            public DisableNetworkChangeManager clear() {
                phoneHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Size for field 1 only: 2 bytes for handles 0 to 127 and 11 for any negative
                // value.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.phoneHandle);
                return size;
            }

            @Override
            public DisableNetworkChangeManager mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            // Skips the unknown field's bytes according to its wire type before
                            // the loop reads the next tag.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            // Field 1, varint. The last value read wins.
                            this.phoneHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Emits the field first, then lets the base class write anything it holds.
                output.writeInt32(1, this.phoneHandle);
                super.writeTo(output);
            }

            public static DisableNetworkChangeManager parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new DisableNetworkChangeManager(), data);
            }

            public static DisableNetworkChangeManager parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Fresh instance per call, so the result holds only what this stream supplied.
                return new DisableNetworkChangeManager().mergeFrom(input);
            }
        }

        /**
         * One zero-length array per class, created once and then returned on every call, so
         * callers can share it instead of allocating.
         */
        private static volatile AndroidPhoneApi[] _emptyArray;
        public static AndroidPhoneApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AndroidPhoneApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Each field is null when absent. A null field is neither counted nor written, and
         * mergeFrom creates the object only when its tag arrives.
         */
        public com.rendator.sdk.pb.nano.Androidphone.AndroidPhoneApi.EnableBackgroundingSupport enableBackgroundingSupport;
        public com.rendator.sdk.pb.nano.Androidphone.AndroidPhoneApi.DisableBackgroundingSupport disableBackgroundingSupport;
        public com.rendator.sdk.pb.nano.Androidphone.AndroidPhoneApi.EnableNetworkChangeManager enableNetworkChangeManager;
        public com.rendator.sdk.pb.nano.Androidphone.AndroidPhoneApi.DisableNetworkChangeManager disableNetworkChangeManager;

        public AndroidPhoneApi() {
            clear();
        }

        /**
         * Drops the references to all four sub-messages instead of clearing them, so objects read
         * earlier stay unchanged for anyone still holding them.
         */
        public AndroidPhoneApi clear() {
            enableBackgroundingSupport = null;
            disableBackgroundingSupport = null;
            enableNetworkChangeManager = null;
            disableNetworkChangeManager = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.enableBackgroundingSupport != null) {
                // computeMessageSize counts the tag, the length varint and the nested size. For a
                // sub-message with phoneHandle 5, that is 1 + 1 + 2 = 4 bytes.
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.enableBackgroundingSupport);
            }
            if (this.disableBackgroundingSupport != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.disableBackgroundingSupport);
            }
            if (this.enableNetworkChangeManager != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.enableNetworkChangeManager);
            }
            if (this.disableNetworkChangeManager != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.disableNetworkChangeManager);
            }
            // The total is 0 when all four fields are null, so an empty wrapper encodes to no
            // bytes.
            return size;
        }

        @Override
        public AndroidPhoneApi mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped, so a stream carrying fields beyond 4 still
                        // parses its known fields.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2). Tags 18,
                    // 26 and 34 follow the same rule for fields 2, 3 and 4.
                    case 10: {
                        // Reuses an existing object so a repeated field merges into it. Each
                        // sub-message holds only phoneHandle, so the last value read wins.
                        if (this.enableBackgroundingSupport == null) {
                            this.enableBackgroundingSupport = new com.rendator.sdk.pb.nano.Androidphone.AndroidPhoneApi.EnableBackgroundingSupport();
                        }
                        // readMessage confines reading to the length prefix. The nested mergeFrom
                        // therefore stops at the end of the sub-message instead of consuming the
                        // wrapper's later fields.
                        input.readMessage(this.enableBackgroundingSupport);
                        break;
                    }
                    case 18: {
                        if (this.disableBackgroundingSupport == null) {
                            // Created lazily, so the field stays null unless tag 18 appears.
                            this.disableBackgroundingSupport = new com.rendator.sdk.pb.nano.Androidphone.AndroidPhoneApi.DisableBackgroundingSupport();
                        }
                        input.readMessage(this.disableBackgroundingSupport);
                        break;
                    }
                    case 26: {
                        if (this.enableNetworkChangeManager == null) {
                            // Created lazily, so the field stays null unless tag 26 appears.
                            this.enableNetworkChangeManager = new com.rendator.sdk.pb.nano.Androidphone.AndroidPhoneApi.EnableNetworkChangeManager();
                        }
                        input.readMessage(this.enableNetworkChangeManager);
                        break;
                    }
                    case 34: {
                        if (this.disableNetworkChangeManager == null) {
                            // Created lazily, so the field stays null unless tag 34 appears.
                            this.disableNetworkChangeManager = new com.rendator.sdk.pb.nano.Androidphone.AndroidPhoneApi.DisableNetworkChangeManager();
                        }
                        input.readMessage(this.disableNetworkChangeManager);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes in the same order and under the same null checks as computeSerializedSize.
            // writeMessage uses each sub-message's cached size, so the sizes must be computed
            // before this runs.
            if (this.enableBackgroundingSupport != null) {
                output.writeMessage(1, this.enableBackgroundingSupport);
            }
            if (this.disableBackgroundingSupport != null) {
                output.writeMessage(2, this.disableBackgroundingSupport);
            }
            if (this.enableNetworkChangeManager != null) {
                output.writeMessage(3, this.enableNetworkChangeManager);
            }
            if (this.disableNetworkChangeManager != null) {
                output.writeMessage(4, this.disableNetworkChangeManager);
            }
            // Called after the known fields, so anything the base class writes comes last.
            super.writeTo(output);
        }

        public static AndroidPhoneApi parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Parses one complete buffer. Malformed or truncated data raises
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(new AndroidPhoneApi(), data);
        }

        public static AndroidPhoneApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Fresh instance per call. Sub-messages absent from the stream stay null.
            return new AndroidPhoneApi().mergeFrom(input);
        }
    }
}
