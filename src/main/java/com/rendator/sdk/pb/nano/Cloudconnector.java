/*
 * Defines protocol buffer nano messages for a cloud connector: request messages nested in
 * CloudConnectorApi, event messages nested in CloudConnectorEvents, the payload messages they
 * carry, and int codes for a service connection status. Each class keeps public fields and resets
 * them in clear(). It counts its encoded bytes in computeSerializedSize(), writes them in
 * writeTo(), and reads them back in mergeFrom(), which loops over field tags until the input ends.
 * Size and write methods must agree field by field, because a nested message is written behind a
 * length prefix taken from that count. The static parseFrom helpers make a fresh instance and
 * merge the input into it.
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
 * Serves only as a namespace for the status codes and the message classes and declares no methods;
 * every field declared here is implicitly public, static and final, as in any interface.
 */
public interface Cloudconnector {

    /**
     * The seven status codes run from 0 to 6 with no gaps. ServiceConnectionStatusEvent.mergeFrom
     * accepts only values listed in its own switch, so adding a code here means adding a case
     * there as well, or parsed events will silently drop it.
     */
    final static public int ServiceConnectionStatus_AuthFailure = 6;

    final static public int ServiceConnectionStatus_Authenticating = 3;

    final static public int ServiceConnectionStatus_ConnFailure = 5;

    final static public int ServiceConnectionStatus_Connected = 4;

    final static public int ServiceConnectionStatus_Connecting = 2;

    final static public int ServiceConnectionStatus_Disconnected = 1;

    /**
     * Zero is the value a fresh or cleared ServiceConnectionStatusEvent holds, so an event whose
     * status field never arrived reads as this code rather than as a distinct unset state.
     */
    final static public int ServiceConnectionStatus_Disconnecting = 0;

    /**
     * Result of an add-user request, carried inside CloudConnectorEvents.OnAddUserResponse. It
     * holds a bool as field 1 and a string as field 2, and both are always written, even at their
     * defaults.
     */
    final static public class AddUserResponse extends MessageNano {

        /**
         * Zero-length array shared by every caller, built on first use. It is volatile so that a
         * thread seeing a non-null value also sees a fully built array without taking the lock.
         */
        private static volatile AddUserResponse[] _emptyArray;

        public String errorDetails = "";

        public boolean success = false;

        /**
         * Returns the same zero-length array on every call. The field is checked once without the
         * lock and again inside it, and the lock is the one InternalNano shares across message
         * classes, so two threads racing here still create only one array.
         */
        public static AddUserResponse[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddUserResponse[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Delegates to clear(), so a new instance and a cleared one start in exactly the same
         * state.
         */
        public AddUserResponse() {
            clear();
        }

        /**
         * Puts every field back to its default and returns this, so a reused instance can be
         * refilled with mergeFrom() or chained in one expression.
         */
        public AddUserResponse clear() {
            success = false;
            errorDetails = "";
            // -1 marks the cached size as not computed, so the next getCachedSize() recomputes it
            // instead of reusing a count from the previous contents.
            cachedSize = -1;
            return this;
        }

        /**
         * Counts the bytes writeTo() emits, and must list the same fields under the same
         * conditions. Both fields are counted even at their defaults. For example, a cleared
         * instance costs 2 bytes for the bool (tag byte plus one value byte) and 2 for the empty
         * string (tag byte plus a zero length), 4 in all.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeBoolSize(1, success);
            size += CodedOutputByteBufferNano.computeStringSize(2, errorDetails);
            return size;
        }

        /**
         * Reads tags until readTag() returns 0 at the end of input, storing each known field and
         * overwriting any earlier value, so when a field appears twice the last one wins. A tag is
         * the field number shifted left by three, ORed with the wire type: 8 is field 1 as a
         * varint and 18 is field 2 as a length-delimited string.
         */
        @Override
        public AddUserResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Any tag without its own case lands here wherever the label sits in the
                    // switch. parseUnknownField skips the field's bytes and returns false only on
                    // an end-group tag, which ends this message; input with extra fields therefore
                    // still parses.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        success = input.readBool();
                        break;
                    }
                    case 18: {
                        errorDetails = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Writes fields in field-number order with their tags, always including both, which is why
         * the size method counts both unconditionally; the superclass call runs after them.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeBool(1, success);
            output.writeString(2, errorDetails);
            super.writeTo(output);
        }

        /**
         * Builds a new instance and merges the stream into it; reading goes on until the stream
         * reports its end, so the stream must hold only this message's bytes.
         */
        public static AddUserResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AddUserResponse().mergeFrom(input);
        }

        /**
         * Parses a whole byte array; malformed data surfaces as InvalidProtocolBufferNanoException
         * rather than a general IOException.
         */
        public static AddUserResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddUserResponse(), data);
        }
    }

    /**
     * Add-user request with four string fields numbered 1 to 4, all always written. It travels
     * inside CloudConnectorApi.AddUser as that message's req field.
     */
    final static public class AddUserRequest extends MessageNano {

        private static volatile AddUserRequest[] _emptyArray;

        public String username = "";

        /**
         * Stored and encoded as a plain string like the other fields; writeTo() emits it even when
         * empty.
         */
        public String password = "";

        public String authServerUrl = "";

        public String authServerApiKey = "";

        /**
         * Same double-checked lazy creation as in AddUserResponse, guarded by the shared
         * InternalNano lock.
         */
        public static AddUserRequest[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AddUserRequest[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AddUserRequest() {
            clear();
        }

        /**
         * Resets all four strings to empty and drops the cached size; a later mergeFrom() then
         * fills only the fields present in the input.
         */
        public AddUserRequest clear() {
            username = "";
            password = "";
            authServerUrl = "";
            authServerApiKey = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Each string costs a tag byte, a varint length and its UTF-8 bytes. For example, username
         * "bob" with the other three fields empty gives 1 + 1 + 3 = 5 bytes plus 2 for each empty
         * field, 11 in all.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, username);
            size += CodedOutputByteBufferNano.computeStringSize(2, password);
            size += CodedOutputByteBufferNano.computeStringSize(3, authServerUrl);
            size += CodedOutputByteBufferNano.computeStringSize(4, authServerApiKey);
            return size;
        }

        /**
         * Tags 10, 18, 26 and 34 are fields 1 to 4, each with wire type 2 (length-delimited); a
         * repeated field overwrites the earlier value.
         */
        @Override
        public AddUserRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        username = input.readString();
                        break;
                    }
                    case 18: {
                        password = input.readString();
                        break;
                    }
                    case 26: {
                        authServerUrl = input.readString();
                        break;
                    }
                    case 34: {
                        authServerApiKey = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Field order and the unconditional writes must stay in step with computeSerializedSize(),
         * since a parent message writes this one's length from that count before calling this.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, username);
            output.writeString(2, password);
            output.writeString(3, authServerUrl);
            output.writeString(4, authServerApiKey);
            super.writeTo(output);
        }

        /**
         * Fresh instance merged from the stream until its end.
         */
        public static AddUserRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AddUserRequest().mergeFrom(input);
        }

        /**
         * Whole-array parse; malformed data raises InvalidProtocolBufferNanoException.
         */
        public static AddUserRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AddUserRequest(), data);
        }
    }

    /**
     * Description of a service made of three strings, where the third is left out of the encoding
     * when empty. The type is reused by RequestService, DisconnectService and GetPhone, and as the
     * repeated entries of ServiceConnectionStatusEvent.services.
     */
    final static public class ServiceDescription extends MessageNano {

        private static volatile ServiceDescription[] _emptyArray;

        public String region = "";

        public String service = "";

        /**
         * Unlike region and service, this field is emitted only when non-empty, so whether it
         * appears on the wire depends on its value.
         */
        public String loopbackUrl = "";

        /**
         * Its empty array is what ServiceConnectionStatusEvent.clear() assigns to services, so
         * that list is never null after a reset.
         */
        public static ServiceDescription[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ServiceDescription[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ServiceDescription() {
            clear();
        }

        /**
         * Resets all three strings to empty and invalidates the cached size.
         */
        public ServiceDescription clear() {
            region = "";
            service = "";
            loopbackUrl = "";
            cachedSize = -1;
            return this;
        }

        /**
         * A cleared instance costs 4 bytes: 2 each for the empty region and service, and nothing
         * for loopbackUrl.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, region);
            size += CodedOutputByteBufferNano.computeStringSize(2, service);
            // Must mirror the check in writeTo(). An empty loopbackUrl adds nothing, while for
            // example "x" adds 1 + 1 + 1 = 3 bytes.
            if (!this.loopbackUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, loopbackUrl);
            }
            return size;
        }

        @Override
        public ServiceDescription mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        region = input.readString();
                        break;
                    }
                    case 18: {
                        service = input.readString();
                        break;
                    }
                    case 26: {
                        loopbackUrl = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, region);
            output.writeString(2, service);
            // Same condition as in computeSerializedSize(). A reader then sees no field 3 and
            // keeps its current loopbackUrl, which for a fresh instance is empty.
            if (!this.loopbackUrl.equals("")) {
                output.writeString(3, loopbackUrl);
            }
            super.writeTo(output);
        }

        /**
         * Fresh instance merged from the stream until its end.
         */
        public static ServiceDescription parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ServiceDescription().mergeFrom(input);
        }

        public static ServiceDescription parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ServiceDescription(), data);
        }
    }

    /**
     * Connection settings made of five strings, fields 1 to 5, all written even when empty. It is
     * carried by CloudConnectorApi.SetConnectionSettings.
     */
    final static public class CloudConnectorSettings extends MessageNano {

        private static volatile CloudConnectorSettings[] _emptyArray;

        public String username = "";

        /**
         * Kept and encoded as a plain string, always written like the other settings.
         */
        public String password = "";

        public String regionCode = "";

        public String authServerUrl = "";

        public String orchestrationServerUrl = "";

        public static CloudConnectorSettings[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CloudConnectorSettings[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CloudConnectorSettings() {
            clear();
        }

        /**
         * Empties all five strings and invalidates the cached size.
         */
        public CloudConnectorSettings clear() {
            username = "";
            password = "";
            regionCode = "";
            authServerUrl = "";
            orchestrationServerUrl = "";
            cachedSize = -1;
            return this;
        }

        /**
         * A cleared instance costs 10 bytes, 2 for each empty string; every non-empty value adds
         * its UTF-8 length and possibly more length bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, username);
            size += CodedOutputByteBufferNano.computeStringSize(2, password);
            size += CodedOutputByteBufferNano.computeStringSize(3, regionCode);
            size += CodedOutputByteBufferNano.computeStringSize(4, authServerUrl);
            size += CodedOutputByteBufferNano.computeStringSize(5, orchestrationServerUrl);
            return size;
        }

        /**
         * Tags 10, 18, 26, 34 and 42 map to fields 1 to 5 with wire type 2; unknown tags are
         * skipped.
         */
        @Override
        public CloudConnectorSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        username = input.readString();
                        break;
                    }
                    case 18: {
                        password = input.readString();
                        break;
                    }
                    case 26: {
                        regionCode = input.readString();
                        break;
                    }
                    case 34: {
                        authServerUrl = input.readString();
                        break;
                    }
                    case 42: {
                        orchestrationServerUrl = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Writes the five strings in field order; keep this list identical to the one in
         * computeSerializedSize().
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, username);
            output.writeString(2, password);
            output.writeString(3, regionCode);
            output.writeString(4, authServerUrl);
            output.writeString(5, orchestrationServerUrl);
            super.writeTo(output);
        }

        public static CloudConnectorSettings parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new CloudConnectorSettings().mergeFrom(input);
        }

        public static CloudConnectorSettings parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CloudConnectorSettings(), data);
        }
    }

    /**
     * Status report holding a server URI string (field 1), a repeated list of ServiceDescription
     * messages (field 2), a status code limited to the seven constants (field 3), and an optional
     * Pushnotification.AuthToken message (field 4).
     */
    final static public class ServiceConnectionStatusEvent extends MessageNano {

        private static volatile ServiceConnectionStatusEvent[] _emptyArray;

        public String serverUri = "";

        /**
         * Set to the shared empty array by clear() and replaced with a new array when entries are
         * parsed. Null elements are tolerated and skipped by both sizing and writing.
         */
        public ServiceDescription[] services;

        /**
         * Defaults to 0, the Disconnecting code; mergeFrom only replaces it with one of the seven
         * known codes.
         */
        public int connectionStatus = 0;

         /**
          * Optional nested message: null means field 4 is absent from the encoding, and parsing
          * creates it on first sight.
          */
         public Pushnotification.AuthToken authToken;

        public static ServiceConnectionStatusEvent[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ServiceConnectionStatusEvent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ServiceConnectionStatusEvent() {
            clear();
        }

        /**
         * Besides resetting the scalars, it points services at the shared empty array instead of
         * null and drops any token.
         */
        public ServiceConnectionStatusEvent clear() {
            serverUri = "";
            // Readers can take services.length without a null check. mergeFrom never writes into
            // this array; it copies into a new one.
            services = ServiceDescription.emptyArray();
            connectionStatus = 0;
            authToken = null;
            cachedSize = -1;
            return this;
        }

        /**
         * A cleared instance costs 4 bytes: 2 for the empty serverUri and 2 for status 0, with no
         * services and no token. Each service adds a tag byte, a length varint and that element's
         * own size.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, serverUri);
            // Each non-null element is a separate field-2 entry with its own tag and length; nulls
            // add nothing, matching the loop in writeTo().
            if (this.services != null && this.services.length > 0) {
                for (int i = 0; i < this.services.length; i++) {
                    ServiceDescription element = this.services[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            // Always counted. Values 0 to 6 take one varint byte, but a negative value set by hand
            // would take 10 bytes, because int32 varints are sign-extended.
            size += CodedOutputByteBufferNano.computeInt32Size(3, connectionStatus);
            if (authToken != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, authToken);
            }
            return size;
        }

        /**
         * Merges into the current contents: scalars are overwritten, services grows by appending,
         * and an existing authToken is merged into rather than replaced.
         */
        @Override
        public ServiceConnectionStatusEvent mergeFrom(CodedInputByteBufferNano input)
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
                        serverUri = input.readString();
                        break;
                    }
                    case 18: {
                        // Counts how many field-2 entries follow one another from here, this one
                        // included, without consuming them. The array can then be grown once for
                        // the whole run instead of once per entry.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        // New entries go after any already held, so separate runs of field 2 in
                        // one input accumulate. Example: with 2 services held and a run of 3, i
                        // starts at 2, newArray has 5 slots, the loop fills slots 2 and 3, and the
                        // code after it fills slot 4.
                        int i = services == null ? 0 : services.length;
                        ServiceDescription[] newArray = new ServiceDescription[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(services, 0, newArray, 0, i);
                        }
                        // Every entry but the last is followed by a tag already known to be 18,
                        // and readTag() consumes it here so the next readMessage starts on that
                        // entry's length.
                        while (i < newArray.length - 1) {
                            newArray[i] = new ServiceDescription();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        // Last one without readTag.
                        newArray[i] = new ServiceDescription();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after all entries in the run are read, so an
                        // IOException partway through leaves the previous array untouched.
                        services = newArray;
                        break;
                    }
                    case 24: {
                        // The varint is always read to advance the stream, but a value outside the
                        // listed codes is dropped, leaving connectionStatus as it was.
                        int value = input.readInt32();
                        switch (value) {
                            case Cloudconnector.ServiceConnectionStatus_Disconnecting:
                            case Cloudconnector.ServiceConnectionStatus_Disconnected:
                            case Cloudconnector.ServiceConnectionStatus_Connecting:
                            case Cloudconnector.ServiceConnectionStatus_Authenticating:
                            case Cloudconnector.ServiceConnectionStatus_Connected:
                            case Cloudconnector.ServiceConnectionStatus_ConnFailure:
                            case Cloudconnector.ServiceConnectionStatus_AuthFailure:
                                connectionStatus = value;
                                break;
                        }
                        break;
                    }
                    case 34: {
                        // Creates the token only when absent; otherwise the new bytes merge into
                        // the existing object, so its fields from a later occurrence override
                        // earlier ones.
                        if (authToken == null) {
                            authToken = new Pushnotification.AuthToken();
                        }
                        input.readMessage(authToken);
                        break;
                    }
                }
            }
        }

        /**
         * Writes fields in number order: the URI, each non-null service as its own field-2 entry,
         * the status, and then the token if present.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeString(1, serverUri);
            // Array order is kept on the wire, and nulls are skipped exactly as in
            // computeSerializedSize().
            if (this.services != null && this.services.length > 0) {
                for (int i = 0; i < this.services.length; i++) {
                    ServiceDescription element = this.services[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            output.writeInt32(3, connectionStatus);
            if (authToken != null) {
                output.writeMessage(4, authToken);
            }
            super.writeTo(output);
        }

        public static ServiceConnectionStatusEvent parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new ServiceConnectionStatusEvent().mergeFrom(input);
        }

        /**
         * Whole-array parse that starts from a cleared instance, so services begins empty and
         * holds only the entries in data.
         */
        public static ServiceConnectionStatusEvent parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ServiceConnectionStatusEvent(), data);
        }
    }

    /**
     * Event envelope: an int32 handle in field 1 and up to one of each nested event kind in fields
     * 2 and 3. Both may be set at once, since each is sized and written independently.
     */
    final static public class CloudConnectorEvents extends MessageNano {

        private static volatile CloudConnectorEvents[] _emptyArray;

        /**
         * Plain int32 field 1, always written even when 0; a negative value takes 10 bytes on the
         * wire.
         */
        public int phoneHandle = 0;

        public OnServiceConnectionStatusChanged onServiceConnectionStatusChanged;

        public OnAddUserResponse onAddUserResponse;

        public static CloudConnectorEvents[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CloudConnectorEvents[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CloudConnectorEvents() {
            clear();
        }

        /**
         * Zeroes the handle, drops both nested events and invalidates the cached size.
         */
        public CloudConnectorEvents clear() {
            phoneHandle = 0;
            onServiceConnectionStatusChanged = null;
            onAddUserResponse = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Example: handle 300 costs 1 tag byte plus 2 varint bytes (300 needs 9 bits), and with no
         * nested events the total is 3 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
            if (onServiceConnectionStatusChanged != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, onServiceConnectionStatusChanged);
            }
            if (onAddUserResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, onAddUserResponse);
            }
            return size;
        }

        /**
         * Tag 8 is the varint handle; tags 18 and 26 hold nested messages, which are created on
         * first sight and merged into on later ones.
         */
        @Override
        public CloudConnectorEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                    case 18: {
                        // Merging into an existing instance means two field-2 entries in one input
                        // combine, with the later scalar values winning.
                        if (onServiceConnectionStatusChanged == null) {
                            onServiceConnectionStatusChanged = new OnServiceConnectionStatusChanged();
                        }
                        input.readMessage(onServiceConnectionStatusChanged);
                        break;
                    }
                    case 26: {
                        if (onAddUserResponse == null) {
                            onAddUserResponse = new OnAddUserResponse();
                        }
                        input.readMessage(onAddUserResponse);
                        break;
                    }
                }
            }
        }

        /**
         * Nested events are written only when non-null, each behind a length prefix computed from
         * its own getSerializedSize().
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            output.writeInt32(1, phoneHandle);
            if (onServiceConnectionStatusChanged != null) {
                output.writeMessage(2, onServiceConnectionStatusChanged);
            }
            if (onAddUserResponse != null) {
                output.writeMessage(3, onAddUserResponse);
            }
            super.writeTo(output);
        }

        public static CloudConnectorEvents parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new CloudConnectorEvents().mergeFrom(input);
        }

        public static CloudConnectorEvents parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CloudConnectorEvents(), data);
        }

        /**
         * Status-change event pairing an int32 handle (field 1) with an optional
         * ServiceConnectionStatusEvent (field 2); it sits in field 2 of CloudConnectorEvents.
         */
        final static public class OnServiceConnectionStatusChanged extends MessageNano {

            private static volatile OnServiceConnectionStatusChanged[] _emptyArray;

            public int cloudConnectorHandle = 0;

            public ServiceConnectionStatusEvent serviceConnectionStatusEvent;

            public static OnServiceConnectionStatusChanged[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnServiceConnectionStatusChanged[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public OnServiceConnectionStatusChanged() {
                clear();
            }

            /**
             * Zeroes the handle, drops the nested event and invalidates the cached size.
             */
            public OnServiceConnectionStatusChanged clear() {
                cloudConnectorHandle = 0;
                serviceConnectionStatusEvent = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Example: handle 0 costs 2 bytes, and a cleared nested event (4 bytes) costs 1 tag +
             * 1 length + 4 = 6, so the total is 8 bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, cloudConnectorHandle);
                if (serviceConnectionStatusEvent != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2,
                            serviceConnectionStatusEvent);
                }
                return size;
            }

            /**
             * Tag 8 reads the handle and tag 18 merges into the nested event, creating it first if
             * needed.
             */
            @Override
            public OnServiceConnectionStatusChanged mergeFrom(CodedInputByteBufferNano input)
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
                            cloudConnectorHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (serviceConnectionStatusEvent == null) {
                                serviceConnectionStatusEvent = new ServiceConnectionStatusEvent();
                            }
                            input.readMessage(serviceConnectionStatusEvent);
                            break;
                        }
                    }
                }
            }

            /**
             * Handle first, then the nested event only when present, in step with
             * computeSerializedSize().
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, cloudConnectorHandle);
                if (serviceConnectionStatusEvent != null) {
                    output.writeMessage(2, serviceConnectionStatusEvent);
                }
                super.writeTo(output);
            }

            public static OnServiceConnectionStatusChanged parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new OnServiceConnectionStatusChanged().mergeFrom(input);
            }

            public static OnServiceConnectionStatusChanged parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnServiceConnectionStatusChanged(), data);
            }
        }

        /**
         * Add-user event pairing an int32 handle (field 1) with an optional AddUserResponse (field
         * 2); it sits in field 3 of CloudConnectorEvents.
         */
        final static public class OnAddUserResponse extends MessageNano {

            private static volatile OnAddUserResponse[] _emptyArray;

            public int cloudConnectorHandle = 0;

            public AddUserResponse addUserResponse;

            public static OnAddUserResponse[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new OnAddUserResponse[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public OnAddUserResponse() {
                clear();
            }

            /**
             * Zeroes the handle, drops the nested response and invalidates the cached size.
             */
            public OnAddUserResponse clear() {
                cloudConnectorHandle = 0;
                addUserResponse = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Example: handle 0 costs 2 bytes, and a cleared AddUserResponse (4 bytes) costs 1 + 1
             * + 4 = 6 when nested, for 8 bytes in all.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, cloudConnectorHandle);
                if (addUserResponse != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, addUserResponse);
                }
                return size;
            }

            /**
             * Tag 8 reads the handle and tag 18 merges into the nested response, creating it on
             * first sight.
             */
            @Override
            public OnAddUserResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                            cloudConnectorHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (addUserResponse == null) {
                                addUserResponse = new AddUserResponse();
                            }
                            input.readMessage(addUserResponse);
                            break;
                        }
                    }
                }
            }

            /**
             * Writes the handle, then the response only when non-null.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, cloudConnectorHandle);
                if (addUserResponse != null) {
                    output.writeMessage(2, addUserResponse);
                }
                super.writeTo(output);
            }

            public static OnAddUserResponse parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new OnAddUserResponse().mergeFrom(input);
            }

            public static OnAddUserResponse parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new OnAddUserResponse(), data);
            }
        }
    }

    /**
     * Request envelope with eight optional sub-messages in fields 2 to 9. Field 1 has no case in
     * mergeFrom, so a tag of 10 is skipped like any unknown field. Each sub-message is sized and
     * written only when non-null, and several may be set at once.
     */
    final static public class CloudConnectorApi extends MessageNano {

        private static volatile CloudConnectorApi[] _emptyArray;

        public CreateCloudConnector createCloudConnector;

        public SetConnectionSettings setConnectionSettings;

        public RequestService requestService;

        public ConnectToServices connectToServices;

        public DisconnectService disconnectService;

        public DestroyCloudConnector destroyCloudConnector;

        public GetPhone getPhone;

        public AddUser addUser;

        public static CloudConnectorApi[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CloudConnectorApi[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CloudConnectorApi() {
            clear();
        }

        /**
         * Nulls all eight sub-messages, so a cleared envelope encodes to nothing beyond what the
         * superclass adds.
         */
        public CloudConnectorApi clear() {
            createCloudConnector = null;
            setConnectionSettings = null;
            requestService = null;
            connectToServices = null;
            disconnectService = null;
            destroyCloudConnector = null;
            getPhone = null;
            addUser = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Each present sub-message adds a tag byte, a length varint and its own size. Example:
         * only connectToServices with handle 0 gives 1 + 1 + 2 = 4 bytes.
         */
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (createCloudConnector != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, createCloudConnector);
            }
            if (setConnectionSettings != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, setConnectionSettings);
            }
            if (requestService != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, requestService);
            }
            if (connectToServices != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, connectToServices);
            }
            if (disconnectService != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, disconnectService);
            }
            if (destroyCloudConnector != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, destroyCloudConnector);
            }
            if (getPhone != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, getPhone);
            }
            if (addUser != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, addUser);
            }
            return size;
        }

        /**
         * Tags 18 to 74 are fields 2 to 9 with wire type 2; for example 74 = 9 × 8 + 2. A
         * sub-message seen again is merged into the existing instance.
         */
        @Override
        public CloudConnectorApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                        if (createCloudConnector == null) {
                            createCloudConnector = new CreateCloudConnector();
                        }
                        input.readMessage(createCloudConnector);
                        break;
                    }
                    case 26: {
                        if (setConnectionSettings == null) {
                            setConnectionSettings = new SetConnectionSettings();
                        }
                        input.readMessage(setConnectionSettings);
                        break;
                    }
                    case 34: {
                        if (requestService == null) {
                            requestService = new RequestService();
                        }
                        input.readMessage(requestService);
                        break;
                    }
                    case 42: {
                        if (connectToServices == null) {
                            connectToServices = new ConnectToServices();
                        }
                        input.readMessage(connectToServices);
                        break;
                    }
                    case 50: {
                        if (disconnectService == null) {
                            disconnectService = new DisconnectService();
                        }
                        input.readMessage(disconnectService);
                        break;
                    }
                    case 58: {
                        if (destroyCloudConnector == null) {
                            destroyCloudConnector = new DestroyCloudConnector();
                        }
                        input.readMessage(destroyCloudConnector);
                        break;
                    }
                    case 66: {
                        if (getPhone == null) {
                            getPhone = new GetPhone();
                        }
                        input.readMessage(getPhone);
                        break;
                    }
                    case 74: {
                        if (addUser == null) {
                            addUser = new AddUser();
                        }
                        input.readMessage(addUser);
                        break;
                    }
                }
            }
        }

        /**
         * Writes the present sub-messages in field-number order; a reader accepts them in any
         * order, but the size method must check the same fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (createCloudConnector != null) {
                output.writeMessage(2, createCloudConnector);
            }
            if (setConnectionSettings != null) {
                output.writeMessage(3, setConnectionSettings);
            }
            if (requestService != null) {
                output.writeMessage(4, requestService);
            }
            if (connectToServices != null) {
                output.writeMessage(5, connectToServices);
            }
            if (disconnectService != null) {
                output.writeMessage(6, disconnectService);
            }
            if (destroyCloudConnector != null) {
                output.writeMessage(7, destroyCloudConnector);
            }
            if (getPhone != null) {
                output.writeMessage(8, getPhone);
            }
            if (addUser != null) {
                output.writeMessage(9, addUser);
            }
            super.writeTo(output);
        }

        public static CloudConnectorApi parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new CloudConnectorApi().mergeFrom(input);
        }

        public static CloudConnectorApi parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CloudConnectorApi(), data);
        }

        /**
         * Message with no fields. It overrides neither computeSerializedSize() nor writeTo() and
         * so relies on the base class for both; clear() only resets the cached size.
         */
        final static public class CreateCloudConnector extends MessageNano {

            private static volatile CreateCloudConnector[] _emptyArray;

            public static CreateCloudConnector[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new CreateCloudConnector[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public CreateCloudConnector() {
                clear();
            }

            public CreateCloudConnector clear() {
                cachedSize = -1;
                return this;
            }

            /**
             * With no known fields, every tag goes to parseUnknownField and is discarded; only the
             * end of input or an end-group tag stops the loop.
             */
            @Override
            public CreateCloudConnector mergeFrom(CodedInputByteBufferNano input)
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

            public static CreateCloudConnector parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new CreateCloudConnector().mergeFrom(input);
            }

            public static CreateCloudConnector parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CreateCloudConnector(), data);
            }
        }

        /**
         * Request pairing an int32 handle (field 1) with an optional CloudConnectorSettings (field
         * 2); it sits in field 3 of CloudConnectorApi.
         */
        final static public class SetConnectionSettings extends MessageNano {

            private static volatile SetConnectionSettings[] _emptyArray;

            /**
             * Plain int32 field 1, written even when 0.
             */
            public int cloudConnectorHandle = 0;

            public CloudConnectorSettings cloudConnectorSettings;

            public static SetConnectionSettings[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new SetConnectionSettings[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public SetConnectionSettings() {
                clear();
            }

            /**
             * Zeroes the handle, drops the settings and invalidates the cached size.
             */
            public SetConnectionSettings clear() {
                cloudConnectorHandle = 0;
                cloudConnectorSettings = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Example: handle 0 costs 2 bytes, and a cleared settings message (10 bytes) costs 1 +
             * 1 + 10 = 12 when nested, 14 in all.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, cloudConnectorHandle);
                if (cloudConnectorSettings != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, cloudConnectorSettings);
                }
                return size;
            }

            /**
             * Tag 8 reads the handle; tag 18 merges into the settings, so settings split across
             * two entries combine field by field.
             */
            @Override
            public SetConnectionSettings mergeFrom(CodedInputByteBufferNano input)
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
                            cloudConnectorHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (cloudConnectorSettings == null) {
                                cloudConnectorSettings = new CloudConnectorSettings();
                            }
                            input.readMessage(cloudConnectorSettings);
                            break;
                        }
                    }
                }
            }

            /**
             * Handle first, then the settings only when present, mirroring
             * computeSerializedSize().
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, cloudConnectorHandle);
                if (cloudConnectorSettings != null) {
                    output.writeMessage(2, cloudConnectorSettings);
                }
                super.writeTo(output);
            }

            public static SetConnectionSettings parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new SetConnectionSettings().mergeFrom(input);
            }

            public static SetConnectionSettings parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new SetConnectionSettings(), data);
            }
        }

        /**
         * Request pairing an int32 handle with an optional ServiceDescription; it sits in field 4
         * of CloudConnectorApi.
         */
        final static public class RequestService extends MessageNano {

            private static volatile RequestService[] _emptyArray;

            public int cloudConnectorHandle = 0;

            public ServiceDescription serviceDescription;

            public static RequestService[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new RequestService[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public RequestService() {
                clear();
            }

            /**
             * Zeroes the handle, drops the description and invalidates the cached size.
             */
            public RequestService clear() {
                cloudConnectorHandle = 0;
                serviceDescription = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Example: handle 0 costs 2 bytes, and a cleared ServiceDescription (4 bytes,
             * loopbackUrl omitted) costs 6 nested, 8 in all.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, cloudConnectorHandle);
                if (serviceDescription != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, serviceDescription);
                }
                return size;
            }

            /**
             * Tag 8 reads the handle and tag 18 merges into the description, creating it if it is
             * still null.
             */
            @Override
            public RequestService mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                            cloudConnectorHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (serviceDescription == null) {
                                serviceDescription = new ServiceDescription();
                            }
                            input.readMessage(serviceDescription);
                            break;
                        }
                    }
                }
            }

            /**
             * The description is written only when present, matching the null check in
             * computeSerializedSize().
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, cloudConnectorHandle);
                if (serviceDescription != null) {
                    output.writeMessage(2, serviceDescription);
                }
                super.writeTo(output);
            }

            public static RequestService parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new RequestService().mergeFrom(input);
            }

            public static RequestService parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new RequestService(), data);
            }
        }

        /**
         * Request carrying only an int32 handle in field 1; it sits in field 5 of
         * CloudConnectorApi.
         */
        final static public class ConnectToServices extends MessageNano {

            private static volatile ConnectToServices[] _emptyArray;

            public int cloudConnectorHandle = 0;

            public static ConnectToServices[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new ConnectToServices[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public ConnectToServices() {
                clear();
            }

            /**
             * Zeroes the handle and invalidates the cached size.
             */
            public ConnectToServices clear() {
                cloudConnectorHandle = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Handle 0 costs 2 bytes; handle -1 costs 1 + 10 = 11, since negative int32 values are
             * sign-extended to ten varint bytes.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, cloudConnectorHandle);
                return size;
            }

            /**
             * Only tag 8 is stored; everything else is skipped as unknown.
             */
            @Override
            public ConnectToServices mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                            cloudConnectorHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, cloudConnectorHandle);
                super.writeTo(output);
            }

            public static ConnectToServices parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new ConnectToServices().mergeFrom(input);
            }

            public static ConnectToServices parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new ConnectToServices(), data);
            }
        }

        /**
         * Request pairing an int32 handle with an optional ServiceDescription; it sits in field 6
         * of CloudConnectorApi and has the same layout as RequestService.
         */
        final static public class DisconnectService extends MessageNano {

            private static volatile DisconnectService[] _emptyArray;

            public int cloudConnectorHandle = 0;

            public ServiceDescription serviceDescription;

            public static DisconnectService[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new DisconnectService[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public DisconnectService() {
                clear();
            }

            /**
             * Zeroes the handle, drops the description and invalidates the cached size.
             */
            public DisconnectService clear() {
                cloudConnectorHandle = 0;
                serviceDescription = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Counts the handle always and the description only when non-null, as writeTo() does.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, cloudConnectorHandle);
                if (serviceDescription != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, serviceDescription);
                }
                return size;
            }

            /**
             * Tag 8 reads the handle and tag 18 merges into the description, creating it on first
             * sight.
             */
            @Override
            public DisconnectService mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                            cloudConnectorHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (serviceDescription == null) {
                                serviceDescription = new ServiceDescription();
                            }
                            input.readMessage(serviceDescription);
                            break;
                        }
                    }
                }
            }

            /**
             * Handle, then the description if present.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, cloudConnectorHandle);
                if (serviceDescription != null) {
                    output.writeMessage(2, serviceDescription);
                }
                super.writeTo(output);
            }

            public static DisconnectService parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new DisconnectService().mergeFrom(input);
            }

            public static DisconnectService parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new DisconnectService(), data);
            }
        }

        /**
         * Request carrying only an int32 handle in field 1; it sits in field 7 of
         * CloudConnectorApi.
         */
        final static public class DestroyCloudConnector extends MessageNano {

            private static volatile DestroyCloudConnector[] _emptyArray;

            public int cloudConnectorHandle = 0;

            public static DestroyCloudConnector[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new DestroyCloudConnector[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public DestroyCloudConnector() {
                clear();
            }

            /**
             * Zeroes the handle and invalidates the cached size.
             */
            public DestroyCloudConnector clear() {
                cloudConnectorHandle = 0;
                cachedSize = -1;
                return this;
            }

            /**
             * Always 1 tag byte plus the handle's varint length: 1 byte for 0 to 127, up to 5 for
             * larger positive values, and 10 for negatives.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, cloudConnectorHandle);
                return size;
            }

            /**
             * Only tag 8 is stored; other fields are skipped.
             */
            @Override
            public DestroyCloudConnector mergeFrom(CodedInputByteBufferNano input)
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
                            cloudConnectorHandle = input.readInt32();
                            break;
                        }
                    }
                }
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, cloudConnectorHandle);
                super.writeTo(output);
            }

            public static DestroyCloudConnector parseFrom(CodedInputByteBufferNano input)
                    throws IOException {
                return new DestroyCloudConnector().mergeFrom(input);
            }

            public static DestroyCloudConnector parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new DestroyCloudConnector(), data);
            }
        }

        /**
         * Request pairing an int32 handle with an optional ServiceDescription; it sits in field 8
         * of CloudConnectorApi.
         */
        final static public class GetPhone extends MessageNano {

            private static volatile GetPhone[] _emptyArray;

            public int cloudConnectorHandle = 0;

            public ServiceDescription serviceDescription;

            public static GetPhone[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new GetPhone[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public GetPhone() {
                clear();
            }

            /**
             * Zeroes the handle, drops the description and invalidates the cached size.
             */
            public GetPhone clear() {
                cloudConnectorHandle = 0;
                serviceDescription = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Counts the handle always and the description only when set; a description with a
             * non-empty loopbackUrl grows accordingly.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, cloudConnectorHandle);
                if (serviceDescription != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, serviceDescription);
                }
                return size;
            }

            /**
             * Tag 8 reads the handle and tag 18 merges into the description.
             */
            @Override
            public GetPhone mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                            cloudConnectorHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (serviceDescription == null) {
                                serviceDescription = new ServiceDescription();
                            }
                            input.readMessage(serviceDescription);
                            break;
                        }
                    }
                }
            }

            /**
             * Handle, then the description when non-null, mirroring the size method.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, cloudConnectorHandle);
                if (serviceDescription != null) {
                    output.writeMessage(2, serviceDescription);
                }
                super.writeTo(output);
            }

            public static GetPhone parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new GetPhone().mergeFrom(input);
            }

            public static GetPhone parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new GetPhone(), data);
            }
        }

        /**
         * Request pairing an int32 handle (field 1) with an optional AddUserRequest in req (field
         * 2); it sits in field 9 of CloudConnectorApi.
         */
        final static public class AddUser extends MessageNano {

            private static volatile AddUser[] _emptyArray;

            public int cloudConnectorHandle = 0;

            public AddUserRequest req;

            public static AddUser[] emptyArray() {
                // Lazily initializes the empty array
                if (_emptyArray == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (_emptyArray == null) {
                            _emptyArray = new AddUser[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public AddUser() {
                clear();
            }

            /**
             * Zeroes the handle, drops req and invalidates the cached size.
             */
            public AddUser clear() {
                cloudConnectorHandle = 0;
                req = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Example: handle 0 costs 2 bytes, and req with four empty strings (8 bytes) costs 1 +
             * 1 + 8 = 10 nested, 12 in all.
             */
            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                size += CodedOutputByteBufferNano.computeInt32Size(1, cloudConnectorHandle);
                if (req != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, req);
                }
                return size;
            }

            /**
             * Tag 8 reads the handle; tag 18 merges into req, creating it on first sight, so its
             * string fields take the last value seen.
             */
            @Override
            public AddUser mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                            cloudConnectorHandle = input.readInt32();
                            break;
                        }
                        case 18: {
                            if (req == null) {
                                req = new AddUserRequest();
                            }
                            input.readMessage(req);
                            break;
                        }
                    }
                }
            }

            /**
             * Writes the handle, then req only when present.
             */
            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                output.writeInt32(1, cloudConnectorHandle);
                if (req != null) {
                    output.writeMessage(2, req);
                }
                super.writeTo(output);
            }

            public static AddUser parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AddUser().mergeFrom(input);
            }

            public static AddUser parseFrom(byte[] data)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AddUser(), data);
            }
        }
    }
}
