/*
 * Defines protobuf-nano message classes for a file-transfer interface, plus the int constants
 * their enum-like fields take. Request commands nest under XmppFileTransferApi and event payloads
 * nest under XmppFileTransferEvents. State, per-item detail and item-list messages are carried
 * inside them, and XmppFileTransferItemDetail is reused wherever a list of files appears. Every
 * class follows one cycle: clear() sets defaults, computeSerializedSize() and writeTo() emit
 * fields in ascending field-number order under identical conditions, and mergeFrom() reads tags in
 * any order until the input ends, skipping tags it does not know. Enum-like fields are kept on
 * parse only when the wire value matches a listed constant, so other values leave the previous
 * value in place.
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
 * Serves only as a namespace. Member classes of an interface are implicitly public and static, and
 * its int fields are implicitly public static final compile-time constants, so every nested class
 * can use them unqualified as switch case labels.
 */
public interface Xmppfiletransfer {

    /**
     * Outer wrapper whose only field, number 1, holds a GetState.Result. When that field is null
     * nothing is written, so an instance with nothing set encodes to zero bytes, and parsing zero
     * bytes gives back getState == null.
     */
    final class XmppFileTransferResult extends MessageNano {
        /**
         * Shared zero-length array, built lazily. It is volatile so that the double-checked
         * locking in emptyArray() publishes the finished array to other threads; every class in
         * this file synchronizes on the same InternalNano.LAZY_INIT_LOCK.
         */
        private static volatile XmppFileTransferResult[] _emptyArray;

        public XmppFileTransferApi.GetState.Result getState;

        /**
         * Returns the same zero-length instance on every call after the first. The second null
         * test inside the lock stops two threads that both saw null outside it from each building
         * an array.
         */
        public static XmppFileTransferResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppFileTransferResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        public XmppFileTransferResult() {
            clear();
        }

        public XmppFileTransferResult clear() {
            // Null marks the nested message as absent, and both the size and write paths skip it
            // on that basis.
            getState = null;
            // -1 marks the cached byte count as not yet computed, so the next size query
            // recomputes it instead of reusing a count taken before clear().
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (getState != null) {
                // Adds the one-byte tag for field 1, the varint length prefix, and the nested
                // Result's own serialized size.
                size += CodedOutputByteBufferNano.computeMessageSize(1, getState);
            }
            return size;
        }

        @Override
        public XmppFileTransferResult mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Merges into this instance instead of replacing it. A second field-1 entry is read
            // into the existing getState object, so its fields overwrite scalars and extend lists
            // from the first.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // readTag yields 0 at the end of the buffer, or at the end of the length limit
                    // set for a nested message, and that ends the merge.
                    case 0:
                        return this;
                    default: {
                        // Unknown tags are skipped so that input carrying extra fields still
                        // parses. parseUnknownField returns false on an end-group tag, which also
                        // ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited
                    // encoding used for nested messages.
                    case 10: {
                        if (getState == null) {
                            getState = new XmppFileTransferApi.GetState.Result();
                        }
                        input.readMessage(getState);
                        break;
                    }
                }
            }
        }

        public static XmppFileTransferResult parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            // Throws InvalidProtocolBufferNanoException when the bytes are truncated or malformed.
            return MessageNano.mergeFrom(new XmppFileTransferResult(), data);
        }

        public static XmppFileTransferResult parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            // Reads until the stream reports end of input, so a stream holding anything after this
            // message must first be limited to this message's bytes.
            return new XmppFileTransferResult().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Uses the same null test as computeSerializedSize. Any difference would make the
            // length prefix an enclosing message writes disagree with the bytes that follow it.
            if (getState != null) {
                output.writeMessage(1, getState);
            }
            // Base-class output follows the fields, mirroring the super.computeSerializedSize()
            // term that opens the size sum.
            super.writeTo(output);
        }
    }

    /**
     * Snapshot of one transfer: account, state, direction, remote address and display name, end
     * reason and per-file details. Every scalar and string field is written even at its default,
     * so even a cleared instance encodes to a non-empty message; items go out as repeated field 7
     * with null slots left out.
     */
    final class XmppFileTransferGetState extends MessageNano {
        private static volatile XmppFileTransferGetState[] _emptyArray;

        public int account;

        /**
         * Holds one of the XmppFileTransferState_* codes; the cleared value 0 equals
         * XmppFileTransferState_None.
         */
        public int fileTransferState;

        /**
         * Holds one of the XmppFileTransferType_* codes; the cleared value 1200 equals
         * XmppFileTransferType_Incoming.
         */
        public int fileTransferType;

        public String remoteAddress;

        public String remoteDisplayName;

        /**
         * Holds one of the XmppFileTransferEndReason_* codes; the cleared value 1100 equals
         * XmppFileTransferEndReason_Unknown.
         */
        public int endReason;

        /**
         * Non-null after clear(), which installs the shared empty array. mergeFrom never writes
         * into the existing array; it builds a longer copy and assigns it, so the shared empty
         * instance is never modified.
         */
        public XmppFileTransferItemDetail[] fileItems;

        public static XmppFileTransferGetState[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppFileTransferGetState[0];
                    }
                }
            }
            return _emptyArray;
        }

        public XmppFileTransferGetState() {
            clear();
        }

        public XmppFileTransferGetState clear() {
            account = 0;
            fileTransferState = 0;
            fileTransferType = 1200;
            remoteAddress = "";
            remoteDisplayName = "";
            endReason = 1100;
            fileItems = XmppFileTransferItemDetail.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Int32 fields are counted even at zero because writeTo emits them unconditionally. A
            // negative int32 is sign-extended and costs ten varint bytes plus the tag.
            size += CodedOutputByteBufferNano.computeInt32Size(1, account);
            size += CodedOutputByteBufferNano.computeInt32Size(2, fileTransferState);
            size += CodedOutputByteBufferNano.computeInt32Size(3, fileTransferType);
            // computeStringSize counts the tag, the varint length and the UTF-8 byte length, so a
            // non-ASCII character can cost more than one byte.
            size += CodedOutputByteBufferNano.computeStringSize(4, remoteAddress);
            size += CodedOutputByteBufferNano.computeStringSize(5, remoteDisplayName);
            size += CodedOutputByteBufferNano.computeInt32Size(6, endReason);
            // The null and length guards allow a caller to assign null or an empty array directly.
            // Null elements are skipped here and in writeTo alike, so the computed size matches
            // the bytes written.
            if (fileItems != null && fileItems.length > 0) {
                for (int i = 0; i < fileItems.length; i++) {
                    XmppFileTransferItemDetail element = fileItems[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                    }
                }
            }
            return size;
        }

        @Override
        public XmppFileTransferGetState mergeFrom(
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
                    // Tag 8 is field 1 as a varint (1 << 3 | 0). A later duplicate simply
                    // overwrites account.
                    case 8: {
                        account = input.readInt32();
                        break;
                    }
                    // Field 2, varint. The inner switch stores the value only if it equals one of
                    // the six XmppFileTransferState_* constants. For example, a wire value of 1020
                    // matches none of them, so fileTransferState keeps what it held, 0 right after
                    // clear().
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case XmppFileTransferState_None:
                            case XmppFileTransferState_LocalOriginated:
                            case XmppFileTransferState_RemoteOriginated:
                            case XmppFileTransferState_Connected:
                            case XmppFileTransferState_Early:
                            case XmppFileTransferState_Ended:
                                fileTransferState = value;
                                break;
                        }
                        break;
                    }
                    // Field 3 uses the same filter with the two type constants: 1210 is stored,
                    // while 1205 is dropped and the 1200 default stays.
                    case 24: {
                        int value = input.readInt32();
                        switch (value) {
                            case XmppFileTransferType_Incoming:
                            case XmppFileTransferType_Outgoing:
                                fileTransferType = value;
                                break;
                        }
                        break;
                    }
                    // Tag 34 is field 4 as a length-delimited string. A repeated occurrence
                    // overwrites the earlier value instead of appending to it.
                    case 34: {
                        remoteAddress = input.readString();
                        break;
                    }
                    case 42: {
                        remoteDisplayName = input.readString();
                        break;
                    }
                    // Tag 48 is field 6. Only the five end-reason codes 1100, 1110, 1120, 1130 and
                    // 1140 are stored.
                    case 48: {
                        int value = input.readInt32();
                        switch (value) {
                            case XmppFileTransferEndReason_Unknown:
                            case XmppFileTransferEndReason_UserTerminatedLocally:
                            case XmppFileTransferEndReason_UserTerminatedRemotely:
                            case XmppFileTransferEndReason_ServerError:
                            case XmppFileTransferEndReason_ServerRejected:
                                endReason = value;
                                break;
                        }
                        break;
                    }
                    // Tag 58 is field 7, length-delimited. getRepeatedFieldArrayLength counts the
                    // tag just read plus every identical tag that directly follows it, then
                    // rewinds, so a whole run of items is read into one new array in a single
                    // pass.
                    case 58: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                        // Existing items are kept ahead of the new ones, so merging two encodings
                        // concatenates their item lists instead of replacing the first.
                        int i = fileItems == null ? 0 : fileItems.length;
                        // Worked example: 2 existing items and a run of 3 tags give a 5-slot
                        // array. Slots 0 and 1 are copied, slots 2 and 3 are read in the loop, and
                        // slot 4 is read after it.
                        XmppFileTransferItemDetail[] newArray = new XmppFileTransferItemDetail[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(fileItems, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new XmppFileTransferItemDetail();
                            input.readMessage(newArray[i]);
                            // Consumes the tag in front of the next item; its value is discarded
                            // because the count already established it is another 58.
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new XmppFileTransferItemDetail();
                        // The tag after the last item is left for the outer loop's readTag, which
                        // dispatches it like any other field.
                        input.readMessage(newArray[i]);
                        // The field is assigned only after every item has been read, so an
                        // IOException partway through leaves the previous array in place.
                        fileItems = newArray;
                        break;
                    }
                }
            }
        }

        public static XmppFileTransferGetState parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Starts from a fresh instance, so defaults come from clear() and any field absent on
            // the wire keeps its default.
            return MessageNano.mergeFrom(new XmppFileTransferGetState(), data);
        }

        public static XmppFileTransferGetState parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new XmppFileTransferGetState().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes fields 1 to 7 in ascending order, with the scalars and strings unconditional,
            // matching computeSerializedSize term for term.
            output.writeInt32(1, account);
            output.writeInt32(2, fileTransferState);
            output.writeInt32(3, fileTransferType);
            output.writeString(4, remoteAddress);
            output.writeString(5, remoteDisplayName);
            output.writeInt32(6, endReason);
            if (fileItems != null && fileItems.length > 0) {
                for (int i = 0; i < fileItems.length; i++) {
                    XmppFileTransferItemDetail element = fileItems[i];
                    if (element != null) {
                        // Each element becomes its own field-7 entry with its own length prefix,
                        // which is why a parser sees a run of identical 58 tags.
                        output.writeMessage(7, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * Per-file record: item handle, local path and name, remote name, size, direction, acceptance
     * state, progress and allowed stream types. Unlike most messages here, it omits fields 3 to 9
     * when they equal their cleared values, but always writes fields 1 and 2.
     */
    final class XmppFileTransferItemDetail extends MessageNano {
        private static volatile XmppFileTransferItemDetail[] _emptyArray;

        public int fileTransferItemHandle;

        public String localfilePath;

        public String localfileName;

        public String remotefileName;

        /**
         * Carried as an unsigned 64-bit varint in a signed long, so a wire value above
         * Long.MAX_VALUE reads back negative.
         */
        public long fileSizeBytes;

        public boolean isIncoming;

        /**
         * Holds one of the XmppFtitem_* codes; the cleared value 1400 equals
         * XmppFtitem_notprocessed.
         */
        public int acceptedState;

        /**
         * Plain int with no range check on either read or write.
         */
        public int percentComplete;

        /**
         * Default 0xFF equals FileTransferStreamType_All (255). The stream-type constants 1, 2 and
         * 4 are single bits, each set within it.
         */
        public int streamTypes;

        public static XmppFileTransferItemDetail[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppFileTransferItemDetail[0];
                    }
                }
            }
            return _emptyArray;
        }

        public XmppFileTransferItemDetail() {
            clear();
        }

        public XmppFileTransferItemDetail clear() {
            fileTransferItemHandle = 0;
            localfilePath = "";
            localfileName = "";
            remotefileName = "";
            fileSizeBytes = 0L;
            isIncoming = false;
            acceptedState = 1400;
            percentComplete = 0;
            // 0xFF is also the value the size and write paths skip, so a record that allows all
            // stream types carries no field 9, and a receiver gets 255 back from its own clear().
            streamTypes = 0xFF;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A cleared record sizes to 5 bytes. Field 1 costs 2 (tag 8 plus value 0), and field 2
            // costs 3: tag 16 plus 1400, which needs 11 bits and therefore 2 varint bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferItemHandle);
            // acceptedState is field 2, so it is counted straight after field 1 even though it is
            // declared later, matching the write order.
            size += CodedOutputByteBufferNano.computeInt32Size(2, acceptedState);
            // Empty strings are skipped. These fields must not be null here, because equals is
            // called on the field itself and would throw NullPointerException.
            if (!localfilePath.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, localfilePath);
            }
            if (!localfileName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, localfileName);
            }
            if (!remotefileName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, remotefileName);
            }
            // Worked example: fileSizeBytes 0 adds nothing, while 300 adds 3 bytes, one for tag 48
            // and two for the value (300 needs 9 bits, at 7 bits per varint byte).
            if (fileSizeBytes != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(6, fileSizeBytes);
            }
            // Only true is written, costing one tag byte and one value byte; false relies on the
            // reader's cleared default.
            if (isIncoming != false) {
                size += CodedOutputByteBufferNano.computeBoolSize(7, isIncoming);
            }
            if (percentComplete != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(8, percentComplete);
            }
            // This is the one skip test that compares against 0xFF rather than 0, so a streamTypes
            // of 0 is written explicitly as field 9.
            if (streamTypes != 0xFF) {
                size += CodedOutputByteBufferNano.computeInt32Size(9, streamTypes);
            }
            return size;
        }

        @Override
        public XmppFileTransferItemDetail mergeFrom(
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
                        fileTransferItemHandle = input.readInt32();
                        break;
                    }
                    // Field 2 keeps only 1400, 1410 or 1420. For example, 1415 is dropped and
                    // acceptedState keeps its prior value.
                    case 16: {
                        int value = input.readInt32();
                        switch (value) {
                            case XmppFtitem_notprocessed:
                            case XmppFtitem_accepted:
                            case XmppFtitem_rejected:
                                acceptedState = value;
                                break;
                        }
                        break;
                    }
                    case 26: {
                        localfilePath = input.readString();
                        break;
                    }
                    case 34: {
                        localfileName = input.readString();
                        break;
                    }
                    case 42: {
                        remotefileName = input.readString();
                        break;
                    }
                    // Tag 48 is field 6. The raw 64 bits are stored as read, without a sign check.
                    case 48: {
                        fileSizeBytes = input.readUInt64();
                        break;
                    }
                    case 56: {
                        isIncoming = input.readBool();
                        break;
                    }
                    case 64: {
                        percentComplete = input.readInt32();
                        break;
                    }
                    // No filter here: any int, including a combination of the stream-type bits, is
                    // stored as read.
                    case 72: {
                        streamTypes = input.readInt32();
                        break;
                    }
                }
            }
        }

        public static XmppFileTransferItemDetail parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppFileTransferItemDetail(), data);
        }

        public static XmppFileTransferItemDetail parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new XmppFileTransferItemDetail().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields 1 and 2 go out first, even at their defaults, so this record is never an
            // empty encoding.
            output.writeInt32(1, fileTransferItemHandle);
            output.writeInt32(2, acceptedState);
            if (!localfilePath.equals("")) {
                output.writeString(3, localfilePath);
            }
            if (!localfileName.equals("")) {
                output.writeString(4, localfileName);
            }
            if (!remotefileName.equals("")) {
                output.writeString(5, remotefileName);
            }
            if (fileSizeBytes != 0L) {
                output.writeUInt64(6, fileSizeBytes);
            }
            if (isIncoming != false) {
                output.writeBool(7, isIncoming);
            }
            if (percentComplete != 0) {
                output.writeInt32(8, percentComplete);
            }
            if (streamTypes != 0xFF) {
                output.writeInt32(9, streamTypes);
            }
            super.writeTo(output);
        }
    }

    /**
     * Request envelope: accountHandle at field 2 plus an optional nested command at each of fields
     * 3 to 7 and 9 to 13. Nothing here limits how many commands are set; every non-null one is
     * counted, written and parsed. Tags for field numbers this class does not define, such as 1 or
     * 8, fall to the unknown-tag branch and are skipped.
     */
    final class XmppFileTransferApi extends MessageNano {
        private static volatile XmppFileTransferApi[] _emptyArray;

        /**
         * Written unconditionally as field 2, even when 0. It is a separate field from the
         * accountHandle inside CreateFileTransfer or CreateFileTransferItem.
         */
        public int accountHandle;


        public CreateFileTransfer createFileTransfer;

        public CreateFileTransferItem createFileTransferItem;

        public AddParticipant addParticipant;

        public Start start;

        public End end;

        public Accept accept;

        public Reject reject;

        public CancelItem cancelItem;

        public ConfigureFileTransferItems configureFileTransferItems;

        public GetState getState;

        public static XmppFileTransferApi[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppFileTransferApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        public XmppFileTransferApi() {
            clear();
        }

        public XmppFileTransferApi clear() {
            accountHandle = 0;
            createFileTransfer = null;
            createFileTransferItem = null;
            addParticipant = null;
            start = null;
            end = null;
            accept = null;
            reject = null;
            cancelItem = null;
            configureFileTransferItems = null;
            getState = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Always counted, because writeTo emits field 2 unconditionally; each nested command
            // that follows adds tag, length prefix and body only when non-null.
            size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
            if (createFileTransfer != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, createFileTransfer);
            }
            if (createFileTransferItem != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, createFileTransferItem);
            }
            if (addParticipant != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, addParticipant);
            }
            if (start != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, start);
            }
            if (end != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, end);
            }
            if (accept != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, accept);
            }
            if (reject != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, reject);
            }
            if (cancelItem != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(11, cancelItem);
            }
            if (configureFileTransferItems != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, configureFileTransferItems);
            }
            if (getState != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(13, getState);
            }
            return size;
        }

        @Override
        public XmppFileTransferApi mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Each command object is created the first time its tag appears and merged into after
            // that. So two field-3 entries combine into one CreateFileTransfer whose accountHandle
            // is the later value.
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
                    // Tag 16 is field 2 as a varint. No case handles tag 8, so a field-1 varint
                    // goes to the unknown-tag branch.
                    case 16: {
                        accountHandle = input.readInt32();
                        break;
                    }
                    // Each command tag is the field number << 3 | 2. For example, 26 is field 3,
                    // and 106 is field 13 for getState.
                    case 26: {
                        if (createFileTransfer == null) {
                            createFileTransfer = new CreateFileTransfer();
                        }
                        input.readMessage(createFileTransfer);
                        break;
                    }
                    case 34: {
                        if (createFileTransferItem == null) {
                            createFileTransferItem = new CreateFileTransferItem();
                        }
                        input.readMessage(createFileTransferItem);
                        break;
                    }
                    case 42: {
                        if (addParticipant == null) {
                            addParticipant = new AddParticipant();
                        }
                        input.readMessage(addParticipant);
                        break;
                    }
                    case 50: {
                        if (start == null) {
                            start = new Start();
                        }
                        input.readMessage(start);
                        break;
                    }
                    case 58: {
                        if (end == null) {
                            end = new End();
                        }
                        input.readMessage(end);
                        break;
                    }
                    // Tag 74 (9 << 3 | 2) follows 58 because this class uses no field 8.
                    case 74: {
                        if (accept == null) {
                            accept = new Accept();
                        }
                        input.readMessage(accept);
                        break;
                    }
                    case 82: {
                        if (reject == null) {
                            reject = new Reject();
                        }
                        input.readMessage(reject);
                        break;
                    }
                    case 90: {
                        if (cancelItem == null) {
                            cancelItem = new CancelItem();
                        }
                        input.readMessage(cancelItem);
                        break;
                    }
                    case 98: {
                        if (configureFileTransferItems == null) {
                            configureFileTransferItems = new ConfigureFileTransferItems();
                        }
                        input.readMessage(configureFileTransferItems);
                        break;
                    }
                    case 106: {
                        if (getState == null) {
                            getState = new GetState();
                        }
                        input.readMessage(getState);
                        break;
                    }
                }
            }
        }

        public static XmppFileTransferApi parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppFileTransferApi(), data);
        }

        public static XmppFileTransferApi parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new XmppFileTransferApi().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Writes in the same order and under the same null tests as computeSerializedSize, so
            // the precomputed size agrees with the bytes.
            output.writeInt32(2, accountHandle);
            if (createFileTransfer != null) {
                output.writeMessage(3, createFileTransfer);
            }
            if (createFileTransferItem != null) {
                output.writeMessage(4, createFileTransferItem);
            }
            if (addParticipant != null) {
                output.writeMessage(5, addParticipant);
            }
            if (start != null) {
                output.writeMessage(6, start);
            }
            if (end != null) {
                output.writeMessage(7, end);
            }
            if (accept != null) {
                output.writeMessage(9, accept);
            }
            if (reject != null) {
                output.writeMessage(10, reject);
            }
            if (cancelItem != null) {
                output.writeMessage(11, cancelItem);
            }
            if (configureFileTransferItems != null) {
                output.writeMessage(12, configureFileTransferItems);
            }
            if (getState != null) {
                output.writeMessage(13, getState);
            }
            super.writeTo(output);
        }

        /**
         * Query command holding one transfer handle. Its nested Result is the reply shape, which
         * XmppFileTransferResult in turn carries at field 1.
         */
        public static final class GetState extends MessageNano {
            private static volatile GetState[] _emptyArray;

            /**
             * Written unconditionally as field 1, so a handle of 0 still costs 2 bytes: tag 8 and
             * a one-byte zero.
             */
            public int xmppFileTransferHandle;

            public static GetState[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetState[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public GetState() {
                clear();
            }

            public GetState clear() {
                xmppFileTransferHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, xmppFileTransferHandle);
                return size;
            }

            @Override
            public GetState mergeFrom(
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
                            xmppFileTransferHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static GetState parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetState(), data);
            }

            public static GetState parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new GetState().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, xmppFileTransferHandle);
                super.writeTo(output);
            }

            /**
             * Reply holding an XmppFileTransferGetState at field 1. Null means no state is
             * present, and then nothing is written.
             */
            public static final class Result extends MessageNano {
                private static volatile Result[] _emptyArray;

                public XmppFileTransferGetState state;

                public static Result[] emptyArray() {
                    if (_emptyArray == null) {
                        synchronized (InternalNano.LAZY_INIT_LOCK) {
                            if (_emptyArray == null) {
                                _emptyArray = new Result[0];
                            }
                        }
                    }
                    return _emptyArray;
                }

                public Result() {
                    clear();
                }

                public Result clear() {
                    state = null;
                    cachedSize = -1;
                    return this;
                }

                @Override
                protected int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (state != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, state);
                    }
                    return size;
                }

                @Override
                public Result mergeFrom(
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
                                // Created only when absent, so a second field-1 entry merges into
                                // the same state object. Its scalars overwrite and its file items
                                // are appended.
                                if (state == null) {
                                    state = new XmppFileTransferGetState();
                                }
                                input.readMessage(state);
                                break;
                            }
                        }
                    }
                }

                public static Result parseFrom(byte[] data)
                        throws InvalidProtocolBufferNanoException {
                    return MessageNano.mergeFrom(new Result(), data);
                }

                public static Result parseFrom(
                        CodedInputByteBufferNano input)
                        throws IOException {
                    return new Result().mergeFrom(input);
                }

                @Override
                public void writeTo(CodedOutputByteBufferNano output)
                        throws IOException {
                    if (state != null) {
                        output.writeMessage(1, state);
                    }
                    super.writeTo(output);
                }
            }
        }

        /**
         * One-field command: an int32 accountHandle at field 1, written unconditionally and read
         * from tag 8; anything else on the wire is skipped.
         */
        public static final class CreateFileTransfer extends MessageNano {
            private static volatile CreateFileTransfer[] _emptyArray;

            public int accountHandle;

            public static CreateFileTransfer[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateFileTransfer[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CreateFileTransfer() {
                clear();
            }

            public CreateFileTransfer clear() {
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
                return size;
            }

            @Override
            public CreateFileTransfer mergeFrom(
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
                            accountHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static CreateFileTransfer parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreateFileTransfer(), data);
            }

            public static CreateFileTransfer parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new CreateFileTransfer().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, accountHandle);
                super.writeTo(output);
            }
        }

        /**
         * Same shape as CreateFileTransfer: a single int32 accountHandle at field 1, written
         * unconditionally. Input without tag 8 leaves it at 0.
         */
        public static final class CreateFileTransferItem extends MessageNano {
            private static volatile CreateFileTransferItem[] _emptyArray;

            public int accountHandle;

            public static CreateFileTransferItem[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateFileTransferItem[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CreateFileTransferItem() {
                clear();
            }

            public CreateFileTransferItem clear() {
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, accountHandle);
                return size;
            }

            @Override
            public CreateFileTransferItem mergeFrom(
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
                            accountHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static CreateFileTransferItem parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreateFileTransferItem(), data);
            }

            public static CreateFileTransferItem parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new CreateFileTransferItem().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, accountHandle);
                super.writeTo(output);
            }
        }

        /**
         * Pairs a transfer handle (field 1) with a target address string (field 2, tag 18). Both
         * are written even when 0 or empty.
         */
        public static final class AddParticipant extends MessageNano {
            private static volatile AddParticipant[] _emptyArray;

            public int fileTransferHandle;

            public String targetAddress;

            public static AddParticipant[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AddParticipant[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public AddParticipant() {
                clear();
            }

            public AddParticipant clear() {
                fileTransferHandle = 0;
                targetAddress = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
                // An empty targetAddress still adds 2 bytes: tag 18 and a zero length byte.
                size += CodedOutputByteBufferNano.computeStringSize(2, targetAddress);
                return size;
            }

            @Override
            public AddParticipant mergeFrom(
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
                            fileTransferHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            targetAddress = input.readString();
                            break;
                        }
                    }
                }
            }

            public static AddParticipant parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AddParticipant(), data);
            }

            public static AddParticipant parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new AddParticipant().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, fileTransferHandle);
                output.writeString(2, targetAddress);
                super.writeTo(output);
            }
        }

        /**
         * Carries only fileTransferHandle at field 1. An empty input parses to handle 0, which
         * cannot be told apart from an explicit 0.
         */
        public static final class Start extends MessageNano {
            private static volatile Start[] _emptyArray;

            public int fileTransferHandle;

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

            public Start() {
                clear();
            }

            public Start clear() {
                fileTransferHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
                return size;
            }

            @Override
            public Start mergeFrom(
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
                            fileTransferHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static Start parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Start(), data);
            }

            public static Start parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new Start().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, fileTransferHandle);
                super.writeTo(output);
            }
        }

        /**
         * Single-handle command, identical in layout to Start: field 1 int32, written
         * unconditionally, read from tag 8.
         */
        public static final class End extends MessageNano {
            private static volatile End[] _emptyArray;

            public int fileTransferHandle;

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

            public End() {
                clear();
            }

            public End clear() {
                fileTransferHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
                return size;
            }

            @Override
            public End mergeFrom(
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
                            fileTransferHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static End parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new End(), data);
            }

            public static End parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new End().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, fileTransferHandle);
                super.writeTo(output);
            }
        }

        /**
         * Pairs a transfer handle (field 1) with a list of XmppFileTransferItemDetail records sent
         * as repeated field 2. Null list slots are skipped on size and write alike.
         */
        public static final class ConfigureFileTransferItems extends MessageNano {
            private static volatile ConfigureFileTransferItems[] _emptyArray;

            public int fileTransferHandle;

            public XmppFileTransferItemDetail[] fileItems;

            public static ConfigureFileTransferItems[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConfigureFileTransferItems[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public ConfigureFileTransferItems() {
                clear();
            }

            public ConfigureFileTransferItems clear() {
                fileTransferHandle = 0;
                fileItems = XmppFileTransferItemDetail.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
                if (fileItems != null && fileItems.length > 0) {
                    for (int i = 0; i < fileItems.length; i++) {
                        XmppFileTransferItemDetail element = fileItems[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public ConfigureFileTransferItems mergeFrom(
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
                            fileTransferHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            // Tag 18 is field 2, length-delimited. Consecutive tag-18 entries are
                            // counted, read into one new array and appended after any items
                            // already held.
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                            int i = fileItems == null ? 0 : fileItems.length;
                            XmppFileTransferItemDetail[] newArray = new XmppFileTransferItemDetail[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(fileItems, 0, newArray, 0, i);
                            }
                            // With no existing items and a single tag, newArray has length 1, so
                            // the loop body never runs and only the read after the loop fills slot
                            // 0.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new XmppFileTransferItemDetail();
                                input.readMessage(newArray[i]);
                                // Steps over the next tag, already counted as 18, to reach the
                                // next item's length prefix.
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new XmppFileTransferItemDetail();
                            input.readMessage(newArray[i]);
                            fileItems = newArray;
                            break;
                        }
                    }
                }
            }

            public static ConfigureFileTransferItems parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConfigureFileTransferItems(), data);
            }

            public static ConfigureFileTransferItems parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new ConfigureFileTransferItems().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, fileTransferHandle);
                if (fileItems != null && fileItems.length > 0) {
                    for (int i = 0; i < fileItems.length; i++) {
                        XmppFileTransferItemDetail element = fileItems[i];
                        if (element != null) {
                            output.writeMessage(2, element);
                        }
                    }
                }
                super.writeTo(output);
            }
        }

        /**
         * Single-handle command laid out like Start and End. A duplicate tag 8 overwrites, so the
         * last value on the wire wins.
         */
        public static final class Accept extends MessageNano {
            private static volatile Accept[] _emptyArray;

            public int fileTransferHandle;

            public static Accept[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Accept[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Accept() {
                clear();
            }

            public Accept clear() {
                fileTransferHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
                return size;
            }

            @Override
            public Accept mergeFrom(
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
                            fileTransferHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static Accept parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Accept(), data);
            }

            public static Accept parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new Accept().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, fileTransferHandle);
                super.writeTo(output);
            }
        }

        /**
         * Transfer handle plus an optional reason text. An empty reason is left out of the
         * encoding, while the handle at field 1 is written unconditionally.
         */
        public static final class Reject extends MessageNano {
            private static volatile Reject[] _emptyArray;

            public int fileTransferHandle;

            public String reason;

            public static Reject[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Reject[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Reject() {
                clear();
            }

            public Reject clear() {
                fileTransferHandle = 0;
                reason = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
                // reason must not be null here, because equals is called on it; an empty string
                // adds nothing.
                if (!reason.equals("")) {
                    size += CodedOutputByteBufferNano.computeStringSize(2, reason);
                }
                return size;
            }

            @Override
            public Reject mergeFrom(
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
                            fileTransferHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            // Tag 18 is field 2, a string. When it is absent, reason stays "" from
                            // clear().
                            reason = input.readString();
                            break;
                        }
                    }
                }
            }

            public static Reject parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Reject(), data);
            }

            public static Reject parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new Reject().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, fileTransferHandle);
                if (!reason.equals("")) {
                    output.writeString(2, reason);
                }
                super.writeTo(output);
            }
        }

        /**
         * Names one item inside one transfer: the transfer handle at field 1 (tag 8) and the item
         * handle at field 2 (tag 16), both written unconditionally.
         */
        public static final class CancelItem extends MessageNano {
            private static volatile CancelItem[] _emptyArray;

            public int fileTransferHandle;

            public int fileTransferItemHandle;

            public static CancelItem[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CancelItem[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CancelItem() {
                clear();
            }

            public CancelItem clear() {
                fileTransferHandle = 0;
                fileTransferItemHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
                size += CodedOutputByteBufferNano.computeInt32Size(2, fileTransferItemHandle);
                return size;
            }

            @Override
            public CancelItem mergeFrom(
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
                            fileTransferHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            fileTransferItemHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static CancelItem parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CancelItem(), data);
            }

            public static CancelItem parseFrom(
                    CodedInputByteBufferNano input)
                    throws IOException {
                return new CancelItem().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, fileTransferHandle);
                output.writeInt32(2, fileTransferItemHandle);
                super.writeTo(output);
            }
        }
    }

    /**
     * Event envelope: three handles at fields 1 to 3, written unconditionally, then optional event
     * payloads at fields 4 and 6 to 9. As in the request envelope, several payloads may be set at
     * once and each non-null one is written. Tags for other field numbers, such as 5, are skipped
     * on parse.
     */
    final class XmppFileTransferEvents extends MessageNano {
        private static volatile XmppFileTransferEvents[] _emptyArray;

        /**
         * Emitted unconditionally as field 1, so a cleared event still carries three zero handles,
         * 6 bytes in all.
         */
        public int phoneHandle;

        public int accountHandle;

        public int fileTransferHandle;

        public NewFileTransferEvent newFileTransfer;

        public FileTransferItemEndedEvent fileTransferItemEnded;

        public FileTransferEndedEvent fileTransferEnded;

        public FileTransferItemProgressEvent fileTransferItemProgress;

        public ErrorEvent errorEvent;

        public static XmppFileTransferEvents[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppFileTransferEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        public XmppFileTransferEvents() {
            clear();
        }

        public XmppFileTransferEvents clear() {
            phoneHandle = 0;
            accountHandle = 0;
            fileTransferHandle = 0;
            newFileTransfer = null;
            fileTransferItemEnded = null;
            fileTransferEnded = null;
            fileTransferItemProgress = null;
            errorEvent = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(3, fileTransferHandle);
            if (newFileTransfer != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, newFileTransfer);
            }
            if (fileTransferItemEnded != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, fileTransferItemEnded);
            }
            if (fileTransferEnded != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, fileTransferEnded);
            }
            if (fileTransferItemProgress != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, fileTransferItemProgress);
            }
            if (errorEvent != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, errorEvent);
            }
            return size;
        }

        @Override
        public XmppFileTransferEvents mergeFrom(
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
                        phoneHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        accountHandle = input.readInt32();
                        break;
                    }
                    case 24: {
                        fileTransferHandle = input.readInt32();
                        break;
                    }
                    case 34: {
                        if (newFileTransfer == null) {
                            newFileTransfer = new NewFileTransferEvent();
                        }
                        input.readMessage(newFileTransfer);
                        break;
                    }
                    // Tag 50 is field 6. No case handles tag 42, so a field-5 entry is skipped as
                    // unknown.
                    case 50: {
                        if (fileTransferItemEnded == null) {
                            fileTransferItemEnded = new FileTransferItemEndedEvent();
                        }
                        input.readMessage(fileTransferItemEnded);
                        break;
                    }
                    case 58: {
                        if (fileTransferEnded == null) {
                            fileTransferEnded = new FileTransferEndedEvent();
                        }
                        input.readMessage(fileTransferEnded);
                        break;
                    }
                    case 66: {
                        if (fileTransferItemProgress == null) {
                            fileTransferItemProgress = new FileTransferItemProgressEvent();
                        }
                        input.readMessage(fileTransferItemProgress);
                        break;
                    }
                    case 74: {
                        if (errorEvent == null) {
                            errorEvent = new ErrorEvent();
                        }
                        input.readMessage(errorEvent);
                        break;
                    }
                }
            }
        }

        public static XmppFileTransferEvents parseFrom(byte[] data)
                throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppFileTransferEvents(), data);
        }

        public static XmppFileTransferEvents parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new XmppFileTransferEvents().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeInt32(1, phoneHandle);
            output.writeInt32(2, accountHandle);
            output.writeInt32(3, fileTransferHandle);
            if (newFileTransfer != null) {
                output.writeMessage(4, newFileTransfer);
            }
            if (fileTransferItemEnded != null) {
                output.writeMessage(6, fileTransferItemEnded);
            }
            if (fileTransferEnded != null) {
                output.writeMessage(7, fileTransferEnded);
            }
            if (fileTransferItemProgress != null) {
                output.writeMessage(8, fileTransferItemProgress);
            }
            if (errorEvent != null) {
                output.writeMessage(9, errorEvent);
            }
            super.writeTo(output);
        }

        /**
         * Reports the end of one item with its handle, end reason and the stream type attempted.
         * All three ints are written every time.
         */
        public static final class FileTransferItemEndedEvent extends MessageNano {
            private static volatile FileTransferItemEndedEvent[] _emptyArray;

            public int fileTransferItemHandle;

            public int endReason;

            public int streamTypeAttempted;

            public static FileTransferItemEndedEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FileTransferItemEndedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public FileTransferItemEndedEvent() {
                clear();
            }

            public FileTransferItemEndedEvent clear() {
                fileTransferItemHandle = 0;
                // The default 1300 equals XmppFileTransferItemEndReason_Complete. A parsed event
                // with no field 2, or with an unlisted value there, therefore carries 1300.
                endReason = 1300;
                streamTypeAttempted = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferItemHandle);
                size += CodedOutputByteBufferNano.computeInt32Size(2, endReason);
                size += CodedOutputByteBufferNano.computeInt32Size(3, streamTypeAttempted);
                return size;
            }

            @Override
            public FileTransferItemEndedEvent mergeFrom(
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
                            fileTransferItemHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            int value = input.readInt32();
                            // Accepts the eight item end-reason codes, 1300 to 1360 in steps of 10
                            // plus 1399. For example, 1370 is dropped.
                            switch (value) {
                                case XmppFileTransferItemEndReason_Complete:
                                case XmppFileTransferItemEndReason_Interrupted:
                                case XmppFileTransferItemEndReason_Failed:
                                case XmppFileTransferItemEndReason_LocalCancel:
                                case XmppFileTransferItemEndReason_RemoteCancel:
                                case XmppFileTransferItemEndReason_BadFile:
                                case XmppFileTransferItemEndReason_BadConnection:
                                case XmppFileTransferItemEndReason_Unknown:
                                    endReason = value;
                                    break;
                            }
                            break;
                        }
                        case 24: {
                            // Stored without a filter, unlike endReason; streamTypeAttempted
                            // starts at 0, not at the 0xFF used by XmppFileTransferItemDetail.
                            streamTypeAttempted = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static FileTransferItemEndedEvent parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FileTransferItemEndedEvent(), data);
            }

            public static FileTransferItemEndedEvent parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new FileTransferItemEndedEvent().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, fileTransferItemHandle);
                output.writeInt32(2, endReason);
                output.writeInt32(3, streamTypeAttempted);
                super.writeTo(output);
            }
        }

        /**
         * Announces a transfer with the same descriptive fields as XmppFileTransferGetState except
         * endReason, under different field numbers: state is field 1 here but field 2 there,
         * account is 5 rather than 1, and items are field 6 (tag 50) rather than 7.
         */
        public static final class NewFileTransferEvent extends MessageNano {
            private static volatile NewFileTransferEvent[] _emptyArray;

            public int fileTransferState;

            public int fileTransferType;

            public String remoteAddress;

            public String remoteDisplayName;

            public int account;

            public XmppFileTransferItemDetail[] fileItems;

            public static NewFileTransferEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new NewFileTransferEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public NewFileTransferEvent() {
                clear();
            }

            public NewFileTransferEvent clear() {
                fileTransferState = 0;
                // 1200 equals XmppFileTransferType_Incoming, the same default the state message
                // uses.
                fileTransferType = 1200;
                remoteAddress = "";
                remoteDisplayName = "";
                account = 0;
                fileItems = XmppFileTransferItemDetail.emptyArray();
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferState);
                size += CodedOutputByteBufferNano.computeInt32Size(2, fileTransferType);
                size += CodedOutputByteBufferNano.computeStringSize(3, remoteAddress);
                size += CodedOutputByteBufferNano.computeStringSize(4, remoteDisplayName);
                size += CodedOutputByteBufferNano.computeInt32Size(5, account);
                if (fileItems != null && fileItems.length > 0) {
                    for (int i = 0; i < fileItems.length; i++) {
                        XmppFileTransferItemDetail element = fileItems[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public NewFileTransferEvent mergeFrom(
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
                        // Same six-value state filter as the state message, keyed here on tag 8;
                        // unlisted values leave fileTransferState at 0.
                        case 8: {
                            int value = input.readInt32();
                            switch (value) {
                                case XmppFileTransferState_None:
                                case XmppFileTransferState_LocalOriginated:
                                case XmppFileTransferState_RemoteOriginated:
                                case XmppFileTransferState_Connected:
                                case XmppFileTransferState_Early:
                                case XmppFileTransferState_Ended:
                                    fileTransferState = value;
                                    break;
                            }
                            break;
                        }
                        case 16: {
                            int value = input.readInt32();
                            switch (value) {
                                case XmppFileTransferType_Incoming:
                                case XmppFileTransferType_Outgoing:
                                    fileTransferType = value;
                                    break;
                            }
                            break;
                        }
                        case 26: {
                            remoteAddress = input.readString();
                            break;
                        }
                        case 34: {
                            remoteDisplayName = input.readString();
                            break;
                        }
                        // Tag 40 is field 5 as a varint, holding the account number that the state
                        // message keeps at field 1.
                        case 40: {
                            account = input.readInt32();
                            break;
                        }
                        // Counts a run of consecutive tag-50 entries and appends them, with the
                        // tag between items consumed inside the loop.
                        case 50: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                            int i = fileItems == null ? 0 : fileItems.length;
                            XmppFileTransferItemDetail[] newArray = new XmppFileTransferItemDetail[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(fileItems, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new XmppFileTransferItemDetail();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new XmppFileTransferItemDetail();
                            input.readMessage(newArray[i]);
                            fileItems = newArray;
                            break;
                        }
                    }
                }
            }

            public static NewFileTransferEvent parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new NewFileTransferEvent(), data);
            }

            public static NewFileTransferEvent parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new NewFileTransferEvent().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, fileTransferState);
                output.writeInt32(2, fileTransferType);
                output.writeString(3, remoteAddress);
                output.writeString(4, remoteDisplayName);
                output.writeInt32(5, account);
                if (fileItems != null && fileItems.length > 0) {
                    for (int i = 0; i < fileItems.length; i++) {
                        XmppFileTransferItemDetail element = fileItems[i];
                        if (element != null) {
                            output.writeMessage(6, element);
                        }
                    }
                }
                super.writeTo(output);
            }
        }

        /**
         * Progress of one item: an item handle and a percent, both plain int32 values written
         * unconditionally.
         */
        public static final class FileTransferItemProgressEvent extends MessageNano {
            private static volatile FileTransferItemProgressEvent[] _emptyArray;

            public int fileTransferItemHandle;

            public int percent;

            public static FileTransferItemProgressEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FileTransferItemProgressEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public FileTransferItemProgressEvent() {
                clear();
            }

            public FileTransferItemProgressEvent clear() {
                fileTransferItemHandle = 0;
                percent = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferItemHandle);
                size += CodedOutputByteBufferNano.computeInt32Size(2, percent);
                return size;
            }

            @Override
            public FileTransferItemProgressEvent mergeFrom(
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
                            fileTransferItemHandle = input.readInt32();
                            break;
                        }
                        case 16: {
                            // Not clamped: a received 150 or -1 is kept as is, and -1 would take
                            // 10 bytes when re-encoded.
                            percent = input.readInt32();
                            break;
                        }
                    }
                }
            }

            public static FileTransferItemProgressEvent parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FileTransferItemProgressEvent(), data);
            }

            public static FileTransferItemProgressEvent parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new FileTransferItemProgressEvent().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, fileTransferItemHandle);
                output.writeInt32(2, percent);
                super.writeTo(output);
            }
        }

        /**
         * Final report for a whole transfer: state, end reason, a numeric response code and two
         * free-text signalling strings. All five fields are written even at their defaults.
         */
        public static final class FileTransferEndedEvent extends MessageNano {
            private static volatile FileTransferEndedEvent[] _emptyArray;

            public int fileTransferState;

            public int endReason;

            public int xmppResponseCode;

            public String signallingEndEvent;

            public String signallingEndReason;

            public static FileTransferEndedEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new FileTransferEndedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public FileTransferEndedEvent() {
                clear();
            }

            public FileTransferEndedEvent clear() {
                fileTransferState = 0;
                // 1100 equals XmppFileTransferEndReason_Unknown, the same default
                // XmppFileTransferGetState gives its endReason.
                endReason = 1100;
                xmppResponseCode = 0;
                signallingEndEvent = "";
                signallingEndReason = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferState);
                size += CodedOutputByteBufferNano.computeInt32Size(2, endReason);
                size += CodedOutputByteBufferNano.computeInt32Size(3, xmppResponseCode);
                size += CodedOutputByteBufferNano.computeStringSize(4, signallingEndEvent);
                size += CodedOutputByteBufferNano.computeStringSize(5, signallingEndReason);
                return size;
            }

            @Override
            public FileTransferEndedEvent mergeFrom(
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
                            switch (value) {
                                case XmppFileTransferState_None:
                                case XmppFileTransferState_LocalOriginated:
                                case XmppFileTransferState_RemoteOriginated:
                                case XmppFileTransferState_Connected:
                                case XmppFileTransferState_Early:
                                case XmppFileTransferState_Ended:
                                    fileTransferState = value;
                                    break;
                            }
                            break;
                        }
                        case 16: {
                            // Stores only 1100, 1110, 1120, 1130 or 1140; any other code leaves
                            // endReason at its previous value.
                            int value = input.readInt32();
                            switch (value) {
                                case XmppFileTransferEndReason_Unknown:
                                case XmppFileTransferEndReason_UserTerminatedLocally:
                                case XmppFileTransferEndReason_UserTerminatedRemotely:
                                case XmppFileTransferEndReason_ServerError:
                                case XmppFileTransferEndReason_ServerRejected:
                                    endReason = value;
                                    break;
                            }
                            break;
                        }
                        case 24: {
                            // Stored without a filter; any int32 is kept as read.
                            xmppResponseCode = input.readInt32();
                            break;
                        }
                        case 34: {
                            signallingEndEvent = input.readString();
                            break;
                        }
                        case 42: {
                            signallingEndReason = input.readString();
                            break;
                        }
                    }
                }
            }

            public static FileTransferEndedEvent parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FileTransferEndedEvent(), data);
            }

            public static FileTransferEndedEvent parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new FileTransferEndedEvent().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeInt32(1, fileTransferState);
                output.writeInt32(2, endReason);
                output.writeInt32(3, xmppResponseCode);
                output.writeString(4, signallingEndEvent);
                output.writeString(5, signallingEndReason);
                super.writeTo(output);
            }
        }

        /**
         * Holds a single string at field 1 (tag 10).
         */
        public static final class ErrorEvent extends MessageNano {
            private static volatile ErrorEvent[] _emptyArray;

            public String errorText;

            public static ErrorEvent[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ErrorEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public ErrorEvent() {
                clear();
            }

            public ErrorEvent clear() {
                errorText = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Counted even when empty, since writeTo emits it unconditionally: tag 10 plus a
                // zero length byte, 2 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(1, errorText);
                return size;
            }

            @Override
            public ErrorEvent mergeFrom(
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
                            errorText = input.readString();
                            break;
                        }
                    }
                }
            }

            public static ErrorEvent parseFrom(byte[] data)
                    throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ErrorEvent(), data);
            }

            public static ErrorEvent parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new ErrorEvent().mergeFrom(input);
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws IOException {
                output.writeString(1, errorText);
                super.writeTo(output);
            }
        }
    }

    /**
     * Lists a transfer's items as XmppFileTransferItemInfo wrappers at field 3, next to the
     * transfer and account handles at fields 1 and 2.
     */
    final class XmppFileTransferInfo extends MessageNano {
        private static volatile XmppFileTransferInfo[] _emptyArray;

        public int fileTransferHandle;

        public int accountHandle;

        public XmppFileTransferItemInfo[] transferItems;

        public static XmppFileTransferInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppFileTransferInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public XmppFileTransferInfo() {
            clear();
        }

        public XmppFileTransferInfo clear() {
            fileTransferHandle = 0;
            accountHandle = 0;
            transferItems = XmppFileTransferItemInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, fileTransferHandle);
            size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
            if (transferItems != null && transferItems.length > 0) {
                for (int i = 0; i < transferItems.length; i++) {
                    XmppFileTransferItemInfo element = transferItems[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            return size;
        }

        @Override
        public XmppFileTransferInfo mergeFrom(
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
                        fileTransferHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        accountHandle = input.readInt32();
                        break;
                    }
                    // Tag 26 is field 3, length-delimited. Consecutive entries are counted, read
                    // in one batch and appended after the items already held.
                    case 26: {
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        int i = transferItems == null ? 0 : transferItems.length;
                        XmppFileTransferItemInfo[] newArray = new XmppFileTransferItemInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(transferItems, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new XmppFileTransferItemInfo();
                            input.readMessage(newArray[i]);
                            // Consumes the tag before the next entry, which is known to be 26 from
                            // the count.
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new XmppFileTransferItemInfo();
                        input.readMessage(newArray[i]);
                        transferItems = newArray;
                        break;
                    }
                }
            }
        }

        public static XmppFileTransferInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppFileTransferInfo(), data);
        }

        public static XmppFileTransferInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new XmppFileTransferInfo().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            output.writeInt32(1, fileTransferHandle);
            output.writeInt32(2, accountHandle);
            if (transferItems != null && transferItems.length > 0) {
                for (int i = 0; i < transferItems.length; i++) {
                    XmppFileTransferItemInfo element = transferItems[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * Wraps one optional XmppFileTransferItemDetail at field 1. A null detail gives an empty body,
     * yet a non-null wrapper in the enclosing list still takes an entry there, and it parses back
     * with detail null.
     */
    final class XmppFileTransferItemInfo extends MessageNano {
        private static volatile XmppFileTransferItemInfo[] _emptyArray;

        public XmppFileTransferItemDetail detail;

        public static XmppFileTransferItemInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppFileTransferItemInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public XmppFileTransferItemInfo() {
            clear();
        }

        public XmppFileTransferItemInfo clear() {
            detail = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Counted only when detail is set; the nested record then contributes at least its
            // 5-byte cleared size plus tag and length.
            if (detail != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, detail);
            }
            return size;
        }

        @Override
        public XmppFileTransferItemInfo mergeFrom(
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
                        if (detail == null) {
                            detail = new XmppFileTransferItemDetail();
                        }
                        input.readMessage(detail);
                        break;
                    }
                }
            }
        }

        public static XmppFileTransferItemInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppFileTransferItemInfo(), data);
        }

        public static XmppFileTransferItemInfo parseFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            return new XmppFileTransferItemInfo().mergeFrom(input);
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (detail != null) {
                output.writeMessage(1, detail);
            }
            super.writeTo(output);
        }
    }

    /**
     * Transfer state codes used by the parse filters. Values between them, such as 1020 and 1030,
     * are not listed and are therefore dropped on parse.
     */
    public static final int XmppFileTransferState_None = 0;
    public static final int XmppFileTransferState_LocalOriginated = 1000;
    public static final int XmppFileTransferState_RemoteOriginated = 1010;
    public static final int XmppFileTransferState_Connected = 1040;
    public static final int XmppFileTransferState_Early = 1050;
    public static final int XmppFileTransferState_Ended = 1060;

    /**
     * Whole-transfer end reasons, 1100 to 1140 in steps of 10; 1100 is the default in both
     * messages that carry one.
     */
    public static final int XmppFileTransferEndReason_Unknown = 1100;
    public static final int XmppFileTransferEndReason_UserTerminatedLocally = 1110;
    public static final int XmppFileTransferEndReason_UserTerminatedRemotely = 1120;
    public static final int XmppFileTransferEndReason_ServerError = 1130;
    public static final int XmppFileTransferEndReason_ServerRejected = 1140;

    /**
     * Transfer direction codes. The parse filters accept only these two values.
     */
    public static final int XmppFileTransferType_Incoming = 1200;
    public static final int XmppFileTransferType_Outgoing = 1210;

    /**
     * Per-item end reasons. Together with the four below they form the eight values
     * FileTransferItemEndedEvent accepts, ending at 1399.
     */
    public static final int XmppFileTransferItemEndReason_Complete = 1300;
    public static final int XmppFileTransferItemEndReason_Interrupted = 1310;
    public static final int XmppFileTransferItemEndReason_Failed = 1320;

    public static final int XmppFileTransferItemEndReason_LocalCancel = 1330;
    public static final int XmppFileTransferItemEndReason_RemoteCancel = 1340;
    public static final int XmppFileTransferItemEndReason_BadFile = 1350;
    public static final int XmppFileTransferItemEndReason_BadConnection = 1360;
    public static final int XmppFileTransferItemEndReason_Unknown = 1399;

    /**
     * Acceptance states for XmppFileTransferItemDetail.acceptedState; 1400 is its cleared value.
     */
    public static final int XmppFtitem_notprocessed = 1400;
    public static final int XmppFtitem_accepted = 1410;
    public static final int XmppFtitem_rejected = 1420;

    /**
     * Stream-type values. 1, 2 and 4 are distinct bits, and 255 has each of them set, which
     * matches the 0xFF default of streamTypes.
     */
    public static final int FileTransferStreamType_Socks5 = 1;
    public static final int FileTransferStreamType_InBand = 2;
    public static final int FileTransferStreamType_OutOfBand = 4;
    public static final int FileTransferStreamType_All = 255;
}
