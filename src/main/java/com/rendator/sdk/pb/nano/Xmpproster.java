/*
 * Defines the wire messages for an XMPP roster. XmppRosterApi carries a request, keyed by an
 * account or roster handle: create a roster, accept or reject a subscription request, or add,
 * update or remove a contact. XmppRosterEvents carries what comes back, including roster updates
 * built from RosterItem and ResourceItem. Each message has the same cycle: clear() sets defaults
 * and invalidates cachedSize, computeSerializedSize() and writeTo() visit the same fields in the
 * same order with the same null checks, and mergeFrom() reads tags until the input ends. On merge,
 * nested messages are read into the existing instance, repeated fields are appended to, and
 * scalars keep the last value seen. The emptyArray() helpers each hand out one shared zero-length
 * array, created lazily under InternalNano.LAZY_INIT_LOCK.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The roster (contact list, RFC 6121) of one XMPP account: its items, their presence, and
 * subscription requests. subscription and presence values are constants of
 * com.rendator.sdk.pb.Xmpproster.
 */
public interface Xmpproster {
    /**
     * One resource (device) of a contact with the presence it last sent.
     */
    public static final class ResourceItem extends
            MessageNano {

        /**
         * Shared zero-length ResourceItem array. It is volatile so that a thread that sees it
         * non-null outside the lock also sees the finished array.
         */
        private static volatile ResourceItem[] _emptyArray;
        /**
         * Uses double-checked locking. The first null test skips the lock once the array exists,
         * and the second test inside the lock stops two threads that both saw null from each
         * building one. A zero-length array holds nothing that could change, so one instance
         * serves every caller, including RosterItem.clear() for its resources field.
         */
        public static ResourceItem[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ResourceItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resource part naming the device. clear() sets it to "" rather than null, so writeTo
         * still emits field 1, with a zero length, unless a caller sets the field to null.
         */
        public String resource;
        /**
         * Int32 code for the presence this resource last sent. It is written as field 2 on every
         * call, even when 0, because neither computeSerializedSize nor writeTo compares it with a
         * default.
         */
        public int presenceType;
        public String presenceStatusText;
        /**
         * Encoded as an int32 varint, so a negative priority is sign-extended to ten bytes. For
         * example, -1 costs 1 tag byte plus 10 value bytes, 11 in all, while 5 costs 2.
         */
        public int priority;

        /**
         * Goes through clear() so that a new instance and a reused one start from identical
         * defaults.
         */
        public ResourceItem() {
            clear();
        }

        /**
         * Resets every field and returns this for chaining. Setting cachedSize to -1 marks any
         * size computed earlier as stale, so the next size query recomputes it instead of reusing
         * a length that described the message before the reset.
         */
        public ResourceItem clear() {
            resource = "";
            presenceType = 0;
            presenceStatusText = "";
            priority = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base class's count so that this total stays in step with what
            // super.writeTo adds at the end of writeTo.
            int size = super.computeSerializedSize();
            // Null strings are skipped here and in writeTo alike. The two must agree, because a
            // RosterItem writing this item as a nested message prefixes it with this size.
            // Example: resource "phone" adds 1 tag byte, 1 length byte and 5 data bytes, 7 in all.
            if (this.resource != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.resource);
            }
            // Counted unconditionally, so presenceType 0 still adds 2 bytes: one tag byte and one
            // zero value byte.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.presenceType);
            if (this.presenceStatusText != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.presenceStatusText);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.priority);
            return size;
        }

        /**
         * Reads tags until readTag returns 0 at the end of the input, or at the length limit set
         * for a nested read. Each known tag overwrites its field, so a field sent twice keeps the
         * later value. Fields absent from the input keep whatever they held before, so merging
         * into a used instance does not reset them.
         */
        @Override
        public ResourceItem mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // A tag is the field number shifted left three bits, with the wire type in the low
                // three bits. Here 10 is field 1 length-delimited, 16 is field 2 varint, 26 is
                // field 3 length-delimited and 32 is field 4 varint.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped, and no field keeps them, so they are lost on a
                        // later writeTo. parseUnknownField returns false on an end-group tag, and
                        // that ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.resource = input.readString();
                        break;
                    }
                    case 16: {
                        this.presenceType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.presenceStatusText = input.readString();
                        break;
                    }
                    case 32: {
                        this.priority = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Emits fields 1 to 4 in number order, with the same null checks that
         * computeSerializedSize applies. A new field needs matching changes here, in
         * computeSerializedSize, in mergeFrom and in clear.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.resource != null) {
                output.writeString(1, this.resource);
            }
            output.writeInt32(2, this.presenceType);
            if (this.presenceStatusText != null) {
                output.writeString(3, this.presenceStatusText);
            }
            output.writeInt32(4, this.priority);
            super.writeTo(output);
        }

        /**
         * Parses a complete byte array into a fresh instance. Malformed or truncated bytes surface
         * as InvalidProtocolBufferNanoException. An empty array yields an instance that holds only
         * the clear() defaults.
         */
        public static ResourceItem parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ResourceItem(), data);
        }

        /**
         * Reads from an input already positioned at this message's first tag, consuming tags until
         * the end or the current limit. Unlike the byte[] form, this one reports problems as a
         * plain IOException.
         */
        public static ResourceItem parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ResourceItem().mergeFrom(input);
        }
    }

    /**
     * One contact in the roster: its address, display name, subscription code, the groups it is
     * filed under, and the resources currently known for it as ResourceItem entries.
     * XmppRosterUpdateEvent lists these in its added and updated arrays, and
     * XmppRosterPresenceEvent carries a single one.
     */
    public static final class RosterItem extends
            MessageNano {

        /**
         * Shared zero-length RosterItem array. XmppRosterUpdateEvent.clear() uses it for both
         * added and updated, so clearing those arrays never allocates.
         */
        private static volatile RosterItem[] _emptyArray;
        public static RosterItem[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RosterItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Contact address, written as field 1 whenever it is non-null. The API requests in this
         * interface also name a contact by an address string.
         */
        public String address;
        public String displayName;
        /**
         * Int32 subscription code, written as field 3 on every call, even when 0.
         */
        public int subscription;
        /**
         * Group names, a repeated field 4. clear() points it at the library's shared empty string
         * array rather than null, and mergeFrom grows it by building a new array rather than
         * writing into the old one.
         */
        public String[] groups;
        /**
         * Known resources of the contact, a repeated field 5. Each element is encoded as a nested,
         * length-prefixed ResourceItem, and null slots are left out when writing.
         */
        public com.rendator.sdk.pb.nano.Xmpproster.ResourceItem[] resources;

        public RosterItem() {
            clear();
        }

        /**
         * Resets every field. The repeated fields get shared empty arrays instead of null, so code
         * that loops over groups or resources after a clear needs no null check.
         */
        public RosterItem clear() {
            address = "";
            displayName = "";
            subscription = 0;
            groups = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
            resources = com.rendator.sdk.pb.nano.Xmpproster.ResourceItem.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.address != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.address);
            }
            if (this.displayName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.displayName);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.subscription);
            // Each non-null group costs its length-prefixed bytes plus one tag byte. Example:
            // {"Friends", null, "Work"} gives dataCount 2 and dataSize (1+7)+(1+4) = 13, so size
            // grows by 13 + 2*1 = 15. The null entry is left out, as in writeTo.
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
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(4) * dataCount;
            }
            // Each resource adds computeMessageSize: its tag, a length prefix and the nested
            // item's own size. Null slots are skipped as in writeTo, so the byte count stays
            // exact.
            if (this.resources != null && this.resources.length > 0) {
                for (int i = 0; i < this.resources.length; i++) {
                    com.rendator.sdk.pb.nano.Xmpproster.ResourceItem element = this.resources[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        /**
         * Tags are 10 (address), 18 (displayName), 24 (subscription), 34 (a group) and 42 (a
         * resource). Scalars and strings are overwritten. Groups and resources are appended, so
         * merging two encoded items yields the second item's address with both items' groups.
         */
        @Override
        public RosterItem mergeFrom(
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
                        this.address = input.readString();
                        break;
                    }
                    case 18: {
                        this.displayName = input.readString();
                        break;
                    }
                    case 24: {
                        this.subscription = input.readInt32();
                        break;
                    }
                    case 34: {
                        // getRepeatedFieldArrayLength counts how many field-4 entries follow back
                        // to back, including the one whose tag was just read, and then rewinds the
                        // input. So arrayLength is at least 1, and the whole run fits into one new
                        // array.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        // Existing groups are kept and the run is appended. Example: with 2 groups
                        // already present and a run of 3 tags, newArray has 5 slots; slots 0 and 1
                        // are copied and slots 2 to 4 are read.
                        int i = this.groups == null ? 0 : this.groups.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.groups, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by readTag, which consumes the
                        // next entry's tag, already known to be 34 from the count. The last
                        // element leaves the tag that follows it for the outer loop to read and
                        // dispatch.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        // The new array is assigned only after every read has succeeded, so an
                        // exception partway through the run leaves groups holding its old
                        // contents.
                        this.groups = newArray;
                        break;
                    }
                    // Same run-reading scheme as for groups, for field 5. Each element is a
                    // length-delimited nested ResourceItem rather than a string.
                    case 42: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 42);
                        int i = this.resources == null ? 0 : this.resources.length;
                        com.rendator.sdk.pb.nano.Xmpproster.ResourceItem[] newArray =
                            new com.rendator.sdk.pb.nano.Xmpproster.ResourceItem[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.resources, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            // A fresh ResourceItem for each slot. readMessage reads the length
                            // prefix and confines the nested mergeFrom to that many bytes, so the
                            // item's own readTag returns 0 at its end rather than running into
                            // this RosterItem's next field.
                            newArray[i] = new com.rendator.sdk.pb.nano.Xmpproster.ResourceItem();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Xmpproster.ResourceItem();
                        input.readMessage(newArray[i]);
                        // Replaces the reference only after the whole run is parsed, as with
                        // groups.
                        this.resources = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Writes fields 1 to 5 in order. Repeated fields are emitted one entry per non-null
         * element, each with its own tag, which is the form that the counting in mergeFrom expects
         * to find back to back.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.address != null) {
                output.writeString(1, this.address);
            }
            if (this.displayName != null) {
                output.writeString(2, this.displayName);
            }
            output.writeInt32(3, this.subscription);
            // Array order is kept on the wire, and null slots vanish. A round trip of {"A", null,
            // "B"} therefore comes back as {"A", "B"}.
            if (this.groups != null && this.groups.length > 0) {
                for (int i = 0; i < this.groups.length; i++) {
                    String element = this.groups[i];
                    if (element != null) {
                        output.writeString(4, element);
                    }
                }
            }
            if (this.resources != null && this.resources.length > 0) {
                for (int i = 0; i < this.resources.length; i++) {
                    com.rendator.sdk.pb.nano.Xmpproster.ResourceItem element = this.resources[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Parses one complete contact from bytes. Trailing fields it does not know are skipped.
         */
        public static RosterItem parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RosterItem(), data);
        }

        /**
         * Reads a contact from an input positioned at its first tag and stops at the end or the
         * current limit.
         */
        public static RosterItem parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new RosterItem().mergeFrom(input);
        }
    }

    /**
     * Request envelope: accountHandle plus optional operation messages in fields 2 to 7. Nothing
     * in the class limits how many operations are set at once. writeTo emits each non-null one,
     * and a receiver parsing the bytes gets back the same set of non-null fields.
     */
    public static final class XmppRosterApi extends
            MessageNano {

        /**
         * Operation message that names, by handle, the account a roster is to be created for. It
         * has a single int32 field.
         */
        public static final class Create extends
                MessageNano {

            /**
             * Lazily built shared zero-length Create array, guarded by the library-wide lock in
             * the same way as the other emptyArray helpers.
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
             * Account handle, field 1. It is written even when 0, so a Create is never zero bytes
             * long.
             */
            public int accountHandle;

            public Create() {
                clear();
            }

            /**
             * Resets the handle to 0 and invalidates the cached size.
             */
            public Create clear() {
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Handle 0 costs 2 bytes here, tag 8 and a zero varint. A handle of 300 costs 3,
                // because values from 128 up need a second varint byte.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                return size;
            }

            @Override
            public Create mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Only tag 8, field 1 as a varint, is recognised. Every other tag is skipped until
                // the end of the input or of the enclosing length limit.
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

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Always writes the handle, which matches the unconditional count in
                // computeSerializedSize.
                output.writeInt32(1, this.accountHandle);
                super.writeTo(output);
            }

            /**
             * Parses a Create from a complete byte array. An empty array gives accountHandle 0.
             */
            public static Create parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Create(), data);
            }

            /**
             * Reads a Create from an input positioned at its first tag.
             */
            public static Create parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Create().mergeFrom(input);
            }
        }

        /**
         * Allows a contact that asked to subscribe (a SubscriptionRequest event) to see this account's presence.
         */
        public static final class AcceptSubscriptionRequest extends
                MessageNano {

            /**
             * Lazily built shared zero-length AcceptSubscriptionRequest array.
             */
            private static volatile AcceptSubscriptionRequest[] _emptyArray;
            public static AcceptSubscriptionRequest[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AcceptSubscriptionRequest[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Handle of the roster the acceptance applies to. It is written as field 1 whether or
             * not it is 0.
             */
            public int rosterHandle;
            /**
             * Address of the contact whose request is accepted, field 2. It is "" after clear()
             * and is skipped only if set to null.
             */
            public String address;

            public AcceptSubscriptionRequest() {
                clear();
            }

            /**
             * Resets both fields. The address becomes "", not null, so an untouched request still
             * encodes an empty field 2.
             */
            public AcceptSubscriptionRequest clear() {
                rosterHandle = 0;
                address = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Size is tag plus varint for the handle, plus tag, length and UTF-8 bytes for the
                // address. Example: handle 1 and address "a@b" give 2 + (1+1+3) = 7 bytes.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.rosterHandle);
                if (this.address != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.address);
                }
                return size;
            }

            @Override
            public AcceptSubscriptionRequest mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Tag 8 sets rosterHandle and tag 18 (field 2, length-delimited) sets address. A
                // repeated occurrence of either overwrites the earlier one.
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
                            this.rosterHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.address = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes the handle, then the address if non-null, in the same order the size was
                // counted.
                output.writeInt32(1, this.rosterHandle);
                if (this.address != null) {
                    output.writeString(2, this.address);
                }
                super.writeTo(output);
            }

            /**
             * Parses an acceptance from a complete byte array.
             */
            public static AcceptSubscriptionRequest parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AcceptSubscriptionRequest(), data);
            }

            /**
             * Reads an acceptance from an input positioned at its first tag.
             */
            public static AcceptSubscriptionRequest parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AcceptSubscriptionRequest().mergeFrom(input);
            }
        }

        /**
         * Refuses a contact's request to subscribe to this account's presence.
         */
        public static final class RejectSubscriptionRequest extends
                MessageNano {

            /**
             * Lazily built shared zero-length RejectSubscriptionRequest array.
             */
            private static volatile RejectSubscriptionRequest[] _emptyArray;
            public static RejectSubscriptionRequest[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RejectSubscriptionRequest[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Handle of the roster on which the request is refused, written even when 0.
             */
            public int rosterHandle;
            /**
             * Address of the contact being refused, field 2. It is "" after clear().
             */
            public String address;

            public RejectSubscriptionRequest() {
                clear();
            }

            /**
             * Resets both fields to their defaults and invalidates the cached size.
             */
            public RejectSubscriptionRequest clear() {
                rosterHandle = 0;
                address = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Same layout as AcceptSubscriptionRequest: field 1 varint and field 2 string. The
                // bytes alone cannot tell the two apart; only the envelope field they sit in, 3 or
                // 4 of XmppRosterApi, does.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.rosterHandle);
                if (this.address != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.address);
                }
                return size;
            }

            @Override
            public RejectSubscriptionRequest mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Tag 8 is the handle and tag 18 the address. Anything else is skipped.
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
                            this.rosterHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.address = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Handle first, then the address if non-null, mirroring computeSerializedSize.
                output.writeInt32(1, this.rosterHandle);
                if (this.address != null) {
                    output.writeString(2, this.address);
                }
                super.writeTo(output);
            }

            /**
             * Parses a refusal from a complete byte array.
             */
            public static RejectSubscriptionRequest parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RejectSubscriptionRequest(), data);
            }

            /**
             * Reads a refusal from an input positioned at its first tag.
             */
            public static RejectSubscriptionRequest parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RejectSubscriptionRequest().mergeFrom(input);
            }
        }

        /**
         * Adds a contact (bare JID) with its display name and groups.
         */
        public static final class AddRosterItem extends
                MessageNano {

            /**
             * Lazily built shared zero-length AddRosterItem array.
             */
            private static volatile AddRosterItem[] _emptyArray;
            public static AddRosterItem[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AddRosterItem[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Handle of the roster to add the contact to, always written as field 1.
             */
            public int rosterHandle;
            /**
             * Address of the new contact, field 2.
             */
            public String address;
            /**
             * Display name to store for the contact, field 3. It is "" after clear().
             */
            public String displayName;
            /**
             * Groups to file the contact under, a repeated field 4. It starts as the shared empty
             * string array, so an add with no groups writes no field-4 entries at all.
             */
            public String[] groups;

            public AddRosterItem() {
                clear();
            }

            /**
             * Resets all four fields; groups gets the shared empty array, not null.
             */
            public AddRosterItem clear() {
                rosterHandle = 0;
                address = "";
                displayName = "";
                groups = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.rosterHandle);
                if (this.address != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.address);
                }
                if (this.displayName != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.displayName);
                }
                // Counts only non-null group names, each with one tag byte. Example: {"Work"} adds
                // (1+4) + 1 = 6 bytes, and {null} adds nothing.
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
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(4) * dataCount;
                }
                return size;
            }

            @Override
            public AddRosterItem mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Tags 8, 18 and 26 overwrite handle, address and display name. Tag 34 appends a
                // run of group names to whatever groups already holds.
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
                            this.rosterHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.address = input.readString();
                            break;
                        }
                        case 26: {
                            this.displayName = input.readString();
                            break;
                        }
                        case 34: {
                            // Counts the run of consecutive tag-34 entries, including the current
                            // one, and rewinds. So arrayLength is at least 1.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 34);
                            // Starts writing after the existing names. Example: 1 old group and a
                            // run of 2 gives a 3-slot array, with slot 0 copied and slots 1 and 2
                            // read.
                            int i = this.groups == null ? 0 : this.groups.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.groups, 0, newArray, 0, i);
                            }
                            // readTag after each non-final element consumes the following tag 34.
                            // The final element is read without it, so the outer loop sees the tag
                            // that comes next.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            // The swap happens only after all reads, so a failure partway through
                            // keeps the previous groups array intact.
                            this.groups = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes handle, address, display name, then one field-4 entry per non-null group,
                // in that fixed order.
                output.writeInt32(1, this.rosterHandle);
                if (this.address != null) {
                    output.writeString(2, this.address);
                }
                if (this.displayName != null) {
                    output.writeString(3, this.displayName);
                }
                if (this.groups != null && this.groups.length > 0) {
                    for (int i = 0; i < this.groups.length; i++) {
                        String element = this.groups[i];
                        if (element != null) {
                            output.writeString(4, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Parses an add request from a complete byte array.
             */
            public static AddRosterItem parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AddRosterItem(), data);
            }

            /**
             * Reads an add request from an input positioned at its first tag.
             */
            public static AddRosterItem parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AddRosterItem().mergeFrom(input);
            }
        }

        /**
         * Changes the display name and groups of a roster contact.
         */
        public static final class UpdateRosterItem extends
                MessageNano {

            /**
             * Lazily built shared zero-length UpdateRosterItem array.
             */
            private static volatile UpdateRosterItem[] _emptyArray;
            public static UpdateRosterItem[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new UpdateRosterItem[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Handle of the roster holding the contact, always written as field 1.
             */
            public int rosterHandle;
            /**
             * Address identifying the contact to change, field 2.
             */
            public String address;
            /**
             * New display name, field 3.
             */
            public String displayName;
            /**
             * New group list, a repeated field 4. An empty array writes no entries, so the encoded
             * message cannot tell "no groups" from "groups not given".
             */
            public String[] groups;

            public UpdateRosterItem() {
                clear();
            }

            /**
             * Resets all fields, with groups set to the shared empty string array.
             */
            public UpdateRosterItem clear() {
                rosterHandle = 0;
                address = "";
                displayName = "";
                groups = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Field layout matches AddRosterItem exactly, so the same bytes parse as either
                // type. Only the XmppRosterApi field carrying it, 5 for add or 6 for update, tells
                // the two apart.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.rosterHandle);
                if (this.address != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.address);
                }
                if (this.displayName != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.displayName);
                }
                // Each non-null group name costs its length-prefixed bytes plus one tag byte. Null
                // entries count nothing, matching writeTo.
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
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(4) * dataCount;
                }
                return size;
            }

            @Override
            public UpdateRosterItem mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Tags 8, 18 and 26 overwrite handle, address and display name. Tag 34 appends
                // group names.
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
                            this.rosterHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.address = input.readString();
                            break;
                        }
                        case 26: {
                            this.displayName = input.readString();
                            break;
                        }
                        case 34: {
                            // Counts the back-to-back field-4 entries, including the current one,
                            // then rewinds. The count is at least 1.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 34);
                            // Existing groups are copied to the front, and the run fills the
                            // remaining slots.
                            int i = this.groups == null ? 0 : this.groups.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.groups, 0, newArray, 0, i);
                            }
                            // The next entry's tag is consumed after every element but the last,
                            // so the outer loop resumes exactly at the first tag after the run.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            // Assigned only once the whole run has parsed.
                            this.groups = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes the fields in number order with the same null checks
                // computeSerializedSize uses.
                output.writeInt32(1, this.rosterHandle);
                if (this.address != null) {
                    output.writeString(2, this.address);
                }
                if (this.displayName != null) {
                    output.writeString(3, this.displayName);
                }
                if (this.groups != null && this.groups.length > 0) {
                    for (int i = 0; i < this.groups.length; i++) {
                        String element = this.groups[i];
                        if (element != null) {
                            output.writeString(4, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Parses an update request from a complete byte array.
             */
            public static UpdateRosterItem parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new UpdateRosterItem(), data);
            }

            /**
             * Reads an update request from an input positioned at its first tag.
             */
            public static UpdateRosterItem parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new UpdateRosterItem().mergeFrom(input);
            }
        }

        /**
         * Removes a contact from the roster.
         */
        public static final class RemoveRosterItem extends
                MessageNano {

            /**
             * Lazily built shared zero-length RemoveRosterItem array.
             */
            private static volatile RemoveRosterItem[] _emptyArray;
            public static RemoveRosterItem[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RemoveRosterItem[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Handle of the roster to remove the contact from, always written.
             */
            public int rosterHandle;
            /**
             * Address of the contact to remove, field 2.
             */
            public String address;

            public RemoveRosterItem() {
                clear();
            }

            /**
             * Resets handle and address.
             */
            public RemoveRosterItem clear() {
                rosterHandle = 0;
                address = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Two fields: handle 0 with an empty address encodes to 2 + 2 = 4 bytes.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.rosterHandle);
                if (this.address != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.address);
                }
                return size;
            }

            @Override
            public RemoveRosterItem mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Tag 8 sets the handle and tag 18 the address. Other tags are skipped.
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
                            this.rosterHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.address = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Handle first, then the address if non-null.
                output.writeInt32(1, this.rosterHandle);
                if (this.address != null) {
                    output.writeString(2, this.address);
                }
                super.writeTo(output);
            }

            /**
             * Parses a remove request from a complete byte array.
             */
            public static RemoveRosterItem parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RemoveRosterItem(), data);
            }

            /**
             * Reads a remove request from an input positioned at its first tag.
             */
            public static RemoveRosterItem parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RemoveRosterItem().mergeFrom(input);
            }
        }

        /**
         * Lazily built shared zero-length XmppRosterApi array.
         */
        private static volatile XmppRosterApi[] _emptyArray;
        public static XmppRosterApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppRosterApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Account handle for the envelope, field 1, written even when 0.
         */
        public int accountHandle;
        /**
         * Optional operation messages follow, in fields 2 to 7. Each stays null unless set by a
         * caller or read from input.
         */
        public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.Create create;
        public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.AcceptSubscriptionRequest acceptSubscriptionRequest;
        public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.RejectSubscriptionRequest rejectSubscriptionRequest;
        public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.AddRosterItem addRosterItem;
        public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.UpdateRosterItem updateRosterItem;
        public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.RemoveRosterItem removeRosterItem;

        public XmppRosterApi() {
            clear();
        }

        /**
         * Sub-messages are reset to null, not to empty instances, so an unset operation costs no
         * bytes. After parsing, the non-null fields show which operations the sender included.
         */
        public XmppRosterApi clear() {
            accountHandle = 0;
            create = null;
            acceptSubscriptionRequest = null;
            rejectSubscriptionRequest = null;
            addRosterItem = null;
            updateRosterItem = null;
            removeRosterItem = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Example: accountHandle 1 with only create set, holding handle 2, gives 2 bytes for
            // field 1 plus 1 tag + 1 length + 2 body bytes for field 2, 6 in all.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.accountHandle);
            if (this.create != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.create);
            }
            if (this.acceptSubscriptionRequest != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.acceptSubscriptionRequest);
            }
            if (this.rejectSubscriptionRequest != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.rejectSubscriptionRequest);
            }
            if (this.addRosterItem != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.addRosterItem);
            }
            if (this.updateRosterItem != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.updateRosterItem);
            }
            if (this.removeRosterItem != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.removeRosterItem);
            }
            return size;
        }

        @Override
        public XmppRosterApi mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // A nested field that appears twice is merged into the same instance. A second field-2
            // entry updates the Create read from the first rather than replacing it, so any field
            // the second entry omits keeps the first entry's value.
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
                        // Creates the sub-message only on first sight. Later occurrences reuse it,
                        // which gives the merge behaviour described above.
                        if (this.create == null) {
                            this.create = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.Create();
                        }
                        // readMessage reads the length prefix and limits the nested mergeFrom to
                        // those bytes, so a sub-message can never consume the envelope's later
                        // fields.
                        input.readMessage(this.create);
                        break;
                    }
                    case 26: {
                        if (this.acceptSubscriptionRequest == null) {
                            this.acceptSubscriptionRequest = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.AcceptSubscriptionRequest();
                        }
                        input.readMessage(this.acceptSubscriptionRequest);
                        break;
                    }
                    case 34: {
                        if (this.rejectSubscriptionRequest == null) {
                            this.rejectSubscriptionRequest = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.RejectSubscriptionRequest();
                        }
                        input.readMessage(this.rejectSubscriptionRequest);
                        break;
                    }
                    case 42: {
                        if (this.addRosterItem == null) {
                            this.addRosterItem = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.AddRosterItem();
                        }
                        input.readMessage(this.addRosterItem);
                        break;
                    }
                    case 50: {
                        if (this.updateRosterItem == null) {
                            this.updateRosterItem = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.UpdateRosterItem();
                        }
                        input.readMessage(this.updateRosterItem);
                        break;
                    }
                    case 58: {
                        if (this.removeRosterItem == null) {
                            this.removeRosterItem = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterApi.RemoveRosterItem();
                        }
                        input.readMessage(this.removeRosterItem);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes the handle, then each non-null operation in field order 2 to 7.
            // computeSerializedSize counts the same set, which keeps this envelope's length prefix
            // correct when it is itself nested.
            output.writeInt32(1, this.accountHandle);
            if (this.create != null) {
                output.writeMessage(2, this.create);
            }
            if (this.acceptSubscriptionRequest != null) {
                output.writeMessage(3, this.acceptSubscriptionRequest);
            }
            if (this.rejectSubscriptionRequest != null) {
                output.writeMessage(4, this.rejectSubscriptionRequest);
            }
            if (this.addRosterItem != null) {
                output.writeMessage(5, this.addRosterItem);
            }
            if (this.updateRosterItem != null) {
                output.writeMessage(6, this.updateRosterItem);
            }
            if (this.removeRosterItem != null) {
                output.writeMessage(7, this.removeRosterItem);
            }
            super.writeTo(output);
        }

        /**
         * Parses a request envelope from a complete byte array. An empty array yields handle 0 and
         * every operation null.
         */
        public static XmppRosterApi parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppRosterApi(), data);
        }

        /**
         * Reads a request envelope from an input positioned at its first tag.
         */
        public static XmppRosterApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppRosterApi().mergeFrom(input);
        }
    }

    /**
     * Event envelope: int32 phoneHandle, accountHandle and rosterHandle, plus optional event
     * messages in fields 4 to 9. As with XmppRosterApi, the class does not limit how many events
     * are set, and receivers tell them apart by which fields are non-null.
     */
    public static final class XmppRosterEvents extends
            MessageNano {

        /**
         * fullUpdate: added holds the whole roster (the first update after connecting).
         */
        public static final class XmppRosterUpdateEvent extends
                MessageNano {

            /**
             * Lazily built shared zero-length XmppRosterUpdateEvent array.
             */
            private static volatile XmppRosterUpdateEvent[] _emptyArray;
            public static XmppRosterUpdateEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new XmppRosterUpdateEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, written on every call, so false still costs 2 bytes.
             */
            public boolean fullUpdate;
            /**
             * Contacts added, a repeated field 2 of nested RosterItem messages.
             */
            public com.rendator.sdk.pb.nano.Xmpproster.RosterItem[] added;
            /**
             * Contacts changed, a repeated field 3 of RosterItem messages. It is encoded the same
             * way as added and told apart only by the field number.
             */
            public com.rendator.sdk.pb.nano.Xmpproster.RosterItem[] updated;
            /**
             * Removed contacts as plain strings, a repeated field 4, not as RosterItem messages.
             */
            public String[] removed;

            public XmppRosterUpdateEvent() {
                clear();
            }

            /**
             * Both message arrays get RosterItem's shared empty array and removed gets the
             * library's empty string array, so a cleared event has no null arrays.
             */
            public XmppRosterUpdateEvent clear() {
                fullUpdate = false;
                added = com.rendator.sdk.pb.nano.Xmpproster.RosterItem.emptyArray();
                updated = com.rendator.sdk.pb.nano.Xmpproster.RosterItem.emptyArray();
                removed = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // A bool is one tag byte plus one value byte, so this always adds 2.
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.fullUpdate);
                // Each non-null added item contributes its tag, length prefix and nested size.
                // Example: one RosterItem whose own size is 20 adds 1 + 1 + 20 = 22.
                if (this.added != null && this.added.length > 0) {
                    for (int i = 0; i < this.added.length; i++) {
                        com.rendator.sdk.pb.nano.Xmpproster.RosterItem element = this.added[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                        }
                    }
                }
                // Same counting for updated, under field 3. Null slots are skipped as in writeTo.
                if (this.updated != null && this.updated.length > 0) {
                    for (int i = 0; i < this.updated.length; i++) {
                        com.rendator.sdk.pb.nano.Xmpproster.RosterItem element = this.updated[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                        }
                    }
                }
                // Non-null removed strings cost their length-prefixed bytes plus one tag byte
                // each. Example: {"x@y"} adds (1+3) + 1 = 5.
                if (this.removed != null && this.removed.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.removed.length; i++) {
                        String element = this.removed[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(4) * dataCount;
                }
                return size;
            }

            @Override
            public XmppRosterUpdateEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Tag 8 sets fullUpdate. Tags 18, 26 and 34 each append a run to added, updated or
                // removed, so repeated runs of the same field accumulate instead of replacing one
                // another.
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
                            this.fullUpdate = input.readBool();
                            break;
                        }
                        case 18: {
                            // Counts consecutive field-2 entries, including the current one, then
                            // rewinds. A run of 3 added contacts therefore allocates once instead
                            // of three times.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 18);
                            // Earlier added items are copied to the front. Example: 2 existing and
                            // a run of 3 give 5 slots, with slots 2 to 4 parsed now.
                            int i = this.added == null ? 0 : this.added.length;
                            com.rendator.sdk.pb.nano.Xmpproster.RosterItem[] newArray =
                                new com.rendator.sdk.pb.nano.Xmpproster.RosterItem[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.added, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                // Each slot gets a fresh RosterItem filled by readMessage within
                                // its length limit. After every element but the last, readTag
                                // consumes the next tag 18.
                                newArray[i] = new com.rendator.sdk.pb.nano.Xmpproster.RosterItem();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Xmpproster.RosterItem();
                            input.readMessage(newArray[i]);
                            // The array is swapped in only after the whole run has parsed.
                            this.added = newArray;
                            break;
                        }
                        case 26: {
                            // Same run handling for updated, field 3, tag 26.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 26);
                            int i = this.updated == null ? 0 : this.updated.length;
                            com.rendator.sdk.pb.nano.Xmpproster.RosterItem[] newArray =
                                new com.rendator.sdk.pb.nano.Xmpproster.RosterItem[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.updated, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Xmpproster.RosterItem();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Xmpproster.RosterItem();
                            input.readMessage(newArray[i]);
                            // Replaces updated only after every element in the run has parsed.
                            this.updated = newArray;
                            break;
                        }
                        case 34: {
                            // Run handling for removed, field 4, tag 34. Elements are strings, so
                            // no nested limit is involved.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 34);
                            int i = this.removed == null ? 0 : this.removed.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.removed, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            // Assigned after the final string is read, leaving the next tag for
                            // the outer loop.
                            this.removed = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fullUpdate first, then each non-null element of added, updated and
                // removed, each under its own tag, in array order.
                output.writeBool(1, this.fullUpdate);
                if (this.added != null && this.added.length > 0) {
                    for (int i = 0; i < this.added.length; i++) {
                        com.rendator.sdk.pb.nano.Xmpproster.RosterItem element = this.added[i];
                        if (element != null) {
                            output.writeMessage(2, element);
                        }
                    }
                }
                if (this.updated != null && this.updated.length > 0) {
                    for (int i = 0; i < this.updated.length; i++) {
                        com.rendator.sdk.pb.nano.Xmpproster.RosterItem element = this.updated[i];
                        if (element != null) {
                            output.writeMessage(3, element);
                        }
                    }
                }
                if (this.removed != null && this.removed.length > 0) {
                    for (int i = 0; i < this.removed.length; i++) {
                        String element = this.removed[i];
                        if (element != null) {
                            output.writeString(4, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Parses a roster update from a complete byte array.
             */
            public static XmppRosterUpdateEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new XmppRosterUpdateEvent(), data);
            }

            /**
             * Reads a roster update from an input positioned at its first tag.
             */
            public static XmppRosterUpdateEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new XmppRosterUpdateEvent().mergeFrom(input);
            }
        }

        /**
         * Presence event carrying one RosterItem. Its resources array holds the per-device
         * presence in ResourceItem form.
         */
        public static final class XmppRosterPresenceEvent extends
                MessageNano {

            /**
             * Lazily built shared zero-length XmppRosterPresenceEvent array.
             */
            private static volatile XmppRosterPresenceEvent[] _emptyArray;
            public static XmppRosterPresenceEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new XmppRosterPresenceEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * The contact whose presence changed, field 1. It is null after clear() and then not
             * written at all.
             */
            public com.rendator.sdk.pb.nano.Xmpproster.RosterItem rosterItem;

            public XmppRosterPresenceEvent() {
                clear();
            }

            /**
             * Resets rosterItem to null rather than to an empty RosterItem.
             */
            public XmppRosterPresenceEvent clear() {
                rosterItem = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Counts field 1 only when rosterItem is set, so a cleared event is 0 bytes.
                int size = super.computeSerializedSize();
                if (this.rosterItem != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.rosterItem);
                }
                return size;
            }

            @Override
            public XmppRosterPresenceEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Tag 10 is field 1 length-delimited. A second occurrence merges into the
                // RosterItem already read, so its groups and resources are appended while its
                // address is overwritten.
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
                            // Creates the RosterItem on first sight only, which is what makes the
                            // merge above possible.
                            if (this.rosterItem == null) {
                                this.rosterItem = new com.rendator.sdk.pb.nano.Xmpproster.RosterItem();
                            }
                            input.readMessage(this.rosterItem);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes the contact only when it is present, matching the size count.
                if (this.rosterItem != null) {
                    output.writeMessage(1, this.rosterItem);
                }
                super.writeTo(output);
            }

            /**
             * Parses a presence event from a complete byte array.
             */
            public static XmppRosterPresenceEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new XmppRosterPresenceEvent(), data);
            }

            /**
             * Reads a presence event from an input positioned at its first tag.
             */
            public static XmppRosterPresenceEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new XmppRosterPresenceEvent().mergeFrom(input);
            }
        }

        /**
         * Event raised when a contact asks to subscribe. Its address is what
         * AcceptSubscriptionRequest or RejectSubscriptionRequest in XmppRosterApi take to answer.
         */
        public static final class XmppRosterSubscriptionRequestEvent extends
                MessageNano {

            /**
             * Lazily built shared zero-length XmppRosterSubscriptionRequestEvent array.
             */
            private static volatile XmppRosterSubscriptionRequestEvent[] _emptyArray;
            public static XmppRosterSubscriptionRequestEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new XmppRosterSubscriptionRequestEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Address of the contact asking to subscribe, field 1.
             */
            public String address;
            /**
             * Text sent along with the request, field 2. It is "" after clear(), which encodes as
             * 2 bytes rather than being left out.
             */
            public String msg;

            public XmppRosterSubscriptionRequestEvent() {
                clear();
            }

            /**
             * Resets both strings to "".
             */
            public XmppRosterSubscriptionRequestEvent clear() {
                address = "";
                msg = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Two string fields. Example: address "a@b" and msg "hi" give (1+1+3) + (1+1+2) =
                // 9 bytes.
                int size = super.computeSerializedSize();
                if (this.address != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.address);
                }
                if (this.msg != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.msg);
                }
                return size;
            }

            @Override
            public XmppRosterSubscriptionRequestEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Tag 10 sets address and tag 18 sets msg. A repeat overwrites the earlier value.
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
                            this.address = input.readString();
                            break;
                        }
                        case 18: {
                            this.msg = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Address first, then msg, each only if non-null.
                if (this.address != null) {
                    output.writeString(1, this.address);
                }
                if (this.msg != null) {
                    output.writeString(2, this.msg);
                }
                super.writeTo(output);
            }

            /**
             * Parses a subscription request event from a complete byte array.
             */
            public static XmppRosterSubscriptionRequestEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new XmppRosterSubscriptionRequestEvent(), data);
            }

            /**
             * Reads a subscription request event from an input positioned at its first tag.
             */
            public static XmppRosterSubscriptionRequestEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new XmppRosterSubscriptionRequestEvent().mergeFrom(input);
            }
        }

        /**
         * Event raised when a contact asks to unsubscribe. It carries only that contact's address.
         */
        public static final class XmppRosterUnsubscriptionRequestEvent extends
                MessageNano {

            /**
             * Lazily built shared zero-length XmppRosterUnsubscriptionRequestEvent array.
             */
            private static volatile XmppRosterUnsubscriptionRequestEvent[] _emptyArray;
            public static XmppRosterUnsubscriptionRequestEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new XmppRosterUnsubscriptionRequestEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Address of the contact, field 1. It is "" after clear().
             */
            public String address;

            public XmppRosterUnsubscriptionRequestEvent() {
                clear();
            }

            /**
             * Resets the address to "".
             */
            public XmppRosterUnsubscriptionRequestEvent clear() {
                address = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // With the default "" this counts 2 bytes, tag and zero length. Only a null
                // address drops the field.
                int size = super.computeSerializedSize();
                if (this.address != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.address);
                }
                return size;
            }

            @Override
            public XmppRosterUnsubscriptionRequestEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Only tag 10 is read into a field. Every other tag is skipped.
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
                            this.address = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes the address if non-null, matching the size count.
                if (this.address != null) {
                    output.writeString(1, this.address);
                }
                super.writeTo(output);
            }

            /**
             * Parses an unsubscribe event from a complete byte array.
             */
            public static XmppRosterUnsubscriptionRequestEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new XmppRosterUnsubscriptionRequestEvent(), data);
            }

            /**
             * Reads an unsubscribe event from an input positioned at its first tag.
             */
            public static XmppRosterUnsubscriptionRequestEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new XmppRosterUnsubscriptionRequestEvent().mergeFrom(input);
            }
        }

        /**
         * Event reporting that a change to one contact failed. It pairs the contact's address with
         * the error text.
         */
        public static final class XmppRosterUpdateFailedEvent extends
                MessageNano {

            /**
             * Lazily built shared zero-length XmppRosterUpdateFailedEvent array.
             */
            private static volatile XmppRosterUpdateFailedEvent[] _emptyArray;
            public static XmppRosterUpdateFailedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new XmppRosterUpdateFailedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Address of the contact the failed change concerned, field 1.
             */
            public String address;
            /**
             * Error description, field 2. It is "" after clear().
             */
            public String errorText;

            public XmppRosterUpdateFailedEvent() {
                clear();
            }

            /**
             * Resets both strings to "".
             */
            public XmppRosterUpdateFailedEvent clear() {
                address = "";
                errorText = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Counts each non-null string as tag, length prefix and UTF-8 bytes. Multi-byte
                // characters count by their encoded length, not their char count.
                int size = super.computeSerializedSize();
                if (this.address != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.address);
                }
                if (this.errorText != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.errorText);
                }
                return size;
            }

            @Override
            public XmppRosterUpdateFailedEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Tag 10 sets address and tag 18 sets errorText. Other tags are skipped.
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
                            this.address = input.readString();
                            break;
                        }
                        case 18: {
                            this.errorText = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Address, then error text, each only when non-null.
                if (this.address != null) {
                    output.writeString(1, this.address);
                }
                if (this.errorText != null) {
                    output.writeString(2, this.errorText);
                }
                super.writeTo(output);
            }

            /**
             * Parses a failed-update event from a complete byte array.
             */
            public static XmppRosterUpdateFailedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new XmppRosterUpdateFailedEvent(), data);
            }

            /**
             * Reads a failed-update event from an input positioned at its first tag.
             */
            public static XmppRosterUpdateFailedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new XmppRosterUpdateFailedEvent().mergeFrom(input);
            }
        }

        /**
         * Event carrying only an error text. Unlike XmppRosterUpdateFailedEvent, it names no
         * contact.
         */
        public static final class XmppRosterErrorEvent extends
                MessageNano {

            /**
             * Lazily built shared zero-length XmppRosterErrorEvent array.
             */
            private static volatile XmppRosterErrorEvent[] _emptyArray;
            public static XmppRosterErrorEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new XmppRosterErrorEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Error description, field 1. It is "" after clear().
             */
            public String errorText;

            public XmppRosterErrorEvent() {
                clear();
            }

            /**
             * Resets the text to "" and invalidates the cached size.
             */
            public XmppRosterErrorEvent clear() {
                errorText = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // A single optional string. "" still counts 2 bytes, and null counts none.
                int size = super.computeSerializedSize();
                if (this.errorText != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.errorText);
                }
                return size;
            }

            @Override
            public XmppRosterErrorEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Tag 10 sets errorText. Anything else is skipped.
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
                            this.errorText = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes the text only when non-null.
                if (this.errorText != null) {
                    output.writeString(1, this.errorText);
                }
                super.writeTo(output);
            }

            /**
             * Parses an error event from a complete byte array.
             */
            public static XmppRosterErrorEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new XmppRosterErrorEvent(), data);
            }

            /**
             * Reads an error event from an input positioned at its first tag.
             */
            public static XmppRosterErrorEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new XmppRosterErrorEvent().mergeFrom(input);
            }
        }

        /**
         * Lazily built shared zero-length XmppRosterEvents array.
         */
        private static volatile XmppRosterEvents[] _emptyArray;
        public static XmppRosterEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppRosterEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The three handles in fields 1 to 3 are written on every call, even when 0. Together they
         * cost at least 6 bytes in any envelope.
         */
        public int phoneHandle;
        public int accountHandle;
        public int rosterHandle;
        /**
         * Event messages follow, in fields 4 to 9. Each is null unless set or read.
         */
        public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent rosterUpdate;
        public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterPresenceEvent rosterPresence;
        public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent subscriptionRequest;
        public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUnsubscriptionRequestEvent unsubscriptionRequest;
        public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateFailedEvent rosterUpdateFailed;
        public com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterErrorEvent rosterError;

        public XmppRosterEvents() {
            clear();
        }

        /**
         * Handles return to 0 and every event field to null, so a reused envelope does not carry a
         * previous event forward.
         */
        public XmppRosterEvents clear() {
            phoneHandle = 0;
            accountHandle = 0;
            rosterHandle = 0;
            rosterUpdate = null;
            rosterPresence = null;
            subscriptionRequest = null;
            unsubscriptionRequest = null;
            rosterUpdateFailed = null;
            rosterError = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Example: all handles 0 with only rosterError set to an empty text gives 6 bytes of
            // handles plus 1 tag + 1 length + 2 body bytes, 10 in all.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.accountHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.rosterHandle);
            if (this.rosterUpdate != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.rosterUpdate);
            }
            if (this.rosterPresence != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.rosterPresence);
            }
            if (this.subscriptionRequest != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.subscriptionRequest);
            }
            if (this.unsubscriptionRequest != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.unsubscriptionRequest);
            }
            if (this.rosterUpdateFailed != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.rosterUpdateFailed);
            }
            if (this.rosterError != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.rosterError);
            }
            return size;
        }

        @Override
        public XmppRosterEvents mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tags 8, 16 and 24 overwrite the handles. Tags 34 to 74 (fields 4 to 9,
            // length-delimited) each merge into their event message, creating it on first sight.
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
                    case 24: {
                        this.rosterHandle = input.readInt32();
                        break;
                    }
                    case 34: {
                        // Reusing an existing rosterUpdate means a second field-4 entry appends to
                        // its added, updated and removed arrays rather than starting afresh.
                        if (this.rosterUpdate == null) {
                            this.rosterUpdate = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateEvent();
                        }
                        input.readMessage(this.rosterUpdate);
                        break;
                    }
                    case 42: {
                        if (this.rosterPresence == null) {
                            this.rosterPresence = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterPresenceEvent();
                        }
                        input.readMessage(this.rosterPresence);
                        break;
                    }
                    case 50: {
                        if (this.subscriptionRequest == null) {
                            this.subscriptionRequest = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterSubscriptionRequestEvent();
                        }
                        input.readMessage(this.subscriptionRequest);
                        break;
                    }
                    case 58: {
                        if (this.unsubscriptionRequest == null) {
                            this.unsubscriptionRequest = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUnsubscriptionRequestEvent();
                        }
                        input.readMessage(this.unsubscriptionRequest);
                        break;
                    }
                    case 66: {
                        if (this.rosterUpdateFailed == null) {
                            this.rosterUpdateFailed = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterUpdateFailedEvent();
                        }
                        input.readMessage(this.rosterUpdateFailed);
                        break;
                    }
                    case 74: {
                        if (this.rosterError == null) {
                            this.rosterError = new com.rendator.sdk.pb.nano.Xmpproster.XmppRosterEvents.XmppRosterErrorEvent();
                        }
                        input.readMessage(this.rosterError);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Handles first, then each non-null event in field order 4 to 9, the same set
            // computeSerializedSize counts.
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.accountHandle);
            output.writeInt32(3, this.rosterHandle);
            if (this.rosterUpdate != null) {
                output.writeMessage(4, this.rosterUpdate);
            }
            if (this.rosterPresence != null) {
                output.writeMessage(5, this.rosterPresence);
            }
            if (this.subscriptionRequest != null) {
                output.writeMessage(6, this.subscriptionRequest);
            }
            if (this.unsubscriptionRequest != null) {
                output.writeMessage(7, this.unsubscriptionRequest);
            }
            if (this.rosterUpdateFailed != null) {
                output.writeMessage(8, this.rosterUpdateFailed);
            }
            if (this.rosterError != null) {
                output.writeMessage(9, this.rosterError);
            }
            super.writeTo(output);
        }

        /**
         * Parses an event envelope from a complete byte array. An empty array gives zero handles
         * and every event null.
         */
        public static XmppRosterEvents parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppRosterEvents(), data);
        }

        /**
         * Reads an event envelope from an input positioned at its first tag.
         */
        public static XmppRosterEvents parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppRosterEvents().mergeFrom(input);
        }
    }
}
