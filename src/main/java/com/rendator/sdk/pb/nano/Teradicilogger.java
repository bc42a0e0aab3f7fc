/*
 * Defines protobuf nano messages for a logger channel: a request side, TeradiciLoggerApi, and an
 * event side, TeradiciLoggerEvents. The request carries a phone handle plus optional commands to
 * start logging, stop logging or request network info. The event side carries either a log-level
 * change or a text line meant for the application log. Each class keeps its state in public
 * fields. clear() resets them and invalidates cachedSize, and mergeFrom() loops over tags,
 * creating nested messages on demand and merging repeated ones into the existing object.
 * computeSerializedSize() and writeTo() apply the same presence rules, so the size that the base
 * class caches matches the bytes written.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Generated Teradici Zero Client logger Interface
 */
public interface Teradicilogger {
    /**
     * Field 1 is the phone handle. Fields 2 to 4 are optional command messages, and more than one
     * may be non-null at the same time.
     */
    public static final class TeradiciLoggerApi extends
            MessageNano {

        public static final class StartLogging extends
                MessageNano {

            /**
             * Shared by all callers once created. The double null check under
             * InternalNano.LAZY_INIT_LOCK makes sure only one array is ever stored.
             */
            private static volatile StartLogging[] _emptyArray;
            public static StartLogging[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new StartLogging[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * False after clear(). Because false is never written, a parsed message cannot tell an
             * explicit false from an absent field.
             */
            public boolean verbose;

            public StartLogging() {
                clear();
            }

            public StartLogging clear() {
                verbose = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // False adds nothing. True costs 2 bytes: the tag 8 byte plus one value byte.
                if (this.verbose != false) {
                    size += CodedOutputByteBufferNano
                            .computeBoolSize(1, this.verbose);
                }
                return size;
            }

            @Override
            public StartLogging mergeFrom(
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
                            // Any non-zero varint reads as true. A later occurrence of tag 8
                            // overwrites an earlier one.
                            verbose = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // This must use the same condition as computeSerializedSize, or the cached size
                // would disagree with the output.
                if (this.verbose != false) {
                    output.writeBool(1, this.verbose);
                }
                super.writeTo(output);
            }

            public static StartLogging parseFrom(
                    final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new StartLogging(),
                        data);
            }

            public static StartLogging parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new StartLogging().mergeFrom(input);
            }
        }

        /**
         * Has no fields. An empty instance placed in the wrapper's field 3 is the whole stop
         * command on the wire.
         */
        public static final class StopLogging extends
                MessageNano {

            private static volatile StopLogging[] _emptyArray;
            public static StopLogging[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new StopLogging[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public StopLogging() {
                clear();
            }

            /**
             * With no fields, resetting only the cached size is enough to return the object to its
             * initial state.
             */
            public StopLogging clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            public StopLogging mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            // Any field found here is skipped, so extra data inside a stop command
                            // is read past and discarded.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            public static StopLogging parseFrom(
                    final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new StopLogging(),
                        data);
            }

            public static StopLogging parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new StopLogging().mergeFrom(input);
            }
        }

        /**
         * A field-less request. Like StopLogging, it costs the wrapper 2 bytes when present: one
         * tag byte plus a zero length.
         */
        public static final class RequestZeroClientNetworkInfo extends
                MessageNano {

            private static volatile RequestZeroClientNetworkInfo[] _emptyArray;
            public static RequestZeroClientNetworkInfo[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            // The zero-length array is immutable in effect, so a single shared
                            // instance can be handed to every caller.
                            _emptyArray = new RequestZeroClientNetworkInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public RequestZeroClientNetworkInfo() {
                clear();
            }

            public RequestZeroClientNetworkInfo clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            public RequestZeroClientNetworkInfo mergeFrom(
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

            public static RequestZeroClientNetworkInfo parseFrom(
                    final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new RequestZeroClientNetworkInfo(), data);
            }

            public static RequestZeroClientNetworkInfo parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RequestZeroClientNetworkInfo()
                        .mergeFrom(input);
            }
        }

        private static volatile TeradiciLoggerApi[] _emptyArray;
        public static TeradiciLoggerApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeradiciLoggerApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Always written, even when 0, so a parsed message cannot distinguish handle 0 from a
         * missing field 1.
         */
        public int phoneHandle;
        public StartLogging startLogging;
        public StopLogging stopLogging;
        public RequestZeroClientNetworkInfo requestZeroClientNetworkInfo;

        public TeradiciLoggerApi() {
            clear();
        }

        public TeradiciLoggerApi clear() {
            phoneHandle = 0;
            startLogging = null;
            stopLogging = null;
            requestZeroClientNetworkInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // int32 values use varint encoding. Handle 5 costs 2 bytes (tag plus one byte), while
            // a negative handle such as -1 is sign-extended to a ten-byte varint, 11 bytes in all.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            // Each non-null command adds its tag, its length prefix and its body. A StartLogging
            // with verbose true adds 1 + 1 + 2 = 4 bytes.
            if (this.startLogging != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.startLogging);
            }
            if (this.stopLogging != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.stopLogging);
            }
            if (this.requestZeroClientNetworkInfo != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.requestZeroClientNetworkInfo);
            }
            return size;
        }

        @Override
        public TeradiciLoggerApi mergeFrom(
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
                        // A repeated tag 8 overwrites the handle, so the last value in the input
                        // wins.
                        phoneHandle = input.readInt32();
                        break;
                    }
                    case 18: {
                        // The nested message is created only when its tag appears. An existing one
                        // is reused, so repeated field 2 entries merge, with a later verbose value
                        // overwriting the earlier one.
                        if (this.startLogging == null) {
                            this.startLogging = new StartLogging();
                        }
                        input.readMessage(this.startLogging);
                        break;
                    }
                    case 26: {
                        if (this.stopLogging == null) {
                            this.stopLogging = new StopLogging();
                        }
                        input.readMessage(this.stopLogging);
                        break;
                    }
                    // Tag 34 is field 4 with the length-delimited wire type (4 << 3 | 2).
                    case 34: {
                        if (this.requestZeroClientNetworkInfo == null) {
                            this.requestZeroClientNetworkInfo = new RequestZeroClientNetworkInfo();
                        }
                        input.readMessage(this.requestZeroClientNetworkInfo);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // The handle is written first and unconditionally, as counted in
            // computeSerializedSize.
            output.writeInt32(1, this.phoneHandle);
            if (this.startLogging != null) {
                output.writeMessage(2, this.startLogging);
            }
            if (this.stopLogging != null) {
                output.writeMessage(3, this.stopLogging);
            }
            if (this.requestZeroClientNetworkInfo != null) {
                output.writeMessage(4, this.requestZeroClientNetworkInfo);
            }
            // super.writeTo runs last, after every declared field has been emitted.
            super.writeTo(output);
        }

        public static TeradiciLoggerApi parseFrom(
                final byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Builds a fresh instance, so any state from a previous parse never leaks into the
            // result.
            return MessageNano.mergeFrom(
                    new TeradiciLoggerApi(), data);
        }

        public static TeradiciLoggerApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TeradiciLoggerApi().mergeFrom(input);
        }
    }

    /**
     * Field numbering starts at 2. A tag 8 here is not recognised and is skipped by the default
     * branch.
     */
    public static final class TeradiciLoggerEvents extends
            MessageNano {

        public static final class TeradiciZeroClientLogLevelChangeEvent extends
                MessageNano {

            private static volatile TeradiciZeroClientLogLevelChangeEvent[] _emptyArray;
            public static TeradiciZeroClientLogLevelChangeEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TeradiciZeroClientLogLevelChangeEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * No range check is applied on read or write, so any int32 the peer sends is stored as
             * is.
             */
            public int newLogLevel;

            public TeradiciZeroClientLogLevelChangeEvent() {
                clear();
            }

            public TeradiciZeroClientLogLevelChangeEvent clear() {
                newLogLevel = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Counted even at 0, matching writeTo. A level of 3 costs 2 bytes.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.newLogLevel);
                return size;
            }

            @Override
            public TeradiciZeroClientLogLevelChangeEvent mergeFrom(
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
                            // The last occurrence of field 1 in the input determines the stored
                            // level.
                            newLogLevel = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.newLogLevel);
                super.writeTo(output);
            }

            public static TeradiciZeroClientLogLevelChangeEvent parseFrom(
                    final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new TeradiciZeroClientLogLevelChangeEvent(), data);
            }

            public static TeradiciZeroClientLogLevelChangeEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TeradiciZeroClientLogLevelChangeEvent()
                        .mergeFrom(input);
            }
        }

        public static final class LogMessageForAppLogEvent extends
                MessageNano {

            private static volatile LogMessageForAppLogEvent[] _emptyArray;
            public static LogMessageForAppLogEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new LogMessageForAppLogEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Reset to the empty string by clear(), so a message parsed without field 1 holds ""
             * rather than null.
             */
            public String logMessage;

            public LogMessageForAppLogEvent() {
                clear();
            }

            public LogMessageForAppLogEvent clear() {
                logMessage = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // The size is the tag, plus a varint length, plus the UTF-8 byte count. "abc"
                // costs 1 + 1 + 3 = 5 bytes, and even "" costs 2.
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.logMessage);
                return size;
            }

            @Override
            public LogMessageForAppLogEvent mergeFrom(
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
                            // Tag 10 is field 1 with the length-delimited wire type (1 << 3 | 2).
                            // A repeated occurrence replaces the string rather than appending to
                            // it.
                            logMessage = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Written unconditionally, matching the size computation, so an empty message
                // still appears on the wire.
                output.writeString(1, this.logMessage);
                super.writeTo(output);
            }

            public static LogMessageForAppLogEvent parseFrom(
                    final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(
                        new LogMessageForAppLogEvent(), data);
            }

            public static LogMessageForAppLogEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new LogMessageForAppLogEvent().mergeFrom(input);
            }
        }

        private static volatile TeradiciLoggerEvents[] _emptyArray;
        public static TeradiciLoggerEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TeradiciLoggerEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Both event fields start null, and either, both or neither may be set after parsing.
         */
        public TeradiciZeroClientLogLevelChangeEvent zeroClientLogLevelChange;
        public LogMessageForAppLogEvent logMessageForAppLog;

        public TeradiciLoggerEvents() {
            clear();
        }

        public TeradiciLoggerEvents clear() {
            zeroClientLogLevelChange = null;
            logMessageForAppLog = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Only non-null events are counted, each as tag plus length prefix plus body. A
            // log-level change to level 3 adds 1 + 1 + 2 = 4 bytes.
            if (this.zeroClientLogLevelChange != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.zeroClientLogLevelChange);
            }
            if (this.logMessageForAppLog != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.logMessageForAppLog);
            }
            return size;
        }

        @Override
        public TeradiciLoggerEvents mergeFrom(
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
                    case 18: {
                        // Reusing the existing object means that a second level-change field
                        // overwrites newLogLevel in place.
                        if (this.zeroClientLogLevelChange == null) {
                            this.zeroClientLogLevelChange = new TeradiciZeroClientLogLevelChangeEvent();
                        }
                        input.readMessage(this.zeroClientLogLevelChange);
                        break;
                    }
                    case 26: {
                        // Same on-demand creation as above. A second field 3 replaces logMessage
                        // inside the existing object.
                        if (this.logMessageForAppLog == null) {
                            this.logMessageForAppLog = new LogMessageForAppLogEvent();
                        }
                        input.readMessage(this.logMessageForAppLog);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Events are emitted in field-number order under the same null checks used for sizing.
            if (this.zeroClientLogLevelChange != null) {
                output.writeMessage(2, this.zeroClientLogLevelChange);
            }
            if (this.logMessageForAppLog != null) {
                output.writeMessage(3, this.logMessageForAppLog);
            }
            super.writeTo(output);
        }

        public static TeradiciLoggerEvents parseFrom(
                final byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Malformed bytes are reported through the declared
            // InvalidProtocolBufferNanoException.
            return MessageNano.mergeFrom(
                    new TeradiciLoggerEvents(), data);
        }

        public static TeradiciLoggerEvents parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads from the stream's current position until readTag returns 0 or an end-group tag
            // is met, then returns the new instance.
            return new TeradiciLoggerEvents().mergeFrom(input);
        }
    }
}
