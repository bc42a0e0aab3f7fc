/*
 * Holds message classes that encode to and decode from the protocol buffer wire format through the
 * nano runtime: each class keeps public fields, writes them in writeTo, sizes them in
 * computeSerializedSize and reads them back in mergeFrom. CpProvisioningApi wraps six optional
 * command messages, ProvisioningEvents wraps a phone handle and three optional event messages, and
 * ConfigureSettings nests a ProvisioningSettings that in turn nests AuthInfo and BuildInfo. A
 * parent writes each nested message's length before its bytes, so writeTo and
 * computeSerializedSize must agree field for field in every class. Parsing walks tags until the
 * input ends, creating nested messages on first sight and merging into them later; mergeFrom never
 * clears first, so use parseFrom or clear for a fresh result.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Serves only as a container for the nested message classes and the int constant groups at its
 * end; it declares no methods to implement.
 */
public interface Cpprovisioning {

    /**
     * Command envelope whose six sub-message fields are all optional, sent only when non-null
     * under field numbers 2 to 7, with field number 1 unused. Nothing here limits a caller to one
     * command, and parsing fills every command present in the input.
     */
    public static final class CpProvisioningApi extends
            MessageNano {
        /**
         * Shared zero-length array returned by emptyArray; volatile so a thread that reads it as
         * non-null also sees the fully built array.
         */
        private static volatile CpProvisioningApi[] _emptyArray;
        public static final int DocType_JSON = 0;

        public static final int DocType_XML = 1;

        public static final int DocType_INI = 2;

        /**
         * Presence alone carries this command: Create has no fields, so a non-null value still
         * encodes as a tag followed by a zero length.
         */
        public Create create;

        public ConfigureSettings configureSettings;

        public ApplySettings applySettings;

        public Request request;

        public Destroy destroy;

        public Process process;

        /**
         * Double-checked lazy initialization: the unlocked read skips the lock once the array
         * exists, and the second check under InternalNano.LAZY_INIT_LOCK keeps two racing threads
         * from each creating one. Every later call returns the same instance.
         */
        public static CpProvisioningApi[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CpProvisioningApi[0];
                    }
                }
            }
            return _emptyArray;
        }
        /**
         * Delegates to clear so a new instance and a cleared one start from identical defaults.
         */
        public CpProvisioningApi() {
            clear();
        }
        /**
         * Returns this so calls can chain, as in new CpProvisioningApi().clear().mergeFrom(input).
         * Setting cachedSize to -1 discards any size computed from the old field values, so the
         * next size query recomputes it.
         */
        public CpProvisioningApi clear() {
            create = null;
            configureSettings = null;
            applySettings = null;
            request = null;
            destroy = null;
            process = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the set commands in ascending field-number order, and a null field writes nothing
         * at all. Each writeMessage emits the tag, then the nested message's length, then its
         * bytes, so the nested size must be right before any of its bytes go out.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.create != null) {
                output.writeMessage(2, this.create);
            }
            if (this.configureSettings != null) {
                output.writeMessage(3, this.configureSettings);
            }
            if (this.applySettings != null) {
                output.writeMessage(4, this.applySettings);
            }
            if (this.request != null) {
                output.writeMessage(5, this.request);
            }
            if (this.destroy != null) {
                output.writeMessage(6, this.destroy);
            }
            if (this.process != null) {
                output.writeMessage(7, this.process);
            }
            // Called last so whatever the base class contributes follows the known fields.
            super.writeTo(output);
        }
        /**
         * Must test exactly the same fields, with the same conditions and field numbers, as
         * writeTo; if the two disagree, a parent embedding this message writes a wrong length
         * prefix and the reader loses its place in the stream.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.create != null) {
                // Example: an empty Create adds 2 bytes here, one for tag 18 and one for the
                // length 0.
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.create);
            }
            if (this.configureSettings != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.configureSettings);
            }
            if (this.applySettings != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.applySettings);
            }
            if (this.request != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.request);
            }
            if (this.destroy != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.destroy);
            }
            if (this.process != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.process);
            }
            return size;
        }
        /**
         * Reads tag after tag, filling fields as it goes; it does not clear first, so fields
         * absent from the input keep whatever value this object already held.
         */
        @Override
        public CpProvisioningApi mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // readTag returns 0 once the input, or the limit set for a nested message being
                // read, is exhausted, and case 0 turns that into a normal return.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Unrecognized tags are skipped so input carrying extra fields still
                        // parses; parseUnknownField returns false for an end-group tag, which ends
                        // this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tags combine field number and wire type as (number << 3) | type: 18 is field
                    // 2 with type 2, length-delimited. Cases 26, 34, 42, 50 and 58 follow the same
                    // rule for fields 3 to 7.
                    case 18: {
                        // A nested message is created only the first time its field appears; if
                        // the field repeats, readMessage merges the new bytes into the same
                        // instance instead of replacing it.
                        if (this.create == null) {
                            this.create = new Create();
                        }
                        input.readMessage(this.create);
                        break;
                    }
                    case 26: {
                        if (this.configureSettings == null) {
                            this.configureSettings = new ConfigureSettings();
                        }
                        input.readMessage(this.configureSettings);
                        break;
                    }
                    case 34: {
                        if (this.applySettings == null) {
                            this.applySettings = new ApplySettings();
                        }
                        input.readMessage(this.applySettings);
                        break;
                    }
                    case 42: {
                        if (this.request == null) {
                            this.request = new Request();
                        }
                        input.readMessage(this.request);
                        break;
                    }
                    case 50: {
                        if (this.destroy == null) {
                            this.destroy = new Destroy();
                        }
                        input.readMessage(this.destroy);
                        break;
                    }
                    case 58: {
                        if (this.process == null) {
                            this.process = new Process();
                        }
                        input.readMessage(this.process);
                        break;
                    }
                }
            }
        }
        /**
         * Parses the whole array into a new instance; malformed bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static CpProvisioningApi parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CpProvisioningApi(), data);
        }

        /**
         * Reads until the stream ends or an end-group tag appears, so any data following this
         * message in the same stream is consumed too.
         */
        public static CpProvisioningApi parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new CpProvisioningApi().mergeFrom(input);
        }


        /**
         * Command with a single int32 at field 1; writeTo sends it on every call, including when
         * it is 0, so a receiver always gets the field.
         */
        public static final class Process extends
                MessageNano {
            private static volatile Process[] _emptyArray;
            public int timeout;

            public static Process[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Process[0];
                        }
                    }
                }
                return _emptyArray;
            }
            public Process() {
                clear();
            }
            public Process clear() {
                timeout = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Example: timeout 0 encodes as tag byte 8 plus varint 0, 2 bytes; timeout 300
                // needs a two-byte varint, 3 bytes in total.
                output.writeInt32(1, this.timeout);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.timeout);
                return size;
            }
            @Override
            public Process mergeFrom(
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
                        // Tag 8 is field 1 with wire type 0, a varint; a later occurrence
                        // overwrites an earlier one.
                        case 8: {
                            this.timeout = input.readInt32();
                            break;
                        }
                    }
                }
            }
            public static Process parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Process(), data);
            }

            public static Process parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Process().mergeFrom(input);
            }
        }
        /**
         * Same layout as Process: one int32 at field 1, here named handle, always written.
         */
        public static final class Destroy extends
                MessageNano {
            private static volatile Destroy[] _emptyArray;
            public int handle;

            public static Destroy[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Destroy[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Destroy() {
                clear();
            }

            public Destroy clear() {
                handle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // int32 values are sign-extended to 64 bits on the wire, so a negative handle such
                // as -1 takes a 10-byte varint plus the tag, 11 bytes, while 0 to 127 take 2.
                output.writeInt32(1, this.handle);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                return size;
            }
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
                        case 8: {
                            this.handle = input.readInt32();
                            break;
                        }
                    }
                }
            }
            public static Destroy parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Destroy(), data);
            }

            public static Destroy parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Destroy().mergeFrom(input);
            }
        }
        /**
         * Has the same wire layout as Destroy, so bytes of one parse as the other; only the
         * envelope field it sits in, 5 versus 6, tells them apart.
         */
        public static final class Request extends
                MessageNano {
            private static volatile Request[] _emptyArray;
            public int handle;

            public static Request[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Request[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Request() {
                clear();
            }

            public Request clear() {
                handle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.handle);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                return size;
            }
            /**
             * If the input holds field 1 twice, the second value wins; input without field 1
             * leaves handle at its current value, 0 after clear.
             */
            @Override
            public Request mergeFrom(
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
            public static Request parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Request(), data);
            }

            public static Request parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Request().mergeFrom(input);
            }
        }
        /**
         * Single int32 handle at field 1, carried as CpProvisioningApi field 4.
         */
        public static final class ApplySettings extends
                MessageNano {
            private static volatile ApplySettings[] _emptyArray;

            public int handle;

            public static ApplySettings[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ApplySettings[0];
                        }
                    }
                }
                return _emptyArray;
            }
            public ApplySettings() {
                clear();
            }
            public ApplySettings clear() {
                handle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.handle);
                super.writeTo(output);
            }
            /**
             * Always counts field 1, matching writeTo; handle 5, for example, adds 2 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                return size;
            }
            @Override
            public ApplySettings mergeFrom(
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
            public static ApplySettings parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ApplySettings(), data);
            }

            public static ApplySettings parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ApplySettings().mergeFrom(input);
            }
        }
        /**
         * Pairs a handle with an optional ProvisioningSettings: the handle is always written, the
         * settings only when non-null.
         */
        public static final class ConfigureSettings extends
                MessageNano {
            private static volatile ConfigureSettings[] _emptyArray;

            public int handle;

            /**
             * Null means field 2 is absent, and a receiver parsing this class then leaves its own
             * settings null rather than building a default one.
             */
            public ProvisioningSettings settings;

            public static ConfigureSettings[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConfigureSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }
            public ConfigureSettings() {
                clear();
            }
            public ConfigureSettings clear() {
                handle = 0;
                settings = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Fields are written in ascending number order; mergeFrom accepts them in any
                // order.
                output.writeInt32(1, this.handle);
                if (this.settings != null) {
                    output.writeMessage(2, this.settings);
                }
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                // The length counted here comes from the settings' own computeSerializedSize,
                // which leaves out certMode and logJSONPayload while they hold their defaults.
                if (this.settings != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.settings);
                }
                return size;
            }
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
                            this.handle = input.readInt32();
                            break;
                        }
                        // Tag 18 is field 2, length-delimited; a repeated field 2 merges into the
                        // same ProvisioningSettings, so a later certMode overrides an earlier one
                        // while an authInfo sent only earlier survives.
                        case 18: {
                            if (this.settings == null) {
                                this.settings = new ProvisioningSettings();
                            }
                            input.readMessage(this.settings);
                            break;
                        }
                    }
                }
            }
            public static ConfigureSettings parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConfigureSettings(), data);
            }

            public static ConfigureSettings parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConfigureSettings().mergeFrom(input);
            }
        }
        /**
         * Message with no fields: it overrides neither writeTo nor computeSerializedSize, so
         * whatever the base class produces is all it encodes.
         */
        public static final class Create extends
                MessageNano {
            private static volatile Create[] _emptyArray;


            public static Create[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Create[0];
                        }
                    }
                }
                return _emptyArray;
            }
            public Create() {
                clear();
            }
            /**
             * Only cachedSize needs resetting, as there are no fields.
             */
            public Create clear() {
                cachedSize = -1;
                return this;
            }

            /**
             * Every tag other than 0 reaches the default branch and is skipped, so any bytes sent
             * as a Create are read and dropped.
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
                    }
                }
            }
            public static Create parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Create(), data);
            }

            public static Create parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Create().mergeFrom(input);
            }
        }
    }
    /**
     * Event envelope: phoneHandle is always written as field 1, followed by up to three event
     * messages as fields 2 to 4, each only when non-null.
     */
    public static final class ProvisioningEvents extends
            MessageNano {
        private static volatile ProvisioningEvents[] _emptyArray;
        /**
         * The seven ProvisioningError_ values, 0 to 6, are the same range
         * OnProvisioningError.mergeFrom accepts for errorType.
         */
        public static final int ProvisioningError_None = 0;

        public static final int ProvisioningError_Resolve = 1;

        public static final int ProvisioningError_Connect = 2;

        public static final int ProvisioningError_Cert = 3;

        public static final int ProvisioningError_Auth = 4;

        public static final int ProvisioningError_HTTP = 5;

        public static final int ProvisioningError_Malformed = 6;

        /**
         * Written on every call, so a receiver always gets a value; 0 after clear.
         */
        public int phoneHandle;

        public OnProvisioningError onProvisioningError;

        public OnProvisioningSuccess onProvisioningSuccess;

        public onErrorEvent onError;

        public static ProvisioningEvents[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProvisioningEvents[0];
                    }
                }
            }
            return _emptyArray;
        }
        public ProvisioningEvents() {
            clear();
        }
        public ProvisioningEvents clear() {
            phoneHandle = 0;
            onProvisioningError = null;
            onProvisioningSuccess = null;
            onError = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.phoneHandle);
            if (this.onProvisioningError != null) {
                output.writeMessage(2, this.onProvisioningError);
            }
            if (this.onProvisioningSuccess != null) {
                output.writeMessage(3, this.onProvisioningSuccess);
            }
            if (this.onError != null) {
                output.writeMessage(4, this.onError);
            }
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            if (this.onProvisioningError != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.onProvisioningError);
            }
            if (this.onProvisioningSuccess != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.onProvisioningSuccess);
            }
            if (this.onError != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.onError);
            }
            return size;
        }
        /**
         * Parses into whatever event fields already exist, creating an event object only when its
         * tag first appears; tags 18, 26 and 34 are fields 2, 3 and 4.
         */
        @Override
        public ProvisioningEvents mergeFrom(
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
                    case 18: {
                        if (this.onProvisioningError == null) {
                            this.onProvisioningError = new OnProvisioningError();
                        }
                        input.readMessage(this.onProvisioningError);
                        break;
                    }
                    case 26: {
                        if (this.onProvisioningSuccess == null) {
                            this.onProvisioningSuccess = new OnProvisioningSuccess();
                        }
                        input.readMessage(this.onProvisioningSuccess);
                        break;
                    }
                    case 34: {
                        if (this.onError == null) {
                            this.onError = new onErrorEvent();
                        }
                        input.readMessage(this.onError);
                        break;
                    }
                }
            }
        }
        /**
         * Decodes into a new ProvisioningEvents, so no state from an earlier event carries over.
         */
        public static ProvisioningEvents parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProvisioningEvents(), data);
        }

        public static ProvisioningEvents parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ProvisioningEvents().mergeFrom(input);
        }


        /**
         * Event with two int32 fields and a string, all three written on every call in field order
         * 1, 2, 3.
         */
        public static final class onErrorEvent extends
                MessageNano {
            private static volatile onErrorEvent[] _emptyArray;

            public int handle;

            public int errNum;

            public String errorText;

            public static onErrorEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new onErrorEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }
            public onErrorEvent() {
                clear();
            }
            public onErrorEvent clear() {
                handle = 0;
                errNum = 0;
                // Starts as an empty string rather than null so writeTo and computeSerializedSize
                // always have a value to encode.
                errorText = "";
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.handle);
                output.writeInt32(2, this.errNum);
                output.writeString(3, this.errorText);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.errNum);
                // String size is tag, varint length and UTF-8 bytes: errorText "abc" gives 1 + 1 +
                // 3 = 5 bytes, and an empty one 2.
                size += CodedOutputByteBufferNano.computeStringSize(3, this.errorText);
                return size;
            }
            @Override
            public onErrorEvent mergeFrom(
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
                        // Tag 16 is field 2 as a varint and tag 26 is field 3, length-delimited;
                        // errNum stores any int32 read, with no range check like the one errorType
                        // gets.
                        case 16: {
                            this.errNum = input.readInt32();
                            break;
                        }
                        case 26: {
                            this.errorText = input.readString();
                            break;
                        }
                    }
                }
            }
            public static onErrorEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new onErrorEvent(), data);
            }

            public static onErrorEvent parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new onErrorEvent().mergeFrom(input);
            }
        }
        /**
         * Success event carrying a handle and a document string; both are written even when 0 or
         * empty.
         */
        public static final class OnProvisioningSuccess extends
                MessageNano {
            private static volatile OnProvisioningSuccess[] _emptyArray;

            public int handle;

            public String document;

            public static OnProvisioningSuccess[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnProvisioningSuccess[0];
                        }
                    }
                }
                return _emptyArray;
            }
            public OnProvisioningSuccess() {
                clear();
            }
            public OnProvisioningSuccess clear() {
                handle = 0;
                document = "";
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.handle);
                // The length prefix is a varint of the UTF-8 byte count, so a 200-character ASCII
                // document costs 1 tag byte, 2 length bytes and 200 content bytes.
                output.writeString(2, this.document);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.document);
                return size;
            }
            @Override
            public OnProvisioningSuccess mergeFrom(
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
                            // Reading replaces the whole string; a repeated field 2 keeps only the
                            // last one.
                            this.document = input.readString();
                            break;
                        }
                    }
                }
            }
            public static OnProvisioningSuccess parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnProvisioningSuccess(), data);
            }

            public static OnProvisioningSuccess parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnProvisioningSuccess().mergeFrom(input);
            }
        }
        /**
         * Error event: handle and errorType as int32, httpResponseCode as uint32, all three
         * written every time.
         */
        public static final class OnProvisioningError extends
                MessageNano {
            private static volatile OnProvisioningError[] _emptyArray;

            public int handle;

            /**
             * Meant to hold one of the ProvisioningError_ constants; mergeFrom enforces that range
             * on input, while writeTo sends whatever int is stored.
             */
            public int errorType;

            public int httpResponseCode;

            public static OnProvisioningError[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnProvisioningError[0];
                        }
                    }
                }
                return _emptyArray;
            }
            public OnProvisioningError() {
                clear();
            }
            public OnProvisioningError clear() {
                handle = 0;
                errorType = 0;
                httpResponseCode = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.handle);
                output.writeInt32(2, this.errorType);
                // uint32 treats the int's bits as unsigned, so code 404 becomes the varint bytes
                // 0x94 0x03 and the field costs 3 bytes; a negative int would go out as a large
                // unsigned value in 5 bytes.
                output.writeUInt32(3, this.httpResponseCode);
                super.writeTo(output);
            }
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.handle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.errorType);
                size += CodedOutputByteBufferNano
                        .computeUInt32Size(3, this.httpResponseCode);
                return size;
            }
            @Override
            public OnProvisioningError mergeFrom(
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
                        // Tag 16 is field 2, errorType, as a varint.
                        case 16: {
                            int value = input.readInt32();
                            // Only 0 to 6 are stored; any other value, for example 9, is read and
                            // dropped, leaving errorType at its previous value, 0 after clear.
                            switch (value) {
                                case 0:
                                case 1:
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                    this.errorType = value;
                                    break;
                            }
                            break;
                        }
                        // Tag 24 is field 3; readUInt32 returns the raw 32 bits, so values above
                        // Integer.MAX_VALUE show up negative in this int.
                        case 24: {
                            this.httpResponseCode = input.readUInt32();
                            break;
                        }
                    }
                }
            }

            public static OnProvisioningError parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnProvisioningError(), data);
            }

            public static OnProvisioningError parseFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new OnProvisioningError().mergeFrom(input);
            }
        }
    }
    /**
     * Settings with nested AuthInfo and BuildInfo plus two scalars whose defaults are not zero;
     * the scalars stay off the wire while they equal those defaults.
     */
    public static final class ProvisioningSettings extends
            MessageNano {
        private static volatile ProvisioningSettings[] _emptyArray;

        public AuthInfo authInfo;

        public BuildInfo buildInfo;

        /**
         * Expected values are the CPCertVerificationMode_ constants 0 to 3; the default is 1.
         */
        public int certMode;

        public boolean logJSONPayload;

        public static ProvisioningSettings[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ProvisioningSettings[0];
                    }
                }
            }
            return _emptyArray;
        }
        public ProvisioningSettings() {
            clear();
        }

        /**
         * certMode 1 and logJSONPayload true are exactly the values writeTo omits, so a receiver
         * that never sees fields 3 or 4 ends up with these same values after its own clear.
         */
        public ProvisioningSettings clear() {
            authInfo = null;
            buildInfo = null;
            certMode = 1;
            logJSONPayload = true;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.authInfo != null) {
                output.writeMessage(1, this.authInfo);
            }
            if (this.buildInfo != null) {
                output.writeMessage(2, this.buildInfo);
            }
            // Skipped when 1: certMode 0 is written as tag 24 plus varint 0, 2 bytes, while
            // certMode 1 adds nothing.
            if (this.certMode != 1) {
                output.writeInt32(3, this.certMode);
            }
            // Written only when false, as tag 32 plus one byte, so an absent field 4 reads back as
            // true.
            if (this.logJSONPayload != true) {
                output.writeBool(4, this.logJSONPayload);
            }
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.authInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.authInfo);
            }
            if (this.buildInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.buildInfo);
            }
            // These two conditions must match writeTo's exactly, or the length a parent writes for
            // this message will not match the bytes that follow.
            if (this.certMode != 1) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.certMode);
            }
            if (this.logJSONPayload != true) {
                size += CodedOutputByteBufferNano
                        .computeBoolSize(4, this.logJSONPayload);
            }
            return size;
        }
        @Override
        public ProvisioningSettings mergeFrom(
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
                    // Tag 10 is field 1, authInfo, length-delimited, and tag 18 is field 2,
                    // buildInfo; both are created on first sight and merged into afterwards.
                    case 10: {
                        if (this.authInfo == null) {
                            this.authInfo = new AuthInfo();
                        }
                        input.readMessage(this.authInfo);
                        break;
                    }
                    case 18: {
                        if (this.buildInfo == null) {
                            this.buildInfo = new BuildInfo();
                        }
                        input.readMessage(this.buildInfo);
                        break;
                    }
                    // Tag 24 is certMode; values outside 0 to 3 are dropped and certMode keeps its
                    // current value, 1 after clear.
                    case 24: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.certMode = value;
                                break;
                        }
                        break;
                    }
                    // Tag 32 is field 4 as a varint; readBool treats any non-zero value as true.
                    case 32: {
                        this.logJSONPayload = input.readBool();
                        break;
                    }
                }
            }
        }
        public static ProvisioningSettings parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ProvisioningSettings(), data);
        }

        public static ProvisioningSettings parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ProvisioningSettings().mergeFrom(input);
        }
    }
    /**
     * Holds one string at field number 3, tag 26; field numbers 1 and 2 are not used by this
     * class.
     */
    public static final class BuildInfo extends
            MessageNano {
        private static volatile BuildInfo[] _emptyArray;

        public String versionString;

        public static BuildInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new BuildInfo[0];
                    }
                }
            }
            return _emptyArray;
        }
        public BuildInfo() {
            clear();
        }

        public BuildInfo clear() {
            versionString = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // An empty versionString is not written and parses back as empty, since clear sets
            // that value; the string must be non-null here because equals is called on it.
            if (!this.versionString.equals("")) {
                output.writeString(3, this.versionString);
            }
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.versionString.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.versionString);
            }
            return size;
        }
        @Override
        public BuildInfo mergeFrom(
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
                    // Tag 26 is field 3, length-delimited; each read replaces the previous string.
                    case 26: {
                        this.versionString = input.readString();
                        break;
                    }
                }
            }
        }
        public static BuildInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new BuildInfo(), data);
        }

        public static BuildInfo parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new BuildInfo().mergeFrom(input);
        }
    }
    /**
     * Credentials with three strings: spid is optional on the wire, while userName and password
     * are sent every time.
     */
    public static final class AuthInfo extends
            MessageNano {
        private static volatile AuthInfo[] _emptyArray;

        public String spid;

        public String userName;

        public String password;

        public static AuthInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AuthInfo[0];
                    }
                }
            }
            return _emptyArray;
        }
        public AuthInfo() {
            clear();
        }
        public AuthInfo clear() {
            spid = "";
            userName = "";
            password = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // spid is left out when empty, so an absent field 1 and an empty spid read back the
            // same.
            if (!this.spid.equals("")) {
                output.writeString(1, this.spid);
            }
            // Sent even when empty, as a tag byte and a zero length; like spid, both must be
            // non-null when writing.
            output.writeString(2, this.userName);
            output.writeString(3, this.password);
            super.writeTo(output);
        }
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.spid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.spid);
            }
            size += CodedOutputByteBufferNano.computeStringSize(2, this.userName);
            size += CodedOutputByteBufferNano.computeStringSize(3, this.password);
            return size;
        }
        @Override
        public AuthInfo mergeFrom(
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
                    // Tags 10, 18 and 26 are fields 1, 2 and 3, all length-delimited strings, and
                    // each read replaces the previous value.
                    case 10: {
                        this.spid = input.readString();
                        break;
                    }
                    case 18: {
                        this.userName = input.readString();
                        break;
                    }
                    case 26: {
                        this.password = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Malformed input, such as a length running past the end of data, raises
         * InvalidProtocolBufferNanoException.
         */
        public static AuthInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuthInfo(), data);
        }
        public static AuthInfo parseFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AuthInfo().mergeFrom(input);
        }
    }


    /**
     * Values ProvisioningSettings.mergeFrom accepts for certMode; any other int read for that
     * field is ignored.
     */
    public static final int CPCertVerificationMode_None = 0;

    public static final int CPCertVerificationMode_Peer = 1;

    public static final int CPCertVerificationMode_Fail_If_No_Peer_Cert = 2;

    public static final int CPCertVerificationMode_Client_Once = 3;

    public static final int ChannelState_Disconnected = 0;

    public static final int ChannelState_Connecting = 1;

    public static final int ChannelState_Connected = 2;

    public static final int ChannelState_Failed = 3;
}
