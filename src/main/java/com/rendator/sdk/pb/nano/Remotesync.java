/*
 * Defines protobuf nano messages for a remote sync module: requests nested in RemoteSyncApi,
 * events nested in RemoteSyncEvents, and the item, update, thread and settings messages that both
 * of them carry. In each class the constructor calls clear() to set defaults, and mergeFrom reads
 * tags until it gets tag 0 or an end-group tag. computeSerializedSize and writeTo must list the
 * same fields in the same order, because the library sizes the buffer with the first before the
 * second fills it. The parseFrom overloads wrap mergeFrom around a fresh instance. The only shared
 * state is one lazily built zero-length array per class.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Remote sync (the server copy of call history and conversations): the module's requests, its
 * events and the item messages they carry.
 */
public interface Remotesync {
    /**
     * Message with two bool flags (fields 1 and 2), two optional RemoteSyncItem messages (fields 3
     * and 4) and two int32 counters (fields 5 and 6). FetchConversationsCompleteEvent carries an
     * array of these as its field 1.
     */
    public static final class RemoteSyncConversationThreadItem extends
            MessageNano {

        /**
         * Holder for the shared zero-length array. It is volatile so that a thread reading a
         * non-null value outside the lock sees a fully published array.
         */
        private static volatile RemoteSyncConversationThreadItem[] _emptyArray;
        /**
         * Hands out one zero-length array per class instead of allocating a new one each time;
         * FetchConversationsCompleteEvent.clear() uses it as the default for items. An array of
         * length zero has no slots to write, so every message can hold the same instance without
         * affecting another.
         */
        public static RemoteSyncConversationThreadItem[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // Every message class in this file locks on the same library-wide object. The
                // assignment inside the block still runs at most once per class.
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // Second check under the lock: another thread may have created the array
                    // between the unlocked test and getting the lock. Without this test, two
                    // different instances could be handed out.
                    if (_emptyArray == null) {
                        _emptyArray = new RemoteSyncConversationThreadItem[0];
                    }
                }
            }
            // Returns the volatile field directly. Once set it never changes, so later callers
            // skip the lock entirely.
            return _emptyArray;
        }

        /**
         * Field 1, written even when false, so every encoding of this message includes it.
         */
        public boolean hasLatestChatInfo;
        /**
         * Field 2; like field 1, it is encoded whether true or false.
         */
        public boolean hasLatestMessage;
        /**
         * Field 3, a nested RemoteSyncItem; null means absent and nothing is written.
         * hasLatestChatInfo is its own wire field and is not derived from this reference, so
         * setting one leaves the other unchanged.
         */
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem latestChatInfo;
        /**
         * Field 4, handled like latestChatInfo. hasLatestMessage likewise does not follow whether
         * this field is null.
         */
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem latestMessage;
        /**
         * Field 5, an int32 varint. int32 values are sign-extended to 64 bits, so a negative
         * number costs ten payload bytes instead of one to five.
         */
        public int totalMessages;
        /**
         * Field 6, encoded the same way as totalMessages.
         */
        public int unreadMessages;

        /**
         * Calls clear() so a new instance has the same defaults as a reset one. mergeFrom depends
         * on this because it only overwrites fields that actually appear in the input.
         */
        public RemoteSyncConversationThreadItem() {
            clear();
        }

        /**
         * Restores every field to its default and returns this. It can reset a reused instance
         * before another mergeFrom, or be chained.
         */
        public RemoteSyncConversationThreadItem clear() {
            hasLatestChatInfo = false;
            hasLatestMessage = false;
            // Setting the nested messages to null, rather than clearing them in place, means a
            // later parse allocates fresh RemoteSyncItem objects. Any caller still holding the old
            // ones keeps its data.
            latestChatInfo = null;
            latestMessage = null;
            totalMessages = 0;
            unreadMessages = 0;
            // -1 marks the cached serialized size as unknown, so the next size query recomputes it
            // rather than reusing a figure from before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Sums tag and payload bytes for each field, in the same order and under the same null
         * tests as writeTo. With every field at its default the total is 8: two bools at 2 bytes
         * each and two int32 zeros at 2 bytes each, while null nested messages add nothing.
         */
        @Override
        protected int computeSerializedSize() {
            // Starts from the base class count, so anything the base contributes is included.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeBoolSize(1, this.hasLatestChatInfo);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(2, this.hasLatestMessage);
            // A nested message costs its tag, a length varint and its own serialized size. For
            // example, a RemoteSyncItem body of 40 bytes adds 1 + 1 + 40 = 42.
            if (this.latestChatInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.latestChatInfo);
            }
            if (this.latestMessage != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.latestMessage);
            }
            // There is no condition here, unlike for the nested messages, so a zero counter still
            // costs 2 bytes.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, this.totalMessages);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, this.unreadMessages);
            // The library uses this result to size the output buffer before writeTo runs, so it
            // must equal the number of bytes writeTo produces.
            return size;
        }

        /**
         * Reads tag after tag until readTag returns 0, then returns this instance. A tag is the
         * field number times 8 plus the wire type: 8 and 16 are varint fields 1 and 2, 26 and 34
         * are length-delimited fields 3 and 4, and 40 and 48 are varint fields 5 and 6. A scalar
         * seen twice keeps the later value.
         */
        @Override
        public RemoteSyncConversationThreadItem mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // readTag returns 0 once the buffer, or the limit set by an enclosing readMessage,
                // is exhausted.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 is the normal end of this message's data.
                    case 0:
                        return this;
                    // The default branch sits before the numbered cases, but Java chooses a case
                    // by value, so its position changes nothing.
                    default: {
                        // Skips a field this class does not know. parseUnknownField returns false
                        // for an end-group tag, and that ends the parse instead of skipping.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // readBool treats any non-zero varint as true.
                        this.hasLatestChatInfo = input.readBool();
                        break;
                    }
                    case 16: {
                        this.hasLatestMessage = input.readBool();
                        break;
                    }
                    case 26: {
                        // A second occurrence of field 3 merges into the existing object instead
                        // of replacing it, following protobuf merge rules. The same happens when
                        // parsing into a message whose field the caller already set.
                        if (this.latestChatInfo == null) {
                            this.latestChatInfo = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem();
                        }
                        // readMessage reads the length prefix, limits the nested parse to that
                        // many bytes, and restores the outer limit afterwards.
                        input.readMessage(this.latestChatInfo);
                        break;
                    }
                    case 34: {
                        // Same allocate-once-then-merge handling as field 3.
                        if (this.latestMessage == null) {
                            this.latestMessage = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem();
                        }
                        input.readMessage(this.latestMessage);
                        break;
                    }
                    case 40: {
                        // readInt32 keeps the low 32 bits of the varint, so a sign-extended
                        // negative value comes back intact.
                        this.totalMessages = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.unreadMessages = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Writes fields 1 to 6 in ascending order, skipping only null nested messages. Each line
         * here has a counterpart in computeSerializedSize, and a field added to one must be added
         * to the other.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeBool(1, this.hasLatestChatInfo);
            output.writeBool(2, this.hasLatestMessage);
            // This null test matches the one in computeSerializedSize, which keeps the counted and
            // written bytes equal.
            if (this.latestChatInfo != null) {
                output.writeMessage(3, this.latestChatInfo);
            }
            if (this.latestMessage != null) {
                output.writeMessage(4, this.latestMessage);
            }
            output.writeInt32(5, this.totalMessages);
            output.writeInt32(6, this.unreadMessages);
            // Base class output goes last, after this class's own fields.
            super.writeTo(output);
        }

        /**
         * Parses a complete byte array into a new instance. Malformed or truncated data raises
         * InvalidProtocolBufferNanoException instead of yielding a partial object.
         */
        public static RemoteSyncConversationThreadItem parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RemoteSyncConversationThreadItem(), data);
        }

        /**
         * Parses from a stream the caller already holds into a fresh instance. It reads until
         * readTag returns 0 or an end-group tag stops it.
         */
        public static RemoteSyncConversationThreadItem parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new RemoteSyncConversationThreadItem().mergeFrom(input);
        }
    }

    /**
     * Wrapper for events. It has three leading numeric fields, phoneHandle, remoteSyncHandle and
     * requestHandle (fields 1 to 3), then thirteen optional event messages in fields 4 to 16, one
     * per nested class below.
     */
    public static final class RemoteSyncEvents extends
            MessageNano {

        /**
         * Event message with two int32 fields, currentState (1) and previousState (2), both
         * written even when 0.
         */
        public static final class ConnectionStateEvent extends
                MessageNano {

            private static volatile ConnectionStateEvent[] _emptyArray;
            public static ConnectionStateEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConnectionStateEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, tag 8.
             */
            public int currentState;
            /**
             * Field 2, tag 16. A value of 0 cannot be told apart on the wire from one never set,
             * since both are written as 0.
             */
            public int previousState;

            public ConnectionStateEvent() {
                clear();
            }

            /**
             * Both states go back to 0, which is also what parsing empty input yields.
             */
            public ConnectionStateEvent clear() {
                currentState = 0;
                previousState = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Defaults give 4 bytes, 2 per field. Each negative state adds 9 more bytes because
             * its varint grows from 1 byte to 10.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.currentState);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.previousState);
                return size;
            }

            /**
             * Tag 8 fills currentState and tag 16 fills previousState; the default branch skips
             * any other tag.
             */
            @Override
            public ConnectionStateEvent mergeFrom(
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
                            this.currentState = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.previousState = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Both fields are always written, matching the unconditional sizes above.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.currentState);
                output.writeInt32(2, this.previousState);
                super.writeTo(output);
            }

            public static ConnectionStateEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConnectionStateEvent(), data);
            }

            public static ConnectionStateEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConnectionStateEvent().mergeFrom(input);
            }
        }

        /**
         * Event with a conversationID string (1), three int64 fields highestClientCreatedTime,
         * requestID and revision (2 to 4), and two bools setItemsDeleted and setItemsRead (5, 6).
         */
        public static final class ConversationUpdatedEvent extends
                MessageNano {

            private static volatile ConversationUpdatedEvent[] _emptyArray;
            public static ConversationUpdatedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConversationUpdatedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1. clear() sets it to an empty string rather than null, so a default instance
             * still writes this field; only null leaves it out.
             */
            public String conversationID;
            /**
             * Field 2, int64 without zigzag encoding, so a negative value costs ten payload bytes.
             */
            public long highestClientCreatedTime;
            public long requestID;
            /**
             * Field 4, int64. NotificationUpdateEvent, SyncItemsCompleteEvent and
             * UpdateItemCompleteEvent also have an int64 named revision, but under different field
             * numbers.
             */
            public long revision;
            /**
             * Field 5. The flag order here, deleted before read, is the reverse of
             * UpdateConversation, where setItemsRead is field 5.
             */
            public boolean setItemsDeleted;
            public boolean setItemsRead;

            public ConversationUpdatedEvent() {
                clear();
            }

            /**
             * Restores defaults and marks the cached size unknown; the string goes back to an
             * empty, non-null value.
             */
            public ConversationUpdatedEvent clear() {
                conversationID = "";
                highestClientCreatedTime = 0L;
                requestID = 0L;
                revision = 0L;
                setItemsDeleted = false;
                setItemsRead = false;
                cachedSize = -1;
                return this;
            }

            /**
             * With defaults the five scalars take 2 bytes each, 10 in total, plus the
             * conversationID field whenever it is non-null.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // A string costs its tag, a length varint and its UTF-8 bytes. For example, a
                // 36-character ASCII ID adds 1 + 1 + 36 = 38.
                if (this.conversationID != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.conversationID);
                }
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.highestClientCreatedTime);
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.requestID);
                size += CodedOutputByteBufferNano
                        .computeInt64Size(4, this.revision);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(5, this.setItemsDeleted);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(6, this.setItemsRead);
                return size;
            }

            /**
             * Tag 10 is the length-delimited string of field 1; 16, 24 and 32 are the int64 fields
             * 2 to 4; 40 and 48 are the bools.
             */
            @Override
            public ConversationUpdatedEvent mergeFrom(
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
                            // readString decodes UTF-8 and replaces any earlier value, so only the
                            // last occurrence counts.
                            this.conversationID = input.readString();
                            break;
                        }
                        case 16: {
                            this.highestClientCreatedTime = input.readInt64();
                            break;
                        }
                        case 24: {
                            this.requestID = input.readInt64();
                            break;
                        }
                        case 32: {
                            this.revision = input.readInt64();
                            break;
                        }
                        case 40: {
                            this.setItemsDeleted = input.readBool();
                            break;
                        }
                        case 48: {
                            this.setItemsRead = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Writes in field order 1 to 6; only a null conversationID is skipped.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.conversationID != null) {
                    output.writeString(1, this.conversationID);
                }
                output.writeInt64(2, this.highestClientCreatedTime);
                output.writeInt64(3, this.requestID);
                output.writeInt64(4, this.revision);
                output.writeBool(5, this.setItemsDeleted);
                output.writeBool(6, this.setItemsRead);
                super.writeTo(output);
            }

            public static ConversationUpdatedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConversationUpdatedEvent(), data);
            }

            public static ConversationUpdatedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConversationUpdatedEvent().mergeFrom(input);
            }
        }

        /**
         * Event carrying repeated RemoteSyncConversationThreadItem messages (field 1) with
         * requestCount (2, int32), requestID (3, int64) and requestOffset (4, int32). The count
         * and offset have the same int32 type as count and offset in FetchConversations.
         */
        public static final class FetchConversationsCompleteEvent extends
                MessageNano {

            private static volatile FetchConversationsCompleteEvent[] _emptyArray;
            public static FetchConversationsCompleteEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FetchConversationsCompleteEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1. After clear() it points at the shared empty array, and parsing swaps in a
             * new, longer array instead of resizing the old one.
             */
            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem[] items;
            /**
             * Field 2, int32, written even when 0.
             */
            public int requestCount;
            public long requestID;
            public int requestOffset;

            public FetchConversationsCompleteEvent() {
                clear();
            }

            /**
             * Points items back at the shared empty array rather than null, so the size and write
             * loops see zero elements.
             */
            public FetchConversationsCompleteEvent clear() {
                items = com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem.emptyArray();
                requestCount = 0;
                requestID = 0L;
                requestOffset = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Each non-null element adds its own tag, length varint and body. Null elements are
             * skipped here and in writeTo alike, so they disappear on a round trip.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // A null array is treated the same as an empty one.
                if (this.items != null && this.items.length > 0) {
                    for (int i = 0; i < this.items.length; i++) {
                        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem element = this.items[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                        }
                    }
                }
                // The scalars follow the repeated field in both size order and write order.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.requestCount);
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.requestID);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.requestOffset);
                return size;
            }

            /**
             * Tag 10 is field 1, length-delimited; 16, 24 and 32 are varint fields 2 to 4.
             */
            @Override
            public FetchConversationsCompleteEvent mergeFrom(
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
                        // getRepeatedFieldArrayLength counts the entry whose tag was just read
                        // plus every directly following entry with the same tag, then rewinds the
                        // input. The whole run is therefore read into one new array.
                        case 10: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            // Existing elements are kept and new ones appended. With 2 items
                            // already held and a run of 3, the new array has 5 slots and indices 2
                            // to 4 receive the parsed items. A null set by the caller counts as 0
                            // existing elements.
                            int i = this.items == null ? 0 : this.items.length;
                            com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem[] newArray =
                                new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem[i + arrayLength];
                            if (i != 0) {
                                // Copies references, not the messages, so the old and new arrays
                                // share the earlier elements.
                                java.lang.System.arraycopy(this.items, 0, newArray, 0, i);
                            }
                            // For every entry but the last, reads the message and then consumes
                            // the next tag, which the count guarantees is this field's tag again.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem();
                                input.readMessage(newArray[i]);
                                // Consumes the tag of the following entry in the run. This step is
                                // skipped after the last entry so that the outer loop's readTag
                                // sees whatever follows the run.
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem();
                            input.readMessage(newArray[i]);
                            // The field is replaced only after all reads succeed, so an exception
                            // midway leaves the previous array in place.
                            this.items = newArray;
                            break;
                        }
                        case 16: {
                            this.requestCount = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.requestID = input.readInt64();
                            break;
                        }
                        case 32: {
                            this.requestOffset = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Writes one tag-1 entry per non-null element, in array order; repeated messages have
             * no packed form.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.items != null && this.items.length > 0) {
                    for (int i = 0; i < this.items.length; i++) {
                        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncConversationThreadItem element = this.items[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                // The scalar fields come after the items, matching computeSerializedSize.
                output.writeInt32(2, this.requestCount);
                output.writeInt64(3, this.requestID);
                output.writeInt32(4, this.requestOffset);
                super.writeTo(output);
            }

            public static FetchConversationsCompleteEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FetchConversationsCompleteEvent(), data);
            }

            public static FetchConversationsCompleteEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new FetchConversationsCompleteEvent().mergeFrom(input);
            }
        }

        /**
         * Same layout and field numbers as FetchConversationsCompleteEvent, but field 1 holds
         * RemoteSyncItem messages instead of thread items.
         */
        public static final class FetchRangeCompleteEvent extends
                MessageNano {

            private static volatile FetchRangeCompleteEvent[] _emptyArray;
            public static FetchRangeCompleteEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FetchRangeCompleteEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1; defaults to RemoteSyncItem's shared empty array.
             */
            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem[] items;
            public int requestCount;
            /**
             * Field 3, int64, while requestCount and requestOffset are int32.
             */
            public long requestID;
            public int requestOffset;

            public FetchRangeCompleteEvent() {
                clear();
            }

            /**
             * Same reset as FetchConversationsCompleteEvent, using RemoteSyncItem's empty array
             * for items.
             */
            public FetchRangeCompleteEvent clear() {
                items = com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem.emptyArray();
                requestCount = 0;
                requestID = 0L;
                requestOffset = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Example: two non-null items whose bodies are 10 and 20 bytes add (1 + 1 + 10) + (1 +
             * 1 + 20) = 34 bytes. Each body is under 128 bytes, so each needs only a one-byte
             * length.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.items != null && this.items.length > 0) {
                    for (int i = 0; i < this.items.length; i++) {
                        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem element = this.items[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                        }
                    }
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.requestCount);
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.requestID);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.requestOffset);
                return size;
            }

            @Override
            public FetchRangeCompleteEvent mergeFrom(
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
                        // Same run-based append as FetchConversationsCompleteEvent.items: count
                        // the run, copy the old elements, read the new ones.
                        case 10: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            int i = this.items == null ? 0 : this.items.length;
                            com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem[] newArray =
                                new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.items, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem();
                                input.readMessage(newArray[i]);
                                // Reads the next tag, which the count shows starts another item of
                                // this run.
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem();
                            input.readMessage(newArray[i]);
                            // Assigned only after the last item parses.
                            this.items = newArray;
                            break;
                        }
                        case 16: {
                            this.requestCount = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.requestID = input.readInt64();
                            break;
                        }
                        case 32: {
                            this.requestOffset = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Items first, then the three scalars, in the order computeSerializedSize counts them.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.items != null && this.items.length > 0) {
                    for (int i = 0; i < this.items.length; i++) {
                        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem element = this.items[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                output.writeInt32(2, this.requestCount);
                output.writeInt64(3, this.requestID);
                output.writeInt32(4, this.requestOffset);
                super.writeTo(output);
            }

            public static FetchRangeCompleteEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FetchRangeCompleteEvent(), data);
            }

            public static FetchRangeCompleteEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new FetchRangeCompleteEvent().mergeFrom(input);
            }
        }

        /**
         * Event with repeated accounts and conversationIDs strings (fields 1, 2), bools isDeleted
         * and isRead (3, 4), repeated int32 itemTypes (5) and repeated int64 serverIDs (6).
         * Nothing in this class ties the arrays to one another by index or length.
         */
        public static final class ItemsUpdatedEvent extends
                MessageNano {

            private static volatile ItemsUpdatedEvent[] _emptyArray;
            public static ItemsUpdatedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ItemsUpdatedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1. It defaults to the library's shared empty string array, so it is never null
             * after clear().
             */
            public String[] accounts;
            public String[] conversationIDs;
            public boolean isDeleted;
            public boolean isRead;
            /**
             * Field 5. Parsing accepts it in both unpacked (tag 40) and packed (tag 42) form.
             */
            public int[] itemTypes;
            /**
             * Field 6. Parsing accepts it as tag 48 or as packed tag 50.
             */
            public long[] serverIDs;

            public ItemsUpdatedEvent() {
                clear();
            }

            /**
             * Arrays go back to the library's shared empty arrays. Because mergeFrom appends to
             * repeated fields, parsing into a reused instance without this reset would keep the
             * old elements in front of the new ones.
             */
            public ItemsUpdatedEvent clear() {
                accounts = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                conversationIDs = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                isDeleted = false;
                isRead = false;
                itemTypes = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
                serverIDs = com.google.protobuf.nano.WireFormatNano.EMPTY_LONG_ARRAY;
                cachedSize = -1;
                return this;
            }

            /**
             * For repeated strings, the size is the sum of each body plus one tag per non-null
             * element. Example: accounts holding two one-letter ASCII strings and a null give
             * dataSize 2 + 2 = 4 and dataCount 2, so 4 + 1 * 2 = 6 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.accounts != null && this.accounts.length > 0) {
                    // Counted separately from the array length because null elements are skipped
                    // and must not be charged a tag.
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.accounts.length; i++) {
                        String element = this.accounts[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(1) * dataCount;
                }
                if (this.conversationIDs != null && this.conversationIDs.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.conversationIDs.length; i++) {
                        String element = this.conversationIDs[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(2) * dataCount;
                }
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.isDeleted);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(4, this.isRead);
                // Primitive arrays hold no nulls, so the tag count is simply the array length.
                // This matches writeTo, which emits one tag per value rather than a packed block.
                if (this.itemTypes != null && this.itemTypes.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < this.itemTypes.length; i++) {
                        int element = this.itemTypes[i];
                        dataSize += CodedOutputByteBufferNano
                                .computeInt32SizeNoTag(element);
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(5) * this.itemTypes.length;
                }
                if (this.serverIDs != null && this.serverIDs.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < this.serverIDs.length; i++) {
                        long element = this.serverIDs[i];
                        dataSize += CodedOutputByteBufferNano
                                .computeInt64SizeNoTag(element);
                    }
                    size += dataSize;
                    // Example: three serverIDs each equal to 1 add 3 payload bytes and 3 one-byte
                    // tags, 6 bytes in total.
                    size += CodedOutputByteBufferNano.computeTagSize(6) * this.serverIDs.length;
                }
                return size;
            }

            @Override
            public ItemsUpdatedEvent mergeFrom(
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
                        // Unpacked strings: one tag-10 entry per string, read as a run like the
                        // repeated message fields.
                        case 10: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            int i = this.accounts == null ? 0 : this.accounts.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.accounts, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                // Reads one string; the next line then consumes the next tag of
                                // the run.
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            // Replaced only after the run completes.
                            this.accounts = newArray;
                            break;
                        }
                        case 18: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 18);
                            int i = this.conversationIDs == null ? 0 : this.conversationIDs.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.conversationIDs, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            this.conversationIDs = newArray;
                            break;
                        }
                        case 24: {
                            this.isDeleted = input.readBool();
                            break;
                        }
                        case 32: {
                            this.isRead = input.readBool();
                            break;
                        }
                        // Tag 40 is field 5 with the varint wire type, one value per tag; tag 42
                        // below is the same field packed. Both append to itemTypes, although
                        // writeTo only produces this unpacked form.
                        case 40: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 40);
                            int i = this.itemTypes == null ? 0 : this.itemTypes.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.itemTypes, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readInt32();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readInt32();
                            this.itemTypes = newArray;
                            break;
                        }
                        // Packed form: a byte length followed by back-to-back varints. pushLimit
                        // confines reads to that length, so getBytesUntilLimit reaches 0 at the
                        // end of the block.
                        case 42: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            // First pass to compute array length.
                            int arrayLength = 0;
                            // Remembers where the values start so the second pass can read them
                            // again after counting.
                            int startPos = input.getPosition();
                            // Counts the values by decoding them. For example, a 3-byte block
                            // holding 1, 2 and 3, one byte each, yields arrayLength 3.
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                arrayLength++;
                            }
                            // Goes back to the first value; the count is only known after decoding
                            // the whole block once.
                            input.rewindToPosition(startPos);
                            int i = this.itemTypes == null ? 0 : this.itemTypes.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.itemTypes, 0, newArray, 0, i);
                            }
                            // There is no readTag between values here, because packed values carry
                            // no tags of their own.
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt32();
                            }
                            this.itemTypes = newArray;
                            // Restores the limit of the enclosing message. Without it, the rest of
                            // this message would look as if it ended with the block.
                            input.popLimit(limit);
                            break;
                        }
                        // Tag 48 is field 6 unpacked; the packed form arrives as tag 50.
                        case 48: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 48);
                            int i = this.serverIDs == null ? 0 : this.serverIDs.length;
                            long[] newArray = new long[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.serverIDs, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readInt64();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readInt64();
                            this.serverIDs = newArray;
                            break;
                        }
                        // Same two-pass packed read as for itemTypes, decoding int64 values
                        // instead.
                        case 50: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            // First pass to compute array length.
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt64();
                                arrayLength++;
                            }
                            input.rewindToPosition(startPos);
                            int i = this.serverIDs == null ? 0 : this.serverIDs.length;
                            long[] newArray = new long[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.serverIDs, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt64();
                            }
                            this.serverIDs = newArray;
                            input.popLimit(limit);
                            break;
                        }
                    }
                }
            }

            /**
             * Null strings are skipped. itemTypes and serverIDs are written with one tag per value
             * and never packed, so the output uses tags 40 and 48, not 42 and 50.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.accounts != null && this.accounts.length > 0) {
                    for (int i = 0; i < this.accounts.length; i++) {
                        String element = this.accounts[i];
                        if (element != null) {
                            output.writeString(1, element);
                        }
                    }
                }
                if (this.conversationIDs != null && this.conversationIDs.length > 0) {
                    for (int i = 0; i < this.conversationIDs.length; i++) {
                        String element = this.conversationIDs[i];
                        if (element != null) {
                            output.writeString(2, element);
                        }
                    }
                }
                // The bools sit between the repeated strings and the repeated numbers, following
                // field order 1 to 6.
                output.writeBool(3, this.isDeleted);
                output.writeBool(4, this.isRead);
                if (this.itemTypes != null && this.itemTypes.length > 0) {
                    for (int i = 0; i < this.itemTypes.length; i++) {
                        output.writeInt32(5, this.itemTypes[i]);
                    }
                }
                if (this.serverIDs != null && this.serverIDs.length > 0) {
                    for (int i = 0; i < this.serverIDs.length; i++) {
                        output.writeInt64(6, this.serverIDs[i]);
                    }
                }
                super.writeTo(output);
            }

            public static ItemsUpdatedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ItemsUpdatedEvent(), data);
            }

            public static ItemsUpdatedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ItemsUpdatedEvent().mergeFrom(input);
            }
        }

        /**
         * Event with requestID (int64, field 1) followed by four int32 fields: total,
         * totalConversations, unread and unreadConversations (fields 2 to 5).
         */
        public static final class MessageCountEvent extends
                MessageNano {

            private static volatile MessageCountEvent[] _emptyArray;
            public static MessageCountEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MessageCountEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public long requestID;
            public int total;
            public int totalConversations;
            public int unread;
            public int unreadConversations;

            public MessageCountEvent() {
                clear();
            }

            /**
             * All counters and requestID go back to 0.
             */
            public MessageCountEvent clear() {
                requestID = 0L;
                total = 0;
                totalConversations = 0;
                unread = 0;
                unreadConversations = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * With defaults, requestID takes 2 bytes and the four int32 fields take 2 bytes each,
             * 10 bytes in all.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.requestID);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.total);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.totalConversations);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.unread);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.unreadConversations);
                return size;
            }

            /**
             * Tag 8 is the int64 requestID; tags 16 to 40, in steps of 8, are the four int32
             * fields in declaration order.
             */
            @Override
            public MessageCountEvent mergeFrom(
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
                            this.requestID = input.readInt64();
                            break;
                        }
                        case 16: {
                            this.total = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.totalConversations = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.unread = input.readInt32();
                            break;
                        }
                        case 40: {
                            this.unreadConversations = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // All five fields are written unconditionally.
                output.writeInt64(1, this.requestID);
                output.writeInt32(2, this.total);
                output.writeInt32(3, this.totalConversations);
                output.writeInt32(4, this.unread);
                output.writeInt32(5, this.unreadConversations);
                super.writeTo(output);
            }

            public static MessageCountEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MessageCountEvent(), data);
            }

            public static MessageCountEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new MessageCountEvent().mergeFrom(input);
            }
        }

        /**
         * Event with repeated RemoteSyncItem messages (field 1) and an int64 revision (field 2).
         * Unlike FetchRangeCompleteEvent, it has no request fields.
         */
        public static final class NotificationUpdateEvent extends
                MessageNano {

            private static volatile NotificationUpdateEvent[] _emptyArray;
            public static NotificationUpdateEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NotificationUpdateEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1; after clear() it shares RemoteSyncItem's empty array.
             */
            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem[] items;
            public long revision;

            public NotificationUpdateEvent() {
                clear();
            }

            /**
             * Items go back to the shared empty array and revision to 0.
             */
            public NotificationUpdateEvent clear() {
                items = com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem.emptyArray();
                revision = 0L;
                cachedSize = -1;
                return this;
            }

            /**
             * Items are counted one by one. The revision adds 2 bytes when 0 and up to 11 bytes
             * for large or negative values.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.items != null && this.items.length > 0) {
                    for (int i = 0; i < this.items.length; i++) {
                        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem element = this.items[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                        }
                    }
                }
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.revision);
                return size;
            }

            /**
             * Tag 10 is a run of items; tag 16 is the int64 revision.
             */
            @Override
            public NotificationUpdateEvent mergeFrom(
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
                        // Tag 10: a run of items, appended to those already held.
                        case 10: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            int i = this.items == null ? 0 : this.items.length;
                            com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem[] newArray =
                                new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.items, 0, newArray, 0, i);
                            }
                            // Every item but the last is followed by a readTag that moves to the
                            // next entry of the run.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem();
                            input.readMessage(newArray[i]);
                            // The swap happens after the last item is parsed.
                            this.items = newArray;
                            break;
                        }
                        case 16: {
                            this.revision = input.readInt64();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.items != null && this.items.length > 0) {
                    for (int i = 0; i < this.items.length; i++) {
                        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem element = this.items[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                // The revision comes after the items, as in computeSerializedSize.
                output.writeInt64(2, this.revision);
                super.writeTo(output);
            }

            public static NotificationUpdateEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new NotificationUpdateEvent(), data);
            }

            public static NotificationUpdateEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new NotificationUpdateEvent().mergeFrom(input);
            }
        }

        /**
         * Event with errorCode and errorMessage strings (fields 1, 2) and an int64 requestID
         * (field 3). errorCode is a string here, not a number.
         */
        public static final class OnErrorEvent extends
                MessageNano {

            private static volatile OnErrorEvent[] _emptyArray;
            public static OnErrorEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnErrorEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1. Null omits it, while clear() leaves a non-null empty string that is still
             * written.
             */
            public String errorCode;
            public String errorMessage;
            public long requestID;

            public OnErrorEvent() {
                clear();
            }

            /**
             * Both strings go back to empty, non-null values, so they are written again by
             * default.
             */
            public OnErrorEvent clear() {
                errorCode = "";
                errorMessage = "";
                requestID = 0L;
                cachedSize = -1;
                return this;
            }

            /**
             * Each non-null string adds a tag, a length varint and its UTF-8 bytes. For example, a
             * 200-byte message costs 1 + 2 + 200 = 203, since lengths above 127 need two varint
             * bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.errorCode != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.errorCode);
                }
                if (this.errorMessage != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.errorMessage);
                }
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.requestID);
                return size;
            }

            /**
             * Tags 10 and 18 are the two strings; tag 24 is the int64 requestID.
             */
            @Override
            public OnErrorEvent mergeFrom(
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
                            this.errorCode = input.readString();
                            break;
                        }
                        case 18: {
                            this.errorMessage = input.readString();
                            break;
                        }
                        case 24: {
                            this.requestID = input.readInt64();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // These null tests match those in computeSerializedSize.
                if (this.errorCode != null) {
                    output.writeString(1, this.errorCode);
                }
                if (this.errorMessage != null) {
                    output.writeString(2, this.errorMessage);
                }
                output.writeInt64(3, this.requestID);
                super.writeTo(output);
            }

            public static OnErrorEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnErrorEvent(), data);
            }

            public static OnErrorEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnErrorEvent().mergeFrom(input);
            }
        }

        /**
         * Event with only an int64 requestID (field 1).
         */
        public static final class SetAccountsEvent extends
                MessageNano {

            private static volatile SetAccountsEvent[] _emptyArray;
            public static SetAccountsEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetAccountsEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public long requestID;

            public SetAccountsEvent() {
                clear();
            }

            /**
             * requestID goes back to 0, which is still written.
             */
            public SetAccountsEvent clear() {
                requestID = 0L;
                cachedSize = -1;
                return this;
            }

            /**
             * Even a requestID of 0 takes 2 bytes, because the field is written unconditionally.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.requestID);
                return size;
            }

            /**
             * Only tag 8 is known; all other tags are skipped.
             */
            @Override
            public SetAccountsEvent mergeFrom(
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
                        // Tag 8 is field 1 as a varint.
                        case 8: {
                            this.requestID = input.readInt64();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt64(1, this.requestID);
                super.writeTo(output);
            }

            public static SetAccountsEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetAccountsEvent(), data);
            }

            public static SetAccountsEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetAccountsEvent().mergeFrom(input);
            }
        }

        /**
         * Event with repeated RemoteSyncItemUpdate messages (field 1), requestID (2) and revision
         * (3), both int64.
         */
        public static final class SyncItemsCompleteEvent extends
                MessageNano {

            private static volatile SyncItemsCompleteEvent[] _emptyArray;
            public static SyncItemsCompleteEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SyncItemsCompleteEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1; defaults to RemoteSyncItemUpdate's shared empty array.
             */
            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate[] items;
            public long requestID;
            public long revision;

            public SyncItemsCompleteEvent() {
                clear();
            }

            /**
             * Resets items to RemoteSyncItemUpdate's shared empty array. Without this, a reused
             * instance would append new updates after the old ones.
             */
            public SyncItemsCompleteEvent clear() {
                items = com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate.emptyArray();
                requestID = 0L;
                revision = 0L;
                cachedSize = -1;
                return this;
            }

            /**
             * Null elements add nothing; the two int64 zeros add 4 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.items != null && this.items.length > 0) {
                    for (int i = 0; i < this.items.length; i++) {
                        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate element = this.items[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                        }
                    }
                }
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.requestID);
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.revision);
                return size;
            }

            /**
             * Tag 10 is a run of updates, 16 is the requestID and 24 is the revision.
             */
            @Override
            public SyncItemsCompleteEvent mergeFrom(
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
                        // A run of RemoteSyncItemUpdate entries, appended to any already held.
                        case 10: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            int i = this.items == null ? 0 : this.items.length;
                            com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate[] newArray =
                                new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.items, 0, newArray, 0, i);
                            }
                            // Reads all but the last entry, each followed by a readTag.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate();
                            input.readMessage(newArray[i]);
                            // Replaced after the whole run succeeds.
                            this.items = newArray;
                            break;
                        }
                        case 16: {
                            this.requestID = input.readInt64();
                            break;
                        }
                        case 24: {
                            this.revision = input.readInt64();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.items != null && this.items.length > 0) {
                    for (int i = 0; i < this.items.length; i++) {
                        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate element = this.items[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                // The scalars follow the items, in the same order sized above.
                output.writeInt64(2, this.requestID);
                output.writeInt64(3, this.revision);
                super.writeTo(output);
            }

            public static SyncItemsCompleteEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SyncItemsCompleteEvent(), data);
            }

            public static SyncItemsCompleteEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SyncItemsCompleteEvent().mergeFrom(input);
            }
        }

        /**
         * Event with a single int64 timestampDelta (field 1).
         */
        public static final class TimestampDeltaEvent extends
                MessageNano {

            private static volatile TimestampDeltaEvent[] _emptyArray;
            public static TimestampDeltaEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TimestampDeltaEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * int64 is not zigzag-encoded, so a negative delta takes ten varint bytes, 11 with its
             * tag.
             */
            public long timestampDelta;

            public TimestampDeltaEvent() {
                clear();
            }

            /**
             * The delta goes back to 0, which writeTo still emits.
             */
            public TimestampDeltaEvent clear() {
                timestampDelta = 0L;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.timestampDelta);
                return size;
            }

            /**
             * Only tag 8 is known; anything else is skipped.
             */
            @Override
            public TimestampDeltaEvent mergeFrom(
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
                        // Tag 8. The varint is read back into the full 64-bit value, keeping the
                        // sign.
                        case 8: {
                            this.timestampDelta = input.readInt64();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written even when 0.
                output.writeInt64(1, this.timestampDelta);
                super.writeTo(output);
            }

            public static TimestampDeltaEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TimestampDeltaEvent(), data);
            }

            public static TimestampDeltaEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TimestampDeltaEvent().mergeFrom(input);
            }
        }

        /**
         * Event with one optional RemoteSyncItemUpdate delta (field 1), plus requestID (2) and
         * revision (3).
         */
        public static final class UpdateItemCompleteEvent extends
                MessageNano {

            private static volatile UpdateItemCompleteEvent[] _emptyArray;
            public static UpdateItemCompleteEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new UpdateItemCompleteEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1; null by default, and then omitted entirely.
             */
            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate delta;
            public long requestID;
            public long revision;

            public UpdateItemCompleteEvent() {
                clear();
            }

            /**
             * Drops delta to null, so the next parse allocates a new update object.
             */
            public UpdateItemCompleteEvent clear() {
                delta = null;
                requestID = 0L;
                revision = 0L;
                cachedSize = -1;
                return this;
            }

            /**
             * The delta adds its tag, length and body only when set; the two int64 fields cost at
             * least 2 bytes each.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.delta != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.delta);
                }
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.requestID);
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.revision);
                return size;
            }

            /**
             * Tag 10 is the delta message; 16 and 24 are the two int64 fields.
             */
            @Override
            public UpdateItemCompleteEvent mergeFrom(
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
                        // A second delta in the input merges into the first one.
                        case 10: {
                            if (this.delta == null) {
                                this.delta = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItemUpdate();
                            }
                            input.readMessage(this.delta);
                            break;
                        }
                        case 16: {
                            this.requestID = input.readInt64();
                            break;
                        }
                        case 24: {
                            this.revision = input.readInt64();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Mirrors the null test in computeSerializedSize.
                if (this.delta != null) {
                    output.writeMessage(1, this.delta);
                }
                output.writeInt64(2, this.requestID);
                output.writeInt64(3, this.revision);
                super.writeTo(output);
            }

            public static UpdateItemCompleteEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new UpdateItemCompleteEvent(), data);
            }

            public static UpdateItemCompleteEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new UpdateItemCompleteEvent().mergeFrom(input);
            }
        }

        /**
         * Same fields as ItemsUpdatedEvent, plus an int64 requestID as field 6, which pushes
         * serverIDs to field 7. The tags therefore differ between the two messages: here serverIDs
         * are tag 56 or packed tag 58, while tag 48 is requestID.
         */
        public static final class UpdateItemsCompleteEvent extends
                MessageNano {

            private static volatile UpdateItemsCompleteEvent[] _emptyArray;
            public static UpdateItemsCompleteEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new UpdateItemsCompleteEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, repeated string; null elements are dropped on write.
             */
            public String[] accounts;
            public String[] conversationIDs;
            public boolean isDeleted;
            public boolean isRead;
            public int[] itemTypes;
            /**
             * Field 6, int64, written even when 0.
             */
            public long requestID;
            /**
             * Field 7, repeated int64; parsing accepts it as tag 56 or packed tag 58.
             */
            public long[] serverIDs;

            public UpdateItemsCompleteEvent() {
                clear();
            }

            /**
             * Resets all four arrays to shared empty ones, along with the scalars.
             */
            public UpdateItemsCompleteEvent clear() {
                accounts = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                conversationIDs = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                isDeleted = false;
                isRead = false;
                itemTypes = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
                requestID = 0L;
                serverIDs = com.google.protobuf.nano.WireFormatNano.EMPTY_LONG_ARRAY;
                cachedSize = -1;
                return this;
            }

            /**
             * Same size rules as ItemsUpdatedEvent, with requestID counted between itemTypes and
             * serverIDs to keep field order.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.accounts != null && this.accounts.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.accounts.length; i++) {
                        String element = this.accounts[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(1) * dataCount;
                }
                if (this.conversationIDs != null && this.conversationIDs.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.conversationIDs.length; i++) {
                        String element = this.conversationIDs[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(2) * dataCount;
                }
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.isDeleted);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(4, this.isRead);
                if (this.itemTypes != null && this.itemTypes.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < this.itemTypes.length; i++) {
                        int element = this.itemTypes[i];
                        dataSize += CodedOutputByteBufferNano
                                .computeInt32SizeNoTag(element);
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(5) * this.itemTypes.length;
                }
                size += CodedOutputByteBufferNano
                        .computeInt64Size(6, this.requestID);
                if (this.serverIDs != null && this.serverIDs.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < this.serverIDs.length; i++) {
                        long element = this.serverIDs[i];
                        dataSize += CodedOutputByteBufferNano
                                .computeInt64SizeNoTag(element);
                    }
                    size += dataSize;
                    // computeTagSize(7) is 1, so each serverID costs one tag byte plus its varint.
                    // For example, four IDs of 300 each cost 4 * (1 + 2) = 12 bytes.
                    size += CodedOutputByteBufferNano.computeTagSize(7) * this.serverIDs.length;
                }
                return size;
            }

            /**
             * Tags 10 and 18 are string runs, 24 and 32 are bools, 40 and 42 are itemTypes, 48 is
             * requestID, and 56 and 58 are serverIDs.
             */
            @Override
            public UpdateItemsCompleteEvent mergeFrom(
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
                        // Tag 10: a run of account strings.
                        case 10: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            int i = this.accounts == null ? 0 : this.accounts.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.accounts, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            this.accounts = newArray;
                            break;
                        }
                        // Tag 18: a run of conversation ID strings.
                        case 18: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 18);
                            int i = this.conversationIDs == null ? 0 : this.conversationIDs.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.conversationIDs, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            this.conversationIDs = newArray;
                            break;
                        }
                        case 24: {
                            this.isDeleted = input.readBool();
                            break;
                        }
                        case 32: {
                            this.isRead = input.readBool();
                            break;
                        }
                        // Tag 40: unpacked itemTypes, field 5.
                        case 40: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 40);
                            int i = this.itemTypes == null ? 0 : this.itemTypes.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.itemTypes, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readInt32();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readInt32();
                            this.itemTypes = newArray;
                            break;
                        }
                        // Tag 42: packed itemTypes, counted and then decoded within a pushed
                        // limit.
                        case 42: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            // First pass to compute array length.
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                arrayLength++;
                            }
                            input.rewindToPosition(startPos);
                            int i = this.itemTypes == null ? 0 : this.itemTypes.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.itemTypes, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt32();
                            }
                            this.itemTypes = newArray;
                            input.popLimit(limit);
                            break;
                        }
                        // Tag 48 is requestID here; in ItemsUpdatedEvent the same tag carries
                        // serverIDs.
                        case 48: {
                            this.requestID = input.readInt64();
                            break;
                        }
                        // Tag 56: unpacked serverIDs, field 7.
                        case 56: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 56);
                            int i = this.serverIDs == null ? 0 : this.serverIDs.length;
                            long[] newArray = new long[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.serverIDs, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readInt64();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readInt64();
                            this.serverIDs = newArray;
                            break;
                        }
                        // Tag 58: packed serverIDs, read in two passes over the block as for
                        // itemTypes.
                        case 58: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            // First pass to compute array length.
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt64();
                                arrayLength++;
                            }
                            input.rewindToPosition(startPos);
                            int i = this.serverIDs == null ? 0 : this.serverIDs.length;
                            long[] newArray = new long[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.serverIDs, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt64();
                            }
                            this.serverIDs = newArray;
                            // Pops back to the enclosing limit before the next tag is read.
                            input.popLimit(limit);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.accounts != null && this.accounts.length > 0) {
                    for (int i = 0; i < this.accounts.length; i++) {
                        String element = this.accounts[i];
                        if (element != null) {
                            output.writeString(1, element);
                        }
                    }
                }
                if (this.conversationIDs != null && this.conversationIDs.length > 0) {
                    for (int i = 0; i < this.conversationIDs.length; i++) {
                        String element = this.conversationIDs[i];
                        if (element != null) {
                            output.writeString(2, element);
                        }
                    }
                }
                output.writeBool(3, this.isDeleted);
                output.writeBool(4, this.isRead);
                if (this.itemTypes != null && this.itemTypes.length > 0) {
                    for (int i = 0; i < this.itemTypes.length; i++) {
                        output.writeInt32(5, this.itemTypes[i]);
                    }
                }
                // requestID sits between itemTypes and serverIDs, following the field numbers.
                output.writeInt64(6, this.requestID);
                if (this.serverIDs != null && this.serverIDs.length > 0) {
                    for (int i = 0; i < this.serverIDs.length; i++) {
                        output.writeInt64(7, this.serverIDs[i]);
                    }
                }
                super.writeTo(output);
            }

            public static UpdateItemsCompleteEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new UpdateItemsCompleteEvent(), data);
            }

            public static UpdateItemsCompleteEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new UpdateItemsCompleteEvent().mergeFrom(input);
            }
        }

        /**
         * Shared empty array for the wrapper type itself, created the same way as for the nested
         * classes.
         */
        private static volatile RemoteSyncEvents[] _emptyArray;
        public static RemoteSyncEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RemoteSyncEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, int32, written even when 0.
         */
        public int phoneHandle;
        /**
         * Field 2, int32. It has the same name and type as the remoteSyncHandle in every request
         * under RemoteSyncApi except Create, which has none.
         */
        public int remoteSyncHandle;
        /**
         * Field 3, int64. Several event payloads carry their own requestID as well, kept
         * separately from this one.
         */
        public long requestHandle;
        /**
         * Fields 4 to 16 are optional event payloads. The class does not prevent more than one
         * from being set, and writeTo emits each one that is non-null.
         */
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ConnectionStateEvent connectionStateEvent;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ConversationUpdatedEvent conversationUpdatedEvent;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.FetchConversationsCompleteEvent fetchConversationsCompleteEvent;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.FetchRangeCompleteEvent fetchRangeCompleteEvent;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ItemsUpdatedEvent itemsUpdatedEvent;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.MessageCountEvent messageCountEvent;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.NotificationUpdateEvent notificationUpdateEvent;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.OnErrorEvent onErrorEvent;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SetAccountsEvent setAccountsEvent;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SyncItemsCompleteEvent syncItemsCompleteEvent;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.TimestampDeltaEvent timestampDeltaEvent;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.UpdateItemCompleteEvent updateItemCompleteEvent;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.UpdateItemsCompleteEvent updateItemsCompleteEvent;

        public RemoteSyncEvents() {
            clear();
        }

        /**
         * Drops every payload to null, so after a reset no event is present until one is parsed or
         * assigned.
         */
        public RemoteSyncEvents clear() {
            phoneHandle = 0;
            remoteSyncHandle = 0;
            requestHandle = 0L;
            connectionStateEvent = null;
            conversationUpdatedEvent = null;
            fetchConversationsCompleteEvent = null;
            fetchRangeCompleteEvent = null;
            itemsUpdatedEvent = null;
            messageCountEvent = null;
            notificationUpdateEvent = null;
            onErrorEvent = null;
            setAccountsEvent = null;
            syncItemsCompleteEvent = null;
            timestampDeltaEvent = null;
            updateItemCompleteEvent = null;
            updateItemsCompleteEvent = null;
            cachedSize = -1;
            return this;
        }

        /**
         * The three handles cost at least 2 bytes each, and each non-null payload adds its tag,
         * length and body. Example: handles 1, 1 and 5 with a TimestampDeltaEvent of delta 0
         * (2-byte body) give 2 + 2 + 2 + (1 + 1 + 2) = 10. Field 16 needs a two-byte tag, since 16
         * * 8 + 2 = 130 exceeds 127.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.remoteSyncHandle);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(3, this.requestHandle);
            // Payloads are counted in field order 4 to 16, the order in which writeTo writes them.
            if (this.connectionStateEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.connectionStateEvent);
            }
            if (this.conversationUpdatedEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.conversationUpdatedEvent);
            }
            if (this.fetchConversationsCompleteEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.fetchConversationsCompleteEvent);
            }
            if (this.fetchRangeCompleteEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.fetchRangeCompleteEvent);
            }
            if (this.itemsUpdatedEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.itemsUpdatedEvent);
            }
            if (this.messageCountEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.messageCountEvent);
            }
            if (this.notificationUpdateEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, this.notificationUpdateEvent);
            }
            if (this.onErrorEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11, this.onErrorEvent);
            }
            if (this.setAccountsEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(12, this.setAccountsEvent);
            }
            if (this.syncItemsCompleteEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(13, this.syncItemsCompleteEvent);
            }
            if (this.timestampDeltaEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(14, this.timestampDeltaEvent);
            }
            if (this.updateItemCompleteEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(15, this.updateItemCompleteEvent);
            }
            if (this.updateItemsCompleteEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(16, this.updateItemsCompleteEvent);
            }
            return size;
        }

        /**
         * Tags 8, 16 and 24 are the three varint handles; tags 34 to 130, in steps of 8, are the
         * length-delimited payloads of fields 4 to 16. A payload that appears twice merges into
         * the same object.
         */
        @Override
        public RemoteSyncEvents mergeFrom(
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
                        this.phoneHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.remoteSyncHandle = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.requestHandle = input.readInt64();
                        break;
                    }
                    case 34: {
                        // The payload is created on first sight so readMessage has a target. If
                        // the caller set it beforehand, the input merges into that object.
                        if (this.connectionStateEvent == null) {
                            this.connectionStateEvent = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ConnectionStateEvent();
                        }
                        input.readMessage(this.connectionStateEvent);
                        break;
                    }
                    case 42: {
                        if (this.conversationUpdatedEvent == null) {
                            this.conversationUpdatedEvent = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ConversationUpdatedEvent();
                        }
                        input.readMessage(this.conversationUpdatedEvent);
                        break;
                    }
                    case 50: {
                        if (this.fetchConversationsCompleteEvent == null) {
                            this.fetchConversationsCompleteEvent = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.FetchConversationsCompleteEvent();
                        }
                        input.readMessage(this.fetchConversationsCompleteEvent);
                        break;
                    }
                    case 58: {
                        if (this.fetchRangeCompleteEvent == null) {
                            this.fetchRangeCompleteEvent = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.FetchRangeCompleteEvent();
                        }
                        input.readMessage(this.fetchRangeCompleteEvent);
                        break;
                    }
                    case 66: {
                        if (this.itemsUpdatedEvent == null) {
                            this.itemsUpdatedEvent = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.ItemsUpdatedEvent();
                        }
                        input.readMessage(this.itemsUpdatedEvent);
                        break;
                    }
                    case 74: {
                        if (this.messageCountEvent == null) {
                            this.messageCountEvent = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.MessageCountEvent();
                        }
                        input.readMessage(this.messageCountEvent);
                        break;
                    }
                    case 82: {
                        if (this.notificationUpdateEvent == null) {
                            this.notificationUpdateEvent = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.NotificationUpdateEvent();
                        }
                        input.readMessage(this.notificationUpdateEvent);
                        break;
                    }
                    case 90: {
                        if (this.onErrorEvent == null) {
                            this.onErrorEvent = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.OnErrorEvent();
                        }
                        input.readMessage(this.onErrorEvent);
                        break;
                    }
                    case 98: {
                        if (this.setAccountsEvent == null) {
                            this.setAccountsEvent = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SetAccountsEvent();
                        }
                        input.readMessage(this.setAccountsEvent);
                        break;
                    }
                    case 106: {
                        if (this.syncItemsCompleteEvent == null) {
                            this.syncItemsCompleteEvent = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.SyncItemsCompleteEvent();
                        }
                        input.readMessage(this.syncItemsCompleteEvent);
                        break;
                    }
                    case 114: {
                        if (this.timestampDeltaEvent == null) {
                            this.timestampDeltaEvent = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.TimestampDeltaEvent();
                        }
                        input.readMessage(this.timestampDeltaEvent);
                        break;
                    }
                    case 122: {
                        if (this.updateItemCompleteEvent == null) {
                            this.updateItemCompleteEvent = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.UpdateItemCompleteEvent();
                        }
                        input.readMessage(this.updateItemCompleteEvent);
                        break;
                    }
                    // Tag 130 is read as a two-byte varint but arrives here as a plain int, so it
                    // is matched like the one-byte tags.
                    case 130: {
                        if (this.updateItemsCompleteEvent == null) {
                            this.updateItemsCompleteEvent = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncEvents.UpdateItemsCompleteEvent();
                        }
                        input.readMessage(this.updateItemsCompleteEvent);
                        break;
                    }
                }
            }
        }

        /**
         * Writes the handles first, then each non-null payload from field 4 to 16.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.remoteSyncHandle);
            output.writeInt64(3, this.requestHandle);
            if (this.connectionStateEvent != null) {
                output.writeMessage(4, this.connectionStateEvent);
            }
            if (this.conversationUpdatedEvent != null) {
                output.writeMessage(5, this.conversationUpdatedEvent);
            }
            if (this.fetchConversationsCompleteEvent != null) {
                output.writeMessage(6, this.fetchConversationsCompleteEvent);
            }
            if (this.fetchRangeCompleteEvent != null) {
                output.writeMessage(7, this.fetchRangeCompleteEvent);
            }
            if (this.itemsUpdatedEvent != null) {
                output.writeMessage(8, this.itemsUpdatedEvent);
            }
            if (this.messageCountEvent != null) {
                output.writeMessage(9, this.messageCountEvent);
            }
            if (this.notificationUpdateEvent != null) {
                output.writeMessage(10, this.notificationUpdateEvent);
            }
            if (this.onErrorEvent != null) {
                output.writeMessage(11, this.onErrorEvent);
            }
            if (this.setAccountsEvent != null) {
                output.writeMessage(12, this.setAccountsEvent);
            }
            if (this.syncItemsCompleteEvent != null) {
                output.writeMessage(13, this.syncItemsCompleteEvent);
            }
            if (this.timestampDeltaEvent != null) {
                output.writeMessage(14, this.timestampDeltaEvent);
            }
            if (this.updateItemCompleteEvent != null) {
                output.writeMessage(15, this.updateItemCompleteEvent);
            }
            if (this.updateItemsCompleteEvent != null) {
                output.writeMessage(16, this.updateItemsCompleteEvent);
            }
            super.writeTo(output);
        }

        /**
         * Parses a complete encoded event; a malformed one raises
         * InvalidProtocolBufferNanoException.
         */
        public static RemoteSyncEvents parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RemoteSyncEvents(), data);
        }

        public static RemoteSyncEvents parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new RemoteSyncEvents().mergeFrom(input);
        }
    }

    /**
     * Item message of sixteen fields: strings, varint scalars and an optional nested
     * RemoteSyncCallHistory (field 2). In this file it is carried by
     * RemoteSyncConversationThreadItem, FetchRangeCompleteEvent, NotificationUpdateEvent, and the
     * SyncItem and SyncItems requests.
     */
    public static final class RemoteSyncItem extends
            MessageNano {

        /**
         * Nested message with six strings and two int32 fields, callDuration (3) and statusCode
         * (8). In this file its only use is RemoteSyncItem.callHistory.
         */
        public static final class RemoteSyncCallHistory extends
                MessageNano {

            private static volatile RemoteSyncCallHistory[] _emptyArray;
            public static RemoteSyncCallHistory[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RemoteSyncCallHistory[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, string; null omits it.
             */
            public String associatedNumber;
            public String associatedUri;
            /**
             * Field 3, int32, written even when 0.
             */
            public int callDuration;
            public String primaryDeviceHash;
            public String primaryDeviceName;
            public String primaryDevicePlatform;
            public String remoteName;
            /**
             * Field 8, int32, the last field and the last written.
             */
            public int statusCode;

            public RemoteSyncCallHistory() {
                clear();
            }

            /**
             * Every string goes back to empty, and both int32 fields to 0.
             */
            public RemoteSyncCallHistory clear() {
                associatedNumber = "";
                associatedUri = "";
                callDuration = 0;
                primaryDeviceHash = "";
                primaryDeviceName = "";
                primaryDevicePlatform = "";
                remoteName = "";
                statusCode = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Strings count only when non-null, while callDuration and statusCode count every
             * time. All eight checks appear in the same order in writeTo.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.associatedNumber != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.associatedNumber);
                }
                if (this.associatedUri != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.associatedUri);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.callDuration);
                if (this.primaryDeviceHash != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.primaryDeviceHash);
                }
                if (this.primaryDeviceName != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(5, this.primaryDeviceName);
                }
                if (this.primaryDevicePlatform != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(6, this.primaryDevicePlatform);
                }
                if (this.remoteName != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(7, this.remoteName);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, this.statusCode);
                return size;
            }

            /**
             * Tags 10 and 18 are strings, 24 is the int32 callDuration, 34 to 58 are the four
             * remaining strings, and 64 is the int32 statusCode.
             */
            @Override
            public RemoteSyncCallHistory mergeFrom(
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
                            this.associatedNumber = input.readString();
                            break;
                        }
                        case 18: {
                            this.associatedUri = input.readString();
                            break;
                        }
                        case 24: {
                            this.callDuration = input.readInt32();
                            break;
                        }
                        case 34: {
                            this.primaryDeviceHash = input.readString();
                            break;
                        }
                        case 42: {
                            this.primaryDeviceName = input.readString();
                            break;
                        }
                        case 50: {
                            this.primaryDevicePlatform = input.readString();
                            break;
                        }
                        case 58: {
                            this.remoteName = input.readString();
                            break;
                        }
                        case 64: {
                            this.statusCode = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Field order 1 to 8, matching the size count.
                if (this.associatedNumber != null) {
                    output.writeString(1, this.associatedNumber);
                }
                if (this.associatedUri != null) {
                    output.writeString(2, this.associatedUri);
                }
                output.writeInt32(3, this.callDuration);
                if (this.primaryDeviceHash != null) {
                    output.writeString(4, this.primaryDeviceHash);
                }
                if (this.primaryDeviceName != null) {
                    output.writeString(5, this.primaryDeviceName);
                }
                if (this.primaryDevicePlatform != null) {
                    output.writeString(6, this.primaryDevicePlatform);
                }
                if (this.remoteName != null) {
                    output.writeString(7, this.remoteName);
                }
                output.writeInt32(8, this.statusCode);
                super.writeTo(output);
            }

            public static RemoteSyncCallHistory parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RemoteSyncCallHistory(), data);
            }

            public static RemoteSyncCallHistory parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RemoteSyncCallHistory().mergeFrom(input);
            }
        }

        /**
         * This empty array is the default for the item arrays of FetchRangeCompleteEvent,
         * NotificationUpdateEvent and SyncItems.
         */
        private static volatile RemoteSyncItem[] _emptyArray;
        public static RemoteSyncItem[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RemoteSyncItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, string.
         */
        public String account;
        /**
         * Field 2, nested RemoteSyncCallHistory; null by default, and then left out.
         */
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem.RemoteSyncCallHistory callHistory;
        public String clientID;
        /**
         * Field 4, int64, written even when 0.
         */
        public long clientTimestamp;
        public String content;
        public String contentType;
        public String conversationID;
        public String from;
        /**
         * Fields 9 and 10 are bools, 2 bytes each whatever their value.
         */
        public boolean itemDeleted;
        public boolean itemRead;
        /**
         * Field 11, int32.
         */
        public int itemType;
        /**
         * Field 12, int64; a negative value would take ten varint bytes.
         */
        public long serverID;
        /**
         * Fields 13 and 14, source and state, are int32 varints.
         */
        public int source;
        public int state;
        /**
         * Field 15, the last field with a one-byte tag.
         */
        public String to;
        /**
         * Field 16; its tag 130 needs two bytes on the wire.
         */
        public String uniqueID;

        public RemoteSyncItem() {
            clear();
        }

        /**
         * Every string returns to an empty string and callHistory to null, so a reused instance
         * keeps nothing from its previous parse.
         */
        public RemoteSyncItem clear() {
            account = "";
            callHistory = null;
            clientID = "";
            clientTimestamp = 0L;
            content = "";
            contentType = "";
            conversationID = "";
            from = "";
            itemDeleted = false;
            itemRead = false;
            itemType = 0;
            serverID = 0L;
            source = 0;
            state = 0;
            to = "";
            uniqueID = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Example: a callHistory whose body is 5 bytes makes field 2 cost 1 + 1 + 5 = 7. uniqueID,
         * at field 16, uses a two-byte tag, so it costs one byte more than an equal string in
         * fields 1 to 15.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.account != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.account);
            }
            if (this.callHistory != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.callHistory);
            }
            if (this.clientID != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.clientID);
            }
            // Unconditional, like every scalar in this message.
            size += CodedOutputByteBufferNano
                    .computeInt64Size(4, this.clientTimestamp);
            if (this.content != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.content);
            }
            if (this.contentType != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.contentType);
            }
            if (this.conversationID != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.conversationID);
            }
            if (this.from != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(8, this.from);
            }
            size += CodedOutputByteBufferNano
                    .computeBoolSize(9, this.itemDeleted);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(10, this.itemRead);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(11, this.itemType);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(12, this.serverID);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(13, this.source);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(14, this.state);
            if (this.to != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(15, this.to);
            }
            if (this.uniqueID != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(16, this.uniqueID);
            }
            return size;
        }

        /**
         * Tags run from 10 (field 1) to 130 (field 16). String and message fields end in wire type
         * 2, varint fields in 0.
         */
        @Override
        public RemoteSyncItem mergeFrom(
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
                        this.account = input.readString();
                        break;
                    }
                    case 18: {
                        // Created on first sight and merged into afterwards, so two callHistory
                        // entries in the input combine field by field.
                        if (this.callHistory == null) {
                            this.callHistory = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem.RemoteSyncCallHistory();
                        }
                        input.readMessage(this.callHistory);
                        break;
                    }
                    case 26: {
                        this.clientID = input.readString();
                        break;
                    }
                    case 32: {
                        this.clientTimestamp = input.readInt64();
                        break;
                    }
                    case 42: {
                        this.content = input.readString();
                        break;
                    }
                    case 50: {
                        this.contentType = input.readString();
                        break;
                    }
                    case 58: {
                        this.conversationID = input.readString();
                        break;
                    }
                    case 66: {
                        this.from = input.readString();
                        break;
                    }
                    case 72: {
                        this.itemDeleted = input.readBool();
                        break;
                    }
                    case 80: {
                        this.itemRead = input.readBool();
                        break;
                    }
                    case 88: {
                        this.itemType = input.readInt32();
                        break;
                    }
                    case 96: {
                        this.serverID = input.readInt64();
                        break;
                    }
                    case 104: {
                        this.source = input.readInt32();
                        break;
                    }
                    case 112: {
                        this.state = input.readInt32();
                        break;
                    }
                    case 122: {
                        this.to = input.readString();
                        break;
                    }
                    // Tag 130 = 16 * 8 + 2, field 16 length-delimited.
                    case 130: {
                        this.uniqueID = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Writes fields 1 to 16 in order, with the same null tests as the size count.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.account != null) {
                output.writeString(1, this.account);
            }
            if (this.callHistory != null) {
                output.writeMessage(2, this.callHistory);
            }
            if (this.clientID != null) {
                output.writeString(3, this.clientID);
            }
            output.writeInt64(4, this.clientTimestamp);
            if (this.content != null) {
                output.writeString(5, this.content);
            }
            if (this.contentType != null) {
                output.writeString(6, this.contentType);
            }
            if (this.conversationID != null) {
                output.writeString(7, this.conversationID);
            }
            if (this.from != null) {
                output.writeString(8, this.from);
            }
            output.writeBool(9, this.itemDeleted);
            output.writeBool(10, this.itemRead);
            output.writeInt32(11, this.itemType);
            output.writeInt64(12, this.serverID);
            output.writeInt32(13, this.source);
            output.writeInt32(14, this.state);
            if (this.to != null) {
                output.writeString(15, this.to);
            }
            if (this.uniqueID != null) {
                output.writeString(16, this.uniqueID);
            }
            super.writeTo(output);
        }

        /**
         * Parses a complete encoded item into a new instance.
         */
        public static RemoteSyncItem parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RemoteSyncItem(), data);
        }

        public static RemoteSyncItem parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new RemoteSyncItem().mergeFrom(input);
        }
    }

    /**
     * Ten-field message: int32 callDuration, itemState and statusCode; int64 clientCreatedTime and
     * serverID; bools itemDeleted, itemRead and preexists; and strings clientID and
     * primaryDeviceHash.
     */
    public static final class RemoteSyncItemUpdate extends
            MessageNano {

        /**
         * Backs the default of SyncItemsCompleteEvent.items.
         */
        private static volatile RemoteSyncItemUpdate[] _emptyArray;
        public static RemoteSyncItemUpdate[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RemoteSyncItemUpdate[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, int32.
         */
        public int callDuration;
        /**
         * Field 2, int64.
         */
        public long clientCreatedTime;
        public String clientID;
        public boolean itemDeleted;
        public boolean itemRead;
        public int itemState;
        /**
         * Field 7, bool, written even when false.
         */
        public boolean preexists;
        public String primaryDeviceHash;
        /**
         * Field 9, int64.
         */
        public long serverID;
        public int statusCode;

        public RemoteSyncItemUpdate() {
            clear();
        }

        /**
         * Returns both strings to empty values and all scalars to 0 or false.
         */
        public RemoteSyncItemUpdate clear() {
            callDuration = 0;
            clientCreatedTime = 0L;
            clientID = "";
            itemDeleted = false;
            itemRead = false;
            itemState = 0;
            preexists = false;
            primaryDeviceHash = "";
            serverID = 0L;
            statusCode = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * With defaults the eight scalars take 2 bytes each, 16 in all, plus the two strings
         * whenever they are non-null.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.callDuration);
            size += CodedOutputByteBufferNano
                    .computeInt64Size(2, this.clientCreatedTime);
            if (this.clientID != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.clientID);
            }
            size += CodedOutputByteBufferNano
                    .computeBoolSize(4, this.itemDeleted);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(5, this.itemRead);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, this.itemState);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(7, this.preexists);
            if (this.primaryDeviceHash != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(8, this.primaryDeviceHash);
            }
            size += CodedOutputByteBufferNano
                    .computeInt64Size(9, this.serverID);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(10, this.statusCode);
            return size;
        }

        /**
         * Tags: 8 and 16 are varints, 26 is a string, 32 to 56 are varints, 66 is a string, and 72
         * and 80 are varints.
         */
        @Override
        public RemoteSyncItemUpdate mergeFrom(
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
                        this.callDuration = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.clientCreatedTime = input.readInt64();
                        break;
                    }
                    case 26: {
                        this.clientID = input.readString();
                        break;
                    }
                    case 32: {
                        this.itemDeleted = input.readBool();
                        break;
                    }
                    case 40: {
                        this.itemRead = input.readBool();
                        break;
                    }
                    case 48: {
                        this.itemState = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.preexists = input.readBool();
                        break;
                    }
                    case 66: {
                        this.primaryDeviceHash = input.readString();
                        break;
                    }
                    case 72: {
                        this.serverID = input.readInt64();
                        break;
                    }
                    case 80: {
                        this.statusCode = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Same order and null tests as computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.callDuration);
            output.writeInt64(2, this.clientCreatedTime);
            if (this.clientID != null) {
                output.writeString(3, this.clientID);
            }
            output.writeBool(4, this.itemDeleted);
            output.writeBool(5, this.itemRead);
            output.writeInt32(6, this.itemState);
            output.writeBool(7, this.preexists);
            if (this.primaryDeviceHash != null) {
                output.writeString(8, this.primaryDeviceHash);
            }
            output.writeInt64(9, this.serverID);
            output.writeInt32(10, this.statusCode);
            super.writeTo(output);
        }

        public static RemoteSyncItemUpdate parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RemoteSyncItemUpdate(), data);
        }

        public static RemoteSyncItemUpdate parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new RemoteSyncItemUpdate().mergeFrom(input);
        }
    }

    /**
     * Settings message: repeated accounts strings (field 1), an optional ClientDeviceInfo (2), a
     * password string (3) and an optional WebSocketSettings from the Websocketsettings messages
     * (4). Create carries it as its field 1 and ConfigureSettings as its field 2.
     */
    public static final class RemoteSyncSettings extends
            MessageNano {

        /**
         * Three strings, clientDeviceHash, clientDeviceName and clientDevicePlatform (fields 1 to
         * 3), each omitted only when null.
         */
        public static final class ClientDeviceInfo extends
                MessageNano {

            private static volatile ClientDeviceInfo[] _emptyArray;
            public static ClientDeviceInfo[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ClientDeviceInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String clientDeviceHash;
            public String clientDeviceName;
            public String clientDevicePlatform;

            public ClientDeviceInfo() {
                clear();
            }

            /**
             * All three strings go back to empty, non-null values.
             */
            public ClientDeviceInfo clear() {
                clientDeviceHash = "";
                clientDeviceName = "";
                clientDevicePlatform = "";
                cachedSize = -1;
                return this;
            }

            /**
             * Only string fields, so every contribution depends on a null test. A message whose
             * three strings are null adds no bytes of its own.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.clientDeviceHash != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.clientDeviceHash);
                }
                if (this.clientDeviceName != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.clientDeviceName);
                }
                if (this.clientDevicePlatform != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.clientDevicePlatform);
                }
                return size;
            }

            /**
             * Tags 10, 18 and 26 are fields 1 to 3, all strings.
             */
            @Override
            public ClientDeviceInfo mergeFrom(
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
                            this.clientDeviceHash = input.readString();
                            break;
                        }
                        case 18: {
                            this.clientDeviceName = input.readString();
                            break;
                        }
                        case 26: {
                            this.clientDevicePlatform = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.clientDeviceHash != null) {
                    output.writeString(1, this.clientDeviceHash);
                }
                if (this.clientDeviceName != null) {
                    output.writeString(2, this.clientDeviceName);
                }
                if (this.clientDevicePlatform != null) {
                    output.writeString(3, this.clientDevicePlatform);
                }
                super.writeTo(output);
            }

            public static ClientDeviceInfo parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ClientDeviceInfo(), data);
            }

            public static ClientDeviceInfo parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ClientDeviceInfo().mergeFrom(input);
            }
        }

        private static volatile RemoteSyncSettings[] _emptyArray;
        public static RemoteSyncSettings[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RemoteSyncSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, repeated string; null elements are dropped on write.
         */
        public String[] accounts;
        /**
         * Field 2; null by default, and then omitted.
         */
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings.ClientDeviceInfo clientDeviceInfo;
        /**
         * Field 3, string; handled like the other strings, with null omitting it.
         */
        public String password;
        /**
         * Field 4, a message defined with the Websocketsettings types; null omits it.
         */
        public com.rendator.sdk.pb.nano.Websocketsettings.WebSocketSettings wsSettings;

        public RemoteSyncSettings() {
            clear();
        }

        /**
         * accounts goes to the shared empty array, the nested messages to null, and password to an
         * empty string.
         */
        public RemoteSyncSettings clear() {
            accounts = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
            clientDeviceInfo = null;
            password = "";
            wsSettings = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Accounts are counted per non-null element, then the nested messages and the string as
         * they are set.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.accounts != null && this.accounts.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.accounts.length; i++) {
                    String element = this.accounts[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(1) * dataCount;
            }
            if (this.clientDeviceInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.clientDeviceInfo);
            }
            if (this.password != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.password);
            }
            if (this.wsSettings != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.wsSettings);
            }
            return size;
        }

        /**
         * Tag 10 is an accounts run, 18 is device info, 26 is the password and 34 is the socket
         * settings.
         */
        @Override
        public RemoteSyncSettings mergeFrom(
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
                    // Tag 10: a run of account strings, appended to any already held.
                    case 10: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        int i = this.accounts == null ? 0 : this.accounts.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.accounts, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        this.accounts = newArray;
                        break;
                    }
                    case 18: {
                        // Allocated on first sight; a repeat in the input merges into it.
                        if (this.clientDeviceInfo == null) {
                            this.clientDeviceInfo = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings.ClientDeviceInfo();
                        }
                        input.readMessage(this.clientDeviceInfo);
                        break;
                    }
                    case 26: {
                        this.password = input.readString();
                        break;
                    }
                    // Tag 34 is field 4. Parsing allocates a WebSocketSettings and lets
                    // readMessage fill it.
                    case 34: {
                        if (this.wsSettings == null) {
                            this.wsSettings = new com.rendator.sdk.pb.nano.Websocketsettings.WebSocketSettings();
                        }
                        input.readMessage(this.wsSettings);
                        break;
                    }
                }
            }
        }

        /**
         * Writes accounts, device info, password and socket settings in field order, skipping
         * nulls.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.accounts != null && this.accounts.length > 0) {
                for (int i = 0; i < this.accounts.length; i++) {
                    String element = this.accounts[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            if (this.clientDeviceInfo != null) {
                output.writeMessage(2, this.clientDeviceInfo);
            }
            if (this.password != null) {
                output.writeString(3, this.password);
            }
            if (this.wsSettings != null) {
                output.writeMessage(4, this.wsSettings);
            }
            super.writeTo(output);
        }

        public static RemoteSyncSettings parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RemoteSyncSettings(), data);
        }

        public static RemoteSyncSettings parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new RemoteSyncSettings().mergeFrom(input);
        }
    }

    /**
     * The requests of the remote sync module; each names the session by remoteSyncHandle (the handle
     * create returned) and the answer events carry the request handle returned in Message.Result.handle.
     */
    public static final class RemoteSyncApi extends
            MessageNano {

        /**
         * Replaces the settings of an existing connection; used by its next Connect.
         */
        public static final class ConfigureSettings extends
                MessageNano {

            /**
             * Shared empty array, built under the common lock like the others.
             */
            private static volatile ConfigureSettings[] _emptyArray;
            public static ConfigureSettings[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConfigureSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, int32, written even when 0.
             */
            public int remoteSyncHandle;
            /**
             * Field 2, nested RemoteSyncSettings; null omits it from the encoding.
             */
            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings settings;

            public ConfigureSettings() {
                clear();
            }

            /**
             * Handle goes to 0 and settings to null.
             */
            public ConfigureSettings clear() {
                remoteSyncHandle = 0;
                settings = null;
                cachedSize = -1;
                return this;
            }

            /**
             * The handle costs 2 bytes for values 0 to 127 and 3 bytes up to 16383; for example,
             * 300 needs two varint bytes, so 1 + 2 = 3. The settings add their tag, length and
             * body when set.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.remoteSyncHandle);
                if (this.settings != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.settings);
                }
                return size;
            }

            /**
             * Tag 8 is the handle; tag 18 is the settings message.
             */
            @Override
            public ConfigureSettings mergeFrom(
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
                            this.remoteSyncHandle = input.readInt32();
                            break;
                        }
                        // Tag 18 is field 2; the settings object is created once and merged into.
                        case 18: {
                            if (this.settings == null) {
                                this.settings = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings();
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
                // Handle first, then the settings if present.
                output.writeInt32(1, this.remoteSyncHandle);
                if (this.settings != null) {
                    output.writeMessage(2, this.settings);
                }
                super.writeTo(output);
            }

            public static ConfigureSettings parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConfigureSettings(), data);
            }

            public static ConfigureSettings parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConfigureSettings().mergeFrom(input);
            }
        }

        /**
         * Request with only an optional RemoteSyncSettings (field 1). Unlike the other requests,
         * it has no remoteSyncHandle.
         */
        public static final class Create extends
                MessageNano {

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

            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings settings;

            public Create() {
                clear();
            }

            /**
             * Settings go back to null.
             */
            public Create clear() {
                settings = null;
                cachedSize = -1;
                return this;
            }

            /**
             * With settings null, this class adds no bytes of its own.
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

            /**
             * Only tag 10 is known.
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
                        // Tag 10 is field 1, the nested settings.
                        case 10: {
                            if (this.settings == null) {
                                this.settings = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncSettings();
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
                // Nothing else is written, so an empty Create encodes only what the base class
                // adds.
                if (this.settings != null) {
                    output.writeMessage(1, this.settings);
                }
                super.writeTo(output);
            }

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
         * Request with only remoteSyncHandle (field 1). Connect and Disconnect have exactly the
         * same layout, so the three encode identically; only the RemoteSyncApi field holding them
         * (2, 3 or 4) tells them apart.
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

            public int remoteSyncHandle;

            public Destroy() {
                clear();
            }

            /**
             * Handle goes back to 0.
             */
            public Destroy clear() {
                remoteSyncHandle = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Tag plus varint: 2 bytes for handles 0 to 127.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.remoteSyncHandle);
                return size;
            }

            /**
             * Only tag 8 is known; other tags are skipped.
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
                        // Tag 8 is field 1 as a varint.
                        case 8: {
                            this.remoteSyncHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.remoteSyncHandle);
                super.writeTo(output);
            }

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
         * Request with only remoteSyncHandle (field 1), held by RemoteSyncApi field 3.
         */
        public static final class Connect extends
                MessageNano {

            private static volatile Connect[] _emptyArray;
            public static Connect[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Connect[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int remoteSyncHandle;

            public Connect() {
                clear();
            }

            /**
             * Handle goes back to 0.
             */
            public Connect clear() {
                remoteSyncHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.remoteSyncHandle);
                return size;
            }

            /**
             * Only tag 8 is known; other tags are skipped.
             */
            @Override
            public Connect mergeFrom(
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
                        // Same single varint field as Destroy and Disconnect.
                        case 8: {
                            this.remoteSyncHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.remoteSyncHandle);
                super.writeTo(output);
            }

            public static Connect parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Connect(), data);
            }

            public static Connect parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Connect().mergeFrom(input);
            }
        }

        /**
         * Request with only remoteSyncHandle (field 1), held by RemoteSyncApi field 4.
         */
        public static final class Disconnect extends
                MessageNano {

            private static volatile Disconnect[] _emptyArray;
            public static Disconnect[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Disconnect[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int remoteSyncHandle;

            public Disconnect() {
                clear();
            }

            /**
             * Handle goes back to 0.
             */
            public Disconnect clear() {
                remoteSyncHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.remoteSyncHandle);
                return size;
            }

            /**
             * Only tag 8 is known.
             */
            @Override
            public Disconnect mergeFrom(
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
                            this.remoteSyncHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written even when 0, so an encoded Disconnect always has at least these 2 bytes.
                output.writeInt32(1, this.remoteSyncHandle);
                super.writeTo(output);
            }

            public static Disconnect parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Disconnect(), data);
            }

            public static Disconnect parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Disconnect().mergeFrom(input);
            }
        }

        /**
         * Request with remoteSyncHandle (field 1) and repeated account strings (field 2).
         */
        public static final class SetAccounts extends
                MessageNano {

            private static volatile SetAccounts[] _emptyArray;
            public static SetAccounts[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetAccounts[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int remoteSyncHandle;
            /**
             * Field 2; after clear() it is the library's shared empty string array.
             */
            public String[] accounts;

            public SetAccounts() {
                clear();
            }

            /**
             * Handle goes to 0, and accounts to the shared empty string array, so a parse into a
             * reset instance does not keep earlier accounts.
             */
            public SetAccounts clear() {
                remoteSyncHandle = 0;
                accounts = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                cachedSize = -1;
                return this;
            }

            /**
             * Example: handle 1 and accounts of two 5-byte ASCII strings give 2 + (6 + 6) + 2 * 1
             * = 16 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.remoteSyncHandle);
                if (this.accounts != null && this.accounts.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.accounts.length; i++) {
                        String element = this.accounts[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(2) * dataCount;
                }
                return size;
            }

            /**
             * Tag 8 is the handle; tag 18 is a run of accounts.
             */
            @Override
            public SetAccounts mergeFrom(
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
                            this.remoteSyncHandle = input.readInt32();
                            break;
                        }
                        // Tag 18: a run of account strings, appended after any already held.
                        case 18: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 18);
                            int i = this.accounts == null ? 0 : this.accounts.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.accounts, 0, newArray, 0, i);
                            }
                            // Every string but the last is followed by a readTag that consumes the
                            // next entry's tag.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            // Replaced only after the run completes.
                            this.accounts = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Handle first, then each non-null account with tag 18.
                output.writeInt32(1, this.remoteSyncHandle);
                if (this.accounts != null && this.accounts.length > 0) {
                    for (int i = 0; i < this.accounts.length; i++) {
                        String element = this.accounts[i];
                        if (element != null) {
                            output.writeString(2, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            public static SetAccounts parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetAccounts(), data);
            }

            public static SetAccounts parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetAccounts().mergeFrom(input);
            }
        }

        /**
         * Request with remoteSyncHandle (field 1) and one optional RemoteSyncItem (field 2).
         */
        public static final class SyncItem extends
                MessageNano {

            private static volatile SyncItem[] _emptyArray;
            public static SyncItem[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SyncItem[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int remoteSyncHandle;
            /**
             * Field 2; null omits it.
             */
            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem item;

            public SyncItem() {
                clear();
            }

            /**
             * Handle goes to 0 and item to null, so a later parse allocates a new item.
             */
            public SyncItem clear() {
                remoteSyncHandle = 0;
                item = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.remoteSyncHandle);
                if (this.item != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.item);
                }
                return size;
            }

            /**
             * Tag 8 is the handle; tag 18 is the nested item.
             */
            @Override
            public SyncItem mergeFrom(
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
                            this.remoteSyncHandle = input.readInt32();
                            break;
                        }
                        // Created on first sight, and merged into if repeated.
                        case 18: {
                            if (this.item == null) {
                                this.item = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem();
                            }
                            input.readMessage(this.item);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.remoteSyncHandle);
                if (this.item != null) {
                    output.writeMessage(2, this.item);
                }
                super.writeTo(output);
            }

            public static SyncItem parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SyncItem(), data);
            }

            public static SyncItem parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SyncItem().mergeFrom(input);
            }
        }

        /**
         * Request with remoteSyncHandle (field 1) and repeated RemoteSyncItem messages (field 2).
         */
        public static final class SyncItems extends
                MessageNano {

            private static volatile SyncItems[] _emptyArray;
            public static SyncItems[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SyncItems[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int remoteSyncHandle;
            /**
             * Field 2; defaults to RemoteSyncItem's shared empty array.
             */
            public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem[] items;

            public SyncItems() {
                clear();
            }

            /**
             * Items go back to the shared empty array, so a later parse starts a fresh list.
             */
            public SyncItems clear() {
                remoteSyncHandle = 0;
                items = com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.remoteSyncHandle);
                // Each non-null item costs its tag, length varint and body; nulls are skipped here
                // and on write.
                if (this.items != null && this.items.length > 0) {
                    for (int i = 0; i < this.items.length; i++) {
                        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem element = this.items[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Tag 8 is the handle; tag 18 is a run of items.
             */
            @Override
            public SyncItems mergeFrom(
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
                            this.remoteSyncHandle = input.readInt32();
                            break;
                        }
                        // Tag 18: a run of items, counted and then parsed into a grown array.
                        case 18: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 18);
                            int i = this.items == null ? 0 : this.items.length;
                            com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem[] newArray =
                                new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.items, 0, newArray, 0, i);
                            }
                            // All but the last item are followed by a readTag for the next entry
                            // of the run.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem();
                            input.readMessage(newArray[i]);
                            // The array is swapped in only after every item in the run has been
                            // read.
                            this.items = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Handle, then the items in array order.
                output.writeInt32(1, this.remoteSyncHandle);
                if (this.items != null && this.items.length > 0) {
                    for (int i = 0; i < this.items.length; i++) {
                        com.rendator.sdk.pb.nano.Remotesync.RemoteSyncItem element = this.items[i];
                        if (element != null) {
                            output.writeMessage(2, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            public static SyncItems parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SyncItems(), data);
            }

            public static SyncItems parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SyncItems().mergeFrom(input);
            }
        }

        /**
         * Request of ten fields: handle (1), lowestClientCreatedTime and highestClientCreatedTime
         * (2, 3, int64), repeated int32 itemTypes (4), conversationID and account strings (5, 6),
         * includeDeleted (7), count and offset (8, 9, int32) and ascending (10).
         */
        public static final class FetchRangeCreatedTime extends
                MessageNano {

            private static volatile FetchRangeCreatedTime[] _emptyArray;
            public static FetchRangeCreatedTime[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FetchRangeCreatedTime[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int remoteSyncHandle;
            /**
             * Field 2, int64, written even when 0.
             */
            public long lowestClientCreatedTime;
            /**
             * Field 3, int64.
             */
            public long highestClientCreatedTime;
            /**
             * Field 4; parsing accepts it unpacked (tag 32) or packed (tag 34).
             */
            public int[] itemTypes;
            public String conversationID;
            public String account;
            public boolean includeDeleted;
            /**
             * Fields 8 and 9 are int32 and are written even when 0.
             */
            public int count;
            public int offset;
            /**
             * Field 10, the last field, a bool.
             */
            public boolean ascending;

            public FetchRangeCreatedTime() {
                clear();
            }

            /**
             * Resets all ten fields; itemTypes goes to the shared empty int array.
             */
            public FetchRangeCreatedTime clear() {
                remoteSyncHandle = 0;
                lowestClientCreatedTime = 0L;
                highestClientCreatedTime = 0L;
                itemTypes = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
                conversationID = "";
                account = "";
                includeDeleted = false;
                count = 0;
                offset = 0;
                ascending = false;
                cachedSize = -1;
                return this;
            }

            /**
             * With defaults and null strings, the handle, both bounds, includeDeleted, count,
             * offset and ascending take 2 bytes each, 14 in all. itemTypes adds nothing while
             * empty.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.remoteSyncHandle);
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.lowestClientCreatedTime);
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.highestClientCreatedTime);
                if (this.itemTypes != null && this.itemTypes.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < this.itemTypes.length; i++) {
                        int element = this.itemTypes[i];
                        dataSize += CodedOutputByteBufferNano
                                .computeInt32SizeNoTag(element);
                    }
                    size += dataSize;
                    // One tag per element, since writeTo writes itemTypes unpacked.
                    size += CodedOutputByteBufferNano.computeTagSize(4) * this.itemTypes.length;
                }
                if (this.conversationID != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(5, this.conversationID);
                }
                if (this.account != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(6, this.account);
                }
                size += CodedOutputByteBufferNano
                        .computeBoolSize(7, this.includeDeleted);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, this.count);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(9, this.offset);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(10, this.ascending);
                return size;
            }

            /**
             * Tags 8 to 24 are varints, 32 and 34 are itemTypes, 42 and 50 are strings, and 56 to
             * 80 are varints.
             */
            @Override
            public FetchRangeCreatedTime mergeFrom(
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
                            this.remoteSyncHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.lowestClientCreatedTime = input.readInt64();
                            break;
                        }
                        case 24: {
                            this.highestClientCreatedTime = input.readInt64();
                            break;
                        }
                        // Tag 32 is field 4, one value per tag.
                        case 32: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 32);
                            int i = this.itemTypes == null ? 0 : this.itemTypes.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.itemTypes, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readInt32();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readInt32();
                            this.itemTypes = newArray;
                            break;
                        }
                        // Tag 34 is field 4 packed: a length, then varints read in two passes
                        // within a pushed limit.
                        case 34: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            // First pass to compute array length.
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            // Counts the packed values by decoding them until the limit is
                            // reached.
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                arrayLength++;
                            }
                            // Rewinds so the second pass can store the values it just counted.
                            input.rewindToPosition(startPos);
                            int i = this.itemTypes == null ? 0 : this.itemTypes.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.itemTypes, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt32();
                            }
                            this.itemTypes = newArray;
                            // Restores the enclosing limit.
                            input.popLimit(limit);
                            break;
                        }
                        // Tag 42 is the conversationID string. Tags are local to each message, so
                        // in the event messages 42 can mean something else.
                        case 42: {
                            this.conversationID = input.readString();
                            break;
                        }
                        case 50: {
                            this.account = input.readString();
                            break;
                        }
                        case 56: {
                            this.includeDeleted = input.readBool();
                            break;
                        }
                        case 64: {
                            this.count = input.readInt32();
                            break;
                        }
                        case 72: {
                            this.offset = input.readInt32();
                            break;
                        }
                        case 80: {
                            this.ascending = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Fields 1 to 10 in order, with itemTypes written one tag per value.
                output.writeInt32(1, this.remoteSyncHandle);
                output.writeInt64(2, this.lowestClientCreatedTime);
                output.writeInt64(3, this.highestClientCreatedTime);
                if (this.itemTypes != null && this.itemTypes.length > 0) {
                    for (int i = 0; i < this.itemTypes.length; i++) {
                        output.writeInt32(4, this.itemTypes[i]);
                    }
                }
                if (this.conversationID != null) {
                    output.writeString(5, this.conversationID);
                }
                if (this.account != null) {
                    output.writeString(6, this.account);
                }
                output.writeBool(7, this.includeDeleted);
                output.writeInt32(8, this.count);
                output.writeInt32(9, this.offset);
                output.writeBool(10, this.ascending);
                super.writeTo(output);
            }

            public static FetchRangeCreatedTime parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FetchRangeCreatedTime(), data);
            }

            public static FetchRangeCreatedTime parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new FetchRangeCreatedTime().mergeFrom(input);
            }
        }

        /**
         * Same field numbers and types as FetchRangeCreatedTime, with lowestRevision and
         * highestRevision as fields 2 and 3. The two requests encode alike and are told apart only
         * by the RemoteSyncApi field (8 or 9) that holds them.
         */
        public static final class FetchRangeRevision extends
                MessageNano {

            private static volatile FetchRangeRevision[] _emptyArray;
            public static FetchRangeRevision[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FetchRangeRevision[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int remoteSyncHandle;
            /**
             * Field 2, int64.
             */
            public long lowestRevision;
            /**
             * Field 3, int64.
             */
            public long highestRevision;
            public int[] itemTypes;
            public String conversationID;
            public String account;
            public boolean includeDeleted;
            public int count;
            public int offset;
            public boolean ascending;

            public FetchRangeRevision() {
                clear();
            }

            /**
             * Resets all ten fields, as FetchRangeCreatedTime does.
             */
            public FetchRangeRevision clear() {
                remoteSyncHandle = 0;
                lowestRevision = 0L;
                highestRevision = 0L;
                itemTypes = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
                conversationID = "";
                account = "";
                includeDeleted = false;
                count = 0;
                offset = 0;
                ascending = false;
                cachedSize = -1;
                return this;
            }

            /**
             * Same size rules as FetchRangeCreatedTime.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.remoteSyncHandle);
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.lowestRevision);
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.highestRevision);
                if (this.itemTypes != null && this.itemTypes.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < this.itemTypes.length; i++) {
                        int element = this.itemTypes[i];
                        dataSize += CodedOutputByteBufferNano
                                .computeInt32SizeNoTag(element);
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(4) * this.itemTypes.length;
                }
                if (this.conversationID != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(5, this.conversationID);
                }
                if (this.account != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(6, this.account);
                }
                size += CodedOutputByteBufferNano
                        .computeBoolSize(7, this.includeDeleted);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, this.count);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(9, this.offset);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(10, this.ascending);
                return size;
            }

            /**
             * Same tags as FetchRangeCreatedTime, filling the revision bounds instead.
             */
            @Override
            public FetchRangeRevision mergeFrom(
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
                            this.remoteSyncHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.lowestRevision = input.readInt64();
                            break;
                        }
                        case 24: {
                            this.highestRevision = input.readInt64();
                            break;
                        }
                        // Tag 32: unpacked itemTypes.
                        case 32: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 32);
                            int i = this.itemTypes == null ? 0 : this.itemTypes.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.itemTypes, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readInt32();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readInt32();
                            this.itemTypes = newArray;
                            break;
                        }
                        // Tag 34: packed itemTypes, counted and then read inside a pushed limit.
                        case 34: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            // First pass to compute array length.
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                arrayLength++;
                            }
                            input.rewindToPosition(startPos);
                            int i = this.itemTypes == null ? 0 : this.itemTypes.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.itemTypes, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt32();
                            }
                            this.itemTypes = newArray;
                            // Restores the enclosing limit.
                            input.popLimit(limit);
                            break;
                        }
                        case 42: {
                            this.conversationID = input.readString();
                            break;
                        }
                        case 50: {
                            this.account = input.readString();
                            break;
                        }
                        case 56: {
                            this.includeDeleted = input.readBool();
                            break;
                        }
                        case 64: {
                            this.count = input.readInt32();
                            break;
                        }
                        case 72: {
                            this.offset = input.readInt32();
                            break;
                        }
                        case 80: {
                            this.ascending = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Fields 1 to 10 in order.
                output.writeInt32(1, this.remoteSyncHandle);
                output.writeInt64(2, this.lowestRevision);
                output.writeInt64(3, this.highestRevision);
                if (this.itemTypes != null && this.itemTypes.length > 0) {
                    for (int i = 0; i < this.itemTypes.length; i++) {
                        output.writeInt32(4, this.itemTypes[i]);
                    }
                }
                if (this.conversationID != null) {
                    output.writeString(5, this.conversationID);
                }
                if (this.account != null) {
                    output.writeString(6, this.account);
                }
                output.writeBool(7, this.includeDeleted);
                output.writeInt32(8, this.count);
                output.writeInt32(9, this.offset);
                output.writeBool(10, this.ascending);
                super.writeTo(output);
            }

            public static FetchRangeRevision parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FetchRangeRevision(), data);
            }

            public static FetchRangeRevision parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new FetchRangeRevision().mergeFrom(input);
            }
        }

        /**
         * Request with handle (1), lowestClientCreatedTime and highestClientCreatedTime (2, 3,
         * int64), count and offset (4, 5, int32) and repeated conversationIDs (6).
         */
        public static final class FetchConversations extends
                MessageNano {

            private static volatile FetchConversations[] _emptyArray;
            public static FetchConversations[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FetchConversations[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int remoteSyncHandle;
            public long lowestClientCreatedTime;
            public long highestClientCreatedTime;
            /**
             * Field 4, int32, written even when 0.
             */
            public int count;
            /**
             * Field 5, int32.
             */
            public int offset;
            /**
             * When set, only these conversations are fetched.
             */
            public String[] conversationIDs;

            public FetchConversations() {
                clear();
            }

            /**
             * conversationIDs goes back to the shared empty array, the others to 0.
             */
            public FetchConversations clear() {
                remoteSyncHandle = 0;
                lowestClientCreatedTime = 0L;
                highestClientCreatedTime = 0L;
                count = 0;
                offset = 0;
                conversationIDs = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                cachedSize = -1;
                return this;
            }

            /**
             * The five scalar fields take 2 bytes each when 0, 10 bytes in all. Then each non-null
             * conversation ID adds one tag plus its string.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.remoteSyncHandle);
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.lowestClientCreatedTime);
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.highestClientCreatedTime);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.count);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.offset);
                if (this.conversationIDs != null && this.conversationIDs.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.conversationIDs.length; i++) {
                        String element = this.conversationIDs[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(6) * dataCount;
                }
                return size;
            }

            /**
             * Tags 8 to 40 are the five varint fields; tag 50 is a run of conversation IDs.
             */
            @Override
            public FetchConversations mergeFrom(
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
                            this.remoteSyncHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.lowestClientCreatedTime = input.readInt64();
                            break;
                        }
                        case 24: {
                            this.highestClientCreatedTime = input.readInt64();
                            break;
                        }
                        case 32: {
                            this.count = input.readInt32();
                            break;
                        }
                        case 40: {
                            this.offset = input.readInt32();
                            break;
                        }
                        // Tag 50 is field 6, length-delimited. Strings have no packed form, so
                        // this is the field's only tag.
                        case 50: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 50);
                            int i = this.conversationIDs == null ? 0 : this.conversationIDs.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.conversationIDs, 0, newArray, 0, i);
                            }
                            // Each ID but the last is followed by a readTag that consumes the next
                            // ID's tag.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            // The appended IDs replace the field only once the whole run is read.
                            this.conversationIDs = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Scalars first, then each non-null conversation ID with tag 50.
                output.writeInt32(1, this.remoteSyncHandle);
                output.writeInt64(2, this.lowestClientCreatedTime);
                output.writeInt64(3, this.highestClientCreatedTime);
                output.writeInt32(4, this.count);
                output.writeInt32(5, this.offset);
                if (this.conversationIDs != null && this.conversationIDs.length > 0) {
                    for (int i = 0; i < this.conversationIDs.length; i++) {
                        String element = this.conversationIDs[i];
                        if (element != null) {
                            output.writeString(6, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            public static FetchConversations parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FetchConversations(), data);
            }

            public static FetchConversations parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new FetchConversations().mergeFrom(input);
            }
        }

        /**
         * Request with handle (1), accountID and conversationID strings (2, 3),
         * highestClientCreatedTime (4, int64), and bools setItemsRead (5) and setItemsDeleted (6).
         */
        public static final class UpdateConversation extends
                MessageNano {

            private static volatile UpdateConversation[] _emptyArray;
            public static UpdateConversation[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new UpdateConversation[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int remoteSyncHandle;
            /**
             * Field 2, string; null omits it.
             */
            public String accountID;
            public String conversationID;
            public long highestClientCreatedTime;
            /**
             * Field 5. ConversationUpdatedEvent uses field 6 for its setItemsRead and field 5 for
             * setItemsDeleted, so the numbering does not carry over between the two.
             */
            public boolean setItemsRead;
            public boolean setItemsDeleted;

            public UpdateConversation() {
                clear();
            }

            /**
             * Both strings go back to empty values, the rest to 0 or false.
             */
            public UpdateConversation clear() {
                remoteSyncHandle = 0;
                accountID = "";
                conversationID = "";
                highestClientCreatedTime = 0L;
                setItemsRead = false;
                setItemsDeleted = false;
                cachedSize = -1;
                return this;
            }

            /**
             * With defaults the four scalars take 2 bytes each, 8 in all, plus the two strings
             * when non-null.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.remoteSyncHandle);
                if (this.accountID != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.accountID);
                }
                if (this.conversationID != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.conversationID);
                }
                size += CodedOutputByteBufferNano
                        .computeInt64Size(4, this.highestClientCreatedTime);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(5, this.setItemsRead);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(6, this.setItemsDeleted);
                return size;
            }

            /**
             * Tags 8 and 32 are varints, 18 and 26 are strings, and 40 and 48 are bools.
             */
            @Override
            public UpdateConversation mergeFrom(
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
                            this.remoteSyncHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.accountID = input.readString();
                            break;
                        }
                        case 26: {
                            this.conversationID = input.readString();
                            break;
                        }
                        case 32: {
                            this.highestClientCreatedTime = input.readInt64();
                            break;
                        }
                        case 40: {
                            this.setItemsRead = input.readBool();
                            break;
                        }
                        case 48: {
                            this.setItemsDeleted = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Same order and null tests as the size count.
                output.writeInt32(1, this.remoteSyncHandle);
                if (this.accountID != null) {
                    output.writeString(2, this.accountID);
                }
                if (this.conversationID != null) {
                    output.writeString(3, this.conversationID);
                }
                output.writeInt64(4, this.highestClientCreatedTime);
                output.writeBool(5, this.setItemsRead);
                output.writeBool(6, this.setItemsDeleted);
                super.writeTo(output);
            }

            public static UpdateConversation parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new UpdateConversation(), data);
            }

            public static UpdateConversation parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new UpdateConversation().mergeFrom(input);
            }
        }

        /**
         * Request with handle (1), serverID (2, int64), clientID, originalID and stableID strings
         * (3 to 5), bools itemRead, itemDeleted and itemEdited (6 to 8), itemModTime (9, int64),
         * and itemState and callDuration (10, 11, int32).
         */
        public static final class UpdateItem extends
                MessageNano {

            private static volatile UpdateItem[] _emptyArray;
            public static UpdateItem[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new UpdateItem[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int remoteSyncHandle;
            /**
             * Field 2, int64.
             */
            public long serverID;
            public String clientID;
            public String originalID;
            public String stableID;
            public boolean itemRead;
            public boolean itemDeleted;
            /**
             * Field 8, bool; RemoteSyncItemUpdate has no matching field.
             */
            public boolean itemEdited;
            /**
             * Field 9, int64.
             */
            public long itemModTime;
            public int itemState;
            public int callDuration;

            public UpdateItem() {
                clear();
            }

            /**
             * All three strings go to empty values, and every scalar to 0 or false.
             */
            public UpdateItem clear() {
                remoteSyncHandle = 0;
                serverID = 0L;
                clientID = "";
                originalID = "";
                stableID = "";
                itemRead = false;
                itemDeleted = false;
                itemEdited = false;
                itemModTime = 0L;
                itemState = 0;
                callDuration = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * With defaults the eight scalars take 2 bytes each, 16 in all; the three strings add
             * their cost whenever non-null.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.remoteSyncHandle);
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.serverID);
                if (this.clientID != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.clientID);
                }
                if (this.originalID != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.originalID);
                }
                if (this.stableID != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(5, this.stableID);
                }
                size += CodedOutputByteBufferNano
                        .computeBoolSize(6, this.itemRead);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(7, this.itemDeleted);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(8, this.itemEdited);
                size += CodedOutputByteBufferNano
                        .computeInt64Size(9, this.itemModTime);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(10, this.itemState);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(11, this.callDuration);
                return size;
            }

            /**
             * Tags 8 and 16 are varints, 26 to 42 are strings, and 48 to 88 are varints.
             */
            @Override
            public UpdateItem mergeFrom(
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
                            this.remoteSyncHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.serverID = input.readInt64();
                            break;
                        }
                        case 26: {
                            this.clientID = input.readString();
                            break;
                        }
                        case 34: {
                            this.originalID = input.readString();
                            break;
                        }
                        case 42: {
                            this.stableID = input.readString();
                            break;
                        }
                        case 48: {
                            this.itemRead = input.readBool();
                            break;
                        }
                        case 56: {
                            this.itemDeleted = input.readBool();
                            break;
                        }
                        case 64: {
                            this.itemEdited = input.readBool();
                            break;
                        }
                        case 72: {
                            this.itemModTime = input.readInt64();
                            break;
                        }
                        case 80: {
                            this.itemState = input.readInt32();
                            break;
                        }
                        case 88: {
                            this.callDuration = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Fields 1 to 11 in order, skipping only null strings.
                output.writeInt32(1, this.remoteSyncHandle);
                output.writeInt64(2, this.serverID);
                if (this.clientID != null) {
                    output.writeString(3, this.clientID);
                }
                if (this.originalID != null) {
                    output.writeString(4, this.originalID);
                }
                if (this.stableID != null) {
                    output.writeString(5, this.stableID);
                }
                output.writeBool(6, this.itemRead);
                output.writeBool(7, this.itemDeleted);
                output.writeBool(8, this.itemEdited);
                output.writeInt64(9, this.itemModTime);
                output.writeInt32(10, this.itemState);
                output.writeInt32(11, this.callDuration);
                super.writeTo(output);
            }

            public static UpdateItem parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new UpdateItem(), data);
            }

            public static UpdateItem parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new UpdateItem().mergeFrom(input);
            }
        }

        /**
         * Request with handle (1), repeated accounts (2), itemTypes (3), conversationIDs (4) and
         * serverIDs (5), then bools isRead, isDeleted and isEdited (6 to 8) and itemModTime (9).
         * Its field numbers differ from those of ItemsUpdatedEvent and UpdateItemsCompleteEvent,
         * so tags cannot be copied between them.
         */
        public static final class UpdateItems extends
                MessageNano {

            private static volatile UpdateItems[] _emptyArray;
            public static UpdateItems[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new UpdateItems[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int remoteSyncHandle;
            public String[] accounts;
            /**
             * Field 3; parsing accepts it as tag 24 or packed tag 26.
             */
            public int[] itemTypes;
            public String[] conversationIDs;
            /**
             * Field 5; parsing accepts it as tag 40 or packed tag 42.
             */
            public long[] serverIDs;
            public boolean isRead;
            public boolean isDeleted;
            public boolean isEdited;
            public long itemModTime;

            public UpdateItems() {
                clear();
            }

            /**
             * All four arrays go back to shared empty ones, the bools to false and itemModTime to
             * 0.
             */
            public UpdateItems clear() {
                remoteSyncHandle = 0;
                accounts = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                itemTypes = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
                conversationIDs = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                serverIDs = com.google.protobuf.nano.WireFormatNano.EMPTY_LONG_ARRAY;
                isRead = false;
                isDeleted = false;
                isEdited = false;
                itemModTime = 0L;
                cachedSize = -1;
                return this;
            }

            /**
             * Repeated strings charge one tag per non-null element; repeated numbers charge one
             * tag per element, because writeTo writes them unpacked.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.remoteSyncHandle);
                if (this.accounts != null && this.accounts.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.accounts.length; i++) {
                        String element = this.accounts[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(2) * dataCount;
                }
                if (this.itemTypes != null && this.itemTypes.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < this.itemTypes.length; i++) {
                        int element = this.itemTypes[i];
                        dataSize += CodedOutputByteBufferNano
                                .computeInt32SizeNoTag(element);
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(3) * this.itemTypes.length;
                }
                if (this.conversationIDs != null && this.conversationIDs.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.conversationIDs.length; i++) {
                        String element = this.conversationIDs[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(4) * dataCount;
                }
                if (this.serverIDs != null && this.serverIDs.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < this.serverIDs.length; i++) {
                        long element = this.serverIDs[i];
                        dataSize += CodedOutputByteBufferNano
                                .computeInt64SizeNoTag(element);
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(5) * this.serverIDs.length;
                }
                size += CodedOutputByteBufferNano
                        .computeBoolSize(6, this.isRead);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(7, this.isDeleted);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(8, this.isEdited);
                size += CodedOutputByteBufferNano
                        .computeInt64Size(9, this.itemModTime);
                return size;
            }

            /**
             * Tag 8 is the handle, 18 accounts, 24 and 26 itemTypes, 34 conversation IDs, 40 and
             * 42 serverIDs, and 48 to 72 the trailing scalars.
             */
            @Override
            public UpdateItems mergeFrom(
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
                            this.remoteSyncHandle = input.readInt32();
                            break;
                        }
                        // Tag 18: a run of account strings.
                        case 18: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 18);
                            int i = this.accounts == null ? 0 : this.accounts.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.accounts, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            this.accounts = newArray;
                            break;
                        }
                        // Tag 24: itemTypes unpacked, field 3.
                        case 24: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 24);
                            int i = this.itemTypes == null ? 0 : this.itemTypes.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.itemTypes, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readInt32();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readInt32();
                            this.itemTypes = newArray;
                            break;
                        }
                        // Tag 26 is itemTypes packed. In messages whose field 3 is a string, the
                        // same tag means that string instead.
                        case 26: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            // First pass to compute array length.
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                arrayLength++;
                            }
                            input.rewindToPosition(startPos);
                            int i = this.itemTypes == null ? 0 : this.itemTypes.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.itemTypes, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt32();
                            }
                            this.itemTypes = newArray;
                            input.popLimit(limit);
                            break;
                        }
                        // Tag 34: a run of conversation ID strings.
                        case 34: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 34);
                            int i = this.conversationIDs == null ? 0 : this.conversationIDs.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.conversationIDs, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            this.conversationIDs = newArray;
                            break;
                        }
                        // Tag 40: serverIDs unpacked, field 5.
                        case 40: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 40);
                            int i = this.serverIDs == null ? 0 : this.serverIDs.length;
                            long[] newArray = new long[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.serverIDs, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readInt64();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readInt64();
                            this.serverIDs = newArray;
                            break;
                        }
                        // Tag 42: serverIDs packed, decoded as int64 values in two passes.
                        case 42: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            // First pass to compute array length.
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt64();
                                arrayLength++;
                            }
                            input.rewindToPosition(startPos);
                            int i = this.serverIDs == null ? 0 : this.serverIDs.length;
                            long[] newArray = new long[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.serverIDs, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt64();
                            }
                            this.serverIDs = newArray;
                            // Restores the enclosing limit.
                            input.popLimit(limit);
                            break;
                        }
                        // Tags 48 to 72 are the trailing bools and itemModTime.
                        case 48: {
                            this.isRead = input.readBool();
                            break;
                        }
                        case 56: {
                            this.isDeleted = input.readBool();
                            break;
                        }
                        case 64: {
                            this.isEdited = input.readBool();
                            break;
                        }
                        case 72: {
                            this.itemModTime = input.readInt64();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes fields 1 to 9 in order; numeric arrays are never packed on output.
                output.writeInt32(1, this.remoteSyncHandle);
                if (this.accounts != null && this.accounts.length > 0) {
                    for (int i = 0; i < this.accounts.length; i++) {
                        String element = this.accounts[i];
                        if (element != null) {
                            output.writeString(2, element);
                        }
                    }
                }
                if (this.itemTypes != null && this.itemTypes.length > 0) {
                    for (int i = 0; i < this.itemTypes.length; i++) {
                        output.writeInt32(3, this.itemTypes[i]);
                    }
                }
                if (this.conversationIDs != null && this.conversationIDs.length > 0) {
                    for (int i = 0; i < this.conversationIDs.length; i++) {
                        String element = this.conversationIDs[i];
                        if (element != null) {
                            output.writeString(4, element);
                        }
                    }
                }
                if (this.serverIDs != null && this.serverIDs.length > 0) {
                    for (int i = 0; i < this.serverIDs.length; i++) {
                        output.writeInt64(5, this.serverIDs[i]);
                    }
                }
                output.writeBool(6, this.isRead);
                output.writeBool(7, this.isDeleted);
                output.writeBool(8, this.isEdited);
                output.writeInt64(9, this.itemModTime);
                super.writeTo(output);
            }

            public static UpdateItems parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new UpdateItems(), data);
            }

            public static UpdateItems parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new UpdateItems().mergeFrom(input);
            }
        }

        /**
         * Request with handle (1), an accountID string (2) and repeated int32 itemTypes (3).
         */
        public static final class GetMessageCount extends
                MessageNano {

            private static volatile GetMessageCount[] _emptyArray;
            public static GetMessageCount[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetMessageCount[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int remoteSyncHandle;
            public String accountID;
            /**
             * Field 3; parsing accepts it as tag 24 or packed tag 26.
             */
            public int[] itemTypes;

            public GetMessageCount() {
                clear();
            }

            /**
             * accountID goes to an empty string and itemTypes to the shared empty array.
             */
            public GetMessageCount clear() {
                remoteSyncHandle = 0;
                accountID = "";
                itemTypes = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
                cachedSize = -1;
                return this;
            }

            /**
             * Example: handle 1, a null accountID and itemTypes of 1 and 2 give 2 + (1 + 1) + 2 *
             * 1 = 6 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.remoteSyncHandle);
                if (this.accountID != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.accountID);
                }
                if (this.itemTypes != null && this.itemTypes.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < this.itemTypes.length; i++) {
                        int element = this.itemTypes[i];
                        dataSize += CodedOutputByteBufferNano
                                .computeInt32SizeNoTag(element);
                    }
                    size += dataSize;
                    size += CodedOutputByteBufferNano.computeTagSize(3) * this.itemTypes.length;
                }
                return size;
            }

            /**
             * Tag 8 is the handle, 18 the account ID, and 24 and 26 the item types.
             */
            @Override
            public GetMessageCount mergeFrom(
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
                            this.remoteSyncHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.accountID = input.readString();
                            break;
                        }
                        // Tag 24: one item type per tag.
                        case 24: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 24);
                            int i = this.itemTypes == null ? 0 : this.itemTypes.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.itemTypes, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readInt32();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readInt32();
                            this.itemTypes = newArray;
                            break;
                        }
                        // Tag 26: packed item types within a pushed limit.
                        case 26: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            // First pass to compute array length.
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                arrayLength++;
                            }
                            input.rewindToPosition(startPos);
                            int i = this.itemTypes == null ? 0 : this.itemTypes.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.itemTypes, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt32();
                            }
                            this.itemTypes = newArray;
                            // Restores the enclosing limit.
                            input.popLimit(limit);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Handle, then the account ID if non-null, then one tag-3 entry per item type.
                output.writeInt32(1, this.remoteSyncHandle);
                if (this.accountID != null) {
                    output.writeString(2, this.accountID);
                }
                if (this.itemTypes != null && this.itemTypes.length > 0) {
                    for (int i = 0; i < this.itemTypes.length; i++) {
                        output.writeInt32(3, this.itemTypes[i]);
                    }
                }
                super.writeTo(output);
            }

            public static GetMessageCount parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetMessageCount(), data);
            }

            public static GetMessageCount parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GetMessageCount().mergeFrom(input);
            }
        }

        /**
         * Shared empty array for the request wrapper itself.
         */
        private static volatile RemoteSyncApi[] _emptyArray;
        public static RemoteSyncApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RemoteSyncApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields 1 to 15 hold one optional message per request kind, all null after clear().
         * Nothing in the class limits how many are set at once.
         */
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.Create create;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.Destroy destroy;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.Connect connect;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.Disconnect disconnect;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.SetAccounts setAccounts;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.SyncItem syncItem;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.SyncItems syncItems;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.FetchRangeCreatedTime fetchRangeCreatedTime;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.FetchRangeRevision fetchRangeRevision;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.FetchConversations fetchConversations;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.UpdateConversation updateConversation;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.UpdateItem updateItem;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.UpdateItems updateItems;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.GetMessageCount getMessageCount;
        public com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.ConfigureSettings configureSettings;

        public RemoteSyncApi() {
            clear();
        }

        /**
         * Resets every request field to null, leaving an instance that encodes to no bytes of its
         * own.
         */
        public RemoteSyncApi clear() {
            create = null;
            destroy = null;
            connect = null;
            disconnect = null;
            setAccounts = null;
            syncItem = null;
            syncItems = null;
            fetchRangeCreatedTime = null;
            fetchRangeRevision = null;
            fetchConversations = null;
            updateConversation = null;
            updateItem = null;
            updateItems = null;
            getMessageCount = null;
            configureSettings = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each non-null request adds its tag, length and body, and all fifteen tags fit in one
         * byte, since 15 * 8 + 2 = 122. Example: a Connect with handle 1 has a 2-byte body, so the
         * wrapper holding it as field 3 is 1 + 1 + 2 = 4 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.create != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.create);
            }
            if (this.destroy != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.destroy);
            }
            if (this.connect != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.connect);
            }
            if (this.disconnect != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.disconnect);
            }
            if (this.setAccounts != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.setAccounts);
            }
            if (this.syncItem != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.syncItem);
            }
            if (this.syncItems != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.syncItems);
            }
            if (this.fetchRangeCreatedTime != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.fetchRangeCreatedTime);
            }
            if (this.fetchRangeRevision != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.fetchRangeRevision);
            }
            if (this.fetchConversations != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, this.fetchConversations);
            }
            if (this.updateConversation != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11, this.updateConversation);
            }
            if (this.updateItem != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(12, this.updateItem);
            }
            if (this.updateItems != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(13, this.updateItems);
            }
            if (this.getMessageCount != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(14, this.getMessageCount);
            }
            if (this.configureSettings != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(15, this.configureSettings);
            }
            return size;
        }

        /**
         * Tags 10 to 122, in steps of 8, are fields 1 to 15, all length-delimited. Each request is
         * created on first sight and merged into on repeats.
         */
        @Override
        public RemoteSyncApi mergeFrom(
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
                    // Tag 10 is Create, field 1.
                    case 10: {
                        if (this.create == null) {
                            this.create = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.Create();
                        }
                        input.readMessage(this.create);
                        break;
                    }
                    case 18: {
                        if (this.destroy == null) {
                            this.destroy = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.Destroy();
                        }
                        input.readMessage(this.destroy);
                        break;
                    }
                    case 26: {
                        if (this.connect == null) {
                            this.connect = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.Connect();
                        }
                        input.readMessage(this.connect);
                        break;
                    }
                    case 34: {
                        if (this.disconnect == null) {
                            this.disconnect = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.Disconnect();
                        }
                        input.readMessage(this.disconnect);
                        break;
                    }
                    case 42: {
                        if (this.setAccounts == null) {
                            this.setAccounts = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.SetAccounts();
                        }
                        input.readMessage(this.setAccounts);
                        break;
                    }
                    case 50: {
                        if (this.syncItem == null) {
                            this.syncItem = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.SyncItem();
                        }
                        input.readMessage(this.syncItem);
                        break;
                    }
                    case 58: {
                        if (this.syncItems == null) {
                            this.syncItems = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.SyncItems();
                        }
                        input.readMessage(this.syncItems);
                        break;
                    }
                    case 66: {
                        if (this.fetchRangeCreatedTime == null) {
                            this.fetchRangeCreatedTime = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.FetchRangeCreatedTime();
                        }
                        input.readMessage(this.fetchRangeCreatedTime);
                        break;
                    }
                    case 74: {
                        if (this.fetchRangeRevision == null) {
                            this.fetchRangeRevision = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.FetchRangeRevision();
                        }
                        input.readMessage(this.fetchRangeRevision);
                        break;
                    }
                    case 82: {
                        if (this.fetchConversations == null) {
                            this.fetchConversations = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.FetchConversations();
                        }
                        input.readMessage(this.fetchConversations);
                        break;
                    }
                    case 90: {
                        if (this.updateConversation == null) {
                            this.updateConversation = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.UpdateConversation();
                        }
                        input.readMessage(this.updateConversation);
                        break;
                    }
                    case 98: {
                        if (this.updateItem == null) {
                            this.updateItem = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.UpdateItem();
                        }
                        input.readMessage(this.updateItem);
                        break;
                    }
                    case 106: {
                        if (this.updateItems == null) {
                            this.updateItems = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.UpdateItems();
                        }
                        input.readMessage(this.updateItems);
                        break;
                    }
                    case 114: {
                        if (this.getMessageCount == null) {
                            this.getMessageCount = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.GetMessageCount();
                        }
                        input.readMessage(this.getMessageCount);
                        break;
                    }
                    // Tag 122 is ConfigureSettings, field 15, the highest tag here.
                    case 122: {
                        if (this.configureSettings == null) {
                            this.configureSettings = new com.rendator.sdk.pb.nano.Remotesync.RemoteSyncApi.ConfigureSettings();
                        }
                        input.readMessage(this.configureSettings);
                        break;
                    }
                }
            }
        }

        /**
         * Writes each non-null request in field order 1 to 15.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.create != null) {
                output.writeMessage(1, this.create);
            }
            if (this.destroy != null) {
                output.writeMessage(2, this.destroy);
            }
            if (this.connect != null) {
                output.writeMessage(3, this.connect);
            }
            if (this.disconnect != null) {
                output.writeMessage(4, this.disconnect);
            }
            if (this.setAccounts != null) {
                output.writeMessage(5, this.setAccounts);
            }
            if (this.syncItem != null) {
                output.writeMessage(6, this.syncItem);
            }
            if (this.syncItems != null) {
                output.writeMessage(7, this.syncItems);
            }
            if (this.fetchRangeCreatedTime != null) {
                output.writeMessage(8, this.fetchRangeCreatedTime);
            }
            if (this.fetchRangeRevision != null) {
                output.writeMessage(9, this.fetchRangeRevision);
            }
            if (this.fetchConversations != null) {
                output.writeMessage(10, this.fetchConversations);
            }
            if (this.updateConversation != null) {
                output.writeMessage(11, this.updateConversation);
            }
            if (this.updateItem != null) {
                output.writeMessage(12, this.updateItem);
            }
            if (this.updateItems != null) {
                output.writeMessage(13, this.updateItems);
            }
            if (this.getMessageCount != null) {
                output.writeMessage(14, this.getMessageCount);
            }
            if (this.configureSettings != null) {
                output.writeMessage(15, this.configureSettings);
            }
            super.writeTo(output);
        }

        /**
         * Parses a complete encoded request wrapper; malformed input raises
         * InvalidProtocolBufferNanoException.
         */
        public static RemoteSyncApi parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RemoteSyncApi(), data);
        }

        public static RemoteSyncApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new RemoteSyncApi().mergeFrom(input);
        }
    }
}
