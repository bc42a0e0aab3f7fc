/*
 * Describes the XMPP account module's traffic as protobuf nano messages: account settings, data
 * forms built from fields, account requests grouped under XmppAccountApi, and status events
 * grouped under XmppAccountEvents. Outer messages nest inner ones. Writing a wrapper writes each
 * non-null inner message as a length-prefixed field, and parsing creates inner instances on demand
 * and fills them with readMessage. In every class, computeSerializedSize and writeTo walk the
 * fields in the same order with the same null checks, while mergeFrom maps each wire tag back to
 * its field and skips tags it does not know. clear fixes the defaults, including a non-zero
 * keepAliveTime of 30 in the settings.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * XMPP accounts: the account module's requests, the settings they carry, its status events, and the
 * data forms (XEP-0004) other XMPP modules exchange. Status and error values are the constants of
 * com.rendator.sdk.pb.Xmpp.
 */
public interface Xmpp {
    public static final class XmppAccountSettings extends
            MessageNano {

        /**
         * A zero-length array built once per class on first request and then handed to every
         * caller. XmppDataForm.clear uses the copy held by XmppDataFormField, so every cleared
         * form shares that one array instead of allocating its own.
         */
        private static volatile XmppAccountSettings[] _emptyArray;
        /**
         * The unlocked null test keeps the common path free of locking. The second test, inside
         * InternalNano.LAZY_INIT_LOCK, stops two threads that both saw null from publishing two
         * different arrays. The volatile field makes the finished array visible to threads that
         * never take the lock.
         */
        public static XmppAccountSettings[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppAccountSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String username;
        public String domain;
        public String password;
        /**
         * Host (and optional :port) to connect to instead of the domain's own server; empty for none.
         */
        public String proxy;
        /**
         * 0 lets the engine use the domain's SRV record or the default port.
         */
        public int port;
        public String resource;
        public int priority;
        public boolean ignoreCertVerification;
        public boolean usePingKeepAlive;
        /**
         * Unlike the other ints, this one defaults to 30 in clear. Because writeTo always emits
         * field 10, a value set here survives a round trip, and parsing bytes that lack field 10
         * leaves the 30 in place.
         */
        public int keepAliveTime;
        public int xmppIpVersion;

        public XmppAccountSettings() {
            clear();
        }

        /**
         * Strings become empty rather than null so that writeTo still emits them. cachedSize -1
         * marks the serialized size as stale, which matters whenever clear is called on an
         * instance that was already sized or parsed.
         */
        public XmppAccountSettings clear() {
            username = "";
            domain = "";
            password = "";
            proxy = "";
            port = 0;
            resource = "";
            priority = 0;
            ignoreCertVerification = false;
            usePingKeepAlive = false;
            keepAliveTime = 30;
            xmppIpVersion = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Worked example for a cleared instance. The five empty strings (fields 1 to 4 and 6)
            // cost 2 bytes each, 10 in all. port, priority and xmppIpVersion at 0 cost 2 each, the
            // two false bools 2 each, and keepAliveTime 30 still fits one varint byte after its
            // tag, so 2. The total is 10 + 6 + 4 + 2 = 22 bytes.
            int size = super.computeSerializedSize();
            // A null string is dropped from both the size and the output. Only a caller's
            // assignment can produce one, because clear and readString both give a String.
            if (this.username != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.username);
            }
            if (this.domain != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.domain);
            }
            if (this.password != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.password);
            }
            if (this.proxy != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(4, this.proxy);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, this.port);
            if (this.resource != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.resource);
            }
            size += CodedOutputByteBufferNano
                    .computeInt32Size(7, this.priority);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(8, this.ignoreCertVerification);
            size += CodedOutputByteBufferNano
                    .computeBoolSize(9, this.usePingKeepAlive);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(10, this.keepAliveTime);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(11, this.xmppIpVersion);
            return size;
        }

        @Override
        public XmppAccountSettings mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                // Tags 10, 18, 26, 34 and 50 are the length-delimited strings of fields 1 to 4 and
                // 6. Tags 40, 56, 64, 72, 80 and 88 are the varint fields 5 and 7 to 11 (port,
                // priority, the two bools, keepAliveTime and xmppIpVersion).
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
                        // A later occurrence of the same tag overwrites the earlier value, so when
                        // a field appears twice the last one in the input wins.
                        this.username = input.readString();
                        break;
                    }
                    case 18: {
                        this.domain = input.readString();
                        break;
                    }
                    case 26: {
                        this.password = input.readString();
                        break;
                    }
                    case 34: {
                        this.proxy = input.readString();
                        break;
                    }
                    case 40: {
                        this.port = input.readInt32();
                        break;
                    }
                    case 50: {
                        this.resource = input.readString();
                        break;
                    }
                    case 56: {
                        this.priority = input.readInt32();
                        break;
                    }
                    case 64: {
                        this.ignoreCertVerification = input.readBool();
                        break;
                    }
                    case 72: {
                        this.usePingKeepAlive = input.readBool();
                        break;
                    }
                    case 80: {
                        this.keepAliveTime = input.readInt32();
                        break;
                    }
                    case 88: {
                        this.xmppIpVersion = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // The order and null checks here must match computeSerializedSize exactly. A byte
            // array from toByteArray is allocated at that computed size before this method fills
            // it, so any mismatch leaves the buffer too small or not completely filled.
            if (this.username != null) {
                output.writeString(1, this.username);
            }
            if (this.domain != null) {
                output.writeString(2, this.domain);
            }
            if (this.password != null) {
                output.writeString(3, this.password);
            }
            if (this.proxy != null) {
                output.writeString(4, this.proxy);
            }
            output.writeInt32(5, this.port);
            if (this.resource != null) {
                output.writeString(6, this.resource);
            }
            output.writeInt32(7, this.priority);
            output.writeBool(8, this.ignoreCertVerification);
            output.writeBool(9, this.usePingKeepAlive);
            output.writeInt32(10, this.keepAliveTime);
            output.writeInt32(11, this.xmppIpVersion);
            super.writeTo(output);
        }

        public static XmppAccountSettings parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            // MessageNano.mergeFrom wraps the array in a CodedInputByteBufferNano, runs this
            // class's mergeFrom, and then requires that parsing ended on tag 0. Truncated or
            // malformed bytes, or a stop on an end-group tag, surface as
            // InvalidProtocolBufferNanoException instead of a partly filled object.
            return MessageNano.mergeFrom(new XmppAccountSettings(), data);
        }

        public static XmppAccountSettings parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Reads from a stream that may hold more than this message. It stops at the first tag
            // 0 or unskippable tag and returns without checking which of the two ended it, so
            // callers reading nested or framed data must set the limit themselves.
            return new XmppAccountSettings().mergeFrom(input);
        }
    }

    /**
     * One field of a data form: its type (a DataFormFieldType constant), its name (var), label,
     * whether it must be answered, and its values.
     */
    public static final class XmppDataFormField extends
            MessageNano {

        private static volatile XmppDataFormField[] _emptyArray;
        public static XmppDataFormField[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppDataFormField[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int type;
        public String name;
        public String label;
        public boolean required;
        /**
         * Repeated field 5. After clear it points at the library's shared zero-length array rather
         * than null, and mergeFrom replaces it with new, larger arrays instead of writing into the
         * existing one.
         */
        public String[] values;

        public XmppDataFormField() {
            clear();
        }

        /**
         * Resetting values to the shared empty array means the size and write loops skip it
         * through their length test, and the parse path appends to an empty base without a null
         * special case.
         */
        public XmppDataFormField clear() {
            type = 0;
            name = "";
            label = "";
            required = false;
            values = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.type);
            if (this.name != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.name);
            }
            if (this.label != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.label);
            }
            size += CodedOutputByteBufferNano
                    .computeBoolSize(4, this.required);
            // Null elements are skipped in both the count and the output. For example, {"a", null}
            // counts one element: 2 bytes of length plus the character, and one tag byte, so the
            // field costs 3 bytes.
            if (this.values != null && this.values.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.values.length; i++) {
                    String element = this.values[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Each string carries its own tag on the wire, so the tag size is multiplied by
                // the number of non-null elements rather than added once for the whole array.
                size += CodedOutputByteBufferNano.computeTagSize(5) * dataCount;
            }
            return size;
        }

        @Override
        public XmppDataFormField mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 8, 18, 26 and 32 are fields 1 to 4. Tag 42 is field 5, with one string per
                // tag occurrence.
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
                        this.type = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.name = input.readString();
                        break;
                    }
                    case 26: {
                        this.label = input.readString();
                        break;
                    }
                    case 32: {
                        this.required = input.readBool();
                        break;
                    }
                    // getRepeatedFieldArrayLength counts how many tag-42 entries follow back to
                    // back and then rewinds, so one allocation covers the whole run. For example,
                    // with 2 values already held and 3 consecutive entries on the wire, newArray
                    // gets 5 slots, and the first 2 are copied across.
                    case 42: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 42);
                        // Reading appends rather than replaces. Values already present, whether
                        // from an earlier run of this tag separated by other fields or set by a
                        // caller, stay ahead of the new ones.
                        int i = this.values == null ? 0 : this.values.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.values, 0, newArray, 0, i);
                        }
                        // Each pass reads a string and then consumes the tag in front of the next
                        // one, which the count guarantees is 42. The final element is read without
                        // that readTag so the outer loop's readTag sees the following field's tag;
                        // an extra read there would swallow the next field.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        this.values = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // type and required are written even at 0 and false, while name and label are written
            // only when non-null. This is the same split computeSerializedSize uses.
            output.writeInt32(1, this.type);
            if (this.name != null) {
                output.writeString(2, this.name);
            }
            if (this.label != null) {
                output.writeString(3, this.label);
            }
            output.writeBool(4, this.required);
            // One tag-5 entry is written per non-null element, in array order, and mergeFrom
            // rebuilds the array in that same order.
            if (this.values != null && this.values.length > 0) {
                for (int i = 0; i < this.values.length; i++) {
                    String element = this.values[i];
                    if (element != null) {
                        output.writeString(5, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static XmppDataFormField parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppDataFormField(), data);
        }

        public static XmppDataFormField parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppDataFormField().mergeFrom(input);
        }
    }

    public static final class XmppDataForm extends
            MessageNano {

        private static volatile XmppDataForm[] _emptyArray;
        public static XmppDataForm[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppDataForm[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int type;
        public String title;
        /**
         * Repeated field 3, handled like XmppDataFormField.values. Null elements are dropped on
         * write, and runs read from the wire are appended after what is already held.
         */
        public String[] instructions;
        /**
         * Repeated nested messages in field 4. Each non-null element is sized and written as its
         * own length-prefixed entry.
         */
        public com.rendator.sdk.pb.nano.Xmpp.XmppDataFormField[] fields;

        public XmppDataForm() {
            clear();
        }

        /**
         * fields starts as the shared empty array from XmppDataFormField.emptyArray, so every
         * cleared form refers to the same zero-length array instead of a fresh allocation.
         */
        public XmppDataForm clear() {
            type = 0;
            title = "";
            instructions = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
            fields = com.rendator.sdk.pb.nano.Xmpp.XmppDataFormField.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.type);
            if (this.title != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.title);
            }
            // Same per-element accounting as for values in XmppDataFormField. Here the tag is 26,
            // the length-delimited tag of field 3.
            if (this.instructions != null && this.instructions.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.instructions.length; i++) {
                    String element = this.instructions[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += CodedOutputByteBufferNano.computeTagSize(3) * dataCount;
            }
            // Each non-null field is sized as a nested message: one tag byte, a varint holding the
            // inner length, and the inner bytes, which computeMessageSize obtains from the
            // element's own size computation. A default field with 0 type, empty name and label
            // and false required is 8 bytes inside, so it costs 10 here.
            if (this.fields != null && this.fields.length > 0) {
                for (int i = 0; i < this.fields.length; i++) {
                    com.rendator.sdk.pb.nano.Xmpp.XmppDataFormField element = this.fields[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano
                            .computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public XmppDataForm mergeFrom(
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
                        this.type = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.title = input.readString();
                        break;
                    }
                    case 26: {
                        // Case 26 is field 3. It uses the same count, copy and append scheme as
                        // XmppDataFormField.values.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 26);
                        int i = this.instructions == null ? 0 : this.instructions.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.instructions, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        this.instructions = newArray;
                        break;
                    }
                    case 34: {
                        // Case 34 is field 4. Unlike a single nested message, every entry gets a
                        // new XmppDataFormField, so two entries on the wire become two array
                        // elements instead of being merged into one object.
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        int i = this.fields == null ? 0 : this.fields.length;
                        com.rendator.sdk.pb.nano.Xmpp.XmppDataFormField[] newArray =
                            new com.rendator.sdk.pb.nano.Xmpp.XmppDataFormField[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.fields, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new com.rendator.sdk.pb.nano.Xmpp.XmppDataFormField();
                            // readMessage reads the length prefix and limits the nested parse to
                            // that many bytes. The element's mergeFrom therefore sees tag 0 at its
                            // own end and returns without consuming the form's next field.
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = new com.rendator.sdk.pb.nano.Xmpp.XmppDataFormField();
                        input.readMessage(newArray[i]);
                        this.fields = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // type is written even at 0 and the title only when non-null, the same order and
            // conditions that computeSerializedSize follows.
            output.writeInt32(1, this.type);
            if (this.title != null) {
                output.writeString(2, this.title);
            }
            if (this.instructions != null && this.instructions.length > 0) {
                for (int i = 0; i < this.instructions.length; i++) {
                    String element = this.instructions[i];
                    if (element != null) {
                        output.writeString(3, element);
                    }
                }
            }
            // Nested fields are written last, after title and instructions, and a null element is
            // skipped rather than written as an empty message.
            if (this.fields != null && this.fields.length > 0) {
                for (int i = 0; i < this.fields.length; i++) {
                    com.rendator.sdk.pb.nano.Xmpp.XmppDataFormField element = this.fields[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        public static XmppDataForm parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppDataForm(), data);
        }

        public static XmppDataForm parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppDataForm().mergeFrom(input);
        }
    }

    /**
     * A wrapper with one optional slot per account request. Nothing here stops more than one slot
     * from being set: writeTo emits every non-null slot, and parsing fills every slot whose tag
     * appears.
     */
    public static final class XmppAccountApi extends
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

            /**
             * Null until set or parsed. While it is null, field 1 is omitted entirely rather than
             * sent as an empty message.
             */
            public com.rendator.sdk.pb.nano.Xmpp.XmppAccountSettings settings;

            public Create() {
                clear();
            }

            /**
             * settings starts as null, unlike the scalar defaults elsewhere, so a cleared Create
             * serializes to zero bytes.
             */
            public Create clear() {
                settings = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // The size includes the nested message's own size. A default settings message of
                // 22 bytes therefore becomes 24 here: tag 10 plus a one-byte length.
                if (this.settings != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(1, this.settings);
                }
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
                        // If settings already exists, readMessage merges into it. A repeated field
                        // 1 thus updates the same object field by field, keeping any values the
                        // later copy does not carry, instead of replacing it.
                        case 10: {
                            if (this.settings == null) {
                                this.settings = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountSettings();
                            }
                            input.readMessage(this.settings);
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                if (this.settings != null) {
                    output.writeMessage(1, this.settings);
                }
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

        public static final class ConfigureDefaultAccountSettings extends
                MessageNano {

            private static volatile ConfigureDefaultAccountSettings[] _emptyArray;
            public static ConfigureDefaultAccountSettings[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConfigureDefaultAccountSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;
            /**
             * Optional payload in field 2. When it is null, only the handle in field 1 is sent.
             */
            public com.rendator.sdk.pb.nano.Xmpp.XmppAccountSettings settings;

            public ConfigureDefaultAccountSettings() {
                clear();
            }

            public ConfigureDefaultAccountSettings clear() {
                accountHandle = 0;
                settings = null;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // accountHandle is written even when 0, while settings appears only when non-null,
                // so a fresh instance serializes to 2 bytes.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                if (this.settings != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, this.settings);
                }
                return size;
            }

            @Override
            public ConfigureDefaultAccountSettings mergeFrom(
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
                        // Tag 18 is field 2 as a nested message. The settings object is created on
                        // first sight and merged into on later occurrences.
                        case 18: {
                            if (this.settings == null) {
                                this.settings = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountSettings();
                            }
                            input.readMessage(this.settings);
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
                super.writeTo(output);
            }

            public static ConfigureDefaultAccountSettings parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConfigureDefaultAccountSettings(), data);
            }

            public static ConfigureDefaultAccountSettings parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new ConfigureDefaultAccountSettings().mergeFrom(input);
            }
        }

        /**
         * Carries only an int handle in field 1, the same layout as Enable, Disable and Destroy.
         * The bytes of these four cannot tell them apart; which request is meant depends only on
         * the XmppAccountApi slot it fills.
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

            public int accountHandle;

            public ApplySettings() {
                clear();
            }

            public ApplySettings clear() {
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // Worked example: handle 300 is tag 8 plus the varint bytes 0xAC 0x02 (low seven
                // bits 44 with the continuation bit set, then 2), 3 bytes in all. A handle of 0
                // costs 2.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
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
                // Written even when 0. An absent field also parses as 0, because clear sets 0
                // first, so a reader cannot tell a sent 0 from a missing one.
                output.writeInt32(1, this.accountHandle);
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
         * Same single-field layout as ApplySettings. It is told apart only by being stored in slot
         * 4 of XmppAccountApi.
         */
        public static final class Enable extends
                MessageNano {

            private static volatile Enable[] _emptyArray;
            public static Enable[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Enable[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;

            public Enable() {
                clear();
            }

            public Enable clear() {
                accountHandle = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // A negative handle still counts as a full int32 varint. For example, -1
                // sign-extends to ten bytes, so with its tag the field costs 11 bytes instead of
                // 2.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                return size;
            }

            @Override
            public Enable mergeFrom(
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

            public static Enable parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Enable(), data);
            }

            public static Enable parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Enable().mergeFrom(input);
            }
        }

        /**
         * Same single-field layout as ApplySettings. It is told apart only by being stored in slot
         * 5 of XmppAccountApi.
         */
        public static final class Disable extends
                MessageNano {

            private static volatile Disable[] _emptyArray;
            public static Disable[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new Disable[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;

            public Disable() {
                clear();
            }

            public Disable clear() {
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
            public Disable mergeFrom(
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

            public static Disable parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Disable(), data);
            }

            public static Disable parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new Disable().mergeFrom(input);
            }
        }

        /**
         * restricted: the account may not connect over networkType (true) or may again (false).
         */
        public static final class SetNetworkRestriction extends
                MessageNano {

            private static volatile SetNetworkRestriction[] _emptyArray;
            public static SetNetworkRestriction[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetNetworkRestriction[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * All three fields are plain values with 0 and false defaults, so there is no null
             * case to handle in size or write.
             */
            public int accountHandle;
            public int networkType;
            public boolean restricted;

            public SetNetworkRestriction() {
                clear();
            }

            public SetNetworkRestriction clear() {
                accountHandle = 0;
                networkType = 0;
                restricted = false;
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                // All three fields are always counted. A cleared instance, with 0 handle, 0
                // networkType and false restricted, still costs 6 bytes, 2 for each tag-value
                // pair.
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.networkType);
                size += CodedOutputByteBufferNano
                        .computeBoolSize(3, this.restricted);
                return size;
            }

            @Override
            public SetNetworkRestriction mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    // Tags 8 and 16 are the two int fields and 24 is field 3. readBool treats any
                    // non-zero varint as true, so restricted cannot hold a third value.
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
                            this.networkType = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.restricted = input.readBool();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                output.writeInt32(2, this.networkType);
                output.writeBool(3, this.restricted);
                super.writeTo(output);
            }

            public static SetNetworkRestriction parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetNetworkRestriction(), data);
            }

            public static SetNetworkRestriction parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new SetNetworkRestriction().mergeFrom(input);
            }
        }

        /**
         * Same single-field layout as ApplySettings. It is told apart only by being stored in slot
         * 7 of XmppAccountApi.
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

            public int accountHandle;

            public Destroy() {
                clear();
            }

            public Destroy clear() {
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
         * Publishes the account's presence: a canned status (com.rendator.sdk.pb.Presence CannedStatus_*) and a note.
         */
        public static final class PublishCannedPresence extends
                MessageNano {

            private static volatile PublishCannedPresence[] _emptyArray;
            public static PublishCannedPresence[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new PublishCannedPresence[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;
            public int cannedStatus;
            public String note;

            public PublishCannedPresence() {
                clear();
            }

            public PublishCannedPresence clear() {
                accountHandle = 0;
                cannedStatus = 0;
                note = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // accountHandle and cannedStatus are always counted and the note only when
                // non-null. For example, handle 1, status 0 and note "hi" give 2 + 2 + 4 bytes,
                // where the note is tag 26, length 2 and two characters, 8 in all.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.cannedStatus);
                if (this.note != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(3, this.note);
                }
                return size;
            }

            @Override
            public PublishCannedPresence mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    // Tags 8 and 16 are the handle and the status, and 26 is the note as field 3.
                    // A repeated note tag overwrites the earlier text.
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
                            this.cannedStatus = input.readInt32();
                            break;
                        }
                        case 26: {
                            this.note = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                output.writeInt32(1, this.accountHandle);
                output.writeInt32(2, this.cannedStatus);
                if (this.note != null) {
                    output.writeString(3, this.note);
                }
                super.writeTo(output);
            }

            public static PublishCannedPresence parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new PublishCannedPresence(), data);
            }

            public static PublishCannedPresence parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new PublishCannedPresence().mergeFrom(input);
            }
        }

        private static volatile XmppAccountApi[] _emptyArray;
        public static XmppAccountApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppAccountApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Slot numbers 1 to 8 follow the order of these declarations, from create to
         * publishCannedPresence. Size, write and parse all use the same numbering.
         */
        public com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.Create create;
        public com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.ConfigureDefaultAccountSettings configureDefaultAccountSettings;
        public com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.ApplySettings applySettings;
        public com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.Enable enable;
        public com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.Disable disable;
        public com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.SetNetworkRestriction setNetworkRestriction;
        public com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.Destroy destroy;
        public com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.PublishCannedPresence publishCannedPresence;

        public XmppAccountApi() {
            clear();
        }

        /**
         * Every slot starts null, so a cleared request serializes to zero bytes and parses back
         * with every slot still null.
         */
        public XmppAccountApi clear() {
            create = null;
            configureDefaultAccountSettings = null;
            applySettings = null;
            enable = null;
            disable = null;
            setNetworkRestriction = null;
            destroy = null;
            publishCannedPresence = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            // Sums the slots that are set, each as tag, length and inner size. For example, with
            // only enable set and its handle 0, the inner message is 2 bytes, so the request is 4:
            // tag 34, length 2 and the 2 inner bytes.
            int size = super.computeSerializedSize();
            if (this.create != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.create);
            }
            if (this.configureDefaultAccountSettings != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.configureDefaultAccountSettings);
            }
            if (this.applySettings != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.applySettings);
            }
            if (this.enable != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(4, this.enable);
            }
            if (this.disable != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(5, this.disable);
            }
            if (this.setNetworkRestriction != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(6, this.setNetworkRestriction);
            }
            if (this.destroy != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(7, this.destroy);
            }
            if (this.publishCannedPresence != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(8, this.publishCannedPresence);
            }
            return size;
        }

        @Override
        public XmppAccountApi mergeFrom(
                CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 10 to 66 step by 8 for slots 1 to 8, all length-delimited. Each case
                // creates its inner message on first sight and merges later occurrences of the
                // same tag into it.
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
                            this.create = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.Create();
                        }
                        input.readMessage(this.create);
                        break;
                    }
                    case 18: {
                        if (this.configureDefaultAccountSettings == null) {
                            this.configureDefaultAccountSettings = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.ConfigureDefaultAccountSettings();
                        }
                        input.readMessage(this.configureDefaultAccountSettings);
                        break;
                    }
                    case 26: {
                        if (this.applySettings == null) {
                            this.applySettings = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.ApplySettings();
                        }
                        input.readMessage(this.applySettings);
                        break;
                    }
                    case 34: {
                        if (this.enable == null) {
                            this.enable = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.Enable();
                        }
                        input.readMessage(this.enable);
                        break;
                    }
                    case 42: {
                        if (this.disable == null) {
                            this.disable = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.Disable();
                        }
                        input.readMessage(this.disable);
                        break;
                    }
                    case 50: {
                        if (this.setNetworkRestriction == null) {
                            this.setNetworkRestriction = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.SetNetworkRestriction();
                        }
                        input.readMessage(this.setNetworkRestriction);
                        break;
                    }
                    case 58: {
                        if (this.destroy == null) {
                            this.destroy = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.Destroy();
                        }
                        input.readMessage(this.destroy);
                        break;
                    }
                    case 66: {
                        if (this.publishCannedPresence == null) {
                            this.publishCannedPresence = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountApi.PublishCannedPresence();
                        }
                        input.readMessage(this.publishCannedPresence);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Slots are written in number order, and a null slot writes nothing. Given the same
            // slots, this yields exactly the byte count computeSerializedSize reported.
            if (this.create != null) {
                output.writeMessage(1, this.create);
            }
            if (this.configureDefaultAccountSettings != null) {
                output.writeMessage(2, this.configureDefaultAccountSettings);
            }
            if (this.applySettings != null) {
                output.writeMessage(3, this.applySettings);
            }
            if (this.enable != null) {
                output.writeMessage(4, this.enable);
            }
            if (this.disable != null) {
                output.writeMessage(5, this.disable);
            }
            if (this.setNetworkRestriction != null) {
                output.writeMessage(6, this.setNetworkRestriction);
            }
            if (this.destroy != null) {
                output.writeMessage(7, this.destroy);
            }
            if (this.publishCannedPresence != null) {
                output.writeMessage(8, this.publishCannedPresence);
            }
            super.writeTo(output);
        }

        public static XmppAccountApi parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new XmppAccountApi(), data);
        }

        public static XmppAccountApi parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new XmppAccountApi().mergeFrom(input);
        }
    }

    /**
     * An event wrapper: two int handles beside an optional status-change payload, which is null
     * when the event carries none.
     */
    public static final class XmppAccountEvents extends
            MessageNano {

        /**
         * accountStatus is a Status_ constant; on failure errorCode (an Error_ constant), errorStatusCode
         * and errorText say why.
         */
        public static final class XmppAccountStatusChangedEvent extends
                MessageNano {

            private static volatile XmppAccountStatusChangedEvent[] _emptyArray;
            public static XmppAccountStatusChangedEvent[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (
                            InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new XmppAccountStatusChangedEvent[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public int accountHandle;
            public int accountStatus;
            public int errorCode;
            public int errorStatusCode;
            public String errorText;

            public XmppAccountStatusChangedEvent() {
                clear();
            }

            public XmppAccountStatusChangedEvent clear() {
                accountHandle = 0;
                accountStatus = 0;
                errorCode = 0;
                errorStatusCode = 0;
                errorText = "";
                cachedSize = -1;
                return this;
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // All four ints are always counted and errorText only when non-null. A cleared
                // event therefore serializes to 10 bytes, four 2-byte ints plus 2 for the empty
                // string.
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.accountHandle);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(2, this.accountStatus);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(3, this.errorCode);
                size += CodedOutputByteBufferNano
                        .computeInt32Size(4, this.errorStatusCode);
                if (this.errorText != null) {
                    size += CodedOutputByteBufferNano
                            .computeStringSize(5, this.errorText);
                }
                return size;
            }

            @Override
            public XmppAccountStatusChangedEvent mergeFrom(
                    CodedInputByteBufferNano input)
                    throws java.io.IOException {
                while (true) {
                    int tag = input.readTag();
                    // Tags 8 to 32 are the four int fields 1 to 4, and tag 42 is field 5, the
                    // error text.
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
                            this.accountStatus = input.readInt32();
                            break;
                        }
                        case 24: {
                            this.errorCode = input.readInt32();
                            break;
                        }
                        case 32: {
                            this.errorStatusCode = input.readInt32();
                            break;
                        }
                        case 42: {
                            this.errorText = input.readString();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output)
                    throws java.io.IOException {
                // Ints first, then the text, which is the field order computeSerializedSize uses.
                output.writeInt32(1, this.accountHandle);
                output.writeInt32(2, this.accountStatus);
                output.writeInt32(3, this.errorCode);
                output.writeInt32(4, this.errorStatusCode);
                if (this.errorText != null) {
                    output.writeString(5, this.errorText);
                }
                super.writeTo(output);
            }

            public static XmppAccountStatusChangedEvent parseFrom(final byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new XmppAccountStatusChangedEvent(), data);
            }

            public static XmppAccountStatusChangedEvent parseFrom(
                    final CodedInputByteBufferNano input)
                    throws java.io.IOException {
                return new XmppAccountStatusChangedEvent().mergeFrom(input);
            }
        }

        private static volatile XmppAccountEvents[] _emptyArray;
        public static XmppAccountEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new XmppAccountEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        public int phoneHandle;
        public int accountHandle;
        /**
         * Optional payload in field 3. When it is null, only the two handles are written.
         */
        public com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent accountStatusChanged;

        public XmppAccountEvents() {
            clear();
        }

        public XmppAccountEvents clear() {
            phoneHandle = 0;
            accountHandle = 0;
            accountStatusChanged = null;
            cachedSize = -1;
            return this;
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // A fresh event with no payload is 4 bytes: two tag-plus-zero pairs for the handles.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.phoneHandle);
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.accountHandle);
            if (this.accountStatusChanged != null) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.accountStatusChanged);
            }
            return size;
        }

        @Override
        public XmppAccountEvents mergeFrom(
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
                    // Tag 26 is field 3. A second occurrence merges into the existing payload
                    // object, so any field the later copy lacks keeps its earlier value instead of
                    // returning to its default.
                    case 26: {
                        if (this.accountStatusChanged == null) {
                            this.accountStatusChanged = new com.rendator.sdk.pb.nano.Xmpp.XmppAccountEvents.XmppAccountStatusChangedEvent();
                        }
                        input.readMessage(this.accountStatusChanged);
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Both handles are written even when 0, and the payload only when non-null.
            output.writeInt32(1, this.phoneHandle);
            output.writeInt32(2, this.accountHandle);
            if (this.accountStatusChanged != null) {
                output.writeMessage(3, this.accountStatusChanged);
            }
            super.writeTo(output);
        }

        public static XmppAccountEvents parseFrom(final byte[] data)
                throws InvalidProtocolBufferNanoException {
            // Returns a fully parsed event or throws InvalidProtocolBufferNanoException. Truncated
            // bytes, or a parse that ended on something other than tag 0, are rejected rather than
            // returned half-filled.
            return MessageNano.mergeFrom(new XmppAccountEvents(), data);
        }

        public static XmppAccountEvents parseFrom(
                final CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Parses from a stream positioned at the event's first tag. It returns at the first
            // tag 0 or unskippable tag and leaves the stream just past the bytes it consumed.
            return new XmppAccountEvents().mergeFrom(input);
        }
    }
}
