/*
 * Holds the wire-format messages for remote-line monitoring and the int codes they share.
 * BusyLampFieldApi carries the commands, BusyLampFieldResult wraps the replies of the two query
 * commands, and BusyLampFieldEvents carries notifications; all three reuse the line-set,
 * line-state and call-info messages defined first. Every message class follows the same cycle: the
 * constructor calls clear() to set defaults, mergeFrom reads tagged fields until the input ends,
 * and computeSerializedSize and writeTo walk the same fields in the same order. Enum-like int
 * fields are checked against a fixed set of values while parsing, and a value outside that set
 * leaves the field unchanged.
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
 * Serves only as a namespace: it declares int constants and nested static message classes, and it
 * has no abstract methods to implement.
 */
public interface Busylampfield
{
    /**
     * Alert-mode codes. JoinCall.mergeFrom keeps only these two values for alertMode, and
     * JoinCall.clear() uses AlertMode_Normal (1) as the default, so an unset alert mode is not the
     * zero value.
     */
    public static final int AlertMode_Normal = 1;
    public static final int AlertMode_Silent = 0;
    /**
     * Barge-in mode codes 0 to 2. The parsers of JoinCall.bargeInMode and
     * BusyLampFieldRemoteLineSetSettings.allowedBargeInModes switch on exactly these three
     * constants, so a new mode has to be added to those switches too, or incoming values carrying
     * it are dropped.
     */
    public static final int BargeInMode_Listen = 2;
    public static final int BargeInMode_Normal = 0;
    public static final int BargeInMode_Whisper = 1;

    /**
     * Describes one call on a remote line: the line it belongs to, an optional dialog description,
     * and two flags. It appears as an element of BusyLampFieldRemoteLineState.calls and
     * RemoteLineStateChangedEvent.calls, and as GetCall.Result.callInfo.
     */
    public static final class BusyLampFieldRemoteLineCallInfo extends MessageNano
    {
        /**
         * A shared zero-length array, created lazily by emptyArray(). The field is volatile so
         * that a thread reading it outside the lock sees a fully published array.
         */
        private static volatile BusyLampFieldRemoteLineCallInfo[] _emptyArray;

        /**
         * Double-checked lazy initialisation: the first check avoids the lock once the array
         * exists, and the second check inside the lock stops two threads from each creating one.
         * The lock object is shared by every nano message class. Because the array has length
         * zero, sharing one instance as the default value of repeated fields cannot leak elements
         * between messages.
         */
        public static BusyLampFieldRemoteLineCallInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BusyLampFieldRemoteLineCallInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Read as field 1 and always written, even when empty. An empty string costs two bytes on
         * the wire: one tag byte and one zero length byte.
         */
        public String remoteLineHandle;

        /**
         * Optional nested message. Null means absent: size and write skip it, and mergeFrom
         * creates it only when field 2 arrives.
         */
        public Dialogevent.DialogInfo dialog;

        public boolean isHeld;

        public boolean isParked;

        /**
         * Calls clear() so that every field starts at its default. parseFrom relies on this,
         * because mergeFrom only overwrites the fields that are present in the input.
         */
        public BusyLampFieldRemoteLineCallInfo() {
            clear();
        }

        /**
         * Restores defaults and returns this so calls can be chained. Nested and repeated values
         * are replaced with null or the shared empty array rather than cleared in place, so an
         * object that was handed out earlier keeps its contents.
         */
        public BusyLampFieldRemoteLineCallInfo clear() {
            remoteLineHandle = "";
            dialog = null;
            isHeld = false;
            isParked = false;
            // -1 marks the cached serialized size as unknown, so the next size query recomputes it
            // instead of returning a value from before clear().
            cachedSize = -1;
            return this;
        }

        /**
         * Must count the same fields that writeTo emits, or a length prefix written from this size
         * will not match the bytes that follow. Example: a handle of "ab" with no dialog gives 1
         * tag + 1 length + 2 chars = 4 bytes, plus 2 bytes for each boolean, 8 bytes in total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, remoteLineHandle);
            if (dialog != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, dialog);
            }
            size += CodedOutputByteBufferNano.computeBoolSize(3, isHeld);
            size += CodedOutputByteBufferNano.computeBoolSize(4, isParked);
            return size;
        }

        /**
         * Merges rather than replaces: scalar fields are overwritten by each occurrence, while a
         * repeated dialog field merges into the existing instance. Tags are (field number << 3) |
         * wire type, so 10 is field 1 length-delimited, 18 is field 2 length-delimited, and 24 and
         * 32 are fields 3 and 4 as varints.
         */
        @Override
        public BusyLampFieldRemoteLineCallInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // readTag returns 0 at the end of the buffer or at the current push limit. That is
                // how a nested message read through readMessage stops at its own length.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Fields with other tags are skipped so that newer senders stay compatible.
                    // This class has nowhere to keep them, so writing the object out again drops
                    // them. A false return from parseUnknownField, which signals a group end,
                    // stops parsing.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        remoteLineHandle = input.readString();
                        break;
                    }
                    // A second occurrence of field 2 merges into the dialog already read instead
                    // of replacing it, so its fields combine with the earlier ones.
                    case 18: {
                        if (dialog == null) {
                            dialog = new Dialogevent.DialogInfo();
                        }
                        input.readMessage(dialog);
                        break;
                    }
                    case 24: {
                        isHeld = input.readBool();
                        break;
                    }
                    case 32: {
                        isParked = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance, whose defaults come from clear(), and fills it from the whole
         * array. Malformed bytes raise InvalidProtocolBufferNanoException.
         */
        public static BusyLampFieldRemoteLineCallInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BusyLampFieldRemoteLineCallInfo(), data);
        }

        /**
         * Reads until a zero tag, meaning end of input or the current limit, so a caller can parse
         * a message embedded in a larger stream by pushing a limit first.
         */
        public static BusyLampFieldRemoteLineCallInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new BusyLampFieldRemoteLineCallInfo().mergeFrom(input);
        }

        /**
         * Writes fields in ascending field-number order, which matches computeSerializedSize. The
         * call to super.writeTo comes last so anything the base class emits follows the known
         * fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, remoteLineHandle);
            if (dialog != null) {
                output.writeMessage(2, dialog);
            }
            output.writeBool(3, isHeld);
            output.writeBool(4, isParked);
            super.writeTo(output);
        }
    }

    /**
     * Settings for creating a remote-line set, carried inside CreateBusyLampFieldRemoteLineSet.
     * Its repeated int field is written one entry per value but can be parsed in either the packed
     * or the unpacked encoding.
     */
    public static final class BusyLampFieldRemoteLineSetSettings extends MessageNano
    {
        private static volatile BusyLampFieldRemoteLineSetSettings[] _emptyArray;

        public static BusyLampFieldRemoteLineSetSettings[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BusyLampFieldRemoteLineSetSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Defaults to 3600 in clear(), not 0, so a freshly parsed message without field 1 still
         * carries 3600.
         */
        public int expires;

        /**
         * After parsing, holds only the barge-in codes 0 to 2, because unknown codes are filtered
         * out in both parse paths. Null is tolerated when writing and merging, but clear() sets
         * the shared empty array.
         */
        public int[] allowedBargeInModes;

        /**
         * Defaults to true in clear(). Because writeTo always emits it, a sender that leaves it
         * untouched still sends true explicitly.
         */
        public boolean allowedSilentAlertMode;

        public String resourceListAddress;

        public BusyLampFieldRemoteLineSetSettings() {
            clear();
        }

        /**
         * Resets to the non-zero defaults: expires 3600 and allowedSilentAlertMode true. The mode
         * list gets the library's shared empty int array, so the repeated field is never null
         * after clear().
         */
        public BusyLampFieldRemoteLineSetSettings clear() {
            expires = 3600;
            allowedBargeInModes = WireFormatNano.EMPTY_INT_ARRAY;
            allowedSilentAlertMode = true;
            resourceListAddress = "";
            cachedSize = -1;
            return this;
        }

        /**
         * The repeated field adds one tag byte per element plus each value's varint size, because
         * writeTo emits a separate field-2 entry for every value. Example: modes {0, 2} give 2
         * value bytes plus 2 tag bytes, 4 bytes in total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, expires);
            if (allowedBargeInModes != null && allowedBargeInModes.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < allowedBargeInModes.length; i++) {
                    dataSize += CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(allowedBargeInModes[i]);
                }
                size += dataSize;
                // Tag 16 (field 2, varint) fits in a single varint byte, which is why the
                // per-element tag cost is the constant 1. Changing the field number to 16 or
                // higher would change this.
                size += 1 * allowedBargeInModes.length;
            }
            size += CodedOutputByteBufferNano.computeBoolSize(3, allowedSilentAlertMode);
            size += CodedOutputByteBufferNano.computeStringSize(4, resourceListAddress);
            return size;
        }

        /**
         * Accepts field 2 both unpacked (tag 16, one value per tag) and packed (tag 18, one
         * length-prefixed run of values). Either way, new valid values are appended after those
         * already held.
         */
        @Override
        public BusyLampFieldRemoteLineSetSettings mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                        expires = input.readInt32();
                        break;
                    }
                    // Unpacked path: the current tag starts a run of consecutive tag-16 entries,
                    // all of which are read here in one go.
                    case 16: {
                        // Counts the run of identical tags starting at the current entry, then
                        // rewinds to it, so the result is at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                        // Unknown barge-in modes are dropped.
                        int[] validValues = new int[arrayLength];
                        int validCount = 0;
                        // Every entry after the first is preceded by its own tag, which has to be
                        // consumed before its value. The first entry's tag was already read by the
                        // outer loop.
                        for (int j = 0; j < arrayLength; j++) {
                            if (j != 0) {
                                input.readTag();
                            }
                            // Reads each value whether or not it is kept, so the input stays
                            // aligned on the next tag.
                            int value = input.readInt32();
                            switch (value) {
                                case Busylampfield.BargeInMode_Normal:
                                case Busylampfield.BargeInMode_Whisper:
                                case Busylampfield.BargeInMode_Listen: {
                                    validValues[validCount++] = value;
                                    break;
                                }
                            }
                        }
                        // If every value in the run was unknown, the field keeps its previous
                        // contents unchanged.
                        if (validCount != 0) {
                            int i = allowedBargeInModes == null ? 0
                                    : allowedBargeInModes.length;
                            // When nothing is held yet and no value was filtered out, the scratch
                            // array already has the right length and is used as is. Example:
                            // incoming [0, 2] with an empty field becomes the array itself.
                            if (i == 0 && validCount == validValues.length) {
                                allowedBargeInModes = validValues;
                            } else {
                                // Otherwise the held values and the kept values are concatenated.
                                // Example: existing [1] and incoming [0, 5, 2] give arrayLength 3
                                // and validCount 2, so the result is [1, 0, 2].
                                int[] newArray = new int[i + validCount];
                                if (i != 0) {
                                    System.arraycopy(allowedBargeInModes, 0, newArray, 0, i);
                                }
                                System.arraycopy(validValues, 0, newArray, i, validCount);
                                allowedBargeInModes = newArray;
                            }
                        }
                        break;
                    }
                    // Packed path: tag 18 is field 2 with the length-delimited wire type, holding
                    // a byte count followed by varints without tags.
                    case 18: {
                        int length = input.readRawVarint32();
                        // Limits reads to the packed bytes so that getBytesUntilLimit reaches 0 at
                        // the end of the run. The returned old limit must be restored afterwards.
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        // Remembers where the values start so that a second pass can reread them
                        // after counting.
                        int startPos = input.getPosition();
                        // First pass counts only the accepted codes, so the new array can be sized
                        // exactly without a temporary buffer.
                        while (input.getBytesUntilLimit() > 0) {
                            int value = input.readInt32();
                            switch (value) {
                                case Busylampfield.BargeInMode_Normal:
                                case Busylampfield.BargeInMode_Whisper:
                                case Busylampfield.BargeInMode_Listen: {
                                    arrayLength++;
                                    break;
                                }
                            }
                        }
                        // With no accepted code, the first pass has already consumed every byte up
                        // to the limit, so there is nothing to skip before the limit is popped.
                        if (arrayLength != 0) {
                            // Second pass: rewinds and reads the same bytes again, this time
                            // copying the accepted codes after the existing ones. Example:
                            // existing [] and packed [2, 7, 1] give a count of 2 and then the
                            // array [2, 1].
                            input.rewindToPosition(startPos);
                            int i = allowedBargeInModes == null ? 0
                                    : allowedBargeInModes.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(allowedBargeInModes, 0, newArray, 0, i);
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                int value = input.readInt32();
                                switch (value) {
                                    case Busylampfield.BargeInMode_Normal:
                                    case Busylampfield.BargeInMode_Whisper:
                                    case Busylampfield.BargeInMode_Listen: {
                                        newArray[i++] = value;
                                        break;
                                    }
                                }
                            }
                            allowedBargeInModes = newArray;
                        }
                        // Restores the enclosing limit in both branches. Without this the outer
                        // loop would see the end of input right after this field and stop parsing
                        // early.
                        input.popLimit(limit);
                        break;
                    }
                    case 24: {
                        allowedSilentAlertMode = input.readBool();
                        break;
                    }
                    case 34: {
                        resourceListAddress = input.readString();
                        break;
                    }
                }
            }
        }

        public static BusyLampFieldRemoteLineSetSettings parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BusyLampFieldRemoteLineSetSettings(), data);
        }

        public static BusyLampFieldRemoteLineSetSettings parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new BusyLampFieldRemoteLineSetSettings().mergeFrom(input);
        }

        /**
         * Writes field 2 unpacked, one tag and value per mode. Any parser that accepts both
         * encodings, as mergeFrom here does, reads this back unchanged.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, expires);
            if (allowedBargeInModes != null && allowedBargeInModes.length > 0) {
                for (int i = 0; i < allowedBargeInModes.length; i++) {
                    output.writeInt32(2, allowedBargeInModes[i]);
                }
            }
            // The remaining scalars are always written, even at their defaults, which matches the
            // unconditional sizes in computeSerializedSize.
            output.writeBool(3, allowedSilentAlertMode);
            output.writeString(4, resourceListAddress);
            super.writeTo(output);
        }
    }

    /**
     * Snapshot of one remote-line set: two int handles and the state of each line in it. It is
     * returned in GetState.Result.remoteLineSetState.
     */
    public static final class BusyLampFieldRemoteLineSetState extends MessageNano
    {
        private static volatile BusyLampFieldRemoteLineSetState[] _emptyArray;

        public static BusyLampFieldRemoteLineSetState[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BusyLampFieldRemoteLineSetState[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int sipAccountHandle;

        public int remoteLineSetHandle;

        /**
         * Defaults to the shared empty array. Null elements are allowed in the array and are
         * skipped when sizing and writing, so they do not survive a round trip.
         */
        public BusyLampFieldRemoteLineState[] remoteLineStates;

        public BusyLampFieldRemoteLineSetState() {
            clear();
        }

        public BusyLampFieldRemoteLineSetState clear() {
            sipAccountHandle = 0;
            remoteLineSetHandle = 0;
            remoteLineStates = BusyLampFieldRemoteLineState.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Sums two always-present int fields and one length-delimited entry per non-null line
         * state. Negative int32 values would be sized as ten-byte varints by the library, and
         * writeTo encodes them the same way.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, sipAccountHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(2, remoteLineSetHandle);
            // The null check on the array makes a caller-assigned null behave like an empty list.
            if (remoteLineStates != null && remoteLineStates.length > 0) {
                for (int i = 0; i < remoteLineStates.length; i++) {
                    BusyLampFieldRemoteLineState element = remoteLineStates[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public BusyLampFieldRemoteLineSetState mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                        sipAccountHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        remoteLineSetHandle = input.readInt32();
                        break;
                    }
                    // Tag 26 is field 3, length-delimited. Consecutive entries are read in one
                    // batch and appended; entries separated by other fields arrive in later passes
                    // through this case and are appended again.
                    case 26: {
                        // Counts the consecutive tag-26 entries starting at the current one; the
                        // count includes the current entry, so it is at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = remoteLineStates == null ? 0
                                : remoteLineStates.length;
                        // Example: 2 states held and 3 incoming give an array of 5, with the old
                        // states copied into slots 0 and 1.
                        BusyLampFieldRemoteLineState[] newArray =
                                new BusyLampFieldRemoteLineState[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(remoteLineStates, 0, newArray, 0, i);
                        }
                        // Reads all but the last incoming entry. After each one it consumes the
                        // following tag, which the count above guarantees is another tag 26.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new BusyLampFieldRemoteLineState();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last entry is read without consuming a tag, so the outer loop's
                        // readTag sees whatever field comes next.
                        newArray[i] = new BusyLampFieldRemoteLineState();
                        input.readMessage(newArray[i]);
                        remoteLineStates = newArray;
                        break;
                    }
                }
            }
        }

        public static BusyLampFieldRemoteLineSetState parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BusyLampFieldRemoteLineSetState(), data);
        }

        public static BusyLampFieldRemoteLineSetState parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new BusyLampFieldRemoteLineSetState().mergeFrom(input);
        }

        /**
         * The order of writes matches computeSerializedSize: both handles first, then one field-3
         * entry per non-null state.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, sipAccountHandle);
            output.writeInt32(2, remoteLineSetHandle);
            if (remoteLineStates != null && remoteLineStates.length > 0) {
                for (int i = 0; i < remoteLineStates.length; i++) {
                    BusyLampFieldRemoteLineState element = remoteLineStates[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * State of one monitored line: its handle, subscription flags and the calls currently on it.
     * It is used in BusyLampFieldRemoteLineSetState.remoteLineStates and
     * GetState.Result.remoteLineState.
     */
    public static final class BusyLampFieldRemoteLineState extends MessageNano
    {
        private static volatile BusyLampFieldRemoteLineState[] _emptyArray;

        public static BusyLampFieldRemoteLineState[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BusyLampFieldRemoteLineState[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String remoteLineHandle;

        public boolean subscriptionStarted;

        /**
         * Defaults to 1400 in clear(). mergeFrom keeps only 1400, 1410, 1420 or 1430, so after
         * parsing the field always holds one of those four codes unless a caller assigns another
         * value directly.
         */
        public int subscriptionState;

        /**
         * Defaults to the shared empty call array. Null entries are skipped on write, like in the
         * other repeated message fields here.
         */
        public BusyLampFieldRemoteLineCallInfo[] calls;

        public BusyLampFieldRemoteLineState() {
            clear();
        }

        public BusyLampFieldRemoteLineState clear() {
            remoteLineHandle = "";
            subscriptionStarted = false;
            subscriptionState = 1400;
            calls = BusyLampFieldRemoteLineCallInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * The three scalar fields are always counted, even at their defaults. Example: an empty
         * handle, false and 1400 give 2 + 2 + 3 bytes, because 1400 takes two varint bytes plus
         * one tag byte.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, remoteLineHandle);
            size += CodedOutputByteBufferNano.computeBoolSize(2, subscriptionStarted);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, subscriptionState);
            if (calls != null && calls.length > 0) {
                for (int i = 0; i < calls.length; i++) {
                    BusyLampFieldRemoteLineCallInfo element = calls[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        /**
         * Same merge rules as the other messages. The subscription code is filtered, and calls are
         * appended batch by batch.
         */
        @Override
        public BusyLampFieldRemoteLineState mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                        remoteLineHandle = input.readString();
                        break;
                    }
                    case 16: {
                        subscriptionStarted = input.readBool();
                        break;
                    }
                    // Tag 24 is field 3 as a varint. A code outside the four accepted values is
                    // consumed but ignored. Example: after clear(), reading 1415 leaves the field
                    // at 1400.
                    case 24: {
                        int value = input.readInt32();
                        switch (value) {
                            case 1400:
                            case 1410:
                            case 1420:
                            case 1430: {
                                subscriptionState = value;
                            }
                        }
                        break;
                    }
                    // Tag 34 is field 4, length-delimited. Calls are appended to any already held,
                    // and every call but the last in the run is followed by a consumed tag 34, so
                    // the outer loop resumes at the next field.
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = calls == null ? 0
                                : calls.length;
                        BusyLampFieldRemoteLineCallInfo[] newArray =
                                new BusyLampFieldRemoteLineCallInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(calls, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new BusyLampFieldRemoteLineCallInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new BusyLampFieldRemoteLineCallInfo();
                        input.readMessage(newArray[i]);
                        calls = newArray;
                        break;
                    }
                }
            }
        }

        public static BusyLampFieldRemoteLineState parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BusyLampFieldRemoteLineState(), data);
        }

        public static BusyLampFieldRemoteLineState parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new BusyLampFieldRemoteLineState().mergeFrom(input);
        }

        /**
         * Always writes the handle, the flag and the state code, then field 4 once per non-null
         * call. This must stay in step with computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, remoteLineHandle);
            output.writeBool(2, subscriptionStarted);
            output.writeInt32(3, subscriptionState);
            if (calls != null && calls.length > 0) {
                for (int i = 0; i < calls.length; i++) {
                    BusyLampFieldRemoteLineCallInfo element = calls[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * Reply wrapper for the query commands. Each slot is optional and independent; neither
     * mergeFrom nor writeTo stops both from being set.
     */
    public static final class BusyLampFieldResult extends MessageNano
    {
        private static volatile BusyLampFieldResult[] _emptyArray;

        public static BusyLampFieldResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BusyLampFieldResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, holding the reply to a GetState query. Null means no such reply is present.
         */
        public BusyLampFieldApi.GetState.Result getState;

        public BusyLampFieldApi.GetCall.Result getCall;

        public BusyLampFieldResult() {
            clear();
        }

        public BusyLampFieldResult clear() {
            getState = null;
            getCall = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Only non-null replies contribute, so an empty wrapper serializes to zero bytes apart
         * from anything the base class adds.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (getState != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, getState);
            }
            if (getCall != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, getCall);
            }
            return size;
        }

        @Override
        public BusyLampFieldResult mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                    // Tag 10 is field 1. A repeated occurrence merges into the existing result
                    // instead of replacing it.
                    case 10: {
                        if (getState == null) {
                            getState = new BusyLampFieldApi.GetState.Result();
                        }
                        input.readMessage(getState);
                        break;
                    }
                    case 18: {
                        if (getCall == null) {
                            getCall = new BusyLampFieldApi.GetCall.Result();
                        }
                        input.readMessage(getCall);
                        break;
                    }
                }
            }
        }

        public static BusyLampFieldResult parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BusyLampFieldResult(), data);
        }

        public static BusyLampFieldResult parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new BusyLampFieldResult().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (getState != null) {
                output.writeMessage(1, getState);
            }
            if (getCall != null) {
                output.writeMessage(2, getCall);
            }
            super.writeTo(output);
        }
    }

    /**
     * Command envelope: each command type is a nested message in its own field, numbered 2 to 9. A
     * field-1 entry has no case, so it is skipped as unknown. Nothing here enforces that only one
     * command is set, so a receiver sees every non-null field that was written.
     */
    public static final class BusyLampFieldApi extends MessageNano
    {
        private static volatile BusyLampFieldApi[] _emptyArray;

        public static BusyLampFieldApi[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BusyLampFieldApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 2, the line-set creation command. Like every command slot, null means not sent.
         */
        public CreateBusyLampFieldRemoteLineSet createBusyLampFieldRemoteLineSet;

        public AddRemoteLine addRemoteLine;

        public Start start;

        public End end;

        public AnswerCall answerCall;

        public JoinCall joinCall;

        public GetState getState;

        public GetCall getCall;

        public BusyLampFieldApi() {
            clear();
        }

        public BusyLampFieldApi clear() {
            createBusyLampFieldRemoteLineSet = null;
            addRemoteLine = null;
            start = null;
            end = null;
            answerCall = null;
            joinCall = null;
            getState = null;
            getCall = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each non-null command adds its tag byte, a length varint and its own serialized size,
         * which the library takes from that nested message's computeSerializedSize.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (createBusyLampFieldRemoteLineSet != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, createBusyLampFieldRemoteLineSet);
            }
            if (addRemoteLine != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, addRemoteLine);
            }
            if (start != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, start);
            }
            if (end != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, end);
            }
            if (answerCall != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, answerCall);
            }
            if (joinCall != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, joinCall);
            }
            if (getState != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, getState);
            }
            if (getCall != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, getCall);
            }
            return size;
        }

        /**
         * Tags 18 through 74 are (n << 3) | 2 for field numbers n from 2 to 9, all
         * length-delimited. Each case creates the command object on first sight and merges later
         * occurrences into it.
         */
        @Override
        public BusyLampFieldApi mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                    case 18: {
                        if (createBusyLampFieldRemoteLineSet == null) {
                            createBusyLampFieldRemoteLineSet = new CreateBusyLampFieldRemoteLineSet();
                        }
                        input.readMessage(createBusyLampFieldRemoteLineSet);
                        break;
                    }
                    case 26: {
                        if (addRemoteLine == null) {
                            addRemoteLine = new AddRemoteLine();
                        }
                        input.readMessage(addRemoteLine);
                        break;
                    }
                    case 34: {
                        if (start == null) {
                            start = new Start();
                        }
                        input.readMessage(start);
                        break;
                    }
                    case 42: {
                        if (end == null) {
                            end = new End();
                        }
                        input.readMessage(end);
                        break;
                    }
                    case 50: {
                        if (answerCall == null) {
                            answerCall = new AnswerCall();
                        }
                        input.readMessage(answerCall);
                        break;
                    }
                    case 58: {
                        if (joinCall == null) {
                            joinCall = new JoinCall();
                        }
                        input.readMessage(joinCall);
                        break;
                    }
                    case 66: {
                        if (getState == null) {
                            getState = new GetState();
                        }
                        input.readMessage(getState);
                        break;
                    }
                    case 74: {
                        if (getCall == null) {
                            getCall = new GetCall();
                        }
                        input.readMessage(getCall);
                        break;
                    }
                }
            }
        }

        public static BusyLampFieldApi parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BusyLampFieldApi(), data);
        }

        public static BusyLampFieldApi parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new BusyLampFieldApi().mergeFrom(input);
        }

        /**
         * Writes the commands in field-number order. Only non-null slots are emitted, the same
         * condition that computeSerializedSize checks.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (createBusyLampFieldRemoteLineSet != null) {
                output.writeMessage(2, createBusyLampFieldRemoteLineSet);
            }
            if (addRemoteLine != null) {
                output.writeMessage(3, addRemoteLine);
            }
            if (start != null) {
                output.writeMessage(4, start);
            }
            if (end != null) {
                output.writeMessage(5, end);
            }
            if (answerCall != null) {
                output.writeMessage(6, answerCall);
            }
            if (joinCall != null) {
                output.writeMessage(7, joinCall);
            }
            if (getState != null) {
                output.writeMessage(8, getState);
            }
            if (getCall != null) {
                output.writeMessage(9, getCall);
            }
            super.writeTo(output);
        }

        /**
         * Command to create a remote-line set for an account, optionally with settings. Without
         * settings no field 2 is written, so the receiver's defaults for
         * BusyLampFieldRemoteLineSetSettings, such as expires 3600, are not sent over the wire.
         */
        public static final class CreateBusyLampFieldRemoteLineSet extends MessageNano
        {
            private static volatile CreateBusyLampFieldRemoteLineSet[] _emptyArray;

            public static CreateBusyLampFieldRemoteLineSet[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateBusyLampFieldRemoteLineSet[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;

            /**
             * Null means absent. When field 2 arrives, a new settings object is built through its
             * constructor, so its defaults apply to any sub-field the sender omitted.
             */
            public BusyLampFieldRemoteLineSetSettings settings;

            public CreateBusyLampFieldRemoteLineSet() {
                clear();
            }

            public CreateBusyLampFieldRemoteLineSet clear() {
                accountHandle = 0;
                settings = null;
                cachedSize = -1;
                return this;
            }

            /**
             * The account handle is always counted, so even a handle of 0 costs two bytes: one tag
             * and one zero varint.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
                if (settings != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, settings);
                }
                return size;
            }

            @Override
            public CreateBusyLampFieldRemoteLineSet mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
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
                            accountHandle = input.readInt32();
                            break;
                        }
                        // Tag 18 is field 2. A second settings entry merges into the first, so an
                        // unpacked or packed mode list from the second entry is appended, not
                        // substituted.
                        case 18: {
                            if (settings == null) {
                                settings = new BusyLampFieldRemoteLineSetSettings();
                            }
                            input.readMessage(settings);
                            break;
                        }
                    }
                }
            }

            public static CreateBusyLampFieldRemoteLineSet parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreateBusyLampFieldRemoteLineSet(), data);
            }

            public static CreateBusyLampFieldRemoteLineSet parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new CreateBusyLampFieldRemoteLineSet().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, accountHandle);
                if (settings != null) {
                    output.writeMessage(2, settings);
                }
                super.writeTo(output);
            }
        }

        /**
         * Command naming a remote line to add to an existing set. Both fields are always written,
         * an empty handle included.
         */
        public static final class AddRemoteLine extends MessageNano
        {
            private static volatile AddRemoteLine[] _emptyArray;

            public static AddRemoteLine[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AddRemoteLine[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int remoteLineSetHandle;

            public String remoteLineHandle;

            public AddRemoteLine() {
                clear();
            }

            public AddRemoteLine clear() {
                remoteLineSetHandle = 0;
                remoteLineHandle = "";
                cachedSize = -1;
                return this;
            }

            /**
             * Always counts both fields. Example: set handle 5 and line handle "x" give 2 + 3 = 5
             * bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, remoteLineSetHandle);
                size += CodedOutputByteBufferNano.computeStringSize(2, remoteLineHandle);
                return size;
            }

            @Override
            public AddRemoteLine mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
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
                            remoteLineSetHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            remoteLineHandle = input.readString();
                            break;
                        }
                    }
                }
            }

            public static AddRemoteLine parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AddRemoteLine(), data);
            }

            public static AddRemoteLine parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new AddRemoteLine().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, remoteLineSetHandle);
                output.writeString(2, remoteLineHandle);
                super.writeTo(output);
            }
        }

        /**
         * Command carrying only a set handle. It has the same single-field layout as End, and the
         * two are told apart only by their slot in BusyLampFieldApi (field 4 here, field 5 for
         * End).
         */
        public static final class Start extends MessageNano
        {
            private static volatile Start[] _emptyArray;

            public static Start[] emptyArray() {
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

            public int remoteLineSetHandle;

            public Start() {
                clear();
            }

            public Start clear() {
                remoteLineSetHandle = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * One tag byte plus the varint of the handle. Example: handle 300 takes 1 + 2 = 3
             * bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, remoteLineSetHandle);
                return size;
            }

            @Override
            public Start mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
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
                            remoteLineSetHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static Start parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Start(), data);
            }

            public static Start parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new Start().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, remoteLineSetHandle);
                super.writeTo(output);
            }
        }

        /**
         * Command carrying only a set handle, sent in field 5 of BusyLampFieldApi. Its layout is
         * identical to Start.
         */
        public static final class End extends MessageNano
        {
            private static volatile End[] _emptyArray;

            public static End[] emptyArray() {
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

            public int remoteLineSetHandle;

            public End() {
                clear();
            }

            public End clear() {
                remoteLineSetHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, remoteLineSetHandle);
                return size;
            }

            @Override
            public End mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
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
                            remoteLineSetHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static End parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new End(), data);
            }

            public static End parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new End().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, remoteLineSetHandle);
                super.writeTo(output);
            }
        }

        /**
         * Command identifying a call by set handle, line handle and dialog id, with optional media
         * information. It has the same first four fields as JoinCall.
         */
        public static final class AnswerCall extends MessageNano
        {
            private static volatile AnswerCall[] _emptyArray;

            public static AnswerCall[] emptyArray() {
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

            public int remoteLineSetHandle;

            public String remoteLineHandle;

            public String dialogId;

            /**
             * Optional nested message, written only when non-null. When parsed, a repeated field 4
             * merges into the existing instance.
             */
            public Conversation.MediaInfo mediaDescriptor;

            public AnswerCall() {
                clear();
            }

            public AnswerCall clear() {
                remoteLineSetHandle = 0;
                remoteLineHandle = "";
                dialogId = "";
                mediaDescriptor = null;
                cachedSize = -1;
                return this;
            }

            /**
             * The three scalar fields are always counted; the media descriptor only when present.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, remoteLineSetHandle);
                size += CodedOutputByteBufferNano.computeStringSize(2, remoteLineHandle);
                size += CodedOutputByteBufferNano.computeStringSize(3, dialogId);
                if (mediaDescriptor != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, mediaDescriptor);
                }
                return size;
            }

            @Override
            public AnswerCall mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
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
                            remoteLineSetHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            remoteLineHandle = input.readString();
                            break;
                        }
                        case 26: {
                            dialogId = input.readString();
                            break;
                        }
                        case 34: {
                            if (mediaDescriptor == null) {
                                mediaDescriptor = new Conversation.MediaInfo();
                            }
                            input.readMessage(mediaDescriptor);
                            break;
                        }
                    }
                }
            }

            public static AnswerCall parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AnswerCall(), data);
            }

            public static AnswerCall parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new AnswerCall().mergeFrom(input);
            }

            /**
             * Field order 1 to 4 matches the size computation. Leaving mediaDescriptor null omits
             * field 4 entirely instead of sending an empty message.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, remoteLineSetHandle);
                output.writeString(2, remoteLineHandle);
                output.writeString(3, dialogId);
                if (mediaDescriptor != null) {
                    output.writeMessage(4, mediaDescriptor);
                }
                super.writeTo(output);
            }
        }

        /**
         * Like AnswerCall, but adds barge-in and alert modes. Both mode fields are validated
         * against the constants in Busylampfield while parsing.
         */
        public static final class JoinCall extends MessageNano
        {
            private static volatile JoinCall[] _emptyArray;

            public static JoinCall[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new JoinCall[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int remoteLineSetHandle;

            public String remoteLineHandle;

            public String dialogId;

            public Conversation.MediaInfo mediaDescriptor;

            /**
             * Defaults to BargeInMode_Normal (0). After parsing it holds only 0, 1 or 2, unless a
             * caller assigns another value directly.
             */
            public int bargeInMode;

            /**
             * Defaults to AlertMode_Normal (1), so an object that was never set still sends 1, and
             * a parsed message without field 6 reads as 1.
             */
            public int alertMode;

            public JoinCall() {
                clear();
            }

            public JoinCall clear() {
                remoteLineSetHandle = 0;
                remoteLineHandle = "";
                dialogId = "";
                mediaDescriptor = null;
                bargeInMode = Busylampfield.BargeInMode_Normal;
                alertMode = Busylampfield.AlertMode_Normal;
                cachedSize = -1;
                return this;
            }

            /**
             * Both mode fields are always counted, even at their defaults, matching the
             * unconditional writes in writeTo.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, remoteLineSetHandle);
                size += CodedOutputByteBufferNano.computeStringSize(2, remoteLineHandle);
                size += CodedOutputByteBufferNano.computeStringSize(3, dialogId);
                if (mediaDescriptor != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, mediaDescriptor);
                }
                size += CodedOutputByteBufferNano.computeInt32Size(5, bargeInMode);
                size += CodedOutputByteBufferNano.computeInt32Size(6, alertMode);
                return size;
            }

            @Override
            public JoinCall mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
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
                            remoteLineSetHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            remoteLineHandle = input.readString();
                            break;
                        }
                        case 26: {
                            dialogId = input.readString();
                            break;
                        }
                        case 34: {
                            if (mediaDescriptor == null) {
                                mediaDescriptor = new Conversation.MediaInfo();
                            }
                            input.readMessage(mediaDescriptor);
                            break;
                        }
                        // Tag 40 is field 5 as a varint. Unrecognised codes are read and
                        // discarded, leaving the previous or default mode in place. Example: 3
                        // leaves bargeInMode at 0 after clear().
                        case 40: {
                            int value = input.readInt32();
                            switch (value) {
                                case Busylampfield.BargeInMode_Normal:
                                case Busylampfield.BargeInMode_Whisper:
                                case Busylampfield.BargeInMode_Listen: {
                                    bargeInMode = value;
                                }
                            }
                            break;
                        }
                        // Tag 48 is field 6 as a varint. Only 0 and 1 are stored; any other value
                        // keeps the current alert mode.
                        case 48: {
                            int value = input.readInt32();
                            switch (value) {
                                case Busylampfield.AlertMode_Silent:
                                case Busylampfield.AlertMode_Normal: {
                                    alertMode = value;
                                }
                            }
                            break;
                        }
                    }
                }
            }

            public static JoinCall parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new JoinCall(), data);
            }

            public static JoinCall parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new JoinCall().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, remoteLineSetHandle);
                output.writeString(2, remoteLineHandle);
                output.writeString(3, dialogId);
                if (mediaDescriptor != null) {
                    output.writeMessage(4, mediaDescriptor);
                }
                output.writeInt32(5, bargeInMode);
                output.writeInt32(6, alertMode);
                super.writeTo(output);
            }
        }

        /**
         * Query for state. Unlike the other commands, its line handle is optional on the wire: an
         * empty string is not written, which lets a receiver tell set-wide queries from
         * single-line ones by the absence of field 2.
         */
        public static final class GetState extends MessageNano
        {
            private static volatile GetState[] _emptyArray;

            public static GetState[] emptyArray() {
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

            public int remoteLineSetHandle;

            /**
             * Must not be null: both sizing and writing call equals on it. clear() sets it to the
             * empty string.
             */
            public String remoteLineHandle;

            public GetState() {
                clear();
            }

            public GetState clear() {
                remoteLineSetHandle = 0;
                remoteLineHandle = "";
                cachedSize = -1;
                return this;
            }

            /**
             * The empty-string check must stay identical to the one in writeTo; otherwise the
             * cached size and the bytes written would disagree.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, remoteLineSetHandle);
                if (!remoteLineHandle.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, remoteLineHandle);
                }
                return size;
            }

            @Override
            public GetState mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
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
                            remoteLineSetHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            remoteLineHandle = input.readString();
                            break;
                        }
                    }
                }
            }

            public static GetState parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetState(), data);
            }

            public static GetState parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new GetState().mergeFrom(input);
            }

            /**
             * Field 2 is written only when the handle is non-empty, so after a round trip an empty
             * handle and an omitted one both parse back as the empty string.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, remoteLineSetHandle);
                if (!remoteLineHandle.equals("")) {
                    output.writeString(2, remoteLineHandle);
                }
                super.writeTo(output);
            }

            /**
             * Reply to GetState, placed in BusyLampFieldResult field 1. It can carry the whole
             * set, a single line, or both, and each is written only when non-null.
             */
            public static final class Result extends MessageNano
            {
                private static volatile Result[] _emptyArray;

                public static Result[] emptyArray() {
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new Result[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                /**
                 * Field 1, the state of the whole set. Null means not included.
                 */
                public BusyLampFieldRemoteLineSetState remoteLineSetState;

                /**
                 * Field 2, the state of a single line. Null means not included.
                 */
                public BusyLampFieldRemoteLineState remoteLineState;

                public Result() {
                    clear();
                }

                public Result clear() {
                    remoteLineSetState = null;
                    remoteLineState = null;
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (remoteLineSetState != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, remoteLineSetState);
                    }
                    if (remoteLineState != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, remoteLineState);
                    }
                    return size;
                }

                @Override
                public Result mergeFrom(
                        CodedInputByteBufferNano input)
                        throws IOException {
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
                            // Tag 10 is field 1. Tag 18 below is field 2. Each creates its state
                            // object on first sight and merges repeated occurrences into it, so
                            // their repeated lists append.
                            case 10: {
                                if (remoteLineSetState == null) {
                                    remoteLineSetState = new BusyLampFieldRemoteLineSetState();
                                }
                                input.readMessage(remoteLineSetState);
                                break;
                            }
                            case 18: {
                                if (remoteLineState == null) {
                                    remoteLineState = new BusyLampFieldRemoteLineState();
                                }
                                input.readMessage(remoteLineState);
                                break;
                            }
                        }
                    }
                }

                public static Result parseFrom(byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new Result(), data);
                }

                public static Result parseFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    return new Result().mergeFrom(input);
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (remoteLineSetState != null) {
                        output.writeMessage(1, remoteLineSetState);
                    }
                    if (remoteLineState != null) {
                        output.writeMessage(2, remoteLineState);
                    }
                    super.writeTo(output);
                }
            }
        }

        /**
         * Query for a single call, identified by set handle, line handle and dialog id. All three
         * are always written, unlike GetState's optional handle.
         */
        public static final class GetCall extends MessageNano
        {
            private static volatile GetCall[] _emptyArray;

            public static GetCall[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetCall[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int remoteLineSetHandle;

            public String remoteLineHandle;

            public String dialogId;

            public GetCall() {
                clear();
            }

            public GetCall clear() {
                remoteLineSetHandle = 0;
                remoteLineHandle = "";
                dialogId = "";
                cachedSize = -1;
                return this;
            }

            /**
             * Counts all three fields unconditionally. Example: handle 1, "a" and "b" give 2 + 3 +
             * 3 = 8 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, remoteLineSetHandle);
                size += CodedOutputByteBufferNano.computeStringSize(2, remoteLineHandle);
                size += CodedOutputByteBufferNano.computeStringSize(3, dialogId);
                return size;
            }

            @Override
            public GetCall mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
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
                            remoteLineSetHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            remoteLineHandle = input.readString();
                            break;
                        }
                        case 26: {
                            dialogId = input.readString();
                            break;
                        }
                    }
                }
            }

            public static GetCall parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetCall(), data);
            }

            public static GetCall parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new GetCall().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, remoteLineSetHandle);
                output.writeString(2, remoteLineHandle);
                output.writeString(3, dialogId);
                super.writeTo(output);
            }

            /**
             * Reply to GetCall, placed in BusyLampFieldResult field 2. It holds at most one call
             * description.
             */
            public static final class Result extends MessageNano
            {
                private static volatile Result[] _emptyArray;

                public static Result[] emptyArray() {
                    if (_emptyArray == null) {
                        synchronized (
                                InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new Result[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                /**
                 * Null means no call was returned. On parse it is created only when field 1 is
                 * present.
                 */
                public BusyLampFieldRemoteLineCallInfo callInfo;

                public Result() {
                    clear();
                }

                public Result clear() {
                    callInfo = null;
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (callInfo != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, callInfo);
                    }
                    return size;
                }

                @Override
                public Result mergeFrom(
                        CodedInputByteBufferNano input)
                        throws IOException {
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
                            // Tag 10 is field 1. A second occurrence merges into the existing call
                            // info, which overwrites its scalars and merges its dialog.
                            case 10: {
                                if (callInfo == null) {
                                    callInfo = new BusyLampFieldRemoteLineCallInfo();
                                }
                                input.readMessage(callInfo);
                                break;
                            }
                        }
                    }
                }

                public static Result parseFrom(byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new Result(), data);
                }

                public static Result parseFrom(CodedInputByteBufferNano input)
                        throws IOException {
                    return new Result().mergeFrom(input);
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (callInfo != null) {
                        output.writeMessage(1, callInfo);
                    }
                    super.writeTo(output);
                }
            }
        }
    }

    /**
     * Notification envelope: three int handles identify where the event came from, and each event
     * kind has its own nested slot (fields 4 to 8). Nothing restricts a message to a single kind,
     * so a consumer should check every slot.
     */
    public static final class BusyLampFieldEvents extends MessageNano
    {
        private static volatile BusyLampFieldEvents[] _emptyArray;

        public static BusyLampFieldEvents[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BusyLampFieldEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields 1 to 3 are plain int handles, always written even when 0, so a receiver cannot
         * tell an unset handle from a handle of 0.
         */
        public int phoneHandle;

        public int accountHandle;

        public int remoteLineSetHandle;

        /**
         * The event slots below are null unless that kind of event is present. clear() nulls all
         * of them, so a reused envelope does not carry an old event forward.
         */
        public RemoteLineStateChangedEvent remoteLineStateChanged;

        public RemoteLineNewSubscriptionEvent remoteLineNewSubscription;

        public RemoteLineSubscriptionStateChangedEvent remoteLineSubscriptionStateChanged;

        public RemoteLineSubscriptionEndedEvent remoteLineSubscriptionEnded;

        public ErrorEvent error;

        public BusyLampFieldEvents() {
            clear();
        }

        public BusyLampFieldEvents clear() {
            phoneHandle = 0;
            accountHandle = 0;
            remoteLineSetHandle = 0;
            remoteLineStateChanged = null;
            remoteLineNewSubscription = null;
            remoteLineSubscriptionStateChanged = null;
            remoteLineSubscriptionEnded = null;
            error = null;
            cachedSize = -1;
            return this;
        }

        /**
         * The handles are always counted; the event slots only when non-null. Example: handles 1,
         * 2 and 3 with no event give 6 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(3, remoteLineSetHandle);
            if (remoteLineStateChanged != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, remoteLineStateChanged);
            }
            if (remoteLineNewSubscription != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, remoteLineNewSubscription);
            }
            if (remoteLineSubscriptionStateChanged != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, remoteLineSubscriptionStateChanged);
            }
            if (remoteLineSubscriptionEnded != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, remoteLineSubscriptionEnded);
            }
            if (error != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, error);
            }
            return size;
        }

        /**
         * Tags 8, 16 and 24 are the three handle varints. Tags 34 through 66 are the
         * length-delimited event fields 4 to 8, each created on first sight and merged into
         * afterwards.
         */
        @Override
        public BusyLampFieldEvents mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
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
                        phoneHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        accountHandle = input.readInt32();
                        break;
                    }
                    case 24: {
                        remoteLineSetHandle = input.readInt32();
                        break;
                    }
                    case 34: {
                        if (remoteLineStateChanged == null) {
                            remoteLineStateChanged = new RemoteLineStateChangedEvent();
                        }
                        input.readMessage(remoteLineStateChanged);
                        break;
                    }
                    case 42: {
                        if (remoteLineNewSubscription == null) {
                            remoteLineNewSubscription = new RemoteLineNewSubscriptionEvent();
                        }
                        input.readMessage(remoteLineNewSubscription);
                        break;
                    }
                    case 50: {
                        if (remoteLineSubscriptionStateChanged == null) {
                            remoteLineSubscriptionStateChanged = new RemoteLineSubscriptionStateChangedEvent();
                        }
                        input.readMessage(remoteLineSubscriptionStateChanged);
                        break;
                    }
                    case 58: {
                        if (remoteLineSubscriptionEnded == null) {
                            remoteLineSubscriptionEnded = new RemoteLineSubscriptionEndedEvent();
                        }
                        input.readMessage(remoteLineSubscriptionEnded);
                        break;
                    }
                    case 66: {
                        if (error == null) {
                            error = new ErrorEvent();
                        }
                        input.readMessage(error);
                        break;
                    }
                }
            }
        }

        public static BusyLampFieldEvents parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BusyLampFieldEvents(), data);
        }

        public static BusyLampFieldEvents parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new BusyLampFieldEvents().mergeFrom(input);
        }

        /**
         * The write order, handles first and then events by field number, mirrors
         * computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, phoneHandle);
            output.writeInt32(2, accountHandle);
            output.writeInt32(3, remoteLineSetHandle);
            if (remoteLineStateChanged != null) {
                output.writeMessage(4, remoteLineStateChanged);
            }
            if (remoteLineNewSubscription != null) {
                output.writeMessage(5, remoteLineNewSubscription);
            }
            if (remoteLineSubscriptionStateChanged != null) {
                output.writeMessage(6, remoteLineSubscriptionStateChanged);
            }
            if (remoteLineSubscriptionEnded != null) {
                output.writeMessage(7, remoteLineSubscriptionEnded);
            }
            if (error != null) {
                output.writeMessage(8, error);
            }
            super.writeTo(output);
        }

        /**
         * Error notification with the affected line and a text. Both strings are always written,
         * even when empty.
         */
        public static final class ErrorEvent extends MessageNano
        {
            private static volatile ErrorEvent[] _emptyArray;

            public static ErrorEvent[] emptyArray() {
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

            public String remoteLine;

            public String errorText;

            public ErrorEvent() {
                clear();
            }

            public ErrorEvent clear() {
                remoteLine = "";
                errorText = "";
                cachedSize = -1;
                return this;
            }

            /**
             * Two string fields, each costing one tag byte, a length varint and the encoded bytes.
             * Example: "a" and "bad" give 3 + 5 = 8 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, remoteLine);
                size += CodedOutputByteBufferNano.computeStringSize(2, errorText);
                return size;
            }

            @Override
            public ErrorEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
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
                            remoteLine = input.readString();
                            break;
                        }
                        case 18: {
                            errorText = input.readString();
                            break;
                        }
                    }
                }
            }

            public static ErrorEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ErrorEvent(), data);
            }

            public static ErrorEvent parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new ErrorEvent().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, remoteLine);
                output.writeString(2, errorText);
                super.writeTo(output);
            }
        }

        /**
         * Notification that the subscription of a line has ended, with a reason code.
         */
        public static final class RemoteLineSubscriptionEndedEvent extends MessageNano
        {
            private static volatile RemoteLineSubscriptionEndedEvent[] _emptyArray;

            public static RemoteLineSubscriptionEndedEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RemoteLineSubscriptionEndedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String remoteLineHandle;

            /**
             * Defaults to 1200 in clear(). Parsing keeps only 1200, 1210 or 1220, so other codes
             * leave the current value, and a message without field 2 reads as 1200.
             */
            public int endReason;

            public RemoteLineSubscriptionEndedEvent() {
                clear();
            }

            public RemoteLineSubscriptionEndedEvent clear() {
                remoteLineHandle = "";
                endReason = 1200;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, remoteLineHandle);
                size += CodedOutputByteBufferNano.computeInt32Size(2, endReason);
                return size;
            }

            @Override
            public RemoteLineSubscriptionEndedEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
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
                            remoteLineHandle = input.readString();
                            break;
                        }
                        // Tag 16 is field 2 as a varint. The value is always consumed so parsing
                        // stays aligned, but it is stored only when it is one of the three
                        // accepted codes.
                        case 16: {
                            int value = input.readInt32();
                            switch (value) {
                                case 1200:
                                case 1210:
                                case 1220: {
                                    endReason = value;
                                }
                            }
                            break;
                        }
                    }
                }
            }

            public static RemoteLineSubscriptionEndedEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RemoteLineSubscriptionEndedEvent(), data);
            }

            public static RemoteLineSubscriptionEndedEvent parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new RemoteLineSubscriptionEndedEvent().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, remoteLineHandle);
                output.writeInt32(2, endReason);
                super.writeTo(output);
            }
        }

        /**
         * Notification of a line's new subscription state. It uses the same four codes and the
         * same 1400 default as BusyLampFieldRemoteLineState.subscriptionState.
         */
        public static final class RemoteLineSubscriptionStateChangedEvent extends MessageNano
        {
            private static volatile RemoteLineSubscriptionStateChangedEvent[] _emptyArray;

            public static RemoteLineSubscriptionStateChangedEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RemoteLineSubscriptionStateChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String remoteLineHandle;

            /**
             * After parsing it holds one of 1400, 1410, 1420 or 1430. An unaccepted code is
             * dropped, so the default or an earlier value remains.
             */
            public int subscriptionState;

            public RemoteLineSubscriptionStateChangedEvent() {
                clear();
            }

            public RemoteLineSubscriptionStateChangedEvent clear() {
                remoteLineHandle = "";
                subscriptionState = 1400;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, remoteLineHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, subscriptionState);
                return size;
            }

            @Override
            public RemoteLineSubscriptionStateChangedEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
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
                            remoteLineHandle = input.readString();
                            break;
                        }
                        // Tag 16 is field 2. This switch must list the same codes as the one in
                        // BusyLampFieldRemoteLineState.mergeFrom, or the two messages will
                        // disagree on which states survive parsing.
                        case 16: {
                            int value = input.readInt32();
                            switch (value) {
                                case 1400:
                                case 1410:
                                case 1420:
                                case 1430: {
                                    subscriptionState = value;
                                }
                            }
                            break;
                        }
                    }
                }
            }

            public static RemoteLineSubscriptionStateChangedEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RemoteLineSubscriptionStateChangedEvent(), data);
            }

            public static RemoteLineSubscriptionStateChangedEvent parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new RemoteLineSubscriptionStateChangedEvent().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, remoteLineHandle);
                output.writeInt32(2, subscriptionState);
                super.writeTo(output);
            }
        }

        /**
         * Notification carrying only the handle of a line whose subscription is new. An empty
         * handle is still written.
         */
        public static final class RemoteLineNewSubscriptionEvent extends MessageNano
        {
            private static volatile RemoteLineNewSubscriptionEvent[] _emptyArray;

            public static RemoteLineNewSubscriptionEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RemoteLineNewSubscriptionEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String remoteLineHandle;

            public RemoteLineNewSubscriptionEvent() {
                clear();
            }

            public RemoteLineNewSubscriptionEvent clear() {
                remoteLineHandle = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, remoteLineHandle);
                return size;
            }

            @Override
            public RemoteLineNewSubscriptionEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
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
                            remoteLineHandle = input.readString();
                            break;
                        }
                    }
                }
            }

            public static RemoteLineNewSubscriptionEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RemoteLineNewSubscriptionEvent(), data);
            }

            public static RemoteLineNewSubscriptionEvent parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new RemoteLineNewSubscriptionEvent().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, remoteLineHandle);
                super.writeTo(output);
            }
        }

        /**
         * Notification that a line's calls changed, carrying the full call list for that line.
         */
        public static final class RemoteLineStateChangedEvent extends MessageNano
        {
            private static volatile RemoteLineStateChangedEvent[] _emptyArray;

            public static RemoteLineStateChangedEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RemoteLineStateChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String remoteLineHandle;

            /**
             * Defaults to the shared empty array. Each non-null element is written as its own
             * field-2 entry; null elements are skipped.
             */
            public BusyLampFieldRemoteLineCallInfo[] calls;

            public RemoteLineStateChangedEvent() {
                clear();
            }

            public RemoteLineStateChangedEvent clear() {
                remoteLineHandle = "";
                calls = BusyLampFieldRemoteLineCallInfo.emptyArray();
                cachedSize = -1;
                return this;
            }

            /**
             * One length-delimited entry per non-null call, plus the always-present handle. The
             * size check and the write loop test the same null conditions.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, remoteLineHandle);
                if (calls != null && calls.length > 0) {
                    for (int i = 0; i < calls.length; i++) {
                        BusyLampFieldRemoteLineCallInfo element = calls[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                    .computeMessageSize(2, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public RemoteLineStateChangedEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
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
                            remoteLineHandle = input.readString();
                            break;
                        }
                        // Tag 18 is field 2. Consecutive call entries are read in one batch and
                        // appended after the calls already held; a later, separate run is appended
                        // again.
                        case 18: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            int i = calls == null ? 0
                                    : calls.length;
                            BusyLampFieldRemoteLineCallInfo[] newArray =
                                    new BusyLampFieldRemoteLineCallInfo[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(calls, 0, newArray, 0, i);
                            }
                            // Every call except the last is followed by a consumed tag, which the
                            // run count guarantees is 18. The last one leaves the next tag for the
                            // outer loop.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new BusyLampFieldRemoteLineCallInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new BusyLampFieldRemoteLineCallInfo();
                            input.readMessage(newArray[i]);
                            calls = newArray;
                            break;
                        }
                    }
                }
            }

            public static RemoteLineStateChangedEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RemoteLineStateChangedEvent(), data);
            }

            public static RemoteLineStateChangedEvent parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new RemoteLineStateChangedEvent().mergeFrom(input);
            }

            /**
             * Writes the handle first, then the calls in array order, so a receiver that appends
             * gets them back in the same order.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, remoteLineHandle);
                if (calls != null && calls.length > 0) {
                    for (int i = 0; i < calls.length; i++) {
                        BusyLampFieldRemoteLineCallInfo element = calls[i];
                        if (element != null) {
                            output.writeMessage(2, element);
                        }
                    }
                }
                super.writeTo(output);
            }
        }
    }
}
