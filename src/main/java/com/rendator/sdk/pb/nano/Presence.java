/*
 * Defines protocol-buffer nano messages for presence requests and presence events, plus the
 * integer status codes they use. PresenceApi is a request envelope whose optional sub-messages
 * (fields 3 to 17) each describe one operation on an account, publication or subscription handle;
 * PresenceEvents carries a phone and account handle with optional event payloads (fields 4 to 11).
 * Each message runs the same cycle: clear() sets defaults and resets cachedSize, mergeFrom() reads
 * tags until a zero tag, and computeSerializedSize() and writeTo() visit the same fields under the
 * same conditions in the same order. Enumerated integers are checked against fixed value lists
 * while reading.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Acts only as a namespace: classes nested in an interface are implicitly public and static, and
 * the int fields at the end are implicitly public static final constants, so callers write
 * Presence.PresenceApi or Presence.CannedStatus_Busy without any instance.
 */
public interface Presence {
    /**
     * Request envelope in which each operation is a nullable sub-message. Nothing in parsing or
     * writing clears one operation when another is set, so a single envelope can carry several at
     * once and a receiver sees all of them. Field numbers 1 and 2 are not handled here; if they
     * arrive they take the unknown-field path and are skipped.
     */
    final class PresenceApi extends MessageNano {
        /**
         * Shared zero-length array built on first use; volatile so that a thread passing the
         * unlocked null test in emptyArray() sees a fully published array reference.
         */
        private static volatile PresenceApi[] _emptyArray;
        public AddParticipant addParticipant;
        public Accept accept;
        public CreatePublication createPublication;
        public CreateSubscription createSubscription;
        public End end;
        public EndPublish endPublish;
        public Notify notify;
        public ProvisionalAccept provisionalAccept;
        public Publish publish;
        public PreparePresence preparePresence;
        public Refresh refresh;
        public Reject reject;
        public SetEventServer setEventServer;
        public Start start;
        public ApplySubscriptionSettings applySubscriptionSettings;

        /**
         * Delegates to clear() so that construction and later reuse share one definition of the
         * defaults; for this envelope that means every operation starts null.
         */
        public PresenceApi() {
            clear();
        }

        /**
         * Double-checked locking on the library-wide InternalNano.LAZY_INIT_LOCK: the outer null
         * test skips the lock once the array exists, and the inner test stops two threads that
         * both saw null from each installing an array. Every call after the first returns the same
         * instance, which can be shared because a zero-length array has no slots to change.
         */
        public static PresenceApi[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PresenceApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Parses into a fresh instance, so any operation absent from the input stays null. Reading
         * continues until readTag() returns 0 at the end of the input or an end-group tag makes
         * the unknown-field skipper return false.
         */
        public static PresenceApi parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PresenceApi().mergeFrom(input);
        }

        /**
         * MessageNano.mergeFrom wraps the whole array as input and reports truncated or malformed
         * bytes as InvalidProtocolBufferNanoException rather than a general IOException, which is
         * why this overload declares the narrower exception.
         */
        public static PresenceApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PresenceApi(), data);
        }

        /**
         * Nulls all fifteen operations and sets cachedSize to -1, the marker getCachedSize()
         * treats as not yet computed, so a stale size is never reused. Returning this lets a
         * reused envelope be reset and refilled in one expression. The assignment order here does
         * not follow field numbers and has no effect on the wire.
         */
        public PresenceApi clear() {
            this.createPublication = null;
            this.publish = null;
            this.endPublish = null; //0x11
            this.createSubscription = null;
            this.applySubscriptionSettings = null;
            this.addParticipant = null;
            this.setEventServer = null;
            this.start = null;
            this.end = null;
            this.reject = null;
            this.accept = null;
            this.notify = null;
            this.provisionalAccept = null; //0x10
            this.preparePresence = null;
            this.refresh = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Adds, for each non-null operation in field-number order, its tag, a length prefix and
         * the nested body. Example: with only end set and its subscriptionHandle 7, End measures 2
         * bytes (tag 8, value 7), so field 8 adds 1 tag byte, 1 length byte and 2 body bytes, 4 in
         * total. Fields 16 and 17 cost one extra tag byte, because their tags 130 and 138 exceed
         * 127 and take two varint bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.createSubscription != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.createSubscription);
            }
            if (this.applySubscriptionSettings != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.applySubscriptionSettings);
            }
            if (this.addParticipant != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.addParticipant);
            }
            if (this.setEventServer != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.setEventServer);
            }
            if (this.start != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.start);
            }
            if (this.end != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.end);
            }
            if (this.reject != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.reject);
            }
            if (this.accept != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.accept);
            }
            if (this.notify != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.notify);
            }
            if (this.createPublication != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.createPublication);
            }
            if (this.publish != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, this.publish);
            }
            if (this.preparePresence != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.preparePresence);
            }
            if (this.refresh != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, this.refresh);
            }
            if (this.provisionalAccept != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(16, this.provisionalAccept);
            }
            if (this.endPublish != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(17, this.endPublish);
            }
            return size;
        }

        /**
         * Each wire tag is the field number times 8 plus wire type 2 (length-delimited), so 26 is
         * field 3 and 138 is field 17. A sub-message is created only when its field is still null,
         * so a repeated field number merges into the existing object instead of replacing it;
         * calling this on a populated envelope likewise merges rather than resets, so call clear()
         * first for a clean parse.
         */
        @Override
        public PresenceApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag() returns 0 once the input is exhausted, which is the normal way out
                    // of the loop.
                    case 0: return this;
                    case 26: {
                        if (this.createSubscription == null) {
                            this.createSubscription = new CreateSubscription();
                        }
                        input.readMessage(this.createSubscription);
                        break;
                    }
                    case 34: {
                        if (this.applySubscriptionSettings == null) {
                            this.applySubscriptionSettings = new ApplySubscriptionSettings();
                        }
                        input.readMessage(this.applySubscriptionSettings);
                        break;
                    }
                    case 42: {
                        if (this.addParticipant == null) {
                            this.addParticipant = new AddParticipant();
                        }
                        input.readMessage(this.addParticipant);
                        break;
                    }
                    case 50: {
                        if (this.setEventServer == null) {
                            this.setEventServer = new SetEventServer();
                        }
                        input.readMessage(this.setEventServer);
                        break;
                    }
                    case 58: {
                        if (this.start == null) {
                            this.start = new Start();
                        }
                        input.readMessage(this.start);
                        break;
                    }
                    case 66: {
                        if (this.end == null) {
                            this.end = new End();
                        }
                        input.readMessage(this.end);
                        break;
                    }
                    case 74: {
                        if (this.reject == null) {
                            this.reject = new Reject();
                        }
                        input.readMessage(this.reject);
                        break;
                    }
                    case 82: {
                        if (this.accept == null) {
                            this.accept = new Accept();
                        }
                        input.readMessage(this.accept);
                        break;
                    }
                    case 90: {
                        if (this.notify == null) {
                            this.notify = new Notify();
                        }
                        input.readMessage(this.notify);
                        break;
                    }
                    case 98: {
                        if (this.createPublication == null) {
                            this.createPublication = new CreatePublication();
                        }
                        input.readMessage(this.createPublication);
                        break;
                    }
                    case 106: {
                        if (this.publish == null) {
                            this.publish = new Publish();
                        }
                        input.readMessage(this.publish);
                        break;
                    }
                    case 114: {
                        if (this.preparePresence == null) {
                            this.preparePresence = new PreparePresence();
                        }
                        input.readMessage(this.preparePresence);
                        break;
                    }
                    case 122: {
                        if (this.refresh == null) {
                            this.refresh = new Refresh();
                        }
                        input.readMessage(this.refresh);
                        break;
                    }
                    // Tags for fields 16 and 17 occupy two varint bytes on the wire, but readTag()
                    // has already decoded them, so the case labels are the plain values 130 and
                    // 138.
                    case 130: {
                        if (this.provisionalAccept == null) {
                            this.provisionalAccept = new ProvisionalAccept();
                        }
                        input.readMessage(this.provisionalAccept);
                        break;
                    }
                    case 138: {
                        if (this.endPublish == null) {
                            this.endPublish = new EndPublish();
                        }
                        input.readMessage(this.endPublish);
                        break;
                    }
                    // parseUnknownField skips the field's bytes and returns true; it returns false
                    // for an end-group tag, which ends this message. Skipped fields are not stored
                    // anywhere on this class, so a parse followed by a write drops them.
                    default: {
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            break;
                        }
                        return this;
                    }
                }
            }
        }

        /**
         * Emits exactly what computeSerializedSize counted, with the same null checks and
         * ascending field order. writeMessage writes each nested message's cached size as its
         * length prefix, so the size pass must run first, as MessageNano.toByteArray does, and no
         * field may change between the two passes or the prefix and the body will disagree.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.createSubscription != null) {
                output.writeMessage(3, this.createSubscription);
            }
            if (this.applySubscriptionSettings != null) {
                output.writeMessage(4, this.applySubscriptionSettings);
            }
            if (this.addParticipant != null) {
                output.writeMessage(5, this.addParticipant);
            }
            if (this.setEventServer != null) {
                output.writeMessage(6, this.setEventServer);
            }
            if (this.start != null) {
                output.writeMessage(7, this.start);
            }
            if (this.end != null) {
                output.writeMessage(8, this.end);
            }
            if (this.reject != null) {
                output.writeMessage(9, this.reject);
            }
            if (this.accept != null) {
                output.writeMessage(10, this.accept);
            }
            if (this.notify != null) {
                output.writeMessage(11, this.notify);
            }
            if (this.createPublication != null) {
                output.writeMessage(12, this.createPublication);
            }
            if (this.publish != null) {
                output.writeMessage(13, this.publish);
            }
            if (this.preparePresence != null) {
                output.writeMessage(14, this.preparePresence);
            }
            if (this.refresh != null) {
                output.writeMessage(15, this.refresh);
            }
            if (this.provisionalAccept != null) {
                output.writeMessage(16, this.provisionalAccept);
            }
            if (this.endPublish != null) {
                output.writeMessage(17, this.endPublish);
            }
            // The base MessageNano writes nothing, matching the zero its computeSerializedSize
            // adds, so the size and write methods stay in step.
            super.writeTo(output);
        }

        /**
         * Identifies one subscription by its handle and nothing else. The handle is an unchecked
         * int32, so any value read from tag 8 is stored as is.
         */
        public static final class ProvisionalAccept
        extends MessageNano {
            private static volatile ProvisionalAccept[] _emptyArray;
            public int subscriptionHandle;

            public ProvisionalAccept() {
                this.clear();
            }

            public static ProvisionalAccept[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ProvisionalAccept[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static ProvisionalAccept parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ProvisionalAccept().mergeFrom(input);
            }

            public static ProvisionalAccept parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ProvisionalAccept(), data);
            }

            /**
             * Resets the handle to 0 and cachedSize to -1; with only one field this is the whole
             * default state.
             */
            public ProvisionalAccept clear() {
                this.subscriptionHandle = 0;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Counts the handle unconditionally, so even a default instance measures 2 bytes (tag
             * 8, then a single 0 byte). Handles up to 127 also take 2 bytes, while a negative
             * handle is sign-extended to a 10-byte varint, making 11 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size + CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
            }

            /**
             * Tag 8 is field 1 with wire type 0 (varint). When the tag repeats, each read
             * overwrites the previous one, so the last value wins.
             */
            @Override
            public ProvisionalAccept mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.subscriptionHandle = input.readInt32();
                        continue;
                    }
                    // Any other field is skipped and dropped; a false result marks an end-group
                    // tag and ends this message.
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Writes the handle even when it is 0, keeping the output in line with the size
             * computed above.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.subscriptionHandle);
                super.writeTo(output);
            }
        }

        /**
         * Attaches a status to a subscription handle. The status must be one of the eleven
         * CannedStatus values declared at the end of Presence; anything else is dropped while
         * reading.
         */
        public static final class PreparePresence
        extends MessageNano {
            private static volatile PreparePresence[] _emptyArray;
            public int subscriptionHandle;
            public int status;

            public PreparePresence() {
                this.clear();
            }

            public static PreparePresence[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PreparePresence[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static PreparePresence parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new PreparePresence().mergeFrom(input);
            }

            public static PreparePresence parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PreparePresence(), data);
            }

            public PreparePresence clear() {
                this.subscriptionHandle = 0;
                // 1000 is CannedStatus_Available. Unlike Accept, this message writes status even
                // when it holds this default.
                this.status = 1000;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Both fields are counted unconditionally. A default instance measures 5 bytes: 2 for
             * handle 0 and 3 for status 1000 (one tag byte plus two varint bytes, since 1000
             * exceeds 127).
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
                return size + CodedOutputByteBufferNano.computeInt32Size(2, this.status);
            }

            @Override
            public PreparePresence mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.subscriptionHandle = input.readInt32();
                        continue;
                    }
                    if (tag == 16) {
                        // The value read is parked in tag; values matching the eleven listed cases
                        // fall through to the assignment, while any other value hits default and
                        // continues, leaving status unchanged. Example: wire value 1100 sets
                        // status to 1100, but 1900 or 0 is consumed and ignored, so status stays
                        // at 1000 after clear(). Reusing tag is harmless because the loop reads a
                        // fresh tag before testing it again.
                        switch (tag = input.readInt32()) {
                            default: {
                                continue;
                            }
                            case 1000: 
                            case 1100: 
                            case 1200: 
                            case 1300: 
                            case 1400: 
                            case 1500: 
                            case 1600: 
                            case 1700: 
                            case 1800: 
                            case 2000: 
                            case 2100:
                        }
                        // Reached only by fall-through from one of the listed cases.
                        this.status = tag;
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Both fields are written every time, so a reader sees the status explicitly rather
             * than relying on its own default.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.subscriptionHandle);
                output.writeInt32(2, this.status);
                super.writeTo(output);
            }
        }

        /**
         * Refers to one subscription by handle; its layout matches Start, End and
         * ProvisionalAccept, a single always-written int32 in field 1.
         */
        public static final class Refresh
        extends MessageNano {
            private static volatile Refresh[] _emptyArray;
            public int subscriptionHandle;

            public Refresh() {
                this.clear();
            }

            public static Refresh[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Refresh[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Refresh parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Refresh().mergeFrom(input);
            }

            public static Refresh parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Refresh(), data);
            }

            public Refresh clear() {
                this.subscriptionHandle = 0;
                this.cachedSize = -1;
                return this;
            }

            /**
             * 2 bytes for handles 0 through 127, 3 bytes from 128 up to 16383, and one more byte
             * for each further seven bits of the varint.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size + CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
            }

            /**
             * Same loop shape as the other single-handle messages: tag 8 sets the handle, zero
             * ends, other fields are skipped.
             */
            @Override
            public Refresh mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.subscriptionHandle = input.readInt32();
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Unconditional write, matching computeSerializedSize.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.subscriptionHandle);
                super.writeTo(output);
            }
        }

        /**
         * Turns down a subscription with a reason code. Unlike the status fields, rejectReason is
         * read without any value check, so every int32 from tag 16 is stored.
         */
        public static final class Reject
        extends MessageNano {
            private static volatile Reject[] _emptyArray;
            public int subscriptionHandle;
            public int rejectReason;

            public Reject() {
                this.clear();
            }

            public static Reject[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Reject[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Reject parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Reject().mergeFrom(input);
            }

            public static Reject parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Reject(), data);
            }

            public Reject clear() {
                this.subscriptionHandle = 0;
                // This default is not suppressed on output; it costs 3 bytes on the wire (tag 16
                // plus a two-byte varint, since 486 exceeds 127).
                this.rejectReason = 486;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Counts both fields unconditionally: handle 0 with the default reason gives 2 + 3 = 5
             * bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
                return size + CodedOutputByteBufferNano.computeInt32Size(2, this.rejectReason);
            }

            @Override
            public Reject mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.subscriptionHandle = input.readInt32();
                        continue;
                    }
                    // Tag 16 is field 2 as a varint; the last occurrence wins, and no range is
                    // enforced.
                    if (tag == 16) {
                        this.rejectReason = input.readInt32();
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Both fields are written every time, even at their defaults.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.subscriptionHandle);
                output.writeInt32(2, this.rejectReason);
                super.writeTo(output);
            }
        }

        /**
         * Answers a subscription with a status, an optional structured StatusUpdateParameters and
         * optional raw XML text. Notify, Publish and IncomingPresenceStatusEvent repeat this exact
         * layout; they share no code, so a change to one leaves the others as they were.
         */
        public static final class Accept
        extends MessageNano {
            private static volatile Accept[] _emptyArray;
            public int subscriptionHandle;
            /**
             * Holds one of the CannedStatus values as far as parsing goes; mergeFrom never stores
             * anything else here, though direct assignment can.
             */
            public int status;
            /**
             * Null means absent. A non-null but empty StatusUpdateParameters is still written as
             * field 3 with length 0 and reads back as a non-null object.
             */
            public StatusUpdateParameters statusUpdate;
            /**
             * Empty string means absent; must not be null, because the size and write paths call
             * equals on it.
             */
            public String xml;

            public Accept() {
                this.clear();
            }

            public static Accept[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Accept[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Accept parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Accept().mergeFrom(input);
            }

            public static Accept parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Accept(), data);
            }

            /**
             * Defaults match the omission tests below: status 1000, statusUpdate null and xml
             * empty are exactly the values that are not written, so a reader that finds those
             * fields missing restores the same values from its own clear().
             */
            public Accept clear() {
                this.subscriptionHandle = 0;
                this.status = 1000;
                this.statusUpdate = null;
                this.xml = "";
                this.cachedSize = -1;
                return this;
            }

            /**
             * Handle always counted; the other three only when they differ from their defaults.
             * Example: handle 5, status 1100, no statusUpdate, xml "ab" gives 2 for the handle, 3
             * for status, and 4 for xml (tag, length byte, two characters), 9 bytes in total. With
             * every optional field at its default the result is 2.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
                if (this.status != 1000) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
                }
                if (this.statusUpdate != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, this.statusUpdate);
                }
                if (!this.xml.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, this.xml);
                }
                return size;
            }

            @Override
            public Accept mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.subscriptionHandle = input.readInt32();
                        continue;
                    }
                    if (tag == 16) {
                        // The status value is parked in tag and kept only for the eleven listed
                        // values; any other value is consumed and ignored, so status keeps
                        // whatever it held, 1000 after clear().
                        switch (tag = input.readInt32()) {
                            default: {
                                continue;
                            }
                            case 1000: 
                            case 1100: 
                            case 1200: 
                            case 1300: 
                            case 1400: 
                            case 1500: 
                            case 1600: 
                            case 1700: 
                            case 1800: 
                            case 2000: 
                            case 2100:
                        }
                        this.status = tag;
                        continue;
                    }
                    // Tag 26 is field 3, length-delimited; the nested message is created on first
                    // sight and merged into on any repeat.
                    if (tag == 26) {
                        if (this.statusUpdate == null) {
                            this.statusUpdate = new StatusUpdateParameters();
                        }
                        input.readMessage(this.statusUpdate);
                        continue;
                    }
                    // Tag 34 is field 4, length-delimited; readString decodes UTF-8, and a
                    // repeated field replaces the earlier string.
                    if (tag == 34) {
                        this.xml = input.readString();
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Uses the same three tests as computeSerializedSize, so a default status or an empty
             * xml costs nothing on the wire.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.subscriptionHandle);
                if (this.status != 1000) {
                    output.writeInt32(2, this.status);
                }
                if (this.statusUpdate != null) {
                    output.writeMessage(3, this.statusUpdate);
                }
                if (!this.xml.equals("")) {
                    output.writeString(4, this.xml);
                }
                super.writeTo(output);
            }
        }

        /**
         * Same four fields, defaults and omission rules as Accept, keyed by subscriptionHandle.
         */
        public static final class Notify
        extends MessageNano {
            private static volatile Notify[] _emptyArray;
            public int subscriptionHandle;
            public int status;
            public StatusUpdateParameters statusUpdate;
            public String xml;

            public Notify() {
                this.clear();
            }

            public static Notify[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Notify[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Notify parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Notify().mergeFrom(input);
            }

            public static Notify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Notify(), data);
            }

            /**
             * Same defaults as Accept; status 1000 and empty xml are the values suppressed on
             * output.
             */
            public Notify clear() {
                this.subscriptionHandle = 0;
                this.status = 1000;
                this.statusUpdate = null;
                this.xml = "";
                this.cachedSize = -1;
                return this;
            }

            /**
             * Example: handle 2, status 1000, statusUpdate holding note "x": the status is
             * skipped, the nested message measures 3 bytes (tag, length, one character), so field
             * 3 adds 5, and the total is 2 + 5 = 7 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
                if (this.status != 1000) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
                }
                if (this.statusUpdate != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, this.statusUpdate);
                }
                if (!this.xml.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, this.xml);
                }
                return size;
            }

            @Override
            public Notify mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.subscriptionHandle = input.readInt32();
                        continue;
                    }
                    // Out-of-list status values are read and thrown away; the subscription handle
                    // and other fields are still parsed normally.
                    if (tag == 16) {
                        switch (tag = input.readInt32()) {
                            default: {
                                continue;
                            }
                            case 1000: 
                            case 1100: 
                            case 1200: 
                            case 1300: 
                            case 1400: 
                            case 1500: 
                            case 1600: 
                            case 1700: 
                            case 1800: 
                            case 2000: 
                            case 2100:
                        }
                        this.status = tag;
                        continue;
                    }
                    // A second field 3 merges into the first StatusUpdateParameters, so a later
                    // note overwrites an earlier one while the object itself is reused.
                    if (tag == 26) {
                        if (this.statusUpdate == null) {
                            this.statusUpdate = new StatusUpdateParameters();
                        }
                        input.readMessage(this.statusUpdate);
                        continue;
                    }
                    if (tag == 34) {
                        this.xml = input.readString();
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Mirror of computeSerializedSize, field for field.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.subscriptionHandle);
                if (this.status != 1000) {
                    output.writeInt32(2, this.status);
                }
                if (this.statusUpdate != null) {
                    output.writeMessage(3, this.statusUpdate);
                }
                if (!this.xml.equals("")) {
                    output.writeString(4, this.xml);
                }
                super.writeTo(output);
            }
        }

        /**
         * Ends one publication, named by its handle, with the usual single always-written int32 in
         * field 1.
         */
        public static final class EndPublish
        extends MessageNano {
            private static volatile EndPublish[] _emptyArray;
            /**
             * Publication handle, not a subscription handle, though it uses the same field number
             * and tag as the handle in Start or End.
             */
            public int publicationHandle;

            public EndPublish() {
                this.clear();
            }

            public static EndPublish[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new EndPublish[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static EndPublish parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new EndPublish().mergeFrom(input);
            }

            public static EndPublish parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new EndPublish(), data);
            }

            public EndPublish clear() {
                this.publicationHandle = 0;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Default instance is 2 bytes (tag 8, value 0).
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size + CodedOutputByteBufferNano.computeInt32Size(1, this.publicationHandle);
            }

            /**
             * Tag 8 reads the handle; any other field is skipped.
             */
            @Override
            public EndPublish mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.publicationHandle = input.readInt32();
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Written unconditionally.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.publicationHandle);
                super.writeTo(output);
            }
        }

        /**
         * Publishes a status for a publication handle; apart from that handle the layout repeats
         * Accept, including the status check and the rules for omitting defaults.
         */
        public static final class Publish
        extends MessageNano {
            private static volatile Publish[] _emptyArray;
            public int publicationHandle;
            public int status;
            public StatusUpdateParameters statusUpdate;
            public String xml;

            public Publish() {
                this.clear();
            }

            public static Publish[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Publish[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Publish parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Publish().mergeFrom(input);
            }

            public static Publish parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Publish(), data);
            }

            /**
             * Sets the same defaults as Accept, which are also the values writeTo leaves out.
             */
            public Publish clear() {
                this.publicationHandle = 0;
                this.status = 1000;
                this.statusUpdate = null;
                this.xml = "";
                this.cachedSize = -1;
                return this;
            }

            /**
             * Handle always counted; status, statusUpdate and xml only when they differ from their
             * defaults. Example: handle 1, status 2100 and nothing else gives 2 + 3 = 5 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.publicationHandle);
                if (this.status != 1000) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
                }
                if (this.statusUpdate != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, this.statusUpdate);
                }
                if (!this.xml.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, this.xml);
                }
                return size;
            }

            @Override
            public Publish mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.publicationHandle = input.readInt32();
                        continue;
                    }
                    // Only the eleven CannedStatus values are accepted; the rest are consumed and
                    // dropped.
                    if (tag == 16) {
                        switch (tag = input.readInt32()) {
                            default: {
                                continue;
                            }
                            case 1000: 
                            case 1100: 
                            case 1200: 
                            case 1300: 
                            case 1400: 
                            case 1500: 
                            case 1600: 
                            case 1700: 
                            case 1800: 
                            case 2000: 
                            case 2100:
                        }
                        this.status = tag;
                        continue;
                    }
                    if (tag == 26) {
                        if (this.statusUpdate == null) {
                            this.statusUpdate = new StatusUpdateParameters();
                        }
                        input.readMessage(this.statusUpdate);
                        continue;
                    }
                    if (tag == 34) {
                        this.xml = input.readString();
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Same conditions as computeSerializedSize, in the same order.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.publicationHandle);
                if (this.status != 1000) {
                    output.writeInt32(2, this.status);
                }
                if (this.statusUpdate != null) {
                    output.writeMessage(3, this.statusUpdate);
                }
                if (!this.xml.equals("")) {
                    output.writeString(4, this.xml);
                }
                super.writeTo(output);
            }
        }

        /**
         * Opens a publication under an account handle with optional settings. When settings is
         * null the field is left out, and a reader then sees null rather than a
         * PresencePublicationSettings holding its 3600 default, so null and a defaulted settings
         * object stay distinct on the receiving side.
         */
        public static final class CreatePublication
        extends MessageNano {
            private static volatile CreatePublication[] _emptyArray;
            public int accountHandle;
            public PresencePublicationSettings settings;

            public CreatePublication() {
                this.clear();
            }

            public static CreatePublication[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreatePublication[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static CreatePublication parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new CreatePublication().mergeFrom(input);
            }

            public static CreatePublication parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreatePublication(), data);
            }

            /**
             * Nulls settings instead of creating a default one, which keeps the absent case
             * distinct.
             */
            public CreatePublication clear() {
                this.accountHandle = 0;
                this.settings = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Example: account 4 and settings with the default 3600 expiry: settings measures 3
             * bytes, field 2 adds 1 tag, 1 length and 3 body bytes, so the total is 2 + 5 = 7.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
                if (this.settings != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.settings);
                }
                return size;
            }

            @Override
            public CreatePublication mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.accountHandle = input.readInt32();
                        continue;
                    }
                    // Tag 18 is field 2, length-delimited; the settings object is created on first
                    // sight and merged into afterwards.
                    if (tag == 18) {
                        if (this.settings == null) {
                            this.settings = new PresencePublicationSettings();
                        }
                        input.readMessage(this.settings);
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * accountHandle is written even at 0; settings only when non-null.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.accountHandle);
                if (this.settings != null) {
                    output.writeMessage(2, this.settings);
                }
                super.writeTo(output);
            }
        }

        /**
         * Starts one subscription by handle; one always-written int32 in field 1.
         */
        public static final class Start
        extends MessageNano {
            private static volatile Start[] _emptyArray;
            public int subscriptionHandle;

            public Start() {
                this.clear();
            }

            public static Start[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Start[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static Start parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Start().mergeFrom(input);
            }

            public static Start parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Start(), data);
            }

            public Start clear() {
                this.subscriptionHandle = 0;
                this.cachedSize = -1;
                return this;
            }

            /**
             * 2 bytes for any handle in 0 to 127.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size + CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
            }

            /**
             * Last tag 8 wins; unknown fields are skipped and not kept.
             */
            @Override
            public Start mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.subscriptionHandle = input.readInt32();
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Unconditional write.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.subscriptionHandle);
                super.writeTo(output);
            }
        }

        /**
         * Ends one subscription by handle; same single-field layout as Start.
         */
        public static final class End
        extends MessageNano {
            private static volatile End[] _emptyArray;
            public int subscriptionHandle;

            public End() {
                this.clear();
            }

            public static End[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new End[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static End parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new End().mergeFrom(input);
            }

            public static End parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new End(), data);
            }

            public End clear() {
                this.subscriptionHandle = 0;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Default instance measures 2 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size + CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
            }

            /**
             * Same parse loop as Start.
             */
            @Override
            public End mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.subscriptionHandle = input.readInt32();
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Unconditional write.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.subscriptionHandle);
                super.writeTo(output);
            }
        }

        /**
         * Points a subscription at a target address string. Both fields are written
         * unconditionally, so an empty address is still sent as an empty string rather than
         * omitted.
         */
        public static final class SetEventServer
        extends MessageNano {
            private static volatile SetEventServer[] _emptyArray;
            public int subscriptionHandle;
            /**
             * Defaults to the empty string rather than null, and is written even when empty.
             */
            public String targetAddress;

            public SetEventServer() {
                this.clear();
            }

            public static SetEventServer[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetEventServer[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static SetEventServer parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new SetEventServer().mergeFrom(input);
            }

            public static SetEventServer parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetEventServer(), data);
            }

            public SetEventServer clear() {
                this.subscriptionHandle = 0;
                this.targetAddress = "";
                this.cachedSize = -1;
                return this;
            }

            /**
             * Example with the defaults: 2 bytes for handle 0 plus 2 for the empty address (tag 18
             * and a zero length), 4 in total; an address of 10 ASCII characters adds 10 more.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.targetAddress);
            }

            @Override
            public SetEventServer mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.subscriptionHandle = input.readInt32();
                        continue;
                    }
                    // Tag 18 is field 2, length-delimited; the last occurrence wins.
                    if (tag == 18) {
                        this.targetAddress = input.readString();
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * No empty-string check here, unlike Accept's xml.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.subscriptionHandle);
                output.writeString(2, this.targetAddress);
                super.writeTo(output);
            }
        }

        /**
         * Adds a participant address to a subscription; identical wire layout to SetEventServer,
         * with both fields always written.
         */
        public static final class AddParticipant
        extends MessageNano {
            private static volatile AddParticipant[] _emptyArray;
            public int subscriptionHandle;
            public String targetAddress;

            public AddParticipant() {
                this.clear();
            }

            public static AddParticipant[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AddParticipant[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static AddParticipant parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AddParticipant().mergeFrom(input);
            }

            public static AddParticipant parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AddParticipant(), data);
            }

            public AddParticipant clear() {
                this.subscriptionHandle = 0;
                this.targetAddress = "";
                this.cachedSize = -1;
                return this;
            }

            /**
             * Same arithmetic as SetEventServer: 4 bytes at defaults, plus the UTF-8 length of
             * targetAddress.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.targetAddress);
            }

            /**
             * Tag 8 reads the handle, tag 18 the address; other fields are skipped.
             */
            @Override
            public AddParticipant mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.subscriptionHandle = input.readInt32();
                        continue;
                    }
                    if (tag == 18) {
                        this.targetAddress = input.readString();
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Unconditional writes of both fields.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.subscriptionHandle);
                output.writeString(2, this.targetAddress);
                super.writeTo(output);
            }
        }

        /**
         * Applies subscription settings to an existing subscription handle. As with
         * CreatePublication, a null settings field is omitted and comes back null, not as a
         * defaulted PresenceSubscriptionSettings.
         */
        public static final class ApplySubscriptionSettings
        extends MessageNano {
            private static volatile ApplySubscriptionSettings[] _emptyArray;
            public int subscriptionHandle;
            public PresenceSubscriptionSettings settings;

            public ApplySubscriptionSettings() {
                this.clear();
            }

            public static ApplySubscriptionSettings[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ApplySubscriptionSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static ApplySubscriptionSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new ApplySubscriptionSettings().mergeFrom(input);
            }

            public static ApplySubscriptionSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ApplySubscriptionSettings(), data);
            }

            /**
             * Resets settings to null rather than to a default object.
             */
            public ApplySubscriptionSettings clear() {
                this.subscriptionHandle = 0;
                this.settings = null;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Example: handle 3 with settings at every default: settings measures 3 bytes (only
             * expiresSeconds is written), so field 2 adds 5 and the total is 7.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
                if (this.settings != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.settings);
                }
                return size;
            }

            @Override
            public ApplySubscriptionSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.subscriptionHandle = input.readInt32();
                        continue;
                    }
                    // Field 2 merges into an existing settings object when one is already present.
                    if (tag == 18) {
                        if (this.settings == null) {
                            this.settings = new PresenceSubscriptionSettings();
                        }
                        input.readMessage(this.settings);
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Mirror of computeSerializedSize.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.subscriptionHandle);
                if (this.settings != null) {
                    output.writeMessage(2, this.settings);
                }
                super.writeTo(output);
            }
        }

        /**
         * Creates a subscription under an account handle. accountHandle is always written;
         * subscriptionHandle is written only when non-zero, and a reader missing field 2 falls
         * back to 0 from clear(), so 0 survives the round trip.
         */
        public static final class CreateSubscription
        extends MessageNano {
            private static volatile CreateSubscription[] _emptyArray;
            public int accountHandle;
            public int subscriptionHandle;

            public CreateSubscription() {
                this.clear();
            }

            public static CreateSubscription[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateSubscription[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static CreateSubscription parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new CreateSubscription().mergeFrom(input);
            }

            public static CreateSubscription parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreateSubscription(), data);
            }

            public CreateSubscription clear() {
                this.accountHandle = 0;
                this.subscriptionHandle = 0;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Example: account 3 and subscription 0 give 2 bytes; account 3 and subscription 9
             * give 4.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
                if (this.subscriptionHandle != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, this.subscriptionHandle);
                }
                return size;
            }

            @Override
            public CreateSubscription mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.accountHandle = input.readInt32();
                        continue;
                    }
                    // Tag 16 is field 2; a zero value on the wire and a missing field yield the
                    // same result.
                    if (tag == 16) {
                        this.subscriptionHandle = input.readInt32();
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * The zero test matches the one in computeSerializedSize.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.accountHandle);
                if (this.subscriptionHandle != 0) {
                    output.writeInt32(2, this.subscriptionHandle);
                }
                super.writeTo(output);
            }
        }
    }

    /**
     * Settings for a publication: a single expiry in seconds, defaulting to 3600 and written every
     * time. No range check is applied to the value read.
     */
    final class PresencePublicationSettings extends MessageNano {
        private static volatile PresencePublicationSettings[] _emptyArray;
        public int expiresSeconds;

        public PresencePublicationSettings() {
            clear();
        }

        public static PresencePublicationSettings[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PresencePublicationSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PresencePublicationSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PresencePublicationSettings().mergeFrom(input);
        }

        public static PresencePublicationSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PresencePublicationSettings(), data);
        }

        /**
         * 3600 is the default, and clear() is also what a freshly parsed instance starts from.
         */
        public PresencePublicationSettings clear() {
            this.expiresSeconds = 3600;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Default size is 3 bytes: one tag byte and two varint bytes for 3600.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.expiresSeconds);
        }

        /**
         * Tag 8 sets expiresSeconds; unknown fields are skipped.
         */
        @Override
        public PresencePublicationSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                if (tag == 8) {
                    this.expiresSeconds = input.readInt32();
                    continue;
                }
                if (WireFormatNano.parseUnknownField(input, tag)) continue;
                return this;
            }
            return this;
        }

        /**
         * Unconditional write, even at 3600.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.expiresSeconds);
            super.writeTo(output);
        }
    }

    /**
     * Settings for a subscription: an expiry and a minimum and maximum resubscribe interval, all
     * in seconds. This code does not check that the minimum stays below the maximum or that any
     * value is positive.
     */
    final class PresenceSubscriptionSettings extends MessageNano {
        private static volatile PresenceSubscriptionSettings[] _emptyArray;
        public int expiresSeconds;
        public int minTimeBeforeResubscribeInSeconds;
        public int maxTimeBeforeResubscribeInSeconds;

        public PresenceSubscriptionSettings() {
            clear();
        }

        public static PresenceSubscriptionSettings[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PresenceSubscriptionSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PresenceSubscriptionSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PresenceSubscriptionSettings().mergeFrom(input);
        }

        public static PresenceSubscriptionSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PresenceSubscriptionSettings(), data);
        }

        /**
         * These three defaults are the same constants the size and write methods compare against;
         * changing one here without the matching comparisons would make an omitted field read back
         * as a different value.
         */
        public PresenceSubscriptionSettings clear() {
            this.expiresSeconds = 3600;
            this.minTimeBeforeResubscribeInSeconds = 3;
            this.maxTimeBeforeResubscribeInSeconds = 3600;
            this.cachedSize = -1;
            return this;
        }

        /**
         * expiresSeconds is always counted; the two interval fields only when they differ from 3
         * and 3600. Example: expires 3600, minimum 5, maximum 3600 gives 3 + 2 = 5 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.expiresSeconds);
            if (this.minTimeBeforeResubscribeInSeconds != 3) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.minTimeBeforeResubscribeInSeconds);
            }
            if (this.maxTimeBeforeResubscribeInSeconds != 3600) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.maxTimeBeforeResubscribeInSeconds);
            }
            return size;
        }

        @Override
        public PresenceSubscriptionSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                if (tag == 8) {
                    this.expiresSeconds = input.readInt32();
                    continue;
                }
                if (tag == 16) {
                    this.minTimeBeforeResubscribeInSeconds = input.readInt32();
                    continue;
                }
                // Tag 24 is field 3 as a varint.
                if (tag == 24) {
                    this.maxTimeBeforeResubscribeInSeconds = input.readInt32();
                    continue;
                }
                if (WireFormatNano.parseUnknownField(input, tag)) continue;
                return this;
            }
            return this;
        }

        /**
         * The same two comparisons as computeSerializedSize, in field order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.expiresSeconds);
            if (this.minTimeBeforeResubscribeInSeconds != 3) {
                output.writeInt32(2, this.minTimeBeforeResubscribeInSeconds);
            }
            if (this.maxTimeBeforeResubscribeInSeconds != 3600) {
                output.writeInt32(3, this.maxTimeBeforeResubscribeInSeconds);
            }
            super.writeTo(output);
        }
    }

    /**
     * Structured status detail holding a single optional note string. A default instance
     * serializes to zero bytes, yet when attached to Accept or a similar message it is still
     * written as an empty nested field and reads back as a non-null object.
     */
    final class StatusUpdateParameters extends MessageNano {
        private static volatile StatusUpdateParameters[] _emptyArray;
        /**
         * Empty means absent; must stay non-null, since equals is called on it.
         */
        public String note;

        public StatusUpdateParameters() {
            clear();
        }

        public static StatusUpdateParameters[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StatusUpdateParameters[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static StatusUpdateParameters parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StatusUpdateParameters().mergeFrom(input);
        }

        public static StatusUpdateParameters parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StatusUpdateParameters(), data);
        }

        public StatusUpdateParameters clear() {
            this.note = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: note "hi" gives 1 tag byte, 1 length byte and 2 bytes of text, 4 in total; an
         * empty note gives 0.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.note.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.note);
            }
            return size;
        }

        @Override
        public StatusUpdateParameters mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                // Tag 10 is field 1, length-delimited.
                if (tag == 10) {
                    this.note = input.readString();
                    continue;
                }
                if (WireFormatNano.parseUnknownField(input, tag)) continue;
                return this;
            }
            return this;
        }

        /**
         * Same empty-string test as computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.note.equals("")) {
                output.writeString(1, this.note);
            }
            super.writeTo(output);
        }
    }

    /**
     * Event envelope naming the phone and account handles the events belong to, followed by
     * nullable event payloads in fields 4 to 11. As with PresenceApi, several payloads may be
     * present at once. Field 3 is not handled, so it would be skipped as unknown.
     */
    final class PresenceEvents extends MessageNano {
        private static volatile PresenceEvents[] _emptyArray;
        /**
         * Field 2; written even when 0.
         */
        public int accountHandle;
        public IncomingPresenceStatusEvent incomingPresenceStatus;
        public NewPresenceSubscriptionEvent newPresenceSubscription;
        /**
         * Field 1; written even when 0.
         */
        public int phoneHandle;
        public PresencePublicationFailureEvent presencePublicationFailure;
        public PresencePublicationRemoveEvent presencePublicationRemove;
        public PresencePublicationSuccessEvent presencePublicationSuccess;
        public PresenceReadyToSendEvent presenceReadyToSend;
        public PresenceSubscriptionEndedEvent presenceSubscriptionEnded;
        public PresenceSubscriptionStateChangedEvent presenceSubscriptionStateChanged;

        public PresenceEvents() {
            clear();
        }

        public static PresenceEvents[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PresenceEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static PresenceEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new PresenceEvents().mergeFrom(input);
        }

        public static PresenceEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PresenceEvents(), data);
        }

        /**
         * Both handles reset to 0 and all eight payloads to null.
         */
        public PresenceEvents clear() {
            this.phoneHandle = 0;
            this.accountHandle = 0;
            this.newPresenceSubscription = null;
            this.presenceSubscriptionEnded = null;
            this.incomingPresenceStatus = null;
            this.presenceSubscriptionStateChanged = null;
            this.presencePublicationSuccess = null;
            this.presencePublicationFailure = null;
            this.presencePublicationRemove = null;
            this.presenceReadyToSend = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Both handles are counted every time; payloads only when non-null. Example: phone 1,
         * account 2 and a presenceReadyToSend with subscriptionHandle 4 and empty xml: the payload
         * measures 4 bytes, field 11 adds 1 tag, 1 length and 4 body bytes, and the total is 2 + 2
         * + 6 = 10.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.accountHandle);
            if (this.newPresenceSubscription != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.newPresenceSubscription);
            }
            if (this.presenceSubscriptionEnded != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.presenceSubscriptionEnded);
            }
            if (this.incomingPresenceStatus != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.incomingPresenceStatus);
            }
            if (this.presenceSubscriptionStateChanged != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.presenceSubscriptionStateChanged);
            }
            if (this.presencePublicationSuccess != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.presencePublicationSuccess);
            }
            if (this.presencePublicationFailure != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.presencePublicationFailure);
            }
            if (this.presencePublicationRemove != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.presencePublicationRemove);
            }
            if (this.presenceReadyToSend != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.presenceReadyToSend);
            }
            return size;
        }

        @Override
        public PresenceEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
            int tag;
            while ((tag = input.readTag()) != 0) {
                if (tag == 8) {
                    this.phoneHandle = input.readInt32();
                    continue;
                }
                if (tag == 16) {
                    this.accountHandle = input.readInt32();
                    continue;
                }
                // Tags 34 to 90 step by 8: field numbers 4 to 11, each length-delimited. Each
                // payload object is created on first sight and merged into on repeats.
                if (tag == 34) {
                    if (this.newPresenceSubscription == null) {
                        this.newPresenceSubscription = new NewPresenceSubscriptionEvent();
                    }
                    input.readMessage(this.newPresenceSubscription);
                    continue;
                }
                if (tag == 42) {
                    if (this.presenceSubscriptionEnded == null) {
                        this.presenceSubscriptionEnded = new PresenceSubscriptionEndedEvent();
                    }
                    input.readMessage(this.presenceSubscriptionEnded);
                    continue;
                }
                if (tag == 50) {
                    if (this.incomingPresenceStatus == null) {
                        this.incomingPresenceStatus = new IncomingPresenceStatusEvent();
                    }
                    input.readMessage(this.incomingPresenceStatus);
                    continue;
                }
                if (tag == 58) {
                    if (this.presenceSubscriptionStateChanged == null) {
                        this.presenceSubscriptionStateChanged = new PresenceSubscriptionStateChangedEvent();
                    }
                    input.readMessage(this.presenceSubscriptionStateChanged);
                    continue;
                }
                if (tag == 66) {
                    if (this.presencePublicationSuccess == null) {
                        this.presencePublicationSuccess = new PresencePublicationSuccessEvent();
                    }
                    input.readMessage(this.presencePublicationSuccess);
                    continue;
                }
                if (tag == 74) {
                    if (this.presencePublicationFailure == null) {
                        this.presencePublicationFailure = new PresencePublicationFailureEvent();
                    }
                    input.readMessage(this.presencePublicationFailure);
                    continue;
                }
                if (tag == 82) {
                    if (this.presencePublicationRemove == null) {
                        this.presencePublicationRemove = new PresencePublicationRemoveEvent();
                    }
                    input.readMessage(this.presencePublicationRemove);
                    continue;
                }
                if (tag == 90) {
                    if (this.presenceReadyToSend == null) {
                        this.presenceReadyToSend = new PresenceReadyToSendEvent();
                    }
                    input.readMessage(this.presenceReadyToSend);
                    continue;
                }
                // Anything else, field 3 included, is skipped and lost.
                if (WireFormatNano.parseUnknownField(input, tag)) continue;
                return this;
            }
            return this;
        }

        /**
         * Handles first, then payloads in ascending field number, matching computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.accountHandle);
            if (this.newPresenceSubscription != null) {
                output.writeMessage(4, this.newPresenceSubscription);
            }
            if (this.presenceSubscriptionEnded != null) {
                output.writeMessage(5, this.presenceSubscriptionEnded);
            }
            if (this.incomingPresenceStatus != null) {
                output.writeMessage(6, this.incomingPresenceStatus);
            }
            if (this.presenceSubscriptionStateChanged != null) {
                output.writeMessage(7, this.presenceSubscriptionStateChanged);
            }
            if (this.presencePublicationSuccess != null) {
                output.writeMessage(8, this.presencePublicationSuccess);
            }
            if (this.presencePublicationFailure != null) {
                output.writeMessage(9, this.presencePublicationFailure);
            }
            if (this.presencePublicationRemove != null) {
                output.writeMessage(10, this.presencePublicationRemove);
            }
            if (this.presenceReadyToSend != null) {
                output.writeMessage(11, this.presenceReadyToSend);
            }
            super.writeTo(output);
        }

        /**
         * Reports a new incoming subscription: its handle, a type code, the remote address and an
         * optional display name. Only the type is checked against a list.
         */
        public static final class NewPresenceSubscriptionEvent extends MessageNano {
            private static volatile NewPresenceSubscriptionEvent[] _emptyArray;
            public int subscriptionHandle;
            /**
             * Parsing accepts only 1300 or 1310.
             */
            public int subscriptionType;
            public String remoteAddress;
            public String remoteDisplayName;

            public NewPresenceSubscriptionEvent() {
                clear();
            }

            public static NewPresenceSubscriptionEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NewPresenceSubscriptionEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static NewPresenceSubscriptionEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new NewPresenceSubscriptionEvent().mergeFrom(input);
            }

            public static NewPresenceSubscriptionEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new NewPresenceSubscriptionEvent(), data);
            }

            /**
             * Default type 1300; remoteAddress defaults to empty but, unlike remoteDisplayName, is
             * still written.
             */
            public NewPresenceSubscriptionEvent clear() {
                this.subscriptionHandle = 0;
                this.subscriptionType = 1300;
                this.remoteAddress = "";
                this.remoteDisplayName = "";
                this.cachedSize = -1;
                return this;
            }

            /**
             * Handle, type and address are always counted; the display name only when non-empty.
             * At defaults: 2 + 3 + 2 = 7 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.subscriptionType);
                size += CodedOutputByteBufferNano.computeStringSize(3, this.remoteAddress);
                if (!this.remoteDisplayName.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, this.remoteDisplayName);
                }
                return size;
            }

            @Override
            public NewPresenceSubscriptionEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.subscriptionHandle = input.readInt32();
                        continue;
                    }
                    if (tag == 16) {
                        // Only 1300 and 1310 reach the assignment; other values are discarded and
                        // leave subscriptionType unchanged.
                        switch (tag = input.readInt32()) {
                            default: {
                                continue;
                            }
                            case 1300: 
                            case 1310: 
                        }
                        this.subscriptionType = tag;
                        continue;
                    }
                    if (tag == 26) {
                        this.remoteAddress = input.readString();
                        continue;
                    }
                    if (tag == 34) {
                        this.remoteDisplayName = input.readString();
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Writes remoteAddress even when empty; remoteDisplayName is skipped when empty, using
             * the same test as computeSerializedSize.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.subscriptionHandle);
                output.writeInt32(2, this.subscriptionType);
                output.writeString(3, this.remoteAddress);
                if (!this.remoteDisplayName.equals("")) {
                    output.writeString(4, this.remoteDisplayName);
                }
                super.writeTo(output);
            }
        }

        /**
         * Reports the end of a subscription with a retry time and an end reason. All three fields
         * are written every time.
         */
        public static final class PresenceSubscriptionEndedEvent extends MessageNano {
            private static volatile PresenceSubscriptionEndedEvent[] _emptyArray;
            public int subscriptionHandle;
            /**
             * Unchecked int32; no unit or range is enforced here.
             */
            public int retryTime;
            public int endReason;

            public PresenceSubscriptionEndedEvent() {
                clear();
            }

            public static PresenceSubscriptionEndedEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PresenceSubscriptionEndedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static PresenceSubscriptionEndedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new PresenceSubscriptionEndedEvent().mergeFrom(input);
            }

            public static PresenceSubscriptionEndedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PresenceSubscriptionEndedEvent(), data);
            }

            /**
             * endReason defaults to 1200, the first of its three accepted values.
             */
            public PresenceSubscriptionEndedEvent clear() {
                this.subscriptionHandle = 0;
                this.retryTime = 0;
                this.endReason = 1200;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Always three fields: at defaults 2 + 2 + 3 = 7 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.retryTime);
                return size + CodedOutputByteBufferNano.computeInt32Size(3, this.endReason);
            }

            @Override
            public PresenceSubscriptionEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.subscriptionHandle = input.readInt32();
                        continue;
                    }
                    if (tag == 16) {
                        this.retryTime = input.readInt32();
                        continue;
                    }
                    if (tag == 24) {
                        // Only 1200, 1210 and 1220 are kept; any other reason is consumed and
                        // ignored.
                        switch (tag = input.readInt32()) {
                            default: {
                                continue;
                            }
                            case 1200: 
                            case 1210: 
                            case 1220: 
                        }
                        this.endReason = tag;
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Unconditional writes in field order.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.subscriptionHandle);
                output.writeInt32(2, this.retryTime);
                output.writeInt32(3, this.endReason);
                super.writeTo(output);
            }
        }

        /**
         * Delivers a received status; same four fields, status check and omission rules as Accept.
         */
        public static final class IncomingPresenceStatusEvent extends MessageNano {
            private static volatile IncomingPresenceStatusEvent[] _emptyArray;
            public int subscriptionHandle;
            public int status;
            public StatusUpdateParameters statusUpdate;
            public String xml;

            public IncomingPresenceStatusEvent() {
                clear();
            }

            public static IncomingPresenceStatusEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new IncomingPresenceStatusEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static IncomingPresenceStatusEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new IncomingPresenceStatusEvent().mergeFrom(input);
            }

            public static IncomingPresenceStatusEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new IncomingPresenceStatusEvent(), data);
            }

            /**
             * Defaults equal the values the writer omits, so a missing field and a default one
             * read the same.
             */
            public IncomingPresenceStatusEvent clear() {
                this.subscriptionHandle = 0;
                this.status = 1000;
                this.statusUpdate = null;
                this.xml = "";
                this.cachedSize = -1;
                return this;
            }

            /**
             * At defaults this is 2 bytes, only the handle.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
                if (this.status != 1000) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
                }
                if (this.statusUpdate != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, this.statusUpdate);
                }
                if (!this.xml.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(4, this.xml);
                }
                return size;
            }

            @Override
            public IncomingPresenceStatusEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.subscriptionHandle = input.readInt32();
                        continue;
                    }
                    if (tag == 16) {
                        // Status limited to the eleven CannedStatus values, as in Accept.
                        switch (tag = input.readInt32()) {
                            default: {
                                continue;
                            }
                            case 1000: 
                            case 1100: 
                            case 1200: 
                            case 1300: 
                            case 1400: 
                            case 1500: 
                            case 1600: 
                            case 1700: 
                            case 1800: 
                            case 2000: 
                            case 2100:
                        }
                        this.status = tag;
                        continue;
                    }
                    // Repeated field 3 merges into the existing StatusUpdateParameters.
                    if (tag == 26) {
                        if (this.statusUpdate == null) {
                            this.statusUpdate = new StatusUpdateParameters();
                        }
                        input.readMessage(this.statusUpdate);
                        continue;
                    }
                    if (tag == 34) {
                        this.xml = input.readString();
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Mirrors computeSerializedSize.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.subscriptionHandle);
                if (this.status != 1000) {
                    output.writeInt32(2, this.status);
                }
                if (this.statusUpdate != null) {
                    output.writeMessage(3, this.statusUpdate);
                }
                if (!this.xml.equals("")) {
                    output.writeString(4, this.xml);
                }
                super.writeTo(output);
            }
        }

        /**
         * Reports a subscription's new state code; states outside 1400, 1410, 1420 and 1430 are
         * dropped while reading.
         */
        public static final class PresenceSubscriptionStateChangedEvent extends MessageNano {
            private static volatile PresenceSubscriptionStateChangedEvent[] _emptyArray;
            public int subscriptionHandle;
            /**
             * Defaults to 1400 and is written every time.
             */
            public int subscriptionState;

            public PresenceSubscriptionStateChangedEvent() {
                clear();
            }

            public static PresenceSubscriptionStateChangedEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PresenceSubscriptionStateChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static PresenceSubscriptionStateChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new PresenceSubscriptionStateChangedEvent().mergeFrom(input);
            }

            public static PresenceSubscriptionStateChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PresenceSubscriptionStateChangedEvent(), data);
            }

            /**
             * Resets to handle 0 and state 1400.
             */
            public PresenceSubscriptionStateChangedEvent clear() {
                this.subscriptionHandle = 0;
                this.subscriptionState = 1400;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Defaults give 2 + 3 = 5 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
                return size + CodedOutputByteBufferNano.computeInt32Size(2, this.subscriptionState);
            }

            @Override
            public PresenceSubscriptionStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.subscriptionHandle = input.readInt32();
                        continue;
                    }
                    if (tag == 16) {
                        // Only the four listed states reach the assignment.
                        switch (tag = input.readInt32()) {
                            default: {
                                continue;
                            }
                            case 1400: 
                            case 1410: 
                            case 1420: 
                            case 1430:
                        }
                        this.subscriptionState = tag;
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Unconditional writes.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.subscriptionHandle);
                output.writeInt32(2, this.subscriptionState);
                super.writeTo(output);
            }
        }

        /**
         * Confirms a publication by handle; single always-written int32 in field 1.
         */
        public static final class PresencePublicationSuccessEvent extends MessageNano {
            private static volatile PresencePublicationSuccessEvent[] _emptyArray;
            public int publicationHandle;

            public PresencePublicationSuccessEvent() {
                clear();
            }

            public static PresencePublicationSuccessEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PresencePublicationSuccessEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static PresencePublicationSuccessEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new PresencePublicationSuccessEvent().mergeFrom(input);
            }

            public static PresencePublicationSuccessEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PresencePublicationSuccessEvent(), data);
            }

            public PresencePublicationSuccessEvent clear() {
                this.publicationHandle = 0;
                this.cachedSize = -1;
                return this;
            }

            /**
             * 2 bytes for handles 0 to 127.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size + CodedOutputByteBufferNano.computeInt32Size(1, this.publicationHandle);
            }

            /**
             * Tag 8 sets the handle; other tags are skipped.
             */
            @Override
            public PresencePublicationSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.publicationHandle = input.readInt32();
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Unconditional write.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.publicationHandle);
                super.writeTo(output);
            }
        }

        /**
         * Reports a failed publication with a reason code limited to 1100, 1110 or 1120.
         */
        public static final class PresencePublicationFailureEvent extends MessageNano {
            private static volatile PresencePublicationFailureEvent[] _emptyArray;
            public int publicationHandle;
            /**
             * Written every time, default 1100.
             */
            public int reason;

            public PresencePublicationFailureEvent() {
                clear();
            }

            public static PresencePublicationFailureEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PresencePublicationFailureEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static PresencePublicationFailureEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new PresencePublicationFailureEvent().mergeFrom(input);
            }

            public static PresencePublicationFailureEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PresencePublicationFailureEvent(), data);
            }

            /**
             * Reason defaults to 1100, the first accepted value.
             */
            public PresencePublicationFailureEvent clear() {
                this.publicationHandle = 0;
                this.reason = 1100;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Defaults give 2 + 3 = 5 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.publicationHandle);
                return size + CodedOutputByteBufferNano.computeInt32Size(2, this.reason);
            }

            @Override
            public PresencePublicationFailureEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.publicationHandle = input.readInt32();
                        continue;
                    }
                    if (tag == 16) {
                        // Other reason values are read and discarded, leaving reason unchanged.
                        switch (tag = input.readInt32()) {
                            default: {
                                continue;
                            }
                            case 1100: 
                            case 1110: 
                            case 1120:
                        }
                        this.reason = tag;
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Unconditional writes.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.publicationHandle);
                output.writeInt32(2, this.reason);
                super.writeTo(output);
            }
        }

        /**
         * Reports removal of a publication by handle; same layout as the success event.
         */
        public static final class PresencePublicationRemoveEvent extends MessageNano {
            private static volatile PresencePublicationRemoveEvent[] _emptyArray;
            public int publicationHandle;

            public PresencePublicationRemoveEvent() {
                clear();
            }

            public static PresencePublicationRemoveEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PresencePublicationRemoveEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static PresencePublicationRemoveEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new PresencePublicationRemoveEvent().mergeFrom(input);
            }

            public static PresencePublicationRemoveEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PresencePublicationRemoveEvent(), data);
            }

            public PresencePublicationRemoveEvent clear() {
                this.publicationHandle = 0;
                this.cachedSize = -1;
                return this;
            }

            /**
             * Default instance is 2 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size + CodedOutputByteBufferNano.computeInt32Size(1, this.publicationHandle);
            }

            /**
             * Same single-field loop.
             */
            @Override
            public PresencePublicationRemoveEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.publicationHandle = input.readInt32();
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Unconditional write.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.publicationHandle);
                super.writeTo(output);
            }
        }

        /**
         * Hands over XML text for a subscription. Unlike Accept's xml, this xml is written even
         * when empty and sits in field 2, not 4.
         */
        public static final class PresenceReadyToSendEvent extends MessageNano {
            private static volatile PresenceReadyToSendEvent[] _emptyArray;
            public int subscriptionHandle;
            /**
             * Defaults to the empty string rather than null, and is written even when empty.
             */
            public String xml;

            public PresenceReadyToSendEvent() {
                clear();
            }

            public static PresenceReadyToSendEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PresenceReadyToSendEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static PresenceReadyToSendEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new PresenceReadyToSendEvent().mergeFrom(input);
            }

            public static PresenceReadyToSendEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PresenceReadyToSendEvent(), data);
            }

            /**
             * Defaults: handle 0, empty xml.
             */
            public PresenceReadyToSendEvent clear() {
                this.subscriptionHandle = 0;
                this.xml = "";
                this.cachedSize = -1;
                return this;
            }

            /**
             * At defaults 2 + 2 = 4 bytes. A 100-byte UTF-8 document adds 100 bytes of body while
             * its length prefix stays one byte, since 100 is below 128, for 104 in total.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionHandle);
                return size + CodedOutputByteBufferNano.computeStringSize(2, this.xml);
            }

            @Override
            public PresenceReadyToSendEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
                int tag;
                while ((tag = input.readTag()) != 0) {
                    if (tag == 8) {
                        this.subscriptionHandle = input.readInt32();
                        continue;
                    }
                    // Tag 18 is field 2, length-delimited; readString decodes UTF-8.
                    if (tag == 18) {
                        this.xml = input.readString();
                        continue;
                    }
                    if (WireFormatNano.parseUnknownField(input, tag)) continue;
                    return this;
                }
                return this;
            }

            /**
             * Both fields written without a default check.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.subscriptionHandle);
                output.writeString(2, this.xml);
                super.writeTo(output);
            }
        }
    }

    /**
     * Status codes for the status fields in this interface; they are exactly the eleven values the
     * status parsers accept, so a value outside this set sent on the wire is dropped on read. Each
     * is implicitly public static final.
     */
    int CannedStatus_Available = 1000;
    int CannedStatus_Busy = 1100;
    int CannedStatus_Away = 1200;
    int CannedStatus_OnThePhone = 1300;
    int CannedStatus_NotAvailable = 1400;
    int CannedStatus_DND = 1500;
    int CannedStatus_AppearOffline = 1600;
    int CannedStatus_Idle = 1700;
    int CannedStatus_Other = 1800;
    int CannedStatus_Lunch = 2000;
    int CannedStatus_Vacation = 2100;
}
