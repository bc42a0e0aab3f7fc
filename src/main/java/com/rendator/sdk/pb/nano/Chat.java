/*
 * Defines protocol-buffer nano messages for a chat interface: integer code constants, the ChatApi
 * request message with its nested command messages, the ChatEvents message with its nested event
 * messages, and a Time message that several of them embed. Each message class keeps its data in
 * public fields and resets them in clear(). It sizes itself in computeSerializedSize(), writes in
 * writeTo() and reads in mergeFrom(), which loops over wire tags until tag 0 and skips tags it
 * does not know. For output, each message's fields go through computeSerializedSize and then
 * writeTo, and the two must agree field for field, because the computed size is cached and used as
 * the length prefix when the message is nested. Incoming bytes go through a static parseFrom into
 * mergeFrom, and nested messages are merged into existing instances rather than replaced.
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
 * The code sets below are plain int constants, and the message fields that hold them are plain
 * ints. The only link between a field and its set is the switch in each mergeFrom that keeps
 * listed values and ignores all others; nothing checks values on the writing side.
 */
public interface Chat {

    /**
     * Enum ChatType
     */
    public static final int ChatType_Incoming = 1000;
    /**
     * NewChatEvent accepts exactly these two values when reading and starts from 1000 after
     * clear(), so an incoming chat type of, say, 1005 leaves the field at 1000.
     */
    public static final int ChatType_Outgoing = 1010;

    /**
     * Enum ChatEndReason
     */
    public static final int ChatEndReason_Unknown = 1100;
    /**
     * ChatEndedEvent accepts exactly these four values when reading and resets to 1100 in clear().
     * An unlisted incoming reason therefore reads back as ChatEndReason_Unknown, unless an earlier
     * valid value was already merged into the same instance.
     */
    public static final int ChatEndReason_UserTerminatedLocally = 1110;
    public static final int ChatEndReason_UserTerminatedRemotely = 1120;
    public static final int ChatEndReason_Rejected = 1130;

    /**
     * Enum DispositionNotificationType
     */
    public static final int DispositionNotificationType_PositiveDelivery = 1;
    /**
     * The dispositionNotifications lists in SendMessage and NewMessageEvent keep only the values
     * 1, 2 and 3 when reading, which is the range of these three constants; other numbers in the
     * list are dropped one by one.
     */
    public static final int DispositionNotificationType_NegativeDelivery = 2;
    public static final int DispositionNotificationType_Display = 3;

    /**
     * Enum MessageDeliveryStatus
     */
    public static final int MessageDeliveryStatus_Delivered = 1;
    /**
     * NotifyMessageDelivered and MessageDeliveredEvent accept 1 through 4 for their delivery
     * status and reset it to 1 in clear(), so a missing or unlisted status reads as Delivered.
     */
    public static final int MessageDeliveryStatus_Failed = 2;
    public static final int MessageDeliveryStatus_Forbidden = 3;
    public static final int MessageDeliveryStatus_Error = 4;

    /**
     * Enum MessageDisplayStatus
     */
    public static final int MessageDisplayStatus_Displayed = 1;
    /**
     * NotifyMessageDisplayed and MessageDisplayedEvent accept 1 through 3 for their display status
     * and reset it to 1 in clear(), so a missing or unlisted status reads as Displayed.
     */
    public static final int MessageDisplayStatus_Forbidden = 2;
    public static final int MessageDisplayStatus_Error = 3;

    /**
     * Message ChatApi
     */
    public static final class ChatApi extends
            MessageNano
    {

        /**
         * Caches one zero-length ChatApi array for all callers. It is volatile so that, under the
         * double-checked locking in emptyArray(), a thread that sees it non-null also sees a fully
         * built array.
         */
        private static volatile ChatApi[] _emptyArray;

        /**
         * Empty array.
         */
        public static ChatApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                // The lock is shared by every message class through InternalNano, so a first call
                // here can briefly wait on another class's lazy init. The second null check inside
                // the lock stops two racing threads from each storing a new array.
                synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChatApi[0];
                    }
                }
            }
            // Every call after the first returns the same instance. A zero-length array has no
            // elements to change, so sharing it across callers is fine.
            return _emptyArray;
        }

        // Field: account_handle (2, int32)
        public int accountHandle;

        // Field: chat_handle (3, int32)
        public int chatHandle;

        /**
         * Each nested command from createChat through setIsComposingMessage is sent only when
         * non-null, as a length-delimited field numbered 4 through 13 in declaration order.
         * Nothing in this class stops a caller from setting several at once, and every non-null
         * one is written.
         */
        public CreateChat createChat;

        public AddParticipant addParticipant;

        public Start start;

        public End end;

        public SendMessage sendMessage;

        public Accept accept;

        public Reject reject;

        public NotifyMessageDelivered notifyMessageDelivered;

        public NotifyMessageDisplayed notifyMessageDisplayed;

        public SetIsComposingMessage setIsComposingMessage;

        /**
         * The constructor delegates to clear(), so defaults are set in one place and a new
         * instance matches one that has just been cleared.
         */
        public ChatApi() {
            clear();
        }

        /**
         * Clears state
         *
         * @return this instance
         */
        public ChatApi clear() {
            // Handles return to 0 and every nested command to null. Call clear() before reusing an
            // instance with mergeFrom, because mergeFrom merges into non-null nested messages
            // instead of replacing them.
            accountHandle = 0;
            chatHandle = 0;
            createChat = null;
            addParticipant = null;
            start = null;
            end = null;
            sendMessage = null;
            accept = null;
            reject = null;
            notifyMessageDelivered = null;
            notifyMessageDisplayed = null;
            setIsComposingMessage = null;
            // A value of -1 marks the serialized size as unknown, so the next size request
            // recomputes it instead of reusing a size from before the fields changed.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base class's size so that anything the base contributes is counted
            // along with the fields below.
            int size = super.computeSerializedSize();
            // accountHandle is counted even when it is 0: a zero value still costs 2 bytes, a
            // 1-byte tag for field 2 plus a 1-byte varint. A negative value costs 11 bytes,
            // because int32 negatives are sign-extended to a 10-byte varint.
            size += CodedOutputByteBufferNano
                .computeInt32Size(2, accountHandle);
            // chatHandle is counted only when non-zero, the same condition writeTo uses. A reader
            // that never sees field 3 keeps its cleared default of 0, so omitting 0 still
            // round-trips to the same value.
            if (chatHandle != 0) {
                size += CodedOutputByteBufferNano
                    .computeInt32Size(3, chatHandle);
            }
            // computeMessageSize adds the tag, the varint length prefix and the nested message's
            // own size. Working out that nested size also caches it inside the nested object, and
            // writeTo later reuses the cached value as the length prefix.
            if (createChat != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(4, createChat);
            }
            if (addParticipant != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(5, addParticipant);
            }
            if (start != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(6, start);
            }
            if (end != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(7, end);
            }
            if (sendMessage != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(8, sendMessage);
            }
            if (accept != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(9, accept);
            }
            if (reject != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(10, reject);
            }
            if (notifyMessageDelivered != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(11, notifyMessageDelivered);
            }
            if (notifyMessageDisplayed != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(12, notifyMessageDisplayed);
            }
            if (setIsComposingMessage != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(13, setIsComposingMessage);
            }
            // The total must equal exactly the bytes writeTo produces. Any field added to one
            // method but not the other makes the cached size, and so the length prefix of an
            // enclosing message, wrong.
            return size;
        }

        @Override
        public ChatApi mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads one tag at a time until the input or the current pushed limit runs out. Fields
            // can arrive in any order and any number of times, which is why each case assigns or
            // merges instead of assuming a single occurrence.
            while (true) {
                // A tag packs the field number and wire type as number times 8 plus type. For
                // example, 16 is field 2 as a varint (2×8+0), and 34 is field 4 length-delimited
                // (4×8+2).
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the data or at the end of the enclosing
                    // limit, so this is the normal way a message finishes parsing.
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped according to their wire type and parsing
                        // continues. parseUnknownField returns false only for a tag that closes a
                        // group, and that ends this message's parse early.
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 16: {
                        // A later occurrence of the same scalar field overwrites an earlier one,
                        // so the last value on the wire wins.
                        accountHandle = input.readInt32();
                        break;
                    }
                    case 24: {
                        chatHandle = input.readInt32();
                        break;
                    }
                    case 34: {
                        // The nested message is created only if absent. If field 4 appears twice,
                        // the second occurrence is merged into the object built from the first, so
                        // a field set only in the first keeps its value.
                        if (createChat == null) {
                            createChat = new CreateChat();
                        }
                        // readMessage reads the length prefix, limits the stream to that many
                        // bytes, runs the nested mergeFrom and then restores the outer limit, so
                        // the nested parse stops at its own end.
                        input.readMessage(createChat);
                        break;
                    }
                    case 42: {
                        if (addParticipant == null) {
                            addParticipant = new AddParticipant();
                        }
                        input.readMessage(addParticipant);
                        break;
                    }
                    case 50: {
                        if (start == null) {
                            start = new Start();
                        }
                        input.readMessage(start);
                        break;
                    }
                    case 58: {
                        if (end == null) {
                            end = new End();
                        }
                        input.readMessage(end);
                        break;
                    }
                    case 66: {
                        if (sendMessage == null) {
                            sendMessage = new SendMessage();
                        }
                        input.readMessage(sendMessage);
                        break;
                    }
                    case 74: {
                        if (accept == null) {
                            accept = new Accept();
                        }
                        input.readMessage(accept);
                        break;
                    }
                    case 82: {
                        if (reject == null) {
                            reject = new Reject();
                        }
                        input.readMessage(reject);
                        break;
                    }
                    case 90: {
                        if (notifyMessageDelivered == null) {
                            notifyMessageDelivered = new NotifyMessageDelivered();
                        }
                        input.readMessage(notifyMessageDelivered);
                        break;
                    }
                    case 98: {
                        if (notifyMessageDisplayed == null) {
                            notifyMessageDisplayed = new NotifyMessageDisplayed();
                        }
                        input.readMessage(notifyMessageDisplayed);
                        break;
                    }
                    case 106: {
                        if (setIsComposingMessage == null) {
                            setIsComposingMessage = new SetIsComposingMessage();
                        }
                        input.readMessage(setIsComposingMessage);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            // The write order and conditions mirror computeSerializedSize: accountHandle always,
            // chatHandle only when non-zero, and then each nested command only when non-null. Keep
            // both methods in step when changing either one.
            output.writeInt32(2, accountHandle);
            if (chatHandle != 0) {
                output.writeInt32(3, chatHandle);
            }
            if (createChat != null) {
                // writeMessage writes tag 4, then the nested message's cached size as the length,
                // then its body. This is why computeSerializedSize must have run on the same
                // unchanged object first.
                output.writeMessage(4, createChat);
            }
            if (addParticipant != null) {
                output.writeMessage(5, addParticipant);
            }
            if (start != null) {
                output.writeMessage(6, start);
            }
            if (end != null) {
                output.writeMessage(7, end);
            }
            if (sendMessage != null) {
                output.writeMessage(8, sendMessage);
            }
            if (accept != null) {
                output.writeMessage(9, accept);
            }
            if (reject != null) {
                output.writeMessage(10, reject);
            }
            if (notifyMessageDelivered != null) {
                output.writeMessage(11, notifyMessageDelivered);
            }
            if (notifyMessageDisplayed != null) {
                output.writeMessage(12, notifyMessageDisplayed);
            }
            if (setIsComposingMessage != null) {
                output.writeMessage(13, setIsComposingMessage);
            }
            // The base class writes its part after the declared fields, matching where
            // computeSerializedSize counted it.
            super.writeTo(output);
        }

        /**
         * Message CreateChat
         */
        public static final class CreateChat extends
                MessageNano
        {

            /**
             * Same lazily built, shared zero-length array as in ChatApi, kept separately for
             * CreateChat.
             */
            private static volatile CreateChat[] _emptyArray;

            /**
             * Empty array.
             */
            public static CreateChat[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    // Synchronizes on the shared library lock and rechecks inside it, so at most
                    // one CreateChat[0] is ever stored.
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateChat[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // Field: account_handle (1, int32)
            public int accountHandle;

            /**
             * Runs clear() so that accountHandle starts at 0.
             */
            public CreateChat() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public CreateChat clear() {
                // accountHandle is the only declared field and resets to 0. Resetting cachedSize
                // alongside it forces the size to be recomputed after reuse.
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Always counted, even at 0. An empty CreateChat therefore still serializes to 2
                // bytes, tag 8 plus a single 0 byte.
                size += CodedOutputByteBufferNano
                    .computeInt32Size(1, accountHandle);
                return size;
            }

            @Override
            public CreateChat mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // Parses until tag 0. Only tag 8 (field 1, varint) is recognized; every other
                // field is skipped.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // A negative accountHandle on the wire is a 10-byte varint that readInt32
                        // truncates back to the same 32-bit value.
                        case 8: {
                            accountHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Written unconditionally, matching the size computation, so a reader always finds
                // field 1 even when it holds 0.
                output.writeInt32(1, accountHandle);
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static CreateChat parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // MessageNano.mergeFrom wraps the byte array in a coded input, merges it into the
                // new instance and reports malformed or truncated data as
                // InvalidProtocolBufferNanoException instead of a plain IOException.
                return MessageNano.mergeFrom(new CreateChat(), data);
            }

            /**
             * Parses from input stream.
             */
            public static CreateChat parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // Reads from the stream's current position until tag 0 or the active limit, so the
                // caller must bound the stream if other data follows this message.
                return new CreateChat().mergeFrom(input);
            }

      }

        /**
         * Message AddParticipant
         */
        public static final class AddParticipant extends
                MessageNano
        {

            /**
             * Lazily shared zero-length AddParticipant array, published through a volatile field
             * for the double-checked locking below.
             */
            private static volatile AddParticipant[] _emptyArray;

            /**
             * Empty array.
             */
            public static AddParticipant[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        // The recheck under the lock covers two threads that both saw null before
                        // either one took the lock.
                        if (_emptyArray == null) {
                            _emptyArray = new AddParticipant[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // Field: chat_handle (1, int32)
            public int chatHandle;

            // Field: participant_address (2, string)
            public String participantAddress;

            /**
             * Sets chatHandle to 0 and participantAddress to the empty string through clear().
             */
            public AddParticipant() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public AddParticipant clear() {
                chatHandle = 0;
                // The address starts as an empty string, not null. Both the size computation and
                // writeTo use it without a null check, so it has to stay non-null for
                // serialization to work.
                participantAddress = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                    .computeInt32Size(1, chatHandle);
                // A string costs a tag byte, a varint length and its UTF-8 bytes. For example, a
                // 2-character ASCII address takes 1 + 1 + 2 = 4 bytes, and the empty default still
                // takes 2.
                size += CodedOutputByteBufferNano
                    .computeStringSize(2, participantAddress);
                return size;
            }

            @Override
            public AddParticipant mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 8 is field 1 as a varint, holding chatHandle.
                        case 8: {
                            chatHandle = input.readInt32();
                            break;
                        }
                        // Tag 18 is field 2 with the length-delimited wire type (2×8+2), holding
                        // the address as UTF-8 text.
                        case 18: {
                            participantAddress = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Both fields are written unconditionally and in field order, exactly as
                // computeSerializedSize counts them.
                output.writeInt32(1, chatHandle);
                output.writeString(2, participantAddress);
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static AddParticipant parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Builds a fresh AddParticipant and merges the whole byte array into it. Parse
                // failures come back as InvalidProtocolBufferNanoException.
                return MessageNano.mergeFrom(new AddParticipant(), data);
            }

            /**
             * Parses from input stream.
             */
            public static AddParticipant parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // Stream form of parseFrom: it consumes tags until 0 or the current limit and
                // returns the new instance.
                return new AddParticipant().mergeFrom(input);
            }

      }

        /**
         * Message Start
         */
        public static final class Start extends
                MessageNano
        {

            /**
             * Shared zero-length Start array, created at most once under the library lock.
             */
            private static volatile Start[] _emptyArray;

            /**
             * Empty array.
             */
            public static Start[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Start[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // Field: chat_handle (1, int32)
            public int chatHandle;

            /**
             * chatHandle is the only field; clear() zeroes it.
             */
            public Start() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public Start clear() {
                // Resets chatHandle and invalidates the cached size so that a reused Start is
                // sized again before writing.
                chatHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Always counted, so even chatHandle 0 serializes to the 2 bytes of field 1.
                size += CodedOutputByteBufferNano
                    .computeInt32Size(1, chatHandle);
                return size;
            }

            @Override
            public Start mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // Tag 8 is handled; anything else is skipped through parseUnknownField, so extra
                // fields from a wider schema do not break parsing.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            chatHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Unconditional write of field 1, matching the size computation above.
                output.writeInt32(1, chatHandle);
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static Start parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a whole byte array into a new Start, with errors surfaced as
                // InvalidProtocolBufferNanoException.
                return MessageNano.mergeFrom(new Start(), data);
            }

            /**
             * Parses from input stream.
             */
            public static Start parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new Start().mergeFrom(input);
            }

      }

        /**
         * Message End
         */
        public static final class End extends
                MessageNano
        {

            /**
             * Shared zero-length End array under the same lazy-init scheme as the other messages.
             */
            private static volatile End[] _emptyArray;

            /**
             * Empty array.
             */
            public static End[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new End[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // Field: chat_handle (1, int32)
            public int chatHandle;

            /**
             * Initializes through clear(), which zeroes chatHandle.
             */
            public End() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public End clear() {
                // Zeroes chatHandle and marks the size as unknown.
                chatHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Counted unconditionally; a value of 300, for example, takes a 1-byte tag plus a
                // 2-byte varint, 3 bytes in all.
                size += CodedOutputByteBufferNano
                    .computeInt32Size(1, chatHandle);
                return size;
            }

            @Override
            public End mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // Only field 1 (tag 8) is read into this message. The last occurrence of that
                // field wins and other tags are skipped.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            chatHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Writes field 1 even when it is 0, in step with computeSerializedSize.
                output.writeInt32(1, chatHandle);
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static End parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Byte-array parse into a new End; malformed input raises
                // InvalidProtocolBufferNanoException.
                return MessageNano.mergeFrom(new End(), data);
            }

            /**
             * Parses from input stream.
             */
            public static End parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new End().mergeFrom(input);
            }

      }

        /**
         * Message SendMessage
         */
        public static final class SendMessage extends
                MessageNano
        {

            /**
             * Shared zero-length SendMessage array, created at most once.
             */
            private static volatile SendMessage[] _emptyArray;

            /**
             * Empty array.
             */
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

            // Field: chat_handle (1, int32)
            public int chatHandle;

            // Field: message_content (2, string)
            public String messageContent;

            // Field: mime_type (3, enum)
            public int mimeType;

            /**
             * Optional timestamp sent as field 4 only when non-null. mergeFrom creates it on first
             * sight and merges later occurrences into the same object.
             */
            public Time datetime;

            /**
             * Repeated list of disposition codes, written one element per field-5 entry. When
             * reading, values other than 1, 2 and 3 are dropped, and new values are appended to
             * whatever the array already holds.
             */
            public int[] dispositionNotifications;

            /**
             * Delegates to clear(), so mimeType starts at 1 and the list starts as the shared
             * empty int array.
             */
            public SendMessage() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public SendMessage clear() {
                chatHandle = 0;
                // messageContent starts empty rather than null because it is sized and written
                // with no null check.
                messageContent = "";
                // mimeType defaults to 1, one of the three values mergeFrom accepts, so a message
                // that never carries field 3 still reads with a valid mime type.
                mimeType = 1;
                datetime = null;
                // The list starts as the library's shared empty array. mergeFrom always builds a
                // new array before adding values and never writes into the existing one, so this
                // shared instance is never modified.
                dispositionNotifications =
                    WireFormatNano.EMPTY_INT_ARRAY;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                    .computeInt32Size(1, chatHandle);
                size += CodedOutputByteBufferNano
                    .computeStringSize(2, messageContent);
                // mimeType is always counted, including its default of 1, which costs 2 bytes.
                size += CodedOutputByteBufferNano
                    .computeInt32Size(3, mimeType);
                // The Time message is counted only when present, with its tag, length prefix and
                // its own size, which is cached inside it for writeTo.
                if (datetime != null) {
                    size += CodedOutputByteBufferNano
                        .computeMessageSize(4, datetime);
                }
                // Each element is sized as an unpacked entry: its varint plus a one-byte tag,
                // because tag 40 fits in one byte. For example, [1, 3] gives 2 data bytes plus 2
                // tag bytes, 4 in all. An empty or null list adds nothing.
                if (dispositionNotifications != null &&
                        dispositionNotifications.length > 0) {
                    int dataSize = 0;
                    for (int element : dispositionNotifications) {
                        dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                    }
                    size += dataSize;
                    // The factor 1 is the byte length of the field-5 tag, repeated once per
                    // element.
                    size += 1 * dispositionNotifications.length;
                }
                return size;
            }

            @Override
            public SendMessage mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // The loop accepts fields in any order. Field 5 can arrive either as separate
                // entries (tag 40) or as one packed block (tag 42), and both forms append to the
                // same array.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 8 is chatHandle; a later occurrence overwrites an earlier one.
                        case 8: {
                            chatHandle = input.readInt32();
                            break;
                        }
                        // Tag 18 is field 2, the message content, read as UTF-8.
                        case 18: {
                            messageContent = input.readString();
                            break;
                        }
                        case 24: {
                            // Reads the raw mime type and keeps it only if it is 1, 2 or 3. Any
                            // other number, such as 7, is ignored and the field keeps its previous
                            // value.
                            int enumValue = input.readInt32();
                            switch (enumValue) {
                                case 1:
                                case 2:
                                case 3:
                                    mimeType = enumValue;
                                    break;
                            }
                            break;
                        }
                        // Tag 34 is field 4, the Time message. It is merged into any Time already
                        // present, so repeated occurrences combine rather than replace.
                        case 34: {
                            if (datetime == null) {
                                datetime = new Time();
                            }
                            input.readMessage(datetime);
                            break;
                        }
                        // Tag 40 is field 5 in unpacked form: each element comes with its own tag.
                        // This branch reads the whole run of consecutive tag-40 entries in one
                        // pass.
                        case 40: {
                            // getRepeatedFieldArrayLength counts how many tag-40 entries follow in
                            // a row, starting from the one whose tag was just read, and then
                            // rewinds to the first value. The count sizes a scratch array before
                            // any value is kept.
                            int dataSize =
                                WireFormatNano.getRepeatedFieldArrayLength(
                                    input, 40);
                            int[] results =
                                new int[dataSize];
                            int currentValueIndex = 0;
                            for (int i = 0; i < dataSize; i++) {
                                // The tag of the first element was already consumed by readTag at
                                // the top of the loop. Each later element's tag has to be consumed
                                // here before its value can be read.
                                if (i != 0) {
                                    input.readTag();
                                }
                                int enumValue = input.readInt32();
                                // Values outside 1 to 3 are skipped, so currentValueIndex can end
                                // up smaller than dataSize and results may have unused zero slots
                                // at the end.
                                switch (enumValue) {
                                    case 1:
                                    case 2:
                                    case 3:
                                        results[currentValueIndex++] =
                                        enumValue;
                                        break;
                                }
                            }
                            // If every value in the run was dropped, the existing list stays as it
                            // was.
                            if (currentValueIndex != 0) {
                                int currentRepeatedFieldCount =
                                    dispositionNotifications == null ? 0
                                    : dispositionNotifications.length;
                                // Fast path: when the list is empty and no value was dropped, the
                                // scratch array already has exactly the right length and is used
                                // directly.
                                if (currentRepeatedFieldCount == 0 &&
                                        currentValueIndex == results.length) {
                                    dispositionNotifications = results;
                                } else {
                                    // Otherwise the old elements and the kept new ones are copied
                                    // into a new array. For example, an existing [1] and a run of
                                    // 2, 9, 3 gives results [2, 3, 0] with index 2, and the new
                                    // array is [1, 2, 3].
                                    int[] newArray =
                                        new int[currentRepeatedFieldCount +
                                            currentValueIndex];
                                    if (currentRepeatedFieldCount != 0) {
                                        System.arraycopy(
                                            dispositionNotifications, 0, newArray,
                                            0, currentRepeatedFieldCount);
                                    }
                                    System.arraycopy(results, 0, newArray,
                                        currentRepeatedFieldCount,
                                        currentValueIndex);
                                    dispositionNotifications = newArray;
                                }
                            }
                            break;
                        }
                        // Tag 42 is field 5 in packed form: one length-delimited block of varints.
                        // writeTo never produces this form, but parsing accepts it so that either
                        // encoding reads the same.
                        case 42: {
                            int length = input.readRawVarint32();
                            // pushLimit stops reads at the end of the block and returns the
                            // previous limit, which popLimit restores afterwards.
                            int limit = input.pushLimit(length);
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            // First pass: counts only the acceptable values so the new array can
                            // be allocated at its exact size before anything is stored.
                            while (input.getBytesUntilLimit() > 0) {
                                int enumValue = input.readInt32();
                                switch (enumValue) {
                                    case 1:
                                    case 2:
                                    case 3:
                                        arrayLength++;
                                        break;
                                }
                            }
                            if (arrayLength != 0) {
                                // Rewinds to the start of the block to read the values a second
                                // time. For example, a block holding 1, 4 and 3 counts 2 and gives
                                // an array with 1 and 3 appended.
                                input.rewindToPosition(startPos);
                                int currentRepeatedFieldCount =
                                    dispositionNotifications == null ? 0
                                    : dispositionNotifications.length;
                                // Writing starts just after the copied existing elements, so new
                                // values are appended and never overwrite old ones.
                                int i = currentRepeatedFieldCount;
                                int[] repeated =
                                    new int[currentRepeatedFieldCount +
                                        arrayLength];
                                if (currentRepeatedFieldCount != 0) {
                                    System.arraycopy(dispositionNotifications,
                                        0, repeated, 0,
                                        currentRepeatedFieldCount);
                                }
                                // Second pass over the same bytes, storing only values 1 to 3, in
                                // the same order the first pass counted them.
                                while (input.getBytesUntilLimit() > 0) {
                                    int enumValue = input.readInt32();
                                    switch (enumValue) {
                                        case 1:
                                        case 2:
                                        case 3:
                                            repeated[i++] = enumValue;
                                            break;
                                    }
                                }
                                dispositionNotifications = repeated;
                            }
                            // Restores the outer limit in both outcomes. When nothing was kept,
                            // the first pass has already read up to the block's end, so parsing
                            // resumes right after it.
                            input.popLimit(limit);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // chatHandle, content and mime type are always written, matching their
                // unconditional sizing above.
                output.writeInt32(1, chatHandle);
                output.writeString(2, messageContent);
                output.writeInt32(3, mimeType);
                // The timestamp is written only when present, the same condition used in
                // computeSerializedSize.
                if (datetime != null) {
                    output.writeMessage(4, datetime);
                }
                // Each element goes out as its own unpacked field-5 entry with tag 40, which is
                // why the size added exactly one tag byte per element.
                if (dispositionNotifications != null &&
                        dispositionNotifications.length > 0) {
                    for (int element : dispositionNotifications) {
                        output.writeInt32(5, element);
                    }
                }
                // The base class's output follows all declared fields, as the size computation
                // assumed.
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static SendMessage parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a byte array into a new SendMessage, including either encoding of the
                // disposition list.
                return MessageNano.mergeFrom(new SendMessage(), data);
            }

            /**
             * Parses from input stream.
             */
            public static SendMessage parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // Stream form: it reads until tag 0 or the active limit and returns the filled
                // instance.
                return new SendMessage().mergeFrom(input);
            }

      }

        /**
         * Message Accept
         */
        public static final class Accept extends
                MessageNano
        {
 
            /**
             * Shared zero-length Accept array, lazily built once.
             */
            private static volatile Accept[] _emptyArray;

            /**
             * Empty array.
             */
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

            // Field: chat_handle (1, int32)
            public int chatHandle;

            /**
             * Accept carries only chatHandle, which clear() sets to 0.
             */
            public Accept() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public Accept clear() {
                // Zeroes the handle and marks the cached size as stale.
                chatHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Always counted, so an Accept is never empty on the wire; with handle 0 it is 2
                // bytes.
                size += CodedOutputByteBufferNano
                    .computeInt32Size(1, chatHandle);
                return size;
            }

            @Override
            public Accept mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // Field 1 (tag 8) is the only recognized field; unknown fields are skipped, not
                // rejected.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            chatHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Unconditional write matching the size computation.
                output.writeInt32(1, chatHandle);
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static Accept parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a byte array into a new Accept, reporting bad data as
                // InvalidProtocolBufferNanoException.
                return MessageNano.mergeFrom(new Accept(), data);
            }

            /**
             * Parses from input stream.
             */
            public static Accept parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new Accept().mergeFrom(input);
            }

      }

        /**
         * Message Reject
         */
        public static final class Reject extends
                MessageNano
        {

            /**
             * Shared zero-length Reject array, built at most once under the library lock.
             */
            private static volatile Reject[] _emptyArray;

            /**
             * Empty array.
             */
            public static Reject[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Reject[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // Field: chat_handle (1, int32)
            public int chatHandle;

            // Field: reject_reason (2, int32)
            public int rejectReason;

            /**
             * Runs clear(), so both chatHandle and rejectReason start at 0.
             */
            public Reject() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public Reject clear() {
                chatHandle = 0;
                // rejectReason is a plain int32, not one of the constant sets, so any value is
                // stored as it is read.
                rejectReason = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                    .computeInt32Size(1, chatHandle);
                // Both fields are always counted. A rejectReason of 0 still adds 2 bytes, and a
                // negative reason adds 11.
                size += CodedOutputByteBufferNano
                    .computeInt32Size(2, rejectReason);
                return size;
            }

            @Override
            public Reject mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // Reads tag 8 into chatHandle and tag 16 into rejectReason; later occurrences
                // overwrite earlier ones.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            chatHandle = input.readInt32();
                            break;
                        }
                        // Unlike the enum fields elsewhere, this value is not filtered, so every
                        // int32 read here is kept.
                        case 16: {
                            rejectReason = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Writes both fields unconditionally and in field order, matching
                // computeSerializedSize.
                output.writeInt32(1, chatHandle);
                output.writeInt32(2, rejectReason);
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static Reject parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Byte-array parse into a new Reject, with parse errors raised as
                // InvalidProtocolBufferNanoException.
                return MessageNano.mergeFrom(new Reject(), data);
            }

            /**
             * Parses from input stream.
             */
            public static Reject parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new Reject().mergeFrom(input);
            }

      }

        /**
         * Message NotifyMessageDelivered
         */
        public static final class NotifyMessageDelivered extends
                MessageNano
        {

            /**
             * Shared zero-length NotifyMessageDelivered array under the common lazy-init scheme.
             */
            private static volatile NotifyMessageDelivered[] _emptyArray;

            /**
             * Empty array.
             */
            public static NotifyMessageDelivered[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NotifyMessageDelivered[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // Field: chat_handle (1, int32)
            public int chatHandle;

            // Field: chat_message_handle (2, string)
            public String chatMessageHandle;

            // Field: message_delivery_status (3, Enum MessageDeliveryStatus)
            public int messageDeliveryStatus;

            /**
             * Initializes through clear(): handle 0, empty message handle and status 1.
             */
            public NotifyMessageDelivered() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public NotifyMessageDelivered clear() {
                chatHandle = 0;
                // The message handle is a string rather than an int and starts empty, because it
                // is sized and written without a null check.
                chatMessageHandle = "";
                // Defaults to 1, MessageDeliveryStatus_Delivered, so a message without field 3
                // reads back as delivered.
                messageDeliveryStatus = 1;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // All three fields are counted every time, the status included even at its
                // default.
                size += CodedOutputByteBufferNano
                    .computeInt32Size(1, chatHandle);
                size += CodedOutputByteBufferNano
                    .computeStringSize(2, chatMessageHandle);
                size += CodedOutputByteBufferNano
                    .computeInt32Size(3, messageDeliveryStatus);
                return size;
            }

            @Override
            public NotifyMessageDelivered mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 8 is the chat handle and tag 18 below is the message handle string.
                        case 8: {
                            chatHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            chatMessageHandle = input.readString();
                            break;
                        }
                        // Tag 24 is field 3. Only values 1 to 4 are kept, so an unlisted status
                        // such as 9 leaves the previous status, normally the default 1, in place.
                        case 24: {
                            int enumValue = input.readInt32();
                            switch (enumValue) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    messageDeliveryStatus = enumValue;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Writes all three fields unconditionally, in step with the size computation.
                output.writeInt32(1, chatHandle);
                output.writeString(2, chatMessageHandle);
                output.writeInt32(3, messageDeliveryStatus);
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static NotifyMessageDelivered parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a byte array into a new NotifyMessageDelivered, with invalid data raised
                // as InvalidProtocolBufferNanoException.
                return MessageNano.mergeFrom(new NotifyMessageDelivered(), data);
            }

            /**
             * Parses from input stream.
             */
            public static NotifyMessageDelivered parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new NotifyMessageDelivered().mergeFrom(input);
            }

      }

        /**
         * Message NotifyMessageDisplayed
         */
        public static final class NotifyMessageDisplayed extends
                MessageNano
        {

            /**
             * Shared zero-length NotifyMessageDisplayed array, created once.
             */
            private static volatile NotifyMessageDisplayed[] _emptyArray;

            /**
             * Empty array.
             */
            public static NotifyMessageDisplayed[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NotifyMessageDisplayed[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // Field: chat_handle (1, int32)
            public int chatHandle;

            // Field: chat_message_handle (2, string)
            public String chatMessageHandle;

            // Field: message_display_status (3, Enum MessageDisplayStatus)
            public int messageDisplayStatus;

            /**
             * Initializes through clear(): handle 0, empty message handle and display status 1.
             */
            public NotifyMessageDisplayed() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public NotifyMessageDisplayed clear() {
                chatHandle = 0;
                chatMessageHandle = "";
                // Defaults to 1, MessageDisplayStatus_Displayed.
                messageDisplayStatus = 1;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Handle, message handle and status are always counted, matching writeTo.
                size += CodedOutputByteBufferNano
                    .computeInt32Size(1, chatHandle);
                size += CodedOutputByteBufferNano
                    .computeStringSize(2, chatMessageHandle);
                size += CodedOutputByteBufferNano
                    .computeInt32Size(3, messageDisplayStatus);
                return size;
            }

            @Override
            public NotifyMessageDisplayed mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            chatHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            chatMessageHandle = input.readString();
                            break;
                        }
                        // Accepts display statuses 1 to 3 only. Value 4, which is valid for
                        // delivery status, is ignored here.
                        case 24: {
                            int enumValue = input.readInt32();
                            switch (enumValue) {
                                case 1:
                                case 2:
                                case 3:
                                    messageDisplayStatus = enumValue;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Unconditional writes in field order.
                output.writeInt32(1, chatHandle);
                output.writeString(2, chatMessageHandle);
                output.writeInt32(3, messageDisplayStatus);
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static NotifyMessageDisplayed parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a byte array into a new NotifyMessageDisplayed.
                return MessageNano.mergeFrom(new NotifyMessageDisplayed(), data);
            }

            /**
             * Parses from input stream.
             */
            public static NotifyMessageDisplayed parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new NotifyMessageDisplayed().mergeFrom(input);
            }

      }

        /**
         * Message SetIsComposingMessage
         */
        public static final class SetIsComposingMessage extends
                MessageNano
        {

            /**
             * Shared zero-length SetIsComposingMessage array, lazily built once.
             */
            private static volatile SetIsComposingMessage[] _emptyArray;

            /**
             * Empty array.
             */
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

            // Field: chat_handle (1, int32)
            public int chatHandle;

            // Field: mime_type (2, enum)
            public int mimeType;

            /**
             * Optional Time sent as field 3 only when non-null. On read it is created on first
             * sight and merged into after that.
             */
            public Time datetime;

            /**
             * Field 4, always written. clear() gives it a default of 90, so it goes out as 90
             * unless the caller changes it.
             */
            public int refreshInterval;

            /**
             * Field 5, always written, with a clear() default of 15.
             */
            public int idleInterval;

            /**
             * Runs clear(), so a new instance carries mime type 1 and the interval defaults 90 and
             * 15 rather than zeros.
             */
            public SetIsComposingMessage() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public SetIsComposingMessage clear() {
                // Resets every field to its default, including the non-zero intervals, so a reused
                // instance never keeps old interval values.
                chatHandle = 0;
                mimeType = 1;
                datetime = null;
                refreshInterval = 90;
                idleInterval = 15;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                    .computeInt32Size(1, chatHandle);
                // mimeType is always counted, as field 2 here, while SendMessage carries it as
                // field 3.
                size += CodedOutputByteBufferNano
                    .computeInt32Size(2, mimeType);
                if (datetime != null) {
                    size += CodedOutputByteBufferNano
                        .computeMessageSize(3, datetime);
                }
                // Both intervals are always counted; with the defaults 90 and 15, each takes a
                // 1-byte tag and a 1-byte varint.
                size += CodedOutputByteBufferNano
                    .computeInt32Size(4, refreshInterval);
                size += CodedOutputByteBufferNano
                    .computeInt32Size(5, idleInterval);
                return size;
            }

            @Override
            public SetIsComposingMessage mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            chatHandle = input.readInt32();
                            break;
                        }
                        // Tag 16 is field 2, the mime type, filtered to 1 to 3; other values leave
                        // the previous one in place.
                        case 16: {
                            int enumValue = input.readInt32();
                            switch (enumValue) {
                                case 1:
                                case 2:
                                case 3:
                                    mimeType = enumValue;
                                    break;
                            }
                            break;
                        }
                        // Tag 26 is field 3 length-delimited, the Time message, merged into any
                        // existing instance.
                        case 26: {
                            if (datetime == null) {
                                datetime = new Time();
                            }
                            input.readMessage(datetime);
                            break;
                        }
                        // Tag 32 is field 4 as a varint, the refresh interval, stored without
                        // filtering.
                        case 32: {
                            refreshInterval = input.readInt32();
                            break;
                        }
                        // Tag 40 here is the scalar field 5. Tags are numbered per message, so it
                        // has nothing to do with the repeated tag-40 list in SendMessage.
                        case 40: {
                            idleInterval = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Writes handle and mime type, then the Time if present, then both intervals, the
                // same order and conditions as the size computation.
                output.writeInt32(1, chatHandle);
                output.writeInt32(2, mimeType);
                if (datetime != null) {
                    output.writeMessage(3, datetime);
                }
                output.writeInt32(4, refreshInterval);
                output.writeInt32(5, idleInterval);
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static SetIsComposingMessage parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a byte array into a new SetIsComposingMessage. Fields missing from the
                // data keep the clear() defaults, including intervals 90 and 15.
                return MessageNano.mergeFrom(new SetIsComposingMessage(), data);
            }

            /**
             * Parses from input stream.
             */
            public static SetIsComposingMessage parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                // Stream form of parseFrom, reading until tag 0 or the active limit.
                return new SetIsComposingMessage().mergeFrom(input);
            }

      }

        /**
         * Parses from byte array.
         */
        public static ChatApi parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            // Top-level entry point for reading a ChatApi from bytes. The nested commands are
            // parsed recursively through readMessage.
            return MessageNano.mergeFrom(new ChatApi(), data);
        }

        /**
         * Parses from input stream.
         */
        public static ChatApi parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads a ChatApi from the current position of a coded input until tag 0 or the limit.
            return new ChatApi().mergeFrom(input);
        }

    }

    /**
     * Message ChatEvents
     */
    public static final class ChatEvents extends
            MessageNano
    {

        /**
         * Shared zero-length ChatEvents array, created at most once.
         */
        private static volatile ChatEvents[] _emptyArray;

        /**
         * Empty array.
         */
        public static ChatEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ChatEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        // Field: phone_handle (1, int32)
        public int phoneHandle;

        // Field: account_handle (2, int32)
        public int accountHandle;

        // Field: chat_handle (3, int32)
        public int chatHandle;

        /**
         * The nested events from newChat through errorEvent use fields 4 through 15 in declaration
         * order. Each one is serialized only when non-null, and several may be set together.
         */
        public NewChatEvent newChat;

        public IsComposingMessageEvent isComposingMessage;

        public NewMessageEvent newMessage;

        public MessageDeliveredEvent messageDelivered;

        public MessageDisplayedEvent messageDisplayed;

        public SendMessageSuccessEvent sendMessageSuccess;

        public SendMessageFailureEvent sendMessageFailure;

        public NotifyMessageDeliveredSuccessEvent notifyMessageDeliveredSuccess;

        public NotifyMessageDisplayedSuccessEvent notifyMessageDisplayedSuccess;

        public SetIsComposingMessageSuccessEvent setIsComposingMessageSuccess;

        public ChatEndedEvent chatEnded;

        /**
         * Field 15, tag 122 (15×8+2); it carries error text as its only content.
         */
        public ErrorEvent errorEvent;

        /**
         * Runs clear(), so all three handles start at 0 and every nested event is null.
         */
        public ChatEvents() {
            clear();
        }

        /**
         * Clears state
         *
         * @return this instance
         */
        public ChatEvents clear() {
            // Every nested event is reset to null so that a reused instance does not merge new
            // data into old events.
            phoneHandle = 0;
            accountHandle = 0;
            chatHandle = 0;
            newChat = null;
            isComposingMessage = null;
            newMessage = null;
            messageDelivered = null;
            messageDisplayed = null;
            sendMessageSuccess = null;
            sendMessageFailure = null;
            notifyMessageDeliveredSuccess = null;
            notifyMessageDisplayedSuccess = null;
            setIsComposingMessageSuccess = null;
            chatEnded = null;
            errorEvent = null;
            // Marks the cached size as unknown so that the next serialization recomputes it.
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // All three handles are always counted, unlike ChatApi, which skips chatHandle when it
            // is 0. An all-zero header therefore costs 6 bytes.
            size += CodedOutputByteBufferNano
                .computeInt32Size(1, phoneHandle);
            size += CodedOutputByteBufferNano
                .computeInt32Size(2, accountHandle);
            size += CodedOutputByteBufferNano
                .computeInt32Size(3, chatHandle);
            // Each nested event adds its tag, its length prefix and its own cached size, only when
            // present.
            if (newChat != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(4, newChat);
            }
            if (isComposingMessage != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(5, isComposingMessage);
            }
            if (newMessage != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(6, newMessage);
            }
            if (messageDelivered != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(7, messageDelivered);
            }
            if (messageDisplayed != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(8, messageDisplayed);
            }
            if (sendMessageSuccess != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(9, sendMessageSuccess);
            }
            if (sendMessageFailure != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(10, sendMessageFailure);
            }
            if (notifyMessageDeliveredSuccess != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(11, notifyMessageDeliveredSuccess);
            }
            if (notifyMessageDisplayedSuccess != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(12, notifyMessageDisplayedSuccess);
            }
            if (setIsComposingMessageSuccess != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(13, setIsComposingMessageSuccess);
            }
            if (chatEnded != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(14, chatEnded);
            }
            if (errorEvent != null) {
                size += CodedOutputByteBufferNano
                    .computeMessageSize(15, errorEvent);
            }
            // The total must match writeTo byte for byte, since the cached value becomes the
            // length prefix when this message is nested.
            return size;
        }

        @Override
        public ChatEvents mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads tags until 0; the handles are scalar varints and the events are
            // length-delimited messages merged in place.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1, phoneHandle, which ChatApi does not carry.
                    case 8: {
                        phoneHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        accountHandle = input.readInt32();
                        break;
                    }
                    case 24: {
                        chatHandle = input.readInt32();
                        break;
                    }
                    // Tag 34 is field 4; an existing NewChatEvent is merged into rather than
                    // replaced.
                    case 34: {
                        if (newChat == null) {
                            newChat = new NewChatEvent();
                        }
                        input.readMessage(newChat);
                        break;
                    }
                    case 42: {
                        if (isComposingMessage == null) {
                            isComposingMessage = new IsComposingMessageEvent();
                        }
                        input.readMessage(isComposingMessage);
                        break;
                    }
                    case 50: {
                        if (newMessage == null) {
                            newMessage = new NewMessageEvent();
                        }
                        input.readMessage(newMessage);
                        break;
                    }
                    case 58: {
                        if (messageDelivered == null) {
                            messageDelivered = new MessageDeliveredEvent();
                        }
                        input.readMessage(messageDelivered);
                        break;
                    }
                    case 66: {
                        if (messageDisplayed == null) {
                            messageDisplayed = new MessageDisplayedEvent();
                        }
                        input.readMessage(messageDisplayed);
                        break;
                    }
                    case 74: {
                        if (sendMessageSuccess == null) {
                            sendMessageSuccess = new SendMessageSuccessEvent();
                        }
                        input.readMessage(sendMessageSuccess);
                        break;
                    }
                    case 82: {
                        if (sendMessageFailure == null) {
                            sendMessageFailure = new SendMessageFailureEvent();
                        }
                        input.readMessage(sendMessageFailure);
                        break;
                    }
                    case 90: {
                        if (notifyMessageDeliveredSuccess == null) {
                            notifyMessageDeliveredSuccess = new NotifyMessageDeliveredSuccessEvent();
                        }
                        input.readMessage(notifyMessageDeliveredSuccess);
                        break;
                    }
                    case 98: {
                        if (notifyMessageDisplayedSuccess == null) {
                            notifyMessageDisplayedSuccess = new NotifyMessageDisplayedSuccessEvent();
                        }
                        input.readMessage(notifyMessageDisplayedSuccess);
                        break;
                    }
                    case 106: {
                        if (setIsComposingMessageSuccess == null) {
                            setIsComposingMessageSuccess = new SetIsComposingMessageSuccessEvent();
                        }
                        input.readMessage(setIsComposingMessageSuccess);
                        break;
                    }
                    // Tag 114 is field 14 length-delimited (14×8+2), the chat-ended event.
                    case 114: {
                        if (chatEnded == null) {
                            chatEnded = new ChatEndedEvent();
                        }
                        input.readMessage(chatEnded);
                        break;
                    }
                    // Tag 122 is field 15, the error event, merged into any existing instance.
                    case 122: {
                        if (errorEvent == null) {
                            errorEvent = new ErrorEvent();
                        }
                        input.readMessage(errorEvent);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            // All three handles are written unconditionally, which matches how they are sized
            // above.
            output.writeInt32(1, phoneHandle);
            output.writeInt32(2, accountHandle);
            output.writeInt32(3, chatHandle);
            // Nested events follow in field-number order, each only when non-null, mirroring
            // computeSerializedSize.
            if (newChat != null) {
                output.writeMessage(4, newChat);
            }
            if (isComposingMessage != null) {
                output.writeMessage(5, isComposingMessage);
            }
            if (newMessage != null) {
                output.writeMessage(6, newMessage);
            }
            if (messageDelivered != null) {
                output.writeMessage(7, messageDelivered);
            }
            if (messageDisplayed != null) {
                output.writeMessage(8, messageDisplayed);
            }
            if (sendMessageSuccess != null) {
                output.writeMessage(9, sendMessageSuccess);
            }
            if (sendMessageFailure != null) {
                output.writeMessage(10, sendMessageFailure);
            }
            if (notifyMessageDeliveredSuccess != null) {
                output.writeMessage(11, notifyMessageDeliveredSuccess);
            }
            if (notifyMessageDisplayedSuccess != null) {
                output.writeMessage(12, notifyMessageDisplayedSuccess);
            }
            if (setIsComposingMessageSuccess != null) {
                output.writeMessage(13, setIsComposingMessageSuccess);
            }
            if (chatEnded != null) {
                output.writeMessage(14, chatEnded);
            }
            if (errorEvent != null) {
                output.writeMessage(15, errorEvent);
            }
            // The base class's output comes last, after all declared fields.
            super.writeTo(output);
        }

        /**
         * Message NewChatEvent
         */
        public static final class NewChatEvent extends
                MessageNano
        {

            /**
             * Shared zero-length NewChatEvent array under the common double-checked lazy init.
             */
            private static volatile NewChatEvent[] _emptyArray;

            /**
             * Empty array.
             */
            public static NewChatEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NewChatEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // Field: chat_type (1, Enum ChatType)
            public int chatType;

            /**
             * Initializes through clear(), so chatType starts at ChatType_Incoming.
             */
            public NewChatEvent() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public NewChatEvent clear() {
                // 1000 is ChatType_Incoming, the value a reader keeps when field 1 is missing or
                // unlisted.
                chatType = 1000;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Always counted. The default 1000 needs a 2-byte varint, so the field takes 3
                // bytes.
                size += CodedOutputByteBufferNano
                    .computeInt32Size(1, chatType);
                return size;
            }

            @Override
            public NewChatEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Accepts only 1000 and 1010; any other number, such as 1005, leaves
                        // chatType unchanged.
                        case 8: {
                            int enumValue = input.readInt32();
                            switch (enumValue) {
                                case 1000:
                                case 1010:
                                    chatType = enumValue;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Written even at its default, so a reader always receives an explicit chat type.
                output.writeInt32(1, chatType);
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static NewChatEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a byte array into a new NewChatEvent.
                return MessageNano.mergeFrom(new NewChatEvent(), data);
            }

            /**
             * Parses from input stream.
             */
            public static NewChatEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new NewChatEvent().mergeFrom(input);
            }

      }

        /**
         * Message IsComposingMessageEvent
         */
        public static final class IsComposingMessageEvent extends
                MessageNano
        {

            /**
             * Shared zero-length IsComposingMessageEvent array, built once.
             */
            private static volatile IsComposingMessageEvent[] _emptyArray;

            /**
             * Empty array.
             */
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

            // Field: state (1, enum)
            public int state;

            // Field: mime_type (2, enum)
            public int mimeType;

            /**
             * Optional Time sent as field 3 only when non-null, merged into on repeated
             * occurrences.
             */
            public Time lastActive;

            /**
             * Runs clear(), which sets state 0, mime type 1 and no lastActive.
             */
            public IsComposingMessageEvent() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public IsComposingMessageEvent clear() {
                // state defaults to 0, which is one of the values mergeFrom accepts (0, 1 and 2).
                // mimeType defaults to 1.
                state = 0;
                mimeType = 1;
                lastActive = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // state and mimeType are always counted; lastActive only when present.
                size += CodedOutputByteBufferNano
                    .computeInt32Size(1, state);
                size += CodedOutputByteBufferNano
                    .computeInt32Size(2, mimeType);
                if (lastActive != null) {
                    size += CodedOutputByteBufferNano
                        .computeMessageSize(3, lastActive);
                }
                return size;
            }

            @Override
            public IsComposingMessageEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 8 is the state, accepted only if it is 0, 1 or 2; other values are
                        // ignored and the previous state stays.
                        case 8: {
                            int enumValue = input.readInt32();
                            switch (enumValue) {
                                case 0:
                                case 1:
                                case 2:
                                    state = enumValue;
                                    break;
                            }
                            break;
                        }
                        // Tag 16 is the mime type, filtered to 1 to 3 like the mime type in the
                        // other messages.
                        case 16: {
                            int enumValue = input.readInt32();
                            switch (enumValue) {
                                case 1:
                                case 2:
                                case 3:
                                    mimeType = enumValue;
                                    break;
                            }
                            break;
                        }
                        // Tag 26 is field 3, the Time message, merged into an existing instance.
                        case 26: {
                            if (lastActive == null) {
                                lastActive = new Time();
                            }
                            input.readMessage(lastActive);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Writes state and mime type unconditionally, then lastActive if present, matching
                // the size computation.
                output.writeInt32(1, state);
                output.writeInt32(2, mimeType);
                if (lastActive != null) {
                    output.writeMessage(3, lastActive);
                }
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static IsComposingMessageEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a byte array into a new IsComposingMessageEvent.
                return MessageNano.mergeFrom(new IsComposingMessageEvent(), data);
            }

            /**
             * Parses from input stream.
             */
            public static IsComposingMessageEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new IsComposingMessageEvent().mergeFrom(input);
            }

      }

        /**
         * Message NewMessageEvent
         */
        public static final class NewMessageEvent extends
                MessageNano
        {

            /**
             * Shared zero-length NewMessageEvent array, lazily built once.
             */
            private static volatile NewMessageEvent[] _emptyArray;

            /**
             * Empty array.
             */
            public static NewMessageEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NewMessageEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // Field: chat_message_handle (1, string)
            public String chatMessageHandle;

            // Field: from (2, string)
            public String from;

            // Field: to (3, string)
            public String to;

            /**
             * Optional Time at field 4, written only when non-null. On read it is merged into, not
             * replaced.
             */
            public Time datetime;

            // Field: mime_type (5, enum)
            public int mimeType;

            // Field: message_content (6, string)
            public String messageContent;

            /**
             * Disposition codes as field 7, written unpacked. Reading accepts both the unpacked
             * form (tag 56) and the packed form (tag 58) and keeps only values 1 to 3.
             */
            public int[] dispositionNotifications;

            /**
             * Delegates to clear(): empty strings, mime type 1, no datetime and the shared empty
             * list.
             */
            public NewMessageEvent() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public NewMessageEvent clear() {
                // The four string fields start empty rather than null because they are sized and
                // written without null checks.
                chatMessageHandle = "";
                from = "";
                to = "";
                datetime = null;
                mimeType = 1;
                messageContent = "";
                // The shared empty array is never written into; mergeFrom always replaces the list
                // with a new array when it adds values.
                dispositionNotifications =
                    WireFormatNano.EMPTY_INT_ARRAY;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // All four strings are counted every time: an empty one still costs 2 bytes, a tag
                // and a zero length.
                size += CodedOutputByteBufferNano
                    .computeStringSize(1, chatMessageHandle);
                size += CodedOutputByteBufferNano
                    .computeStringSize(2, from);
                size += CodedOutputByteBufferNano
                    .computeStringSize(3, to);
                if (datetime != null) {
                    size += CodedOutputByteBufferNano
                        .computeMessageSize(4, datetime);
                }
                size += CodedOutputByteBufferNano
                    .computeInt32Size(5, mimeType);
                size += CodedOutputByteBufferNano
                    .computeStringSize(6, messageContent);
                // Unpacked sizing, with each element adding its varint plus one tag byte for field
                // 7. An empty list adds nothing.
                if (dispositionNotifications != null &&
                        dispositionNotifications.length > 0) {
                    int dataSize = 0;
                    for (int element : dispositionNotifications) {
                        dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(element);
                    }
                    size += dataSize;
                    // The factor 1 is the byte length of tag 56, which fits in one byte.
                    size += 1 * dispositionNotifications.length;
                }
                return size;
            }

            @Override
            public NewMessageEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 10 is field 1 length-delimited, the chat message handle.
                        case 10: {
                            chatMessageHandle = input.readString();
                            break;
                        }
                        case 18: {
                            from = input.readString();
                            break;
                        }
                        case 26: {
                            to = input.readString();
                            break;
                        }
                        case 34: {
                            if (datetime == null) {
                                datetime = new Time();
                            }
                            input.readMessage(datetime);
                            break;
                        }
                        // Tag 40 here is field 5, the mime type as a plain varint, filtered to 1
                        // to 3. It is not a repeated field in this message.
                        case 40: {
                            int enumValue = input.readInt32();
                            switch (enumValue) {
                                case 1:
                                case 2:
                                case 3:
                                    mimeType = enumValue;
                                    break;
                            }
                            break;
                        }
                        case 50: {
                            messageContent = input.readString();
                            break;
                        }
                        // Tag 56 is field 7 unpacked. The whole run of consecutive entries is read
                        // at once, and dropped values shrink the count of kept elements.
                        case 56: {
                            int dataSize =
                                WireFormatNano.getRepeatedFieldArrayLength(
                                    input, 56);
                            int[] results =
                                new int[dataSize];
                            int currentValueIndex = 0;
                            for (int i = 0; i < dataSize; i++) {
                                // The first element's tag was read at the top of the loop; each
                                // later element's tag is consumed here before its value.
                                if (i != 0) {
                                    input.readTag();
                                }
                                int enumValue = input.readInt32();
                                switch (enumValue) {
                                    case 1:
                                    case 2:
                                    case 3:
                                        results[currentValueIndex++] =
                                        enumValue;
                                        break;
                                }
                            }
                            if (currentValueIndex != 0) {
                                int currentRepeatedFieldCount =
                                    dispositionNotifications == null ? 0
                                    : dispositionNotifications.length;
                                // Reuses the scratch array only when the list was empty and
                                // nothing was dropped; otherwise it copies into an array of
                                // exactly the combined length.
                                if (currentRepeatedFieldCount == 0 &&
                                        currentValueIndex == results.length) {
                                    dispositionNotifications = results;
                                } else {
                                    // For example, an existing [3] and a run of 1, 0, 2 keep 1 and
                                    // 2, giving [3, 1, 2].
                                    int[] newArray =
                                        new int[currentRepeatedFieldCount +
                                            currentValueIndex];
                                    if (currentRepeatedFieldCount != 0) {
                                        System.arraycopy(
                                            dispositionNotifications, 0, newArray,
                                            0, currentRepeatedFieldCount);
                                    }
                                    System.arraycopy(results, 0, newArray,
                                        currentRepeatedFieldCount,
                                        currentValueIndex);
                                    dispositionNotifications = newArray;
                                }
                            }
                            break;
                        }
                        // Tag 58 is field 7 packed. The block is read twice within a pushed limit:
                        // once to count valid values, once to store them.
                        case 58: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                int enumValue = input.readInt32();
                                switch (enumValue) {
                                    case 1:
                                    case 2:
                                    case 3:
                                        arrayLength++;
                                        break;
                                }
                            }
                            if (arrayLength != 0) {
                                // Rewinds to the first byte of the packed block for the storing
                                // pass.
                                input.rewindToPosition(startPos);
                                int currentRepeatedFieldCount =
                                    dispositionNotifications == null ? 0
                                    : dispositionNotifications.length;
                                int i = currentRepeatedFieldCount;
                                int[] repeated =
                                    new int[currentRepeatedFieldCount +
                                        arrayLength];
                                if (currentRepeatedFieldCount != 0) {
                                    System.arraycopy(dispositionNotifications,
                                        0, repeated, 0,
                                        currentRepeatedFieldCount);
                                }
                                while (input.getBytesUntilLimit() > 0) {
                                    int enumValue = input.readInt32();
                                    switch (enumValue) {
                                        case 1:
                                        case 2:
                                        case 3:
                                            repeated[i++] = enumValue;
                                            break;
                                    }
                                }
                                dispositionNotifications = repeated;
                            }
                            // Restores the outer limit whether or not anything was kept; if
                            // nothing was, the counting pass has already reached the block's end.
                            input.popLimit(limit);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // The three strings are written unconditionally in field order, then the Time if
                // present, matching computeSerializedSize.
                output.writeString(1, chatMessageHandle);
                output.writeString(2, from);
                output.writeString(3, to);
                if (datetime != null) {
                    output.writeMessage(4, datetime);
                }
                output.writeInt32(5, mimeType);
                output.writeString(6, messageContent);
                // Each code goes out as a separate field-7 entry with tag 56, so a reader parses
                // it through the unpacked branch.
                if (dispositionNotifications != null &&
                        dispositionNotifications.length > 0) {
                    for (int element : dispositionNotifications) {
                        output.writeInt32(7, element);
                    }
                }
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static NewMessageEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a byte array into a new NewMessageEvent.
                return MessageNano.mergeFrom(new NewMessageEvent(), data);
            }

            /**
             * Parses from input stream.
             */
            public static NewMessageEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new NewMessageEvent().mergeFrom(input);
            }

      }

        /**
         * Message MessageDeliveredEvent
         */
        public static final class MessageDeliveredEvent extends
                MessageNano
        {

            /**
             * Shared zero-length MessageDeliveredEvent array, created once.
             */
            private static volatile MessageDeliveredEvent[] _emptyArray;

            /**
             * Empty array.
             */
            public static MessageDeliveredEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MessageDeliveredEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // Field: chat_message_handle (1, string)
            public String chatMessageHandle;

            // Field: message_delivery_status (2, Enum MessageDeliveryStatus)
            public int messageDeliveryStatus;

            /**
             * Optional Time at field 3, sized and written only when present.
             */
            public Time datetime;

            /**
             * Runs clear(): empty handle, status 1 and no datetime.
             */
            public MessageDeliveredEvent() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public MessageDeliveredEvent clear() {
                chatMessageHandle = "";
                // Defaults to MessageDeliveryStatus_Delivered (1), the value kept when field 2 is
                // missing or outside 1 to 4.
                messageDeliveryStatus = 1;
                datetime = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                    .computeStringSize(1, chatMessageHandle);
                // The status is always counted even at its default; the Time only when present.
                size += CodedOutputByteBufferNano
                    .computeInt32Size(2, messageDeliveryStatus);
                if (datetime != null) {
                    size += CodedOutputByteBufferNano
                        .computeMessageSize(3, datetime);
                }
                return size;
            }

            @Override
            public MessageDeliveredEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            chatMessageHandle = input.readString();
                            break;
                        }
                        // Tag 16 is field 2, accepted only for 1 to 4, the same set
                        // NotifyMessageDelivered uses.
                        case 16: {
                            int enumValue = input.readInt32();
                            switch (enumValue) {
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    messageDeliveryStatus = enumValue;
                                    break;
                            }
                            break;
                        }
                        // Tag 26 is field 3, the Time message, merged into any existing instance.
                        case 26: {
                            if (datetime == null) {
                                datetime = new Time();
                            }
                            input.readMessage(datetime);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Handle and status are written unconditionally; datetime follows only when
                // non-null.
                output.writeString(1, chatMessageHandle);
                output.writeInt32(2, messageDeliveryStatus);
                if (datetime != null) {
                    output.writeMessage(3, datetime);
                }
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static MessageDeliveredEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a byte array into a new MessageDeliveredEvent.
                return MessageNano.mergeFrom(new MessageDeliveredEvent(), data);
            }

            /**
             * Parses from input stream.
             */
            public static MessageDeliveredEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new MessageDeliveredEvent().mergeFrom(input);
            }

      }

        /**
         * Message MessageDisplayedEvent
         */
        public static final class MessageDisplayedEvent extends
                MessageNano
        {

            /**
             * Shared zero-length MessageDisplayedEvent array, created once.
             */
            private static volatile MessageDisplayedEvent[] _emptyArray;

            /**
             * Empty array.
             */
            public static MessageDisplayedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MessageDisplayedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // Field: chat_message_handle (1, string)
            public String chatMessageHandle;

            // Field: message_display_status (2, Enum MessageDisplayStatus)
            public int messageDisplayStatus;

            /**
             * Optional Time at field 3, present on the wire only when non-null.
             */
            public Time datetime;

            public MessageDisplayedEvent() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public MessageDisplayedEvent clear() {
                chatMessageHandle = "";
                // Defaults to MessageDisplayStatus_Displayed (1).
                messageDisplayStatus = 1;
                datetime = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Handle and status are always counted; the Time only when present.
                size += CodedOutputByteBufferNano
                    .computeStringSize(1, chatMessageHandle);
                size += CodedOutputByteBufferNano
                    .computeInt32Size(2, messageDisplayStatus);
                if (datetime != null) {
                    size += CodedOutputByteBufferNano
                        .computeMessageSize(3, datetime);
                }
                return size;
            }

            @Override
            public MessageDisplayedEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 10: {
                            chatMessageHandle = input.readString();
                            break;
                        }
                        // Keeps a display status only if it is 1, 2 or 3; anything else leaves the
                        // previous value.
                        case 16: {
                            int enumValue = input.readInt32();
                            switch (enumValue) {
                                case 1:
                                case 2:
                                case 3:
                                    messageDisplayStatus = enumValue;
                                    break;
                            }
                            break;
                        }
                        case 26: {
                            if (datetime == null) {
                                datetime = new Time();
                            }
                            input.readMessage(datetime);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Handle and status are always written, then the Time if present, in step with the
                // size computation.
                output.writeString(1, chatMessageHandle);
                output.writeInt32(2, messageDisplayStatus);
                if (datetime != null) {
                    output.writeMessage(3, datetime);
                }
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static MessageDisplayedEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a byte array into a new MessageDisplayedEvent.
                return MessageNano.mergeFrom(new MessageDisplayedEvent(), data);
            }

            /**
             * Parses from input stream.
             */
            public static MessageDisplayedEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new MessageDisplayedEvent().mergeFrom(input);
            }

      }

        /**
         * Message SendMessageSuccessEvent
         */
        public static final class SendMessageSuccessEvent extends
                MessageNano
        {

            /**
             * Shared zero-length SendMessageSuccessEvent array, built once.
             */
            private static volatile SendMessageSuccessEvent[] _emptyArray;

            /**
             * Empty array.
             */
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

            // Field: chat_message_handle (1, string)
            public String chatMessageHandle;

            public SendMessageSuccessEvent() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public SendMessageSuccessEvent clear() {
                // The message handle starts empty, not null, because it is sized and written
                // without a check.
                chatMessageHandle = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Always counted, so even an empty handle costs 2 bytes.
                size += CodedOutputByteBufferNano
                    .computeStringSize(1, chatMessageHandle);
                return size;
            }

            @Override
            public SendMessageSuccessEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 10 is field 1, the only field read; all others are skipped.
                        case 10: {
                            chatMessageHandle = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Written unconditionally, matching computeSerializedSize.
                output.writeString(1, chatMessageHandle);
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static SendMessageSuccessEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a byte array into a new SendMessageSuccessEvent.
                return MessageNano.mergeFrom(new SendMessageSuccessEvent(), data);
            }

            /**
             * Parses from input stream.
             */
            public static SendMessageSuccessEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new SendMessageSuccessEvent().mergeFrom(input);
            }

      }

        /**
         * Message SendMessageFailureEvent
         */
        public static final class SendMessageFailureEvent extends
                MessageNano
        {

            /**
             * Shared zero-length SendMessageFailureEvent array, built once.
             */
            private static volatile SendMessageFailureEvent[] _emptyArray;

            /**
             * Empty array.
             */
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

            // Field: chat_message_handle (1, string)
            public String chatMessageHandle;

            public SendMessageFailureEvent() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public SendMessageFailureEvent clear() {
                // Starts with an empty handle; this event has the same single field as
                // SendMessageSuccessEvent.
                chatMessageHandle = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Always counted, even when empty.
                size += CodedOutputByteBufferNano
                    .computeStringSize(1, chatMessageHandle);
                return size;
            }

            @Override
            public SendMessageFailureEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 10 carries the message handle; a later occurrence replaces an
                        // earlier one.
                        case 10: {
                            chatMessageHandle = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Unconditional write of field 1.
                output.writeString(1, chatMessageHandle);
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static SendMessageFailureEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a byte array into a new SendMessageFailureEvent.
                return MessageNano.mergeFrom(new SendMessageFailureEvent(), data);
            }

            /**
             * Parses from input stream.
             */
            public static SendMessageFailureEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new SendMessageFailureEvent().mergeFrom(input);
            }

      }

        /**
         * Message NotifyMessageDeliveredSuccessEvent
         */
        public static final class NotifyMessageDeliveredSuccessEvent extends
                MessageNano
        {

            /**
             * Shared zero-length NotifyMessageDeliveredSuccessEvent array, built once.
             */
            private static volatile NotifyMessageDeliveredSuccessEvent[] _emptyArray;

            /**
             * Empty array.
             */
            public static NotifyMessageDeliveredSuccessEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NotifyMessageDeliveredSuccessEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // Field: notification (1, string)
            public String notification;

            // Field: chat_message_handle (2, string)
            public String chatMessageHandle;

            public NotifyMessageDeliveredSuccessEvent() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public NotifyMessageDeliveredSuccessEvent clear() {
                // Both strings start empty, because both are sized and written unconditionally.
                notification = "";
                chatMessageHandle = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Each string costs a tag, a length varint and its UTF-8 bytes, so two empty
                // strings together cost 4 bytes.
                size += CodedOutputByteBufferNano
                    .computeStringSize(1, notification);
                size += CodedOutputByteBufferNano
                    .computeStringSize(2, chatMessageHandle);
                return size;
            }

            @Override
            public NotifyMessageDeliveredSuccessEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 10 is field 1, the notification text, and tag 18 below is field 2,
                        // the message handle.
                        case 10: {
                            notification = input.readString();
                            break;
                        }
                        case 18: {
                            chatMessageHandle = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Both fields are written in field order, matching the size computation.
                output.writeString(1, notification);
                output.writeString(2, chatMessageHandle);
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static NotifyMessageDeliveredSuccessEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a byte array into a new NotifyMessageDeliveredSuccessEvent.
                return MessageNano.mergeFrom(new NotifyMessageDeliveredSuccessEvent(), data);
            }

            /**
             * Parses from input stream.
             */
            public static NotifyMessageDeliveredSuccessEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new NotifyMessageDeliveredSuccessEvent().mergeFrom(input);
            }

      }

        /**
         * Message NotifyMessageDisplayedSuccessEvent
         */
        public static final class NotifyMessageDisplayedSuccessEvent extends
                MessageNano
        {

            /**
             * Shared zero-length NotifyMessageDisplayedSuccessEvent array, built once.
             */
            private static volatile NotifyMessageDisplayedSuccessEvent[] _emptyArray;

            /**
             * Empty array.
             */
            public static NotifyMessageDisplayedSuccessEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NotifyMessageDisplayedSuccessEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // Field: notification (1, string)
            public String notification;

            // Field: chat_message_handle (2, string)
            public String chatMessageHandle;

            public NotifyMessageDisplayedSuccessEvent() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public NotifyMessageDisplayedSuccessEvent clear() {
                // Both strings start empty, for the same reason as in the delivered counterpart.
                notification = "";
                chatMessageHandle = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Notification and message handle are always counted.
                size += CodedOutputByteBufferNano
                    .computeStringSize(1, notification);
                size += CodedOutputByteBufferNano
                    .computeStringSize(2, chatMessageHandle);
                return size;
            }

            @Override
            public NotifyMessageDisplayedSuccessEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Field 1 (tag 10) and field 2 (tag 18) are read as strings; other tags
                        // are skipped.
                        case 10: {
                            notification = input.readString();
                            break;
                        }
                        case 18: {
                            chatMessageHandle = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Unconditional writes in field order.
                output.writeString(1, notification);
                output.writeString(2, chatMessageHandle);
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static NotifyMessageDisplayedSuccessEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a byte array into a new NotifyMessageDisplayedSuccessEvent.
                return MessageNano.mergeFrom(new NotifyMessageDisplayedSuccessEvent(), data);
            }

            /**
             * Parses from input stream.
             */
            public static NotifyMessageDisplayedSuccessEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new NotifyMessageDisplayedSuccessEvent().mergeFrom(input);
            }

      }

        /**
         * Message SetIsComposingMessageSuccessEvent
         */
        public static final class SetIsComposingMessageSuccessEvent extends
                MessageNano
        {

            /**
             * Shared zero-length SetIsComposingMessageSuccessEvent array, built once.
             */
            private static volatile SetIsComposingMessageSuccessEvent[] _emptyArray;

            /**
             * Empty array.
             */
            public static SetIsComposingMessageSuccessEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetIsComposingMessageSuccessEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // Field: state (1, enum)
            public int state;

            public SetIsComposingMessageSuccessEvent() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public SetIsComposingMessageSuccessEvent clear() {
                // state defaults to 0, inside the accepted range of 0 to 2.
                state = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Always counted, so the default 0 still takes 2 bytes.
                size += CodedOutputByteBufferNano
                    .computeInt32Size(1, state);
                return size;
            }

            @Override
            public SetIsComposingMessageSuccessEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Accepts states 0, 1 and 2 only, the same filter IsComposingMessageEvent
                        // applies to its state.
                        case 8: {
                            int enumValue = input.readInt32();
                            switch (enumValue) {
                                case 0:
                                case 1:
                                case 2:
                                    state = enumValue;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Written even at its default.
                output.writeInt32(1, state);
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static SetIsComposingMessageSuccessEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a byte array into a new SetIsComposingMessageSuccessEvent.
                return MessageNano.mergeFrom(new SetIsComposingMessageSuccessEvent(), data);
            }

            /**
             * Parses from input stream.
             */
            public static SetIsComposingMessageSuccessEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new SetIsComposingMessageSuccessEvent().mergeFrom(input);
            }

      }

        /**
         * Message ChatEndedEvent
         */
        public static final class ChatEndedEvent extends
                MessageNano
        {

            /**
             * Shared zero-length ChatEndedEvent array, built once.
             */
            private static volatile ChatEndedEvent[] _emptyArray;

            /**
             * Empty array.
             */
            public static ChatEndedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ChatEndedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // Field: end_reason (2, Enum ChatEndReason)
            public int endReason;

            /**
             * Runs clear(), so endReason starts at ChatEndReason_Unknown.
             */
            public ChatEndedEvent() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public ChatEndedEvent clear() {
                // 1100 is ChatEndReason_Unknown, the reason reported when field 2 is missing or
                // unlisted.
                endReason = 1100;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // The reason is field number 2 (tag 16); this message declares no field 1. The
                // value 1100 needs a 2-byte varint, so the field costs 3 bytes.
                size += CodedOutputByteBufferNano
                    .computeInt32Size(2, endReason);
                return size;
            }

            @Override
            public ChatEndedEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Only the four ChatEndReason values are kept. Any data under field 1 (tag
                        // 8) falls to the default branch and is skipped.
                        case 16: {
                            int enumValue = input.readInt32();
                            switch (enumValue) {
                                case 1100:
                                case 1110:
                                case 1120:
                                case 1130:
                                    endReason = enumValue;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Written unconditionally as field 2, matching the size computation.
                output.writeInt32(2, endReason);
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static ChatEndedEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a byte array into a new ChatEndedEvent.
                return MessageNano.mergeFrom(new ChatEndedEvent(), data);
            }

            /**
             * Parses from input stream.
             */
            public static ChatEndedEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new ChatEndedEvent().mergeFrom(input);
            }

      }

        /**
         * Message ErrorEvent
         */
        public static final class ErrorEvent extends
                MessageNano
        {

            /**
             * Shared zero-length ErrorEvent array, built once.
             */
            private static volatile ErrorEvent[] _emptyArray;

            /**
             * Empty array.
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

            // Field: error_text (1, string)
            public String errorText;

            public ErrorEvent() {
                clear();
            }

            /**
             * Clears state
             *
             * @return this instance
             */
            public ErrorEvent clear() {
                // errorText starts empty, not null, because it is sized and written without a null
                // check.
                errorText = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Always counted, so an ErrorEvent with no text is 2 bytes.
                size += CodedOutputByteBufferNano
                    .computeStringSize(1, errorText);
                return size;
            }

            @Override
            public ErrorEvent mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(
                                    input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 10 is field 1, the error text; a later occurrence replaces an
                        // earlier one.
                        case 10: {
                            errorText = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(
                    CodedOutputByteBufferNano output)
                    throws IOException {
                // Unconditional write of the error text.
                output.writeString(1, errorText);
                super.writeTo(output);
            }

            /**
             * Parses from byte array.
             */
            public static ErrorEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException
            {
                // Parses a byte array into a new ErrorEvent.
                return MessageNano.mergeFrom(new ErrorEvent(), data);
            }

            /**
             * Parses from input stream.
             */
            public static ErrorEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new ErrorEvent().mergeFrom(input);
            }

      }

        /**
         * Parses from byte array.
         */
        public static ChatEvents parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            // Top-level entry point for reading ChatEvents from bytes; each nested event is parsed
            // recursively through readMessage.
            return MessageNano.mergeFrom(new ChatEvents(), data);
        }

        /**
         * Parses from input stream.
         */
        public static ChatEvents parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads ChatEvents from a coded input until tag 0 or the active limit.
            return new ChatEvents().mergeFrom(input);
        }

    }

    /**
     * Message Time
     */
    public static final class Time extends
            MessageNano
    {

        /**
         * Shared zero-length Time array, created once under the library lock.
         */
        private static volatile Time[] _emptyArray;

        /**
         * Empty array.
         */
        public static Time[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Time[0];
                    }
                }
            }
            return _emptyArray;
        }

        // Field: tm_sec (1, int32)
        public int tmSec;

        // Field: tm_min (2, int32)
        public int tmMin;

        // Field: tm_hour (3, int32)
        public int tmHour;

        // Field: tm_mday (4, int32)
        public int tmMday;

        // Field: tm_mon (5, int32)
        public int tmMon;

        // Field: tm_year (6, int32)
        public int tmYear;

        // Field: tm_wday (7, int32)
        public int tmWday;

        // Field: tm_yday (8, int32)
        public int tmYday;

        // Field: tm_isdst (9, int32)
        public int tmIsdst;

        /**
         * Runs clear(), so all nine fields start at 0.
         */
        public Time() {
            clear();
        }

        /**
         * Clears state
         *
         * @return this instance
         */
        public Time clear() {
            // Every field resets to 0. The nine fields hold plain int32 values with no range
            // checks in either direction.
            tmSec = 0;
            tmMin = 0;
            tmHour = 0;
            tmMday = 0;
            tmMon = 0;
            tmYear = 0;
            tmWday = 0;
            tmYday = 0;
            tmIsdst = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // All nine fields are counted unconditionally: an all-zero Time costs 18 bytes, 2 per
            // field. A negative value, such as a tmIsdst of -1, costs 11 bytes for that field.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                .computeInt32Size(1, tmSec);
            size += CodedOutputByteBufferNano
                .computeInt32Size(2, tmMin);
            size += CodedOutputByteBufferNano
                .computeInt32Size(3, tmHour);
            size += CodedOutputByteBufferNano
                .computeInt32Size(4, tmMday);
            size += CodedOutputByteBufferNano
                .computeInt32Size(5, tmMon);
            size += CodedOutputByteBufferNano
                .computeInt32Size(6, tmYear);
            size += CodedOutputByteBufferNano
                .computeInt32Size(7, tmWday);
            size += CodedOutputByteBufferNano
                .computeInt32Size(8, tmYday);
            size += CodedOutputByteBufferNano
                .computeInt32Size(9, tmIsdst);
            return size;
        }

        @Override
        public Time mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Tags 8 through 72 are fields 1 through 9, all varints (field×8). Fields may come
                // in any order and the last occurrence wins.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(
                                input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Each value is stored exactly as read; nothing here checks that the values
                    // form a valid date or time.
                    case 8: {
                        tmSec = input.readInt32();
                        break;
                    }
                    case 16: {
                        tmMin = input.readInt32();
                        break;
                    }
                    case 24: {
                        tmHour = input.readInt32();
                        break;
                    }
                    case 32: {
                        tmMday = input.readInt32();
                        break;
                    }
                    case 40: {
                        tmMon = input.readInt32();
                        break;
                    }
                    case 48: {
                        tmYear = input.readInt32();
                        break;
                    }
                    case 56: {
                        tmWday = input.readInt32();
                        break;
                    }
                    case 64: {
                        tmYday = input.readInt32();
                        break;
                    }
                    case 72: {
                        tmIsdst = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            // Writes all nine fields in field order with no conditions, matching
            // computeSerializedSize.
            output.writeInt32(1, tmSec);
            output.writeInt32(2, tmMin);
            output.writeInt32(3, tmHour);
            output.writeInt32(4, tmMday);
            output.writeInt32(5, tmMon);
            output.writeInt32(6, tmYear);
            output.writeInt32(7, tmWday);
            output.writeInt32(8, tmYday);
            output.writeInt32(9, tmIsdst);
            super.writeTo(output);
        }

        /**
         * Parses from byte array.
         */
        public static Time parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            // Parses a standalone Time from a byte array. When a Time is embedded in another
            // message, it is filled through that message's readMessage call instead.
            return MessageNano.mergeFrom(new Time(), data);
        }

        /**
         * Parses from input stream.
         */
        public static Time parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            // Reads a Time from a coded input until tag 0 or the active limit and returns the new
            // instance.
            return new Time().mergeFrom(input);
        }

    }

}
