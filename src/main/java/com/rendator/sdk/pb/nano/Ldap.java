/*
 * Defines protocol-buffer nano message classes and int enum constants for an exchange around LDAP
 * directory clients. LdapApi wraps optional sub-requests that carry an int client handle, and
 * LdapEvents wraps a phone handle with optional data, state and error events. Each message follows
 * one cycle: the constructor calls clear() to set defaults and mark the cached size unknown,
 * computeSerializedSize and writeTo emit fields in field-number order, and mergeFrom reads tags
 * until tag 0, filling known fields and skipping the rest. Nested messages are created on first
 * sight while parsing, and each enum-typed int field keeps a parsed value only when it matches a
 * declared constant.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Holds the top-level enum values as int constants shared by the nested messages; the mergeFrom
 * methods compare incoming numbers against these, so changing a value here changes which wire
 * numbers are accepted.
 */
public interface Ldap {
  /**
   * Error kinds for OnErrorEvent.errorType; NoError is 0, which is also what a cleared event
   * holds, so an event parsed without field 2 reads as NoError.
   */
  int LdapError_NoError = 0;
  int LdapError_ConnectionError = 1;
  int LdapError_SearchError = 2;
  int LdapError_NoResults = 3;
  /**
   * Connection states for OnStateChangedEvent.state; a freshly cleared event reports Disconnected
   * because that constant is 0.
   */
  int LdapState_Disconnected = 0;
  int LdapState_Connecting = 1;
  int LdapState_Connected = 2;
  /**
   * Scope values for Search.scopeSetting; Base is 0 and is therefore what a new Search sends when
   * the scope is never set.
   */
  int LdapSearchScope_Base = 0;
  int LdapSearchScope_OneLevel = 1;
  int LdapSearchScope_SubTree = 2;
  int LdapSearchScope_Children = 3;

  /**
   * One directory record of thirteen string attributes, fields 1 to 13, all length-delimited;
   * OnLdapDataEvent carries a list of these. Its field numbers and wire types match LdapDataMap
   * exactly, so bytes written by one class parse as the other.
   */
  final class LdapDataEntry extends MessageNano {
    /**
     * Shared zero-length array, built on first use; volatile so a thread reading it outside the
     * lock sees the finished array rather than a half-published reference.
     */
    private static volatile LdapDataEntry[] _emptyArray;
    
    /**
     * Double-checked locking: the first check lets later calls return without taking the lock, and
     * the second check inside the lock stops two racing threads from each assigning their own
     * array. Every caller gets the same instance, which OnLdapDataEvent.clear uses as the default
     * for its repeated field.
     */
    public static LdapDataEntry[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // InternalNano.LAZY_INIT_LOCK is one library-wide lock used by these lazy initializers,
        // not a lock owned by this class.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LdapDataEntry[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string displayName = 1;
    public String displayName;

    // optional string firstName = 2;
    public String firstName;

    // optional string lastName = 3;
    public String lastName;

    // optional string softphone = 4;
    public String softphone;

    // optional string jobTitle = 5 [default = ""];
    public String jobTitle;

    // optional string department = 6 [default = ""];
    public String department;

    // optional string city = 7 [default = ""];
    public String city;

    // optional string workPhone = 8 [default = ""];
    public String workPhone;

    // optional string officePhone = 9 [default = ""];
    public String officePhone;

    // optional string homePhone = 10 [default = ""];
    public String homePhone;

    // optional string mobilePhone = 11 [default = ""];
    public String mobilePhone;

    // optional string email = 12 [default = ""];
    public String email;

    // optional string jabber = 13 [default = ""];
    public String jabber;

    /**
     * Runs clear() so every String field starts as "" rather than null; computeSerializedSize and
     * writeTo hand the fields straight to the string encoders with no null check, so they must
     * hold non-null values whenever the message is sized or written.
     */
    public LdapDataEntry() {
      clear();
    }

    /**
     * Resets all thirteen fields to "" and returns this for chaining. Because mergeFrom only
     * overwrites fields present in its input, calling clear() before reusing an instance for
     * another parse keeps values from the earlier message from leaking through.
     */
    public LdapDataEntry clear() {
      displayName = "";
      firstName = "";
      lastName = "";
      softphone = "";
      jobTitle = "";
      department = "";
      city = "";
      workPhone = "";
      officePhone = "";
      homePhone = "";
      mobilePhone = "";
      email = "";
      jabber = "";
      // -1 marks the cached serialized size as unknown, so the next size query recomputes it
      // instead of returning a length measured before the reset.
      cachedSize = -1;
      return this;
    }

    /**
     * Sums tag, length prefix and UTF-8 bytes for all thirteen fields, empty ones included. Each
     * field number here is below 16 and needs a one-byte tag, so a cleared entry is 13 × (1 tag
     * byte + 1 zero-length byte) = 26 bytes. The total must match exactly what writeTo emits,
     * because an enclosing message writes this number as the length prefix just before calling
     * writeTo.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.displayName);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, this.firstName);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(3, this.lastName);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(4, this.softphone);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(5, this.jobTitle);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(6, this.department);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(7, this.city);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(8, this.workPhone);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(9, this.officePhone);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(10, this.homePhone);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(11, this.mobilePhone);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(12, this.email);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(13, this.jabber);
      return size;
    }

    /**
     * Reads tags until readTag returns 0 when the input is exhausted, overwriting a field each
     * time its tag appears, so a duplicated field keeps its last value. Fields absent from the
     * input keep what they held before, which is why parseFrom starts from a fresh instance. Each
     * case value is the field number times 8 plus wire type 2 for length-delimited data; email is
     * field 12, so 12 × 8 + 2 = 98.
     */
    @Override
    public LdapDataEntry mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // 0 is what readTag yields at the end of the input, which ends the message.
          case 0:
            return this;
          // Unrecognized tags go to parseUnknownField, which skips their bytes; nothing is stored,
          // so re-serializing this object drops them. A false result stops parsing and returns the
          // fields read so far.
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 (displayName) as length-delimited: 1 × 8 + 2.
          case 10: {
            this.displayName = input.readString();
            break;
          }
          case 18: {
            this.firstName = input.readString();
            break;
          }
          case 26: {
            this.lastName = input.readString();
            break;
          }
          case 34: {
            this.softphone = input.readString();
            break;
          }
          case 42: {
            this.jobTitle = input.readString();
            break;
          }
          case 50: {
            this.department = input.readString();
            break;
          }
          case 58: {
            this.city = input.readString();
            break;
          }
          case 66: {
            this.workPhone = input.readString();
            break;
          }
          case 74: {
            this.officePhone = input.readString();
            break;
          }
          case 82: {
            this.homePhone = input.readString();
            break;
          }
          case 90: {
            this.mobilePhone = input.readString();
            break;
          }
          case 98: {
            this.email = input.readString();
            break;
          }
          case 106: {
            this.jabber = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new entry; the library wrapper reports malformed or
     * truncated data by throwing InvalidProtocolBufferNanoException rather than returning an
     * object.
     */
    public static LdapDataEntry parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new LdapDataEntry(), data);
    }

    /**
     * Stream variant: starts from a fresh entry and consumes tags until readTag reports the end of
     * the input or of the stream's current limit, so an entry embedded in other data needs that
     * limit set first.
     */
    public static LdapDataEntry parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new LdapDataEntry().mergeFrom(input);
    }

    /**
     * Writes all thirteen strings in field-number order without skipping empty ones, mirroring
     * computeSerializedSize field for field; adding a field to one method but not the other makes
     * the length prefix written by a parent disagree with the bytes that follow.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      output.writeString(1, this.displayName);
      output.writeString(2, this.firstName);
      output.writeString(3, this.lastName);
      output.writeString(4, this.softphone);
      output.writeString(5, this.jobTitle);
      output.writeString(6, this.department);
      output.writeString(7, this.city);
      output.writeString(8, this.workPhone);
      output.writeString(9, this.officePhone);
      output.writeString(10, this.homePhone);
      output.writeString(11, this.mobilePhone);
      output.writeString(12, this.email);
      output.writeString(13, this.jabber);
      super.writeTo(output);
    }
  }

  /**
   * Same thirteen string fields with the same numbers and wire types as LdapDataEntry, so the two
   * are interchangeable on the wire. This one travels inside LdapApi.SetDataMap as its field 2,
   * while LdapDataEntry arrives in OnLdapDataEvent.
   */
  final class LdapDataMap extends MessageNano {
    private static volatile LdapDataMap[] _emptyArray;
    
    /**
     * Same lazily created, shared zero-length array pattern as LdapDataEntry.emptyArray, guarded
     * by the same library lock.
     */
    public static LdapDataMap[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LdapDataMap[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string displayName = 1;
    public String displayName;

    // optional string firstName = 2;
    public String firstName;

    // optional string lastName = 3;
    public String lastName;

    // optional string softphone = 4;
    public String softphone;

    // optional string jobTitle = 5;
    public String jobTitle;

    // optional string department = 6;
    public String department;

    // optional string city = 7;
    public String city;

    // optional string workPhone = 8;
    public String workPhone;

    // optional string officePhone = 9;
    public String officePhone;

    // optional string homePhone = 10;
    public String homePhone;

    // optional string mobilePhone = 11;
    public String mobilePhone;

    // optional string email = 12;
    public String email;

    // optional string jabber = 13;
    public String jabber;

    /**
     * Calls clear() so the strings start as "" and the size cache as unknown before any field is
     * read or written.
     */
    public LdapDataMap() {
      clear();
    }

    /**
     * Empties every field and returns this; afterwards each field serializes as a two-byte empty
     * string rather than being omitted.
     */
    public LdapDataMap clear() {
      displayName = "";
      firstName = "";
      lastName = "";
      softphone = "";
      jobTitle = "";
      department = "";
      city = "";
      workPhone = "";
      officePhone = "";
      homePhone = "";
      mobilePhone = "";
      email = "";
      jabber = "";
      // Invalidates the cached size so a parent that sizes this map after a reset does not reuse a
      // stale length.
      cachedSize = -1;
      return this;
    }

    /**
     * Counts every field even when empty: a cleared map costs 26 bytes, and a value adds its UTF-8
     * byte count, so jobTitle "abc" makes field 5 take 1 tag + 1 length + 3 = 5 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.displayName);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, this.firstName);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(3, this.lastName);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(4, this.softphone);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(5, this.jobTitle);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(6, this.department);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(7, this.city);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(8, this.workPhone);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(9, this.officePhone);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(10, this.homePhone);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(11, this.mobilePhone);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(12, this.email);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(13, this.jabber);
      return size;
    }

    /**
     * Same tag scheme as LdapDataEntry.mergeFrom: tags 10 to 106 in steps of 8 map to fields 1 to
     * 13, each length-delimited, and a later occurrence of a field overwrites an earlier one.
     */
    @Override
    public LdapDataMap mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Unknown tags are skipped and not kept; a false result from the skipper ends the parse
          // with what has been read.
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.displayName = input.readString();
            break;
          }
          case 18: {
            this.firstName = input.readString();
            break;
          }
          case 26: {
            this.lastName = input.readString();
            break;
          }
          case 34: {
            this.softphone = input.readString();
            break;
          }
          case 42: {
            this.jobTitle = input.readString();
            break;
          }
          case 50: {
            this.department = input.readString();
            break;
          }
          case 58: {
            this.city = input.readString();
            break;
          }
          case 66: {
            this.workPhone = input.readString();
            break;
          }
          case 74: {
            this.officePhone = input.readString();
            break;
          }
          case 82: {
            this.homePhone = input.readString();
            break;
          }
          case 90: {
            this.mobilePhone = input.readString();
            break;
          }
          case 98: {
            this.email = input.readString();
            break;
          }
          case 106: {
            this.jabber = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Builds a new map from a whole byte array; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static LdapDataMap parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new LdapDataMap(), data);
    }

    /**
     * Reads from the stream until its end or current limit into a new map.
     */
    public static LdapDataMap parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new LdapDataMap().mergeFrom(input);
    }

    /**
     * Emits fields 1 to 13 in order and must stay in step with computeSerializedSize, since
     * SetDataMap writes that size as this map's length prefix immediately before calling this
     * method.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      output.writeString(1, this.displayName);
      output.writeString(2, this.firstName);
      output.writeString(3, this.lastName);
      output.writeString(4, this.softphone);
      output.writeString(5, this.jobTitle);
      output.writeString(6, this.department);
      output.writeString(7, this.city);
      output.writeString(8, this.workPhone);
      output.writeString(9, this.officePhone);
      output.writeString(10, this.homePhone);
      output.writeString(11, this.mobilePhone);
      output.writeString(12, this.email);
      output.writeString(13, this.jabber);
      super.writeTo(output);
    }
  }

  /**
   * Request envelope: six optional sub-messages at field numbers 2 to 7, where only non-null ones
   * are sized and written. Nothing here limits how many are set at once; parsing fills whichever
   * fields appear in the input.
   */
  final class LdapApi extends MessageNano {
    private static volatile LdapApi[] _emptyArray;
    
    /**
     * Shared empty-array accessor using the same double-checked lazy initialization as the other
     * messages.
     */
    public static LdapApi[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LdapApi[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Declaration order differs from field numbers: createClient is field 3 and applySettings
     * field 2, and serialization follows the numbers, not this order.
     */
    public Ldap.LdapApi.CreateClient createClient;

    public Ldap.LdapApi.SetDataMap setDataMap;

    public Ldap.LdapApi.ApplySettings applySettings;

    public Ldap.LdapApi.Connect connect;

    public Ldap.LdapApi.Disconnect disconnect;

    public Ldap.LdapApi.Search search;

    /**
     * Starts with every sub-request null, so a new envelope serializes to zero bytes.
     */
    public LdapApi() {
      clear();
    }

    /**
     * Nulls all six sub-requests; presence on the wire is signalled only by a non-null reference,
     * not by any flag.
     */
    public LdapApi clear() {
      applySettings = null;
      createClient = null;
      connect = null;
      disconnect = null;
      setDataMap = null;
      search = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Adds each non-null sub-message as tag, length varint and body. An empty CreateClient still
     * costs 2 bytes (tag 26 and length 0), so assigning a new instance is enough to make it appear
     * on the wire.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.applySettings != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(2, this.applySettings);
      }
      if (this.createClient != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(3, this.createClient);
      }
      if (this.connect != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(4, this.connect);
      }
      if (this.disconnect != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(5, this.disconnect);
      }
      if (this.setDataMap != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(6, this.setDataMap);
      }
      if (this.search != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(7, this.search);
      }
      return size;
    }

    /**
     * Embedded messages use wire type 2, so tags are field number × 8 + 2: 18 is applySettings
     * (field 2), 26 createClient (3), 34 connect (4), 42 disconnect (5), 50 setDataMap (6) and 58
     * search (7).
     */
    @Override
    public LdapApi mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // The sub-message is created on first sight and reused if its tag appears again, so a
          // second applySettings record merges into the first instead of replacing it.
          case 18: {
            if (this.applySettings == null) {
              this.applySettings = new Ldap.LdapApi.ApplySettings();
            }
            // readMessage reads the length prefix and confines the nested mergeFrom to that many
            // bytes, so the sub-message's end-of-input tag 0 fires at its own boundary instead of
            // at the end of the envelope.
            input.readMessage(this.applySettings);
            break;
          }
          case 26: {
            if (this.createClient == null) {
              this.createClient = new Ldap.LdapApi.CreateClient();
            }
            input.readMessage(this.createClient);
            break;
          }
          case 34: {
            if (this.connect == null) {
              this.connect = new Ldap.LdapApi.Connect();
            }
            input.readMessage(this.connect);
            break;
          }
          case 42: {
            if (this.disconnect == null) {
              this.disconnect = new Ldap.LdapApi.Disconnect();
            }
            input.readMessage(this.disconnect);
            break;
          }
          case 50: {
            if (this.setDataMap == null) {
              this.setDataMap = new Ldap.LdapApi.SetDataMap();
            }
            input.readMessage(this.setDataMap);
            break;
          }
          // Search follows the same create-or-merge rule; because its enum field drops unmatched
          // values, a merged Search can keep a scope from an earlier record.
          case 58: {
            if (this.search == null) {
              this.search = new Ldap.LdapApi.Search();
            }
            input.readMessage(this.search);
            break;
          }
        }
      }
    }

    /**
     * Builds a new envelope from a complete byte array; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static LdapApi parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new LdapApi(), data);
    }

    /**
     * Reads the envelope from the stream until its end or current limit.
     */
    public static LdapApi parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new LdapApi().mergeFrom(input);
    }

    /**
     * Writes present sub-messages in field-number order 2 to 7, matching the null checks in
     * computeSerializedSize one for one; writeMessage puts each one's size in front of its body.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      if (this.applySettings != null) {
        output.writeMessage(2, this.applySettings);
      }
      if (this.createClient != null) {
        output.writeMessage(3, this.createClient);
      }
      if (this.connect != null) {
        output.writeMessage(4, this.connect);
      }
      if (this.disconnect != null) {
        output.writeMessage(5, this.disconnect);
      }
      if (this.setDataMap != null) {
        output.writeMessage(6, this.setDataMap);
      }
      if (this.search != null) {
        output.writeMessage(7, this.search);
      }
      super.writeTo(output);
    }

    /**
     * Request with no fields: it uses the inherited size and writeTo, so its body is empty and its
     * only meaning is being present in LdapApi field 3.
     */
    public static final class CreateClient extends MessageNano {
      private static volatile CreateClient[] _emptyArray;
      

      /**
       * Lazily created shared zero-length array, same double-checked pattern as the other
       * messages.
       */
      public static CreateClient[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateClient[0];
            }
          }
        }
        return _emptyArray;
      }

      public CreateClient() {
        clear();
      }

      /**
       * Only the size cache needs resetting, since there are no fields.
       */
      public CreateClient clear() {
        cachedSize = -1;
        return this;
      }

      /**
       * With no known fields, every nonzero tag goes to parseUnknownField and is dropped; parsing
       * ends at the end of the input or when skipping returns false.
       */
      @Override
      public CreateClient mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          if (tag == 0) {
            return this;
          } else if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
        }
      }

      /**
       * Parses a byte array into a new, always empty, request; only malformed framing can make it
       * throw.
       */
      public static CreateClient parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new CreateClient(), data);
      }

      /**
       * Consumes the stream to its end or limit, discarding anything it contains.
       */
      public static CreateClient parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new CreateClient().mergeFrom(input);
      }
    }

    /**
     * Request naming one client by an int32 handle at field 1; the handle is written even when 0,
     * so a default Connect still costs 2 bytes.
     */
    public static final class Connect extends MessageNano {
      private static volatile Connect[] _emptyArray;
      
      public static Connect[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Connect[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 ldapClientHandle = 1;
      public int ldapClientHandle;

      /**
       * Runs clear() so the handle starts at 0 and the size cache as unknown.
       */
      public Connect() {
        clear();
      }

      /**
       * Handle 0 is the default, so a Connect built without setting a handle addresses handle 0.
       */
      public Connect clear() {
        ldapClientHandle = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * computeInt32Size uses varint length: handle 5 gives 1 tag byte plus 1 value byte, 300
       * gives 1 + 2, and a negative handle is sign-extended to 10 value bytes, 11 in total.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.ldapClientHandle);
        return size;
      }

      /**
       * Tag 8 is field 1 with wire type 0 (varint): 1 × 8 + 0; a repeated tag 8 overwrites the
       * handle with the later value.
       */
      @Override
      public Connect mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            // Unknown fields are skipped and not kept; a false result from the skipper ends the
            // parse early.
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.ldapClientHandle = input.readInt32();
              break;
            }
          }
        }
      }

      /**
       * Parses a byte array into a new Connect; malformed data raises
       * InvalidProtocolBufferNanoException.
       */
      public static Connect parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new Connect(), data);
      }

      /**
       * Reads a Connect from the stream until its end or limit.
       */
      public static Connect parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new Connect().mergeFrom(input);
      }

      /**
       * Writes the handle unconditionally, matching computeSerializedSize byte for byte.
       */
      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        output.writeInt32(1, this.ldapClientHandle);
        super.writeTo(output);
      }
    }

    /**
     * Same single-handle layout as Connect (field 1, tag 8), so Connect bytes parse as a
     * Disconnect; only the enclosing LdapApi field number, 4 or 5, tells the two apart.
     */
    public static final class Disconnect extends MessageNano {
      private static volatile Disconnect[] _emptyArray;
      
      /**
       * Lazily created shared zero-length array, same double-checked pattern as the other
       * messages.
       */
      public static Disconnect[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Disconnect[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 ldapClientHandle = 1;
      public int ldapClientHandle;

      /**
       * Runs clear() so the handle starts at 0.
       */
      public Disconnect() {
        clear();
      }

      /**
       * Resets the handle to 0 and marks the cached size unknown.
       */
      public Disconnect clear() {
        ldapClientHandle = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * 1 tag byte plus the varint length of the handle: 2 bytes for 0 to 127, 11 for any negative
       * handle.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.ldapClientHandle);
        return size;
      }

      /**
       * Tag 8 (field 1, varint) sets the handle; other tags are skipped, and tag 0 ends the
       * message.
       */
      @Override
      public Disconnect mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.ldapClientHandle = input.readInt32();
              break;
            }
          }
        }
      }

      /**
       * Parses a byte array into a new Disconnect; malformed data raises
       * InvalidProtocolBufferNanoException.
       */
      public static Disconnect parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new Disconnect(), data);
      }

      /**
       * Reads a Disconnect from the stream until its end or limit.
       */
      public static Disconnect parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new Disconnect().mergeFrom(input);
      }

      /**
       * Writes the handle even when it is 0, in step with computeSerializedSize.
       */
      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        output.writeInt32(1, this.ldapClientHandle);
        super.writeTo(output);
      }
    }

    /**
     * Pairs a client handle (field 1, varint) with an optional LdapDataMap (field 2, embedded);
     * the handle is written unconditionally, the map only when non-null.
     */
    public static final class SetDataMap extends MessageNano {
      private static volatile SetDataMap[] _emptyArray;
      
      /**
       * Lazily created shared zero-length array, same double-checked pattern as the other
       * messages.
       */
      public static SetDataMap[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetDataMap[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 ldapClientHandle = 1;
      public int ldapClientHandle;

      // optional .LdapDataMap ldapDataMap = 2;
      public Ldap.LdapDataMap ldapDataMap;

      /**
       * Runs clear() so the map starts null and the handle at 0.
       */
      public SetDataMap() {
        clear();
      }

      /**
       * Nulls the map, so a cleared SetDataMap carries only the 2-byte handle field.
       */
      public SetDataMap clear() {
        ldapClientHandle = 0;
        ldapDataMap = null;
        cachedSize = -1;
        return this;
      }

      /**
       * With handle 1 and a cleared map the total is 2 for the handle plus 1 tag byte, 1 length
       * byte and the map's 26 bytes, giving 30.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.ldapClientHandle);
        if (this.ldapDataMap != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(2, this.ldapDataMap);
        }
        return size;
      }

      /**
       * Tag 8 sets the handle; tag 18 (field 2, length-delimited) creates the map on first sight
       * and merges later occurrences into it, so two map records combine with the second one's
       * fields overwriting the first one's.
       */
      @Override
      public SetDataMap mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.ldapClientHandle = input.readInt32();
              break;
            }
            case 18: {
              if (this.ldapDataMap == null) {
                this.ldapDataMap = new Ldap.LdapDataMap();
              }
              input.readMessage(this.ldapDataMap);
              break;
            }
          }
        }
      }

      /**
       * Parses a byte array into a new SetDataMap; malformed data raises
       * InvalidProtocolBufferNanoException.
       */
      public static SetDataMap parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new SetDataMap(), data);
      }

      /**
       * Reads a SetDataMap from the stream until its end or limit.
       */
      public static SetDataMap parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new SetDataMap().mergeFrom(input);
      }

      /**
       * Writes the handle, then the map with its length prefix only when it is non-null, matching
       * computeSerializedSize.
       */
      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        output.writeInt32(1, this.ldapClientHandle);
        if (this.ldapDataMap != null) {
          output.writeMessage(2, this.ldapDataMap);
        }
        super.writeTo(output);
      }
    }

    /**
     * Search request with seven fields numbered 1 to 7; each one is written even at its default,
     * so empty strings, zeros and false all appear on the wire.
     */
    public static final class Search extends MessageNano {
      private static volatile Search[] _emptyArray;
      
      /**
       * Lazily created shared zero-length array, same double-checked pattern as the other
       * messages.
       */
      public static Search[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Search[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 ldapClientHandle = 1;
      public int ldapClientHandle;

      // optional string searchPattern = 2;
      public String searchPattern;

      // optional string rootDn = 3;
      public String rootDn;

      // optional .LdapSearchScope scopeSetting = 4 [default = LdapSearchScope_Base];
      public int scopeSetting;

      // optional int32 timeout = 5;
      public int timeout;

      // optional int32 maxsize = 6;
      public int maxsize;

      // optional bool opErrIgnore = 7;
      public boolean opErrIgnore;

      /**
       * Runs clear() so the strings start as "" and the numbers at their defaults.
       */
      public Search() {
        clear();
      }

      /**
       * Scope 0 equals LdapSearchScope_Base; timeout and maxsize start at 0 and opErrIgnore at
       * false.
       */
      public Search clear() {
        ldapClientHandle = 0;
        searchPattern = "";
        rootDn = "";
        scopeSetting = 0;
        timeout = 0;
        maxsize = 0;
        opErrIgnore = false;
        cachedSize = -1;
        return this;
      }

      /**
       * A cleared Search is 14 bytes: 2 each for the handle, two empty strings, scope, timeout,
       * maxsize and the bool. A negative timeout or maxsize is sign-extended and adds 9 bytes over
       * a small positive value.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.ldapClientHandle);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(2, this.searchPattern);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.rootDn);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(4, this.scopeSetting);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(5, this.timeout);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(6, this.maxsize);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeBoolSize(7, this.opErrIgnore);
        return size;
      }

      /**
       * Tags combine field number and wire type: 8, 32, 40, 48 and 56 are varint fields 1, 4, 5, 6
       * and 7, while 18 and 26 are the length-delimited strings at fields 2 and 3.
       */
      @Override
      public Search mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.ldapClientHandle = input.readInt32();
              break;
            }
            case 18: {
              this.searchPattern = input.readString();
              break;
            }
            case 26: {
              this.rootDn = input.readString();
              break;
            }
            case 32: {
              // The varint is consumed whatever its value but stored only when it matches one of
              // the four scope constants; any other number, such as 9, is dropped and scopeSetting
              // keeps its previous value, Base on a fresh instance.
              int value = input.readInt32();
              switch (value) {
                case Ldap.LdapSearchScope_Base:
                case Ldap.LdapSearchScope_OneLevel:
                case Ldap.LdapSearchScope_SubTree:
                case Ldap.LdapSearchScope_Children: {
                  this.scopeSetting = value;
                  break;
                }
              }
              break;
            }
            case 40: {
              this.timeout = input.readInt32();
              break;
            }
            case 48: {
              this.maxsize = input.readInt32();
              break;
            }
            // readBool treats any nonzero varint as true.
            case 56: {
              this.opErrIgnore = input.readBool();
              break;
            }
          }
        }
      }

      /**
       * Parses a byte array into a new Search; malformed data raises
       * InvalidProtocolBufferNanoException.
       */
      public static Search parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new Search(), data);
      }

      /**
       * Reads a Search from the stream until its end or limit.
       */
      public static Search parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new Search().mergeFrom(input);
      }

      /**
       * scopeSetting is written as the int it holds; only mergeFrom filters it against the scope
       * constants. Field order here must match computeSerializedSize.
       */
      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        output.writeInt32(1, this.ldapClientHandle);
        output.writeString(2, this.searchPattern);
        output.writeString(3, this.rootDn);
        output.writeInt32(4, this.scopeSetting);
        output.writeInt32(5, this.timeout);
        output.writeInt32(6, this.maxsize);
        output.writeBool(7, this.opErrIgnore);
        super.writeTo(output);
      }
    }

    /**
     * Pairs a client handle (field 1) with an optional LdapClientSettings message (field 2),
     * parsed with the same create-or-merge rule as SetDataMap.
     */
    public static final class ApplySettings extends MessageNano {
      private static volatile ApplySettings[] _emptyArray;
      
      /**
       * Lazily created shared zero-length array, same double-checked pattern as the other
       * messages.
       */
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

      // optional int32 ldapClientHandle = 1;
      public int ldapClientHandle;

      // optional .LdapClientSettings settings = 2;
      public Ldap.LdapClientSettings settings;

      /**
       * Runs clear() so settings starts null and the handle at 0.
       */
      public ApplySettings() {
        clear();
      }

      /**
       * Nulls settings, so a cleared ApplySettings serializes only the 2-byte handle field.
       */
      public ApplySettings clear() {
        ldapClientHandle = 0;
        settings = null;
        cachedSize = -1;
        return this;
      }

      /**
       * With handle 1 and cleared settings (three empty strings and three zero ints, 12 bytes) the
       * total is 2 + 1 tag + 1 length + 12 = 16 bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.ldapClientHandle);
        if (this.settings != null) {
          size += com.google.protobuf.nano.CodedOutputByteBufferNano
              .computeMessageSize(2, this.settings);
        }
        return size;
      }

      /**
       * Tag 8 sets the handle; tag 18 creates or merges into settings, and readMessage confines
       * that nested parse to the length prefix.
       */
      @Override
      public ApplySettings mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.ldapClientHandle = input.readInt32();
              break;
            }
            case 18: {
              if (this.settings == null) {
                this.settings = new Ldap.LdapClientSettings();
              }
              input.readMessage(this.settings);
              break;
            }
          }
        }
      }

      /**
       * Parses a byte array into a new ApplySettings; malformed data raises
       * InvalidProtocolBufferNanoException.
       */
      public static ApplySettings parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new ApplySettings(), data);
      }

      /**
       * Reads an ApplySettings from the stream until its end or limit.
       */
      public static ApplySettings parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new ApplySettings().mergeFrom(input);
      }

      /**
       * Writes the handle, then the settings only when non-null, in the same order and with the
       * same checks as computeSerializedSize.
       */
      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        output.writeInt32(1, this.ldapClientHandle);
        if (this.settings != null) {
          output.writeMessage(2, this.settings);
        }
        super.writeTo(output);
      }
    }
  }

  /**
   * Connection parameters: three strings (fields 1 to 3) and three int32 fields (4 to 6), two of
   * which take enum values declared as constants on this class; each field is written even at its
   * default.
   */
  final class LdapClientSettings extends MessageNano {
    /**
     * Encryption modes for the encryption field; mergeFrom keeps only 0, 1 and 2.
     */
    public static final int LdapEncryption_None = 0;
    public static final int LdapEncryption_Ldaps = 1;
    public static final int LdapEncryption_Starttls = 2;
    /**
     * Certificate strategies for certStrategy; mergeFrom keeps only 0 through 3.
     */
    public static final int LdapCertStrategy_Never = 0;
    public static final int LdapCertStrategy_Hard = 1;
    public static final int LdapCertStrategy_Demand = 2;
    public static final int LdapCertStrategy_Allow = 3;
    private static volatile LdapClientSettings[] _emptyArray;
    
    /**
     * Lazily created shared zero-length array, same double-checked pattern as the other messages.
     */
    public static LdapClientSettings[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LdapClientSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string username = 1 [default = ""];
    public String username;

    // optional string password = 2 [default = ""];
    public String password;

    // optional string serverUrl = 3 [default = ""];
    public String serverUrl;

    // optional .LdapEncryption encryption = 4 [default = LdapEncryption_None];
    public int encryption;

    // optional .LdapCertStrategy certStrategy = 5 [default = LdapCertStrategy_Never];
    public int certStrategy;

    // optional int32 connectionTimeout = 6;
    public int connectionTimeout;

    /**
     * Runs clear() so the strings are "" and the ints 0 before any use.
     */
    public LdapClientSettings() {
      clear();
    }

    /**
     * Defaults are LdapEncryption_None and LdapCertStrategy_Never because both are 0, and
     * connectionTimeout starts at 0.
     */
    public LdapClientSettings clear() {
      username = "";
      password = "";
      serverUrl = "";
      encryption = 0;
      certStrategy = 0;
      connectionTimeout = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Cleared settings are 12 bytes: six fields at 2 bytes each; each string adds its UTF-8
     * length, so a serverUrl of 20 ASCII characters makes field 3 take 22 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(1, this.username);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(2, this.password);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeStringSize(3, this.serverUrl);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(4, this.encryption);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(5, this.certStrategy);
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(6, this.connectionTimeout);
      return size;
    }

    /**
     * String tags 10, 18 and 26 are fields 1 to 3 with wire type 2; varint tags 32, 40 and 48 are
     * fields 4 to 6 with wire type 0.
     */
    @Override
    public LdapClientSettings mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.username = input.readString();
            break;
          }
          case 18: {
            this.password = input.readString();
            break;
          }
          case 26: {
            this.serverUrl = input.readString();
            break;
          }
          case 32: {
            // An unmatched encryption value such as 5 is read and dropped, leaving the field at
            // its previous value.
            int value = input.readInt32();
            switch (value) {
              case Ldap.LdapClientSettings.LdapEncryption_None:
              case Ldap.LdapClientSettings.LdapEncryption_Ldaps:
              case Ldap.LdapClientSettings.LdapEncryption_Starttls: {
                this.encryption = value;
                break;
              }
            }
            break;
          }
          case 40: {
            // Same filter for certStrategy: only the four LdapCertStrategy constants are stored;
            // other numbers are consumed and discarded.
            int value = input.readInt32();
            switch (value) {
              case Ldap.LdapClientSettings.LdapCertStrategy_Never:
              case Ldap.LdapClientSettings.LdapCertStrategy_Hard:
              case Ldap.LdapClientSettings.LdapCertStrategy_Demand:
              case Ldap.LdapClientSettings.LdapCertStrategy_Allow: {
                this.certStrategy = value;
                break;
              }
            }
            break;
          }
          // No range check: any int32, negative included, is stored as read.
          case 48: {
            this.connectionTimeout = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into new settings; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static LdapClientSettings parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new LdapClientSettings(), data);
    }

    /**
     * Reads settings from the stream until its end or limit.
     */
    public static LdapClientSettings parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new LdapClientSettings().mergeFrom(input);
    }

    /**
     * Writes all six fields in number order, the enum ints as they are held, matching
     * computeSerializedSize.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      output.writeString(1, this.username);
      output.writeString(2, this.password);
      output.writeString(3, this.serverUrl);
      output.writeInt32(4, this.encryption);
      output.writeInt32(5, this.certStrategy);
      output.writeInt32(6, this.connectionTimeout);
      super.writeTo(output);
    }
  }

  /**
   * Event envelope: an int32 phoneHandle at field 1 that is written even when 0, plus up to three
   * optional event sub-messages at fields 2 to 4, each written only when non-null.
   */
  final class LdapEvents extends MessageNano {
    private static volatile LdapEvents[] _emptyArray;
    
    /**
     * Lazily created shared zero-length array, same double-checked pattern as the other messages.
     */
    public static LdapEvents[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new LdapEvents[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 phoneHandle = 1;
    public int phoneHandle;

    /**
     * Field 2 of the envelope; unlike the other two event fields its name has no "on" prefix, but
     * it is handled the same way.
     */
    public Ldap.LdapEvents.OnLdapDataEvent ldapData;

    public Ldap.LdapEvents.OnStateChangedEvent onStateChanged;

    public Ldap.LdapEvents.OnErrorEvent onError;

    /**
     * Runs clear() so the handle is 0 and no event is present.
     */
    public LdapEvents() {
      clear();
    }

    /**
     * Nulls all three events, so a cleared envelope serializes only its 2-byte phoneHandle.
     */
    public LdapEvents clear() {
      phoneHandle = 0;
      ldapData = null;
      onStateChanged = null;
      onError = null;
      cachedSize = -1;
      return this;
    }

    /**
     * An envelope with phoneHandle 0 and only an OnStateChangedEvent for handle 0 in state
     * Connected (2) is 2 + (1 tag + 1 length + 4 body) = 8 bytes.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += com.google.protobuf.nano.CodedOutputByteBufferNano
          .computeInt32Size(1, this.phoneHandle);
      if (this.ldapData != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(2, this.ldapData);
      }
      if (this.onStateChanged != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(3, this.onStateChanged);
      }
      if (this.onError != null) {
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeMessageSize(4, this.onError);
      }
      return size;
    }

    /**
     * Tag 8 is the varint phoneHandle; tags 18, 26 and 34 are the length-delimited events at
     * fields 2, 3 and 4.
     */
    @Override
    public LdapEvents mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            this.phoneHandle = input.readInt32();
            break;
          }
          // Each event is created on first sight and merged into on a repeat; for ldapData that
          // means a second record's entries are appended to the first's array.
          case 18: {
            if (this.ldapData == null) {
              this.ldapData = new Ldap.LdapEvents.OnLdapDataEvent();
            }
            input.readMessage(this.ldapData);
            break;
          }
          case 26: {
            if (this.onStateChanged == null) {
              this.onStateChanged = new Ldap.LdapEvents.OnStateChangedEvent();
            }
            input.readMessage(this.onStateChanged);
            break;
          }
          case 34: {
            if (this.onError == null) {
              this.onError = new Ldap.LdapEvents.OnErrorEvent();
            }
            input.readMessage(this.onError);
            break;
          }
        }
      }
    }

    /**
     * Parses a byte array into a new envelope; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static LdapEvents parseFrom(byte[] data)
        throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return com.google.protobuf.nano.MessageNano.mergeFrom(new LdapEvents(), data);
    }

    /**
     * Reads an envelope from the stream until its end or limit.
     */
    public static LdapEvents parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
      return new LdapEvents().mergeFrom(input);
    }

    /**
     * Writes phoneHandle first, then the present events in field order 2 to 4, matching
     * computeSerializedSize.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
      output.writeInt32(1, this.phoneHandle);
      if (this.ldapData != null) {
        output.writeMessage(2, this.ldapData);
      }
      if (this.onStateChanged != null) {
        output.writeMessage(3, this.onStateChanged);
      }
      if (this.onError != null) {
        output.writeMessage(4, this.onError);
      }
      super.writeTo(output);
    }

    /**
     * Error report: a client handle, an error kind from the LdapError constants and free text; all
     * three fields are written even at their defaults.
     */
    public static final class OnErrorEvent extends MessageNano {
      private static volatile OnErrorEvent[] _emptyArray;
      
      /**
       * Lazily created shared zero-length array, same double-checked pattern as the other
       * messages.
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

      // optional int32 ldapClientHandle = 1;
      public int ldapClientHandle;

      // optional .LdapError errorType = 2;
      public int errorType;

      // optional string errorText = 3;
      public String errorText;

      /**
       * Runs clear() so errorText is "" rather than null before sizing or writing.
       */
      public OnErrorEvent() {
        clear();
      }

      /**
       * errorType 0 is LdapError_NoError, so a cleared event reports no error.
       */
      public OnErrorEvent clear() {
        ldapClientHandle = 0;
        errorType = 0;
        errorText = "";
        cachedSize = -1;
        return this;
      }

      /**
       * A cleared event is 2 + 2 + 2 = 6 bytes; errorText "timeout" adds its 7 characters, giving
       * 13.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.ldapClientHandle);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.errorType);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeStringSize(3, this.errorText);
        return size;
      }

      /**
       * Tags 8 and 16 are varint fields 1 and 2; tag 26 is the length-delimited text at field 3.
       */
      @Override
      public OnErrorEvent mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.ldapClientHandle = input.readInt32();
              break;
            }
            case 16: {
              // Only 0 to 3 are stored; an out-of-range error code is consumed and ignored,
              // leaving errorType at its previous value, NoError on a fresh event.
              int value = input.readInt32();
              switch (value) {
                case Ldap.LdapError_NoError:
                case Ldap.LdapError_ConnectionError:
                case Ldap.LdapError_SearchError:
                case Ldap.LdapError_NoResults: {
                  this.errorType = value;
                  break;
                }
              }
              break;
            }
            case 26: {
              this.errorText = input.readString();
              break;
            }
          }
        }
      }

      /**
       * Parses a byte array into a new error event; malformed data raises
       * InvalidProtocolBufferNanoException.
       */
      public static OnErrorEvent parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new OnErrorEvent(), data);
      }

      /**
       * Reads an error event from the stream until its end or limit.
       */
      public static OnErrorEvent parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new OnErrorEvent().mergeFrom(input);
      }

      /**
       * Writes all three fields in number order, matching computeSerializedSize.
       */
      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        output.writeInt32(1, this.ldapClientHandle);
        output.writeInt32(2, this.errorType);
        output.writeString(3, this.errorText);
        super.writeTo(output);
      }
    }

    /**
     * State change for one client: its handle and a state from the LdapState constants, both
     * written even when 0.
     */
    public static final class OnStateChangedEvent extends MessageNano {
      private static volatile OnStateChangedEvent[] _emptyArray;
      
      /**
       * Lazily created shared zero-length array, same double-checked pattern as the other
       * messages.
       */
      public static OnStateChangedEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnStateChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 ldapClientHandle = 1;
      public int ldapClientHandle;

      // optional .LdapState state = 2;
      public int state;

      /**
       * Runs clear() so both ints start at 0.
       */
      public OnStateChangedEvent() {
        clear();
      }

      /**
       * state 0 is LdapState_Disconnected, the value a cleared event reports.
       */
      public OnStateChangedEvent clear() {
        ldapClientHandle = 0;
        state = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Two varint fields at 2 bytes each for small values, so 4 bytes for any handle from 0 to
       * 127.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.ldapClientHandle);
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(2, this.state);
        return size;
      }

      /**
       * Tag 8 is the handle and tag 16 the state, both wire type 0.
       */
      @Override
      public OnStateChangedEvent mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.ldapClientHandle = input.readInt32();
              break;
            }
            case 16: {
              // Only Disconnected, Connecting and Connected (0, 1, 2) are stored; a value such as
              // 3 is consumed and leaves state unchanged.
              int value = input.readInt32();
              switch (value) {
                case Ldap.LdapState_Disconnected:
                case Ldap.LdapState_Connecting:
                case Ldap.LdapState_Connected: {
                  this.state = value;
                  break;
                }
              }
              break;
            }
          }
        }
      }

      /**
       * Parses a byte array into a new state event; malformed data raises
       * InvalidProtocolBufferNanoException.
       */
      public static OnStateChangedEvent parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new OnStateChangedEvent(), data);
      }

      /**
       * Reads a state event from the stream until its end or limit.
       */
      public static OnStateChangedEvent parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new OnStateChangedEvent().mergeFrom(input);
      }

      /**
       * Writes handle then state as plain int32 values, matching computeSerializedSize.
       */
      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        output.writeInt32(1, this.ldapClientHandle);
        output.writeInt32(2, this.state);
        super.writeTo(output);
      }
    }

    /**
     * Search results for one client: a handle plus a repeated list of LdapDataEntry messages, each
     * element sent as its own field-2 record.
     */
    public static final class OnLdapDataEvent extends MessageNano {
      private static volatile OnLdapDataEvent[] _emptyArray;
      
      /**
       * Lazily created shared zero-length array, same double-checked pattern as the other
       * messages.
       */
      public static OnLdapDataEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnLdapDataEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 ldapClientHandle = 1;
      public int ldapClientHandle;

      // repeated .LdapDataEntry dataEntry = 2;
      public Ldap.LdapDataEntry[] dataEntry;

      /**
       * Runs clear() so dataEntry is an empty array rather than null.
       */
      public OnLdapDataEvent() {
        clear();
      }

      /**
       * dataEntry becomes the shared zero-length array, so an event with no results has length 0
       * instead of a null list.
       */
      public OnLdapDataEvent clear() {
        ldapClientHandle = 0;
        dataEntry = Ldap.LdapDataEntry.emptyArray();
        cachedSize = -1;
        return this;
      }

      /**
       * Each non-null element adds its own tag, length prefix and body; a cleared entry adds 1 + 1
       * + 26 = 28 bytes, so handle 0 with two cleared entries totals 2 + 56 = 58.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += com.google.protobuf.nano.CodedOutputByteBufferNano
            .computeInt32Size(1, this.ldapClientHandle);
        // The null check covers a caller assigning null directly; clear() leaves an empty array.
        // Null slots are skipped here and in writeTo, so a three-slot array with one null is sent
        // as two entries and parses back as an array of two.
        if (this.dataEntry != null && this.dataEntry.length > 0) {
          for (int i = 0; i < this.dataEntry.length; i++) {
            Ldap.LdapDataEntry element = this.dataEntry[i];
            if (element != null) {
              size += com.google.protobuf.nano.CodedOutputByteBufferNano
                  .computeMessageSize(2, element);
            }
          }
        }
        return size;
      }

      /**
       * Tag 8 is the varint handle; tag 18 begins a run of one or more length-delimited entries,
       * handled in one pass below.
       */
      @Override
      public OnLdapDataEvent mergeFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            }
            case 8: {
              this.ldapClientHandle = input.readInt32();
              break;
            }
            case 18: {
              // getRepeatedFieldArrayLength counts how many consecutive field-2 records start
              // here, including the one whose tag was just read, then rewinds, so the array is
              // resized once per run instead of once per element.
              int arrayLength = com.google.protobuf.nano.WireFormatNano
                  .getRepeatedFieldArrayLength(input, 18);
              // New elements are appended after existing ones: with 2 entries already present and
              // a run of 3, newArray has length 5 and i starts at 2.
              int i = this.dataEntry == null ? 0 : this.dataEntry.length;
              Ldap.LdapDataEntry[] newArray = new Ldap.LdapDataEntry[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(this.dataEntry, 0, newArray, 0, i);
              }
              // Each element but the last is followed by readTag to consume the next run member's
              // tag, which the count guarantees is 18; in the example, indexes 2 and 3 take this
              // path.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new Ldap.LdapDataEntry();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new Ldap.LdapDataEntry();
              // Index 4 in the example: the tag after it is left for the outer loop, since it may
              // belong to another field or be 0 at the end of input.
              input.readMessage(newArray[i]);
              // The field is replaced only after every element has parsed, so an IOException
              // partway through leaves the previous array in place.
              this.dataEntry = newArray;
              break;
            }
          }
        }
      }

      /**
       * Parses a byte array into a new data event; malformed data raises
       * InvalidProtocolBufferNanoException.
       */
      public static OnLdapDataEvent parseFrom(byte[] data)
          throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new OnLdapDataEvent(), data);
      }

      /**
       * Reads a data event from the stream until its end or limit.
       */
      public static OnLdapDataEvent parseFrom(
              com.google.protobuf.nano.CodedInputByteBufferNano input)
              throws java.io.IOException {
        return new OnLdapDataEvent().mergeFrom(input);
      }

      /**
       * Writes the handle, then each non-null entry as a separate field-2 record in array order,
       * the same elements computeSerializedSize counted.
       */
      @Override
      public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
              throws java.io.IOException {
        output.writeInt32(1, this.ldapClientHandle);
        if (this.dataEntry != null && this.dataEntry.length > 0) {
          for (int i = 0; i < this.dataEntry.length; i++) {
            Ldap.LdapDataEntry element = this.dataEntry[i];
            if (element != null) {
              output.writeMessage(2, element);
            }
          }
        }
        super.writeTo(output);
      }
    }
  }
}
