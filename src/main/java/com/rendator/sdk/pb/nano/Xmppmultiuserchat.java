/*
 * Holds the protobuf-nano message types for XMPP multi-user chat: value messages for history
 * items, join options, room settings, list entries, participant and room state, room list entries
 * and bookmarks, then three envelopes, XmppMultiUserChatApi for requests, XmppMultiUserChatResult
 * for the state reply and XmppMultiUserChatEvents for notifications. Every type runs the same
 * cycle: clear() sets defaults and marks the size stale, computeSerializedSize() and writeTo()
 * visit fields in field-number order under identical null checks, and mergeFrom() dispatches on
 * wire tags until tag 0. Nested messages are created on first sight of their tag and merged into,
 * repeated fields grow by appending, and unknown tags are skipped.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * XMPP multi-user chat rooms (XEP-0045) of one XMPP account. Each room object is named by a
 * handle; requests carry it as handle, events as XmppMultiUserChatEvents.xmppMultiUserChatHandle.
 * Affiliations, roles and error types are the constants of com.rendator.sdk.pb.Xmppmultiuserchat.
 */
public interface Xmppmultiuserchat {
    /**
     * A message to put into the room's history when joining.
     */
    public static final class XmppMultiUserChatHistoryItem extends
            MessageNano {

        /**
         * Shared zero-length array that Accept, Join and Join2 point historyToAdd at in clear().
         * It is volatile so a reference stored by one thread is seen complete by others, and a
         * zero-length array has no slots to change, so one instance can serve every message
         * without an allocation per clear.
         */
        private static volatile XmppMultiUserChatHistoryItem[] _emptyArray;
        /**
         * Double-checked lazy creation: the unlocked null test keeps the common path free of
         * locking once the array exists, and the second test under InternalNano.LAZY_INIT_LOCK
         * stops two threads that both saw null from each storing their own array.
         */
        public static XmppMultiUserChatHistoryItem[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Re-checked inside the lock because another thread may have created and
                    // stored the array between the first test and this thread acquiring the lock.
                    if (_emptyArray == null) {
                        _emptyArray = new XmppMultiUserChatHistoryItem[0];
                    }
                }
            }
            // Reads the volatile field again; after the first successful creation every caller
            // gets the same instance.
            return _emptyArray;
        }

        /**
         * Six wire fields in all: strings at fields 1 to 4, an int64 at 5 and an int32 at 6. The
         * strings start as empty strings, not null, so a fresh item still writes all six fields;
         * only a string a caller sets to null is left out of both the size and the output.
         */
        public String nickname;
        /**
         * Field 2, a plain string; nothing here checks its form, so any text round-trips.
         */
        public String jid;
        public String plain;
        /**
         * Field 4 is counted and written independently of plain at field 3; both may be present,
         * and either may be empty.
         */
        public String html;
        /**
         * Plain int64 with no range or unit checks in this class; any long round-trips, and a
         * negative value costs a ten-byte varint on the wire.
         */
        public long timestamp;
        /**
         * Kept as its own int32 at field 6 beside timestamp; nothing here ties the two together or
         * bounds this value, so for example 1500 is written and read back unchanged.
         */
        public int millisecond;

        /**
         * Builds through clear(), so a new item and a cleared one hold identical defaults.
         */
        public XmppMultiUserChatHistoryItem() {
            clear();
        }

        /**
         * Resets every field to its default and returns this, so one instance can be reused:
         * item.clear() followed by mergeFrom gives the same fields as parsing into a new object.
         */
        public XmppMultiUserChatHistoryItem clear() {
            nickname = "";
            jid = "";
            plain = "";
            html = "";
            timestamp = 0L;
            millisecond = 0;
            // -1 marks the cached size as unknown, so the next size request computes it afresh
            // instead of reusing a value from before the fields changed.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base class's share and adds each field under the same conditions
            // writeTo uses; if the two ever disagreed, a parent writing this item would emit a
            // length prefix that does not match the bytes that follow it.
            int size = super.computeSerializedSize();
            // A null string adds nothing, while an empty one still costs 2 bytes (tag plus a zero
            // length). Example: nickname "ann" adds 1 tag byte + 1 length byte + 3 UTF-8 bytes =
            // 5.
            if (this.nickname != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.nickname);
            }
            if (this.jid != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.jid);
            }
            // The length prefix counts UTF-8 bytes, not Java chars, so text outside ASCII costs
            // more than its char count: a two-byte character in plain adds 2 to the body.
            if (this.plain != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.plain);
            }
            if (this.html != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.html);
            }
            // Counted even when zero: 0 costs 2 bytes (one tag byte, one varint byte), while
            // 1000000 needs a 3-byte varint, 4 bytes with the tag.
            size += CodedOutputByteBufferNano
                    .computeInt64Size(5, this.timestamp);
            // int32 follows the same varint rule; millisecond 999 needs two varint bytes, so 3
            // bytes with its tag.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, this.millisecond);
            return size;
        }

        /**
         * Merges input into the current fields rather than replacing the object: each field read
         * overwrites its old value, and fields absent from the input keep whatever they held
         * before, so clear() first or use parseFrom for a clean parse.
         */
        @Override
        public XmppMultiUserChatHistoryItem mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Handles one field per pass; each return below ends the message.
            while (true) {
                // Tag 0 comes back at the end of the data or at the end of the length limit set by
                // an enclosing readMessage, which is how a nested item knows where it stops.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Java selects case labels by value, so placing default ahead of the numbered
                    // cases does not change which branch runs.
                    default: {
                        // Tags with no case, such as a field 7 from a newer sender, are skipped so
                        // parsing carries on; if the skip reports false, parsing stops and returns
                        // the fields read so far.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tags are field number times 8 plus the wire type: 10 is field 1 with type 2
                    // (length-delimited), so nickname. A field arriving with another wire type,
                    // for example nickname as tag 8, matches no case and is skipped as unknown.
                    case 10: {
                        this.nickname = input.readString();
                        break;
                    }
                    // 18 and 26 are fields 2 and 3, length-delimited strings; a second occurrence
                    // of either replaces the first.
                    case 18: {
                        this.jid = input.readString();
                        break;
                    }
                    case 26: {
                        this.plain = input.readString();
                        break;
                    }
                    // 34 = 4 × 8 + 2, the html string.
                    case 34: {
                        this.html = input.readString();
                        break;
                    }
                    // 40 = 5 × 8 + 0, the timestamp as a varint read into a long.
                    case 40: {
                        this.timestamp = input.readInt64();
                        break;
                    }
                    // 48 = 6 × 8 + 0; readInt32 keeps the low 32 bits of the varint read.
                    case 48: {
                        this.millisecond = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Writes fields in ascending field-number order, under exactly the null checks
         * computeSerializedSize applies.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Strings are skipped only when null; "" still produces a tag and a zero length.
            if (this.nickname != null) {
                output.writeString(1, this.nickname);
            }
            if (this.jid != null) {
                output.writeString(2, this.jid);
            }
            if (this.plain != null) {
                output.writeString(3, this.plain);
            }
            if (this.html != null) {
                output.writeString(4, this.html);
            }
            // Numeric fields are written unconditionally, so a zero timestamp still appears on the
            // wire as an explicit 0.
            output.writeInt64(5, this.timestamp);
            output.writeInt32(6, this.millisecond);
            // Lets the base class write after the declared fields.
            super.writeTo(output);
        }

        /**
         * Parses a complete byte array into a fresh item; truncated or malformed bytes raise
         * InvalidProtocolBufferNanoException rather than returning a partial item.
         */
        public static XmppMultiUserChatHistoryItem parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppMultiUserChatHistoryItem(), data);
        }

        /**
         * Reads from the stream's current position until readTag yields 0, so on a stream holding
         * more than one message it consumes up to the end or the current limit.
         */
        public static XmppMultiUserChatHistoryItem parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppMultiUserChatHistoryItem().mergeFrom(input);
        }
    }

    /**
     * How Join2 joins: an instant room takes the server's default configuration; createIfNotExisting
     * makes the room when it is missing.
     */
    public static final class RoomConfig extends
            MessageNano {

        /**
         * Same lazily created shared zero-length array as the other message types, here for
         * RoomConfig[].
         */
        private static volatile RoomConfig[] _emptyArray;
        public static RoomConfig[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The lock is the library-wide InternalNano.LAZY_INIT_LOCK; the unlocked outer
                // test avoids taking it after the first creation.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomConfig[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1 as a varint bool; false after clear().
         */
        public boolean isInstant;
        /**
         * Field 2 as a varint bool; the two flags are independent, and nothing here rejects both
         * being true or both false.
         */
        public boolean createIfNotExisting;

        /**
         * Delegates to clear() so both flags start false.
         */
        public RoomConfig() {
            clear();
        }

        /**
         * Resets both flags and invalidates the cached size; returns this for chaining.
         */
        public RoomConfig clear() {
            isInstant = false;
            createIfNotExisting = false;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Only two fields, so the size is the base class's share plus a fixed amount.
            int size = super.computeSerializedSize();
            // A bool costs 2 bytes whatever its value (tag byte plus one varint byte), so these
            // two fields always add 4 bytes.
            size += CodedOutputByteBufferNano
                    .computeBoolSize(1, this.isInstant);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(2, this.createIfNotExisting);
            return size;
        }

        /**
         * Merges into current values: a flag missing from the input keeps its old value, so a
         * RoomConfig reused without clear() can carry a stale true.
         */
        @Override
        public RoomConfig mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // Loops until tag 0, the end of the data or of the limit that Join2's parse pushes
                // around this body.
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
                    // 8 = field 1 × 8 + wire type 0; readBool treats any nonzero varint as true.
                    case 8: {
                        this.isInstant = input.readBool();
                        break;
                    }
                    // 16 = field 2 × 8 + 0; a repeated occurrence simply overwrites the earlier
                    // value.
                    case 16: {
                        this.createIfNotExisting = input.readBool();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Both flags are written even when false, so a reader sees explicit false values
            // rather than absent fields.
            output.writeBool(1, this.isInstant);
            output.writeBool(2, this.createIfNotExisting);
            super.writeTo(output);
        }

        /**
         * Whole-array parse into a new RoomConfig; bad bytes throw
         * InvalidProtocolBufferNanoException.
         */
        public static RoomConfig parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomConfig(), data);
        }

        /**
         * Stream parse that stops only at tag 0, so it relies on the stream ending or on a pushed
         * limit.
         */
        public static RoomConfig parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new RoomConfig().mergeFrom(input);
        }
    }

    /**
     * Room settings: three strings (fields 1 to 3), an int32 cap at field 4 and six independent
     * bool flags at fields 5 to 10. Carried by SetConfigurations and
     * MultiUserChatConfigurationRequestedEvent; every field goes out on each serialization except
     * strings a caller has set to null.
     */
    public static final class XmppMultiUserChatConfigurations extends
            MessageNano {

        /**
         * Shared empty array for XmppMultiUserChatConfigurations[], created once under the
         * lazy-init lock.
         */
        private static volatile XmppMultiUserChatConfigurations[] _emptyArray;
        /**
         * Same double-checked pattern as the other emptyArray methods: unlocked test, lock,
         * re-test, create.
         */
        public static XmppMultiUserChatConfigurations[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppMultiUserChatConfigurations[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Strings default to "" after clear(); an empty name is still written as a 2-byte field.
         */
        public String name;
        public String description;
        /**
         * Field 3, handled exactly like the other strings: written when non-null, empty or not.
         */
        public String password;
        /**
         * int32 with no range check here; 0 after clear(), and a negative value would serialize as
         * a ten-byte varint.
         */
        public int maxUsers;
        /**
         * The six bools at fields 5 to 10 follow; each is written even when false.
         */
        public boolean isPublic;
        public boolean isPersistent;
        public boolean isMembersOnly;
        public boolean isModerated;
        public boolean allowInvites;
        public boolean changeSubject;

        /**
         * Delegates to clear() for the defaults.
         */
        public XmppMultiUserChatConfigurations() {
            clear();
        }

        /**
         * Restores all ten fields to their defaults and invalidates the cached size; returns this.
         */
        public XmppMultiUserChatConfigurations clear() {
            name = "";
            description = "";
            password = "";
            maxUsers = 0;
            isPublic = false;
            isPersistent = false;
            isMembersOnly = false;
            isModerated = false;
            allowInvites = false;
            changeSubject = false;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Sums the base class's share with each field under the checks writeTo mirrors.
            int size = super.computeSerializedSize();
            // Example: name "lobby" adds 1 + 1 + 5 = 7 bytes; a null name adds nothing and is also
            // left out of writeTo.
            if (this.name != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.name);
            }
            if (this.description != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.description);
            }
            if (this.password != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.password);
            }
            // Example: maxUsers 50 costs 2 bytes (tag plus one varint byte); 200 needs two varint
            // bytes, so 3.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.maxUsers);
            // Each of the six flags adds 2 bytes, 12 in total, regardless of value.
            size += CodedOutputByteBufferNano
                    .computeBoolSize(5, this.isPublic);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(6, this.isPersistent);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(7, this.isMembersOnly);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(8, this.isModerated);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(9, this.allowInvites);
            // Field 10 still has a one-byte tag: field numbers up to 15 fit beside the 3-bit wire
            // type in seven bits.
            size += CodedOutputByteBufferNano
                    .computeBoolSize(10, this.changeSubject);
            return size;
        }

        /**
         * Merges into current values; a field missing from the input keeps its prior value.
         */
        @Override
        public XmppMultiUserChatConfigurations mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // Dispatches on the raw tag; the first call after a nested readMessage starts
                // within that message's length limit.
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
                    // Tags 10, 18 and 26 are fields 1 to 3 with wire type 2 (length-delimited
                    // strings).
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    case 18: {
                        this.description = input.readString();
                        break;
                    }
                    case 26: {
                        this.password = input.readString();
                        break;
                    }
                    // 32 = field 4 × 8 + 0, the varint cap.
                    case 32: {
                        this.maxUsers = input.readInt32();
                        break;
                    }
                    // 40 to 80 in steps of 8 are fields 5 to 10, each a varint bool.
                    case 40: {
                        this.isPublic = input.readBool();
                        break;
                    }
                    case 48: {
                        this.isPersistent = input.readBool();
                        break;
                    }
                    case 56: {
                        this.isMembersOnly = input.readBool();
                        break;
                    }
                    case 64: {
                        this.isModerated = input.readBool();
                        break;
                    }
                    case 72: {
                        this.allowInvites = input.readBool();
                        break;
                    }
                    // 80 = 10 × 8 + 0, the last known field; anything higher falls to default and
                    // is skipped.
                    case 80: {
                        this.changeSubject = input.readBool();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Emits fields 1 to 10 in order, matching computeSerializedSize check for check.
            if (this.name != null) {
                output.writeString(1, this.name);
            }
            if (this.description != null) {
                output.writeString(2, this.description);
            }
            if (this.password != null) {
                output.writeString(3, this.password);
            }
            // From here every field is written unconditionally, so false flags and a zero cap
            // travel as explicit values.
            output.writeInt32(4, this.maxUsers);
            output.writeBool(5, this.isPublic);
            output.writeBool(6, this.isPersistent);
            output.writeBool(7, this.isMembersOnly);
            output.writeBool(8, this.isModerated);
            output.writeBool(9, this.allowInvites);
            output.writeBool(10, this.changeSubject);
            // The base class writes last.
            super.writeTo(output);
        }

        /**
         * Parses a whole array; malformed input throws InvalidProtocolBufferNanoException.
         */
        public static XmppMultiUserChatConfigurations parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppMultiUserChatConfigurations(), data);
        }

        /**
         * Stream form; consumes everything up to tag 0.
         */
        public static XmppMultiUserChatConfigurations parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppMultiUserChatConfigurations().mergeFrom(input);
        }
    }

    /**
     * One entry of a member, admin, owner, ban ... list.
     */
    public static final class XmppMultiUserChatConfigurationsListItem extends
            MessageNano {

        /**
         * Shared zero-length array for XmppMultiUserChatConfigurationsListItem[]; SetList.items
         * and MultiUserChatListRequestedEvent.items start from it after clear().
         */
        private static volatile XmppMultiUserChatConfigurationsListItem[] _emptyArray;
        public static XmppMultiUserChatConfigurationsListItem[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Locking only happens on the first calls, while the field is still null.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppMultiUserChatConfigurationsListItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, a string; "" after clear().
         */
        public String jid;
        public String nickname;
        /**
         * affiliation (field 3) and role (field 4) are raw int32 codes; nothing here checks them
         * against any list, so any int round-trips unchanged.
         */
        public int affiliation;
        public int role;
        /**
         * Field 5, a string; it is written after the two int fields because output follows field
         * number.
         */
        public String reason;

        /**
         * Delegates to clear().
         */
        public XmppMultiUserChatConfigurationsListItem() {
            clear();
        }

        /**
         * Resets all five fields and invalidates the cached size; returns this.
         */
        public XmppMultiUserChatConfigurationsListItem clear() {
            jid = "";
            nickname = "";
            affiliation = 0;
            role = 0;
            reason = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Base class share plus each field; strings count only when non-null, ints always.
            int size = super.computeSerializedSize();
            // Example: jid of 18 ASCII characters adds 1 + 1 + 18 = 20 bytes.
            if (this.jid != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.jid);
            }
            if (this.nickname != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.nickname);
            }
            // Example: affiliation 3 costs 2 bytes; -1 costs 11 (tag plus a ten-byte varint),
            // since negative int32 values are sign-extended to 64 bits.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.affiliation);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.role);
            // The reason string is the one optional-looking field here, yet it is still counted
            // when empty, just not when null.
            if (this.reason != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.reason);
            }
            return size;
        }

        /**
         * Merges into current values; fields missing from the input keep their previous content.
         */
        @Override
        public XmppMultiUserChatConfigurationsListItem mergeFrom(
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
                    // 10 and 18 are fields 1 and 2 as length-delimited strings.
                    case 10: {
                        this.jid = input.readString();
                        break;
                    }
                    case 18: {
                        this.nickname = input.readString();
                        break;
                    }
                    // 24 = 3 × 8 + 0 and 32 = 4 × 8 + 0: the two varint codes.
                    case 24: {
                        this.affiliation = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.role = input.readInt32();
                        break;
                    }
                    // 42 = 5 × 8 + 2, the reason string.
                    case 42: {
                        this.reason = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes fields 1 to 5 in order under the same checks as the size pass.
            if (this.jid != null) {
                output.writeString(1, this.jid);
            }
            if (this.nickname != null) {
                output.writeString(2, this.nickname);
            }
            // Both codes are written even when 0, so a reader sees an explicit 0.
            output.writeInt32(3, this.affiliation);
            output.writeInt32(4, this.role);
            if (this.reason != null) {
                output.writeString(5, this.reason);
            }
            super.writeTo(output);
        }

        /**
         * Whole-array parse into a new item.
         */
        public static XmppMultiUserChatConfigurationsListItem parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppMultiUserChatConfigurationsListItem(), data);
        }

        /**
         * Stream parse up to tag 0; on its own it reads to the end of the stream or the current
         * limit.
         */
        public static XmppMultiUserChatConfigurationsListItem parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppMultiUserChatConfigurationsListItem().mergeFrom(input);
        }
    }

    /**
     * One participant's state: nickname and jid strings (fields 1, 2), three int32 codes for
     * affiliation, role and presence (3 to 5), a message string (6) and three bool flags (7 to 9).
     * It is the element type of XmppMultiUserChatState.participants and the state payload of the
     * participant added, updated and self-updated events.
     */
    public static final class XmppParticipantState extends
            MessageNano {

        /**
         * Lazily created shared zero-length array; XmppMultiUserChatState.clear() points
         * participants at it.
         */
        private static volatile XmppParticipantState[] _emptyArray;
        public static XmppParticipantState[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Lock held only while the array is first created.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppParticipantState[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String nickname;
        public String jid;
        /**
         * The three int32 codes are stored and sent unvalidated; 0 is what clear() leaves.
         */
        public int affiliation;
        public int role;
        public int presence;
        /**
         * Field 6, a free-form string, empty after clear().
         */
        public String message;
        /**
         * Flags at fields 7 to 9; they are independent bools, and nothing here stops more than one
         * being true.
         */
        public boolean isBanned;
        public boolean isKicked;
        public boolean isRemoved;

        /**
         * Delegates to clear().
         */
        public XmppParticipantState() {
            clear();
        }

        /**
         * Restores all nine defaults, invalidates the cached size and returns this.
         */
        public XmppParticipantState clear() {
            nickname = "";
            jid = "";
            affiliation = 0;
            role = 0;
            presence = 0;
            message = "";
            isBanned = false;
            isKicked = false;
            isRemoved = false;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Base class share plus each field under the checks writeTo repeats.
            int size = super.computeSerializedSize();
            // A null nickname adds nothing here and is likewise left out of writeTo; "" adds 2
            // bytes.
            if (this.nickname != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.nickname);
            }
            if (this.jid != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.jid);
            }
            // Each int code costs 2 bytes for values 0 to 127 and 3 bytes up to 16383.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.affiliation);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.role);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, this.presence);
            if (this.message != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.message);
            }
            // Each flag adds 2 bytes; the three together add 6.
            size += CodedOutputByteBufferNano
                    .computeBoolSize(7, this.isBanned);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(8, this.isKicked);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(9, this.isRemoved);
            // Example: a cleared state sizes at 2 + 2 + 6 + 2 + 6 = 18 bytes (two empty strings,
            // three zero ints, one empty string, three false flags).
            return size;
        }

        /**
         * Merges into the current values; a reused instance keeps fields the input omits.
         */
        @Override
        public XmppParticipantState mergeFrom(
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
                    // 10 and 18 are fields 1 and 2, strings.
                    case 10: {
                        this.nickname = input.readString();
                        break;
                    }
                    case 18: {
                        this.jid = input.readString();
                        break;
                    }
                    // 24, 32 and 40 are fields 3 to 5 as varints.
                    case 24: {
                        this.affiliation = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.role = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.presence = input.readInt32();
                        break;
                    }
                    // 50 = 6 × 8 + 2, the message string.
                    case 50: {
                        this.message = input.readString();
                        break;
                    }
                    // 56, 64 and 72 are fields 7 to 9 as varint bools.
                    case 56: {
                        this.isBanned = input.readBool();
                        break;
                    }
                    case 64: {
                        this.isKicked = input.readBool();
                        break;
                    }
                    case 72: {
                        this.isRemoved = input.readBool();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes fields 1 to 9 in order.
            if (this.nickname != null) {
                output.writeString(1, this.nickname);
            }
            if (this.jid != null) {
                output.writeString(2, this.jid);
            }
            // The three int codes go out even when 0.
            output.writeInt32(3, this.affiliation);
            output.writeInt32(4, this.role);
            output.writeInt32(5, this.presence);
            if (this.message != null) {
                output.writeString(6, this.message);
            }
            // Flags are written even when false.
            output.writeBool(7, this.isBanned);
            output.writeBool(8, this.isKicked);
            output.writeBool(9, this.isRemoved);
            super.writeTo(output);
        }

        /**
         * Whole-array parse.
         */
        public static XmppParticipantState parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppParticipantState(), data);
        }

        /**
         * Stream parse up to tag 0.
         */
        public static XmppParticipantState parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppParticipantState().mergeFrom(input);
        }
    }

    /**
     * What the room says about itself. creation is the room's creation time as the server gives it
     * (e.g. 20240102T10:11:12); anonymousMode: 0 non-anonymous, 1 semi-anonymous, 2 fully anonymous.
     */
    public static final class XmppMultiUserChatRoomState extends
            MessageNano {

        /**
         * Shared empty array for XmppMultiUserChatRoomState[], created once under the lazy-init
         * lock.
         */
        private static volatile XmppMultiUserChatRoomState[] _emptyArray;
        public static XmppMultiUserChatRoomState[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppMultiUserChatRoomState[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Four strings at fields 1 to 4, five bools at 5 to 9 and two int32 values at 10 and 11;
         * strings start empty, numbers at 0 and flags false.
         */
        public String name;
        public String description;
        public String subject;
        /**
         * Stored and sent as a plain string; nothing here parses or checks its format.
         */
        public String creation;
        public boolean isPersistent;
        public boolean isPublic;
        public boolean isPasswordProtected;
        public boolean isMembersOnly;
        public boolean isModerated;
        /**
         * anonymousMode and maxUsers are int32 values sent without range checks.
         */
        public int anonymousMode;
        public int maxUsers;

        /**
         * Delegates to clear().
         */
        public XmppMultiUserChatRoomState() {
            clear();
        }

        /**
         * Resets all eleven fields and invalidates the cached size; returns this.
         */
        public XmppMultiUserChatRoomState clear() {
            name = "";
            description = "";
            subject = "";
            creation = "";
            isPersistent = false;
            isPublic = false;
            isPasswordProtected = false;
            isMembersOnly = false;
            isModerated = false;
            anonymousMode = 0;
            maxUsers = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Base class share plus each field, under the same null checks writeTo applies.
            int size = super.computeSerializedSize();
            // Example: name "team" adds 1 + 1 + 4 = 6 bytes.
            if (this.name != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.name);
            }
            if (this.description != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.description);
            }
            if (this.subject != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.subject);
            }
            // Example: a 15-character ASCII creation string adds 1 + 1 + 15 = 17 bytes.
            if (this.creation != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.creation);
            }
            // Five flags at 2 bytes each add 10 bytes whatever their values.
            size += CodedOutputByteBufferNano
                    .computeBoolSize(5, this.isPersistent);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(6, this.isPublic);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(7, this.isPasswordProtected);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(8, this.isMembersOnly);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(9, this.isModerated);
            // The two trailing ints cost 2 bytes each for values below 128.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(10, this.anonymousMode);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(11, this.maxUsers);
            // Example: a cleared state sizes at 8 (four empty strings) + 10 (flags) + 4 (ints) =
            // 22 bytes.
            return size;
        }

        /**
         * Merges into the current values; omitted fields keep what they held.
         */
        @Override
        public XmppMultiUserChatRoomState mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // Stops at tag 0, which a containing readMessage produces at the end of this
                // state's length.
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
                    // Tags 10 to 34 in steps of 8 are the four strings, fields 1 to 4.
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    case 18: {
                        this.description = input.readString();
                        break;
                    }
                    case 26: {
                        this.subject = input.readString();
                        break;
                    }
                    case 34: {
                        this.creation = input.readString();
                        break;
                    }
                    // Tags 40 to 72 are the five varint flags, fields 5 to 9.
                    case 40: {
                        this.isPersistent = input.readBool();
                        break;
                    }
                    case 48: {
                        this.isPublic = input.readBool();
                        break;
                    }
                    case 56: {
                        this.isPasswordProtected = input.readBool();
                        break;
                    }
                    case 64: {
                        this.isMembersOnly = input.readBool();
                        break;
                    }
                    case 72: {
                        this.isModerated = input.readBool();
                        break;
                    }
                    // 80 and 88 are fields 10 and 11 as varints.
                    case 80: {
                        this.anonymousMode = input.readInt32();
                        break;
                    }
                    case 88: {
                        this.maxUsers = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes fields 1 to 11 in ascending order.
            if (this.name != null) {
                output.writeString(1, this.name);
            }
            if (this.description != null) {
                output.writeString(2, this.description);
            }
            if (this.subject != null) {
                output.writeString(3, this.subject);
            }
            if (this.creation != null) {
                output.writeString(4, this.creation);
            }
            // From here every field is written unconditionally.
            output.writeBool(5, this.isPersistent);
            output.writeBool(6, this.isPublic);
            output.writeBool(7, this.isPasswordProtected);
            output.writeBool(8, this.isMembersOnly);
            output.writeBool(9, this.isModerated);
            output.writeInt32(10, this.anonymousMode);
            output.writeInt32(11, this.maxUsers);
            super.writeTo(output);
        }

        /**
         * Whole-array parse into a new room state.
         */
        public static XmppMultiUserChatRoomState parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppMultiUserChatRoomState(), data);
        }

        /**
         * Stream parse up to tag 0.
         */
        public static XmppMultiUserChatRoomState parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppMultiUserChatRoomState().mergeFrom(input);
        }
    }

    /**
     * Snapshot of one joined room: room and nickname strings (fields 1, 2), an isReady flag (3),
     * an optional nested XmppMultiUserChatRoomState (4) and a repeated XmppParticipantState list
     * (5). It is what XmppMultiUserChatResult.GetState carries back.
     */
    public static final class XmppMultiUserChatState extends
            MessageNano {

        /**
         * Shared zero-length array for XmppMultiUserChatState[].
         */
        private static volatile XmppMultiUserChatState[] _emptyArray;
        public static XmppMultiUserChatState[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Created under the lazy-init lock on first demand.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppMultiUserChatState[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, a string; "" after clear().
         */
        public String room;
        public String nickname;
        /**
         * Field 3, a varint bool written even when false.
         */
        public boolean isReady;
        /**
         * Nested room state; null until set or until a field-4 tag is parsed, and left out of the
         * output while null.
         */
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatRoomState roomState;
        /**
         * Repeated participants; starts as the shared empty array, and null slots are skipped on
         * output.
         */
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState[] participants;

        /**
         * Delegates to clear().
         */
        public XmppMultiUserChatState() {
            clear();
        }

        /**
         * Resets fields, drops any roomState and points participants at the shared empty array;
         * returns this.
         */
        public XmppMultiUserChatState clear() {
            room = "";
            nickname = "";
            isReady = false;
            // Setting roomState to null, rather than clearing the old object, leaves that object
            // untouched for any other holder of the reference.
            roomState = null;
            // Reusing the shared empty array avoids an allocation per clear; assigning a new array
            // later does not alter the shared one.
            participants = com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.room != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.room);
            }
            if (this.nickname != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.nickname);
            }
            // isReady is counted even when false: 2 bytes.
            size += CodedOutputByteBufferNano
                    .computeBoolSize(3, this.isReady);
            // A nested message costs tag + length varint + body: a 20-byte roomState adds 1 + 1 +
            // 20 = 22.
            if (this.roomState != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.roomState);
            }
            // Each non-null participant is its own field-5 entry with its own tag and length; null
            // slots add nothing, exactly as writeTo skips them.
            if (this.participants != null && this.participants.length > 0) {
                for (int i = 0; i < this.participants.length; i++) {
                    com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState element = this.participants[i];
                    // Example: participants of bodies 18, null and 25 bytes add 20 + 0 + 27 = 47.
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(5, element);
                    }
                }
            }
            return size;
        }

        /**
         * Merges into current content: strings and flag are overwritten, roomState is merged into,
         * and participants are appended to.
         */
        @Override
        public XmppMultiUserChatState mergeFrom(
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
                        // 10 = field 1; a later room string replaces an earlier one.
                        this.room = input.readString();
                        break;
                    }
                    case 18: {
                        this.nickname = input.readString();
                        break;
                    }
                    // 24 = field 3 as a varint bool.
                    case 24: {
                        this.isReady = input.readBool();
                        break;
                    }
                    // 34 is field 4 length-delimited; an existing roomState is kept and the new
                    // bytes merged into it, so two field-4 entries in one input combine into one
                    // object.
                    case 34: {
                        if (this.roomState == null) {
                            this.roomState = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatRoomState();
                        }
                        // readMessage reads the length, limits the input to it, parses the nested
                        // state until that limit yields tag 0, then restores the outer limit.
                        input.readMessage(this.roomState);
                        break;
                    }
                    // 42 is field 5; consecutive entries are gathered into one array growth
                    // instead of one copy per element.
                    case 42: {
                        // Counts how many field-5 entries appear back to back, starting with the
                        // one whose tag was just read, then rewinds the input to where it was.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 42);
                        // Existing participants stay in front. Example: 2 already held and 3
                        // consecutive entries give arrayLength 3 and a new array of 5, with slots
                        // 0 and 1 copied.
                        int i = this.participants == null ? 0 : this.participants.length;
                        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState[] newArray =
                            new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState[i + arrayLength];
                        // Nothing to copy when starting from an empty or null array.
                        if (i != 0) {
                            java.lang.System.arraycopy(this.participants, 0, newArray, 0, i);
                        }
                        // Fills every new slot but the last; after each message the next tag is
                        // read and dropped, since the count already proved it is another field-5
                        // tag. In the example above, slots 2 and 3 are read here.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState();
                            input.readMessage(newArray[i]);
                            // Consumes the next field-5 tag so the following readMessage starts at
                            // the length prefix.
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState();
                        // Slot 4 in the example: read without consuming a further tag, which is
                        // left for the outer loop's readTag to dispatch.
                        input.readMessage(newArray[i]);
                        // Replaces the field only after all reads succeed; an IOException midway
                        // leaves the previous array in place.
                        this.participants = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Strings written only when non-null.
            if (this.room != null) {
                output.writeString(1, this.room);
            }
            if (this.nickname != null) {
                output.writeString(2, this.nickname);
            }
            // isReady is written even when false.
            output.writeBool(3, this.isReady);
            // writeMessage writes the tag, then the nested body's cached size as its length, then
            // the body; the size pass run before writing fills that cache, so change nested
            // messages before serializing, not between the two steps.
            if (this.roomState != null) {
                output.writeMessage(4, this.roomState);
            }
            // Each non-null participant becomes a separate field-5 entry, in array order.
            if (this.participants != null && this.participants.length > 0) {
                for (int i = 0; i < this.participants.length; i++) {
                    com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState element = this.participants[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            // The base class writes last.
            super.writeTo(output);
        }

        /**
         * Whole-array parse into a new state.
         */
        public static XmppMultiUserChatState parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppMultiUserChatState(), data);
        }

        /**
         * Stream parse up to tag 0.
         */
        public static XmppMultiUserChatState parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppMultiUserChatState().mergeFrom(input);
        }
    }

    /**
     * One room list entry: jid at field 1 and name at field 2, both strings; the element type of
     * RoomListRetrievedEvent.rooms.
     */
    public static final class RoomListItem extends
            MessageNano {

        /**
         * Shared zero-length array; RoomListRetrievedEvent.clear() starts rooms from it.
         */
        private static volatile RoomListItem[] _emptyArray;
        public static RoomListItem[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Lock taken only while the array is still null.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomListItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String jid;
        public String name;

        /**
         * Delegates to clear().
         */
        public RoomListItem() {
            clear();
        }

        /**
         * Both strings back to "" and the cached size invalidated; returns this.
         */
        public RoomListItem clear() {
            jid = "";
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // With both strings empty the entry still sizes at 4 bytes, two tags and two zero
            // lengths.
            int size = super.computeSerializedSize();
            if (this.jid != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.jid);
            }
            if (this.name != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.name);
            }
            return size;
        }

        /**
         * Merges into current values; a missing name keeps its old value.
         */
        @Override
        public RoomListItem mergeFrom(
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
                    // 10 and 18 are fields 1 and 2 as length-delimited strings.
                    case 10: {
                        this.jid = input.readString();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes jid then name, each only when non-null.
            if (this.jid != null) {
                output.writeString(1, this.jid);
            }
            if (this.name != null) {
                output.writeString(2, this.name);
            }
            super.writeTo(output);
        }

        /**
         * Whole-array parse.
         */
        public static RoomListItem parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomListItem(), data);
        }

        /**
         * Stream parse up to tag 0.
         */
        public static RoomListItem parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new RoomListItem().mergeFrom(input);
        }
    }

    /**
     * One bookmark: jid, name, nickname and password strings at fields 1 to 4 and an autojoin flag
     * at field 5; the element type of RoomBookmarksReceivedEvent.bookmarks.
     */
    public static final class RoomBookmark extends
            MessageNano {

        /**
         * Shared zero-length array; RoomBookmarksReceivedEvent.clear() starts bookmarks from it.
         */
        private static volatile RoomBookmark[] _emptyArray;
        public static RoomBookmark[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Double-checked creation under the shared lock.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RoomBookmark[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String jid;
        public String name;
        public String nickname;
        public String password;
        /**
         * Field 5; false after clear().
         */
        public boolean autojoin;

        /**
         * Delegates to clear().
         */
        public RoomBookmark() {
            clear();
        }

        /**
         * Resets all five fields and invalidates the cached size; returns this.
         */
        public RoomBookmark clear() {
            jid = "";
            name = "";
            nickname = "";
            password = "";
            autojoin = false;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Base class share, then each field under the checks writeTo uses.
            int size = super.computeSerializedSize();
            if (this.jid != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.jid);
            }
            if (this.name != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.name);
            }
            if (this.nickname != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.nickname);
            }
            if (this.password != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.password);
            }
            // The flag always adds 2 bytes.
            size += CodedOutputByteBufferNano
                    .computeBoolSize(5, this.autojoin);
            // Example: a cleared bookmark sizes at 4 × 2 + 2 = 10 bytes.
            return size;
        }

        /**
         * Merges into current values.
         */
        @Override
        public RoomBookmark mergeFrom(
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
                    // Tags 10, 18, 26 and 34 are the four strings; 40 is field 5 as a varint.
                    case 10: {
                        this.jid = input.readString();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                    case 26: {
                        this.nickname = input.readString();
                        break;
                    }
                    case 34: {
                        this.password = input.readString();
                        break;
                    }
                    case 40: {
                        this.autojoin = input.readBool();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes fields 1 to 5 in order; the flag goes out even when false.
            if (this.jid != null) {
                output.writeString(1, this.jid);
            }
            if (this.name != null) {
                output.writeString(2, this.name);
            }
            if (this.nickname != null) {
                output.writeString(3, this.nickname);
            }
            if (this.password != null) {
                output.writeString(4, this.password);
            }
            output.writeBool(5, this.autojoin);
            super.writeTo(output);
        }

        /**
         * Whole-array parse.
         */
        public static RoomBookmark parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RoomBookmark(), data);
        }

        /**
         * Stream parse up to tag 0.
         */
        public static RoomBookmark parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new RoomBookmark().mergeFrom(input);
        }
    }

    /**
     * Request envelope: accountHandle and jsonApiProxy at fields 1 and 2, then one nullable
     * sub-request per kind at fields 3 to 30, each holding its own arguments. The size pass and
     * writeTo include every non-null sub-request, and nothing here limits how many are set, so one
     * envelope can carry several.
     */
    public static final class XmppMultiUserChatApi extends
            MessageNano {

        /**
         * Sub-request at envelope field 3 holding only a room string at its own field 1.
         */
        public static final class Create extends
                MessageNano {

            /**
             * Shared zero-length array for Create[].
             */
            private static volatile Create[] _emptyArray;
            /**
             * Same double-checked creation as the other emptyArray methods.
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
             * Field 1; "" after clear() and still written then, as 2 bytes.
             */
            public String room;

            /**
             * Delegates to clear().
             */
            public Create() {
                clear();
            }

            /**
             * Resets room and invalidates the cached size.
             */
            public Create clear() {
                room = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Example: a room of 20 ASCII characters costs 1 + 1 + 20 = 22 bytes.
                int size = super.computeSerializedSize();
                if (this.room != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.room);
                }
                return size;
            }

            /**
             * Merges into the current room value; reads until tag 0.
             */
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
                        // 10 = field 1, length-delimited.
                        case 10: {
                            this.room = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written only when non-null.
                if (this.room != null) {
                    output.writeString(1, this.room);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static Create parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Create(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static Create parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Create().mergeFrom(input);
            }
        }

        /**
         * Field-less sub-request at envelope field 4: only whether the envelope's reference is
         * non-null matters. There is no writeTo override, so the base class writes the body, and
         * as an envelope entry it appears as tag 34 plus a zero length, 2 bytes.
         */
        public static final class GetRoomList extends
                MessageNano {

            /**
             * Shared zero-length array for GetRoomList[].
             */
            private static volatile GetRoomList[] _emptyArray;
            public static GetRoomList[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetRoomList[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Delegates to clear().
             */
            public GetRoomList() {
                clear();
            }

            /**
             * Only the cached size needs resetting; there are no fields.
             */
            public GetRoomList clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // No declared fields, so the size is just the base class's share.
                int size = super.computeSerializedSize();
                return size;
            }

            /**
             * Every tag other than 0 is unknown here and skipped, so any body parses to an
             * equivalent empty request.
             */
            @Override
            public GetRoomList mergeFrom(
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
                    }
                }
            }

            /**
             * Whole-array parse.
             */
            public static GetRoomList parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetRoomList(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static GetRoomList parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GetRoomList().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 5: handle (1), nickname (2), historyRequester (3) and a
         * repeated list of history items to add (4).
         */
        public static final class Accept extends
                MessageNano {

            /**
             * Shared zero-length array for Accept[].
             */
            private static volatile Accept[] _emptyArray;
            public static Accept[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Accept[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, int32; 0 after clear() and written even then.
             */
            public int handle;
            public String nickname;
            public String historyRequester;
            /**
             * Starts as the shared empty history array; null slots are skipped on output.
             */
            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[] historyToAdd;

            /**
             * Delegates to clear().
             */
            public Accept() {
                clear();
            }

            /**
             * Resets scalars and points historyToAdd back at the shared empty array; returns this.
             */
            public Accept clear() {
                handle = 0;
                nickname = "";
                historyRequester = "";
                historyToAdd = com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // The handle is counted unconditionally: 2 bytes for 0 to 127, 3 for 128 to 16383.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                if (this.nickname != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.nickname);
                }
                if (this.historyRequester != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.historyRequester);
                }
                // Each non-null item is a separate field-4 entry: tag, length, body. Example: two
                // items of 12 and 30 bytes add 14 + 32 = 46.
                if (this.historyToAdd != null && this.historyToAdd.length > 0) {
                    for (int i = 0; i < this.historyToAdd.length; i++) {
                        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem element = this.historyToAdd[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Merges: scalars overwritten, history items appended after any already held.
             */
            @Override
            public Accept mergeFrom(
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
                        // 8 = field 1 as a varint; 18 and 26 are the two strings.
                        case 8: {
                            this.handle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.nickname = input.readString();
                            break;
                        }
                        case 26: {
                            this.historyRequester = input.readString();
                            break;
                        }
                        // 34 = field 4; consecutive entries are counted first so the array grows
                        // once per run.
                        case 34: {
                            // Counts back-to-back field-4 entries from the current one, then
                            // rewinds the input.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 34);
                            // Old items keep their positions and new ones follow. Example: 0 held
                            // and 1 arriving gives a 1-slot array; the loop runs zero times and
                            // only the final read below fills slot 0.
                            int i = this.historyToAdd == null ? 0 : this.historyToAdd.length;
                            com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[] newArray =
                                new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.historyToAdd, 0, newArray, 0, i);
                            }
                            // Each read but the last is followed by consuming the known-identical
                            // next tag.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem();
                            // The final entry is read without taking another tag; the outer
                            // readTag handles whatever follows.
                            input.readMessage(newArray[i]);
                            // Assigned after all reads; an exception midway leaves the previous
                            // array.
                            this.historyToAdd = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Handle first, then strings when non-null, then history items in array order,
                // matching the size pass.
                output.writeInt32(1, this.handle);
                if (this.nickname != null) {
                    output.writeString(2, this.nickname);
                }
                if (this.historyRequester != null) {
                    output.writeString(3, this.historyRequester);
                }
                // A null array or null slots produce no bytes, matching the size pass.
                if (this.historyToAdd != null && this.historyToAdd.length > 0) {
                    for (int i = 0; i < this.historyToAdd.length; i++) {
                        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem element = this.historyToAdd[i];
                        if (element != null) {
                            output.writeMessage(4, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static Accept parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Accept(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static Accept parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Accept().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 6: handle (1), nickname (2), reason (3).
         */
        public static final class Ban extends
                MessageNano {

            /**
             * Shared zero-length array for Ban[].
             */
            private static volatile Ban[] _emptyArray;
            public static Ban[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Ban[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1; written even when 0.
             */
            public int handle;
            public String nickname;
            public String reason;

            /**
             * Delegates to clear().
             */
            public Ban() {
                clear();
            }

            /**
             * Resets the three fields and invalidates the cached size.
             */
            public Ban clear() {
                handle = 0;
                nickname = "";
                reason = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Handle always counted, strings only when non-null. Example: handle 5, nickname
                // "x", reason "" gives 2 + 3 + 2 = 7 bytes.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                if (this.nickname != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.nickname);
                }
                if (this.reason != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.reason);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public Ban mergeFrom(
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
                        // 8 = field 1 as a varint; 18 and 26 are the strings.
                        case 8: {
                            this.handle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.nickname = input.readString();
                            break;
                        }
                        case 26: {
                            this.reason = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes handle, nickname, reason in field order.
                output.writeInt32(1, this.handle);
                if (this.nickname != null) {
                    output.writeString(2, this.nickname);
                }
                if (this.reason != null) {
                    output.writeString(3, this.reason);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static Ban parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Ban(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static Ban parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Ban().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 7: handle (1), target nickname (2), new affiliation code
         * (3), reason (4).
         */
        public static final class ChangeAffiliation extends
                MessageNano {

            /**
             * Shared zero-length array for ChangeAffiliation[].
             */
            private static volatile ChangeAffiliation[] _emptyArray;
            public static ChangeAffiliation[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ChangeAffiliation[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;
            public String nickname;
            /**
             * Raw int32 code, not checked against any list here.
             */
            public int affiliation;
            public String reason;

            /**
             * Delegates to clear().
             */
            public ChangeAffiliation() {
                clear();
            }

            /**
             * Resets all four fields and invalidates the cached size.
             */
            public ChangeAffiliation clear() {
                handle = 0;
                nickname = "";
                affiliation = 0;
                reason = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                if (this.nickname != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.nickname);
                }
                // The code is counted even when 0; a negative code would cost eleven bytes with
                // its tag.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.affiliation);
                if (this.reason != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.reason);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public ChangeAffiliation mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.nickname = input.readString();
                            break;
                        }
                        // 24 = field 3 as a varint; 34 = field 4 as a string.
                        case 24: {
                            this.affiliation = input.readInt32();
                            break;
                        }
                        case 34: {
                            this.reason = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 to 4 in order; the two ints unconditionally.
                output.writeInt32(1, this.handle);
                if (this.nickname != null) {
                    output.writeString(2, this.nickname);
                }
                output.writeInt32(3, this.affiliation);
                if (this.reason != null) {
                    output.writeString(4, this.reason);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static ChangeAffiliation parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ChangeAffiliation(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static ChangeAffiliation parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ChangeAffiliation().mergeFrom(input);
            }
        }

        /**
         * Same layout as ChangeAffiliation, at envelope field 8, except that field 2 is named
         * bareJid; the tags are identical, so the bytes of one parse as the other without error.
         */
        public static final class ChangeJidAffiliation extends
                MessageNano {

            /**
             * Shared zero-length array for ChangeJidAffiliation[].
             */
            private static volatile ChangeJidAffiliation[] _emptyArray;
            public static ChangeJidAffiliation[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ChangeJidAffiliation[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;
            /**
             * Field 2; stored as given, with no format check here.
             */
            public String bareJid;
            public int affiliation;
            public String reason;

            /**
             * Delegates to clear().
             */
            public ChangeJidAffiliation() {
                clear();
            }

            /**
             * Resets all four fields and invalidates the cached size.
             */
            public ChangeJidAffiliation clear() {
                handle = 0;
                bareJid = "";
                affiliation = 0;
                reason = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Handle and code counted unconditionally, strings when non-null.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                if (this.bareJid != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.bareJid);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.affiliation);
                if (this.reason != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.reason);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public ChangeJidAffiliation mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        // 18 = field 2 as a string; 24 = field 3 as a varint.
                        case 18: {
                            this.bareJid = input.readString();
                            break;
                        }
                        case 24: {
                            this.affiliation = input.readInt32();
                            break;
                        }
                        case 34: {
                            this.reason = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 to 4 in order.
                output.writeInt32(1, this.handle);
                if (this.bareJid != null) {
                    output.writeString(2, this.bareJid);
                }
                output.writeInt32(3, this.affiliation);
                if (this.reason != null) {
                    output.writeString(4, this.reason);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static ChangeJidAffiliation parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ChangeJidAffiliation(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static ChangeJidAffiliation parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ChangeJidAffiliation().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 9: handle (1) and the new nickname (2).
         */
        public static final class ChangeNickname extends
                MessageNano {

            /**
             * Shared zero-length array for ChangeNickname[].
             */
            private static volatile ChangeNickname[] _emptyArray;
            public static ChangeNickname[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ChangeNickname[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;
            public String nickname;

            /**
             * Delegates to clear().
             */
            public ChangeNickname() {
                clear();
            }

            /**
             * Resets both fields and invalidates the cached size.
             */
            public ChangeNickname clear() {
                handle = 0;
                nickname = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Example: handle 1 and nickname "newnick" give 2 + (1 + 1 + 7) = 11 bytes.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                if (this.nickname != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.nickname);
                }
                return size;
            }

            /**
             * Merges; a second field-2 entry replaces the first.
             */
            @Override
            public ChangeNickname mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        // 18 = field 2, length-delimited.
                        case 18: {
                            this.nickname = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Handle unconditionally, nickname when non-null.
                output.writeInt32(1, this.handle);
                if (this.nickname != null) {
                    output.writeString(2, this.nickname);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static ChangeNickname parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ChangeNickname(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static ChangeNickname parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ChangeNickname().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 10: handle, target nickname, role code, reason; the same
         * shape as ChangeAffiliation with the int at field 3 named role.
         */
        public static final class ChangeRole extends
                MessageNano {

            /**
             * Shared zero-length array for ChangeRole[].
             */
            private static volatile ChangeRole[] _emptyArray;
            public static ChangeRole[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ChangeRole[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;
            public String nickname;
            /**
             * Raw int32 code, sent unvalidated.
             */
            public int role;
            public String reason;

            /**
             * Delegates to clear().
             */
            public ChangeRole() {
                clear();
            }

            /**
             * Resets all four fields and invalidates the cached size.
             */
            public ChangeRole clear() {
                handle = 0;
                nickname = "";
                role = 0;
                reason = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                if (this.nickname != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.nickname);
                }
                // The role is counted even when 0.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.role);
                if (this.reason != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.reason);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public ChangeRole mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.nickname = input.readString();
                            break;
                        }
                        // 24 = field 3 as a varint.
                        case 24: {
                            this.role = input.readInt32();
                            break;
                        }
                        case 34: {
                            this.reason = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 to 4 in order.
                output.writeInt32(1, this.handle);
                if (this.nickname != null) {
                    output.writeString(2, this.nickname);
                }
                output.writeInt32(3, this.role);
                if (this.reason != null) {
                    output.writeString(4, this.reason);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static ChangeRole parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ChangeRole(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static ChangeRole parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ChangeRole().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 11: handle and the new subject string.
         */
        public static final class ChangeSubject extends
                MessageNano {

            /**
             * Shared zero-length array for ChangeSubject[].
             */
            private static volatile ChangeSubject[] _emptyArray;
            public static ChangeSubject[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ChangeSubject[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;
            /**
             * Field 2; an empty subject is still written, as 2 bytes, whereas a null one is left
             * out.
             */
            public String subject;

            /**
             * Delegates to clear().
             */
            public ChangeSubject() {
                clear();
            }

            /**
             * Resets both fields and invalidates the cached size.
             */
            public ChangeSubject clear() {
                handle = 0;
                subject = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Handle always, subject when non-null.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                if (this.subject != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.subject);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public ChangeSubject mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        // 18 = field 2, length-delimited.
                        case 18: {
                            this.subject = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes handle then subject.
                output.writeInt32(1, this.handle);
                if (this.subject != null) {
                    output.writeString(2, this.subject);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static ChangeSubject parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ChangeSubject(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static ChangeSubject parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ChangeSubject().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 12: handle and a reason string.
         */
        public static final class Decline extends
                MessageNano {

            /**
             * Shared zero-length array for Decline[].
             */
            private static volatile Decline[] _emptyArray;
            public static Decline[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Decline[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;
            /**
             * Field 2, free text; "" after clear().
             */
            public String reason;

            /**
             * Delegates to clear().
             */
            public Decline() {
                clear();
            }

            /**
             * Resets both fields and invalidates the cached size.
             */
            public Decline clear() {
                handle = 0;
                reason = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Example: handle 300 and an empty reason give 3 + 2 = 5 bytes, since 300 needs a
                // two-byte varint.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                if (this.reason != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.reason);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public Decline mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        // 18 = field 2.
                        case 18: {
                            this.reason = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Handle unconditionally, reason when non-null.
                output.writeInt32(1, this.handle);
                if (this.reason != null) {
                    output.writeString(2, this.reason);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static Decline parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Decline(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static Decline parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Decline().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 13: handle (1) and three strings, reason (2), alternate
         * (3), password (4).
         */
        public static final class DestroyRoom extends
                MessageNano {

            /**
             * Shared zero-length array for DestroyRoom[].
             */
            private static volatile DestroyRoom[] _emptyArray;
            public static DestroyRoom[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new DestroyRoom[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;
            public String reason;
            /**
             * Field 3, a plain string with no format check here.
             */
            public String alternate;
            public String password;

            /**
             * Delegates to clear().
             */
            public DestroyRoom() {
                clear();
            }

            /**
             * Resets all four fields and invalidates the cached size.
             */
            public DestroyRoom clear() {
                handle = 0;
                reason = "";
                alternate = "";
                password = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Each string adds tag + length + bytes when non-null; a cleared request sizes at
                // 2 + 3 × 2 = 8 bytes.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                if (this.reason != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.reason);
                }
                if (this.alternate != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.alternate);
                }
                if (this.password != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.password);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public DestroyRoom mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        // 18, 26 and 34 are fields 2 to 4.
                        case 18: {
                            this.reason = input.readString();
                            break;
                        }
                        case 26: {
                            this.alternate = input.readString();
                            break;
                        }
                        case 34: {
                            this.password = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 to 4 in order.
                output.writeInt32(1, this.handle);
                if (this.reason != null) {
                    output.writeString(2, this.reason);
                }
                if (this.alternate != null) {
                    output.writeString(3, this.alternate);
                }
                if (this.password != null) {
                    output.writeString(4, this.password);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static DestroyRoom parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new DestroyRoom(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static DestroyRoom parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new DestroyRoom().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 14 carrying only a handle.
         */
        public static final class GetRoomInfo extends
                MessageNano {

            /**
             * Shared zero-length array for GetRoomInfo[].
             */
            private static volatile GetRoomInfo[] _emptyArray;
            public static GetRoomInfo[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetRoomInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;

            /**
             * Delegates to clear().
             */
            public GetRoomInfo() {
                clear();
            }

            /**
             * Resets the handle and invalidates the cached size.
             */
            public GetRoomInfo clear() {
                handle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Only the handle: 2 bytes for values below 128.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                return size;
            }

            /**
             * Merges; a later field-1 value replaces an earlier one.
             */
            @Override
            public GetRoomInfo mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written even when 0.
                output.writeInt32(1, this.handle);
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static GetRoomInfo parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetRoomInfo(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static GetRoomInfo parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GetRoomInfo().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 15, also only a handle; a separate class from
         * XmppMultiUserChatResult.GetState, so code that uses both must qualify the names.
         */
        public static final class GetState extends
                MessageNano {

            /**
             * Shared zero-length array for this GetState[].
             */
            private static volatile GetState[] _emptyArray;
            public static GetState[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetState[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;

            /**
             * Delegates to clear().
             */
            public GetState() {
                clear();
            }

            /**
             * Resets the handle and invalidates the cached size.
             */
            public GetState clear() {
                handle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Handle counted unconditionally.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                return size;
            }

            /**
             * Merges into the current handle.
             */
            @Override
            public GetState mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written even when 0.
                output.writeInt32(1, this.handle);
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static GetState parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetState(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static GetState parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GetState().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 16: handle, invitee jid (2), reason (3).
         */
        public static final class Invite extends
                MessageNano {

            /**
             * Shared zero-length array for Invite[].
             */
            private static volatile Invite[] _emptyArray;
            public static Invite[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Invite[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;
            /**
             * Field 2; stored as given, with no format check here.
             */
            public String jid;
            public String reason;

            /**
             * Delegates to clear().
             */
            public Invite() {
                clear();
            }

            /**
             * Resets all three fields and invalidates the cached size.
             */
            public Invite clear() {
                handle = 0;
                jid = "";
                reason = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Handle always, strings when non-null.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                if (this.jid != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.jid);
                }
                if (this.reason != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.reason);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public Invite mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        // 18 and 26 are fields 2 and 3.
                        case 18: {
                            this.jid = input.readString();
                            break;
                        }
                        case 26: {
                            this.reason = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 to 3 in order.
                output.writeInt32(1, this.handle);
                if (this.jid != null) {
                    output.writeString(2, this.jid);
                }
                if (this.reason != null) {
                    output.writeString(3, this.reason);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static Invite parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Invite(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static Invite parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Invite().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 17: handle (1), room (2), nickname (3), password (4),
         * historyRequester (5) and repeated history items (6).
         */
        public static final class Join extends
                MessageNano {

            /**
             * Shared zero-length array for Join[].
             */
            private static volatile Join[] _emptyArray;
            public static Join[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Join[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;
            /**
             * Field 2, the room as a string; Join2 uses field 2 differently.
             */
            public String room;
            public String nickname;
            public String password;
            public String historyRequester;
            /**
             * Starts as the shared empty history array; null slots are skipped on output.
             */
            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[] historyToAdd;

            /**
             * Delegates to clear().
             */
            public Join() {
                clear();
            }

            /**
             * Resets scalars and points historyToAdd at the shared empty array; returns this.
             */
            public Join clear() {
                handle = 0;
                room = "";
                nickname = "";
                password = "";
                historyRequester = "";
                historyToAdd = com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Handle counted unconditionally, the four strings when non-null.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                if (this.room != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.room);
                }
                if (this.nickname != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.nickname);
                }
                if (this.password != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.password);
                }
                if (this.historyRequester != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(5, this.historyRequester);
                }
                // Each non-null history item is its own field-6 entry of tag, length and body.
                if (this.historyToAdd != null && this.historyToAdd.length > 0) {
                    for (int i = 0; i < this.historyToAdd.length; i++) {
                        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem element = this.historyToAdd[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(6, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Merges: strings overwritten, history items appended.
             */
            @Override
            public Join mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        // 18, 26, 34 and 42 are the four strings, fields 2 to 5.
                        case 18: {
                            this.room = input.readString();
                            break;
                        }
                        case 26: {
                            this.nickname = input.readString();
                            break;
                        }
                        case 34: {
                            this.password = input.readString();
                            break;
                        }
                        case 42: {
                            this.historyRequester = input.readString();
                            break;
                        }
                        // 50 = 6 × 8 + 2; a run of consecutive entries is counted and the array
                        // grown once.
                        case 50: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 50);
                            // Existing items stay in front. Example: 1 held and 2 arriving give a
                            // 3-slot array, slot 0 copied, slot 1 read in the loop, slot 2 by the
                            // final read.
                            int i = this.historyToAdd == null ? 0 : this.historyToAdd.length;
                            com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[] newArray =
                                new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.historyToAdd, 0, newArray, 0, i);
                            }
                            // Each read except the last consumes the following field-6 tag.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem();
                            // The last entry leaves the next tag for the outer loop.
                            input.readMessage(newArray[i]);
                            // Assigned only after every read succeeded.
                            this.historyToAdd = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 to 6 in order.
                output.writeInt32(1, this.handle);
                if (this.room != null) {
                    output.writeString(2, this.room);
                }
                if (this.nickname != null) {
                    output.writeString(3, this.nickname);
                }
                if (this.password != null) {
                    output.writeString(4, this.password);
                }
                if (this.historyRequester != null) {
                    output.writeString(5, this.historyRequester);
                }
                // Null array or null slots produce no bytes.
                if (this.historyToAdd != null && this.historyToAdd.length > 0) {
                    for (int i = 0; i < this.historyToAdd.length; i++) {
                        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem element = this.historyToAdd[i];
                        if (element != null) {
                            output.writeMessage(6, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static Join parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Join(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static Join parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Join().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 18 with Join's layout except field 2, which holds a nested
         * RoomConfig message instead of the room string. Both use tag 18, so bytes built as Join
         * and parsed as Join2 would read the room text as a RoomConfig body.
         */
        public static final class Join2 extends
                MessageNano {

            /**
             * Shared zero-length array for Join2[].
             */
            private static volatile Join2[] _emptyArray;
            public static Join2[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Join2[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;
            /**
             * Nested options; null until set or parsed, and omitted from output while null, so a
             * reader then sees no field 2 at all.
             */
            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomConfig roomConfig;
            public String nickname;
            public String password;
            public String historyRequester;
            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[] historyToAdd;

            /**
             * Delegates to clear().
             */
            public Join2() {
                clear();
            }

            /**
             * Drops roomConfig, resets strings and points historyToAdd at the shared empty array.
             */
            public Join2 clear() {
                handle = 0;
                roomConfig = null;
                nickname = "";
                password = "";
                historyRequester = "";
                historyToAdd = com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                // A set roomConfig adds tag + length + its body; a RoomConfig body is 4 bytes, so
                // 6.
                if (this.roomConfig != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.roomConfig);
                }
                if (this.nickname != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.nickname);
                }
                if (this.password != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.password);
                }
                if (this.historyRequester != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(5, this.historyRequester);
                }
                // Each non-null history item is a separate field-6 entry.
                if (this.historyToAdd != null && this.historyToAdd.length > 0) {
                    for (int i = 0; i < this.historyToAdd.length; i++) {
                        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem element = this.historyToAdd[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(6, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Merges: strings overwritten, roomConfig merged into, history items appended.
             */
            @Override
            public Join2 mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        case 18: {
                            // An existing roomConfig is merged into, not replaced, so a flag the
                            // new bytes omit keeps its old value.
                            if (this.roomConfig == null) {
                                this.roomConfig = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomConfig();
                            }
                            // readMessage bounds RoomConfig's parse by the length prefix.
                            input.readMessage(this.roomConfig);
                            break;
                        }
                        case 26: {
                            this.nickname = input.readString();
                            break;
                        }
                        case 34: {
                            this.password = input.readString();
                            break;
                        }
                        case 42: {
                            this.historyRequester = input.readString();
                            break;
                        }
                        // 50 = field 6; the run-length read works as in Join.
                        case 50: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 50);
                            // New items append after any held.
                            int i = this.historyToAdd == null ? 0 : this.historyToAdd.length;
                            com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[] newArray =
                                new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.historyToAdd, 0, newArray, 0, i);
                            }
                            // Consumes the following field-6 tag after each read but the last.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem();
                            // The last entry leaves the next tag for the outer loop.
                            input.readMessage(newArray[i]);
                            // Assigned only after every read succeeded.
                            this.historyToAdd = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 to 6 in order.
                output.writeInt32(1, this.handle);
                if (this.roomConfig != null) {
                    // Uses roomConfig's cached size as the length prefix.
                    output.writeMessage(2, this.roomConfig);
                }
                if (this.nickname != null) {
                    output.writeString(3, this.nickname);
                }
                if (this.password != null) {
                    output.writeString(4, this.password);
                }
                if (this.historyRequester != null) {
                    output.writeString(5, this.historyRequester);
                }
                if (this.historyToAdd != null && this.historyToAdd.length > 0) {
                    for (int i = 0; i < this.historyToAdd.length; i++) {
                        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatHistoryItem element = this.historyToAdd[i];
                        if (element != null) {
                            output.writeMessage(6, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static Join2 parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Join2(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static Join2 parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Join2().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 19: handle, nickname, reason; the same tags as Ban.
         */
        public static final class Kick extends
                MessageNano {

            /**
             * Shared zero-length array for Kick[].
             */
            private static volatile Kick[] _emptyArray;
            public static Kick[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Kick[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;
            public String nickname;
            public String reason;

            /**
             * Delegates to clear().
             */
            public Kick() {
                clear();
            }

            /**
             * Resets all three fields and invalidates the cached size.
             */
            public Kick clear() {
                handle = 0;
                nickname = "";
                reason = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Handle always, strings when non-null.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                if (this.nickname != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.nickname);
                }
                if (this.reason != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.reason);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public Kick mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        // 18 and 26 are fields 2 and 3.
                        case 18: {
                            this.nickname = input.readString();
                            break;
                        }
                        case 26: {
                            this.reason = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 to 3 in order.
                output.writeInt32(1, this.handle);
                if (this.nickname != null) {
                    output.writeString(2, this.nickname);
                }
                if (this.reason != null) {
                    output.writeString(3, this.reason);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static Kick parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Kick(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static Kick parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Kick().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 20: handle and a reason string.
         */
        public static final class Leave extends
                MessageNano {

            /**
             * Shared zero-length array for Leave[].
             */
            private static volatile Leave[] _emptyArray;
            public static Leave[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Leave[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;
            public String reason;

            /**
             * Delegates to clear().
             */
            public Leave() {
                clear();
            }

            /**
             * Resets both fields and invalidates the cached size.
             */
            public Leave clear() {
                handle = 0;
                reason = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Handle always, reason when non-null.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                if (this.reason != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.reason);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public Leave mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.reason = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes handle then reason.
                output.writeInt32(1, this.handle);
                if (this.reason != null) {
                    output.writeString(2, this.reason);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static Leave parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Leave(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static Leave parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Leave().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 21: handle (1), presence code (2), note (3).
         */
        public static final class PublishPresence extends
                MessageNano {

            /**
             * Shared zero-length array for PublishPresence[].
             */
            private static volatile PublishPresence[] _emptyArray;
            public static PublishPresence[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PublishPresence[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;
            /**
             * Raw int32 code at field 2, sent unvalidated.
             */
            public int presence;
            public String note;

            /**
             * Delegates to clear().
             */
            public PublishPresence() {
                clear();
            }

            /**
             * Resets all three fields and invalidates the cached size.
             */
            public PublishPresence clear() {
                handle = 0;
                presence = 0;
                note = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                // The presence code is counted even when 0.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.presence);
                if (this.note != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.note);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public PublishPresence mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        // 16 = field 2 as a varint; 26 = field 3 as a string.
                        case 16: {
                            this.presence = input.readInt32();
                            break;
                        }
                        case 26: {
                            this.note = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 to 3 in order; both ints unconditionally.
                output.writeInt32(1, this.handle);
                output.writeInt32(2, this.presence);
                if (this.note != null) {
                    output.writeString(3, this.note);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static PublishPresence parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PublishPresence(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static PublishPresence parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new PublishPresence().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 22 carrying only a handle.
         */
        public static final class RequestConfigurations extends
                MessageNano {

            /**
             * Shared zero-length array for RequestConfigurations[].
             */
            private static volatile RequestConfigurations[] _emptyArray;
            public static RequestConfigurations[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RequestConfigurations[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;

            /**
             * Delegates to clear().
             */
            public RequestConfigurations() {
                clear();
            }

            /**
             * Resets the handle and invalidates the cached size.
             */
            public RequestConfigurations clear() {
                handle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Handle counted unconditionally.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                return size;
            }

            /**
             * Merges into the current handle.
             */
            @Override
            public RequestConfigurations mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written even when 0.
                output.writeInt32(1, this.handle);
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static RequestConfigurations parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RequestConfigurations(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static RequestConfigurations parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RequestConfigurations().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 23: handle (1) and an int32 type (2), sent unvalidated.
         */
        public static final class RequestList extends
                MessageNano {

            /**
             * Shared zero-length array for RequestList[].
             */
            private static volatile RequestList[] _emptyArray;
            public static RequestList[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RequestList[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;
            public int type;

            /**
             * Delegates to clear().
             */
            public RequestList() {
                clear();
            }

            /**
             * Resets both ints and invalidates the cached size.
             */
            public RequestList clear() {
                handle = 0;
                type = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Both ints counted unconditionally: 4 bytes when both are below 128.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.type);
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public RequestList mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        // 16 = field 2 as a varint.
                        case 16: {
                            this.type = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Both ints written even when 0.
                output.writeInt32(1, this.handle);
                output.writeInt32(2, this.type);
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static RequestList parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RequestList(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static RequestList parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RequestList().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 24: handle, plain text (2), html (3); the two bodies are
         * set independently, and empty ones are still written.
         */
        public static final class SendMessage extends
                MessageNano {

            /**
             * Shared zero-length array for SendMessage[].
             */
            private static volatile SendMessage[] _emptyArray;
            public static SendMessage[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SendMessage[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;
            public String plain;
            public String html;

            /**
             * Delegates to clear().
             */
            public SendMessage() {
                clear();
            }

            /**
             * Resets all three fields and invalidates the cached size.
             */
            public SendMessage clear() {
                handle = 0;
                plain = "";
                html = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Example: handle 2, plain "hi", html "" give 2 + 4 + 2 = 8 bytes.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                if (this.plain != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.plain);
                }
                if (this.html != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.html);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public SendMessage mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        // 18 and 26 are fields 2 and 3.
                        case 18: {
                            this.plain = input.readString();
                            break;
                        }
                        case 26: {
                            this.html = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 to 3 in order.
                output.writeInt32(1, this.handle);
                if (this.plain != null) {
                    output.writeString(2, this.plain);
                }
                if (this.html != null) {
                    output.writeString(3, this.html);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static SendMessage parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SendMessage(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static SendMessage parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SendMessage().mergeFrom(input);
            }
        }

        /**
         * Either the server's form, filled in (dataform), or the plain configuration (configurations).
         */
        public static final class SetConfigurations extends
                MessageNano {

            /**
             * Shared zero-length array for SetConfigurations[]; the class carries a handle (1), a
             * nested form (2) and nested settings (3).
             */
            private static volatile SetConfigurations[] _emptyArray;
            public static SetConfigurations[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetConfigurations[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, written even when 0.
             */
            public int handle;
            /**
             * Nested message at field 2 from the Xmpp message set; null unless set or parsed.
             */
            public com.rendator.sdk.pb.nano.Xmpp.XmppDataForm dataform;
            /**
             * Nested settings at field 3; null unless set or parsed.
             */
            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurations configurations;

            /**
             * Delegates to clear().
             */
            public SetConfigurations() {
                clear();
            }

            /**
             * Drops both nested references and resets the handle.
             */
            public SetConfigurations clear() {
                handle = 0;
                dataform = null;
                configurations = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                // Each nested message is counted only when non-null; both are counted if both are
                // set, since nothing here enforces one or the other.
                if (this.dataform != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.dataform);
                }
                if (this.configurations != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(3, this.configurations);
                }
                return size;
            }

            /**
             * Merges: handle overwritten, nested messages merged into.
             */
            @Override
            public SetConfigurations mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        // 18 = field 2; a dataform body merges into any one already held.
                        case 18: {
                            if (this.dataform == null) {
                                this.dataform = new com.rendator.sdk.pb.nano.Xmpp.XmppDataForm();
                            }
                            input.readMessage(this.dataform);
                            break;
                        }
                        // 26 = field 3; configurations is created on first sight and merged into
                        // after that.
                        case 26: {
                            if (this.configurations == null) {
                                this.configurations = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurations();
                            }
                            input.readMessage(this.configurations);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 to 3 in order; both nested messages go out when both are
                // non-null.
                output.writeInt32(1, this.handle);
                if (this.dataform != null) {
                    output.writeMessage(2, this.dataform);
                }
                if (this.configurations != null) {
                    output.writeMessage(3, this.configurations);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static SetConfigurations parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetConfigurations(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static SetConfigurations parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetConfigurations().mergeFrom(input);
            }
        }

        /**
         * Intervals in seconds.
         */
        public static final class SetIsComposingMessage extends
                MessageNano {

            /**
             * Shared zero-length array for SetIsComposingMessage[]; the class carries a handle and
             * two int32 intervals.
             */
            private static volatile SetIsComposingMessage[] _emptyArray;
            public static SetIsComposingMessage[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetIsComposingMessage[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;
            /**
             * Defaults to 90 in clear(), unlike the zero defaults elsewhere in this set.
             */
            public int refreshInterval;
            /**
             * Defaults to 15 in clear().
             */
            public int idleInterval;

            /**
             * Delegates to clear(), so a new instance starts at 90 and 15.
             */
            public SetIsComposingMessage() {
                clear();
            }

            /**
             * Sets the non-zero defaults; because mergeFrom keeps values the input omits, a
             * message parsed without fields 2 or 3 reads back as 90 and 15, not 0.
             */
            public SetIsComposingMessage clear() {
                handle = 0;
                refreshInterval = 90;
                idleInterval = 15;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                // 90 and 15 each fit in one varint byte, so each costs 2 bytes; values of 128 or
                // more take 3.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.refreshInterval);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.idleInterval);
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public SetIsComposingMessage mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        // 16 and 24 are fields 2 and 3 as varints.
                        case 16: {
                            this.refreshInterval = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.idleInterval = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // All three ints are written, including the intervals at their defaults.
                output.writeInt32(1, this.handle);
                output.writeInt32(2, this.refreshInterval);
                output.writeInt32(3, this.idleInterval);
                super.writeTo(output);
            }

            /**
             * Whole-array parse; omitted intervals stay at 90 and 15.
             */
            public static SetIsComposingMessage parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetIsComposingMessage(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static SetIsComposingMessage parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetIsComposingMessage().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 27: handle (1), list type (2), repeated list entries (3).
         */
        public static final class SetList extends
                MessageNano {

            /**
             * Shared zero-length array for SetList[].
             */
            private static volatile SetList[] _emptyArray;
            public static SetList[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetList[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int handle;
            /**
             * Raw int32 type at field 2.
             */
            public int type;
            /**
             * Starts as the shared empty list-item array; null slots are skipped on output.
             */
            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem[] items;

            /**
             * Delegates to clear().
             */
            public SetList() {
                clear();
            }

            /**
             * Resets both ints and points items at the shared empty array.
             */
            public SetList clear() {
                handle = 0;
                type = 0;
                items = com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.type);
                // Each non-null entry is its own field-3 entry of tag, length and body.
                if (this.items != null && this.items.length > 0) {
                    for (int i = 0; i < this.items.length; i++) {
                        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem element = this.items[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Merges: ints overwritten, entries appended.
             */
            @Override
            public SetList mergeFrom(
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
                            this.handle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.type = input.readInt32();
                            break;
                        }
                        // 26 = 3 × 8 + 2; a run of consecutive entries is counted and the array
                        // grown once.
                        case 26: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 26);
                            // Example: 4 held and 1 arriving give 5 slots; the loop does not run
                            // and slot 4 is filled by the final read.
                            int i = this.items == null ? 0 : this.items.length;
                            com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem[] newArray =
                                new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.items, 0, newArray, 0, i);
                            }
                            // Each read but the last consumes the next field-3 tag.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem();
                            // The last entry leaves the next tag for the outer loop.
                            input.readMessage(newArray[i]);
                            // Assigned only after every read succeeded.
                            this.items = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Ints first, then each non-null entry in array order.
                output.writeInt32(1, this.handle);
                output.writeInt32(2, this.type);
                if (this.items != null && this.items.length > 0) {
                    for (int i = 0; i < this.items.length; i++) {
                        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem element = this.items[i];
                        if (element != null) {
                            output.writeMessage(3, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static SetList parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetList(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static SetList parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetList().mergeFrom(input);
            }
        }

        /**
         * Field-less sub-request at envelope field 28; as an entry it costs 3 bytes, a two-byte
         * tag 226 plus a zero length. There is no writeTo override, so the base class writes the
         * empty body.
         */
        public static final class RequestAllMultiUserChatState extends
                MessageNano {

            /**
             * Shared zero-length array for RequestAllMultiUserChatState[].
             */
            private static volatile RequestAllMultiUserChatState[] _emptyArray;
            public static RequestAllMultiUserChatState[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RequestAllMultiUserChatState[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Delegates to clear().
             */
            public RequestAllMultiUserChatState() {
                clear();
            }

            /**
             * Only the cached size needs resetting.
             */
            public RequestAllMultiUserChatState clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // No declared fields; the size is the base class's share.
                int size = super.computeSerializedSize();
                return size;
            }

            /**
             * Any non-zero tag is unknown and skipped.
             */
            @Override
            public RequestAllMultiUserChatState mergeFrom(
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
                    }
                }
            }

            /**
             * Whole-array parse.
             */
            public static RequestAllMultiUserChatState parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RequestAllMultiUserChatState(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static RequestAllMultiUserChatState parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RequestAllMultiUserChatState().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 29 carrying one int32 at field 1, named
         * xmppMultiUserChatHandle rather than handle.
         */
        public static final class RequestMultiUserChatState extends
                MessageNano {

            /**
             * Shared zero-length array for RequestMultiUserChatState[].
             */
            private static volatile RequestMultiUserChatState[] _emptyArray;
            public static RequestMultiUserChatState[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RequestMultiUserChatState[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int xmppMultiUserChatHandle;

            /**
             * Delegates to clear().
             */
            public RequestMultiUserChatState() {
                clear();
            }

            /**
             * Resets the field and invalidates the cached size.
             */
            public RequestMultiUserChatState clear() {
                xmppMultiUserChatHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Counted unconditionally.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.xmppMultiUserChatHandle);
                return size;
            }

            /**
             * Merges into the current value.
             */
            @Override
            public RequestMultiUserChatState mergeFrom(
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
                            this.xmppMultiUserChatHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written even when 0.
                output.writeInt32(1, this.xmppMultiUserChatHandle);
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static RequestMultiUserChatState parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RequestMultiUserChatState(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static RequestMultiUserChatState parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RequestMultiUserChatState().mergeFrom(input);
            }
        }

        /**
         * Sub-request at envelope field 30 carrying one int32, xmppAccountHandle, at field 1.
         */
        public static final class RequestMultiUserChatStateForAccount extends
                MessageNano {

            /**
             * Shared zero-length array for RequestMultiUserChatStateForAccount[].
             */
            private static volatile RequestMultiUserChatStateForAccount[] _emptyArray;
            public static RequestMultiUserChatStateForAccount[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RequestMultiUserChatStateForAccount[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int xmppAccountHandle;

            /**
             * Delegates to clear().
             */
            public RequestMultiUserChatStateForAccount() {
                clear();
            }

            /**
             * Resets the field and invalidates the cached size.
             */
            public RequestMultiUserChatStateForAccount clear() {
                xmppAccountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Counted unconditionally.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.xmppAccountHandle);
                return size;
            }

            /**
             * Merges into the current value.
             */
            @Override
            public RequestMultiUserChatStateForAccount mergeFrom(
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
                            this.xmppAccountHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written even when 0.
                output.writeInt32(1, this.xmppAccountHandle);
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static RequestMultiUserChatStateForAccount parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RequestMultiUserChatStateForAccount(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static RequestMultiUserChatStateForAccount parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RequestMultiUserChatStateForAccount().mergeFrom(input);
            }
        }

        /**
         * Shared zero-length array for XmppMultiUserChatApi[].
         */
        private static volatile XmppMultiUserChatApi[] _emptyArray;
        /**
         * Same double-checked creation as the nested types use.
         */
        public static XmppMultiUserChatApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppMultiUserChatApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The account the request is for; jsonApiProxy marks requests that go through the JSON proxy.
         */
        public int accountHandle;
        /**
         * Field 2, a varint bool written even when false.
         */
        public boolean jsonApiProxy;
        /**
         * Sub-request references from field 3 (create) to field 30
         * (requestMultiUserChatStateForAccount), each null until set or parsed.
         */
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Create create;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.GetRoomList getRoomList;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Accept accept;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Ban ban;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.ChangeAffiliation changeAffiliation;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.ChangeJidAffiliation changeJidAffiliation;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.ChangeNickname changeNickname;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.ChangeRole changeRole;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.ChangeSubject changeSubject;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Decline decline;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.DestroyRoom destroyRoom;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.GetRoomInfo getRoomInfo;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.GetState getState;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Invite invite;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Join join;
        /**
         * join2 at field 18 sits beside join at 17; the two are separate fields and both are
         * written if both are set.
         */
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Join2 join2;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Kick kick;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Leave leave;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.PublishPresence publishPresence;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.RequestConfigurations requestConfigurations;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.RequestList requestList;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.SendMessage sendMessage;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.SetConfigurations setConfigurations;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.SetIsComposingMessage setIsComposingMessage;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.SetList setList;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.RequestAllMultiUserChatState requestAllMultiUserChatState;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.RequestMultiUserChatState requestMultiUserChatState;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.RequestMultiUserChatStateForAccount requestMultiUserChatStateForAccount;

        /**
         * Delegates to clear().
         */
        public XmppMultiUserChatApi() {
            clear();
        }

        /**
         * Zeroes the two scalars and drops every sub-request reference; the dropped objects are
         * not cleared, so anyone else holding them sees their old contents.
         */
        public XmppMultiUserChatApi clear() {
            accountHandle = 0;
            jsonApiProxy = false;
            create = null;
            getRoomList = null;
            accept = null;
            ban = null;
            changeAffiliation = null;
            changeJidAffiliation = null;
            changeNickname = null;
            changeRole = null;
            changeSubject = null;
            decline = null;
            destroyRoom = null;
            getRoomInfo = null;
            getState = null;
            invite = null;
            join = null;
            join2 = null;
            kick = null;
            leave = null;
            publishPresence = null;
            requestConfigurations = null;
            requestList = null;
            sendMessage = null;
            setConfigurations = null;
            setIsComposingMessage = null;
            setList = null;
            requestAllMultiUserChatState = null;
            requestMultiUserChatState = null;
            requestMultiUserChatStateForAccount = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The two scalars are counted unconditionally, 2 bytes each for small values.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.accountHandle);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(2, this.jsonApiProxy);
            // Each set sub-request costs tag + length varint + body; fields 3 to 15 have one-byte
            // tags.
            if (this.create != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.create);
            }
            // GetRoomList has no body, so a set one adds exactly 2 bytes.
            if (this.getRoomList != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.getRoomList);
            }
            if (this.accept != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.accept);
            }
            if (this.ban != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.ban);
            }
            if (this.changeAffiliation != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.changeAffiliation);
            }
            if (this.changeJidAffiliation != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.changeJidAffiliation);
            }
            if (this.changeNickname != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.changeNickname);
            }
            if (this.changeRole != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, this.changeRole);
            }
            if (this.changeSubject != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11, this.changeSubject);
            }
            if (this.decline != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(12, this.decline);
            }
            if (this.destroyRoom != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(13, this.destroyRoom);
            }
            if (this.getRoomInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(14, this.getRoomInfo);
            }
            if (this.getState != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(15, this.getState);
            }
            // From field 16 on the tag needs two bytes, since 16 × 8 + 2 = 130 exceeds 127. An
            // invite with a 10-byte body adds 2 + 1 + 10 = 13.
            if (this.invite != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(16, this.invite);
            }
            if (this.join != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(17, this.join);
            }
            if (this.join2 != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(18, this.join2);
            }
            if (this.kick != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(19, this.kick);
            }
            if (this.leave != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(20, this.leave);
            }
            if (this.publishPresence != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(21, this.publishPresence);
            }
            if (this.requestConfigurations != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(22, this.requestConfigurations);
            }
            if (this.requestList != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(23, this.requestList);
            }
            if (this.sendMessage != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(24, this.sendMessage);
            }
            if (this.setConfigurations != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(25, this.setConfigurations);
            }
            if (this.setIsComposingMessage != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(26, this.setIsComposingMessage);
            }
            if (this.setList != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(27, this.setList);
            }
            if (this.requestAllMultiUserChatState != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(28, this.requestAllMultiUserChatState);
            }
            if (this.requestMultiUserChatState != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(29, this.requestMultiUserChatState);
            }
            // Field 30's tag is 242, also two bytes.
            if (this.requestMultiUserChatStateForAccount != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(30, this.requestMultiUserChatStateForAccount);
            }
            return size;
        }

        /**
         * Merges: scalars overwritten, and a sub-request whose tag repeats is merged into the
         * instance already held, so two create entries yield one Create with the later room.
         */
        @Override
        public XmppMultiUserChatApi mergeFrom(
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
                    // 8 and 16 are fields 1 and 2 as varints.
                    case 8: {
                        this.accountHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.jsonApiProxy = input.readBool();
                        break;
                    }
                    // 26 = 3 × 8 + 2; each sub-request tag is its field number times 8 plus 2 for
                    // length-delimited.
                    case 26: {
                        if (this.create == null) {
                            this.create = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Create();
                        }
                        // readMessage bounds the nested parse by its length prefix, so the
                        // sub-request's mergeFrom sees tag 0 at its end.
                        input.readMessage(this.create);
                        break;
                    }
                    // 34 = field 4; an empty GetRoomList body still creates the object, which is
                    // what marks the request.
                    case 34: {
                        if (this.getRoomList == null) {
                            this.getRoomList = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.GetRoomList();
                        }
                        input.readMessage(this.getRoomList);
                        break;
                    }
                    case 42: {
                        if (this.accept == null) {
                            this.accept = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Accept();
                        }
                        input.readMessage(this.accept);
                        break;
                    }
                    case 50: {
                        if (this.ban == null) {
                            this.ban = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Ban();
                        }
                        input.readMessage(this.ban);
                        break;
                    }
                    case 58: {
                        if (this.changeAffiliation == null) {
                            this.changeAffiliation = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.ChangeAffiliation();
                        }
                        input.readMessage(this.changeAffiliation);
                        break;
                    }
                    case 66: {
                        if (this.changeJidAffiliation == null) {
                            this.changeJidAffiliation = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.ChangeJidAffiliation();
                        }
                        input.readMessage(this.changeJidAffiliation);
                        break;
                    }
                    case 74: {
                        if (this.changeNickname == null) {
                            this.changeNickname = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.ChangeNickname();
                        }
                        input.readMessage(this.changeNickname);
                        break;
                    }
                    case 82: {
                        if (this.changeRole == null) {
                            this.changeRole = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.ChangeRole();
                        }
                        input.readMessage(this.changeRole);
                        break;
                    }
                    case 90: {
                        if (this.changeSubject == null) {
                            this.changeSubject = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.ChangeSubject();
                        }
                        input.readMessage(this.changeSubject);
                        break;
                    }
                    case 98: {
                        if (this.decline == null) {
                            this.decline = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Decline();
                        }
                        input.readMessage(this.decline);
                        break;
                    }
                    case 106: {
                        if (this.destroyRoom == null) {
                            this.destroyRoom = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.DestroyRoom();
                        }
                        input.readMessage(this.destroyRoom);
                        break;
                    }
                    case 114: {
                        if (this.getRoomInfo == null) {
                            this.getRoomInfo = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.GetRoomInfo();
                        }
                        input.readMessage(this.getRoomInfo);
                        break;
                    }
                    case 122: {
                        if (this.getState == null) {
                            this.getState = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.GetState();
                        }
                        input.readMessage(this.getState);
                        break;
                    }
                    // 130 = field 16 (invite), the first two-byte tag.
                    case 130: {
                        if (this.invite == null) {
                            this.invite = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Invite();
                        }
                        input.readMessage(this.invite);
                        break;
                    }
                    case 138: {
                        if (this.join == null) {
                            this.join = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Join();
                        }
                        input.readMessage(this.join);
                        break;
                    }
                    // 146 = field 18 (join2); 138 just above is field 17 (join).
                    case 146: {
                        if (this.join2 == null) {
                            this.join2 = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Join2();
                        }
                        input.readMessage(this.join2);
                        break;
                    }
                    case 154: {
                        if (this.kick == null) {
                            this.kick = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Kick();
                        }
                        input.readMessage(this.kick);
                        break;
                    }
                    case 162: {
                        if (this.leave == null) {
                            this.leave = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.Leave();
                        }
                        input.readMessage(this.leave);
                        break;
                    }
                    case 170: {
                        if (this.publishPresence == null) {
                            this.publishPresence = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.PublishPresence();
                        }
                        input.readMessage(this.publishPresence);
                        break;
                    }
                    case 178: {
                        if (this.requestConfigurations == null) {
                            this.requestConfigurations = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.RequestConfigurations();
                        }
                        input.readMessage(this.requestConfigurations);
                        break;
                    }
                    case 186: {
                        if (this.requestList == null) {
                            this.requestList = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.RequestList();
                        }
                        input.readMessage(this.requestList);
                        break;
                    }
                    case 194: {
                        if (this.sendMessage == null) {
                            this.sendMessage = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.SendMessage();
                        }
                        input.readMessage(this.sendMessage);
                        break;
                    }
                    case 202: {
                        if (this.setConfigurations == null) {
                            this.setConfigurations = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.SetConfigurations();
                        }
                        input.readMessage(this.setConfigurations);
                        break;
                    }
                    case 210: {
                        if (this.setIsComposingMessage == null) {
                            this.setIsComposingMessage = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.SetIsComposingMessage();
                        }
                        input.readMessage(this.setIsComposingMessage);
                        break;
                    }
                    case 218: {
                        if (this.setList == null) {
                            this.setList = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.SetList();
                        }
                        input.readMessage(this.setList);
                        break;
                    }
                    // 226 = field 28; an empty body still creates the object.
                    case 226: {
                        if (this.requestAllMultiUserChatState == null) {
                            this.requestAllMultiUserChatState = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.RequestAllMultiUserChatState();
                        }
                        input.readMessage(this.requestAllMultiUserChatState);
                        break;
                    }
                    case 234: {
                        if (this.requestMultiUserChatState == null) {
                            this.requestMultiUserChatState = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.RequestMultiUserChatState();
                        }
                        input.readMessage(this.requestMultiUserChatState);
                        break;
                    }
                    // 242 = 30 × 8 + 2, the last known field; higher tags are skipped.
                    case 242: {
                        if (this.requestMultiUserChatStateForAccount == null) {
                            this.requestMultiUserChatStateForAccount = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatApi.RequestMultiUserChatStateForAccount();
                        }
                        input.readMessage(this.requestMultiUserChatStateForAccount);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Scalars first and unconditionally, then each non-null sub-request in field order,
            // matching the size pass.
            output.writeInt32(1, this.accountHandle);
            output.writeBool(2, this.jsonApiProxy);
            if (this.create != null) {
                // writeMessage uses the body size cached by the size pass, so sub-requests should
                // not change between sizing and writing.
                output.writeMessage(3, this.create);
            }
            if (this.getRoomList != null) {
                output.writeMessage(4, this.getRoomList);
            }
            if (this.accept != null) {
                output.writeMessage(5, this.accept);
            }
            if (this.ban != null) {
                output.writeMessage(6, this.ban);
            }
            if (this.changeAffiliation != null) {
                output.writeMessage(7, this.changeAffiliation);
            }
            if (this.changeJidAffiliation != null) {
                output.writeMessage(8, this.changeJidAffiliation);
            }
            if (this.changeNickname != null) {
                output.writeMessage(9, this.changeNickname);
            }
            if (this.changeRole != null) {
                output.writeMessage(10, this.changeRole);
            }
            if (this.changeSubject != null) {
                output.writeMessage(11, this.changeSubject);
            }
            if (this.decline != null) {
                output.writeMessage(12, this.decline);
            }
            if (this.destroyRoom != null) {
                output.writeMessage(13, this.destroyRoom);
            }
            if (this.getRoomInfo != null) {
                output.writeMessage(14, this.getRoomInfo);
            }
            if (this.getState != null) {
                output.writeMessage(15, this.getState);
            }
            if (this.invite != null) {
                output.writeMessage(16, this.invite);
            }
            if (this.join != null) {
                output.writeMessage(17, this.join);
            }
            if (this.join2 != null) {
                output.writeMessage(18, this.join2);
            }
            if (this.kick != null) {
                output.writeMessage(19, this.kick);
            }
            if (this.leave != null) {
                output.writeMessage(20, this.leave);
            }
            if (this.publishPresence != null) {
                output.writeMessage(21, this.publishPresence);
            }
            if (this.requestConfigurations != null) {
                output.writeMessage(22, this.requestConfigurations);
            }
            if (this.requestList != null) {
                output.writeMessage(23, this.requestList);
            }
            if (this.sendMessage != null) {
                output.writeMessage(24, this.sendMessage);
            }
            if (this.setConfigurations != null) {
                output.writeMessage(25, this.setConfigurations);
            }
            if (this.setIsComposingMessage != null) {
                output.writeMessage(26, this.setIsComposingMessage);
            }
            if (this.setList != null) {
                output.writeMessage(27, this.setList);
            }
            if (this.requestAllMultiUserChatState != null) {
                output.writeMessage(28, this.requestAllMultiUserChatState);
            }
            if (this.requestMultiUserChatState != null) {
                output.writeMessage(29, this.requestMultiUserChatState);
            }
            if (this.requestMultiUserChatStateForAccount != null) {
                output.writeMessage(30, this.requestMultiUserChatStateForAccount);
            }
            // The base class writes last.
            super.writeTo(output);
        }

        /**
         * Whole-array parse of an envelope; nested bodies are parsed eagerly into their classes.
         */
        public static XmppMultiUserChatApi parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppMultiUserChatApi(), data);
        }

        /**
         * Stream parse up to tag 0.
         */
        public static XmppMultiUserChatApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppMultiUserChatApi().mergeFrom(input);
        }
    }

    /**
     * Reply envelope holding one nullable GetState at field 1, which in turn holds one nullable
     * XmppMultiUserChatState at its own field 1; either level may be null after parsing if its tag
     * was absent.
     */
    public static final class XmppMultiUserChatResult extends
            MessageNano {

        /**
         * A separate class from XmppMultiUserChatApi.GetState despite the same simple name.
         */
        public static final class GetState extends
                MessageNano {

            /**
             * Shared zero-length array for this GetState[].
             */
            private static volatile GetState[] _emptyArray;
            public static GetState[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetState[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * null until set or parsed; omitted from output while null.
             */
            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatState state;

            /**
             * Delegates to clear().
             */
            public GetState() {
                clear();
            }

            /**
             * Drops the state reference and invalidates the cached size.
             */
            public GetState clear() {
                state = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Example: a 40-byte state adds 1 + 1 + 40 = 42 bytes.
                if (this.state != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.state);
                }
                return size;
            }

            /**
             * Merges; a repeated field-1 entry merges into the state already held.
             */
            @Override
            public GetState mergeFrom(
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
                        // 10 = field 1, length-delimited; an existing state is merged into, and
                        // its participants list is appended to.
                        case 10: {
                            if (this.state == null) {
                                this.state = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatState();
                            }
                            input.readMessage(this.state);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written only when non-null, using the state's cached size as length.
                if (this.state != null) {
                    output.writeMessage(1, this.state);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static GetState parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetState(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static GetState parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GetState().mergeFrom(input);
            }
        }

        /**
         * Shared zero-length array for XmppMultiUserChatResult[].
         */
        private static volatile XmppMultiUserChatResult[] _emptyArray;
        public static XmppMultiUserChatResult[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppMultiUserChatResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; null until set or parsed.
         */
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatResult.GetState getState;

        /**
         * Delegates to clear().
         */
        public XmppMultiUserChatResult() {
            clear();
        }

        /**
         * Drops getState and invalidates the cached size.
         */
        public XmppMultiUserChatResult clear() {
            getState = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The nested size includes GetState's own tag and length around the inner state's: a
            // 42-byte GetState body adds 44.
            if (this.getState != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.getState);
            }
            return size;
        }

        /**
         * Merges into the held GetState.
         */
        @Override
        public XmppMultiUserChatResult mergeFrom(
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
                    // 10 = field 1; merged into any GetState already held.
                    case 10: {
                        if (this.getState == null) {
                            this.getState = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatResult.GetState();
                        }
                        input.readMessage(this.getState);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Written only when non-null.
            if (this.getState != null) {
                output.writeMessage(1, this.getState);
            }
            super.writeTo(output);
        }

        /**
         * Whole-array parse.
         */
        public static XmppMultiUserChatResult parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppMultiUserChatResult(), data);
        }

        /**
         * Stream parse up to tag 0.
         */
        public static XmppMultiUserChatResult parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppMultiUserChatResult().mergeFrom(input);
        }
    }

    /**
     * Event envelope: three int32 routing values at fields 1 to 3, then one nullable payload per
     * event kind at fields 4 to 23; the event payload classes are declared first, the envelope's
     * own members after them.
     */
    public static final class XmppMultiUserChatEvents extends
            MessageNano {

        /**
         * Payload at envelope field 4: service string (1) and available flag (2).
         */
        public static final class ServiceAvailabilityEvent extends
                MessageNano {

            /**
             * Shared zero-length array for ServiceAvailabilityEvent[].
             */
            private static volatile ServiceAvailabilityEvent[] _emptyArray;
            public static ServiceAvailabilityEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ServiceAvailabilityEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String service;
            /**
             * Field 2; false after clear() and written even then.
             */
            public boolean available;

            /**
             * Delegates to clear().
             */
            public ServiceAvailabilityEvent() {
                clear();
            }

            /**
             * Resets both fields and invalidates the cached size.
             */
            public ServiceAvailabilityEvent clear() {
                service = "";
                available = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.service != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.service);
                }
                // The flag always adds 2 bytes.
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, this.available);
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public ServiceAvailabilityEvent mergeFrom(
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
                        // 10 = field 1 string; 16 = field 2 varint bool.
                        case 10: {
                            this.service = input.readString();
                            break;
                        }
                        case 16: {
                            this.available = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Service when non-null, then the flag unconditionally.
                if (this.service != null) {
                    output.writeString(1, this.service);
                }
                output.writeBool(2, this.available);
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static ServiceAvailabilityEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ServiceAvailabilityEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static ServiceAvailabilityEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ServiceAvailabilityEvent().mergeFrom(input);
            }
        }

        /**
         * Payload at envelope field 5: repeated RoomListItem entries at field 1.
         */
        public static final class RoomListRetrievedEvent extends
                MessageNano {

            /**
             * Shared zero-length array for RoomListRetrievedEvent[].
             */
            private static volatile RoomListRetrievedEvent[] _emptyArray;
            public static RoomListRetrievedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RoomListRetrievedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Starts as the shared empty RoomListItem array; null slots are skipped on output.
             */
            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem[] rooms;

            /**
             * Delegates to clear().
             */
            public RoomListRetrievedEvent() {
                clear();
            }

            /**
             * Points rooms at the shared empty array and invalidates the cached size.
             */
            public RoomListRetrievedEvent clear() {
                rooms = com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Each non-null room is a separate field-1 entry. Example: three rooms of 10 bytes
                // each add 3 × 12 = 36.
                if (this.rooms != null && this.rooms.length > 0) {
                    for (int i = 0; i < this.rooms.length; i++) {
                        com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem element = this.rooms[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Merges: rooms from the input are appended after any held.
             */
            @Override
            public RoomListRetrievedEvent mergeFrom(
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
                        // 10 = field 1; the run of consecutive entries is counted first.
                        case 10: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            // Example: 0 held and 3 arriving give 3 slots, two filled in the loop
                            // and the last by the final read.
                            int i = this.rooms == null ? 0 : this.rooms.length;
                            com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem[] newArray =
                                new com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.rooms, 0, newArray, 0, i);
                            }
                            // Each read but the last consumes the next field-1 tag.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem();
                            // The last room leaves the next tag for the outer loop.
                            input.readMessage(newArray[i]);
                            // Assigned only after every read succeeded.
                            this.rooms = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Each non-null room in array order.
                if (this.rooms != null && this.rooms.length > 0) {
                    for (int i = 0; i < this.rooms.length; i++) {
                        com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomListItem element = this.rooms[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static RoomListRetrievedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RoomListRetrievedEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static RoomListRetrievedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RoomListRetrievedEvent().mergeFrom(input);
            }
        }

        /**
         * Payload at envelope field 6: nickname (1) and a nested XmppParticipantState (2).
         */
        public static final class ParticipantAddedEvent extends
                MessageNano {

            /**
             * Shared zero-length array for ParticipantAddedEvent[].
             */
            private static volatile ParticipantAddedEvent[] _emptyArray;
            public static ParticipantAddedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ParticipantAddedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String nickname;
            /**
             * null until set or parsed; omitted from output while null.
             */
            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState state;

            /**
             * Delegates to clear().
             */
            public ParticipantAddedEvent() {
                clear();
            }

            /**
             * Resets nickname, drops state and invalidates the cached size.
             */
            public ParticipantAddedEvent clear() {
                nickname = "";
                state = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.nickname != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.nickname);
                }
                // A set state adds tag + length + body: an 18-byte cleared state adds 20.
                if (this.state != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.state);
                }
                return size;
            }

            /**
             * Merges: nickname overwritten, state merged into.
             */
            @Override
            public ParticipantAddedEvent mergeFrom(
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
                            this.nickname = input.readString();
                            break;
                        }
                        // 18 = field 2; the nested state is created on first sight.
                        case 18: {
                            if (this.state == null) {
                                this.state = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState();
                            }
                            input.readMessage(this.state);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes nickname then state, each only when non-null.
                if (this.nickname != null) {
                    output.writeString(1, this.nickname);
                }
                if (this.state != null) {
                    output.writeMessage(2, this.state);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static ParticipantAddedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ParticipantAddedEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static ParticipantAddedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ParticipantAddedEvent().mergeFrom(input);
            }
        }

        /**
         * Payload at envelope field 7: nickname, jid and reason strings at fields 1 to 3.
         */
        public static final class ParticipantRemovedEvent extends
                MessageNano {

            /**
             * Shared zero-length array for ParticipantRemovedEvent[].
             */
            private static volatile ParticipantRemovedEvent[] _emptyArray;
            public static ParticipantRemovedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ParticipantRemovedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String nickname;
            public String jid;
            public String reason;

            /**
             * Delegates to clear().
             */
            public ParticipantRemovedEvent() {
                clear();
            }

            /**
             * Resets all three strings and invalidates the cached size.
             */
            public ParticipantRemovedEvent clear() {
                nickname = "";
                jid = "";
                reason = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Each non-null string counted; a cleared event sizes at 6 bytes.
                int size = super.computeSerializedSize();
                if (this.nickname != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.nickname);
                }
                if (this.jid != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.jid);
                }
                if (this.reason != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.reason);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public ParticipantRemovedEvent mergeFrom(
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
                        // 10, 18 and 26 are fields 1 to 3.
                        case 10: {
                            this.nickname = input.readString();
                            break;
                        }
                        case 18: {
                            this.jid = input.readString();
                            break;
                        }
                        case 26: {
                            this.reason = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 to 3 in order when non-null.
                if (this.nickname != null) {
                    output.writeString(1, this.nickname);
                }
                if (this.jid != null) {
                    output.writeString(2, this.jid);
                }
                if (this.reason != null) {
                    output.writeString(3, this.reason);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static ParticipantRemovedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ParticipantRemovedEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static ParticipantRemovedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ParticipantRemovedEvent().mergeFrom(input);
            }
        }

        /**
         * Payload at envelope field 8, with the same layout and tags as ParticipantAddedEvent.
         */
        public static final class ParticipantUpdatedEvent extends
                MessageNano {

            /**
             * Shared zero-length array for ParticipantUpdatedEvent[].
             */
            private static volatile ParticipantUpdatedEvent[] _emptyArray;
            public static ParticipantUpdatedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ParticipantUpdatedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String nickname;
            /**
             * null until set or parsed.
             */
            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState state;

            /**
             * Delegates to clear().
             */
            public ParticipantUpdatedEvent() {
                clear();
            }

            /**
             * Resets nickname, drops state and invalidates the cached size.
             */
            public ParticipantUpdatedEvent clear() {
                nickname = "";
                state = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.nickname != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.nickname);
                }
                // Counted only when non-null.
                if (this.state != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.state);
                }
                return size;
            }

            /**
             * Merges: nickname overwritten, state merged into.
             */
            @Override
            public ParticipantUpdatedEvent mergeFrom(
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
                            this.nickname = input.readString();
                            break;
                        }
                        // 18 = field 2, created on first sight.
                        case 18: {
                            if (this.state == null) {
                                this.state = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState();
                            }
                            input.readMessage(this.state);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 and 2 when non-null.
                if (this.nickname != null) {
                    output.writeString(1, this.nickname);
                }
                if (this.state != null) {
                    output.writeMessage(2, this.state);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static ParticipantUpdatedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ParticipantUpdatedEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static ParticipantUpdatedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ParticipantUpdatedEvent().mergeFrom(input);
            }
        }

        /**
         * Payload at envelope field 9, with the same layout and tags as the added and updated
         * events.
         */
        public static final class ParticipantSelfUpdatedEvent extends
                MessageNano {

            /**
             * Shared zero-length array for ParticipantSelfUpdatedEvent[].
             */
            private static volatile ParticipantSelfUpdatedEvent[] _emptyArray;
            public static ParticipantSelfUpdatedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ParticipantSelfUpdatedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String nickname;
            /**
             * null until set or parsed.
             */
            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState state;

            /**
             * Delegates to clear().
             */
            public ParticipantSelfUpdatedEvent() {
                clear();
            }

            /**
             * Resets nickname, drops state and invalidates the cached size.
             */
            public ParticipantSelfUpdatedEvent clear() {
                nickname = "";
                state = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.nickname != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.nickname);
                }
                // Counted only when non-null.
                if (this.state != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.state);
                }
                return size;
            }

            /**
             * Merges: nickname overwritten, state merged into.
             */
            @Override
            public ParticipantSelfUpdatedEvent mergeFrom(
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
                            this.nickname = input.readString();
                            break;
                        }
                        // 18 = field 2, created on first sight.
                        case 18: {
                            if (this.state == null) {
                                this.state = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppParticipantState();
                            }
                            input.readMessage(this.state);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 and 2 when non-null.
                if (this.nickname != null) {
                    output.writeString(1, this.nickname);
                }
                if (this.state != null) {
                    output.writeMessage(2, this.state);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static ParticipantSelfUpdatedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ParticipantSelfUpdatedEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static ParticipantSelfUpdatedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ParticipantSelfUpdatedEvent().mergeFrom(input);
            }
        }

        /**
         * state: 1 active, 2 composing, 3 paused, 4 inactive, 5 gone.
         */
        public static final class ParticipantChatStateEvent extends
                MessageNano {

            /**
             * Shared zero-length array for ParticipantChatStateEvent[]; the payload sits at
             * envelope field 10 with nickname (1), jid (2) and an int32 state (3).
             */
            private static volatile ParticipantChatStateEvent[] _emptyArray;
            public static ParticipantChatStateEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ParticipantChatStateEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String nickname;
            public String jid;
            /**
             * Raw int32 at field 3, sent without range checks.
             */
            public int state;

            /**
             * Delegates to clear().
             */
            public ParticipantChatStateEvent() {
                clear();
            }

            /**
             * Resets all three fields and invalidates the cached size.
             */
            public ParticipantChatStateEvent clear() {
                nickname = "";
                jid = "";
                state = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.nickname != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.nickname);
                }
                if (this.jid != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.jid);
                }
                // The state int is counted even when 0.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.state);
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public ParticipantChatStateEvent mergeFrom(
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
                            this.nickname = input.readString();
                            break;
                        }
                        case 18: {
                            this.jid = input.readString();
                            break;
                        }
                        // 24 = field 3 as a varint.
                        case 24: {
                            this.state = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Strings when non-null, then the int unconditionally.
                if (this.nickname != null) {
                    output.writeString(1, this.nickname);
                }
                if (this.jid != null) {
                    output.writeString(2, this.jid);
                }
                output.writeInt32(3, this.state);
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static ParticipantChatStateEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ParticipantChatStateEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static ParticipantChatStateEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ParticipantChatStateEvent().mergeFrom(input);
            }
        }

        /**
         * Payload at envelope field 11: room string (1) and a nested XmppMultiUserChatRoomState
         * (2).
         */
        public static final class MultiUserChatReadyEvent extends
                MessageNano {

            /**
             * Shared zero-length array for MultiUserChatReadyEvent[].
             */
            private static volatile MultiUserChatReadyEvent[] _emptyArray;
            public static MultiUserChatReadyEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MultiUserChatReadyEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String room;
            /**
             * null until set or parsed; omitted from output while null.
             */
            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatRoomState roomState;

            /**
             * Delegates to clear().
             */
            public MultiUserChatReadyEvent() {
                clear();
            }

            /**
             * Resets room, drops roomState and invalidates the cached size.
             */
            public MultiUserChatReadyEvent clear() {
                room = "";
                roomState = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.room != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.room);
                }
                // A set roomState adds tag + length + body: a 22-byte cleared state adds 24.
                if (this.roomState != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.roomState);
                }
                return size;
            }

            /**
             * Merges: room overwritten, roomState merged into.
             */
            @Override
            public MultiUserChatReadyEvent mergeFrom(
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
                            this.room = input.readString();
                            break;
                        }
                        // 18 = field 2, created on first sight.
                        case 18: {
                            if (this.roomState == null) {
                                this.roomState = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatRoomState();
                            }
                            input.readMessage(this.roomState);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 and 2 when non-null.
                if (this.room != null) {
                    output.writeString(1, this.room);
                }
                if (this.roomState != null) {
                    output.writeMessage(2, this.roomState);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static MultiUserChatReadyEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MultiUserChatReadyEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static MultiUserChatReadyEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new MultiUserChatReadyEvent().mergeFrom(input);
            }
        }

        /**
         * Payload at envelope field 12: nickname (1) and subject (2).
         */
        public static final class MultiUserChatSubjectChangedEvent extends
                MessageNano {

            /**
             * Shared zero-length array for MultiUserChatSubjectChangedEvent[].
             */
            private static volatile MultiUserChatSubjectChangedEvent[] _emptyArray;
            public static MultiUserChatSubjectChangedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MultiUserChatSubjectChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String nickname;
            public String subject;

            /**
             * Delegates to clear().
             */
            public MultiUserChatSubjectChangedEvent() {
                clear();
            }

            /**
             * Resets both strings and invalidates the cached size.
             */
            public MultiUserChatSubjectChangedEvent clear() {
                nickname = "";
                subject = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Each non-null string counted; an empty subject still costs 2 bytes.
                if (this.nickname != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.nickname);
                }
                if (this.subject != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.subject);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public MultiUserChatSubjectChangedEvent mergeFrom(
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
                        // 10 and 18 are fields 1 and 2.
                        case 10: {
                            this.nickname = input.readString();
                            break;
                        }
                        case 18: {
                            this.subject = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes both when non-null.
                if (this.nickname != null) {
                    output.writeString(1, this.nickname);
                }
                if (this.subject != null) {
                    output.writeString(2, this.subject);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static MultiUserChatSubjectChangedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MultiUserChatSubjectChangedEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static MultiUserChatSubjectChangedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new MultiUserChatSubjectChangedEvent().mergeFrom(input);
            }
        }

        /**
         * message is the engine's handle of the message; timestamp is in seconds, millisecond adds the
         * rest.
         */
        public static final class MultiUserChatNewMessageEvent extends
                MessageNano {

            /**
             * Shared zero-length array for MultiUserChatNewMessageEvent[]; the payload sits at
             * envelope field 13 with ten fields.
             */
            private static volatile MultiUserChatNewMessageEvent[] _emptyArray;
            public static MultiUserChatNewMessageEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MultiUserChatNewMessageEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, an int32, separate from messageId, the string at field 2.
             */
            public int message;
            public String messageId;
            public String nickname;
            public String jid;
            public String plain;
            public String html;
            /**
             * int64 at field 7, counted and written unconditionally.
             */
            public long timestamp;
            public int millisecond;
            /**
             * Two flags at fields 9 and 10, independent of each other.
             */
            public boolean isPrivate;
            public boolean isDelayedDelivery;

            /**
             * Delegates to clear().
             */
            public MultiUserChatNewMessageEvent() {
                clear();
            }

            /**
             * Resets all ten fields and invalidates the cached size.
             */
            public MultiUserChatNewMessageEvent clear() {
                message = 0;
                messageId = "";
                nickname = "";
                jid = "";
                plain = "";
                html = "";
                timestamp = 0L;
                millisecond = 0;
                isPrivate = false;
                isDelayedDelivery = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Scalars are counted even when zero, so a cleared event sizes at 2 (message) + 10
                // (five empty strings) + 2 + 2 + 4 = 20 bytes.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.message);
                if (this.messageId != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.messageId);
                }
                if (this.nickname != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.nickname);
                }
                if (this.jid != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.jid);
                }
                if (this.plain != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(5, this.plain);
                }
                if (this.html != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(6, this.html);
                }
                // A timestamp of 1000000 takes a 3-byte varint, so 4 bytes with its tag.
                size += CodedOutputByteBufferNano
                        .computeInt64Size(7, this.timestamp);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, this.millisecond);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(9, this.isPrivate);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(10, this.isDelayedDelivery);
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public MultiUserChatNewMessageEvent mergeFrom(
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
                        // 8 = field 1 as a varint; 18 to 50 are the five strings, fields 2 to 6.
                        case 8: {
                            this.message = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.messageId = input.readString();
                            break;
                        }
                        case 26: {
                            this.nickname = input.readString();
                            break;
                        }
                        case 34: {
                            this.jid = input.readString();
                            break;
                        }
                        case 42: {
                            this.plain = input.readString();
                            break;
                        }
                        case 50: {
                            this.html = input.readString();
                            break;
                        }
                        // 56 = field 7 read as a 64-bit varint.
                        case 56: {
                            this.timestamp = input.readInt64();
                            break;
                        }
                        // 64, 72 and 80 are fields 8 to 10 as varints.
                        case 64: {
                            this.millisecond = input.readInt32();
                            break;
                        }
                        case 72: {
                            this.isPrivate = input.readBool();
                            break;
                        }
                        case 80: {
                            this.isDelayedDelivery = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 to 10 in order; strings when non-null, scalars always.
                output.writeInt32(1, this.message);
                if (this.messageId != null) {
                    output.writeString(2, this.messageId);
                }
                if (this.nickname != null) {
                    output.writeString(3, this.nickname);
                }
                if (this.jid != null) {
                    output.writeString(4, this.jid);
                }
                if (this.plain != null) {
                    output.writeString(5, this.plain);
                }
                if (this.html != null) {
                    output.writeString(6, this.html);
                }
                output.writeInt64(7, this.timestamp);
                output.writeInt32(8, this.millisecond);
                output.writeBool(9, this.isPrivate);
                output.writeBool(10, this.isDelayedDelivery);
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static MultiUserChatNewMessageEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MultiUserChatNewMessageEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static MultiUserChatNewMessageEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new MultiUserChatNewMessageEvent().mergeFrom(input);
            }
        }

        /**
         * Payload at envelope field 14: room, jid, reason and password strings at fields 1 to 4.
         */
        public static final class MultiUserChatInvitationReceivedEvent extends
                MessageNano {

            /**
             * Shared zero-length array for MultiUserChatInvitationReceivedEvent[].
             */
            private static volatile MultiUserChatInvitationReceivedEvent[] _emptyArray;
            public static MultiUserChatInvitationReceivedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MultiUserChatInvitationReceivedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String room;
            public String jid;
            public String reason;
            public String password;

            /**
             * Delegates to clear().
             */
            public MultiUserChatInvitationReceivedEvent() {
                clear();
            }

            /**
             * Resets all four strings and invalidates the cached size.
             */
            public MultiUserChatInvitationReceivedEvent clear() {
                room = "";
                jid = "";
                reason = "";
                password = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Each non-null string counted; a cleared event sizes at 8 bytes.
                if (this.room != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.room);
                }
                if (this.jid != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.jid);
                }
                if (this.reason != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.reason);
                }
                if (this.password != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.password);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public MultiUserChatInvitationReceivedEvent mergeFrom(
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
                        // 10, 18, 26 and 34 are fields 1 to 4.
                        case 10: {
                            this.room = input.readString();
                            break;
                        }
                        case 18: {
                            this.jid = input.readString();
                            break;
                        }
                        case 26: {
                            this.reason = input.readString();
                            break;
                        }
                        case 34: {
                            this.password = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 to 4 in order when non-null.
                if (this.room != null) {
                    output.writeString(1, this.room);
                }
                if (this.jid != null) {
                    output.writeString(2, this.jid);
                }
                if (this.reason != null) {
                    output.writeString(3, this.reason);
                }
                if (this.password != null) {
                    output.writeString(4, this.password);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static MultiUserChatInvitationReceivedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MultiUserChatInvitationReceivedEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static MultiUserChatInvitationReceivedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new MultiUserChatInvitationReceivedEvent().mergeFrom(input);
            }
        }

        /**
         * Payload at envelope field 15: jid (1) and reason (2).
         */
        public static final class MultiUserChatInvitationDeclinedEvent extends
                MessageNano {

            /**
             * Shared zero-length array for MultiUserChatInvitationDeclinedEvent[].
             */
            private static volatile MultiUserChatInvitationDeclinedEvent[] _emptyArray;
            public static MultiUserChatInvitationDeclinedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MultiUserChatInvitationDeclinedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String jid;
            public String reason;

            /**
             * Delegates to clear().
             */
            public MultiUserChatInvitationDeclinedEvent() {
                clear();
            }

            /**
             * Resets both strings and invalidates the cached size.
             */
            public MultiUserChatInvitationDeclinedEvent clear() {
                jid = "";
                reason = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Each non-null string counted.
                if (this.jid != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.jid);
                }
                if (this.reason != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.reason);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public MultiUserChatInvitationDeclinedEvent mergeFrom(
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
                        // 10 and 18 are fields 1 and 2.
                        case 10: {
                            this.jid = input.readString();
                            break;
                        }
                        case 18: {
                            this.reason = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes both when non-null.
                if (this.jid != null) {
                    output.writeString(1, this.jid);
                }
                if (this.reason != null) {
                    output.writeString(2, this.reason);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static MultiUserChatInvitationDeclinedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MultiUserChatInvitationDeclinedEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static MultiUserChatInvitationDeclinedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new MultiUserChatInvitationDeclinedEvent().mergeFrom(input);
            }
        }

        /**
         * type is an ErrorType constant (an index of the app's room error types).
         */
        public static final class MultiUserChatErrorEvent extends
                MessageNano {

            /**
             * Shared zero-length array for MultiUserChatErrorEvent[]; the payload sits at envelope
             * field 16 with an int32 type (1) and error text (2).
             */
            private static volatile MultiUserChatErrorEvent[] _emptyArray;
            public static MultiUserChatErrorEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MultiUserChatErrorEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Raw int32 at field 1, written even when 0.
             */
            public int type;
            /**
             * Free-form text at field 2.
             */
            public String error;

            /**
             * Delegates to clear().
             */
            public MultiUserChatErrorEvent() {
                clear();
            }

            /**
             * Resets both fields and invalidates the cached size.
             */
            public MultiUserChatErrorEvent clear() {
                type = 0;
                error = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // The type is counted unconditionally.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.type);
                if (this.error != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.error);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public MultiUserChatErrorEvent mergeFrom(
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
                        // 8 = field 1 as a varint; 18 = field 2 as a string.
                        case 8: {
                            this.type = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.error = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Type first, then error when non-null.
                output.writeInt32(1, this.type);
                if (this.error != null) {
                    output.writeString(2, this.error);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static MultiUserChatErrorEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MultiUserChatErrorEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static MultiUserChatErrorEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new MultiUserChatErrorEvent().mergeFrom(input);
            }
        }

        /**
         * Payload at envelope field 17 with one reason string at field 1.
         */
        public static final class LocalUserLeftEvent extends
                MessageNano {

            /**
             * Shared zero-length array for LocalUserLeftEvent[].
             */
            private static volatile LocalUserLeftEvent[] _emptyArray;
            public static LocalUserLeftEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new LocalUserLeftEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String reason;

            /**
             * Delegates to clear().
             */
            public LocalUserLeftEvent() {
                clear();
            }

            /**
             * Resets reason and invalidates the cached size.
             */
            public LocalUserLeftEvent clear() {
                reason = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Counted when non-null; "" costs 2 bytes.
                if (this.reason != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.reason);
                }
                return size;
            }

            /**
             * Merges into the current value.
             */
            @Override
            public LocalUserLeftEvent mergeFrom(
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
                        // 10 = field 1.
                        case 10: {
                            this.reason = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written only when non-null.
                if (this.reason != null) {
                    output.writeString(1, this.reason);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static LocalUserLeftEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new LocalUserLeftEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static LocalUserLeftEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new LocalUserLeftEvent().mergeFrom(input);
            }
        }

        /**
         * Payload at envelope field 18: an int32 message (1) and a messageId string (2).
         */
        public static final class SendMessageSuccessEvent extends
                MessageNano {

            /**
             * Shared zero-length array for SendMessageSuccessEvent[].
             */
            private static volatile SendMessageSuccessEvent[] _emptyArray;
            public static SendMessageSuccessEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SendMessageSuccessEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int message;
            public String messageId;

            /**
             * Delegates to clear().
             */
            public SendMessageSuccessEvent() {
                clear();
            }

            /**
             * Resets both fields and invalidates the cached size.
             */
            public SendMessageSuccessEvent clear() {
                message = 0;
                messageId = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // The int is counted unconditionally; the string when non-null.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.message);
                if (this.messageId != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.messageId);
                }
                return size;
            }

            /**
             * Merges into current values.
             */
            @Override
            public SendMessageSuccessEvent mergeFrom(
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
                        // 8 = field 1 varint; 18 = field 2 string.
                        case 8: {
                            this.message = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.messageId = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Int first, then messageId when non-null.
                output.writeInt32(1, this.message);
                if (this.messageId != null) {
                    output.writeString(2, this.messageId);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static SendMessageSuccessEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SendMessageSuccessEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static SendMessageSuccessEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SendMessageSuccessEvent().mergeFrom(input);
            }
        }

        /**
         * Payload at envelope field 19 with only the int32 message at field 1.
         */
        public static final class SendMessageFailureEvent extends
                MessageNano {

            /**
             * Shared zero-length array for SendMessageFailureEvent[].
             */
            private static volatile SendMessageFailureEvent[] _emptyArray;
            public static SendMessageFailureEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SendMessageFailureEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int message;

            /**
             * Delegates to clear().
             */
            public SendMessageFailureEvent() {
                clear();
            }

            /**
             * Resets the field and invalidates the cached size.
             */
            public SendMessageFailureEvent clear() {
                message = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Counted unconditionally.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.message);
                return size;
            }

            /**
             * Merges into the current value.
             */
            @Override
            public SendMessageFailureEvent mergeFrom(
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
                            this.message = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written even when 0.
                output.writeInt32(1, this.message);
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static SendMessageFailureEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SendMessageFailureEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static SendMessageFailureEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SendMessageFailureEvent().mergeFrom(input);
            }
        }

        /**
         * Payload at envelope field 20: a nested form (1, from the Xmpp message set) and nested
         * settings (2), each null unless present.
         */
        public static final class MultiUserChatConfigurationRequestedEvent extends
                MessageNano {

            /**
             * Shared zero-length array for MultiUserChatConfigurationRequestedEvent[].
             */
            private static volatile MultiUserChatConfigurationRequestedEvent[] _emptyArray;
            public static MultiUserChatConfigurationRequestedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MultiUserChatConfigurationRequestedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Xmpp.XmppDataForm xmppDataForm;
            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurations configurations;

            /**
             * Delegates to clear().
             */
            public MultiUserChatConfigurationRequestedEvent() {
                clear();
            }

            /**
             * Drops both nested references and invalidates the cached size.
             */
            public MultiUserChatConfigurationRequestedEvent clear() {
                xmppDataForm = null;
                configurations = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Each nested message counted only when non-null; both count when both are set.
                if (this.xmppDataForm != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.xmppDataForm);
                }
                if (this.configurations != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.configurations);
                }
                return size;
            }

            /**
             * Merges: each nested message is merged into any instance already held.
             */
            @Override
            public MultiUserChatConfigurationRequestedEvent mergeFrom(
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
                        // 10 = field 1; the form object is created on first sight.
                        case 10: {
                            if (this.xmppDataForm == null) {
                                this.xmppDataForm = new com.rendator.sdk.pb.nano.Xmpp.XmppDataForm();
                            }
                            input.readMessage(this.xmppDataForm);
                            break;
                        }
                        // 18 = field 2; configurations created on first sight.
                        case 18: {
                            if (this.configurations == null) {
                                this.configurations = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurations();
                            }
                            input.readMessage(this.configurations);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes both nested messages in field order when non-null.
                if (this.xmppDataForm != null) {
                    output.writeMessage(1, this.xmppDataForm);
                }
                if (this.configurations != null) {
                    output.writeMessage(2, this.configurations);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static MultiUserChatConfigurationRequestedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MultiUserChatConfigurationRequestedEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static MultiUserChatConfigurationRequestedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new MultiUserChatConfigurationRequestedEvent().mergeFrom(input);
            }
        }

        /**
         * Payload at envelope field 21 with one nested room state at field 1.
         */
        public static final class MultiUserChatRoomStateChangedEvent extends
                MessageNano {

            /**
             * Shared zero-length array for MultiUserChatRoomStateChangedEvent[].
             */
            private static volatile MultiUserChatRoomStateChangedEvent[] _emptyArray;
            public static MultiUserChatRoomStateChangedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MultiUserChatRoomStateChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatRoomState state;

            /**
             * Delegates to clear().
             */
            public MultiUserChatRoomStateChangedEvent() {
                clear();
            }

            /**
             * Drops state and invalidates the cached size.
             */
            public MultiUserChatRoomStateChangedEvent clear() {
                state = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Counted only when non-null.
                if (this.state != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.state);
                }
                return size;
            }

            /**
             * Merges into any state already held.
             */
            @Override
            public MultiUserChatRoomStateChangedEvent mergeFrom(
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
                        // 10 = field 1; created on first sight.
                        case 10: {
                            if (this.state == null) {
                                this.state = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatRoomState();
                            }
                            input.readMessage(this.state);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written only when non-null.
                if (this.state != null) {
                    output.writeMessage(1, this.state);
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static MultiUserChatRoomStateChangedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MultiUserChatRoomStateChangedEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static MultiUserChatRoomStateChangedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new MultiUserChatRoomStateChangedEvent().mergeFrom(input);
            }
        }

        /**
         * Payload at envelope field 22: an int32 type (1) and repeated list entries (2).
         */
        public static final class MultiUserChatListRequestedEvent extends
                MessageNano {

            /**
             * Shared zero-length array for MultiUserChatListRequestedEvent[].
             */
            private static volatile MultiUserChatListRequestedEvent[] _emptyArray;
            public static MultiUserChatListRequestedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MultiUserChatListRequestedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int type;
            /**
             * Starts as the shared empty list-item array; null slots are skipped on output.
             */
            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem[] items;

            /**
             * Delegates to clear().
             */
            public MultiUserChatListRequestedEvent() {
                clear();
            }

            /**
             * Resets type, points items at the shared empty array and invalidates the cached size.
             */
            public MultiUserChatListRequestedEvent clear() {
                type = 0;
                items = com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Type counted unconditionally; each non-null entry adds its own tag, length and
                // body.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.type);
                if (this.items != null && this.items.length > 0) {
                    for (int i = 0; i < this.items.length; i++) {
                        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem element = this.items[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Merges: type overwritten, entries appended.
             */
            @Override
            public MultiUserChatListRequestedEvent mergeFrom(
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
                        // 18 = field 2; the run of consecutive entries is counted first.
                        case 18: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 18);
                            // Example: 2 held and 2 arriving give 4 slots, slot 2 read in the loop
                            // and slot 3 by the final read.
                            int i = this.items == null ? 0 : this.items.length;
                            com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem[] newArray =
                                new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.items, 0, newArray, 0, i);
                            }
                            // Each read but the last consumes the next field-2 tag.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem();
                            // The last entry leaves the next tag for the outer loop.
                            input.readMessage(newArray[i]);
                            // Assigned only after every read succeeded.
                            this.items = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Type first, then each non-null entry in array order.
                output.writeInt32(1, this.type);
                if (this.items != null && this.items.length > 0) {
                    for (int i = 0; i < this.items.length; i++) {
                        com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatConfigurationsListItem element = this.items[i];
                        if (element != null) {
                            output.writeMessage(2, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static MultiUserChatListRequestedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MultiUserChatListRequestedEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static MultiUserChatListRequestedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new MultiUserChatListRequestedEvent().mergeFrom(input);
            }
        }

        /**
         * Payload at envelope field 23: repeated RoomBookmark entries at field 1.
         */
        public static final class RoomBookmarksReceivedEvent extends
                MessageNano {

            /**
             * Shared zero-length array for RoomBookmarksReceivedEvent[].
             */
            private static volatile RoomBookmarksReceivedEvent[] _emptyArray;
            public static RoomBookmarksReceivedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RoomBookmarksReceivedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Starts as the shared empty bookmark array; null slots are skipped on output.
             */
            public com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomBookmark[] bookmarks;

            /**
             * Delegates to clear().
             */
            public RoomBookmarksReceivedEvent() {
                clear();
            }

            /**
             * Points bookmarks at the shared empty array and invalidates the cached size.
             */
            public RoomBookmarksReceivedEvent clear() {
                bookmarks = com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomBookmark.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Each non-null bookmark is a separate entry: a 10-byte cleared bookmark adds 12.
                if (this.bookmarks != null && this.bookmarks.length > 0) {
                    for (int i = 0; i < this.bookmarks.length; i++) {
                        com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomBookmark element = this.bookmarks[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Merges: bookmarks appended after any held.
             */
            @Override
            public RoomBookmarksReceivedEvent mergeFrom(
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
                        // 10 = field 1; the run of consecutive entries is counted first.
                        case 10: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            // Existing bookmarks keep their positions at the front.
                            int i = this.bookmarks == null ? 0 : this.bookmarks.length;
                            com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomBookmark[] newArray =
                                new com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomBookmark[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.bookmarks, 0, newArray, 0, i);
                            }
                            // Each read but the last consumes the next field-1 tag.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomBookmark();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomBookmark();
                            // The last bookmark leaves the next tag for the outer loop.
                            input.readMessage(newArray[i]);
                            // Assigned only after every read succeeded.
                            this.bookmarks = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Each non-null bookmark in array order.
                if (this.bookmarks != null && this.bookmarks.length > 0) {
                    for (int i = 0; i < this.bookmarks.length; i++) {
                        com.rendator.sdk.pb.nano.Xmppmultiuserchat.RoomBookmark element = this.bookmarks[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Whole-array parse.
             */
            public static RoomBookmarksReceivedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RoomBookmarksReceivedEvent(), data);
            }

            /**
             * Stream parse up to tag 0.
             */
            public static RoomBookmarksReceivedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RoomBookmarksReceivedEvent().mergeFrom(input);
            }
        }

        /**
         * Shared zero-length array for XmppMultiUserChatEvents[].
         */
        private static volatile XmppMultiUserChatEvents[] _emptyArray;
        public static XmppMultiUserChatEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppMultiUserChatEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Three int32 routing values at fields 1 to 3, each written even when 0.
         */
        public int phoneHandle;
        public int accountHandle;
        public int xmppMultiUserChatHandle;
        /**
         * Event payloads from field 4 (serviceAvailability) to field 23 (roomBookmarksReceived),
         * null until set or parsed; this code lets any number be non-null at once.
         */
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ServiceAvailabilityEvent serviceAvailability;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.RoomListRetrievedEvent roomListRetrieved;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantAddedEvent participantAdded;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantRemovedEvent participantRemoved;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantUpdatedEvent participantUpdated;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantSelfUpdatedEvent participantSelfUpdated;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantChatStateEvent participantChatState;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatReadyEvent multiUserChatReady;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatSubjectChangedEvent multiUserChatSubjectChanged;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent multiUserChatNewMessage;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent multiUserChatInvitationReceived;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationDeclinedEvent multiUserChatInvitationDeclined;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatErrorEvent multiUserChatError;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.LocalUserLeftEvent localUserLeft;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageSuccessEvent sendMessageSuccess;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageFailureEvent sendMessageFailure;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent multiUserChatConfigurationRequested;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatRoomStateChangedEvent multiUserChatRoomStateChanged;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatListRequestedEvent multiUserChatListRequested;
        public com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.RoomBookmarksReceivedEvent roomBookmarksReceived;

        /**
         * Delegates to clear().
         */
        public XmppMultiUserChatEvents() {
            clear();
        }

        /**
         * Zeroes the three routing ints and drops every payload reference; dropped objects keep
         * their contents for other holders.
         */
        public XmppMultiUserChatEvents clear() {
            phoneHandle = 0;
            accountHandle = 0;
            xmppMultiUserChatHandle = 0;
            serviceAvailability = null;
            roomListRetrieved = null;
            participantAdded = null;
            participantRemoved = null;
            participantUpdated = null;
            participantSelfUpdated = null;
            participantChatState = null;
            multiUserChatReady = null;
            multiUserChatSubjectChanged = null;
            multiUserChatNewMessage = null;
            multiUserChatInvitationReceived = null;
            multiUserChatInvitationDeclined = null;
            multiUserChatError = null;
            localUserLeft = null;
            sendMessageSuccess = null;
            sendMessageFailure = null;
            multiUserChatConfigurationRequested = null;
            multiUserChatRoomStateChanged = null;
            multiUserChatListRequested = null;
            roomBookmarksReceived = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The three ints are counted unconditionally: 6 bytes when all are below 128.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.accountHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.xmppMultiUserChatHandle);
            // Each set payload costs tag + length + body; fields 4 to 15 have one-byte tags.
            if (this.serviceAvailability != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.serviceAvailability);
            }
            if (this.roomListRetrieved != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.roomListRetrieved);
            }
            if (this.participantAdded != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.participantAdded);
            }
            if (this.participantRemoved != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.participantRemoved);
            }
            if (this.participantUpdated != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.participantUpdated);
            }
            if (this.participantSelfUpdated != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.participantSelfUpdated);
            }
            if (this.participantChatState != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, this.participantChatState);
            }
            if (this.multiUserChatReady != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11, this.multiUserChatReady);
            }
            if (this.multiUserChatSubjectChanged != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(12, this.multiUserChatSubjectChanged);
            }
            if (this.multiUserChatNewMessage != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(13, this.multiUserChatNewMessage);
            }
            // Field 14's tag is 114, still one byte; from field 16 (tag 130) the tags need two.
            if (this.multiUserChatInvitationReceived != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(14, this.multiUserChatInvitationReceived);
            }
            if (this.multiUserChatInvitationDeclined != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(15, this.multiUserChatInvitationDeclined);
            }
            // multiUserChatError at field 16 has the first two-byte tag.
            if (this.multiUserChatError != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(16, this.multiUserChatError);
            }
            if (this.localUserLeft != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(17, this.localUserLeft);
            }
            if (this.sendMessageSuccess != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(18, this.sendMessageSuccess);
            }
            if (this.sendMessageFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(19, this.sendMessageFailure);
            }
            if (this.multiUserChatConfigurationRequested != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(20, this.multiUserChatConfigurationRequested);
            }
            if (this.multiUserChatRoomStateChanged != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(21, this.multiUserChatRoomStateChanged);
            }
            if (this.multiUserChatListRequested != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(22, this.multiUserChatListRequested);
            }
            // Field 23's tag is 186, two bytes.
            if (this.roomBookmarksReceived != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(23, this.roomBookmarksReceived);
            }
            return size;
        }

        /**
         * Merges: routing ints overwritten, a repeated payload tag merged into the instance
         * already held.
         */
        @Override
        public XmppMultiUserChatEvents mergeFrom(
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
                    // 8, 16 and 24 are fields 1 to 3 as varints.
                    case 8: {
                        this.phoneHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.accountHandle = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.xmppMultiUserChatHandle = input.readInt32();
                        break;
                    }
                    // 34 = 4 × 8 + 2; each payload tag is its field number times 8 plus 2.
                    case 34: {
                        if (this.serviceAvailability == null) {
                            this.serviceAvailability = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ServiceAvailabilityEvent();
                        }
                        // readMessage bounds the payload parse by its length prefix.
                        input.readMessage(this.serviceAvailability);
                        break;
                    }
                    case 42: {
                        if (this.roomListRetrieved == null) {
                            this.roomListRetrieved = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.RoomListRetrievedEvent();
                        }
                        input.readMessage(this.roomListRetrieved);
                        break;
                    }
                    case 50: {
                        if (this.participantAdded == null) {
                            this.participantAdded = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantAddedEvent();
                        }
                        input.readMessage(this.participantAdded);
                        break;
                    }
                    case 58: {
                        if (this.participantRemoved == null) {
                            this.participantRemoved = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantRemovedEvent();
                        }
                        input.readMessage(this.participantRemoved);
                        break;
                    }
                    case 66: {
                        if (this.participantUpdated == null) {
                            this.participantUpdated = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantUpdatedEvent();
                        }
                        input.readMessage(this.participantUpdated);
                        break;
                    }
                    case 74: {
                        if (this.participantSelfUpdated == null) {
                            this.participantSelfUpdated = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantSelfUpdatedEvent();
                        }
                        input.readMessage(this.participantSelfUpdated);
                        break;
                    }
                    case 82: {
                        if (this.participantChatState == null) {
                            this.participantChatState = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.ParticipantChatStateEvent();
                        }
                        input.readMessage(this.participantChatState);
                        break;
                    }
                    case 90: {
                        if (this.multiUserChatReady == null) {
                            this.multiUserChatReady = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatReadyEvent();
                        }
                        input.readMessage(this.multiUserChatReady);
                        break;
                    }
                    case 98: {
                        if (this.multiUserChatSubjectChanged == null) {
                            this.multiUserChatSubjectChanged = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatSubjectChangedEvent();
                        }
                        input.readMessage(this.multiUserChatSubjectChanged);
                        break;
                    }
                    case 106: {
                        if (this.multiUserChatNewMessage == null) {
                            this.multiUserChatNewMessage = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatNewMessageEvent();
                        }
                        input.readMessage(this.multiUserChatNewMessage);
                        break;
                    }
                    case 114: {
                        if (this.multiUserChatInvitationReceived == null) {
                            this.multiUserChatInvitationReceived = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationReceivedEvent();
                        }
                        input.readMessage(this.multiUserChatInvitationReceived);
                        break;
                    }
                    case 122: {
                        if (this.multiUserChatInvitationDeclined == null) {
                            this.multiUserChatInvitationDeclined = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatInvitationDeclinedEvent();
                        }
                        input.readMessage(this.multiUserChatInvitationDeclined);
                        break;
                    }
                    // 130 = field 16, the error payload.
                    case 130: {
                        if (this.multiUserChatError == null) {
                            this.multiUserChatError = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatErrorEvent();
                        }
                        input.readMessage(this.multiUserChatError);
                        break;
                    }
                    case 138: {
                        if (this.localUserLeft == null) {
                            this.localUserLeft = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.LocalUserLeftEvent();
                        }
                        input.readMessage(this.localUserLeft);
                        break;
                    }
                    case 146: {
                        if (this.sendMessageSuccess == null) {
                            this.sendMessageSuccess = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageSuccessEvent();
                        }
                        input.readMessage(this.sendMessageSuccess);
                        break;
                    }
                    case 154: {
                        if (this.sendMessageFailure == null) {
                            this.sendMessageFailure = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.SendMessageFailureEvent();
                        }
                        input.readMessage(this.sendMessageFailure);
                        break;
                    }
                    case 162: {
                        if (this.multiUserChatConfigurationRequested == null) {
                            this.multiUserChatConfigurationRequested = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatConfigurationRequestedEvent();
                        }
                        input.readMessage(this.multiUserChatConfigurationRequested);
                        break;
                    }
                    case 170: {
                        if (this.multiUserChatRoomStateChanged == null) {
                            this.multiUserChatRoomStateChanged = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatRoomStateChangedEvent();
                        }
                        input.readMessage(this.multiUserChatRoomStateChanged);
                        break;
                    }
                    case 178: {
                        if (this.multiUserChatListRequested == null) {
                            this.multiUserChatListRequested = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.MultiUserChatListRequestedEvent();
                        }
                        input.readMessage(this.multiUserChatListRequested);
                        break;
                    }
                    // 186 = 23 × 8 + 2, the last known field; higher tags are skipped.
                    case 186: {
                        if (this.roomBookmarksReceived == null) {
                            this.roomBookmarksReceived = new com.rendator.sdk.pb.nano.Xmppmultiuserchat.XmppMultiUserChatEvents.RoomBookmarksReceivedEvent();
                        }
                        input.readMessage(this.roomBookmarksReceived);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Routing values first and unconditionally, then each non-null payload in field order.
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.accountHandle);
            output.writeInt32(3, this.xmppMultiUserChatHandle);
            // writeMessage uses each payload's size cached by the size pass.
            if (this.serviceAvailability != null) {
                output.writeMessage(4, this.serviceAvailability);
            }
            if (this.roomListRetrieved != null) {
                output.writeMessage(5, this.roomListRetrieved);
            }
            if (this.participantAdded != null) {
                output.writeMessage(6, this.participantAdded);
            }
            if (this.participantRemoved != null) {
                output.writeMessage(7, this.participantRemoved);
            }
            if (this.participantUpdated != null) {
                output.writeMessage(8, this.participantUpdated);
            }
            if (this.participantSelfUpdated != null) {
                output.writeMessage(9, this.participantSelfUpdated);
            }
            if (this.participantChatState != null) {
                output.writeMessage(10, this.participantChatState);
            }
            if (this.multiUserChatReady != null) {
                output.writeMessage(11, this.multiUserChatReady);
            }
            if (this.multiUserChatSubjectChanged != null) {
                output.writeMessage(12, this.multiUserChatSubjectChanged);
            }
            if (this.multiUserChatNewMessage != null) {
                output.writeMessage(13, this.multiUserChatNewMessage);
            }
            if (this.multiUserChatInvitationReceived != null) {
                output.writeMessage(14, this.multiUserChatInvitationReceived);
            }
            if (this.multiUserChatInvitationDeclined != null) {
                output.writeMessage(15, this.multiUserChatInvitationDeclined);
            }
            if (this.multiUserChatError != null) {
                output.writeMessage(16, this.multiUserChatError);
            }
            if (this.localUserLeft != null) {
                output.writeMessage(17, this.localUserLeft);
            }
            if (this.sendMessageSuccess != null) {
                output.writeMessage(18, this.sendMessageSuccess);
            }
            if (this.sendMessageFailure != null) {
                output.writeMessage(19, this.sendMessageFailure);
            }
            if (this.multiUserChatConfigurationRequested != null) {
                output.writeMessage(20, this.multiUserChatConfigurationRequested);
            }
            if (this.multiUserChatRoomStateChanged != null) {
                output.writeMessage(21, this.multiUserChatRoomStateChanged);
            }
            if (this.multiUserChatListRequested != null) {
                output.writeMessage(22, this.multiUserChatListRequested);
            }
            if (this.roomBookmarksReceived != null) {
                output.writeMessage(23, this.roomBookmarksReceived);
            }
            // The base class writes last.
            super.writeTo(output);
        }

        /**
         * Whole-array parse of an event envelope.
         */
        public static XmppMultiUserChatEvents parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppMultiUserChatEvents(), data);
        }

        /**
         * Stream parse up to tag 0.
         */
        public static XmppMultiUserChatEvents parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppMultiUserChatEvents().mergeFrom(input);
        }
    }
}
