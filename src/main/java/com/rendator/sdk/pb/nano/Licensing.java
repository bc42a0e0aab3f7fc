/*
 * Defines protobuf-nano message classes for a licensing client, grouped under three top-level
 * types. LicensingApi holds five optional sub-messages, four of which carry an int handle.
 * LicensingResult holds a hardware-id answer, and LicensingEvents holds success, failure and error
 * payloads beside two handles. Every class follows one pattern: clear() sets defaults and
 * invalidates the cached size, computeSerializedSize() adds up exactly the fields writeTo() will
 * emit under the same null checks, and mergeFrom() reads tags until the input ends. Parsing merges
 * into the receiving object rather than replacing it, so repeated fields append and nested
 * messages combine.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Licence validation against the licence server: the licensing client's requests, its answers and
 * its events. The stand-in engine never validates a licence (it answers with a failure event).
 */
public interface Licensing {
    /**
     * Nothing in this class requires that only one of its five sub-messages is set. Each non-null
     * sub-message is written, and each one that appears on the wire is read back, so several can
     * travel in one message.
     */
    public static final class LicensingApi extends
            MessageNano {

        /**
         * Four scalar fields, numbered 1 to 4. The two strings use length-delimited encoding and
         * the two booleans use varint encoding, which is why mergeFrom expects tags 10, 18, 24 and
         * 32.
         */
        public static final class AccountInfo extends
                MessageNano {

            /**
             * Holds the shared zero-length array; volatile makes the one-time write in
             * emptyArray() visible to other threads without locking on every read.
             */
            private static volatile AccountInfo[] _emptyArray;
            /**
             * Double-checked lazy creation: the unlocked null test keeps later calls lock-free,
             * and the second test inside the lock stops two racing threads from each building an
             * array. A zero-length array has no elements to change, so every caller can share the
             * one instance, for example as the default of a repeated AccountInfo field.
             */
            public static AccountInfo[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    // Locks on the library-wide InternalNano.LAZY_INIT_LOCK rather than on this
                    // class, so every generated message's empty array is created under the same
                    // monitor.
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        // Re-checks under the lock because another thread may have assigned the
                        // array between the first test and acquiring the monitor.
                        if (_emptyArray == null) {
                            _emptyArray = new AccountInfo[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String type;
            public String user;
            public boolean enabled;
            public boolean defaultAccount;

            public AccountInfo() {
                clear();
            }

            /**
             * Returns this so a caller can reset and reuse an instance in one expression.
             * mergeFrom never resets fields, so an instance reused for parsing should be cleared
             * first. Otherwise values left from the earlier message survive wherever the new input
             * omits a field.
             */
            public AccountInfo clear() {
                type = "";
                user = "";
                enabled = false;
                defaultAccount = false;
                // -1 marks the cached serialized size as unknown, so the next size query
                // recomputes it instead of reusing a length from before the reset.
                cachedSize = -1;
                return this;
            }

            /**
             * Must count the same fields, under the same conditions, as writeTo. A mismatch would
             * make the length prefix written for this message as a nested field disagree with the
             * bytes that follow. With all defaults the result is 8 bytes: each empty string costs
             * tag plus a zero length (2 + 2), and each false boolean costs tag plus one byte (2 +
             * 2).
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Only null is skipped; an empty string is still counted and written, costing 2
                // bytes, so the default "" always appears on the wire.
                if (this.type != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.type);
                }
                if (this.user != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.user);
                }
                // Booleans are counted unconditionally, so a false value still takes 2 bytes and a
                // reader cannot tell an explicit false from a missing field.
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.enabled);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(4, this.defaultAccount);
                return size;
            }

            /**
             * Each tag is the field number shifted left three bits, combined with the wire type:
             * 10 is field 1 length-delimited (1<<3|2), 18 is field 2 (2<<3|2), 24 is field 3
             * varint (3<<3|0) and 32 is field 4 varint (4<<3|0). A known field number arriving
             * with another wire type does not match any case and is skipped as unknown.
             */
            @Override
            public AccountInfo mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    // readTag returns 0 when the input, or the current nested-message limit, is
                    // exhausted, which is what ends this loop normally.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default: {
                            // parseUnknownField skips the value of an unrecognised tag and returns
                            // true. It returns false on an end-group tag, which ends this message.
                            // Skipped fields are dropped, so they are not written back out by
                            // writeTo.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                        // A repeated occurrence of the same tag overwrites the previous value, so
                        // the last value on the wire wins.
                        case 10: {
                            this.type = input.readString();
                            break;
                        }
                        case 18: {
                            this.user = input.readString();
                            break;
                        }
                        case 24: {
                            this.enabled = input.readBool();
                            break;
                        }
                        case 32: {
                            this.defaultAccount = input.readBool();
                            break;
                        }
                    }
                }
            }

            /**
             * Emits fields in ascending number order with the same null checks used by
             * computeSerializedSize, keeping the written byte count equal to the computed one.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.type != null) {
                    output.writeString(1, this.type);
                }
                if (this.user != null) {
                    output.writeString(2, this.user);
                }
                output.writeBool(3, this.enabled);
                output.writeBool(4, this.defaultAccount);
                // Appends whatever the MessageNano base contributes after this message's own
                // fields; it is kept last to mirror the size computation, which starts from the
                // base value.
                super.writeTo(output);
            }

            /**
             * Parses a complete buffer into a fresh instance, so no earlier state can leak in;
             * malformed bytes surface as InvalidProtocolBufferNanoException.
             */
            public static AccountInfo parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AccountInfo(), data);
            }

            /**
             * Reads from a stream already positioned at this message's fields, stopping at end of
             * input or at an end-group tag.
             */
            public static AccountInfo parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new AccountInfo().mergeFrom(input);
            }
        }

        /**
         * Eight fields, of which two are repeated: licenseKeys (field 3) as separate string
         * entries and accounts (field 4) as separate embedded AccountInfo messages. The other six
         * are plain strings on fields 1, 2 and 5 to 8.
         */
        public static final class LicensingClientSettings extends
                MessageNano {

            private static volatile LicensingClientSettings[] _emptyArray;
            public static LicensingClientSettings[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new LicensingClientSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public String clientVersion;
            public String licenseUrl;
            /**
             * Never null after clear(), which points it at the library's shared empty string
             * array. Null elements are allowed: both sizing and writing skip them.
             */
            public String[] licenseKeys;
            /**
             * Starts as the shared empty array from AccountInfo.emptyArray(). mergeFrom replaces
             * it with a new, longer array rather than writing into it, so the shared instance is
             * never modified.
             */
            public com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo[] accounts;
            public String licenseDocumentLocation;
            public String brand;
            public String user;
            public String osVersion;

            public LicensingClientSettings() {
                clear();
            }

            public LicensingClientSettings clear() {
                clientVersion = "";
                licenseUrl = "";
                licenseKeys = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                accounts = com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo.emptyArray();
                licenseDocumentLocation = "";
                brand = "";
                user = "";
                osVersion = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (this.clientVersion != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.clientVersion);
                }
                if (this.licenseUrl != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(2, this.licenseUrl);
                }
                // Sums payload sizes and entry counts separately, then adds one tag per non-null
                // element. For {"ab", "cde"} the payloads are 1+2 and 1+3 bytes, so dataSize is 7,
                // and two 1-byte tags bring the field to 9 bytes.
                if (this.licenseKeys != null && this.licenseKeys.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.licenseKeys.length; i++) {
                        String element = this.licenseKeys[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    // computeTagSize(3) is 1 byte, since any field number up to 15 fits one varint
                    // byte with its wire type; multiplying by dataCount charges a tag only for
                    // elements that writeTo will actually emit.
                    size += CodedOutputByteBufferNano.computeTagSize(3) * dataCount;
                }
                // Each non-null account costs its tag, a varint length and its own size. A default
                // AccountInfo (8 bytes) therefore adds 1 + 1 + 8 = 10 bytes.
                if (this.accounts != null && this.accounts.length > 0) {
                    for (int i = 0; i < this.accounts.length; i++) {
                        com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo element = this.accounts[i];
                        if (element != null) {
                            // computeMessageSize asks the nested account for its serialized size,
                            // which also refreshes that account's cached size before writeTo emits
                            // the length prefix.
                            size += CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                        }
                    }
                }
                if (this.licenseDocumentLocation != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(5, this.licenseDocumentLocation);
                }
                if (this.brand != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(6, this.brand);
                }
                if (this.user != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(7, this.user);
                }
                if (this.osVersion != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(8, this.osVersion);
                }
                return size;
            }

            /**
             * Tags follow the field numbers: 10, 18, 42, 50, 58 and 66 are fields 1, 2, 5, 6, 7
             * and 8 as length-delimited strings. 26 and 34 are the repeated fields 3 and 4.
             */
            @Override
            public LicensingClientSettings mergeFrom(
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
                            this.clientVersion = input.readString();
                            break;
                        }
                        case 18: {
                            this.licenseUrl = input.readString();
                            break;
                        }
                        // Handles a run of consecutive field-3 entries in one pass, appending them
                        // after any keys already held.
                        case 26: {
                            // getRepeatedFieldArrayLength counts how many consecutive entries
                            // carry tag 26, starting with the one just read, then rewinds so
                            // reading starts again at the first value. The count is at least 1.
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 26);
                            // Starting the index at the current length makes the new values land
                            // after the old ones. With 2 existing keys and 3 new entries, newArray
                            // has length 5, indices 0 and 1 are copied, and 2 to 4 are read.
                            int i = this.licenseKeys == null ? 0 : this.licenseKeys.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.licenseKeys, 0, newArray, 0, i);
                            }
                            // Each pass but the last consumes the following tag, which is known to
                            // be 26 from the earlier count. The final element is read without it,
                            // leaving the next tag for the outer loop's readTag.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            // If the same field reappears later, separated by other fields, that
                            // later run hits this case again and appends once more. Keys are never
                            // replaced or de-duplicated.
                            this.licenseKeys = newArray;
                            break;
                        }
                        // Grows the accounts array the same way as licenseKeys. Every new slot
                        // gets a fresh AccountInfo, filled by readMessage, which reads a length
                        // prefix and limits the nested parse to that many bytes.
                        case 34: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 34);
                            int i = this.accounts == null ? 0 : this.accounts.length;
                            com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo[] newArray =
                                new com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.accounts, 0, newArray, 0, i);
                            }
                            // Each account except the last is followed by a readTag that skips the
                            // next 34 tag. In the 2 + 3 example, accounts at indices 2 and 3
                            // consume a trailing tag and index 4 does not.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = new com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo();
                            // readMessage fails with an exception if the length prefix runs past
                            // the available input; the caller then gets no partially grown array,
                            // because accounts is only reassigned afterwards.
                            input.readMessage(newArray[i]);
                            this.accounts = newArray;
                            break;
                        }
                        case 42: {
                            this.licenseDocumentLocation = input.readString();
                            break;
                        }
                        case 50: {
                            this.brand = input.readString();
                            break;
                        }
                        case 58: {
                            this.user = input.readString();
                            break;
                        }
                        case 66: {
                            this.osVersion = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.clientVersion != null) {
                    output.writeString(1, this.clientVersion);
                }
                if (this.licenseUrl != null) {
                    output.writeString(2, this.licenseUrl);
                }
                // Writes each non-null key as its own tagged entry, in array order, which is the
                // layout mergeFrom expects when it counts consecutive 26 tags.
                if (this.licenseKeys != null && this.licenseKeys.length > 0) {
                    for (int i = 0; i < this.licenseKeys.length; i++) {
                        String element = this.licenseKeys[i];
                        if (element != null) {
                            output.writeString(3, element);
                        }
                    }
                }
                // writeMessage emits the tag, then the nested size cached during the preceding
                // size pass, then the account's fields. An account changed between sizing and
                // writing would get a stale length prefix.
                if (this.accounts != null && this.accounts.length > 0) {
                    for (int i = 0; i < this.accounts.length; i++) {
                        com.rendator.sdk.pb.nano.Licensing.LicensingApi.AccountInfo element = this.accounts[i];
                        if (element != null) {
                            output.writeMessage(4, element);
                        }
                    }
                }
                if (this.licenseDocumentLocation != null) {
                    output.writeString(5, this.licenseDocumentLocation);
                }
                if (this.brand != null) {
                    output.writeString(6, this.brand);
                }
                if (this.user != null) {
                    output.writeString(7, this.user);
                }
                if (this.osVersion != null) {
                    output.writeString(8, this.osVersion);
                }
                super.writeTo(output);
            }

            public static LicensingClientSettings parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new LicensingClientSettings(), data);
            }

            public static LicensingClientSettings parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new LicensingClientSettings().mergeFrom(input);
            }
        }

        /**
         * Has no fields, so its encoded body is empty. Its presence is still visible when it is
         * used as a field: a non-null Create inside LicensingApi costs 2 bytes (tag 10 and a zero
         * length) and is recreated as an empty object on parse.
         */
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

            public Create() {
                clear();
            }

            /**
             * With no fields to reset, only the cached size is invalidated.
             */
            public Create clear() {
                cachedSize = -1;
                return this;
            }

            /**
             * Always equals the base value, since there is nothing of its own to add.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                return size;
            }

            /**
             * Every non-zero tag goes to the default branch, so any fields present in the input
             * are skipped and discarded.
             */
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
                    }
                }
            }

            /**
             * Even an empty byte array parses successfully into an empty Create.
             */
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

        /**
         * Pairs an int handle on field 1 with an optional nested LicensingClientSettings on field
         * 2.
         */
        public static final class ApplySettings extends
                MessageNano {

            private static volatile ApplySettings[] _emptyArray;
            public static ApplySettings[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ApplySettings[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Written on every call even when 0, so a parsed ApplySettings cannot show whether the
             * sender set the handle.
             */
            public int licensingClientHandle;
            /**
             * Null after clear(), and written only when non-null. Absence therefore survives a
             * round trip, unlike the handle.
             */
            public com.rendator.sdk.pb.nano.Licensing.LicensingApi.LicensingClientSettings licensingClientSettings;

            public ApplySettings() {
                clear();
            }

            public ApplySettings clear() {
                licensingClientHandle = 0;
                licensingClientSettings = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // A varint int32 costs 1 byte for 0 to 127, growing with magnitude; a handle of
                // 300 takes 2 payload bytes plus the tag, 3 in all. A negative handle is
                // sign-extended to 10 bytes, so the field then costs 11.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.licensingClientHandle);
                // The nested settings are counted as tag plus length plus body. A default
                // LicensingClientSettings body is 12 bytes: six empty strings at 2 bytes each,
                // with both repeated fields empty. That makes this field 14 bytes.
                if (this.licensingClientSettings != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.licensingClientSettings);
                }
                return size;
            }

            @Override
            public ApplySettings mergeFrom(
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
                        // Tag 8 is field 1 with varint wire type (1<<3|0).
                        case 8: {
                            this.licensingClientHandle = input.readInt32();
                            break;
                        }
                        // When settings already exist, readMessage merges the incoming bytes into
                        // them rather than replacing them. Repeated keys and accounts in the new
                        // bytes are appended to those already held.
                        case 18: {
                            if (this.licensingClientSettings == null) {
                                this.licensingClientSettings = new com.rendator.sdk.pb.nano.Licensing.LicensingApi.LicensingClientSettings();
                            }
                            input.readMessage(this.licensingClientSettings);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // The handle is written before the settings, matching ascending field numbers and
                // the order used in computeSerializedSize.
                output.writeInt32(1, this.licensingClientHandle);
                if (this.licensingClientSettings != null) {
                    output.writeMessage(2, this.licensingClientSettings);
                }
                super.writeTo(output);
            }

            public static ApplySettings parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ApplySettings(), data);
            }

            public static ApplySettings parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ApplySettings().mergeFrom(input);
            }
        }

        /**
         * Carries only a handle on field 1; with handle 7 its body is 2 bytes, so inside
         * LicensingApi it occupies 1 + 1 + 2 = 4 bytes.
         */
        public static final class ValidateLicenses extends
                MessageNano {

            private static volatile ValidateLicenses[] _emptyArray;
            public static ValidateLicenses[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ValidateLicenses[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Defaults to 0, and 0 is still written, so parsing an empty buffer and parsing an
             * explicit 0 give the same object.
             */
            public int licensingClientHandle;

            public ValidateLicenses() {
                clear();
            }

            public ValidateLicenses clear() {
                licensingClientHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Sized with computeInt32Size, so the cost depends on the value: 2 bytes for 0 to
                // 127, 11 bytes for any negative handle.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.licensingClientHandle);
                return size;
            }

            @Override
            public ValidateLicenses mergeFrom(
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
                        // A handle repeated on the wire is overwritten by each occurrence; the
                        // last one read is kept.
                        case 8: {
                            this.licensingClientHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.licensingClientHandle);
                super.writeTo(output);
            }

            public static ValidateLicenses parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ValidateLicenses(), data);
            }

            public static ValidateLicenses parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ValidateLicenses().mergeFrom(input);
            }
        }

        /**
         * Same shape as ValidateLicenses: one int32 handle on field 1, tag 8. It differs only in
         * which LicensingApi field (number 4) carries it.
         */
        public static final class GetHardwareId extends
                MessageNano {

            private static volatile GetHardwareId[] _emptyArray;
            public static GetHardwareId[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetHardwareId[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Written unconditionally, so the default 0 reaches the wire as 2 bytes.
             */
            public int licensingClientHandle;

            public GetHardwareId() {
                clear();
            }

            public GetHardwareId clear() {
                licensingClientHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.licensingClientHandle);
                return size;
            }

            @Override
            public GetHardwareId mergeFrom(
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
                            this.licensingClientHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.licensingClientHandle);
                super.writeTo(output);
            }

            public static GetHardwareId parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetHardwareId(), data);
            }

            public static GetHardwareId parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GetHardwareId().mergeFrom(input);
            }
        }

        /**
         * Same single-handle layout again, carried in LicensingApi field 5 (tag 42).
         */
        public static final class Destroy extends
                MessageNano {

            private static volatile Destroy[] _emptyArray;
            public static Destroy[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Destroy[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Written unconditionally, including the default 0.
             */
            public int licensingClientHandle;

            public Destroy() {
                clear();
            }

            public Destroy clear() {
                licensingClientHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.licensingClientHandle);
                return size;
            }

            @Override
            public Destroy mergeFrom(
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
                            this.licensingClientHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.licensingClientHandle);
                super.writeTo(output);
            }

            public static Destroy parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Destroy(), data);
            }

            public static Destroy parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Destroy().mergeFrom(input);
            }
        }

        /**
         * Lazily created zero-length LicensingApi array, built under the shared nano lock like the
         * nested classes' arrays.
         */
        private static volatile LicensingApi[] _emptyArray;
        public static LicensingApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LicensingApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * All five sub-messages default to null, and only non-null ones are sized and written, so
         * null versus non-null is what the wire records for each.
         */
        public com.rendator.sdk.pb.nano.Licensing.LicensingApi.Create create;
        public com.rendator.sdk.pb.nano.Licensing.LicensingApi.ApplySettings applySettings;
        public com.rendator.sdk.pb.nano.Licensing.LicensingApi.ValidateLicenses validateLicenses;
        public com.rendator.sdk.pb.nano.Licensing.LicensingApi.GetHardwareId getHardwareId;
        public com.rendator.sdk.pb.nano.Licensing.LicensingApi.Destroy destroy;

        public LicensingApi() {
            clear();
        }

        /**
         * Sets all five sub-messages to null rather than clearing them in place, so objects
         * already held by callers are left as they were.
         */
        public LicensingApi clear() {
            create = null;
            applySettings = null;
            validateLicenses = null;
            getHardwareId = null;
            destroy = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Sums each present sub-message as tag, length and body. A LicensingApi holding only an
         * empty Create is 2 bytes; one holding only ValidateLicenses with handle 7 is 4 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.create != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.create);
            }
            if (this.applySettings != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.applySettings);
            }
            if (this.validateLicenses != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.validateLicenses);
            }
            if (this.getHardwareId != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.getHardwareId);
            }
            if (this.destroy != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.destroy);
            }
            return size;
        }

        /**
         * Tags 10, 18, 26, 34 and 42 are fields 1 to 5, each length-delimited. A sub-message that
         * appears twice is merged, not replaced, because the existing object is reused.
         */
        @Override
        public LicensingApi mergeFrom(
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
                        // Creating the sub-message only when absent means an incoming Create, even
                        // an empty one, leaves create non-null after parsing.
                        if (this.create == null) {
                            this.create = new com.rendator.sdk.pb.nano.Licensing.LicensingApi.Create();
                        }
                        input.readMessage(this.create);
                        break;
                    }
                    case 18: {
                        if (this.applySettings == null) {
                            this.applySettings = new com.rendator.sdk.pb.nano.Licensing.LicensingApi.ApplySettings();
                        }
                        input.readMessage(this.applySettings);
                        break;
                    }
                    case 26: {
                        if (this.validateLicenses == null) {
                            this.validateLicenses = new com.rendator.sdk.pb.nano.Licensing.LicensingApi.ValidateLicenses();
                        }
                        input.readMessage(this.validateLicenses);
                        break;
                    }
                    case 34: {
                        if (this.getHardwareId == null) {
                            this.getHardwareId = new com.rendator.sdk.pb.nano.Licensing.LicensingApi.GetHardwareId();
                        }
                        input.readMessage(this.getHardwareId);
                        break;
                    }
                    case 42: {
                        if (this.destroy == null) {
                            this.destroy = new com.rendator.sdk.pb.nano.Licensing.LicensingApi.Destroy();
                        }
                        input.readMessage(this.destroy);
                        break;
                    }
                }
            }
        }

        /**
         * Writes in field-number order; the sizes of nested messages come from the size pass that
         * getSerializedSize or toByteArray runs before this method.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.create != null) {
                output.writeMessage(1, this.create);
            }
            if (this.applySettings != null) {
                output.writeMessage(2, this.applySettings);
            }
            if (this.validateLicenses != null) {
                output.writeMessage(3, this.validateLicenses);
            }
            if (this.getHardwareId != null) {
                output.writeMessage(4, this.getHardwareId);
            }
            if (this.destroy != null) {
                output.writeMessage(5, this.destroy);
            }
            super.writeTo(output);
        }

        public static LicensingApi parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LicensingApi(), data);
        }

        public static LicensingApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new LicensingApi().mergeFrom(input);
        }
    }

    /**
     * One optional nested result on field 1; an empty LicensingResult encodes to zero bytes.
     */
    public static final class LicensingResult extends
            MessageNano {

        /**
         * Single string on field 1 (tag 10). Sized like the other strings: "abc" costs 1 tag, 1
         * length and 3 payload bytes, 5 in all.
         */
        public static final class GetHardwareIdResult extends
                MessageNano {

            private static volatile GetHardwareIdResult[] _emptyArray;
            public static GetHardwareIdResult[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetHardwareIdResult[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Defaults to "" rather than null, so an unset id is still written as 2 bytes.
             */
            public String hardwareId;

            public GetHardwareIdResult() {
                clear();
            }

            public GetHardwareIdResult clear() {
                hardwareId = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Only null suppresses the field. A caller that sets null makes the message encode
                // to zero bytes, and it parses back as "".
                if (this.hardwareId != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.hardwareId);
                }
                return size;
            }

            @Override
            public GetHardwareIdResult mergeFrom(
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
                        // readString decodes the length-prefixed bytes as UTF-8; a later tag 10
                        // overwrites an earlier value.
                        case 10: {
                            this.hardwareId = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.hardwareId != null) {
                    output.writeString(1, this.hardwareId);
                }
                super.writeTo(output);
            }

            public static GetHardwareIdResult parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetHardwareIdResult(), data);
            }

            public static GetHardwareIdResult parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new GetHardwareIdResult().mergeFrom(input);
            }
        }

        private static volatile LicensingResult[] _emptyArray;
        public static LicensingResult[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LicensingResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null unless a result is attached. Nesting the 5-byte "abc" result here costs 1 + 1 + 5 =
         * 7 bytes.
         */
        public com.rendator.sdk.pb.nano.Licensing.LicensingResult.GetHardwareIdResult getHardwareId;

        public LicensingResult() {
            clear();
        }

        public LicensingResult clear() {
            getHardwareId = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.getHardwareId != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.getHardwareId);
            }
            return size;
        }

        @Override
        public LicensingResult mergeFrom(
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
                    // Reuses an existing result object when one is present, so a second field-1
                    // entry merges into it and its hardwareId ends as the last value read.
                    case 10: {
                        if (this.getHardwareId == null) {
                            this.getHardwareId = new com.rendator.sdk.pb.nano.Licensing.LicensingResult.GetHardwareIdResult();
                        }
                        input.readMessage(this.getHardwareId);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.getHardwareId != null) {
                output.writeMessage(1, this.getHardwareId);
            }
            super.writeTo(output);
        }

        public static LicensingResult parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LicensingResult(), data);
        }

        public static LicensingResult parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new LicensingResult().mergeFrom(input);
        }
    }

    /**
     * Both handles are plain int fields, always written. The three payloads are nullable, and
     * nothing in the code limits how many are set at once.
     */
    public static final class LicensingEvents extends
            MessageNano {

        /**
         * One repeated string on field 1, encoded as one tagged entry per non-null key, like
         * licenseKeys in LicensingClientSettings but on field 1 instead of field 3.
         */
        public static final class ValidateLicensesSuccessEvent extends
                MessageNano {

            private static volatile ValidateLicensesSuccessEvent[] _emptyArray;
            public static ValidateLicensesSuccessEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ValidateLicensesSuccessEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Starts as the library's shared empty string array and is only ever replaced, never
             * written into, by mergeFrom.
             */
            public String[] licenseKeys;

            public ValidateLicensesSuccessEvent() {
                clear();
            }

            public ValidateLicensesSuccessEvent clear() {
                licenseKeys = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // For three keys of 4 characters each, dataSize is 3 × (1 + 4) = 15, and three
                // 1-byte tags make 18. An array holding only nulls contributes 0.
                if (this.licenseKeys != null && this.licenseKeys.length > 0) {
                    int dataCount = 0;
                    int dataSize = 0;
                    for (int i = 0; i < this.licenseKeys.length; i++) {
                        String element = this.licenseKeys[i];
                        if (element != null) {
                            dataCount++;
                            dataSize += CodedOutputByteBufferNano
                                    .computeStringSizeNoTag(element);
                        }
                    }
                    size += dataSize;
                    // Tag size for field 1 is 1 byte; only elements that writeTo will emit are
                    // charged.
                    size += CodedOutputByteBufferNano.computeTagSize(1) * dataCount;
                }
                return size;
            }

            @Override
            public ValidateLicensesSuccessEvent mergeFrom(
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
                        // Tag 10 is field 1 length-delimited. The counted run is appended after
                        // any keys already present, with the same final-element handling as the
                        // other repeated string field.
                        case 10: {
                            int arrayLength = WireFormatNano
                                    .getRepeatedFieldArrayLength(input, 10);
                            int i = this.licenseKeys == null ? 0 : this.licenseKeys.length;
                            String[] newArray = new String[i + arrayLength];
                            if (i != 0) {
                                java.lang.System.arraycopy(this.licenseKeys, 0, newArray, 0, i);
                            }
                            // Each non-final read consumes the following tag 10, which the count
                            // already proved is there. The last read leaves the next tag for the
                            // outer loop.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readString();
                                input.readTag();
                            }
                            // Last one without readTag.
                            newArray[i] = input.readString();
                            // Replaces the reference only after all entries are read, so a failure
                            // mid-run leaves the previous array in place.
                            this.licenseKeys = newArray;
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.licenseKeys != null && this.licenseKeys.length > 0) {
                    for (int i = 0; i < this.licenseKeys.length; i++) {
                        String element = this.licenseKeys[i];
                        if (element != null) {
                            output.writeString(1, element);
                        }
                    }
                }
                super.writeTo(output);
            }

            public static ValidateLicensesSuccessEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ValidateLicensesSuccessEvent(), data);
            }

            public static ValidateLicensesSuccessEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ValidateLicensesSuccessEvent().mergeFrom(input);
            }
        }

        /**
         * status and errorCode are -1 when the engine has none to report.
         */
        public static final class ValidateLicensesFailureEvent extends
                MessageNano {

            /**
             * Shared zero-length array for this event type, created once under the library lock.
             */
            private static volatile ValidateLicensesFailureEvent[] _emptyArray;
            public static ValidateLicensesFailureEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ValidateLicensesFailureEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Both ints default to -1 rather than 0, and clear() is what sets them, so the
             * constructor's call to clear() matters here.
             */
            public int status;
            public int errorCode;
            public String errorText;

            public ValidateLicensesFailureEvent() {
                clear();
            }

            /**
             * Because the defaults are negative, a default-built event encodes status and
             * errorCode as 11 bytes each: a 1-byte tag and a 10-byte sign-extended varint. With
             * the empty errorText (2 bytes), the whole event is 24 bytes.
             */
            public ValidateLicensesFailureEvent clear() {
                status = -1;
                errorCode = -1;
                errorText = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Both ints are counted unconditionally, so the -1 defaults are always sent; a
                // parser starting from clear() would also hold -1 if they were absent.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.status);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.errorCode);
                if (this.errorText != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.errorText);
                }
                return size;
            }

            @Override
            public ValidateLicensesFailureEvent mergeFrom(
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
                        // Tags 8 and 16 are fields 1 and 2 as varints; readInt32 reads the 10-byte
                        // form of -1 back as -1.
                        case 8: {
                            this.status = input.readInt32();
                            break;
                        }
                        // errorCode overwrites on each occurrence, keeping the last value read.
                        case 16: {
                            this.errorCode = input.readInt32();
                            break;
                        }
                        case 26: {
                            this.errorText = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Status, code and text are written in field order 1, 2, 3, mirroring the sizing
                // order.
                output.writeInt32(1, this.status);
                output.writeInt32(2, this.errorCode);
                if (this.errorText != null) {
                    output.writeString(3, this.errorText);
                }
                super.writeTo(output);
            }

            public static ValidateLicensesFailureEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ValidateLicensesFailureEvent(), data);
            }

            public static ValidateLicensesFailureEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ValidateLicensesFailureEvent().mergeFrom(input);
            }
        }

        /**
         * Carries only a text on field 1. An ErrorEvent is written in LicensingEvents field 5 (tag
         * 42) only when non-null.
         */
        public static final class ErrorEvent extends
                MessageNano {

            private static volatile ErrorEvent[] _emptyArray;
            public static ErrorEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ErrorEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * Defaults to "", so an ErrorEvent with no text still costs 2 bytes of its own and 4
             * bytes in total inside LicensingEvents.
             */
            public String errorText;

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
                // Only a null errorText omits the field; an empty one is still encoded.
                if (this.errorText != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(1, this.errorText);
                }
                return size;
            }

            @Override
            public ErrorEvent mergeFrom(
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
                            this.errorText = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.errorText != null) {
                    output.writeString(1, this.errorText);
                }
                super.writeTo(output);
            }

            public static ErrorEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ErrorEvent(), data);
            }

            public static ErrorEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ErrorEvent().mergeFrom(input);
            }
        }

        /**
         * Zero-length LicensingEvents array, shared by all callers and created on first use.
         */
        private static volatile LicensingEvents[] _emptyArray;
        public static LicensingEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LicensingEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1, tag 8; always written even at 0, so the default costs 2 bytes.
         */
        public int phoneHandle;
        /**
         * Field 2, tag 16; like phoneHandle it is always written, so an otherwise empty
         * LicensingEvents still encodes to 4 bytes.
         */
        public int licensingClientHandle;
        /**
         * Set to null by clear() and created by mergeFrom only when tag 26 appears, so its
         * presence after parsing shows the field was on the wire.
         */
        public com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesSuccessEvent validateLicensesSuccess;
        public com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesFailureEvent validateLicensesFailure;
        public com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ErrorEvent error;

        public LicensingEvents() {
            clear();
        }

        /**
         * Resets both handles to 0 and drops all three payloads. Payload objects held elsewhere
         * are not cleared.
         */
        public LicensingEvents clear() {
            phoneHandle = 0;
            licensingClientHandle = 0;
            validateLicensesSuccess = null;
            validateLicensesFailure = null;
            error = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // The size is both handles plus each non-null payload as tag, length and body. A
            // LicensingEvents with handles 1 and 2 and a default failure event is 2 + 2 + (1 + 1 +
            // 24) = 30 bytes.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.licensingClientHandle);
            if (this.validateLicensesSuccess != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.validateLicensesSuccess);
            }
            if (this.validateLicensesFailure != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.validateLicensesFailure);
            }
            if (this.error != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.error);
            }
            return size;
        }

        /**
         * Tags 8 and 16 are the varint handles, and 26, 34 and 42 are the three length-delimited
         * payloads. Unknown tags are skipped and end-group tags stop the parse.
         */
        @Override
        public LicensingEvents mergeFrom(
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
                    // Handles are read as int32 and overwrite earlier values; any negative value
                    // arrives through the 10-byte varint form.
                    case 8: {
                        this.phoneHandle = input.readInt32();
                        break;
                    }
                    case 16: {
                        this.licensingClientHandle = input.readInt32();
                        break;
                    }
                    case 26: {
                        if (this.validateLicensesSuccess == null) {
                            this.validateLicensesSuccess = new com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesSuccessEvent();
                        }
                        input.readMessage(this.validateLicensesSuccess);
                        break;
                    }
                    case 34: {
                        if (this.validateLicensesFailure == null) {
                            this.validateLicensesFailure = new com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ValidateLicensesFailureEvent();
                        }
                        input.readMessage(this.validateLicensesFailure);
                        break;
                    }
                    case 42: {
                        if (this.error == null) {
                            this.error = new com.rendator.sdk.pb.nano.Licensing.LicensingEvents.ErrorEvent();
                        }
                        input.readMessage(this.error);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Handles go first, then the payloads in field order, matching the layout
            // computeSerializedSize assumed.
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.licensingClientHandle);
            if (this.validateLicensesSuccess != null) {
                output.writeMessage(3, this.validateLicensesSuccess);
            }
            if (this.validateLicensesFailure != null) {
                output.writeMessage(4, this.validateLicensesFailure);
            }
            if (this.error != null) {
                output.writeMessage(5, this.error);
            }
            super.writeTo(output);
        }

        /**
         * Parses a full buffer into a fresh LicensingEvents, so every field not present on the
         * wire keeps its clear() default: 0 for handles and null for payloads.
         */
        public static LicensingEvents parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new LicensingEvents(), data);
        }

        public static LicensingEvents parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new LicensingEvents().mergeFrom(input);
        }
    }
}
