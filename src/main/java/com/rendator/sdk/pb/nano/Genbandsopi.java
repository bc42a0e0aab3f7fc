/*
 * Defines protocol buffer nano message classes for an address-book client: a contact record, a set
 * of connection settings, a command envelope and an event envelope, with small request and event
 * classes nested inside the two envelopes. Every class follows the same cycle. clear() resets the
 * fields and the cached size. computeSerializedSize() and writeTo() visit the same fields under
 * the same numbers, so the length prefix an enclosing message writes matches the bytes that
 * follow. mergeFrom() reads tags until its input or length limit runs out. Nested messages are
 * created lazily while parsing, and repeated fields grow by appending to what is already held.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The GENBAND SOPI address-book service: the personal address book (friends) of a SIP account,
 * its groups, searches of the global directory, and the account's authorized/banned/blocked users.
 */
public interface Genbandsopi {
    /**
     * Contact record with twelve string fields and one boolean, numbered 1 to 13 on the wire. It
     * is embedded as field 2 of AddAddressBookEntry, as field 3 of UpdateAddressBookEntry, and as
     * the repeated element of AddressBookUpdatedEvent and SearchGlobalAddressBookResultEvent.
     * clear() sets every string to "" and the writers skip only null, so a freshly built entry
     * still serializes all thirteen fields.
     */
    public static final class AddressBookEntry extends
            MessageNano {

        /**
         * Holds the zero-length array once it has been built. It is volatile so that a thread
         * which reads it as non-null also sees the finished array; the check in emptyArray() means
         * it is assigned at most once.
         */
        private static volatile AddressBookEntry[] _emptyArray;
        /**
         * Returns one zero-length AddressBookEntry array that every caller shares. clear() in
         * AddressBookUpdatedEvent and SearchGlobalAddressBookResultEvent uses it as the default
         * list, so those defaults are the same object; its length of zero means nothing can be
         * stored into it.
         */
        public static AddressBookEntry[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Two threads can both see null at the outer check, so the lock shared by the nano
                // library's lazy initializers puts them in turn. The inner check then lets only
                // the first one allocate.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddressBookEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String nickName;
        public String firstName;
        public String lastName;
        public boolean buddy;
        public String primaryContact;
        public String email;
        public String home;
        public String business;
        public String mobile;
        public String pager;
        public String fax;
        public String photoURL;
        public String group;

        /**
         * Delegates to clear(), so a new entry starts with "" strings, buddy false and no cached
         * size rather than Java's null defaults.
         */
        public AddressBookEntry() {
            clear();
        }

        /**
         * Resets every field and returns this so calls can be chained. mergeFrom() overwrites only
         * the fields present in its input, so an instance reused for a second parse should be
         * cleared first or it keeps values from the first one.
         */
        public AddressBookEntry clear() {
            nickName = "";
            firstName = "";
            lastName = "";
            buddy = false;
            primaryContact = "";
            email = "";
            home = "";
            business = "";
            mobile = "";
            pager = "";
            fax = "";
            photoURL = "";
            group = "";
            // -1 marks the cached serialized size as unknown, so the next size request recomputes
            // it instead of returning a figure from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Only null is skipped, so an empty string still costs two bytes: its tag and a zero
            // length.
            if (this.nickName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.nickName);
            }
            if (this.firstName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.firstName);
            }
            if (this.lastName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.lastName);
            }
            // The boolean is counted without a condition: a tag byte plus one value byte, 2 bytes
            // whether buddy is true or false.
            size += CodedOutputByteBufferNano
                    .computeBoolSize(4, this.buddy);
            if (this.primaryContact != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.primaryContact);
            }
            if (this.email != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.email);
            }
            if (this.home != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.home);
            }
            if (this.business != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(8, this.business);
            }
            if (this.mobile != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(9, this.mobile);
            }
            if (this.pager != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(10, this.pager);
            }
            if (this.fax != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(11, this.fax);
            }
            if (this.photoURL != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(12, this.photoURL);
            }
            if (this.group != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(13, this.group);
            }
            return size;
        }

        /**
         * Reads one tag after another, stores each known field and lets the library skip unknown
         * ones. A field that appears twice keeps its last value. Fields missing from the input
         * keep whatever this instance already held, which is what makes this a merge rather than a
         * fresh parse.
         */
        @Override
        public AddressBookEntry mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag() returns 0 once the input is exhausted or, inside readMessage(),
                    // once the nested length limit is reached, so the message is complete.
                    case 0:
                        return this;
                    // Tags not listed below are skipped by the library. parseUnknownField returns
                    // false on an end-group tag, which ends this message early. The default label
                    // comes first, but Java still matches the explicit case labels, so their order
                    // has no effect.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Each tag is the field number shifted left three bits, plus the wire type: 10
                    // = (1 << 3) | 2, field 1 as a length-delimited string.
                    case 10: {
                        this.nickName = input.readString();
                        break;
                    }
                    case 18: {
                        this.firstName = input.readString();
                        break;
                    }
                    case 26: {
                        this.lastName = input.readString();
                        break;
                    }
                    // 32 = (4 << 3) | 0 is field 4 as a varint. readBool() treats any non-zero
                    // varint as true.
                    case 32: {
                        this.buddy = input.readBool();
                        break;
                    }
                    case 42: {
                        this.primaryContact = input.readString();
                        break;
                    }
                    case 50: {
                        this.email = input.readString();
                        break;
                    }
                    case 58: {
                        this.home = input.readString();
                        break;
                    }
                    case 66: {
                        this.business = input.readString();
                        break;
                    }
                    case 74: {
                        this.mobile = input.readString();
                        break;
                    }
                    case 82: {
                        this.pager = input.readString();
                        break;
                    }
                    case 90: {
                        this.fax = input.readString();
                        break;
                    }
                    case 98: {
                        this.photoURL = input.readString();
                        break;
                    }
                    // 106 = (13 << 3) | 2 is the highest field. The field numbers used here must
                    // stay in step with computeSerializedSize() and writeTo().
                    case 106: {
                        this.group = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Writes the fields in ascending number order with the same null checks used for sizing. A
         * mismatch would make the length prefix written by an enclosing message disagree with the
         * bytes that follow.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.nickName != null) {
                output.writeString(1, this.nickName);
            }
            if (this.firstName != null) {
                output.writeString(2, this.firstName);
            }
            if (this.lastName != null) {
                output.writeString(3, this.lastName);
            }
            // The boolean is written without a condition, matching the 2 bytes always counted for
            // it.
            output.writeBool(4, this.buddy);
            if (this.primaryContact != null) {
                output.writeString(5, this.primaryContact);
            }
            if (this.email != null) {
                output.writeString(6, this.email);
            }
            if (this.home != null) {
                output.writeString(7, this.home);
            }
            if (this.business != null) {
                output.writeString(8, this.business);
            }
            if (this.mobile != null) {
                output.writeString(9, this.mobile);
            }
            if (this.pager != null) {
                output.writeString(10, this.pager);
            }
            if (this.fax != null) {
                output.writeString(11, this.fax);
            }
            if (this.photoURL != null) {
                output.writeString(12, this.photoURL);
            }
            if (this.group != null) {
                output.writeString(13, this.group);
            }
            // Any output from the MessageNano base class follows the declared fields.
            super.writeTo(output);
        }

        /**
         * Parses a complete byte array into a new entry. The library helper throws
         * InvalidProtocolBufferNanoException when the bytes are malformed or truncated.
         */
        public static AddressBookEntry parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddressBookEntry(), data);
        }

        /**
         * Reads from a stream that is already positioned, up to its end or its current limit, so
         * the caller decides how much input belongs to this message.
         */
        public static AddressBookEntry parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AddressBookEntry().mergeFrom(input);
        }
    }

    /**
     * Settings carried inside CreateClient: four strings at fields 1 to 4 and a boolean at field
     * 5. The class only holds and encodes these values; nothing here checks their content.
     */
    public static final class GenbandSopiClientSettings extends
            MessageNano {

        /**
         * Holds this type's zero-length array once emptyArray() has built it.
         */
        private static volatile GenbandSopiClientSettings[] _emptyArray;
        /**
         * Uses the same lock-guarded lazy pattern as AddressBookEntry.emptyArray(). The returned
         * array is shared, so it only serves as a read-only default.
         */
        public static GenbandSopiClientSettings[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GenbandSopiClientSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String username;
        public String password;
        public String userAgent;
        public String serverUrl;
        /**
         * Encoded as field 5 with a varint, like AddressBookEntry.buddy, so it is always present
         * on the wire.
         */
        public boolean ignoreCertValidation;

        /**
         * Starts from clear(), so every string is "" and never null unless a caller assigns null.
         */
        public GenbandSopiClientSettings() {
            clear();
        }

        /**
         * Resets all five fields and the size cache, then returns this so construction and reuse
         * can be chained.
         */
        public GenbandSopiClientSettings clear() {
            username = "";
            password = "";
            userAgent = "";
            serverUrl = "";
            ignoreCertValidation = false;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.username != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.username);
            }
            if (this.password != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.password);
            }
            if (this.userAgent != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.userAgent);
            }
            if (this.serverUrl != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.serverUrl);
            }
            // Counted even when false, matching the unconditional write of field 5.
            size += CodedOutputByteBufferNano
                    .computeBoolSize(5, this.ignoreCertValidation);
            return size;
        }

        @Override
        public GenbandSopiClientSettings mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tags 10, 18, 26 and 34 are fields 1 to 4 as strings, and 40 = (5 << 3) | 0 is the
            // boolean. Anything else goes to the skip branch, and tag 0 ends the loop.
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
                        this.username = input.readString();
                        break;
                    }
                    case 18: {
                        this.password = input.readString();
                        break;
                    }
                    case 26: {
                        this.userAgent = input.readString();
                        break;
                    }
                    case 34: {
                        this.serverUrl = input.readString();
                        break;
                    }
                    // A second occurrence of tag 40 replaces the earlier value.
                    case 40: {
                        this.ignoreCertValidation = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Writes fields 1 to 5 in order. A null string is the only way to leave a field off the
         * wire; ignoreCertValidation always appears.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.username != null) {
                output.writeString(1, this.username);
            }
            if (this.password != null) {
                output.writeString(2, this.password);
            }
            if (this.userAgent != null) {
                output.writeString(3, this.userAgent);
            }
            if (this.serverUrl != null) {
                output.writeString(4, this.serverUrl);
            }
            output.writeBool(5, this.ignoreCertValidation);
            super.writeTo(output);
        }

        /**
         * Parses a full byte array into a new settings object and throws
         * InvalidProtocolBufferNanoException on malformed input.
         */
        public static GenbandSopiClientSettings parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GenbandSopiClientSettings(), data);
        }

        /**
         * Reads up to the stream's end or limit into a fresh instance, so earlier values cannot
         * leak in.
         */
        public static GenbandSopiClientSettings parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GenbandSopiClientSettings().mergeFrom(input);
        }
    }

    /**
     * Command envelope with ten optional sub-message fields, numbered 1 to 10, each a request
     * class defined below. Nothing here limits a message to one command: every non-null field is
     * sized and written, and a reader can find several set at once. The request classes carry
     * integer handles and have no range checks.
     */
    public static final class GenbandSopiApi extends
            MessageNano {

        /**
         * Request carrying one int32 accountHandle at field 1, held in field 1 of the envelope.
         * The handle is always written, so even the default 0 costs two bytes.
         */
        public static final class SetSubscriptionHandler extends
                MessageNano {

            private static volatile SetSubscriptionHandler[] _emptyArray;
            public static SetSubscriptionHandler[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetSubscriptionHandler[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * No range is enforced. A negative value is encoded as a ten-byte sign-extended
             * varint, so it costs far more than a small positive one.
             */
            public int accountHandle;

            public SetSubscriptionHandler() {
                clear();
            }

            public SetSubscriptionHandler clear() {
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * A tag byte plus a varint: accountHandle 5 gives 1 + 1 = 2 bytes, 300 gives 1 + 2 = 3
             * bytes and -1 gives 1 + 10 = 11 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                return size;
            }

            /**
             * Tag 8 = (1 << 3) | 0 carries the handle as a varint. If it appears more than once,
             * the last value wins.
             */
            @Override
            public SetSubscriptionHandler mergeFrom(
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
                    }
                }
            }

            /**
             * Writes the handle without a condition, so a zero handle is sent explicitly rather
             * than left out.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                super.writeTo(output);
            }

            /**
             * Parses a whole byte array into a new instance; malformed bytes raise
             * InvalidProtocolBufferNanoException.
             */
            public static SetSubscriptionHandler parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetSubscriptionHandler(), data);
            }

            /**
             * Parses from a positioned stream into a fresh instance, up to the stream's end or
             * limit.
             */
            public static SetSubscriptionHandler parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetSubscriptionHandler().mergeFrom(input);
            }
        }

        /**
         * Request wrapping one GenbandSopiClientSettings as field 1, held in field 2 of the
         * envelope. settings is null after clear(), and while it is null the field is left out of
         * both the size and the output.
         */
        public static final class CreateClient extends
                MessageNano {

            private static volatile CreateClient[] _emptyArray;
            public static CreateClient[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateClient[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Owned by this message once it is parsed in. Later merges update this same object
             * rather than replacing it.
             */
            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiClientSettings settings;

            public CreateClient() {
                clear();
            }

            /**
             * Uses null rather than a new instance, so a cleared CreateClient has no bytes of its
             * own.
             */
            public CreateClient clear() {
                settings = null;
                cachedSize = -1;
                return this;
            }

            /**
             * A nested message costs its tag, a varint of its own size, and that size. With
             * default settings (10 bytes) this is 1 + 1 + 10 = 12 bytes. The library caches the
             * inner size while computing it, so settings should not change between sizing and
             * writing.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.settings != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.settings);
                }
                return size;
            }

            @Override
            public CreateClient mergeFrom(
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
                        // If settings already exists, the incoming bytes are merged into it, so a
                        // second occurrence of field 1 updates only the settings it contains.
                        // readMessage() limits the nested read to the declared length and restores
                        // the outer limit afterwards.
                        case 10: {
                            if (this.settings == null) {
                                this.settings = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiClientSettings();
                            }
                            // The inner mergeFrom() returns when the nested length is used up, and
                            // control then comes back to this loop for the next outer tag.
                            input.readMessage(this.settings);
                            break;
                        }
                    }
                }
            }

            /**
             * Writes the nested settings with their length prefix only when they are present. The
             * output matches computeSerializedSize() for both the null and the non-null case.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.settings != null) {
                    output.writeMessage(1, this.settings);
                }
                super.writeTo(output);
            }

            /**
             * Parses a byte array into a new CreateClient, creating settings only if field 1 is
             * present.
             */
            public static CreateClient parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreateClient(), data);
            }

            /**
             * Stream form of parseFrom; the result's settings stay null when the input has no
             * field 1.
             */
            public static CreateClient parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new CreateClient().mergeFrom(input);
            }
        }

        /**
         * Request holding one clientHandle at field 1, held in field 3 of the envelope. The handle
         * is written even when it is zero.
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
             * Plain int32 with no range check; negative values take ten varint bytes on the wire.
             */
            public int clientHandle;

            public Destroy() {
                clear();
            }

            public Destroy clear() {
                clientHandle = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * For a small non-negative handle this comes to 2 bytes, a tag plus one varint byte.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.clientHandle);
                return size;
            }

            /**
             * Tag 8 sets clientHandle, overwriting any earlier value. Other tags are skipped, so
             * extra fields from a wider sender do not cause an error.
             */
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
                        case 8: {
                            this.clientHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Written without a condition, in step with computeSerializedSize().
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.clientHandle);
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a fresh Destroy; malformed input throws
             * InvalidProtocolBufferNanoException.
             */
            public static Destroy parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Destroy(), data);
            }

            /**
             * Stream parse into a fresh Destroy, up to the stream's end or limit.
             */
            public static Destroy parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Destroy().mergeFrom(input);
            }
        }

        /**
         * Request with two int32 handles: clientHandle at field 1 (tag 8) and accountHandle at
         * field 2 (tag 16 = (2 << 3) | 0). Both are written even when zero. It is held in field 4
         * of the envelope.
         */
        public static final class Subscribe extends
                MessageNano {

            private static volatile Subscribe[] _emptyArray;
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

            public int clientHandle;
            /**
             * Encoded the same way as clientHandle, but under field 2, so the two cannot be
             * swapped on the wire without changing the meaning.
             */
            public int accountHandle;

            public Subscribe() {
                clear();
            }

            public Subscribe clear() {
                clientHandle = 0;
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.clientHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.accountHandle);
                return size;
            }

            @Override
            public Subscribe mergeFrom(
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
                            this.clientHandle = input.readInt32();
                            break;
                        }
                        // 16 = (2 << 3) | 0, the varint for accountHandle.
                        case 16: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Handles go out in field order, 1 then 2; readers accept either order, since
             * mergeFrom() dispatches on the tag.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.clientHandle);
                output.writeInt32(2, this.accountHandle);
                super.writeTo(output);
            }

            public static Subscribe parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Subscribe(), data);
            }

            public static Subscribe parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Subscribe().mergeFrom(input);
            }
        }

        /**
         * Same layout as Destroy: a single clientHandle at field 1. The two differ only in the
         * envelope field that holds them, 5 here against 3 for Destroy.
         */
        public static final class Unsubscribe extends
                MessageNano {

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
             * Written without a condition and read from tag 8; no range is enforced.
             */
            public int clientHandle;

            public Unsubscribe() {
                clear();
            }

            public Unsubscribe clear() {
                clientHandle = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * 2 bytes for a handle from 0 to 127, one more byte for each further seven bits.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.clientHandle);
                return size;
            }

            @Override
            public Unsubscribe mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Only tag 8 is recognised. Any other field is skipped, and tag 0 ends the
                // message.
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
                            this.clientHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Emits only the handle, so a default Unsubscribe encodes to the two bytes 8 and 0.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.clientHandle);
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a new Unsubscribe.
             */
            public static Unsubscribe parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Unsubscribe(), data);
            }

            /**
             * Stream parse into a new Unsubscribe.
             */
            public static Unsubscribe parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Unsubscribe().mergeFrom(input);
            }
        }

        /**
         * Request holding only clientHandle at field 1, carried as field 6 (tag 50) of the
         * envelope.
         */
        public static final class RequestAddressBook extends
                MessageNano {

            private static volatile RequestAddressBook[] _emptyArray;
            public static RequestAddressBook[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RequestAddressBook[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * The handle this request refers to. It is always encoded, including 0.
             */
            public int clientHandle;

            public RequestAddressBook() {
                clear();
            }

            public RequestAddressBook clear() {
                clientHandle = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Tag plus varint, the same as the other single-handle requests.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.clientHandle);
                return size;
            }

            @Override
            public RequestAddressBook mergeFrom(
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
                        // Varint field 1. A repeated tag overwrites the earlier value.
                        case 8: {
                            this.clientHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * The handle is always written, so the size matches computeSerializedSize() without
             * any condition.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.clientHandle);
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a new RequestAddressBook.
             */
            public static RequestAddressBook parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RequestAddressBook(), data);
            }

            /**
             * Stream parse into a new RequestAddressBook.
             */
            public static RequestAddressBook parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RequestAddressBook().mergeFrom(input);
            }
        }

        /**
         * Request pairing a clientHandle (field 1) with an optional AddressBookEntry (field 2),
         * held in field 7 of the envelope. When entry is null only the handle is serialized.
         */
        public static final class AddAddressBookEntry extends
                MessageNano {

            private static volatile AddAddressBookEntry[] _emptyArray;
            public static AddAddressBookEntry[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AddAddressBookEntry[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int clientHandle;
            /**
             * Null until it is set or parsed; a parsed entry is built lazily the first time tag 18
             * appears.
             */
            public com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry entry;

            public AddAddressBookEntry() {
                clear();
            }

            public AddAddressBookEntry clear() {
                clientHandle = 0;
                entry = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Example with handle 1 and a default entry: the entry is 12 × 2 + 2 = 26 bytes, so
             * field 2 costs 1 + 1 + 26 = 28 and the total is 2 + 28 = 30 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.clientHandle);
                if (this.entry != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.entry);
                }
                return size;
            }

            @Override
            public AddAddressBookEntry mergeFrom(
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
                            this.clientHandle = input.readInt32();
                            break;
                        }
                        // 18 = (2 << 3) | 2. An existing entry is merged into rather than
                        // replaced, so any entry field not present in the new bytes keeps its old
                        // value.
                        case 18: {
                            if (this.entry == null) {
                                this.entry = new com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry();
                            }
                            input.readMessage(this.entry);
                            break;
                        }
                    }
                }
            }

            /**
             * Handle first, then the framed entry if one is set; the null check matches the one in
             * sizing.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.clientHandle);
                if (this.entry != null) {
                    output.writeMessage(2, this.entry);
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse; entry stays null unless field 2 is present.
             */
            public static AddAddressBookEntry parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AddAddressBookEntry(), data);
            }

            /**
             * Stream parse into a fresh instance, so no earlier entry is merged into.
             */
            public static AddAddressBookEntry parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AddAddressBookEntry().mergeFrom(input);
            }
        }

        /**
         * nickname names the entry to replace.
         */
        public static final class UpdateAddressBookEntry extends
                MessageNano {

            /**
             * Holds this type's zero-length array once emptyArray() has built it; it is shared by
             * every caller.
             */
            private static volatile UpdateAddressBookEntry[] _emptyArray;
            public static UpdateAddressBookEntry[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new UpdateAddressBookEntry[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * clientHandle is field 1, nickname is field 2 and the replacement entry is field 3;
             * the envelope holds this request in field 8.
             */
            public int clientHandle;
            /**
             * Kept apart from entry.nickName, so the two can hold different values; each is
             * encoded under its own field.
             */
            public String nickname;
            public com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry entry;

            public UpdateAddressBookEntry() {
                clear();
            }

            public UpdateAddressBookEntry clear() {
                clientHandle = 0;
                nickname = "";
                entry = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Sums the handle, the nickname and the entry. With handle 0, nickname "Bo" and entry
             * null this is 2 + (1 + 1 + 2) = 6 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.clientHandle);
                if (this.nickname != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.nickname);
                }
                if (this.entry != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(3, this.entry);
                }
                return size;
            }

            @Override
            public UpdateAddressBookEntry mergeFrom(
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
                            this.clientHandle = input.readInt32();
                            break;
                        }
                        // 18 = (2 << 3) | 2, the nickname string. The last occurrence wins.
                        case 18: {
                            this.nickname = input.readString();
                            break;
                        }
                        // 26 = (3 << 3) | 2. The entry is created on first sight and merged into
                        // on later occurrences.
                        case 26: {
                            if (this.entry == null) {
                                this.entry = new com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry();
                            }
                            input.readMessage(this.entry);
                            break;
                        }
                    }
                }
            }

            /**
             * Fields go out in number order, with the same two null checks used for sizing.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.clientHandle);
                if (this.nickname != null) {
                    output.writeString(2, this.nickname);
                }
                if (this.entry != null) {
                    output.writeMessage(3, this.entry);
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a new UpdateAddressBookEntry.
             */
            public static UpdateAddressBookEntry parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new UpdateAddressBookEntry(), data);
            }

            /**
             * Stream parse into a new UpdateAddressBookEntry.
             */
            public static UpdateAddressBookEntry parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new UpdateAddressBookEntry().mergeFrom(input);
            }
        }

        /**
         * Request with clientHandle and a nickname only, held in field 9 of the envelope. Unlike
         * UpdateAddressBookEntry it has no entry payload.
         */
        public static final class DeleteAddressBookEntry extends
                MessageNano {

            private static volatile DeleteAddressBookEntry[] _emptyArray;
            public static DeleteAddressBookEntry[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new DeleteAddressBookEntry[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int clientHandle;
            /**
             * Defaults to "" after clear(), and "" is still written as a two-byte empty string.
             */
            public String nickname;

            public DeleteAddressBookEntry() {
                clear();
            }

            public DeleteAddressBookEntry clear() {
                clientHandle = 0;
                nickname = "";
                cachedSize = -1;
                return this;
            }

            /**
             * Example: handle 3 and nickname "Al" give 2 + (1 + 1 + 2) = 6 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.clientHandle);
                if (this.nickname != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.nickname);
                }
                return size;
            }

            @Override
            public DeleteAddressBookEntry mergeFrom(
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
                            this.clientHandle = input.readInt32();
                            break;
                        }
                        // Tag 18 reads the nickname string; repeated tags overwrite it.
                        case 18: {
                            this.nickname = input.readString();
                            break;
                        }
                    }
                }
            }

            /**
             * Handle, then the nickname if it is not null.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.clientHandle);
                if (this.nickname != null) {
                    output.writeString(2, this.nickname);
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a new DeleteAddressBookEntry.
             */
            public static DeleteAddressBookEntry parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new DeleteAddressBookEntry(), data);
            }

            /**
             * Stream parse into a new DeleteAddressBookEntry.
             */
            public static DeleteAddressBookEntry parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new DeleteAddressBookEntry().mergeFrom(input);
            }
        }

        /**
         * Request with clientHandle (field 1), the search text (field 2) and maxResults (field 3,
         * tag 24 = (3 << 3) | 0), held in field 10 of the envelope.
         */
        public static final class SearchGlobalDirectory extends
                MessageNano {

            private static volatile SearchGlobalDirectory[] _emptyArray;
            public static SearchGlobalDirectory[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SearchGlobalDirectory[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int clientHandle;
            /**
             * Defaults to "" and is written whenever it is not null, so an empty search is sent
             * explicitly.
             */
            public String search;
            /**
             * Plain int32 with no bound applied here. The default 0 is still written, and a
             * negative value takes ten varint bytes.
             */
            public int maxResults;

            public SearchGlobalDirectory() {
                clear();
            }

            public SearchGlobalDirectory clear() {
                clientHandle = 0;
                search = "";
                maxResults = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.clientHandle);
                if (this.search != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.search);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.maxResults);
                return size;
            }

            @Override
            public SearchGlobalDirectory mergeFrom(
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
                            this.clientHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.search = input.readString();
                            break;
                        }
                        // 24 = (3 << 3) | 0, the varint for maxResults.
                        case 24: {
                            this.maxResults = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Writes fields 1, 2 and 3 in order; only the string has a null check.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.clientHandle);
                if (this.search != null) {
                    output.writeString(2, this.search);
                }
                output.writeInt32(3, this.maxResults);
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a new SearchGlobalDirectory.
             */
            public static SearchGlobalDirectory parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SearchGlobalDirectory(), data);
            }

            /**
             * Stream parse into a new SearchGlobalDirectory.
             */
            public static SearchGlobalDirectory parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SearchGlobalDirectory().mergeFrom(input);
            }
        }

        /**
         * Holds the envelope's own zero-length array once it has been built.
         */
        private static volatile GenbandSopiApi[] _emptyArray;
        /**
         * Built lazily under the shared nano lock, and returned shared on every call.
         */
        public static GenbandSopiApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GenbandSopiApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Each of the ten command fields defaults to null and is written only when set. They
         * always go out in field order 1 to 10, whichever one the caller filled.
         */
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.SetSubscriptionHandler setSubscriptionHandler;
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.CreateClient createClient;
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.Destroy destroy;
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.Subscribe subscribe;
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.Unsubscribe unsubscribe;
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.RequestAddressBook requestAddressBook;
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.AddAddressBookEntry addAddressBookEntry;
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.UpdateAddressBookEntry updateAddressBookEntry;
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.DeleteAddressBookEntry deleteAddressBookEntry;
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.SearchGlobalDirectory searchGlobalDirectory;

        public GenbandSopiApi() {
            clear();
        }

        /**
         * Nulls all ten commands, so a cleared envelope serializes to nothing beyond any
         * base-class output.
         */
        public GenbandSopiApi clear() {
            setSubscriptionHandler = null;
            createClient = null;
            destroy = null;
            subscribe = null;
            unsubscribe = null;
            requestAddressBook = null;
            addAddressBookEntry = null;
            updateAddressBookEntry = null;
            deleteAddressBookEntry = null;
            searchGlobalDirectory = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.setSubscriptionHandler != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.setSubscriptionHandler);
            }
            if (this.createClient != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.createClient);
            }
            if (this.destroy != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.destroy);
            }
            if (this.subscribe != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.subscribe);
            }
            if (this.unsubscribe != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.unsubscribe);
            }
            if (this.requestAddressBook != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.requestAddressBook);
            }
            if (this.addAddressBookEntry != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.addAddressBookEntry);
            }
            if (this.updateAddressBookEntry != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.updateAddressBookEntry);
            }
            if (this.deleteAddressBookEntry != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.deleteAddressBookEntry);
            }
            if (this.searchGlobalDirectory != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, this.searchGlobalDirectory);
            }
            return size;
        }

        @Override
        public GenbandSopiApi mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tags 10 to 82 in steps of 8 are fields 1 to 10, all length-delimited. Each case
            // creates its sub-message the first time it appears and merges into it on later
            // appearances.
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
                    // 10 = (1 << 3) | 2. A second SetSubscriptionHandler in the same input updates
                    // the same object, so its handle ends up as the last value seen.
                    case 10: {
                        if (this.setSubscriptionHandler == null) {
                            this.setSubscriptionHandler = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.SetSubscriptionHandler();
                        }
                        input.readMessage(this.setSubscriptionHandler);
                        break;
                    }
                    case 18: {
                        if (this.createClient == null) {
                            this.createClient = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.CreateClient();
                        }
                        input.readMessage(this.createClient);
                        break;
                    }
                    case 26: {
                        if (this.destroy == null) {
                            this.destroy = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.Destroy();
                        }
                        input.readMessage(this.destroy);
                        break;
                    }
                    case 34: {
                        if (this.subscribe == null) {
                            this.subscribe = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.Subscribe();
                        }
                        input.readMessage(this.subscribe);
                        break;
                    }
                    case 42: {
                        if (this.unsubscribe == null) {
                            this.unsubscribe = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.Unsubscribe();
                        }
                        input.readMessage(this.unsubscribe);
                        break;
                    }
                    case 50: {
                        if (this.requestAddressBook == null) {
                            this.requestAddressBook = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.RequestAddressBook();
                        }
                        input.readMessage(this.requestAddressBook);
                        break;
                    }
                    case 58: {
                        if (this.addAddressBookEntry == null) {
                            this.addAddressBookEntry = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.AddAddressBookEntry();
                        }
                        input.readMessage(this.addAddressBookEntry);
                        break;
                    }
                    case 66: {
                        if (this.updateAddressBookEntry == null) {
                            this.updateAddressBookEntry = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.UpdateAddressBookEntry();
                        }
                        input.readMessage(this.updateAddressBookEntry);
                        break;
                    }
                    case 74: {
                        if (this.deleteAddressBookEntry == null) {
                            this.deleteAddressBookEntry = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.DeleteAddressBookEntry();
                        }
                        input.readMessage(this.deleteAddressBookEntry);
                        break;
                    }
                    // 82 = (10 << 3) | 2, the highest command field.
                    case 82: {
                        if (this.searchGlobalDirectory == null) {
                            this.searchGlobalDirectory = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.SearchGlobalDirectory();
                        }
                        input.readMessage(this.searchGlobalDirectory);
                        break;
                    }
                }
            }
        }

        /**
         * Every non-null command is written, so setting two commands puts both on the wire.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.setSubscriptionHandler != null) {
                output.writeMessage(1, this.setSubscriptionHandler);
            }
            if (this.createClient != null) {
                output.writeMessage(2, this.createClient);
            }
            if (this.destroy != null) {
                output.writeMessage(3, this.destroy);
            }
            if (this.subscribe != null) {
                output.writeMessage(4, this.subscribe);
            }
            if (this.unsubscribe != null) {
                output.writeMessage(5, this.unsubscribe);
            }
            if (this.requestAddressBook != null) {
                output.writeMessage(6, this.requestAddressBook);
            }
            if (this.addAddressBookEntry != null) {
                output.writeMessage(7, this.addAddressBookEntry);
            }
            if (this.updateAddressBookEntry != null) {
                output.writeMessage(8, this.updateAddressBookEntry);
            }
            if (this.deleteAddressBookEntry != null) {
                output.writeMessage(9, this.deleteAddressBookEntry);
            }
            if (this.searchGlobalDirectory != null) {
                output.writeMessage(10, this.searchGlobalDirectory);
            }
            super.writeTo(output);
        }

        /**
         * Byte-array parse of a whole envelope. Only the commands present in the bytes are
         * created; the others stay null.
         */
        public static GenbandSopiApi parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GenbandSopiApi(), data);
        }

        /**
         * Stream parse of an envelope into a fresh instance.
         */
        public static GenbandSopiApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GenbandSopiApi().mergeFrom(input);
        }
    }

    /**
     * Event envelope: two int32 handles that are always written, plus seven optional payload
     * messages at fields 3 to 9. As with GenbandSopiApi, several payloads may arrive in one
     * message; they are told apart by which fields are non-null.
     */
    public static final class GenbandSopiEvents extends
            MessageNano {

        /**
         * Event holding a repeated AddressBookEntry list at field 1. It starts as the shared empty
         * array, and parsing appends rather than replaces, so merging two encoded lists yields
         * their concatenation.
         */
        public static final class AddressBookUpdatedEvent extends
                MessageNano {

            /**
             * Holds this type's zero-length array once emptyArray() has built it.
             */
            private static volatile AddressBookUpdatedEvent[] _emptyArray;
            public static AddressBookUpdatedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AddressBookUpdatedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * May contain null elements. Sizing and writing skip them, so a null produces no bytes
             * and disappears on a round trip.
             */
            public com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry[] addressEntries;

            public AddressBookUpdatedEvent() {
                clear();
            }

            public AddressBookUpdatedEvent clear() {
                // Uses the shared empty array rather than null, so a freshly cleared event has a
                // zero-length list.
                addressEntries = com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.addressEntries != null && this.addressEntries.length > 0) {
                    for (int i = 0; i < this.addressEntries.length; i++) {
                        com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry element = this.addressEntries[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public AddressBookUpdatedEvent mergeFrom(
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
                            // getRepeatedFieldArrayLength counts how many tag-10 fields follow
                            // back to back, starting with the one just read, and then rewinds the
                            // input. That count sizes the new array in one allocation.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            // i starts at the current length, so new entries land after the
                            // existing ones. With 2 existing entries and 3 on the wire, newArray
                            // has 5 slots and reading starts at index 2.
                            int i = this.addressEntries == null ? 0 : this.addressEntries.length;
                            com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry[] newArray =
                                new com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry[i + arrayLength];
                            // Copies only when there are earlier entries, keeping them ahead of
                            // the new ones in the same order.
                            if (i != 0) {
                                java.lang.System.arraycopy(this.addressEntries, 0, newArray, 0, i);
                            }
                            // Each element except the last consumes the tag that follows it; the
                            // count above guarantees that tag is another 10. In the example,
                            // indexes 2 and 3 are read here.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry();
                                input.readMessage(newArray[i]);
                                // The tag value is discarded because the count already showed it
                                // is 10.
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry();
                            // Leaving the tag after the last element unread lets the outer loop's
                            // readTag() dispatch it normally. In the example this fills index 4.
                            input.readMessage(newArray[i]);
                            // The field is replaced only after every element has parsed, so an
                            // exception partway through leaves the previous array untouched.
                            this.addressEntries = newArray;
                            break;
                        }
                    }
                }
            }

            /**
             * Writes one tag-10 record for each non-null element, in array order, so the wire
             * order matches the array.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.addressEntries != null && this.addressEntries.length > 0) {
                    for (int i = 0; i < this.addressEntries.length; i++) {
                        com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry element = this.addressEntries[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse; the list holds exactly the entries found in the bytes.
             */
            public static AddressBookUpdatedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AddressBookUpdatedEvent(), data);
            }

            /**
             * Stream parse into a fresh event, so the appends start from the empty default.
             */
            public static AddressBookUpdatedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AddressBookUpdatedEvent().mergeFrom(input);
            }
        }

        /**
         * Event holding a repeated string list at field 1, held in the envelope through
         * PersonalAddressBookGroupsUpdated. It defaults to the library's shared empty string
         * array, and parsing appends to whatever is already there.
         */
        public static final class AddressBookGroupsUpdatedEvent extends
                MessageNano {

            private static volatile AddressBookGroupsUpdatedEvent[] _emptyArray;
            public static AddressBookGroupsUpdatedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AddressBookGroupsUpdatedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Null elements are allowed in memory; they are neither counted nor written.
             */
            public String[] groups;

            public AddressBookGroupsUpdatedEvent() {
                clear();
            }

            public AddressBookGroupsUpdatedEvent clear() {
                // The shared library constant has length zero, so nothing can be written into it;
                // parsing always replaces it with a new array.
                groups = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.groups != null && this.groups.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.groups.length; i++) {
                        String element = this.groups[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    // Adds the string contents and length prefixes without their tags, which are
                    // added on the next step.
                    size += dataSize;
                    // Tags are counted per non-null element rather than per array slot, because
                    // writeTo() skips nulls and they must cost nothing.
                    size += CodedOutputByteBufferNano.computeTagSize(1) * dataCount;
                }
                return size;
            }

            @Override
            public AddressBookGroupsUpdatedEvent mergeFrom(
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
                            // Counting consecutive tag-10 strings first lets the array grow once
                            // per run rather than once per string. If another tag interrupts the
                            // run, the next run grows the array again and appends after it.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            // Starts at the existing length, so earlier groups keep their
                            // positions.
                            int i = this.groups == null ? 0 : this.groups.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.groups, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                // Reads the string for index i, then consumes the following tag,
                                // which the count guarantees is 10.
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            // Replaced only after the last string is read, so a failure leaves the
                            // old list in place.
                            this.groups = newArray;
                            break;
                        }
                    }
                }
            }

            /**
             * One tag-10 string per non-null element, in array order.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.groups != null && this.groups.length > 0) {
                    for (int i = 0; i < this.groups.length; i++) {
                        String element = this.groups[i];
                        if (element != null) {
                            output.writeString(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a new groups event.
             */
            public static AddressBookGroupsUpdatedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AddressBookGroupsUpdatedEvent(), data);
            }

            /**
             * Stream parse into a new groups event.
             */
            public static AddressBookGroupsUpdatedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AddressBookGroupsUpdatedEvent().mergeFrom(input);
            }
        }

        /**
         * Same shape as AddressBookUpdatedEvent, a repeated AddressBookEntry at field 1, but the
         * Java field is named addressBookEntry. It is wrapped by GlobalAddressBookSearchResult.
         */
        public static final class SearchGlobalAddressBookResultEvent extends
                MessageNano {

            private static volatile SearchGlobalAddressBookResultEvent[] _emptyArray;
            public static SearchGlobalAddressBookResultEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SearchGlobalAddressBookResultEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Despite its singular name this is an array, and it may hold nulls, which are skipped
             * when sizing and writing.
             */
            public com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry[] addressBookEntry;

            public SearchGlobalAddressBookResultEvent() {
                clear();
            }

            public SearchGlobalAddressBookResultEvent clear() {
                // Shares AddressBookEntry's empty array with AddressBookUpdatedEvent, so the two
                // defaults are the same object.
                addressBookEntry = com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.addressBookEntry != null && this.addressBookEntry.length > 0) {
                    for (int i = 0; i < this.addressBookEntry.length; i++) {
                        com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry element = this.addressBookEntry[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public SearchGlobalAddressBookResultEvent mergeFrom(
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
                            // Counts the run of consecutive tag-10 results, then allocates once
                            // for the old entries plus the new ones.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            // New results are appended after any already held, so merging two
                            // result messages concatenates them.
                            int i = this.addressBookEntry == null ? 0 : this.addressBookEntry.length;
                            com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry[] newArray =
                                new com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.addressBookEntry, 0, newArray, 0, i);
                            }
                            // Every element before the last also reads the following tag, which is
                            // known to be 10.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry();
                            input.readMessage(newArray[i]);
                            // Assigned only once the whole run has parsed.
                            this.addressBookEntry = newArray;
                            break;
                        }
                    }
                }
            }

            /**
             * Writes the non-null results in array order under field 1.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.addressBookEntry != null && this.addressBookEntry.length > 0) {
                    for (int i = 0; i < this.addressBookEntry.length; i++) {
                        com.rendator.sdk.pb.nano.Genbandsopi.AddressBookEntry element = this.addressBookEntry[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a new result event.
             */
            public static SearchGlobalAddressBookResultEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SearchGlobalAddressBookResultEvent(), data);
            }

            /**
             * Stream parse into a new result event.
             */
            public static SearchGlobalAddressBookResultEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SearchGlobalAddressBookResultEvent().mergeFrom(input);
            }
        }

        /**
         * Wrapper holding one AddressBookUpdatedEvent at field 1. The list therefore sits two
         * levels below GenbandSopiEvents: envelope field 3, then this field 1, then the repeated
         * entries.
         */
        public static final class PersonalAddressBookUpdated extends
                MessageNano {

            private static volatile PersonalAddressBookUpdated[] _emptyArray;
            public static PersonalAddressBookUpdated[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PersonalAddressBookUpdated[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Null until it is set or parsed; when it is null the wrapper writes nothing of its
             * own.
             */
            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookUpdatedEvent addressBookUpdatedEvent;

            public PersonalAddressBookUpdated() {
                clear();
            }

            public PersonalAddressBookUpdated clear() {
                // Drops the inner event rather than clearing it, so any other holder of that
                // object keeps its contents.
                addressBookUpdatedEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.addressBookUpdatedEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.addressBookUpdatedEvent);
                }
                return size;
            }

            @Override
            public PersonalAddressBookUpdated mergeFrom(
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
                        // Merging into an existing inner event appends its entries, so feeding two
                        // wrappers into the same instance concatenates their lists.
                        case 10: {
                            if (this.addressBookUpdatedEvent == null) {
                                this.addressBookUpdatedEvent = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookUpdatedEvent();
                            }
                            input.readMessage(this.addressBookUpdatedEvent);
                            break;
                        }
                    }
                }
            }

            /**
             * Writes the inner event with its length prefix only when it is set.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.addressBookUpdatedEvent != null) {
                    output.writeMessage(1, this.addressBookUpdatedEvent);
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a new wrapper.
             */
            public static PersonalAddressBookUpdated parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PersonalAddressBookUpdated(), data);
            }

            /**
             * Stream parse into a new wrapper.
             */
            public static PersonalAddressBookUpdated parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new PersonalAddressBookUpdated().mergeFrom(input);
            }
        }

        /**
         * Wrapper around one AddressBookGroupsUpdatedEvent at field 1, carried in field 4 of the
         * envelope.
         */
        public static final class PersonalAddressBookGroupsUpdated extends
                MessageNano {

            private static volatile PersonalAddressBookGroupsUpdated[] _emptyArray;
            public static PersonalAddressBookGroupsUpdated[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PersonalAddressBookGroupsUpdated[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Null by default; created lazily on the first tag 10.
             */
            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookGroupsUpdatedEvent addressBookGroupsUpdatedEvent;

            public PersonalAddressBookGroupsUpdated() {
                clear();
            }

            public PersonalAddressBookGroupsUpdated clear() {
                addressBookGroupsUpdatedEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.addressBookGroupsUpdatedEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.addressBookGroupsUpdatedEvent);
                }
                return size;
            }

            @Override
            public PersonalAddressBookGroupsUpdated mergeFrom(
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
                        // An existing inner event is reused, so repeated occurrences append their
                        // group lists.
                        case 10: {
                            if (this.addressBookGroupsUpdatedEvent == null) {
                                this.addressBookGroupsUpdatedEvent = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.AddressBookGroupsUpdatedEvent();
                            }
                            input.readMessage(this.addressBookGroupsUpdatedEvent);
                            break;
                        }
                    }
                }
            }

            /**
             * Emits the framed inner event only when it is present, matching
             * computeSerializedSize().
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.addressBookGroupsUpdatedEvent != null) {
                    output.writeMessage(1, this.addressBookGroupsUpdatedEvent);
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a new groups wrapper.
             */
            public static PersonalAddressBookGroupsUpdated parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PersonalAddressBookGroupsUpdated(), data);
            }

            /**
             * Stream parse into a new groups wrapper.
             */
            public static PersonalAddressBookGroupsUpdated parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new PersonalAddressBookGroupsUpdated().mergeFrom(input);
            }
        }

        /**
         * Wrapper around one SearchGlobalAddressBookResultEvent at field 1, carried in field 5 of
         * the envelope.
         */
        public static final class GlobalAddressBookSearchResult extends
                MessageNano {

            private static volatile GlobalAddressBookSearchResult[] _emptyArray;
            public static GlobalAddressBookSearchResult[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GlobalAddressBookSearchResult[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Null until set or parsed. Later merges append results to this same object.
             */
            public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.SearchGlobalAddressBookResultEvent searchGlobalAddressBookResultEvent;

            public GlobalAddressBookSearchResult() {
                clear();
            }

            public GlobalAddressBookSearchResult clear() {
                searchGlobalAddressBookResultEvent = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.searchGlobalAddressBookResultEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.searchGlobalAddressBookResultEvent);
                }
                return size;
            }

            @Override
            public GlobalAddressBookSearchResult mergeFrom(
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
                        // Creates the inner result event on first sight, then merges further
                        // occurrences into it.
                        case 10: {
                            if (this.searchGlobalAddressBookResultEvent == null) {
                                this.searchGlobalAddressBookResultEvent = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.SearchGlobalAddressBookResultEvent();
                            }
                            input.readMessage(this.searchGlobalAddressBookResultEvent);
                            break;
                        }
                    }
                }
            }

            /**
             * Writes the inner result event framed under field 1 when it is present.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.searchGlobalAddressBookResultEvent != null) {
                    output.writeMessage(1, this.searchGlobalAddressBookResultEvent);
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a new search-result wrapper.
             */
            public static GlobalAddressBookSearchResult parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GlobalAddressBookSearchResult(), data);
            }

            /**
             * Stream parse into a new search-result wrapper.
             */
            public static GlobalAddressBookSearchResult parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GlobalAddressBookSearchResult().mergeFrom(input);
            }
        }

        /**
         * Repeated string list named users at field 1, carried in field 6 of the envelope. Its
         * layout is identical to GetBannedUsers and GetPoliteBlockedUsers; the three are told
         * apart only by their envelope field numbers 6, 7 and 8.
         */
        public static final class GetAuthorizedUsers extends
                MessageNano {

            private static volatile GetAuthorizedUsers[] _emptyArray;
            public static GetAuthorizedUsers[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetAuthorizedUsers[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * May contain nulls, which are skipped on output; parsed arrays never contain null.
             */
            public String[] users;

            public GetAuthorizedUsers() {
                clear();
            }

            public GetAuthorizedUsers clear() {
                // Starts from the library's shared empty string array.
                users = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.users != null && this.users.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.users.length; i++) {
                        String element = this.users[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    // One tag byte for each non-null user, since field 1 has a one-byte tag.
                    size += CodedOutputByteBufferNano.computeTagSize(1) * dataCount;
                }
                return size;
            }

            @Override
            public GetAuthorizedUsers mergeFrom(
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
                            // Counts the consecutive tag-10 strings, then grows the array once to
                            // hold the old and new users.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            int i = this.users == null ? 0 : this.users.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.users, 0, newArray, 0, i);
                            }
                            // Reads each string and the tag after it, except the last, whose tag
                            // is left for the outer loop.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            // Assigned after the whole run has been read, so earlier users stay at
                            // the front.
                            this.users = newArray;
                            break;
                        }
                    }
                }
            }

            /**
             * Writes each non-null user as its own field-1 string.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.users != null && this.users.length > 0) {
                    for (int i = 0; i < this.users.length; i++) {
                        String element = this.users[i];
                        if (element != null) {
                            output.writeString(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a new authorized-users event.
             */
            public static GetAuthorizedUsers parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetAuthorizedUsers(), data);
            }

            /**
             * Stream parse into a new authorized-users event.
             */
            public static GetAuthorizedUsers parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GetAuthorizedUsers().mergeFrom(input);
            }
        }

        /**
         * Same encoding as GetAuthorizedUsers, carried in field 7 of the envelope.
         */
        public static final class GetBannedUsers extends
                MessageNano {

            private static volatile GetBannedUsers[] _emptyArray;
            public static GetBannedUsers[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetBannedUsers[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Null elements are skipped on output; parsing appends the strings it reads after any
             * already held.
             */
            public String[] users;

            public GetBannedUsers() {
                clear();
            }

            public GetBannedUsers clear() {
                users = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.users != null && this.users.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.users.length; i++) {
                        String element = this.users[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(1) * dataCount;
                }
                return size;
            }

            @Override
            public GetBannedUsers mergeFrom(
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
                            // Run length for the consecutive tag-10 strings, which are appended to
                            // the existing users.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            int i = this.users == null ? 0 : this.users.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.users, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            // Replaced only once every string in the run has been read.
                            this.users = newArray;
                            break;
                        }
                    }
                }
            }

            /**
             * One field-1 record per non-null user, in array order.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.users != null && this.users.length > 0) {
                    for (int i = 0; i < this.users.length; i++) {
                        String element = this.users[i];
                        if (element != null) {
                            output.writeString(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a new banned-users event.
             */
            public static GetBannedUsers parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetBannedUsers(), data);
            }

            /**
             * Stream parse into a new banned-users event.
             */
            public static GetBannedUsers parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GetBannedUsers().mergeFrom(input);
            }
        }

        /**
         * Same encoding as GetAuthorizedUsers, carried in field 8 of the envelope.
         */
        public static final class GetPoliteBlockedUsers extends
                MessageNano {

            private static volatile GetPoliteBlockedUsers[] _emptyArray;
            public static GetPoliteBlockedUsers[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetPoliteBlockedUsers[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Nulls are allowed in memory; they are neither counted nor written.
             */
            public String[] users;

            public GetPoliteBlockedUsers() {
                clear();
            }

            public GetPoliteBlockedUsers clear() {
                users = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.users != null && this.users.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.users.length; i++) {
                        String element = this.users[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(1) * dataCount;
                }
                return size;
            }

            @Override
            public GetPoliteBlockedUsers mergeFrom(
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
                            // Counts the run of tag-10 strings, then allocates once for the
                            // existing users plus the run.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            int i = this.users == null ? 0 : this.users.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.users, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            // The new array replaces the old one only after the last string of the
                            // run has been read.
                            this.users = newArray;
                            break;
                        }
                    }
                }
            }

            /**
             * Each non-null user goes out as a separate field-1 string.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.users != null && this.users.length > 0) {
                    for (int i = 0; i < this.users.length; i++) {
                        String element = this.users[i];
                        if (element != null) {
                            output.writeString(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a new event of this type.
             */
            public static GetPoliteBlockedUsers parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetPoliteBlockedUsers(), data);
            }

            /**
             * Stream parse into a new event of this type.
             */
            public static GetPoliteBlockedUsers parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GetPoliteBlockedUsers().mergeFrom(input);
            }
        }

        /**
         * Event with a single errorText string at field 1, carried in field 9 of the envelope,
         * where the field is named onError.
         */
        public static final class onErrorEvent extends
                MessageNano {

            private static volatile onErrorEvent[] _emptyArray;
            public static onErrorEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new onErrorEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Defaults to "", so even an event with no text writes a two-byte empty string.
             */
            public String errorText;

            public onErrorEvent() {
                clear();
            }

            public onErrorEvent clear() {
                // Uses "" rather than null, so the field appears on the wire unless a caller sets
                // it to null.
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
            public onErrorEvent mergeFrom(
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
                        // Tag 10 reads the text; the last occurrence wins.
                        case 10: {
                            this.errorText = input.readString();
                            break;
                        }
                    }
                }
            }

            /**
             * Writes the text when it is not null, then any base-class output.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.errorText != null) {
                    output.writeString(1, this.errorText);
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parse into a new error event.
             */
            public static onErrorEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new onErrorEvent(), data);
            }

            /**
             * Stream parse into a new error event.
             */
            public static onErrorEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new onErrorEvent().mergeFrom(input);
            }
        }

        /**
         * Holds the event envelope's zero-length array once emptyArray() has built it.
         */
        private static volatile GenbandSopiEvents[] _emptyArray;
        public static GenbandSopiEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GenbandSopiEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * phoneHandle (field 1) and clientHandle (field 2) are plain int32s written on every
         * serialization, even when 0. mergeFrom() keeps the last value seen for each.
         */
        public int phoneHandle;
        /**
         * Encoded as field 2, tag 16. No range check is applied.
         */
        public int clientHandle;
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookUpdated personalAddressBookUpdated;
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookGroupsUpdated personalAddressBookGroupsUpdated;
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GlobalAddressBookSearchResult globalAddressBookSearchResult;
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetAuthorizedUsers getAuthorizedUsers;
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetBannedUsers getBannedUsers;
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetPoliteBlockedUsers getPoliteBlockedUsers;
        /**
         * The Java field is named onError while its type is onErrorEvent; on the wire it is field
         * 9.
         */
        public com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.onErrorEvent onError;

        public GenbandSopiEvents() {
            clear();
        }

        /**
         * Zeroes both handles and nulls all seven payloads, so a cleared envelope still encodes
         * its two handles.
         */
        public GenbandSopiEvents clear() {
            phoneHandle = 0;
            clientHandle = 0;
            personalAddressBookUpdated = null;
            personalAddressBookGroupsUpdated = null;
            globalAddressBookSearchResult = null;
            getAuthorizedUsers = null;
            getBannedUsers = null;
            getPoliteBlockedUsers = null;
            onError = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.clientHandle);
            if (this.personalAddressBookUpdated != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.personalAddressBookUpdated);
            }
            if (this.personalAddressBookGroupsUpdated != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.personalAddressBookGroupsUpdated);
            }
            if (this.globalAddressBookSearchResult != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.globalAddressBookSearchResult);
            }
            if (this.getAuthorizedUsers != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.getAuthorizedUsers);
            }
            if (this.getBannedUsers != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.getBannedUsers);
            }
            if (this.getPoliteBlockedUsers != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.getPoliteBlockedUsers);
            }
            if (this.onError != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.onError);
            }
            return size;
        }

        /**
         * Tags 8 and 16 are the two varint handles; 26 to 74 in steps of 8 are the seven payloads
         * at fields 3 to 9. Payloads are created lazily and merged into on repeats.
         */
        @Override
        public GenbandSopiEvents mergeFrom(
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
                    // 8 = (1 << 3) | 0, phoneHandle as a varint.
                    case 8: {
                        this.phoneHandle = input.readInt32();
                        break;
                    }
                    // 16 = (2 << 3) | 0, clientHandle as a varint.
                    case 16: {
                        this.clientHandle = input.readInt32();
                        break;
                    }
                    case 26: {
                        if (this.personalAddressBookUpdated == null) {
                            this.personalAddressBookUpdated = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookUpdated();
                        }
                        input.readMessage(this.personalAddressBookUpdated);
                        break;
                    }
                    case 34: {
                        if (this.personalAddressBookGroupsUpdated == null) {
                            this.personalAddressBookGroupsUpdated = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.PersonalAddressBookGroupsUpdated();
                        }
                        input.readMessage(this.personalAddressBookGroupsUpdated);
                        break;
                    }
                    case 42: {
                        if (this.globalAddressBookSearchResult == null) {
                            this.globalAddressBookSearchResult = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GlobalAddressBookSearchResult();
                        }
                        input.readMessage(this.globalAddressBookSearchResult);
                        break;
                    }
                    case 50: {
                        if (this.getAuthorizedUsers == null) {
                            this.getAuthorizedUsers = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetAuthorizedUsers();
                        }
                        input.readMessage(this.getAuthorizedUsers);
                        break;
                    }
                    case 58: {
                        if (this.getBannedUsers == null) {
                            this.getBannedUsers = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetBannedUsers();
                        }
                        input.readMessage(this.getBannedUsers);
                        break;
                    }
                    case 66: {
                        if (this.getPoliteBlockedUsers == null) {
                            this.getPoliteBlockedUsers = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.GetPoliteBlockedUsers();
                        }
                        input.readMessage(this.getPoliteBlockedUsers);
                        break;
                    }
                    // 74 = (9 << 3) | 2, the error payload and the highest field.
                    case 74: {
                        if (this.onError == null) {
                            this.onError = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiEvents.onErrorEvent();
                        }
                        input.readMessage(this.onError);
                        break;
                    }
                }
            }
        }

        /**
         * The handles go first, then the payloads in field order. Only null payloads are left out,
         * matching computeSerializedSize().
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.clientHandle);
            if (this.personalAddressBookUpdated != null) {
                output.writeMessage(3, this.personalAddressBookUpdated);
            }
            if (this.personalAddressBookGroupsUpdated != null) {
                output.writeMessage(4, this.personalAddressBookGroupsUpdated);
            }
            if (this.globalAddressBookSearchResult != null) {
                output.writeMessage(5, this.globalAddressBookSearchResult);
            }
            if (this.getAuthorizedUsers != null) {
                output.writeMessage(6, this.getAuthorizedUsers);
            }
            if (this.getBannedUsers != null) {
                output.writeMessage(7, this.getBannedUsers);
            }
            if (this.getPoliteBlockedUsers != null) {
                output.writeMessage(8, this.getPoliteBlockedUsers);
            }
            if (this.onError != null) {
                output.writeMessage(9, this.onError);
            }
            super.writeTo(output);
        }

        /**
         * Byte-array parse of a whole event envelope; payloads missing from the bytes stay null.
         */
        public static GenbandSopiEvents parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new GenbandSopiEvents(), data);
        }

        /**
         * Stream parse of an event envelope into a fresh instance.
         */
        public static GenbandSopiEvents parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new GenbandSopiEvents().mergeFrom(input);
        }
    }
}
