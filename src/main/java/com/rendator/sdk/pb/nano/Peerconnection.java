/*
 * Holds protobuf-nano message classes that turn Java objects into protobuf wire bytes and back.
 * There are two envelopes, PeerConnectionEvents and PeerConnectionApi, each holding optional
 * sub-messages keyed by field number, and four shared messages nested inside them: PCMediaInfo,
 * PCMediaEncryptionOptions, SessionDescription and PeerConnectionSettings. Every class has the
 * same shape. clear() sets defaults and marks the cached size stale, mergeFrom() loops over tags
 * until tag 0, writeTo() emits the fields, and computeSerializedSize() measures exactly what
 * writeTo() emits. Bytes come in through the static parseFrom methods and go out through the
 * MessageNano base, which sizes a message before writing it. Integer constants list the accepted
 * enum values, and mergeFrom stores an enum field only when the incoming number matches one of
 * them.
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
 * Serves as a namespace. Nested static classes of this interface can use its int constants
 * unqualified, and PCMediaInfo and PCMediaEncryptionOptions rely on that to check enum values in
 * mergeFrom. The interface declares no methods of its own.
 */
public interface Peerconnection {

    /**
     * Accepted values 0 through 3 for PCMediaEncryptionOptions.mediaCryptoSuite. mergeFrom keeps
     * an incoming field 3 only when it equals one of these, and 0 is also the value clear() leaves
     * there.
     */
    int PCMediaCryptoSuite_AES_CM_128_HMAC_SHA1_32 = 0;
    int PCMediaCryptoSuite_AES_CM_128_HMAC_SHA1_80 = 1;
    int PCMediaCryptoSuite_AES_CM_256_HMAC_SHA1_32 = 2;
    int PCMediaCryptoSuite_AES_CM_256_HMAC_SHA1_80 = 3;

    /**
     * Accepted values 0 through 4 for PCMediaInfo.mediaDirection. A received value such as 5
     * matches no case in PCMediaInfo.mergeFrom, so the field keeps whatever it held before.
     */
    int PCMediaDirection_None = 0;
    int PCMediaDirection_SendRecv = 1;
    int PCMediaDirection_SendOnly = 2;
    int PCMediaDirection_RecvOnly = 3;
    int PCMediaDirection_Inactive = 4;

    /**
     * These modes are 1, 2 and 4, not consecutive numbers. A received 0 or 3 matches none of them
     * and is dropped by PCMediaEncryptionOptions.mergeFrom. clear() starts the field at 1, so a
     * freshly built message already holds an accepted value.
     */
    int PCMediaEncryptionMode_Unencrypted = 1;
    int PCMediaEncryptionMode_SRTP_SDES_Encrypted = 2;
    int PCMediaEncryptionMode_SRTP_DTLS_Encrypted = 4;

    /**
     * Accepted values for PCMediaInfo.mediaType. A 0 here is both Audio and the value clear()
     * sets.
     */
    int PCMediaType_Audio = 0;
    int PCMediaType_Video = 1;

    /**
     * Signaling-state values 0 through 5. PeerConnectionEvents declares public copies with the
     * same names and numbers, and SignalingStateChange.mergeFrom resolves to those nearer copies,
     * so both sets must stay equal for validation to agree.
     */
    int PCSignalingState_Stable = 0;
    int PCSignalingState_HaveLocalOffer = 1;
    int PCSignalingState_HaveRemoteOffer = 2;
    int PCSignalingState_HaveLocalPranswer = 3;
    int PCSignalingState_HaveRemotePranswer = 4;
    int PCSignalingState_Closed = 5;

    /**
     * Envelope holding phoneHandle in field 1 plus up to six optional sub-messages in fields 2 to
     * 7, each left null unless its tag appears on the wire. A reader tells which payloads arrived
     * by null checks. Nothing in mergeFrom clears one sub-message when another arrives, so several
     * may be set at once.
     */
    public static final class PeerConnectionEvents extends MessageNano {

        /**
         * These shadow the interface constants of the same names inside this class and its nested
         * classes. The numbers match, so code in either scope sees the same values.
         */
        public static final int PCSignalingState_Stable = 0;
        public static final int PCSignalingState_HaveLocalOffer = 1;
        public static final int PCSignalingState_HaveRemoteOffer = 2;
        public static final int PCSignalingState_HaveLocalPranswer = 3;
        public static final int PCSignalingState_HaveRemotePranswer = 4;
        public static final int PCSignalingState_Closed = 5;

        /**
         * Always serialized as field 1, even when 0, because writeTo has no default check. A
         * cleared instance therefore still costs 2 bytes: one tag byte and one value byte.
         */
        public int phoneHandle;
        /**
         * Each sub-message reference stays null until mergeFrom meets its tag or a caller assigns
         * it. writeTo and computeSerializedSize both skip a null reference, so on the wire null
         * means the field is absent.
         */
        public SignalingStateChange onSignalingStateChange;
        public CreateOfferResult onCreateOfferResult;
        public CreateAnswerResult onCreateAnswerResult;
        public SetLocalSessionDescriptionResult onSetLocalSessionDescriptionResult;
        public OnSetRemoteSessionDescriptionResult onSetRemoteSessionDescriptionResult;
        public OnErrorEvent onError;

        /**
         * Carries a peer connection handle in field 1 and a signaling state in field 2. Both ints
         * are written unconditionally, so the encoded body is never shorter than 4 bytes.
         */
        public static final class SignalingStateChange extends MessageNano {
            public int peerConnectionHandle;
            public int newState;

            /**
             * Holds the shared zero-length array handed out by emptyArray(). It is volatile so
             * that a thread reading it outside the lock sees a fully built array once another
             * thread has published it.
             */
            private static volatile SignalingStateChange[] _emptyArray;

            /**
             * Double-checked lazy initialization. The unlocked null test keeps the common path
             * free of locking, and the second test inside the lock stops two racing threads from
             * each creating an array. Every call after the first returns the same instance.
             */
            public static SignalingStateChange[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    // InternalNano.LAZY_INIT_LOCK is the single lock used by every emptyArray() in
                    // this file, so these blocks serialize against each other across classes.
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SignalingStateChange[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Delegates to clear() so a new instance starts with default fields and an uncomputed
             * cached size.
             */
            public SignalingStateChange() {
                clear();
            }

            /**
             * Resets each field to its default and returns this for chaining. Reusing an instance
             * for another mergeFrom needs this call first, because mergeFrom only overwrites
             * fields whose tags actually appear.
             */
            public SignalingStateChange clear() {
                peerConnectionHandle = 0;
                newState = 0;
                // -1 marks the cached serialized size as not yet computed.
                // MessageNano.getSerializedSize() recomputes and stores it, and an enclosing
                // writeMessage later reads the stored value as this message's length prefix.
                cachedSize = -1;
                return this;
            }

            /**
             * Reads tags until readTag() yields 0. That happens at the end of the buffer and also
             * at the end of the length limit an enclosing readMessage() set, so one loop serves
             * both top-level and nested parsing. Each tag is (fieldNumber << 3) | wireType; here 8
             * is field 1 as a varint and 16 is field 2 as a varint.
             */
            @Override
            public SignalingStateChange mergeFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        // Any tag not listed, including a known field number sent with a different
                        // wire type, is skipped by parseUnknownField. It returns false only for an
                        // end-group tag, and that ends this message's parse early.
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // 0x00000008:
                        case 8: {
                            // A repeated field 1 simply overwrites the earlier value, so the last
                            // occurrence wins.
                            peerConnectionHandle = input.readInt32();
                            break;
                        }
                        // 0x00000010:
                        case 16: {
                            // The raw number is checked before it is stored. If it matches no
                            // PCSignalingState constant, for example 9, newState keeps its
                            // previous value, which is 0 after clear().
                            int value = input.readInt32();
                            switch (value) {
                                case PCSignalingState_Stable:
                                case PCSignalingState_HaveLocalOffer:
                                case PCSignalingState_HaveRemoteOffer:
                                case PCSignalingState_HaveLocalPranswer:
                                case PCSignalingState_HaveRemotePranswer:
                                case PCSignalingState_Closed:
                                    newState = value;
                                    break;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Writes the fields in number order, even when they are 0. This must match
             * computeSerializedSize() field for field, because an enclosing message writes that
             * size as the length prefix ahead of these bytes.
             */
            @Override
            public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, peerConnectionHandle);
                output.writeInt32(2, newState);
                // Lets the base class append its own output after this class's fields. The size
                // method starts from the base size to stay in step.
                super.writeTo(output);
            }

            /**
             * Sums tag and varint sizes. With peerConnectionHandle 3 and newState 1, each field
             * takes 1 tag byte plus 1 value byte, giving 4. A negative handle such as -1 is
             * sign-extended to 10 value bytes, giving 13.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, peerConnectionHandle);
                size += CodedOutputByteBufferNano.computeInt32Size(2, newState);
                return size;
            }

            /**
             * Parses one complete array through MessageNano.mergeFrom, which reports truncated or
             * malformed bytes as InvalidProtocolBufferNanoException.
             */
            public static SignalingStateChange parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SignalingStateChange(), data);
            }

            /**
             * Reads from the stream's current position until a 0 tag. Any IOException from the
             * stream propagates unchanged.
             */
            public static SignalingStateChange parseFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                return new SignalingStateChange().mergeFrom(input);
            }
        }

        /**
         * Pairs a handle in field 1 with an optional SessionDescription in field 2. Tag 18 is (2
         * << 3) | 2, which marks field 2 as length-delimited.
         */
        public static final class CreateOfferResult extends MessageNano {
            public int peerConnectionHandle;
            public SessionDescription sdp;

            /**
             * Shared zero-length array, published through the same double-checked locking as the
             * other emptyArray() holders.
             */
            private static volatile CreateOfferResult[] _emptyArray;

            public static CreateOfferResult[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateOfferResult[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CreateOfferResult() {
                clear();
            }

            /**
             * Sets sdp to null rather than clearing it in place, so a SessionDescription a caller
             * kept from an earlier parse is left untouched.
             */
            public CreateOfferResult clear() {
                peerConnectionHandle = 0;
                sdp = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public CreateOfferResult mergeFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                // Parses tag 8 as the handle and tag 18 as the nested description; everything else
                // goes through the skipping branch.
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
                        // 0x00000008:
                        case 8: {
                            // A later field 1 overwrites an earlier one.
                            peerConnectionHandle = input.readInt32();
                            break;
                        }
                        // 0x00000012:
                        case 18: {
                            // The nested message is created only on first sight and then merged
                            // into. If field 2 appears twice, the second copy's fields overwrite
                            // or add to the first rather than replacing it wholesale.
                            if (sdp == null) {
                                sdp = new SessionDescription();
                            }
                            // readMessage reads the length prefix, limits input to that many bytes
                            // while SessionDescription.mergeFrom runs, then restores the outer
                            // limit.
                            input.readMessage(sdp);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, peerConnectionHandle);
                // A null sdp writes nothing for field 2, so a receiving mergeFrom leaves its own
                // sdp null.
                if (sdp != null) {
                    output.writeMessage(2, sdp);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Take a handle of 1 and a cleared SessionDescription. The nested body is 6 bytes
                // (three fields of 2 bytes each), field 2 adds a tag byte and a length byte to
                // make 8, and the total is 2 + 8 = 10.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, peerConnectionHandle);
                if (sdp != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, sdp);
                }
                return size;
            }

            /**
             * Builds a fresh instance and fills it from the full array.
             */
            public static CreateOfferResult parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreateOfferResult(), data);
            }

            public static CreateOfferResult parseFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                return new CreateOfferResult()
                        .mergeFrom(input);
            }
        }

        /**
         * Same wire layout as CreateOfferResult: handle in field 1, optional SessionDescription in
         * field 2. The two types are told apart only by which PeerConnectionEvents field holds
         * them, 3 for the offer result and 4 for this one.
         */
        public static final class CreateAnswerResult extends MessageNano {

            public int peerConnectionHandle;
            public SessionDescription sdp;
            private static volatile CreateAnswerResult[] _emptyArray;
            /**
             * Returns one lazily built shared empty array, guarded by the shared lock.
             */
            public static CreateAnswerResult[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateAnswerResult[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CreateAnswerResult() {
                clear();
            }

            /**
             * Drops the nested description reference and resets the handle, returning this for
             * chaining.
             */
            public CreateAnswerResult clear() {
                peerConnectionHandle = 0;
                sdp = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Field 1 is read as a varint handle. Field 2 is merged into a lazily created
             * SessionDescription. Other tags are skipped.
             */
            @Override
            public CreateAnswerResult mergeFrom(final CodedInputByteBufferNano input)
                    throws IOException {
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
                        // 0x00000008:
                        case 8: {
                            peerConnectionHandle = input.readInt32();
                            break;
                        }
                        // 0x00000012:
                        case 18: {
                            // Allocates the nested description only when field 2 first appears, so
                            // an answer without it keeps sdp null.
                            if (sdp == null) {
                                sdp = new SessionDescription();
                            }
                            input.readMessage(sdp);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
                // The handle is always written. The description follows only when set, keeping
                // field order 1 then 2.
                output.writeInt32(1, peerConnectionHandle);
                if (sdp != null) {
                    output.writeMessage(2, sdp);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Must skip the null sdp exactly as writeTo does. Otherwise the cached size, and
                // with it an enclosing length prefix, would not match the bytes written.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, peerConnectionHandle);
                if (sdp != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, sdp);
                }
                return size;
            }

            /**
             * Parses a complete array, reporting malformed input as
             * InvalidProtocolBufferNanoException.
             */
            public static CreateAnswerResult parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreateAnswerResult(), data);
            }

            public static CreateAnswerResult parseFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                return new CreateAnswerResult()
                        .mergeFrom(input);
            }
        }

        /**
         * Pairs a handle with an optional LocalSessionDescriptionResult in field 2. That nested
         * type has no fields, so field 2 carries only presence.
         */
        public static final class SetLocalSessionDescriptionResult extends MessageNano {

            public int peerConnectionHandle;
            public LocalSessionDescriptionResult localSessionDescriptionResult;
            private static volatile SetLocalSessionDescriptionResult[] _emptyArray;
            /**
             * Shared zero-length array accessor, lazily initialized under the common lock.
             */
            public static SetLocalSessionDescriptionResult[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetLocalSessionDescriptionResult[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SetLocalSessionDescriptionResult() {
                clear();
            }

            /**
             * Resets the handle and drops the nested result, marking the cached size stale.
             */
            public SetLocalSessionDescriptionResult clear() {
                peerConnectionHandle = 0;
                localSessionDescriptionResult = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public SetLocalSessionDescriptionResult mergeFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                // Tag 8 holds the handle and tag 18 the nested empty message. Unlisted tags are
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
                        // 0x00000008:
                        case 8: {
                            peerConnectionHandle = input.readInt32();
                            break;
                        }
                        // 0x00000012:
                        case 18: {
                            // Creates the nested message on first sight, so its presence survives
                            // as a non-null reference even though it holds no data.
                            if (localSessionDescriptionResult == null) {
                                localSessionDescriptionResult =
                                        new LocalSessionDescriptionResult();
                            }
                            input.readMessage(localSessionDescriptionResult);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
                // The nested result is written only when non-null. This is what lets a receiver
                // tell a present empty result from an absent one.
                output.writeInt32(1, peerConnectionHandle);
                if (localSessionDescriptionResult != null) {
                    output.writeMessage(2, localSessionDescriptionResult);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // An empty LocalSessionDescriptionResult still costs 2 bytes in field 2, a tag
                // byte plus a zero length byte. With handle 1 the total is 4.
                int size = super.computeSerializedSize();
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(1, peerConnectionHandle);
                if (localSessionDescriptionResult != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2,
                            localSessionDescriptionResult);
                }
                return size;
            }

            /**
             * Parses a complete array into a new instance.
             */
            public static SetLocalSessionDescriptionResult parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetLocalSessionDescriptionResult(), data);
            }

            public static SetLocalSessionDescriptionResult parseFrom(
                    final CodedInputByteBufferNano input) throws IOException {
                return new SetLocalSessionDescriptionResult()
                        .mergeFrom(input);
            }
        }

        /**
         * Has no fields. mergeFrom skips every tag, and since writeTo and computeSerializedSize
         * are not overridden, the base class decides its output.
         */
        public static final class LocalSessionDescriptionResult extends MessageNano {

            /**
             * Shared zero-length array, created on first request.
             */
            private static volatile LocalSessionDescriptionResult[] _emptyArray;
            public static LocalSessionDescriptionResult[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new LocalSessionDescriptionResult[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public LocalSessionDescriptionResult() {
                clear();
            }

            /**
             * Only marks the cached size stale, because there are no fields to reset.
             */
            public LocalSessionDescriptionResult clear() {
                cachedSize = -1;
                return this;
            }

            /**
             * Consumes the whole body by skipping each tag, so a sender may place fields here that
             * this class ignores without breaking the parse.
             */
            @Override
            public LocalSessionDescriptionResult mergeFrom(final CodedInputByteBufferNano input)
                    throws IOException {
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

            /**
             * Parses a complete array; any bytes present are skipped rather than stored.
             */
            public static LocalSessionDescriptionResult parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new LocalSessionDescriptionResult(), data);
            }

            public static LocalSessionDescriptionResult parseFrom(
                    final CodedInputByteBufferNano input) throws IOException {
                return new LocalSessionDescriptionResult()
                        .mergeFrom(input);
            }
        }

        /**
         * Pairs a handle in field 1 with, in field 2, a SetRemoteSessionDescriptionResult. Here
         * the field localSessionDescriptionResult holds that remote-result type, whose mediaInfo
         * array is the payload.
         */
        public static final class
            OnSetRemoteSessionDescriptionResult extends MessageNano {

            public int peerConnectionHandle;
            /**
             * Typed as SetRemoteSessionDescriptionResult. Code that reads this field gets
             * mediaInfo entries from it, not a LocalSessionDescriptionResult.
             */
            public SetRemoteSessionDescriptionResult localSessionDescriptionResult;
            private static volatile OnSetRemoteSessionDescriptionResult[] _emptyArray;
            /**
             * Shared zero-length array accessor using the common lazy-init lock.
             */
            public static OnSetRemoteSessionDescriptionResult[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnSetRemoteSessionDescriptionResult[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public OnSetRemoteSessionDescriptionResult() {
                clear();
            }

            /**
             * Drops the nested result reference and resets the handle.
             */
            public OnSetRemoteSessionDescriptionResult clear() {
                peerConnectionHandle = 0;
                localSessionDescriptionResult = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public OnSetRemoteSessionDescriptionResult mergeFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                // Tag 8 is the handle. Tag 18 merges into a lazily created
                // SetRemoteSessionDescriptionResult, whose own mergeFrom appends media entries.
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
                        // 0x00000008:
                        case 8: {
                            peerConnectionHandle = input.readInt32();
                            break;
                        }
                        // 0x00000012:
                        case 18: {
                            // Because the nested object is reused across repeated field 2
                            // occurrences, each later occurrence appends more mediaInfo entries to
                            // the same array.
                            if (localSessionDescriptionResult == null) {
                                localSessionDescriptionResult =
                                        new SetRemoteSessionDescriptionResult();
                            }
                            input.readMessage(localSessionDescriptionResult);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
                // The handle is written unconditionally and the nested result only when non-null.
                output.writeInt32(1, peerConnectionHandle);
                if (localSessionDescriptionResult != null) {
                    output.writeMessage(2, localSessionDescriptionResult);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // The nested size counts every non-null mediaInfo element, so its length prefix
                // here grows with the number of media entries.
                int size = super.computeSerializedSize();
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(1, peerConnectionHandle);
                if (localSessionDescriptionResult != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2,
                            localSessionDescriptionResult);
                }
                return size;
            }

            /**
             * Parses a complete array into a new instance.
             */
            public static OnSetRemoteSessionDescriptionResult parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnSetRemoteSessionDescriptionResult(), data);
            }

            public static OnSetRemoteSessionDescriptionResult parseFrom(
                    final CodedInputByteBufferNano input) throws IOException {
                return new OnSetRemoteSessionDescriptionResult()
                        .mergeFrom(input);
            }
        }

        /**
         * Holds a repeated field 1 of PCMediaInfo entries in an array that grows as repeated tags
         * are read. clear() leaves it as the shared empty array rather than null.
         */
        public static final class SetRemoteSessionDescriptionResult extends MessageNano {

            /**
             * Each element is encoded as its own field-1 entry, in array order.
             */
            public PCMediaInfo[] mediaInfo;
            private static volatile SetRemoteSessionDescriptionResult[] _emptyArray;
            /**
             * Shared zero-length array accessor under the common lock.
             */
            public static SetRemoteSessionDescriptionResult[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetRemoteSessionDescriptionResult[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SetRemoteSessionDescriptionResult() {
                clear();
            }

            public SetRemoteSessionDescriptionResult clear() {
                // Uses PCMediaInfo's shared zero-length array, so a cleared instance allocates
                // nothing and writeTo sees length 0 and writes no entries.
                mediaInfo = PCMediaInfo.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            public SetRemoteSessionDescriptionResult mergeFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                // Only tag 10, field 1 length-delimited, is recognized. Every other tag is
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
                        // 0x0000000a:
                        case 10: {
                            // Counts how many consecutive field-1 tags start here, the one just
                            // read included, then rewinds the input, so the array is sized once
                            // for the whole run. Three back-to-back entries give arrayLength 3.
                            int arrayLength =
                                    WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            // Entries from an earlier merge are kept and the new ones appended
                            // after them. The null check covers a caller that assigned null to
                            // mediaInfo.
                            int i = mediaInfo == null ? 0 : mediaInfo.length;
                            // With 2 existing entries and a run of 3, newArray has length 5, and
                            // the copy below fills slots 0 and 1.
                            PCMediaInfo[] newArray = new PCMediaInfo[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(mediaInfo, 0, newArray, 0, i);
                            }
                            // Reads all but the last new entry and after each one consumes the
                            // next tag, already known to be field 1 from the count. In the
                            // example, slots 2 and 3 are filled here and i ends at 4.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new PCMediaInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new PCMediaInfo();
                            // The final entry, slot 4 in the example, is read without consuming a
                            // tag, which leaves the following tag for the outer loop's readTag().
                            input.readMessage(newArray[i]);
                            // The field is replaced only after every entry has parsed. An
                            // IOException partway through leaves the previous array in place.
                            mediaInfo = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
                // Writes each non-null element as its own field-1 entry. Null slots are skipped,
                // so a reader can see fewer entries than the array length.
                if (mediaInfo != null && mediaInfo.length > 0) {
                    for (int i = 0; i < mediaInfo.length; i++) {
                        PCMediaInfo element = mediaInfo[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Must skip exactly the same null slots as writeTo. Two cleared PCMediaInfo
                // elements each measure 1 tag byte + 1 length byte + 6 body bytes = 8, for a total
                // of 16.
                int size = super.computeSerializedSize();
                if (mediaInfo != null && mediaInfo.length > 0) {
                    for (int i = 0; i < mediaInfo.length; i++) {
                        PCMediaInfo element = mediaInfo[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                    }
                }
                return size;
            }

            /**
             * Parses a complete array. All field-1 runs are appended in the order they appear.
             */
            public static SetRemoteSessionDescriptionResult parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetRemoteSessionDescriptionResult(), data);
            }

            public static SetRemoteSessionDescriptionResult
            parseFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                return new SetRemoteSessionDescriptionResult()
                        .mergeFrom(input);
            }
        }

        /**
         * Has no fields of its own. Like LocalSessionDescriptionResult, it matters only as a
         * non-null presence in PeerConnectionEvents field 7.
         */
        public static final class OnErrorEvent extends MessageNano {

            private static volatile OnErrorEvent[] _emptyArray;
            /**
             * Shared zero-length array accessor, lazily created under the common lock.
             */
            public static OnErrorEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnErrorEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public OnErrorEvent() {
                clear();
            }

            /**
             * Only marks the cached size stale, since nothing else needs resetting.
             */
            public OnErrorEvent clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            public OnErrorEvent mergeFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                // Skips every tag until the end of its input, so any sent content is consumed and
                // discarded.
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

            /**
             * Parses a complete array; bytes present are skipped rather than stored.
             */
            public static OnErrorEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnErrorEvent(), data);
            }

            public static OnErrorEvent parseFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                return new OnErrorEvent()
                        .mergeFrom(input);
            }
        }

        /**
         * Shared zero-length array of envelopes, published through volatile double-checked
         * locking.
         */
        private static volatile PeerConnectionEvents[] _emptyArray;

        public static PeerConnectionEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PeerConnectionEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts with phoneHandle 0 and every sub-message null.
         */
        public PeerConnectionEvents() {
            clear();
        }

        /**
         * Drops every sub-message reference rather than clearing the objects in place, so objects
         * a caller still holds from an earlier parse are not modified.
         */
        public PeerConnectionEvents clear() {
            phoneHandle = 0;
            onSignalingStateChange = null;
            onCreateOfferResult = null;
            onCreateAnswerResult = null;
            onSetLocalSessionDescriptionResult = null;
            onSetRemoteSessionDescriptionResult = null;
            onError = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public PeerConnectionEvents mergeFrom(final CodedInputByteBufferNano input)
                throws IOException {
            // Dispatches on tag 8 for phoneHandle and on tags 18, 26, 34, 42, 50 and 58, which are
            // fields 2 to 7 with wire type 2. Case order in the switch does not affect matching,
            // so 34 listed last still maps to field 4.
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
                    // 0x00000008:
                    case 8: {
                        // A repeated field 1 overwrites the earlier handle.
                        phoneHandle = input.readInt32();
                        break;
                    }
                    // 0x00000012:
                    case 18: {
                        // Each sub-message is allocated only when its tag first appears and is
                        // merged into afterwards, so repeated occurrences combine.
                        if (onSignalingStateChange == null) {
                            onSignalingStateChange = new SignalingStateChange();
                        }
                        input.readMessage(onSignalingStateChange);
                        break;
                    }
                    //0x0000001A
                    case 26: {
                        // Tag 26 is (3 << 3) | 2, matching the writeMessage(3, ...) call in
                        // writeTo.
                        if (null == onCreateOfferResult) {
                            onCreateOfferResult = new CreateOfferResult();
                        }
                        input.readMessage(onCreateOfferResult);
                        break;
                    }
                    //0x0000002A
                    case 42: {
                        // Tag 42 is field 5, the local-description result, which is written by
                        // writeMessage(5, ...).
                        if (null == onSetLocalSessionDescriptionResult) {
                            onSetLocalSessionDescriptionResult =
                                    new SetLocalSessionDescriptionResult();
                        }
                        input.readMessage(onSetLocalSessionDescriptionResult);
                        break;
                    }
                    //0x00000032
                    case 50: {
                        // Tag 50 is field 6 and fills the OnSetRemoteSessionDescriptionResult
                        // wrapper, whose nested result carries the media entries.
                        if (null == onSetRemoteSessionDescriptionResult) {
                            onSetRemoteSessionDescriptionResult =
                                    new OnSetRemoteSessionDescriptionResult();
                        }
                        input.readMessage(onSetRemoteSessionDescriptionResult);
                        break;
                    }
                    //0x0000003A
                    case 58: {
                        // Tag 58 is field 7. OnErrorEvent has no fields, so only the non-null
                        // reference records that the event arrived.
                        if (null == onError) {
                            onError =
                                    new OnErrorEvent();
                        }
                        input.readMessage(onError);
                        break;
                    }
                    //0x00000022
                    case 34: {
                        // Tag 34 is (4 << 3) | 2, matching writeMessage(4, ...) in writeTo.
                        if (null == onCreateAnswerResult) {
                            onCreateAnswerResult = new CreateAnswerResult();
                        }
                        input.readMessage(onCreateAnswerResult);
                        break;
                    }
                }
            }
        }


        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // phoneHandle is always written. The sub-messages follow in field-number order, each
            // only when non-null.
            output.writeInt32(1, phoneHandle);
            if (onSignalingStateChange != null) {
                output.writeMessage(2, onSignalingStateChange);
            }
            if (null != onCreateOfferResult) {
                output.writeMessage(3, onCreateOfferResult);
            }
            if (null != onCreateAnswerResult) {
                output.writeMessage(4, onCreateAnswerResult);
            }
            if (null != onSetLocalSessionDescriptionResult) {
                output.writeMessage(5, onSetLocalSessionDescriptionResult);
            }
            if (null != onSetRemoteSessionDescriptionResult) {
                output.writeMessage(6, onSetRemoteSessionDescriptionResult);
            }
            if (null != onError) {
                output.writeMessage(7, onError);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Take phoneHandle 2 and only onSignalingStateChange set, with handle 1 and state 0.
            // The nested body is 4 bytes, field 2 adds a tag and a length byte to make 6, and the
            // total is 2 + 6 = 8.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
            if (onSignalingStateChange != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, onSignalingStateChange);
            }
            if (null != onCreateOfferResult) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, onCreateOfferResult);
            }
            if (null != onCreateAnswerResult) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, onCreateAnswerResult);
            }

            if (null != onSetLocalSessionDescriptionResult) {
                size += CodedOutputByteBufferNano.computeMessageSize(5,
                        onSetLocalSessionDescriptionResult);
            }

            if (null != onSetRemoteSessionDescriptionResult) {
                size += CodedOutputByteBufferNano.computeMessageSize(6,
                        onSetRemoteSessionDescriptionResult);
            }

            if (null != onError) {
                size += CodedOutputByteBufferNano.computeMessageSize(7,
                        onError);
            }
            return size;
        }

        /**
         * Parses a complete array, reporting malformed bytes as
         * InvalidProtocolBufferNanoException.
         */
        public static PeerConnectionEvents parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PeerConnectionEvents(), data);
        }

        /**
         * Reads from the stream until tag 0. Stream errors propagate as IOException.
         */
        public static PeerConnectionEvents parseFrom(final CodedInputByteBufferNano input)
                throws IOException {
            return new PeerConnectionEvents().mergeFrom(input);
        }
    }

    /**
     * Envelope of nine optional sub-messages in fields 2 to 10, each null unless present. Unlike
     * PeerConnectionEvents it has no field 1, so an incoming tag 8 falls to the skipping branch.
     */
    public static final class PeerConnectionApi extends MessageNano {
        public CreatePeerConnection
                createPeerConnection;
        public SetDefaultSettings setDefaultSettings;
        public CreateOffer createOffer;
        public CreateAnswer createAnswer;
        public SetLocalDescription setLocalDescription;
        public SetRemoteDescription setRemoteDescription;
        public Close close;
        public CreateMediaStream createMediaStream;
        public ConfigureMedia configureMedia;

        /**
         * Wraps a single handle in field 1. writeTo always emits it, so the encoded body is never
         * empty.
         */
        public static final class CreatePeerConnection extends MessageNano {
            public int peerConnectionHandle;

            private static volatile CreatePeerConnection[] _emptyArray;
            /**
             * Shared zero-length array accessor using the common lazy-init lock.
             */
            public static CreatePeerConnection[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreatePeerConnection[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CreatePeerConnection() {
                clear();
            }

            /**
             * Resets the handle to 0 and marks the cached size stale.
             */
            public CreatePeerConnection clear() {
                peerConnectionHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public CreatePeerConnection mergeFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                // Recognizes only tag 8; anything else is skipped.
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
                        // 0x00000008:
                        case 8: {
                            peerConnectionHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
                // Written even when 0, so a handle of 0 still produces 2 bytes.
                output.writeInt32(1, peerConnectionHandle);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // A handle of 300 needs a 2-byte varint, giving 3 bytes in total. A handle under
                // 128 gives 2 bytes.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, peerConnectionHandle);
                return size;
            }

            /**
             * Parses a complete array into a new instance.
             */
            public static CreatePeerConnection parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreatePeerConnection(), data);
            }

            public static CreatePeerConnection parseFrom(
                    final CodedInputByteBufferNano input) throws IOException {
                return new CreatePeerConnection()
                        .mergeFrom(input);
            }
        }

        /**
         * Pairs a handle in field 1 with an optional PeerConnectionSettings in field 2.
         */
        public static final class SetDefaultSettings extends MessageNano {

            public int peerConnectionHandle;
            public PeerConnectionSettings settings;
            private static volatile SetDefaultSettings[] _emptyArray;
            /**
             * Shared zero-length array accessor, lazily created.
             */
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

            public SetDefaultSettings() {
                clear();
            }

            /**
             * Drops the settings reference instead of resetting it, leaving any object the caller
             * kept untouched.
             */
            public SetDefaultSettings clear() {
                peerConnectionHandle = 0;
                settings = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public SetDefaultSettings mergeFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                // Tag 8 is the handle and tag 18 the nested settings. Other tags are skipped.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        // 0x00000008:
                        case 8: {
                            peerConnectionHandle = input.readInt32();
                            break;
                        }
                        // 0x00000012:
                        case 18: {
                            // Creates the settings object only when field 2 first appears, so the
                            // defaults from its clear() apply to any field the sender omits.
                            if (settings == null) {
                                settings =
                                        new PeerConnectionSettings();
                            }
                            // Merges into the settings object within the length limit readMessage
                            // sets, so repeated field 2 occurrences combine.
                            input.readMessage(settings);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
                // The handle is always written; the settings only when non-null.
                output.writeInt32(1, peerConnectionHandle);
                if (settings != null) {
                    output.writeMessage(2, settings);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // A cleared PeerConnectionSettings measures 21 bytes, so field 2 adds 1 tag byte +
                // 1 length byte + 21 = 23. With handle 1 the total is 25.
                int size = super.computeSerializedSize();
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(1, peerConnectionHandle);
                if (settings != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, settings);
                }
                return size;
            }

            /**
             * Parses a complete array into a new instance.
             */
            public static SetDefaultSettings parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetDefaultSettings(), data);
            }

            public static SetDefaultSettings parseFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                return new SetDefaultSettings().mergeFrom(input);
            }
        }

        /**
         * Wraps a single handle in field 1 with no other payload.
         */
        public static final class CreateOffer extends MessageNano {

            public int peerConnectionHandle;
            private static volatile CreateOffer[] _emptyArray;
            /**
             * Shared zero-length array accessor under the common lock.
             */
            public static CreateOffer[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateOffer[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CreateOffer() {
                clear();
            }

            /**
             * Resets the handle to 0 and marks the cached size stale.
             */
            public CreateOffer clear() {
                peerConnectionHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public CreateOffer mergeFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                // Only tag 8 is stored; other tags are skipped.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        // 0x00000008:
                        case 8: {
                            peerConnectionHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
                // Always writes the handle, so even a 0 handle yields a 2-byte body.
                output.writeInt32(1, peerConnectionHandle);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // One tag byte plus the handle's varint, for example 2 bytes for handle 5.
                int size = super.computeSerializedSize();
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(1, peerConnectionHandle);
                return size;
            }

            /**
             * Parses a complete array into a new instance.
             */
            public static CreateOffer parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreateOffer(), data);
            }

            public static CreateOffer parseFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                return new CreateOffer().mergeFrom(input);
            }
        }

        /**
         * Same single-handle layout as CreateOffer. PeerConnectionApi tells the two apart only by
         * the field holding them, 4 for CreateOffer and 5 for this one.
         */
        public static final class CreateAnswer extends MessageNano {

            public int peerConnectionHandle;
            private static volatile CreateAnswer[] _emptyArray;
            /**
             * Shared zero-length array accessor, lazily initialized.
             */
            public static CreateAnswer[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateAnswer[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CreateAnswer() {
                clear();
            }

            /**
             * Resets the handle and marks the cached size stale.
             */
            public CreateAnswer clear() {
                peerConnectionHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public CreateAnswer mergeFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                // Stores tag 8 as the handle and skips everything else.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        // 0x00000008:
                        case 8: {
                            peerConnectionHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
                // Always writes the handle as field 1.
                output.writeInt32(1, peerConnectionHandle);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Matches writeTo: one varint field, 2 bytes for any handle from 0 to 127.
                int size = super.computeSerializedSize();
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(1, peerConnectionHandle);
                return size;
            }

            /**
             * Parses a complete array into a new instance.
             */
            public static CreateAnswer parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreateAnswer(), data);
            }

            public static CreateAnswer parseFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                return new CreateAnswer().mergeFrom(input);
            }
        }

        /**
         * Pairs a handle with an optional SessionDescription in field 2, in the same layout as the
         * result messages that carry one.
         */
        public static final class SetLocalDescription extends MessageNano {

            public int peerConnectionHandle;
            public SessionDescription sessionDescription;
            private static volatile SetLocalDescription[] _emptyArray;

            /**
             * Shared zero-length array accessor using the common lazy-init lock.
             */
            public static SetLocalDescription[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetLocalDescription[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SetLocalDescription() {
                clear();
            }

            /**
             * Drops the description reference and resets the handle.
             */
            public SetLocalDescription clear() {
                peerConnectionHandle = 0;
                sessionDescription = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public SetLocalDescription mergeFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                // Tag 8 is the handle and tag 18 the nested description. Unlisted tags are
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
                        // 0x00000008:
                        case 8: {
                            peerConnectionHandle = input.readInt32();
                            break;
                        }
                        // 0x00000012:
                        case 18: {
                            // The description is created on first sight and merged into on later
                            // occurrences of field 2.
                            if (sessionDescription == null) {
                                sessionDescription =
                                        new SessionDescription();
                            }
                            input.readMessage(sessionDescription);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
                // The handle is written unconditionally, the description only when non-null.
                output.writeInt32(1, peerConnectionHandle);
                if (sessionDescription != null) {
                    output.writeMessage(2, sessionDescription);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // With handle 1 and a cleared description the total is 2 + 8 = 10 bytes, the same
                // arithmetic as CreateOfferResult.
                int size = super.computeSerializedSize();
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(1, peerConnectionHandle);
                if (sessionDescription != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, sessionDescription);
                }
                return size;
            }

            /**
             * Parses a complete array into a new instance.
             */
            public static SetLocalDescription parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetLocalDescription(), data);
            }

            public static SetLocalDescription parseFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                return new SetLocalDescription().mergeFrom(input);
            }
        }

        /**
         * Same layout as SetLocalDescription, a handle plus an optional SessionDescription. The
         * two are distinguished only by their field number in PeerConnectionApi, 6 for the local
         * one and 7 for this one.
         */
        public static final class SetRemoteDescription extends MessageNano {

            public int peerConnectionHandle;
            public SessionDescription sessionDescription;
            private static volatile SetRemoteDescription[] _emptyArray;
            /**
             * Shared zero-length array accessor, lazily created.
             */
            public static SetRemoteDescription[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetRemoteDescription[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SetRemoteDescription() {
                clear();
            }

            /**
             * Drops the description reference and resets the handle.
             */
            public SetRemoteDescription clear() {
                peerConnectionHandle = 0;
                sessionDescription = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public SetRemoteDescription mergeFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                // Tag 8 is the handle and tag 18 the description; other tags are skipped.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        // 0x00000008:
                        case 8: {
                            peerConnectionHandle = input.readInt32();
                            break;
                        }
                        // 0x00000012:
                        case 18: {
                            // Allocates the description only when field 2 first appears.
                            if (sessionDescription == null) {
                                sessionDescription =
                                        new SessionDescription();
                            }
                            input.readMessage(sessionDescription);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
                // Field 2 is omitted when sessionDescription is null, so the receiver's copy stays
                // null.
                output.writeInt32(1, peerConnectionHandle);
                if (sessionDescription != null) {
                    output.writeMessage(2, sessionDescription);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // Must count field 2 under the same null check as writeTo, so the cached size
                // matches the written bytes.
                int size = super.computeSerializedSize();
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(1, peerConnectionHandle);
                if (sessionDescription != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, sessionDescription);
                }
                return size;
            }

            /**
             * Parses a complete array into a new instance.
             */
            public static SetRemoteDescription parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetRemoteDescription(), data);
            }

            public static SetRemoteDescription parseFrom(
                    final CodedInputByteBufferNano input)
                    throws IOException {
                return new SetRemoteDescription()
                        .mergeFrom(input);
            }
        }

        /**
         * Wraps a single handle in field 1 with no other payload.
         */
        public static final class Close extends MessageNano {

            public int peerConnectionHandle;
            private static volatile Close[] _emptyArray;
            /**
             * Shared zero-length array accessor under the common lock.
             */
            public static Close[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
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

            /**
             * Resets the handle and marks the cached size stale.
             */
            public Close clear() {
                peerConnectionHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public Close mergeFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                // Stores only tag 8 and skips all other tags.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        // 0x00000008:
                        case 8: {
                            peerConnectionHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
                // Always writes the handle, so the body is at least 2 bytes.
                output.writeInt32(1, peerConnectionHandle);
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // One tag byte plus the handle's varint; a negative handle takes 11 bytes.
                int size = super.computeSerializedSize();
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(1, peerConnectionHandle);
                return size;
            }

            /**
             * Parses a complete array into a new instance.
             */
            public static Close parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Close(), data);
            }

            public static Close parseFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                return new Close().mergeFrom(input);
            }
        }

        /**
         * Has no fields. Inside PeerConnectionApi its presence alone is encoded, as a field-9
         * entry with zero length.
         */
        public static final class CreateMediaStream extends MessageNano {

            private static volatile CreateMediaStream[] _emptyArray;
            /**
             * Shared zero-length array accessor, lazily created.
             */
            public static CreateMediaStream[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateMediaStream[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CreateMediaStream() {
                clear();
            }

            /**
             * Only marks the cached size stale.
             */
            public CreateMediaStream clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            public CreateMediaStream mergeFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                // Skips every tag, so any content a sender includes is consumed and discarded.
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

            /**
             * Parses a complete array; any bytes present are skipped.
             */
            public static CreateMediaStream parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreateMediaStream(), data);
            }

            public static CreateMediaStream parseFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                return new CreateMediaStream()
                        .mergeFrom(input);
            }
        }

        /**
         * Holds two handles in fields 1 and 2 and an optional PCMediaInfo in field 3. Tag 26 is (3
         * << 3) | 2.
         */
        public static final class ConfigureMedia extends MessageNano {

            public int peerConnectionHandle;
            public int mediaStreamHandle;
            public PCMediaInfo mediaDescriptor;
            private static volatile ConfigureMedia[] _emptyArray;
            /**
             * Shared zero-length array accessor using the common lock.
             */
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

            public ConfigureMedia() {
                clear();
            }

            /**
             * Resets both handles and drops the media descriptor reference.
             */
            public ConfigureMedia clear() {
                peerConnectionHandle = 0;
                mediaStreamHandle = 0;
                mediaDescriptor = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public ConfigureMedia mergeFrom(final CodedInputByteBufferNano input)
                    throws IOException {
                // Tags 8 and 16 are the two handles as varints, and tag 26 the nested media
                // description. Other tags are skipped.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            if (!WireFormatNano.parseUnknownField(input,
                                    tag)) {
                                return this;
                            }
                            break;
                        }
                        // 0x00000008:
                        case 8: {
                            peerConnectionHandle = input.readInt32();
                            break;
                        }
                        // 0x00000010:
                        case 16: {
                            // A repeated field 2 overwrites the earlier stream handle.
                            mediaStreamHandle = input.readInt32();
                            break;
                        }
                        // 0x0000001a:
                        case 26: {
                            // Creates the descriptor on first sight and merges later copies into
                            // it, so the enum checks in PCMediaInfo.mergeFrom apply to each field
                            // read.
                            if (mediaDescriptor == null) {
                                mediaDescriptor = new PCMediaInfo();
                            }
                            input.readMessage(mediaDescriptor);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
                // Both handles are always written, and the descriptor follows only when non-null.
                output.writeInt32(1, peerConnectionHandle);
                output.writeInt32(2, mediaStreamHandle);
                if (mediaDescriptor != null) {
                    output.writeMessage(3, mediaDescriptor);
                }
                super.writeTo(output);
            }

            @Override
            protected int computeSerializedSize() {
                // With handles 1 and 2 and a cleared descriptor, the descriptor body is 6 bytes
                // and field 3 costs 8, so the total is 2 + 2 + 8 = 12.
                int size = super.computeSerializedSize();
                size +=
                        CodedOutputByteBufferNano.computeInt32Size(1, peerConnectionHandle);
                size += CodedOutputByteBufferNano.computeInt32Size(2, mediaStreamHandle);
                if (mediaDescriptor != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, mediaDescriptor);
                }
                return size;
            }

            /**
             * Parses a complete array into a new instance.
             */
            public static ConfigureMedia parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConfigureMedia(), data);
            }

            public static ConfigureMedia parseFrom(
                    final CodedInputByteBufferNano input) throws IOException {
                return new ConfigureMedia()
                        .mergeFrom(input);
            }
        }

        /**
         * Shared zero-length array of envelopes, published via volatile double-checked locking.
         */
        private static volatile PeerConnectionApi[] _emptyArray;

        public static PeerConnectionApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PeerConnectionApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts with all nine sub-message references null.
         */
        public PeerConnectionApi() {
            clear();
        }

        /**
         * Drops every sub-message reference, leaving objects held elsewhere unchanged.
         */
        public PeerConnectionApi clear() {
            createPeerConnection = null;
            setDefaultSettings = null;
            createOffer = null;
            createAnswer = null;
            setLocalDescription = null;
            setRemoteDescription = null;
            close = null;
            createMediaStream = null;
            configureMedia = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public PeerConnectionApi mergeFrom(final CodedInputByteBufferNano input)
                throws IOException {
            // Recognizes tags 18 through 82 in steps of 8, which are fields 2 to 10 with wire type
            // 2. Anything else, including tag 8, is skipped.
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
                    // 0x00000012:
                    case 18: {
                        // Each sub-message is allocated when its tag first appears and merged into
                        // on later occurrences, so one envelope can carry several requests at
                        // once.
                        if (createPeerConnection == null) {
                            createPeerConnection = new CreatePeerConnection();
                        }
                        input.readMessage(createPeerConnection);
                        break;
                    }
                    // 0x0000001a:
                    case 26: {
                        if (setDefaultSettings == null) {
                            setDefaultSettings = new SetDefaultSettings();
                        }
                        input.readMessage(setDefaultSettings);
                        break;
                    }
                    // 0x00000022:
                    case 34: {
                        if (createOffer == null) {
                            createOffer = new CreateOffer();
                        }
                        input.readMessage(createOffer);
                        break;
                    }
                    // 0x0000002a:
                    case 42: {
                        if (createAnswer == null) {
                            createAnswer = new CreateAnswer();
                        }
                        input.readMessage(createAnswer);
                        break;
                    }
                    // 0x00000032:
                    case 50: {
                        if (setLocalDescription == null) {
                            setLocalDescription = new SetLocalDescription();
                        }
                        input.readMessage(setLocalDescription);
                        break;
                    }
                    // 0x0000003a:
                    case 58: {
                        if (setRemoteDescription == null) {
                            setRemoteDescription = new SetRemoteDescription();
                        }
                        input.readMessage(setRemoteDescription);
                        break;
                    }
                    // 0x00000042:
                    case 66: {
                        if (close == null) {
                            close = new Close();
                        }
                        input.readMessage(close);
                        break;
                    }
                    // 0x0000004a:
                    case 74: {
                        if (createMediaStream == null) {
                            createMediaStream = new CreateMediaStream();
                        }
                        input.readMessage(createMediaStream);
                        break;
                    }
                    // 0x00000052:
                    case 82: {
                        // Tag 82 is (10 << 3) | 2, matching writeMessage(10, ...) in writeTo.
                        if (configureMedia == null) {
                            configureMedia = new ConfigureMedia();
                        }
                        input.readMessage(configureMedia);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // Writes only the non-null sub-messages, in field-number order from 2 to 10. An
            // envelope with every field null writes no fields of its own.
            if (createPeerConnection != null) {
                output.writeMessage(2, createPeerConnection);
            }
            if (setDefaultSettings != null) {
                output.writeMessage(3, setDefaultSettings);
            }
            if (createOffer != null) {
                output.writeMessage(4, createOffer);
            }
            if (createAnswer != null) {
                output.writeMessage(5, createAnswer);
            }
            if (setLocalDescription != null) {
                output.writeMessage(6, setLocalDescription);
            }
            if (setRemoteDescription != null) {
                output.writeMessage(7, setRemoteDescription);
            }
            if (close != null) {
                output.writeMessage(8, close);
            }
            if (createMediaStream != null) {
                output.writeMessage(9, createMediaStream);
            }
            if (configureMedia != null) {
                output.writeMessage(10, configureMedia);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // An envelope holding only an empty createMediaStream measures 2 bytes: tag 74 and a
            // zero length byte.
            int size = super.computeSerializedSize();
            if (createPeerConnection != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2,
                        createPeerConnection);
            }
            if (setDefaultSettings != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, setDefaultSettings);
            }
            if (createOffer != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, createOffer);
            }
            if (createAnswer != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, createAnswer);
            }
            if (setLocalDescription != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, setLocalDescription);
            }
            if (setRemoteDescription != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, setRemoteDescription);
            }
            if (close != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, close);
            }
            if (createMediaStream != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, createMediaStream);
            }
            if (configureMedia != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, configureMedia);
            }
            return size;
        }

        /**
         * Parses a complete array, reporting malformed bytes as
         * InvalidProtocolBufferNanoException.
         */
        public static PeerConnectionApi parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PeerConnectionApi(), data);
        }

        /**
         * Reads from the stream until tag 0, propagating IOException.
         */
        public static PeerConnectionApi parseFrom(final CodedInputByteBufferNano input)
                throws IOException {
            return new PeerConnectionApi().mergeFrom(input);
        }
    }

    /**
     * Shared media description. It is used as the repeated entries of
     * SetRemoteSessionDescriptionResult and as ConfigureMedia.mediaDescriptor, and holds two
     * validated enum ints, optional encryption options and a stream handle.
     */
    public static final class PCMediaInfo extends MessageNano {

        public int mediaType;
        public int mediaDirection;
        public PCMediaEncryptionOptions mediaEncryptionOptions;
        public int mediaStreamHandle;
        private static volatile PCMediaInfo[] _emptyArray;

        /**
         * Shared zero-length array. SetRemoteSessionDescriptionResult.clear() assigns it to
         * mediaInfo.
         */
        public static PCMediaInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PCMediaInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PCMediaInfo() {
            clear();
        }

        /**
         * Resets both enums and the stream handle to 0 and drops the encryption options reference.
         */
        public PCMediaInfo clear() {
            mediaType = 0;
            mediaDirection = 0;
            mediaEncryptionOptions = null;
            mediaStreamHandle = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public PCMediaInfo mergeFrom(final CodedInputByteBufferNano input)
                throws IOException {
            // Tags 8 and 16 are the two enums, tag 26 the nested encryption options and tag 32 the
            // stream handle. Other tags are skipped.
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
                    // 0x00000008:
                    case 8: {
                        // Stores the media type only when it is Audio or Video. A received 2
                        // matches neither case and leaves mediaType unchanged.
                        int value = input.readInt32();
                        switch (value) {
                            case PCMediaType_Audio:
                            case PCMediaType_Video:
                                mediaType = value;
                                break;
                        }
                        break;
                    }
                    // 0x00000010:
                    case 16: {
                        // Keeps the direction only for values 0 through 4 and drops anything else.
                        int value = input.readInt32();
                        switch (value) {
                            case PCMediaDirection_None:
                            case PCMediaDirection_SendRecv:
                            case PCMediaDirection_SendOnly:
                            case PCMediaDirection_RecvOnly:
                            case PCMediaDirection_Inactive:
                                mediaDirection = value;
                                break;
                        }
                        break;
                    }
                    // 0x0000001a:
                    case 26: {
                        // Creates the options on first sight, so their clear() defaults, including
                        // encryption mode 1, apply to any field the sender omits.
                        if (mediaEncryptionOptions == null) {
                            mediaEncryptionOptions =
                                    new PCMediaEncryptionOptions();
                        }
                        input.readMessage(mediaEncryptionOptions);
                        break;
                    }
                    // 0x00000020:
                    case 32: {
                        // Tag 32 is (4 << 3) | 0, a plain varint.
                        mediaStreamHandle = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // Field 4 is written after the optional field 3, keeping field-number order. Enum
            // fields are written as stored, even a value that a receiving mergeFrom would drop.
            output.writeInt32(1, mediaType);
            output.writeInt32(2, mediaDirection);
            if (mediaEncryptionOptions != null) {
                output.writeMessage(3, mediaEncryptionOptions);
            }
            output.writeInt32(4, mediaStreamHandle);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // A cleared instance measures 6 bytes. Adding cleared encryption options adds 1 tag +
            // 1 length + 6 body = 8, giving 14.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, mediaType);
            size += CodedOutputByteBufferNano.computeInt32Size(2, mediaDirection);
            if (mediaEncryptionOptions != null) {
                size +=
                        CodedOutputByteBufferNano.computeMessageSize(3, mediaEncryptionOptions);
            }
            size += CodedOutputByteBufferNano.computeInt32Size(4, mediaStreamHandle);
            return size;
        }

        /**
         * Parses a complete array into a new instance.
         */
        public static PCMediaInfo parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PCMediaInfo(), data);
        }

        public static PCMediaInfo parseFrom(final CodedInputByteBufferNano input)
                throws IOException {
            return new PCMediaInfo().mergeFrom(input);
        }
    }

    /**
     * Holds an encryption mode, a required flag and a crypto suite. All three are written on every
     * serialization.
     */
    public static final class PCMediaEncryptionOptions extends MessageNano {

        public int mediaEncryptionMode;
        public boolean secureMediaRequired;
        public int mediaCryptoSuite;
        private static volatile PCMediaEncryptionOptions[] _emptyArray;

        /**
         * Shared zero-length array accessor, lazily created under the common lock.
         */
        public static PCMediaEncryptionOptions[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PCMediaEncryptionOptions[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PCMediaEncryptionOptions() {
            clear();
        }

        /**
         * Starts mediaEncryptionMode at 1 rather than 0, because 0 is not among the accepted
         * modes. The crypto suite starts at 0.
         */
        public PCMediaEncryptionOptions clear() {
            mediaEncryptionMode = PCMediaEncryptionMode_Unencrypted;
            secureMediaRequired = false;
            mediaCryptoSuite = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public PCMediaEncryptionOptions mergeFrom(final CodedInputByteBufferNano input)
                throws IOException {
            // Tag 8 is the mode, 16 the boolean flag and 24 the suite. Other tags are skipped.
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
                    // 0x00000008:
                    case 8: {
                        // A mode of 3, for example, matches no case and leaves the field at its
                        // prior value, 1 after clear().
                        int value = input.readInt32();
                        switch (value) {
                            case PCMediaEncryptionMode_Unencrypted:
                            case PCMediaEncryptionMode_SRTP_SDES_Encrypted:
                            case PCMediaEncryptionMode_SRTP_DTLS_Encrypted:
                                mediaEncryptionMode = value;
                                break;
                        }
                        break;
                    }
                    // 0x00000010:
                    case 16: {
                        // readBool treats any nonzero varint as true.
                        secureMediaRequired = input.readBool();
                        break;
                    }
                    // 0x00000018:
                    case 24: {
                        // Keeps the suite only for values 0 through 3.
                        int value = input.readInt32();
                        switch (value) {
                            case PCMediaCryptoSuite_AES_CM_128_HMAC_SHA1_32:
                            case PCMediaCryptoSuite_AES_CM_128_HMAC_SHA1_80:
                            case PCMediaCryptoSuite_AES_CM_256_HMAC_SHA1_32:
                            case PCMediaCryptoSuite_AES_CM_256_HMAC_SHA1_80:
                                mediaCryptoSuite = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // Writes all three fields even at their defaults, so a cleared instance still produces
            // 6 bytes.
            output.writeInt32(1, mediaEncryptionMode);
            output.writeBool(2, secureMediaRequired);
            output.writeInt32(3, mediaCryptoSuite);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Each field here is a one-byte tag plus a one-byte value while the ints stay under
            // 128, so a cleared instance measures 2 + 2 + 2 = 6.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, mediaEncryptionMode);
            size += CodedOutputByteBufferNano.computeBoolSize(2, secureMediaRequired);
            size += CodedOutputByteBufferNano.computeInt32Size(3, mediaCryptoSuite);
            return size;
        }

        /**
         * Parses a complete array into a new instance.
         */
        public static PCMediaEncryptionOptions parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PCMediaEncryptionOptions(), data);
        }

        public static PCMediaEncryptionOptions parseFrom(final CodedInputByteBufferNano input)
                throws IOException {
            return new PCMediaEncryptionOptions().mergeFrom(input);
        }
    }

    /**
     * Holds a session description as a string plus a separate length and a type.
     */
    public static final class SessionDescription extends MessageNano {

        /**
         * Accepted sdpType values 0 through 2. mergeFrom ignores anything else, and clear() sets
         * 0.
         */
        public static final int PCSessionDescriptionType_Offer = 0;
        public static final int PCSessionDescriptionType_Answer = 1;
        public static final int PCSessionDescriptionType_Pranswer = 2;

        /**
         * Decoded as UTF-8 by readString and never null after clear().
         */
        public String sdpString;
        /**
         * Read and written as an unsigned 32-bit value but held in a Java int, so values above
         * Integer.MAX_VALUE appear negative. Nothing here compares it with sdpString's length.
         */
        public int sdpLen;
        public int sdpType;
        private static volatile SessionDescription[] _emptyArray;

        /**
         * Shared zero-length array accessor under the common lock.
         */
        public static SessionDescription[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SessionDescription[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SessionDescription() {
            clear();
        }

        /**
         * Sets sdpString to an empty string rather than null, so writeString always has a value to
         * encode.
         */
        public SessionDescription clear() {
            sdpString = "";
            sdpLen = 0;
            sdpType = PCSessionDescriptionType_Offer;
            cachedSize = -1;
            return this;
        }

        @Override
        public SessionDescription mergeFrom(final CodedInputByteBufferNano input)
                throws IOException {
            // Tag 10 is the string, 16 the unsigned length and 24 the type. Other tags are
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
                    // 0x0A:
                    case 10: {
                        // A later field 1 replaces the earlier string entirely.
                        sdpString = input.readString();
                        break;
                    }
                    // 0x10:
                    case 16: {
                        // readUInt32 returns the raw 32 bits, matching writeUInt32 on the way out.
                        sdpLen = input.readUInt32();
                        break;
                    }
                    // 0x18:
                    case 24: {
                        // The type is stored only for Offer, Answer or Pranswer. A received 3
                        // leaves the previous type in place.
                        int value = input.readInt32();
                        switch (value) {
                            case PCSessionDescriptionType_Offer:
                            case PCSessionDescriptionType_Answer:
                            case PCSessionDescriptionType_Pranswer:
                                sdpType = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // All three fields are written even when empty or 0, so a cleared description still
            // encodes 6 bytes.
            output.writeString(1, sdpString);
            output.writeUInt32(2, sdpLen);
            output.writeInt32(3, sdpType);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // With sdpString "abc", sdpLen 3 and sdpType 1, the fields take 1 + 1 + 3 = 5, then 2,
            // then 2, for 9 bytes. A string of 128 bytes or more needs a 2-byte length prefix.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, sdpString);
            size += CodedOutputByteBufferNano.computeUInt32Size(2, sdpLen);
            size += CodedOutputByteBufferNano.computeInt32Size(3, sdpType);
            return size;
        }

        /**
         * Parses a complete array, reporting malformed bytes as
         * InvalidProtocolBufferNanoException.
         */
        public static SessionDescription parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SessionDescription(), data);
        }

        public static SessionDescription parseFrom(final CodedInputByteBufferNano input)
                throws IOException {
            return new SessionDescription()
                    .mergeFrom(input);
        }
    }

    /**
     * Holds per-connection settings as ten fields, every one of them written on each
     * serialization.
     */
    public static final class PeerConnectionSettings extends MessageNano {

        /**
         * Accepted values 0 through 2 for secureMediaMode, checked in mergeFrom.
         */
        public static final int PCSecureMediaMode_None = 0;
        public static final int PCSecureMediaMode_SDES = 1;
        public static final int PCSecureMediaMode_DTLS = 2;

        /**
         * Accepted values 0 through 4 for natTraversalMode.
         */
        public static final int PCNatTraversalMode_None = 0;
        public static final int PCNatTraversalMode_Auto = 1;
        public static final int PCNatTraversalMode_STUN = 2;
        public static final int PCNatTraversalMode_TURN = 3;
        public static final int PCNatTraversalMode_ICE = 4;

        /**
         * Accepted values 0 through 2 for natTraversalServerType.
         */
        public static final int PCNatTraversalServerType_StunAndTurn = 0;
        public static final int PCNatTraversalServerType_StunOnly = 1;
        public static final int PCNatTraversalServerType_TurnOnly = 2;

        /**
         * The string fields start as empty strings after clear(), so writeTo can always encode
         * them.
         */
        public String sessionName;
        public boolean secureMediaRequired;
        public int secureMediaMode;
        public String certAor;
        public int natTraversalMode;
        public String natTraversalServerHostname;
        public int natTraversalServerPort;
        public int natTraversalServerType;
        public String localInterface;
        public boolean useUnixDomainSockets;
        private static volatile PeerConnectionSettings[] _emptyArray;

        /**
         * Shared zero-length array accessor, lazily created under the common lock.
         */
        public static PeerConnectionSettings[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PeerConnectionSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        public PeerConnectionSettings() {
            clear();
        }

        /**
         * Defaults are chosen so that every written field has a value. The port starts at 3478
         * rather than 0, so a sender that leaves it alone transmits 3478.
         */
        public PeerConnectionSettings clear() {
            sessionName = "";
            secureMediaRequired = false;
            secureMediaMode = PCSecureMediaMode_None;
            certAor = "";
            natTraversalMode = PCNatTraversalMode_None;
            natTraversalServerHostname = "";
            // 3478 needs a 2-byte varint, so field 7 costs 3 bytes even when left at its default.
            natTraversalServerPort = 3478;
            natTraversalServerType = PCNatTraversalServerType_StunAndTurn;
            localInterface = "";
            useUnixDomainSockets = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public PeerConnectionSettings mergeFrom(final CodedInputByteBufferNano input)
                throws IOException {
            // Tags 10 through 80 cover fields 1 to 10, with strings as wire type 2 and the rest as
            // varints. Unlisted tags are skipped.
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
                    // 0x0000000a:
                    case 10: {
                        // Later occurrences of a string field replace the earlier value.
                        sessionName = input.readString();
                        break;
                    }
                    // 0x00000010:
                    case 16: {
                        secureMediaRequired = input.readBool();
                        break;
                    }
                    // 0x00000018:
                    case 24: {
                        // Keeps secureMediaMode only for 0 through 2 and ignores other numbers.
                        int value = input.readInt32();
                        switch (value) {
                            case PCSecureMediaMode_None:
                            case PCSecureMediaMode_SDES:
                            case PCSecureMediaMode_DTLS:
                                secureMediaMode = value;
                                break;
                        }
                        break;
                    }
                    // 0x00000022:
                    case 34: {
                        certAor = input.readString();
                        break;
                    }
                    // 0x00000028:
                    case 40: {
                        // Values outside 0 through 4 leave natTraversalMode unchanged.
                        int value = input.readInt32();
                        switch (value) {
                            case PCNatTraversalMode_None:
                            case PCNatTraversalMode_Auto:
                            case PCNatTraversalMode_STUN:
                            case PCNatTraversalMode_TURN:
                            case PCNatTraversalMode_ICE:
                                natTraversalMode = value;
                                break;
                        }
                        break;
                    }
                    // 0x00000032:
                    case 50: {
                        natTraversalServerHostname = input.readString();
                        break;
                    }
                    // 0x00000038:
                    case 56: {
                        // Stored as read, with no range check, so a negative port is kept as
                        // given.
                        natTraversalServerPort = input.readInt32();
                        break;
                    }
                    // 0x00000040:
                    case 64: {
                        // Keeps the server type only for 0 through 2.
                        int value = input.readInt32();
                        switch (value) {
                            case PCNatTraversalServerType_StunAndTurn:
                            case PCNatTraversalServerType_StunOnly:
                            case PCNatTraversalServerType_TurnOnly:
                                natTraversalServerType = value;
                                break;
                        }
                        break;
                    }
                    // 0x0000004a:
                    case 74: {
                        localInterface = input.readString();
                        break;
                    }
                    // 0x00000050:
                    case 80: {
                        // Any nonzero varint reads as true.
                        useUnixDomainSockets = input.readBool();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // Writes every field in number order with no default checks. This is why even a
            // cleared instance is never empty on the wire.
            output.writeString(1, sessionName);
            output.writeBool(2, secureMediaRequired);
            output.writeInt32(3, secureMediaMode);
            output.writeString(4, certAor);
            output.writeInt32(5, natTraversalMode);
            output.writeString(6, natTraversalServerHostname);
            output.writeInt32(7, natTraversalServerPort);
            output.writeInt32(8, natTraversalServerType);
            output.writeString(9, localInterface);
            output.writeBool(10, useUnixDomainSockets);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Default sizes sum to 21 bytes. That is 2 bytes for each of the four empty strings, 2
            // for each of the two booleans, 2 for each of the three small enums, and 3 for the
            // port 3478.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, sessionName);
            size += CodedOutputByteBufferNano.computeBoolSize(2, secureMediaRequired);
            size += CodedOutputByteBufferNano.computeInt32Size(3, secureMediaMode);
            size += CodedOutputByteBufferNano.computeStringSize(4, certAor);
            size += CodedOutputByteBufferNano.computeInt32Size(5, natTraversalMode);
            size += CodedOutputByteBufferNano.computeStringSize(6, natTraversalServerHostname);
            size += CodedOutputByteBufferNano.computeInt32Size(7, natTraversalServerPort);
            size += CodedOutputByteBufferNano.computeInt32Size(8, natTraversalServerType);
            size += CodedOutputByteBufferNano.computeStringSize(9, localInterface);
            size += CodedOutputByteBufferNano.computeBoolSize(10, useUnixDomainSockets);
            return size;
        }

        /**
         * Parses a complete array into a new instance, with defaults for omitted fields.
         */
        public static PeerConnectionSettings parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new PeerConnectionSettings(), data);
        }

        /**
         * Reads from the stream until tag 0, propagating IOException.
         */
        public static PeerConnectionSettings parseFrom(final CodedInputByteBufferNano input)
                throws IOException {
            return new PeerConnectionSettings()
                    .mergeFrom(input);
        }
    }
}
