/*
 * Defines protobuf nano wire messages for Android audio settings: an envelope, AndroidAudioApi,
 * holds up to eight optional sub-requests, and each sub-request is a one-field message carrying an
 * int or a boolean. To write a message, a caller fills the public fields and serializes it;
 * MessageNano first sums computeSerializedSize, caching the result in cachedSize, and then calls
 * writeTo, which emits fields in field-number order. To read one, parseFrom builds a cleared
 * instance and mergeFrom loops over tags, filling each field it recognises and skipping the rest.
 * Every class resets cachedSize to -1 in clear so that a size computed earlier is not reused.
 * Nothing limits the envelope to one sub-request; any mix of the eight may be set and all of them
 * travel together.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Android-only audio requests: which stream and source the engine's audio device uses.
 */
public interface Androidaudio {
    /**
     * Envelope message whose eight fields are nested messages numbered 1 to 8 in declaration
     * order; a null field is absent from the output, and a non-null field is written even when its
     * inner value is the default.
     */
    public static final class AndroidAudioApi extends
            MessageNano {

        /**
         * One-field message holding field 1 as an int32; no range or enum check is applied, so any
         * int passes through both ways unchanged.
         */
        public static final class SetAudioStreamType extends
                MessageNano {

            /**
             * Shared zero-length instance, published through volatile so a thread that sees a
             * non-null reference also sees a fully built array.
             */
            private static volatile SetAudioStreamType[] _emptyArray;
            /**
             * Returns the same zero-length array on every call, so callers that need an empty
             * SetAudioStreamType[] do not allocate one each time.
             */
            public static SetAudioStreamType[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    // The null check is repeated under the library-wide lock because two threads
                    // can pass the outer check together; without the inner check each would create
                    // its own array.
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetAudioStreamType[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Written even when zero; as a varint a negative value costs ten bytes, while a value
             * from 0 to 127 costs one.
             */
            public int streamType;

            /**
             * Runs clear so that a new instance starts at the defaults with no cached size.
             */
            public SetAudioStreamType() {
                clear();
            }

            /**
             * Restores the defaults and returns this so a reset can be chained, for example into
             * mergeFrom when an instance is reused.
             */
            public SetAudioStreamType clear() {
                streamType = 0;
                // -1 marks the size as not yet computed, so the next size request recomputes it
                // instead of trusting a value from before the reset.
                cachedSize = -1;
                return this;
            }

            /**
             * Sums the base part and field 1: a one-byte tag plus the varint, so streamType 3
             * gives 1 + 1 = 2 bytes, 300 gives 1 + 2 = 3, and -1 gives 1 + 10 = 11.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.streamType);
                return size;
            }

            /**
             * Reads tags until input ends or an end-group tag appears, updating this instance in
             * place; it does not call clear first, so fields missing from the input keep their
             * current values.
             */
            @Override
            public SetAudioStreamType mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    // readTag yields 0 once the input, or the current length limit set by an
                    // enclosing readMessage, is used up.
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 means there is nothing left to read, so the message returned is
                        // complete.
                        case 0:
                            return this;
                        // Unknown tags are skipped and their data is dropped; parseUnknownField
                        // returns false only for an end-group tag, which ends this message.
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 8 is field 1 with varint wire type, 1 << 3 | 0; field 1 arriving
                        // with any other wire type falls to the default branch and is skipped.
                        case 8: {
                            // If field 1 appears more than once, each read overwrites the last, so
                            // the final occurrence wins.
                            this.streamType = input.readInt32();
                            break;
                        }
                    }
                }
            }

            /**
             * Writes field 1 unconditionally, in the same order computeSerializedSize counts it,
             * so the bytes written match the size that was cached.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.streamType);
                // The base part goes last, matching the size sum, which also includes the base
                // part.
                super.writeTo(output);
            }

            /**
             * Starts from a cleared instance; MessageNano.mergeFrom wraps the bytes, runs
             * mergeFrom and reports malformed or truncated data as
             * InvalidProtocolBufferNanoException.
             */
            public static SetAudioStreamType parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetAudioStreamType(), data);
            }

            /**
             * Reads from the given stream until it ends or its current limit is reached, so when
             * several messages share one buffer the caller has to bound it.
             */
            public static SetAudioStreamType parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetAudioStreamType().mergeFrom(input);
            }
        }

        /**
         * Same layout as SetAudioStreamType, with the int32 in audioSource as field 1 and no check
         * on its range.
         */
        public static final class SetAudioSource extends
                MessageNano {

            private static volatile SetAudioSource[] _emptyArray;
            public static SetAudioSource[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetAudioSource[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Any int is accepted and written as-is, zero included.
             */
            public int audioSource;

            public SetAudioSource() {
                clear();
            }

            public SetAudioSource clear() {
                audioSource = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // With audioSource 1 the sum is a one-byte tag plus a one-byte varint, 2 bytes; a
                // value of 128 or more needs a second varint byte.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.audioSource);
                return size;
            }

            /**
             * Same loop as SetAudioStreamType.mergeFrom: tag 8 fills audioSource, tag 0 or an
             * end-group tag stops, and any other tag, including field 1 with a length-delimited
             * tag 10, is skipped.
             */
            @Override
            public SetAudioSource mergeFrom(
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
                        // 1 << 3 | 0 = 8, field 1 in varint form.
                        case 8: {
                            // The varint is taken as a 32-bit int, and a later occurrence replaces
                            // an earlier one.
                            this.audioSource = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written even when zero, so an encoded SetAudioSource is never empty: value 0
                // still produces two bytes, 0x08 0x00.
                output.writeInt32(1, this.audioSource);
                super.writeTo(output);
            }

            /**
             * The byte-array entry point; it starts from a fresh instance, so every field not in
             * data stays at its cleared default.
             */
            public static SetAudioSource parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetAudioSource(), data);
            }

            /**
             * Stream entry point; it reads until the stream ends, or until its limit, if one is
             * set.
             */
            public static SetAudioSource parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetAudioSource().mergeFrom(input);
            }
        }

        /**
         * One-field message with a boolean as field 1, encoded as a varint.
         */
        public static final class SetBluetoothScoActive extends
                MessageNano {

            private static volatile SetBluetoothScoActive[] _emptyArray;
            public static SetBluetoothScoActive[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetBluetoothScoActive[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * false after clear; because writeTo always writes it, a receiver can tell an explicit
             * false from an absent message only at the envelope level, where the field is null or
             * not.
             */
            public boolean active;

            public SetBluetoothScoActive() {
                clear();
            }

            public SetBluetoothScoActive clear() {
                active = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // A bool always takes 2 bytes here, a one-byte tag and one byte for 0 or 1, so
                // this message's size is the same for both values.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.active);
                return size;
            }

            @Override
            public SetBluetoothScoActive mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // The loop ends on tag 0 or an end-group tag; unknown tags are skipped without
                // being kept.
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
                            // readBool treats any nonzero varint as true, so 0x08 0x02 reads as
                            // active = true.
                            this.active = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // false is still written, as 0x08 0x00.
                output.writeBool(1, this.active);
                super.writeTo(output);
            }

            /**
             * Parses into a new instance; an empty array gives active = false, since tag 0 comes
             * at once.
             */
            public static SetBluetoothScoActive parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetBluetoothScoActive(), data);
            }

            public static SetBluetoothScoActive parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetBluetoothScoActive().mergeFrom(input);
            }
        }

        /**
         * One-field message carrying a boolean in field 1, in the same encoding as
         * SetBluetoothScoActive.
         */
        public static final class SetHardwareEchoCancellationEnabled extends
                MessageNano {

            private static volatile SetHardwareEchoCancellationEnabled[] _emptyArray;
            public static SetHardwareEchoCancellationEnabled[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetHardwareEchoCancellationEnabled[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Defaults to false and is always written, even when false.
             */
            public boolean enabled;

            public SetHardwareEchoCancellationEnabled() {
                clear();
            }

            public SetHardwareEchoCancellationEnabled clear() {
                enabled = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // The result is always 2 bytes: a tag byte 0x08 and one value byte.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.enabled);
                return size;
            }

            @Override
            public SetHardwareEchoCancellationEnabled mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    // Tag 8 sets enabled; tag 0 returns; any other tag is skipped, and reading
                    // stops at an end-group tag.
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
                            // Nonzero varints read as true, and the last occurrence wins.
                            this.enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Emits 0x08 and then 0x00 or 0x01.
                output.writeBool(1, this.enabled);
                super.writeTo(output);
            }

            public static SetHardwareEchoCancellationEnabled parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetHardwareEchoCancellationEnabled(), data);
            }

            /**
             * Does not clear anything beyond the fresh instance it builds, and reads to the end of
             * the stream or its limit.
             */
            public static SetHardwareEchoCancellationEnabled parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetHardwareEchoCancellationEnabled().mergeFrom(input);
            }
        }

        /**
         * Boolean in field 1, encoded the same way as the other enable flags in this file.
         */
        public static final class SetHardwareNoiseSuppressionEnabled extends
                MessageNano {

            private static volatile SetHardwareNoiseSuppressionEnabled[] _emptyArray;
            public static SetHardwareNoiseSuppressionEnabled[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetHardwareNoiseSuppressionEnabled[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public boolean enabled;

            public SetHardwareNoiseSuppressionEnabled() {
                clear();
            }

            public SetHardwareNoiseSuppressionEnabled clear() {
                // false is the cleared state; an instance reused through clear loses any earlier
                // true.
                enabled = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // 1 tag byte + 1 bool byte = 2 bytes, whatever the value.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.enabled);
                return size;
            }

            @Override
            public SetHardwareNoiseSuppressionEnabled mergeFrom(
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
                            // A repeated field 1 leaves the last value read; a varint of 5 reads
                            // as true.
                            this.enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written unconditionally, so the bytes always hold field 1 even when enabled is
                // false.
                output.writeBool(1, this.enabled);
                super.writeTo(output);
            }

            /**
             * Malformed bytes, such as a truncated varint after tag 8, are reported as
             * InvalidProtocolBufferNanoException.
             */
            public static SetHardwareNoiseSuppressionEnabled parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetHardwareNoiseSuppressionEnabled(), data);
            }

            public static SetHardwareNoiseSuppressionEnabled parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetHardwareNoiseSuppressionEnabled().mergeFrom(input);
            }
        }

        /**
         * Boolean in field 1, with the same two-byte encoding as the other enable flags.
         */
        public static final class SetHardwareAutomaticGainControlEnabled extends
                MessageNano {

            private static volatile SetHardwareAutomaticGainControlEnabled[] _emptyArray;
            public static SetHardwareAutomaticGainControlEnabled[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetHardwareAutomaticGainControlEnabled[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public boolean enabled;

            public SetHardwareAutomaticGainControlEnabled() {
                clear();
            }

            public SetHardwareAutomaticGainControlEnabled clear() {
                // Resets to false and marks the size as uncomputed.
                enabled = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Always 2 bytes: tag 0x08 plus 0x00 or 0x01.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.enabled);
                return size;
            }

            @Override
            public SetHardwareAutomaticGainControlEnabled mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Loops until tag 0 or an end-group tag, setting enabled for tag 8 and skipping
                // everything else.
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
                            // Any nonzero varint reads as true.
                            this.enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // false is written out rather than left out.
                output.writeBool(1, this.enabled);
                super.writeTo(output);
            }

            public static SetHardwareAutomaticGainControlEnabled parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetHardwareAutomaticGainControlEnabled(), data);
            }

            /**
             * Stream variant; it reads up to the stream end or its limit.
             */
            public static SetHardwareAutomaticGainControlEnabled parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetHardwareAutomaticGainControlEnabled().mergeFrom(input);
            }
        }

        /**
         * Boolean in field 1, in the same encoding as the other enable flags.
         */
        public static final class SetLowLatencyPlayoutEnabled extends
                MessageNano {

            private static volatile SetLowLatencyPlayoutEnabled[] _emptyArray;
            public static SetLowLatencyPlayoutEnabled[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetLowLatencyPlayoutEnabled[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public boolean enabled;

            public SetLowLatencyPlayoutEnabled() {
                clear();
            }

            public SetLowLatencyPlayoutEnabled clear() {
                // The cleared value is false.
                enabled = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Fixed at 2 bytes for either value.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.enabled);
                return size;
            }

            @Override
            public SetLowLatencyPlayoutEnabled mergeFrom(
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
                            // Overwrites enabled with each field 1 found, so the last one wins.
                            this.enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Always emits the tag and one value byte.
                output.writeBool(1, this.enabled);
                super.writeTo(output);
            }

            /**
             * Parses a fresh instance from a byte array, reporting bad data as
             * InvalidProtocolBufferNanoException.
             */
            public static SetLowLatencyPlayoutEnabled parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetLowLatencyPlayoutEnabled(), data);
            }

            public static SetLowLatencyPlayoutEnabled parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetLowLatencyPlayoutEnabled().mergeFrom(input);
            }
        }

        /**
         * Boolean in field 1; it shares the two-byte encoding of every other flag message here.
         */
        public static final class SetLowLatencyAudioTrackEnabled extends
                MessageNano {

            private static volatile SetLowLatencyAudioTrackEnabled[] _emptyArray;
            public static SetLowLatencyAudioTrackEnabled[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetLowLatencyAudioTrackEnabled[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public boolean enabled;

            public SetLowLatencyAudioTrackEnabled() {
                clear();
            }

            public SetLowLatencyAudioTrackEnabled clear() {
                // The cleared value is false.
                enabled = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // 2 bytes for any value: a one-byte tag and a one-byte bool.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.enabled);
                return size;
            }

            @Override
            public SetLowLatencyAudioTrackEnabled mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Tag 8 sets enabled, tag 0 or an end-group tag ends the loop, and other tags are
                // skipped.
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
                            // A nonzero varint gives true.
                            this.enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written even when false, so the envelope never carries an empty message for this
                // field.
                output.writeBool(1, this.enabled);
                super.writeTo(output);
            }

            public static SetLowLatencyAudioTrackEnabled parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                // Byte-array entry point; it starts from the defaults.
                return MessageNano.mergeFrom(new SetLowLatencyAudioTrackEnabled(), data);
            }

            public static SetLowLatencyAudioTrackEnabled parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Stream entry point; reading stops at the stream end or its limit.
                return new SetLowLatencyAudioTrackEnabled().mergeFrom(input);
            }
        }

        /**
         * Lazily created shared empty envelope array, published through volatile.
         */
        private static volatile AndroidAudioApi[] _emptyArray;
        /**
         * Same double-checked creation as the nested classes, under the same library-wide lock,
         * returning one zero-length array for every caller.
         */
        public static AndroidAudioApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AndroidAudioApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Each of these eight fields is null when its sub-request is absent; only non-null fields
         * are sized and written, and they are written in the declaration order 1 to 8.
         */
        public com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetAudioStreamType setAudioStreamType;
        public com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetAudioSource setAudioSource;
        public com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetBluetoothScoActive setBluetoothScoActive;
        public com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetHardwareEchoCancellationEnabled setHardwareEchoCancellationEnabled;
        public com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetHardwareNoiseSuppressionEnabled setHardwareNoiseSuppressionEnabled;
        public com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetHardwareAutomaticGainControlEnabled setHardwareAutomaticGainControlEnabled;
        public com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetLowLatencyPlayoutEnabled setLowLatencyPlayoutEnabled;
        public com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetLowLatencyAudioTrackEnabled setLowLatencyAudioTrackEnabled;

        /**
         * Starts with every sub-request null and no cached size.
         */
        public AndroidAudioApi() {
            clear();
        }

        /**
         * Drops the references to the sub-messages without clearing those objects, so a
         * sub-message still held elsewhere keeps its values.
         */
        public AndroidAudioApi clear() {
            setAudioStreamType = null;
            setAudioSource = null;
            setBluetoothScoActive = null;
            setHardwareEchoCancellationEnabled = null;
            setHardwareNoiseSuppressionEnabled = null;
            setHardwareAutomaticGainControlEnabled = null;
            setLowLatencyPlayoutEnabled = null;
            setLowLatencyAudioTrackEnabled = null;
            // Forces the size to be recomputed next time; nested messages keep their own cached
            // sizes, which are refreshed when this size is recomputed.
            cachedSize = -1;
            return this;
        }

        /**
         * Adds each non-null sub-message as a tag byte, a length varint and its body; with only
         * setBluetoothScoActive set to true the total is 1 + 1 + 2 = 4 bytes, 0x1A 0x02 0x08 0x01.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeMessageSize asks the nested message for its serialized size, which also
            // stores that size in the nested cachedSize for writeTo to reuse.
            if (this.setAudioStreamType != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.setAudioStreamType);
            }
            if (this.setAudioSource != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.setAudioSource);
            }
            if (this.setBluetoothScoActive != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.setBluetoothScoActive);
            }
            if (this.setHardwareEchoCancellationEnabled != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.setHardwareEchoCancellationEnabled);
            }
            if (this.setHardwareNoiseSuppressionEnabled != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.setHardwareNoiseSuppressionEnabled);
            }
            if (this.setHardwareAutomaticGainControlEnabled != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.setHardwareAutomaticGainControlEnabled);
            }
            if (this.setLowLatencyPlayoutEnabled != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.setLowLatencyPlayoutEnabled);
            }
            // Field 8 is the last one counted; its tag 66 still fits in one byte, because tags
            // under 128 need only one.
            if (this.setLowLatencyAudioTrackEnabled != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.setLowLatencyAudioTrackEnabled);
            }
            return size;
        }

        /**
         * Fills sub-requests from length-delimited fields 1 to 8 and skips unknown tags; like the
         * nested classes it does not clear first, so merging into a filled envelope keeps the
         * sub-requests the input leaves out.
         */
        @Override
        public AndroidAudioApi mergeFrom(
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
                    // Tag 10 is field 1 with the length-delimited wire type, 1 << 3 | 2.
                    case 10: {
                        // An existing sub-message is reused, so a second occurrence of field 1
                        // merges into it instead of replacing it; a field not in the second copy
                        // keeps its earlier value.
                        if (this.setAudioStreamType == null) {
                            this.setAudioStreamType = new com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetAudioStreamType();
                        }
                        // readMessage reads the length prefix, limits input to that many bytes,
                        // runs the nested mergeFrom and restores the outer limit afterwards.
                        input.readMessage(this.setAudioStreamType);
                        break;
                    }
                    // Tag 18 is 2 << 3 | 2, field 2.
                    case 18: {
                        if (this.setAudioSource == null) {
                            this.setAudioSource = new com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetAudioSource();
                        }
                        input.readMessage(this.setAudioSource);
                        break;
                    }
                    // Tag 26 is 3 << 3 | 2, field 3.
                    case 26: {
                        if (this.setBluetoothScoActive == null) {
                            this.setBluetoothScoActive = new com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetBluetoothScoActive();
                        }
                        input.readMessage(this.setBluetoothScoActive);
                        break;
                    }
                    // Tag 34 is 4 << 3 | 2, field 4.
                    case 34: {
                        if (this.setHardwareEchoCancellationEnabled == null) {
                            this.setHardwareEchoCancellationEnabled = new com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetHardwareEchoCancellationEnabled();
                        }
                        input.readMessage(this.setHardwareEchoCancellationEnabled);
                        break;
                    }
                    // Tag 42 is 5 << 3 | 2, field 5.
                    case 42: {
                        if (this.setHardwareNoiseSuppressionEnabled == null) {
                            this.setHardwareNoiseSuppressionEnabled = new com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetHardwareNoiseSuppressionEnabled();
                        }
                        input.readMessage(this.setHardwareNoiseSuppressionEnabled);
                        break;
                    }
                    // Tag 50 is 6 << 3 | 2, field 6.
                    case 50: {
                        if (this.setHardwareAutomaticGainControlEnabled == null) {
                            this.setHardwareAutomaticGainControlEnabled = new com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetHardwareAutomaticGainControlEnabled();
                        }
                        input.readMessage(this.setHardwareAutomaticGainControlEnabled);
                        break;
                    }
                    // Tag 58 is 7 << 3 | 2, field 7.
                    case 58: {
                        if (this.setLowLatencyPlayoutEnabled == null) {
                            this.setLowLatencyPlayoutEnabled = new com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetLowLatencyPlayoutEnabled();
                        }
                        input.readMessage(this.setLowLatencyPlayoutEnabled);
                        break;
                    }
                    // Tag 66 is 8 << 3 | 2, field 8; the same field number with a varint tag, 64,
                    // falls to the default branch and is skipped.
                    case 66: {
                        if (this.setLowLatencyAudioTrackEnabled == null) {
                            this.setLowLatencyAudioTrackEnabled = new com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetLowLatencyAudioTrackEnabled();
                        }
                        input.readMessage(this.setLowLatencyAudioTrackEnabled);
                        break;
                    }
                }
            }
        }

        /**
         * Writes the non-null sub-messages in field order 1 to 8, the same set and order that
         * computeSerializedSize counts, so the output length matches the cached size.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.setAudioStreamType != null) {
                // writeMessage writes tag 10, then the nested message's cached size as the length,
                // then its body; a cached size of -1 is recomputed first.
                output.writeMessage(1, this.setAudioStreamType);
            }
            if (this.setAudioSource != null) {
                output.writeMessage(2, this.setAudioSource);
            }
            if (this.setBluetoothScoActive != null) {
                output.writeMessage(3, this.setBluetoothScoActive);
            }
            if (this.setHardwareEchoCancellationEnabled != null) {
                output.writeMessage(4, this.setHardwareEchoCancellationEnabled);
            }
            if (this.setHardwareNoiseSuppressionEnabled != null) {
                output.writeMessage(5, this.setHardwareNoiseSuppressionEnabled);
            }
            if (this.setHardwareAutomaticGainControlEnabled != null) {
                output.writeMessage(6, this.setHardwareAutomaticGainControlEnabled);
            }
            if (this.setLowLatencyPlayoutEnabled != null) {
                output.writeMessage(7, this.setLowLatencyPlayoutEnabled);
            }
            if (this.setLowLatencyAudioTrackEnabled != null) {
                output.writeMessage(8, this.setLowLatencyAudioTrackEnabled);
            }
            // The base part goes last, matching the size sum, which also starts from the base
            // part.
            super.writeTo(output);
        }

        /**
         * Byte-array entry point; every sub-request not in data stays null, and malformed input
         * raises InvalidProtocolBufferNanoException.
         */
        public static AndroidAudioApi parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AndroidAudioApi(), data);
        }

        /**
         * Stream entry point; it reads until the stream ends or its limit, with no clearing beyond
         * the fresh instance.
         */
        public static AndroidAudioApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AndroidAudioApi().mergeFrom(input);
        }
    }
}
