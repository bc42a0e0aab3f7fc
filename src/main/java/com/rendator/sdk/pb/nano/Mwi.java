/*
 * Defines the protocol-buffer messages for message-waiting-indicator (MWI) traffic, with the
 * protobuf nano runtime doing the reading and writing. MwiApi wraps the outgoing requests: create
 * a subscription, apply settings, start and end. MwiEvents wraps incoming events keyed by phone,
 * account and subscription handles. MWISubscriptionSettings and MessageWaitingItem are shared
 * building blocks nested inside those. Each message follows the same contract: clear() sets
 * defaults and drops the cached size, computeSerializedSize() and writeTo() must emit exactly the
 * same fields, and mergeFrom() reads tags until input ends, merging into whatever the instance
 * already holds.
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
 * Serves only as a namespace for the item-type constants and the message classes. Every nested
 * class is static and can be created without any Mwi instance.
 */
public interface Mwi {
    /**
     * The six item-type values 0 to 5 are the only values MessageWaitingItem.mergeFrom accepts
     * into its type field. Adding a constant here without adding it to that switch would make
     * parsed items silently keep their previous type.
     */
    public static final int MessageWaitingItemType_Fax = 1;

    public static final int MessageWaitingItemType_None = 5;

    public static final int MessageWaitingItemType_Multimedia = 3;

    public static final int MessageWaitingItemType_Pager = 2;

    public static final int MessageWaitingItemType_Text = 4;

    public static final int MessageWaitingItemType_Voice = 0;

    /**
     * Request envelope holding up to four optional sub-requests in fields 2 to 5. Nothing here
     * stops several from being set at once; each non-null one is encoded and each one present on
     * the wire is decoded.
     */
    public static final class MwiApi extends MessageNano {
        /**
         * Lazily created zero-length array shared by every caller of emptyArray(). It is volatile
         * so the double-checked lock in emptyArray() publishes a fully built array to other
         * threads.
         */
        private static volatile MwiApi[] _emptyArray;

        /**
         * A null value means the field is absent. It then adds no bytes to the size and is not
         * written.
         */
        public CreateSubscription createSubscription;

        public ApplySubscriptionSettings applySubscriptionSettings;

        public Start start;

        public End end;

        /**
         * Running clear() here gives a new instance the same defaults and invalid cached size as
         * one that was reset.
         */
        public MwiApi() {
            clear();
        }

        /**
         * Double-checked locking on the runtime's shared lazy-init lock. The first null check
         * avoids locking once the array exists, and the second stops two threads from each
         * creating one.
         */
        public static MwiApi[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MwiApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Returns this so calls can be chained. Nested messages are dropped by reference, not
         * cleared, so other holders of those objects keep their contents.
         */
        public MwiApi clear() {
            createSubscription = null;
            applySubscriptionSettings = null;
            start = null;
            end = null;
            // -1 marks the cached serialized size as stale, so the next size request recomputes it
            // instead of reusing a value from before the reset.
            cachedSize=-1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (createSubscription != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, createSubscription);
            }
            if (applySubscriptionSettings != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, applySubscriptionSettings);
            }
            if (start != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, start);
            }
            if (end != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, end);
            }
            return size;
        }

        @Override
        public MwiApi mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                // A tag of 0 is what the reader returns at the end of the input, so it ends the
                // loop normally.
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        // Any unrecognised field is skipped according to its wire type and is not
                        // kept. A false result comes from an end-group tag, which ends this
                        // message early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Each tag is the field number shifted left by three, ORed with the wire type.
                    // 18 is field 2 with wire type 2, a length-delimited embedded message.
                    // Likewise 26, 34 and 42 are fields 3, 4 and 5.
                    case 18: {
                        // An instance is created only when none exists yet. A second occurrence of
                        // field 2 is therefore merged into the first rather than discarding it.
                        if (createSubscription == null) {
                            createSubscription = new CreateSubscription();
                        }
                        input.readMessage(createSubscription);
                        break;
                    }
                    case 26: {
                        if (applySubscriptionSettings == null) {
                            applySubscriptionSettings = new ApplySubscriptionSettings();
                        }
                        input.readMessage(applySubscriptionSettings);
                        break;
                    }
                    case 34: {
                        if (start == null) {
                            start = new Start();
                        }
                        input.readMessage(start);
                        break;
                    }
                    case 42: {
                        if (end == null) {
                            end = new End();
                        }
                        input.readMessage(end);
                        break;
                    }
                }
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes fields in ascending field-number order, matching computeSerializedSize. Null
            // sub-requests are skipped, the same rule the size computation uses.
            if (createSubscription != null) {
                output.writeMessage(2, createSubscription);
            }
            if (applySubscriptionSettings != null) {
                output.writeMessage(3, applySubscriptionSettings);
            }
            if (start != null) {
                output.writeMessage(4, start);
            }
            if (end != null) {
                output.writeMessage(5, end);
            }
            // Called after this message's own fields, so anything the base class emits follows
            // them.
            super.writeTo(output);
        }

        /**
         * Builds a fresh instance and merges the whole byte array into it. Malformed input
         * surfaces as InvalidProtocolBufferNanoException.
         */
        public static MwiApi parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MwiApi(), data);
        }

        /**
         * Reads from an already positioned stream into a new instance until the stream's end or an
         * end-group tag.
         */
        public static MwiApi parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new MwiApi().mergeFrom(input);
        }


        /**
         * Request carrying an account handle and a subscription handle. The subscription handle is
         * treated as optional and left off the wire when zero.
         */
        public static final class CreateSubscription extends MessageNano {
            private static volatile CreateSubscription[] _emptyArray;

            /**
             * Encoded on every write, including when 0.
             */
            public int accountHandle;

            /**
             * Omitted from the wire when 0, so a reader that sees no field 2 leaves it at the
             * cleared value of 0.
             */
            public int subscriptionHandle;

            public CreateSubscription() {
                clear();
            }

            public static CreateSubscription[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateSubscription[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CreateSubscription clear() {
                accountHandle = 0;
                subscriptionHandle = 0;
                cachedSize=-1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // The account handle is counted unconditionally. Example: 0 costs 1 tag byte plus
                // 1 varint byte, 2 in total, while a negative handle costs 1 plus 10, because
                // int32 negatives are sign-extended to a 10-byte varint.
                size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
                // The zero check here must stay identical to the one in writeTo, or the size
                // reported will differ from the bytes written.
                if (subscriptionHandle != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, subscriptionHandle);
                }
                return size;
            }

            @Override
            public CreateSubscription mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (tag) {
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // Tag 8 is field 1 with wire type 0 (varint), and 16 is field 2 as a
                        // varint. A repeated occurrence simply overwrites the earlier value.
                        case 8: {
                            accountHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            subscriptionHandle = input.readInt32();
                            break;
                        }
                    }
                }
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // accountHandle is written first and without a condition. The zero-skip on
                // subscriptionHandle matches computeSerializedSize.
                output.writeInt32(1, accountHandle);
                if (subscriptionHandle != 0) {
                    output.writeInt32(2, subscriptionHandle);
                }
                super.writeTo(output);
            }

            public static CreateSubscription parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreateSubscription(), data);
            }

            public static CreateSubscription parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new CreateSubscription().mergeFrom(input);
            }
        }

        /**
         * Request pairing a subscription handle with an optional settings message. Leaving
         * settings null sends only the handle.
         */
        public static final class ApplySubscriptionSettings extends MessageNano {
            private static volatile ApplySubscriptionSettings[] _emptyArray;

            public int subscriptionHandle;

            /**
             * When null, nothing is written for field 2. On reading, an existing instance receives
             * the merged values.
             */
            public MWISubscriptionSettings settings;

            public ApplySubscriptionSettings() {
                clear();
            }

            public static ApplySubscriptionSettings[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ApplySubscriptionSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public ApplySubscriptionSettings clear() {
                subscriptionHandle = 0;
                settings = null;
                cachedSize=-1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // The handle is always counted, even at 0. Settings add a tag byte, a length
                // prefix and their own size. Default settings are 3 bytes, so they add 5 here.
                size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionHandle);
                if (settings != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, settings);
                }
                return size;
            }

            @Override
            public ApplySubscriptionSettings mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (tag) {
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            subscriptionHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            // Creating settings on first sight means a fresh
                            // MWISubscriptionSettings starts from its cleared default of 3600
                            // expiry seconds. Only fields present on the wire then overwrite that
                            // default.
                            if (settings == null) {
                                settings = new MWISubscriptionSettings();
                            }
                            input.readMessage(settings);
                            break;
                        }
                    }
                }
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, subscriptionHandle);
                if (settings != null) {
                    output.writeMessage(2, settings);
                }
                super.writeTo(output);
            }

            public static ApplySubscriptionSettings parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ApplySubscriptionSettings(), data);
            }

            public static ApplySubscriptionSettings parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new ApplySubscriptionSettings().mergeFrom(input);
            }
        }

        /**
         * Request identifying a subscription by handle alone. Its single field is encoded even
         * when 0.
         */
        public static final class Start extends MessageNano {
            private static volatile Start[] _emptyArray;

            public int subscriptionHandle;

            public Start() {
                clear();
            }

            public static Start[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Start[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Start clear() {
                subscriptionHandle = 0;
                cachedSize=-1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Example: handle 300 needs a 2-byte varint, since it is above 127, plus 1 tag
                // byte, 3 bytes in total. Handle 0 needs 2.
                size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionHandle);
                return size;
            }

            @Override
            public Start mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (tag) {
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            // Absent on the wire leaves the value already held, which for a new
                            // instance is 0.
                            subscriptionHandle = input.readInt32();
                            break;
                        }
                    }
                }
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Written without a zero check, matching the unconditional size term above.
                output.writeInt32(1, subscriptionHandle);
                super.writeTo(output);
            }

            public static Start parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Start(), data);
            }

            public static Start parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new Start().mergeFrom(input);
            }
        }

        /**
         * Same layout as Start: one subscription handle at field 1, encoded even when 0.
         */
        public static final class End extends MessageNano {
            private static volatile End[] _emptyArray;

            public int subscriptionHandle;

            public End() {
                clear();
            }

            public static End[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new End[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public End clear() {
                subscriptionHandle = 0;
                cachedSize=-1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Must stay in step with writeTo. Both count field 1 unconditionally.
                size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionHandle);
                return size;
            }

            @Override
            public End mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (tag) {
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            // A later occurrence of field 1 overwrites an earlier one.
                            subscriptionHandle = input.readInt32();
                            break;
                        }
                    }
                }
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, subscriptionHandle);
                super.writeTo(output);
            }

            public static End parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new End(), data);
            }

            public static End parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new End().mergeFrom(input);
            }
        }
    }

    /**
     * Event envelope. Three identifying handles are written on every encode, and up to four
     * optional event bodies in fields 4 to 7 are written only when non-null.
     */
    public static final class MwiEvents extends MessageNano {
        private static volatile MwiEvents[] _emptyArray;

        /**
         * The three handles are never skipped, so a reader cannot tell a handle of 0 from one that
         * was not set.
         */
        public int phoneHandle;

        public int accountHandle;

        public int subscriptionHandle;

        /**
         * Each event body is independent. A message can carry none, one or several, and the code
         * does not check which combination is present.
         */
        public NewMWISubscriptionEvent newMWISubscription;

        public MWISubscriptionEndedEvent mWISubscriptionEnded;

        public IncomingMWIStatusEvent incomingMWIStatus;

        public MWISubscriptionStateChangedEvent mWISubscriptionStateChanged;

        public MwiEvents() {
            clear();
        }

        public static MwiEvents[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MwiEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Handles go back to 0 and event bodies to null. The cachedSize reset makes sure a size
         * taken before clearing is not reused.
         */
        public MwiEvents clear() {
            phoneHandle = 0;
            accountHandle = 0;
            subscriptionHandle = 0;
            newMWISubscription = null;
            mWISubscriptionEnded = null;
            incomingMWIStatus = null;
            mWISubscriptionStateChanged = null;
            cachedSize=-1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A default MwiEvents serializes to 6 bytes: three fields of 1 tag byte plus a 1-byte
            // zero varint each.
            size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(3, subscriptionHandle);
            if (newMWISubscription != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, newMWISubscription);
            }
            if (mWISubscriptionEnded != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, mWISubscriptionEnded);
            }
            if (incomingMWIStatus != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, incomingMWIStatus);
            }
            if (mWISubscriptionStateChanged != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, mWISubscriptionStateChanged);
            }
            return size;
        }

        @Override
        public MwiEvents mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // Tags 8, 16 and 24 are fields 1 to 3 as varints. A repeat of any of them
                        // replaces the earlier value.
                        phoneHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        accountHandle = input.readInt32();
                        break;
                    }
                    case 24: {
                        subscriptionHandle = input.readInt32();
                        break;
                    }
                    case 34: {
                        // As with the other message fields, an existing body is reused so repeated
                        // field 4 data merges into one object.
                        if (newMWISubscription == null) {
                            newMWISubscription = new NewMWISubscriptionEvent();
                        }
                        input.readMessage(newMWISubscription);
                        break;
                    }
                    case 42: {
                        if (mWISubscriptionEnded == null) {
                            mWISubscriptionEnded = new MWISubscriptionEndedEvent();
                        }
                        input.readMessage(mWISubscriptionEnded);
                        break;
                    }
                    // Tag 50 is field 6 as a length-delimited message. The status event's repeated
                    // items are appended during that nested read, not replaced.
                    case 50: {
                        if (incomingMWIStatus == null) {
                            incomingMWIStatus = new IncomingMWIStatusEvent();
                        }
                        input.readMessage(incomingMWIStatus);
                        break;
                    }
                    case 58: {
                        if (mWISubscriptionStateChanged == null) {
                            mWISubscriptionStateChanged = new MWISubscriptionStateChangedEvent();
                        }
                        input.readMessage(mWISubscriptionStateChanged);
                        break;
                    }
                }
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // The order and unconditional writes here mirror computeSerializedSize, where the
            // three handle terms carry no zero checks.
            output.writeInt32(1, phoneHandle);
            output.writeInt32(2, accountHandle);
            output.writeInt32(3, subscriptionHandle);
            if (newMWISubscription != null) {
                output.writeMessage(4, newMWISubscription);
            }
            if (mWISubscriptionEnded != null) {
                output.writeMessage(5, mWISubscriptionEnded);
            }
            if (incomingMWIStatus != null) {
                output.writeMessage(6, incomingMWIStatus);
            }
            if (mWISubscriptionStateChanged != null) {
                output.writeMessage(7, mWISubscriptionStateChanged);
            }
            super.writeTo(output);
        }

        public static MwiEvents parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MwiEvents(), data);
        }

        public static MwiEvents parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new MwiEvents().mergeFrom(input);
        }


        /**
         * Event with no fields. It relies on the inherited size and write logic, so it encodes as
         * an empty body, and its presence in MwiEvents is marked only by its tag and a zero
         * length.
         */
        public static final class NewMWISubscriptionEvent extends MessageNano {
            private static volatile NewMWISubscriptionEvent[] _emptyArray;

            public NewMWISubscriptionEvent() {
                clear();
            }

            public static NewMWISubscriptionEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NewMWISubscriptionEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public NewMWISubscriptionEvent clear() {
                cachedSize=-1;
                return this;
            }

            /**
             * Every field encountered is unknown here and gets skipped, so any content inside this
             * event is discarded.
             */
            @Override
            public NewMWISubscriptionEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (tag) {
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
                return this;
            }

            public static NewMWISubscriptionEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new NewMWISubscriptionEvent(), data);
            }

            public static NewMWISubscriptionEvent parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new NewMWISubscriptionEvent().mergeFrom(input);
            }
        }

        /**
         * Event carrying a single reason code, restricted on read to three accepted values.
         */
        public static final class MWISubscriptionEndedEvent extends MessageNano {
            private static volatile MWISubscriptionEndedEvent[] _emptyArray;

            /**
             * Starts at 1200 after clear(), and mergeFrom only ever stores 1200, 1210 or 1220 into
             * it.
             */
            public int endReason;

            public MWISubscriptionEndedEvent() {
                clear();
            }

            public static MWISubscriptionEndedEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MWISubscriptionEndedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public MWISubscriptionEndedEvent clear() {
                // A non-zero default, so a new instance already holds a value from the accepted
                // set before anything is parsed.
                endReason = 1200;
                cachedSize=-1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Example: the default 1200 is a 2-byte varint, since it is between 128 and 16383,
                // so with its tag byte this event costs 3 bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(1, endReason);
                return size;
            }

            @Override
            public MWISubscriptionEndedEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (tag) {
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            // The varint is always consumed so the stream stays aligned. An
                            // unrecognised value is then dropped without error, leaving endReason
                            // at whatever it held, 1200 on a fresh instance.
                            int value = input.readInt32();
                            switch (value) {
                                case 1200:
                                case 1210:
                                case 1220: {
                                    endReason = value;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Whatever value the field holds is written as is. The accepted-value filter
                // applies only when reading.
                output.writeInt32(1, endReason);
                super.writeTo(output);
            }

            public static MWISubscriptionEndedEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MWISubscriptionEndedEvent(), data);
            }

            public static MWISubscriptionEndedEvent parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new MWISubscriptionEndedEvent().mergeFrom(input);
            }
        }

        /**
         * Status event: a flag, a repeated list of per-type counts and an account handle that is
         * omitted when 0.
         */
        public static final class IncomingMWIStatusEvent extends MessageNano {
            private static volatile IncomingMWIStatusEvent[] _emptyArray;

            /**
             * Written even when false, as a 2-byte field.
             */
            public boolean hasMessages;

            /**
             * Never null after clear(), which installs the shared empty array. Code that assigns
             * null is still handled by the null checks in sizing and writing.
             */
            public MessageWaitingItem[] items;

            public int accountHandle;

            public IncomingMWIStatusEvent() {
                clear();
            }

            public static IncomingMWIStatusEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new IncomingMWIStatusEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public IncomingMWIStatusEvent clear() {
                hasMessages = false;
                // Uses MessageWaitingItem's shared zero-length array instead of allocating one per
                // instance. The parsing path replaces it with a new array rather than writing into
                // it.
                items = MessageWaitingItem.emptyArray();
                accountHandle = 0;
                cachedSize=-1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeBoolSize(1, hasMessages);
                // Each non-null element becomes its own field-2 entry. Null entries are skipped
                // and so vanish after a round trip.
                if (items != null && items.length > 0) {
                    for (int i = 0; i < items.length; i++) {
                        MessageWaitingItem element = items[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                        }
                    }
                }
                // With the default values the whole event is 2 bytes: the false flag is encoded,
                // while an empty list and zero handle add nothing.
                if (accountHandle != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(3, accountHandle);
                }
                return size;
            }

            @Override
            public IncomingMWIStatusEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (tag) {
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            hasMessages = input.readBool();
                            break;
                        }
                        case 18: {
                            // Counts how many field-2 entries appear back to back starting with
                            // the one whose tag was just read, so a run of items needs only one
                            // array allocation.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            // Existing items are kept: this run is appended after them. Several
                            // separate runs therefore accumulate into one array.
                            int i = items == null ? 0 : items.length;
                            MessageWaitingItem[] newArray = new MessageWaitingItem[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(items, 0, newArray, 0, i);
                            }
                            // Every element except the last is read and then its following tag is
                            // consumed, which must be another 18 because the run was counted that
                            // way. Example: 1 existing item and a run of 3 gives length 4, and
                            // indices 1 and 2 each read a message and then a tag.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new MessageWaitingItem();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // The last element of the run is read without consuming the next tag,
                            // so the outer loop's readTag sees whatever field follows. In the
                            // example this is index 3.
                            newArray[i] = new MessageWaitingItem();
                            input.readMessage(newArray[i]);
                            items = newArray;
                            break;
                        }
                        case 24: {
                            accountHandle = input.readInt32();
                            break;
                        }
                    }
                }
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // The flag is written first, then one entry per non-null item, then the handle if
                // non-zero. This is the same set of conditions computeSerializedSize uses.
                output.writeBool(1, hasMessages);
                if (items != null && items.length > 0) {
                    for (int i = 0; i < items.length; i++) {
                        MessageWaitingItem element = items[i];
                        if (element != null) {
                            output.writeMessage(2, element);
                        }
                    }
                }
                if (accountHandle != 0) {
                    output.writeInt32(3, accountHandle);
                }
                super.writeTo(output);
            }

            public static IncomingMWIStatusEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new IncomingMWIStatusEvent(), data);
            }

            public static IncomingMWIStatusEvent parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new IncomingMWIStatusEvent().mergeFrom(input);
            }
        }

        /**
         * Event reporting a subscription state code, restricted on read to four accepted values.
         */
        public static final class MWISubscriptionStateChangedEvent extends MessageNano {
            private static volatile MWISubscriptionStateChangedEvent[] _emptyArray;

            public int subscriptionState;

            public MWISubscriptionStateChangedEvent() {
                clear();
            }

            public static MWISubscriptionStateChangedEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new MWISubscriptionStateChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public MWISubscriptionStateChangedEvent clear() {
                // Default 1400 is one of the accepted values, and encodes as a 2-byte varint plus
                // a tag, 3 bytes.
                subscriptionState = 1400;
                cachedSize=-1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionState);
                return size;
            }

            @Override
            public MWISubscriptionStateChangedEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (tag) {
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        case 8: {
                            // The value is read regardless so the input stays aligned. Only 1400,
                            // 1410, 1420 or 1430 replace the stored state, and any other value
                            // leaves it as it was.
                            int value = input.readInt32();
                            switch (value) {
                                case 1400:
                                case 1410:
                                case 1420:
                                case 1430: {
                                    subscriptionState = value;
                                    break;
                                }
                            }
                            break;
                        }
                    }
                }
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Written without validation, so a value assigned directly outside the accepted
                // set is still sent.
                output.writeInt32(1, subscriptionState);
                super.writeTo(output);
            }

            public static MWISubscriptionStateChangedEvent parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MWISubscriptionStateChangedEvent(), data);
            }

            public static MWISubscriptionStateChangedEvent parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new MWISubscriptionStateChangedEvent().mergeFrom(input);
            }
        }
    }

    /**
     * Subscription settings holding one expiry in seconds. It is embedded by
     * ApplySubscriptionSettings.
     */
    public static final class MWISubscriptionSettings extends MessageNano {
        private static volatile MWISubscriptionSettings[] _emptyArray;

        /**
         * Encoded on every write, including at the default.
         */
        public int expiresSeconds;

        public MWISubscriptionSettings() {
            clear();
        }

        public static MWISubscriptionSettings[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MWISubscriptionSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MWISubscriptionSettings clear() {
            // Default expiry of 3600 seconds. A settings message parsed without field 1 keeps this
            // value, not 0.
            expiresSeconds = 3600;
            cachedSize=-1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Example: 3600 needs a 2-byte varint plus 1 tag byte, so default settings are 3
            // bytes. A negative value would take 11.
            size += CodedOutputByteBufferNano.computeInt32Size(1, expiresSeconds);
            return size;
        }

        @Override
        public MWISubscriptionSettings mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // Any int32, including zero or negative, is accepted here. No range check
                        // is applied.
                        expiresSeconds = input.readInt32();
                        break;
                    }
                }
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeInt32(1, expiresSeconds);
            super.writeTo(output);
        }

        public static MWISubscriptionSettings parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MWISubscriptionSettings(), data);
        }

        public static MWISubscriptionSettings parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new MWISubscriptionSettings().mergeFrom(input);
        }
    }

    /**
     * Counts for one item type: new and old messages, each split into all and urgent. All five
     * fields are written on every encode.
     */
    public static final class MessageWaitingItem extends MessageNano {
        private static volatile MessageWaitingItem[] _emptyArray;

        /**
         * Holds one of the interface's item-type constants, 0 to 5. The default 0 matches
         * MessageWaitingItemType_Voice.
         */
        public int type;

        public int newMessageCount;

        public int oldMessageCount;

        public int newUrgentMessageCount;

        public int oldUrgentMessageCount;

        public MessageWaitingItem() {
            clear();
        }

        public static MessageWaitingItem[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new MessageWaitingItem[0];
                    }
                }
            }
            return _emptyArray;
        }

        public MessageWaitingItem clear() {
            type = 0;
            newMessageCount = 0;
            oldMessageCount = 0;
            newUrgentMessageCount = 0;
            oldUrgentMessageCount = 0;
            cachedSize=-1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // No zero checks, so a default item serializes to 10 bytes: five fields of 1 tag byte
            // and a 1-byte zero.
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            size += CodedOutputByteBufferNano.computeInt32Size(2, newMessageCount);
            size += CodedOutputByteBufferNano.computeInt32Size(3, oldMessageCount);
            size += CodedOutputByteBufferNano.computeInt32Size(4, newUrgentMessageCount);
            size += CodedOutputByteBufferNano.computeInt32Size(5, oldUrgentMessageCount);
            return size;
        }

        @Override
        public MessageWaitingItem mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    break;
                }
                switch (tag) {
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // The varint is consumed either way. Only 0 to 5 are stored, so an unknown
                        // type code leaves type unchanged, and a newly read item then reports 0.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5: {
                                type = value;
                                break;
                            }
                        }
                        break;
                    }
                    case 16: {
                        // The counts take any int32 as is. A negative count is stored unchanged
                        // and would encode as 10 varint bytes.
                        newMessageCount = input.readInt32();
                        break;
                    }
                    case 24: {
                        oldMessageCount = input.readInt32();
                        break;
                    }
                    case 32: {
                        newUrgentMessageCount = input.readInt32();
                        break;
                    }
                    case 40: {
                        oldUrgentMessageCount = input.readInt32();
                        break;
                    }
                }
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Field order 1 to 5 and the lack of conditions match computeSerializedSize term for
            // term.
            output.writeInt32(1, type);
            output.writeInt32(2, newMessageCount);
            output.writeInt32(3, oldMessageCount);
            output.writeInt32(4, newUrgentMessageCount);
            output.writeInt32(5, oldUrgentMessageCount);
            super.writeTo(output);
        }

        public static MessageWaitingItem parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new MessageWaitingItem(), data);
        }

        public static MessageWaitingItem parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new MessageWaitingItem().mergeFrom(input);
        }
    }
}
