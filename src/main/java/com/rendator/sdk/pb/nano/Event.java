/*
 * Defines the protocol buffer messages, built on the nano runtime, that carry event-subscription
 * traffic. EventApi bundles outgoing requests, such as creating, configuring, starting, ending,
 * accepting and notifying a subscription. EventSubscriptionEvents bundles incoming notifications
 * about those subscriptions. Both draw on shared value types for parameters, MIME types, settings,
 * event state and resource lists, and on int constants in Event that serve as enum values. Every
 * message follows one cycle: clear() sets defaults and resets cachedSize to -1, writeTo and
 * computeSerializedSize walk the same fields in the same order, and mergeFrom reads tags until the
 * input ends. Nested messages are null when absent, and repeated fields start as shared
 * zero-length arrays.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * The int constants below act as enum values on the wire. Parsers in this file check an incoming
 * value against the matching group and keep a field only if the value is listed there. Each
 * group's numbers are spaced apart by ten, so a value falling between two listed ones matches none
 * of them.
 */
public interface Event {
  /**
   * This group is checked only by EventApi.End.mergeFrom. Because End.clear() sets its reason to
   * 0, NoResource is also what End carries when no reason is supplied.
   */
  int SubscriptionTerminateReason_NoResource = 0;
  int SubscriptionTerminateReason_Deactivate = 1;

  /**
   * Checked by SubscriptionEndedEvent.mergeFrom. Unknown is the default that clear() assigns, so
   * it also stands in for an incoming value that matched none of the three.
   */
  int SubscriptionEndReason_Unknown = 1200;
  int SubscriptionEndReason_ServerError = 1210;
  int SubscriptionEndReason_ServerEnded = 1220;

  int PublicationFailureReason_Unknown = 1100;
  int PublicationFailureReason_ServerError = 1110;
  int PublicationFailureReason_ConditionalRequestFailed = 1120;

  /**
   * Checked by both NewSubscriptionEvent and SubscriptionEndedEvent. In each of them Incoming is
   * the cleared default, so an unlisted wire value leaves a fresh message reporting Incoming.
   */
  int SubscriptionType_Incoming = 1300;
  int SubscriptionType_Outgoing = 1310;

  /**
   * Checked by SubscriptionStateChangedEvent and EventResourceInstance. NotStarted is the default
   * in both, so an unlisted value on the wire never replaces it.
   */
  int SubscriptionState_NotStarted = 1400;
  int SubscriptionState_Pending = 1410;
  int SubscriptionState_Active = 1420;
  int SubscriptionState_Terminated = 1430;

  /**
   * A pair of strings, a MIME type and a subtype, stored in separate fields. It is carried as a
   * repeated element of NewSubscriptionEvent (field 6) and of EventSubscriptionSettings (field 4).
   * It holds no state beyond the two strings and the inherited cachedSize.
   */
  public static final class CpcMimeType extends
      MessageNano {

    /**
     * Holds one shared zero-length array for the whole class. The field is volatile so that a
     * thread that sees it non-null also sees the array fully built, which the double-checked
     * locking in emptyArray depends on.
     */
    private static volatile CpcMimeType[] _emptyArray;
    /**
     * Returns the shared zero-length array that other messages use as the default value of their
     * repeated fields. Because the array has no elements, no holder can change it for another, and
     * clear() can run without allocating. The first null check skips the lock once the array
     * exists. The second check, taken under InternalNano.LAZY_INIT_LOCK, stops two racing threads
     * from each creating an array.
     */
    public static CpcMimeType[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CpcMimeType[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string mimeType = 1;
    public String mimeType;

    // optional string mimeSubType = 2;
    public String mimeSubType;

    public CpcMimeType() {
      clear();
    }

    /**
     * Restores both strings to "" and sets cachedSize to -1. The -1 marks the cached size as
     * stale, so the next size query calls computeSerializedSize again rather than returning a
     * value computed before the reset. The constructor calls clear(), so a fresh instance and a
     * cleared one look identical.
     */
    public CpcMimeType clear() {
      mimeType = "";
      mimeSubType = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes both strings on every call, including when they are empty. An empty string still
     * costs two bytes, one for the tag and one for a zero length. super.writeTo runs last, after
     * this class's own fields.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeString(1, mimeType);
      output.writeString(2, mimeSubType);
      super.writeTo(output);
    }

    /**
     * Adds up exactly the bytes that writeTo emits, in the same order. For example, mimeType
     * "text" and mimeSubType "" give (1 tag + 1 length + 4) + (1 + 1 + 0) = 8 bytes. When this
     * message is nested, the parent writes this size as a length prefix, so any change to writeTo
     * must be mirrored here or the parent's framing breaks.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, mimeType);
      size += CodedOutputByteBufferNano.computeStringSize(2, mimeSubType);
      return size;
    }

    @Override
    public CpcMimeType mergeFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads one tag per pass and dispatches on it. Fields may arrive in any order, and a field
      // that appears twice is simply assigned twice, so the last occurrence wins.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // A tag of 0 means the input is exhausted, either at the end of the buffer or at the end
          // of the length limit that readMessage sets for a nested message.
          case 0:
            return this;
          default: {
            // parseUnknownField skips an unrecognised field so that newer senders can add fields.
            // A false return ends this message at that point and leaves the fields read so far in
            // place.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 is field 1 shifted left by 3 and ORed with wire type 2, a length-delimited
          // value. The 18 below is field 2 encoded the same way.
          case 10: {
            mimeType = input.readString();
            break;
          }
          case 18: {
            mimeSubType = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Builds a fresh instance and fills it from the whole byte array through
     * MessageNano.mergeFrom, which reports bad input as InvalidProtocolBufferNanoException.
     */
    public static CpcMimeType parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CpcMimeType(), data);
    }

    /**
     * Reads from an already open stream into a fresh instance and stops at the first tag of 0.
     * Fields that appear more than once follow the merge rules of mergeFrom.
     */
    public static CpcMimeType parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new CpcMimeType().mergeFrom(input);
    }
  }

  /**
   * The envelope for one incoming notification. Three int handles identify the phone, the account
   * and the subscription, eight nullable fields hold the possible payloads, and eventType is a
   * free string. Nothing here limits the envelope to one payload: writeTo emits every non-null
   * payload, and mergeFrom fills whichever payloads appear. Readers therefore have to test each
   * payload for null.
   */
  public static final class EventSubscriptionEvents extends
      MessageNano {

    /**
     * The per-class cache that emptyArray hands out. It starts null and, once set, holds the same
     * zero-length array for the life of the class.
     */
    private static volatile EventSubscriptionEvents[] _emptyArray;
    public static EventSubscriptionEvents[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EventSubscriptionEvents[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 phoneHandle = 1;
    public int phoneHandle;

    // optional int32 accountHandle = 2;
    public int accountHandle;

    // optional int32 eventSubscriptionHandle = 3;
    public int eventSubscriptionHandle;

    // optional NewSubscriptionEvent newSubscription = 4;
    public NewSubscriptionEvent newSubscription;

    // optional SubscriptionEndedEvent subscriptionEnded = 5;
    public SubscriptionEndedEvent subscriptionEnded;

    // optional IncomingEventStateEvent incomingEventState = 6;
    public IncomingEventStateEvent incomingEventState;

    // optional IncomingResourceListEvent incomingResourceList = 7;
    public IncomingResourceListEvent incomingResourceList;

    // optional SubscriptionStateChangedEvent subscriptionStateChanged = 8;
    public SubscriptionStateChangedEvent subscriptionStateChanged;

    // optional NotifySuccessEvent notifySuccess = 9;
    public NotifySuccessEvent notifySuccess;

    // optional NotifyFailureEvent notifyFailure = 10;
    public NotifyFailureEvent notifyFailure;

    // optional ErrorEvent error = 11;
    public ErrorEvent error;

    // optional string eventType = 12;
    public String eventType;

    public EventSubscriptionEvents() {
      clear();
    }

    /**
     * Zeroes the handles, nulls every payload and empties eventType. Payloads are left null rather
     * than given empty instances, and writeTo relies on that null to decide whether a payload is
     * written at all.
     */
    public EventSubscriptionEvents clear() {
      phoneHandle = 0;
      accountHandle = 0;
      eventSubscriptionHandle = 0;
      newSubscription = null;
      subscriptionEnded = null;
      incomingEventState = null;
      incomingResourceList = null;
      subscriptionStateChanged = null;
      notifySuccess = null;
      notifyFailure = null;
      error = null;
      eventType = "";
      cachedSize = -1;
      return this;
    }

    /**
     * The three handles and eventType are written on every call, even when zero or empty. A handle
     * of 0 costs 2 bytes, one for the tag and one for the value; 300 costs 3 bytes; a negative
     * int32 is sign-extended into a 10-byte varint, making 11 bytes. Payloads follow in
     * field-number order, and each is written only when non-null.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeInt32(1, phoneHandle);
      output.writeInt32(2, accountHandle);
      output.writeInt32(3, eventSubscriptionHandle);
      // writeMessage writes tag 34, then the nested message's size as a length, then its bytes.
      // That size comes from newSubscription's own computeSerializedSize, so a wrong size in a
      // nested class would corrupt this envelope as well.
      if (newSubscription != null) {
        output.writeMessage(4, newSubscription);
      }
      if (subscriptionEnded != null) {
        output.writeMessage(5, subscriptionEnded);
      }
      if (incomingEventState != null) {
        output.writeMessage(6, incomingEventState);
      }
      if (incomingResourceList != null) {
        output.writeMessage(7, incomingResourceList);
      }
      if (subscriptionStateChanged != null) {
        output.writeMessage(8, subscriptionStateChanged);
      }
      if (notifySuccess != null) {
        output.writeMessage(9, notifySuccess);
      }
      if (notifyFailure != null) {
        output.writeMessage(10, notifyFailure);
      }
      if (error != null) {
        output.writeMessage(11, error);
      }
      output.writeString(12, eventType);
      super.writeTo(output);
    }

    /**
     * Must skip exactly the payloads that writeTo skips, since both test the same null checks.
     * computeMessageSize counts the tag, the length varint and the nested body. For example, an
     * empty NotifySuccessEvent adds 2 bytes: tag 74 and a length of 0.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      size += CodedOutputByteBufferNano.computeInt32Size(3, eventSubscriptionHandle);
      if (newSubscription != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, newSubscription);
      }
      if (subscriptionEnded != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, subscriptionEnded);
      }
      if (incomingEventState != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, incomingEventState);
      }
      if (incomingResourceList != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, incomingResourceList);
      }
      if (subscriptionStateChanged != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, subscriptionStateChanged);
      }
      if (notifySuccess != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, notifySuccess);
      }
      if (notifyFailure != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, notifyFailure);
      }
      if (error != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, error);
      }
      size += CodedOutputByteBufferNano.computeStringSize(12, eventType);
      return size;
    }

    /**
     * Dispatches on the raw tag value. Scalars and eventType overwrite the current value, while
     * payload fields merge into whatever instance is already present.
     */
    @Override
    public EventSubscriptionEvents mergeFrom(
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
          // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0, a varint. readInt32 keeps
          // the low 32 bits, so a negative handle written as a 10-byte varint reads back as the
          // same negative int.
          case 8: {
            phoneHandle = input.readInt32();
            break;
          }
          case 16: {
            accountHandle = input.readInt32();
            break;
          }
          case 24: {
            eventSubscriptionHandle = input.readInt32();
            break;
          }
          // Tag 34 is field 4 with wire type 2. An existing newSubscription is reused rather than
          // replaced, so a second occurrence merges into it. For example, remoteAddress "a"
          // followed by a second payload carrying remoteAddress "b" leaves "b", and any parameter
          // arrays from the two occurrences are concatenated.
          case 34: {
            if (newSubscription == null) {
              newSubscription = new NewSubscriptionEvent();
            }
            input.readMessage(newSubscription);
            break;
          }
          case 42: {
            if (subscriptionEnded == null) {
              subscriptionEnded = new SubscriptionEndedEvent();
            }
            input.readMessage(subscriptionEnded);
            break;
          }
          case 50: {
            if (incomingEventState == null) {
              incomingEventState = new IncomingEventStateEvent();
            }
            input.readMessage(incomingEventState);
            break;
          }
          case 58: {
            if (incomingResourceList == null) {
              incomingResourceList = new IncomingResourceListEvent();
            }
            input.readMessage(incomingResourceList);
            break;
          }
          case 66: {
            if (subscriptionStateChanged == null) {
              subscriptionStateChanged = new SubscriptionStateChangedEvent();
            }
            input.readMessage(subscriptionStateChanged);
            break;
          }
          case 74: {
            if (notifySuccess == null) {
              notifySuccess = new NotifySuccessEvent();
            }
            input.readMessage(notifySuccess);
            break;
          }
          case 82: {
            if (notifyFailure == null) {
              notifyFailure = new NotifyFailureEvent();
            }
            input.readMessage(notifyFailure);
            break;
          }
          // Tag 90 is field 11, and error follows the same create-if-null-then-merge rule as the
          // other payloads above.
          case 90: {
            if (error == null) {
              error = new ErrorEvent();
            }
            input.readMessage(error);
            break;
          }
          // Tag 98 is field 12, length-delimited. A repeated eventType replaces the earlier one.
          case 98: {
            eventType = input.readString();
            break;
          }
        }
      }
    }

    public static EventSubscriptionEvents parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EventSubscriptionEvents(), data);
    }

    public static EventSubscriptionEvents parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EventSubscriptionEvents().mergeFrom(input);
    }

    /**
     * Reports a newly created subscription: its direction, the remote party's address and display
     * name, the event package with its parameters, the MIME types it supports, and an account
     * number. The two repeated fields grow by appending during mergeFrom, so merging two encodings
     * of this message yields the combined lists.
     */
    public static final class NewSubscriptionEvent extends
        MessageNano {

      private static volatile NewSubscriptionEvent[] _emptyArray;
      public static NewSubscriptionEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NewSubscriptionEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 subscriptionType = 1;
      public int subscriptionType;

      // optional string remoteAddress = 2;
      public String remoteAddress;

      // optional string remoteDisplayName = 3;
      public String remoteDisplayName;

      // optional string eventPackage = 4;
      public String eventPackage;

      // repeated Parameter eventPackageParams = 5;
      public Parameter[] eventPackageParams;

      // repeated CpcMimeType supportedMimeTypes = 6;
      public CpcMimeType[] supportedMimeTypes;

      // optional int32 account = 7;
      public int account;

      public NewSubscriptionEvent() {
        clear();
      }

      /**
       * Resets subscriptionType to SubscriptionType_Incoming rather than 0. Because mergeFrom
       * drops values that are not listed, Incoming is what remains whenever field 1 is absent or
       * carries an unlisted value.
       */
      public NewSubscriptionEvent clear() {
        subscriptionType = com.rendator.sdk.pb.nano.Event.SubscriptionType_Incoming;
        remoteAddress = "";
        remoteDisplayName = "";
        eventPackage = "";
        // Both repeated fields point at the classes' shared zero-length arrays. mergeFrom always
        // builds a new array before adding elements, so the shared arrays are never written into.
        eventPackageParams = Parameter.emptyArray();
        supportedMimeTypes = CpcMimeType.emptyArray();
        account = 0;
        cachedSize = -1;
        return this;
      }

      /**
       * Writes every scalar field unconditionally, then each repeated element as its own tagged
       * message. Null slots in the arrays are skipped, so an array of length 3 holding one null
       * writes only two field 5 entries, and parsing the result back gives an array of length 2.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, subscriptionType);
        output.writeString(2, remoteAddress);
        output.writeString(3, remoteDisplayName);
        output.writeString(4, eventPackage);
        if (eventPackageParams != null && eventPackageParams.length > 0) {
          for (int i = 0; i < eventPackageParams.length; i++) {
            Parameter element = eventPackageParams[i];
            if (element != null) {
              output.writeMessage(5, element);
            }
          }
        }
        if (supportedMimeTypes != null && supportedMimeTypes.length > 0) {
          for (int i = 0; i < supportedMimeTypes.length; i++) {
            CpcMimeType element = supportedMimeTypes[i];
            if (element != null) {
              output.writeMessage(6, element);
            }
          }
        }
        output.writeInt32(7, account);
        super.writeTo(output);
      }

      /**
       * Uses the same null checks as writeTo, so a null array element adds nothing here either.
       * Each element adds a full computeMessageSize, tag included. For example, a Parameter with
       * name "k" and value "v" adds 1 tag + 1 length + 6 body bytes = 8.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionType);
        size += CodedOutputByteBufferNano.computeStringSize(2, remoteAddress);
        size += CodedOutputByteBufferNano.computeStringSize(3, remoteDisplayName);
        size += CodedOutputByteBufferNano.computeStringSize(4, eventPackage);
        if (eventPackageParams != null && eventPackageParams.length > 0) {
          for (int i = 0; i < eventPackageParams.length; i++) {
            Parameter element = eventPackageParams[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(5, element);
            }
          }
        }
        if (supportedMimeTypes != null && supportedMimeTypes.length > 0) {
          for (int i = 0; i < supportedMimeTypes.length; i++) {
            CpcMimeType element = supportedMimeTypes[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(6, element);
            }
          }
        }
        size += CodedOutputByteBufferNano.computeInt32Size(7, account);
        return size;
      }

      @Override
      public NewSubscriptionEvent mergeFrom(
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
            // Tag 8 is field 1 as a varint. The inner switch accepts only 1300 and 1310. Any other
            // number, for example 1305, is read and then discarded, leaving subscriptionType at
            // its prior value, which is Incoming on a fresh instance.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case SubscriptionType_Incoming:
                case SubscriptionType_Outgoing: {
                  subscriptionType = value;
                  break;
                }
              }
              break;
            }
            case 18: {
              remoteAddress = input.readString();
              break;
            }
            case 26: {
              remoteDisplayName = input.readString();
              break;
            }
            case 34: {
              eventPackage = input.readString();
              break;
            }
            // Tag 42 is field 5, length-delimited, so each Parameter arrives as its own tagged
            // entry, and the new entries are appended after the existing ones. For example, with 2
            // parameters already held and 3 consecutive field 5 entries ahead, arrayLength is 3,
            // newArray has 5 slots, the copy fills slots 0 and 1, and slots 2 to 4 receive the new
            // entries.
            case 42: {
              // getRepeatedFieldArrayLength counts how many consecutive entries carry tag 42,
              // starting with the one whose tag was just read, and returns the input to its
              // current position. The count is therefore at least 1.
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
              int i = eventPackageParams == null ? 0 : eventPackageParams.length;
              Parameter[] newArray =
                  new Parameter[i + arrayLength];
              if (i != 0) {
                System.arraycopy(eventPackageParams, 0, newArray, 0, i);
              }
              // Each pass reads one element and then consumes the next tag, which is known to be
              // 42 because the count above covered only consecutive 42 tags. The last element is
              // read separately below.
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new Parameter();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new Parameter();
              // The last element is read without a following readTag, so the tag after this run is
              // left for the outer loop to read and dispatch. Reading it here instead would
              // swallow the next field.
              input.readMessage(newArray[i]);
              eventPackageParams = newArray;
              break;
            }
            // Tag 50 is field 6. It follows the same counted append as field 5 above, but builds
            // CpcMimeType elements.
            case 50: {
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
              int i = supportedMimeTypes == null ? 0 : supportedMimeTypes.length;
              CpcMimeType[] newArray =
                  new CpcMimeType[i + arrayLength];
              if (i != 0) {
                System.arraycopy(supportedMimeTypes, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new CpcMimeType();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new CpcMimeType();
              input.readMessage(newArray[i]);
              supportedMimeTypes = newArray;
              break;
            }
            // Tag 56 is field 7 as a varint. Unlike subscriptionType, account is stored without
            // any check against a list of values.
            case 56: {
              account = input.readInt32();
              break;
            }
          }
        }
      }

      public static NewSubscriptionEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NewSubscriptionEvent(), data);
      }

      public static NewSubscriptionEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new NewSubscriptionEvent().mergeFrom(input);
      }
    }

    /**
     * Reports that a subscription has ended. It carries an end reason and a direction, both
     * checked against the Event constants, along with a status code, a retry delay, two flags, the
     * remote address and a free-text reason. The code places no bounds on statusCode or
     * retryAfter; they are plain int32 values.
     */
    public static final class SubscriptionEndedEvent extends
        MessageNano {

      private static volatile SubscriptionEndedEvent[] _emptyArray;
      public static SubscriptionEndedEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SubscriptionEndedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 endReason = 1;
      public int endReason;

      // optional int32 subscriptionType = 2;
      public int subscriptionType;

      // optional int32 statusCode = 3;
      public int statusCode;

      // optional int32 retryAfter = 4;
      public int retryAfter;

      // optional bool initialSubscribe = 5;
      public boolean initialSubscribe;

      // optional bool isNotifyTerminated = 6;
      public boolean isNotifyTerminated;

      // optional string remoteAddress = 7;
      public String remoteAddress;

      // optional string reason = 8;
      public String reason;

      public SubscriptionEndedEvent() {
        clear();
      }

      /**
       * Both enum-valued fields are reset to listed constants, Unknown and Incoming, rather than
       * 0. All other fields go back to zero, false or "".
       */
      public SubscriptionEndedEvent clear() {
        endReason = com.rendator.sdk.pb.nano.Event.SubscriptionEndReason_Unknown;
        subscriptionType = com.rendator.sdk.pb.nano.Event.SubscriptionType_Incoming;
        statusCode = 0;
        retryAfter = 0;
        initialSubscribe = false;
        isNotifyTerminated = false;
        remoteAddress = "";
        reason = "";
        cachedSize = -1;
        return this;
      }

      /**
       * Writes all eight fields on every call. Each false bool still costs 2 bytes, one for the
       * tag and one for the value 0, and endReason at 1200 costs 3 bytes: one for the tag and two
       * for the varint, since 1200 exceeds 127 but stays below 16384.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, endReason);
        output.writeInt32(2, subscriptionType);
        output.writeInt32(3, statusCode);
        output.writeInt32(4, retryAfter);
        output.writeBool(5, initialSubscribe);
        output.writeBool(6, isNotifyTerminated);
        output.writeString(7, remoteAddress);
        output.writeString(8, reason);
        super.writeTo(output);
      }

      /**
       * Must list the same eight fields as writeTo. For the cleared defaults this comes to 3
       * (endReason) + 3 (subscriptionType) + 2 + 2 + 2 + 2 + 2 + 2 = 18 bytes.
       */
      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, endReason);
        size += CodedOutputByteBufferNano.computeInt32Size(2, subscriptionType);
        size += CodedOutputByteBufferNano.computeInt32Size(3, statusCode);
        size += CodedOutputByteBufferNano.computeInt32Size(4, retryAfter);
        size += CodedOutputByteBufferNano.computeBoolSize(5, initialSubscribe);
        size += CodedOutputByteBufferNano.computeBoolSize(6, isNotifyTerminated);
        size += CodedOutputByteBufferNano.computeStringSize(7, remoteAddress);
        size += CodedOutputByteBufferNano.computeStringSize(8, reason);
        return size;
      }

      @Override
      public SubscriptionEndedEvent mergeFrom(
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
            // Tag 8 is field 1. Only 1200, 1210 and 1220 are kept. A value such as 1215 is
            // consumed from the input but dropped, so endReason stays Unknown on a fresh instance,
            // or keeps a previously accepted value when merging.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case SubscriptionEndReason_Unknown:
                case SubscriptionEndReason_ServerError:
                case SubscriptionEndReason_ServerEnded: {
                  endReason = value;
                  break;
                }
              }
              break;
            }
            // Tag 16 is field 2. It applies the same check as NewSubscriptionEvent, accepting only
            // 1300 and 1310.
            case 16: {
              int value = input.readInt32();
              switch (value) {
                case SubscriptionType_Incoming:
                case SubscriptionType_Outgoing: {
                  subscriptionType = value;
                  break;
                }
              }
              break;
            }
            case 24: {
              statusCode = input.readInt32();
              break;
            }
            case 32: {
              retryAfter = input.readInt32();
              break;
            }
            // Tags 40 and 48 are fields 5 and 6 as varints. readBool treats any non-zero varint as
            // true.
            case 40: {
              initialSubscribe = input.readBool();
              break;
            }
            case 48: {
              isNotifyTerminated = input.readBool();
              break;
            }
            case 58: {
              remoteAddress = input.readString();
              break;
            }
            case 66: {
              reason = input.readString();
              break;
            }
          }
        }
      }

      public static SubscriptionEndedEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SubscriptionEndedEvent(), data);
      }

      public static SubscriptionEndedEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SubscriptionEndedEvent().mergeFrom(input);
      }
    }

    /**
     * Carries the state of an incoming event, as an optional EventState, together with the event
     * package parameters that came with it. An absent state stays null, so readers must check it
     * before use.
     */
    public static final class IncomingEventStateEvent extends
        MessageNano {

      private static volatile IncomingEventStateEvent[] _emptyArray;
      public static IncomingEventStateEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new IncomingEventStateEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional EventState eventState = 1;
      public EventState eventState;

      // repeated Parameter eventPackageParams = 2;
      public Parameter[] eventPackageParams;

      public IncomingEventStateEvent() {
        clear();
      }

      /**
       * Leaves eventState null, so writeTo omits field 1 entirely until a caller assigns a state.
       */
      public IncomingEventStateEvent clear() {
        eventState = null;
        eventPackageParams = Parameter.emptyArray();
        cachedSize = -1;
        return this;
      }

      /**
       * Nested state goes out first as field 1, when present. Each non-null parameter then goes
       * out as its own field 2 entry.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        if (eventState != null) {
          output.writeMessage(1, eventState);
        }
        if (eventPackageParams != null && eventPackageParams.length > 0) {
          for (int i = 0; i < eventPackageParams.length; i++) {
            Parameter element = eventPackageParams[i];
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
        if (eventState != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, eventState);
        }
        if (eventPackageParams != null && eventPackageParams.length > 0) {
          for (int i = 0; i < eventPackageParams.length; i++) {
            Parameter element = eventPackageParams[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(2, element);
            }
          }
        }
        return size;
      }

      @Override
      public IncomingEventStateEvent mergeFrom(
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
            // Tag 10 is field 1. An existing EventState is reused, so a second occurrence
            // overwrites its strings and ints field by field instead of replacing the whole
            // object.
            case 10: {
              if (eventState == null) {
                eventState = new EventState();
              }
              input.readMessage(eventState);
              break;
            }
            // Tag 18 is field 2. New parameters are appended after any already held, using the
            // count-then-read pattern explained in NewSubscriptionEvent.
            case 18: {
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
              int i = eventPackageParams == null ? 0 : eventPackageParams.length;
              Parameter[] newArray =
                  new Parameter[i + arrayLength];
              if (i != 0) {
                System.arraycopy(eventPackageParams, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new Parameter();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new Parameter();
              input.readMessage(newArray[i]);
              eventPackageParams = newArray;
              break;
            }
          }
        }
      }

      public static IncomingEventStateEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new IncomingEventStateEvent(), data);
      }

      public static IncomingEventStateEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new IncomingEventStateEvent().mergeFrom(input);
      }
    }

    /**
     * Carries a resource list: a URI, an int version, a fullState flag and a repeated list of
     * EventResource entries. Resources accumulate across repeated field 4 entries and across
     * merges, and nothing in this class compares versions.
     */
    public static final class IncomingResourceListEvent extends
        MessageNano {

      private static volatile IncomingResourceListEvent[] _emptyArray;
      public static IncomingResourceListEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new IncomingResourceListEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string uri = 1;
      public String uri;

      // optional int32 version = 2;
      public int version;

      // optional bool fullState = 3;
      public boolean fullState;

      // repeated EventResource resources = 4;
      public EventResource[] resources;

      public IncomingResourceListEvent() {
        clear();
      }

      /**
       * version resets to 0 and fullState to false, and resources to EventResource's shared
       * zero-length array.
       */
      public IncomingResourceListEvent clear() {
        uri = "";
        version = 0;
        fullState = false;
        resources = EventResource.emptyArray();
        cachedSize = -1;
        return this;
      }

      /**
       * uri, version and fullState are written on every call. Resources follow, with null slots
       * skipped.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeString(1, uri);
        output.writeInt32(2, version);
        output.writeBool(3, fullState);
        if (resources != null && resources.length > 0) {
          for (int i = 0; i < resources.length; i++) {
            EventResource element = resources[i];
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
        size += CodedOutputByteBufferNano.computeStringSize(1, uri);
        size += CodedOutputByteBufferNano.computeInt32Size(2, version);
        size += CodedOutputByteBufferNano.computeBoolSize(3, fullState);
        if (resources != null && resources.length > 0) {
          for (int i = 0; i < resources.length; i++) {
            EventResource element = resources[i];
            if (element != null) {
              size += CodedOutputByteBufferNano.computeMessageSize(4, element);
            }
          }
        }
        return size;
      }

      @Override
      public IncomingResourceListEvent mergeFrom(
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
              uri = input.readString();
              break;
            }
            case 16: {
              version = input.readInt32();
              break;
            }
            case 24: {
              fullState = input.readBool();
              break;
            }
            // Tag 34 is field 4. For example, 1 resource already held plus 2 consecutive entries
            // gives a 3-slot array; slot 1 is read and followed by a readTag, and slot 2 is read
            // without one.
            case 34: {
              int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
              int i = resources == null ? 0 : resources.length;
              EventResource[] newArray =
                  new EventResource[i + arrayLength];
              if (i != 0) {
                System.arraycopy(resources, 0, newArray, 0, i);
              }
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new EventResource();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              // Last one without readTag.
              newArray[i] = new EventResource();
              input.readMessage(newArray[i]);
              resources = newArray;
              break;
            }
          }
        }
      }

      public static IncomingResourceListEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new IncomingResourceListEvent(), data);
      }

      public static IncomingResourceListEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new IncomingResourceListEvent().mergeFrom(input);
      }
    }

    /**
     * Carries the new state of a subscription as one of the four SubscriptionState constants.
     */
    public static final class SubscriptionStateChangedEvent extends
        MessageNano {

      private static volatile SubscriptionStateChangedEvent[] _emptyArray;
      public static SubscriptionStateChangedEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SubscriptionStateChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 subscriptionState = 1;
      public int subscriptionState;

      public SubscriptionStateChangedEvent() {
        clear();
      }

      /**
       * NotStarted is the default, so a message without field 1 reports NotStarted.
       */
      public SubscriptionStateChangedEvent clear() {
        subscriptionState = com.rendator.sdk.pb.nano.Event.SubscriptionState_NotStarted;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, subscriptionState);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, subscriptionState);
        return size;
      }

      @Override
      public SubscriptionStateChangedEvent mergeFrom(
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
            // Only 1400, 1410, 1420 and 1430 are stored. Any other varint is consumed and ignored,
            // and the state before this field was read remains.
            case 8: {
              int value = input.readInt32();
              switch (value) {
                case SubscriptionState_NotStarted:
                case SubscriptionState_Pending:
                case SubscriptionState_Active:
                case SubscriptionState_Terminated: {
                  subscriptionState = value;
                  break;
                }
              }
              break;
            }
          }
        }
      }

      public static SubscriptionStateChangedEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SubscriptionStateChangedEvent(), data);
      }

      public static SubscriptionStateChangedEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SubscriptionStateChangedEvent().mergeFrom(input);
      }
    }

    /**
     * Signals success and carries no data. It uses the base class's writeTo and size computation
     * and adds no bytes of its own, so as a payload in the envelope it costs only a tag and a zero
     * length.
     */
    public static final class NotifySuccessEvent extends
        MessageNano {

      private static volatile NotifySuccessEvent[] _emptyArray;
      public static NotifySuccessEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifySuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // This message has no fields.

      public NotifySuccessEvent() {
        clear();
      }

      /**
       * Only resets cachedSize, since there are no fields to clear.
       */
      public NotifySuccessEvent clear() {
        cachedSize = -1;
        return this;
      }

      /**
       * Every nonzero tag falls to the default branch, so any field a sender includes is skipped
       * and the message always parses as empty.
       */
      @Override
      public NotifySuccessEvent mergeFrom(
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

      public static NotifySuccessEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotifySuccessEvent(), data);
      }

      public static NotifySuccessEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new NotifySuccessEvent().mergeFrom(input);
      }
    }

    /**
     * Signals a failed notify and carries a single int32 response code, stored exactly as
     * received.
     */
    public static final class NotifyFailureEvent extends
        MessageNano {

      private static volatile NotifyFailureEvent[] _emptyArray;
      public static NotifyFailureEvent[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotifyFailureEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 sipResponseCode = 1;
      public int sipResponseCode;

      public NotifyFailureEvent() {
        clear();
      }

      public NotifyFailureEvent clear() {
        sipResponseCode = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, sipResponseCode);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, sipResponseCode);
        return size;
      }

      @Override
      public NotifyFailureEvent mergeFrom(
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
            // Tag 8 is field 1 as a varint. The code is stored without any range check, so any
            // int32 is accepted.
            case 8: {
              sipResponseCode = input.readInt32();
              break;
            }
          }
        }
      }

      public static NotifyFailureEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotifyFailureEvent(), data);
      }

      public static NotifyFailureEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new NotifyFailureEvent().mergeFrom(input);
      }
    }

    /**
     * Carries one error string. An empty string is written like any other, costing 2 bytes.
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

      // optional string errorText = 1;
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
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeString(1, errorText);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, errorText);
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
              errorText = input.readString();
              break;
            }
          }
        }
      }

      public static ErrorEvent parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ErrorEvent(), data);
      }

      public static ErrorEvent parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new ErrorEvent().mergeFrom(input);
      }
    }
  }

  /**
   * The envelope for outgoing requests. accountHandle sits at field 2, and eleven nullable request
   * messages follow at fields 3 to 13. As in EventSubscriptionEvents, nothing limits how many
   * requests are set: writeTo emits each non-null one in field-number order, and mergeFrom fills
   * each one present.
   */
  public static final class EventApi extends
      MessageNano {

    private static volatile EventApi[] _emptyArray;
    public static EventApi[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EventApi[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional int32 accountHandle = 2;
    public int accountHandle;

    // optional CreateSubscription createSubscription = 3;
    public CreateSubscription createSubscription;

    // optional ApplySubscriptionSettings applySubscriptionSettings = 4;
    public ApplySubscriptionSettings applySubscriptionSettings;

    // optional AddParticipant addParticipant = 5;
    public AddParticipant addParticipant;

    // optional SetEventServer setEventServer = 6;
    public SetEventServer setEventServer;

    // optional Start start = 7;
    public Start start;

    // optional End end = 8;
    public End end;

    // optional Reject reject = 9;
    public Reject reject;

    // optional Accept accept = 10;
    public Accept accept;

    // optional ProvisionalAccept provisionalAccept = 11;
    public ProvisionalAccept provisionalAccept;

    // optional Notify notify = 12;
    public Notify notify;

    // optional SetHandler setHandler = 13;
    public SetHandler setHandler;

    public EventApi() {
      clear();
    }

    /**
     * Nulls every request. A freshly built EventApi therefore serializes to just the accountHandle
     * field, 2 bytes when the handle is 0.
     */
    public EventApi clear() {
      accountHandle = 0;
      createSubscription = null;
      applySubscriptionSettings = null;
      addParticipant = null;
      setEventServer = null;
      start = null;
      end = null;
      reject = null;
      accept = null;
      provisionalAccept = null;
      notify = null;
      setHandler = null;
      cachedSize = -1;
      return this;
    }

    /**
     * accountHandle is written with field number 2 on every call, before any request. Each request
     * is then written only when non-null, with its nested size as the length prefix.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeInt32(2, accountHandle);
      if (createSubscription != null) {
        output.writeMessage(3, createSubscription);
      }
      if (applySubscriptionSettings != null) {
        output.writeMessage(4, applySubscriptionSettings);
      }
      if (addParticipant != null) {
        output.writeMessage(5, addParticipant);
      }
      if (setEventServer != null) {
        output.writeMessage(6, setEventServer);
      }
      if (start != null) {
        output.writeMessage(7, start);
      }
      if (end != null) {
        output.writeMessage(8, end);
      }
      if (reject != null) {
        output.writeMessage(9, reject);
      }
      if (accept != null) {
        output.writeMessage(10, accept);
      }
      if (provisionalAccept != null) {
        output.writeMessage(11, provisionalAccept);
      }
      if (notify != null) {
        output.writeMessage(12, notify);
      }
      if (setHandler != null) {
        output.writeMessage(13, setHandler);
      }
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo field for field. For example, accountHandle 5 plus an empty Start request
     * gives 2 bytes for the handle plus 4 for Start (tag 58, length 2, then Start's own 2-byte
     * field 1 entry holding 0), 6 bytes in all.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (createSubscription != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, createSubscription);
      }
      if (applySubscriptionSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, applySubscriptionSettings);
      }
      if (addParticipant != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, addParticipant);
      }
      if (setEventServer != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, setEventServer);
      }
      if (start != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, start);
      }
      if (end != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, end);
      }
      if (reject != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, reject);
      }
      if (accept != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, accept);
      }
      if (provisionalAccept != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, provisionalAccept);
      }
      if (notify != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, notify);
      }
      if (setHandler != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, setHandler);
      }
      return size;
    }

    @Override
    public EventApi mergeFrom(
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
          // Tag 16 is field 2 as a varint. A tag of 8, field 1, is not listed and goes to the
          // unknown-field skip.
          case 16: {
            accountHandle = input.readInt32();
            break;
          }
          // Tag 26 is field 3. Like every request field here, it is created on first sight and
          // merged into on later occurrences.
          case 26: {
            if (createSubscription == null) {
              createSubscription = new CreateSubscription();
            }
            input.readMessage(createSubscription);
            break;
          }
          case 34: {
            if (applySubscriptionSettings == null) {
              applySubscriptionSettings = new ApplySubscriptionSettings();
            }
            input.readMessage(applySubscriptionSettings);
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
            if (setEventServer == null) {
              setEventServer = new SetEventServer();
            }
            input.readMessage(setEventServer);
            break;
          }
          case 58: {
            if (start == null) {
              start = new Start();
            }
            input.readMessage(start);
            break;
          }
          case 66: {
            if (end == null) {
              end = new End();
            }
            input.readMessage(end);
            break;
          }
          case 74: {
            if (reject == null) {
              reject = new Reject();
            }
            input.readMessage(reject);
            break;
          }
          case 82: {
            if (accept == null) {
              accept = new Accept();
            }
            input.readMessage(accept);
            break;
          }
          case 90: {
            if (provisionalAccept == null) {
              provisionalAccept = new ProvisionalAccept();
            }
            input.readMessage(provisionalAccept);
            break;
          }
          case 98: {
            if (notify == null) {
              notify = new Notify();
            }
            input.readMessage(notify);
            break;
          }
          case 106: {
            if (setHandler == null) {
              setHandler = new SetHandler();
            }
            input.readMessage(setHandler);
            break;
          }
        }
      }
    }

    public static EventApi parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EventApi(), data);
    }

    public static EventApi parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EventApi().mergeFrom(input);
    }

    /**
     * A request to create a subscription, identified only by an int32 account number.
     */
    public static final class CreateSubscription extends
        MessageNano {

      private static volatile CreateSubscription[] _emptyArray;
      public static CreateSubscription[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new CreateSubscription[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 account = 1;
      public int account;

      public CreateSubscription() {
        clear();
      }

      public CreateSubscription clear() {
        account = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, account);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, account);
        return size;
      }

      @Override
      public CreateSubscription mergeFrom(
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
              account = input.readInt32();
              break;
            }
          }
        }
      }

      public static CreateSubscription parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CreateSubscription(), data);
      }

      public static CreateSubscription parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new CreateSubscription().mergeFrom(input);
      }
    }

    /**
     * A request to apply settings to a subscription given by its int handle. The settings are
     * nested and nullable, so a request built without them writes only the handle.
     */
    public static final class ApplySubscriptionSettings extends
        MessageNano {

      private static volatile ApplySubscriptionSettings[] _emptyArray;
      public static ApplySubscriptionSettings[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ApplySubscriptionSettings[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 subscription = 1;
      public int subscription;

      // optional EventSubscriptionSettings settings = 2;
      public EventSubscriptionSettings settings;

      public ApplySubscriptionSettings() {
        clear();
      }

      public ApplySubscriptionSettings clear() {
        subscription = 0;
        settings = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, subscription);
        if (settings != null) {
          output.writeMessage(2, settings);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, subscription);
        if (settings != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, settings);
        }
        return size;
      }

      @Override
      public ApplySubscriptionSettings mergeFrom(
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
              subscription = input.readInt32();
              break;
            }
            // Tag 18 is field 2. The settings object is reused if present, so its repeated lists
            // grow when several field 2 entries arrive.
            case 18: {
              if (settings == null) {
                settings = new EventSubscriptionSettings();
              }
              input.readMessage(settings);
              break;
            }
          }
        }
      }

      public static ApplySubscriptionSettings parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ApplySubscriptionSettings(), data);
      }

      public static ApplySubscriptionSettings parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new ApplySubscriptionSettings().mergeFrom(input);
      }
    }

    /**
     * A request pairing a subscription handle with a target address string. SetEventServer has the
     * same layout, and the two are told apart only by the EventApi field that holds them: 5 for
     * this one and 6 for that one.
     */
    public static final class AddParticipant extends
        MessageNano {

      private static volatile AddParticipant[] _emptyArray;
      public static AddParticipant[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new AddParticipant[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 subscription = 1;
      public int subscription;

      // optional string targetAddress = 2;
      public String targetAddress;

      public AddParticipant() {
        clear();
      }

      public AddParticipant clear() {
        subscription = 0;
        targetAddress = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, subscription);
        output.writeString(2, targetAddress);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, subscription);
        size += CodedOutputByteBufferNano.computeStringSize(2, targetAddress);
        return size;
      }

      @Override
      public AddParticipant mergeFrom(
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
              subscription = input.readInt32();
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
          throws java.io.IOException {
        return new AddParticipant().mergeFrom(input);
      }
    }

    /**
     * Same fields, tags and encoding as AddParticipant. Its bytes alone do not reveal which of the
     * two it is; that is decided by EventApi field 6.
     */
    public static final class SetEventServer extends
        MessageNano {

      private static volatile SetEventServer[] _emptyArray;
      public static SetEventServer[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetEventServer[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 subscription = 1;
      public int subscription;

      // optional string targetAddress = 2;
      public String targetAddress;

      public SetEventServer() {
        clear();
      }

      public SetEventServer clear() {
        subscription = 0;
        targetAddress = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, subscription);
        output.writeString(2, targetAddress);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, subscription);
        size += CodedOutputByteBufferNano.computeStringSize(2, targetAddress);
        return size;
      }

      @Override
      public SetEventServer mergeFrom(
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
              subscription = input.readInt32();
              break;
            }
            case 18: {
              targetAddress = input.readString();
              break;
            }
          }
        }
      }

      public static SetEventServer parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetEventServer(), data);
      }

      public static SetEventServer parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetEventServer().mergeFrom(input);
      }
    }

    /**
     * A request naming a single subscription handle. A handle of 0 is still written, as 2 bytes.
     */
    public static final class Start extends
        MessageNano {

      private static volatile Start[] _emptyArray;
      public static Start[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Start[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 subscription = 1;
      public int subscription;

      public Start() {
        clear();
      }

      public Start clear() {
        subscription = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, subscription);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, subscription);
        return size;
      }

      @Override
      public Start mergeFrom(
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
              subscription = input.readInt32();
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
          throws java.io.IOException {
        return new Start().mergeFrom(input);
      }
    }

    /**
     * A request to end a subscription, carrying its handle and a reason drawn from the
     * SubscriptionTerminateReason constants.
     */
    public static final class End extends
        MessageNano {

      private static volatile End[] _emptyArray;
      public static End[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new End[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 subscription = 1;
      public int subscription;

      // optional int32 reason = 2;
      public int reason;

      public End() {
        clear();
      }

      /**
       * reason resets to 0, the value of SubscriptionTerminateReason_NoResource, so an End that
       * does not set a reason encodes NoResource.
       */
      public End clear() {
        subscription = 0;
        reason = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, subscription);
        output.writeInt32(2, reason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, subscription);
        size += CodedOutputByteBufferNano.computeInt32Size(2, reason);
        return size;
      }

      @Override
      public End mergeFrom(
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
              subscription = input.readInt32();
              break;
            }
            // Tag 16 is field 2. Only 0 and 1 are kept. For example, an incoming 2 is read and
            // dropped, leaving reason at 0 on a fresh instance.
            case 16: {
              int value = input.readInt32();
              switch (value) {
                case com.rendator.sdk.pb.nano.Event.SubscriptionTerminateReason_NoResource:
                case com.rendator.sdk.pb.nano.Event.SubscriptionTerminateReason_Deactivate: {
                  reason = value;
                  break;
                }
              }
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
          throws java.io.IOException {
        return new End().mergeFrom(input);
      }
    }

    /**
     * A request to reject a subscription with a numeric reason. Unlike End.reason, rejectReason is
     * not checked against any constant list and is stored as received.
     */
    public static final class Reject extends
        MessageNano {

      private static volatile Reject[] _emptyArray;
      public static Reject[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Reject[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 subscription = 1;
      public int subscription;

      // optional int32 rejectReason = 2;
      public int rejectReason;

      public Reject() {
        clear();
      }

      public Reject clear() {
        subscription = 0;
        rejectReason = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, subscription);
        output.writeInt32(2, rejectReason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, subscription);
        size += CodedOutputByteBufferNano.computeInt32Size(2, rejectReason);
        return size;
      }

      @Override
      public Reject mergeFrom(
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
              subscription = input.readInt32();
              break;
            }
            // Any int32 is stored here, including values that match no constant in Event.
            case 16: {
              rejectReason = input.readInt32();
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
          throws java.io.IOException {
        return new Reject().mergeFrom(input);
      }
    }

    /**
     * A subscription handle plus an optional EventState. ProvisionalAccept and Notify share this
     * exact layout, and the three are told apart only by EventApi fields 10, 11 and 12.
     */
    public static final class Accept extends
        MessageNano {

      private static volatile Accept[] _emptyArray;
      public static Accept[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Accept[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 subscription = 1;
      public int subscription;

      // optional EventState eventState = 2;
      public EventState eventState;

      public Accept() {
        clear();
      }

      public Accept clear() {
        subscription = 0;
        eventState = null;
        cachedSize = -1;
        return this;
      }

      /**
       * The handle is always written. eventState is written only when set, so an Accept without a
       * state costs 2 bytes for a zero handle.
       */
      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, subscription);
        if (eventState != null) {
          output.writeMessage(2, eventState);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, subscription);
        if (eventState != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, eventState);
        }
        return size;
      }

      @Override
      public Accept mergeFrom(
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
              subscription = input.readInt32();
              break;
            }
            // Tag 18 is field 2. An existing EventState is merged into rather than replaced.
            case 18: {
              if (eventState == null) {
                eventState = new EventState();
              }
              input.readMessage(eventState);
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
          throws java.io.IOException {
        return new Accept().mergeFrom(input);
      }
    }

    /**
     * Same fields and encoding as Accept; only EventApi field 11 marks it as a provisional
     * acceptance.
     */
    public static final class ProvisionalAccept extends
        MessageNano {

      private static volatile ProvisionalAccept[] _emptyArray;
      public static ProvisionalAccept[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ProvisionalAccept[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 subscription = 1;
      public int subscription;

      // optional EventState eventState = 2;
      public EventState eventState;

      public ProvisionalAccept() {
        clear();
      }

      public ProvisionalAccept clear() {
        subscription = 0;
        eventState = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, subscription);
        if (eventState != null) {
          output.writeMessage(2, eventState);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, subscription);
        if (eventState != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, eventState);
        }
        return size;
      }

      @Override
      public ProvisionalAccept mergeFrom(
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
              subscription = input.readInt32();
              break;
            }
            case 18: {
              if (eventState == null) {
                eventState = new EventState();
              }
              input.readMessage(eventState);
              break;
            }
          }
        }
      }

      public static ProvisionalAccept parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProvisionalAccept(), data);
      }

      public static ProvisionalAccept parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new ProvisionalAccept().mergeFrom(input);
      }
    }

    /**
     * Same fields and encoding as Accept; only EventApi field 12 marks it as a notify request.
     */
    public static final class Notify extends
        MessageNano {

      private static volatile Notify[] _emptyArray;
      public static Notify[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Notify[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional int32 subscription = 1;
      public int subscription;

      // optional EventState eventState = 2;
      public EventState eventState;

      public Notify() {
        clear();
      }

      public Notify clear() {
        subscription = 0;
        eventState = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeInt32(1, subscription);
        if (eventState != null) {
          output.writeMessage(2, eventState);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeInt32Size(1, subscription);
        if (eventState != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, eventState);
        }
        return size;
      }

      @Override
      public Notify mergeFrom(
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
              subscription = input.readInt32();
              break;
            }
            case 18: {
              if (eventState == null) {
                eventState = new EventState();
              }
              input.readMessage(eventState);
              break;
            }
          }
        }
      }

      public static Notify parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Notify(), data);
      }

      public static Notify parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new Notify().mergeFrom(input);
      }
    }

    /**
     * Carries a single eventType string. The envelope holding it, EventApi, supplies the account
     * handle.
     */
    public static final class SetHandler extends
        MessageNano {

      private static volatile SetHandler[] _emptyArray;
      public static SetHandler[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
          synchronized (
              InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetHandler[0];
            }
          }
        }
        return _emptyArray;
      }

      // optional string eventType = 1;
      public String eventType;

      public SetHandler() {
        clear();
      }

      public SetHandler clear() {
        eventType = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output)
          throws java.io.IOException {
        output.writeString(1, eventType);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += CodedOutputByteBufferNano.computeStringSize(1, eventType);
        return size;
      }

      @Override
      public SetHandler mergeFrom(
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
              eventType = input.readString();
              break;
            }
          }
        }
      }

      public static SetHandler parseFrom(byte[] data)
          throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetHandler(), data);
      }

      public static SetHandler parseFrom(
              CodedInputByteBufferNano input)
          throws java.io.IOException {
        return new SetHandler().mergeFrom(input);
      }
    }
  }

  /**
   * A name and value pair of strings, used as the element type of every eventPackageParams array
   * in this file. Neither string is checked, so empty names and duplicate names are kept as they
   * arrive, in arrival order.
   */
  public static final class Parameter extends
      MessageNano {

    private static volatile Parameter[] _emptyArray;
    public static Parameter[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Parameter[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string name = 1;
    public String name;

    // optional string value = 2;
    public String value;

    public Parameter() {
      clear();
    }

    public Parameter clear() {
      name = "";
      value = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Both strings are written even when empty. A Parameter with name "" and value "" still takes
     * 4 bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeString(1, name);
      output.writeString(2, value);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, name);
      size += CodedOutputByteBufferNano.computeStringSize(2, value);
      return size;
    }

    @Override
    public Parameter mergeFrom(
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
            name = input.readString();
            break;
          }
          case 18: {
            value = input.readString();
            break;
          }
        }
      }
    }

    public static Parameter parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Parameter(), data);
    }

    public static Parameter parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new Parameter().mergeFrom(input);
    }
  }

  /**
   * Settings applied to a subscription: an event package, its parameters, an expiry in seconds and
   * the supported MIME types. Its field numbers differ from NewSubscriptionEvent's, with
   * parameters at field 2 and MIME types at field 4, so the two messages cannot be parsed as one
   * another.
   */
  public static final class EventSubscriptionSettings extends
      MessageNano {

    private static volatile EventSubscriptionSettings[] _emptyArray;
    public static EventSubscriptionSettings[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EventSubscriptionSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string eventPackage = 1;
    public String eventPackage;

    // repeated Parameter eventPackageParams = 2;
    public Parameter[] eventPackageParams;

    // optional int32 expiresSeconds = 3;
    public int expiresSeconds;

    // repeated CpcMimeType supportedMimeTypes = 4;
    public CpcMimeType[] supportedMimeTypes;

    public EventSubscriptionSettings() {
      clear();
    }

    /**
     * expiresSeconds resets to 0, and both lists reset to the shared zero-length arrays.
     */
    public EventSubscriptionSettings clear() {
      eventPackage = "";
      eventPackageParams = Parameter.emptyArray();
      expiresSeconds = 0;
      supportedMimeTypes = CpcMimeType.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * Fields are written in field-number order, with expiresSeconds placed between the two
     * repeated lists. Null elements in either list are skipped.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeString(1, eventPackage);
      if (eventPackageParams != null && eventPackageParams.length > 0) {
        for (int i = 0; i < eventPackageParams.length; i++) {
          Parameter element = eventPackageParams[i];
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      output.writeInt32(3, expiresSeconds);
      if (supportedMimeTypes != null && supportedMimeTypes.length > 0) {
        for (int i = 0; i < supportedMimeTypes.length; i++) {
          CpcMimeType element = supportedMimeTypes[i];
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
      size += CodedOutputByteBufferNano.computeStringSize(1, eventPackage);
      if (eventPackageParams != null && eventPackageParams.length > 0) {
        for (int i = 0; i < eventPackageParams.length; i++) {
          Parameter element = eventPackageParams[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      size += CodedOutputByteBufferNano.computeInt32Size(3, expiresSeconds);
      if (supportedMimeTypes != null && supportedMimeTypes.length > 0) {
        for (int i = 0; i < supportedMimeTypes.length; i++) {
          CpcMimeType element = supportedMimeTypes[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
      }
      return size;
    }

    @Override
    public EventSubscriptionSettings mergeFrom(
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
            eventPackage = input.readString();
            break;
          }
          // Tag 18 is field 2. Parameters are appended using the same counted pattern as
          // elsewhere, so the outer loop sees the first tag after the run.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = eventPackageParams == null ? 0 : eventPackageParams.length;
            Parameter[] newArray =
                new Parameter[i + arrayLength];
            if (i != 0) {
              System.arraycopy(eventPackageParams, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Parameter();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new Parameter();
            input.readMessage(newArray[i]);
            eventPackageParams = newArray;
            break;
          }
          case 24: {
            expiresSeconds = input.readInt32();
            break;
          }
          // Tag 34 is field 4. MIME types are appended after any existing ones. For example, 0
          // held and 1 entry ahead gives a 1-slot array, and the loop body does not run.
          case 34: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
            int i = supportedMimeTypes == null ? 0 : supportedMimeTypes.length;
            CpcMimeType[] newArray =
                new CpcMimeType[i + arrayLength];
            if (i != 0) {
              System.arraycopy(supportedMimeTypes, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new CpcMimeType();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new CpcMimeType();
            input.readMessage(newArray[i]);
            supportedMimeTypes = newArray;
            break;
          }
        }
      }
    }

    public static EventSubscriptionSettings parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EventSubscriptionSettings(), data);
    }

    public static EventSubscriptionSettings parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EventSubscriptionSettings().mergeFrom(input);
    }
  }

  /**
   * Describes event content: a MIME type and subtype, an event package, the content as a string,
   * an int contentLength and an int expiresTimeMs. Nothing in this class ties contentLength to the
   * length of contentUTF8; the two are stored and sent independently.
   */
  public static final class EventState extends
      MessageNano {

    private static volatile EventState[] _emptyArray;
    public static EventState[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EventState[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string mimeType = 1;
    public String mimeType;

    // optional string mimeSubType = 2;
    public String mimeSubType;

    // optional string eventPackage = 3;
    public String eventPackage;

    // optional string contentUTF8 = 4;
    public String contentUTF8;

    // optional int32 contentLength = 5;
    public int contentLength;

    // optional int32 expiresTimeMs = 6;
    public int expiresTimeMs;

    public EventState() {
      clear();
    }

    /**
     * All four strings reset to "" and both ints to 0.
     */
    public EventState clear() {
      mimeType = "";
      mimeSubType = "";
      eventPackage = "";
      contentUTF8 = "";
      contentLength = 0;
      expiresTimeMs = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes all six fields on every call. With everything cleared the message is 12 bytes, 2 for
     * each field.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeString(1, mimeType);
      output.writeString(2, mimeSubType);
      output.writeString(3, eventPackage);
      output.writeString(4, contentUTF8);
      output.writeInt32(5, contentLength);
      output.writeInt32(6, expiresTimeMs);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, mimeType);
      size += CodedOutputByteBufferNano.computeStringSize(2, mimeSubType);
      size += CodedOutputByteBufferNano.computeStringSize(3, eventPackage);
      size += CodedOutputByteBufferNano.computeStringSize(4, contentUTF8);
      size += CodedOutputByteBufferNano.computeInt32Size(5, contentLength);
      size += CodedOutputByteBufferNano.computeInt32Size(6, expiresTimeMs);
      return size;
    }

    @Override
    public EventState mergeFrom(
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
            mimeType = input.readString();
            break;
          }
          case 18: {
            mimeSubType = input.readString();
            break;
          }
          case 26: {
            eventPackage = input.readString();
            break;
          }
          case 34: {
            contentUTF8 = input.readString();
            break;
          }
          // Tags 40 and 48 are fields 5 and 6 as varints. Both are plain int32 values, so an
          // expiry above Integer.MAX_VALUE milliseconds cannot be represented here.
          case 40: {
            contentLength = input.readInt32();
            break;
          }
          case 48: {
            expiresTimeMs = input.readInt32();
            break;
          }
        }
      }
    }

    public static EventState parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EventState(), data);
    }

    public static EventState parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EventState().mergeFrom(input);
    }
  }

  /**
   * One resource in a resource list: a URI, a repeated list of name strings, and a repeated list
   * of instances. Both lists grow by appending during mergeFrom.
   */
  public static final class EventResource extends
      MessageNano {

    private static volatile EventResource[] _emptyArray;
    public static EventResource[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EventResource[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string uri = 1;
    public String uri;

    // repeated string names = 2;
    public String[] names;

    // repeated EventResourceInstance instances = 3;
    public EventResourceInstance[] instances;

    public EventResource() {
      clear();
    }

    /**
     * names defaults to the runtime's shared empty String array, and instances to
     * EventResourceInstance's own shared empty array.
     */
    public EventResource clear() {
      uri = "";
      names = WireFormatNano.EMPTY_STRING_ARRAY;
      instances = EventResourceInstance.emptyArray();
      cachedSize = -1;
      return this;
    }

    /**
     * Each non-null name is written as its own field 2 string and each non-null instance as a
     * field 3 message. Null entries are skipped in both lists.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeString(1, uri);
      if (names != null && names.length > 0) {
        for (int i = 0; i < names.length; i++) {
          String element = names[i];
          if (element != null) {
            output.writeString(2, element);
          }
        }
      }
      if (instances != null && instances.length > 0) {
        for (int i = 0; i < instances.length; i++) {
          EventResourceInstance element = instances[i];
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      super.writeTo(output);
    }

    /**
     * Names are sized without calling computeStringSize per element. Instead, the untagged string
     * sizes are summed and one tag byte per counted name is added afterward.
     */
    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, uri);
      if (names != null && names.length > 0) {
        // Only non-null names are counted, matching writeTo, which skips nulls. For example, names
        // {"a", null, "bc"} give a dataCount of 2 and a dataSize of (1 + 1) + (1 + 2) = 5.
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < names.length; i++) {
          String element = names[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        size += dataSize;
        // Tag 18 fits in one varint byte, so each name adds exactly one tag byte. In the example
        // above that gives 5 + 2 = 7 bytes for the names.
        size += 1 * dataCount;
      }
      if (instances != null && instances.length > 0) {
        for (int i = 0; i < instances.length; i++) {
          EventResourceInstance element = instances[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      return size;
    }

    @Override
    public EventResource mergeFrom(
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
            uri = input.readString();
            break;
          }
          // Tag 18 is field 2. Strings are read directly with readString rather than through
          // readMessage. The readTag after each string except the last consumes the repeated tag
          // 18 that the count already accounted for.
          case 18: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            int i = names == null ? 0 : names.length;
            String[] newArray = new String[i + arrayLength];
            if (i != 0) {
              System.arraycopy(names, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = input.readString();
            names = newArray;
            break;
          }
          // Tag 26 is field 3. Instances are appended after existing ones, so merging two
          // encodings keeps both sets in order.
          case 26: {
            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = instances == null ? 0 : instances.length;
            EventResourceInstance[] newArray =
                new EventResourceInstance[i + arrayLength];
            if (i != 0) {
              System.arraycopy(instances, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new EventResourceInstance();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new EventResourceInstance();
            input.readMessage(newArray[i]);
            instances = newArray;
            break;
          }
        }
      }
    }

    public static EventResource parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EventResource(), data);
    }

    public static EventResource parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EventResource().mergeFrom(input);
    }
  }

  /**
   * One instance of a resource: a string id, a subscription state checked against the four
   * SubscriptionState constants, a MIME type and subtype, and the content as a string.
   */
  public static final class EventResourceInstance extends
      MessageNano {

    private static volatile EventResourceInstance[] _emptyArray;
    public static EventResourceInstance[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EventResourceInstance[0];
          }
        }
      }
      return _emptyArray;
    }

    // optional string id = 1;
    public String id;

    // optional int32 subscriptionState = 2;
    public int subscriptionState;

    // optional string mimeType = 3;
    public String mimeType;

    // optional string mimeSubType = 4;
    public String mimeSubType;

    // optional string contentUtf8 = 5;
    public String contentUtf8;

    public EventResourceInstance() {
      clear();
    }

    /**
     * subscriptionState resets to NotStarted rather than 0, and the four strings reset to "".
     */
    public EventResourceInstance clear() {
      id = "";
      subscriptionState = com.rendator.sdk.pb.nano.Event.SubscriptionState_NotStarted;
      mimeType = "";
      mimeSubType = "";
      contentUtf8 = "";
      cachedSize = -1;
      return this;
    }

    /**
     * Writes all five fields on every call. The state value 1400 takes 2 varint bytes, so the
     * cleared message is 2 + 3 + 2 + 2 + 2 = 11 bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      output.writeString(1, id);
      output.writeInt32(2, subscriptionState);
      output.writeString(3, mimeType);
      output.writeString(4, mimeSubType);
      output.writeString(5, contentUtf8);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += CodedOutputByteBufferNano.computeStringSize(1, id);
      size += CodedOutputByteBufferNano.computeInt32Size(2, subscriptionState);
      size += CodedOutputByteBufferNano.computeStringSize(3, mimeType);
      size += CodedOutputByteBufferNano.computeStringSize(4, mimeSubType);
      size += CodedOutputByteBufferNano.computeStringSize(5, contentUtf8);
      return size;
    }

    @Override
    public EventResourceInstance mergeFrom(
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
            id = input.readString();
            break;
          }
          // Tag 16 is field 2. Only 1400, 1410, 1420 and 1430 are stored. Any other varint is
          // consumed and ignored, leaving NotStarted on a fresh instance.
          case 16: {
            int value = input.readInt32();
            switch (value) {
              case SubscriptionState_NotStarted:
              case SubscriptionState_Pending:
              case SubscriptionState_Active:
              case SubscriptionState_Terminated: {
                subscriptionState = value;
                break;
              }
            }
            break;
          }
          case 26: {
            mimeType = input.readString();
            break;
          }
          case 34: {
            mimeSubType = input.readString();
            break;
          }
          case 42: {
            contentUtf8 = input.readString();
            break;
          }
        }
      }
    }

    public static EventResourceInstance parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new EventResourceInstance(), data);
    }

    public static EventResourceInstance parseFrom(
            CodedInputByteBufferNano input)
        throws java.io.IOException {
      return new EventResourceInstance().mergeFrom(input);
    }
  }
}
