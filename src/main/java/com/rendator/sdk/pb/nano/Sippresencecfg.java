/*
 * Holds message classes for reading and writing SIP presence settings in the protobuf nano wire
 * format. The outer SipPresenceConfigurationApi wraps at most one set request and one get request,
 * each stored as an optional nested message. Every class follows the same cycle: clear() resets
 * fields and the cached size, mergeFrom() reads tags until input ends, computeSerializedSize() and
 * writeTo() emit the same fields in field-number order, and the static parseFrom methods construct
 * a fresh instance and merge into it. The two integer constants are the only presence model values
 * the set request keeps when parsing.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Generated SIP Presence Configuration Interface
 */
public interface Sippresencecfg {
    /* Presence model types */
    public static final int default_presence_model = 0;
    /**
     * 0 and 1 are exactly the values accepted by the case 0 and case 1 branches in
     * SetSipPresenceModel.mergeFrom.
     */
    public static final int genband_presence_model = 1;

    /**
     * A null nested field means that request is absent. When both are set, both are written and
     * both are read back.
     */
    public static final class SipPresenceConfigurationApi extends
            MessageNano {

        // Presence configuration

        public static final class SetSipPresenceModel extends
                MessageNano {

            /**
             * Declared volatile so that a thread seeing a non-null reference also sees the array
             * that was built under the lock.
             */
            private static volatile SetSipPresenceModel[] _emptyArray;
            public static SetSipPresenceModel[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        // Checked again under the lock because another thread may have created the
                        // array after the first check, so only one instance is ever stored.
                        if (_emptyArray == null) {
                            _emptyArray = new SetSipPresenceModel[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * After parsing this holds 0 or 1, but a caller may assign any int, and writeTo sends
             * it unchanged.
             */
            public int model;

            public SetSipPresenceModel() {
                clear();
            }

            public SetSipPresenceModel clear() {
                model = 0;
                // -1 marks the cached size as stale, so the next size query recomputes it rather
                // than reusing a size from before the reset.
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Field 1 is counted even when model is 0, matching writeTo, which also writes it
                // unconditionally. For example, model 1 costs one tag byte plus one value byte, 2
                // in all.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.model);
                return size;
            }

            @Override
            public SetSipPresenceModel mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    // readTag returns 0 once the input is exhausted, which the case 0 branch turns
                    // into a normal return.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            // Unrecognised fields are skipped. A false result, returned for an
                            // end-group tag, ends this message.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 8 is field 1 with the varint wire type (1 << 3 | 0).
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case 0:
                                case 1:
                                    model = value;
                                    break;
                                default:
                                    // This continue restarts the while loop, not the switch. The
                                    // value has already been consumed, so an out-of-range number
                                    // such as 2 is dropped and model keeps its previous value.
                                    continue;
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.model);
                super.writeTo(output);
            }

            public static SetSipPresenceModel parseFrom(
                    final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                // Declared to throw InvalidProtocolBufferNanoException, so malformed bytes surface
                // as that checked exception rather than as a general IOException.
                return MessageNano.mergeFrom(new SetSipPresenceModel(), data);
            }

            public static SetSipPresenceModel parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetSipPresenceModel().mergeFrom(input);
            }
        }

        /**
         * Has no fields, so only its presence or absence inside the wrapper is carried. It has no
         * size or write overrides because there is nothing of its own to emit.
         */
        public static final class GetSipPresenceModel extends
                MessageNano {

            private static volatile GetSipPresenceModel[] _emptyArray;
            public static GetSipPresenceModel[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetSipPresenceModel[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public GetSipPresenceModel() {
                clear();
            }

            public GetSipPresenceModel clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            public GetSipPresenceModel mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            // Every tag except 0 falls through to here and is skipped, since the
                            // message defines no fields.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            public static GetSipPresenceModel parseFrom(
                    final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetSipPresenceModel(), data);
            }

            public static GetSipPresenceModel parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GetSipPresenceModel().mergeFrom(input);
            }
        }

        private static volatile SipPresenceConfigurationApi[] _emptyArray;
        public static SipPresenceConfigurationApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SipPresenceConfigurationApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SetSipPresenceModel setSipPresenceModel;
        public GetSipPresenceModel getSipPresenceModel;

        public SipPresenceConfigurationApi() {
            clear();
        }

        public SipPresenceConfigurationApi clear() {
            setSipPresenceModel = null;
            getSipPresenceModel = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Only non-null requests add to the size. Even an empty GetSipPresenceModel costs 2
            // bytes: the tag 26 byte plus a length byte of 0.
            if (this.setSipPresenceModel != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.setSipPresenceModel);
            }
            if (this.getSipPresenceModel != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.getSipPresenceModel);
            }
            return size;
        }

        @Override
        public SipPresenceConfigurationApi mergeFrom(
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
                    // Tag 18 is field 2 with the length-delimited wire type (2 << 3 | 2). Tag 26
                    // below is field 3 with the same wire type.
                    case 18: {
                        // An existing instance is reused, so a field that repeats in the input
                        // merges into one object instead of replacing the earlier one.
                        if (setSipPresenceModel == null) {
                            setSipPresenceModel = new SetSipPresenceModel();
                        }
                        input.readMessage(this.setSipPresenceModel);
                        break;
                    }
                    case 26: {
                        if (getSipPresenceModel == null) {
                            getSipPresenceModel = new GetSipPresenceModel();
                        }
                        input.readMessage(this.getSipPresenceModel);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // The null checks and field order mirror computeSerializedSize, keeping the cached
            // size equal to the bytes actually written.
            if (this.setSipPresenceModel != null) {
                output.writeMessage(2, this.setSipPresenceModel);
            }
            if (this.getSipPresenceModel != null) {
                output.writeMessage(3, this.getSipPresenceModel);
            }
            super.writeTo(output);
        }

        public static SipPresenceConfigurationApi parseFrom(
                final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SipPresenceConfigurationApi(),
                    data);
        }

        public static SipPresenceConfigurationApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SipPresenceConfigurationApi()
                    .mergeFrom(input);
        }
    }
}
