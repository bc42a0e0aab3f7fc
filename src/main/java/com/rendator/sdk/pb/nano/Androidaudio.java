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
    public static final class AndroidAudioApi extends
            MessageNano {

        public static final class SetAudioStreamType extends
                MessageNano {

            private static volatile SetAudioStreamType[] _emptyArray;
            public static SetAudioStreamType[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetAudioStreamType[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int streamType;

            public SetAudioStreamType() {
                clear();
            }

            public SetAudioStreamType clear() {
                streamType = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.streamType);
                return size;
            }

            @Override
            public SetAudioStreamType mergeFrom(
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
                            this.streamType = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.streamType);
                super.writeTo(output);
            }

            public static SetAudioStreamType parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetAudioStreamType(), data);
            }

            public static SetAudioStreamType parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetAudioStreamType().mergeFrom(input);
            }
        }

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
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.audioSource);
                return size;
            }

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
                        case 8: {
                            this.audioSource = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.audioSource);
                super.writeTo(output);
            }

            public static SetAudioSource parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetAudioSource(), data);
            }

            public static SetAudioSource parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetAudioSource().mergeFrom(input);
            }
        }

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
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeBoolSize(1, this.active);
                return size;
            }

            @Override
            public SetBluetoothScoActive mergeFrom(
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
                            this.active = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeBool(1, this.active);
                super.writeTo(output);
            }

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

        private static volatile AndroidAudioApi[] _emptyArray;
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

        public com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetAudioStreamType setAudioStreamType;
        public com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetAudioSource setAudioSource;
        public com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetBluetoothScoActive setBluetoothScoActive;

        public AndroidAudioApi() {
            clear();
        }

        public AndroidAudioApi clear() {
            setAudioStreamType = null;
            setAudioSource = null;
            setBluetoothScoActive = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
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
            return size;
        }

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
                    case 10: {
                        if (this.setAudioStreamType == null) {
                            this.setAudioStreamType = new com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetAudioStreamType();
                        }
                        input.readMessage(this.setAudioStreamType);
                        break;
                    }
                    case 18: {
                        if (this.setAudioSource == null) {
                            this.setAudioSource = new com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetAudioSource();
                        }
                        input.readMessage(this.setAudioSource);
                        break;
                    }
                    case 26: {
                        if (this.setBluetoothScoActive == null) {
                            this.setBluetoothScoActive = new com.rendator.sdk.pb.nano.Androidaudio.AndroidAudioApi.SetBluetoothScoActive();
                        }
                        input.readMessage(this.setBluetoothScoActive);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.setAudioStreamType != null) {
                output.writeMessage(1, this.setAudioStreamType);
            }
            if (this.setAudioSource != null) {
                output.writeMessage(2, this.setAudioSource);
            }
            if (this.setBluetoothScoActive != null) {
                output.writeMessage(3, this.setBluetoothScoActive);
            }
            super.writeTo(output);
        }

        public static AndroidAudioApi parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AndroidAudioApi(), data);
        }

        public static AndroidAudioApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new AndroidAudioApi().mergeFrom(input);
        }
    }
}
