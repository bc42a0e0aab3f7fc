package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * SIP conversations (calls): the requests of the conversation module, the events it raises, and
 * the media, codec, settings and statistics messages they carry. Enumerated values are the
 * constants of com.rendator.sdk.pb.Conversation.
 */
public interface Conversation {
    public static final class AudioCodec extends
            MessageNano {

        private static volatile AudioCodec[] _emptyArray;
        public static AudioCodec[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AudioCodec[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int channels;
        public int pacsize;
        public int plfreq;
        public String plname;
        public int pltype;
        public int rate;

        public AudioCodec() {
            clear();
        }

        public AudioCodec clear() {
            channels = 0;
            pacsize = 0;
            plfreq = 0;
            plname = "";
            pltype = 0;
            rate = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.channels);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.pacsize);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.plfreq);
            if (this.plname != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.plname);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, this.pltype);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, this.rate);
            return size;
        }

        @Override
        public AudioCodec mergeFrom(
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
                        this.channels = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.pacsize = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.plfreq = input.readInt32();
                        break;
                    }
                    case 34: {
                        this.plname = input.readString();
                        break;
                    }
                    case 40: {
                        this.pltype = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.rate = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.channels);
            output.writeInt32(2, this.pacsize);
            output.writeInt32(3, this.plfreq);
            if (this.plname != null) {
                output.writeString(4, this.plname);
            }
            output.writeInt32(5, this.pltype);
            output.writeInt32(6, this.rate);
            super.writeTo(output);
        }

        public static AudioCodec parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AudioCodec(), data);
        }

        public static AudioCodec parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AudioCodec().mergeFrom(input);
        }
    }

    public static final class ConversationEvents extends
            MessageNano {

        public static final class BroadsoftHoldEvent extends
                MessageNano {

            private static volatile BroadsoftHoldEvent[] _emptyArray;
            public static BroadsoftHoldEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new BroadsoftHoldEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public BroadsoftHoldEvent() {
                clear();
            }

            public BroadsoftHoldEvent clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size;
            }

            @Override
            public BroadsoftHoldEvent mergeFrom(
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

            public static BroadsoftHoldEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new BroadsoftHoldEvent(), data);
            }

            public static BroadsoftHoldEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new BroadsoftHoldEvent().mergeFrom(input);
            }
        }

        public static final class BroadsoftTalkEvent extends
                MessageNano {

            private static volatile BroadsoftTalkEvent[] _emptyArray;
            public static BroadsoftTalkEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new BroadsoftTalkEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public BroadsoftTalkEvent() {
                clear();
            }

            public BroadsoftTalkEvent clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size;
            }

            @Override
            public BroadsoftTalkEvent mergeFrom(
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

            public static BroadsoftTalkEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new BroadsoftTalkEvent(), data);
            }

            public static BroadsoftTalkEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new BroadsoftTalkEvent().mergeFrom(input);
            }
        }

        public static final class ConversationAdornmentEvent extends
                MessageNano {

            private static volatile ConversationAdornmentEvent[] _emptyArray;
            public static ConversationAdornmentEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConversationAdornmentEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int responseCode;
            public String message;
            public String method;
            public String target;
            public int adornmentMessageId;

            public ConversationAdornmentEvent() {
                clear();
            }

            public ConversationAdornmentEvent clear() {
                responseCode = 0;
                message = "";
                method = "";
                target = "";
                adornmentMessageId = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.responseCode);
                if (this.message != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.message);
                }
                if (this.method != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.method);
                }
                if (this.target != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.target);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.adornmentMessageId);
                return size;
            }

            @Override
            public ConversationAdornmentEvent mergeFrom(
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
                            this.responseCode = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.message = input.readString();
                            break;
                        }
                        case 26: {
                            this.method = input.readString();
                            break;
                        }
                        case 34: {
                            this.target = input.readString();
                            break;
                        }
                        case 40: {
                            this.adornmentMessageId = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.responseCode);
                if (this.message != null) {
                    output.writeString(2, this.message);
                }
                if (this.method != null) {
                    output.writeString(3, this.method);
                }
                if (this.target != null) {
                    output.writeString(4, this.target);
                }
                output.writeInt32(5, this.adornmentMessageId);
                super.writeTo(output);
            }

            public static ConversationAdornmentEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConversationAdornmentEvent(), data);
            }

            public static ConversationAdornmentEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConversationAdornmentEvent().mergeFrom(input);
            }
        }

        public static final class ConversationAudioDeviceLevelChangeEvent extends
                MessageNano {

            private static volatile ConversationAudioDeviceLevelChangeEvent[] _emptyArray;
            public static ConversationAudioDeviceLevelChangeEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConversationAudioDeviceLevelChangeEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int inputDeviceLevel;
            public int outputDeviceLevel;

            public ConversationAudioDeviceLevelChangeEvent() {
                clear();
            }

            public ConversationAudioDeviceLevelChangeEvent clear() {
                inputDeviceLevel = 0;
                outputDeviceLevel = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.inputDeviceLevel);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.outputDeviceLevel);
                return size;
            }

            @Override
            public ConversationAudioDeviceLevelChangeEvent mergeFrom(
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
                            this.inputDeviceLevel = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.outputDeviceLevel = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.inputDeviceLevel);
                output.writeInt32(2, this.outputDeviceLevel);
                super.writeTo(output);
            }

            public static ConversationAudioDeviceLevelChangeEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConversationAudioDeviceLevelChangeEvent(), data);
            }

            public static ConversationAudioDeviceLevelChangeEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConversationAudioDeviceLevelChangeEvent().mergeFrom(input);
            }
        }

        public static final class ConversationEndedEvent extends
                MessageNano {

            private static volatile ConversationEndedEvent[] _emptyArray;
            public static ConversationEndedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConversationEndedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationState;
            public int endReason;
            public int sipResponseCode;
            public String signallingEndReason;
            public String callQualityReport;
            public String signallingEndEvent;

            public ConversationEndedEvent() {
                clear();
            }

            public ConversationEndedEvent clear() {
                conversationState = 0;
                endReason = 0;
                sipResponseCode = 0;
                signallingEndReason = "";
                callQualityReport = "";
                signallingEndEvent = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationState);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.endReason);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.sipResponseCode);
                if (this.signallingEndReason != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.signallingEndReason);
                }
                if (this.callQualityReport != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(5, this.callQualityReport);
                }
                if (this.signallingEndEvent != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(6, this.signallingEndEvent);
                }
                return size;
            }

            @Override
            public ConversationEndedEvent mergeFrom(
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
                            this.conversationState = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.endReason = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.sipResponseCode = input.readInt32();
                            break;
                        }
                        case 34: {
                            this.signallingEndReason = input.readString();
                            break;
                        }
                        case 42: {
                            this.callQualityReport = input.readString();
                            break;
                        }
                        case 50: {
                            this.signallingEndEvent = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationState);
                output.writeInt32(2, this.endReason);
                output.writeInt32(3, this.sipResponseCode);
                if (this.signallingEndReason != null) {
                    output.writeString(4, this.signallingEndReason);
                }
                if (this.callQualityReport != null) {
                    output.writeString(5, this.callQualityReport);
                }
                if (this.signallingEndEvent != null) {
                    output.writeString(6, this.signallingEndEvent);
                }
                super.writeTo(output);
            }

            public static ConversationEndedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConversationEndedEvent(), data);
            }

            public static ConversationEndedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConversationEndedEvent().mergeFrom(input);
            }
        }

        public static final class ConversationMediaChangeRequestEvent extends
                MessageNano {

            private static volatile ConversationMediaChangeRequestEvent[] _emptyArray;
            public static ConversationMediaChangeRequestEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConversationMediaChangeRequestEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Conversation.MediaInfo[] remoteMediaInfo;

            public ConversationMediaChangeRequestEvent() {
                clear();
            }

            public ConversationMediaChangeRequestEvent clear() {
                remoteMediaInfo = com.rendator.sdk.pb.nano.Conversation.MediaInfo.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
                    for (int i = 0; i < this.remoteMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Conversation.MediaInfo element = this.remoteMediaInfo[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public ConversationMediaChangeRequestEvent mergeFrom(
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
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            int i = this.remoteMediaInfo == null ? 0 : this.remoteMediaInfo.length;
                            com.rendator.sdk.pb.nano.Conversation.MediaInfo[] newArray =
                                new com.rendator.sdk.pb.nano.Conversation.MediaInfo[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.remoteMediaInfo, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                            input.readMessage(newArray[i]);
                            this.remoteMediaInfo = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
                    for (int i = 0; i < this.remoteMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Conversation.MediaInfo element = this.remoteMediaInfo[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            public static ConversationMediaChangeRequestEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConversationMediaChangeRequestEvent(), data);
            }

            public static ConversationMediaChangeRequestEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConversationMediaChangeRequestEvent().mergeFrom(input);
            }
        }

        public static final class ConversationMediaChangedEvent extends
                MessageNano {

            private static volatile ConversationMediaChangedEvent[] _emptyArray;
            public static ConversationMediaChangedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConversationMediaChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Conversation.MediaInfo[] localMediaInfo;
            public com.rendator.sdk.pb.nano.Conversation.MediaInfo[] remoteMediaInfo;
            public boolean localHold;
            public boolean remoteHold;

            public ConversationMediaChangedEvent() {
                clear();
            }

            public ConversationMediaChangedEvent clear() {
                localMediaInfo = com.rendator.sdk.pb.nano.Conversation.MediaInfo.emptyArray();
                remoteMediaInfo = com.rendator.sdk.pb.nano.Conversation.MediaInfo.emptyArray();
                localHold = false;
                remoteHold = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.localMediaInfo != null && this.localMediaInfo.length > 0) {
                    for (int i = 0; i < this.localMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Conversation.MediaInfo element = this.localMediaInfo[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                        }
                    }
                }
                if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
                    for (int i = 0; i < this.remoteMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Conversation.MediaInfo element = this.remoteMediaInfo[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                        }
                    }
                }
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.localHold);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(4, this.remoteHold);
                return size;
            }

            @Override
            public ConversationMediaChangedEvent mergeFrom(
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
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            int i = this.localMediaInfo == null ? 0 : this.localMediaInfo.length;
                            com.rendator.sdk.pb.nano.Conversation.MediaInfo[] newArray =
                                new com.rendator.sdk.pb.nano.Conversation.MediaInfo[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.localMediaInfo, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                            input.readMessage(newArray[i]);
                            this.localMediaInfo = newArray;
                            break;
                        }
                        case 18: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 18);
                            int i = this.remoteMediaInfo == null ? 0 : this.remoteMediaInfo.length;
                            com.rendator.sdk.pb.nano.Conversation.MediaInfo[] newArray =
                                new com.rendator.sdk.pb.nano.Conversation.MediaInfo[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.remoteMediaInfo, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                            input.readMessage(newArray[i]);
                            this.remoteMediaInfo = newArray;
                            break;
                        }
                        case 24: {
                            this.localHold = input.readBool();
                            break;
                        }
                        case 32: {
                            this.remoteHold = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.localMediaInfo != null && this.localMediaInfo.length > 0) {
                    for (int i = 0; i < this.localMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Conversation.MediaInfo element = this.localMediaInfo[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
                    for (int i = 0; i < this.remoteMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Conversation.MediaInfo element = this.remoteMediaInfo[i];
                        if (element != null) {
                            output.writeMessage(2, element);
                        }
                    }
                }
                output.writeBool(3, this.localHold);
                output.writeBool(4, this.remoteHold);
                super.writeTo(output);
            }

            public static ConversationMediaChangedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConversationMediaChangedEvent(), data);
            }

            public static ConversationMediaChangedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConversationMediaChangedEvent().mergeFrom(input);
            }
        }

        public static final class ConversationStateChangeRequestEvent extends
                MessageNano {

            private static volatile ConversationStateChangeRequestEvent[] _emptyArray;
            public static ConversationStateChangeRequestEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConversationStateChangeRequestEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public ConversationStateChangeRequestEvent() {
                clear();
            }

            public ConversationStateChangeRequestEvent clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size;
            }

            @Override
            public ConversationStateChangeRequestEvent mergeFrom(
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

            public static ConversationStateChangeRequestEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConversationStateChangeRequestEvent(), data);
            }

            public static ConversationStateChangeRequestEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConversationStateChangeRequestEvent().mergeFrom(input);
            }
        }

        public static final class ConversationStateChangedEvent extends
                MessageNano {

            private static volatile ConversationStateChangedEvent[] _emptyArray;
            public static ConversationStateChangedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConversationStateChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationState;
            public String contactHeaderField;
            public String remoteAddress;
            public String remoteDisplayName;
            public String alertInfoHeader;

            public ConversationStateChangedEvent() {
                clear();
            }

            public ConversationStateChangedEvent clear() {
                conversationState = 0;
                contactHeaderField = "";
                remoteAddress = "";
                remoteDisplayName = "";
                alertInfoHeader = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationState);
                if (this.contactHeaderField != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.contactHeaderField);
                }
                if (this.remoteAddress != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.remoteAddress);
                }
                if (this.remoteDisplayName != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(4, this.remoteDisplayName);
                }
                if (this.alertInfoHeader != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(5, this.alertInfoHeader);
                }
                return size;
            }

            @Override
            public ConversationStateChangedEvent mergeFrom(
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
                            this.conversationState = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.contactHeaderField = input.readString();
                            break;
                        }
                        case 26: {
                            this.remoteAddress = input.readString();
                            break;
                        }
                        case 34: {
                            this.remoteDisplayName = input.readString();
                            break;
                        }
                        case 42: {
                            this.alertInfoHeader = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationState);
                if (this.contactHeaderField != null) {
                    output.writeString(2, this.contactHeaderField);
                }
                if (this.remoteAddress != null) {
                    output.writeString(3, this.remoteAddress);
                }
                if (this.remoteDisplayName != null) {
                    output.writeString(4, this.remoteDisplayName);
                }
                if (this.alertInfoHeader != null) {
                    output.writeString(5, this.alertInfoHeader);
                }
                super.writeTo(output);
            }

            public static ConversationStateChangedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConversationStateChangedEvent(), data);
            }

            public static ConversationStateChangedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConversationStateChangedEvent().mergeFrom(input);
            }
        }

        public static final class ConversationStatisticsUpdatedEvent extends
                MessageNano {

            private static volatile ConversationStatisticsUpdatedEvent[] _emptyArray;
            public static ConversationStatisticsUpdatedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConversationStatisticsUpdatedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics conversationStatistics;
            public com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics jitterBufferStatistics;

            public ConversationStatisticsUpdatedEvent() {
                clear();
            }

            public ConversationStatisticsUpdatedEvent clear() {
                conversationStatistics = null;
                jitterBufferStatistics = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.conversationStatistics != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.conversationStatistics);
                }
                if (this.jitterBufferStatistics != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.jitterBufferStatistics);
                }
                return size;
            }

            @Override
            public ConversationStatisticsUpdatedEvent mergeFrom(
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
                            if (this.conversationStatistics == null) {
                                this.conversationStatistics = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics();
                            }
                            input.readMessage(this.conversationStatistics);
                            break;
                        }
                        case 18: {
                            if (this.jitterBufferStatistics == null) {
                                this.jitterBufferStatistics = new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics();
                            }
                            input.readMessage(this.jitterBufferStatistics);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.conversationStatistics != null) {
                    output.writeMessage(1, this.conversationStatistics);
                }
                if (this.jitterBufferStatistics != null) {
                    output.writeMessage(2, this.jitterBufferStatistics);
                }
                super.writeTo(output);
            }

            public static ConversationStatisticsUpdatedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConversationStatisticsUpdatedEvent(), data);
            }

            public static ConversationStatisticsUpdatedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConversationStatisticsUpdatedEvent().mergeFrom(input);
            }
        }

        public static final class HangupRequestEvent extends
                MessageNano {

            private static volatile HangupRequestEvent[] _emptyArray;
            public static HangupRequestEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new HangupRequestEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public HangupRequestEvent() {
                clear();
            }

            public HangupRequestEvent clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size;
            }

            @Override
            public HangupRequestEvent mergeFrom(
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

            public static HangupRequestEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new HangupRequestEvent(), data);
            }

            public static HangupRequestEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new HangupRequestEvent().mergeFrom(input);
            }
        }

        public static final class NewConversationEvent extends
                MessageNano {

            private static volatile NewConversationEvent[] _emptyArray;
            public static NewConversationEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NewConversationEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;
            public int conversationType;
            public int conversationToJoin;
            public int relatedConversation;
            public int conversationState;
            public int conversationToReplace;
            public boolean autoAnswer;
            public String localAddress;
            public String localDisplayName;
            public String remoteDisplayName;
            public String remoteAddress;
            public com.rendator.sdk.pb.nano.Conversation.MediaInfo[] localMediaInfo;
            public com.rendator.sdk.pb.nano.Conversation.MediaInfo[] remoteMediaInfo;
            public String alertInfoHeader;
            public String sipMessage;
            public boolean isVideoCodecsMismatched;
            public boolean isAudioCodecsMismatched;
            public boolean isCodecsMismatched;

            public NewConversationEvent() {
                clear();
            }

            public NewConversationEvent clear() {
                accountHandle = 0;
                conversationType = 0;
                conversationToJoin = 0;
                relatedConversation = 0;
                conversationState = 0;
                conversationToReplace = 0;
                autoAnswer = false;
                localAddress = "";
                localDisplayName = "";
                remoteDisplayName = "";
                remoteAddress = "";
                localMediaInfo = com.rendator.sdk.pb.nano.Conversation.MediaInfo.emptyArray();
                remoteMediaInfo = com.rendator.sdk.pb.nano.Conversation.MediaInfo.emptyArray();
                alertInfoHeader = "";
                sipMessage = "";
                isVideoCodecsMismatched = false;
                isAudioCodecsMismatched = false;
                isCodecsMismatched = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.conversationType);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.conversationToJoin);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.relatedConversation);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.conversationState);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.conversationToReplace);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(7, this.autoAnswer);
                if (this.localAddress != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(8, this.localAddress);
                }
                if (this.localDisplayName != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(9, this.localDisplayName);
                }
                if (this.remoteDisplayName != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(10, this.remoteDisplayName);
                }
                if (this.remoteAddress != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(11, this.remoteAddress);
                }
                if (this.localMediaInfo != null && this.localMediaInfo.length > 0) {
                    for (int i = 0; i < this.localMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Conversation.MediaInfo element = this.localMediaInfo[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(12, element);
                        }
                    }
                }
                if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
                    for (int i = 0; i < this.remoteMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Conversation.MediaInfo element = this.remoteMediaInfo[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(13, element);
                        }
                    }
                }
                if (this.alertInfoHeader != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(14, this.alertInfoHeader);
                }
                if (this.sipMessage != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(15, this.sipMessage);
                }
                size += CodedOutputByteBufferNano
                        .computeBoolSize(16, this.isVideoCodecsMismatched);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(17, this.isAudioCodecsMismatched);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(18, this.isCodecsMismatched);
                return size;
            }

            @Override
            public NewConversationEvent mergeFrom(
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
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.conversationType = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.conversationToJoin = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.relatedConversation = input.readInt32();
                            break;
                        }
                        case 40: {
                            this.conversationState = input.readInt32();
                            break;
                        }
                        case 48: {
                            this.conversationToReplace = input.readInt32();
                            break;
                        }
                        case 56: {
                            this.autoAnswer = input.readBool();
                            break;
                        }
                        case 66: {
                            this.localAddress = input.readString();
                            break;
                        }
                        case 74: {
                            this.localDisplayName = input.readString();
                            break;
                        }
                        case 82: {
                            this.remoteDisplayName = input.readString();
                            break;
                        }
                        case 90: {
                            this.remoteAddress = input.readString();
                            break;
                        }
                        case 98: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 98);
                            int i = this.localMediaInfo == null ? 0 : this.localMediaInfo.length;
                            com.rendator.sdk.pb.nano.Conversation.MediaInfo[] newArray =
                                new com.rendator.sdk.pb.nano.Conversation.MediaInfo[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.localMediaInfo, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                            input.readMessage(newArray[i]);
                            this.localMediaInfo = newArray;
                            break;
                        }
                        case 106: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 106);
                            int i = this.remoteMediaInfo == null ? 0 : this.remoteMediaInfo.length;
                            com.rendator.sdk.pb.nano.Conversation.MediaInfo[] newArray =
                                new com.rendator.sdk.pb.nano.Conversation.MediaInfo[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.remoteMediaInfo, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                            input.readMessage(newArray[i]);
                            this.remoteMediaInfo = newArray;
                            break;
                        }
                        case 114: {
                            this.alertInfoHeader = input.readString();
                            break;
                        }
                        case 122: {
                            this.sipMessage = input.readString();
                            break;
                        }
                        case 128: {
                            this.isVideoCodecsMismatched = input.readBool();
                            break;
                        }
                        case 136: {
                            this.isAudioCodecsMismatched = input.readBool();
                            break;
                        }
                        case 144: {
                            this.isCodecsMismatched = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                output.writeInt32(2, this.conversationType);
                output.writeInt32(3, this.conversationToJoin);
                output.writeInt32(4, this.relatedConversation);
                output.writeInt32(5, this.conversationState);
                output.writeInt32(6, this.conversationToReplace);
                output.writeBool(7, this.autoAnswer);
                if (this.localAddress != null) {
                    output.writeString(8, this.localAddress);
                }
                if (this.localDisplayName != null) {
                    output.writeString(9, this.localDisplayName);
                }
                if (this.remoteDisplayName != null) {
                    output.writeString(10, this.remoteDisplayName);
                }
                if (this.remoteAddress != null) {
                    output.writeString(11, this.remoteAddress);
                }
                if (this.localMediaInfo != null && this.localMediaInfo.length > 0) {
                    for (int i = 0; i < this.localMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Conversation.MediaInfo element = this.localMediaInfo[i];
                        if (element != null) {
                            output.writeMessage(12, element);
                        }
                    }
                }
                if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
                    for (int i = 0; i < this.remoteMediaInfo.length; i++) {
                        com.rendator.sdk.pb.nano.Conversation.MediaInfo element = this.remoteMediaInfo[i];
                        if (element != null) {
                            output.writeMessage(13, element);
                        }
                    }
                }
                if (this.alertInfoHeader != null) {
                    output.writeString(14, this.alertInfoHeader);
                }
                if (this.sipMessage != null) {
                    output.writeString(15, this.sipMessage);
                }
                output.writeBool(16, this.isVideoCodecsMismatched);
                output.writeBool(17, this.isAudioCodecsMismatched);
                output.writeBool(18, this.isCodecsMismatched);
                super.writeTo(output);
            }

            public static NewConversationEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new NewConversationEvent(), data);
            }

            public static NewConversationEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new NewConversationEvent().mergeFrom(input);
            }
        }

        public static final class RedirectRequestEvent extends
                MessageNano {

            private static volatile RedirectRequestEvent[] _emptyArray;
            public static RedirectRequestEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RedirectRequestEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String targetAddress;
            public String reason;

            public RedirectRequestEvent() {
                clear();
            }

            public RedirectRequestEvent clear() {
                targetAddress = "";
                reason = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.targetAddress != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.targetAddress);
                }
                if (this.reason != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.reason);
                }
                return size;
            }

            @Override
            public RedirectRequestEvent mergeFrom(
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
                            this.targetAddress = input.readString();
                            break;
                        }
                        case 18: {
                            this.reason = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.targetAddress != null) {
                    output.writeString(1, this.targetAddress);
                }
                if (this.reason != null) {
                    output.writeString(2, this.reason);
                }
                super.writeTo(output);
            }

            public static RedirectRequestEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RedirectRequestEvent(), data);
            }

            public static RedirectRequestEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RedirectRequestEvent().mergeFrom(input);
            }
        }

        public static final class TargetChangeRequestEvent extends
                MessageNano {

            private static volatile TargetChangeRequestEvent[] _emptyArray;
            public static TargetChangeRequestEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TargetChangeRequestEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String targetAddress;

            public TargetChangeRequestEvent() {
                clear();
            }

            public TargetChangeRequestEvent clear() {
                targetAddress = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.targetAddress != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.targetAddress);
                }
                return size;
            }

            @Override
            public TargetChangeRequestEvent mergeFrom(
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
                            this.targetAddress = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.targetAddress != null) {
                    output.writeString(1, this.targetAddress);
                }
                super.writeTo(output);
            }

            public static TargetChangeRequestEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TargetChangeRequestEvent(), data);
            }

            public static TargetChangeRequestEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TargetChangeRequestEvent().mergeFrom(input);
            }
        }

        public static final class TransferProgressEvent extends
                MessageNano {

            private static volatile TransferProgressEvent[] _emptyArray;
            public static TransferProgressEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TransferProgressEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int progressEventType;
            public int sipResponseCode;

            public TransferProgressEvent() {
                clear();
            }

            public TransferProgressEvent clear() {
                progressEventType = 0;
                sipResponseCode = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.progressEventType);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.sipResponseCode);
                return size;
            }

            @Override
            public TransferProgressEvent mergeFrom(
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
                            this.progressEventType = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.sipResponseCode = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.progressEventType);
                output.writeInt32(2, this.sipResponseCode);
                super.writeTo(output);
            }

            public static TransferProgressEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TransferProgressEvent(), data);
            }

            public static TransferProgressEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TransferProgressEvent().mergeFrom(input);
            }
        }

        public static final class TransferRequestEvent extends
                MessageNano {

            private static volatile TransferRequestEvent[] _emptyArray;
            public static TransferRequestEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TransferRequestEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String transferTargetAddress;
            public int transferTargetConversation;
            public String transferTargetDisplayName;

            public TransferRequestEvent() {
                clear();
            }

            public TransferRequestEvent clear() {
                transferTargetAddress = "";
                transferTargetConversation = 0;
                transferTargetDisplayName = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.transferTargetAddress != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.transferTargetAddress);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.transferTargetConversation);
                if (this.transferTargetDisplayName != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.transferTargetDisplayName);
                }
                return size;
            }

            @Override
            public TransferRequestEvent mergeFrom(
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
                            this.transferTargetAddress = input.readString();
                            break;
                        }
                        case 16: {
                            this.transferTargetConversation = input.readInt32();
                            break;
                        }
                        case 26: {
                            this.transferTargetDisplayName = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.transferTargetAddress != null) {
                    output.writeString(1, this.transferTargetAddress);
                }
                output.writeInt32(2, this.transferTargetConversation);
                if (this.transferTargetDisplayName != null) {
                    output.writeString(3, this.transferTargetDisplayName);
                }
                super.writeTo(output);
            }

            public static TransferRequestEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TransferRequestEvent(), data);
            }

            public static TransferRequestEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TransferRequestEvent().mergeFrom(input);
            }
        }

        private static volatile ConversationEvents[] _emptyArray;
        public static ConversationEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConversationEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The phone, account and conversation the event is about; exactly one event field is set.
         */
        public int phoneHandle;
        public int accountHandle;
        public int conversationHandle;
        public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.NewConversationEvent newConversationEvent;
        public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationEndedEvent conversationEndedEvent;
        public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangedEvent conversationStateChangedEvent;
        public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangeRequestEvent conversationStateChangeRequestEvent;
        public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangedEvent conversationMediaChangedEvent;
        public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent conversationMediaChangeRequestEvent;
        public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent conversationStatisticsUpdatedEvent;
        public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAdornmentEvent conversationAdornmentEvent;
        public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAudioDeviceLevelChangeEvent conversationAudioDeviceLevelChangeEvent;
        public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.HangupRequestEvent hangupRequestEvent;
        public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.RedirectRequestEvent redirectRequestEvent;
        public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TargetChangeRequestEvent targetChangeRequestEvent;
        public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferProgressEvent transferProgressEvent;
        public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferRequestEvent transferRequestEvent;
        public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftHoldEvent broadsoftHoldEvent;
        public com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftTalkEvent broadsoftTalkEvent;

        public ConversationEvents() {
            clear();
        }

        public ConversationEvents clear() {
            phoneHandle = 0;
            accountHandle = 0;
            conversationHandle = 0;
            newConversationEvent = null;
            conversationEndedEvent = null;
            conversationStateChangedEvent = null;
            conversationStateChangeRequestEvent = null;
            conversationMediaChangedEvent = null;
            conversationMediaChangeRequestEvent = null;
            conversationStatisticsUpdatedEvent = null;
            conversationAdornmentEvent = null;
            conversationAudioDeviceLevelChangeEvent = null;
            hangupRequestEvent = null;
            redirectRequestEvent = null;
            targetChangeRequestEvent = null;
            transferProgressEvent = null;
            transferRequestEvent = null;
            broadsoftHoldEvent = null;
            broadsoftTalkEvent = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.accountHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.conversationHandle);
            if (this.newConversationEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.newConversationEvent);
            }
            if (this.conversationEndedEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.conversationEndedEvent);
            }
            if (this.conversationStateChangedEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.conversationStateChangedEvent);
            }
            if (this.conversationStateChangeRequestEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.conversationStateChangeRequestEvent);
            }
            if (this.conversationMediaChangedEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.conversationMediaChangedEvent);
            }
            if (this.conversationMediaChangeRequestEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.conversationMediaChangeRequestEvent);
            }
            if (this.conversationStatisticsUpdatedEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, this.conversationStatisticsUpdatedEvent);
            }
            if (this.conversationAdornmentEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11, this.conversationAdornmentEvent);
            }
            if (this.conversationAudioDeviceLevelChangeEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(12, this.conversationAudioDeviceLevelChangeEvent);
            }
            if (this.hangupRequestEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(13, this.hangupRequestEvent);
            }
            if (this.redirectRequestEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(14, this.redirectRequestEvent);
            }
            if (this.targetChangeRequestEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(15, this.targetChangeRequestEvent);
            }
            if (this.transferProgressEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(16, this.transferProgressEvent);
            }
            if (this.transferRequestEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(17, this.transferRequestEvent);
            }
            if (this.broadsoftHoldEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(18, this.broadsoftHoldEvent);
            }
            if (this.broadsoftTalkEvent != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(19, this.broadsoftTalkEvent);
            }
            return size;
        }

        @Override
        public ConversationEvents mergeFrom(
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
                    case 16: {
                        this.accountHandle = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.conversationHandle = input.readInt32();
                        break;
                    }
                    case 34: {
                        if (this.newConversationEvent == null) {
                            this.newConversationEvent = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.NewConversationEvent();
                        }
                        input.readMessage(this.newConversationEvent);
                        break;
                    }
                    case 42: {
                        if (this.conversationEndedEvent == null) {
                            this.conversationEndedEvent = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationEndedEvent();
                        }
                        input.readMessage(this.conversationEndedEvent);
                        break;
                    }
                    case 50: {
                        if (this.conversationStateChangedEvent == null) {
                            this.conversationStateChangedEvent = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangedEvent();
                        }
                        input.readMessage(this.conversationStateChangedEvent);
                        break;
                    }
                    case 58: {
                        if (this.conversationStateChangeRequestEvent == null) {
                            this.conversationStateChangeRequestEvent = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStateChangeRequestEvent();
                        }
                        input.readMessage(this.conversationStateChangeRequestEvent);
                        break;
                    }
                    case 66: {
                        if (this.conversationMediaChangedEvent == null) {
                            this.conversationMediaChangedEvent = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangedEvent();
                        }
                        input.readMessage(this.conversationMediaChangedEvent);
                        break;
                    }
                    case 74: {
                        if (this.conversationMediaChangeRequestEvent == null) {
                            this.conversationMediaChangeRequestEvent = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationMediaChangeRequestEvent();
                        }
                        input.readMessage(this.conversationMediaChangeRequestEvent);
                        break;
                    }
                    case 82: {
                        if (this.conversationStatisticsUpdatedEvent == null) {
                            this.conversationStatisticsUpdatedEvent = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationStatisticsUpdatedEvent();
                        }
                        input.readMessage(this.conversationStatisticsUpdatedEvent);
                        break;
                    }
                    case 90: {
                        if (this.conversationAdornmentEvent == null) {
                            this.conversationAdornmentEvent = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAdornmentEvent();
                        }
                        input.readMessage(this.conversationAdornmentEvent);
                        break;
                    }
                    case 98: {
                        if (this.conversationAudioDeviceLevelChangeEvent == null) {
                            this.conversationAudioDeviceLevelChangeEvent = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.ConversationAudioDeviceLevelChangeEvent();
                        }
                        input.readMessage(this.conversationAudioDeviceLevelChangeEvent);
                        break;
                    }
                    case 106: {
                        if (this.hangupRequestEvent == null) {
                            this.hangupRequestEvent = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.HangupRequestEvent();
                        }
                        input.readMessage(this.hangupRequestEvent);
                        break;
                    }
                    case 114: {
                        if (this.redirectRequestEvent == null) {
                            this.redirectRequestEvent = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.RedirectRequestEvent();
                        }
                        input.readMessage(this.redirectRequestEvent);
                        break;
                    }
                    case 122: {
                        if (this.targetChangeRequestEvent == null) {
                            this.targetChangeRequestEvent = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TargetChangeRequestEvent();
                        }
                        input.readMessage(this.targetChangeRequestEvent);
                        break;
                    }
                    case 130: {
                        if (this.transferProgressEvent == null) {
                            this.transferProgressEvent = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferProgressEvent();
                        }
                        input.readMessage(this.transferProgressEvent);
                        break;
                    }
                    case 138: {
                        if (this.transferRequestEvent == null) {
                            this.transferRequestEvent = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.TransferRequestEvent();
                        }
                        input.readMessage(this.transferRequestEvent);
                        break;
                    }
                    case 146: {
                        if (this.broadsoftHoldEvent == null) {
                            this.broadsoftHoldEvent = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftHoldEvent();
                        }
                        input.readMessage(this.broadsoftHoldEvent);
                        break;
                    }
                    case 154: {
                        if (this.broadsoftTalkEvent == null) {
                            this.broadsoftTalkEvent = new com.rendator.sdk.pb.nano.Conversation.ConversationEvents.BroadsoftTalkEvent();
                        }
                        input.readMessage(this.broadsoftTalkEvent);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.accountHandle);
            output.writeInt32(3, this.conversationHandle);
            if (this.newConversationEvent != null) {
                output.writeMessage(4, this.newConversationEvent);
            }
            if (this.conversationEndedEvent != null) {
                output.writeMessage(5, this.conversationEndedEvent);
            }
            if (this.conversationStateChangedEvent != null) {
                output.writeMessage(6, this.conversationStateChangedEvent);
            }
            if (this.conversationStateChangeRequestEvent != null) {
                output.writeMessage(7, this.conversationStateChangeRequestEvent);
            }
            if (this.conversationMediaChangedEvent != null) {
                output.writeMessage(8, this.conversationMediaChangedEvent);
            }
            if (this.conversationMediaChangeRequestEvent != null) {
                output.writeMessage(9, this.conversationMediaChangeRequestEvent);
            }
            if (this.conversationStatisticsUpdatedEvent != null) {
                output.writeMessage(10, this.conversationStatisticsUpdatedEvent);
            }
            if (this.conversationAdornmentEvent != null) {
                output.writeMessage(11, this.conversationAdornmentEvent);
            }
            if (this.conversationAudioDeviceLevelChangeEvent != null) {
                output.writeMessage(12, this.conversationAudioDeviceLevelChangeEvent);
            }
            if (this.hangupRequestEvent != null) {
                output.writeMessage(13, this.hangupRequestEvent);
            }
            if (this.redirectRequestEvent != null) {
                output.writeMessage(14, this.redirectRequestEvent);
            }
            if (this.targetChangeRequestEvent != null) {
                output.writeMessage(15, this.targetChangeRequestEvent);
            }
            if (this.transferProgressEvent != null) {
                output.writeMessage(16, this.transferProgressEvent);
            }
            if (this.transferRequestEvent != null) {
                output.writeMessage(17, this.transferRequestEvent);
            }
            if (this.broadsoftHoldEvent != null) {
                output.writeMessage(18, this.broadsoftHoldEvent);
            }
            if (this.broadsoftTalkEvent != null) {
                output.writeMessage(19, this.broadsoftTalkEvent);
            }
            super.writeTo(output);
        }

        public static ConversationEvents parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConversationEvents(), data);
        }

        public static ConversationEvents parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ConversationEvents().mergeFrom(input);
        }
    }

    public static final class ConversationSettings extends
            MessageNano {

        private static volatile ConversationSettings[] _emptyArray;
        public static ConversationSettings[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConversationSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int natTraversalMode;
        public String natTraversalServer;
        public int natTraversalServerSource;
        public int prackMode;
        public boolean includePPreferredIdentity;
        public boolean includePAssertedIdentity;
        public boolean includeAttribsForStaticPLs;
        public int holdMode;
        public String sessionName;
        public int minRtpPort;
        public int maxRtpPort;
        public int minRtpPortAudio;
        public int maxRtpPortAudio;
        public int minRtpPortVideo;
        public int maxRtpPortVideo;
        public String turnUsername;
        public String turnPassword;

        public ConversationSettings() {
            clear();
        }

        public ConversationSettings clear() {
            natTraversalMode = 0;
            natTraversalServer = "";
            natTraversalServerSource = 0;
            prackMode = 0;
            includePPreferredIdentity = false;
            includePAssertedIdentity = false;
            includeAttribsForStaticPLs = false;
            holdMode = 0;
            sessionName = "";
            minRtpPort = 0;
            maxRtpPort = 0;
            minRtpPortAudio = 0;
            maxRtpPortAudio = 0;
            minRtpPortVideo = 0;
            maxRtpPortVideo = 0;
            turnUsername = "";
            turnPassword = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.natTraversalMode);
            if (this.natTraversalServer != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.natTraversalServer);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.natTraversalServerSource);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.prackMode);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(5, this.includePPreferredIdentity);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(6, this.includePAssertedIdentity);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(7, this.includeAttribsForStaticPLs);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(8, this.holdMode);
            if (this.sessionName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(9, this.sessionName);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(10, this.minRtpPort);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(11, this.maxRtpPort);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(12, this.minRtpPortAudio);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(13, this.maxRtpPortAudio);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(14, this.minRtpPortVideo);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(15, this.maxRtpPortVideo);
            if (this.turnUsername != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(16, this.turnUsername);
            }
            if (this.turnPassword != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(17, this.turnPassword);
            }
            return size;
        }

        @Override
        public ConversationSettings mergeFrom(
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
                        this.natTraversalMode = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.natTraversalServer = input.readString();
                        break;
                    }
                    case 24: {
                        this.natTraversalServerSource = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.prackMode = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.includePPreferredIdentity = input.readBool();
                        break;
                    }
                    case 48: {
                        this.includePAssertedIdentity = input.readBool();
                        break;
                    }
                    case 56: {
                        this.includeAttribsForStaticPLs = input.readBool();
                        break;
                    }
                    case 64: {
                        this.holdMode = input.readInt32();
                        break;
                    }
                    case 74: {
                        this.sessionName = input.readString();
                        break;
                    }
                    case 80: {
                        this.minRtpPort = input.readInt32();
                        break;
                    }
                    case 88: {
                        this.maxRtpPort = input.readInt32();
                        break;
                    }
                    case 96: {
                        this.minRtpPortAudio = input.readInt32();
                        break;
                    }
                    case 104: {
                        this.maxRtpPortAudio = input.readInt32();
                        break;
                    }
                    case 112: {
                        this.minRtpPortVideo = input.readInt32();
                        break;
                    }
                    case 120: {
                        this.maxRtpPortVideo = input.readInt32();
                        break;
                    }
                    case 130: {
                        this.turnUsername = input.readString();
                        break;
                    }
                    case 138: {
                        this.turnPassword = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.natTraversalMode);
            if (this.natTraversalServer != null) {
                output.writeString(2, this.natTraversalServer);
            }
            output.writeInt32(3, this.natTraversalServerSource);
            output.writeInt32(4, this.prackMode);
            output.writeBool(5, this.includePPreferredIdentity);
            output.writeBool(6, this.includePAssertedIdentity);
            output.writeBool(7, this.includeAttribsForStaticPLs);
            output.writeInt32(8, this.holdMode);
            if (this.sessionName != null) {
                output.writeString(9, this.sessionName);
            }
            output.writeInt32(10, this.minRtpPort);
            output.writeInt32(11, this.maxRtpPort);
            output.writeInt32(12, this.minRtpPortAudio);
            output.writeInt32(13, this.maxRtpPortAudio);
            output.writeInt32(14, this.minRtpPortVideo);
            output.writeInt32(15, this.maxRtpPortVideo);
            if (this.turnUsername != null) {
                output.writeString(16, this.turnUsername);
            }
            if (this.turnPassword != null) {
                output.writeString(17, this.turnPassword);
            }
            super.writeTo(output);
        }

        public static ConversationSettings parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConversationSettings(), data);
        }

        public static ConversationSettings parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ConversationSettings().mergeFrom(input);
        }
    }

    public static final class ConversationStatistics extends
            MessageNano {

        public static final class AudioStatistics extends
                MessageNano {

            private static volatile AudioStatistics[] _emptyArray;
            public static AudioStatistics[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AudioStatistics[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Conversation.AudioCodec encoder;
            public com.rendator.sdk.pb.nano.Conversation.AudioCodec decoder;
            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.IPEndpoint endpoint;
            public int discardedPackets;
            public int averageJitterMs;
            public int maxJitterMs;
            public String intervalCallQualityReport;
            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamDataCounters streamDataCounters;
            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamStatistics streamStatistics;
            public long callStartTimeNTP;
            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRStatisticsSummary xRstatisticsSummary;
            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRVoipMetrics xRvoipMetrics;

            public AudioStatistics() {
                clear();
            }

            public AudioStatistics clear() {
                encoder = null;
                decoder = null;
                endpoint = null;
                discardedPackets = 0;
                averageJitterMs = 0;
                maxJitterMs = 0;
                intervalCallQualityReport = "";
                streamDataCounters = null;
                streamStatistics = null;
                callStartTimeNTP = 0L;
                xRstatisticsSummary = null;
                xRvoipMetrics = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.encoder != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.encoder);
                }
                if (this.decoder != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.decoder);
                }
                if (this.endpoint != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(3, this.endpoint);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.discardedPackets);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.averageJitterMs);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.maxJitterMs);
                if (this.intervalCallQualityReport != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(7, this.intervalCallQualityReport);
                }
                if (this.streamDataCounters != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(8, this.streamDataCounters);
                }
                if (this.streamStatistics != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(9, this.streamStatistics);
                }
                size += CodedOutputByteBufferNano
                        .computeInt64Size(10, this.callStartTimeNTP);
                if (this.xRstatisticsSummary != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(11, this.xRstatisticsSummary);
                }
                if (this.xRvoipMetrics != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(12, this.xRvoipMetrics);
                }
                return size;
            }

            @Override
            public AudioStatistics mergeFrom(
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
                            if (this.encoder == null) {
                                this.encoder = new com.rendator.sdk.pb.nano.Conversation.AudioCodec();
                            }
                            input.readMessage(this.encoder);
                            break;
                        }
                        case 18: {
                            if (this.decoder == null) {
                                this.decoder = new com.rendator.sdk.pb.nano.Conversation.AudioCodec();
                            }
                            input.readMessage(this.decoder);
                            break;
                        }
                        case 26: {
                            if (this.endpoint == null) {
                                this.endpoint = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.IPEndpoint();
                            }
                            input.readMessage(this.endpoint);
                            break;
                        }
                        case 32: {
                            this.discardedPackets = input.readInt32();
                            break;
                        }
                        case 40: {
                            this.averageJitterMs = input.readInt32();
                            break;
                        }
                        case 48: {
                            this.maxJitterMs = input.readInt32();
                            break;
                        }
                        case 58: {
                            this.intervalCallQualityReport = input.readString();
                            break;
                        }
                        case 66: {
                            if (this.streamDataCounters == null) {
                                this.streamDataCounters = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamDataCounters();
                            }
                            input.readMessage(this.streamDataCounters);
                            break;
                        }
                        case 74: {
                            if (this.streamStatistics == null) {
                                this.streamStatistics = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamStatistics();
                            }
                            input.readMessage(this.streamStatistics);
                            break;
                        }
                        case 80: {
                            this.callStartTimeNTP = input.readInt64();
                            break;
                        }
                        case 90: {
                            if (this.xRstatisticsSummary == null) {
                                this.xRstatisticsSummary = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRStatisticsSummary();
                            }
                            input.readMessage(this.xRstatisticsSummary);
                            break;
                        }
                        case 98: {
                            if (this.xRvoipMetrics == null) {
                                this.xRvoipMetrics = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRVoipMetrics();
                            }
                            input.readMessage(this.xRvoipMetrics);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.encoder != null) {
                    output.writeMessage(1, this.encoder);
                }
                if (this.decoder != null) {
                    output.writeMessage(2, this.decoder);
                }
                if (this.endpoint != null) {
                    output.writeMessage(3, this.endpoint);
                }
                output.writeInt32(4, this.discardedPackets);
                output.writeInt32(5, this.averageJitterMs);
                output.writeInt32(6, this.maxJitterMs);
                if (this.intervalCallQualityReport != null) {
                    output.writeString(7, this.intervalCallQualityReport);
                }
                if (this.streamDataCounters != null) {
                    output.writeMessage(8, this.streamDataCounters);
                }
                if (this.streamStatistics != null) {
                    output.writeMessage(9, this.streamStatistics);
                }
                output.writeInt64(10, this.callStartTimeNTP);
                if (this.xRstatisticsSummary != null) {
                    output.writeMessage(11, this.xRstatisticsSummary);
                }
                if (this.xRvoipMetrics != null) {
                    output.writeMessage(12, this.xRvoipMetrics);
                }
                super.writeTo(output);
            }

            public static AudioStatistics parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AudioStatistics(), data);
            }

            public static AudioStatistics parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AudioStatistics().mergeFrom(input);
            }
        }

        public static final class IPEndpoint extends
                MessageNano {

            private static volatile IPEndpoint[] _emptyArray;
            public static IPEndpoint[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new IPEndpoint[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String ipAddress;
            public int port;

            public IPEndpoint() {
                clear();
            }

            public IPEndpoint clear() {
                ipAddress = "";
                port = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.ipAddress != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.ipAddress);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.port);
                return size;
            }

            @Override
            public IPEndpoint mergeFrom(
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
                            this.ipAddress = input.readString();
                            break;
                        }
                        case 16: {
                            this.port = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.ipAddress != null) {
                    output.writeString(1, this.ipAddress);
                }
                output.writeInt32(2, this.port);
                super.writeTo(output);
            }

            public static IPEndpoint parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new IPEndpoint(), data);
            }

            public static IPEndpoint parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new IPEndpoint().mergeFrom(input);
            }
        }

        public static final class RemoteAudioStatistics extends
                MessageNano {

            private static volatile RemoteAudioStatistics[] _emptyArray;
            public static RemoteAudioStatistics[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RemoteAudioStatistics[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.IPEndpoint endpoint;
            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamStatistics streamStatistics;
            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRStatisticsSummary xRstatisticsSummary;
            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRVoipMetrics xRvoipMetrics;
            public int senderSSRC;
            public int sourceSSRC;

            public RemoteAudioStatistics() {
                clear();
            }

            public RemoteAudioStatistics clear() {
                endpoint = null;
                streamStatistics = null;
                xRstatisticsSummary = null;
                xRvoipMetrics = null;
                senderSSRC = 0;
                sourceSSRC = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.endpoint != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.endpoint);
                }
                if (this.streamStatistics != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.streamStatistics);
                }
                if (this.xRstatisticsSummary != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(3, this.xRstatisticsSummary);
                }
                if (this.xRvoipMetrics != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(4, this.xRvoipMetrics);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.senderSSRC);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.sourceSSRC);
                return size;
            }

            @Override
            public RemoteAudioStatistics mergeFrom(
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
                            if (this.endpoint == null) {
                                this.endpoint = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.IPEndpoint();
                            }
                            input.readMessage(this.endpoint);
                            break;
                        }
                        case 18: {
                            if (this.streamStatistics == null) {
                                this.streamStatistics = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamStatistics();
                            }
                            input.readMessage(this.streamStatistics);
                            break;
                        }
                        case 26: {
                            if (this.xRstatisticsSummary == null) {
                                this.xRstatisticsSummary = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRStatisticsSummary();
                            }
                            input.readMessage(this.xRstatisticsSummary);
                            break;
                        }
                        case 34: {
                            if (this.xRvoipMetrics == null) {
                                this.xRvoipMetrics = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.XRVoipMetrics();
                            }
                            input.readMessage(this.xRvoipMetrics);
                            break;
                        }
                        case 40: {
                            this.senderSSRC = input.readInt32();
                            break;
                        }
                        case 48: {
                            this.sourceSSRC = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.endpoint != null) {
                    output.writeMessage(1, this.endpoint);
                }
                if (this.streamStatistics != null) {
                    output.writeMessage(2, this.streamStatistics);
                }
                if (this.xRstatisticsSummary != null) {
                    output.writeMessage(3, this.xRstatisticsSummary);
                }
                if (this.xRvoipMetrics != null) {
                    output.writeMessage(4, this.xRvoipMetrics);
                }
                output.writeInt32(5, this.senderSSRC);
                output.writeInt32(6, this.sourceSSRC);
                super.writeTo(output);
            }

            public static RemoteAudioStatistics parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RemoteAudioStatistics(), data);
            }

            public static RemoteAudioStatistics parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RemoteAudioStatistics().mergeFrom(input);
            }
        }

        public static final class RemoteVideoStatistics extends
                MessageNano {

            private static volatile RemoteVideoStatistics[] _emptyArray;
            public static RemoteVideoStatistics[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RemoteVideoStatistics[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.IPEndpoint endpoint;
            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamStatistics streamStatistics;

            public RemoteVideoStatistics() {
                clear();
            }

            public RemoteVideoStatistics clear() {
                endpoint = null;
                streamStatistics = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.endpoint != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.endpoint);
                }
                if (this.streamStatistics != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.streamStatistics);
                }
                return size;
            }

            @Override
            public RemoteVideoStatistics mergeFrom(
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
                            if (this.endpoint == null) {
                                this.endpoint = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.IPEndpoint();
                            }
                            input.readMessage(this.endpoint);
                            break;
                        }
                        case 18: {
                            if (this.streamStatistics == null) {
                                this.streamStatistics = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamStatistics();
                            }
                            input.readMessage(this.streamStatistics);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.endpoint != null) {
                    output.writeMessage(1, this.endpoint);
                }
                if (this.streamStatistics != null) {
                    output.writeMessage(2, this.streamStatistics);
                }
                super.writeTo(output);
            }

            public static RemoteVideoStatistics parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RemoteVideoStatistics(), data);
            }

            public static RemoteVideoStatistics parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RemoteVideoStatistics().mergeFrom(input);
            }
        }

        public static final class StreamDataCounters extends
                MessageNano {

            private static volatile StreamDataCounters[] _emptyArray;
            public static StreamDataCounters[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new StreamDataCounters[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int bytesReceived;
            public int bytesSent;
            public int packetsReceived;
            public int packetsSent;

            public StreamDataCounters() {
                clear();
            }

            public StreamDataCounters clear() {
                bytesReceived = 0;
                bytesSent = 0;
                packetsReceived = 0;
                packetsSent = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.bytesReceived);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.bytesSent);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.packetsReceived);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.packetsSent);
                return size;
            }

            @Override
            public StreamDataCounters mergeFrom(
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
                            this.bytesReceived = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.bytesSent = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.packetsReceived = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.packetsSent = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.bytesReceived);
                output.writeInt32(2, this.bytesSent);
                output.writeInt32(3, this.packetsReceived);
                output.writeInt32(4, this.packetsSent);
                super.writeTo(output);
            }

            public static StreamDataCounters parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new StreamDataCounters(), data);
            }

            public static StreamDataCounters parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new StreamDataCounters().mergeFrom(input);
            }
        }

        public static final class StreamStatistics extends
                MessageNano {

            private static volatile StreamStatistics[] _emptyArray;
            public static StreamStatistics[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new StreamStatistics[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int cumulativeLost;
            public int extendedMax;
            public int fractionLost;
            public int jitterSamples;
            public int rttMs;

            public StreamStatistics() {
                clear();
            }

            public StreamStatistics clear() {
                cumulativeLost = 0;
                extendedMax = 0;
                fractionLost = 0;
                jitterSamples = 0;
                rttMs = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.cumulativeLost);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.extendedMax);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.fractionLost);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.jitterSamples);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.rttMs);
                return size;
            }

            @Override
            public StreamStatistics mergeFrom(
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
                            this.cumulativeLost = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.extendedMax = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.fractionLost = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.jitterSamples = input.readInt32();
                            break;
                        }
                        case 40: {
                            this.rttMs = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.cumulativeLost);
                output.writeInt32(2, this.extendedMax);
                output.writeInt32(3, this.fractionLost);
                output.writeInt32(4, this.jitterSamples);
                output.writeInt32(5, this.rttMs);
                super.writeTo(output);
            }

            public static StreamStatistics parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new StreamStatistics(), data);
            }

            public static StreamStatistics parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new StreamStatistics().mergeFrom(input);
            }
        }

        public static final class VideoStatistics extends
                MessageNano {

            private static volatile VideoStatistics[] _emptyArray;
            public static VideoStatistics[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new VideoStatistics[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Conversation.VideoCodec encoder;
            public com.rendator.sdk.pb.nano.Conversation.VideoCodec decoder;
            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.IPEndpoint endpoint;
            public int discardedPackets;
            public int fecBitrateSent;
            public int nackBitrateSent;
            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamDataCounters streamDataCounters;
            public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamStatistics streamStatistics;
            public int totalBitrateSent;
            public int videoBitrateSent;
            public int currentTargetBitrate;

            public VideoStatistics() {
                clear();
            }

            public VideoStatistics clear() {
                encoder = null;
                decoder = null;
                endpoint = null;
                discardedPackets = 0;
                fecBitrateSent = 0;
                nackBitrateSent = 0;
                streamDataCounters = null;
                streamStatistics = null;
                totalBitrateSent = 0;
                videoBitrateSent = 0;
                currentTargetBitrate = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.encoder != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.encoder);
                }
                if (this.decoder != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.decoder);
                }
                if (this.endpoint != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(3, this.endpoint);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.discardedPackets);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.fecBitrateSent);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.nackBitrateSent);
                if (this.streamDataCounters != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(7, this.streamDataCounters);
                }
                if (this.streamStatistics != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(8, this.streamStatistics);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(9, this.totalBitrateSent);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(10, this.videoBitrateSent);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(11, this.currentTargetBitrate);
                return size;
            }

            @Override
            public VideoStatistics mergeFrom(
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
                            if (this.encoder == null) {
                                this.encoder = new com.rendator.sdk.pb.nano.Conversation.VideoCodec();
                            }
                            input.readMessage(this.encoder);
                            break;
                        }
                        case 18: {
                            if (this.decoder == null) {
                                this.decoder = new com.rendator.sdk.pb.nano.Conversation.VideoCodec();
                            }
                            input.readMessage(this.decoder);
                            break;
                        }
                        case 26: {
                            if (this.endpoint == null) {
                                this.endpoint = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.IPEndpoint();
                            }
                            input.readMessage(this.endpoint);
                            break;
                        }
                        case 32: {
                            this.discardedPackets = input.readInt32();
                            break;
                        }
                        case 40: {
                            this.fecBitrateSent = input.readInt32();
                            break;
                        }
                        case 48: {
                            this.nackBitrateSent = input.readInt32();
                            break;
                        }
                        case 58: {
                            if (this.streamDataCounters == null) {
                                this.streamDataCounters = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamDataCounters();
                            }
                            input.readMessage(this.streamDataCounters);
                            break;
                        }
                        case 66: {
                            if (this.streamStatistics == null) {
                                this.streamStatistics = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.StreamStatistics();
                            }
                            input.readMessage(this.streamStatistics);
                            break;
                        }
                        case 72: {
                            this.totalBitrateSent = input.readInt32();
                            break;
                        }
                        case 80: {
                            this.videoBitrateSent = input.readInt32();
                            break;
                        }
                        case 88: {
                            this.currentTargetBitrate = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.encoder != null) {
                    output.writeMessage(1, this.encoder);
                }
                if (this.decoder != null) {
                    output.writeMessage(2, this.decoder);
                }
                if (this.endpoint != null) {
                    output.writeMessage(3, this.endpoint);
                }
                output.writeInt32(4, this.discardedPackets);
                output.writeInt32(5, this.fecBitrateSent);
                output.writeInt32(6, this.nackBitrateSent);
                if (this.streamDataCounters != null) {
                    output.writeMessage(7, this.streamDataCounters);
                }
                if (this.streamStatistics != null) {
                    output.writeMessage(8, this.streamStatistics);
                }
                output.writeInt32(9, this.totalBitrateSent);
                output.writeInt32(10, this.videoBitrateSent);
                output.writeInt32(11, this.currentTargetBitrate);
                super.writeTo(output);
            }

            public static VideoStatistics parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new VideoStatistics(), data);
            }

            public static VideoStatistics parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new VideoStatistics().mergeFrom(input);
            }
        }

        public static final class XRStatisticsSummary extends
                MessageNano {

            private static volatile XRStatisticsSummary[] _emptyArray;
            public static XRStatisticsSummary[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new XRStatisticsSummary[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int beginSeq;
            public int dupPackets;
            public int endSeq;
            public int lostPackets;
            public int devJitter;
            public int devTtlOrHl;
            public int maxJitter;
            public int maxTtlOrHl;
            public int meanJitter;
            public int meanTtlOrHl;
            public int minJitter;
            public int minTtlOrHl;

            public XRStatisticsSummary() {
                clear();
            }

            public XRStatisticsSummary clear() {
                beginSeq = 0;
                dupPackets = 0;
                endSeq = 0;
                lostPackets = 0;
                devJitter = 0;
                devTtlOrHl = 0;
                maxJitter = 0;
                maxTtlOrHl = 0;
                meanJitter = 0;
                meanTtlOrHl = 0;
                minJitter = 0;
                minTtlOrHl = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.beginSeq);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.dupPackets);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.endSeq);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.lostPackets);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.devJitter);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.devTtlOrHl);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, this.maxJitter);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, this.maxTtlOrHl);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(9, this.meanJitter);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(10, this.meanTtlOrHl);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(11, this.minJitter);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(12, this.minTtlOrHl);
                return size;
            }

            @Override
            public XRStatisticsSummary mergeFrom(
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
                            this.beginSeq = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.dupPackets = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.endSeq = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.lostPackets = input.readInt32();
                            break;
                        }
                        case 40: {
                            this.devJitter = input.readInt32();
                            break;
                        }
                        case 48: {
                            this.devTtlOrHl = input.readInt32();
                            break;
                        }
                        case 56: {
                            this.maxJitter = input.readInt32();
                            break;
                        }
                        case 64: {
                            this.maxTtlOrHl = input.readInt32();
                            break;
                        }
                        case 72: {
                            this.meanJitter = input.readInt32();
                            break;
                        }
                        case 80: {
                            this.meanTtlOrHl = input.readInt32();
                            break;
                        }
                        case 88: {
                            this.minJitter = input.readInt32();
                            break;
                        }
                        case 96: {
                            this.minTtlOrHl = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.beginSeq);
                output.writeInt32(2, this.dupPackets);
                output.writeInt32(3, this.endSeq);
                output.writeInt32(4, this.lostPackets);
                output.writeInt32(5, this.devJitter);
                output.writeInt32(6, this.devTtlOrHl);
                output.writeInt32(7, this.maxJitter);
                output.writeInt32(8, this.maxTtlOrHl);
                output.writeInt32(9, this.meanJitter);
                output.writeInt32(10, this.meanTtlOrHl);
                output.writeInt32(11, this.minJitter);
                output.writeInt32(12, this.minTtlOrHl);
                super.writeTo(output);
            }

            public static XRStatisticsSummary parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new XRStatisticsSummary(), data);
            }

            public static XRStatisticsSummary parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new XRStatisticsSummary().mergeFrom(input);
            }
        }

        public static final class XRVoipMetrics extends
                MessageNano {

            private static volatile XRVoipMetrics[] _emptyArray;
            public static XRVoipMetrics[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new XRVoipMetrics[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int lossRate;
            public int discardRate;
            public int burstDensity;
            public int gapDensity;
            public int burstDuration;
            public int gapDuration;
            public int roundTripDelay;
            public int endSystemDelay;
            public int signalLevel;
            public int noiseLevel;
            public int rERL;
            public int gmin;
            public int rfactor;
            public int extRfactor;
            public int mOSLQ;
            public int mOSCQ;
            public int rXconfig;
            public int jBnominal;
            public int jBmax;
            public int jBabsMax;

            public XRVoipMetrics() {
                clear();
            }

            public XRVoipMetrics clear() {
                lossRate = 0;
                discardRate = 0;
                burstDensity = 0;
                gapDensity = 0;
                burstDuration = 0;
                gapDuration = 0;
                roundTripDelay = 0;
                endSystemDelay = 0;
                signalLevel = 0;
                noiseLevel = 0;
                rERL = 0;
                gmin = 0;
                rfactor = 0;
                extRfactor = 0;
                mOSLQ = 0;
                mOSCQ = 0;
                rXconfig = 0;
                jBnominal = 0;
                jBmax = 0;
                jBabsMax = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.lossRate);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.discardRate);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.burstDensity);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.gapDensity);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.burstDuration);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.gapDuration);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, this.roundTripDelay);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, this.endSystemDelay);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(9, this.signalLevel);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(10, this.noiseLevel);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(11, this.rERL);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(12, this.gmin);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(13, this.rfactor);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(14, this.extRfactor);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(15, this.mOSLQ);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(16, this.mOSCQ);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(17, this.rXconfig);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(18, this.jBnominal);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(19, this.jBmax);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(20, this.jBabsMax);
                return size;
            }

            @Override
            public XRVoipMetrics mergeFrom(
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
                            this.lossRate = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.discardRate = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.burstDensity = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.gapDensity = input.readInt32();
                            break;
                        }
                        case 40: {
                            this.burstDuration = input.readInt32();
                            break;
                        }
                        case 48: {
                            this.gapDuration = input.readInt32();
                            break;
                        }
                        case 56: {
                            this.roundTripDelay = input.readInt32();
                            break;
                        }
                        case 64: {
                            this.endSystemDelay = input.readInt32();
                            break;
                        }
                        case 72: {
                            this.signalLevel = input.readInt32();
                            break;
                        }
                        case 80: {
                            this.noiseLevel = input.readInt32();
                            break;
                        }
                        case 88: {
                            this.rERL = input.readInt32();
                            break;
                        }
                        case 96: {
                            this.gmin = input.readInt32();
                            break;
                        }
                        case 104: {
                            this.rfactor = input.readInt32();
                            break;
                        }
                        case 112: {
                            this.extRfactor = input.readInt32();
                            break;
                        }
                        case 120: {
                            this.mOSLQ = input.readInt32();
                            break;
                        }
                        case 128: {
                            this.mOSCQ = input.readInt32();
                            break;
                        }
                        case 136: {
                            this.rXconfig = input.readInt32();
                            break;
                        }
                        case 144: {
                            this.jBnominal = input.readInt32();
                            break;
                        }
                        case 152: {
                            this.jBmax = input.readInt32();
                            break;
                        }
                        case 160: {
                            this.jBabsMax = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.lossRate);
                output.writeInt32(2, this.discardRate);
                output.writeInt32(3, this.burstDensity);
                output.writeInt32(4, this.gapDensity);
                output.writeInt32(5, this.burstDuration);
                output.writeInt32(6, this.gapDuration);
                output.writeInt32(7, this.roundTripDelay);
                output.writeInt32(8, this.endSystemDelay);
                output.writeInt32(9, this.signalLevel);
                output.writeInt32(10, this.noiseLevel);
                output.writeInt32(11, this.rERL);
                output.writeInt32(12, this.gmin);
                output.writeInt32(13, this.rfactor);
                output.writeInt32(14, this.extRfactor);
                output.writeInt32(15, this.mOSLQ);
                output.writeInt32(16, this.mOSCQ);
                output.writeInt32(17, this.rXconfig);
                output.writeInt32(18, this.jBnominal);
                output.writeInt32(19, this.jBmax);
                output.writeInt32(20, this.jBabsMax);
                super.writeTo(output);
            }

            public static XRVoipMetrics parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new XRVoipMetrics(), data);
            }

            public static XRVoipMetrics parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new XRVoipMetrics().mergeFrom(input);
            }
        }

        private static volatile ConversationStatistics[] _emptyArray;
        public static ConversationStatistics[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConversationStatistics[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics[] audioChannels;
        public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics[] videoChannels;
        public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics[] remoteAudioChannels;
        public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics[] remoteVideoChannels;

        public ConversationStatistics() {
            clear();
        }

        public ConversationStatistics clear() {
            audioChannels = com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics.emptyArray();
            videoChannels = com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics.emptyArray();
            remoteAudioChannels = com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics.emptyArray();
            remoteVideoChannels = com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.audioChannels != null && this.audioChannels.length > 0) {
                for (int i = 0; i < this.audioChannels.length; i++) {
                    com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics element = this.audioChannels[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                    }
                }
            }
            if (this.videoChannels != null && this.videoChannels.length > 0) {
                for (int i = 0; i < this.videoChannels.length; i++) {
                    com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics element = this.videoChannels[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                    }
                }
            }
            if (this.remoteAudioChannels != null && this.remoteAudioChannels.length > 0) {
                for (int i = 0; i < this.remoteAudioChannels.length; i++) {
                    com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics element = this.remoteAudioChannels[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(3, element);
                    }
                }
            }
            if (this.remoteVideoChannels != null && this.remoteVideoChannels.length > 0) {
                for (int i = 0; i < this.remoteVideoChannels.length; i++) {
                    com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics element = this.remoteVideoChannels[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public ConversationStatistics mergeFrom(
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
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        int i = this.audioChannels == null ? 0 : this.audioChannels.length;
                        com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics[] newArray =
                            new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.audioChannels, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics();
                        input.readMessage(newArray[i]);
                        this.audioChannels = newArray;
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.videoChannels == null ? 0 : this.videoChannels.length;
                        com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics[] newArray =
                            new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.videoChannels, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics();
                        input.readMessage(newArray[i]);
                        this.videoChannels = newArray;
                        break;
                    }
                    case 26: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = this.remoteAudioChannels == null ? 0 : this.remoteAudioChannels.length;
                        com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics[] newArray =
                            new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.remoteAudioChannels, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics();
                        input.readMessage(newArray[i]);
                        this.remoteAudioChannels = newArray;
                        break;
                    }
                    case 34: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        int i = this.remoteVideoChannels == null ? 0 : this.remoteVideoChannels.length;
                        com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics[] newArray =
                            new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.remoteVideoChannels, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics();
                        input.readMessage(newArray[i]);
                        this.remoteVideoChannels = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.audioChannels != null && this.audioChannels.length > 0) {
                for (int i = 0; i < this.audioChannels.length; i++) {
                    com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.AudioStatistics element = this.audioChannels[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.videoChannels != null && this.videoChannels.length > 0) {
                for (int i = 0; i < this.videoChannels.length; i++) {
                    com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.VideoStatistics element = this.videoChannels[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (this.remoteAudioChannels != null && this.remoteAudioChannels.length > 0) {
                for (int i = 0; i < this.remoteAudioChannels.length; i++) {
                    com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteAudioStatistics element = this.remoteAudioChannels[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (this.remoteVideoChannels != null && this.remoteVideoChannels.length > 0) {
                for (int i = 0; i < this.remoteVideoChannels.length; i++) {
                    com.rendator.sdk.pb.nano.Conversation.ConversationStatistics.RemoteVideoStatistics element = this.remoteVideoChannels[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static ConversationStatistics parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConversationStatistics(), data);
        }

        public static ConversationStatistics parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ConversationStatistics().mergeFrom(input);
        }
    }

    public static final class JitterBufferStatistics extends
            MessageNano {

        public static final class AudioJitterBufferStatistics extends
                MessageNano {

            private static volatile AudioJitterBufferStatistics[] _emptyArray;
            public static AudioJitterBufferStatistics[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AudioJitterBufferStatistics[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int currentEffectivePacketLossRate;
            public int currentDiscardRate;
            public int currentSynthesizedAudioPreemptiveInsertRate;
            public int currentSynthesizedAudioInsertRate;
            public int addedSamples;
            public int currentAccelerateRate;
            public int clockDriftPPM;
            public int currentBufferSizeMs;
            public int preferredBufferSizeMs;
            public int meanWaitingTimeMs;
            public int medianWaitingTimeMs;
            public int minWaitingTimeMs;
            public int maxWaitingTimeMs;
            public boolean jitterBurstsFound;

            public AudioJitterBufferStatistics() {
                clear();
            }

            public AudioJitterBufferStatistics clear() {
                currentEffectivePacketLossRate = 0;
                currentDiscardRate = 0;
                currentSynthesizedAudioPreemptiveInsertRate = 0;
                currentSynthesizedAudioInsertRate = 0;
                addedSamples = 0;
                currentAccelerateRate = 0;
                clockDriftPPM = 0;
                currentBufferSizeMs = 0;
                preferredBufferSizeMs = 0;
                meanWaitingTimeMs = 0;
                medianWaitingTimeMs = 0;
                minWaitingTimeMs = 0;
                maxWaitingTimeMs = 0;
                jitterBurstsFound = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.currentEffectivePacketLossRate);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.currentDiscardRate);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.currentSynthesizedAudioPreemptiveInsertRate);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.currentSynthesizedAudioInsertRate);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(5, this.addedSamples);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(6, this.currentAccelerateRate);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(7, this.clockDriftPPM);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, this.currentBufferSizeMs);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(9, this.preferredBufferSizeMs);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(10, this.meanWaitingTimeMs);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(11, this.medianWaitingTimeMs);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(12, this.minWaitingTimeMs);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(13, this.maxWaitingTimeMs);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(14, this.jitterBurstsFound);
                return size;
            }

            @Override
            public AudioJitterBufferStatistics mergeFrom(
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
                            this.currentEffectivePacketLossRate = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.currentDiscardRate = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.currentSynthesizedAudioPreemptiveInsertRate = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.currentSynthesizedAudioInsertRate = input.readInt32();
                            break;
                        }
                        case 40: {
                            this.addedSamples = input.readInt32();
                            break;
                        }
                        case 48: {
                            this.currentAccelerateRate = input.readInt32();
                            break;
                        }
                        case 56: {
                            this.clockDriftPPM = input.readInt32();
                            break;
                        }
                        case 64: {
                            this.currentBufferSizeMs = input.readInt32();
                            break;
                        }
                        case 72: {
                            this.preferredBufferSizeMs = input.readInt32();
                            break;
                        }
                        case 80: {
                            this.meanWaitingTimeMs = input.readInt32();
                            break;
                        }
                        case 88: {
                            this.medianWaitingTimeMs = input.readInt32();
                            break;
                        }
                        case 96: {
                            this.minWaitingTimeMs = input.readInt32();
                            break;
                        }
                        case 104: {
                            this.maxWaitingTimeMs = input.readInt32();
                            break;
                        }
                        case 112: {
                            this.jitterBurstsFound = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.currentEffectivePacketLossRate);
                output.writeInt32(2, this.currentDiscardRate);
                output.writeInt32(3, this.currentSynthesizedAudioPreemptiveInsertRate);
                output.writeInt32(4, this.currentSynthesizedAudioInsertRate);
                output.writeInt32(5, this.addedSamples);
                output.writeInt32(6, this.currentAccelerateRate);
                output.writeInt32(7, this.clockDriftPPM);
                output.writeInt32(8, this.currentBufferSizeMs);
                output.writeInt32(9, this.preferredBufferSizeMs);
                output.writeInt32(10, this.meanWaitingTimeMs);
                output.writeInt32(11, this.medianWaitingTimeMs);
                output.writeInt32(12, this.minWaitingTimeMs);
                output.writeInt32(13, this.maxWaitingTimeMs);
                output.writeBool(14, this.jitterBurstsFound);
                super.writeTo(output);
            }

            public static AudioJitterBufferStatistics parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AudioJitterBufferStatistics(), data);
            }

            public static AudioJitterBufferStatistics parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AudioJitterBufferStatistics().mergeFrom(input);
            }
        }

        public static final class VideoJitterBufferStatistics extends
                MessageNano {

            private static volatile VideoJitterBufferStatistics[] _emptyArray;
            public static VideoJitterBufferStatistics[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new VideoJitterBufferStatistics[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int numDecodedDeltaFrames;
            public int currentDiscardRate;
            public int numDecodedKeyFrames;
            public int currentBufferSizeMs;

            public VideoJitterBufferStatistics() {
                clear();
            }

            public VideoJitterBufferStatistics clear() {
                numDecodedDeltaFrames = 0;
                currentDiscardRate = 0;
                numDecodedKeyFrames = 0;
                currentBufferSizeMs = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.numDecodedDeltaFrames);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.currentDiscardRate);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.numDecodedKeyFrames);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.currentBufferSizeMs);
                return size;
            }

            @Override
            public VideoJitterBufferStatistics mergeFrom(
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
                            this.numDecodedDeltaFrames = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.currentDiscardRate = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.numDecodedKeyFrames = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.currentBufferSizeMs = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.numDecodedDeltaFrames);
                output.writeInt32(2, this.currentDiscardRate);
                output.writeInt32(3, this.numDecodedKeyFrames);
                output.writeInt32(4, this.currentBufferSizeMs);
                super.writeTo(output);
            }

            public static VideoJitterBufferStatistics parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new VideoJitterBufferStatistics(), data);
            }

            public static VideoJitterBufferStatistics parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new VideoJitterBufferStatistics().mergeFrom(input);
            }
        }

        private static volatile JitterBufferStatistics[] _emptyArray;
        public static JitterBufferStatistics[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new JitterBufferStatistics[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics[] audioChannels;
        public com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics[] videoChannels;

        public JitterBufferStatistics() {
            clear();
        }

        public JitterBufferStatistics clear() {
            audioChannels = com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics.emptyArray();
            videoChannels = com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.audioChannels != null && this.audioChannels.length > 0) {
                for (int i = 0; i < this.audioChannels.length; i++) {
                    com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics element = this.audioChannels[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(1, element);
                    }
                }
            }
            if (this.videoChannels != null && this.videoChannels.length > 0) {
                for (int i = 0; i < this.videoChannels.length; i++) {
                    com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics element = this.videoChannels[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public JitterBufferStatistics mergeFrom(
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
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        int i = this.audioChannels == null ? 0 : this.audioChannels.length;
                        com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics[] newArray =
                            new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.audioChannels, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics();
                        input.readMessage(newArray[i]);
                        this.audioChannels = newArray;
                        break;
                    }
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.videoChannels == null ? 0 : this.videoChannels.length;
                        com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics[] newArray =
                            new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.videoChannels, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics();
                        input.readMessage(newArray[i]);
                        this.videoChannels = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.audioChannels != null && this.audioChannels.length > 0) {
                for (int i = 0; i < this.audioChannels.length; i++) {
                    com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.AudioJitterBufferStatistics element = this.audioChannels[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.videoChannels != null && this.videoChannels.length > 0) {
                for (int i = 0; i < this.videoChannels.length; i++) {
                    com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics.VideoJitterBufferStatistics element = this.videoChannels[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static JitterBufferStatistics parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new JitterBufferStatistics(), data);
        }

        public static JitterBufferStatistics parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new JitterBufferStatistics().mergeFrom(input);
        }
    }

    public static final class MediaEncryptionOptions extends
            MessageNano {

        private static volatile MediaEncryptionOptions[] _emptyArray;
        public static MediaEncryptionOptions[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MediaEncryptionOptions[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int mediaEncryptionMode;
        public boolean secureMediaRequired;

        public MediaEncryptionOptions() {
            clear();
        }

        public MediaEncryptionOptions clear() {
            mediaEncryptionMode = 0;
            secureMediaRequired = false;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.mediaEncryptionMode);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(2, this.secureMediaRequired);
            return size;
        }

        @Override
        public MediaEncryptionOptions mergeFrom(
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
                        this.mediaEncryptionMode = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.secureMediaRequired = input.readBool();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.mediaEncryptionMode);
            output.writeBool(2, this.secureMediaRequired);
            super.writeTo(output);
        }

        public static MediaEncryptionOptions parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MediaEncryptionOptions(), data);
        }

        public static MediaEncryptionOptions parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new MediaEncryptionOptions().mergeFrom(input);
        }
    }

    public static final class MediaInfo extends
            MessageNano {

        private static volatile MediaInfo[] _emptyArray;
        public static MediaInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MediaInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int mediaStreamId;
        public int conferenceMixContribution;
        public int mediaType;
        public int mediaDirection;
        public com.rendator.sdk.pb.nano.Conversation.AudioCodec audioCodec;
        public com.rendator.sdk.pb.nano.Conversation.VideoCodec videoCodec;
        public com.rendator.sdk.pb.nano.Conversation.MediaEncryptionOptions mediaEncryptionOptions;

        public MediaInfo() {
            clear();
        }

        public MediaInfo clear() {
            mediaStreamId = 0;
            conferenceMixContribution = 0;
            mediaType = 0;
            mediaDirection = 0;
            audioCodec = null;
            videoCodec = null;
            mediaEncryptionOptions = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.mediaStreamId);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.conferenceMixContribution);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.mediaType);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.mediaDirection);
            if (this.audioCodec != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.audioCodec);
            }
            if (this.videoCodec != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.videoCodec);
            }
            if (this.mediaEncryptionOptions != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.mediaEncryptionOptions);
            }
            return size;
        }

        @Override
        public MediaInfo mergeFrom(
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
                        this.mediaStreamId = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.conferenceMixContribution = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.mediaType = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.mediaDirection = input.readInt32();
                        break;
                    }
                    case 42: {
                        if (this.audioCodec == null) {
                            this.audioCodec = new com.rendator.sdk.pb.nano.Conversation.AudioCodec();
                        }
                        input.readMessage(this.audioCodec);
                        break;
                    }
                    case 50: {
                        if (this.videoCodec == null) {
                            this.videoCodec = new com.rendator.sdk.pb.nano.Conversation.VideoCodec();
                        }
                        input.readMessage(this.videoCodec);
                        break;
                    }
                    case 58: {
                        if (this.mediaEncryptionOptions == null) {
                            this.mediaEncryptionOptions = new com.rendator.sdk.pb.nano.Conversation.MediaEncryptionOptions();
                        }
                        input.readMessage(this.mediaEncryptionOptions);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.mediaStreamId);
            output.writeInt32(2, this.conferenceMixContribution);
            output.writeInt32(3, this.mediaType);
            output.writeInt32(4, this.mediaDirection);
            if (this.audioCodec != null) {
                output.writeMessage(5, this.audioCodec);
            }
            if (this.videoCodec != null) {
                output.writeMessage(6, this.videoCodec);
            }
            if (this.mediaEncryptionOptions != null) {
                output.writeMessage(7, this.mediaEncryptionOptions);
            }
            super.writeTo(output);
        }

        public static MediaInfo parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MediaInfo(), data);
        }

        public static MediaInfo parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new MediaInfo().mergeFrom(input);
        }
    }

    public static final class SipConversationState extends
            MessageNano {

        private static volatile SipConversationState[] _emptyArray;
        public static SipConversationState[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SipConversationState[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int accountHandle;
        public int conversationType;
        public String localAddress;
        public String remoteAddress;
        public int sipConversationHandle;
        public int conversationState;
        public boolean localHold;
        public boolean remoteHold;
        public int endReason;
        public String localDisplayName;
        public String remoteDisplayName;
        public com.rendator.sdk.pb.nano.Conversation.MediaInfo[] localMediaInfo;
        public com.rendator.sdk.pb.nano.Conversation.MediaInfo[] remoteMediaInfo;
        public com.rendator.sdk.pb.nano.Conversation.ConversationStatistics statistics;
        public com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics jitterBufferStatistics;

        public SipConversationState() {
            clear();
        }

        public SipConversationState clear() {
            accountHandle = 0;
            conversationType = 0;
            localAddress = "";
            remoteAddress = "";
            sipConversationHandle = 0;
            conversationState = 0;
            localHold = false;
            remoteHold = false;
            endReason = 0;
            localDisplayName = "";
            remoteDisplayName = "";
            localMediaInfo = com.rendator.sdk.pb.nano.Conversation.MediaInfo.emptyArray();
            remoteMediaInfo = com.rendator.sdk.pb.nano.Conversation.MediaInfo.emptyArray();
            statistics = null;
            jitterBufferStatistics = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.accountHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.conversationType);
            if (this.localAddress != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.localAddress);
            }
            if (this.remoteAddress != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.remoteAddress);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, this.sipConversationHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, this.conversationState);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(7, this.localHold);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(8, this.remoteHold);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(9, this.endReason);
            if (this.localDisplayName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(10, this.localDisplayName);
            }
            if (this.remoteDisplayName != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(11, this.remoteDisplayName);
            }
            if (this.localMediaInfo != null && this.localMediaInfo.length > 0) {
                for (int i = 0; i < this.localMediaInfo.length; i++) {
                    com.rendator.sdk.pb.nano.Conversation.MediaInfo element = this.localMediaInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(12, element);
                    }
                }
            }
            if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
                for (int i = 0; i < this.remoteMediaInfo.length; i++) {
                    com.rendator.sdk.pb.nano.Conversation.MediaInfo element = this.remoteMediaInfo[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(13, element);
                    }
                }
            }
            if (this.statistics != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(14, this.statistics);
            }
            if (this.jitterBufferStatistics != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(15, this.jitterBufferStatistics);
            }
            return size;
        }

        @Override
        public SipConversationState mergeFrom(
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
                        this.accountHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.conversationType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.localAddress = input.readString();
                        break;
                    }
                    case 34: {
                        this.remoteAddress = input.readString();
                        break;
                    }
                    case 40: {
                        this.sipConversationHandle = input.readInt32();
                        break;
                    }
                    case 48: {
                        this.conversationState = input.readInt32();
                        break;
                    }
                    case 56: {
                        this.localHold = input.readBool();
                        break;
                    }
                    case 64: {
                        this.remoteHold = input.readBool();
                        break;
                    }
                    case 72: {
                        this.endReason = input.readInt32();
                        break;
                    }
                    case 82: {
                        this.localDisplayName = input.readString();
                        break;
                    }
                    case 90: {
                        this.remoteDisplayName = input.readString();
                        break;
                    }
                    case 98: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 98);
                        int i = this.localMediaInfo == null ? 0 : this.localMediaInfo.length;
                        com.rendator.sdk.pb.nano.Conversation.MediaInfo[] newArray =
                            new com.rendator.sdk.pb.nano.Conversation.MediaInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.localMediaInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                        input.readMessage(newArray[i]);
                        this.localMediaInfo = newArray;
                        break;
                    }
                    case 106: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 106);
                        int i = this.remoteMediaInfo == null ? 0 : this.remoteMediaInfo.length;
                        com.rendator.sdk.pb.nano.Conversation.MediaInfo[] newArray =
                            new com.rendator.sdk.pb.nano.Conversation.MediaInfo[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.remoteMediaInfo, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                        input.readMessage(newArray[i]);
                        this.remoteMediaInfo = newArray;
                        break;
                    }
                    case 114: {
                        if (this.statistics == null) {
                            this.statistics = new com.rendator.sdk.pb.nano.Conversation.ConversationStatistics();
                        }
                        input.readMessage(this.statistics);
                        break;
                    }
                    case 122: {
                        if (this.jitterBufferStatistics == null) {
                            this.jitterBufferStatistics = new com.rendator.sdk.pb.nano.Conversation.JitterBufferStatistics();
                        }
                        input.readMessage(this.jitterBufferStatistics);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeInt32(1, this.accountHandle);
            output.writeInt32(2, this.conversationType);
            if (this.localAddress != null) {
                output.writeString(3, this.localAddress);
            }
            if (this.remoteAddress != null) {
                output.writeString(4, this.remoteAddress);
            }
            output.writeInt32(5, this.sipConversationHandle);
            output.writeInt32(6, this.conversationState);
            output.writeBool(7, this.localHold);
            output.writeBool(8, this.remoteHold);
            output.writeInt32(9, this.endReason);
            if (this.localDisplayName != null) {
                output.writeString(10, this.localDisplayName);
            }
            if (this.remoteDisplayName != null) {
                output.writeString(11, this.remoteDisplayName);
            }
            if (this.localMediaInfo != null && this.localMediaInfo.length > 0) {
                for (int i = 0; i < this.localMediaInfo.length; i++) {
                    com.rendator.sdk.pb.nano.Conversation.MediaInfo element = this.localMediaInfo[i];
                    if (element != null) {
                        output.writeMessage(12, element);
                    }
                }
            }
            if (this.remoteMediaInfo != null && this.remoteMediaInfo.length > 0) {
                for (int i = 0; i < this.remoteMediaInfo.length; i++) {
                    com.rendator.sdk.pb.nano.Conversation.MediaInfo element = this.remoteMediaInfo[i];
                    if (element != null) {
                        output.writeMessage(13, element);
                    }
                }
            }
            if (this.statistics != null) {
                output.writeMessage(14, this.statistics);
            }
            if (this.jitterBufferStatistics != null) {
                output.writeMessage(15, this.jitterBufferStatistics);
            }
            super.writeTo(output);
        }

        public static SipConversationState parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SipConversationState(), data);
        }

        public static SipConversationState parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SipConversationState().mergeFrom(input);
        }
    }

    public static final class VideoCodec extends
            MessageNano {

        private static volatile VideoCodec[] _emptyArray;
        public static VideoCodec[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new VideoCodec[0];
                    }
                }
            }
            return _emptyArray;
        }

        public boolean hadwareAccelerated;
        public int height;
        public int maxBitrate;
        public int maxFramerate;
        public int minBitrate;
        public String plname;
        public int pltype;
        public int startBitrate;
        public int width;

        public VideoCodec() {
            clear();
        }

        public VideoCodec clear() {
            hadwareAccelerated = false;
            height = 0;
            maxBitrate = 0;
            maxFramerate = 0;
            minBitrate = 0;
            plname = "";
            pltype = 0;
            startBitrate = 0;
            width = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeBoolSize(1, this.hadwareAccelerated);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.height);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.maxBitrate);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.maxFramerate);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, this.minBitrate);
            if (this.plname != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.plname);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(7, this.pltype);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(8, this.startBitrate);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(9, this.width);
            return size;
        }

        @Override
        public VideoCodec mergeFrom(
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
                        this.hadwareAccelerated = input.readBool();
                        break;
                    }
                    case 16: {
                        this.height = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.maxBitrate = input.readInt32();
                        break;
                    }
                    case 32: {
                        this.maxFramerate = input.readInt32();
                        break;
                    }
                    case 40: {
                        this.minBitrate = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.plname = input.readString();
                        break;
                    }
                    case 56: {
                        this.pltype = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.startBitrate = input.readInt32();
                        break;
                    }
                    case 72: {
                        this.width = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            output.writeBool(1, this.hadwareAccelerated);
            output.writeInt32(2, this.height);
            output.writeInt32(3, this.maxBitrate);
            output.writeInt32(4, this.maxFramerate);
            output.writeInt32(5, this.minBitrate);
            if (this.plname != null) {
                output.writeString(6, this.plname);
            }
            output.writeInt32(7, this.pltype);
            output.writeInt32(8, this.startBitrate);
            output.writeInt32(9, this.width);
            super.writeTo(output);
        }

        public static VideoCodec parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoCodec(), data);
        }

        public static VideoCodec parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new VideoCodec().mergeFrom(input);
        }
    }

    /**
     * The requests of the conversation module. Every call names its conversation by the handle that
     * create returned (Message.Result.handle).
     */
    public static final class ConversationApi extends
            MessageNano {

        public static final class Create extends
                MessageNano {

            private static volatile Create[] _emptyArray;
            public static Create[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Create[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;

            public Create() {
                clear();
            }

            public Create clear() {
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                return size;
            }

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
                        case 8: {
                            this.accountHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                super.writeTo(output);
            }

            public static Create parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Create(), data);
            }

            public static Create parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Create().mergeFrom(input);
            }
        }

        public static final class SetDefaultSettings extends
                MessageNano {

            private static volatile SetDefaultSettings[] _emptyArray;
            public static SetDefaultSettings[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetDefaultSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;
            public com.rendator.sdk.pb.nano.Conversation.ConversationSettings settings;
            /**
             * One of the NatTraversalNetworkType values; 0 applies to every network.
             */
            public int networkType;

            public SetDefaultSettings() {
                clear();
            }

            public SetDefaultSettings clear() {
                accountHandle = 0;
                settings = null;
                networkType = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                if (this.settings != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.settings);
                }
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.networkType);
                return size;
            }

            @Override
            public SetDefaultSettings mergeFrom(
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
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.settings == null) {
                                this.settings = new com.rendator.sdk.pb.nano.Conversation.ConversationSettings();
                            }
                            input.readMessage(this.settings);
                            break;
                        }
                        case 24: {
                            this.networkType = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                if (this.settings != null) {
                    output.writeMessage(2, this.settings);
                }
                output.writeInt32(3, this.networkType);
                super.writeTo(output);
            }

            public static SetDefaultSettings parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetDefaultSettings(), data);
            }

            public static SetDefaultSettings parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetDefaultSettings().mergeFrom(input);
            }
        }

        public static final class SetCallTransferSettings extends
                MessageNano {

            private static volatile SetCallTransferSettings[] _emptyArray;
            public static SetCallTransferSettings[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetCallTransferSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;
            public boolean autoAnswerTransferRequest;

            public SetCallTransferSettings() {
                clear();
            }

            public SetCallTransferSettings clear() {
                conversationHandle = 0;
                autoAnswerTransferRequest = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, this.autoAnswerTransferRequest);
                return size;
            }

            @Override
            public SetCallTransferSettings mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.autoAnswerTransferRequest = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                output.writeBool(2, this.autoAnswerTransferRequest);
                super.writeTo(output);
            }

            public static SetCallTransferSettings parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetCallTransferSettings(), data);
            }

            public static SetCallTransferSettings parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetCallTransferSettings().mergeFrom(input);
            }
        }

        public static final class AddParticipant extends
                MessageNano {

            private static volatile AddParticipant[] _emptyArray;
            public static AddParticipant[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AddParticipant[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;
            public String targetAddress;
            public String displayName;

            public AddParticipant() {
                clear();
            }

            public AddParticipant clear() {
                conversationHandle = 0;
                targetAddress = "";
                displayName = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                if (this.targetAddress != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.targetAddress);
                }
                if (this.displayName != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.displayName);
                }
                return size;
            }

            @Override
            public AddParticipant mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.targetAddress = input.readString();
                            break;
                        }
                        case 26: {
                            this.displayName = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                if (this.targetAddress != null) {
                    output.writeString(2, this.targetAddress);
                }
                if (this.displayName != null) {
                    output.writeString(3, this.displayName);
                }
                super.writeTo(output);
            }

            public static AddParticipant parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AddParticipant(), data);
            }

            public static AddParticipant parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AddParticipant().mergeFrom(input);
            }
        }

        public static final class ConfigureMedia extends
                MessageNano {

            private static volatile ConfigureMedia[] _emptyArray;
            public static ConfigureMedia[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConfigureMedia[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;
            public com.rendator.sdk.pb.nano.Conversation.MediaInfo mediaDescriptor;

            public ConfigureMedia() {
                clear();
            }

            public ConfigureMedia clear() {
                conversationHandle = 0;
                mediaDescriptor = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                if (this.mediaDescriptor != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.mediaDescriptor);
                }
                return size;
            }

            @Override
            public ConfigureMedia mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (this.mediaDescriptor == null) {
                                this.mediaDescriptor = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                            }
                            input.readMessage(this.mediaDescriptor);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                if (this.mediaDescriptor != null) {
                    output.writeMessage(2, this.mediaDescriptor);
                }
                super.writeTo(output);
            }

            public static ConfigureMedia parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConfigureMedia(), data);
            }

            public static ConfigureMedia parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConfigureMedia().mergeFrom(input);
            }
        }

        public static final class SetMediaEnabled extends
                MessageNano {

            private static volatile SetMediaEnabled[] _emptyArray;
            public static SetMediaEnabled[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetMediaEnabled[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;
            public int mediaType;
            public boolean enabled;

            public SetMediaEnabled() {
                clear();
            }

            public SetMediaEnabled clear() {
                conversationHandle = 0;
                mediaType = 0;
                enabled = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.mediaType);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.enabled);
                return size;
            }

            @Override
            public SetMediaEnabled mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.mediaType = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                output.writeInt32(2, this.mediaType);
                output.writeBool(3, this.enabled);
                super.writeTo(output);
            }

            public static SetMediaEnabled parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetMediaEnabled(), data);
            }

            public static SetMediaEnabled parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetMediaEnabled().mergeFrom(input);
            }
        }

        public static final class SetAnonymousMode extends
                MessageNano {

            private static volatile SetAnonymousMode[] _emptyArray;
            public static SetAnonymousMode[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetAnonymousMode[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;
            public int anonymousMode;

            public SetAnonymousMode() {
                clear();
            }

            public SetAnonymousMode clear() {
                conversationHandle = 0;
                anonymousMode = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.anonymousMode);
                return size;
            }

            @Override
            public SetAnonymousMode mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.anonymousMode = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                output.writeInt32(2, this.anonymousMode);
                super.writeTo(output);
            }

            public static SetAnonymousMode parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetAnonymousMode(), data);
            }

            public static SetAnonymousMode parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetAnonymousMode().mergeFrom(input);
            }
        }

        public static final class SetBestEffortMediaEncryption extends
                MessageNano {

            private static volatile SetBestEffortMediaEncryption[] _emptyArray;
            public static SetBestEffortMediaEncryption[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetBestEffortMediaEncryption[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;
            public boolean enabled;

            public SetBestEffortMediaEncryption() {
                clear();
            }

            public SetBestEffortMediaEncryption clear() {
                conversationHandle = 0;
                enabled = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, this.enabled);
                return size;
            }

            @Override
            public SetBestEffortMediaEncryption mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.enabled = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                output.writeBool(2, this.enabled);
                super.writeTo(output);
            }

            public static SetBestEffortMediaEncryption parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetBestEffortMediaEncryption(), data);
            }

            public static SetBestEffortMediaEncryption parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetBestEffortMediaEncryption().mergeFrom(input);
            }
        }

        public static final class SetCustomHeaders extends
                MessageNano {

            private static volatile SetCustomHeaders[] _emptyArray;
            public static SetCustomHeaders[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetCustomHeaders[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;
            public com.rendator.sdk.pb.nano.Conversation.SipHeader[] headers;

            public SetCustomHeaders() {
                clear();
            }

            public SetCustomHeaders clear() {
                conversationHandle = 0;
                headers = com.rendator.sdk.pb.nano.Conversation.SipHeader.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                if (this.headers != null && this.headers.length > 0) {
                    for (int i = 0; i < this.headers.length; i++) {
                        com.rendator.sdk.pb.nano.Conversation.SipHeader element = this.headers[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public SetCustomHeaders mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 18);
                            int i = this.headers == null ? 0 : this.headers.length;
                            com.rendator.sdk.pb.nano.Conversation.SipHeader[] newArray =
                                new com.rendator.sdk.pb.nano.Conversation.SipHeader[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.headers, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Conversation.SipHeader();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Conversation.SipHeader();
                            input.readMessage(newArray[i]);
                            this.headers = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                if (this.headers != null && this.headers.length > 0) {
                    for (int i = 0; i < this.headers.length; i++) {
                        com.rendator.sdk.pb.nano.Conversation.SipHeader element = this.headers[i];
                        if (element != null) {
                            output.writeMessage(2, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            public static SetCustomHeaders parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetCustomHeaders(), data);
            }

            public static SetCustomHeaders parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetCustomHeaders().mergeFrom(input);
            }
        }

        public static final class Start extends
                MessageNano {

            private static volatile Start[] _emptyArray;
            public static Start[] emptyArray() {
                // Lazily initializes the empty array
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

            public int conversationHandle;

            public Start() {
                clear();
            }

            public Start clear() {
                conversationHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                return size;
            }

            @Override
            public Start mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                super.writeTo(output);
            }

            public static Start parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Start(), data);
            }

            public static Start parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Start().mergeFrom(input);
            }
        }

        public static final class End extends
                MessageNano {

            private static volatile End[] _emptyArray;
            public static End[] emptyArray() {
                // Lazily initializes the empty array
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

            public int conversationHandle;

            public End() {
                clear();
            }

            public End clear() {
                conversationHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                return size;
            }

            @Override
            public End mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                super.writeTo(output);
            }

            public static End parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new End(), data);
            }

            public static End parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new End().mergeFrom(input);
            }
        }

        public static final class Hold extends
                MessageNano {

            private static volatile Hold[] _emptyArray;
            public static Hold[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Hold[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;

            public Hold() {
                clear();
            }

            public Hold clear() {
                conversationHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                return size;
            }

            @Override
            public Hold mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                super.writeTo(output);
            }

            public static Hold parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Hold(), data);
            }

            public static Hold parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Hold().mergeFrom(input);
            }
        }

        public static final class Unhold extends
                MessageNano {

            private static volatile Unhold[] _emptyArray;
            public static Unhold[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Unhold[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;

            public Unhold() {
                clear();
            }

            public Unhold clear() {
                conversationHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                return size;
            }

            @Override
            public Unhold mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                super.writeTo(output);
            }

            public static Unhold parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Unhold(), data);
            }

            public static Unhold parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Unhold().mergeFrom(input);
            }
        }

        public static final class SendRingingResponse extends
                MessageNano {

            private static volatile SendRingingResponse[] _emptyArray;
            public static SendRingingResponse[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SendRingingResponse[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;

            public SendRingingResponse() {
                clear();
            }

            public SendRingingResponse clear() {
                conversationHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                return size;
            }

            @Override
            public SendRingingResponse mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                super.writeTo(output);
            }

            public static SendRingingResponse parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SendRingingResponse(), data);
            }

            public static SendRingingResponse parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SendRingingResponse().mergeFrom(input);
            }
        }

        public static final class Accept extends
                MessageNano {

            private static volatile Accept[] _emptyArray;
            public static Accept[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Accept[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;

            public Accept() {
                clear();
            }

            public Accept clear() {
                conversationHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                return size;
            }

            @Override
            public Accept mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                super.writeTo(output);
            }

            public static Accept parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Accept(), data);
            }

            public static Accept parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Accept().mergeFrom(input);
            }
        }

        public static final class Reject extends
                MessageNano {

            private static volatile Reject[] _emptyArray;
            public static Reject[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Reject[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;
            public int rejectReason;

            public Reject() {
                clear();
            }

            public Reject clear() {
                conversationHandle = 0;
                rejectReason = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.rejectReason);
                return size;
            }

            @Override
            public Reject mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.rejectReason = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                output.writeInt32(2, this.rejectReason);
                super.writeTo(output);
            }

            public static Reject parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Reject(), data);
            }

            public static Reject parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Reject().mergeFrom(input);
            }
        }

        public static final class Redirect extends
                MessageNano {

            private static volatile Redirect[] _emptyArray;
            public static Redirect[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Redirect[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;
            public String targetAddress;
            public String reason;

            public Redirect() {
                clear();
            }

            public Redirect clear() {
                conversationHandle = 0;
                targetAddress = "";
                reason = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                if (this.targetAddress != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.targetAddress);
                }
                if (this.reason != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.reason);
                }
                return size;
            }

            @Override
            public Redirect mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.targetAddress = input.readString();
                            break;
                        }
                        case 26: {
                            this.reason = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                if (this.targetAddress != null) {
                    output.writeString(2, this.targetAddress);
                }
                if (this.reason != null) {
                    output.writeString(3, this.reason);
                }
                super.writeTo(output);
            }

            public static Redirect parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Redirect(), data);
            }

            public static Redirect parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Redirect().mergeFrom(input);
            }
        }

        public static final class SendMediaChangeRequest extends
                MessageNano {

            private static volatile SendMediaChangeRequest[] _emptyArray;
            public static SendMediaChangeRequest[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SendMediaChangeRequest[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;

            public SendMediaChangeRequest() {
                clear();
            }

            public SendMediaChangeRequest clear() {
                conversationHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                return size;
            }

            @Override
            public SendMediaChangeRequest mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                super.writeTo(output);
            }

            public static SendMediaChangeRequest parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SendMediaChangeRequest(), data);
            }

            public static SendMediaChangeRequest parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SendMediaChangeRequest().mergeFrom(input);
            }
        }

        public static final class AcceptMediaChangeRequest extends
                MessageNano {

            private static volatile AcceptMediaChangeRequest[] _emptyArray;
            public static AcceptMediaChangeRequest[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AcceptMediaChangeRequest[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;

            public AcceptMediaChangeRequest() {
                clear();
            }

            public AcceptMediaChangeRequest clear() {
                conversationHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                return size;
            }

            @Override
            public AcceptMediaChangeRequest mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                super.writeTo(output);
            }

            public static AcceptMediaChangeRequest parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AcceptMediaChangeRequest(), data);
            }

            public static AcceptMediaChangeRequest parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AcceptMediaChangeRequest().mergeFrom(input);
            }
        }

        public static final class RejectMediaChangeRequest extends
                MessageNano {

            private static volatile RejectMediaChangeRequest[] _emptyArray;
            public static RejectMediaChangeRequest[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RejectMediaChangeRequest[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;

            public RejectMediaChangeRequest() {
                clear();
            }

            public RejectMediaChangeRequest clear() {
                conversationHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                return size;
            }

            @Override
            public RejectMediaChangeRequest mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                super.writeTo(output);
            }

            public static RejectMediaChangeRequest parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RejectMediaChangeRequest(), data);
            }

            public static RejectMediaChangeRequest parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RejectMediaChangeRequest().mergeFrom(input);
            }
        }

        public static final class TransferBlind extends
                MessageNano {

            private static volatile TransferBlind[] _emptyArray;
            public static TransferBlind[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TransferBlind[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;
            public String targetAddress;

            public TransferBlind() {
                clear();
            }

            public TransferBlind clear() {
                conversationHandle = 0;
                targetAddress = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                if (this.targetAddress != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.targetAddress);
                }
                return size;
            }

            @Override
            public TransferBlind mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.targetAddress = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                if (this.targetAddress != null) {
                    output.writeString(2, this.targetAddress);
                }
                super.writeTo(output);
            }

            public static TransferBlind parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TransferBlind(), data);
            }

            public static TransferBlind parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TransferBlind().mergeFrom(input);
            }
        }

        public static final class TransferAttended extends
                MessageNano {

            private static volatile TransferAttended[] _emptyArray;
            public static TransferAttended[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new TransferAttended[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;
            public int transferTargetConversation;

            public TransferAttended() {
                clear();
            }

            public TransferAttended clear() {
                conversationHandle = 0;
                transferTargetConversation = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.transferTargetConversation);
                return size;
            }

            @Override
            public TransferAttended mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.transferTargetConversation = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                output.writeInt32(2, this.transferTargetConversation);
                super.writeTo(output);
            }

            public static TransferAttended parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new TransferAttended(), data);
            }

            public static TransferAttended parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new TransferAttended().mergeFrom(input);
            }
        }

        public static final class AcceptIncomingTransferRequest extends
                MessageNano {

            private static volatile AcceptIncomingTransferRequest[] _emptyArray;
            public static AcceptIncomingTransferRequest[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AcceptIncomingTransferRequest[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;

            public AcceptIncomingTransferRequest() {
                clear();
            }

            public AcceptIncomingTransferRequest clear() {
                conversationHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                return size;
            }

            @Override
            public AcceptIncomingTransferRequest mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                super.writeTo(output);
            }

            public static AcceptIncomingTransferRequest parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AcceptIncomingTransferRequest(), data);
            }

            public static AcceptIncomingTransferRequest parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AcceptIncomingTransferRequest().mergeFrom(input);
            }
        }

        public static final class RejectIncomingTransferRequest extends
                MessageNano {

            private static volatile RejectIncomingTransferRequest[] _emptyArray;
            public static RejectIncomingTransferRequest[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RejectIncomingTransferRequest[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;

            public RejectIncomingTransferRequest() {
                clear();
            }

            public RejectIncomingTransferRequest clear() {
                conversationHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                return size;
            }

            @Override
            public RejectIncomingTransferRequest mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                super.writeTo(output);
            }

            public static RejectIncomingTransferRequest parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RejectIncomingTransferRequest(), data);
            }

            public static RejectIncomingTransferRequest parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RejectIncomingTransferRequest().mergeFrom(input);
            }
        }

        public static final class StartDtmfTone extends
                MessageNano {

            private static volatile StartDtmfTone[] _emptyArray;
            public static StartDtmfTone[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new StartDtmfTone[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;
            public int toneId;
            public boolean playLocally;

            public StartDtmfTone() {
                clear();
            }

            public StartDtmfTone clear() {
                conversationHandle = 0;
                toneId = 0;
                playLocally = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.toneId);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.playLocally);
                return size;
            }

            @Override
            public StartDtmfTone mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.toneId = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.playLocally = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                output.writeInt32(2, this.toneId);
                output.writeBool(3, this.playLocally);
                super.writeTo(output);
            }

            public static StartDtmfTone parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new StartDtmfTone(), data);
            }

            public static StartDtmfTone parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new StartDtmfTone().mergeFrom(input);
            }
        }

        public static final class StopDtmfTone extends
                MessageNano {

            private static volatile StopDtmfTone[] _emptyArray;
            public static StopDtmfTone[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new StopDtmfTone[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;

            public StopDtmfTone() {
                clear();
            }

            public StopDtmfTone clear() {
                conversationHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                return size;
            }

            @Override
            public StopDtmfTone mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                super.writeTo(output);
            }

            public static StopDtmfTone parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new StopDtmfTone(), data);
            }

            public static StopDtmfTone parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new StopDtmfTone().mergeFrom(input);
            }
        }

        public static final class PlaySound extends
                MessageNano {

            private static volatile PlaySound[] _emptyArray;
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

            public int conversationHandle;
            public String resourceUri;
            public boolean repeat;

            public PlaySound() {
                clear();
            }

            public PlaySound clear() {
                conversationHandle = 0;
                resourceUri = "";
                repeat = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                if (this.resourceUri != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.resourceUri);
                }
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.repeat);
                return size;
            }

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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                        case 18: {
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

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                if (this.resourceUri != null) {
                    output.writeString(2, this.resourceUri);
                }
                output.writeBool(3, this.repeat);
                super.writeTo(output);
            }

            public static PlaySound parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PlaySound(), data);
            }

            public static PlaySound parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new PlaySound().mergeFrom(input);
            }
        }

        public static final class StopPlaySound extends
                MessageNano {

            private static volatile StopPlaySound[] _emptyArray;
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

            public int conversationHandle;

            public StopPlaySound() {
                clear();
            }

            public StopPlaySound clear() {
                conversationHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                return size;
            }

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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                super.writeTo(output);
            }

            public static StopPlaySound parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new StopPlaySound(), data);
            }

            public static StopPlaySound parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new StopPlaySound().mergeFrom(input);
            }
        }

        public static final class AdornMessage extends
                MessageNano {

            private static volatile AdornMessage[] _emptyArray;
            public static AdornMessage[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AdornMessage[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;
            public int adornmentMessageId;
            public com.rendator.sdk.pb.nano.Conversation.SipHeader[] customHeaders;

            public AdornMessage() {
                clear();
            }

            public AdornMessage clear() {
                conversationHandle = 0;
                adornmentMessageId = 0;
                customHeaders = com.rendator.sdk.pb.nano.Conversation.SipHeader.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.adornmentMessageId);
                if (this.customHeaders != null && this.customHeaders.length > 0) {
                    for (int i = 0; i < this.customHeaders.length; i++) {
                        com.rendator.sdk.pb.nano.Conversation.SipHeader element = this.customHeaders[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(3, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public AdornMessage mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.adornmentMessageId = input.readInt32();
                            break;
                        }
                        case 26: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 26);
                            int i = this.customHeaders == null ? 0 : this.customHeaders.length;
                            com.rendator.sdk.pb.nano.Conversation.SipHeader[] newArray =
                                new com.rendator.sdk.pb.nano.Conversation.SipHeader[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.customHeaders, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Conversation.SipHeader();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Conversation.SipHeader();
                            input.readMessage(newArray[i]);
                            this.customHeaders = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                output.writeInt32(2, this.adornmentMessageId);
                if (this.customHeaders != null && this.customHeaders.length > 0) {
                    for (int i = 0; i < this.customHeaders.length; i++) {
                        com.rendator.sdk.pb.nano.Conversation.SipHeader element = this.customHeaders[i];
                        if (element != null) {
                            output.writeMessage(3, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            public static AdornMessage parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AdornMessage(), data);
            }

            public static AdornMessage parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AdornMessage().mergeFrom(input);
            }
        }

        public static final class RefreshConversationStatistics extends
                MessageNano {

            private static volatile RefreshConversationStatistics[] _emptyArray;
            public static RefreshConversationStatistics[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RefreshConversationStatistics[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;
            public boolean includeNetworkStatistics;
            public boolean includeJitterStatistics;
            public boolean includeRemoteStatistics;

            public RefreshConversationStatistics() {
                clear();
            }

            public RefreshConversationStatistics clear() {
                conversationHandle = 0;
                includeNetworkStatistics = false;
                includeJitterStatistics = false;
                includeRemoteStatistics = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(2, this.includeNetworkStatistics);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.includeJitterStatistics);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(4, this.includeRemoteStatistics);
                return size;
            }

            @Override
            public RefreshConversationStatistics mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.includeNetworkStatistics = input.readBool();
                            break;
                        }
                        case 24: {
                            this.includeJitterStatistics = input.readBool();
                            break;
                        }
                        case 32: {
                            this.includeRemoteStatistics = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                output.writeBool(2, this.includeNetworkStatistics);
                output.writeBool(3, this.includeJitterStatistics);
                output.writeBool(4, this.includeRemoteStatistics);
                super.writeTo(output);
            }

            public static RefreshConversationStatistics parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RefreshConversationStatistics(), data);
            }

            public static RefreshConversationStatistics parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new RefreshConversationStatistics().mergeFrom(input);
            }
        }

        public static final class GetConversationState extends
                MessageNano {

            private static volatile GetConversationState[] _emptyArray;
            public static GetConversationState[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetConversationState[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int conversationHandle;

            public GetConversationState() {
                clear();
            }

            public GetConversationState clear() {
                conversationHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.conversationHandle);
                return size;
            }

            @Override
            public GetConversationState mergeFrom(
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
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.conversationHandle);
                super.writeTo(output);
            }

            public static GetConversationState parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetConversationState(), data);
            }

            public static GetConversationState parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GetConversationState().mergeFrom(input);
            }
        }

        /**
         * Sets the DTMF mode used at one place (ordinal) in the account's list of modes.
         */
        public static final class SetDtmfMode extends
                MessageNano {

            private static volatile SetDtmfMode[] _emptyArray;
            public static SetDtmfMode[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetDtmfMode[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;
            public int ordinal;
            public int dtmfMode;

            public SetDtmfMode() {
                clear();
            }

            public SetDtmfMode clear() {
                accountHandle = 0;
                ordinal = 0;
                dtmfMode = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.ordinal);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.dtmfMode);
                return size;
            }

            @Override
            public SetDtmfMode mergeFrom(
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
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.ordinal = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.dtmfMode = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                output.writeInt32(2, this.ordinal);
                output.writeInt32(3, this.dtmfMode);
                super.writeTo(output);
            }

            public static SetDtmfMode parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetDtmfMode(), data);
            }

            public static SetDtmfMode parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetDtmfMode().mergeFrom(input);
            }
        }

        /**
         * Clears the account's DTMF modes back to the engine's default.
         */
        public static final class ResetDtmfMode extends
                MessageNano {

            private static volatile ResetDtmfMode[] _emptyArray;
            public static ResetDtmfMode[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ResetDtmfMode[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;

            public ResetDtmfMode() {
                clear();
            }

            public ResetDtmfMode clear() {
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                return size;
            }

            @Override
            public ResetDtmfMode mergeFrom(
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
                            this.accountHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                super.writeTo(output);
            }

            public static ResetDtmfMode parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ResetDtmfMode(), data);
            }

            public static ResetDtmfMode parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ResetDtmfMode().mergeFrom(input);
            }
        }

        /**
         * Asks the engine to read the conversation settings out of a provisioning document; the answer
         * is ConversationResult.getDecodeProvisioningSettings.
         */
        public static final class DecodeProvisioningResponse extends
                MessageNano {

            private static volatile DecodeProvisioningResponse[] _emptyArray;
            public static DecodeProvisioningResponse[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new DecodeProvisioningResponse[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String provisioningResponse;

            public DecodeProvisioningResponse() {
                clear();
            }

            public DecodeProvisioningResponse clear() {
                provisioningResponse = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.provisioningResponse != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.provisioningResponse);
                }
                return size;
            }

            @Override
            public DecodeProvisioningResponse mergeFrom(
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
                            this.provisioningResponse = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.provisioningResponse != null) {
                    output.writeString(1, this.provisioningResponse);
                }
                super.writeTo(output);
            }

            public static DecodeProvisioningResponse parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new DecodeProvisioningResponse(), data);
            }

            public static DecodeProvisioningResponse parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new DecodeProvisioningResponse().mergeFrom(input);
            }
        }

        public static final class GetCallCount extends
                MessageNano {

            private static volatile GetCallCount[] _emptyArray;
            public static GetCallCount[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetCallCount[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public GetCallCount() {
                clear();
            }

            public GetCallCount clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size;
            }

            @Override
            public GetCallCount mergeFrom(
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

            public static GetCallCount parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetCallCount(), data);
            }

            public static GetCallCount parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GetCallCount().mergeFrom(input);
            }
        }

        private static volatile ConversationApi[] _emptyArray;
        public static ConversationApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConversationApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.Create create;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.SetDefaultSettings setDefaultSettings;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.SetCallTransferSettings setCallTransferSettings;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.AddParticipant addParticipant;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.ConfigureMedia configureMedia;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.SetMediaEnabled setMediaEnabled;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.SetAnonymousMode setAnonymousMode;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.SetBestEffortMediaEncryption setBestEffortMediaEncryption;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.SetCustomHeaders setCustomHeaders;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.Start start;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.End end;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.Hold hold;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.Unhold unhold;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.SendRingingResponse sendRingingResponse;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.Accept accept;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.Reject reject;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.Redirect redirect;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.SendMediaChangeRequest sendMediaChangeRequest;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.AcceptMediaChangeRequest acceptMediaChangeRequest;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.RejectMediaChangeRequest rejectMediaChangeRequest;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.TransferBlind transferBlind;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.TransferAttended transferAttended;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.AcceptIncomingTransferRequest acceptIncomingTransferRequest;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.RejectIncomingTransferRequest rejectIncomingTransferRequest;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.StartDtmfTone startDtmfTone;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.StopDtmfTone stopDtmfTone;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.PlaySound playSound;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.StopPlaySound stopPlaySound;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.AdornMessage adornMessage;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.RefreshConversationStatistics refreshConversationStatistics;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.GetConversationState getConversationState;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.GetCallCount getCallCount;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.SetDtmfMode setDtmfMode;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.ResetDtmfMode resetDtmfMode;
        public com.rendator.sdk.pb.nano.Conversation.ConversationApi.DecodeProvisioningResponse decodeProvisioningResponse;

        public ConversationApi() {
            clear();
        }

        public ConversationApi clear() {
            create = null;
            setDefaultSettings = null;
            setCallTransferSettings = null;
            addParticipant = null;
            configureMedia = null;
            setMediaEnabled = null;
            setAnonymousMode = null;
            setBestEffortMediaEncryption = null;
            setCustomHeaders = null;
            start = null;
            end = null;
            hold = null;
            unhold = null;
            sendRingingResponse = null;
            accept = null;
            reject = null;
            redirect = null;
            sendMediaChangeRequest = null;
            acceptMediaChangeRequest = null;
            rejectMediaChangeRequest = null;
            transferBlind = null;
            transferAttended = null;
            acceptIncomingTransferRequest = null;
            rejectIncomingTransferRequest = null;
            startDtmfTone = null;
            stopDtmfTone = null;
            playSound = null;
            stopPlaySound = null;
            adornMessage = null;
            refreshConversationStatistics = null;
            getConversationState = null;
            getCallCount = null;
            setDtmfMode = null;
            resetDtmfMode = null;
            decodeProvisioningResponse = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.create != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.create);
            }
            if (this.setDefaultSettings != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.setDefaultSettings);
            }
            if (this.setCallTransferSettings != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.setCallTransferSettings);
            }
            if (this.addParticipant != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.addParticipant);
            }
            if (this.configureMedia != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.configureMedia);
            }
            if (this.setMediaEnabled != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.setMediaEnabled);
            }
            if (this.setAnonymousMode != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.setAnonymousMode);
            }
            if (this.setBestEffortMediaEncryption != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.setBestEffortMediaEncryption);
            }
            if (this.setCustomHeaders != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(9, this.setCustomHeaders);
            }
            if (this.start != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(10, this.start);
            }
            if (this.end != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(11, this.end);
            }
            if (this.hold != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(12, this.hold);
            }
            if (this.unhold != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(13, this.unhold);
            }
            if (this.sendRingingResponse != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(14, this.sendRingingResponse);
            }
            if (this.accept != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(15, this.accept);
            }
            if (this.reject != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(16, this.reject);
            }
            if (this.redirect != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(17, this.redirect);
            }
            if (this.sendMediaChangeRequest != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(18, this.sendMediaChangeRequest);
            }
            if (this.acceptMediaChangeRequest != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(19, this.acceptMediaChangeRequest);
            }
            if (this.rejectMediaChangeRequest != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(20, this.rejectMediaChangeRequest);
            }
            if (this.transferBlind != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(21, this.transferBlind);
            }
            if (this.transferAttended != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(22, this.transferAttended);
            }
            if (this.acceptIncomingTransferRequest != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(23, this.acceptIncomingTransferRequest);
            }
            if (this.rejectIncomingTransferRequest != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(24, this.rejectIncomingTransferRequest);
            }
            if (this.startDtmfTone != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(25, this.startDtmfTone);
            }
            if (this.stopDtmfTone != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(26, this.stopDtmfTone);
            }
            if (this.playSound != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(27, this.playSound);
            }
            if (this.stopPlaySound != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(28, this.stopPlaySound);
            }
            if (this.adornMessage != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(29, this.adornMessage);
            }
            if (this.refreshConversationStatistics != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(30, this.refreshConversationStatistics);
            }
            if (this.getConversationState != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(31, this.getConversationState);
            }
            if (this.getCallCount != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(32, this.getCallCount);
            }
            if (this.setDtmfMode != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(33, this.setDtmfMode);
            }
            if (this.resetDtmfMode != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(34, this.resetDtmfMode);
            }
            if (this.decodeProvisioningResponse != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(35, this.decodeProvisioningResponse);
            }
            return size;
        }

        @Override
        public ConversationApi mergeFrom(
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
                        if (this.create == null) {
                            this.create = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.Create();
                        }
                        input.readMessage(this.create);
                        break;
                    }
                    case 18: {
                        if (this.setDefaultSettings == null) {
                            this.setDefaultSettings = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.SetDefaultSettings();
                        }
                        input.readMessage(this.setDefaultSettings);
                        break;
                    }
                    case 26: {
                        if (this.setCallTransferSettings == null) {
                            this.setCallTransferSettings = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.SetCallTransferSettings();
                        }
                        input.readMessage(this.setCallTransferSettings);
                        break;
                    }
                    case 34: {
                        if (this.addParticipant == null) {
                            this.addParticipant = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.AddParticipant();
                        }
                        input.readMessage(this.addParticipant);
                        break;
                    }
                    case 42: {
                        if (this.configureMedia == null) {
                            this.configureMedia = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.ConfigureMedia();
                        }
                        input.readMessage(this.configureMedia);
                        break;
                    }
                    case 50: {
                        if (this.setMediaEnabled == null) {
                            this.setMediaEnabled = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.SetMediaEnabled();
                        }
                        input.readMessage(this.setMediaEnabled);
                        break;
                    }
                    case 58: {
                        if (this.setAnonymousMode == null) {
                            this.setAnonymousMode = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.SetAnonymousMode();
                        }
                        input.readMessage(this.setAnonymousMode);
                        break;
                    }
                    case 66: {
                        if (this.setBestEffortMediaEncryption == null) {
                            this.setBestEffortMediaEncryption = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.SetBestEffortMediaEncryption();
                        }
                        input.readMessage(this.setBestEffortMediaEncryption);
                        break;
                    }
                    case 74: {
                        if (this.setCustomHeaders == null) {
                            this.setCustomHeaders = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.SetCustomHeaders();
                        }
                        input.readMessage(this.setCustomHeaders);
                        break;
                    }
                    case 82: {
                        if (this.start == null) {
                            this.start = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.Start();
                        }
                        input.readMessage(this.start);
                        break;
                    }
                    case 90: {
                        if (this.end == null) {
                            this.end = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.End();
                        }
                        input.readMessage(this.end);
                        break;
                    }
                    case 98: {
                        if (this.hold == null) {
                            this.hold = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.Hold();
                        }
                        input.readMessage(this.hold);
                        break;
                    }
                    case 106: {
                        if (this.unhold == null) {
                            this.unhold = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.Unhold();
                        }
                        input.readMessage(this.unhold);
                        break;
                    }
                    case 114: {
                        if (this.sendRingingResponse == null) {
                            this.sendRingingResponse = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.SendRingingResponse();
                        }
                        input.readMessage(this.sendRingingResponse);
                        break;
                    }
                    case 122: {
                        if (this.accept == null) {
                            this.accept = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.Accept();
                        }
                        input.readMessage(this.accept);
                        break;
                    }
                    case 130: {
                        if (this.reject == null) {
                            this.reject = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.Reject();
                        }
                        input.readMessage(this.reject);
                        break;
                    }
                    case 138: {
                        if (this.redirect == null) {
                            this.redirect = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.Redirect();
                        }
                        input.readMessage(this.redirect);
                        break;
                    }
                    case 146: {
                        if (this.sendMediaChangeRequest == null) {
                            this.sendMediaChangeRequest = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.SendMediaChangeRequest();
                        }
                        input.readMessage(this.sendMediaChangeRequest);
                        break;
                    }
                    case 154: {
                        if (this.acceptMediaChangeRequest == null) {
                            this.acceptMediaChangeRequest = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.AcceptMediaChangeRequest();
                        }
                        input.readMessage(this.acceptMediaChangeRequest);
                        break;
                    }
                    case 162: {
                        if (this.rejectMediaChangeRequest == null) {
                            this.rejectMediaChangeRequest = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.RejectMediaChangeRequest();
                        }
                        input.readMessage(this.rejectMediaChangeRequest);
                        break;
                    }
                    case 170: {
                        if (this.transferBlind == null) {
                            this.transferBlind = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.TransferBlind();
                        }
                        input.readMessage(this.transferBlind);
                        break;
                    }
                    case 178: {
                        if (this.transferAttended == null) {
                            this.transferAttended = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.TransferAttended();
                        }
                        input.readMessage(this.transferAttended);
                        break;
                    }
                    case 186: {
                        if (this.acceptIncomingTransferRequest == null) {
                            this.acceptIncomingTransferRequest = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.AcceptIncomingTransferRequest();
                        }
                        input.readMessage(this.acceptIncomingTransferRequest);
                        break;
                    }
                    case 194: {
                        if (this.rejectIncomingTransferRequest == null) {
                            this.rejectIncomingTransferRequest = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.RejectIncomingTransferRequest();
                        }
                        input.readMessage(this.rejectIncomingTransferRequest);
                        break;
                    }
                    case 202: {
                        if (this.startDtmfTone == null) {
                            this.startDtmfTone = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.StartDtmfTone();
                        }
                        input.readMessage(this.startDtmfTone);
                        break;
                    }
                    case 210: {
                        if (this.stopDtmfTone == null) {
                            this.stopDtmfTone = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.StopDtmfTone();
                        }
                        input.readMessage(this.stopDtmfTone);
                        break;
                    }
                    case 218: {
                        if (this.playSound == null) {
                            this.playSound = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.PlaySound();
                        }
                        input.readMessage(this.playSound);
                        break;
                    }
                    case 226: {
                        if (this.stopPlaySound == null) {
                            this.stopPlaySound = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.StopPlaySound();
                        }
                        input.readMessage(this.stopPlaySound);
                        break;
                    }
                    case 234: {
                        if (this.adornMessage == null) {
                            this.adornMessage = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.AdornMessage();
                        }
                        input.readMessage(this.adornMessage);
                        break;
                    }
                    case 242: {
                        if (this.refreshConversationStatistics == null) {
                            this.refreshConversationStatistics = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.RefreshConversationStatistics();
                        }
                        input.readMessage(this.refreshConversationStatistics);
                        break;
                    }
                    case 250: {
                        if (this.getConversationState == null) {
                            this.getConversationState = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.GetConversationState();
                        }
                        input.readMessage(this.getConversationState);
                        break;
                    }
                    case 258: {
                        if (this.getCallCount == null) {
                            this.getCallCount = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.GetCallCount();
                        }
                        input.readMessage(this.getCallCount);
                        break;
                    }
                    case 266: {
                        if (this.setDtmfMode == null) {
                            this.setDtmfMode = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.SetDtmfMode();
                        }
                        input.readMessage(this.setDtmfMode);
                        break;
                    }
                    case 274: {
                        if (this.resetDtmfMode == null) {
                            this.resetDtmfMode = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.ResetDtmfMode();
                        }
                        input.readMessage(this.resetDtmfMode);
                        break;
                    }
                    case 282: {
                        if (this.decodeProvisioningResponse == null) {
                            this.decodeProvisioningResponse = new com.rendator.sdk.pb.nano.Conversation.ConversationApi.DecodeProvisioningResponse();
                        }
                        input.readMessage(this.decodeProvisioningResponse);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.create != null) {
                output.writeMessage(1, this.create);
            }
            if (this.setDefaultSettings != null) {
                output.writeMessage(2, this.setDefaultSettings);
            }
            if (this.setCallTransferSettings != null) {
                output.writeMessage(3, this.setCallTransferSettings);
            }
            if (this.addParticipant != null) {
                output.writeMessage(4, this.addParticipant);
            }
            if (this.configureMedia != null) {
                output.writeMessage(5, this.configureMedia);
            }
            if (this.setMediaEnabled != null) {
                output.writeMessage(6, this.setMediaEnabled);
            }
            if (this.setAnonymousMode != null) {
                output.writeMessage(7, this.setAnonymousMode);
            }
            if (this.setBestEffortMediaEncryption != null) {
                output.writeMessage(8, this.setBestEffortMediaEncryption);
            }
            if (this.setCustomHeaders != null) {
                output.writeMessage(9, this.setCustomHeaders);
            }
            if (this.start != null) {
                output.writeMessage(10, this.start);
            }
            if (this.end != null) {
                output.writeMessage(11, this.end);
            }
            if (this.hold != null) {
                output.writeMessage(12, this.hold);
            }
            if (this.unhold != null) {
                output.writeMessage(13, this.unhold);
            }
            if (this.sendRingingResponse != null) {
                output.writeMessage(14, this.sendRingingResponse);
            }
            if (this.accept != null) {
                output.writeMessage(15, this.accept);
            }
            if (this.reject != null) {
                output.writeMessage(16, this.reject);
            }
            if (this.redirect != null) {
                output.writeMessage(17, this.redirect);
            }
            if (this.sendMediaChangeRequest != null) {
                output.writeMessage(18, this.sendMediaChangeRequest);
            }
            if (this.acceptMediaChangeRequest != null) {
                output.writeMessage(19, this.acceptMediaChangeRequest);
            }
            if (this.rejectMediaChangeRequest != null) {
                output.writeMessage(20, this.rejectMediaChangeRequest);
            }
            if (this.transferBlind != null) {
                output.writeMessage(21, this.transferBlind);
            }
            if (this.transferAttended != null) {
                output.writeMessage(22, this.transferAttended);
            }
            if (this.acceptIncomingTransferRequest != null) {
                output.writeMessage(23, this.acceptIncomingTransferRequest);
            }
            if (this.rejectIncomingTransferRequest != null) {
                output.writeMessage(24, this.rejectIncomingTransferRequest);
            }
            if (this.startDtmfTone != null) {
                output.writeMessage(25, this.startDtmfTone);
            }
            if (this.stopDtmfTone != null) {
                output.writeMessage(26, this.stopDtmfTone);
            }
            if (this.playSound != null) {
                output.writeMessage(27, this.playSound);
            }
            if (this.stopPlaySound != null) {
                output.writeMessage(28, this.stopPlaySound);
            }
            if (this.adornMessage != null) {
                output.writeMessage(29, this.adornMessage);
            }
            if (this.refreshConversationStatistics != null) {
                output.writeMessage(30, this.refreshConversationStatistics);
            }
            if (this.getConversationState != null) {
                output.writeMessage(31, this.getConversationState);
            }
            if (this.getCallCount != null) {
                output.writeMessage(32, this.getCallCount);
            }
            if (this.setDtmfMode != null) {
                output.writeMessage(33, this.setDtmfMode);
            }
            if (this.resetDtmfMode != null) {
                output.writeMessage(34, this.resetDtmfMode);
            }
            if (this.decodeProvisioningResponse != null) {
                output.writeMessage(35, this.decodeProvisioningResponse);
            }
            super.writeTo(output);
        }

        public static ConversationApi parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConversationApi(), data);
        }

        public static ConversationApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ConversationApi().mergeFrom(input);
        }
    }

    /**
     * A SIP header as name and value, for custom headers on requests.
     */
    public static final class SipHeader extends
            MessageNano {

        private static volatile SipHeader[] _emptyArray;
        public static SipHeader[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SipHeader[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String header;
        public String value;

        public SipHeader() {
            clear();
        }

        public SipHeader clear() {
            header = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.header != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.header);
            }
            if (this.value != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.value);
            }
            return size;
        }

        @Override
        public SipHeader mergeFrom(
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
                        this.header = input.readString();
                        break;
                    }
                    case 18: {
                        this.value = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.header != null) {
                output.writeString(1, this.header);
            }
            if (this.value != null) {
                output.writeString(2, this.value);
            }
            super.writeTo(output);
        }

        public static SipHeader parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SipHeader(), data);
        }

        public static SipHeader parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new SipHeader().mergeFrom(input);
        }
    }

    /**
     * The structured answers of the conversation module (the plain ones use Message.Result.handle).
     */
    public static final class ConversationResult extends
            MessageNano {

        /**
         * The answer to DecodeProvisioningResponse: one settings message per decoded entry.
         */
        public static final class GetDecodeProvisioningSettings extends
                MessageNano {

            private static volatile GetDecodeProvisioningSettings[] _emptyArray;
            public static GetDecodeProvisioningSettings[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetDecodeProvisioningSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public com.rendator.sdk.pb.nano.Conversation.ConversationSettings[] outsettings;

            public GetDecodeProvisioningSettings() {
                clear();
            }

            public GetDecodeProvisioningSettings clear() {
                outsettings = com.rendator.sdk.pb.nano.Conversation.ConversationSettings.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.outsettings != null && this.outsettings.length > 0) {
                    for (int i = 0; i < this.outsettings.length; i++) {
                        com.rendator.sdk.pb.nano.Conversation.ConversationSettings element = this.outsettings[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public GetDecodeProvisioningSettings mergeFrom(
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
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            int i = this.outsettings == null ? 0 : this.outsettings.length;
                            com.rendator.sdk.pb.nano.Conversation.ConversationSettings[] newArray =
                                new com.rendator.sdk.pb.nano.Conversation.ConversationSettings[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.outsettings, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Conversation.ConversationSettings();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Conversation.ConversationSettings();
                            input.readMessage(newArray[i]);
                            this.outsettings = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.outsettings != null && this.outsettings.length > 0) {
                    for (int i = 0; i < this.outsettings.length; i++) {
                        com.rendator.sdk.pb.nano.Conversation.ConversationSettings element = this.outsettings[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            public static GetDecodeProvisioningSettings parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetDecodeProvisioningSettings(), data);
            }

            public static GetDecodeProvisioningSettings parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GetDecodeProvisioningSettings().mergeFrom(input);
            }
        }

        private static volatile ConversationResult[] _emptyArray;
        public static ConversationResult[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConversationResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public com.rendator.sdk.pb.nano.Conversation.SipConversationState getConversationState;
        public int callCount;
        public com.rendator.sdk.pb.nano.Conversation.ConversationResult.GetDecodeProvisioningSettings getDecodeProvisioningSettings;

        public ConversationResult() {
            clear();
        }

        public ConversationResult clear() {
            getConversationState = null;
            callCount = 0;
            getDecodeProvisioningSettings = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.getConversationState != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.getConversationState);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.callCount);
            if (this.getDecodeProvisioningSettings != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.getDecodeProvisioningSettings);
            }
            return size;
        }

        @Override
        public ConversationResult mergeFrom(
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
                        if (this.getConversationState == null) {
                            this.getConversationState = new com.rendator.sdk.pb.nano.Conversation.SipConversationState();
                        }
                        input.readMessage(this.getConversationState);
                        break;
                    }
                    case 16: {
                        this.callCount = input.readInt32();
                        break;
                    }
                    case 26: {
                        if (this.getDecodeProvisioningSettings == null) {
                            this.getDecodeProvisioningSettings = new com.rendator.sdk.pb.nano.Conversation.ConversationResult.GetDecodeProvisioningSettings();
                        }
                        input.readMessage(this.getDecodeProvisioningSettings);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.getConversationState != null) {
                output.writeMessage(1, this.getConversationState);
            }
            output.writeInt32(2, this.callCount);
            if (this.getDecodeProvisioningSettings != null) {
                output.writeMessage(3, this.getDecodeProvisioningSettings);
            }
            super.writeTo(output);
        }

        public static ConversationResult parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ConversationResult(), data);
        }

        public static ConversationResult parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new ConversationResult().mergeFrom(input);
        }
    }
}
