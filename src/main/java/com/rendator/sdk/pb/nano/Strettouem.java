/*
 * Defines protobuf-nano message types that carry commands, events and configuration as binary
 * protobuf. StrettoUemApi holds up to four optional command sub-messages: Open, Close, SendReport
 * and DecodeProvisioningResponse. StrettoUemEvents carries a phone handle plus optional failure or
 * report-response events. Open reuses StrettoUemGeneral and StrettoUemSettings, and
 * DecodeProvisioningResponse.Result wraps StrettoUemSettings. Every type follows the same cycle:
 * clear() resets fields, writeTo and computeSerializedSize must produce and measure the same
 * bytes, and mergeFrom reads tags until end of input. Each parseFrom builds a fresh instance and
 * merges into it.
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
 * Classes declared inside an interface are implicitly public and static, so each message here is
 * built directly, e.g. new Strettouem.StrettoUemSettings(), with no outer instance.
 */
public interface Strettouem {
    /**
     * Each of the four sub-message fields is optional and null when absent. The code does not
     * treat them as exclusive: writeTo emits every non-null one, and mergeFrom fills whichever
     * ones appear in the input.
     */
    public final class StrettoUemApi extends MessageNano {
        /**
         * The volatile field makes the double-checked initialisation in emptyArray publish the
         * finished array safely to other threads.
         */
        private static volatile StrettoUemApi[] _emptyArray;
        public Open open;
        public Close close;
        public SendReport sendReport;
        public DecodeProvisioningResponse decodeProvisioningResponse;

        /**
         * Returns the same zero-length array on every call, so callers can use it as an empty
         * value without allocating. The first null check skips the lock once the array exists. The
         * second check, inside the lock, stops two racing threads from both creating it. The lock
         * is the library's shared InternalNano.LAZY_INIT_LOCK, so lazy setup in every message type
         * here contends on one monitor.
         */
        public static StrettoUemApi[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StrettoUemApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Runs clear() so a new instance starts with all four fields null and no cached size.
         */
        public StrettoUemApi() {
            clear();
        }

        /**
         * Resets the instance for reuse and returns it, so calls can be chained, e.g.
         * msg.clear().mergeFrom(input).
         */
        public StrettoUemApi clear() {
            open = null;
            close = null;
            sendReport = null;
            decodeProvisioningResponse = null;
            // -1 tells MessageNano that no size has been computed yet. After any field change the
            // size must be measured again before it can be trusted.
            cachedSize = -1;
            return this;
        }

        /**
         * Writes only the non-null sub-messages, in field-number order 2 to 5, then lets the base
         * class add its part. Each is length-prefixed. For example, with only close set and
         * close.strettoUemHandle = 7, the output is tag 0x1A (26), length 2, then 0x08 0x07, four
         * bytes in all.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.open != null) {
                output.writeMessage(2, this.open);
            }
            if (this.close != null) {
                output.writeMessage(3, this.close);
            }
            if (this.sendReport != null) {
                output.writeMessage(4, this.sendReport);
            }
            if (this.decodeProvisioningResponse != null) {
                output.writeMessage(5, this.decodeProvisioningResponse);
            }
            // Left last so that whatever the base class emits follows the known fields.
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo emits. writeMessage prefixes each nested body with
         * a length taken from its computed size, so a mismatch here would corrupt the framing of
         * the enclosing message.
         */
        @Override
        protected int computeSerializedSize() {
            // Starts from the base class size and then adds each non-null field. For the
            // close-only example above, computeMessageSize(3, close) adds 1 tag byte, 1 length
            // byte and 2 body bytes, for 4.
            int size = super.computeSerializedSize();
            if (this.open != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.open);
            }
            if (this.close != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.close);
            }
            if (this.sendReport != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.sendReport);
            }
            if (this.decodeProvisioningResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.decodeProvisioningResponse);
            }
            return size;
        }

        /**
         * Reads tags until the input ends and merges into the current instance instead of
         * replacing it. A sub-message field that appears twice is merged into one object, so later
         * occurrences override only the values they carry.
         */
        @Override
        public StrettoUemApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // A tag is (fieldNumber << 3) | wireType. Here every known tag uses wire type 2
                // (length-delimited): 18 is field 2, 26 is field 3, 34 is field 4 and 42 is field
                // 5.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the buffer or limit, which ends the parse
                    // normally.
                    case 0:
                        return this;
                    // Unrecognised tags, including any for field 1, are handed to
                    // parseUnknownField, which skips their payload. A false result means an
                    // end-group tag was reached, so parsing stops and the partly filled message is
                    // returned. The default case sits before the numbered cases, but switch
                    // matching does not depend on order.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                    // The object is created only on first sight, so a repeated field 2 merges into
                    // the same Open rather than discarding what was read earlier.
                    case 18:
                        if (this.open == null) {
                            this.open = new Open();
                        }
                        // readMessage reads the length prefix, limits the input to that many bytes
                        // while the nested mergeFrom runs, and then restores the outer limit.
                        input.readMessage(this.open);
                        break;
                    case 26:
                        if (this.close == null) {
                            this.close = new Close();
                        }
                        input.readMessage(this.close);
                        break;
                    case 34:
                        if (this.sendReport == null) {
                            this.sendReport = new SendReport();
                        }
                        input.readMessage(this.sendReport);
                        break;
                    case 42:
                        if (this.decodeProvisioningResponse == null) {
                            this.decodeProvisioningResponse = new DecodeProvisioningResponse();
                        }
                        input.readMessage(this.decodeProvisioningResponse);
                        break;
                }
            }
        }

        /**
         * Wraps the array in a CodedInputByteBufferNano, merges it into a fresh instance, and
         * reports malformed bytes as InvalidProtocolBufferNanoException.
         */
        public static StrettoUemApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StrettoUemApi(), data);
        }

        /**
         * Reads from the stream's current position until tag 0 or an end-group tag. It does not
         * reset the stream or check its limits.
         */
        public static StrettoUemApi parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StrettoUemApi().mergeFrom(input);
        }

        /**
         * Carries a single string, field 1, that is sent for decoding. The nested Result type
         * describes the decoded settings.
         */
        public static final class DecodeProvisioningResponse extends MessageNano {
            private static volatile DecodeProvisioningResponse[] _emptyArray;
            /**
             * Never null after clear(), which sets it to the empty string.
             */
            public String provisioningResponse;

            public static DecodeProvisioningResponse[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new DecodeProvisioningResponse[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public DecodeProvisioningResponse() {
                clear();
            }

            public DecodeProvisioningResponse clear() {
                // The empty string is the default. It is still serialized, because writeTo has no
                // default check.
                provisioningResponse = "";
                cachedSize = -1;
                return this;
            }

            /**
             * Writes field 1 whether or not the string is empty. An empty value costs two bytes:
             * tag 0x0A and length 0.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeString(1, this.provisioningResponse);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size + CodedOutputByteBufferNano.computeStringSize(1, this.provisioningResponse);
            }

            /**
             * Tag 10 is field 1 with wire type 2. A repeated field 1 overwrites the string, so the
             * last value read wins.
             */
            @Override
            public DecodeProvisioningResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            this.provisioningResponse = input.readString();
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            public static DecodeProvisioningResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new DecodeProvisioningResponse(), data);
            }

            public static DecodeProvisioningResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new DecodeProvisioningResponse().mergeFrom(input);
            }

            /**
             * Holds optional decoded settings at field 2 (tag 18). Field 1 is not used by this
             * type. StrettoUemDecodeProvisioningResult embeds this class as its own field 1.
             */
            public static final class Result extends MessageNano {
                private static volatile Result[] _emptyArray;
                /**
                 * Null until set or parsed, and written only when non-null, so an empty Result
                 * serializes to zero bytes apart from the base class part.
                 */
                public StrettoUemSettings outSettings;

                public static Result[] emptyArray() {
                    if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new Result[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public Result() {
                    clear();
                }

                public Result clear() {
                    outSettings = null;
                    cachedSize = -1;
                    return this;
                }

                /**
                 * Emits the settings as a length-prefixed message under field 2, or nothing when
                 * outSettings is null.
                 */
                @Override
                public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                    if (this.outSettings != null) {
                        output.writeMessage(2, this.outSettings);
                    }
                    super.writeTo(output);
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (this.outSettings != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, this.outSettings);
                    }
                    return size;
                }

                /**
                 * Field 2 settings are merged into an existing object if one is present. Any other
                 * field number, field 1 included, is skipped as unknown.
                 */
                @Override
                public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            // 18 is (2 << 3) | 2, a length-delimited field 2.
                            case 18:
                                if (this.outSettings == null) {
                                    this.outSettings = new StrettoUemSettings();
                                }
                                input.readMessage(this.outSettings);
                                break;
                            default:
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                        }
                    }
                }

                /**
                 * Parses a complete byte array into a new Result and throws
                 * InvalidProtocolBufferNanoException on malformed input.
                 */
                public static Result parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new Result(), data);
                }

                public static Result parseFrom(CodedInputByteBufferNano input) throws IOException {
                    return new Result().mergeFrom(input);
                }
            }
        }

        /**
         * Carries one int32 handle at field 1. Its layout is the same as Close.
         */
        public static final class SendReport extends MessageNano {
            private static volatile SendReport[] _emptyArray;
            /**
             * Zero after clear(). Zero is still written on output, so the receiver cannot tell a
             * handle of 0 apart from one that was never set.
             */
            public int strettoUemHandle;

            public static SendReport[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SendReport[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SendReport() {
                clear();
            }

            public SendReport clear() {
                strettoUemHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Always writes field 1 as a varint. A handle of 0 takes 2 bytes (0x08 0x00). A
                // negative handle is sign-extended to ten varint bytes, so it takes 11.
                output.writeInt32(1, this.strettoUemHandle);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Must match writeTo: the tag byte plus the varint length of the handle, e.g. 2
                // for any value from 0 to 127.
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.strettoUemHandle);
            }

            /**
             * Tag 8 is field 1 with wire type 0 (varint). The last occurrence in the input sets
             * the handle.
             */
            @Override
            public SendReport mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // readInt32 reads a varint and keeps its low 32 bits, so a ten-byte
                        // negative value round-trips.
                        case 8:
                            this.strettoUemHandle = input.readInt32();
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            public static SendReport parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SendReport(), data);
            }

            public static SendReport parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new SendReport().mergeFrom(input);
            }
        }

        /**
         * Same wire layout as SendReport: a single int32 handle at field 1. Only the Java type
         * differs.
         */
        public static final class Close extends MessageNano {
            private static volatile Close[] _emptyArray;
            public int strettoUemHandle;

            public static Close[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Close[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Close() {
                clear();
            }

            public Close clear() {
                strettoUemHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Written unconditionally, so even a zero handle appears in the output.
                output.writeInt32(1, this.strettoUemHandle);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // One tag byte plus the varint size of the handle. Example: 300 encodes as 0xAC
                // 0x02, giving 3 bytes in total.
                return super.computeSerializedSize() + CodedOutputByteBufferNano.computeInt32Size(1, this.strettoUemHandle);
            }

            @Override
            public Close mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            this.strettoUemHandle = input.readInt32();
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            public static Close parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Close(), data);
            }

            public static Close parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Close().mergeFrom(input);
            }
        }

        /**
         * Pairs general client data at field 1 with connection settings at field 2. Both are
         * optional and null until set or parsed.
         */
        public static final class Open extends MessageNano {
            private static volatile Open[] _emptyArray;
            public StrettoUemGeneral general;
            public StrettoUemSettings settings;

            public static Open[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Open[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Open() {
                clear();
            }

            /**
             * Resets both nested references to null. The order of the two assignments has no
             * effect.
             */
            public Open clear() {
                settings = null;
                general = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Writes general and then settings, each only when non-null and each with a length
             * prefix, so their sizes must be current when this runs.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (this.general != null) {
                    output.writeMessage(1, this.general);
                }
                if (this.settings != null) {
                    output.writeMessage(2, this.settings);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.general != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(1, this.general);
                }
                if (this.settings != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.settings);
                }
                return size;
            }

            /**
             * Tag 10 (field 1) fills general and tag 18 (field 2) fills settings. Each is created
             * lazily and merged into on repeats.
             */
            @Override
            public Open mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // An existing general object is reused, so a second field 1 in the input
                        // updates its fields rather than replacing the object.
                        case 10:
                            if (this.general == null) {
                                this.general = new StrettoUemGeneral();
                            }
                            input.readMessage(this.general);
                            break;
                        case 18:
                            if (this.settings == null) {
                                this.settings = new StrettoUemSettings();
                            }
                            input.readMessage(this.settings);
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            public static Open parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Open(), data);
            }

            public static Open parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Open().mergeFrom(input);
            }
        }
    }

    /**
     * Event envelope: phoneHandle at field 1 is always present, and the two optional event
     * sub-messages sit at fields 2 and 3. Both events may be set at once, and each is written if
     * non-null.
     */
    public final class StrettoUemEvents extends MessageNano {
        private static volatile StrettoUemEvents[] _emptyArray;
        /**
         * Written even when zero. mergeFrom sets it only when tag 8 appears.
         */
        public int phoneHandle;
        public OnStrettoUemConnectionFailed onStrettoUemConnectionFailed;
        public OnStrettoUemReportResponse onStrettoUemReportResponse;

        public static StrettoUemEvents[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StrettoUemEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StrettoUemEvents() {
            clear();
        }

        public StrettoUemEvents clear() {
            phoneHandle = 0;
            onStrettoUemConnectionFailed = null;
            onStrettoUemReportResponse = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the handle first, then whichever event messages are non-null, in field-number
         * order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field 1 as a varint: 0x08 followed by the value, e.g. 0x08 0x05 for handle 5.
            output.writeInt32(1, this.phoneHandle);
            if (this.onStrettoUemConnectionFailed != null) {
                output.writeMessage(2, this.onStrettoUemConnectionFailed);
            }
            if (this.onStrettoUemReportResponse != null) {
                output.writeMessage(3, this.onStrettoUemReportResponse);
            }
            super.writeTo(output);
        }

        /**
         * Always counts the handle's tag and varint, then adds each present event's tag, length
         * prefix and body.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
            if (this.onStrettoUemConnectionFailed != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.onStrettoUemConnectionFailed);
            }
            if (this.onStrettoUemReportResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.onStrettoUemReportResponse);
            }
            return size;
        }

        /**
         * Tag 8 is the varint handle. Tags 18 and 26 are length-delimited events at fields 2 and
         * 3.
         */
        @Override
        public StrettoUemEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // The last handle read wins if field 1 occurs more than once.
                    case 8:
                        this.phoneHandle = input.readInt32();
                        break;
                    case 18:
                        if (this.onStrettoUemConnectionFailed == null) {
                            this.onStrettoUemConnectionFailed = new OnStrettoUemConnectionFailed();
                        }
                        input.readMessage(this.onStrettoUemConnectionFailed);
                        break;
                    case 26:
                        if (this.onStrettoUemReportResponse == null) {
                            this.onStrettoUemReportResponse = new OnStrettoUemReportResponse();
                        }
                        input.readMessage(this.onStrettoUemReportResponse);
                        break;
                    // Unknown fields are skipped. An end-group tag stops parsing and returns what
                    // has been read so far.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        public static StrettoUemEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StrettoUemEvents(), data);
        }

        public static StrettoUemEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StrettoUemEvents().mergeFrom(input);
        }

        /**
         * Holds a handle, an integer response code and an error string at fields 1, 2 and 3. All
         * three are always written.
         */
        public static final class OnStrettoUemReportResponse extends MessageNano {
            private static volatile OnStrettoUemReportResponse[] _emptyArray;
            public int handle;
            public int responseCode;
            public String errorValue;

            public static OnStrettoUemReportResponse[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnStrettoUemReportResponse[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public OnStrettoUemReportResponse() {
                clear();
            }

            public OnStrettoUemReportResponse clear() {
                handle = 0;
                responseCode = 0;
                errorValue = "";
                cachedSize = -1;
                return this;
            }

            /**
             * Writes all three fields regardless of value. With everything at its default the body
             * is 6 bytes: 0x08 0x00, 0x10 0x00 and 0x1A 0x00.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.handle);
                output.writeInt32(2, this.responseCode);
                output.writeString(3, this.errorValue);
                super.writeTo(output);
            }

            /**
             * Sums the same three fields that writeTo emits. For the default example above this
             * gives 2 + 2 + 2 = 6.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.responseCode);
                return size + CodedOutputByteBufferNano.computeStringSize(3, this.errorValue);
            }

            /**
             * Tags 8 and 16 are varints for fields 1 and 2, and 26 is the length-delimited string
             * for field 3. Each field keeps the last value read.
             */
            @Override
            public OnStrettoUemReportResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            this.handle = input.readInt32();
                            break;
                        // 16 is (2 << 3) | 0, the varint responseCode.
                        case 16:
                            this.responseCode = input.readInt32();
                            break;
                        case 26:
                            this.errorValue = input.readString();
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            public static OnStrettoUemReportResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnStrettoUemReportResponse(), data);
            }

            public static OnStrettoUemReportResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new OnStrettoUemReportResponse().mergeFrom(input);
            }
        }

        /**
         * Same layout as OnStrettoUemReportResponse, except that field 2 is named errorNo.
         */
        public static final class OnStrettoUemConnectionFailed extends MessageNano {
            private static volatile OnStrettoUemConnectionFailed[] _emptyArray;
            public int handle;
            public int errorNo;
            public String errorValue;

            public static OnStrettoUemConnectionFailed[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnStrettoUemConnectionFailed[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public OnStrettoUemConnectionFailed() {
                clear();
            }

            public OnStrettoUemConnectionFailed clear() {
                handle = 0;
                errorNo = 0;
                errorValue = "";
                cachedSize = -1;
                return this;
            }

            /**
             * Always emits handle, errorNo and errorValue, in that order.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, this.handle);
                output.writeInt32(2, this.errorNo);
                output.writeString(3, this.errorValue);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorNo);
                return size + CodedOutputByteBufferNano.computeStringSize(3, this.errorValue);
            }

            /**
             * Decodes fields 1 to 3 by the same tag scheme as the report response. Unknown fields
             * are skipped.
             */
            @Override
            public OnStrettoUemConnectionFailed mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            this.handle = input.readInt32();
                            break;
                        case 16:
                            this.errorNo = input.readInt32();
                            break;
                        case 26:
                            this.errorValue = input.readString();
                            break;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            public static OnStrettoUemConnectionFailed parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnStrettoUemConnectionFailed(), data);
            }

            public static OnStrettoUemConnectionFailed parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new OnStrettoUemConnectionFailed().mergeFrom(input);
            }
        }
    }

    /**
     * Four string fields at numbers 1 to 4, all empty after clear() and all written even when
     * empty. Open carries this type at field 2, and so does DecodeProvisioningResponse.Result.
     */
    public final class StrettoUemSettings extends MessageNano {
        private static volatile StrettoUemSettings[] _emptyArray;
        public String serverUrl;
        public String httpUserName;
        public String httpPassword;
        public String strettoUserName;

        public static StrettoUemSettings[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StrettoUemSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StrettoUemSettings() {
            clear();
        }

        public StrettoUemSettings clear() {
            serverUrl = "";
            httpUserName = "";
            httpPassword = "";
            strettoUserName = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes each string length-prefixed in field order 1 to 4. With all four empty the output
         * is 8 bytes, two per field.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.serverUrl);
            output.writeString(2, this.httpUserName);
            output.writeString(3, this.httpPassword);
            output.writeString(4, this.strettoUserName);
            super.writeTo(output);
        }

        /**
         * Each string costs one tag byte, the varint of its UTF-8 byte length, and the bytes
         * themselves. For a 20-byte serverUrl that is 1 + 1 + 20 = 22.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.serverUrl);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.httpUserName);
            size += CodedOutputByteBufferNano.computeStringSize(3, this.httpPassword);
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.strettoUserName);
        }

        /**
         * Tags 10, 18, 26 and 34 are fields 1 to 4, all length-delimited strings. A repeated field
         * overwrites the earlier value.
         */
        @Override
        public StrettoUemSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.serverUrl = input.readString();
                        break;
                    case 18:
                        this.httpUserName = input.readString();
                        break;
                    case 26:
                        this.httpPassword = input.readString();
                        break;
                    case 34:
                        this.strettoUserName = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        public static StrettoUemSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StrettoUemSettings(), data);
        }

        public static StrettoUemSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StrettoUemSettings().mergeFrom(input);
        }
    }

    /**
     * Wrapper that places one DecodeProvisioningResponse.Result at field 1. The Result in turn
     * holds its settings at field 2.
     */
    public final class StrettoUemDecodeProvisioningResult extends MessageNano {
        private static volatile StrettoUemDecodeProvisioningResult[] _emptyArray;
        /**
         * Null until set or parsed. When null, writeTo emits nothing for it.
         */
        public StrettoUemApi.DecodeProvisioningResponse.Result getDecodeProvisioningSettings;

        public static StrettoUemDecodeProvisioningResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StrettoUemDecodeProvisioningResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StrettoUemDecodeProvisioningResult() {
            clear();
        }

        public StrettoUemDecodeProvisioningResult clear() {
            getDecodeProvisioningSettings = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Emits the Result as a length-prefixed field 1 only when present.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.getDecodeProvisioningSettings != null) {
                output.writeMessage(1, this.getDecodeProvisioningSettings);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.getDecodeProvisioningSettings != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.getDecodeProvisioningSettings);
            }
            return size;
        }

        /**
         * Only tag 10 is recognised. Every other field is skipped, or parsing stops at an
         * end-group tag.
         */
        @Override
        public StrettoUemDecodeProvisioningResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A repeated field 1 merges into the same Result instance.
                    case 10:
                        if (this.getDecodeProvisioningSettings == null) {
                            this.getDecodeProvisioningSettings = new StrettoUemApi.DecodeProvisioningResponse.Result();
                        }
                        input.readMessage(this.getDecodeProvisioningSettings);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static StrettoUemDecodeProvisioningResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StrettoUemDecodeProvisioningResult(), data);
        }

        public static StrettoUemDecodeProvisioningResult parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StrettoUemDecodeProvisioningResult().mergeFrom(input);
        }
    }

    /**
     * Holds a client version string, a 64-bit value and an int32 minute offset at fields 1 to 3.
     * All three are always serialized.
     */
    public final class StrettoUemGeneral extends MessageNano {
        private static volatile StrettoUemGeneral[] _emptyArray;
        public String clientVersion;
        /**
         * Zero after clear(). It is written with writeInt64, so values from 0 to 127 take one
         * varint byte and negative values take ten.
         */
        public long installationDate;
        public int utcTimezonOffsetMinutes;

        public static StrettoUemGeneral[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StrettoUemGeneral[0];
                    }
                }
            }
            return _emptyArray;
        }

        public StrettoUemGeneral() {
            clear();
        }

        public StrettoUemGeneral clear() {
            clientVersion = "";
            installationDate = 0L;
            utcTimezonOffsetMinutes = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes all three fields in order, whatever their values. With defaults the body is 6
         * bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, this.clientVersion);
            // Field 2 is a varint of the full 64-bit value, tag byte 0x10.
            output.writeInt64(2, this.installationDate);
            output.writeInt32(3, this.utcTimezonOffsetMinutes);
            super.writeTo(output);
        }

        /**
         * Must mirror writeTo exactly: string, int64 and int32 sizes, each including its tag byte.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.clientVersion);
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.installationDate);
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.utcTimezonOffsetMinutes);
        }

        /**
         * Tag 10 is the string, tag 16 the int64 and tag 24 the int32 (field 3, varint).
         */
        @Override
        public StrettoUemGeneral mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.clientVersion = input.readString();
                        break;
                    case 16:
                        this.installationDate = input.readInt64();
                        break;
                    // 24 is (3 << 3) | 0. A negative offset such as -300 reads back intact from
                    // its ten-byte varint.
                    case 24:
                        this.utcTimezonOffsetMinutes = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        continue;
                }
            }
        }

        /**
         * Parses a full byte array into a new instance and throws
         * InvalidProtocolBufferNanoException if the bytes are malformed.
         */
        public static StrettoUemGeneral parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new StrettoUemGeneral(), data);
        }

        public static StrettoUemGeneral parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new StrettoUemGeneral().mergeFrom(input);
        }
    }
}
