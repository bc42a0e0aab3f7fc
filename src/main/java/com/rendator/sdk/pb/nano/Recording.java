/*
 * Defines protobuf-nano messages for driving a call recorder and for reporting its events, each
 * message reading and writing the protobuf wire format by hand. RecordingApi is a command
 * envelope: each of its six optional nested messages (create from a file path, add or remove a
 * conversation, start, pause, destroy) is written under its own field number when it is non-null.
 * The commands other than create refer to a recorder by the int recorderHandle they carry.
 * RecordingEvents carries a phone handle, a recorder handle and an optional stopped event. In
 * every message, computeSerializedSize and writeTo walk the same fields in the same order, and
 * mergeFrom reads tags until the input ends.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Call recording: an audio recorder bound to a file, fed by the conversations added to it.
 */
public interface Recording {
    /**
     * Command envelope whose six message fields are each written only when non-null; nothing in
     * this class limits how many are set at once, so a caller that wants a single command must
     * leave the others null.
     */
    public static final class RecordingApi extends
            MessageNano {

        /**
         * Command carrying the file path for a new audio recorder; it is the only message here
         * with a string field, and the only nested command without a recorderHandle.
         */
        public static final class AudioRecorderCreate extends
                MessageNano {

            /**
             * Declared volatile so that a thread which sees a non-null value in the unsynchronized
             * first check also sees a fully constructed array.
             */
            private static volatile AudioRecorderCreate[] _emptyArray;
            /**
             * Returns one shared zero-length array, built on the first call; every later call
             * returns that same instance, so callers may compare it by reference.
             */
            public static AudioRecorderCreate[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    // The lock is the library's single lazy-init lock, shared by all nano
                    // messages, so first calls from many message types can briefly serialize on
                    // it.
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        // Checked again under the lock because another thread may have created the
                        // array between the first check and acquiring the lock; without it a
                        // second array could replace the first.
                        if (_emptyArray == null) {
                            _emptyArray = new AudioRecorderCreate[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Holds "" after clear(), not null; it is set null only if a caller assigns that
             * directly, in which case the field is left out of both the size and the output.
             */
            public String filePath;

            public AudioRecorderCreate() {
                clear();
            }

            /**
             * Resets to defaults and returns this so calls can chain; the constructor relies on
             * it, so a new instance starts with an empty path.
             */
            public AudioRecorderCreate clear() {
                filePath = "";
                // Setting the cached size to -1 marks it as not yet computed, so the next size
                // query recomputes it instead of reusing a size from the old field values.
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Starts from the base class's contribution so that anything the base class writes
                // in writeTo is counted in the size as well.
                int size = super.computeSerializedSize();
                // An empty string still passes this check and is encoded: tag byte plus a zero
                // length byte gives 2 bytes; a path "x.wav" gives 1 + 1 + 5 = 7 bytes.
                if (this.filePath != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.filePath);
                }
                return size;
            }

            @Override
            public AudioRecorderCreate mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                // Reads fields one after another until readTag signals the end; fields may arrive
                // in any order, and a repeated field overwrites the earlier value.
                while (true) {
                    // A tag is (field number << 3) | wire type; readTag yields 0 when the input is
                    // exhausted, which the case below turns into a normal return.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            // Skips a field this message does not know, such as one added by a
                            // newer sender; parseUnknownField returns false on an end-group tag,
                            // which also ends parsing here without an error.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2 =
                        // 10, matching the field number used in writeTo.
                        case 10: {
                            this.filePath = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Mirrors the null check in computeSerializedSize; the two must stay in step,
                // because an enclosing message writes the computed size as this message's length
                // prefix.
                if (this.filePath != null) {
                    output.writeString(1, this.filePath);
                }
                // The base class output comes after the declared fields, in the same place it is
                // counted in computeSerializedSize.
                super.writeTo(output);
            }

            /**
             * Parses a complete byte array into a fresh instance and reports malformed input as
             * InvalidProtocolBufferNanoException.
             */
            public static AudioRecorderCreate parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AudioRecorderCreate(), data);
            }

            /**
             * Reads from an already open stream until readTag returns 0 or an end-group tag stops
             * it; the caller controls how much of the stream that covers.
             */
            public static AudioRecorderCreate parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AudioRecorderCreate().mergeFrom(input);
            }
        }

        /**
         * Command that attaches a conversation, named by its handle, to the recorder named by
         * recorderHandle.
         */
        public static final class RecorderAddConversation extends
                MessageNano {

            private static volatile RecorderAddConversation[] _emptyArray;
            public static RecorderAddConversation[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RecorderAddConversation[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Both handles are plain ints with default 0; neither this class nor the envelope
             * checks that they refer to a live recorder or conversation.
             */
            public int recorderHandle;
            public int sipConversationHandle;

            public RecorderAddConversation() {
                clear();
            }

            /**
             * Zeroes both handles and invalidates the cached size; because zero is also what
             * writeTo emits for an unset handle, a cleared message still serializes both fields.
             */
            public RecorderAddConversation clear() {
                recorderHandle = 0;
                sipConversationHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // No default check here: with both handles 0 each field costs 1 tag byte + 1 value
                // byte, 4 bytes in total; a negative handle encodes as a 10-byte varint, so its
                // field costs 11.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.recorderHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.sipConversationHandle);
                return size;
            }

            @Override
            public RecorderAddConversation mergeFrom(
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
                        // Tag 8 is field 1 as a varint, (1 << 3) | 0; tag 16 below is field 2, (2
                        // << 3) | 0.
                        case 8: {
                            this.recorderHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.sipConversationHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Both handles are written even when zero, matching the unconditional additions in
                // computeSerializedSize, so a reader always finds fields 1 and 2.
                output.writeInt32(1, this.recorderHandle);
                output.writeInt32(2, this.sipConversationHandle);
                super.writeTo(output);
            }

            public static RecorderAddConversation parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RecorderAddConversation(), data);
            }

            public static RecorderAddConversation parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RecorderAddConversation().mergeFrom(input);
            }
        }

        /**
         * Command that detaches a conversation from a recorder; its layout matches
         * RecorderAddConversation field for field, so only the envelope field it sits in tells the
         * two apart.
         */
        public static final class RecorderRemoveConversation extends
                MessageNano {

            private static volatile RecorderRemoveConversation[] _emptyArray;
            public static RecorderRemoveConversation[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RecorderRemoveConversation[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int recorderHandle;
            public int sipConversationHandle;

            public RecorderRemoveConversation() {
                clear();
            }

            /**
             * Same reset as the add command: both handles back to 0 and the cached size
             * invalidated before the instance is reused.
             */
            public RecorderRemoveConversation clear() {
                recorderHandle = 0;
                sipConversationHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.recorderHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.sipConversationHandle);
                return size;
            }

            @Override
            public RecorderRemoveConversation mergeFrom(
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
                        // Field 1 (tag 8) fills recorderHandle and field 2 (tag 16) fills
                        // sipConversationHandle; if either is absent from the input it keeps its
                        // cleared value 0.
                        case 8: {
                            this.recorderHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.sipConversationHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Writes recorderHandle before sipConversationHandle, in field-number order, the
                // same order in which the size is computed.
                output.writeInt32(1, this.recorderHandle);
                output.writeInt32(2, this.sipConversationHandle);
                super.writeTo(output);
            }

            public static RecorderRemoveConversation parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RecorderRemoveConversation(), data);
            }

            public static RecorderRemoveConversation parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RecorderRemoveConversation().mergeFrom(input);
            }
        }

        /**
         * Command to start the recorder named by recorderHandle; it has a single int field.
         */
        public static final class RecorderStart extends
                MessageNano {

            private static volatile RecorderStart[] _emptyArray;
            public static RecorderStart[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RecorderStart[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int recorderHandle;

            public RecorderStart() {
                clear();
            }

            public RecorderStart clear() {
                recorderHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // With recorderHandle 5 this is 1 tag byte + 1 value byte = 2; wrapped as field 4
                // of the envelope it takes 1 + 1 + 2 = 4 bytes.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.recorderHandle);
                return size;
            }

            @Override
            public RecorderStart mergeFrom(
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
                        // The only known field is 1 as a varint (tag 8); anything else is skipped
                        // by the default case.
                        case 8: {
                            this.recorderHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // The handle is written even when 0, so an empty RecorderStart still serializes to
                // 2 bytes rather than nothing.
                output.writeInt32(1, this.recorderHandle);
                super.writeTo(output);
            }

            public static RecorderStart parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RecorderStart(), data);
            }

            public static RecorderStart parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RecorderStart().mergeFrom(input);
            }
        }

        /**
         * Command to pause the recorder named by recorderHandle; on the wire it is identical to
         * RecorderStart and RecorderDestroy, and its meaning comes from field 5 of the envelope.
         */
        public static final class RecorderPause extends
                MessageNano {

            private static volatile RecorderPause[] _emptyArray;
            public static RecorderPause[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RecorderPause[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int recorderHandle;

            public RecorderPause() {
                clear();
            }

            /**
             * Restores recorderHandle to 0; since 0 is written rather than omitted, a reader
             * cannot tell a cleared handle from an explicit 0.
             */
            public RecorderPause clear() {
                recorderHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.recorderHandle);
                return size;
            }

            @Override
            public RecorderPause mergeFrom(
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
                            this.recorderHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Field 1 is emitted before any base class output, in step with
                // computeSerializedSize.
                output.writeInt32(1, this.recorderHandle);
                super.writeTo(output);
            }

            public static RecorderPause parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RecorderPause(), data);
            }

            public static RecorderPause parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RecorderPause().mergeFrom(input);
            }
        }

        /**
         * Command to destroy the recorder named by recorderHandle; it is carried in field 6 of the
         * envelope.
         */
        public static final class RecorderDestroy extends
                MessageNano {

            private static volatile RecorderDestroy[] _emptyArray;
            public static RecorderDestroy[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RecorderDestroy[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int recorderHandle;

            public RecorderDestroy() {
                clear();
            }

            public RecorderDestroy clear() {
                recorderHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // One int32 field, so the size is 2 bytes for handles 0 through 127, grows with
                // larger values, and reaches 11 bytes for any negative handle.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.recorderHandle);
                return size;
            }

            @Override
            public RecorderDestroy mergeFrom(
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
                            this.recorderHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Unconditional write of the handle, consistent with the unconditional size term
                // above.
                output.writeInt32(1, this.recorderHandle);
                super.writeTo(output);
            }

            public static RecorderDestroy parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RecorderDestroy(), data);
            }

            public static RecorderDestroy parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RecorderDestroy().mergeFrom(input);
            }
        }

        /**
         * Same lazy shared empty array as the nested classes, but for the envelope type itself.
         */
        private static volatile RecordingApi[] _emptyArray;
        public static RecordingApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RecordingApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Each command field defaults to null and is created only when the caller sets it or when
         * mergeFrom meets its tag.
         */
        public com.rendator.sdk.pb.nano.Recording.RecordingApi.AudioRecorderCreate audioRecorderCreate;
        public com.rendator.sdk.pb.nano.Recording.RecordingApi.RecorderAddConversation recorderAddConversation;
        public com.rendator.sdk.pb.nano.Recording.RecordingApi.RecorderRemoveConversation recorderRemoveConversation;
        public com.rendator.sdk.pb.nano.Recording.RecordingApi.RecorderStart recorderStart;
        public com.rendator.sdk.pb.nano.Recording.RecordingApi.RecorderPause recorderPause;
        public com.rendator.sdk.pb.nano.Recording.RecordingApi.RecorderDestroy recorderDestroy;

        public RecordingApi() {
            clear();
        }

        /**
         * Dropping all six references to null means nothing is written until a command is set
         * again; earlier nested instances are not reused after this.
         */
        public RecordingApi clear() {
            audioRecorderCreate = null;
            recorderAddConversation = null;
            recorderRemoveConversation = null;
            recorderStart = null;
            recorderPause = null;
            recorderDestroy = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // computeMessageSize counts the tag, a varint length and the nested size: an empty
            // AudioRecorderCreate (2 bytes for the empty path) becomes 1 + 1 + 2 = 4 bytes here.
            if (this.audioRecorderCreate != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.audioRecorderCreate);
            }
            if (this.recorderAddConversation != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.recorderAddConversation);
            }
            if (this.recorderRemoveConversation != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.recorderRemoveConversation);
            }
            if (this.recorderStart != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.recorderStart);
            }
            if (this.recorderPause != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.recorderPause);
            }
            if (this.recorderDestroy != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.recorderDestroy);
            }
            return size;
        }

        @Override
        public RecordingApi mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Fields may come in any order, and several commands may appear in one input; each
            // recognised tag fills its own field.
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
                    // Tag 10 is field 1, length-delimited: (1 << 3) | 2 = 10.
                    case 10: {
                        // An existing instance is kept and merged into rather than replaced, so if
                        // field 1 appears twice, later values overwrite earlier ones field by
                        // field inside the same object.
                        if (this.audioRecorderCreate == null) {
                            this.audioRecorderCreate = new com.rendator.sdk.pb.nano.Recording.RecordingApi.AudioRecorderCreate();
                        }
                        input.readMessage(this.audioRecorderCreate);
                        break;
                    }
                    // Tag 18 is field 2, (2 << 3) | 2, for the add-conversation command.
                    case 18: {
                        if (this.recorderAddConversation == null) {
                            this.recorderAddConversation = new com.rendator.sdk.pb.nano.Recording.RecordingApi.RecorderAddConversation();
                        }
                        input.readMessage(this.recorderAddConversation);
                        break;
                    }
                    // Tag 26 is field 3, (3 << 3) | 2, for the remove-conversation command.
                    case 26: {
                        if (this.recorderRemoveConversation == null) {
                            this.recorderRemoveConversation = new com.rendator.sdk.pb.nano.Recording.RecordingApi.RecorderRemoveConversation();
                        }
                        input.readMessage(this.recorderRemoveConversation);
                        break;
                    }
                    // Tag 34 is field 4, (4 << 3) | 2, for the start command.
                    case 34: {
                        if (this.recorderStart == null) {
                            this.recorderStart = new com.rendator.sdk.pb.nano.Recording.RecordingApi.RecorderStart();
                        }
                        input.readMessage(this.recorderStart);
                        break;
                    }
                    // Tag 42 is field 5, (5 << 3) | 2, for the pause command.
                    case 42: {
                        if (this.recorderPause == null) {
                            this.recorderPause = new com.rendator.sdk.pb.nano.Recording.RecordingApi.RecorderPause();
                        }
                        input.readMessage(this.recorderPause);
                        break;
                    }
                    // Tag 50 is field 6, (6 << 3) | 2, for the destroy command; like the others it
                    // is created only on first sight and then merged into.
                    case 50: {
                        if (this.recorderDestroy == null) {
                            this.recorderDestroy = new com.rendator.sdk.pb.nano.Recording.RecordingApi.RecorderDestroy();
                        }
                        input.readMessage(this.recorderDestroy);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes the non-null commands in field order 1 to 6; each nested message is prefixed
            // with its length, computed by its own computeSerializedSize.
            if (this.audioRecorderCreate != null) {
                output.writeMessage(1, this.audioRecorderCreate);
            }
            if (this.recorderAddConversation != null) {
                output.writeMessage(2, this.recorderAddConversation);
            }
            if (this.recorderRemoveConversation != null) {
                output.writeMessage(3, this.recorderRemoveConversation);
            }
            if (this.recorderStart != null) {
                output.writeMessage(4, this.recorderStart);
            }
            if (this.recorderPause != null) {
                output.writeMessage(5, this.recorderPause);
            }
            if (this.recorderDestroy != null) {
                output.writeMessage(6, this.recorderDestroy);
            }
            super.writeTo(output);
        }

        /**
         * Builds a fresh envelope from a whole byte array; any field not present stays null, so
         * callers must check each command field before use.
         */
        public static RecordingApi parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecordingApi(), data);
        }

        public static RecordingApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new RecordingApi().mergeFrom(input);
        }
    }

    /**
     * Event envelope: phoneHandle and recorderHandle are always written, and recordingStopped is
     * written only when present.
     */
    public static final class RecordingEvents extends
            MessageNano {

        /**
         * Raised when a recorder stops by itself; reason is one of the RecordingStopReason values.
         */
        public static final class RecordingStoppedEvent extends
                MessageNano {

            /**
             * Lazily created shared empty array for the stopped-event type, guarded like the
             * others.
             */
            private static volatile RecordingStoppedEvent[] _emptyArray;
            public static RecordingStoppedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RecordingStoppedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Identifies the recorder that stopped; the envelope carries its own recorderHandle
             * too, and this class does not require the two to match.
             */
            public int recorderHandle;
            /**
             * Read and written as a raw int32, so any value received is stored as is without range
             * checking.
             */
            public int reason;

            public RecordingStoppedEvent() {
                clear();
            }

            public RecordingStoppedEvent clear() {
                recorderHandle = 0;
                reason = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Both fields count even when zero, so the smallest encoding is 4 bytes: 2 for the
                // handle and 2 for the reason.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.recorderHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.reason);
                return size;
            }

            @Override
            public RecordingStoppedEvent mergeFrom(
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
                        // Tag 8 fills the handle and tag 16 below fills the reason; fields missing
                        // from the input keep their cleared value 0.
                        case 8: {
                            this.recorderHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.reason = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Handle then reason, unconditionally, matching the size computation term for
                // term.
                output.writeInt32(1, this.recorderHandle);
                output.writeInt32(2, this.reason);
                super.writeTo(output);
            }

            public static RecordingStoppedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RecordingStoppedEvent(), data);
            }

            public static RecordingStoppedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RecordingStoppedEvent().mergeFrom(input);
            }
        }

        private static volatile RecordingEvents[] _emptyArray;
        public static RecordingEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new RecordingEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Plain int handle of the phone the event belongs to, defaulting to 0 and always
         * serialized.
         */
        public int phoneHandle;
        public int recorderHandle;
        /**
         * Null unless a stopped event is attached; readers must check it, since the two handles
         * arrive without it.
         */
        public com.rendator.sdk.pb.nano.Recording.RecordingEvents.RecordingStoppedEvent recordingStopped;

        public RecordingEvents() {
            clear();
        }

        /**
         * Clears both handles to 0 and drops the stopped event so that writeTo omits field 3.
         */
        public RecordingEvents clear() {
            phoneHandle = 0;
            recorderHandle = 0;
            recordingStopped = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Fields 1 and 2 are unconditional, so an envelope with no event still encodes to 4
            // bytes when both handles are 0.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.recorderHandle);
            if (this.recordingStopped != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.recordingStopped);
            }
            return size;
        }

        @Override
        public RecordingEvents mergeFrom(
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
                    // Tag 8 is field 1 (phoneHandle) and tag 16 is field 2 (recorderHandle), both
                    // varints.
                    case 8: {
                        this.phoneHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.recorderHandle = input.readInt32();
                        break;
                    }
                    // Tag 26 is field 3, length-delimited; an existing event instance is merged
                    // into instead of being replaced.
                    case 26: {
                        if (this.recordingStopped == null) {
                            this.recordingStopped = new com.rendator.sdk.pb.nano.Recording.RecordingEvents.RecordingStoppedEvent();
                        }
                        input.readMessage(this.recordingStopped);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Writes the handles before the optional event, in field-number order, as the size
            // computation expects.
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.recorderHandle);
            if (this.recordingStopped != null) {
                output.writeMessage(3, this.recordingStopped);
            }
            super.writeTo(output);
        }

        /**
         * Parses a complete byte array into a fresh RecordingEvents; malformed input is reported
         * as InvalidProtocolBufferNanoException.
         */
        public static RecordingEvents parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new RecordingEvents(), data);
        }

        public static RecordingEvents parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new RecordingEvents().mergeFrom(input);
        }
    }
}
