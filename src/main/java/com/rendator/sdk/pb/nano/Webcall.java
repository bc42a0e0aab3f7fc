/*
 * Encodes and decodes the web call module's messages in the protocol-buffer wire format, using the
 * nano runtime. WebCallEvents wraps a phone handle, a web call handle and nested event messages.
 * WebCallState is a full call snapshot, and the other classes describe the codecs, media streams,
 * encryption, per-channel statistics and settings that those two embed. Each class runs one cycle:
 * clear() sets defaults and drops the cached size, computeSerializedSize() counts exactly what
 * writeTo() emits in field order, and mergeFrom() reads tags until its input ends, merging into
 * the current object. Parents write nested messages' cached sizes as length prefixes, so sizes
 * must be computed before writing.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Web calls (calls through a web gateway): the events of the web call module and the media and
 * statistics messages they carry.
 */
public interface Webcall {
    /**
     * Envelope for one notification from the web call module. phoneHandle and webCallHandle are
     * int fields 1 and 2, and each nested event class below has its own optional message field,
     * numbered 3 to 13. Nothing here limits how many event fields are non-null at once, so a
     * reader should test each one for null rather than assume that a single one is set.
     */
    public static final class WebCallEvents extends
            MessageNano {

        /**
         * Payload carried in WebCallEvents field 3 when a conversation ends. It holds the final
         * state, an end reason, two signalling strings and a SIP response code; the three ints are
         * written on every serialization, even when zero.
         */
        public static final class ConversationEndedEvent extends
                MessageNano {

            /**
             * Holds the one zero-length array of this type. It is volatile so that a thread
             * reading it as non-null also sees a fully built array without taking the lock.
             */
            private static volatile ConversationEndedEvent[] _emptyArray;
            /**
             * Returns the same zero-length array on every call, creating it on first use with
             * double-checked locking on InternalNano.LAZY_INIT_LOCK. Sharing it is harmless
             * because an array with no slots cannot be changed.
             */
            public static ConversationEndedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        // Checked a second time under the lock because another thread may have
                        // created the array between the unlocked test and acquiring the lock;
                        // without this check two arrays could be made and handed out.
                        if (_emptyArray == null) {
                            _emptyArray = new ConversationEndedEvent[0];
                        }
                    }
                }
                // After the first creation, callers reach this return without ever touching the
                // lock.
                return _emptyArray;
            }

            /**
             * Field 1, tag 8 ((1 << 3) | 0, varint). The int32 encoding makes a negative value
             * cost ten varint bytes.
             */
            public int conversationState;
            /**
             * Field 2, tag 16. It is kept as a raw int with no range check, so any value read from
             * the wire is accepted.
             */
            public int endReason;
            /**
             * Field 3, tag 26 ((3 << 3) | 2, length-delimited). It is left out of the output only
             * when the reference is null, and clear() never leaves it null.
             */
            public String signallingEndEvent;
            /**
             * Field 4, tag 34. It follows the same null-means-omitted rule as field 3.
             */
            public String signallingEndReason;
            /**
             * Field 5, tag 40. Like the other ints it is sent even at zero, since writeTo has no
             * default-value check.
             */
            public int sipResponseCode;

            /**
             * Runs clear() so a new instance starts from the same defaults as a reset one and
             * already has a non-null value in each string field.
             */
            public ConversationEndedEvent() {
                clear();
            }

            /**
             * Restores every field to its default and sets cachedSize to -1, so the next
             * getSerializedSize() recomputes instead of reusing a size measured for the old
             * contents. It returns this so calls can be chained.
             */
            public ConversationEndedEvent clear() {
                conversationState = 0;
                endReason = 0;
                signallingEndEvent = "";
                signallingEndReason = "";
                sipResponseCode = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Counts the bytes writeTo will produce, field by field, under the same conditions.
             * conversationState 0 adds 2 bytes (one tag byte, one varint byte), and
             * sipResponseCode 486 adds 3 because 486 needs two 7-bit varint groups. Adding a field
             * to writeTo without adding it here makes a parent's length prefix disagree with the
             * bytes written.
             */
            @Override
            protected int computeSerializedSize() {
                // MessageNano's own computeSerializedSize returns 0, so the sum starts at zero.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationState);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.endReason);
                // This null test mirrors the one in writeTo; the two must stay identical for the
                // size to match the output.
                if (this.signallingEndEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.signallingEndEvent);
                }
                if (this.signallingEndReason != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.signallingEndReason);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.sipResponseCode);
                return size;
            }

            /**
             * Reads tag after tag until readTag returns 0, which happens at the end of the buffer
             * or at the end of the length limit set by a parent's readMessage. A scalar tag seen
             * twice overwrites the earlier value, so the last occurrence wins.
             */
            @Override
            public ConversationEndedEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        // A zero tag means the input or the current limit is used up. The nano
                        // input throws instead of returning 0 when it reads a literal zero tag.
                        case 0:
                            return this;
                        // This label comes first but matches only when no other case fits, since
                        // the order of case labels does not affect a Java switch.
                        default: {
                            // Unknown fields are skipped and dropped, because this class has no
                            // store for them. A false return comes from an end-group tag and ends
                            // this message's loop.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 8 decodes as field 1 with wire type 0, which is why readInt32
                        // follows.
                        case 8: {
                            this.conversationState = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.endReason = input.readInt32();
                            break;
                        }
                        // Tag 26 is field 3 with wire type 2. readString reads the length varint,
                        // then decodes that many bytes as UTF-8.
                        case 26: {
                            this.signallingEndEvent = input.readString();
                            break;
                        }
                        case 34: {
                            this.signallingEndReason = input.readString();
                            break;
                        }
                        // Tag 40 is field 5 as a varint: (5 << 3) | 0.
                        case 40: {
                            this.sipResponseCode = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Emits fields 1 to 5 in ascending order, under the same conditions as
             * computeSerializedSize. The parser above accepts fields in any order, so the order
             * here matters only for byte-identical output.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationState);
                output.writeInt32(2, this.endReason);
                if (this.signallingEndEvent != null) {
                    output.writeString(3, this.signallingEndEvent);
                }
                if (this.signallingEndReason != null) {
                    output.writeString(4, this.signallingEndReason);
                }
                output.writeInt32(5, this.sipResponseCode);
                // MessageNano.writeTo writes nothing, so this call adds no bytes; it keeps the
                // shape shared by every message class.
                super.writeTo(output);
            }

            /**
             * Builds a fresh instance from a complete byte array. MessageNano.mergeFrom runs
             * mergeFrom on the wrapped bytes, checks that parsing stopped at the end and not on an
             * end-group tag, and reports a truncated or malformed buffer as
             * InvalidProtocolBufferNanoException.
             */
            public static ConversationEndedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConversationEndedEvent(), data);
            }

            /**
             * Reads from a stream already positioned at this message's first tag and stops at the
             * stream's end or its active limit. Unlike the byte-array form, it makes no final
             * end-of-input check.
             */
            public static ConversationEndedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConversationEndedEvent().mergeFrom(input);
            }
        }

        /**
         * Payload carried in WebCallEvents field 4, listing media descriptions from the remote
         * side. The list is its only field and is written as one field-1 record per non-null
         * element.
         */
        public static final class ConversationMediaChangeRequestEvent extends
                MessageNano {

            /**
             * Zero-length array for this type, created lazily by emptyArray() below and reused by
             * every caller afterwards.
             */
            private static volatile ConversationMediaChangeRequestEvent[] _emptyArray;
            /**
             * Uses the same lazy single-instance scheme as the other emptyArray methods, sharing
             * one library-wide lock.
             */
            public static ConversationMediaChangeRequestEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConversationMediaChangeRequestEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Repeated field 1 (tag 10). Merging appends to it, and a null element is allowed in
             * the array but is skipped when sizing and writing.
             */
            public com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[] remoteMediaInfo;

            /**
             * Delegates to clear(), which gives the list a non-null empty value.
             */
            public ConversationMediaChangeRequestEvent() {
                clear();
            }

            /**
             * Points the list at WebCall_MediaInfo's shared empty array instead of null, so a
             * caller can read its length without a null test.
             */
            public ConversationMediaChangeRequestEvent clear() {
                remoteMediaInfo = com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo.emptyArray();
                cachedSize = -1;
                return this;
            }

            /**
             * Each non-null element adds its tag byte, a length varint and its own size. Two
             * elements of 5 bytes each give 2 × (1 + 1 + 5) = 14; an element over 127 bytes needs
             * a 2-byte length varint.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // The null and length tests let the shared empty array skip the loop entirely.
                if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
                    for (int i = 0; i < this.remoteMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo element = this.remoteMediaInfo[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Reads every record of the list, growing the array once per run of consecutive tag-10
             * records rather than once per element.
             */
            @Override
            public ConversationMediaChangeRequestEvent mergeFrom(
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
                        // Tag 10 is field 1, length-delimited. getRepeatedFieldArrayLength counts
                        // the current record plus every tag-10 record directly after it, then
                        // rewinds to the first. Example: 2 existing elements and a run of 3 give
                        // an array of 5, with indexes 0 and 1 copied and 2 to 4 read.
                        case 10: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            // Starting at the current length makes a second run append after the
                            // first instead of overwriting it.
                            int i = this.remoteMediaInfo == null ? 0 : this.remoteMediaInfo.length;
                            com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[] newArray =
                                new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[i + arrayLength];
                            // Copying is skipped for an empty or null list because there is
                            // nothing to keep.
                            if (i != 0) {
                                java.lang.System.arraycopy(this.remoteMediaInfo, 0, newArray, 0, i);
                            }
                            // Each element except the last is followed by readTag, which consumes
                            // the next tag-10 header counted above. In the example, indexes 2 and
                            // 3 do so, while index 4 leaves the following tag for the outer loop.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo();
                                // readMessage reads the length prefix, limits the input to it and
                                // calls the element's mergeFrom; this is why the element sees tag
                                // 0 at its end.
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo();
                            input.readMessage(newArray[i]);
                            // The field is replaced only after every element has been read, so an
                            // exception partway through leaves the previous array in place.
                            this.remoteMediaInfo = newArray;
                            break;
                        }
                    }
                }
            }

            /**
             * Writes one tag-10 record per non-null element in array order, so parsing the output
             * rebuilds the list in the same order, without any nulls.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
                    for (int i = 0; i < this.remoteMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo element = this.remoteMediaInfo[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Parses a complete byte array into a new event. An empty array yields an event whose
             * list is the shared empty array.
             */
            public static ConversationMediaChangeRequestEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConversationMediaChangeRequestEvent(), data);
            }

            /**
             * Parses from a stream that is already positioned. The event is new, so nothing is
             * appended to earlier data.
             */
            public static ConversationMediaChangeRequestEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConversationMediaChangeRequestEvent().mergeFrom(input);
            }
        }

        /**
         * Payload carried in WebCallEvents field 5 after media has changed. It holds hold flags
         * and media lists for the local and the remote side in fields 1 to 4, with each flag
         * placed before its list.
         */
        public static final class ConversationMediaChangedEvent extends
                MessageNano {

            /**
             * Shared zero-length array for this type, filled on the first emptyArray() call.
             */
            private static volatile ConversationMediaChangedEvent[] _emptyArray;
            public static ConversationMediaChangedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConversationMediaChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, tag 8. computeBoolSize counts it as 2 bytes whether it is true or false.
             */
            public boolean localHold;
            /**
             * Repeated field 2, tag 18 ((2 << 3) | 2).
             */
            public com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[] localMediaInfo;
            /**
             * Field 3, tag 24.
             */
            public boolean remoteHold;
            /**
             * Repeated field 4, tag 34. Both lists use the WebCall_MediaInfo element type.
             */
            public com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[] remoteMediaInfo;

            /**
             * Starts from the cleared defaults: both flags false and both lists empty.
             */
            public ConversationMediaChangedEvent() {
                clear();
            }

            /**
             * Both lists get the shared empty array, so neither is null after a reset.
             */
            public ConversationMediaChangedEvent clear() {
                localHold = false;
                localMediaInfo = com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo.emptyArray();
                remoteHold = false;
                remoteMediaInfo = com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo.emptyArray();
                cachedSize = -1;
                return this;
            }

            /**
             * Adds 2 bytes per flag, plus tag, length and body for each list element. With both
             * flags false, one local element of 6 bytes and no remote elements, the size is 2 + 8
             * + 2 = 12.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.localHold);
                // A null element counts as nothing, matching writeTo, which also skips it.
                if (this.localMediaInfo != null && this.localMediaInfo.length > 0) {
                    for (int i = 0; i < this.localMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo element = this.localMediaInfo[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                        }
                    }
                }
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.remoteHold);
                if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
                    for (int i = 0; i < this.remoteMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo element = this.remoteMediaInfo[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Handles two repeated fields with the same count-then-fill pattern. If local and
             * remote records alternate on the wire, each run of equal tags is appended on its own,
             * so each list still keeps its own record order.
             */
            @Override
            public ConversationMediaChangedEvent mergeFrom(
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
                            this.localHold = input.readBool();
                            break;
                        }
                        // Tag 18 begins a run of local entries. A later run after some other field
                        // enters this case again and appends after the earlier entries.
                        case 18: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 18);
                            // A list that a caller set to null counts as empty here, so merging
                            // still works.
                            int i = this.localMediaInfo == null ? 0 : this.localMediaInfo.length;
                            com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[] newArray =
                                new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.localMediaInfo, 0, newArray, 0, i);
                            }
                            // Consumes the repeated tag-18 header between elements. The run length
                            // was fixed by the count above, so no other tag can be swallowed.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo();
                            input.readMessage(newArray[i]);
                            // The list is assigned only after every read succeeds, as with the
                            // other list fields.
                            this.localMediaInfo = newArray;
                            break;
                        }
                        case 24: {
                            this.remoteHold = input.readBool();
                            break;
                        }
                        // Tag 34 starts a run for the remote list, handled exactly like the local
                        // one.
                        case 34: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 34);
                            int i = this.remoteMediaInfo == null ? 0 : this.remoteMediaInfo.length;
                            com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[] newArray =
                                new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.remoteMediaInfo, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo();
                            input.readMessage(newArray[i]);
                            // The remote list is replaced only when the whole run has been read.
                            this.remoteMediaInfo = newArray;
                            break;
                        }
                    }
                }
            }

            /**
             * Writes the local flag, local list, remote flag and remote list, matching field
             * numbers 1 to 4 and the order used for sizing.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeBool(1, this.localHold);
                if (this.localMediaInfo != null && this.localMediaInfo.length > 0) {
                    for (int i = 0; i < this.localMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo element = this.localMediaInfo[i];
                        if (element != null) {
                            output.writeMessage(2, element);
                        }
                    }
                }
                output.writeBool(3, this.remoteHold);
                if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
                    for (int i = 0; i < this.remoteMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo element = this.remoteMediaInfo[i];
                        if (element != null) {
                            output.writeMessage(4, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Parses a full byte array; malformed input surfaces as
             * InvalidProtocolBufferNanoException.
             */
            public static ConversationMediaChangedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConversationMediaChangedEvent(), data);
            }

            /**
             * Stream variant; an IOException from the stream propagates to the caller.
             */
            public static ConversationMediaChangedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConversationMediaChangedEvent().mergeFrom(input);
            }
        }

        /**
         * Payload for WebCallEvents field 6 with no fields of its own. Its presence in the
         * envelope is its whole content, and it encodes to zero bytes. writeTo is inherited from
         * MessageNano, which writes nothing.
         */
        public static final class ConversationStateChangeRequestEvent extends
                MessageNano {

            /**
             * Shared empty array for this field-less type.
             */
            private static volatile ConversationStateChangeRequestEvent[] _emptyArray;
            public static ConversationStateChangeRequestEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConversationStateChangeRequestEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Nothing needs setting up beyond the cleared size cache.
             */
            public ConversationStateChangeRequestEvent() {
                clear();
            }

            /**
             * Only the cached size needs resetting, since there are no fields.
             */
            public ConversationStateChangeRequestEvent clear() {
                cachedSize = -1;
                return this;
            }

            /**
             * The size is just the base value 0, so the envelope spends two bytes on this event:
             * tag 50 ((6 << 3) | 2) and a length of 0.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size;
            }

            /**
             * Every tag falls to the default case, so any content sent under this message is
             * skipped and discarded until the nested limit ends.
             */
            @Override
            public ConversationStateChangeRequestEvent mergeFrom(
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
             * Any byte array that parses cleanly gives an equivalent empty event.
             */
            public static ConversationStateChangeRequestEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConversationStateChangeRequestEvent(), data);
            }

            /**
             * Stream variant; it reads and discards fields up to the end of the input or the
             * limit.
             */
            public static ConversationStateChangeRequestEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConversationStateChangeRequestEvent().mergeFrom(input);
            }
        }

        /**
         * Payload for WebCallEvents field 7, carrying only the conversation's new state as field
         * 1.
         */
        public static final class ConversationStateChangedEvent extends
                MessageNano {

            /**
             * Shared empty array, created lazily.
             */
            private static volatile ConversationStateChangedEvent[] _emptyArray;
            public static ConversationStateChangedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConversationStateChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, tag 8. It is written unconditionally, so the encoded message is never
             * shorter than 2 bytes.
             */
            public int conversationState;

            public ConversationStateChangedEvent() {
                clear();
            }

            /**
             * Resets the state to 0 and invalidates the cached size.
             */
            public ConversationStateChangedEvent clear() {
                conversationState = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * State 0 gives 2 bytes and state 200 gives 3, because a varint holds seven bits per
             * byte and 200 needs two bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationState);
                return size;
            }

            /**
             * There is one known tag. A repeated tag 8 overwrites, so the last state sent is kept.
             */
            @Override
            public ConversationStateChangedEvent mergeFrom(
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
                            this.conversationState = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Emits the state, then the empty base contribution.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationState);
                super.writeTo(output);
            }

            /**
             * Byte-array parser. Two bytes, tag 8 followed by varint 3, give an event with state
             * 3.
             */
            public static ConversationStateChangedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConversationStateChangedEvent(), data);
            }

            /**
             * Stream parser that returns a new event.
             */
            public static ConversationStateChangedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConversationStateChangedEvent().mergeFrom(input);
            }
        }

        /**
         * Payload for WebCallEvents field 8, wrapping one WebCall_ConversationStatistics as field
         * 1.
         */
        public static final class ConversationStatisticsUpdatedEvent extends
                MessageNano {

            /**
             * Shared empty array, built lazily.
             */
            private static volatile ConversationStatisticsUpdatedEvent[] _emptyArray;
            public static ConversationStatisticsUpdatedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConversationStatisticsUpdatedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Optional nested message at field 1 (tag 10). Null means absent, and nothing is
             * written for it.
             */
            public com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics conversationStatistics;

            public ConversationStatisticsUpdatedEvent() {
                clear();
            }

            /**
             * Nulls the statistics instead of creating an empty object, so a cleared event
             * serializes to zero bytes.
             */
            public ConversationStatisticsUpdatedEvent clear() {
                conversationStatistics = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Adds tag, length varint and nested size only when statistics exist.
             * computeMessageSize calls the nested getSerializedSize, which caches the size that
             * writeMessage later emits as the length prefix.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.conversationStatistics != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.conversationStatistics);
                }
                return size;
            }

            @Override
            public ConversationStatisticsUpdatedEvent mergeFrom(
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
                        // Creates the statistics object the first time tag 10 appears and merges
                        // into it afterwards. Two tag-10 records therefore combine, and their
                        // audio and video channel arrays are concatenated.
                        case 10: {
                            if (this.conversationStatistics == null) {
                                this.conversationStatistics = new com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics();
                            }
                            input.readMessage(this.conversationStatistics);
                            break;
                        }
                    }
                }
            }

            /**
             * writeMessage uses the statistics' cached size as its prefix. If the statistics
             * changed after the last size pass, the prefix would not match the body, so serialize
             * through toByteArray or call getSerializedSize first.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.conversationStatistics != null) {
                    output.writeMessage(1, this.conversationStatistics);
                }
                super.writeTo(output);
            }

            /**
             * Parses a whole byte array; if field 1 is missing, statistics stays null.
             */
            public static ConversationStatisticsUpdatedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConversationStatisticsUpdatedEvent(), data);
            }

            /**
             * Stream variant of the parser.
             */
            public static ConversationStatisticsUpdatedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConversationStatisticsUpdatedEvent().mergeFrom(input);
            }
        }

        /**
         * Payload for WebCallEvents field 9 describing a new conversation: state and type, local
         * and remote media lists, and the remote address and display name.
         */
        public static final class NewConversationEvent extends
                MessageNano {

            /**
             * Shared empty array for this type.
             */
            private static volatile NewConversationEvent[] _emptyArray;
            public static NewConversationEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NewConversationEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Fields 1 and 2 (tags 8 and 16) are int32 values sent unconditionally.
             */
            public int conversationState;
            public int conversationType;
            /**
             * Repeated field 3 (tag 26).
             */
            public com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[] localMediaInfo;
            /**
             * Field 4 (tag 34); it is left out of the output only when null.
             */
            public String remoteAddress;
            /**
             * Field 5 (tag 42); it follows the same null rule as the address.
             */
            public String remoteDisplayName;
            /**
             * Repeated field 6 (tag 50). The two strings separate it from the local list in field
             * order.
             */
            public com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[] remoteMediaInfo;

            public NewConversationEvent() {
                clear();
            }

            /**
             * Gives the strings non-null defaults and both lists the shared empty array, so
             * readers need no null checks after a reset.
             */
            public NewConversationEvent clear() {
                conversationState = 0;
                conversationType = 0;
                localMediaInfo = com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo.emptyArray();
                remoteAddress = "";
                remoteDisplayName = "";
                remoteMediaInfo = com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo.emptyArray();
                cachedSize = -1;
                return this;
            }

            /**
             * Example: state 1, type 2, no media, a 10-byte address and a 4-byte name give 2 + 2 +
             * 0 + 12 + 6 + 0 = 22 bytes. Each string costs a tag byte and a length byte on top of
             * its UTF-8 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationState);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.conversationType);
                // The local list is counted per element under field 3, with one tag byte each.
                if (this.localMediaInfo != null && this.localMediaInfo.length > 0) {
                    for (int i = 0; i < this.localMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo element = this.localMediaInfo[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                        }
                    }
                }
                if (this.remoteAddress != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.remoteAddress);
                }
                if (this.remoteDisplayName != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(5, this.remoteDisplayName);
                }
                // The remote list is counted the same way under field 6.
                if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
                    for (int i = 0; i < this.remoteMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo element = this.remoteMediaInfo[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(6, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Reads six fields: two ints, two strings and two lists that grow by runs of equal
             * tags.
             */
            @Override
            public NewConversationEvent mergeFrom(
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
                            this.conversationState = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.conversationType = input.readInt32();
                            break;
                        }
                        // Tag 26 counts a run of local entries and appends them after any already
                        // held.
                        case 26: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 26);
                            int i = this.localMediaInfo == null ? 0 : this.localMediaInfo.length;
                            com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[] newArray =
                                new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.localMediaInfo, 0, newArray, 0, i);
                            }
                            // Consumes the next tag-26 header between elements, never going beyond
                            // the counted run.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo();
                            input.readMessage(newArray[i]);
                            // The local list is replaced only once the run has been read in full.
                            this.localMediaInfo = newArray;
                            break;
                        }
                        case 34: {
                            // Tag 34: a later address record replaces the earlier one.
                            this.remoteAddress = input.readString();
                            break;
                        }
                        case 42: {
                            this.remoteDisplayName = input.readString();
                            break;
                        }
                        // Tag 50 starts a run for the remote list. The run ends at the first
                        // different tag, which the inner readTag calls never reach because the
                        // count stopped there.
                        case 50: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 50);
                            int i = this.remoteMediaInfo == null ? 0 : this.remoteMediaInfo.length;
                            com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[] newArray =
                                new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.remoteMediaInfo, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo();
                            input.readMessage(newArray[i]);
                            // The remote list is assigned after its last element is read.
                            this.remoteMediaInfo = newArray;
                            break;
                        }
                    }
                }
            }

            /**
             * Writes fields 1 to 6 in order, under the same conditions as computeSerializedSize.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationState);
                output.writeInt32(2, this.conversationType);
                if (this.localMediaInfo != null && this.localMediaInfo.length > 0) {
                    for (int i = 0; i < this.localMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo element = this.localMediaInfo[i];
                        if (element != null) {
                            output.writeMessage(3, element);
                        }
                    }
                }
                if (this.remoteAddress != null) {
                    output.writeString(4, this.remoteAddress);
                }
                if (this.remoteDisplayName != null) {
                    output.writeString(5, this.remoteDisplayName);
                }
                if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
                    for (int i = 0; i < this.remoteMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo element = this.remoteMediaInfo[i];
                        if (element != null) {
                            output.writeMessage(6, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parser with a final end-of-input check.
             */
            public static NewConversationEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new NewConversationEvent(), data);
            }

            /**
             * Stream parser; input errors propagate as IOException.
             */
            public static NewConversationEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new NewConversationEvent().mergeFrom(input);
            }
        }

        /**
         * Payload for WebCallEvents field 10, carrying one target address string as field 1.
         */
        public static final class RedirectRequestEvent extends
                MessageNano {

            /**
             * Shared empty array.
             */
            private static volatile RedirectRequestEvent[] _emptyArray;
            public static RedirectRequestEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RedirectRequestEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1 (tag 10); written whenever the reference is non-null.
             */
            public String targetAddress;

            public RedirectRequestEvent() {
                clear();
            }

            /**
             * Restores the non-null default address and clears the cached size.
             */
            public RedirectRequestEvent clear() {
                targetAddress = "";
                cachedSize = -1;
                return this;
            }

            /**
             * A 20-byte UTF-8 address adds 1 + 1 + 20 = 22 bytes. An address over 127 bytes needs
             * a 2-byte length varint, which adds one more byte.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.targetAddress != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.targetAddress);
                }
                return size;
            }

            /**
             * A second tag-10 record replaces the first address rather than appending to it.
             */
            @Override
            public RedirectRequestEvent mergeFrom(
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
                            this.targetAddress = input.readString();
                            break;
                        }
                    }
                }
            }

            /**
             * Writes the address, then nothing from the base class.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.targetAddress != null) {
                    output.writeString(1, this.targetAddress);
                }
                super.writeTo(output);
            }

            /**
             * Parses a whole buffer into a new request.
             */
            public static RedirectRequestEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RedirectRequestEvent(), data);
            }

            /**
             * Stream variant of the parser.
             */
            public static RedirectRequestEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RedirectRequestEvent().mergeFrom(input);
            }
        }

        /**
         * Payload for WebCallEvents field 11. It has the same shape as RedirectRequestEvent but is
         * a separate class, so the envelope field it arrives in tells the two requests apart.
         */
        public static final class TargetChangeRequestEvent extends
                MessageNano {

            /**
             * Shared empty array.
             */
            private static volatile TargetChangeRequestEvent[] _emptyArray;
            public static TargetChangeRequestEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TargetChangeRequestEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1 (tag 10). It uses the same number as RedirectRequestEvent's field, which is
             * allowed because each message has its own field-number space.
             */
            public String targetAddress;

            public TargetChangeRequestEvent() {
                clear();
            }

            /**
             * Sets the address back to its non-null default.
             */
            public TargetChangeRequestEvent clear() {
                targetAddress = "";
                cachedSize = -1;
                return this;
            }

            /**
             * The size is zero when the address is null; otherwise it is the tag, the length
             * varint and the UTF-8 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.targetAddress != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.targetAddress);
                }
                return size;
            }

            /**
             * Tag 10 overwrites the address; every other tag is skipped.
             */
            @Override
            public TargetChangeRequestEvent mergeFrom(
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
                            this.targetAddress = input.readString();
                            break;
                        }
                    }
                }
            }

            /**
             * Emits the address only when it is non-null, mirroring the size calculation.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.targetAddress != null) {
                    output.writeString(1, this.targetAddress);
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parser.
             */
            public static TargetChangeRequestEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TargetChangeRequestEvent(), data);
            }

            /**
             * Stream parser.
             */
            public static TargetChangeRequestEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TargetChangeRequestEvent().mergeFrom(input);
            }
        }

        /**
         * Payload for WebCallEvents field 12 reporting transfer progress as two int32 fields, the
         * progress event type and a SIP response code. Both are written every time.
         */
        public static final class TransferProgressEvent extends
                MessageNano {

            /**
             * Shared empty array.
             */
            private static volatile TransferProgressEvent[] _emptyArray;
            public static TransferProgressEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TransferProgressEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1 (tag 8).
             */
            public int progressEventType;
            /**
             * Field 2 (tag 16); stored as read, with no range check.
             */
            public int sipResponseCode;

            public TransferProgressEvent() {
                clear();
            }

            /**
             * Resets both ints to 0.
             */
            public TransferProgressEvent clear() {
                progressEventType = 0;
                sipResponseCode = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * The size is at least 4 bytes: two fields, each with a tag byte and a one-byte zero.
             * A negative value in either field raises that field's share to 11 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.progressEventType);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.sipResponseCode);
                return size;
            }

            /**
             * There are two known tags; repeated records overwrite earlier values.
             */
            @Override
            public TransferProgressEvent mergeFrom(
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
                            this.progressEventType = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.sipResponseCode = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Writes both ints unconditionally, in field order.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.progressEventType);
                output.writeInt32(2, this.sipResponseCode);
                super.writeTo(output);
            }

            /**
             * Byte-array parser.
             */
            public static TransferProgressEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TransferProgressEvent(), data);
            }

            /**
             * Stream parser.
             */
            public static TransferProgressEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TransferProgressEvent().mergeFrom(input);
            }
        }

        /**
         * Payload for WebCallEvents field 13 naming the transfer target by address, conversation
         * number and display name, as fields 1 to 3.
         */
        public static final class TransferRequestEvent extends
                MessageNano {

            /**
             * Shared empty array.
             */
            private static volatile TransferRequestEvent[] _emptyArray;
            public static TransferRequestEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TransferRequestEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1 (tag 10), a string.
             */
            public String transferTargetAddress;
            /**
             * Field 2 (tag 16), an int32 written even when zero.
             */
            public int transferTargetConversation;
            /**
             * Field 3 (tag 26), a string.
             */
            public String transferTargetDisplayName;

            public TransferRequestEvent() {
                clear();
            }

            /**
             * The strings get non-null defaults and the int gets 0.
             */
            public TransferRequestEvent clear() {
                transferTargetAddress = "";
                transferTargetConversation = 0;
                transferTargetDisplayName = "";
                cachedSize = -1;
                return this;
            }

            /**
             * Example: a 12-byte address, conversation 7 and a 5-byte name give 14 + 2 + 7 = 23
             * bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.transferTargetAddress != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.transferTargetAddress);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.transferTargetConversation);
                if (this.transferTargetDisplayName != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.transferTargetDisplayName);
                }
                return size;
            }

            /**
             * Tag 16 falls between the two string tags, so the int sits between the strings in
             * field order; the parser accepts all three in any order.
             */
            @Override
            public TransferRequestEvent mergeFrom(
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
                            this.transferTargetAddress = input.readString();
                            break;
                        }
                        case 16: {
                            this.transferTargetConversation = input.readInt32();
                            break;
                        }
                        case 26: {
                            this.transferTargetDisplayName = input.readString();
                            break;
                        }
                    }
                }
            }

            /**
             * Writes the address, conversation number and display name in field order.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.transferTargetAddress != null) {
                    output.writeString(1, this.transferTargetAddress);
                }
                output.writeInt32(2, this.transferTargetConversation);
                if (this.transferTargetDisplayName != null) {
                    output.writeString(3, this.transferTargetDisplayName);
                }
                super.writeTo(output);
            }

            /**
             * Byte-array parser.
             */
            public static TransferRequestEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TransferRequestEvent(), data);
            }

            /**
             * Stream parser.
             */
            public static TransferRequestEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TransferRequestEvent().mergeFrom(input);
            }
        }

        /**
         * Shared empty array of envelopes.
         */
        private static volatile WebCallEvents[] _emptyArray;
        /**
         * Uses the same double-checked lazy creation as the nested classes' emptyArray methods.
         */
        public static WebCallEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebCallEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1 (tag 8); sent even when zero.
         */
        public int phoneHandle;
        /**
         * Field 2 (tag 16).
         */
        public int webCallHandle;
        /**
         * Event fields 3 to 13 follow in the declared order; each is null when that event is
         * absent.
         */
        public com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationEndedEvent conversationEndedEvent;
        public com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationMediaChangeRequestEvent conversationMediaChangeRequestEvent;
        public com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationMediaChangedEvent conversationMediaChangedEvent;
        public com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationStateChangeRequestEvent conversationStateChangeRequestEvent;
        public com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationStateChangedEvent conversationStateChangedEvent;
        public com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationStatisticsUpdatedEvent conversationStatisticsUpdatedEvent;
        public com.rendator.sdk.pb.nano.Webcall.WebCallEvents.NewConversationEvent newConversationEvent;
        public com.rendator.sdk.pb.nano.Webcall.WebCallEvents.RedirectRequestEvent redirectRequestEvent;
        public com.rendator.sdk.pb.nano.Webcall.WebCallEvents.TargetChangeRequestEvent targetChangeRequestEvent;
        public com.rendator.sdk.pb.nano.Webcall.WebCallEvents.TransferProgressEvent transferProgressEvent;
        public com.rendator.sdk.pb.nano.Webcall.WebCallEvents.TransferRequestEvent transferRequestEvent;

        /**
         * Starts with both handles at 0 and every event null.
         */
        public WebCallEvents() {
            clear();
        }

        /**
         * Nulls every event so that a reused envelope cannot carry over an event from an earlier
         * message.
         */
        public WebCallEvents clear() {
            phoneHandle = 0;
            webCallHandle = 0;
            conversationEndedEvent = null;
            conversationMediaChangeRequestEvent = null;
            conversationMediaChangedEvent = null;
            conversationStateChangeRequestEvent = null;
            conversationStateChangedEvent = null;
            conversationStatisticsUpdatedEvent = null;
            newConversationEvent = null;
            redirectRequestEvent = null;
            targetChangeRequestEvent = null;
            transferProgressEvent = null;
            transferRequestEvent = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Sums the two handles and one length-delimited record per non-null event. With handles 1
         * and 2 and only a ConversationStateChangedEvent of state 3, the total is 2 + 2 + (1 + 1 +
         * 2) = 8 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.webCallHandle);
            // Each event check here matches the condition in writeTo, so an absent event costs
            // nothing.
            if (this.conversationEndedEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.conversationEndedEvent);
            }
            if (this.conversationMediaChangeRequestEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.conversationMediaChangeRequestEvent);
            }
            if (this.conversationMediaChangedEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.conversationMediaChangedEvent);
            }
            if (this.conversationStateChangeRequestEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.conversationStateChangeRequestEvent);
            }
            if (this.conversationStateChangedEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.conversationStateChangedEvent);
            }
            if (this.conversationStatisticsUpdatedEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.conversationStatisticsUpdatedEvent);
            }
            if (this.newConversationEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.newConversationEvent);
            }
            if (this.redirectRequestEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, this.redirectRequestEvent);
            }
            if (this.targetChangeRequestEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11, this.targetChangeRequestEvent);
            }
            if (this.transferProgressEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(12, this.transferProgressEvent);
            }
            if (this.transferRequestEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(13, this.transferRequestEvent);
            }
            return size;
        }

        /**
         * Event tags run from 26 to 106 in steps of 8, one per field 3 to 13, all with wire type
         * 2; for example, field 13 gives (13 << 3) | 2 = 106.
         */
        @Override
        public WebCallEvents mergeFrom(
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
                        this.webCallHandle = input.readInt32();
                        break;
                    }
                    // Creates the event the first time its tag appears and merges into it
                    // afterwards, so two records for the same field combine instead of replacing
                    // each other.
                    case 26: {
                        if (this.conversationEndedEvent == null) {
                            this.conversationEndedEvent = new com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationEndedEvent();
                        }
                        input.readMessage(this.conversationEndedEvent);
                        break;
                    }
                    case 34: {
                        if (this.conversationMediaChangeRequestEvent == null) {
                            this.conversationMediaChangeRequestEvent = new com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationMediaChangeRequestEvent();
                        }
                        input.readMessage(this.conversationMediaChangeRequestEvent);
                        break;
                    }
                    case 42: {
                        if (this.conversationMediaChangedEvent == null) {
                            this.conversationMediaChangedEvent = new com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationMediaChangedEvent();
                        }
                        input.readMessage(this.conversationMediaChangedEvent);
                        break;
                    }
                    case 50: {
                        if (this.conversationStateChangeRequestEvent == null) {
                            this.conversationStateChangeRequestEvent = new com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationStateChangeRequestEvent();
                        }
                        input.readMessage(this.conversationStateChangeRequestEvent);
                        break;
                    }
                    case 58: {
                        if (this.conversationStateChangedEvent == null) {
                            this.conversationStateChangedEvent = new com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationStateChangedEvent();
                        }
                        input.readMessage(this.conversationStateChangedEvent);
                        break;
                    }
                    // Tag 66 is field 8. Merging a second statistics record concatenates the
                    // channel lists inside the existing event.
                    case 66: {
                        if (this.conversationStatisticsUpdatedEvent == null) {
                            this.conversationStatisticsUpdatedEvent = new com.rendator.sdk.pb.nano.Webcall.WebCallEvents.ConversationStatisticsUpdatedEvent();
                        }
                        input.readMessage(this.conversationStatisticsUpdatedEvent);
                        break;
                    }
                    // Tag 74 is field 9. A repeated record appends media entries to the existing
                    // event's lists.
                    case 74: {
                        if (this.newConversationEvent == null) {
                            this.newConversationEvent = new com.rendator.sdk.pb.nano.Webcall.WebCallEvents.NewConversationEvent();
                        }
                        input.readMessage(this.newConversationEvent);
                        break;
                    }
                    case 82: {
                        if (this.redirectRequestEvent == null) {
                            this.redirectRequestEvent = new com.rendator.sdk.pb.nano.Webcall.WebCallEvents.RedirectRequestEvent();
                        }
                        input.readMessage(this.redirectRequestEvent);
                        break;
                    }
                    case 90: {
                        if (this.targetChangeRequestEvent == null) {
                            this.targetChangeRequestEvent = new com.rendator.sdk.pb.nano.Webcall.WebCallEvents.TargetChangeRequestEvent();
                        }
                        input.readMessage(this.targetChangeRequestEvent);
                        break;
                    }
                    case 98: {
                        if (this.transferProgressEvent == null) {
                            this.transferProgressEvent = new com.rendator.sdk.pb.nano.Webcall.WebCallEvents.TransferProgressEvent();
                        }
                        input.readMessage(this.transferProgressEvent);
                        break;
                    }
                    case 106: {
                        if (this.transferRequestEvent == null) {
                            this.transferRequestEvent = new com.rendator.sdk.pb.nano.Webcall.WebCallEvents.TransferRequestEvent();
                        }
                        input.readMessage(this.transferRequestEvent);
                        break;
                    }
                }
            }
        }

        /**
         * Writes both handles, then every non-null event in field order, so parsing the result
         * yields the same set of non-null events.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.webCallHandle);
            if (this.conversationEndedEvent != null) {
                output.writeMessage(3, this.conversationEndedEvent);
            }
            if (this.conversationMediaChangeRequestEvent != null) {
                output.writeMessage(4, this.conversationMediaChangeRequestEvent);
            }
            if (this.conversationMediaChangedEvent != null) {
                output.writeMessage(5, this.conversationMediaChangedEvent);
            }
            if (this.conversationStateChangeRequestEvent != null) {
                output.writeMessage(6, this.conversationStateChangeRequestEvent);
            }
            if (this.conversationStateChangedEvent != null) {
                output.writeMessage(7, this.conversationStateChangedEvent);
            }
            if (this.conversationStatisticsUpdatedEvent != null) {
                output.writeMessage(8, this.conversationStatisticsUpdatedEvent);
            }
            if (this.newConversationEvent != null) {
                output.writeMessage(9, this.newConversationEvent);
            }
            if (this.redirectRequestEvent != null) {
                output.writeMessage(10, this.redirectRequestEvent);
            }
            if (this.targetChangeRequestEvent != null) {
                output.writeMessage(11, this.targetChangeRequestEvent);
            }
            if (this.transferProgressEvent != null) {
                output.writeMessage(12, this.transferProgressEvent);
            }
            if (this.transferRequestEvent != null) {
                output.writeMessage(13, this.transferRequestEvent);
            }
            // Adds nothing, because MessageNano.writeTo is empty.
            super.writeTo(output);
        }

        /**
         * Parses one whole envelope from a byte array.
         */
        public static WebCallEvents parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebCallEvents(), data);
        }

        /**
         * Stream parser for an envelope.
         */
        public static WebCallEvents parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new WebCallEvents().mergeFrom(input);
        }
    }

    /**
     * Snapshot of one web call in ten fields: state, type and end reason, both hold flags, both
     * media lists, the remote party's address and name, and optional statistics. It reuses the
     * types that the events carry.
     */
    public static final class WebCallState extends
            MessageNano {

        /**
         * Shared empty array.
         */
        private static volatile WebCallState[] _emptyArray;
        public static WebCallState[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebCallState[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields 1 to 3 (tags 8, 16 and 24) are int32 values sent unconditionally.
         */
        public int conversationState;
        public int conversationType;
        public int endReason;
        /**
         * Field 4 (tag 32), a bool.
         */
        public boolean localHold;
        /**
         * Repeated field 5 (tag 42).
         */
        public com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[] localMediaInfo;
        /**
         * Fields 6 and 7 (tags 50 and 58) are strings that are left out only when null.
         */
        public String remoteAddress;
        public String remoteDisplayName;
        /**
         * Field 8 (tag 64), a bool.
         */
        public boolean remoteHold;
        /**
         * Repeated field 9 (tag 74).
         */
        public com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[] remoteMediaInfo;
        /**
         * Optional field 10 (tag 82); null means no statistics are present.
         */
        public com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics statistics;

        public WebCallState() {
            clear();
        }

        /**
         * The lists become the shared empty array while statistics becomes null, so missing
         * statistics show as null and missing media as length 0.
         */
        public WebCallState clear() {
            conversationState = 0;
            conversationType = 0;
            endReason = 0;
            localHold = false;
            localMediaInfo = com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo.emptyArray();
            remoteAddress = "";
            remoteDisplayName = "";
            remoteHold = false;
            remoteMediaInfo = com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo.emptyArray();
            statistics = null;
            cachedSize = -1;
            return this;
        }

        /**
         * With all ints and flags at their defaults, empty lists, a 5-byte address, a 5-byte name
         * and no statistics, the size is 3 × 2 + 2 + 7 + 7 + 2 = 24 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.conversationState);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.conversationType);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.endReason);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(4, this.localHold);
            if (this.localMediaInfo != null && this.localMediaInfo.length > 0) {
                for (int i = 0; i < this.localMediaInfo.length; i++) {
                    com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo element = this.localMediaInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(5, element);
                    }
                }
            }
            if (this.remoteAddress != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.remoteAddress);
            }
            if (this.remoteDisplayName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.remoteDisplayName);
            }
            size += CodedOutputByteBufferNano
                    .computeBoolSize(8, this.remoteHold);
            if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
                for (int i = 0; i < this.remoteMediaInfo.length; i++) {
                    com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo element = this.remoteMediaInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(9, element);
                    }
                }
            }
            // Statistics add a tag, a length varint and the nested size only when present.
            if (this.statistics != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, this.statistics);
            }
            return size;
        }

        /**
         * Reads ten fields. Tags 42 and 74 start runs for the media lists, and tag 82 merges into
         * the nested statistics.
         */
        @Override
        public WebCallState mergeFrom(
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
                        this.conversationState = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.conversationType = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.endReason = input.readInt32();
                        break;
                    }
                    // Tag 32 is field 4 as a varint; readBool treats any nonzero value as true.
                    case 32: {
                        this.localHold = input.readBool();
                        break;
                    }
                    // Counts the run of tag-42 local entries and appends them after the existing
                    // ones.
                    case 42: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 42);
                        int i = this.localMediaInfo == null ? 0 : this.localMediaInfo.length;
                        com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[] newArray =
                            new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.localMediaInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo();
                        input.readMessage(newArray[i]);
                        // The local list is replaced after the whole run reads without error.
                        this.localMediaInfo = newArray;
                        break;
                    }
                    case 50: {
                        this.remoteAddress = input.readString();
                        break;
                    }
                    case 58: {
                        this.remoteDisplayName = input.readString();
                        break;
                    }
                    // Tag 64 is field 8, the remote hold flag.
                    case 64: {
                        this.remoteHold = input.readBool();
                        break;
                    }
                    // Tag 74 starts a run for the remote list, using the same growth pattern.
                    case 74: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 74);
                        int i = this.remoteMediaInfo == null ? 0 : this.remoteMediaInfo.length;
                        com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[] newArray =
                            new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.remoteMediaInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo();
                        input.readMessage(newArray[i]);
                        // The remote list is replaced after the run completes.
                        this.remoteMediaInfo = newArray;
                        break;
                    }
                    // Tag 82 is (10 << 3) | 2. The statistics object is created once, and later
                    // records merge into it, concatenating channel lists.
                    case 82: {
                        if (this.statistics == null) {
                            this.statistics = new com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics();
                        }
                        input.readMessage(this.statistics);
                        break;
                    }
                }
            }
        }

        /**
         * Writes fields 1 to 10 in order, under the same conditions counted in
         * computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.conversationState);
            output.writeInt32(2, this.conversationType);
            output.writeInt32(3, this.endReason);
            output.writeBool(4, this.localHold);
            if (this.localMediaInfo != null && this.localMediaInfo.length > 0) {
                for (int i = 0; i < this.localMediaInfo.length; i++) {
                    com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo element = this.localMediaInfo[i];
                    if (element != null) {
                        output.writeMessage(5, element);
                    }
                }
            }
            if (this.remoteAddress != null) {
                output.writeString(6, this.remoteAddress);
            }
            if (this.remoteDisplayName != null) {
                output.writeString(7, this.remoteDisplayName);
            }
            output.writeBool(8, this.remoteHold);
            if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
                for (int i = 0; i < this.remoteMediaInfo.length; i++) {
                    com.rendator.sdk.pb.nano.Webcall.WebCall_MediaInfo element = this.remoteMediaInfo[i];
                    if (element != null) {
                        output.writeMessage(9, element);
                    }
                }
            }
            if (this.statistics != null) {
                output.writeMessage(10, this.statistics);
            }
            super.writeTo(output);
        }

        /**
         * Parses a complete snapshot from bytes.
         */
        public static WebCallState parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebCallState(), data);
        }

        /**
         * Stream variant for a snapshot.
         */
        public static WebCallState parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new WebCallState().mergeFrom(input);
        }
    }

    /**
     * One audio codec description in six fields: five int32 values around the plname string at
     * field 4. The ints are always written.
     */
    public static final class WebCall_AudioCodec extends
            MessageNano {

        /**
         * Shared empty array.
         */
        private static volatile WebCall_AudioCodec[] _emptyArray;
        public static WebCall_AudioCodec[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebCall_AudioCodec[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields 1 to 3 (tags 8, 16 and 24), all int32.
         */
        public int channels;
        public int pacsize;
        public int plfreq;
        /**
         * Field 4 (tag 34), the only string; null leaves it out.
         */
        public String plname;
        /**
         * Fields 5 and 6 (tags 40 and 48).
         */
        public int pltype;
        public int rate;

        public WebCall_AudioCodec() {
            clear();
        }

        /**
         * Sets the ints to 0 and plname to a non-null default.
         */
        public WebCall_AudioCodec clear() {
            channels = 0;
            pacsize = 0;
            plfreq = 0;
            plname = "";
            pltype = 0;
            rate = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * With all ints zero and a 4-byte plname, the size is 5 × 2 + (1 + 1 + 4) = 16 bytes. A
         * value of 48000 in any int field takes 3 varint bytes, adding two.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.channels);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.pacsize);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.plfreq);
            if (this.plname != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.plname);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, this.pltype);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, this.rate);
            return size;
        }

        /**
         * There are six known tags. Each overwrites its field, so repeated records keep the last
         * value.
         */
        @Override
        public WebCall_AudioCodec mergeFrom(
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
                        this.channels = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.pacsize = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.plfreq = input.readInt32();
                        break;
                    }
                    // Tag 34 is (4 << 3) | 2, the string field.
                    case 34: {
                        this.plname = input.readString();
                        break;
                    }
                    case 40: {
                        this.pltype = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.rate = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Writes the six fields in order, skipping plname only when it is null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.channels);
            output.writeInt32(2, this.pacsize);
            output.writeInt32(3, this.plfreq);
            if (this.plname != null) {
                output.writeString(4, this.plname);
            }
            output.writeInt32(5, this.pltype);
            output.writeInt32(6, this.rate);
            super.writeTo(output);
        }

        /**
         * Byte-array parser.
         */
        public static WebCall_AudioCodec parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebCall_AudioCodec(), data);
        }

        /**
         * Stream parser that returns a new codec.
         */
        public static WebCall_AudioCodec parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new WebCall_AudioCodec().mergeFrom(input);
        }
    }

    /**
     * Per-channel statistics for a conversation: an AudioStatistics list at field 1 and a
     * VideoStatistics list at field 2, with one entry per channel.
     */
    public static final class WebCall_ConversationStatistics extends
            MessageNano {

        /**
         * Counters for one audio channel in 13 fields. The codec in use is the only nested
         * message, at field 4, and each int32 counter is sent even when zero.
         */
        public static final class AudioStatistics extends
                MessageNano {

            /**
             * Shared empty array; the outer class's clear() also uses it for its audio list.
             */
            private static volatile AudioStatistics[] _emptyArray;
            public static AudioStatistics[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AudioStatistics[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Fields 1 to 3 (tags 8, 16 and 24). The byte counts are int32, so they hold values up
             * to 2147483647.
             */
            public int averageJitterMs;
            public int bytesReceived;
            public int bytesSent;
            /**
             * Field 4 (tag 34); null when no codec is attached.
             */
            public com.rendator.sdk.pb.nano.Webcall.WebCall_AudioCodec codec;
            /**
             * Fields 5 to 13 (tags 40 to 104, in steps of 8) are plain int32 counters.
             */
            public int cumulativeLost;
            public int discardedPackets;
            public int extendedMax;
            public int fractionLost;
            public int jitterSamples;
            public int maxJitterMs;
            public int packetsReceived;
            public int packetsSent;
            public int rttMs;

            public AudioStatistics() {
                clear();
            }

            /**
             * Zeroes every counter and drops the codec.
             */
            public AudioStatistics clear() {
                averageJitterMs = 0;
                bytesReceived = 0;
                bytesSent = 0;
                codec = null;
                cumulativeLost = 0;
                discardedPackets = 0;
                extendedMax = 0;
                fractionLost = 0;
                jitterSamples = 0;
                maxJitterMs = 0;
                packetsReceived = 0;
                packetsSent = 0;
                rttMs = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * With the codec null and every counter zero, the size is 12 × 2 = 24 bytes. Each
             * counter between 128 and 16383 adds one more byte.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.averageJitterMs);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.bytesReceived);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.bytesSent);
                // The codec adds a tag, a length varint and its own size only when present.
                if (this.codec != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(4, this.codec);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.cumulativeLost);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.discardedPackets);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, this.extendedMax);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, this.fractionLost);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(9, this.jitterSamples);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(10, this.maxJitterMs);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(11, this.packetsReceived);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(12, this.packetsSent);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(13, this.rttMs);
                return size;
            }

            /**
             * There are thirteen known tags; the counters overwrite and the codec merges.
             */
            @Override
            public AudioStatistics mergeFrom(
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
                            this.averageJitterMs = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.bytesReceived = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.bytesSent = input.readInt32();
                            break;
                        }
                        // Tag 34 merges into an existing codec, so a later codec record updates
                        // only the fields it carries.
                        case 34: {
                            if (this.codec == null) {
                                this.codec = new com.rendator.sdk.pb.nano.Webcall.WebCall_AudioCodec();
                            }
                            input.readMessage(this.codec);
                            break;
                        }
                        case 40: {
                            this.cumulativeLost = input.readInt32();
                            break;
                        }
                        case 48: {
                            this.discardedPackets = input.readInt32();
                            break;
                        }
                        case 56: {
                            this.extendedMax = input.readInt32();
                            break;
                        }
                        case 64: {
                            this.fractionLost = input.readInt32();
                            break;
                        }
                        case 72: {
                            this.jitterSamples = input.readInt32();
                            break;
                        }
                        case 80: {
                            this.maxJitterMs = input.readInt32();
                            break;
                        }
                        case 88: {
                            this.packetsReceived = input.readInt32();
                            break;
                        }
                        case 96: {
                            this.packetsSent = input.readInt32();
                            break;
                        }
                        // Tag 104 is field 13, (13 << 3) | 0, which still fits in a one-byte tag.
                        case 104: {
                            this.rttMs = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Writes the 13 fields in order, the codec only when non-null.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.averageJitterMs);
                output.writeInt32(2, this.bytesReceived);
                output.writeInt32(3, this.bytesSent);
                if (this.codec != null) {
                    output.writeMessage(4, this.codec);
                }
                output.writeInt32(5, this.cumulativeLost);
                output.writeInt32(6, this.discardedPackets);
                output.writeInt32(7, this.extendedMax);
                output.writeInt32(8, this.fractionLost);
                output.writeInt32(9, this.jitterSamples);
                output.writeInt32(10, this.maxJitterMs);
                output.writeInt32(11, this.packetsReceived);
                output.writeInt32(12, this.packetsSent);
                output.writeInt32(13, this.rttMs);
                super.writeTo(output);
            }

            /**
             * Byte-array parser.
             */
            public static AudioStatistics parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AudioStatistics(), data);
            }

            /**
             * Stream parser.
             */
            public static AudioStatistics parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AudioStatistics().mergeFrom(input);
            }
        }

        /**
         * Counters for one video channel in 19 fields, with a nested video codec at field 3. The
         * fields prefixed in and out come in matching groups.
         */
        public static final class VideoStatistics extends
                MessageNano {

            /**
             * Shared empty array; the outer class's clear() uses it for its video list.
             */
            private static volatile VideoStatistics[] _emptyArray;
            public static VideoStatistics[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new VideoStatistics[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Fields 1 and 2 (tags 8 and 16).
             */
            public int bytesReceived;
            public int bytesSent;
            /**
             * Field 3 (tag 26); null when absent.
             */
            public com.rendator.sdk.pb.nano.Webcall.WebCall_VideoCodec codec;
            /**
             * Fields 4 to 15 (tags 32 to 120) keep one-byte tags.
             */
            public int fecBitrateSent;
            public int inCumulativeLost;
            public int inExtendedMax;
            public int inFractionLost;
            public int inJitter;
            public int inRttMms;
            public int nackBitrateSent;
            public int outCumulativeLost;
            public int outExtendedMax;
            public int outFractionLost;
            public int outJitter;
            public int outRttMms;
            /**
             * Fields 16 to 19 use tags 128 to 152. These exceed 127 and so take two varint bytes,
             * making each of these fields cost at least 3 bytes on the wire.
             */
            public int packetsReceived;
            public int packetsSent;
            public int totalBitrateSent;
            public int videoBitrateSent;

            public VideoStatistics() {
                clear();
            }

            /**
             * Zeroes all 18 counters and drops the codec.
             */
            public VideoStatistics clear() {
                bytesReceived = 0;
                bytesSent = 0;
                codec = null;
                fecBitrateSent = 0;
                inCumulativeLost = 0;
                inExtendedMax = 0;
                inFractionLost = 0;
                inJitter = 0;
                inRttMms = 0;
                nackBitrateSent = 0;
                outCumulativeLost = 0;
                outExtendedMax = 0;
                outFractionLost = 0;
                outJitter = 0;
                outRttMms = 0;
                packetsReceived = 0;
                packetsSent = 0;
                totalBitrateSent = 0;
                videoBitrateSent = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * With all counters zero and no codec, the size is 14 fields at 2 bytes plus 4 fields
             * at 3 bytes, which is 40 bytes. computeInt32Size accounts for the longer tags on its
             * own.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.bytesReceived);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.bytesSent);
                // The codec is counted only when present, matching writeTo.
                if (this.codec != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(3, this.codec);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.fecBitrateSent);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.inCumulativeLost);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.inExtendedMax);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, this.inFractionLost);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, this.inJitter);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(9, this.inRttMms);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(10, this.nackBitrateSent);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(11, this.outCumulativeLost);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(12, this.outExtendedMax);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(13, this.outFractionLost);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(14, this.outJitter);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(15, this.outRttMms);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(16, this.packetsReceived);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(17, this.packetsSent);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(18, this.totalBitrateSent);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(19, this.videoBitrateSent);
                return size;
            }

            /**
             * There are nineteen known tags; the counters overwrite and the codec merges.
             */
            @Override
            public VideoStatistics mergeFrom(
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
                            this.bytesReceived = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.bytesSent = input.readInt32();
                            break;
                        }
                        // Tag 26 creates the codec if needed and merges into it.
                        case 26: {
                            if (this.codec == null) {
                                this.codec = new com.rendator.sdk.pb.nano.Webcall.WebCall_VideoCodec();
                            }
                            input.readMessage(this.codec);
                            break;
                        }
                        case 32: {
                            this.fecBitrateSent = input.readInt32();
                            break;
                        }
                        case 40: {
                            this.inCumulativeLost = input.readInt32();
                            break;
                        }
                        case 48: {
                            this.inExtendedMax = input.readInt32();
                            break;
                        }
                        case 56: {
                            this.inFractionLost = input.readInt32();
                            break;
                        }
                        case 64: {
                            this.inJitter = input.readInt32();
                            break;
                        }
                        case 72: {
                            this.inRttMms = input.readInt32();
                            break;
                        }
                        case 80: {
                            this.nackBitrateSent = input.readInt32();
                            break;
                        }
                        case 88: {
                            this.outCumulativeLost = input.readInt32();
                            break;
                        }
                        case 96: {
                            this.outExtendedMax = input.readInt32();
                            break;
                        }
                        case 104: {
                            this.outFractionLost = input.readInt32();
                            break;
                        }
                        case 112: {
                            this.outJitter = input.readInt32();
                            break;
                        }
                        case 120: {
                            this.outRttMms = input.readInt32();
                            break;
                        }
                        // Case 128 matches field 16 because readTag returns the whole decoded
                        // varint, not its first byte.
                        case 128: {
                            this.packetsReceived = input.readInt32();
                            break;
                        }
                        case 136: {
                            this.packetsSent = input.readInt32();
                            break;
                        }
                        case 144: {
                            this.totalBitrateSent = input.readInt32();
                            break;
                        }
                        // Tag 152 is field 19: (19 << 3) | 0.
                        case 152: {
                            this.videoBitrateSent = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Writes the 19 fields in order, the codec only when non-null.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.bytesReceived);
                output.writeInt32(2, this.bytesSent);
                if (this.codec != null) {
                    output.writeMessage(3, this.codec);
                }
                output.writeInt32(4, this.fecBitrateSent);
                output.writeInt32(5, this.inCumulativeLost);
                output.writeInt32(6, this.inExtendedMax);
                output.writeInt32(7, this.inFractionLost);
                output.writeInt32(8, this.inJitter);
                output.writeInt32(9, this.inRttMms);
                output.writeInt32(10, this.nackBitrateSent);
                output.writeInt32(11, this.outCumulativeLost);
                output.writeInt32(12, this.outExtendedMax);
                output.writeInt32(13, this.outFractionLost);
                output.writeInt32(14, this.outJitter);
                output.writeInt32(15, this.outRttMms);
                output.writeInt32(16, this.packetsReceived);
                output.writeInt32(17, this.packetsSent);
                output.writeInt32(18, this.totalBitrateSent);
                output.writeInt32(19, this.videoBitrateSent);
                super.writeTo(output);
            }

            /**
             * Byte-array parser.
             */
            public static VideoStatistics parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new VideoStatistics(), data);
            }

            /**
             * Stream parser.
             */
            public static VideoStatistics parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new VideoStatistics().mergeFrom(input);
            }
        }

        /**
         * Shared empty array of statistics messages.
         */
        private static volatile WebCall_ConversationStatistics[] _emptyArray;
        public static WebCall_ConversationStatistics[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebCall_ConversationStatistics[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Repeated field 1 (tag 10), with one entry per audio channel.
         */
        public com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.AudioStatistics[] audioChannels;
        /**
         * Repeated field 2 (tag 18), with one entry per video channel.
         */
        public com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.VideoStatistics[] videoChannels;

        /**
         * Starts with both lists empty.
         */
        public WebCall_ConversationStatistics() {
            clear();
        }

        /**
         * Sets both lists to their element types' shared empty arrays.
         */
        public WebCall_ConversationStatistics clear() {
            audioChannels = com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.AudioStatistics.emptyArray();
            videoChannels = com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.VideoStatistics.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Sums one record per non-null element of each list. One audio entry of 24 bytes and one
         * video entry of 40 bytes give (1 + 1 + 24) + (1 + 1 + 40) = 68.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.audioChannels != null && this.audioChannels.length > 0) {
                for (int i = 0; i < this.audioChannels.length; i++) {
                    com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.AudioStatistics element = this.audioChannels[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                    }
                }
            }
            if (this.videoChannels != null && this.videoChannels.length > 0) {
                for (int i = 0; i < this.videoChannels.length; i++) {
                    com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.VideoStatistics element = this.videoChannels[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        /**
         * Appends runs of audio and video entries, so merging a second copy of the message
         * concatenates the lists rather than replacing them.
         */
        @Override
        public WebCall_ConversationStatistics mergeFrom(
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
                    // Counts the run of tag-10 audio entries and grows the array once.
                    case 10: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        int i = this.audioChannels == null ? 0 : this.audioChannels.length;
                        com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.AudioStatistics[] newArray =
                            new com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.AudioStatistics[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.audioChannels, 0, newArray, 0, i);
                        }
                        // The inner readTag consumes only the tag-10 headers counted above.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.AudioStatistics();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.AudioStatistics();
                        input.readMessage(newArray[i]);
                        // The audio list is replaced after the run reads in full.
                        this.audioChannels = newArray;
                        break;
                    }
                    // Tag 18 starts a run of video entries, using the same pattern.
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.videoChannels == null ? 0 : this.videoChannels.length;
                        com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.VideoStatistics[] newArray =
                            new com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.VideoStatistics[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.videoChannels, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.VideoStatistics();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.VideoStatistics();
                        input.readMessage(newArray[i]);
                        // The video list is replaced after the run reads in full.
                        this.videoChannels = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Writes all audio entries before all video entries, matching the size pass.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.audioChannels != null && this.audioChannels.length > 0) {
                for (int i = 0; i < this.audioChannels.length; i++) {
                    com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.AudioStatistics element = this.audioChannels[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.videoChannels != null && this.videoChannels.length > 0) {
                for (int i = 0; i < this.videoChannels.length; i++) {
                    com.rendator.sdk.pb.nano.Webcall.WebCall_ConversationStatistics.VideoStatistics element = this.videoChannels[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Byte-array parser.
         */
        public static WebCall_ConversationStatistics parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebCall_ConversationStatistics(), data);
        }

        /**
         * Stream parser.
         */
        public static WebCall_ConversationStatistics parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new WebCall_ConversationStatistics().mergeFrom(input);
        }
    }

    /**
     * Holds the media encryption mode as one int32 field.
     */
    public static final class WebCall_MediaEncryptionOptions extends
            MessageNano {

        /**
         * Shared empty array.
         */
        private static volatile WebCall_MediaEncryptionOptions[] _emptyArray;
        public static WebCall_MediaEncryptionOptions[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebCall_MediaEncryptionOptions[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1 (tag 8); stored as read, with no range check.
         */
        public int mediaEncryptionMode;

        public WebCall_MediaEncryptionOptions() {
            clear();
        }

        /**
         * Sets the mode back to 0.
         */
        public WebCall_MediaEncryptionOptions clear() {
            mediaEncryptionMode = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Takes 2 bytes for modes 0 to 127; a negative mode takes 11.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.mediaEncryptionMode);
            return size;
        }

        /**
         * Tag 8 overwrites the mode; every other tag is skipped.
         */
        @Override
        public WebCall_MediaEncryptionOptions mergeFrom(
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
                        this.mediaEncryptionMode = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Writes the mode even when it is 0.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.mediaEncryptionMode);
            super.writeTo(output);
        }

        /**
         * Byte-array parser.
         */
        public static WebCall_MediaEncryptionOptions parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebCall_MediaEncryptionOptions(), data);
        }

        /**
         * Stream parser.
         */
        public static WebCall_MediaEncryptionOptions parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new WebCall_MediaEncryptionOptions().mergeFrom(input);
        }
    }

    /**
     * Describes one media stream. The audio codec, encryption options and video codec are optional
     * nested fields 1, 3 and 5, and direction and media type are int fields 2 and 4.
     */
    public static final class WebCall_MediaInfo extends
            MessageNano {

        /**
         * Shared empty array, handed to every media list that the classes above clear.
         */
        private static volatile WebCall_MediaInfo[] _emptyArray;
        public static WebCall_MediaInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebCall_MediaInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1 (tag 10); null when absent.
         */
        public com.rendator.sdk.pb.nano.Webcall.WebCall_AudioCodec audioCodec;
        /**
         * Field 2 (tag 16), an int32 sent unconditionally.
         */
        public int mediaDirection;
        /**
         * Field 3 (tag 26); null when absent.
         */
        public com.rendator.sdk.pb.nano.Webcall.WebCall_MediaEncryptionOptions mediaEncryptionOptions;
        /**
         * Field 4 (tag 32).
         */
        public int mediaType;
        /**
         * Field 5 (tag 42); null when absent. If both codec fields are set, the class sends both.
         */
        public com.rendator.sdk.pb.nano.Webcall.WebCall_VideoCodec videoCodec;

        public WebCall_MediaInfo() {
            clear();
        }

        /**
         * Sets all three nested messages to null and the ints to 0.
         */
        public WebCall_MediaInfo clear() {
            audioCodec = null;
            mediaDirection = 0;
            mediaEncryptionOptions = null;
            mediaType = 0;
            videoCodec = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each int adds at least 2 bytes, and nested messages add a tag, a length varint and a
         * body only when present. With only mediaType 1 and direction 0 set, the size is 4.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.audioCodec != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.audioCodec);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.mediaDirection);
            if (this.mediaEncryptionOptions != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.mediaEncryptionOptions);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.mediaType);
            if (this.videoCodec != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.videoCodec);
            }
            return size;
        }

        /**
         * There are five known tags; nested fields merge into existing objects and ints overwrite.
         */
        @Override
        public WebCall_MediaInfo mergeFrom(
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
                    // Tag 10 creates the audio codec the first time it appears and merges later
                    // records into it.
                    case 10: {
                        if (this.audioCodec == null) {
                            this.audioCodec = new com.rendator.sdk.pb.nano.Webcall.WebCall_AudioCodec();
                        }
                        input.readMessage(this.audioCodec);
                        break;
                    }
                    case 16: {
                        this.mediaDirection = input.readInt32();
                        break;
                    }
                    // Tag 26 merges the encryption options the same way.
                    case 26: {
                        if (this.mediaEncryptionOptions == null) {
                            this.mediaEncryptionOptions = new com.rendator.sdk.pb.nano.Webcall.WebCall_MediaEncryptionOptions();
                        }
                        input.readMessage(this.mediaEncryptionOptions);
                        break;
                    }
                    case 32: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    // Tag 42 merges the video codec.
                    case 42: {
                        if (this.videoCodec == null) {
                            this.videoCodec = new com.rendator.sdk.pb.nano.Webcall.WebCall_VideoCodec();
                        }
                        input.readMessage(this.videoCodec);
                        break;
                    }
                }
            }
        }

        /**
         * Writes fields 1 to 5 in order, the nested ones only when non-null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.audioCodec != null) {
                output.writeMessage(1, this.audioCodec);
            }
            output.writeInt32(2, this.mediaDirection);
            if (this.mediaEncryptionOptions != null) {
                output.writeMessage(3, this.mediaEncryptionOptions);
            }
            output.writeInt32(4, this.mediaType);
            if (this.videoCodec != null) {
                output.writeMessage(5, this.videoCodec);
            }
            super.writeTo(output);
        }

        /**
         * Byte-array parser.
         */
        public static WebCall_MediaInfo parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebCall_MediaInfo(), data);
        }

        /**
         * Stream parser.
         */
        public static WebCall_MediaInfo parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new WebCall_MediaInfo().mergeFrom(input);
        }
    }

    /**
     * One video codec description in eight fields: int32 size, bitrate and frame-rate values
     * around the plname string at field 5.
     */
    public static final class WebCall_VideoCodec extends
            MessageNano {

        /**
         * Shared empty array.
         */
        private static volatile WebCall_VideoCodec[] _emptyArray;
        public static WebCall_VideoCodec[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebCall_VideoCodec[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields 1 to 4 (tags 8 to 32).
         */
        public int height;
        public int maxBitrate;
        public int maxFramerate;
        public int minBitrate;
        /**
         * Field 5 (tag 42), the only string; null leaves it out.
         */
        public String plname;
        /**
         * Fields 6 to 8 (tags 48, 56 and 64).
         */
        public int pltype;
        public int startBitrate;
        public int width;

        public WebCall_VideoCodec() {
            clear();
        }

        /**
         * Sets the ints to 0 and plname to a non-null default.
         */
        public WebCall_VideoCodec clear() {
            height = 0;
            maxBitrate = 0;
            maxFramerate = 0;
            minBitrate = 0;
            plname = "";
            pltype = 0;
            startBitrate = 0;
            width = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Height 720 and width 1280 each take a tag byte plus two varint bytes, since both lie
         * between 128 and 16383, so together they add 6 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.height);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.maxBitrate);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.maxFramerate);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.minBitrate);
            if (this.plname != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.plname);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, this.pltype);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(7, this.startBitrate);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(8, this.width);
            return size;
        }

        /**
         * There are eight known tags; each overwrites its field.
         */
        @Override
        public WebCall_VideoCodec mergeFrom(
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
                        this.height = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.maxBitrate = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.maxFramerate = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.minBitrate = input.readInt32();
                        break;
                    }
                    // Tag 42 is (5 << 3) | 2.
                    case 42: {
                        this.plname = input.readString();
                        break;
                    }
                    case 48: {
                        this.pltype = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.startBitrate = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.width = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Writes fields 1 to 8 in order, skipping plname only when it is null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.height);
            output.writeInt32(2, this.maxBitrate);
            output.writeInt32(3, this.maxFramerate);
            output.writeInt32(4, this.minBitrate);
            if (this.plname != null) {
                output.writeString(5, this.plname);
            }
            output.writeInt32(6, this.pltype);
            output.writeInt32(7, this.startBitrate);
            output.writeInt32(8, this.width);
            super.writeTo(output);
        }

        /**
         * Byte-array parser.
         */
        public static WebCall_VideoCodec parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebCall_VideoCodec(), data);
        }

        /**
         * Stream parser.
         */
        public static WebCall_VideoCodec parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new WebCall_VideoCodec().mergeFrom(input);
        }
    }

    /**
     * Settings for a web call session: the NAT traversal mode, the traversal server string and the
     * session name, as fields 1 to 3.
     */
    public static final class WebCall_WebCallSettings extends
            MessageNano {

        /**
         * Shared empty array.
         */
        private static volatile WebCall_WebCallSettings[] _emptyArray;
        public static WebCall_WebCallSettings[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebCall_WebCallSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1 (tag 8), an int32 that is always written.
         */
        public int natTraversalMode;
        /**
         * Field 2 (tag 18); null leaves it out.
         */
        public String natTraversalServer;
        /**
         * Field 3 (tag 26); null leaves it out.
         */
        public String sessionName;

        public WebCall_WebCallSettings() {
            clear();
        }

        /**
         * Sets the mode to 0 and both strings to non-null defaults.
         */
        public WebCall_WebCallSettings clear() {
            natTraversalMode = 0;
            natTraversalServer = "";
            sessionName = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Mode 0 with a 15-byte server and a 6-byte session name gives 2 + 17 + 8 = 27 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.natTraversalMode);
            if (this.natTraversalServer != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.natTraversalServer);
            }
            if (this.sessionName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.sessionName);
            }
            return size;
        }

        /**
         * There are three known tags; repeated records overwrite.
         */
        @Override
        public WebCall_WebCallSettings mergeFrom(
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
                        this.natTraversalMode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.natTraversalServer = input.readString();
                        break;
                    }
                    case 26: {
                        this.sessionName = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Writes the mode, server and session name in field order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.natTraversalMode);
            if (this.natTraversalServer != null) {
                output.writeString(2, this.natTraversalServer);
            }
            if (this.sessionName != null) {
                output.writeString(3, this.sessionName);
            }
            super.writeTo(output);
        }

        /**
         * Byte-array parser for settings.
         */
        public static WebCall_WebCallSettings parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebCall_WebCallSettings(), data);
        }

        /**
         * Stream parser for settings.
         */
        public static WebCall_WebCallSettings parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new WebCall_WebCallSettings().mergeFrom(input);
        }
    }
}
