/*
 * Defines the audio message layer: integer constant groups plus message classes built on the
 * protocol buffer nano runtime. TeradiciAudioApi carries requests, TeradiciAudioEvents carries
 * notifications, and TeradiciAudioDeviceInfo and TeradiciAudioCodecInfo are the records repeated
 * inside the two list-updated events. Each message with fields follows one cycle: clear() restores
 * defaults and invalidates cachedSize, computeSerializedSize() must count exactly the bytes
 * writeTo() emits because nested messages are length-prefixed from that count, and mergeFrom()
 * loops over wire tags until tag 0 or an end-group tag, skipping unknown ones. Integer fields
 * whose values match a constant group are checked on read, and a value outside the accepted set is
 * consumed but not stored. Each class's emptyArray() hands out one lazily built zero-length array,
 * created under a lock shared with the library.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Holds the constant groups and message classes; fields and nested classes of an interface are
 * implicitly public and static, so callers use names such as Teradiciaudio.TeradiciAudioApi
 * directly and never instantiate Teradiciaudio itself.
 */
public interface Teradiciaudio {

    /* Audio Device Role Definition */

    /**
     * <code>TeradiciAudioDeviceRole_None = 0;</code>
     */
    public static final int TeradiciAudioDeviceRole_None = 0;
    /**
     * <code>TeradiciAudioDeviceRole_Headset = 1;</code>
     */
    public static final int TeradiciAudioDeviceRole_Headset = 1;
    /**
     * <code>TeradiciAudioDeviceRole_SpeakerPhone = 2;</code>
     */
    public static final int TeradiciAudioDeviceRole_SpeakerPhone = 2;

    /* Audio Device Type Definition */

    /**
     * <code>TeradiciMediaDeviceType_Capture = 1;</code>
     */
    public static final int TeradiciMediaDeviceType_Capture = 1;
    /**
     * <code>TeradiciMediaDeviceType_Render = 2;</code>
     */
    public static final int TeradiciMediaDeviceType_Render = 2;
    /* Device Key Press Definition */

    /**
     * <code>TeradiciAudioDeviceKeyPressType_OnHook = 0;</code>
     */
    public static final int TeradiciAudioDeviceKeyPressType_OnHook = 0;
    /**
     * <code>TeradiciAudioDeviceKeyPressType_OffHook = 1;</code>
     */
    public static final int TeradiciAudioDeviceKeyPressType_OffHook = 1;
    /**
     * <code>TeradiciAudioDeviceKeyPressType_OnMute = 2;</code>
     */
    public static final int TeradiciAudioDeviceKeyPressType_OnMute = 2;
    /**
     * <code>TeradiciAudioDeviceKeyPressType_OffMute = 3;</code>
     */
    public static final int TeradiciAudioDeviceKeyPressType_OffMute = 3;
    /**
     * <code>TeradiciAudioDeviceKeyPressType_VolumeUp = 4;</code>
     */
    public static final int TeradiciAudioDeviceKeyPressType_VolumeUp = 4;
    /**
     * <code>TeradiciAudioDeviceKeyPressType_VolumeDown = 5;</code>
     */
    public static final int TeradiciAudioDeviceKeyPressType_VolumeDown = 5;
    /**
     * <code>TeradiciAudioDeviceKeyPressType_Flash = 6;</code>
     */
    public static final int TeradiciAudioDeviceKeyPressType_Flash = 6;
    /**
     * <code>TeradiciAudioDeviceKeyPressType_Other = 7;</code>
     */
    public static final int TeradiciAudioDeviceKeyPressType_Other = 7;

    /* Echo Cancellation Mode Definition */

    /**
     * <code>TeradiciEchoCancellationMode_None = 0;</code>
     */
    public static final int TeradiciEchoCancellationMode_None = 0;
    /**
     * <code>TeradiciEchoCancellationMode_AggressiveEchoCancellation = 1;</code>
     */
    public static final int TeradiciEchoCancellationMode_AggressiveEchoCancellation = 1;
    /**
     * <code>TeradiciEchoCancellationMode_DefaultEchoCancellation = 2;</code>
     */
    public static final int TeradiciEchoCancellationMode_DefaultEchoCancellation = 2;
    /**
     * <code>TeradiciEchoCancellationMode_LoudSpeakerphoneEchoSuppression = 3;</code>
     */
    public static final int TeradiciEchoCancellationMode_LoudSpeakerphoneEchoSuppression = 3;
    /**
     * <code>TeradiciEchoCancellationMode_SpeakerphoneEchoSuppression = 4;</code>
     */
    public static final int TeradiciEchoCancellationMode_SpeakerphoneEchoSuppression = 4;
    /**
     * <code>TeradiciEchoCancellationMode_LoudEarpieceEchoSuppression = 5;</code>
     */
    public static final int TeradiciEchoCancellationMode_LoudEarpieceEchoSuppression = 5;
    /**
     * <code>TeradiciEchoCancellationMode_EarpieceEchoSuppression = 6;</code>
     */
    public static final int TeradiciEchoCancellationMode_EarpieceEchoSuppression = 6;

    /* Noise Suppression Mode Definition */

    /**
     * <code>TeradiciNoiseSuppressionMode_None = 0;</code>
     */
    public static final int TeradiciNoiseSuppressionMode_None = 0;
    /**
     * <code>TeradiciNoiseSuppressionMode_Low = 1;</code>
     */
    public static final int TeradiciNoiseSuppressionMode_Low = 1;
    /**
     * <code>TeradiciNoiseSuppressionMode_Moderate = 2;</code>
     */
    public static final int TeradiciNoiseSuppressionMode_Moderate = 2;
    /**
     * <code>TeradiciNoiseSuppressionMode_High = 3;</code>
     */
    public static final int TeradiciNoiseSuppressionMode_High = 3;
    /**
     * <code>TeradiciNoiseSuppressionMode_VeryHigh = 4;</code>
     */
    public static final int TeradiciNoiseSuppressionMode_VeryHigh = 4;

    /**
     * Notification envelope: phoneHandle in field 1 plus seven optional event submessages in
     * fields 2 to 8. Nothing here limits a message to one event; every non-null submessage is
     * written and every one found on the wire is kept, so a receiver has to test each field for
     * null rather than assume exactly one is set.
     */
    public static final class TeradiciAudioEvents extends
            MessageNano {

        /**
         * Holds the shared zero-length array; volatile so a thread that sees a non-null value
         * outside the lock also sees a fully constructed array.
         */
        private static volatile TeradiciAudioEvents[] _emptyArray;

        /**
         * Returns one zero-length array for every caller, built on first use with double-checked
         * locking: the unlocked null test keeps later calls lock-free, and the second test inside
         * the lock stops two racing first callers from both assigning. A zero-length array has no
         * slots to write, so one instance can be handed to all callers without one seeing
         * another's changes.
         */
        public static TeradiciAudioEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeradiciAudioEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, an int32 varint written on every writeTo() call, even at its default 0; a
         * negative handle encodes as ten bytes because int32 varints are sign-extended to 64 bits.
         */
        public int phoneHandle;

        /**
         * Field 2, tag 18 (2 << 3 | wire type 2, length-delimited); null means absent and no bytes
         * are written for it.
         */
        public TeradiciAudioDeviceListUpdatedEvent audioDeviceListUpdated;

        /**
         * Field 3, tag 26; null means absent.
         */
        public TeradiciPlaySoundCompleteEvent playSoundComplete;

        /**
         * Field 4, tag 34; null means absent.
         */
        public TeradiciPlaySoundFailureEvent playSoundFailure;

        /**
         * Field 5, tag 42; null means absent.
         */
        public TeradiciAudioCodecListUpdatedEvent audioCodecListUpdated;

        /**
         * Field 6, tag 50; null means absent.
         */
        public TeradiciAudioDeviceVolumeEvent audioDeviceVolume;

        /**
         * Field 7, tag 58; null means absent.
         */
        public TeradiciAudioDeviceKeyPressEvent keyPress;

        /**
         * Field 8, tag 66, the highest field number this envelope knows; null means absent.
         */
        public TeradiciAudioDeviceHookStateEvent hookState;

        /**
         * Starts from clear() so a new instance has the same defaults as a reset one, including
         * the -1 cachedSize that forces the first size computation.
         */
        public TeradiciAudioEvents() {
            clear();
        }

        /**
         * Resets every field to its default and drops references to submessages rather than
         * clearing them, so a submessage object still held by a caller keeps its contents. Setting
         * cachedSize to -1 marks the memoized size as stale, so the next size query recomputes.
         * Returns this for chaining.
         */
        public TeradiciAudioEvents clear() {
            phoneHandle = 0;
            audioDeviceListUpdated = null;
            playSoundComplete = null;
            playSoundFailure = null;
            audioCodecListUpdated = null;
            audioDeviceVolume = null;
            keyPress = null;
            hookState = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields in ascending field-number order. Each writeMessage() call writes the tag,
         * then the submessage's serialized size as a length prefix, then its body, so the size a
         * submessage reports must match the bytes its own writeTo() produces or the reader will
         * misframe everything after it.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Written without a presence check; with phoneHandle = 5 this is two bytes, tag 0x08
            // and value 0x05.
            output.writeInt32(1, this.phoneHandle);
            if (this.audioDeviceListUpdated != null) {
                output.writeMessage(2, this.audioDeviceListUpdated);
            }
            if (this.playSoundComplete != null) {
                output.writeMessage(3, this.playSoundComplete);
            }
            if (this.playSoundFailure != null) {
                output.writeMessage(4, this.playSoundFailure);
            }
            if (this.audioCodecListUpdated != null) {
                output.writeMessage(5, this.audioCodecListUpdated);
            }
            if (this.audioDeviceVolume != null) {
                output.writeMessage(6, this.audioDeviceVolume);
            }
            if (this.keyPress != null) {
                output.writeMessage(7, this.keyPress);
            }
            if (this.hookState != null) {
                output.writeMessage(8, this.hookState);
            }
            // The base MessageNano implementation writes nothing, so no bytes follow the declared
            // fields.
            super.writeTo(output);
        }

        /**
         * Sums the exact byte count writeTo() will produce, with the same null checks in the same
         * order; any field added to one method has to be added to the other. Example: phoneHandle
         * 5 and only hookState set with onHook false gives 2 bytes for field 1, plus 1 tag byte, 1
         * length byte and a 2-byte body for field 8, 6 bytes in all.
         */
        @Override
        protected int computeSerializedSize() {
            // The base MessageNano contributes zero, so the total is just the declared fields.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            if (this.audioDeviceListUpdated != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.audioDeviceListUpdated);
            }
            if (this.playSoundComplete != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.playSoundComplete);
            }
            if (this.playSoundFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.playSoundFailure);
            }
            if (this.audioCodecListUpdated != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.audioCodecListUpdated);
            }
            if (this.audioDeviceVolume != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.audioDeviceVolume);
            }
            if (this.keyPress != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.keyPress);
            }
            if (this.hookState != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.hookState);
            }
            return size;
        }

        /**
         * Reads tag after tag until readTag() yields 0, merging into the current values instead of
         * resetting them, so calling it on a populated instance overlays new data. When a scalar
         * field occurs twice, the last value read wins; a submessage field occurring twice merges
         * both into one object.
         */
        @Override
        public TeradiciAudioEvents mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // Each tag is field number << 3 | wire type; for example 58 = 7 << 3 | 2 is field
                // 7, length-delimited, and 8 = 1 << 3 | 0 is field 1 as a varint.
                int tag = input.readTag();
                switch (tag) {
                    // readTag() reports 0 when the input, or the length limit of the submessage
                    // being read, is exhausted, which is the normal end of this message.
                    case 0:
                        return this;
                    // Java matches switch labels by value, so placing default first does not
                    // shadow the cases below. Unknown tags are skipped and not kept, so
                    // re-serializing drops them; parseUnknownField() returns false only for an
                    // end-group tag, which also ends this message.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // Plain varint read with no range check; any int32 handle is accepted.
                        this.phoneHandle = input.readInt32();
                        break;
                    }
                    case 18: {
                        // An existing submessage is reused rather than replaced, so two
                        // occurrences of field 2 merge: their deviceInfo arrays concatenate
                        // through the appending logic in that class.
                        if (this.audioDeviceListUpdated == null) {
                            this.audioDeviceListUpdated =
                                    new TeradiciAudioDeviceListUpdatedEvent();
                        }
                        // readMessage() reads the length prefix, limits the input to that many
                        // bytes, runs the submessage's mergeFrom(), and restores the outer limit
                        // so parsing resumes right after the submessage.
                        input.readMessage(this.audioDeviceListUpdated);
                        break;
                    }
                    case 26: {
                        // Same create-once-then-merge pattern as field 2; a repeated field 3
                        // overwrites soundHandle with the later value.
                        if (this.playSoundComplete == null) {
                            this.playSoundComplete =
                                    new TeradiciPlaySoundCompleteEvent();
                        }
                        input.readMessage(this.playSoundComplete);
                        break;
                    }
                    case 34: {
                        if (this.playSoundFailure == null) {
                            this.playSoundFailure =
                                    new TeradiciPlaySoundFailureEvent();
                        }
                        input.readMessage(this.playSoundFailure);
                        break;
                    }
                    case 42: {
                        // A second occurrence of field 5 appends its codecInfo records to those
                        // already parsed instead of replacing them.
                        if (this.audioCodecListUpdated == null) {
                            this.audioCodecListUpdated =
                                    new TeradiciAudioCodecListUpdatedEvent();
                        }
                        input.readMessage(this.audioCodecListUpdated);
                        break;
                    }
                    case 50: {
                        if (this.audioDeviceVolume == null) {
                            this.audioDeviceVolume =
                                    new TeradiciAudioDeviceVolumeEvent();
                        }
                        input.readMessage(this.audioDeviceVolume);
                        break;
                    }
                    case 58: {
                        // The key-press submessage validates keyPressed itself, so an out-of-range
                        // key value leaves this object present but with keyPressed unchanged.
                        if (this.keyPress == null) {
                            this.keyPress = new TeradiciAudioDeviceKeyPressEvent();
                        }
                        input.readMessage(this.keyPress);
                        break;
                    }
                    case 66: {
                        // Tag 66 is the last known case; any higher field number reaches default
                        // and is skipped.
                        if (this.hookState == null) {
                            this.hookState = new TeradiciAudioDeviceHookStateEvent();
                        }
                        input.readMessage(this.hookState);
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh message and lets MessageNano.mergeFrom() parse the whole array; malformed
         * bytes raise InvalidProtocolBufferNanoException, and a parse that stopped on an end-group
         * tag instead of the end of the array is rejected.
         */
        public static TeradiciAudioEvents parseFrom(byte[] data)
                throws
                InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TeradiciAudioEvents(), data);
        }

        /**
         * Parses from an existing reader without the end-of-data check, consuming until tag 0 or
         * an end-group tag; the reader is left just past what was read, so the caller controls how
         * much input belongs to this message.
         */
        public static TeradiciAudioEvents parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TeradiciAudioEvents().mergeFrom(input);
        }

        /**
         * Carries the device list as a repeated TeradiciAudioDeviceInfo in field 1, one
         * length-delimited record per device, written unpacked with its own tag each time.
         */
        public static final class TeradiciAudioDeviceListUpdatedEvent extends
                MessageNano {

            /**
             * Shared zero-length array for this class, published through a volatile read.
             */
            private static volatile TeradiciAudioDeviceListUpdatedEvent[] _emptyArray;

            /**
             * Same double-checked lazy creation as TeradiciAudioEvents.emptyArray(), locking on
             * InternalNano.LAZY_INIT_LOCK, the lock shared by every message class here.
             */
            public static TeradiciAudioDeviceListUpdatedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TeradiciAudioDeviceListUpdatedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * clear() installs the shared empty array instead of null, but writeTo() and
             * computeSerializedSize() still accept null and also skip null elements, so callers
             * may assign either.
             */
            public TeradiciAudioDeviceInfo[] deviceInfo;

            public TeradiciAudioDeviceListUpdatedEvent() {
                clear();
            }

            /**
             * Points deviceInfo at TeradiciAudioDeviceInfo.emptyArray(), so a reset allocates
             * nothing and a parse that follows starts appending at index 0.
             */
            public TeradiciAudioDeviceListUpdatedEvent clear() {
                deviceInfo = TeradiciAudioDeviceInfo.emptyArray();
                cachedSize = -1;
                return this;
            }

            /**
             * Writes each non-null element as its own field-1 record with tag 10; null slots leave
             * no trace, so a three-element array with one null reads back as two devices.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // The length test makes an empty list produce no bytes at all, so a cleared
                // message and one with no devices encode the same way.
                if (this.deviceInfo != null && this.deviceInfo.length > 0) {
                    for (int i = 0; i < this.deviceInfo.length; i++) {
                        TeradiciAudioDeviceInfo element =
                                this.deviceInfo[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Counts per element one tag byte, a varint length and the element's own size. A
             * device with id 3, friendlyName "Mic", role 0, type 1 and three false flags has a
             * 17-byte body (2+5+2+2+2+2+2), so it adds 19 bytes here.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.deviceInfo != null && this.deviceInfo.length > 0) {
                    for (int i = 0; i < this.deviceInfo.length; i++) {
                        TeradiciAudioDeviceInfo element =
                                this.deviceInfo[i];
                        if (element != null) {
                            size +=
                                    CodedOutputByteBufferNano
                                            .computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Appends parsed devices to whatever deviceInfo already holds rather than replacing
             * it; call clear() first for a fresh list.
             */
            @Override
            public TeradiciAudioDeviceListUpdatedEvent mergeFrom(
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
                        // Tag 10 = field 1 << 3 | wire type 2.
                        case 10: {
                            // getRepeatedFieldArrayLength() looks ahead, counts how many
                            // consecutive tag-10 records start here including the one whose tag
                            // was just read, then rewinds, so the array is sized once per run
                            // instead of grown per element; the count is at least 1.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            // i starts at the current length so new entries land after existing
                            // ones; a null array counts as empty.
                            int i = this.deviceInfo == null ? 0 : this.deviceInfo.length;
                            TeradiciAudioDeviceInfo[] newArray =
                                    new TeradiciAudioDeviceInfo[i + arrayLength];
                            // Existing entries are copied by reference into the larger array, so
                            // previously parsed device objects are kept, not re-read.
                            if (i != 0) {
                                System.arraycopy(this.deviceInfo, 0, newArray, 0, i);
                            }
                            // All but the last new element are read here, each followed by
                            // readTag() to consume the tag of the next record in the run, which
                            // the look-ahead already showed to be 10. Example: 2 existing and a
                            // run of 3 gives a length-5 array; this loop fills indexes 2 and 3,
                            // and index 4 is read below.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new TeradiciAudioDeviceInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // The last element is read without consuming a following tag, leaving
                            // that tag for the outer loop's readTag() to dispatch.
                            newArray[i] = new TeradiciAudioDeviceInfo();
                            input.readMessage(newArray[i]);
                            // Assigned only after every element parsed; if a read throws, the
                            // previous array stays in place and the partially filled one is
                            // discarded.
                            this.deviceInfo = newArray;
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a complete encoded list from a byte array, with the end-of-data check of
             * MessageNano.mergeFrom().
             */
            public static TeradiciAudioDeviceListUpdatedEvent parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano
                        .mergeFrom(new TeradiciAudioDeviceListUpdatedEvent(), data);
            }

            /**
             * Parses from an open reader until tag 0 or an end-group tag, without the end-of-data
             * check.
             */
            public static TeradiciAudioDeviceListUpdatedEvent parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TeradiciAudioDeviceListUpdatedEvent().mergeFrom(input);
            }

        }

        /**
         * Single int32 soundHandle in field 1, written on every call even when 0.
         */
        public static final class TeradiciPlaySoundCompleteEvent extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile TeradiciPlaySoundCompleteEvent[] _emptyArray;

            /**
             * Lazily creates the shared empty array under InternalNano.LAZY_INIT_LOCK with the
             * same double check as the other classes.
             */
            public static TeradiciPlaySoundCompleteEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TeradiciPlaySoundCompleteEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, int32 varint with no range check on read or write.
             */
            public int soundHandle;

            public TeradiciPlaySoundCompleteEvent() {
                clear();
            }

            /**
             * Resets the handle to 0, which is indistinguishable on the wire from an explicit
             * handle 0 because field 1 is always written.
             */
            public TeradiciPlaySoundCompleteEvent clear() {
                soundHandle = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * A small non-negative handle costs two bytes (tag 0x08 and one value byte); a handle
             * of 300 needs a two-byte varint, three bytes total.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.soundHandle);
                super.writeTo(output);
            }

            /**
             * Must stay in step with writeTo(): the tag byte plus the varint length of
             * soundHandle, for example 3 for a handle of 300.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.soundHandle);
                return size;
            }

            /**
             * Only tag 8 is recognized; everything else is skipped until tag 0 or an end-group
             * tag.
             */
            @Override
            public TeradiciPlaySoundCompleteEvent mergeFrom(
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
                            this.soundHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses one completion event from a byte array, checking that parsing reached the end
             * of the data.
             */
            public static TeradiciPlaySoundCompleteEvent parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano
                        .mergeFrom(new TeradiciPlaySoundCompleteEvent(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static TeradiciPlaySoundCompleteEvent parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TeradiciPlaySoundCompleteEvent().mergeFrom(input);
            }

        }

        /**
         * Same layout as TeradiciPlaySoundCompleteEvent, one int32 soundHandle in field 1, so the
         * two are told apart only by the envelope field they occupy, 3 or 4.
         */
        public static final class TeradiciPlaySoundFailureEvent extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile TeradiciPlaySoundFailureEvent[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array under the library lock.
             */
            public static TeradiciPlaySoundFailureEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TeradiciPlaySoundFailureEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, int32 varint; negative values take ten bytes on the wire.
             */
            public int soundHandle;

            public TeradiciPlaySoundFailureEvent() {
                clear();
            }

            /**
             * Resets the handle to 0 and invalidates the cached size.
             */
            public TeradiciPlaySoundFailureEvent clear() {
                soundHandle = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes field 1 unconditionally, so even a default instance encodes to two bytes.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.soundHandle);
                super.writeTo(output);
            }

            /**
             * Tag byte plus the varint length of soundHandle.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.soundHandle);
                return size;
            }

            /**
             * Reads tag 8 into soundHandle; a later duplicate overwrites an earlier one.
             */
            @Override
            public TeradiciPlaySoundFailureEvent mergeFrom(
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
                            this.soundHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses one failure event from a byte array with the end-of-data check.
             */
            public static TeradiciPlaySoundFailureEvent parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano
                        .mergeFrom(new TeradiciPlaySoundFailureEvent(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static TeradiciPlaySoundFailureEvent parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TeradiciPlaySoundFailureEvent().mergeFrom(input);
            }

        }

        /**
         * Carries the codec list as a repeated TeradiciAudioCodecInfo in field 1, one unpacked
         * length-delimited record per codec.
         */
        public static final class TeradiciAudioCodecListUpdatedEvent extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile TeradiciAudioCodecListUpdatedEvent[] _emptyArray;

            /**
             * Double-checked lazy creation of the shared empty array under
             * InternalNano.LAZY_INIT_LOCK.
             */
            public static TeradiciAudioCodecListUpdatedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TeradiciAudioCodecListUpdatedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * clear() installs the shared empty array; null and null elements are also tolerated
             * on write and simply produce no records.
             */
            public TeradiciAudioCodecInfo[] codecInfo;

            public TeradiciAudioCodecListUpdatedEvent() {
                clear();
            }

            /**
             * Uses TeradiciAudioCodecInfo.emptyArray() so a reset allocates nothing and the next
             * parse appends from index 0.
             */
            public TeradiciAudioCodecListUpdatedEvent clear() {
                codecInfo = TeradiciAudioCodecInfo.emptyArray();
                cachedSize = -1;
                return this;
            }

            /**
             * Each non-null codec becomes one field-1 record with tag 10; null slots are dropped,
             * so the count read back can be smaller than the array length.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.codecInfo != null && this.codecInfo.length > 0) {
                    for (int i = 0; i < this.codecInfo.length; i++) {
                        TeradiciAudioCodecInfo element =
                                this.codecInfo[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            /**
             * Per element: one tag byte, a varint length and the element's size. A codec with id
             * 1, name "PCMU", enabled, sampling rate 8000, bandwidths 0 and 0 and priority 0 has a
             * 19-byte body (2+6+2+3+2+2+2), adding 21 bytes here.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.codecInfo != null && this.codecInfo.length > 0) {
                    for (int i = 0; i < this.codecInfo.length; i++) {
                        TeradiciAudioCodecInfo element =
                                this.codecInfo[i];
                        if (element != null) {
                            size +=
                                    CodedOutputByteBufferNano
                                            .computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Appends parsed codecs to the existing codecInfo array instead of replacing it.
             */
            @Override
            public TeradiciAudioCodecListUpdatedEvent mergeFrom(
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
                            // Counts the consecutive tag-10 records from this point by look-ahead
                            // and rewind, so the array grows once for the whole run.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            // New entries start after any existing ones; a null array counts as
                            // empty.
                            int i = this.codecInfo == null ? 0 : this.codecInfo.length;
                            TeradiciAudioCodecInfo[] newArray =
                                    new TeradiciAudioCodecInfo[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.codecInfo, 0, newArray, 0, i);
                            }
                            // Reads every new element but the last, consuming the next record's
                            // tag after each; with 0 existing and a run of 4, this fills indexes 0
                            // to 2 and index 3 is read below.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new TeradiciAudioCodecInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // The final element leaves the following tag unread so the outer loop
                            // can dispatch it.
                            newArray[i] = new TeradiciAudioCodecInfo();
                            input.readMessage(newArray[i]);
                            // Replaces the field only after all elements parsed, so a failure
                            // mid-run keeps the earlier array.
                            this.codecInfo = newArray;
                            break;
                        }
                    }
                }
            }

            /**
             * Parses one codec-list event from a byte array with the end-of-data check.
             */
            public static TeradiciAudioCodecListUpdatedEvent parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano
                        .mergeFrom(new TeradiciAudioCodecListUpdatedEvent(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static TeradiciAudioCodecListUpdatedEvent parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TeradiciAudioCodecListUpdatedEvent().mergeFrom(input);
            }

        }

        /**
         * Reports two mute flags and two volume levels in fields 1 to 4; all four are written
         * every time, so the receiver cannot tell an explicit false or 0 from an unset one.
         */
        public static final class TeradiciAudioDeviceVolumeEvent extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile TeradiciAudioDeviceVolumeEvent[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static TeradiciAudioDeviceVolumeEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TeradiciAudioDeviceVolumeEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, a bool written as a one-byte varint 0 or 1.
             */
            public boolean micMuted;

            /**
             * Field 2, bool.
             */
            public boolean speakerMuted;

            /**
             * Field 3, int32 with no range check; the wire format places no bound on the level.
             */
            public int micVolumeLevel;

            /**
             * Field 4, int32 with no range check.
             */
            public int speakerVolumeLevel;

            public TeradiciAudioDeviceVolumeEvent() {
                clear();
            }

            /**
             * Resets all four values to false and 0 and invalidates the cached size.
             */
            public TeradiciAudioDeviceVolumeEvent clear() {
                micMuted = false;
                speakerMuted = false;
                micVolumeLevel = 0;
                speakerVolumeLevel = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes fields 1 to 4 in order, always; a default instance encodes to 8 bytes, two
             * per field.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeBool(1, this.micMuted);
                output.writeBool(2, this.speakerMuted);
                output.writeInt32(3, this.micVolumeLevel);
                output.writeInt32(4, this.speakerVolumeLevel);
                super.writeTo(output);
            }

            /**
             * Example: micMuted true, speakerMuted false, micVolumeLevel 50, speakerVolumeLevel 80
             * gives 2+2+2+2 = 8 bytes; a speakerVolumeLevel of -1 would take 1+10 bytes, raising
             * the total to 17.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.micMuted);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, this.speakerMuted);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.micVolumeLevel);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.speakerVolumeLevel);
                return size;
            }

            /**
             * Tags 8, 16, 24 and 32 are fields 1 to 4 as varints; readBool() treats any non-zero
             * varint as true.
             */
            @Override
            public TeradiciAudioDeviceVolumeEvent mergeFrom(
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
                            this.micMuted = input.readBool();
                            break;
                        }
                        case 16: {
                            this.speakerMuted = input.readBool();
                            break;
                        }
                        case 24: {
                            this.micVolumeLevel = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.speakerVolumeLevel = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses one volume event from a byte array with the end-of-data check.
             */
            public static TeradiciAudioDeviceVolumeEvent parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano
                        .mergeFrom(new TeradiciAudioDeviceVolumeEvent(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static TeradiciAudioDeviceVolumeEvent parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TeradiciAudioDeviceVolumeEvent().mergeFrom(input);
            }

        }

        /**
         * Single key code in field 1, restricted on read to the TeradiciAudioDeviceKeyPressType_*
         * values 0 to 7.
         */
        public static final class TeradiciAudioDeviceKeyPressEvent extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile TeradiciAudioDeviceKeyPressEvent[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static TeradiciAudioDeviceKeyPressEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TeradiciAudioDeviceKeyPressEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * One of the TeradiciAudioDeviceKeyPressType_* values; writeTo() sends whatever int is
             * stored, but mergeFrom() keeps only 0 to 7.
             */
            public int keyPressed;

            public TeradiciAudioDeviceKeyPressEvent() {
                clear();
            }

            /**
             * Resets to 0, which is the OnHook constant, so a default instance and a real OnHook
             * press look the same.
             */
            public TeradiciAudioDeviceKeyPressEvent clear() {
                keyPressed = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Always writes field 1 without validation, so a value set outside 0 to 7 goes on the
             * wire and is then dropped by a reader using this class.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.keyPressed);
                super.writeTo(output);
            }

            /**
             * Tag byte plus the varint length of keyPressed; two bytes for any accepted value.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.keyPressed);
                return size;
            }

            /**
             * Reads tag 8 through a value check; every other tag is skipped.
             */
            @Override
            public TeradiciAudioDeviceKeyPressEvent mergeFrom(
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
                            // The value is read first so the input advances even when it is
                            // rejected; only 0 to 7 is stored. A value of 9 is consumed and
                            // dropped, leaving keyPressed at its earlier value, which is OnHook
                            // after clear().
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                    this.keyPressed = value;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses one key-press event from a byte array with the end-of-data check.
             */
            public static TeradiciAudioDeviceKeyPressEvent parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano
                        .mergeFrom(new TeradiciAudioDeviceKeyPressEvent(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static TeradiciAudioDeviceKeyPressEvent parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TeradiciAudioDeviceKeyPressEvent().mergeFrom(input);
            }

        }

        /**
         * Single bool in field 1 reporting the hook state; same wire layout as the SetOnHook
         * request.
         */
        public static final class TeradiciAudioDeviceHookStateEvent extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile TeradiciAudioDeviceHookStateEvent[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static TeradiciAudioDeviceHookStateEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TeradiciAudioDeviceHookStateEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1 bool; false is also the default, so an absent field reads as false.
             */
            public boolean onHook;

            public TeradiciAudioDeviceHookStateEvent() {
                clear();
            }

            /**
             * Resets onHook to false and invalidates the cached size.
             */
            public TeradiciAudioDeviceHookStateEvent clear() {
                onHook = false;
                cachedSize = -1;
                return this;
            }

            /**
             * Always writes field 1, two bytes in every case.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeBool(1, this.onHook);
                super.writeTo(output);
            }

            /**
             * Always 2: one tag byte plus one value byte.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.onHook);
                return size;
            }

            /**
             * Reads tag 8 as a bool; a later duplicate overwrites the earlier value.
             */
            @Override
            public TeradiciAudioDeviceHookStateEvent mergeFrom(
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
                            this.onHook = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses one hook-state event from a byte array with the end-of-data check.
             */
            public static TeradiciAudioDeviceHookStateEvent parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano
                        .mergeFrom(new TeradiciAudioDeviceHookStateEvent(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static TeradiciAudioDeviceHookStateEvent parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TeradiciAudioDeviceHookStateEvent().mergeFrom(input);
            }

        }

    }

    /**
     * Request envelope with nineteen optional submessage fields numbered 2 to 20; field 1 is not
     * used. Every non-null request is encoded and every one on the wire is kept, so nothing here
     * stops several requests travelling in one message.
     */
    public static final class TeradiciAudioApi extends
            MessageNano {

        /**
         * Shared zero-length array for this class.
         */
        private static volatile TeradiciAudioApi[] _emptyArray;

        /**
         * Lazy, double-checked creation of the shared empty array under
         * InternalNano.LAZY_INIT_LOCK.
         */
        public static TeradiciAudioApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeradiciAudioApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 2, tag 18; the request has no fields, so its presence alone carries the meaning.
         */
        public QueryDeviceList queryDeviceList;

        /**
         * Field 3, tag 26.
         */
        public SetCaptureDevice setCaptureDevice;

        /**
         * Field 4, tag 34.
         */
        public SetRenderDevice setRenderDevice;

        /**
         * Field 5, tag 42.
         */
        public PlaySound playSound;

        /**
         * Field 6, tag 50.
         */
        public StopPlaySound stopPlaySound;

        /**
         * Field 7, tag 58; an empty request like field 2.
         */
        public QueryCodecList queryCodecList;

        /**
         * Field 8, tag 66.
         */
        public SetCodecEnabled setCodecEnabled;

        /**
         * Field 9, tag 74.
         */
        public SetMicMute setMicMute;

        /**
         * Field 10, tag 82.
         */
        public SetSpeakerMute setSpeakerMute;

        /**
         * Field 11, tag 90.
         */
        public SetMicVolume setMicVolume;

        /**
         * Field 12, tag 98.
         */
        public SetSpeakerVolume setSpeakerVolume;

        /**
         * Field 13, tag 106; an empty request.
         */
        public QueryDeviceVolume queryDeviceVolume;

        /**
         * Field 14, tag 114.
         */
        public SetEchoCancellationMode setEchoCancellationMode;

        /**
         * Field 15, tag 122, the last tag that fits in one varint byte.
         */
        public SetNoiseSuppressionMode setNoiseSuppressionMode;

        /**
         * Field 16, tag 130, which needs a two-byte varint because it exceeds 127.
         */
        public SetCodecPriority setCodecPriority;

        /**
         * Field 17, tag 138; an empty request.
         */
        public QueryOnHook queryOnHook;

        /**
         * Field 18, tag 146.
         */
        public SetOnHook setOnHook;

        /**
         * Field 19, tag 154.
         */
        public SetRinging setRinging;

        /**
         * Field 20, tag 162; an empty request.
         */
        public InitializeHid initializeHid;

        public TeradiciAudioApi() {
            clear();
        }

        /**
         * Drops all nineteen request references and invalidates the cached size; the dropped
         * objects are not cleared themselves.
         */
        public TeradiciAudioApi clear() {
            queryDeviceList = null;
            setCaptureDevice = null;
            setRenderDevice = null;
            playSound = null;
            stopPlaySound = null;
            queryCodecList = null;
            setCodecEnabled = null;
            setMicMute = null;
            setSpeakerMute = null;
            setMicVolume = null;
            setSpeakerVolume = null;
            queryDeviceVolume = null;
            setEchoCancellationMode = null;
            setNoiseSuppressionMode = null;
            setCodecPriority = null;
            queryOnHook = null;
            setOnHook = null;
            setRinging = null;
            initializeHid = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes present requests in ascending field order 2 to 20. A message holding only an
         * empty QueryDeviceList encodes as two bytes, tag 18 and length 0.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.queryDeviceList != null) {
                output.writeMessage(2, this.queryDeviceList);
            }
            if (this.setCaptureDevice != null) {
                output.writeMessage(3, this.setCaptureDevice);
            }
            if (this.setRenderDevice != null) {
                output.writeMessage(4, this.setRenderDevice);
            }
            if (this.playSound != null) {
                output.writeMessage(5, this.playSound);
            }
            if (this.stopPlaySound != null) {
                output.writeMessage(6, this.stopPlaySound);
            }
            if (this.queryCodecList != null) {
                output.writeMessage(7, this.queryCodecList);
            }
            if (this.setCodecEnabled != null) {
                output.writeMessage(8, this.setCodecEnabled);
            }
            if (this.setMicMute != null) {
                output.writeMessage(9, this.setMicMute);
            }
            if (this.setSpeakerMute != null) {
                output.writeMessage(10, this.setSpeakerMute);
            }
            if (this.setMicVolume != null) {
                output.writeMessage(11, this.setMicVolume);
            }
            if (this.setSpeakerVolume != null) {
                output.writeMessage(12, this.setSpeakerVolume);
            }
            if (this.queryDeviceVolume != null) {
                output.writeMessage(13, this.queryDeviceVolume);
            }
            if (this.setEchoCancellationMode != null) {
                output.writeMessage(14, this.setEchoCancellationMode);
            }
            if (this.setNoiseSuppressionMode != null) {
                output.writeMessage(15, this.setNoiseSuppressionMode);
            }
            if (this.setCodecPriority != null) {
                // From field 16 on the tag itself takes two bytes, so each of these requests costs
                // one byte more than the earlier fields for the same body.
                output.writeMessage(16, this.setCodecPriority);
            }
            if (this.queryOnHook != null) {
                output.writeMessage(17, this.queryOnHook);
            }
            if (this.setOnHook != null) {
                output.writeMessage(18, this.setOnHook);
            }
            if (this.setRinging != null) {
                output.writeMessage(19, this.setRinging);
            }
            if (this.initializeHid != null) {
                output.writeMessage(20, this.initializeHid);
            }
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo() exactly. Example: only queryOnHook set gives 2 bytes for tag 138,
         * 1 length byte and a 0-byte body, 3 in total.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.queryDeviceList != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.queryDeviceList);
            }
            if (this.setCaptureDevice != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.setCaptureDevice);
            }
            if (this.setRenderDevice != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.setRenderDevice);
            }
            if (this.playSound != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.playSound);
            }
            if (this.stopPlaySound != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.stopPlaySound);
            }
            if (this.queryCodecList != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.queryCodecList);
            }
            if (this.setCodecEnabled != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.setCodecEnabled);
            }
            if (this.setMicMute != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.setMicMute);
            }
            if (this.setSpeakerMute != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, this.setSpeakerMute);
            }
            if (this.setMicVolume != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11, this.setMicVolume);
            }
            if (this.setSpeakerVolume != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(12, this.setSpeakerVolume);
            }
            if (this.queryDeviceVolume != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(13, this.queryDeviceVolume);
            }
            if (this.setEchoCancellationMode != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(14, this.setEchoCancellationMode);
            }
            if (this.setNoiseSuppressionMode != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(15, this.setNoiseSuppressionMode);
            }
            if (this.setCodecPriority != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(16, this.setCodecPriority);
            }
            if (this.queryOnHook != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(17, this.queryOnHook);
            }
            if (this.setOnHook != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(18, this.setOnHook);
            }
            if (this.setRinging != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(19, this.setRinging);
            }
            if (this.initializeHid != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(20, this.initializeHid);
            }
            return size;
        }

        /**
         * Reads tags until 0, creating each request object on first sight and merging into it on
         * later occurrences.
         */
        @Override
        public TeradiciAudioApi mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Tags here are field << 3 | 2, so they climb in steps of 8 from 18 to 162.
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // An empty request still produces an object, so a receiver tests for non-null
                    // to learn it was sent.
                    case 18: {
                        if (this.queryDeviceList == null) {
                            this.queryDeviceList = new QueryDeviceList();
                        }
                        input.readMessage(this.queryDeviceList);
                        break;
                    }
                    // Reuses an existing SetCaptureDevice, so a second occurrence overwrites only
                    // the fields it carries.
                    case 26: {
                        if (this.setCaptureDevice == null) {
                            this.setCaptureDevice = new SetCaptureDevice();
                        }
                        input.readMessage(this.setCaptureDevice);
                        break;
                    }
                    case 34: {
                        if (this.setRenderDevice == null) {
                            this.setRenderDevice = new SetRenderDevice();
                        }
                        input.readMessage(this.setRenderDevice);
                        break;
                    }
                    case 42: {
                        if (this.playSound == null) {
                            this.playSound = new PlaySound();
                        }
                        input.readMessage(this.playSound);
                        break;
                    }
                    case 50: {
                        if (this.stopPlaySound == null) {
                            this.stopPlaySound = new StopPlaySound();
                        }
                        input.readMessage(this.stopPlaySound);
                        break;
                    }
                    case 58: {
                        if (this.queryCodecList == null) {
                            this.queryCodecList = new QueryCodecList();
                        }
                        input.readMessage(this.queryCodecList);
                        break;
                    }
                    case 66: {
                        if (this.setCodecEnabled == null) {
                            this.setCodecEnabled = new SetCodecEnabled();
                        }
                        input.readMessage(this.setCodecEnabled);
                        break;
                    }
                    case 74: {
                        if (this.setMicMute == null) {
                            this.setMicMute = new SetMicMute();
                        }
                        input.readMessage(this.setMicMute);
                        break;
                    }
                    case 82: {
                        if (this.setSpeakerMute == null) {
                            this.setSpeakerMute = new SetSpeakerMute();
                        }
                        input.readMessage(this.setSpeakerMute);
                        break;
                    }
                    case 90: {
                        if (this.setMicVolume == null) {
                            this.setMicVolume = new SetMicVolume();
                        }
                        input.readMessage(this.setMicVolume);
                        break;
                    }
                    case 98: {
                        if (this.setSpeakerVolume == null) {
                            this.setSpeakerVolume = new SetSpeakerVolume();
                        }
                        input.readMessage(this.setSpeakerVolume);
                        break;
                    }
                    case 106: {
                        if (this.queryDeviceVolume == null) {
                            this.queryDeviceVolume = new QueryDeviceVolume();
                        }
                        input.readMessage(this.queryDeviceVolume);
                        break;
                    }
                    case 114: {
                        if (this.setEchoCancellationMode == null) {
                            this.setEchoCancellationMode =
                                    new SetEchoCancellationMode();
                        }
                        input.readMessage(this.setEchoCancellationMode);
                        break;
                    }
                    case 122: {
                        if (this.setNoiseSuppressionMode == null) {
                            this.setNoiseSuppressionMode =
                                    new SetNoiseSuppressionMode();
                        }
                        input.readMessage(this.setNoiseSuppressionMode);
                        break;
                    }
                    // readTag() returns the full decoded value, so the two-byte tag 130 matches
                    // this case like any one-byte tag.
                    case 130: {
                        if (this.setCodecPriority == null) {
                            this.setCodecPriority = new SetCodecPriority();
                        }
                        input.readMessage(this.setCodecPriority);
                        break;
                    }
                    case 138: {
                        if (this.queryOnHook == null) {
                            this.queryOnHook = new QueryOnHook();
                        }
                        input.readMessage(this.queryOnHook);
                        break;
                    }
                    case 146: {
                        if (this.setOnHook == null) {
                            this.setOnHook = new SetOnHook();
                        }
                        input.readMessage(this.setOnHook);
                        break;
                    }
                    case 154: {
                        if (this.setRinging == null) {
                            this.setRinging = new SetRinging();
                        }
                        input.readMessage(this.setRinging);
                        break;
                    }
                    // Tag 162 = 20 << 3 | 2, the highest known field; anything above is skipped by
                    // default.
                    case 162: {
                        if (this.initializeHid == null) {
                            this.initializeHid = new InitializeHid();
                        }
                        input.readMessage(this.initializeHid);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a request envelope from a byte array with the end-of-data check of
         * MessageNano.mergeFrom().
         */
        public static TeradiciAudioApi parseFrom(byte[] data)
                throws
                InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TeradiciAudioApi(), data);
        }

        /**
         * Parses from an open reader without the end-of-data check.
         */
        public static TeradiciAudioApi parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TeradiciAudioApi().mergeFrom(input);
        }

        /**
         * Request with no fields; it inherits the base writeTo() and computeSerializedSize(), so
         * its body is zero bytes and its presence in the envelope is the whole request.
         */
        public static final class QueryDeviceList extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile QueryDeviceList[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static QueryDeviceList[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new QueryDeviceList[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public QueryDeviceList() {
                clear();
            }

            /**
             * Only the size cache needs resetting.
             */
            public QueryDeviceList clear() {
                cachedSize = -1;
                return this;
            }

            /**
             * Every tag is unknown here and skipped, so a body that does carry fields is accepted
             * and its content discarded.
             */
            @Override
            public QueryDeviceList mergeFrom(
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
             * Parses from a byte array; empty input yields a valid instance.
             */
            public static QueryDeviceList parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new QueryDeviceList(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static QueryDeviceList parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new QueryDeviceList().mergeFrom(input);
            }

        }

        /**
         * Selects a capture device by deviceId (field 1) with a role (field 2); both are always
         * written.
         */
        public static final class SetCaptureDevice extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile SetCaptureDevice[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static SetCaptureDevice[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetCaptureDevice[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, int32 with no range check.
             */
            public int deviceId;

            /**
             * Field 2, meant to hold a TeradiciAudioDeviceRole_* value 0 to 2; writeTo() sends any
             * int, but mergeFrom() keeps only 0 to 2.
             */
            public int role;

            public SetCaptureDevice() {
                clear();
            }

            /**
             * Resets deviceId and role to 0, role 0 being the None constant.
             */
            public SetCaptureDevice clear() {
                deviceId = 0;
                role = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Always writes both fields, so a default instance encodes to four bytes.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.deviceId);
                output.writeInt32(2, this.role);
                super.writeTo(output);
            }

            /**
             * Two bytes per field for small non-negative values; deviceId 200 needs a two-byte
             * varint, making 5 bytes total with role 1.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.deviceId);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.role);
                return size;
            }

            /**
             * Tag 8 is read directly; tag 16 goes through a value check.
             */
            @Override
            public SetCaptureDevice mergeFrom(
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
                            this.deviceId = input.readInt32();
                            break;
                        }
                        case 16: {
                            // Role 3 or above, or negative, is consumed and ignored, so role keeps
                            // its prior value, 0 after clear().
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    this.role = value;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses from a byte array with the end-of-data check.
             */
            public static SetCaptureDevice parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetCaptureDevice(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static SetCaptureDevice parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetCaptureDevice().mergeFrom(input);
            }

        }

        /**
         * Same layout and role check as SetCaptureDevice, for the render side; the two differ only
         * in the envelope field, 3 or 4.
         */
        public static final class SetRenderDevice extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile SetRenderDevice[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static SetRenderDevice[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetRenderDevice[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, int32 with no range check.
             */
            public int deviceId;

            /**
             * Field 2, accepted on read only as 0, 1 or 2.
             */
            public int role;

            public SetRenderDevice() {
                clear();
            }

            /**
             * Resets both fields to 0 and invalidates the cached size.
             */
            public SetRenderDevice clear() {
                deviceId = 0;
                role = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Always writes both fields without validating role.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.deviceId);
                output.writeInt32(2, this.role);
                super.writeTo(output);
            }

            /**
             * Tag byte plus varint length for each of the two fields.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.deviceId);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.role);
                return size;
            }

            /**
             * deviceId is taken as read; role is filtered below.
             */
            @Override
            public SetRenderDevice mergeFrom(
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
                            this.deviceId = input.readInt32();
                            break;
                        }
                        case 16: {
                            // Out-of-range roles are consumed and dropped, leaving the previous
                            // role in place.
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    this.role = value;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses from a byte array with the end-of-data check.
             */
            public static SetRenderDevice parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetRenderDevice(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static SetRenderDevice parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetRenderDevice().mergeFrom(input);
            }

        }

        /**
         * Asks for a sound to be played: role in field 1, resource URI string in field 2 and a
         * repeat flag in field 3, all written every time.
         */
        public static final class PlaySound extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile PlaySound[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static PlaySound[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PlaySound[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, checked on read against the role values 0 to 2.
             */
            public int role;

            /**
             * Field 2, a UTF-8 string; writeTo() and computeSerializedSize() use it
             * unconditionally, so it is expected to be non-null.
             */
            public String resourceUri;

            /**
             * Field 3, bool.
             */
            public boolean repeat;

            public PlaySound() {
                clear();
            }

            public PlaySound clear() {
                role = 0;
                // The empty-string default gives the unconditional string write a value; an empty
                // URI still costs two bytes, tag and zero length.
                resourceUri = "";
                repeat = false;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes role, URI and flag in field order; the URI goes out as length-prefixed UTF-8.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.role);
                output.writeString(2, this.resourceUri);
                output.writeBool(3, this.repeat);
                super.writeTo(output);
            }

            /**
             * computeStringSize() counts encoded bytes, not characters. Example: role 1, "a.wav"
             * (5 bytes) and repeat true gives 2 + 7 + 2 = 11; a character such as "é" would add
             * two bytes to the URI length.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.role);
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.resourceUri);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.repeat);
                return size;
            }

            /**
             * Reads tag 8 with a role check, tag 18 as a string and tag 24 as a bool.
             */
            @Override
            public PlaySound mergeFrom(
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
                            // A role outside 0 to 2 is consumed and dropped, keeping the earlier
                            // value.
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    this.role = value;
                                    break;
                            }
                            break;
                        }
                        case 18: {
                            // readString() decodes the length-prefixed bytes as UTF-8 into a new
                            // String.
                            this.resourceUri = input.readString();
                            break;
                        }
                        case 24: {
                            this.repeat = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses from a byte array with the end-of-data check.
             */
            public static PlaySound parseFrom(byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PlaySound(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static PlaySound parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new PlaySound().mergeFrom(input);
            }

        }

        /**
         * Identifies a sound to stop by soundHandle in field 1, the same int32 layout as the
         * play-sound events.
         */
        public static final class StopPlaySound extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile StopPlaySound[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static StopPlaySound[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new StopPlaySound[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, int32 with no range check.
             */
            public int soundHandle;

            public StopPlaySound() {
                clear();
            }

            /**
             * Resets the handle to 0; because field 1 is always written, a default instance sends
             * handle 0 explicitly.
             */
            public StopPlaySound clear() {
                soundHandle = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Two bytes for handles 0 to 127.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.soundHandle);
                super.writeTo(output);
            }

            /**
             * Tag byte plus the varint length of the handle.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.soundHandle);
                return size;
            }

            /**
             * Reads tag 8 into soundHandle; other tags are skipped.
             */
            @Override
            public StopPlaySound mergeFrom(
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
                            this.soundHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses from a byte array with the end-of-data check.
             */
            public static StopPlaySound parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new StopPlaySound(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static StopPlaySound parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new StopPlaySound().mergeFrom(input);
            }

        }

        /**
         * Request with no fields; it encodes to an empty body, and the envelope's field 7 being
         * non-null is the request.
         */
        public static final class QueryCodecList extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile QueryCodecList[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static QueryCodecList[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new QueryCodecList[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public QueryCodecList() {
                clear();
            }

            /**
             * Only the size cache to reset.
             */
            public QueryCodecList clear() {
                cachedSize = -1;
                return this;
            }

            /**
             * Skips any content, since no field is defined.
             */
            @Override
            public QueryCodecList mergeFrom(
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
             * Parses from a byte array; empty input yields a valid instance.
             */
            public static QueryCodecList parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new QueryCodecList(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static QueryCodecList parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new QueryCodecList().mergeFrom(input);
            }

        }

        /**
         * Pairs a codecId (field 1) with a priority (field 2); neither value is range-checked on
         * read or write.
         */
        public static final class SetCodecPriority extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile SetCodecPriority[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static SetCodecPriority[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetCodecPriority[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, int32.
             */
            public int codecId;

            /**
             * Field 2, int32; any value, including negatives, passes through.
             */
            public int priority;

            public SetCodecPriority() {
                clear();
            }

            /**
             * Resets both ints to 0 and invalidates the cached size.
             */
            public SetCodecPriority clear() {
                codecId = 0;
                priority = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Always writes both fields, four bytes for small non-negative values.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.codecId);
                output.writeInt32(2, this.priority);
                super.writeTo(output);
            }

            /**
             * A negative priority costs ten value bytes, since int32 varints are sign-extended.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.codecId);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.priority);
                return size;
            }

            /**
             * Tags 8 and 16, both plain varints with no filtering.
             */
            @Override
            public SetCodecPriority mergeFrom(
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
                            this.codecId = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.priority = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses from a byte array with the end-of-data check.
             */
            public static SetCodecPriority parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetCodecPriority(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static SetCodecPriority parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetCodecPriority().mergeFrom(input);
            }

        }

        /**
         * Pairs a codecId (field 1) with a bool in field 2; both always written.
         */
        public static final class SetCodecEnabled extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile SetCodecEnabled[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static SetCodecEnabled[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetCodecEnabled[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, int32 with no range check.
             */
            public int codecId;

            /**
             * Field 2, bool, false by default.
             */
            public boolean enabled;

            public SetCodecEnabled() {
                clear();
            }

            /**
             * Resets to codec 0 and false; a default instance still sends both fields.
             */
            public SetCodecEnabled clear() {
                codecId = 0;
                enabled = false;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes codecId then the bool, each as tag plus varint.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.codecId);
                output.writeBool(2, this.enabled);
                super.writeTo(output);
            }

            /**
             * Four bytes for a codecId up to 127, five for 128 to 16383.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.codecId);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, this.enabled);
                return size;
            }

            /**
             * Tag 8 is the codec id, tag 16 the bool; a duplicate overwrites the earlier value.
             */
            @Override
            public SetCodecEnabled mergeFrom(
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
                            this.codecId = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses from a byte array with the end-of-data check.
             */
            public static SetCodecEnabled parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetCodecEnabled(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static SetCodecEnabled parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetCodecEnabled().mergeFrom(input);
            }

        }

        /**
         * Carries one bool in field 1; always written, so the message is two bytes.
         */
        public static final class SetMicMute extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile SetMicMute[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static SetMicMute[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetMicMute[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1; false is both the default and what an absent field reads as.
             */
            public boolean enabled;

            public SetMicMute() {
                clear();
            }

            /**
             * Resets the bool to false and invalidates the cached size.
             */
            public SetMicMute clear() {
                enabled = false;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes tag 0x08 and 0 or 1.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeBool(1, this.enabled);
                super.writeTo(output);
            }

            /**
             * Always 2 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.enabled);
                return size;
            }

            /**
             * Reads tag 8 as a bool; any non-zero varint counts as true.
             */
            @Override
            public SetMicMute mergeFrom(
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
                            this.enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses from a byte array with the end-of-data check.
             */
            public static SetMicMute parseFrom(byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetMicMute(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static SetMicMute parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetMicMute().mergeFrom(input);
            }

        }

        /**
         * Same single-bool layout as SetMicMute; the two are distinguished only by envelope field
         * 9 or 10.
         */
        public static final class SetSpeakerMute extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile SetSpeakerMute[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static SetSpeakerMute[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetSpeakerMute[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1 bool.
             */
            public boolean enabled;

            public SetSpeakerMute() {
                clear();
            }

            /**
             * Resets to false and invalidates the cached size.
             */
            public SetSpeakerMute clear() {
                enabled = false;
                cachedSize = -1;
                return this;
            }

            /**
             * Always writes field 1, two bytes.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeBool(1, this.enabled);
                super.writeTo(output);
            }

            /**
             * Always 2 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.enabled);
                return size;
            }

            /**
             * Reads tag 8 as a bool; other tags are skipped.
             */
            @Override
            public SetSpeakerMute mergeFrom(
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
                            this.enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses from a byte array with the end-of-data check.
             */
            public static SetSpeakerMute parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetSpeakerMute(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static SetSpeakerMute parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetSpeakerMute().mergeFrom(input);
            }

        }

        /**
         * Carries one int32 level in field 1 with no range check, so whatever scale the receiver
         * expects is not enforced here.
         */
        public static final class SetMicVolume extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile SetMicVolume[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static SetMicVolume[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetMicVolume[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, int32; the default 0 is sent explicitly.
             */
            public int level;

            public SetMicVolume() {
                clear();
            }

            /**
             * Resets the level to 0 and invalidates the cached size.
             */
            public SetMicVolume clear() {
                level = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes tag 0x08 and the level as a varint.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.level);
                super.writeTo(output);
            }

            /**
             * Example: level 100 takes 2 bytes, level 200 takes 3, and -1 takes 11.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.level);
                return size;
            }

            /**
             * Reads tag 8 into level; a later duplicate wins.
             */
            @Override
            public SetMicVolume mergeFrom(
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
                            this.level = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses from a byte array with the end-of-data check.
             */
            public static SetMicVolume parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetMicVolume(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static SetMicVolume parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetMicVolume().mergeFrom(input);
            }

        }

        /**
         * Same single-int32 layout as SetMicVolume, sent in envelope field 12 instead of 11.
         */
        public static final class SetSpeakerVolume extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile SetSpeakerVolume[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static SetSpeakerVolume[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetSpeakerVolume[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, int32 with no range check.
             */
            public int level;

            public SetSpeakerVolume() {
                clear();
            }

            /**
             * Resets the level to 0 and invalidates the cached size.
             */
            public SetSpeakerVolume clear() {
                level = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Always writes field 1, even at 0.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.level);
                super.writeTo(output);
            }

            /**
             * Tag byte plus varint length of level.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.level);
                return size;
            }

            /**
             * Reads tag 8 into level; other tags are skipped.
             */
            @Override
            public SetSpeakerVolume mergeFrom(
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
                            this.level = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses from a byte array with the end-of-data check.
             */
            public static SetSpeakerVolume parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetSpeakerVolume(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static SetSpeakerVolume parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetSpeakerVolume().mergeFrom(input);
            }

        }

        /**
         * Request with no fields; its presence in envelope field 13 is the whole request.
         */
        public static final class QueryDeviceVolume extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile QueryDeviceVolume[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static QueryDeviceVolume[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new QueryDeviceVolume[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public QueryDeviceVolume() {
                clear();
            }

            /**
             * Only the size cache to reset.
             */
            public QueryDeviceVolume clear() {
                cachedSize = -1;
                return this;
            }

            /**
             * Skips any content, since no field is defined.
             */
            @Override
            public QueryDeviceVolume mergeFrom(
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
             * Parses from a byte array; empty input yields a valid instance.
             */
            public static QueryDeviceVolume parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new QueryDeviceVolume(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static QueryDeviceVolume parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new QueryDeviceVolume().mergeFrom(input);
            }

        }

        /**
         * Sets a mode for a role: role in field 1 accepted as 0 to 2, mode in field 2 accepted as
         * the seven TeradiciEchoCancellationMode_* values 0 to 6.
         */
        public static final class SetEchoCancellationMode extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile SetEchoCancellationMode[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static SetEchoCancellationMode[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetEchoCancellationMode[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, filtered on read to the role values 0 to 2.
             */
            public int role;

            /**
             * Field 2, filtered on read to 0 to 6.
             */
            public int mode;

            public SetEchoCancellationMode() {
                clear();
            }

            /**
             * Resets both to 0, the None values of their groups.
             */
            public SetEchoCancellationMode clear() {
                role = 0;
                mode = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes both fields unvalidated, so an out-of-range mode is sent and then dropped by
             * a reader using this class.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.role);
                output.writeInt32(2, this.mode);
                super.writeTo(output);
            }

            /**
             * Always 4 bytes for values in the accepted ranges.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.role);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.mode);
                return size;
            }

            /**
             * Both tags go through value checks that consume the varint before deciding whether to
             * store it.
             */
            @Override
            public SetEchoCancellationMode mergeFrom(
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
                            // A role of 3 is read and ignored, leaving role unchanged.
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    this.role = value;
                                    break;
                            }
                            break;
                        }
                        case 16: {
                            // Mode 7 or above, or negative, is read and ignored; for example 9
                            // leaves mode at 0 after clear().
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                    this.mode = value;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses from a byte array with the end-of-data check.
             */
            public static SetEchoCancellationMode parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetEchoCancellationMode(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static SetEchoCancellationMode parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetEchoCancellationMode().mergeFrom(input);
            }

        }

        /**
         * Same layout as SetEchoCancellationMode, but mode is accepted only as the five
         * TeradiciNoiseSuppressionMode_* values 0 to 4.
         */
        public static final class SetNoiseSuppressionMode extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile SetNoiseSuppressionMode[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static SetNoiseSuppressionMode[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetNoiseSuppressionMode[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1, filtered on read to 0 to 2.
             */
            public int role;

            /**
             * Field 2, filtered on read to 0 to 4.
             */
            public int mode;

            public SetNoiseSuppressionMode() {
                clear();
            }

            /**
             * Resets role and mode to 0 and invalidates the cached size.
             */
            public SetNoiseSuppressionMode clear() {
                role = 0;
                mode = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes both fields without checking them.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.role);
                output.writeInt32(2, this.mode);
                super.writeTo(output);
            }

            /**
             * Tag byte plus one value byte per field for accepted values, 4 in total.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.role);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.mode);
                return size;
            }

            /**
             * Both fields are filtered after the varint is consumed.
             */
            @Override
            public SetNoiseSuppressionMode mergeFrom(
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
                            // Roles outside 0 to 2 are dropped, keeping the earlier value.
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                    this.role = value;
                                    break;
                            }
                            break;
                        }
                        case 16: {
                            // Modes 5 and 6, valid for echo cancellation, are rejected here, as is
                            // anything else above 4.
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                    this.mode = value;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Parses from a byte array with the end-of-data check.
             */
            public static SetNoiseSuppressionMode parseFrom(
                    byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetNoiseSuppressionMode(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static SetNoiseSuppressionMode parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetNoiseSuppressionMode().mergeFrom(input);
            }

        }

        /**
         * Request with no fields, sent in envelope field 17 with a two-byte tag and zero-length
         * body.
         */
        public static final class QueryOnHook extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile QueryOnHook[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static QueryOnHook[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new QueryOnHook[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public QueryOnHook() {
                clear();
            }

            /**
             * Only the size cache to reset.
             */
            public QueryOnHook clear() {
                cachedSize = -1;
                return this;
            }

            /**
             * Skips any content, since no field is defined.
             */
            @Override
            public QueryOnHook mergeFrom(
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
             * Parses from a byte array; empty input yields a valid instance.
             */
            public static QueryOnHook parseFrom(byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new QueryOnHook(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static QueryOnHook parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new QueryOnHook().mergeFrom(input);
            }

        }

        /**
         * Carries one bool in field 1, laid out like TeradiciAudioDeviceHookStateEvent.
         */
        public static final class SetOnHook extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile SetOnHook[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static SetOnHook[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetOnHook[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1 bool, false by default.
             */
            public boolean onHook;

            public SetOnHook() {
                clear();
            }

            /**
             * Resets to false and invalidates the cached size.
             */
            public SetOnHook clear() {
                onHook = false;
                cachedSize = -1;
                return this;
            }

            /**
             * Always writes field 1, two bytes.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeBool(1, this.onHook);
                super.writeTo(output);
            }

            /**
             * Always 2 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.onHook);
                return size;
            }

            /**
             * Reads tag 8 as a bool; a later duplicate wins.
             */
            @Override
            public SetOnHook mergeFrom(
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
                            this.onHook = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses from a byte array with the end-of-data check.
             */
            public static SetOnHook parseFrom(byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetOnHook(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static SetOnHook parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetOnHook().mergeFrom(input);
            }

        }

        /**
         * Carries one bool, ringingOn, in field 1; always written.
         */
        public static final class SetRinging extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile SetRinging[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static SetRinging[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetRinging[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Field 1 bool.
             */
            public boolean ringingOn;

            public SetRinging() {
                clear();
            }

            /**
             * Resets to false and invalidates the cached size.
             */
            public SetRinging clear() {
                ringingOn = false;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes tag 0x08 and 0 or 1.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeBool(1, this.ringingOn);
                super.writeTo(output);
            }

            /**
             * Always 2 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.ringingOn);
                return size;
            }

            /**
             * Reads tag 8 as a bool; other tags are skipped.
             */
            @Override
            public SetRinging mergeFrom(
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
                            this.ringingOn = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Parses from a byte array with the end-of-data check.
             */
            public static SetRinging parseFrom(byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetRinging(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static SetRinging parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetRinging().mergeFrom(input);
            }

        }

        /**
         * Request with no fields, sent in envelope field 20 (tag 162) with an empty body.
         */
        public static final class InitializeHid extends
                MessageNano {

            /**
             * Shared zero-length array for this class.
             */
            private static volatile InitializeHid[] _emptyArray;

            /**
             * Lazy, double-checked creation of the shared empty array.
             */
            public static InitializeHid[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new InitializeHid[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public InitializeHid() {
                clear();
            }

            /**
             * Only the size cache to reset.
             */
            public InitializeHid clear() {
                cachedSize = -1;
                return this;
            }

            /**
             * Skips any content, since no field is defined.
             */
            @Override
            public InitializeHid mergeFrom(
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
             * Parses from a byte array; empty input yields a valid instance.
             */
            public static InitializeHid parseFrom(byte[] data)
                    throws
                    InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new InitializeHid(), data);
            }

            /**
             * Parses from an open reader without the end-of-data check.
             */
            public static InitializeHid parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new InitializeHid().mergeFrom(input);
            }

        }

    }

    /**
     * One device record, repeated inside TeradiciAudioDeviceListUpdatedEvent: id, name, role, type
     * and three capability flags in fields 1 to 7, all written every time.
     */
    public static final class TeradiciAudioDeviceInfo extends
            MessageNano {

        /**
         * Shared zero-length array, which the device-list event installs as its default list.
         */
        private static volatile TeradiciAudioDeviceInfo[] _emptyArray;

        /**
         * Lazy, double-checked creation of the shared empty array; the list event's clear() calls
         * this, so the first reset of such an event creates it.
         */
        public static TeradiciAudioDeviceInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeradiciAudioDeviceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, int32 with no range check.
         */
        public int id;

        /**
         * Field 2, UTF-8 string written unconditionally, so it is expected to be non-null; clear()
         * sets it to the empty string.
         */
        public String friendlyName;

        // one of the TeradiciAudioDeviceRole_* values
        public int role;

        // one of the TeradiciMediaDeviceType_* values (capture or render)
        public int deviceType;

        /**
         * Field 5 bool.
         */
        public boolean internalVolumeSupported;

        /**
         * Field 6 bool.
         */
        public boolean internalRingSupported;

        /**
         * Field 7 bool.
         */
        public boolean internalMuteSupported;

        public TeradiciAudioDeviceInfo() {
            clear();
        }

        /**
         * Resets all fields to defaults and invalidates the cached size.
         */
        public TeradiciAudioDeviceInfo clear() {
            id = 0;
            friendlyName = "";
            role = 0;
            // Defaults to 1, the Capture constant; 0 is not in the set mergeFrom() accepts, so a
            // record that omits field 4 or carries an invalid type reads as a capture device.
            deviceType = 1;
            internalVolumeSupported = false;
            internalRingSupported = false;
            internalMuteSupported = false;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes all seven fields in order without validating role or deviceType.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.id);
            output.writeString(2, this.friendlyName);
            output.writeInt32(3, this.role);
            output.writeInt32(4, this.deviceType);
            output.writeBool(5, this.internalVolumeSupported);
            output.writeBool(6, this.internalRingSupported);
            output.writeBool(7, this.internalMuteSupported);
            super.writeTo(output);
        }

        /**
         * Example: id 3, name "Mic", role 0, type 1 and three false flags gives 2+5+2+2+2+2+2 = 17
         * bytes; each extra UTF-8 byte in the name adds one.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.id);
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.friendlyName);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.role);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.deviceType);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(5, this.internalVolumeSupported);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(6, this.internalRingSupported);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(7, this.internalMuteSupported);
            return size;
        }

        /**
         * Reads seven known tags; role and deviceType go through value checks, the rest are stored
         * as read.
         */
        @Override
        public TeradiciAudioDeviceInfo mergeFrom(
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
                        this.id = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.friendlyName = input.readString();
                        break;
                    }
                    case 24: {
                        // Roles outside 0 to 2 are consumed and dropped, keeping the earlier role.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                                this.role = value;
                                break;
                        }
                        break;
                    }
                    case 32: {
                        // Only 1 and 2 are kept; a 0 on the wire is dropped, leaving deviceType at
                        // 1 after clear().
                        int value = input.readInt32();
                        switch (value) {
                            case 1:
                            case 2:
                                this.deviceType = value;
                                break;
                        }
                        break;
                    }
                    case 40: {
                        // Tags 40, 48 and 56 are fields 5 to 7 as varint bools.
                        this.internalVolumeSupported = input.readBool();
                        break;
                    }
                    case 48: {
                        this.internalRingSupported = input.readBool();
                        break;
                    }
                    case 56: {
                        this.internalMuteSupported = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Parses one device record from a byte array with the end-of-data check.
         */
        public static TeradiciAudioDeviceInfo parseFrom(byte[] data)
                throws
                InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TeradiciAudioDeviceInfo(), data);
        }

        /**
         * Parses from an open reader; the list event instead reads records through readMessage()
         * into instances it creates.
         */
        public static TeradiciAudioDeviceInfo parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TeradiciAudioDeviceInfo().mergeFrom(input);
        }
    }

    /**
     * One codec record, repeated inside TeradiciAudioCodecListUpdatedEvent: id, name, an enabled
     * flag and four ints in fields 1 to 7, none of them range-checked.
     */
    public static final class TeradiciAudioCodecInfo extends
            MessageNano {

        /**
         * Shared zero-length array, used by the codec-list event as its default list.
         */
        private static volatile TeradiciAudioCodecInfo[] _emptyArray;

        /**
         * Lazy, double-checked creation of the shared empty array under
         * InternalNano.LAZY_INIT_LOCK.
         */
        public static TeradiciAudioCodecInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeradiciAudioCodecInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, int32.
         */
        public int id;

        /**
         * Field 2, UTF-8 string written unconditionally; clear() sets it to the empty string.
         */
        public String codecName;

        /**
         * Field 3 bool.
         */
        public boolean enabled;

        /**
         * Field 4, int32 stored as read.
         */
        public int samplingRate;

        /**
         * Field 5, int32 stored as read.
         */
        public int minBandwidth;

        /**
         * Field 6, int32; nothing checks it against field 5.
         */
        public int maxBandwidth;

        /**
         * Field 7, int32 stored as read.
         */
        public int priority;

        public TeradiciAudioCodecInfo() {
            clear();
        }

        /**
         * Resets every field to 0, false or the empty string and invalidates the cached size.
         */
        public TeradiciAudioCodecInfo clear() {
            id = 0;
            codecName = "";
            enabled = false;
            samplingRate = 0;
            minBandwidth = 0;
            maxBandwidth = 0;
            priority = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes all seven fields in field order, including zeros.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.id);
            output.writeString(2, this.codecName);
            output.writeBool(3, this.enabled);
            output.writeInt32(4, this.samplingRate);
            output.writeInt32(5, this.minBandwidth);
            output.writeInt32(6, this.maxBandwidth);
            output.writeInt32(7, this.priority);
            super.writeTo(output);
        }

        /**
         * Example: id 1, name "PCMU", enabled, sampling rate 8000 (a two-byte varint), bandwidths
         * and priority 0 gives 2+6+2+3+2+2+2 = 19 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.id);
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, this.codecName);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(3, this.enabled);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.samplingRate);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, this.minBandwidth);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, this.maxBandwidth);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(7, this.priority);
            return size;
        }

        /**
         * Reads seven known tags directly into their fields; other tags are skipped until tag 0 or
         * an end-group tag.
         */
        @Override
        public TeradiciAudioCodecInfo mergeFrom(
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
                        this.id = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.codecName = input.readString();
                        break;
                    }
                    case 24: {
                        this.enabled = input.readBool();
                        break;
                    }
                    case 32: {
                        this.samplingRate = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.minBandwidth = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.maxBandwidth = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.priority = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses one codec record from a byte array with the end-of-data check.
         */
        public static TeradiciAudioCodecInfo parseFrom(byte[] data)
                throws
                InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TeradiciAudioCodecInfo(), data);
        }

        /**
         * Parses from an open reader without the end-of-data check.
         */
        public static TeradiciAudioCodecInfo parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TeradiciAudioCodecInfo().mergeFrom(input);
        }

    }
}
