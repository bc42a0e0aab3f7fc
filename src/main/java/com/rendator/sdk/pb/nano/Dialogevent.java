/*
 * Defines message classes for dialog state data and converts them to and from the protocol buffer
 * nano wire format. DialogResourceState wraps a DialogInfoDocument, which lists DialogInfo
 * entries; each entry refers to DialogId, DialogStateInfo and ParticipantInfo messages, and
 * ParticipantInfo holds a TargetInfo. In every class, clear sets defaults, writeTo and
 * computeSerializedSize walk the same fields in field-number order, and mergeFrom reads tags until
 * the input ends, creating child messages on first use. Enum-like int fields keep a read value
 * only when it is one of the listed codes, which the trailing constants name except for
 * DialogResourceState.state.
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
 * Serves as a namespace only: classes nested in an interface are implicitly public and static, and
 * its int fields are implicitly constants, so callers write Dialogevent.DialogInfo or
 * Dialogevent.DialogState_Trying.
 */
public interface Dialogevent {

    /**
     * Top of the message tree: a resource uri, a state code and an optional DialogInfoDocument.
     */
    public static final class DialogResourceState extends
            MessageNano {

        /**
         * Field 1; it must not be null when writeTo or computeSerializedSize runs, because both
         * encode it without a null check.
         */
        public String uri;
        /**
         * Field 2, holding one of the codes 1400, 1410, 1420 or 1430 that mergeFrom accepts; clear
         * sets 1400.
         */
        public int state;
        /**
         * Field 3; null means absent, and then neither writeTo nor computeSerializedSize emits
         * anything for it.
         */
        public DialogInfoDocument dialogInfoDoc;

        /**
         * Goes through clear so the defaults are defined in one place.
         */
        public DialogResourceState() {
            clear();
        }

        /**
         * Resets every field to its default and returns this, so an instance can be reused or
         * chained, as in new DialogResourceState().clear().mergeFrom(input).
         */
        public DialogResourceState clear() {
            uri = "";
            state = 1400;
            dialogInfoDoc = null;
            // Setting cachedSize to -1 marks the size cached by MessageNano.getSerializedSize as
            // stale, so the next call recomputes it from the reset fields.
            cachedSize = -1;
            return this;
        }

        /**
         * Shared zero-length array, built lazily; volatile lets the unlocked first check in
         * emptyArray see a fully built array.
         */
        private static volatile DialogResourceState[] _emptyArray;

        /**
         * Returns the same zero-length array on every call, so callers can use it as an empty
         * repeated-field value without allocating.
         */
        public static DialogResourceState[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    // The second check inside the lock stops two threads that both saw null from
                    // each building an array.
                    if (_emptyArray == null) {
                        _emptyArray = new DialogResourceState[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Scalar fields are written even when they hold their default, so an empty uri still costs
         * a tag byte and a zero length byte.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, uri);
            output.writeInt32(2, state);
            if (dialogInfoDoc != null) {
                output.writeMessage(3, dialogInfoDoc);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base size and adds each field exactly as writeTo emits it; a parent
            // uses this number as the length prefix when writing this message, so any mismatch
            // corrupts the enclosing data.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, uri);
            // With the default state 1400 this adds 3 bytes: one tag byte plus a two-byte varint,
            // since 1400 lies between 128 and 16383.
            size += CodedOutputByteBufferNano.computeInt32Size(2, state);
            if (dialogInfoDoc != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, dialogInfoDoc);
            }
            return size;
        }

        /**
         * Merges into the current values rather than resetting them: scalars are overwritten,
         * while an existing dialogInfoDoc is merged into instead of replaced.
         */
        @Override
        public DialogResourceState mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // A tag is the field number shifted left three bits plus the wire type, so 10 is
                // field 1 length-delimited, 16 is field 2 varint and 26 is field 3
                // length-delimited.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 at the end of the input or of the current nested message's
                    // length limit, which ends the parse.
                    case 0:
                        return this;
                    default: {
                        // Unrecognized fields are skipped so data with extra fields still parses;
                        // parseUnknownField returns false on an end-group tag, which ends this
                        // message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        uri = input.readString();
                        break;
                    }
                    case 16: {
                        int value = input.readInt32();
                        // Only the four listed codes are stored; any other value, such as 1405, is
                        // read and dropped, leaving state at whatever it held before rather than
                        // at the default.
                        switch (value) {
                            case 1400:
                            case 1410:
                            case 1420:
                            case 1430:
                                state = value;
                                break;
                        }
                        break;
                    }
                    case 26: {
                        // Reusing an existing object makes a second field 3 entry merge into the
                        // first instead of replacing it.
                        if (dialogInfoDoc == null) {
                            dialogInfoDoc = new DialogInfoDocument();
                        }
                        input.readMessage(dialogInfoDoc);
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh instance; malformed bytes raise
         * InvalidProtocolBufferNanoException.
         */
        public static DialogResourceState parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DialogResourceState(), data);
        }

        /**
         * Parses from a caller-owned stream until readTag returns 0 or an end-group tag stops
         * mergeFrom, leaving the stream after the last byte consumed.
         */
        public static DialogResourceState parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new DialogResourceState().mergeFrom(input);
        }
    }


    /**
     * Holds a version number, a document state code, an entity string and a repeated list of
     * DialogInfo entries under field 4.
     */
    public static final class DialogInfoDocument extends
            MessageNano {

        public int version;
        public int state;
        public String entity;
        /**
         * Field 4; null slots are skipped by both writeTo and computeSerializedSize, so they
         * contribute no bytes.
         */
        public Dialogevent.DialogInfo[] dialogs;

        public DialogInfoDocument() {
            clear();
        }

        public DialogInfoDocument clear() {
            version = 0;
            // 1000 is DialogInfoDocumentState_NotSpecified.
            state = 1000;
            entity = "";
            // Uses the shared zero-length array instead of null, so loops over dialogs work on a
            // fresh instance.
            dialogs = Dialogevent.DialogInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        private static volatile DialogInfoDocument[] _emptyArray;

        public static DialogInfoDocument[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DialogInfoDocument[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Each DialogInfo becomes its own length-delimited field 4 entry, in array order; a null
         * or empty array writes nothing for field 4.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeInt32(1, version);
            output.writeInt32(2, state);
            output.writeString(3, entity);
            if (dialogs != null && dialogs.length > 0) {
                for (int i = 0; i < dialogs.length; i++) {
                    Dialogevent.DialogInfo element = dialogs[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A version of 0 still costs 2 bytes: a tag byte and a one-byte varint 0.
            size += CodedOutputByteBufferNano.computeInt32Size(1, version);
            size += CodedOutputByteBufferNano.computeInt32Size(2, state);
            size += CodedOutputByteBufferNano.computeStringSize(3, entity);
            // Must skip the same null elements as writeTo, or the length prefix a parent writes
            // would not match the bytes that follow.
            if (dialogs != null && dialogs.length > 0) {
                for (int i = 0; i < dialogs.length; i++) {
                    Dialogevent.DialogInfo element = dialogs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public DialogInfoDocument mergeFrom(
                CodedInputByteBufferNano input)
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
                    case 8: {
                        version = input.readInt32();
                        break;
                    }
                    case 16: {
                        int value = input.readInt32();
                        // Accepted codes are the three DialogInfoDocumentState constants; others
                        // are dropped and state keeps its prior value.
                        switch (value) {
                            case 1000:
                            case 1010:
                            case 1020:
                                state = value;
                                break;
                        }
                        break;
                    }
                    case 26: {
                        entity = input.readString();
                        break;
                    }
                    // Reads a run of consecutive field 4 entries in one pass and appends them
                    // after any dialogs already present.
                    case 34: {
                        // Counts how many field 4 entries follow back to back, including the one
                        // whose tag was just read, without consuming input, so the result is at
                        // least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        int i = dialogs == null ? 0 : dialogs.length;
                        // For example, with 2 dialogs held and a run of 3 entries, newArray has
                        // length 5, the old 2 go to slots 0 and 1, and slots 2 to 4 are parsed.
                        Dialogevent.DialogInfo[] newArray = new Dialogevent.DialogInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(dialogs, 0, newArray, 0, i);
                        }
                        // Between entries, readTag consumes the next field 4 tag, which the count
                        // above guarantees is there.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Dialogevent.DialogInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new Dialogevent.DialogInfo();
                        // Skipping readTag after the final entry leaves the following tag for the
                        // outer loop; because the count is at least 1, slot i is in range here.
                        input.readMessage(newArray[i]);
                        // Only the field is repointed; a caller holding the previous array does
                        // not see the new entries.
                        dialogs = newArray;
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh DialogInfoDocument, raising
         * InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static DialogInfoDocument parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DialogInfoDocument(), data);
        }

        /**
         * Stream variant; the caller owns the stream and its position afterwards.
         */
        public static DialogInfoDocument parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new DialogInfoDocument().mergeFrom(input);
        }
    }


    /**
     * One dialog entry: an id, identifiers for this dialog and one it replaces, a state record, a
     * duration and direction code, a referrer address, a route list, the two participants, and
     * appearance and exclusive fields.
     */
    public static final class DialogInfo extends
            MessageNano {

        public String id;
        public Dialogevent.DialogId dialogId;
        public Dialogevent.DialogStateInfo stateInfo;
        public int duration;
        public int direction;
        /**
         * Field 6, parsed into a DialogId instance separate from dialogId, so the two never share
         * state.
         */
        public Dialogevent.DialogId replaces;
        public Phone.NameAddress referredBy;
        /**
         * Field 8, repeated; each non-null string becomes its own field 8 entry.
         */
        public String[] routeSet;
        public Dialogevent.ParticipantInfo localParticipant;
        public Dialogevent.ParticipantInfo remoteParticipant;
        public int appearance;
        public boolean exclusive;

        public DialogInfo() {
            clear();
        }

        public DialogInfo clear() {
            id = "";
            dialogId = null;
            stateInfo = null;
            duration = 0;
            // 1300 is DialogDirection_NotSpecified.
            direction = 1300;
            replaces = null;
            referredBy = null;
            // Shared empty String array from WireFormatNano rather than null.
            routeSet = WireFormatNano.EMPTY_STRING_ARRAY;
            localParticipant = null;
            remoteParticipant = null;
            appearance = 0;
            exclusive = false;
            cachedSize = -1;
            return this;
        }

        private static volatile DialogInfo[] _emptyArray;

        public static DialogInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DialogInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The optional messages in fields 2, 3, 6, 7, 9 and 10 are written only when non-null, but
         * duration, direction, appearance and exclusive are written even at their defaults.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, id);
            if (dialogId != null) {
                output.writeMessage(2, dialogId);
            }
            if (stateInfo != null) {
                output.writeMessage(3, stateInfo);
            }
            output.writeInt32(4, duration);
            output.writeInt32(5, direction);
            if (replaces != null) {
                output.writeMessage(6, replaces);
            }
            if (referredBy != null) {
                output.writeMessage(7, referredBy);
            }
            if (routeSet != null && routeSet.length > 0) {
                for (int i = 0; i < routeSet.length; i++) {
                    String element = routeSet[i];
                    if (element != null) {
                        output.writeString(8, element);
                    }
                }
            }
            if (localParticipant != null) {
                output.writeMessage(9, localParticipant);
            }
            if (remoteParticipant != null) {
                output.writeMessage(10, remoteParticipant);
            }
            output.writeInt32(11, appearance);
            // A boolean takes one tag byte and one value byte, so exclusive adds 2 bytes even when
            // false.
            output.writeBool(12, exclusive);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
            if (dialogId != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, dialogId);
            }
            if (stateInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, stateInfo);
            }
            size += CodedOutputByteBufferNano.computeInt32Size(4, duration);
            size += CodedOutputByteBufferNano.computeInt32Size(5, direction);
            if (replaces != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, replaces);
            }
            if (referredBy != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, referredBy);
            }
            // Sizes field 8 by summing each string's payload and length prefix, then adding one
            // tag byte per non-null string.
            if (routeSet != null && routeSet.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < routeSet.length; i++) {
                    String element = routeSet[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // The field 8 tag is 66, which fits in one varint byte; two ASCII routes of 10 and
                // 20 characters give dataSize 11 + 21 = 32 and add 34 in total.
                size += 1 * dataCount;
            }
            if (localParticipant != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, localParticipant);
            }
            if (remoteParticipant != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, remoteParticipant);
            }
            size += CodedOutputByteBufferNano.computeInt32Size(11, appearance);
            size += CodedOutputByteBufferNano.computeBoolSize(12, exclusive);
            return size;
        }

        @Override
        public DialogInfo mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // Tags 10 through 96 cover fields 1 to 12; 96, for example, is field 12 shifted
                // left three bits with wire type 0.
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
                        id = input.readString();
                        break;
                    }
                    case 18: {
                        if (dialogId == null) {
                            dialogId = new Dialogevent.DialogId();
                        }
                        input.readMessage(dialogId);
                        break;
                    }
                    case 26: {
                        if (stateInfo == null) {
                            stateInfo = new Dialogevent.DialogStateInfo();
                        }
                        input.readMessage(stateInfo);
                        break;
                    }
                    case 32: {
                        duration = input.readInt32();
                        break;
                    }
                    case 40: {
                        int value = input.readInt32();
                        // Codes other than the three DialogDirection values are dropped, leaving
                        // direction unchanged.
                        switch (value) {
                            case 1300:
                            case 1310:
                            case 1320:
                                direction = value;
                                break;
                        }
                        break;
                    }
                    // replaces gets its own DialogId on first use; later field 6 entries merge
                    // into it.
                    case 50: {
                        if (replaces == null) {
                            replaces = new Dialogevent.DialogId();
                        }
                        input.readMessage(replaces);
                        break;
                    }
                    case 58: {
                        if (referredBy == null) {
                            referredBy = new Phone.NameAddress();
                        }
                        input.readMessage(referredBy);
                        break;
                    }
                    case 66: {
                        // Uses the same append scheme as dialogs in DialogInfoDocument: one stored
                        // route plus a run of 2 field 8 strings yields a 3-element array.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                        int i = routeSet == null ? 0 : routeSet.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(routeSet, 0, newArray, 0, i);
                        }
                        // readString consumes one length-prefixed string, then readTag consumes
                        // the next field 8 tag so the following readString starts at its payload.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        // routeSet is repointed; the old array keeps its previous contents.
                        routeSet = newArray;
                        break;
                    }
                    case 74: {
                        if (localParticipant == null) {
                            localParticipant = new Dialogevent.ParticipantInfo();
                        }
                        input.readMessage(localParticipant);
                        break;
                    }
                    case 82: {
                        if (remoteParticipant == null) {
                            remoteParticipant = new Dialogevent.ParticipantInfo();
                        }
                        input.readMessage(remoteParticipant);
                        break;
                    }
                    case 88: {
                        appearance = input.readInt32();
                        break;
                    }
                    case 96: {
                        // readBool treats any nonzero varint as true.
                        exclusive = input.readBool();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh DialogInfo, raising
         * InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static DialogInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DialogInfo(), data);
        }

        /**
         * Stream variant; reading stops at tag 0 or an end-group tag.
         */
        public static DialogInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new DialogInfo().mergeFrom(input);
        }
    }


    /**
     * One side of a dialog: an identity address, a target with parameters, a content type, a
     * session description and a cseq number.
     */
    public static final class ParticipantInfo extends
            MessageNano {

        public Phone.NameAddress identity;
        public Dialogevent.TargetInfo target;
        public String contentType;
        public String sessionDescription;
        /**
         * Field 5, stored as read with no range check.
         */
        public int cseq;

        public ParticipantInfo() {
            clear();
        }

        public ParticipantInfo clear() {
            identity = null;
            target = null;
            contentType = "";
            sessionDescription = "";
            cseq = 0;
            cachedSize = -1;
            return this;
        }

        private static volatile ParticipantInfo[] _emptyArray;

        public static ParticipantInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ParticipantInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // identity and target are skipped when null; the two strings and cseq are written even
            // when empty or 0.
            if (identity != null) {
                output.writeMessage(1, identity);
            }
            if (target != null) {
                output.writeMessage(2, target);
            }
            output.writeString(3, contentType);
            output.writeString(4, sessionDescription);
            output.writeInt32(5, cseq);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (identity != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, identity);
            }
            if (target != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, target);
            }
            size += CodedOutputByteBufferNano.computeStringSize(3, contentType);
            size += CodedOutputByteBufferNano.computeStringSize(4, sessionDescription);
            // A negative cseq costs 11 bytes here, since negative int32 values are sign-extended
            // to ten-byte varints.
            size += CodedOutputByteBufferNano.computeInt32Size(5, cseq);
            return size;
        }

        @Override
        public ParticipantInfo mergeFrom(
                CodedInputByteBufferNano input)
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
                    // The first field 1 entry creates the NameAddress; later ones merge into the
                    // same object.
                    case 10: {
                        if (identity == null) {
                            identity = new Phone.NameAddress();
                        }
                        input.readMessage(identity);
                        break;
                    }
                    case 18: {
                        if (target == null) {
                            target = new Dialogevent.TargetInfo();
                        }
                        input.readMessage(target);
                        break;
                    }
                    case 26: {
                        contentType = input.readString();
                        break;
                    }
                    case 34: {
                        sessionDescription = input.readString();
                        break;
                    }
                    // Tag 40 is field 5 with wire type 0, read as a signed int32.
                    case 40: {
                        cseq = input.readInt32();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh ParticipantInfo, raising
         * InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static ParticipantInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ParticipantInfo(), data);
        }

        public static ParticipantInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new ParticipantInfo().mergeFrom(input);
        }
    }


    /**
     * A target uri plus a repeated list of Event.Parameter messages under field 2.
     */
    public static final class TargetInfo extends
            MessageNano {

        public String uri;
        public Event.Parameter[] params;

        public TargetInfo() {
            clear();
        }

        public TargetInfo clear() {
            uri = "";
            // Starts params at Event.Parameter's shared zero-length array, so it is non-null on a
            // fresh instance.
            params = Event.Parameter.emptyArray();
            cachedSize = -1;
            return this;
        }

        private static volatile TargetInfo[] _emptyArray;

        public static TargetInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TargetInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeString(1, uri);
            // Each non-null parameter becomes its own field 2 entry in array order; null slots are
            // skipped here and in computeSerializedSize alike.
            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    Event.Parameter element = params[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, uri);
            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    Event.Parameter element = params[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public TargetInfo mergeFrom(
                CodedInputByteBufferNano input)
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
                    case 10: {
                        uri = input.readString();
                        break;
                    }
                    // Appends a run of consecutive field 2 entries to the existing params; with
                    // none stored and a run of 1, the array has length 1, the loop body runs zero
                    // times and only the final read happens.
                    case 18: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = params == null ? 0 : params.length;
                        Event.Parameter[] newArray = new Event.Parameter[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(params, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new Event.Parameter();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new Event.Parameter();
                        // Reading the last parameter without readTag leaves the next tag for the
                        // outer loop.
                        input.readMessage(newArray[i]);
                        params = newArray;
                        break;
                    }
                }
            }
        }

        public static TargetInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TargetInfo(), data);
        }

        public static TargetInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new TargetInfo().mergeFrom(input);
        }
    }


    /**
     * A state code, a reason code and a plain integer code, as varint fields 1 to 3.
     */
    public static final class DialogStateInfo extends
            MessageNano {

        public int state;
        public int reason;
        public int code;

        public DialogStateInfo() {
            clear();
        }

        public DialogStateInfo clear() {
            // 1100 and 1200 are DialogState_NotSpecified and DialogStateReason_NotSpecified.
            state = 1100;
            reason = 1200;
            // code has no list of allowed values; mergeFrom stores any int32 it reads.
            code = 0;
            cachedSize = -1;
            return this;
        }

        private static volatile DialogStateInfo[] _emptyArray;

        public static DialogStateInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DialogStateInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // All three fields are always written, so a default instance takes 3 + 3 + 2 = 8
            // bytes: two-byte varints for 1100 and 1200, a one-byte 0, and one tag byte each.
            output.writeInt32(1, state);
            output.writeInt32(2, reason);
            output.writeInt32(3, code);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, state);
            size += CodedOutputByteBufferNano.computeInt32Size(2, reason);
            size += CodedOutputByteBufferNano.computeInt32Size(3, code);
            return size;
        }

        @Override
        public DialogStateInfo mergeFrom(
                CodedInputByteBufferNano input)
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
                    case 8: {
                        int value = input.readInt32();
                        // Only the six DialogState codes are stored; others are dropped and state
                        // keeps its prior value.
                        switch (value) {
                            case 1100:
                            case 1110:
                            case 1120:
                            case 1130:
                            case 1140:
                            case 1150:
                                state = value;
                                break;
                        }
                        break;
                    }
                    case 16: {
                        int value = input.readInt32();
                        // Only the eight DialogStateReason codes, 1200 to 1270 in steps of 10, are
                        // stored.
                        switch (value) {
                            case 1200:
                            case 1210:
                            case 1220:
                            case 1230:
                            case 1240:
                            case 1250:
                            case 1260:
                            case 1270:
                                reason = value;
                                break;
                        }
                        break;
                    }
                    case 24: {
                        code = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static DialogStateInfo parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DialogStateInfo(), data);
        }

        public static DialogStateInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new DialogStateInfo().mergeFrom(input);
        }
    }


    /**
     * Identifies a dialog by three strings: a call id, a local tag and a remote tag.
     */
    public static final class DialogId extends
            MessageNano {

        public String callId;
        public String localTag;
        public String remoteTag;

        public DialogId() {
            clear();
        }

        public DialogId clear() {
            callId = "";
            localTag = "";
            remoteTag = "";
            cachedSize = -1;
            return this;
        }

        private static volatile DialogId[] _emptyArray;

        public static DialogId[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new DialogId[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // All three strings are written even when empty, so a default DialogId takes 6 bytes:
            // a tag byte and a zero length byte per field.
            output.writeString(1, callId);
            output.writeString(2, localTag);
            output.writeString(3, remoteTag);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, callId);
            size += CodedOutputByteBufferNano.computeStringSize(2, localTag);
            size += CodedOutputByteBufferNano.computeStringSize(3, remoteTag);
            return size;
        }

        @Override
        public DialogId mergeFrom(
                CodedInputByteBufferNano input)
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
                    // Tags 10, 18 and 26 are fields 1 to 3 with wire type 2.
                    case 10: {
                        callId = input.readString();
                        break;
                    }
                    case 18: {
                        localTag = input.readString();
                        break;
                    }
                    case 26: {
                        remoteTag = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Parses a whole byte array into a fresh DialogId, raising
         * InvalidProtocolBufferNanoException on malformed bytes.
         */
        public static DialogId parseFrom(
                byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DialogId(), data);
        }

        public static DialogId parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new DialogId().mergeFrom(input);
        }
    }


    /**
     * Codes for DialogInfoDocument.state; mergeFrom accepts exactly these three.
     */
    public static final int DialogInfoDocumentState_NotSpecified = 1000;
    public static final int DialogInfoDocumentState_Partial = 1010;
    public static final int DialogInfoDocumentState_Full = 1020;

    /**
     * Codes for DialogInfo.direction; other values read from input are dropped.
     */
    public static final int DialogDirection_NotSpecified = 1300;
    public static final int DialogDirection_Initiator = 1310;
    public static final int DialogDirection_Recipient = 1320;

    /**
     * Codes for DialogStateInfo.state, spaced 10 apart from 1100.
     */
    public static final int DialogState_NotSpecified = 1100;
    public static final int DialogState_Trying = 1110;
    public static final int DialogState_Proceeding = 1120;
    public static final int DialogState_Early = 1130;
    public static final int DialogState_Confirmed = 1140;
    public static final int DialogState_Terminated = 1150;

    /**
     * Codes for DialogStateInfo.reason, spaced 10 apart from 1200.
     */
    public static final int DialogStateReason_NotSpecified = 1200;
    public static final int DialogStateReason_Cancelled = 1210;
    public static final int DialogStateReason_Rejected = 1220;
    public static final int DialogStateReason_Replaced = 1230;
    public static final int DialogStateReason_LocalBye = 1240;
    public static final int DialogStateReason_RemoteBye = 1250;
    public static final int DialogStateReason_Error = 1260;
    public static final int DialogStateReason_Timeout = 1270;
}
