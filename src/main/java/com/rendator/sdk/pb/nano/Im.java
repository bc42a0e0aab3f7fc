/*
 * Defines protobuf-nano message classes for SIP instant messaging. ImApi wraps four optional
 * request bodies, and ImEvents carries three int32 handles plus six optional event bodies. Every
 * class follows one cycle: the constructor calls clear to set defaults, computeSerializedSize
 * counts the bytes that writeTo then emits in field-number order, and mergeFrom reads tags in a
 * loop, sends each known tag to its field and skips the rest. The static parseFrom methods build a
 * fresh instance and merge into it. The only static state is one lazily built zero-length array
 * per class, all guarded by the library's common init lock.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * SIP instant messages (SIP MESSAGE, RFC 3428) and is-composing indications (RFC 3994) of one SIP
 * account. Each message, incoming or outgoing, is named by an imHandle.
 */
public interface Im {
    /**
     * Container for one request: each of its four fields holds a nested message and is null when
     * absent. Nothing here limits how many are set at once, so writeTo emits every non-null one
     * and a reader sees all of them.
     */
    public static final class ImApi extends
            MessageNano {

        /**
         * messageType is the app's own label of the message kind (e.g. "SMS"), sent along as is.
         */
        public static final class SendMessage extends
                MessageNano {

            /**
             * Holds the zero-length array for this type. It is volatile so that a thread that
             * reads it as non-null also sees the array fully built inside the lock.
             */
            private static volatile SendMessage[] _emptyArray;
            /**
             * Double-checked lazy init. The unlocked test keeps later calls lock-free, and the
             * lock makes sure only one array is ever stored. A zero-length array has no slots to
             * change, so one instance can be handed to every caller.
             */
            public static SendMessage[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    // Locks on the library-wide init object, which every emptyArray in this file
                    // also uses, so all these types contend for the same lock.
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        // Tests again under the lock because another thread may have built the
                        // array between the first test and taking the lock; without this second
                        // test a second array could replace the first.
                        if (_emptyArray == null) {
                            _emptyArray = new SendMessage[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Written on every serialization, even when 0. A handle of 5 costs 2 bytes (tag 8 plus
             * one varint byte), while a negative handle is sign-extended to a 10-byte varint, 11
             * bytes in all.
             */
            public int accountHandle;
            /**
             * Starts as an empty string from clear. An empty string is still written (a tag and a
             * zero length, 2 bytes); only null leaves field 2 out entirely.
             */
            public String targetAddress;
            /**
             * Sized as UTF-8, so content "héllo" is 6 bytes of text plus a length byte and a tag
             * byte, 8 bytes on the wire.
             */
            public String content;
            /**
             * A MimeType_ constant of com.rendator.sdk.pb.Im.
             */
            public int mimeType;
            /**
             * Field 5. As with the other strings, it is left out of both the size and the output
             * only when null, and a fresh parse of input without this field leaves the empty
             * default from clear.
             */
            public String messageType;

            /**
             * Every constructor runs clear, so a new instance already holds the defaults that
             * mergeFrom then overwrites field by field.
             */
            public SendMessage() {
                clear();
            }

            /**
             * Resets every field to its default and returns this so the call can be chained. For
             * example, msg.clear().mergeFrom(input) reuses one instance for a new parse.
             */
            public SendMessage clear() {
                accountHandle = 0;
                targetAddress = "";
                content = "";
                mimeType = 0;
                messageType = "";
                // -1 marks the cached size as unknown, so the library recomputes it on the next
                // size request instead of reusing a count taken before the reset.
                cachedSize = -1;
                return this;
            }

            /**
             * Must count exactly the bytes writeTo emits, using the same null checks, because a
             * parent writes this count as the length prefix of the nested bytes. Any field added
             * to writeTo has to be added here too. With all defaults the total is 10: five fields
             * at 2 bytes each (one tag byte, then a zero value or a zero length).
             */
            @Override
            protected int computeSerializedSize() {
                // Starts from the base class's count, so anything the base contributes is included
                // before this message's own fields.
                int size = super.computeSerializedSize();
                // int32 fields carry no presence check, so 0 is counted and written like any other
                // value.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                // Null is the only value that drops a string field; this test must stay identical
                // to the one in writeTo.
                if (this.targetAddress != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.targetAddress);
                }
                if (this.content != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.content);
                }
                // Here mimeType is field 4, so a value of 3 adds 2 bytes: tag 32 and one varint
                // byte.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.mimeType);
                if (this.messageType != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(5, this.messageType);
                }
                return size;
            }

            /**
             * Reads tag after tag until the input runs out or an end-group tag appears, storing
             * each known field. It merges into this instance. Values read from input replace
             * current ones, fields absent from input keep theirs, and a field seen twice keeps the
             * last value read.
             */
            @Override
            public SendMessage mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    // A tag is the field number shifted left by 3 plus the wire type. readTag
                    // returns 0 when no bytes remain, including at the end of a length limit set
                    // by a parent's readMessage.
                    int tag = input.readTag();
                    switch (tag) {
                        // The end of input, or of this nested message's slice, ends the parse and
                        // returns the merged instance.
                        case 0:
                            return this;
                        // Although default is listed first, Java still tries every case label
                        // before falling back to it, so only unmatched tags land here.
                        default: {
                            // Skips the unknown field's bytes without keeping them, so a field
                            // this class does not know is lost if the message is written again. A
                            // false result means an end-group tag, which closes this message.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 8 is field 1 with wire type 0 (varint). The same field number with
                        // another wire type, such as tag 13, matches no case and is skipped by the
                        // default branch.
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        // Tag 18 is field 2 with wire type 2 (length-delimited): 2 << 3 | 2.
                        case 18: {
                            this.targetAddress = input.readString();
                            break;
                        }
                        // Tag 26 is field 3, length-delimited.
                        case 26: {
                            this.content = input.readString();
                            break;
                        }
                        // Tag 32 is field 4 as a varint.
                        case 32: {
                            this.mimeType = input.readInt32();
                            break;
                        }
                        // Tag 42 is field 5, length-delimited: 5 << 3 | 2.
                        case 42: {
                            this.messageType = input.readString();
                            break;
                        }
                    }
                }
            }

            /**
             * Emits fields in ascending field-number order and skips only null strings. These skip
             * conditions must match computeSerializedSize exactly, or a parent's length prefix
             * would disagree with the bytes that follow it.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                if (this.targetAddress != null) {
                    output.writeString(2, this.targetAddress);
                }
                if (this.content != null) {
                    output.writeString(3, this.content);
                }
                output.writeInt32(4, this.mimeType);
                if (this.messageType != null) {
                    output.writeString(5, this.messageType);
                }
                // Lets the base class append its own output after this message's fields.
                super.writeTo(output);
            }

            /**
             * Parses a whole byte array into a fresh instance. The library wraps the array in an
             * input, merges into the instance and reports malformed data as
             * InvalidProtocolBufferNanoException.
             */
            public static SendMessage parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SendMessage(), data);
            }

            /**
             * Reads from an already open input. Unlike the byte-array form, it stops at whatever
             * limit the input currently has and passes IOException straight through.
             */
            public static SendMessage parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SendMessage().mergeFrom(input);
            }
        }

        /**
         * Request for an is-composing indication. Unlike SendMessage it has no content field, and
         * its two interval fields start at nonzero defaults.
         */
        public static final class SendComposingMessage extends
                MessageNano {

            /**
             * Lazily built zero-length array for this type, using the same double-checked pattern
             * and lock.
             */
            private static volatile SendComposingMessage[] _emptyArray;
            public static SendComposingMessage[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SendComposingMessage[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;
            public String targetAddress;
            public int mimeType;
            /**
             * Not presence-checked, so writeTo always sends a value: 90 unless it was changed
             * after construction or clear.
             */
            public int refreshInterval;
            public int idleInterval;

            public SendComposingMessage() {
                clear();
            }

            public SendComposingMessage clear() {
                accountHandle = 0;
                targetAddress = "";
                mimeType = 0;
                // clear restores these defaults, and the constructor runs clear, so a parse whose
                // input lacks field 4 leaves 90 here, not 0.
                refreshInterval = 90;
                // Likewise, 15 survives any input without field 5. No check here ties the two
                // intervals to each other or treats 0 or negative values differently.
                idleInterval = 15;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                if (this.targetAddress != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.targetAddress);
                }
                // Here mimeType is field 3, not field 4 as in SendMessage, so the same name has
                // tag 24 in this class and tag 32 there.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.mimeType);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.refreshInterval);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.idleInterval);
                // With defaults the total is 10 bytes. accountHandle 0, the empty targetAddress
                // and mimeType 0 cost 2 each, and refreshInterval 90 and idleInterval 15 each fit
                // in one varint byte, 2 bytes apiece.
                return size;
            }

            @Override
            public SendComposingMessage mergeFrom(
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
                        case 18: {
                            this.targetAddress = input.readString();
                            break;
                        }
                        // Tag 24 is field 3 as a varint (3 << 3).
                        case 24: {
                            this.mimeType = input.readInt32();
                            break;
                        }
                        // Tag 32 is field 4; a value read here replaces the default 90.
                        case 32: {
                            this.refreshInterval = input.readInt32();
                            break;
                        }
                        // Tag 40 is field 5; a value read here replaces the default 15.
                        case 40: {
                            this.idleInterval = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                if (this.targetAddress != null) {
                    output.writeString(2, this.targetAddress);
                }
                // The three int32 fields after the address are written unconditionally, so
                // untouched defaults go out on the wire as 0, 90 and 15.
                output.writeInt32(3, this.mimeType);
                output.writeInt32(4, this.refreshInterval);
                output.writeInt32(5, this.idleInterval);
                super.writeTo(output);
            }

            public static SendComposingMessage parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SendComposingMessage(), data);
            }

            public static SendComposingMessage parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SendComposingMessage().mergeFrom(input);
            }
        }

        /**
         * Adds a MIME type the account accepts in incoming messages: a known one (mimeType) or any
         * other (customMimeType).
         */
        public static final class AcceptMimeType extends
                MessageNano {

            /**
             * Lazily built zero-length array for AcceptMimeType.
             */
            private static volatile AcceptMimeType[] _emptyArray;
            public static AcceptMimeType[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AcceptMimeType[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * The account the accepted type is added to. It is always written, 0 included.
             */
            public int accountHandle;
            /**
             * Written on every serialization. Nothing in this class ties it to customMimeType, so
             * both values travel together whenever customMimeType is not null.
             */
            public int mimeType;
            /**
             * Free-form type string. It is empty after clear, and the empty string is still
             * written as 2 bytes.
             */
            public String customMimeType;

            public AcceptMimeType() {
                clear();
            }

            public AcceptMimeType clear() {
                accountHandle = 0;
                mimeType = 0;
                customMimeType = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.mimeType);
                if (this.customMimeType != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.customMimeType);
                }
                // With mimeType 1 and customMimeType "text/plain", the total is 2 + 2 + 12 = 16
                // bytes, because the 10-character string adds a tag byte and a length byte.
                return size;
            }

            @Override
            public AcceptMimeType mergeFrom(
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
                        // Tag 16 is field 2 as a varint.
                        case 16: {
                            this.mimeType = input.readInt32();
                            break;
                        }
                        // Tag 26 is field 3, length-delimited.
                        case 26: {
                            this.customMimeType = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                output.writeInt32(2, this.mimeType);
                if (this.customMimeType != null) {
                    output.writeString(3, this.customMimeType);
                }
                super.writeTo(output);
            }

            public static AcceptMimeType parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AcceptMimeType(), data);
            }

            public static AcceptMimeType parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AcceptMimeType().mergeFrom(input);
            }
        }

        /**
         * Single-field request that names, by its imHandle, which incoming message to accept.
         */
        public static final class AcceptIncoming extends
                MessageNano {

            /**
             * Lazily built zero-length array for AcceptIncoming.
             */
            private static volatile AcceptIncoming[] _emptyArray;
            public static AcceptIncoming[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AcceptIncoming[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * The only field, written even when 0.
             */
            public int imHandle;

            public AcceptIncoming() {
                clear();
            }

            public AcceptIncoming clear() {
                imHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.imHandle);
                // Handle 7 sizes to 2 bytes. Nested as field 4 of ImApi it grows to 4 bytes: tag
                // 34, length 2, then the 2-byte body.
                return size;
            }

            @Override
            public AcceptIncoming mergeFrom(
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
                            this.imHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.imHandle);
                super.writeTo(output);
            }

            public static AcceptIncoming parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AcceptIncoming(), data);
            }

            public static AcceptIncoming parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AcceptIncoming().mergeFrom(input);
            }
        }

        /**
         * The same lazily built zero-length array pattern as in the nested classes, here for ImApi
         * itself.
         */
        private static volatile ImApi[] _emptyArray;
        public static ImApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Each nested field stays null until it is set or until mergeFrom meets its tag. Null
         * means the field is absent from the output.
         */
        public com.rendator.sdk.pb.nano.Im.ImApi.SendMessage sendMessage;
        public com.rendator.sdk.pb.nano.Im.ImApi.SendComposingMessage sendComposingMessage;
        public com.rendator.sdk.pb.nano.Im.ImApi.AcceptMimeType acceptMimeType;
        public com.rendator.sdk.pb.nano.Im.ImApi.AcceptIncoming acceptIncoming;

        public ImApi() {
            clear();
        }

        /**
         * Drops the nested messages instead of clearing them, so objects a caller still holds are
         * not changed by this reset.
         */
        public ImApi clear() {
            sendMessage = null;
            sendComposingMessage = null;
            acceptMimeType = null;
            acceptIncoming = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A nested field costs its tag, a varint length and the nested body. A default
            // SendMessage body of 10 bytes makes 1 + 1 + 10 = 12.
            if (this.sendMessage != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.sendMessage);
            }
            if (this.sendComposingMessage != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.sendComposingMessage);
            }
            if (this.acceptMimeType != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.acceptMimeType);
            }
            if (this.acceptIncoming != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.acceptIncoming);
            }
            return size;
        }

        @Override
        public ImApi mergeFrom(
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
                    // Tag 10 is field 1, length-delimited. An existing instance is reused, so a
                    // second occurrence merges into the first instead of replacing it: later
                    // values overwrite, and earlier ones missing from the later bytes survive.
                    case 10: {
                        if (this.sendMessage == null) {
                            this.sendMessage = new com.rendator.sdk.pb.nano.Im.ImApi.SendMessage();
                        }
                        // readMessage reads a length, limits the input to that many bytes, runs
                        // the nested mergeFrom and then restores the outer limit, so the nested
                        // loop ends at the edge of its own slice.
                        input.readMessage(this.sendMessage);
                        break;
                    }
                    // Tag 18 is field 2 and follows the same create-if-null-then-merge pattern as
                    // field 1.
                    case 18: {
                        if (this.sendComposingMessage == null) {
                            this.sendComposingMessage = new com.rendator.sdk.pb.nano.Im.ImApi.SendComposingMessage();
                        }
                        input.readMessage(this.sendComposingMessage);
                        break;
                    }
                    // Tag 26 is field 3.
                    case 26: {
                        if (this.acceptMimeType == null) {
                            this.acceptMimeType = new com.rendator.sdk.pb.nano.Im.ImApi.AcceptMimeType();
                        }
                        input.readMessage(this.acceptMimeType);
                        break;
                    }
                    // Tag 34 is field 4.
                    case 34: {
                        if (this.acceptIncoming == null) {
                            this.acceptIncoming = new com.rendator.sdk.pb.nano.Im.ImApi.AcceptIncoming();
                        }
                        input.readMessage(this.acceptIncoming);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes only the nested messages that are set, in field order 1 to 4. An ImApi with
            // none set serializes to zero bytes of its own.
            if (this.sendMessage != null) {
                output.writeMessage(1, this.sendMessage);
            }
            if (this.sendComposingMessage != null) {
                output.writeMessage(2, this.sendComposingMessage);
            }
            if (this.acceptMimeType != null) {
                output.writeMessage(3, this.acceptMimeType);
            }
            if (this.acceptIncoming != null) {
                output.writeMessage(4, this.acceptIncoming);
            }
            super.writeTo(output);
        }

        /**
         * Fresh parse from a byte array: nested fields not present in the data stay null.
         */
        public static ImApi parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImApi(), data);
        }

        public static ImApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ImApi().mergeFrom(input);
        }
    }

    /**
     * Event envelope. Three int32 handle fields are always written, and six nullable fields carry
     * event bodies. Every non-null body is written, so a reader checks each body field for null to
     * see which events the envelope holds.
     */
    public static final class ImEvents extends
            MessageNano {

        /**
         * Body of an incoming message event: the two addresses, the text, two type strings and any
         * extra headers.
         */
        public static final class IncomingInstantMessageEvent extends
                MessageNano {

            /**
             * Lazily built zero-length array for this event type.
             */
            private static volatile IncomingInstantMessageEvent[] _emptyArray;
            public static IncomingInstantMessageEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new IncomingInstantMessageEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * NameAddress message. It is null until set or parsed and is left out of the output
             * when null.
             */
            public com.rendator.sdk.pb.nano.Phone.NameAddress from;
            public com.rendator.sdk.pb.nano.Phone.NameAddress to;
            public String content;
            /**
             * A String here, unlike the int mimeType of the request classes, so the event holds
             * the type as text rather than as a number.
             */
            public String mimeType;
            public String messageType;
            /**
             * The headers of the MESSAGE request beyond the standard ones.
             */
            public com.rendator.sdk.pb.nano.Account.SipHeader[] nonStandardHeaders;

            public IncomingInstantMessageEvent() {
                clear();
            }

            public IncomingInstantMessageEvent clear() {
                from = null;
                to = null;
                content = "";
                mimeType = "";
                messageType = "";
                // Starts as the array from SipHeader.emptyArray(), not null. Both the size loop
                // and the write loop also accept null and skip null elements.
                nonStandardHeaders = com.rendator.sdk.pb.nano.Account.SipHeader.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.from != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.from);
                }
                if (this.to != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.to);
                }
                if (this.content != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.content);
                }
                if (this.mimeType != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.mimeType);
                }
                if (this.messageType != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(5, this.messageType);
                }
                // Each non-null header costs its own tag, length and body. Null elements are
                // skipped silently, so an array of 3 with one null counts and writes 2 headers.
                if (this.nonStandardHeaders != null && this.nonStandardHeaders.length > 0) {
                    for (int i = 0; i < this.nonStandardHeaders.length; i++) {
                        com.rendator.sdk.pb.nano.Account.SipHeader element = this.nonStandardHeaders[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(6, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public IncomingInstantMessageEvent mergeFrom(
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
                            // Tag 10 is field 1. A second from entry merges into the first
                            // NameAddress instead of replacing it.
                            if (this.from == null) {
                                this.from = new com.rendator.sdk.pb.nano.Phone.NameAddress();
                            }
                            input.readMessage(this.from);
                            break;
                        }
                        case 18: {
                            // Tag 18 is field 2, the to address, handled with the same pattern.
                            if (this.to == null) {
                                this.to = new com.rendator.sdk.pb.nano.Phone.NameAddress();
                            }
                            input.readMessage(this.to);
                            break;
                        }
                        case 26: {
                            this.content = input.readString();
                            break;
                        }
                        // Tag 34 is field 4, read as a string in this class.
                        case 34: {
                            this.mimeType = input.readString();
                            break;
                        }
                        case 42: {
                            this.messageType = input.readString();
                            break;
                        }
                        // Tag 50 is field 6, length-delimited. Every header arrives as its own
                        // tagged entry, and new entries are appended to whatever the array already
                        // holds.
                        case 50: {
                            // Counts how many tag-50 entries follow back to back, including the
                            // one whose tag was just read, then rewinds the input so those entries
                            // can be read for real.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 50);
                            // i starts at the current length so that new entries go after the old
                            // ones. For example, 2 headers already held and 3 consecutive entries
                            // ahead give a new array of 5.
                            int i = this.nonStandardHeaders == null ? 0 : this.nonStandardHeaders.length;
                            com.rendator.sdk.pb.nano.Account.SipHeader[] newArray =
                                new com.rendator.sdk.pb.nano.Account.SipHeader[i + arrayLength];
                            // Copies the old headers into the front of the new array. This is
                            // skipped when there are none, including when the field is null.
                            if (i != 0) {
                                java.lang.System.arraycopy(this.nonStandardHeaders, 0, newArray, 0, i);
                            }
                            // Fills all but the last new slot. In the example, i takes the values
                            // 2 and 3; each pass reads a header and then consumes the next tag,
                            // already known to be 50 from the count.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Account.SipHeader();
                                input.readMessage(newArray[i]);
                                // The returned tag is discarded on purpose, because it is the 50
                                // that introduces the next entry.
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Account.SipHeader();
                            // The last entry is read without readTag, because the tag after it
                            // belongs to the outer loop, which reads it next. In the example this
                            // fills slot 4.
                            input.readMessage(newArray[i]);
                            // Replaces the reference in one step. A tag-50 run that comes later,
                            // after other fields, enters this case again and appends once more.
                            this.nonStandardHeaders = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.from != null) {
                    output.writeMessage(1, this.from);
                }
                if (this.to != null) {
                    output.writeMessage(2, this.to);
                }
                if (this.content != null) {
                    output.writeString(3, this.content);
                }
                if (this.mimeType != null) {
                    output.writeString(4, this.mimeType);
                }
                if (this.messageType != null) {
                    output.writeString(5, this.messageType);
                }
                // Writes the headers last among this class's fields, one field-6 entry per
                // non-null element, in array order.
                if (this.nonStandardHeaders != null && this.nonStandardHeaders.length > 0) {
                    for (int i = 0; i < this.nonStandardHeaders.length; i++) {
                        com.rendator.sdk.pb.nano.Account.SipHeader element = this.nonStandardHeaders[i];
                        if (element != null) {
                            output.writeMessage(6, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            public static IncomingInstantMessageEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new IncomingInstantMessageEvent(), data);
            }

            public static IncomingInstantMessageEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new IncomingInstantMessageEvent().mergeFrom(input);
            }
        }

        /**
         * Result of a sent message: a status code and its response text.
         */
        public static final class OutgoingInstantMessageSuccessEvent extends
                MessageNano {

            /**
             * Lazily built zero-length array for this event type.
             */
            private static volatile OutgoingInstantMessageSuccessEvent[] _emptyArray;
            public static OutgoingInstantMessageSuccessEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OutgoingInstantMessageSuccessEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Written even when 0. A value such as 200 needs a two-byte varint, so this field
             * costs 3 bytes.
             */
            public int signalingStatusCode;
            /**
             * Left out only when null; empty text still takes 2 bytes.
             */
            public String signalingResponseText;

            public OutgoingInstantMessageSuccessEvent() {
                clear();
            }

            public OutgoingInstantMessageSuccessEvent clear() {
                signalingStatusCode = 0;
                signalingResponseText = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.signalingStatusCode);
                if (this.signalingResponseText != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.signalingResponseText);
                }
                return size;
            }

            @Override
            public OutgoingInstantMessageSuccessEvent mergeFrom(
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
                            this.signalingStatusCode = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.signalingResponseText = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.signalingStatusCode);
                if (this.signalingResponseText != null) {
                    output.writeString(2, this.signalingResponseText);
                }
                super.writeTo(output);
            }

            public static OutgoingInstantMessageSuccessEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OutgoingInstantMessageSuccessEvent(), data);
            }

            public static OutgoingInstantMessageSuccessEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OutgoingInstantMessageSuccessEvent().mergeFrom(input);
            }
        }

        /**
         * Same two fields and tags as the success event, so only the ImEvents field that holds it
         * tells the two apart.
         */
        public static final class OutgoingInstantMessageFailureEvent extends
                MessageNano {

            private static volatile OutgoingInstantMessageFailureEvent[] _emptyArray;
            public static OutgoingInstantMessageFailureEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OutgoingInstantMessageFailureEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * A code such as 404 costs 3 bytes, the same as any value from 128 to 16383.
             */
            public int signalingStatusCode;
            public String signalingResponseText;

            public OutgoingInstantMessageFailureEvent() {
                clear();
            }

            public OutgoingInstantMessageFailureEvent clear() {
                signalingStatusCode = 0;
                signalingResponseText = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.signalingStatusCode);
                if (this.signalingResponseText != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.signalingResponseText);
                }
                return size;
            }

            @Override
            public OutgoingInstantMessageFailureEvent mergeFrom(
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
                            this.signalingStatusCode = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.signalingResponseText = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.signalingStatusCode);
                if (this.signalingResponseText != null) {
                    output.writeString(2, this.signalingResponseText);
                }
                super.writeTo(output);
            }

            public static OutgoingInstantMessageFailureEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OutgoingInstantMessageFailureEvent(), data);
            }

            public static OutgoingInstantMessageFailureEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OutgoingInstantMessageFailureEvent().mergeFrom(input);
            }
        }

        /**
         * isComposingMessageState: 1 idle, 2 active.
         */
        public static final class IsComposingMessageEvent extends
                MessageNano {

            /**
             * Lazily built zero-length array for this event type, under the same common lock.
             */
            private static volatile IsComposingMessageEvent[] _emptyArray;
            public static IsComposingMessageEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new IsComposingMessageEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Phone.NameAddress from;
            /**
             * Always written. After clear it is 0, which is neither of the two states listed for
             * this class.
             */
            public int isComposingMessageState;
            public String mimeType;
            /**
             * int64, read and written as a varint. A value of 1,000,000 needs 3 bytes, 4 with the
             * tag, and a negative value takes 10 bytes.
             */
            public long lastActive;

            public IsComposingMessageEvent() {
                clear();
            }

            public IsComposingMessageEvent clear() {
                from = null;
                isComposingMessageState = 0;
                mimeType = "";
                lastActive = 0L;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.from != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.from);
                }
                // Field 2 is an int32 varint, so its tag is 16, not the 18 a string would have.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.isComposingMessageState);
                if (this.mimeType != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.mimeType);
                }
                // Always counted; a lastActive of 0 costs 2 bytes in all.
                size += CodedOutputByteBufferNano
                        .computeInt64Size(4, this.lastActive);
                return size;
            }

            @Override
            public IsComposingMessageEvent mergeFrom(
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
                            if (this.from == null) {
                                this.from = new com.rendator.sdk.pb.nano.Phone.NameAddress();
                            }
                            input.readMessage(this.from);
                            break;
                        }
                        case 16: {
                            this.isComposingMessageState = input.readInt32();
                            break;
                        }
                        case 26: {
                            this.mimeType = input.readString();
                            break;
                        }
                        case 32: {
                            // Tag 32 is field 4 as a varint; readInt64 keeps the full 64-bit
                            // value.
                            this.lastActive = input.readInt64();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.from != null) {
                    output.writeMessage(1, this.from);
                }
                output.writeInt32(2, this.isComposingMessageState);
                if (this.mimeType != null) {
                    output.writeString(3, this.mimeType);
                }
                output.writeInt64(4, this.lastActive);
                super.writeTo(output);
            }

            public static IsComposingMessageEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new IsComposingMessageEvent(), data);
            }

            public static IsComposingMessageEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new IsComposingMessageEvent().mergeFrom(input);
            }
        }

        /**
         * Success of an is-composing send, carrying only a status code and no response text.
         */
        public static final class IsComposingMessageSuccessEvent extends
                MessageNano {

            private static volatile IsComposingMessageSuccessEvent[] _emptyArray;
            public static IsComposingMessageSuccessEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new IsComposingMessageSuccessEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * The single field, tag 8, written even when 0.
             */
            public int signalingStatusCode;

            public IsComposingMessageSuccessEvent() {
                clear();
            }

            public IsComposingMessageSuccessEvent clear() {
                signalingStatusCode = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.signalingStatusCode);
                return size;
            }

            @Override
            public IsComposingMessageSuccessEvent mergeFrom(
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
                            this.signalingStatusCode = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.signalingStatusCode);
                super.writeTo(output);
            }

            public static IsComposingMessageSuccessEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new IsComposingMessageSuccessEvent(), data);
            }

            public static IsComposingMessageSuccessEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new IsComposingMessageSuccessEvent().mergeFrom(input);
            }
        }

        /**
         * Failure of an is-composing send: a code plus response text, laid out like the two
         * message result events.
         */
        public static final class IsComposingMessageFailureEvent extends
                MessageNano {

            private static volatile IsComposingMessageFailureEvent[] _emptyArray;
            public static IsComposingMessageFailureEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new IsComposingMessageFailureEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int signalingStatusCode;
            public String signalingResponseText;

            public IsComposingMessageFailureEvent() {
                clear();
            }

            public IsComposingMessageFailureEvent clear() {
                signalingStatusCode = 0;
                signalingResponseText = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.signalingStatusCode);
                if (this.signalingResponseText != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.signalingResponseText);
                }
                return size;
            }

            @Override
            public IsComposingMessageFailureEvent mergeFrom(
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
                            this.signalingStatusCode = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.signalingResponseText = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.signalingStatusCode);
                if (this.signalingResponseText != null) {
                    output.writeString(2, this.signalingResponseText);
                }
                super.writeTo(output);
            }

            public static IsComposingMessageFailureEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new IsComposingMessageFailureEvent(), data);
            }

            public static IsComposingMessageFailureEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new IsComposingMessageFailureEvent().mergeFrom(input);
            }
        }

        /**
         * Lazily built zero-length array for ImEvents itself.
         */
        private static volatile ImEvents[] _emptyArray;
        public static ImEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ImEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * All three handles are written on every serialization, zeros included, so an envelope
         * with no body set still takes 6 bytes.
         */
        public int phoneHandle;
        public int accountHandle;
        /**
         * imHandle is field 3 (tag 24); the nested bodies follow as fields 4 to 9.
         */
        public int imHandle;
        /**
         * Six nullable bodies in fields 4 to 9, with tags 34, 42, 50, 58, 66 and 74. A null body
         * is absent from both the size and the output.
         */
        public com.rendator.sdk.pb.nano.Im.ImEvents.IncomingInstantMessageEvent incomingInstantMessage;
        public com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageSuccessEvent outgoingInstantMessageSuccess;
        public com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageFailureEvent outgoingInstantMessageFailure;
        public com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageEvent isComposingMessage;
        public com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageSuccessEvent isComposingMessageSuccess;
        public com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageFailureEvent isComposingMessageFailure;

        public ImEvents() {
            clear();
        }

        /**
         * Resets the handles to 0 and drops every body reference, leaving an envelope that writes
         * only its three handles.
         */
        public ImEvents clear() {
            phoneHandle = 0;
            accountHandle = 0;
            imHandle = 0;
            incomingInstantMessage = null;
            outgoingInstantMessageSuccess = null;
            outgoingInstantMessageFailure = null;
            isComposingMessage = null;
            isComposingMessageSuccess = null;
            isComposingMessageFailure = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Handle values from 0 to 127 cost 2 bytes each, and larger ones grow by one byte per
            // further 7 bits.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.accountHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.imHandle);
            // A body's cost is its tag plus its length plus its own computeSerializedSize, so
            // nested sizes are worked out from the inside out.
            if (this.incomingInstantMessage != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.incomingInstantMessage);
            }
            if (this.outgoingInstantMessageSuccess != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.outgoingInstantMessageSuccess);
            }
            if (this.outgoingInstantMessageFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.outgoingInstantMessageFailure);
            }
            if (this.isComposingMessage != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.isComposingMessage);
            }
            if (this.isComposingMessageSuccess != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.isComposingMessageSuccess);
            }
            if (this.isComposingMessageFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.isComposingMessageFailure);
            }
            return size;
        }

        @Override
        public ImEvents mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Uses the same tag loop as the nested classes: scalars overwrite, and bodies are
            // created the first time their tag appears and merged into afterwards.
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
                    // Tag 8 is field 1, phoneHandle.
                    case 8: {
                        this.phoneHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.accountHandle = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.imHandle = input.readInt32();
                        break;
                    }
                    // Tag 34 is field 4, incomingInstantMessage. Its nested mergeFrom may itself
                    // grow the header array.
                    case 34: {
                        if (this.incomingInstantMessage == null) {
                            this.incomingInstantMessage = new com.rendator.sdk.pb.nano.Im.ImEvents.IncomingInstantMessageEvent();
                        }
                        input.readMessage(this.incomingInstantMessage);
                        break;
                    }
                    // Tag 42 is field 5.
                    case 42: {
                        if (this.outgoingInstantMessageSuccess == null) {
                            this.outgoingInstantMessageSuccess = new com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageSuccessEvent();
                        }
                        input.readMessage(this.outgoingInstantMessageSuccess);
                        break;
                    }
                    // Tag 50 is field 6 here. The same tag means nonStandardHeaders inside
                    // IncomingInstantMessageEvent, because each class reads tags only within its
                    // own slice.
                    case 50: {
                        if (this.outgoingInstantMessageFailure == null) {
                            this.outgoingInstantMessageFailure = new com.rendator.sdk.pb.nano.Im.ImEvents.OutgoingInstantMessageFailureEvent();
                        }
                        input.readMessage(this.outgoingInstantMessageFailure);
                        break;
                    }
                    // Tag 58 is field 7 (7 << 3 | 2).
                    case 58: {
                        if (this.isComposingMessage == null) {
                            this.isComposingMessage = new com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageEvent();
                        }
                        input.readMessage(this.isComposingMessage);
                        break;
                    }
                    // Tag 66 is field 8.
                    case 66: {
                        if (this.isComposingMessageSuccess == null) {
                            this.isComposingMessageSuccess = new com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageSuccessEvent();
                        }
                        input.readMessage(this.isComposingMessageSuccess);
                        break;
                    }
                    // Tag 74 is field 9, the highest field number in this class. Every tag in this
                    // file fits in one byte, as tags for field numbers up to 15 do.
                    case 74: {
                        if (this.isComposingMessageFailure == null) {
                            this.isComposingMessageFailure = new com.rendator.sdk.pb.nano.Im.ImEvents.IsComposingMessageFailureEvent();
                        }
                        input.readMessage(this.isComposingMessageFailure);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Handles first, then bodies 4 to 9 in order, so the bytes always open with the three
            // handle fields.
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.accountHandle);
            output.writeInt32(3, this.imHandle);
            if (this.incomingInstantMessage != null) {
                output.writeMessage(4, this.incomingInstantMessage);
            }
            if (this.outgoingInstantMessageSuccess != null) {
                output.writeMessage(5, this.outgoingInstantMessageSuccess);
            }
            if (this.outgoingInstantMessageFailure != null) {
                output.writeMessage(6, this.outgoingInstantMessageFailure);
            }
            if (this.isComposingMessage != null) {
                output.writeMessage(7, this.isComposingMessage);
            }
            if (this.isComposingMessageSuccess != null) {
                output.writeMessage(8, this.isComposingMessageSuccess);
            }
            if (this.isComposingMessageFailure != null) {
                output.writeMessage(9, this.isComposingMessageFailure);
            }
            // Base-class output goes last, after every field.
            super.writeTo(output);
        }

        /**
         * Fresh parse from a byte array. An envelope with no body tags comes back with all six
         * bodies null.
         */
        public static ImEvents parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ImEvents(), data);
        }

        public static ImEvents parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Parses from an open input into a new envelope; the input's current limit decides
            // where parsing stops.
            return new ImEvents().mergeFrom(input);
        }
    }
}
