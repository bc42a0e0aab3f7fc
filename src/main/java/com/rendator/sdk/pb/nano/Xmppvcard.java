/*
 * Defines protocol buffer nano messages for an XMPP vCard module: a record of vCard fields, a
 * request envelope and an event envelope. Each class keeps its fields public, resets them in
 * clear(), sizes them in computeSerializedSize, writes them in writeTo and reads them back in
 * mergeFrom. Those three methods must list the same field numbers, wire types and null checks, or
 * a reader sees bytes that do not line up. The envelopes XmppVCardApi and XmppVCardEvents carry
 * int32 handles plus optional nested messages. On parse, each nested message is created the first
 * time its field appears and merged into on repeats. Static parseFrom helpers fill a fresh
 * instance, and emptyArray hands every caller one shared zero-length array per class.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * vCards (XEP-0054) of one XMPP account's contacts and of the account itself.
 */
public interface Xmppvcard {
    /**
     * Flat record of nine vCard values: string fields 1 to 7 and 9, plus byte field 8 for inline
     * photo data. It carries no handles and is nested inside VCardFetchedEvent at field 2.
     */
    public static final class XmppVCardDetail extends
            MessageNano {

        /**
         * Written once under the shared library lock and read without it; volatile makes the fully
         * built array visible to threads that skip the lock.
         */
        private static volatile XmppVCardDetail[] _emptyArray;
        /**
         * Double-checked lazy init: the outer null test avoids locking once the array exists, and
         * the inner test stops two threads that both saw null from each building one. Every caller
         * gets the same zero-length instance, which is harmless because it has no elements to
         * change.
         */
        public static XmppVCardDetail[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppVCardDetail[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * After clear() every string is empty, not null. A caller may set one to null to leave
         * that field out of the encoding entirely, since both the size pass and the write pass
         * skip null fields.
         */
        public String formattedName;
        public String nickname;
        public String firstName;
        public String lastName;
        public String email;
        public String phone;
        public String photoType;
        /**
         * Raw bytes rather than text, so they are sized and written with the bytes helpers instead
         * of the string ones.
         */
        public byte[] photoBinval;
        public String photoExtval;

        /**
         * Runs clear() so a new message starts with exactly the defaults a reset one has.
         */
        public XmppVCardDetail() {
            clear();
        }

        /**
         * Returns this so a reset can be chained, for example into mergeFrom when one instance is
         * reused across parses. The old contents are dropped, not merged.
         */
        public XmppVCardDetail clear() {
            formattedName = "";
            nickname = "";
            firstName = "";
            lastName = "";
            email = "";
            phone = "";
            photoType = "";
            // Defaults to the library's shared EMPTY_BYTES array rather than allocating a new one
            // per message.
            photoBinval = com.google.protobuf.nano.WireFormatNano.EMPTY_BYTES;
            photoExtval = "";
            // -1 marks the cached serialized size as stale, so the next size request recomputes it
            // instead of reusing one from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base class's count so this total stays in step with the
            // super.writeTo call at the end of writeTo.
            int size = super.computeSerializedSize();
            // These null checks mirror writeTo exactly. An empty string still counts: tag 10 takes
            // one byte and a zero length one more, so a cleared field adds 2 bytes. A 5-character
            // ASCII name adds 1 + 1 + 5 = 7.
            if (this.formattedName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.formattedName);
            }
            if (this.nickname != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.nickname);
            }
            if (this.firstName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.firstName);
            }
            if (this.lastName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.lastName);
            }
            if (this.email != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.email);
            }
            if (this.phone != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.phone);
            }
            if (this.photoType != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.photoType);
            }
            // Bytes use the same tag, length, payload shape as strings. A 1000-byte photo costs 1
            // tag byte, 2 length bytes (1000 needs two varint bytes) and 1000 payload bytes, 1003
            // in all.
            if (this.photoBinval != null) {
                size += CodedOutputByteBufferNano
                        .computeBytesSize(8, this.photoBinval);
            }
            if (this.photoExtval != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(9, this.photoExtval);
            }
            return size;
        }

        @Override
        public XmppVCardDetail mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads tags until the input ends or a field cannot be skipped. A repeated scalar
            // field overwrites the earlier value, so the last occurrence wins.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the buffer has no more data, which ends the message
                    // normally.
                    case 0:
                        return this;
                    // The library skips fields whose numbers are not listed below. If it returns
                    // false, parsing stops and the message read so far is returned. The default
                    // sits before the cases, but Java matches switch labels regardless of order.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Each tag is the field number shifted left three bits, ORed with the wire
                    // type: 10 = (1 << 3) | 2 is field 1 as a length-delimited string. The cases
                    // below follow the same rule up to 74 = (9 << 3) | 2.
                    case 10: {
                        this.formattedName = input.readString();
                        break;
                    }
                    case 18: {
                        this.nickname = input.readString();
                        break;
                    }
                    case 26: {
                        this.firstName = input.readString();
                        break;
                    }
                    case 34: {
                        this.lastName = input.readString();
                        break;
                    }
                    case 42: {
                        this.email = input.readString();
                        break;
                    }
                    case 50: {
                        this.phone = input.readString();
                        break;
                    }
                    case 58: {
                        this.photoType = input.readString();
                        break;
                    }
                    // 66 = (8 << 3) | 2: field 8 is length-delimited like the strings but read
                    // with readBytes, so no UTF-8 decoding is applied.
                    case 66: {
                        this.photoBinval = input.readBytes();
                        break;
                    }
                    case 74: {
                        this.photoExtval = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields go out in ascending number order, each only when non-null, matching the
            // checks in computeSerializedSize. A parser accepts any order, but keeping the two
            // lists identical keeps a nested copy's length prefix correct.
            if (this.formattedName != null) {
                output.writeString(1, this.formattedName);
            }
            if (this.nickname != null) {
                output.writeString(2, this.nickname);
            }
            if (this.firstName != null) {
                output.writeString(3, this.firstName);
            }
            if (this.lastName != null) {
                output.writeString(4, this.lastName);
            }
            if (this.email != null) {
                output.writeString(5, this.email);
            }
            if (this.phone != null) {
                output.writeString(6, this.phone);
            }
            if (this.photoType != null) {
                output.writeString(7, this.photoType);
            }
            if (this.photoBinval != null) {
                output.writeBytes(8, this.photoBinval);
            }
            if (this.photoExtval != null) {
                output.writeString(9, this.photoExtval);
            }
            // Base-class output comes last, after all known fields.
            super.writeTo(output);
        }

        /**
         * Treats the whole array as one message. MessageNano.mergeFrom reports malformed or
         * truncated data as InvalidProtocolBufferNanoException.
         */
        public static XmppVCardDetail parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppVCardDetail(), data);
        }

        /**
         * Reads from the stream's current position until a 0 tag or an unskippable field. A caller
         * reading it out of a larger stream has to bound the input first, as readMessage does for
         * nested messages.
         */
        public static XmppVCardDetail parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppVCardDetail().mergeFrom(input);
        }
    }

    /**
     * Request envelope. accountHandle at field 1 names the account, and each request kind sits in
     * its own optional message field: Create at 2 and FetchVCard at 3. A sub-message left null
     * adds no bytes.
     */
    public static final class XmppVCardApi extends
            MessageNano {

        /**
         * Carries only accountHandle at field 1, an int32 that is always written, even when 0.
         */
        public static final class Create extends
                MessageNano {

            private static volatile Create[] _emptyArray;
            /**
             * Same double-checked, shared-lock lazy init as XmppVCardDetail, giving all callers
             * one zero-length Create array.
             */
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
             * Plain int32 with no presence flag, so a reader cannot tell an explicit 0 on the wire
             * from a value that was never set.
             */
            public int accountHandle;

            public Create() {
                clear();
            }

            public Create clear() {
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Counted unconditionally: 1 tag byte plus the varint. Values 0 to 127 cost 2
                // bytes and 300 costs 3. Any negative value costs 11, because int32 negatives are
                // sign-extended to ten varint bytes.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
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
                        // 8 = (1 << 3) | 0 is field 1 as a varint. A field 1 sent with another
                        // wire type falls to the default branch and is skipped.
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
                // Written even when 0, unlike the null-guarded fields, so a default Create encodes
                // to exactly 2 bytes.
                output.writeInt32(1, this.accountHandle);
                super.writeTo(output);
            }

            /**
             * Builds a Create with default values, then fills it from data. Fields absent from
             * data keep those defaults.
             */
            public static Create parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Create(), data);
            }

            public static Create parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Create().mergeFrom(input);
            }
        }

        /**
         * Asks for the vCard of a contact (bare JID); it arrives as a VCardFetched event.
         */
        public static final class FetchVCard extends
                MessageNano {

            private static volatile FetchVCard[] _emptyArray;
            /**
             * One zero-length FetchVCard array shared by all callers, created under
             * InternalNano.LAZY_INIT_LOCK on first demand.
             */
            public static FetchVCard[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FetchVCard[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * vcardHandle at field 1 is always encoded; jid at field 2 only when non-null.
             */
            public int vcardHandle;
            /**
             * Stored and encoded exactly as given; this class performs no format check on it.
             */
            public String jid;

            public FetchVCard() {
                clear();
            }

            public FetchVCard clear() {
                vcardHandle = 0;
                jid = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // With the defaults, size is 2 for vcardHandle 0 plus 2 for the empty jid, 4 bytes
                // in total.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.vcardHandle);
                if (this.jid != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.jid);
                }
                return size;
            }

            @Override
            public FetchVCard mergeFrom(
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
                        // 8 and 18 decode as field 1 varint and field 2 length-delimited. A jid
                        // seen twice keeps the later one.
                        case 8: {
                            this.vcardHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.jid = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Order matches computeSerializedSize: the handle first, unconditionally, then jid
                // if non-null.
                output.writeInt32(1, this.vcardHandle);
                if (this.jid != null) {
                    output.writeString(2, this.jid);
                }
                super.writeTo(output);
            }

            public static FetchVCard parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FetchVCard(), data);
            }

            public static FetchVCard parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new FetchVCard().mergeFrom(input);
            }
        }

        private static volatile XmppVCardApi[] _emptyArray;
        /**
         * One shared zero-length envelope array, built lazily with the same double check as the
         * nested classes.
         */
        public static XmppVCardApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppVCardApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Always encoded at field 1, so the account travels with every request, even when both
         * sub-requests are null.
         */
        public int accountHandle;
        /**
         * Null means absent. clear() resets it to null rather than to an empty Create, so an unset
         * request adds no bytes.
         */
        public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardApi.Create create;
        public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardApi.FetchVCard fetchVCard;

        public XmppVCardApi() {
            clear();
        }

        public XmppVCardApi clear() {
            accountHandle = 0;
            // Dropping the references, not clearing the nested objects, means any other holder of
            // the old Create or FetchVCard keeps its values.
            create = null;
            fetchVCard = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Nested sizes include their tag and length prefix. With create set to a default
            // Create (2 bytes), field 2 adds 1 + 1 + 2 = 4, so the whole envelope with
            // accountHandle 0 is 6 bytes.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.accountHandle);
            if (this.create != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.create);
            }
            if (this.fetchVCard != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.fetchVCard);
            }
            return size;
        }

        @Override
        public XmppVCardApi mergeFrom(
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
                    // 18 = (2 << 3) | 2. The nested object is created only the first time. A later
                    // field 2 merges into the same Create, updating its fields one by one rather
                    // than replacing the whole message.
                    case 18: {
                        if (this.create == null) {
                            this.create = new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardApi.Create();
                        }
                        // readMessage limits reading to the length prefix, so the nested mergeFrom
                        // stops at its end instead of consuming the envelope's later fields.
                        input.readMessage(this.create);
                        break;
                    }
                    // 26 = (3 << 3) | 2, handled like field 2. When both sub-requests arrive in
                    // one envelope, both are kept.
                    case 26: {
                        if (this.fetchVCard == null) {
                            this.fetchVCard = new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardApi.FetchVCard();
                        }
                        input.readMessage(this.fetchVCard);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Handle first, then each sub-request in field order, each written if non-null
            // independently of the other.
            output.writeInt32(1, this.accountHandle);
            if (this.create != null) {
                output.writeMessage(2, this.create);
            }
            if (this.fetchVCard != null) {
                output.writeMessage(3, this.fetchVCard);
            }
            super.writeTo(output);
        }

        public static XmppVCardApi parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Decodes a request envelope from a complete byte array. Nested messages whose fields
            // are absent stay null.
            return MessageNano.mergeFrom(new XmppVCardApi(), data);
        }

        public static XmppVCardApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppVCardApi().mergeFrom(input);
        }
    }

    /**
     * Event envelope. It carries three int32 handles at fields 1 to 3, always present, and the
     * event payload in optional message fields: fetched vCard at 4, operation result at 5, error
     * at 6. A reader tells the kind apart by which payload is non-null.
     */
    public static final class XmppVCardEvents extends
            MessageNano {

        /**
         * Pairs the contact JID at field 1 with its vCard at field 2. detail stays null when the
         * event carried no field 2, so readers check it before use.
         */
        public static final class VCardFetchedEvent extends
                MessageNano {

            private static volatile VCardFetchedEvent[] _emptyArray;
            /**
             * Returns the single shared zero-length VCardFetchedEvent array; the volatile field
             * plus inner recheck keeps creation to one instance.
             */
            public static VCardFetchedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new VCardFetchedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String jid;
            /**
             * Holds a whole XmppVCardDetail. On parse it is built lazily and merged, so two detail
             * fields in one event combine, with later values winning per field.
             */
            public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail detail;

            public VCardFetchedEvent() {
                clear();
            }

            public VCardFetchedEvent clear() {
                jid = "";
                // Null, not an empty detail, so an unset vCard is left out of the encoding rather
                // than sent as nine empty fields.
                detail = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.jid != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.jid);
                }
                // A default detail counts 9 × 2 = 18 bytes of empty fields, so as field 2 it adds
                // 1 + 1 + 18 = 20.
                if (this.detail != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.detail);
                }
                return size;
            }

            @Override
            public VCardFetchedEvent mergeFrom(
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
                            this.jid = input.readString();
                            break;
                        }
                        // 18 = (2 << 3) | 2: detail is allocated only when missing, then filled
                        // through its own mergeFrom, bounded by readMessage.
                        case 18: {
                            if (this.detail == null) {
                                this.detail = new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail();
                            }
                            input.readMessage(this.detail);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.jid != null) {
                    output.writeString(1, this.jid);
                }
                // Written after jid, in the same order and under the same null check as the size
                // pass.
                if (this.detail != null) {
                    output.writeMessage(2, this.detail);
                }
                super.writeTo(output);
            }

            public static VCardFetchedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new VCardFetchedEvent(), data);
            }

            public static VCardFetchedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new VCardFetchedEvent().mergeFrom(input);
            }
        }

        /**
         * result is 0 on success.
         */
        public static final class VCardOperationResultEvent extends
                MessageNano {

            private static volatile VCardOperationResultEvent[] _emptyArray;
            /**
             * Shared zero-length VCardOperationResultEvent array, lazily created with the locked
             * double check.
             */
            public static VCardOperationResultEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new VCardOperationResultEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * type and result are raw int32 codes. No values for type are defined here, so they
             * pass through uninterpreted.
             */
            public int type;
            public int result;
            /**
             * jid at field 3 is sent only when non-null, while type and result are always written.
             */
            public String jid;

            public VCardOperationResultEvent() {
                clear();
            }

            public VCardOperationResultEvent clear() {
                type = 0;
                result = 0;
                jid = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Defaults encode as 2 + 2 + 2 = 6 bytes: two zero varints and an empty jid, each
                // with a one-byte tag.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.type);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.result);
                if (this.jid != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.jid);
                }
                return size;
            }

            @Override
            public VCardOperationResultEvent mergeFrom(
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
                            this.type = input.readInt32();
                            break;
                        }
                        // 16 = (2 << 3) | 0 is field 2 as a varint; 26 below is field 3,
                        // length-delimited.
                        case 16: {
                            this.result = input.readInt32();
                            break;
                        }
                        case 26: {
                            this.jid = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Both codes are written unconditionally, so a reader always receives result,
                // including the 0 value.
                output.writeInt32(1, this.type);
                output.writeInt32(2, this.result);
                if (this.jid != null) {
                    output.writeString(3, this.jid);
                }
                super.writeTo(output);
            }

            public static VCardOperationResultEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new VCardOperationResultEvent(), data);
            }

            public static VCardOperationResultEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new VCardOperationResultEvent().mergeFrom(input);
            }
        }

        /**
         * Carries one text field, errorText at field 1, sent whenever it is non-null.
         */
        public static final class ErrorEvent extends
                MessageNano {

            private static volatile ErrorEvent[] _emptyArray;
            /**
             * Lazily created, shared zero-length ErrorEvent array guarded by the library-wide init
             * lock.
             */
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

            public String errorText;

            public ErrorEvent() {
                clear();
            }

            public ErrorEvent clear() {
                // Empty by default, so a default ErrorEvent still encodes a 2-byte empty field 1.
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
                        // 10 = (1 << 3) | 2; any other tag is skipped by the default branch.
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
                if (this.errorText != null) {
                    output.writeString(1, this.errorText);
                }
                super.writeTo(output);
            }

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

        private static volatile XmppVCardEvents[] _emptyArray;
        /**
         * One zero-length XmppVCardEvents array for all callers, built on first request under the
         * shared lock.
         */
        public static XmppVCardEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppVCardEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Three int32 handles at fields 1 to 3, each always encoded, so a default envelope with no
         * payload costs 3 × 2 = 6 bytes.
         */
        public int phoneHandle;
        public int accountHandle;
        public int vcardHandle;
        /**
         * Event payloads. clear() sets all three to null, and parsing allocates only those whose
         * fields appear.
         */
        public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardFetchedEvent vCardFetched;
        public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardOperationResultEvent vCardOperationResult;
        public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.ErrorEvent error;

        public XmppVCardEvents() {
            clear();
        }

        public XmppVCardEvents clear() {
            phoneHandle = 0;
            accountHandle = 0;
            vcardHandle = 0;
            vCardFetched = null;
            vCardOperationResult = null;
            error = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.accountHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.vcardHandle);
            // Each present payload adds its tag, length prefix and own size. An empty ErrorEvent
            // (2 bytes) at field 6 adds 1 + 1 + 2 = 4.
            if (this.vCardFetched != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.vCardFetched);
            }
            if (this.vCardOperationResult != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.vCardOperationResult);
            }
            if (this.error != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.error);
            }
            return size;
        }

        @Override
        public XmppVCardEvents mergeFrom(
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
                    // 8, 16 and 24 are fields 1, 2 and 3 as varints; a repeated handle overwrites
                    // the earlier one.
                    case 8: {
                        this.phoneHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.accountHandle = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.vcardHandle = input.readInt32();
                        break;
                    }
                    // 34 = (4 << 3) | 2. Like the other payloads, it is created once and merged
                    // into on repeats.
                    case 34: {
                        if (this.vCardFetched == null) {
                            this.vCardFetched = new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardFetchedEvent();
                        }
                        input.readMessage(this.vCardFetched);
                        break;
                    }
                    // 42 = (5 << 3) | 2 is the operation result; 50 = (6 << 3) | 2 below is the
                    // error.
                    case 42: {
                        if (this.vCardOperationResult == null) {
                            this.vCardOperationResult = new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardOperationResultEvent();
                        }
                        input.readMessage(this.vCardOperationResult);
                        break;
                    }
                    case 50: {
                        if (this.error == null) {
                            this.error = new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.ErrorEvent();
                        }
                        input.readMessage(this.error);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Handles are always written first, then any non-null payloads in field order,
            // mirroring computeSerializedSize so a nested length prefix matches.
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.accountHandle);
            output.writeInt32(3, this.vcardHandle);
            if (this.vCardFetched != null) {
                output.writeMessage(4, this.vCardFetched);
            }
            if (this.vCardOperationResult != null) {
                output.writeMessage(5, this.vCardOperationResult);
            }
            if (this.error != null) {
                output.writeMessage(6, this.error);
            }
            super.writeTo(output);
        }

        public static XmppVCardEvents parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Decodes an event buffer. A truncated or malformed buffer raises
            // InvalidProtocolBufferNanoException instead of returning a partial envelope.
            return MessageNano.mergeFrom(new XmppVCardEvents(), data);
        }

        public static XmppVCardEvents parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppVCardEvents().mergeFrom(input);
        }
    }
}
