/*
 * Holds the web socket connection settings as one protocol buffer message and converts them to and
 * from the protobuf wire format through the nano runtime. Callers fill the public fields.
 * MessageNano's serialization then asks computeSerializedSize for the byte count and writeTo for
 * the bytes, and the two must cover the same fields, with the same numbers and null rules, in the
 * same order. parseFrom builds a fresh instance and lets mergeFrom fill it tag by tag, and clear
 * restores every default.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The web socket connection settings shared by the modules that talk to a server over a web socket
 * (remote sync, VCCS accounts).
 */
public interface Websocketsettings {
    public static final class WebSocketSettings extends
            MessageNano {

        /**
         * Shared by every caller and created at most once. It is volatile so that a thread which
         * skips the lock still sees the finished array after another thread has published it.
         */
        private static volatile WebSocketSettings[] _emptyArray;
        /**
         * Double-checked initialisation. The outer null test keeps later calls from taking the
         * shared InternalNano.LAZY_INIT_LOCK, and the inner test stops two threads that both saw
         * null from each creating an array.
         */
        public static WebSocketSettings[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new WebSocketSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean backgroundSocketsIfPossible;
        public int certMode;
        public int initialRetryIntervalSeconds;
        public boolean isLoginRequired;
        public boolean logJSONPayload;
        public int maxRetryIntervalSeconds;
        public int pingIntervalSeconds;
        public String webSocketURL;

        public WebSocketSettings() {
            clear();
        }

        /**
         * Setting cachedSize to -1 marks the serialized size as not yet known, so the next size
         * request recomputes it instead of reusing a count taken before the fields were reset.
         */
        public WebSocketSettings clear() {
            backgroundSocketsIfPossible = false;
            certMode = 0;
            initialRetryIntervalSeconds = 0;
            isLoginRequired = false;
            logJSONPayload = false;
            maxRetryIntervalSeconds = 0;
            pingIntervalSeconds = 0;
            webSocketURL = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Every scalar is counted even at its default, because writeTo emits them
            // unconditionally. For a cleared message each of the seven bool and int fields costs 2
            // bytes (a one-byte tag and a one-byte zero), and the empty URL costs 2 (tag 66 and a
            // zero length), giving 16 bytes. A negative int32 such as certMode -1 instead takes 11
            // bytes, because varint encoding sign-extends it to ten bytes.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeBoolSize(1, this.backgroundSocketsIfPossible);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.certMode);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.initialRetryIntervalSeconds);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(4, this.isLoginRequired);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(5, this.logJSONPayload);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, this.maxRetryIntervalSeconds);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(7, this.pingIntervalSeconds);
            // webSocketURL can be null only if a caller assigns null, since clear and readString
            // both leave a String. A null URL is left out of both the size and the output, which
            // keeps the two equal.
            if (this.webSocketURL != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(8, this.webSocketURL);
            }
            return size;
        }

        @Override
        public WebSocketSettings mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // A wire tag is the field number times 8 plus the wire type. So 8 through 56 are
                // the varint fields 1 to 7, and 66 is field 8 as a length-delimited string (8 * 8
                // + 2). A tag of 0 means the input has ended.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        // Fields with unknown tags are skipped, so input carrying extra fields
                        // still parses. The loop stops early only when the skip reports false, as
                        // it does for an end-group tag.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.backgroundSocketsIfPossible = input.readBool();
                        break;
                    }
                    case 16: {
                        this.certMode = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.initialRetryIntervalSeconds = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.isLoginRequired = input.readBool();
                        break;
                    }
                    case 40: {
                        this.logJSONPayload = input.readBool();
                        break;
                    }
                    case 48: {
                        this.maxRetryIntervalSeconds = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.pingIntervalSeconds = input.readInt32();
                        break;
                    }
                    case 66: {
                        this.webSocketURL = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeBool(1, this.backgroundSocketsIfPossible);
            output.writeInt32(2, this.certMode);
            output.writeInt32(3, this.initialRetryIntervalSeconds);
            output.writeBool(4, this.isLoginRequired);
            output.writeBool(5, this.logJSONPayload);
            output.writeInt32(6, this.maxRetryIntervalSeconds);
            output.writeInt32(7, this.pingIntervalSeconds);
            if (this.webSocketURL != null) {
                output.writeString(8, this.webSocketURL);
            }
            super.writeTo(output);
        }

        public static WebSocketSettings parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new WebSocketSettings(), data);
        }

        public static WebSocketSettings parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new WebSocketSettings().mergeFrom(input);
        }
    }
}
