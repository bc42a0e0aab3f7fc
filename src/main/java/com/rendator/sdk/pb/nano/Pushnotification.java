/*
 * Defines protocol-buffer message classes and enum constants for push-notification traffic: device
 * create, register and unregister requests, a service-id lookup, registration success and failure
 * events, provider settings, auth tokens, and notification requests with typed custom data. Each
 * class that has fields pairs computeSerializedSize with writeTo, and the two must count and emit
 * the same fields in the same order. Each class also has a mergeFrom loop that reads tags until
 * input ends and routes each one to a field. Every constructor calls clear, so scalars start at
 * zero, strings at "" and sub-messages at null. PushNotificationEvents and PushNotificationApi
 * hold the other messages as sub-messages, so parsing and writing recurse through them.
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
 * Serves only as a namespace. Its int fields are implicitly public static final constants, and its
 * nested classes are implicitly public and static, so callers refer to them as
 * Pushnotification.AuthToken and so on.
 */
public interface Pushnotification {

    // proto enum PushNetworkType
    int PushNetworkType_Unknown = 0; // PushNetworkType_Unknown = 0;
    /**
     * The PushNetworkType values are not consecutive (0, 10, 20, 40). The parsers in
     * PushProviderSettings and PushNotificationRegistrationInfo store exactly these four values on
     * read. A value added here must also be added to both of those switch statements, or it is
     * discarded whenever it is received.
     */
    int PushNetworkType_Apple = 10; // PushNetworkType_Apple = 10;
    int PushNetworkType_FCM = 20; // PushNetworkType_FCM = 20;
    int PushNetworkType_WS = 40; // PushNetworkType_WS = 40;


    // proto enum CustomDataType
    int CustomDataType_bool = 0; // CustomDataType_bool = 0;
    /**
     * These CustomDataType numbers 0 to 3 are the only dataType values CustomDataField.mergeFrom
     * stores. Any other number read from the wire is dropped, and the field keeps its earlier
     * value.
     */
    int CustomDataType_int = 1; // CustomDataType_int = 1;
    int CustomDataType_double = 2; // CustomDataType_double = 2;
    int CustomDataType_string = 3; // CustomDataType_string = 3;


    /**
     * Event envelope that carries a phone handle plus an optional success or failure sub-message,
     * each of which wraps an endpoint handle and its event. Nothing in this class stops both
     * sub-messages from being set at once. A reader tells them apart by which field is non-null.
     */
    final class PushNotificationEvents extends MessageNano {

        /**
         * Shared zero-length array, created at most once. It is volatile so that a thread which
         * sees the non-null reference also sees a fully constructed array.
         */
        private static volatile PushNotificationEvents[] _emptyArray;

        /**
         * Double-checked lazy initialization. The unlocked null test avoids taking the lock on
         * later calls, and the second test inside the lock stops two racing threads from each
         * creating an array. The lock is InternalNano.LAZY_INIT_LOCK, which every class in this
         * file uses. A zero-length array has no elements to change, so every caller can be given
         * the same instance.
         */
        public static PushNotificationEvents[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushNotificationEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional int32 phoneHandle = 1;
        public int phoneHandle;

        // optional OnPushRegistrationSuccess onPushRegistrationSuccess = 2;
        public PushNotificationEvents.OnPushRegistrationSuccess onPushRegistrationSuccess;

        // optional OnPushRegistrationFailure onPushRegistrationFailure = 3;
        public PushNotificationEvents.OnPushRegistrationFailure onPushRegistrationFailure;

        /**
         * Delegates to clear so that a new instance starts with default field values and a stale
         * cached size.
         */
        public PushNotificationEvents() {
            clear();
        }

        /**
         * Resets every field and returns this, so calls can be chained, for example new
         * PushNotificationEvents().clear(). Sub-message fields become null, which means absent, so
         * writeTo skips them. Setting cachedSize to -1 marks the stored byte count as stale, so
         * the next size request recomputes it instead of reusing a length from before the reset.
         */
        public PushNotificationEvents clear() {
            phoneHandle = 0;
            onPushRegistrationSuccess = null;
            onPushRegistrationFailure = null;
            cachedSize = -1;
            return this;
        }

        /**
         * The result must equal exactly the bytes writeTo emits, because a parent writes this
         * count as the length prefix in front of the body. phoneHandle is counted even when zero.
         * A value of 0 costs 2 bytes (tag 8, then one varint byte), 300 costs 3, and any negative
         * value costs 11, because int32 negatives are sign-extended to a 10-byte varint.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
            // A present sub-message adds one tag byte, a varint length and its own body. For
            // example, an OnPushRegistrationSuccess with handle 5 and no event has a 2-byte body
            // and therefore adds 4 bytes here.
            if (onPushRegistrationSuccess != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, onPushRegistrationSuccess);
            }
            if (onPushRegistrationFailure != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, onPushRegistrationFailure);
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0 at the end of input. Each tag is (field number << 3)
         * | wire type: 8 is field 1 as a varint, 18 is field 2 and 26 is field 3, both
         * length-delimited. Scalars are overwritten, while sub-messages are merged into. Calling
         * this on a populated instance therefore combines the input with the existing values
         * rather than replacing them.
         */
        @Override
        public PushNotificationEvents mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // The default label comes before the numbered cases, but its position has no
                    // effect on which case matches. Unknown tags are skipped and not kept, so
                    // fields this class does not declare are lost in a parse-and-write round trip.
                    // If the skip returns false, parsing stops and returns whatever was read so
                    // far.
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
                    // When field 2 occurs a second time, it is merged into the existing instance
                    // rather than replacing it. That is protobuf's rule for singular message
                    // fields.
                    case 18: {
                        if (onPushRegistrationSuccess == null) {
                            onPushRegistrationSuccess = new PushNotificationEvents.OnPushRegistrationSuccess();
                        }
                        input.readMessage(onPushRegistrationSuccess);
                        break;
                    }
                    case 26: {
                        if (onPushRegistrationFailure == null) {
                            onPushRegistrationFailure = new PushNotificationEvents.OnPushRegistrationFailure();
                        }
                        input.readMessage(onPushRegistrationFailure);
                        break;
                    }
                }
            }
        }

        /**
         * Parses an entire buffer into a fresh instance. Malformed or truncated bytes surface as
         * InvalidProtocolBufferNanoException.
         */
        public static PushNotificationEvents parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PushNotificationEvents(), data);
        }

        /**
         * Reads from the stream's current position into a fresh instance until mergeFrom returns.
         * Errors while reading propagate as IOException.
         */
        public static PushNotificationEvents parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new PushNotificationEvents().mergeFrom(input);
        }

        /**
         * Writes fields in field-number order. phoneHandle is always written, even at zero, and
         * sub-messages are written only when non-null. A sub-message's length prefix comes from
         * its cached size, so sizes must be computed after the last field change, as
         * MessageNano.toByteArray does before writing.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, phoneHandle);
            if (onPushRegistrationSuccess != null) {
                output.writeMessage(2, onPushRegistrationSuccess);
            }
            if (onPushRegistrationFailure != null) {
                output.writeMessage(3, onPushRegistrationFailure);
            }
            // Appends whatever the base class emits after this class's own fields. This keeps
            // writeTo in step with the super.computeSerializedSize term in the size method.
            super.writeTo(output);
        }
        /**
         * Pairs an endpoint handle (field 1, an int32 varint) with an optional
         * PushRegistrationSuccessEvent (field 2, a length-delimited sub-message).
         */
        public static final class OnPushRegistrationSuccess extends MessageNano {

            private static volatile PushNotificationEvents.OnPushRegistrationSuccess[] _emptyArray;

            /**
             * Lazily created shared zero-length array, built under the same lock and with the same
             * double check as PushNotificationEvents.emptyArray.
             */
            public static PushNotificationEvents.OnPushRegistrationSuccess[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PushNotificationEvents.OnPushRegistrationSuccess[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // optional int32 endpointHandle = 1;
            public int endpointHandle;

            // optional PushRegistrationSuccessEvent pushRegistrationSuccessEvent = 2;
            public PushRegistrationSuccessEvent pushRegistrationSuccessEvent;

            public OnPushRegistrationSuccess() {
                clear();
            }

            /**
             * Zeroes the handle, drops the event to absent and marks the cached size stale.
             */
            public PushNotificationEvents.OnPushRegistrationSuccess clear() {
                endpointHandle = 0;
                pushRegistrationSuccessEvent = null;
                cachedSize = -1;
                return this;
            }

            /**
             * endpointHandle is always counted. A handle of 5 with no event gives 2 bytes, and
             * adding an event whose endpointId is "ab" adds 2 + 4 = 6 bytes, for 8 in total.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, endpointHandle);
                if (pushRegistrationSuccessEvent != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, pushRegistrationSuccessEvent);
                }
                return size;
            }

            /**
             * Tag 8 overwrites endpointHandle. Tag 18 creates the event on first sight and merges
             * into it on any repeat, and all other tags are skipped.
             */
            @Override
            public PushNotificationEvents.OnPushRegistrationSuccess mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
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
                            endpointHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (pushRegistrationSuccessEvent == null) {
                                pushRegistrationSuccessEvent = new PushRegistrationSuccessEvent();
                            }
                            input.readMessage(pushRegistrationSuccessEvent);
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a complete byte array. Bad input throws InvalidProtocolBufferNanoException
             * instead of returning a partial message.
             */
            public static PushNotificationEvents.OnPushRegistrationSuccess parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PushNotificationEvents.OnPushRegistrationSuccess(), data);
            }

            public static PushNotificationEvents.OnPushRegistrationSuccess parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new PushNotificationEvents.OnPushRegistrationSuccess().mergeFrom(input);
            }

            /**
             * Emits the handle unconditionally and then the event only when it is non-null,
             * matching the size computation term for term.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, endpointHandle);
                if (pushRegistrationSuccessEvent != null) {
                    output.writeMessage(2, pushRegistrationSuccessEvent);
                }
                super.writeTo(output);
            }
        }
        /**
         * Same shape as OnPushRegistrationSuccess, but its event has no fields. A present but
         * empty event still writes tag 18 and a zero length (2 bytes), and after a parse it comes
         * back as a non-null instance. Presence alone therefore survives a round trip.
         */
        public static final class OnPushRegistrationFailure extends MessageNano {

            private static volatile PushNotificationEvents.OnPushRegistrationFailure[] _emptyArray;

            /**
             * Shared zero-length array, created once under InternalNano.LAZY_INIT_LOCK behind a
             * double null check.
             */
            public static PushNotificationEvents.OnPushRegistrationFailure[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PushNotificationEvents.OnPushRegistrationFailure[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // optional int32 endpointHandle = 1;
            public int endpointHandle;

            // optional PushRegistrationFailureEvent pushRegistrationFailureEvent = 2;
            public PushRegistrationFailureEvent pushRegistrationFailureEvent;

            public OnPushRegistrationFailure() {
                clear();
            }

            /**
             * Resets the handle to 0 and the event to null, then marks the cached size stale.
             */
            public PushNotificationEvents.OnPushRegistrationFailure clear() {
                endpointHandle = 0;
                pushRegistrationFailureEvent = null;
                cachedSize = -1;
                return this;
            }

            /**
             * A cleared instance costs 2 bytes, and setting an empty PushRegistrationFailureEvent
             * raises that to 4 (tag 18 plus a length byte of 0).
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, endpointHandle);
                if (pushRegistrationFailureEvent != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, pushRegistrationFailureEvent);
                }
                return size;
            }

            /**
             * Tag 8 reads the int32 handle, and tag 18 fills or merges into the failure event.
             * Anything else goes through the skip path.
             */
            @Override
            public PushNotificationEvents.OnPushRegistrationFailure mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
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
                            endpointHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (pushRegistrationFailureEvent == null) {
                                pushRegistrationFailureEvent = new PushRegistrationFailureEvent();
                            }
                            input.readMessage(pushRegistrationFailureEvent);
                            break;
                        }
                    }
                }
            }

            /**
             * Builds a new instance from the whole array, failing with
             * InvalidProtocolBufferNanoException on malformed input.
             */
            public static PushNotificationEvents.OnPushRegistrationFailure parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PushNotificationEvents.OnPushRegistrationFailure(), data);
            }

            public static PushNotificationEvents.OnPushRegistrationFailure parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new PushNotificationEvents.OnPushRegistrationFailure().mergeFrom(input);
            }

            /**
             * The field order here must stay the same as in computeSerializedSize.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, endpointHandle);
                if (pushRegistrationFailureEvent != null) {
                    output.writeMessage(2, pushRegistrationFailureEvent);
                }
                super.writeTo(output);
            }
        }
    }

    /**
     * Request envelope in which each of four optional sub-messages names an operation: create,
     * register, unregister or service-id lookup. Field numbers start at 2. Field 1 is neither read
     * nor written here, so a field-1 value on the wire takes the unknown-field path and is
     * dropped. Nothing in this class limits a message to one operation.
     */
    final class PushNotificationApi extends MessageNano {

        private static volatile PushNotificationApi[] _emptyArray;

        /**
         * Same lazily created, lock-guarded shared zero-length array as the other classes.
         */
        public static PushNotificationApi[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushNotificationApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional CreateDevice createDevice = 2;
        public PushNotificationApi.CreateDevice createDevice;

        // optional RegisterDevice registerDevice = 3;
        public PushNotificationApi.RegisterDevice registerDevice;

        // optional UnregisterDevice unregisterDevice = 4;
        public PushNotificationApi.UnregisterDevice unregisterDevice;

        // optional GetServiceId getServiceId = 5;
        public PushNotificationApi.GetServiceId getServiceId;

        public PushNotificationApi() {
            clear();
        }

        /**
         * Sets all four operations to absent, so a cleared request encodes as zero bytes of its
         * own.
         */
        public PushNotificationApi clear() {
            createDevice = null;
            registerDevice = null;
            unregisterDevice = null;
            getServiceId = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Only non-null sub-messages are counted. With none set the result is 0. With only an
         * empty GetServiceId set it is 2: tag 42 plus a zero length byte.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (createDevice != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, createDevice);
            }
            if (registerDevice != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, registerDevice);
            }
            if (unregisterDevice != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, unregisterDevice);
            }
            if (getServiceId != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, getServiceId);
            }
            return size;
        }

        /**
         * Tags 18, 26, 34 and 42 are fields 2 to 5, all length-delimited. Each one creates its
         * sub-message on first sight and merges into it on later occurrences.
         */
        @Override
        public PushNotificationApi mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        if (createDevice == null) {
                            createDevice = new PushNotificationApi.CreateDevice();
                        }
                        input.readMessage(createDevice);
                        break;
                    }
                    case 26: {
                        if (registerDevice == null) {
                            registerDevice = new PushNotificationApi.RegisterDevice();
                        }
                        input.readMessage(registerDevice);
                        break;
                    }
                    case 34: {
                        if (unregisterDevice == null) {
                            unregisterDevice = new PushNotificationApi.UnregisterDevice();
                        }
                        input.readMessage(unregisterDevice);
                        break;
                    }
                    case 42: {
                        if (getServiceId == null) {
                            getServiceId = new PushNotificationApi.GetServiceId();
                        }
                        input.readMessage(getServiceId);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full buffer into a new request envelope, or throws
         * InvalidProtocolBufferNanoException on bad bytes.
         */
        public static PushNotificationApi parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PushNotificationApi(), data);
        }

        public static PushNotificationApi parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new PushNotificationApi().mergeFrom(input);
        }

        /**
         * Writes each present operation in field-number order. Its output must match
         * computeSerializedSize, because that count becomes the length prefix if this message is
         * ever nested.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (createDevice != null) {
                output.writeMessage(2, createDevice);
            }
            if (registerDevice != null) {
                output.writeMessage(3, registerDevice);
            }
            if (unregisterDevice != null) {
                output.writeMessage(4, unregisterDevice);
            }
            if (getServiceId != null) {
                output.writeMessage(5, getServiceId);
            }
            super.writeTo(output);
        }
        /**
         * Has no fields and overrides neither size nor write, so it takes MessageNano's zero-byte
         * body. Only its presence in the parent carries meaning.
         */
        public static final class CreateDevice extends MessageNano {

            private static volatile PushNotificationApi.CreateDevice[] _emptyArray;

            /**
             * Shared zero-length array, built once with the double-checked lock pattern.
             */
            public static PushNotificationApi.CreateDevice[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PushNotificationApi.CreateDevice[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CreateDevice() {
                clear();
            }

            /**
             * With no fields to reset, clearing only marks the cached size stale.
             */
            public PushNotificationApi.CreateDevice clear() {
                cachedSize = -1;
                return this;
            }

            /**
             * Every tag falls to the default branch and is skipped. The loop therefore consumes
             * the body and returns an instance that still has no fields set.
             */
            @Override
            public PushNotificationApi.CreateDevice mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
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

            public static PushNotificationApi.CreateDevice parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PushNotificationApi.CreateDevice(), data);
            }

            public static PushNotificationApi.CreateDevice parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new PushNotificationApi.CreateDevice().mergeFrom(input);
            }
        }
        /**
         * Holds a device handle as uint64 (field 1) and optional registration details (field 2),
         * which are embedded as a PushNotificationRegistrationInfo.
         */
        public static final class RegisterDevice extends MessageNano {

            private static volatile PushNotificationApi.RegisterDevice[] _emptyArray;

            /**
             * Lazily created shared zero-length array, guarded by InternalNano.LAZY_INIT_LOCK.
             */
            public static PushNotificationApi.RegisterDevice[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PushNotificationApi.RegisterDevice[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // optional uint64 deviceHandle = 1;
            public long deviceHandle;

            // optional PushNotificationRegistrationInfo registrationInfo = 2;
            public PushNotificationRegistrationInfo registrationInfo;

            public RegisterDevice() {
                clear();
            }

            /**
             * deviceHandle stores a uint64 in a signed Java long, so any wire value of 2^63 or
             * more appears here as a negative number. clear returns it to 0 and drops
             * registrationInfo.
             */
            public PushNotificationApi.RegisterDevice clear() {
                deviceHandle = 0L;
                registrationInfo = null;
                cachedSize = -1;
                return this;
            }

            /**
             * The uint64 varint takes 1 to 10 bytes: 0 costs 1, 200 costs 2, and a long with the
             * top bit set costs 10. A cleared instance therefore totals 2 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeUInt64Size(1, deviceHandle);
                if (registrationInfo != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, registrationInfo);
                }
                return size;
            }

            /**
             * Tag 8 reads the raw 64 bits with readUInt64. Tag 18 creates or merges into
             * registrationInfo, and other tags are skipped.
             */
            @Override
            public PushNotificationApi.RegisterDevice mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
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
                            deviceHandle = input.readUInt64();
                            break;
                        }
                        case 18: {
                            if (registrationInfo == null) {
                                registrationInfo = new PushNotificationRegistrationInfo();
                            }
                            input.readMessage(registrationInfo);
                            break;
                        }
                    }
                }
            }

            /**
             * Parses a complete buffer into a fresh RegisterDevice, or throws
             * InvalidProtocolBufferNanoException.
             */
            public static PushNotificationApi.RegisterDevice parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PushNotificationApi.RegisterDevice(), data);
            }

            public static PushNotificationApi.RegisterDevice parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new PushNotificationApi.RegisterDevice().mergeFrom(input);
            }

            /**
             * The handle is written even when zero. registrationInfo is written only when
             * non-null.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeUInt64(1, deviceHandle);
                if (registrationInfo != null) {
                    output.writeMessage(2, registrationInfo);
                }
                super.writeTo(output);
            }
        }
        /**
         * Carries only the uint64 device handle. Because the handle is always written, even a
         * cleared request encodes as 2 bytes.
         */
        public static final class UnregisterDevice extends MessageNano {

            private static volatile PushNotificationApi.UnregisterDevice[] _emptyArray;

            /**
             * Same shared, lazily created zero-length array pattern as the other messages.
             */
            public static PushNotificationApi.UnregisterDevice[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PushNotificationApi.UnregisterDevice[0];
                        }
                    }
                }
                return _emptyArray;
            }

            // optional uint64 deviceHandle = 1;
            public long deviceHandle;

            public UnregisterDevice() {
                clear();
            }

            /**
             * Resets the handle to 0 and invalidates the cached size.
             */
            public PushNotificationApi.UnregisterDevice clear() {
                deviceHandle = 0L;
                cachedSize = -1;
                return this;
            }

            /**
             * One tag byte plus the handle's varint length. For example, handle 1 costs 2 bytes
             * and handle -1 costs 11.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeUInt64Size(1, deviceHandle);
                return size;
            }

            /**
             * Only tag 8 is stored. Every other tag is skipped until input ends.
             */
            @Override
            public PushNotificationApi.UnregisterDevice mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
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
                            deviceHandle = input.readUInt64();
                            break;
                        }
                    }
                }
            }

            /**
             * Creates a new UnregisterDevice from a whole byte array, failing on malformed input.
             */
            public static PushNotificationApi.UnregisterDevice parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PushNotificationApi.UnregisterDevice(), data);
            }

            public static PushNotificationApi.UnregisterDevice parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new PushNotificationApi.UnregisterDevice().mergeFrom(input);
            }

            /**
             * Writes the handle unconditionally, in agreement with computeSerializedSize.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeUInt64(1, deviceHandle);
                super.writeTo(output);
            }
        }
        /**
         * Field-less operation marker, encoded like CreateDevice with an empty body. Setting it on
         * PushNotificationApi is what signals the request.
         */
        public static final class GetServiceId extends MessageNano {

            private static volatile PushNotificationApi.GetServiceId[] _emptyArray;

            /**
             * Shared zero-length array, created once under the common lazy-init lock.
             */
            public static PushNotificationApi.GetServiceId[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PushNotificationApi.GetServiceId[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public GetServiceId() {
                clear();
            }

            /**
             * Only the cached size needs resetting, since there are no fields.
             */
            public PushNotificationApi.GetServiceId clear() {
                cachedSize = -1;
                return this;
            }

            /**
             * Skips every tag it meets. The returned instance carries nothing beyond its own
             * existence.
             */
            @Override
            public PushNotificationApi.GetServiceId mergeFrom(
                    CodedInputByteBufferNano input) throws IOException {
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

            public static PushNotificationApi.GetServiceId parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PushNotificationApi.GetServiceId(), data);
            }

            public static PushNotificationApi.GetServiceId parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new PushNotificationApi.GetServiceId().mergeFrom(input);
            }
        }
    }

    /**
     * Carries one string, endpointId, as field 1. It is always written, so a cleared event encodes
     * as 2 bytes: tag 10 and a zero length.
     */
    final class PushRegistrationSuccessEvent extends MessageNano {

        private static volatile PushRegistrationSuccessEvent[] _emptyArray;

        /**
         * Lazily initialized shared zero-length array, double-checked under
         * InternalNano.LAZY_INIT_LOCK.
         */
        public static PushRegistrationSuccessEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushRegistrationSuccessEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string endpointId = 1;
        public String endpointId;

        public PushRegistrationSuccessEvent() {
            clear();
        }

        /**
         * Sets endpointId to "" and marks the cached size stale.
         */
        public PushRegistrationSuccessEvent clear() {
            endpointId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * String size counts UTF-8 bytes rather than Java chars. "ab" costs 1 + 1 + 2 = 4 bytes,
         * while "é" (one char, two UTF-8 bytes) also costs 4.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, endpointId);
            return size;
        }

        /**
         * Tag 10 is field 1, length-delimited. A later occurrence replaces the earlier string
         * instead of appending to it.
         */
        @Override
        public PushRegistrationSuccessEvent mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        endpointId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses an entire buffer into a new event, throwing InvalidProtocolBufferNanoException on
         * bad data.
         */
        public static PushRegistrationSuccessEvent parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PushRegistrationSuccessEvent(), data);
        }

        public static PushRegistrationSuccessEvent parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new PushRegistrationSuccessEvent().mergeFrom(input);
        }

        /**
         * Writes endpointId even when it is empty, keeping the byte count in step with
         * computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, endpointId);
            super.writeTo(output);
        }
    }

    /**
     * Field-less event whose only information is its presence in OnPushRegistrationFailure. It
     * inherits MessageNano's empty size and write.
     */
    final class PushRegistrationFailureEvent extends MessageNano {

        private static volatile PushRegistrationFailureEvent[] _emptyArray;

        /**
         * Shared zero-length array, created lazily under the common lock.
         */
        public static PushRegistrationFailureEvent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushRegistrationFailureEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PushRegistrationFailureEvent() {
            clear();
        }

        /**
         * Nothing to reset except the cached size.
         */
        public PushRegistrationFailureEvent clear() {
            cachedSize = -1;
            return this;
        }

        /**
         * Consumes and skips every field until input ends, leaving the instance unchanged.
         */
        @Override
        public PushRegistrationFailureEvent mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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

        public static PushRegistrationFailureEvent parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PushRegistrationFailureEvent(), data);
        }

        public static PushRegistrationFailureEvent parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new PushRegistrationFailureEvent().mergeFrom(input);
        }
    }

    /**
     * Three string fields: authToken, cpUser and deviceUuid. All three are always written, so a
     * cleared token encodes as 6 bytes, two for each empty string.
     */
    final class AuthToken extends MessageNano {

        private static volatile AuthToken[] _emptyArray;

        /**
         * Same double-checked lazily built zero-length array as the other message classes.
         */
        public static AuthToken[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AuthToken[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string authToken = 1;
        public String authToken;

        // optional string cpUser = 2;
        public String cpUser;

        // optional string deviceUuid = 3;
        public String deviceUuid;

        public AuthToken() {
            clear();
        }

        /**
         * Resets all three strings to "" and invalidates the cached size.
         */
        public AuthToken clear() {
            authToken = "";
            cpUser = "";
            deviceUuid = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Each string adds one tag byte, a varint length and its UTF-8 bytes. For example, a
         * 200-byte authToken costs 1 + 2 + 200 = 203.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, authToken);
            size += CodedOutputByteBufferNano.computeStringSize(2, cpUser);
            size += CodedOutputByteBufferNano.computeStringSize(3, deviceUuid);
            return size;
        }

        /**
         * Tags 10, 18 and 26 map to fields 1 to 3. A repeated tag overwrites the earlier value, so
         * the last occurrence wins.
         */
        @Override
        public AuthToken mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        authToken = input.readString();
                        break;
                    }
                    case 18: {
                        cpUser = input.readString();
                        break;
                    }
                    case 26: {
                        deviceUuid = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full byte array into a new AuthToken, or throws on malformed input.
         */
        public static AuthToken parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AuthToken(), data);
        }

        public static AuthToken parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new AuthToken().mergeFrom(input);
        }

        /**
         * Writes the three strings in field order, even when they are empty.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, authToken);
            output.writeString(2, cpUser);
            output.writeString(3, deviceUuid);
            super.writeTo(output);
        }
    }

    /**
     * Holds a push network type (a PushNetworkType constant stored as an int) and three strings:
     * p8File, authKeyId and teamId. All four are written on every encode.
     */
    final class PushProviderSettings extends MessageNano {

        private static volatile PushProviderSettings[] _emptyArray;

        /**
         * Lazily created shared zero-length array under InternalNano.LAZY_INIT_LOCK.
         */
        public static PushProviderSettings[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushProviderSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional PushNetworkType pushNetworkType = 1;
        public int pushNetworkType;

        // optional string p8File = 2;
        public String p8File;

        // optional string authKeyId = 3;
        public String authKeyId;

        // optional string teamId = 4;
        public String teamId;

        public PushProviderSettings() {
            clear();
        }

        /**
         * pushNetworkType returns to 0, which is PushNetworkType_Unknown, and the strings return
         * to "".
         */
        public PushProviderSettings clear() {
            pushNetworkType = 0;
            p8File = "";
            authKeyId = "";
            teamId = "";
            cachedSize = -1;
            return this;
        }

        /**
         * pushNetworkType costs 2 bytes for each defined constant, since 0, 10, 20 and 40 each fit
         * in one varint byte. With all strings empty the total is 8.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, pushNetworkType);
            size += CodedOutputByteBufferNano.computeStringSize(2, p8File);
            size += CodedOutputByteBufferNano.computeStringSize(3, authKeyId);
            size += CodedOutputByteBufferNano.computeStringSize(4, teamId);
            return size;
        }

        /**
         * Tag 8 is the enum varint, and tags 18, 26 and 34 are the three strings as fields 2 to 4.
         */
        @Override
        public PushProviderSettings mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        int value = input.readInt32();
                        // Only the four PushNetworkType values are stored. Reading 30, for
                        // example, reaches default, where continue restarts the outer while loop.
                        // That skips the break below and leaves pushNetworkType at its earlier
                        // value, 0 after clear. The number has already been consumed from the
                        // input, so parsing stays aligned with the next tag.
                        switch (value) {
                            case 0:
                            case 10:
                            case 20:
                            case 40:
                                pushNetworkType = value;
                                break;
                            default:
                                continue;
                        }
                        break;
                    }
                    case 18: {
                        p8File = input.readString();
                        break;
                    }
                    case 26: {
                        authKeyId = input.readString();
                        break;
                    }
                    case 34: {
                        teamId = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole buffer into fresh settings, throwing InvalidProtocolBufferNanoException
         * on bad data.
         */
        public static PushProviderSettings parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PushProviderSettings(), data);
        }

        public static PushProviderSettings parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new PushProviderSettings().mergeFrom(input);
        }

        /**
         * Emits all four fields in number order, whatever their values.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, pushNetworkType);
            output.writeString(2, p8File);
            output.writeString(3, authKeyId);
            output.writeString(4, teamId);
            super.writeTo(output);
        }
    }

    /**
     * Registration details: a PushNetworkType value, a deviceToken string and an apnsTopic string.
     * RegisterDevice embeds this message as its field 2.
     */
    final class PushNotificationRegistrationInfo extends MessageNano {

        private static volatile PushNotificationRegistrationInfo[] _emptyArray;

        /**
         * Shared zero-length array, created once behind a double null check.
         */
        public static PushNotificationRegistrationInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushNotificationRegistrationInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional PushNetworkType pushNetworkType = 1;
        public int pushNetworkType;

        // optional string deviceToken = 2;
        public String deviceToken;

        // optional string apnsTopic = 3;
        public String apnsTopic;

        public PushNotificationRegistrationInfo() {
            clear();
        }

        /**
         * Sets pushNetworkType to 0 and both strings to "", then marks the cached size stale.
         */
        public PushNotificationRegistrationInfo clear() {
            pushNetworkType = 0;
            deviceToken = "";
            apnsTopic = "";
            cachedSize = -1;
            return this;
        }

        /**
         * A cleared instance costs 6 bytes. A 64-byte deviceToken adds 64 to the string part,
         * giving 1 + 1 + 64 = 66 for that field.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, pushNetworkType);
            size += CodedOutputByteBufferNano.computeStringSize(2, deviceToken);
            size += CodedOutputByteBufferNano.computeStringSize(3, apnsTopic);
            return size;
        }

        /**
         * Tag 8 goes through the enum filter, while tags 18 and 26 overwrite deviceToken and
         * apnsTopic.
         */
        @Override
        public PushNotificationRegistrationInfo mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        // Same filter as PushProviderSettings. An undefined network number is
                        // read, dropped, and leaves the previous value in place.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 10:
                            case 20:
                            case 40:
                                pushNetworkType = value;
                                break;
                            default:
                                continue;
                        }
                        break;
                    }
                    case 18: {
                        deviceToken = input.readString();
                        break;
                    }
                    case 26: {
                        apnsTopic = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete array into new registration info, or throws on malformed bytes.
         */
        public static PushNotificationRegistrationInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PushNotificationRegistrationInfo(), data);
        }

        public static PushNotificationRegistrationInfo parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new PushNotificationRegistrationInfo().mergeFrom(input);
        }

        /**
         * Writes all three fields on every encode, in the same order that computeSerializedSize
         * counts them.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, pushNetworkType);
            output.writeString(2, deviceToken);
            output.writeString(3, apnsTopic);
            super.writeTo(output);
        }
    }

    /**
     * Notification content: a title key (field 1), repeated title arguments (field 2), a body
     * string (field 3) and optional CustomData (field 4).
     */
    final class PushNotificationRequest extends MessageNano {

        private static volatile PushNotificationRequest[] _emptyArray;

        /**
         * Same lazily created shared zero-length array as the other classes.
         */
        public static PushNotificationRequest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PushNotificationRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string titleLocKey = 1;
        public String titleLocKey;

        // repeated string titleLocArgs = 2;
        public String[] titleLocArgs;

        // optional string body = 3;
        public String body;

        // optional CustomData customData = 4;
        public CustomData customData;

        public PushNotificationRequest() {
            clear();
        }

        /**
         * titleLocArgs receives WireFormatNano.EMPTY_STRING_ARRAY, which is shared and has zero
         * length. mergeFrom always allocates a new array rather than writing into it.
         */
        public PushNotificationRequest clear() {
            titleLocKey = "";
            titleLocArgs = WireFormatNano.EMPTY_STRING_ARRAY;
            body = "";
            customData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, titleLocKey);
            // Repeated strings are stored unpacked, with a tag in front of each element, and null
            // elements are skipped. For ["a", null, "bc"], dataSize = (1 + 1) + (1 + 2) = 5 and
            // dataCount = 2, so the field adds 7 bytes.
            if (titleLocArgs != null && titleLocArgs.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < titleLocArgs.length; i++) {
                    String element = titleLocArgs[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // One tag byte per element, because tag 18 fits in a single varint byte.
                size += 1 * dataCount;
            }
            size += CodedOutputByteBufferNano.computeStringSize(3, body);
            if (customData != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, customData);
            }
            return size;
        }

        /**
         * Tags 10 and 26 overwrite titleLocKey and body. Tag 18 appends to titleLocArgs, and tag
         * 34 creates or merges into customData.
         */
        @Override
        public PushNotificationRequest mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        titleLocKey = input.readString();
                        break;
                    }
                    case 18: {
                        // Looks ahead to count how many consecutive tag-18 entries start here,
                        // including the current one, and then rewinds. This lets the array grow
                        // once for the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // New strings are appended after the existing ones. Runs of field 2 that
                        // are split by other fields therefore accumulate in order.
                        int i = titleLocArgs == null ? 0 : titleLocArgs.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(titleLocArgs, 0, newArray, 0, i);
                        }
                        // Each pass reads one string and then consumes the next tag, which the
                        // count has already shown to be 18. With 2 existing entries and a run of
                        // 3, newArray has length 5; this loop fills indices 2 and 3, and index 4
                        // is read after it without a tag read, so the outer readTag sees whatever
                        // follows the run.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        // The field is swapped only after every read in the run has succeeded. If
                        // a read throws, titleLocArgs keeps its previous array.
                        titleLocArgs = newArray;
                        break;
                    }
                    case 26: {
                        body = input.readString();
                        break;
                    }
                    // A repeated field 4 merges into the existing CustomData, so its
                    // customDataFields arrays concatenate.
                    case 34: {
                        if (customData == null) {
                            customData = new CustomData();
                        }
                        input.readMessage(customData);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a full buffer into a new request, throwing InvalidProtocolBufferNanoException on
         * bad input.
         */
        public static PushNotificationRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PushNotificationRequest(), data);
        }

        public static PushNotificationRequest parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new PushNotificationRequest().mergeFrom(input);
        }

        /**
         * Writes each non-null title argument under tag 2, so the skipping matches
         * computeSerializedSize. titleLocKey and body are written even when empty.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, titleLocKey);
            if (titleLocArgs != null && titleLocArgs.length > 0) {
                for (int i = 0; i < titleLocArgs.length; i++) {
                    String element = titleLocArgs[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            output.writeString(3, body);
            if (customData != null) {
                output.writeMessage(4, customData);
            }
            super.writeTo(output);
        }
    }

    /**
     * Wraps a list of CustomDataField entries, stored as repeated field 1 with each entry as its
     * own length-delimited sub-message.
     */
    final class CustomData extends MessageNano {

        private static volatile CustomData[] _emptyArray;

        /**
         * Shared zero-length array, built once under InternalNano.LAZY_INIT_LOCK.
         */
        public static CustomData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomData[0];
                    }
                }
            }
            return _emptyArray;
        }

        // repeated CustomDataField customDataFields = 1;
        public CustomDataField[] customDataFields;

        public CustomData() {
            clear();
        }

        /**
         * Starts from the shared empty CustomDataField array. Parsing replaces that array instead
         * of filling it.
         */
        public CustomData clear() {
            customDataFields = CustomDataField.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Each non-null element costs a tag byte, a length varint and its body. A cleared
         * CustomDataField has a 19-byte body, so it adds 21 bytes here.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (customDataFields != null && customDataFields.length > 0) {
                for (int i = 0; i < customDataFields.length; i++) {
                    CustomDataField element = customDataFields[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CustomData mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        // Counts the run of consecutive tag-10 entries ahead, then grows the array
                        // once to hold them after any existing entries.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = customDataFields == null ? 0 : customDataFields.length;
                        CustomDataField[] newArray = new CustomDataField[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(customDataFields, 0, newArray, 0, i);
                        }
                        // Each element gets a fresh instance that readMessage fills from its
                        // length-prefixed body. The following tag, known to be 10, is consumed
                        // before the next element is read.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new CustomDataField();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new CustomDataField();
                        input.readMessage(newArray[i]);
                        // The new array is stored only after every element has parsed. If a read
                        // fails, the earlier array stays in place.
                        customDataFields = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole buffer into new CustomData, or throws InvalidProtocolBufferNanoException.
         */
        public static CustomData parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomData(), data);
        }

        public static CustomData parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new CustomData().mergeFrom(input);
        }

        /**
         * Writes each non-null entry under tag 1, skipping nulls exactly as the size computation
         * does.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (customDataFields != null && customDataFields.length > 0) {
                for (int i = 0; i < customDataFields.length; i++) {
                    CustomDataField element = customDataFields[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * One named custom value: a name, a dataType drawn from the CustomDataType constants, and four
     * value slots. Every slot is written whatever dataType says, so an entry typed as string still
     * carries boolVal, intVal and doubleVal at their current values.
     */
    final class CustomDataField extends MessageNano {

        private static volatile CustomDataField[] _emptyArray;

        /**
         * Lazily created shared zero-length array, also used as CustomData's initial list.
         */
        public static CustomDataField[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CustomDataField[0];
                    }
                }
            }
            return _emptyArray;
        }

        // optional string name = 1;
        public String name;

        // optional CustomDataType dataType = 2;
        public int dataType;

        // optional bool boolVal = 3;
        public boolean boolVal;

        // optional int64 intVal = 4;
        public long intVal;

        // optional double doubleVal = 5;
        public double doubleVal;

        // optional string stringVal = 6;
        public String stringVal;

        public CustomDataField() {
            clear();
        }

        /**
         * Resets the name and every value slot, and sets dataType to 0 (CustomDataType_bool).
         */
        public CustomDataField clear() {
            name = "";
            dataType = 0;
            boolVal = false;
            intVal = 0L;
            doubleVal = 0D;
            stringVal = "";
            cachedSize = -1;
            return this;
        }

        /**
         * A cleared entry totals 19 bytes: name 2, dataType 2, boolVal 2, intVal 2, doubleVal 9
         * and stringVal 2. A negative intVal raises its share from 2 to 11.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
            size += CodedOutputByteBufferNano.computeInt32Size(2, dataType);
            size += CodedOutputByteBufferNano.computeBoolSize(3, boolVal);
            size += CodedOutputByteBufferNano.computeInt64Size(4, intVal);
            // The double travels as 8 fixed bytes after a one-byte tag, so it always costs 9
            // whatever its value.
            size += CodedOutputByteBufferNano.computeDoubleSize(5, doubleVal);
            size += CodedOutputByteBufferNano.computeStringSize(6, stringVal);
            return size;
        }

        /**
         * Tags: 10 is name, 16 is the dataType varint, 24 is the bool, 32 is the int64, 41 is
         * field 5 with wire type 1 (fixed 64-bit) for the double, and 50 is stringVal.
         */
        @Override
        public CustomDataField mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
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
                        name = input.readString();
                        break;
                    }
                    case 16: {
                        // Stores only the dataType values 0 to 3. Any other value is consumed and
                        // dropped, and continue resumes the outer loop, leaving dataType
                        // unchanged.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                dataType = value;
                                break;
                            default:
                                continue;
                        }
                        break;
                    }
                    case 24: {
                        boolVal = input.readBool();
                        break;
                    }
                    case 32: {
                        intVal = input.readInt64();
                        break;
                    }
                    case 41: {
                        doubleVal = input.readDouble();
                        break;
                    }
                    case 50: {
                        stringVal = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a complete buffer into a fresh entry, throwing on malformed input.
         */
        public static CustomDataField parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CustomDataField(), data);
        }

        public static CustomDataField parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new CustomDataField().mergeFrom(input);
        }

        /**
         * Emits all six fields in number order on every call, matching computeSerializedSize byte
         * for byte.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, name);
            output.writeInt32(2, dataType);
            output.writeBool(3, boolVal);
            output.writeInt64(4, intVal);
            output.writeDouble(5, doubleVal);
            output.writeString(6, stringVal);
            super.writeTo(output);
        }
    }
}
