/*
 * Defines protocol-buffer nano message classes for a call API: a request envelope, GenbandCallApi,
 * holding an int32 account handle and ten optional nested request messages, each pairing a
 * GenbandHeader of two strings with a GenbandBody of two strings; an event envelope,
 * GenbandCallEvents, holding three int32 handles and an optional notification wrapper; and result
 * messages carrying a code and text. Every class follows one pattern: the constructor calls clear
 * to set defaults, writeTo emits fields in ascending field-number order, computeSerializedSize
 * adds exactly the bytes writeTo emits, and mergeFrom reads wire tags until the reader returns 0.
 * Nested messages travel length-prefixed and are parsed into an existing instance when one is
 * already present. Each class also keeps its own lazily built empty array, created under a lock
 * that every class here shares.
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
 * Acts only as a namespace: it declares no methods, and every message class is a public static
 * nested class, so callers name them as Genbandcall.GenbandCallApi, Genbandcall.GenbandResult and
 * so on.
 */
public interface Genbandcall {

    /**
     * Request envelope: field 2 carries the account handle and fields 3 through 12 each hold one
     * optional request message. Nothing here limits how many requests are set at once; writeTo
     * emits every non-null one, and mergeFrom fills whichever tags appear in the input.
     */
    public static final class GenbandCallApi extends MessageNano {

        /**
         * Volatile so that a thread reading a non-null reference also sees the finished array; it
         * is assigned at most once and then shared by every caller of emptyArray.
         */
        private static volatile GenbandCallApi[] _emptyArray;
        /**
         * Returns the same zero-length array on every call. The unlocked null check skips the lock
         * once the array exists; the locked re-check stops two threads that both saw null from
         * each creating and publishing an array.
         */
        public static GenbandCallApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Every class in this file locks the same InternalNano.LAZY_INIT_LOCK object, so
                // first-time creation of the different classes' arrays is serialized on one
                // monitor.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Re-checked because another thread may have assigned the array while this one
                    // was waiting for the lock.
                    if (_emptyArray == null) {
                        _emptyArray = new GenbandCallApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Int32 field 2. It is written even when 0, so a parsed instance holds 0 both when the
         * sender sent 0 and when the field was missing.
         */
        public int accountHandle;
        /**
         * Nested requests, fields 3 to 12 in the order declared here; each is null when absent,
         * and only non-null ones are serialized or counted in the size.
         */
        public MakeCall makeCall;
        public RejectCall rejectCall;
        public ForwardCall forwardCall;
        public PlaceOnHold placeOnHold;
        public EndCall endCall;
        public ConferenceCall conferenceCall;
        public Subscribe subscribe;
        public ExtendSubscribtion extendSubscribtion;
        public Unsubscribe unsubcribe;
        public AnswerCall answerCall;

        /**
         * Delegates to clear so a new instance and a cleared, reused instance start from identical
         * defaults.
         */
        public GenbandCallApi() {
            clear();
        }

        /**
         * Resets every field to its default and returns this so calls can be chained. Setting
         * cachedSize to -1 marks the cached serialized size as stale, so the next
         * getSerializedSize recomputes it rather than returning a size from the old contents.
         */
        public GenbandCallApi clear() {
            accountHandle = 0;
            makeCall = null;
            rejectCall = null;
            forwardCall = null;
            placeOnHold = null;
            endCall = null;
            conferenceCall = null;
            subscribe = null;
            extendSubscribtion = null;
            unsubcribe = null;
            answerCall = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in ascending field-number order; mergeFrom does not depend on that order.
         * The length prefix for each nested message comes from the size that message cached during
         * the preceding size computation, so sizing (as MessageNano.toByteArray does first) must
         * happen before writing and no field may change in between.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Written unconditionally: tag byte 16, then the varint value. A value of 0 costs two
            // bytes, while any negative handle costs eleven, because int32 negatives are
            // sign-extended to a ten-byte varint.
            output.writeInt32(2, this.accountHandle);
            // Each request goes out as tag, byte length, then its own fields; makeCall uses tag
            // byte 26, which is field 3 shifted left three bits ORed with wire type 2
            // (length-delimited).
            if (this.makeCall != null) {
                output.writeMessage(3, this.makeCall);
            }
            if (this.rejectCall != null) {
                output.writeMessage(4, this.rejectCall);
            }
            if (this.forwardCall != null) {
                output.writeMessage(5, this.forwardCall);
            }
            if (this.placeOnHold != null) {
                output.writeMessage(6, this.placeOnHold);
            }
            if (this.endCall != null) {
                output.writeMessage(7, this.endCall);
            }
            if (this.conferenceCall != null) {
                output.writeMessage(8, this.conferenceCall);
            }
            if (this.subscribe != null) {
                output.writeMessage(9, this.subscribe);
            }
            if (this.extendSubscribtion != null) {
                output.writeMessage(10, this.extendSubscribtion);
            }
            if (this.unsubcribe != null) {
                output.writeMessage(11, this.unsubcribe);
            }
            if (this.answerCall != null) {
                output.writeMessage(12, this.answerCall);
            }
            // Calls the base-class hook after the known fields; it stays paired with the super
            // call in computeSerializedSize so the written bytes and the computed total agree.
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field for field: each condition here matches the one in writeTo,
         * otherwise the length prefix an enclosing message writes for this one would disagree with
         * the bytes actually emitted. getSerializedSize stores the result in cachedSize.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Counted unconditionally to match the unconditional write; for example accountHandle
            // 300 adds one tag byte plus a two-byte varint, three bytes in total.
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.accountHandle);
            if (this.makeCall != null) {
                // computeMessageSize counts the tag, the varint length prefix and the nested
                // message's own size; computing that size also caches it inside makeCall, and
                // writeTo later relies on that cached value.
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.makeCall);
            }
            if (this.rejectCall != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.rejectCall);
            }
            if (this.forwardCall != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.forwardCall);
            }
            if (this.placeOnHold != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.placeOnHold);
            }
            if (this.endCall != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.endCall);
            }
            if (this.conferenceCall != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.conferenceCall);
            }
            if (this.subscribe != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.subscribe);
            }
            if (this.extendSubscribtion != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.extendSubscribtion);
            }
            if (this.unsubcribe != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.unsubcribe);
            }
            if (this.answerCall != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.answerCall);
            }
            return size;
        }

        /**
         * Reads fields into this instance without clearing it, so values from an earlier parse
         * survive unless a tag overwrites them. Each tag is the field number shifted left three
         * bits ORed with the wire type, and the loop ends when readTag returns 0 at the end of the
         * input or of a nested message's length limit.
         */
        @Override
        public GenbandCallApi mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 signals that the current buffer or limit is used up, so parsing stops
                    // and returns this.
                    case 0:
                        return this;
                    // 16 is field 2 with wire type 0 (varint); if the field occurs again, the
                    // later value replaces the earlier one.
                    case 16: {
                        this.accountHandle = input.readInt32();
                        break;
                    }
                    case 26: {
                        // An existing makeCall is reused instead of replaced, so a repeated field
                        // 3, or a merge into an already populated object, merges into the earlier
                        // sub-message field by field.
                        if (this.makeCall == null) {
                            this.makeCall = new MakeCall();
                        }
                        // readMessage reads the length prefix, limits the reader to that many
                        // bytes, runs makeCall.mergeFrom, then restores the outer limit; a length
                        // running past the available data raises an exception.
                        input.readMessage(this.makeCall);
                        break;
                    }
                    // 34 is field 4 with wire type 2; rejectCall follows the same create-if-null,
                    // then merge rule.
                    case 34: {
                        if (this.rejectCall == null) {
                            this.rejectCall = new RejectCall();
                        }
                        input.readMessage(this.rejectCall);
                        break;
                    }
                    // 42 is field 5 with wire type 2, read into forwardCall.
                    case 42: {
                        if (this.forwardCall == null) {
                            this.forwardCall = new ForwardCall();
                        }
                        input.readMessage(this.forwardCall);
                        break;
                    }
                    // 50 is field 6 with wire type 2, read into placeOnHold.
                    case 50: {
                        if (this.placeOnHold == null) {
                            this.placeOnHold = new PlaceOnHold();
                        }
                        input.readMessage(this.placeOnHold);
                        break;
                    }
                    // 58 is field 7 with wire type 2, read into endCall.
                    case 58: {
                        if (this.endCall == null) {
                            this.endCall = new EndCall();
                        }
                        input.readMessage(this.endCall);
                        break;
                    }
                    // 66 is field 8 with wire type 2, read into conferenceCall.
                    case 66: {
                        if (this.conferenceCall == null) {
                            this.conferenceCall = new ConferenceCall();
                        }
                        input.readMessage(this.conferenceCall);
                        break;
                    }
                    // 74 is field 9 with wire type 2, read into subscribe.
                    case 74: {
                        if (this.subscribe == null) {
                            this.subscribe = new Subscribe();
                        }
                        input.readMessage(this.subscribe);
                        break;
                    }
                    // 82 is field 10 with wire type 2, read into extendSubscribtion.
                    case 82: {
                        if (this.extendSubscribtion == null) {
                            this.extendSubscribtion = new ExtendSubscribtion();
                        }
                        input.readMessage(this.extendSubscribtion);
                        break;
                    }
                    // 90 is field 11 with wire type 2; the parsed Unsubscribe is stored in the
                    // field named unsubcribe.
                    case 90: {
                        if (this.unsubcribe == null) {
                            this.unsubcribe = new Unsubscribe();
                        }
                        input.readMessage(this.unsubcribe);
                        break;
                    }
                    // 98 is field 12 with wire type 2, read into answerCall.
                    case 98: {
                        if (this.answerCall == null) {
                            this.answerCall = new AnswerCall();
                        }
                        input.readMessage(this.answerCall);
                        break;
                    }
                    // Any other tag is skipped by parseUnknownField and its value is not kept;
                    // this includes a known field number with an unexpected wire type, e.g. 18,
                    // which is field 2 sent length-delimited. It returns false on an end-group
                    // tag, which ends this message's parse.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh instance; MessageNano.mergeFrom throws
         * InvalidProtocolBufferNanoException when the bytes are malformed or the parse ended on an
         * end-group tag instead of at the end of the data.
         */
        public static GenbandCallApi parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GenbandCallApi(), data);
        }

        /**
         * Parses from an existing reader until readTag returns 0 or an end-group tag stops it;
         * unlike the byte-array form, it does not check which of the two ended the parse.
         */
        public static GenbandCallApi parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GenbandCallApi().mergeFrom(input);
        }

        /**
         * Request carried as field 9 of GenbandCallApi. It and the other nine request classes each
         * hold just an optional GenbandHeader in field 1 and GenbandBody in field 2, so their wire
         * forms are identical; only the enclosing field number tells which request was sent.
         */
        public static final class Subscribe extends MessageNano {

            private static volatile Subscribe[] _emptyArray;
            /**
             * Same double-checked lazy creation as the outer class; the array belongs to this
             * class, so it is a different object from every other class's empty array.
             */
            public static Subscribe[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Subscribe[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, null when absent; header and body are each written only when non-null.
             */
            public GenbandHeader header;
            public GenbandBody body;

            public Subscribe() {
                clear();
            }

            /**
             * Drops both references and marks the cached size stale; the GenbandHeader and
             * GenbandBody objects themselves are left untouched.
             */
            public Subscribe clear() {
                header = null;
                body = null;
                cachedSize = -1;
                return this;
            }

            /**
             * With both fields null nothing is written here, so an empty Subscribe is zero bytes
             * and the parent records it as just tag 74 followed by length 0.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.header != null) {
                    output.writeMessage(1, this.header);
                }
                if (this.body != null) {
                    output.writeMessage(2, this.body);
                }
                super.writeTo(output);
            }

            /**
             * Matches writeTo's two null checks. For example, a header with both strings empty is
             * 4 bytes (two tags, two zero lengths), so the header adds 1 tag byte + 1 length byte
             * + 4 = 6.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.header != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
                }
                if (this.body != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
                }
                return size;
            }

            /**
             * Tag 10 is field 1 and tag 18 is field 2, both wire type 2; an existing header or
             * body is merged into rather than replaced.
             */
            @Override
            public Subscribe mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            if (this.header == null) {
                                this.header = new GenbandHeader();
                            }
                            input.readMessage(this.header);
                            break;
                        }
                        case 18: {
                            if (this.body == null) {
                                this.body = new GenbandBody();
                            }
                            input.readMessage(this.body);
                            break;
                        }
                        // Unknown fields are skipped and lost, so re-serializing a parsed
                        // Subscribe drops anything the sender added beyond fields 1 and 2.
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Expects the bytes of a bare MakeCall-style message, not a GenbandCallApi envelope;
             * parsing an envelope here would skip every field except field 2 as unknown or wrongly
             * typed.
             */
            public static Subscribe parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Subscribe(), data);
            }

            public static Subscribe parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Subscribe().mergeFrom(input);
            }
        }

        /**
         * Request carried as field 3 of GenbandCallApi (tag 26), with the shared header-plus-body
         * layout.
         */
        public static final class MakeCall extends MessageNano {

            private static volatile MakeCall[] _emptyArray;
            /**
             * Returns this class's own zero-length array, created once under the shared lock.
             */
            public static MakeCall[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MakeCall[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Optional header, field 1; any non-null value is serialized whole via its own
             * writeTo.
             */
            public GenbandHeader header;
            public GenbandBody body;

            public MakeCall() {
                clear();
            }

            /**
             * Resets to the empty state, in which writeTo emits nothing for this message.
             */
            public MakeCall clear() {
                header = null;
                body = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Header before body, matching field numbers 1 and 2; a header-only MakeCall encodes
             * as tag 10, the header length, then the header bytes.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.header != null) {
                    output.writeMessage(1, this.header);
                }
                if (this.body != null) {
                    output.writeMessage(2, this.body);
                }
                super.writeTo(output);
            }

            /**
             * Returns 0 when both fields are null; each non-null field adds its tag, length varint
             * and body size.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.header != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
                }
                if (this.body != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
                }
                return size;
            }

            /**
             * Reads until the enclosing length limit or end of input returns tag 0; tags other
             * than 10 and 18 are skipped.
             */
            @Override
            public MakeCall mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            // Created on first sight of field 1 and reused afterwards, so two
                            // header fields in one input merge, the later string values replacing
                            // the earlier ones.
                            if (this.header == null) {
                                this.header = new GenbandHeader();
                            }
                            input.readMessage(this.header);
                            break;
                        }
                        case 18: {
                            if (this.body == null) {
                                this.body = new GenbandBody();
                            }
                            input.readMessage(this.body);
                            break;
                        }
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Builds a fresh MakeCall from a complete byte array; malformed input throws instead
             * of returning a partial object.
             */
            public static MakeCall parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MakeCall(), data);
            }

            public static MakeCall parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new MakeCall().mergeFrom(input);
            }
        }

        /**
         * Request carried as field 11 of GenbandCallApi (tag 90), same header-plus-body layout as
         * the other requests.
         */
        public static final class Unsubscribe extends MessageNano {

            private static volatile Unsubscribe[] _emptyArray;
            public static Unsubscribe[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Unsubscribe[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1 of this message; it and body are both optional, and no check ties them
             * together.
             */
            public GenbandHeader header;
            public GenbandBody body;

            public Unsubscribe() {
                clear();
            }

            /**
             * Called by the constructor and reusable to empty an instance before parsing new data
             * into it, since mergeFrom itself never clears.
             */
            public Unsubscribe clear() {
                header = null;
                body = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Emits nothing for null fields, so a default Unsubscribe writes zero bytes.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.header != null) {
                    output.writeMessage(1, this.header);
                }
                if (this.body != null) {
                    output.writeMessage(2, this.body);
                }
                super.writeTo(output);
            }

            /**
             * Kept in step with writeTo; the value is cached by getSerializedSize and used as this
             * message's length prefix in the parent.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.header != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
                }
                if (this.body != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
                }
                return size;
            }

            /**
             * Parses fields 1 and 2 in any order; each tag branch merges into an existing
             * sub-message if one is set.
             */
            @Override
            public Unsubscribe mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            if (this.header == null) {
                                this.header = new GenbandHeader();
                            }
                            input.readMessage(this.header);
                            break;
                        }
                        case 18: {
                            // Field 2 is created lazily only when tag 18 appears, so body stays
                            // null for input without it.
                            if (this.body == null) {
                                this.body = new GenbandBody();
                            }
                            input.readMessage(this.body);
                            break;
                        }
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Entry point for a standalone Unsubscribe byte array; throws
             * InvalidProtocolBufferNanoException on malformed input.
             */
            public static Unsubscribe parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Unsubscribe(), data);
            }

            public static Unsubscribe parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Unsubscribe().mergeFrom(input);
            }
        }

        /**
         * Request carried as field 4 of GenbandCallApi (tag 34), with the shared header-plus-body
         * layout.
         */
        public static final class RejectCall extends MessageNano {

            private static volatile RejectCall[] _emptyArray;
            /**
             * Lazily creates and then reuses one zero-length RejectCall array for all callers.
             */
            public static RejectCall[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RejectCall[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Optional header in field 1; null means the field is left out of the encoding
             * entirely.
             */
            public GenbandHeader header;
            public GenbandBody body;

            public RejectCall() {
                clear();
            }

            /**
             * Restores defaults so the instance encodes to nothing until fields are set again.
             */
            public RejectCall clear() {
                header = null;
                body = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes header and body only when present, header first to follow field order.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.header != null) {
                    output.writeMessage(1, this.header);
                }
                if (this.body != null) {
                    output.writeMessage(2, this.body);
                }
                super.writeTo(output);
            }

            /**
             * Adds nothing for null fields; any change to writeTo's conditions needs the same
             * change here.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.header != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
                }
                if (this.body != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
                }
                return size;
            }

            /**
             * Loop returns on tag 0 or when parseUnknownField reports an end-group tag.
             */
            @Override
            public RejectCall mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            // Creates the header only when field 1 first appears, then merges into
                            // it on later occurrences.
                            if (this.header == null) {
                                this.header = new GenbandHeader();
                            }
                            input.readMessage(this.header);
                            break;
                        }
                        case 18: {
                            if (this.body == null) {
                                this.body = new GenbandBody();
                            }
                            input.readMessage(this.body);
                            break;
                        }
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Wraps the bytes in a reader and parses into a new RejectCall, validating that
             * parsing reached the end.
             */
            public static RejectCall parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RejectCall(), data);
            }

            public static RejectCall parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RejectCall().mergeFrom(input);
            }
        }

        /**
         * Request carried as field 12 of GenbandCallApi (tag 98), with the shared header-plus-body
         * layout.
         */
        public static final class AnswerCall extends MessageNano {

            private static volatile AnswerCall[] _emptyArray;
            /**
             * Shared zero-length array for this class, created on first call.
             */
            public static AnswerCall[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AnswerCall[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1; when set, its two strings are written even if empty, because GenbandHeader
             * writes both unconditionally.
             */
            public GenbandHeader header;
            public GenbandBody body;

            public AnswerCall() {
                clear();
            }

            /**
             * Empties the message and invalidates the cached size.
             */
            public AnswerCall clear() {
                header = null;
                body = null;
                cachedSize = -1;
                return this;
            }

            /**
             * For header with userAgent "a" and empty authorization, this writes tag 10, length 5,
             * then the header's bytes 10,1,'a',18,0.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.header != null) {
                    output.writeMessage(1, this.header);
                }
                if (this.body != null) {
                    output.writeMessage(2, this.body);
                }
                super.writeTo(output);
            }

            /**
             * For the same example, the header counts 1 + 1 + 5 = 7 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.header != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
                }
                if (this.body != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
                }
                return size;
            }

            /**
             * Fields may arrive in any order or repeat; repeats are merged into the existing
             * sub-message.
             */
            @Override
            public AnswerCall mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            if (this.header == null) {
                                this.header = new GenbandHeader();
                            }
                            input.readMessage(this.header);
                            break;
                        }
                        case 18: {
                            if (this.body == null) {
                                this.body = new GenbandBody();
                            }
                            input.readMessage(this.body);
                            break;
                        }
                        // Fields outside 1 and 2 are skipped, not stored.
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a standalone AnswerCall from bytes into a new instance.
             */
            public static AnswerCall parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AnswerCall(), data);
            }

            public static AnswerCall parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AnswerCall().mergeFrom(input);
            }
        }

        /**
         * Request carried as field 10 of GenbandCallApi (tag 82), with the shared header-plus-body
         * layout.
         */
        public static final class ExtendSubscribtion extends MessageNano {

            private static volatile ExtendSubscribtion[] _emptyArray;
            /**
             * Lazily builds the empty array once under the shared lock.
             */
            public static ExtendSubscribtion[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ExtendSubscribtion[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Optional header, field 1, paired with an optional body in field 2.
             */
            public GenbandHeader header;
            public GenbandBody body;

            public ExtendSubscribtion() {
                clear();
            }

            /**
             * Nulls both references; any objects previously held are not cleared.
             */
            public ExtendSubscribtion clear() {
                header = null;
                body = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Null fields are left out, so the size here depends only on which of the two are set.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.header != null) {
                    output.writeMessage(1, this.header);
                }
                if (this.body != null) {
                    output.writeMessage(2, this.body);
                }
                super.writeTo(output);
            }

            /**
             * Matches writeTo; with only body set, the result is body's size plus its tag byte and
             * length prefix.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.header != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
                }
                if (this.body != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
                }
                return size;
            }

            /**
             * Reads fields 1 and 2 into this instance until the nested limit or end of input
             * yields tag 0.
             */
            @Override
            public ExtendSubscribtion mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            if (this.header == null) {
                                this.header = new GenbandHeader();
                            }
                            input.readMessage(this.header);
                            break;
                        }
                        case 18: {
                            // Body is created on first use and merged into on later occurrences of
                            // field 2.
                            if (this.body == null) {
                                this.body = new GenbandBody();
                            }
                            input.readMessage(this.body);
                            break;
                        }
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a standalone ExtendSubscribtion; parse errors surface as
             * InvalidProtocolBufferNanoException.
             */
            public static ExtendSubscribtion parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ExtendSubscribtion(), data);
            }

            public static ExtendSubscribtion parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ExtendSubscribtion().mergeFrom(input);
            }
        }

        /**
         * Request carried as field 5 of GenbandCallApi (tag 42), with the shared header-plus-body
         * layout.
         */
        public static final class ForwardCall extends MessageNano {

            private static volatile ForwardCall[] _emptyArray;
            /**
             * Returns the single shared empty ForwardCall array, created on first call.
             */
            public static ForwardCall[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ForwardCall[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1; null means absent, and parsing leaves it null unless tag 10 appears.
             */
            public GenbandHeader header;
            public GenbandBody body;

            public ForwardCall() {
                clear();
            }

            /**
             * Returns this so clear can be chained with field assignments.
             */
            public ForwardCall clear() {
                header = null;
                body = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes only fields that are set; no base-class content is expected in addition to
             * fields 1 and 2.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.header != null) {
                    output.writeMessage(1, this.header);
                }
                if (this.body != null) {
                    output.writeMessage(2, this.body);
                }
                super.writeTo(output);
            }

            /**
             * Sum of the present fields' encoded sizes, each including tag and length prefix.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.header != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
                }
                if (this.body != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
                }
                return size;
            }

            /**
             * Same tag dispatch as the other request classes: 10 for header, 18 for body, 0 to
             * stop.
             */
            @Override
            public ForwardCall mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            if (this.header == null) {
                                this.header = new GenbandHeader();
                            }
                            input.readMessage(this.header);
                            break;
                        }
                        case 18: {
                            // Body is allocated lazily only when field 2 is present in the input.
                            if (this.body == null) {
                                this.body = new GenbandBody();
                            }
                            input.readMessage(this.body);
                            break;
                        }
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses standalone ForwardCall bytes into a new instance.
             */
            public static ForwardCall parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ForwardCall(), data);
            }

            public static ForwardCall parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ForwardCall().mergeFrom(input);
            }
        }

        /**
         * Request carried as field 7 of GenbandCallApi (tag 58), with the shared header-plus-body
         * layout.
         */
        public static final class EndCall extends MessageNano {

            private static volatile EndCall[] _emptyArray;
            /**
             * Double-checked lazy creation of this class's empty array.
             */
            public static EndCall[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new EndCall[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Optional header in field 1.
             */
            public GenbandHeader header;
            public GenbandBody body;

            public EndCall() {
                clear();
            }

            /**
             * Brings the instance back to its just-constructed state.
             */
            public EndCall clear() {
                header = null;
                body = null;
                cachedSize = -1;
                return this;
            }

            /**
             * An EndCall with only a default header writes 6 bytes: tag 10, length 4, then the
             * header's four bytes.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.header != null) {
                    output.writeMessage(1, this.header);
                }
                if (this.body != null) {
                    output.writeMessage(2, this.body);
                }
                super.writeTo(output);
            }

            /**
             * For that example this returns 6, and the parent adds tag 58 and a length byte around
             * it.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.header != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
                }
                if (this.body != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
                }
                return size;
            }

            /**
             * Stops on tag 0; unknown tags are skipped until one of them is an end-group tag.
             */
            @Override
            public EndCall mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            if (this.header == null) {
                                this.header = new GenbandHeader();
                            }
                            input.readMessage(this.header);
                            break;
                        }
                        case 18: {
                            // Lazily creates the body, then reads its length-limited bytes into
                            // it.
                            if (this.body == null) {
                                this.body = new GenbandBody();
                            }
                            input.readMessage(this.body);
                            break;
                        }
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses standalone EndCall bytes, throwing on malformed input.
             */
            public static EndCall parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new EndCall(), data);
            }

            public static EndCall parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new EndCall().mergeFrom(input);
            }
        }

        /**
         * Request carried as field 8 of GenbandCallApi (tag 66), with the shared header-plus-body
         * layout.
         */
        public static final class ConferenceCall extends MessageNano {

            private static volatile ConferenceCall[] _emptyArray;
            /**
             * Shared empty ConferenceCall array, created on first request.
             */
            public static ConferenceCall[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConferenceCall[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1 header; like body, it is optional and checked for null before writing.
             */
            public GenbandHeader header;
            public GenbandBody body;

            public ConferenceCall() {
                clear();
            }

            /**
             * Resets both fields to null and marks the size as not yet computed.
             */
            public ConferenceCall clear() {
                header = null;
                body = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes in field order, each present field length-prefixed.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.header != null) {
                    output.writeMessage(1, this.header);
                }
                if (this.body != null) {
                    output.writeMessage(2, this.body);
                }
                super.writeTo(output);
            }

            /**
             * Kept consistent with writeTo so the parent's length prefix matches.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.header != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
                }
                if (this.body != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
                }
                return size;
            }

            /**
             * Merges fields 1 and 2 into this instance; anything else is skipped.
             */
            @Override
            public ConferenceCall mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            // Reuses an existing header, so repeated field 1 data merges into one
                            // object.
                            if (this.header == null) {
                                this.header = new GenbandHeader();
                            }
                            input.readMessage(this.header);
                            break;
                        }
                        case 18: {
                            if (this.body == null) {
                                this.body = new GenbandBody();
                            }
                            input.readMessage(this.body);
                            break;
                        }
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses standalone ConferenceCall bytes into a new instance.
             */
            public static ConferenceCall parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConferenceCall(), data);
            }

            public static ConferenceCall parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConferenceCall().mergeFrom(input);
            }
        }

        /**
         * Request carried as field 6 of GenbandCallApi (tag 50), with the shared header-plus-body
         * layout.
         */
        public static final class PlaceOnHold extends MessageNano {

            private static volatile PlaceOnHold[] _emptyArray;
            /**
             * Returns this class's lazily created empty array.
             */
            public static PlaceOnHold[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PlaceOnHold[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Optional header, field 1.
             */
            public GenbandHeader header;
            public GenbandBody body;

            public PlaceOnHold() {
                clear();
            }

            /**
             * Clears both fields; the instance then serializes to zero bytes.
             */
            public PlaceOnHold clear() {
                header = null;
                body = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Header goes out before body; null fields are not written.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.header != null) {
                    output.writeMessage(1, this.header);
                }
                if (this.body != null) {
                    output.writeMessage(2, this.body);
                }
                super.writeTo(output);
            }

            /**
             * Returns 0 for an empty PlaceOnHold, which still appears in the parent as 2 bytes:
             * tag 50 and length 0.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.header != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.header);
                }
                if (this.body != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.body);
                }
                return size;
            }

            /**
             * Reads tags until 0; unknown ones are skipped.
             */
            @Override
            public PlaceOnHold mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            if (this.header == null) {
                                this.header = new GenbandHeader();
                            }
                            input.readMessage(this.header);
                            break;
                        }
                        case 18: {
                            // Lazily creates the body when field 2 first appears.
                            if (this.body == null) {
                                this.body = new GenbandBody();
                            }
                            input.readMessage(this.body);
                            break;
                        }
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses standalone PlaceOnHold bytes into a new instance.
             */
            public static PlaceOnHold parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PlaceOnHold(), data);
            }

            public static PlaceOnHold parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new PlaceOnHold().mergeFrom(input);
            }
        }
    }

    /**
     * Event envelope with three int32 handles in fields 1 to 3 and an optional OnIncomingCommand
     * in field 4. All three handles are written unconditionally, so even an event with all handles
     * 0 and no command is six bytes.
     */
    public static final class GenbandCallEvents extends MessageNano {

        private static volatile GenbandCallEvents[] _emptyArray;
        /**
         * Lazily builds this class's empty array once under the shared lock.
         */
        public static GenbandCallEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GenbandCallEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Int32 field 1 (tag 8); like the other two handles it defaults to 0 and is sent even when
         * 0.
         */
        public int phoneHandle;
        public int accountHandle;
        public int subscriptionHandle;
        /**
         * Field 4; null means no command was sent, and nothing is written for it.
         */
        public OnIncomingCommand onIncomingCommand;

        public GenbandCallEvents() {
            clear();
        }

        /**
         * Zeroes the handles, drops the command and invalidates the cached size.
         */
        public GenbandCallEvents clear() {
            phoneHandle = 0;
            accountHandle = 0;
            subscriptionHandle = 0;
            onIncomingCommand = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Handles go out in field order 1, 2, 3; handles 1, 2 and 3 with no command give the
            // bytes 8,1,16,2,24,3.
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.accountHandle);
            output.writeInt32(3, this.subscriptionHandle);
            // The command is written as tag 34, its length, then its bytes, only when set.
            if (this.onIncomingCommand != null) {
                output.writeMessage(4, this.onIncomingCommand);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each handle adds one tag byte plus its varint length, from 1 byte for 0 to 127 up to
            // 10 bytes for negatives; the three are counted unconditionally to match writeTo.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.accountHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.subscriptionHandle);
            if (this.onIncomingCommand != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.onIncomingCommand);
            }
            return size;
        }

        @Override
        public GenbandCallEvents mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads fields in any order without clearing first; handle values are replaced by
            // later occurrences, the command is merged.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 with wire type 0 (varint).
                    case 8: {
                        this.phoneHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.accountHandle = input.readInt32();
                        break;
                    }
                    // 24 is field 3 with wire type 0.
                    case 24: {
                        this.subscriptionHandle = input.readInt32();
                        break;
                    }
                    // 34 is field 4 with wire type 2; an existing command is merged into, not
                    // replaced.
                    case 34: {
                        if (this.onIncomingCommand == null) {
                            this.onIncomingCommand = new OnIncomingCommand();
                        }
                        input.readMessage(this.onIncomingCommand);
                        break;
                    }
                    // Unknown tags, including handles sent with a non-varint wire type, are
                    // skipped.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete GenbandCallEvents byte array, throwing on malformed input.
         */
        public static GenbandCallEvents parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GenbandCallEvents(), data);
        }

        public static GenbandCallEvents parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GenbandCallEvents().mergeFrom(input);
        }

        /**
         * Wrapper holding one optional GenbandNotification in field 1. When notification is null
         * it serializes to nothing, and the parent still records its presence as tag 34 with
         * length 0, so after parsing onIncomingCommand is non-null but empty.
         */
        public static final class OnIncomingCommand extends MessageNano {

            private static volatile OnIncomingCommand[] _emptyArray;
            /**
             * Shared empty array for this class, created on first call.
             */
            public static OnIncomingCommand[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnIncomingCommand[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1; null until set or parsed.
             */
            public GenbandNotification notification;

            public OnIncomingCommand() {
                clear();
            }

            /**
             * Drops the notification and marks the cached size stale.
             */
            public OnIncomingCommand clear() {
                notification = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes the notification as tag 10, length, then its bytes, only when non-null.
                if (this.notification != null) {
                    output.writeMessage(1, this.notification);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // A default notification encodes as 4 bytes, so this adds 1 + 1 + 4 = 6.
                if (this.notification != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.notification);
                }
                return size;
            }

            @Override
            public OnIncomingCommand mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Reads field 1 and skips anything else until tag 0.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            // Reuses an existing notification, so repeated field 1 data merges,
                            // later strings replacing earlier ones.
                            if (this.notification == null) {
                                this.notification = new GenbandNotification();
                            }
                            input.readMessage(this.notification);
                            break;
                        }
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses standalone OnIncomingCommand bytes into a new instance.
             */
            public static OnIncomingCommand parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnIncomingCommand(), data);
            }

            public static OnIncomingCommand parseFrom(CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnIncomingCommand().mergeFrom(input);
            }
        }
    }

    /**
     * Two-string payload used as field 2 of every request class. url is written even when empty,
     * while body is skipped when it equals the empty string, so after a round trip an empty body
     * and a missing body look the same.
     */
    public static final class GenbandBody extends MessageNano {

        private static volatile GenbandBody[] _emptyArray;
        /**
         * Lazily creates the single empty GenbandBody array.
         */
        public static GenbandBody[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GenbandBody[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Defaults are set by clear; body must not be null before writeTo or size computation,
         * because both call equals on it.
         */
        public String url;
        public String body;

        public GenbandBody() {
            clear();
        }

        /**
         * Resets both strings to empty and invalidates the cached size.
         */
        public GenbandBody clear() {
            url = "";
            body = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Field 1 is written unconditionally, so an empty url still costs two bytes: tag 10
            // and length 0.
            output.writeString(1, this.url);
            // With url "a" and an empty body the whole message is three bytes: tag 10, length 1,
            // then the single UTF-8 byte of a.
            if (!this.body.equals("")) {
                output.writeString(2, this.body);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Matches the unconditional url write and the conditional body write in writeTo.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.url);
            if (!this.body.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.body);
            }
            return size;
        }

        @Override
        public GenbandBody mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads string fields, replacing any earlier value; unknown tags are skipped.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 with wire type 2; readString decodes the length-prefixed bytes
                    // as UTF-8.
                    case 10: {
                        this.url = input.readString();
                        break;
                    }
                    // 18 is field 2 with wire type 2; it overwrites body even if the new value is
                    // empty.
                    case 18: {
                        this.body = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses standalone GenbandBody bytes into a new instance.
         */
        public static GenbandBody parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GenbandBody(), data);
        }

        public static GenbandBody parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GenbandBody().mergeFrom(input);
        }
    }

    /**
     * Two-string message carried inside OnIncomingCommand. Unlike GenbandBody, both strings are
     * written even when empty, so a default instance is 4 bytes: two tags, each followed by a zero
     * length.
     */
    public static final class GenbandNotification extends MessageNano {

        private static volatile GenbandNotification[] _emptyArray;
        /**
         * Lazily creates the shared empty GenbandNotification array.
         */
        public static GenbandNotification[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GenbandNotification[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, a string that defaults to empty after clear.
         */
        public String header;
        public String body;

        public GenbandNotification() {
            clear();
        }

        /**
         * Resets both strings to empty and invalidates the cached size.
         */
        public GenbandNotification clear() {
            header = "";
            body = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Both fields are written with no emptiness check, in field order.
            output.writeString(1, this.header);
            output.writeString(2, this.body);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Counted unconditionally to match writeTo; each string adds a tag byte, its length
            // varint and its UTF-8 byte count.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.header);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.body);
            return size;
        }

        @Override
        public GenbandNotification mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads fields 1 and 2 as strings, later occurrences replacing earlier ones.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 with wire type 2.
                    case 10: {
                        this.header = input.readString();
                        break;
                    }
                    // 18 is field 2 with wire type 2.
                    case 18: {
                        this.body = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses standalone GenbandNotification bytes into a new instance.
         */
        public static GenbandNotification parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GenbandNotification(), data);
        }

        public static GenbandNotification parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GenbandNotification().mergeFrom(input);
        }
    }

    /**
     * Result code plus optional message. resultCode is always written as field 1, and
     * resultMessage as field 2 only when it differs from the empty string, so a default result
     * encodes as the two bytes 8, 0.
     */
    public static final class GenbandResult extends MessageNano {

        private static volatile GenbandResult[] _emptyArray;
        /**
         * Shared empty GenbandResult array, created on first call.
         */
        public static GenbandResult[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GenbandResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Int32 field 1; a negative code takes ten varint bytes on the wire.
         */
        public int resultCode;
        /**
         * Must not be null when writing or sizing, because both call equals on it.
         */
        public String resultMessage;

        public GenbandResult() {
            clear();
        }

        /**
         * Sets the code to 0, the message to empty and the cached size to stale.
         */
        public GenbandResult clear() {
            resultCode = 0;
            resultMessage = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Sent even when 0, so the receiver always gets an explicit code.
            output.writeInt32(1, this.resultCode);
            if (!this.resultMessage.equals("")) {
                output.writeString(2, this.resultMessage);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
            // Matches writeTo's skip of an empty message.
            if (!this.resultMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.resultMessage);
            }
            return size;
        }

        @Override
        public GenbandResult mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads the code and message, replacing earlier values; other tags are skipped.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 with wire type 0 (varint).
                    case 8: {
                        this.resultCode = input.readInt32();
                        break;
                    }
                    // 18 is field 2 with wire type 2.
                    case 18: {
                        this.resultMessage = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses standalone GenbandResult bytes into a new instance.
         */
        public static GenbandResult parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GenbandResult(), data);
        }

        public static GenbandResult parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GenbandResult().mergeFrom(input);
        }
    }

    /**
     * Two-string header used as field 1 of every request class. Both strings are written even when
     * empty, so a default header encodes as 4 bytes.
     */
    public static final class GenbandHeader extends MessageNano {

        private static volatile GenbandHeader[] _emptyArray;
        /**
         * Lazily creates the single empty GenbandHeader array.
         */
        public static GenbandHeader[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GenbandHeader[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; authorization is field 2. Both default to empty after clear.
         */
        public String userAgent;
        public String authorization;

        public GenbandHeader() {
            clear();
        }

        /**
         * Resets both strings to empty and marks the cached size stale.
         */
        public GenbandHeader clear() {
            userAgent = "";
            authorization = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Both fields are written unconditionally, in field order.
            output.writeString(1, this.userAgent);
            output.writeString(2, this.authorization);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Counted unconditionally to match writeTo; userAgent "a" with an empty authorization
            // gives 3 + 2 = 5 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.userAgent);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.authorization);
            return size;
        }

        @Override
        public GenbandHeader mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads both strings in any order; repeats replace earlier values.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 with wire type 2.
                    case 10: {
                        this.userAgent = input.readString();
                        break;
                    }
                    // 18 is field 2 with wire type 2.
                    case 18: {
                        this.authorization = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses standalone GenbandHeader bytes into a new instance.
         */
        public static GenbandHeader parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GenbandHeader(), data);
        }

        public static GenbandHeader parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GenbandHeader().mergeFrom(input);
        }
    }

    /**
     * Wrapper holding one optional GenbandResult in field 1; nothing is written when result is
     * null, and after parsing, result stays null unless tag 10 appears.
     */
    public static final class GenbandCallResult extends MessageNano {

        private static volatile GenbandCallResult[] _emptyArray;
        /**
         * Lazily creates the shared empty GenbandCallResult array.
         */
        public static GenbandCallResult[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GenbandCallResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; null means no result was set or received.
         */
        public GenbandResult result;

        public GenbandCallResult() {
            clear();
        }

        /**
         * Drops the result reference and invalidates the cached size.
         */
        public GenbandCallResult clear() {
            result = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A default result is 2 bytes, so a GenbandCallResult holding one writes 4: tag 10,
            // length 2, then 8, 0.
            if (this.result != null) {
                output.writeMessage(1, this.result);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For the same default result this returns 1 + 1 + 2 = 4.
            if (this.result != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
            }
            return size;
        }

        @Override
        public GenbandCallResult mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads field 1 and skips other tags until tag 0.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Reuses an existing result, so a second field 1 merges into it: its code
                        // replaces the earlier one, and its message does too whenever the later
                        // data carries field 2.
                        if (this.result == null) {
                            this.result = new GenbandResult();
                        }
                        input.readMessage(this.result);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete GenbandCallResult byte array, throwing
         * InvalidProtocolBufferNanoException on malformed input.
         */
        public static GenbandCallResult parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GenbandCallResult(), data);
        }

        /**
         * Parses from an existing reader into a new instance, stopping at tag 0 or an end-group
         * tag.
         */
        public static GenbandCallResult parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GenbandCallResult().mergeFrom(input);
        }
    }
}
