/*
 * Defines the protobuf-nano message classes for shared call appearance data. They cover
 * per-appearance state with its call records, set-level state, an API envelope of request
 * messages, an events envelope of notification messages, two settings messages and a result
 * wrapper. Every class follows the same cycle: the constructor calls clear() to install defaults,
 * writeTo emits fields in ascending field-number order, and computeSerializedSize counts exactly
 * those bytes. mergeFrom reads tags until the input ends and dispatches on each one, and the
 * static parseFrom methods run mergeFrom on a fresh instance. The only state shared between
 * instances is each class's lazily created empty array, guarded by InternalNano.LAZY_INIT_LOCK.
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
 * Acts as a namespace: its two int constants are implicitly public static final, and each nested
 * class is an independent message type reached through its qualified name, such as
 * Sharedcallappearance.SharedCallAppearanceState.
 */
public interface Sharedcallappearance {
    /**
     * Plain int constants 0 and 1. Nano messages hold enumerated values as ints, so callers
     * compare a stored int against these constants directly rather than against a Java enum.
     */
    public static final int SharedCallAppearanceCallType_Incoming = 0;
    public static final int SharedCallAppearanceCallType_Outgoing = 1;
    
    /**
     * Snapshot of one appearance: a string handle, a started flag, an int subscription state and a
     * list of call records, at field numbers 1 to 4. SharedCallAppearanceSetState embeds it as
     * repeated field 3, and GetState.Result embeds it as field 2, so changes to its layout reach
     * both.
     */
    public final static class SharedCallAppearanceState extends
            MessageNano {

        /**
         * Zero-length array returned by emptyArray(), created on first use. It is volatile so that
         * a thread which sees it non-null without taking the lock also sees a fully constructed
         * array.
         */
        private static volatile
            SharedCallAppearanceState[] _emptyArray;

        /**
         * Field 1, a length-delimited string. writeTo emits it on every call, so even an unset
         * handle appears on the wire. A three-character ASCII handle costs 5 bytes: one tag byte,
         * one length byte and three data bytes.
         */
        public String sharedCallAppearanceHandle;

        /**
         * Field 2 as a varint, wire tag 16. It is written whether true or false, so it always
         * costs 2 bytes: one for the tag and one for the value.
         */
        public boolean subscriptionStarted;

        /**
         * Field 3. clear() sets it to 1400. mergeFrom stores a parsed value only when it is 1400,
         * 1410, 1420 or 1430, so after a parse this field holds one of those four numbers unless a
         * caller assigned something else directly.
         */
        public int subscriptionState;

        /**
         * Repeated field 4. clear() points it at the shared empty array. mergeFrom never writes
         * into the existing array; it builds a longer one and reassigns, so the shared empty array
         * is never modified.
         */
        public SharedCallAppearanceCallInfo[] calls;

        /**
         * Double-checked locking: the unsynchronized null test keeps later calls lock-free, and
         * the second test inside the lock stops two racing threads from each creating an array.
         * Every call after the first returns the same instance.
         */
        public static SharedCallAppearanceState[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    // Re-tested under the lock because another thread may have assigned the array
                    // between the outer test and acquiring the lock.
                    if (_emptyArray == null) {
                        _emptyArray =
                                new SharedCallAppearanceState[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Delegates to clear(), so a new instance and a cleared one hold identical defaults;
         * parseFrom depends on this for every field missing from the input.
         */
        public SharedCallAppearanceState() {
            clear();
        }

        /**
         * Resets every field to its default and returns this for chaining. mergeFrom does not call
         * it, so merging into a used instance keeps old values for fields the input lacks.
         */
        public SharedCallAppearanceState clear() {
            sharedCallAppearanceHandle = "";
            subscriptionStarted = false;
            subscriptionState = 1400;
            calls = SharedCallAppearanceCallInfo.emptyArray();
            // A cachedSize of -1 marks the serialized size as unknown, so the next size request
            // recomputes it instead of reusing a size computed before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Emits fields 1 to 3 on every call, then one length-delimited record under field 4 for
         * each non-null calls element. Null elements are skipped, so fewer records than
         * calls.length can be written. When this message is nested, the enclosing writer takes the
         * length prefix from computeSerializedSize, so both methods must agree byte for byte.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, this.sharedCallAppearanceHandle);
            output.writeBool(2, this.subscriptionStarted);
            output.writeInt32(3, this.subscriptionState);
            // The null test lets a caller assign calls = null without a NullPointerException. An
            // empty array writes nothing, which reads back as the shared empty array after
            // clear().
            if (this.calls != null && this.calls.length > 0) {
                for (int i = 0; i < this.calls.length; i++) {
                    SharedCallAppearanceCallInfo element = this.calls[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            // The base class gets its turn after the known fields, keeping this class's fields
            // first in the output.
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo field by field, including the skip of null calls elements. If the two
         * disagree, an enclosing message writes a wrong length prefix and the reader misparses
         * everything after it. Example: handle "abc", started false, state 1400, no calls gives 5
         * + 2 + 3 = 10 bytes, because 1400 needs a two-byte varint plus one tag byte.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.sharedCallAppearanceHandle);
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.subscriptionStarted);
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.subscriptionState);
            // Each element adds its own tag, length prefix and body; a null element adds nothing,
            // matching the skip in writeTo.
            if (this.calls != null && this.calls.length > 0) {
                for (int i = 0; i < this.calls.length; i++) {
                    SharedCallAppearanceCallInfo element = this.calls[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        /**
         * Reads tags until readTag returns 0 and assigns each recognised field. Scalar fields take
         * the last value seen, while calls elements are appended after any already present, so
         * merging into an instance that was not cleared extends its list rather than replacing it.
         */
        @Override
        public SharedCallAppearanceState mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 means the input is exhausted; this is the normal way out of the
                    // loop.
                    case 0:
                        return this;
                    // Placing default before the numbered cases does not change dispatch, since
                    // Java matches exact case labels first. Unknown tags are skipped by the
                    // library; when it returns false, parsing stops and the message filled so far
                    // is returned.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (1<<3 | 2), the length-delimited form
                    // strings use.
                    case 10: {
                        this.sharedCallAppearanceHandle = input.readString();
                        break;
                    }
                    // Tag 16 is field 2 with wire type 0 (2<<3 | 0), the varint form booleans use.
                    case 16: {
                        this.subscriptionStarted = input.readBool();
                        break;
                    }
                    // Tag 24 is field 3 as a varint. The value is read, consuming its bytes,
                    // before the check; a value outside the four accepted ones, such as 5, is
                    // therefore dropped and kept nowhere, and subscriptionState keeps its previous
                    // value.
                    case 24: {
                        int value = input.readInt32();
                        switch (value) {
                            case 1400:
                            case 1410:
                            case 1420:
                            case 1430:
                            {
                                this.subscriptionState = value;
                                break;
                            }
                        }
                        break;
                    }
                    // Tag 34 is field 4, length-delimited. getRepeatedFieldArrayLength looks ahead
                    // to count this record plus the directly following records with the same tag,
                    // then rewinds, so the new array can be sized once for the whole run.
                    case 34: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        // Starting i at the current length makes new elements land after the
                        // existing ones.
                        int i = this.calls == null ? 0 : this.calls.length;
                        SharedCallAppearanceCallInfo[] newArray =
                                new SharedCallAppearanceCallInfo[i + arrayLength];
                        if (i != 0) {
                            // Existing elements are copied by reference, so the new array shares
                            // those message objects with the old one.
                            System.arraycopy(this.calls, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by readTag, which consumes the
                        // next tag; the look-ahead already proved it is another 34, so it needs no
                        // check. Example: 2 existing calls and 3 consecutive records give a
                        // length-5 array, with indices 2 and 3 read here and a tag consumed after
                        // each.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SharedCallAppearanceCallInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // The last element is read without consuming the following tag, leaving it
                        // for the outer loop's readTag to dispatch.
                        newArray[i] = new SharedCallAppearanceCallInfo();
                        input.readMessage(newArray[i]);
                        this.calls = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Builds a fresh instance and fills it from the whole byte array through the library
         * helper, which reports malformed input as InvalidProtocolBufferNanoException.
         */
        public static SharedCallAppearanceState parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SharedCallAppearanceState(), data);
        }

        /**
         * Fills a fresh instance from a stream. It stops only when readTag returns 0, so the
         * stream must end, or be limited, where this message ends.
         */
        public static SharedCallAppearanceState parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SharedCallAppearanceState().mergeFrom(input);
        }
    }

    /**
     * One call record: a string handle, an optional Dialogevent.DialogInfo sub-message and three
     * flags, at field numbers 1 to 5. It is the element type of SharedCallAppearanceState.calls
     * and SharedCallAppearanceStateChangedEvent.calls.
     */
    public final static class SharedCallAppearanceCallInfo extends
            MessageNano {

        /**
         * Zero-length array handed out by emptyArray(). SharedCallAppearanceState.clear() and
         * SharedCallAppearanceStateChangedEvent.clear() both use it as their default calls value,
         * so many instances share this one array.
         */
        private static volatile
            SharedCallAppearanceCallInfo[] _emptyArray;

        /**
         * Field 1, written on every call; mergeFrom replaces it whenever tag 10 appears.
         */
        public String sharedCallAppearanceHandle;

        /**
         * Field 2. Null means absent: it is neither written nor counted. When parsed, an existing
         * instance is reused and merged into rather than replaced.
         */
        public com.rendator.sdk.pb.nano.Dialogevent.DialogInfo dialog;

        /**
         * Fields 3, 4 and 5 are varints with tags 24, 32 and 40. All three are written on every
         * call, and each costs 2 bytes whatever its value.
         */
        public boolean isHeld;

        public boolean isScapHeld;

        public boolean isParked;

        /**
         * Same lock-guarded lazy creation as the other emptyArray methods; all callers receive the
         * one shared instance.
         */
        public static SharedCallAppearanceCallInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray =
                                new SharedCallAppearanceCallInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SharedCallAppearanceCallInfo() {
            clear();
        }

        /**
         * Resets dialog to null rather than clearing it in place, so a DialogInfo object still
         * referenced elsewhere keeps its contents.
         */
        public SharedCallAppearanceCallInfo clear() {
            sharedCallAppearanceHandle = "";
            dialog = null;
            isHeld = false;
            isScapHeld = false;
            isParked = false;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes fields in number order 1 to 5, skipping only dialog when it is null. Must stay in
         * step with computeSerializedSize, because the enclosing calls list uses that size as this
         * record's length prefix.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, this.sharedCallAppearanceHandle);
            if (this.dialog != null) {
                output.writeMessage(2, this.dialog);
            }
            output.writeBool(3, this.isHeld);
            output.writeBool(4, this.isScapHeld);
            output.writeBool(5, this.isParked);
            super.writeTo(output);
        }

        /**
         * Example: handle "ab" costs 4 bytes, no dialog adds nothing, and three flags at 2 bytes
         * each add 6, for 10 bytes in all. A set dialog adds its own size plus one tag byte and
         * its length prefix.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, this.sharedCallAppearanceHandle);
            if (this.dialog != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.dialog);
            }
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.isHeld);
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.isScapHeld);
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.isParked);
            return size;
        }

        /**
         * Same tag loop as the other messages; every field here is singular, so a repeated tag
         * simply overwrites, except dialog, which merges.
         */
        @Override
        public SharedCallAppearanceCallInfo mergeFrom(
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
                        this.sharedCallAppearanceHandle = input.readString();
                        break;
                    }
                    // Tag 18 is field 2, length-delimited. readMessage reads the length prefix,
                    // limits the stream to it and merges into dialog, so two dialog records in one
                    // input combine into one object.
                    case 18: {
                        if (this.dialog == null) {
                            this.dialog = new com.rendator.sdk.pb.nano.Dialogevent.DialogInfo();
                        }
                        input.readMessage(this.dialog);
                        break;
                    }
                    // Tags 24, 32 and 40 are fields 3, 4 and 5 as varints; the last occurrence of
                    // each wins.
                    case 24: {
                        this.isHeld = input.readBool();
                        break;
                    }
                    case 32: {
                        this.isScapHeld = input.readBool();
                        break;
                    }
                    case 40: {
                        this.isParked = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh call record.
         */
        public static SharedCallAppearanceCallInfo parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SharedCallAppearanceCallInfo(), data);
        }

        /**
         * Parses from a stream that must end, or be limited, where this record ends.
         */
        public static SharedCallAppearanceCallInfo parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SharedCallAppearanceCallInfo().mergeFrom(input);
        }
    }

    /**
     * State of a whole set: an account handle, a set handle and a list of per-appearance states at
     * field numbers 1 to 3. GetState.Result embeds it as field 1, so a set state arrives with
     * every appearance's calls nested inside it.
     */
    public final static class SharedCallAppearanceSetState extends
            MessageNano {

        /**
         * Lazily created shared empty array; clear() methods that default a list of these use it
         * through emptyArray().
         */
        private static volatile
            SharedCallAppearanceSetState[] _emptyArray;

        /**
         * Field 1 as a varint, written on every call. A negative value takes 11 bytes on the wire,
         * since int32 varints sign-extend negatives to 10 bytes, plus one tag byte.
         */
        public int accountHandle;

        /**
         * Field 2 as a varint, tag 16; written even when 0.
         */
        public int sharedCallAppearanceSetHandle;

        /**
         * Repeated field 3 holding SharedCallAppearanceState messages. It defaults to the shared
         * empty array and is replaced, never grown in place, by mergeFrom.
         */
        public SharedCallAppearanceState[] scaStates;

        /**
         * Returns the single shared zero-length array, creating it under the lock on first call.
         */
        public static SharedCallAppearanceSetState[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray =
                                new SharedCallAppearanceSetState[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SharedCallAppearanceSetState() {
            clear();
        }

        /**
         * Resets both handles to 0 and the list to the shared empty array; states already held
         * elsewhere are not touched.
         */
        public SharedCallAppearanceSetState clear() {
            accountHandle = 0;
            sharedCallAppearanceSetHandle = 0;
            scaStates = SharedCallAppearanceState.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Writes both handles on every call, then one length-delimited record per non-null
         * scaStates element under field 3. Each record's body is produced by that state's own
         * writeTo, nesting its calls in turn.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeInt32(1, this.accountHandle);
            output.writeInt32(2, this.sharedCallAppearanceSetHandle);
            if (this.scaStates != null && this.scaStates.length > 0) {
                for (int i = 0; i < this.scaStates.length; i++) {
                    SharedCallAppearanceState element = this.scaStates[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo. Example: account 1, set handle 2 and no states cost 2 + 2 = 4 bytes.
         * Each state then adds its own computed size plus one tag byte and its length prefix.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.sharedCallAppearanceSetHandle);
            if (this.scaStates != null && this.scaStates.length > 0) {
                for (int i = 0; i < this.scaStates.length; i++) {
                    SharedCallAppearanceState element = this.scaStates[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        /**
         * Same loop as the other messages; the state list grows by append across repeated runs of
         * tag 26.
         */
        @Override
        public SharedCallAppearanceSetState mergeFrom(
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
                    // Tag 8 is field 1 as a varint (1<<3 | 0).
                    case 8: {
                        this.accountHandle = input.readInt32();
                        break;
                    }
                    // Tag 16 is field 2 as a varint.
                    case 16: {
                        this.sharedCallAppearanceSetHandle = input.readInt32();
                        break;
                    }
                    // Tag 26 is field 3, length-delimited (3<<3 | 2). The look-ahead counts this
                    // record and the directly following tag-26 records, then rewinds.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = this.scaStates == null ? 0 : this.scaStates.length;
                        SharedCallAppearanceState[] newArray =
                                new SharedCallAppearanceState[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.scaStates, 0, newArray, 0, i);
                        }
                        // Each element but the last consumes the next tag, which the look-ahead
                        // has already counted as another 26; the last one leaves its following tag
                        // for the outer loop.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new SharedCallAppearanceState();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new SharedCallAppearanceState();
                        input.readMessage(newArray[i]);
                        // The reference is replaced only after all records have been read.
                        this.scaStates = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh set state.
         */
        public static SharedCallAppearanceSetState parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SharedCallAppearanceSetState(), data);
        }

        /**
         * Parses from a stream into a fresh set state; the stream must end where the message ends.
         */
        public static SharedCallAppearanceSetState parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SharedCallAppearanceSetState().mergeFrom(input);
        }
    }

    /**
     * Envelope for request messages, with one optional sub-message per operation at fields 2 to
     * 14. Field 1 is neither written nor read here, so a record with tag 10 is skipped as unknown.
     * Nothing limits how many are set: writeTo emits every non-null one in field order.
     */
    public final static class SharedCallAppearanceApi extends
            MessageNano {

        private static volatile
            SharedCallAppearanceApi[] _emptyArray;

        /**
         * Each request field starts null; null means not present and costs no bytes on the wire.
         */
        public CreateSharedCallAppearanceSet
                createSharedCallAppearanceSet;

        public AddSharedCallAppearance addSharedCallAppearance;

        public Start start;

        public End end;

        public MakeCall makeCall;

        public MakeConferenceCall makeConferenceCall;

        public ScapHold scapHold;

        public ScapUnhold scapUnhold;

        public ScapJoin scapJoin;

        public ScapBridgeIn scapBridgeIn;

        public MakeExclusive makeExclusive;

        public GetState getState;

        public GetAppearanceForScapCall getAppearanceForScapCall;

        /**
         * Lazily creates the shared zero-length envelope array under the common lock.
         */
        public static SharedCallAppearanceApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray =
                                new SharedCallAppearanceApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Starts with all thirteen request references null.
         */
        public SharedCallAppearanceApi() {
            clear();
        }

        /**
         * Nulls all thirteen request references. The request objects themselves are not cleared,
         * so any still held elsewhere keep their contents.
         */
        public SharedCallAppearanceApi clear() {
            createSharedCallAppearanceSet = null;
            addSharedCallAppearance = null;
            start = null;
            end = null;
            makeCall = null;
            makeConferenceCall = null;
            scapHold = null;
            scapUnhold = null;
            scapJoin = null;
            scapBridgeIn = null;
            makeExclusive = null;
            getState = null;
            getAppearanceForScapCall = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Every field here is a sub-message, so each is guarded by a null test. The order from 2
         * to 14 matches computeSerializedSize, and each nested body's length prefix comes from
         * that request's own size computation.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.createSharedCallAppearanceSet != null) {
                output.writeMessage(2, this.createSharedCallAppearanceSet);
            }
            if (this.addSharedCallAppearance != null) {
                output.writeMessage(3, this.addSharedCallAppearance);
            }
            if (this.start != null) {
                output.writeMessage(4, this.start);
            }
            if (this.end != null) {
                output.writeMessage(5, this.end);
            }
            if (this.makeCall != null) {
                output.writeMessage(6, this.makeCall);
            }
            if (this.makeConferenceCall != null) {
                output.writeMessage(7, this.makeConferenceCall);
            }
            if (this.scapHold != null) {
                output.writeMessage(8, this.scapHold);
            }
            if (this.scapUnhold != null) {
                output.writeMessage(9, this.scapUnhold);
            }
            if (this.scapJoin != null) {
                output.writeMessage(10, this.scapJoin);
            }
            if (this.scapBridgeIn != null) {
                output.writeMessage(11, this.scapBridgeIn);
            }
            if (this.makeExclusive != null) {
                output.writeMessage(12, this.makeExclusive);
            }
            if (this.getState != null) {
                output.writeMessage(13, this.getState);
            }
            if (this.getAppearanceForScapCall != null) {
                output.writeMessage(14, this.getAppearanceForScapCall);
            }
            super.writeTo(output);
        }

        /**
         * Counts only non-null requests. Example: with only start set and its handle 7, the inner
         * size is 2, so computeMessageSize adds 1 tag byte + 1 length byte + 2 = 4 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.createSharedCallAppearanceSet != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.createSharedCallAppearanceSet);
            }
            if (this.addSharedCallAppearance != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, this.addSharedCallAppearance);
            }
            if (this.start != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.start);
            }
            if (this.end != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.end);
            }
            if (this.makeCall != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.makeCall);
            }
            if (this.makeConferenceCall != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.makeConferenceCall);
            }
            if (this.scapHold != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.scapHold);
            }
            if (this.scapUnhold != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.scapUnhold);
            }
            if (this.scapJoin != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.scapJoin);
            }
            if (this.scapBridgeIn != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, this.scapBridgeIn);
            }
            if (this.makeExclusive != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.makeExclusive);
            }
            if (this.getState != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, this.getState);
            }
            if (this.getAppearanceForScapCall != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, this.getAppearanceForScapCall);
            }
            return size;
        }

        /**
         * Every tag here is field<<3 | 2, from 18 for field 2 up to 114 for field 14. Existing
         * request objects are reused, so two records for the same field merge into one object.
         */
        @Override
        public SharedCallAppearanceApi mergeFrom(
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
                    // Tag 18 is field 2; a new CreateSharedCallAppearanceSet is made only if none
                    // exists yet.
                    case 18: {
                        if (this.createSharedCallAppearanceSet == null) {
                            this.createSharedCallAppearanceSet = new CreateSharedCallAppearanceSet();
                        }
                        input.readMessage(this.createSharedCallAppearanceSet);
                        break;
                    }
                    // Tag 26 is field 3, AddSharedCallAppearance.
                    case 26: {
                        if (this.addSharedCallAppearance == null) {
                            this.addSharedCallAppearance = new AddSharedCallAppearance();
                        }
                        input.readMessage(this.addSharedCallAppearance);
                        break;
                    }
                    // Tag 34 is field 4, Start; tag 42 below is field 5, End.
                    case 34: {
                        if (this.start == null) {
                            this.start = new Start();
                        }
                        input.readMessage(this.start);
                        break;
                    }
                    case 42: {
                        if (this.end == null) {
                            this.end = new End();
                        }
                        input.readMessage(this.end);
                        break;
                    }
                    // Tag 50 is field 6, MakeCall; 58 is field 7, MakeConferenceCall.
                    case 50: {
                        if (this.makeCall == null) {
                            this.makeCall = new MakeCall();
                        }
                        input.readMessage(this.makeCall);
                        break;
                    }
                    case 58: {
                        if (this.makeConferenceCall == null) {
                            this.makeConferenceCall = new MakeConferenceCall();
                        }
                        input.readMessage(this.makeConferenceCall);
                        break;
                    }
                    // Tags 66, 74, 82 and 90 are fields 8 to 11: ScapHold, ScapUnhold, ScapJoin
                    // and ScapBridgeIn.
                    case 66: {
                        if (this.scapHold == null) {
                            this.scapHold = new ScapHold();
                        }
                        input.readMessage(this.scapHold);
                        break;
                    }
                    case 74: {
                        if (this.scapUnhold == null) {
                            this.scapUnhold = new ScapUnhold();
                        }
                        input.readMessage(this.scapUnhold);
                        break;
                    }
                    case 82: {
                        if (this.scapJoin == null) {
                            this.scapJoin = new ScapJoin();
                        }
                        input.readMessage(this.scapJoin);
                        break;
                    }
                    case 90: {
                        if (this.scapBridgeIn == null) {
                            this.scapBridgeIn = new ScapBridgeIn();
                        }
                        input.readMessage(this.scapBridgeIn);
                        break;
                    }
                    // Tags 98, 106 and 114 are fields 12 to 14: MakeExclusive, GetState and
                    // GetAppearanceForScapCall. All three still fit in a one-byte tag, since every
                    // field number up to 15 does.
                    case 98: {
                        if (this.makeExclusive == null) {
                            this.makeExclusive = new MakeExclusive();
                        }
                        input.readMessage(this.makeExclusive);
                        break;
                    }
                    case 106: {
                        if (this.getState == null) {
                            this.getState = new GetState();
                        }
                        input.readMessage(this.getState);
                        break;
                    }
                    case 114: {
                        if (this.getAppearanceForScapCall == null) {
                            this.getAppearanceForScapCall = new GetAppearanceForScapCall();
                        }
                        input.readMessage(this.getAppearanceForScapCall);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh envelope.
         */
        public static SharedCallAppearanceApi parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SharedCallAppearanceApi(), data);
        }

        /**
         * Parses an envelope from a stream that ends with the message.
         */
        public static SharedCallAppearanceApi parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SharedCallAppearanceApi().mergeFrom(input);
        }

        /**
         * Request carrying a set handle, an appearance handle, an int appearance and an exclusive
         * flag at fields 1 to 4. exclusive defaults to true and writeTo always writes it, so false
         * survives a round trip; input lacking field 4 leaves a freshly parsed instance at true.
         */
        public static final class MakeExclusive extends
                MessageNano {
    
            private static volatile
                MakeExclusive[] _emptyArray;
    
            /**
             * Field 1 as a varint; 0 after clear().
             */
            public int sharedCallAppearanceSetHandle;
    
            /**
             * Field 2, string, tag 18.
             */
            public String sharedCallAppearanceHandle;
    
            /**
             * Field 3 as a varint, tag 24; written even when 0.
             */
            public int appearance;
    
            /**
             * Field 4 as a varint, tag 32; defaults to true, unlike every other boolean in the
             * request messages.
             */
            public boolean exclusive;
    
            /**
             * Shared zero-length array, created lazily under the lock.
             */
            public static MakeExclusive[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new MakeExclusive[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public MakeExclusive() {
                clear();
            }
    
            /**
             * Note exclusive is reset to true, not false.
             */
            public MakeExclusive clear() {
                sharedCallAppearanceSetHandle = 0;
                sharedCallAppearanceHandle = "";
                appearance = 0;
                exclusive = true;
                cachedSize = -1;
                return this;
            }
    
            /**
             * All four fields are written on every call, in number order.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.sharedCallAppearanceSetHandle);
                output.writeString(2, this.sharedCallAppearanceHandle);
                output.writeInt32(3, this.appearance);
                output.writeBool(4, this.exclusive);
                super.writeTo(output);
            }
    
            /**
             * Example: set handle 1, handle "x", appearance 2, exclusive true gives 2 + 3 + 2 + 2
             * = 9 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.sharedCallAppearanceSetHandle);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearanceHandle);
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.appearance);
                size += CodedOutputByteBufferNano.computeBoolSize(4, this.exclusive);
                return size;
            }
    
            /**
             * Tags 8, 18, 24 and 32 map to fields 1 to 4; the last occurrence of each wins.
             */
            @Override
            public MakeExclusive mergeFrom(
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
                            this.sharedCallAppearanceSetHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.sharedCallAppearanceHandle = input.readString();
                            break;
                        }
                        case 24: {
                            this.appearance = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.exclusive = input.readBool();
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh request.
             */
            public static MakeExclusive parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MakeExclusive(), data);
            }
    
            /**
             * Parses from a stream that ends where the request ends.
             */
            public static MakeExclusive parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new MakeExclusive().mergeFrom(input);
            }
        }
    
        /**
         * Request with a set handle, appearance handle, int appearance and optional
         * Conversation.MediaInfo at fields 1 to 4; the layout and tags match ScapJoin and
         * ScapUnhold exactly, so code handling one can be copied for the others.
         */
        public static final class ScapBridgeIn extends
                MessageNano {
    
            private static volatile
                ScapBridgeIn[] _emptyArray;
    
            /**
             * Field 1 as a varint, written on every call.
             */
            public int sharedCallAppearanceSetHandle;
    
            /**
             * Field 2, string, written on every call.
             */
            public String sharedCallAppearanceHandle;
    
            /**
             * Field 3 as a varint, tag 24.
             */
            public int appearance;
    
            /**
             * Field 4, tag 34; null means absent and costs nothing.
             */
            public com.rendator.sdk.pb.nano.Conversation.MediaInfo mediaDescriptor;
    
            /**
             * Lock-guarded lazy creation of the shared empty array.
             */
            public static ScapBridgeIn[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new ScapBridgeIn[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public ScapBridgeIn() {
                clear();
            }
    
            /**
             * Resets mediaDescriptor to null without clearing the object it pointed to.
             */
            public ScapBridgeIn clear() {
                sharedCallAppearanceSetHandle = 0;
                sharedCallAppearanceHandle = "";
                appearance = 0;
                mediaDescriptor = null;
                cachedSize = -1;
                return this;
            }
    
            /**
             * Writes the three scalar fields on every call, then mediaDescriptor only when it is
             * non-null.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.sharedCallAppearanceSetHandle);
                output.writeString(2, this.sharedCallAppearanceHandle);
                output.writeInt32(3, this.appearance);
                if (this.mediaDescriptor != null) {
                    output.writeMessage(4, this.mediaDescriptor);
                }
                super.writeTo(output);
            }
    
            /**
             * Mirrors writeTo, counting mediaDescriptor only when it is non-null. Example: set 1,
             * handle "h", appearance 0, no media gives 2 + 3 + 2 = 7 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.sharedCallAppearanceSetHandle);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearanceHandle);
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.appearance);
                if (this.mediaDescriptor != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, this.mediaDescriptor);
                }
                return size;
            }
    
            /**
             * Tags 8, 18 and 24 overwrite; tag 34 merges into an existing MediaInfo.
             */
            @Override
            public ScapBridgeIn mergeFrom(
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
                            this.sharedCallAppearanceSetHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.sharedCallAppearanceHandle = input.readString();
                            break;
                        }
                        case 24: {
                            this.appearance = input.readInt32();
                            break;
                        }
                        // Tag 34 is field 4, length-delimited; readMessage limits the stream to
                        // the record's length before merging.
                        case 34: {
                            if (this.mediaDescriptor == null) {
                                this.mediaDescriptor = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                            }
                            input.readMessage(this.mediaDescriptor);
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh request.
             */
            public static ScapBridgeIn parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ScapBridgeIn(), data);
            }
    
            /**
             * Parses from a stream ending where the request ends.
             */
            public static ScapBridgeIn parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new ScapBridgeIn().mergeFrom(input);
            }
        }
    
        /**
         * Same four-field layout as ScapBridgeIn: set handle, appearance handle, appearance number
         * and optional MediaInfo.
         */
        public static final class ScapJoin extends
                MessageNano {
    
            private static volatile
                ScapJoin[] _emptyArray;
    
            /**
             * Field 1 as a varint, tag 8.
             */
            public int sharedCallAppearanceSetHandle;
    
            /**
             * Field 2, string, tag 18.
             */
            public String sharedCallAppearanceHandle;
    
            /**
             * Field 3 as a varint, tag 24.
             */
            public int appearance;
    
            /**
             * Field 4, tag 34; optional and merged into on repeat.
             */
            public com.rendator.sdk.pb.nano.Conversation.MediaInfo mediaDescriptor;
    
            /**
             * Returns the single lazily created zero-length array.
             */
            public static ScapJoin[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new ScapJoin[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public ScapJoin() {
                clear();
            }
    
            /**
             * Restores the defaults 0, empty handle, 0 and null.
             */
            public ScapJoin clear() {
                sharedCallAppearanceSetHandle = 0;
                sharedCallAppearanceHandle = "";
                appearance = 0;
                mediaDescriptor = null;
                cachedSize = -1;
                return this;
            }
    
            /**
             * Writes the fields in order; the same guard on mediaDescriptor as
             * computeSerializedSize keeps the two sizes equal.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.sharedCallAppearanceSetHandle);
                output.writeString(2, this.sharedCallAppearanceHandle);
                output.writeInt32(3, this.appearance);
                if (this.mediaDescriptor != null) {
                    output.writeMessage(4, this.mediaDescriptor);
                }
                super.writeTo(output);
            }
    
            /**
             * A set mediaDescriptor adds its own size plus one tag byte and a length prefix to the
             * scalar total.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.sharedCallAppearanceSetHandle);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearanceHandle);
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.appearance);
                if (this.mediaDescriptor != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, this.mediaDescriptor);
                }
                return size;
            }
    
            /**
             * Dispatches on tags 8, 18, 24 and 34; anything else is skipped.
             */
            @Override
            public ScapJoin mergeFrom(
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
                            this.sharedCallAppearanceSetHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.sharedCallAppearanceHandle = input.readString();
                            break;
                        }
                        case 24: {
                            this.appearance = input.readInt32();
                            break;
                        }
                        // Reuses an existing MediaInfo, so repeated records combine instead of the
                        // last one replacing earlier ones.
                        case 34: {
                            if (this.mediaDescriptor == null) {
                                this.mediaDescriptor = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                            }
                            input.readMessage(this.mediaDescriptor);
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh request.
             */
            public static ScapJoin parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ScapJoin(), data);
            }
    
            /**
             * Parses from a stream ending where the request ends.
             */
            public static ScapJoin parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new ScapJoin().mergeFrom(input);
            }
        }
    
        /**
         * Same four-field layout and tags as ScapJoin and ScapBridgeIn.
         */
        public static final class ScapUnhold extends
                MessageNano {
    
            private static volatile
                ScapUnhold[] _emptyArray;
    
            /**
             * Field 1 as a varint, tag 8.
             */
            public int sharedCallAppearanceSetHandle;
    
            /**
             * Field 2, string, tag 18.
             */
            public String sharedCallAppearanceHandle;
    
            /**
             * Field 3 as a varint, tag 24.
             */
            public int appearance;
    
            /**
             * Field 4, tag 34; null unless set or parsed.
             */
            public com.rendator.sdk.pb.nano.Conversation.MediaInfo mediaDescriptor;
    
            /**
             * Lock-guarded lazy shared empty array.
             */
            public static ScapUnhold[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new ScapUnhold[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public ScapUnhold() {
                clear();
            }
    
            /**
             * Resets all four fields; the MediaInfo reference is dropped, not cleared.
             */
            public ScapUnhold clear() {
                sharedCallAppearanceSetHandle = 0;
                sharedCallAppearanceHandle = "";
                appearance = 0;
                mediaDescriptor = null;
                cachedSize = -1;
                return this;
            }
    
            /**
             * Scalars are written on every call; media only when non-null.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.sharedCallAppearanceSetHandle);
                output.writeString(2, this.sharedCallAppearanceHandle);
                output.writeInt32(3, this.appearance);
                if (this.mediaDescriptor != null) {
                    output.writeMessage(4, this.mediaDescriptor);
                }
                super.writeTo(output);
            }
    
            /**
             * Counts the same bytes writeTo emits. Example: set handle 300 takes 3 bytes (tag plus
             * two-byte varint).
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.sharedCallAppearanceSetHandle);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearanceHandle);
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.appearance);
                if (this.mediaDescriptor != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, this.mediaDescriptor);
                }
                return size;
            }
    
            /**
             * Tag loop matching writeTo's field numbers.
             */
            @Override
            public ScapUnhold mergeFrom(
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
                            this.sharedCallAppearanceSetHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.sharedCallAppearanceHandle = input.readString();
                            break;
                        }
                        case 24: {
                            this.appearance = input.readInt32();
                            break;
                        }
                        // Tag 34 merges into the existing media object when one is present.
                        case 34: {
                            if (this.mediaDescriptor == null) {
                                this.mediaDescriptor = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                            }
                            input.readMessage(this.mediaDescriptor);
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh request.
             */
            public static ScapUnhold parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ScapUnhold(), data);
            }
    
            /**
             * Parses from a stream ending with the request.
             */
            public static ScapUnhold parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new ScapUnhold().mergeFrom(input);
            }
        }
    
        /**
         * Request identifying its target by conversationHandle at field 3 instead of an appearance
         * number, and carrying no media descriptor.
         */
        public static final class ScapHold extends
                MessageNano {
    
            private static volatile
                ScapHold[] _emptyArray;
    
            /**
             * Field 1 as a varint, tag 8.
             */
            public int sharedCallAppearanceSetHandle;
    
            /**
             * Field 2, string, tag 18.
             */
            public String sharedCallAppearanceHandle;
    
            /**
             * Field 3 as a varint, tag 24; written even when 0.
             */
            public int conversationHandle;
    
            /**
             * Returns the single lazily created zero-length array.
             */
            public static ScapHold[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new ScapHold[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public ScapHold() {
                clear();
            }
    
            /**
             * Resets both ints to 0 and the handle to the empty string.
             */
            public ScapHold clear() {
                sharedCallAppearanceSetHandle = 0;
                sharedCallAppearanceHandle = "";
                conversationHandle = 0;
                cachedSize = -1;
                return this;
            }
    
            /**
             * All three fields are written on every call.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.sharedCallAppearanceSetHandle);
                output.writeString(2, this.sharedCallAppearanceHandle);
                output.writeInt32(3, this.conversationHandle);
                super.writeTo(output);
            }
    
            /**
             * Example: set handle 1, handle "ab", conversation 5 gives 2 + 4 + 2 = 8 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.sharedCallAppearanceSetHandle);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearanceHandle);
                size += CodedOutputByteBufferNano.computeInt32Size(3, this.conversationHandle);
                return size;
            }
    
            /**
             * Three recognised tags; the last occurrence of each wins.
             */
            @Override
            public ScapHold mergeFrom(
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
                            this.sharedCallAppearanceSetHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.sharedCallAppearanceHandle = input.readString();
                            break;
                        }
                        case 24: {
                            this.conversationHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh request.
             */
            public static ScapHold parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ScapHold(), data);
            }
    
            /**
             * Parses from a stream ending with the request.
             */
            public static ScapHold parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new ScapHold().mergeFrom(input);
            }
        }
    
        /**
         * Request with a set handle, an appearance handle, a list of conversation ints and
         * optional media. It is the only message here with a repeated scalar field, and it accepts
         * that field in both packed and unpacked form.
         */
        public static final class MakeConferenceCall extends
                MessageNano {
    
            private static volatile
                MakeConferenceCall[] _emptyArray;
    
            /**
             * Field 1 as a varint, tag 8.
             */
            public int sharedCallAppearanceSetHandle;
    
            /**
             * Field 2, string, tag 18.
             */
            public String sharedCallAppearanceHandle;
    
            /**
             * Repeated int32 field 3. writeTo emits one tag per value (unpacked), but mergeFrom
             * accepts both the unpacked tag 24 and the packed tag 26, appending in either case.
             */
            public int[] otherConversations;
    
            /**
             * Field 4, tag 34; optional.
             */
            public com.rendator.sdk.pb.nano.Conversation.MediaInfo mediaDescriptor;
    
            /**
             * Lock-guarded lazy shared empty array.
             */
            public static MakeConferenceCall[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new MakeConferenceCall[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public MakeConferenceCall() {
                clear();
            }
    
            public MakeConferenceCall clear() {
                sharedCallAppearanceSetHandle = 0;
                sharedCallAppearanceHandle = "";
                // WireFormatNano.EMPTY_INT_ARRAY is a library-wide shared array; since mergeFrom
                // always allocates a new array, it is never written into here.
                otherConversations = WireFormatNano.EMPTY_INT_ARRAY;
                mediaDescriptor = null;
                cachedSize = -1;
                return this;
            }
    
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                // Scalar fields first, then each conversation value under its own field-3 tag,
                // then media.
                output.writeInt32(1, this.sharedCallAppearanceSetHandle);
                output.writeString(2, this.sharedCallAppearanceHandle);
                // A null or empty list writes nothing.
                if (this.otherConversations != null && this.otherConversations.length > 0) {
                    for (int i = 0; i < this.otherConversations.length; i++) {
                        output.writeInt32(3, this.otherConversations[i]);
                    }
                }
                if (this.mediaDescriptor != null) {
                    output.writeMessage(4, this.mediaDescriptor);
                }
                super.writeTo(output);
            }
    
            @Override
            protected int computeSerializedSize() {
                // Adds the varint size of each value plus one tag byte per value. Example: {5,
                // 300} gives data 1 + 2 = 3 bytes and 2 tag bytes, total 5.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.sharedCallAppearanceSetHandle);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearanceHandle);
                if (this.otherConversations != null && this.otherConversations.length > 0) {
                    int dataSize = 0;
                    for (int i = 0; i < this.otherConversations.length; i++) {
                        dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(
                            this.otherConversations[i]);
                    }
                    size += dataSize;
                    // The factor 1 is the size of the field-3 varint tag, which holds because
                    // field numbers up to 15 encode their tag in one byte.
                    size += 1 * this.otherConversations.length;
                }
                if (this.mediaDescriptor != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, this.mediaDescriptor);
                }
                return size;
            }
    
            /**
             * Handles both wire forms of field 3, so input from a writer that packs ints parses
             * the same as this class's own unpacked output.
             */
            @Override
            public MakeConferenceCall mergeFrom(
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
                            this.sharedCallAppearanceSetHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.sharedCallAppearanceHandle = input.readString();
                            break;
                        }
                        // Tag 24: unpacked values, one per record. Uses the same look-ahead and
                        // append scheme as the message lists, reading each int directly and
                        // consuming the next tag for all but the last.
                        case 24: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                            int i = this.otherConversations == null ? 0 : this.otherConversations.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.otherConversations, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readInt32();
                                input.readTag();
                            }
                            newArray[i] = input.readInt32();
                            this.otherConversations = newArray;
                            break;
                        }
                        // Tag 26: packed form, a length followed by back-to-back varints. The
                        // block is limited with pushLimit, scanned once to count values, rewound
                        // and read again into an exactly sized array. Example: a length of 3
                        // covering the bytes for 5 and 300 counts 2 values.
                        case 26: {
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            int arrayLength = 0;
                            // The start position is saved so the counting pass can be undone.
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt32();
                                arrayLength++;
                            }
                            // Rewinding lets the second pass read the very values counted in the
                            // first.
                            input.rewindToPosition(startPos);
                            int i = this.otherConversations == null ? 0 : this.otherConversations.length;
                            int[] newArray = new int[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.otherConversations, 0, newArray, 0, i);
                            }
                            // No tag is consumed between packed values, unlike the unpacked loop
                            // above.
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt32();
                            }
                            this.otherConversations = newArray;
                            // popLimit restores the outer limit; without it the outer loop would
                            // stop at the end of the packed block.
                            input.popLimit(limit);
                            break;
                        }
                        // Tag 34 merges into an existing MediaInfo if one is present.
                        case 34: {
                            if (this.mediaDescriptor == null) {
                                this.mediaDescriptor = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                            }
                            input.readMessage(this.mediaDescriptor);
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh request.
             */
            public static MakeConferenceCall parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MakeConferenceCall(), data);
            }
    
            /**
             * Parses from a stream ending with the request.
             */
            public static MakeConferenceCall parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new MakeConferenceCall().mergeFrom(input);
            }
        }
    
        /**
         * Request with a set handle, an appearance handle, a target string and optional media at
         * fields 1 to 4.
         */
        public static final class MakeCall extends
                MessageNano {
    
            private static volatile
                MakeCall[] _emptyArray;
    
            /**
             * Field 1 as a varint, tag 8.
             */
            public int sharedCallAppearanceSetHandle;
    
            /**
             * Field 2, string, tag 18.
             */
            public String sharedCallAppearanceHandle;
    
            /**
             * Field 3, string, tag 26; written on every call.
             */
            public String to;
    
            /**
             * Field 4, tag 34; omitted when null.
             */
            public com.rendator.sdk.pb.nano.Conversation.MediaInfo mediaDescriptor;
    
            /**
             * Lock-guarded lazy shared empty array.
             */
            public static MakeCall[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new MakeCall[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public MakeCall() {
                clear();
            }
    
            /**
             * Resets both strings to empty, the int to 0 and media to null.
             */
            public MakeCall clear() {
                sharedCallAppearanceSetHandle = 0;
                sharedCallAppearanceHandle = "";
                to = "";
                mediaDescriptor = null;
                cachedSize = -1;
                return this;
            }
    
            /**
             * Writes fields 1 to 3 on every call and media only when present.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.sharedCallAppearanceSetHandle);
                output.writeString(2, this.sharedCallAppearanceHandle);
                output.writeString(3, this.to);
                if (this.mediaDescriptor != null) {
                    output.writeMessage(4, this.mediaDescriptor);
                }
                super.writeTo(output);
            }
    
            /**
             * Example: set 1, handle "a", to "bob", no media gives 2 + 3 + 5 = 10 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.sharedCallAppearanceSetHandle);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearanceHandle);
                size += CodedOutputByteBufferNano.computeStringSize(3, this.to);
                if (this.mediaDescriptor != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, this.mediaDescriptor);
                }
                return size;
            }
    
            /**
             * Dispatches on tags 8, 18, 26 and 34.
             */
            @Override
            public MakeCall mergeFrom(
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
                            this.sharedCallAppearanceSetHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.sharedCallAppearanceHandle = input.readString();
                            break;
                        }
                        // Tag 26 is field 3 (3<<3 | 2), the target string.
                        case 26: {
                            this.to = input.readString();
                            break;
                        }
                        case 34: {
                            if (this.mediaDescriptor == null) {
                                this.mediaDescriptor = new com.rendator.sdk.pb.nano.Conversation.MediaInfo();
                            }
                            input.readMessage(this.mediaDescriptor);
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh request.
             */
            public static MakeCall parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new MakeCall(), data);
            }
    
            /**
             * Parses from a stream ending with the request.
             */
            public static MakeCall parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new MakeCall().mergeFrom(input);
            }
        }
    
        /**
         * Single-field request carrying only a set handle at field 1; Start below has the
         * identical layout.
         */
        public static final class End extends
                MessageNano {
    
            private static volatile
                End[] _emptyArray;
    
            /**
             * Field 1 as a varint, tag 8, written even when 0, so the message is never empty on
             * the wire.
             */
            public int sharedCallAppearanceSetHandle;
    
            /**
             * Returns the single lazily created zero-length array.
             */
            public static End[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new End[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public End() {
                clear();
            }
    
            /**
             * Resets the handle to 0.
             */
            public End clear() {
                sharedCallAppearanceSetHandle = 0;
                cachedSize = -1;
                return this;
            }
    
            /**
             * One varint field; a handle of 0 still writes 2 bytes.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.sharedCallAppearanceSetHandle);
                super.writeTo(output);
            }
    
            /**
             * Example: handle 200 takes a two-byte varint plus one tag byte, 3 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.sharedCallAppearanceSetHandle);
                return size;
            }
    
            /**
             * Only tag 8 is recognised; everything else is skipped.
             */
            @Override
            public End mergeFrom(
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
                            this.sharedCallAppearanceSetHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh request.
             */
            public static End parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new End(), data);
            }
    
            /**
             * Parses from a stream ending with the request.
             */
            public static End parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new End().mergeFrom(input);
            }
        }
    
        /**
         * Single-field request carrying only a set handle; same bytes as End, so the envelope's
         * field number (4 or 5) is what distinguishes them.
         */
        public static final class Start extends
                MessageNano {
    
            private static volatile
                Start[] _emptyArray;
    
            /**
             * Field 1 as a varint, tag 8.
             */
            public int sharedCallAppearanceSetHandle;
    
            /**
             * Lock-guarded lazy shared empty array.
             */
            public static Start[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new Start[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public Start() {
                clear();
            }
    
            /**
             * Resets the handle to 0.
             */
            public Start clear() {
                sharedCallAppearanceSetHandle = 0;
                cachedSize = -1;
                return this;
            }
    
            /**
             * Writes the handle on every call.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.sharedCallAppearanceSetHandle);
                super.writeTo(output);
            }
    
            /**
             * Always at least 2 bytes, since the handle is always counted.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.sharedCallAppearanceSetHandle);
                return size;
            }
    
            /**
             * Recognises tag 8 only.
             */
            @Override
            public Start mergeFrom(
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
                            this.sharedCallAppearanceSetHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh request.
             */
            public static Start parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Start(), data);
            }
    
            /**
             * Parses from a stream ending with the request.
             */
            public static Start parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new Start().mergeFrom(input);
            }
        }
    
        /**
         * Request adding one appearance to a set: set handle, appearance handle and optional
         * SharedCallAppearanceSettings at fields 1 to 3.
         */
        public static final class AddSharedCallAppearance extends
                MessageNano {
    
            private static volatile
                AddSharedCallAppearance[] _emptyArray;
    
            /**
             * Field 1 as a varint, tag 8.
             */
            public int sharedCallAppearanceSetHandle;
    
            /**
             * Field 2, string, tag 18.
             */
            public String sharedCallAppearanceHandle;
    
            /**
             * Field 3, tag 26; null writes nothing. A SharedCallAppearanceSettings parsed without
             * fields defaults all three of its flags to true.
             */
            public SharedCallAppearanceSettings scaSettings;
    
            /**
             * Returns the single lazily created zero-length array.
             */
            public static AddSharedCallAppearance[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new AddSharedCallAppearance[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public AddSharedCallAppearance() {
                clear();
            }
    
            /**
             * Drops the settings reference without clearing the object.
             */
            public AddSharedCallAppearance clear() {
                sharedCallAppearanceSetHandle = 0;
                sharedCallAppearanceHandle = "";
                scaSettings = null;
                cachedSize = -1;
                return this;
            }
    
            /**
             * Settings are written only when present, after the two handles.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.sharedCallAppearanceSetHandle);
                output.writeString(2, this.sharedCallAppearanceHandle);
                if (this.scaSettings != null) {
                    output.writeMessage(3, this.scaSettings);
                }
                super.writeTo(output);
            }
    
            /**
             * Mirrors writeTo, including the null guard on scaSettings. Settings with all three
             * flags add 6 bytes of body plus a tag byte and a length byte, 8 in all.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.sharedCallAppearanceSetHandle);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearanceHandle);
                if (this.scaSettings != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, this.scaSettings);
                }
                return size;
            }
    
            /**
             * Tag 26 here is a sub-message (field 3), not a string as in MakeCall; tags are
             * interpreted per class.
             */
            @Override
            public AddSharedCallAppearance mergeFrom(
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
                            this.sharedCallAppearanceSetHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.sharedCallAppearanceHandle = input.readString();
                            break;
                        }
                        // Reuses an existing settings object, so repeated records merge their
                        // flags.
                        case 26: {
                            if (this.scaSettings == null) {
                                this.scaSettings = new SharedCallAppearanceSettings();
                            }
                            input.readMessage(this.scaSettings);
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh request.
             */
            public static AddSharedCallAppearance parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AddSharedCallAppearance(), data);
            }
    
            /**
             * Parses from a stream ending with the request.
             */
            public static AddSharedCallAppearance parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new AddSharedCallAppearance().mergeFrom(input);
            }
        }
    
        /**
         * Request creating a set for an account: account handle at field 1 and optional
         * SharedCallAppearanceSetSettings at field 2.
         */
        public static final class CreateSharedCallAppearanceSet extends
                MessageNano {
    
            private static volatile
                CreateSharedCallAppearanceSet[] _emptyArray;
    
            /**
             * Field 1 as a varint, tag 8.
             */
            public int accountHandle;
    
            /**
             * Field 2, tag 18; null means no settings on the wire, and a reader then sees null,
             * not an instance with defaults.
             */
            public SharedCallAppearanceSetSettings settings;
    
            /**
             * Lock-guarded lazy shared empty array.
             */
            public static CreateSharedCallAppearanceSet[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new CreateSharedCallAppearanceSet[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public CreateSharedCallAppearanceSet() {
                clear();
            }
    
            /**
             * Resets the handle to 0 and drops the settings reference.
             */
            public CreateSharedCallAppearanceSet clear() {
                accountHandle = 0;
                settings = null;
                cachedSize = -1;
                return this;
            }
    
            /**
             * Writes the account handle on every call, then the settings when present.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.accountHandle);
                if (this.settings != null) {
                    output.writeMessage(2, this.settings);
                }
                super.writeTo(output);
            }
    
            /**
             * Mirrors writeTo. Example: account 1 and no settings give 2 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.accountHandle);
                if (this.settings != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, this.settings);
                }
                return size;
            }
    
            /**
             * Tag 8 overwrites the handle; tag 18 merges into existing settings.
             */
            @Override
            public CreateSharedCallAppearanceSet mergeFrom(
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
                            this.accountHandle = input.readInt32();
                            break;
                        }
                        // Creates the settings object on first sight of tag 18, so its expires
                        // default of 3600 applies when the record omits expires.
                        case 18: {
                            if (this.settings == null) {
                                this.settings = new SharedCallAppearanceSetSettings();
                            }
                            input.readMessage(this.settings);
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh request.
             */
            public static CreateSharedCallAppearanceSet parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreateSharedCallAppearanceSet(), data);
            }
    
            /**
             * Parses from a stream ending with the request.
             */
            public static CreateSharedCallAppearanceSet parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new CreateSharedCallAppearanceSet().mergeFrom(input);
            }
        }
    
        /**
         * Request naming a set handle and, optionally, an appearance handle. Its nested Result
         * holds the matching state and is what SharedCallAppearanceResult carries.
         */
        public static final class GetState extends
                MessageNano {
    
            private static volatile
                GetState[] _emptyArray;
    
            /**
             * Field 1 as a varint, tag 8.
             */
            public int sharedCallAppearanceSetHandle;
    
            /**
             * Field 2, string, tag 18; the only string field in this file that is written
             * conditionally.
             */
            public String sharedCallAppearanceHandle;
    
            /**
             * Lock-guarded lazy shared empty array.
             */
            public static GetState[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new GetState[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public GetState() {
                clear();
            }
    
            /**
             * Resets the handle to the same empty string that writeTo treats as absent.
             */
            public GetState clear() {
                sharedCallAppearanceSetHandle = 0;
                sharedCallAppearanceHandle = "";
                cachedSize = -1;
                return this;
            }
    
            /**
             * Unlike the other requests, field 2 is skipped when the handle is the empty string.
             * Because .equals is called on the field, it must not be null here. A reader that gets
             * no field 2 keeps its default, so both forms read back equal.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.sharedCallAppearanceSetHandle);
                if (!this.sharedCallAppearanceHandle
                        .equals("")) {
                    output.writeString(2, this.sharedCallAppearanceHandle);
                }
                super.writeTo(output);
            }
    
            /**
             * Applies the same condition as writeTo, so the counted size matches the bytes
             * written.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.sharedCallAppearanceSetHandle);
                if (!this.sharedCallAppearanceHandle
                        .equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, this.sharedCallAppearanceHandle);
                }
                return size;
            }
    
            /**
             * Tags 8 and 18 only; a missing tag 18 leaves the handle at its cleared default.
             */
            @Override
            public GetState mergeFrom(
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
                            this.sharedCallAppearanceSetHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            this.sharedCallAppearanceHandle = input.readString();
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh request.
             */
            public static GetState parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetState(), data);
            }
    
            /**
             * Parses from a stream ending with the request.
             */
            public static GetState parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new GetState().mergeFrom(input);
            }
    
            /**
             * Holds an optional set state at field 1 and an optional single appearance state at
             * field 2; either, both or neither may be present. SharedCallAppearanceResult embeds
             * it as its field 1.
             */
            public static final class Result extends
                    MessageNano {
    
                private static volatile
                    Result[] _emptyArray;
    
                /**
                 * Field 1, tag 10; null when absent.
                 */
                public SharedCallAppearanceSetState scaSetState;
    
                /**
                 * Field 2, tag 18; null when absent.
                 */
                public SharedCallAppearanceState scaState;
    
                /**
                 * Lock-guarded lazy shared empty array.
                 */
                public static Result[] emptyArray() {
                    // Lazily initializes the empty array
                    if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray =
                                        new Result[0];
                            }
                        }
                    }
                    return _emptyArray;
                }
    
                public Result() {
                    clear();
                }
    
                /**
                 * Drops both state references without clearing them.
                 */
                public Result clear() {
                    scaSetState = null;
                    scaState = null;
                    cachedSize = -1;
                    return this;
                }
    
                /**
                 * Writes each state only when non-null; each body comes from that state's own
                 * writeTo.
                 */
                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
                    if (this.scaSetState != null) {
                        output.writeMessage(1, this.scaSetState);
                    }
                    if (this.scaState != null) {
                        output.writeMessage(2, this.scaState);
                    }
                    super.writeTo(output);
                }
    
                /**
                 * Counts only non-null states, each with its own tag and length prefix.
                 */
                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (this.scaSetState != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, this.scaSetState);
                    }
                    if (this.scaState != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, this.scaState);
                    }
                    return size;
                }
    
                /**
                 * Existing state objects are reused, so repeated records merge; for the set state
                 * that means its scaStates list grows by append.
                 */
                @Override
                public Result mergeFrom(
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
                            // Tag 10 is field 1, the set state.
                            case 10: {
                                if (this.scaSetState == null) {
                                    this.scaSetState = new SharedCallAppearanceSetState();
                                }
                                input.readMessage(this.scaSetState);
                                break;
                            }
                            // Tag 18 is field 2, the single appearance state.
                            case 18: {
                                if (this.scaState == null) {
                                    this.scaState = new SharedCallAppearanceState();
                                }
                                input.readMessage(this.scaState);
                                break;
                            }
                        }
                    }
                }
    
                /**
                 * Parses a whole byte array into a fresh result.
                 */
                public static Result parseFrom(
                        byte[] data) throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new Result(), data);
                }
    
                /**
                 * Parses from a stream ending with the result.
                 */
                public static Result parseFrom(
                        CodedInputByteBufferNano input) throws IOException {
                    return new Result().mergeFrom(input);
                }
            }
        }
    
        /**
         * Request carrying only an alertInfoHeader string at field 1.
         */
        public static final class GetAppearanceForScapCall extends
                MessageNano {
    
            private static volatile
                GetAppearanceForScapCall[] _emptyArray;
    
            /**
             * Field 1, string, tag 10; written on every call.
             */
            public String alertInfoHeader;
    
            /**
             * Lock-guarded lazy shared empty array.
             */
            public static GetAppearanceForScapCall[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new GetAppearanceForScapCall[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public GetAppearanceForScapCall() {
                clear();
            }
    
            /**
             * Resets the header to the empty string.
             */
            public GetAppearanceForScapCall clear() {
                alertInfoHeader = "";
                cachedSize = -1;
                return this;
            }
    
            /**
             * Writes the single string field on every call.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeString(1, this.alertInfoHeader);
                super.writeTo(output);
            }
    
            /**
             * Example: a 10-byte ASCII header costs 12 bytes: tag, length and data.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, this.alertInfoHeader);
                return size;
            }
    
            /**
             * Recognises tag 10 only.
             */
            @Override
            public GetAppearanceForScapCall mergeFrom(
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
                            this.alertInfoHeader = input.readString();
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh request.
             */
            public static GetAppearanceForScapCall parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetAppearanceForScapCall(), data);
            }
    
            /**
             * Parses from a stream ending with the request.
             */
            public static GetAppearanceForScapCall parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new GetAppearanceForScapCall().mergeFrom(input);
            }
        }
    }

    /**
     * Envelope for notifications: three int handles at fields 1 to 3, written on every call, then
     * seven optional event sub-messages at fields 4 to 10, each written only when non-null.
     * Nothing here limits how many events one envelope carries.
     */
    public final static class SharedCallAppearanceEvents extends
            MessageNano {

        private static volatile
            SharedCallAppearanceEvents[] _emptyArray;

        /**
         * Field 1 as a varint, tag 8.
         */
        public int phoneHandle;

        /**
         * Field 2 as a varint, tag 16.
         */
        public int sipSharedCallAppearanceSetHandle;

        /**
         * Field 3 as a varint, tag 24.
         */
        public int accountHandle;

        /**
         * Fields 4 to 10 are event sub-messages; null means the event is absent.
         */
        public SharedCallAppearanceNewSubscriptionEvent
                sharedCallAppearanceNewSubscription;

        public SharedCallAppearanceSubscriptionStateChangedEvent
                sharedCallAppearanceSubscriptionStateChanged;

        public SharedCallAppearanceSubscriptionEndedEvent
                sharedCallAppearanceSubscriptionEnded;

        public SharedCallAppearanceStateChangedEvent
                sharedCallAppearanceStateChanged;

        public SharedCallAppearanceMakeExclusiveSuccessEvent
                sharedCallAppearanceMakeExclusiveSuccess;

        public SharedCallAppearanceMakeExclusiveFailureEvent
                sharedCallAppearanceMakeExclusiveFailure;

        public ErrorEvent error;

        /**
         * Lock-guarded lazy shared empty array.
         */
        public static SharedCallAppearanceEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray =
                                new SharedCallAppearanceEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SharedCallAppearanceEvents() {
            clear();
        }

        /**
         * Resets the three handles to 0 and drops all seven event references.
         */
        public SharedCallAppearanceEvents clear() {
            phoneHandle = 0;
            sipSharedCallAppearanceSetHandle = 0;
            accountHandle = 0;
            sharedCallAppearanceNewSubscription = null;
            sharedCallAppearanceSubscriptionStateChanged = null;
            sharedCallAppearanceSubscriptionEnded = null;
            sharedCallAppearanceStateChanged = null;
            sharedCallAppearanceMakeExclusiveSuccess = null;
            sharedCallAppearanceMakeExclusiveFailure = null;
            error = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Handles first, then events in field order; must match computeSerializedSize so enclosing
         * length prefixes stay correct.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.sipSharedCallAppearanceSetHandle);
            output.writeInt32(3, this.accountHandle);
            if (this.sharedCallAppearanceNewSubscription != null) {
                output.writeMessage(4, this.sharedCallAppearanceNewSubscription);
            }
            if (this.sharedCallAppearanceSubscriptionStateChanged != null) {
                output.writeMessage(5, this.sharedCallAppearanceSubscriptionStateChanged);
            }
            if (this.sharedCallAppearanceSubscriptionEnded != null) {
                output.writeMessage(6, this.sharedCallAppearanceSubscriptionEnded);
            }
            if (this.sharedCallAppearanceStateChanged != null) {
                output.writeMessage(7, this.sharedCallAppearanceStateChanged);
            }
            if (this.sharedCallAppearanceMakeExclusiveSuccess != null) {
                output.writeMessage(8, this.sharedCallAppearanceMakeExclusiveSuccess);
            }
            if (this.sharedCallAppearanceMakeExclusiveFailure != null) {
                output.writeMessage(9, this.sharedCallAppearanceMakeExclusiveFailure);
            }
            if (this.error != null) {
                output.writeMessage(10, this.error);
            }
            super.writeTo(output);
        }

        /**
         * Example: handles 1, 2 and 3 with only an error event whose two strings are one character
         * each: handles cost 6, the error body 3 + 3 = 6, wrapped in 1 tag byte and 1 length byte,
         * total 14 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.sipSharedCallAppearanceSetHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.accountHandle);
            if (this.sharedCallAppearanceNewSubscription != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, this.sharedCallAppearanceNewSubscription);
            }
            if (this.sharedCallAppearanceSubscriptionStateChanged != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, this.sharedCallAppearanceSubscriptionStateChanged);
            }
            if (this.sharedCallAppearanceSubscriptionEnded != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.sharedCallAppearanceSubscriptionEnded);
            }
            if (this.sharedCallAppearanceStateChanged != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, this.sharedCallAppearanceStateChanged);
            }
            if (this.sharedCallAppearanceMakeExclusiveSuccess != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, this.sharedCallAppearanceMakeExclusiveSuccess);
            }
            if (this.sharedCallAppearanceMakeExclusiveFailure != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, this.sharedCallAppearanceMakeExclusiveFailure);
            }
            if (this.error != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, this.error);
            }
            return size;
        }

        /**
         * Tags 8, 16 and 24 overwrite the handles; tags 34 to 82 (field<<3 | 2) merge into event
         * objects, creating each on first sight.
         */
        @Override
        public SharedCallAppearanceEvents mergeFrom(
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
                        this.phoneHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.sipSharedCallAppearanceSetHandle = input.readInt32();
                        break;
                    }
                    case 24: {
                        this.accountHandle = input.readInt32();
                        break;
                    }
                    // Tag 34 is field 4, the new-subscription event.
                    case 34: {
                        if (this.sharedCallAppearanceNewSubscription == null) {
                            this.sharedCallAppearanceNewSubscription = new SharedCallAppearanceNewSubscriptionEvent();
                        }
                        input.readMessage(this.sharedCallAppearanceNewSubscription);
                        break;
                    }
                    // Tag 42 is field 5, the subscription-state-changed event.
                    case 42: {
                        if (this.sharedCallAppearanceSubscriptionStateChanged == null) {
                            this.sharedCallAppearanceSubscriptionStateChanged = new SharedCallAppearanceSubscriptionStateChangedEvent();
                        }
                        input.readMessage(this.sharedCallAppearanceSubscriptionStateChanged);
                        break;
                    }
                    // Tag 50 is field 6, the subscription-ended event.
                    case 50: {
                        if (this.sharedCallAppearanceSubscriptionEnded == null) {
                            this.sharedCallAppearanceSubscriptionEnded = new SharedCallAppearanceSubscriptionEndedEvent();
                        }
                        input.readMessage(this.sharedCallAppearanceSubscriptionEnded);
                        break;
                    }
                    // Tag 58 is field 7; merging into an existing state-changed event appends to
                    // its calls list.
                    case 58: {
                        if (this.sharedCallAppearanceStateChanged == null) {
                            this.sharedCallAppearanceStateChanged = new SharedCallAppearanceStateChangedEvent();
                        }
                        input.readMessage(this.sharedCallAppearanceStateChanged);
                        break;
                    }
                    // Tags 66 and 74 are fields 8 and 9, the make-exclusive success and failure
                    // events.
                    case 66: {
                        if (this.sharedCallAppearanceMakeExclusiveSuccess == null) {
                            this.sharedCallAppearanceMakeExclusiveSuccess = new SharedCallAppearanceMakeExclusiveSuccessEvent();
                        }
                        input.readMessage(this.sharedCallAppearanceMakeExclusiveSuccess);
                        break;
                    }
                    case 74: {
                        if (this.sharedCallAppearanceMakeExclusiveFailure == null) {
                            this.sharedCallAppearanceMakeExclusiveFailure = new SharedCallAppearanceMakeExclusiveFailureEvent();
                        }
                        input.readMessage(this.sharedCallAppearanceMakeExclusiveFailure);
                        break;
                    }
                    // Tag 82 is 10<<3 | 2, still a one-byte tag.
                    case 82: {
                        if (this.error == null) {
                            this.error = new ErrorEvent();
                        }
                        input.readMessage(this.error);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh envelope.
         */
        public static SharedCallAppearanceEvents parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SharedCallAppearanceEvents(), data);
        }

        /**
         * Parses an envelope from a stream ending with the message.
         */
        public static SharedCallAppearanceEvents parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SharedCallAppearanceEvents().mergeFrom(input);
        }

        /**
         * Event carrying only a string handle at field 1.
         */
        public static final class SharedCallAppearanceNewSubscriptionEvent extends
                MessageNano {
    
            private static volatile
                SharedCallAppearanceNewSubscriptionEvent[] _emptyArray;
    
            /**
             * Field 1, tag 10; written on every call.
             */
            public String sipSharedCallAppearanceHandle;
    
            /**
             * Lock-guarded lazy shared empty array.
             */
            public static SharedCallAppearanceNewSubscriptionEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new SharedCallAppearanceNewSubscriptionEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public SharedCallAppearanceNewSubscriptionEvent() {
                clear();
            }
    
            /**
             * Resets the handle to the empty string.
             */
            public SharedCallAppearanceNewSubscriptionEvent clear() {
                sipSharedCallAppearanceHandle = "";
                cachedSize = -1;
                return this;
            }
    
            /**
             * Writes the single field on every call.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeString(1, this.sipSharedCallAppearanceHandle);
                super.writeTo(output);
            }
    
            /**
             * Tag byte plus length prefix plus UTF-8 bytes of the handle.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sipSharedCallAppearanceHandle);
                return size;
            }
    
            /**
             * Recognises tag 10 only.
             */
            @Override
            public SharedCallAppearanceNewSubscriptionEvent mergeFrom(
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
                            this.sipSharedCallAppearanceHandle = input.readString();
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh event.
             */
            public static SharedCallAppearanceNewSubscriptionEvent parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SharedCallAppearanceNewSubscriptionEvent(), data);
            }
    
            /**
             * Parses from a stream ending with the event.
             */
            public static SharedCallAppearanceNewSubscriptionEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new SharedCallAppearanceNewSubscriptionEvent().mergeFrom(input);
            }
        }
    
        /**
         * Event reporting a subscription state at field 1 and a handle at field 2. The state uses
         * the same default and accepted set as SharedCallAppearanceState.subscriptionState.
         */
        public static final class SharedCallAppearanceSubscriptionStateChangedEvent extends
                MessageNano {
    
            private static volatile
                SharedCallAppearanceSubscriptionStateChangedEvent[] _emptyArray;
    
            /**
             * Field 1, tag 8; 1400 after clear(), and mergeFrom keeps it among 1400, 1410, 1420
             * and 1430.
             */
            public int subscriptionState;
    
            /**
             * Field 2, string, tag 18.
             */
            public String sipSharedCallAppearanceHandle;
    
            /**
             * Lock-guarded lazy shared empty array.
             */
            public static SharedCallAppearanceSubscriptionStateChangedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new SharedCallAppearanceSubscriptionStateChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public SharedCallAppearanceSubscriptionStateChangedEvent() {
                clear();
            }
    
            /**
             * Resets the state to 1400 and the handle to the empty string.
             */
            public SharedCallAppearanceSubscriptionStateChangedEvent clear() {
                subscriptionState = 1400;
                sipSharedCallAppearanceHandle = "";
                cachedSize = -1;
                return this;
            }
    
            /**
             * Writes the state as a plain int32 varint, with no check against the accepted set.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.subscriptionState);
                output.writeString(2, this.sipSharedCallAppearanceHandle);
                super.writeTo(output);
            }
    
            /**
             * Example: state 1420 and handle "a" give 3 + 3 = 6 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.subscriptionState);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sipSharedCallAppearanceHandle);
                return size;
            }
    
            /**
             * Tag 8 is filtered; tag 18 overwrites the handle.
             */
            @Override
            public SharedCallAppearanceSubscriptionStateChangedEvent mergeFrom(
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
                        // Values outside the four accepted ones are read and discarded, leaving
                        // subscriptionState unchanged, so a fresh parse reports 1400 in that case.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case 1400:
                                case 1410:
                                case 1420:
                                case 1430:
                                {
                                    this.subscriptionState = value;
                                    break;
                                }
                            }
                            break;
                        }
                        case 18: {
                            this.sipSharedCallAppearanceHandle = input.readString();
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh event.
             */
            public static SharedCallAppearanceSubscriptionStateChangedEvent parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SharedCallAppearanceSubscriptionStateChangedEvent(), data);
            }
    
            /**
             * Parses from a stream ending with the event.
             */
            public static SharedCallAppearanceSubscriptionStateChangedEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new SharedCallAppearanceSubscriptionStateChangedEvent().mergeFrom(input);
            }
        }
    
        /**
         * Event reporting an end reason at field 1 and a handle at field 2.
         */
        public static final class SharedCallAppearanceSubscriptionEndedEvent extends
                MessageNano {
    
            private static volatile
                SharedCallAppearanceSubscriptionEndedEvent[] _emptyArray;
    
            /**
             * Field 1, tag 8; 1200 after clear(), and mergeFrom accepts only 1200, 1210 or 1220.
             */
            public int endReason;
    
            /**
             * Field 2, string, tag 18.
             */
            public String sipSharedCallAppearanceHandle;
    
            /**
             * Lock-guarded lazy shared empty array.
             */
            public static SharedCallAppearanceSubscriptionEndedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new SharedCallAppearanceSubscriptionEndedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public SharedCallAppearanceSubscriptionEndedEvent() {
                clear();
            }
    
            /**
             * Resets the reason to 1200 and the handle to the empty string.
             */
            public SharedCallAppearanceSubscriptionEndedEvent clear() {
                endReason = 1200;
                sipSharedCallAppearanceHandle = "";
                cachedSize = -1;
                return this;
            }
    
            /**
             * Writes the reason unfiltered; only parsing applies the accepted set.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, this.endReason);
                output.writeString(2, this.sipSharedCallAppearanceHandle);
                super.writeTo(output);
            }
    
            /**
             * Example: reason 1210 costs 3 bytes, a tag plus a two-byte varint.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.endReason);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sipSharedCallAppearanceHandle);
                return size;
            }
    
            /**
             * Tag 8 is filtered; tag 18 overwrites the handle.
             */
            @Override
            public SharedCallAppearanceSubscriptionEndedEvent mergeFrom(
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
                        // A reason outside 1200, 1210 and 1220 is consumed and dropped, keeping
                        // the previous endReason.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case 1200:
                                case 1210:
                                case 1220:
                                {
                                    this.endReason = value;
                                    break;
                                }
                            }
                            break;
                        }
                        case 18: {
                            this.sipSharedCallAppearanceHandle = input.readString();
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh event.
             */
            public static SharedCallAppearanceSubscriptionEndedEvent parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SharedCallAppearanceSubscriptionEndedEvent(), data);
            }
    
            /**
             * Parses from a stream ending with the event.
             */
            public static SharedCallAppearanceSubscriptionEndedEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new SharedCallAppearanceSubscriptionEndedEvent().mergeFrom(input);
            }
        }
    
        /**
         * Event carrying the current call list at field 1 and a handle at field 2. Unlike
         * SharedCallAppearanceState, the list comes first here, so its tag is 10 rather than 34.
         */
        public static final class SharedCallAppearanceStateChangedEvent extends
                MessageNano {
    
            private static volatile
                SharedCallAppearanceStateChangedEvent[] _emptyArray;
    
            /**
             * Repeated field 1 of SharedCallAppearanceCallInfo; defaults to the shared empty array
             * and is replaced by mergeFrom, never modified in place.
             */
            public SharedCallAppearanceCallInfo[] calls;
    
            /**
             * Field 2, string, tag 18; written after the calls.
             */
            public String sipSharedCallAppearanceHandle;
    
            /**
             * Lock-guarded lazy shared empty array.
             */
            public static SharedCallAppearanceStateChangedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new SharedCallAppearanceStateChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public SharedCallAppearanceStateChangedEvent() {
                clear();
            }
    
            /**
             * Resets calls to the shared empty array and the handle to the empty string.
             */
            public SharedCallAppearanceStateChangedEvent clear() {
                calls = SharedCallAppearanceCallInfo.emptyArray();
                sipSharedCallAppearanceHandle = "";
                cachedSize = -1;
                return this;
            }
    
            /**
             * Writes one record per non-null call, then the handle on every call.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                if (this.calls != null && this.calls.length > 0) {
                    for (int i = 0; i < this.calls.length; i++) {
                        SharedCallAppearanceCallInfo element = this.calls[i];
                        if (element != null) {
                            output.writeMessage(1, element);
                        }
                    }
                }
                output.writeString(2, this.sipSharedCallAppearanceHandle);
                super.writeTo(output);
            }
    
            /**
             * Mirrors writeTo, including the skip of null call elements.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.calls != null && this.calls.length > 0) {
                    for (int i = 0; i < this.calls.length; i++) {
                        SharedCallAppearanceCallInfo element = this.calls[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                        }
                    }
                }
                size += CodedOutputByteBufferNano.computeStringSize(2, this.sipSharedCallAppearanceHandle);
                return size;
            }
    
            /**
             * Tag 10 appends call records; tag 18 overwrites the handle.
             */
            @Override
            public SharedCallAppearanceStateChangedEvent mergeFrom(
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
                        // Same look-ahead and append scheme as SharedCallAppearanceState.calls,
                        // keyed on tag 10. Example: 0 existing calls and 2 consecutive records
                        // give a length-2 array, index 0 read with the next tag consumed, index 1
                        // without.
                        case 10: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = this.calls == null ? 0 : this.calls.length;
                            SharedCallAppearanceCallInfo[] newArray =
                                    new SharedCallAppearanceCallInfo[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(this.calls, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new SharedCallAppearanceCallInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new SharedCallAppearanceCallInfo();
                            input.readMessage(newArray[i]);
                            // The array is swapped in only after every record is read.
                            this.calls = newArray;
                            break;
                        }
                        case 18: {
                            this.sipSharedCallAppearanceHandle = input.readString();
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh event.
             */
            public static SharedCallAppearanceStateChangedEvent parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SharedCallAppearanceStateChangedEvent(), data);
            }
    
            /**
             * Parses from a stream ending with the event.
             */
            public static SharedCallAppearanceStateChangedEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new SharedCallAppearanceStateChangedEvent().mergeFrom(input);
            }
        }
    
        /**
         * Event carrying only a string handle at field 1; same layout as the failure event below,
         * so only the envelope's field number (8 or 9) tells them apart.
         */
        public static final class SharedCallAppearanceMakeExclusiveSuccessEvent extends
                MessageNano {
    
            private static volatile
                SharedCallAppearanceMakeExclusiveSuccessEvent[] _emptyArray;
    
            /**
             * Field 1, tag 10.
             */
            public String sipSharedCallAppearanceHandle;
    
            /**
             * Lock-guarded lazy shared empty array.
             */
            public static SharedCallAppearanceMakeExclusiveSuccessEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new SharedCallAppearanceMakeExclusiveSuccessEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public SharedCallAppearanceMakeExclusiveSuccessEvent() {
                clear();
            }
    
            /**
             * Resets the handle to the empty string.
             */
            public SharedCallAppearanceMakeExclusiveSuccessEvent clear() {
                sipSharedCallAppearanceHandle = "";
                cachedSize = -1;
                return this;
            }
    
            /**
             * Writes the handle on every call.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeString(1, this.sipSharedCallAppearanceHandle);
                super.writeTo(output);
            }
    
            /**
             * Tag byte plus length prefix plus the handle's UTF-8 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sipSharedCallAppearanceHandle);
                return size;
            }
    
            /**
             * Recognises tag 10 only.
             */
            @Override
            public SharedCallAppearanceMakeExclusiveSuccessEvent mergeFrom(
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
                            this.sipSharedCallAppearanceHandle = input.readString();
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh event.
             */
            public static SharedCallAppearanceMakeExclusiveSuccessEvent parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SharedCallAppearanceMakeExclusiveSuccessEvent(), data);
            }
    
            /**
             * Parses from a stream ending with the event.
             */
            public static SharedCallAppearanceMakeExclusiveSuccessEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new SharedCallAppearanceMakeExclusiveSuccessEvent().mergeFrom(input);
            }
        }
    
        /**
         * Event carrying only a string handle, byte-for-byte the same layout as the success event.
         */
        public static final class SharedCallAppearanceMakeExclusiveFailureEvent extends
                MessageNano {
    
            private static volatile
                SharedCallAppearanceMakeExclusiveFailureEvent[] _emptyArray;
    
            /**
             * Field 1, tag 10.
             */
            public String sipSharedCallAppearanceHandle;
    
            /**
             * Lock-guarded lazy shared empty array.
             */
            public static SharedCallAppearanceMakeExclusiveFailureEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new SharedCallAppearanceMakeExclusiveFailureEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public SharedCallAppearanceMakeExclusiveFailureEvent() {
                clear();
            }
    
            /**
             * Resets the handle to the empty string.
             */
            public SharedCallAppearanceMakeExclusiveFailureEvent clear() {
                sipSharedCallAppearanceHandle = "";
                cachedSize = -1;
                return this;
            }
    
            /**
             * Writes the handle on every call.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeString(1, this.sipSharedCallAppearanceHandle);
                super.writeTo(output);
            }
    
            /**
             * Mirrors writeTo's single field.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sipSharedCallAppearanceHandle);
                return size;
            }
    
            /**
             * Recognises tag 10 only.
             */
            @Override
            public SharedCallAppearanceMakeExclusiveFailureEvent mergeFrom(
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
                            this.sipSharedCallAppearanceHandle = input.readString();
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh event.
             */
            public static SharedCallAppearanceMakeExclusiveFailureEvent parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SharedCallAppearanceMakeExclusiveFailureEvent(), data);
            }
    
            /**
             * Parses from a stream ending with the event.
             */
            public static SharedCallAppearanceMakeExclusiveFailureEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new SharedCallAppearanceMakeExclusiveFailureEvent().mergeFrom(input);
            }
        }
    
        /**
         * Event carrying a handle at field 1 and an error text at field 2, both strings.
         */
        public static final class ErrorEvent extends
                MessageNano {
    
            private static volatile
                ErrorEvent[] _emptyArray;
    
            /**
             * Field 1, tag 10.
             */
            public String sipSharedCallAppearanceHandle;
    
            /**
             * Field 2, tag 18; written even when empty.
             */
            public String errorText;
    
            /**
             * Lock-guarded lazy shared empty array.
             */
            public static ErrorEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray =
                                    new ErrorEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }
    
            public ErrorEvent() {
                clear();
            }
    
            /**
             * Resets both strings to empty.
             */
            public ErrorEvent clear() {
                sipSharedCallAppearanceHandle = "";
                errorText = "";
                cachedSize = -1;
                return this;
            }
    
            /**
             * Writes the handle, then the text, on every call.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeString(1, this.sipSharedCallAppearanceHandle);
                output.writeString(2, this.errorText);
                super.writeTo(output);
            }
    
            /**
             * Example: handle "h" and text "bad" give 3 + 5 = 8 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeStringSize(1, this.sipSharedCallAppearanceHandle);
                size += CodedOutputByteBufferNano.computeStringSize(2, this.errorText);
                return size;
            }
    
            /**
             * Tags 10 and 18 overwrite their strings; the last occurrence wins.
             */
            @Override
            public ErrorEvent mergeFrom(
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
                            this.sipSharedCallAppearanceHandle = input.readString();
                            break;
                        }
                        case 18: {
                            this.errorText = input.readString();
                            break;
                        }
                    }
                }
            }
    
            /**
             * Parses a whole byte array into a fresh event.
             */
            public static ErrorEvent parseFrom(
                    byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ErrorEvent(), data);
            }
    
            /**
             * Parses from a stream ending with the event.
             */
            public static ErrorEvent parseFrom(
                    CodedInputByteBufferNano input) throws IOException {
                return new ErrorEvent().mergeFrom(input);
            }
        }
    }

    /**
     * Three permission-style flags at fields 1 to 3, each defaulting to true and written on every
     * call, so a false value survives a round trip while an absent field reads back as true.
     * AddSharedCallAppearance carries it as field 3.
     */
    public final static class SharedCallAppearanceSettings extends
            MessageNano {

        private static volatile
            SharedCallAppearanceSettings[] _emptyArray;

        /**
         * Field 1 as a varint, tag 8.
         */
        public boolean allowScapHoldJoin;

        /**
         * Field 2 as a varint, tag 16.
         */
        public boolean allowScapBridgeIn;

        /**
         * Field 3 as a varint, tag 24.
         */
        public boolean allowMakeExclusiveCalls;

        /**
         * Lock-guarded lazy shared empty array.
         */
        public static SharedCallAppearanceSettings[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray =
                                new SharedCallAppearanceSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SharedCallAppearanceSettings() {
            clear();
        }

        /**
         * Resets all three flags to true, not false.
         */
        public SharedCallAppearanceSettings clear() {
            allowScapHoldJoin = true;
            allowScapBridgeIn = true;
            allowMakeExclusiveCalls = true;
            cachedSize = -1;
            return this;
        }

        /**
         * All three flags are written on every call, 2 bytes each.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeBool(1, this.allowScapHoldJoin);
            output.writeBool(2, this.allowScapBridgeIn);
            output.writeBool(3, this.allowMakeExclusiveCalls);
            super.writeTo(output);
        }

        /**
         * Always 6 bytes in total, whatever the flag values.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBoolSize(1, this.allowScapHoldJoin);
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.allowScapBridgeIn);
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.allowMakeExclusiveCalls);
            return size;
        }

        /**
         * Tags 8, 16 and 24; any missing one keeps its true default.
         */
        @Override
        public SharedCallAppearanceSettings mergeFrom(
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
                        this.allowScapHoldJoin = input.readBool();
                        break;
                    }
                    case 16: {
                        this.allowScapBridgeIn = input.readBool();
                        break;
                    }
                    case 24: {
                        this.allowMakeExclusiveCalls = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into fresh settings.
         */
        public static SharedCallAppearanceSettings parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SharedCallAppearanceSettings(), data);
        }

        /**
         * Parses from a stream ending with the settings.
         */
        public static SharedCallAppearanceSettings parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SharedCallAppearanceSettings().mergeFrom(input);
        }
    }

    /**
     * Set-level settings: an int expires value at field 1 and two URI strings at fields 2 and 3.
     * CreateSharedCallAppearanceSet carries it as field 2.
     */
    public final static class SharedCallAppearanceSetSettings extends
            MessageNano {

        private static volatile
            SharedCallAppearanceSetSettings[] _emptyArray;

        /**
         * Field 1 as a varint, tag 8; 3600 after clear(), so input lacking field 1 reads back as
         * 3600, not 0.
         */
        public int expires;

        /**
         * Field 2, string, tag 18.
         */
        public String scapHoldUri;

        /**
         * Field 3, string, tag 26.
         */
        public String conferenceFactoryUri;

        /**
         * Lock-guarded lazy shared empty array.
         */
        public static SharedCallAppearanceSetSettings[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray =
                                new SharedCallAppearanceSetSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SharedCallAppearanceSetSettings() {
            clear();
        }

        /**
         * Resets expires to 3600 and both URIs to the empty string.
         */
        public SharedCallAppearanceSetSettings clear() {
            expires = 3600;
            scapHoldUri = "";
            conferenceFactoryUri = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Writes all three fields on every call, in number order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeInt32(1, this.expires);
            output.writeString(2, this.scapHoldUri);
            output.writeString(3, this.conferenceFactoryUri);
            super.writeTo(output);
        }

        /**
         * Example: expires 3600 with both URIs empty: 3600 needs a two-byte varint, so 3 bytes,
         * plus 2 bytes for each empty string, 7 in all.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.expires);
            size += CodedOutputByteBufferNano.computeStringSize(2, this.scapHoldUri);
            size += CodedOutputByteBufferNano.computeStringSize(3, this.conferenceFactoryUri);
            return size;
        }

        /**
         * Tags 8, 18 and 26 overwrite their fields.
         */
        @Override
        public SharedCallAppearanceSetSettings mergeFrom(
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
                        this.expires = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.scapHoldUri = input.readString();
                        break;
                    }
                    case 26: {
                        this.conferenceFactoryUri = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into fresh settings.
         */
        public static SharedCallAppearanceSetSettings parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SharedCallAppearanceSetSettings(), data);
        }

        /**
         * Parses from a stream ending with the settings.
         */
        public static SharedCallAppearanceSetSettings parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SharedCallAppearanceSetSettings().mergeFrom(input);
        }
    }

    /**
     * Wrapper holding an optional GetState.Result at field 1.
     */
    public final static class SharedCallAppearanceResult extends
            MessageNano {

        private static volatile
            SharedCallAppearanceResult[] _emptyArray;

        /**
         * Field 1, tag 10; null means no result on the wire.
         */
        public SharedCallAppearanceApi.GetState.Result getState;

        /**
         * Lock-guarded lazy shared empty array.
         */
        public static SharedCallAppearanceResult[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray =
                                new SharedCallAppearanceResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SharedCallAppearanceResult() {
            clear();
        }

        /**
         * Drops the result reference without clearing it.
         */
        public SharedCallAppearanceResult clear() {
            getState = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the result only when present, so an empty wrapper serializes to zero bytes of its
         * own.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.getState != null) {
                output.writeMessage(1, this.getState);
            }
            super.writeTo(output);
        }

        /**
         * Mirrors writeTo: zero when getState is null, otherwise the nested size plus a tag byte
         * and a length prefix.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.getState != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.getState);
            }
            return size;
        }

        /**
         * Tag 10 merges into an existing result, so repeated records combine their set and
         * appearance states.
         */
        @Override
        public SharedCallAppearanceResult mergeFrom(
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
                        if (this.getState == null) {
                            this.getState = new SharedCallAppearanceApi.GetState.Result();
                        }
                        input.readMessage(this.getState);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh wrapper.
         */
        public static SharedCallAppearanceResult parseFrom(
                byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SharedCallAppearanceResult(), data);
        }

        /**
         * Parses from a stream ending with the wrapper.
         */
        public static SharedCallAppearanceResult parseFrom(
                CodedInputByteBufferNano input) throws IOException {
            return new SharedCallAppearanceResult().mergeFrom(input);
        }
    }
}
